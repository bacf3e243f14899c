/*
 * Tests the vademecum screen, one activity reused for molecules, commercial names and
 * presentations, with the level and earlier choices carried as intent extras. Choosing a
 * presentation opens definitionvademecumActivity. That screen loads an HTML page from assets and
 * follows links to other drug pages in its own WebView. The search box filters the current list as
 * its text changes.
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vademecum's three levels and its search box. */
@RunWith(RobolectricTestRunner.class)
public class VademecumTest {

    /**
     * Setting the text triggers the box's filtering, and idling lets anything it posted finish
     * before the list is read.
     */
    private static void search(newVademecumS1 screen, String text) {
        ((EditText) screen.findViewById(R.id.EditText01)).setText(text);
        idle();
    }

    @Test
    public void moleculeThenCommercialNameThenPresentationOpensTheDrugPage() {
        newVademecumS1 molecules = start(newVademecumS1.class);
        assertEquals("Morfina|Tramadol", items(molecules, R.id.listviewvademecum));
        tapItem(molecules, R.id.listviewvademecum, 0);

        // Each level is a new instance, started from the intent the tap produced.
        newVademecumS1 names = follow(newVademecumS1.class);
        assertEquals("MST Continus|Oramorph", items(names, R.id.listviewvademecum));
        tapItem(names, R.id.listviewvademecum, 1);

        newVademecumS1 presentations = follow(newVademecumS1.class);
        assertEquals("Monodosis 10 mg/5 ml|Solución oral 2 mg/ml", items(presentations, R.id.listviewvademecum));
        tapItem(presentations, R.id.listviewvademecum, 1);

        definitionvademecumActivity page = follow(definitionvademecumActivity.class);
        assertEquals("morfina_oramorph_solucion.html", page.getIntent().getStringExtra("filename"));
        WebView web = (WebView) page.findViewById(R.id.webView1);
        // The page loads from the vademecumWords asset folder by its file name.
        assertEquals("file:///android_asset/vademecumWords/morfina_oramorph_solucion.html",
                shadowOf(web).getLastLoadedUrl());
        String link = "file:///android_asset/vademecumWords/tramadol_adolonta_capsulas.html";
        // A true return means the page handles the link itself. The title then shows the linked
        // file name without .html.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals("tramadol_adolonta_capsulas", text(page, R.id.myTitle));

        // The first screen is still alive, and its help button opens help tagged vademecum.
        tap(molecules, R.id.helpButton);
        assertEquals("vademecum", next(ayudaActivity.class).getStringExtra("help_selected"));
    }

    @Test
    public void searchFoldsCaseAndAccentsOnBothSides() {
        newVademecumS1 molecules = start(newVademecumS1.class);
        // MORFÍ matches Morfina, so case and accents are ignored in the typed text.
        search(molecules, "MORFÍ");
        assertEquals("Morfina", items(molecules, R.id.listviewvademecum));
        // Clearing the box brings back the full list.
        search(molecules, "");
        assertEquals("Morfina|Tramadol", items(molecules, R.id.listviewvademecum));

        // The presentation level is started directly by giving the section and both earlier
        // choices as extras.
        newVademecumS1 presentations = start(newVademecumS1.class, "section", "presentacion",
                "nb_molecula_selected", "Morfina", "nb_comercial_selected", "Oramorph");
        // Unaccented solucion matches Solución, so accents are ignored on the list side as well.
        search(presentations, "solucion");
        assertEquals("Solución oral 2 mg/ml", items(presentations, R.id.listviewvademecum));
    }
}
