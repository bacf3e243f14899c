/*
 * Tests the main menu. On start it copies the bundled takedabd.db asset into the app's databases
 * folder and, after a delay, stores the finger view's width as fingerWidth. Each section button
 * asks for TabSample with the tab index in tabselected. TabSample hosts the five section screens
 * as tabs and starts the one for the selected tab. The about and help buttons open their screens,
 * with help tagged main.
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main menu and the sections in tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuPutsTheBundledDatabaseInPlaceAndMeasuresTheFinger() throws Exception {
        // Deleting the file first means the byte comparison checks a copy made by this start.
        File db = new File("/data/data/com.pelveno.dolorapp/databases/takedabd.db");
        db.delete();
        mainMenuActivity menu = start(mainMenuActivity.class);
        byte[] asset;
        try (InputStream in = menu.getAssets().open("takedabd.db")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(db.toPath()));

        // Right after setup the width is still 0. It only appears once a second of looper time
        // runs the delayed measurement, so both reads are needed.
        int before = menu.getSharedPreferences("any_prefname", 0).getInt("fingerWidth", 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int width = menu.getSharedPreferences("any_prefname", 0).getInt("fingerWidth", 0);
        assertEquals(0, before);
        assertEquals(menu.findViewById(R.id.finger).getWidth(), width);
        assertTrue(width > 0);
    }

    @Test
    public void eachSectionButtonOpensItsTabWithItsScreenRunning() {
        mainMenuActivity menu = start(mainMenuActivity.class);
        int[] buttons = {R.id.button_diccionario, R.id.button_calculadora, R.id.button_escalas,
                R.id.button_protocolos, R.id.button_vademecum};
        Class<?>[] screens = {diccionarioActivity.class, calculadorasActivity.class, escalasActivity.class,
                protocolosListActivity.class, newVademecumS1.class};
        // The index into buttons and screens is also the tab number the intent must carry. For
        // example, button_escalas is index 2 and must open tab 2 running escalasActivity.
        for (int tab = 0; tab < buttons.length; tab++) {
            tap(menu, buttons[tab]);
            Intent intent = next(TabSample.class);
            assertEquals(tab, intent.getIntExtra("tabselected", -1));
            // The intent from the menu is replayed into a real TabSample, so the hosted child
            // activity actually starts and can be checked.
            TabSample tabs = Robolectric.buildActivity(TabSample.class, intent).setup().get();
            assertEquals(5, tabs.getTabWidget().getTabCount());
            assertEquals(tab, tabs.getTabHost().getCurrentTab());
            Activity running = tabs.getLocalActivityManager().getCurrentActivity();
            assertEquals(screens[tab], running.getClass());
        }
        // Without the extra the first tab opens; switching tabs starts the other screen.
        TabSample tabs = Robolectric.buildActivity(TabSample.class).setup().get();
        assertEquals(diccionarioActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
        // Switching to tab 2 starts escalasActivity, the same screen that button_escalas opens.
        tabs.getTabHost().setCurrentTab(2);
        assertEquals(escalasActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void aboutAndHelpOpenFromTheMenu() {
        mainMenuActivity menu = start(mainMenuActivity.class);
        tap(menu, R.id.button_acercade);
        next(acercaActivity.class);
        tap(menu, R.id.helpButton);
        assertEquals("main", next(ayudaActivity.class).getStringExtra("help_selected"));
    }
}
