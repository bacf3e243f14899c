/*
 * Helpers, shared by every screen test through static import, that drive Robolectric activities as
 * a user would. A test starts a screen, taps views or list items, then uses next or follow to
 * check, and if needed start, the screen the app asked for. Each action ends by running the main
 * looper, so posted work and started intents are in place before the next check.
 */
package com.pelveno.dolorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives screens as a user would: start, tap, read, follow to the next screen. */
final class Screens {

    private Screens() {
    }

    /**
     * Extras come as key and value pairs, and an odd count makes extras[i + 1] run past the end
     * and throw. setup runs create, start and resume, so the returned screen is ready to tap.
     */
    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app asked to start last, checked against the expected screen. */
    static Intent next(Class<? extends Activity> expected) {
        // Idling first lets a start that was posted to the looper reach the started list.
        idle();
        // getNextStartedActivity removes the intent it returns, so successive calls see starts in
        // order and each is checked once. A null result means nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for, as the system would. */
    static <T extends Activity> T follow(Class<T> expected) {
        // Combines next with a start from that intent, so the new screen gets the extras the app
        // set.
        return Robolectric.buildActivity(expected, next(expected)).setup().get();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void tapItem(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        // No view is passed, and the position doubles as the item id.
        list.performItemClick(null, position, position);
        idle();
    }

    /** The texts of a list's items, in order. */
    static String items(Activity activity, int listId) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are joined with |. Two items give Morfina|Tramadol, and an empty list gives an
            // empty string.
            sb.append(i == 0 ? "" : "|").append(list.getItemAtPosition(i));
        }
        return sb.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Changes the copied database as an update of its data would. */
    static void changeData(String sql) {
        // Opens the app's copied database file read-write. Closing it after the one statement
        // leaves no handle open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DataBaseData.DB_PATH + DataBaseData.DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }

    static void idle() {
        // Runs every task already due on the main looper. Tasks posted with a delay wait until the
        // clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
