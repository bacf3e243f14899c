/*
 * Drives the about screen, the help screen in portrait and landscape, and the HTML page viewer
 * under Robolectric. Expected texts are read from string resources by name, so the assertions
 * follow the resource files. The help test loops over every key. The page test checks that a
 * followed link loads in the same WebView and renames the title bar.
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About, help in both orientations, and the HTML page viewer. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    /**
     * Order matters. The first ten keys have landscape help and the "AYUDA" title; the five from
     * "politica" on have neither, and the help test splits them at index 10.
     */
    private static final String[] KEYS = {"main", "diccionario", "escalas", "vademecum", "escalaECN",
        "escalaEVA", "escalaFacial", "escalaMPAC", "algoritmoDavis", "protocolos", "politica", "terminos",
        "EscalaLlanto", "Conversor", "Compatibilidad"};

    private String string(Activity a, String name) {
        // getIdentifier yields 0 for an unknown name and getString then throws, so a missing
        // resource fails the test.
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    @Test
    public void aboutShowsFourSectionsWithBoldTitlesAndOpensPolicyAndTerms() {
        acercaActivity about = start(acercaActivity.class);
        int[] sections = {R.id.personal1, R.id.personal2, R.id.personal3, R.id.personal4};
        for (int i = 0; i < 4; i++) {
            Spanned shown = (Spanned) ((TextView) about.findViewById(sections[i])).getText();
            String title = string(about, "personal" + (i + 1) + "_title");
            // The shown text must open with the title and a newline, and must include the first
            // line of the matching body text.
            assertTrue(shown.toString().startsWith(title + "\n"));
            assertTrue(shown.toString().contains(string(about, "personal" + (i + 1) + "_text").split("\n")[0]));
            // Only spans over the title range are checked. If none is found, bold[0] throws and
            // the test fails.
            StyleSpan[] bold = shown.getSpans(0, title.length(), StyleSpan.class);
            assertEquals(Typeface.BOLD, bold[0].getStyle());
        }
        tap(about, R.id.politica);
        assertEquals("politica_privacidad.html", next(help2Activity.class).getStringExtra("help_selected"));
        tap(about, R.id.terminos);
        assertEquals("terminos_de_uso.html", next(help2Activity.class).getStringExtra("help_selected"));
    }

    @Test
    public void helpShowsTheChosenTitleAndText() {
        for (int i = 0; i < KEYS.length; i++) {
            ayudaActivity help = start(ayudaActivity.class, "help_selected", KEYS[i]);
            assertEquals(string(help, KEYS[i] + "_title"), text(help, R.id.helpTitle));
            assertEquals(string(help, KEYS[i]), text(help, R.id.helpMsg));
            assertEquals(i < 10 ? "AYUDA" : "", text(help, R.id.myTitle));

            ayudaLandscapeActivity landscape = start(ayudaLandscapeActivity.class, "help_selected", KEYS[i]);
            // For keys from index 10 on, the landscape screen leaves both fields empty.
            assertEquals(i < 10 ? string(help, KEYS[i]) : "", text(landscape, R.id.helpMsg));
            assertEquals(i < 10 ? string(help, KEYS[i] + "_title") : "", text(landscape, R.id.helpTitle));
        }
    }

    @Test
    public void pageViewerKeepsFollowedLinksAndRetitles() {
        help2Activity page = start(help2Activity.class, "help_selected", "politica_privacidad.html");
        WebView web = (WebView) page.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/politica_privacidad.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Acerca de DolorApp", text(page, R.id.myTitle));

        String link = "file:///android_asset/terminos_de_uso.html";
        // Returning true means the viewer handles the link itself: it loads the link in the same
        // WebView and sets the title to the file name without ".html".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals("terminos_de_uso", text(page, R.id.myTitle));
    }
}
