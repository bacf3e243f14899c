/*
 * Covers the dictionary list built from the htmlsWords assets and the opening of a word's page. It
 * also covers links followed inside that page and the round trip in takedaUtils between accented
 * words and marked file names.
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dictionary tab and a word's page. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    @Test
    public void wordsListWithAccentsAndATapOpensTheWordsPage() throws Exception {
        diccionarioActivity list = start(diccionarioActivity.class);
        assertEquals("Diccionario", text(list, R.id.myTitle));
        // The accented forms come from the marked file names, and the list is sorted.
        assertEquals("Analgesia|Anestésico|Dolor neuropático", items(list, R.id.listview_escalas));

        tapItem(list, R.id.listview_escalas, 1);
        definitionActivity page = follow(definitionActivity.class);
        assertEquals("Anestésico", page.getIntent().getStringExtra("definition"));
        WebView web = (WebView) page.findViewById(R.id.webView1);
        // The page maps the accented extra back to the marked file name before loading it.
        assertEquals("file:///android_asset/htmlsWords/Anest(e)sico.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("htmlsWords/Anest(e)sico.html")) {
            // The file's contents hold the real accented word; only the name uses marks.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Anestésico"));
        }

        String link = "file:///android_asset/htmlsWords/Analgesia.html";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        tap(list, R.id.helpButton);
        assertEquals("diccionario", next(ayudaActivity.class).getStringExtra("help_selected"));
    }

    @Test
    public void accentMarksRoundTrip() {
        String word = "Ñandú Ácido ötzi";
        String file = takedaUtils.getWordWithoutAccent(word);
        // Each accented letter becomes a plain letter in parentheses, except ö, which becomes
        // "(-)".
        assertEquals("(N)and(u) (A)cido (-)tzi", file);
        assertEquals("Ñandú Ácido ötzi", takedaUtils.setWordWithAccent(file));
        assertEquals("Analgesia", takedaUtils.setWordWithAccent("Analgesia"));
        // Plain words and parentheses that are not marks, such as "(mg)", come back unchanged.
        assertEquals("Dosis (mg)", takedaUtils.setWordWithAccent("Dosis (mg)"));
    }
}
