/*
 * Tests the entry screen. A user answers yes, then must type DOLOR and tick the terms to reach the
 * main menu, and success is stored in shared preferences under isPasswordCorrect5. Each test
 * starts MainActivity through Screens, taps views, then checks what became visible, which screen
 * was asked for next and what the preferences hold. With the flag stored, yes goes straight to the
 * menu, and no closes the gate. The settings item is checked on both the gate and the main menu.
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The entry gate and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    /**
     * Opens the same preferences file the app writes, so tests can seed the flag before a start
     * and read it after a tap.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("any_prefname", Context.MODE_PRIVATE);
    }

    /**
     * Starts a fresh gate, checks that continue stays hidden until a choice is made, then answers
     * yes. Every test that needs the password rows begins here.
     */
    private MainActivity answerYes() {
        MainActivity gate = start(MainActivity.class);
        assertFalse(shown(gate, R.id.button_continue));
        tap(gate, R.id.button_yes);
        return gate;
    }

    /**
     * Sets the word and the terms box, then taps continue, so each call is one full attempt.
     */
    private void fill(MainActivity gate, String word, boolean terms) {
        ((EditText) gate.findViewById(R.id.edittext)).setText(word);
        ((CheckBox) gate.findViewById(R.id.checkboxTerminos)).setChecked(terms);
        tap(gate, R.id.button_continue);
    }

    @Test
    public void theRightWordAndTheTermsOpenTheMenuAndAreRemembered() {
        MainActivity gate = answerYes();
        for (int id : new int[] {R.id.tableRowAskPass1, R.id.tableRowAskPass2, R.id.tableRowTerminos1,
                R.id.tableRowTerminos2, R.id.button_continue}) {
            assertTrue(shown(gate, id));
        }
        assertFalse(shown(gate, R.id.tableRowAskPro));
        assertFalse(shown(gate, R.id.button_yes));
        assertFalse(shown(gate, R.id.button_no));

        // Upper case DOLOR with the terms ticked opens the menu, and the gate finishes itself.
        fill(gate, "DOLOR", true);
        next(mainMenuActivity.class);
        assertTrue(gate.isFinishing());
        assertTrue(prefs().getBoolean("isPasswordCorrect5", false));
    }

    @Test
    public void refusalsSayWhyInRedThenFade() {
        MainActivity gate = answerYes();
        TextView message = (TextView) gate.findViewById(R.id.tableRowPassNotOk);

        // With the terms unticked the attempt is refused with the terms message, even though the
        // word is right.
        fill(gate, "DOLOR", false);
        assertEquals(gate.getString(R.string.hadeaceptar), message.getText().toString());
        assertEquals(Color.RED, message.getCurrentTextColor());

        // Lower case dolor is refused, so the word check is case sensitive.
        fill(gate, "dolor", true);
        assertEquals(gate.getString(R.string.passwordNotOk), message.getText().toString());
        assertEquals(Color.RED, message.getCurrentTextColor());
        // The fade back to white is posted with a delay, so a plain idle does not run it.
        // Advancing the clock two seconds does.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Color.WHITE, message.getCurrentTextColor());

        assertFalse(gate.isFinishing());
        assertFalse(prefs().getBoolean("isPasswordCorrect5", false));
    }

    @Test
    public void aRememberedFlagSkipsTheQuestionsAndNoCloses() {
        // commit writes synchronously, so the flag is in place before the gate reads it on start.
        prefs().edit().putBoolean("isPasswordCorrect5", true).commit();
        MainActivity gate = start(MainActivity.class);
        tap(gate, R.id.button_yes);
        next(mainMenuActivity.class);
        assertTrue(gate.isFinishing());

        MainActivity other = start(MainActivity.class);
        tap(other, R.id.button_no);
        assertTrue(other.isFinishing());
    }

    @Test
    public void policyAndTermsOpenTheirPages() {
        MainActivity gate = answerYes();
        tap(gate, R.id.politica);
        assertEquals("politica_privacidad.html", next(help2Activity.class).getStringExtra("help_selected"));
        tap(gate, R.id.terminos);
        assertEquals("terminos_de_uso.html", next(help2Activity.class).getStringExtra("help_selected"));
    }

    @Test
    public void gateAndMenuOfferTheSettingsItem() {
        MainActivity gate = start(MainActivity.class);
        // A PopupMenu is built here only to get a Menu to pass to onCreateOptionsMenu. Its anchor
        // is never shown.
        Menu menu = new PopupMenu(gate, gate.findViewById(R.id.button_yes)).getMenu();
        assertTrue(gate.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));

        mainMenuActivity main = start(mainMenuActivity.class);
        Menu menu2 = new PopupMenu(main, main.findViewById(R.id.logo)).getMenu();
        assertTrue(main.onCreateOptionsMenu(menu2));
        assertEquals(gate.getString(R.string.action_settings), menu2.findItem(R.id.action_settings).getTitle());
    }
}
