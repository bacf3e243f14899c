/*
 * Walks the first-run path as a user would. It answers the gate screen, confirms that
 * mainMenuActivity was started, rebuilds that activity from the captured intent and prints each
 * menu button's label. The only check is that an activity was started; everything else is printed.
 */
package com.pelveno.dolorapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (README: "Start the app"): launches MainActivity, passes the
 * gate as a user would and prints the screen it reaches. Not part of the test suite's name
 * pattern, so it runs only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity gate = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + gate.getClass().getSimpleName());
        // The gate needs three inputs before continue opens the menu: the yes button, the text
        // "DOLOR" and the ticked terms box.
        gate.findViewById(R.id.button_yes).performClick();
        ((EditText) gate.findViewById(R.id.edittext)).setText("DOLOR");
        ((CheckBox) gate.findViewById(R.id.checkboxTerminos)).setChecked(true);
        gate.findViewById(R.id.button_continue).performClick();

        // Robolectric records started activities instead of launching them, so the menu is built
        // below from this recorded intent.
        Intent next = shadowOf(gate).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("The gate did not open the main menu");
        }
        Activity menu = Robolectric.buildActivity(mainMenuActivity.class, next).setup().get();
        System.out.println("Gate finished: " + gate.isFinishing() + "; now showing "
                + menu.getClass().getSimpleName() + " with buttons:");
        for (int id : new int[] {R.id.button_diccionario, R.id.button_calculadora, R.id.button_escalas,
                R.id.button_protocolos, R.id.button_vademecum, R.id.button_acercade}) {
            System.out.println("  [" + ((Button) menu.findViewById(id)).getText() + "]");
        }
    }
}
