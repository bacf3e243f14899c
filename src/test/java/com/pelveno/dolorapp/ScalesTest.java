/*
 * Tests the pain scales. The list opens the three strip scales, passing their name in escala, plus
 * the MPAC and Llanto screens. A strip scale turns a touch on imageBackground into a percent and
 * enables continue. It then passes the value and its band to the results screen in result1 and
 * result2. MPAC chains four screens that carry the results so far in the intent. Llanto sums five
 * spinner picks into a band and a face position. The last two tests only check screens that are
 * started by intent.
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scales list, ECN/EVA/facial, MPAC, Llanto, and the screens that
 * are only started by intent (the image viewer, tmpActivity and temporalActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ScalesTest {

    /** Touches the strip where it reads the given percent. */
    private static void touchAt(Activity scale, int percent) {
        // The strip width is only known after layout, which setup has already run.
        View strip = scale.findViewById(R.id.imageBackground);
        int width = strip.getWidth();
        // With the width above 100, each percent step is at least one pixel, so neighbouring
        // percents map to different pixels.
        assertTrue(width > 100);
        // width - 1 puts 100 percent on the last pixel inside the strip. Rounding up keeps x from
        // landing short of the wanted percent: with width 500 and 28 percent, 28 * 499 / 100 =
        // 139.72, which gives x = 140.
        float x = (float) Math.ceil(percent * (width - 1) / 100.0);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    /**
     * Opens the named scale, checks that continue starts disabled, touches the strip, continues,
     * and returns the intent meant for the results screen.
     */
    private static Intent rate(String escala, int percent) {
        escalaDolor2Activity scale = start(escalaDolor2Activity.class, "escala", escala);
        assertFalse(scale.findViewById(R.id.button_continue).isEnabled());
        touchAt(scale, percent);
        tap(scale, R.id.button_continue);
        return next(escalaDolor2ResultsActivity.class);
    }

    @Test
    public void scalesListOpensEachScale() {
        escalasActivity list = start(escalasActivity.class);
        String[] names = items(list, R.id.listview_escalas).split("\\|");
        assertEquals(5, names.length);
        // The first three entries are strip scales and pass their own list text as escala. Entries
        // 3 and 4 open screens of their own.
        for (int i = 0; i < 3; i++) {
            tapItem(list, R.id.listview_escalas, i);
            assertEquals(names[i], next(escalaDolor2Activity.class).getStringExtra("escala"));
        }
        tapItem(list, R.id.listview_escalas, 3);
        next(escalaMpacActivity.class);
        tapItem(list, R.id.listview_escalas, 4);
        next(escalaLlantoActivity.class);
        tap(list, R.id.helpButton);
        assertEquals("escalas", next(ayudaActivity.class).getStringExtra("help_selected"));
    }

    @Test
    public void painLevelsChangeAt28And64AndTheFacialScaleIsMirrored() {
        // Each row holds the scale, the touched percent, the expected value and the expected band.
        // Bands change at 28 and 64. The facial scale reads 100 minus the touch, so a touch at 30
        // gives 70.
        String[][] cases = {{"Escala dolor ECN", "27", "27", "Dolor Leve"},
            {"Escala dolor ECN", "28", "28", "Dolor Moderado"},
            {"Escala dolor EVA", "63", "63", "Dolor Moderado"},
            {"Escala dolor EVA", "64", "64", "Dolor Intenso"},
            {"Escala dolor expresión facial", "30", "70", "Dolor Intenso"},
            {"Escala dolor expresión facial", "80", "20", "Dolor Leve"}};
        Intent result = null;
        for (String[] c : cases) {
            result = rate(c[0], Integer.parseInt(c[1]));
            assertEquals(c[0], c[2], result.getStringExtra("result1"));
            assertEquals(c[0], c[3], result.getStringExtra("result2"));
        }
        // The last intent came from facial 80, so its value is 20. The results screen shows it
        // divided by ten, as 2.0, in the Leve band.
        escalaDolor2ResultsActivity shown =
                Robolectric.buildActivity(escalaDolor2ResultsActivity.class, result).setup().get();
        assertEquals("2.0", text(shown, R.id.result1));
        assertEquals("Dolor Leve", text(shown, R.id.result2));
    }

    @Test
    public void theStripIgnoresTouchesOnItsEdgesAndMovesTheFinger() {
        escalaDolor2Activity scale = start(escalaDolor2Activity.class, "escala", "Escala dolor ECN");
        View strip = scale.findViewById(R.id.imageBackground);
        // Touches at x 0 and at the full width fall on the edges and are ignored, so continue
        // stays disabled.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, strip.getWidth(), 10, 0));
        assertFalse(scale.findViewById(R.id.button_continue).isEnabled());
        touchAt(scale, 50);
        View finger = scale.findViewById(R.id.finger);
        assertTrue(finger.isShown());
        // A positive left margin shows the finger was moved to the touch rather than left at its
        // start.
        assertTrue(((FrameLayout.LayoutParams) finger.getLayoutParams()).leftMargin > 0);
        tap(scale, R.id.helpButton);
        // Help for a strip scale opens the landscape help screen, tagged with the scale code.
        assertEquals("escalaECN", next(ayudaLandscapeActivity.class).getStringExtra("help_selected"));
    }

    @Test
    public void mpacChainCarriesItsFourResults() {
        escalaMpacActivity first = start(escalaMpacActivity.class);
        assertEquals(first.getString(R.string.mpac_1_left), text(first, R.id.desc_left));
        touchAt(first, 73);
        tap(first, R.id.button_continue);

        escalaMpac2Activity second = follow(escalaMpac2Activity.class);
        // The first touch at 73 arrives as result1 in the second screen's intent.
        assertEquals("73", second.getIntent().getStringExtra("result1"));
        assertFalse(second.findViewById(R.id.button_continue).isEnabled());
        // Pressing a description button marks it pressed. Pressing button41 then clears button22,
        // so one choice is kept.
        tap(second, R.id.button22);
        assertEquals(R.drawable.mpac_desc_pressed,
                shadowOf(second.findViewById(R.id.button22).getBackground()).getCreatedFromResId());
        tap(second, R.id.button41);
        assertEquals(R.drawable.mpac_desc_nopressed,
                shadowOf(second.findViewById(R.id.button22).getBackground()).getCreatedFromResId());
        tap(second, R.id.button_continue);

        escalaMpac3Activity third = follow(escalaMpac3Activity.class);
        touchAt(third, 40);
        tap(third, R.id.button_continue);
        escalaMpac4Activity fourth = follow(escalaMpac4Activity.class);
        touchAt(fourth, 100);
        tap(fourth, R.id.button_continue);

        escalaMpacResultActivity results = follow(escalaMpacResultActivity.class);
        // Strip results are shown divided by ten, so 73 appears as 7.3 and 100 as 10.0. result2
        // shows the text of button 41, the last one chosen.
        assertEquals("7.3", text(results, R.id.result1));
        assertEquals(second.getString(R.string.mpac_desc_41), text(results, R.id.result2));
        assertEquals("4.0", text(results, R.id.result3));
        assertEquals("10.0", text(results, R.id.result4));
        tap(results, R.id.button_continue);
        // Continue returns to the tab host on tab 2, the scales tab. SINGLE_TOP is set so an
        // existing TabSample on top is reused instead of a new one being stacked.
        Intent back = next(TabSample.class);
        assertEquals(2, back.getIntExtra("tabselected", -1));
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void llantoScoresFiveItemsIntoBandsAndPlacesTheFace() {
        // Each pick is a spinner index from 0 to 2, so a score runs from 0 to 10. The rows sum to
        // 0, 3, 4, 6, 7 and 10.
        int[][] picks = {{0, 0, 0, 0, 0}, {1, 2, 0, 0, 0}, {2, 2, 0, 0, 0}, {2, 2, 2, 0, 0}, {2, 2, 2, 1, 0},
            {2, 2, 2, 2, 2}};
        // By those sums, 0 is no pain, 3 is mild, 4 and 6 are moderate, and 7 and 10 are intense.
        String[] bands = {"Sin Dolor", "Dolor Leve", "Dolor Moderado", "Dolor Moderado", "Dolor Intenso",
            "Dolor Intenso"};
        int[] faces = {R.drawable.cara_sin_dolor, R.drawable.cara_dolor_leve, R.drawable.cara_dolor_moderado,
            R.drawable.cara_dolor_moderado, R.drawable.cara_dolor_intenso, R.drawable.cara_dolor_intenso};
        int[] spinners = {R.id.spin1, R.id.spin2, R.id.spin3, R.id.spin4, R.id.spin5};
        for (int c = 0; c < picks.length; c++) {
            escalaLlantoActivity llanto = start(escalaLlantoActivity.class);
            int score = 0;
            for (int i = 0; i < 5; i++) {
                ((Spinner) llanto.findViewById(spinners[i])).setSelection(picks[c][i]);
                score += picks[c][i];
            }
            tap(llanto, R.id.button_continue);
            escalaLlantoResultadosActivity result = follow(escalaLlantoResultadosActivity.class);
            assertEquals(Integer.toString(score), result.getIntent().getStringExtra("result"));
            assertEquals(bands[c], text(result, R.id.result1));
            View face = result.findViewById(R.id.face);
            assertEquals(faces[c], shadowOf(face.getBackground()).getCreatedFromResId());
            // The strip is split into eleven slots, one for each score from 0 to 10, using integer
            // division. With width 550 each slot is 50, so score 7 puts the face at 350.
            int slot = result.findViewById(R.id.imageBackground).getWidth() / 11;
            assertEquals(slot * score, ((FrameLayout.LayoutParams) face.getLayoutParams()).leftMargin);
        }
    }

    @Test
    public void scaleImageViewerLoadsTheNamedImageZoomable() throws Exception {
        escalaDetailsActivity details = start(escalaDetailsActivity.class, "escala", "escalaMPAC");
        WebView web = (WebView) details.findViewById(R.id.escalawebview);
        // The escala extra names a PNG in the assets' escalas folder.
        assertEquals("file:///android_asset/escalas/escalaMPAC.png", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getBuiltInZoomControls());
        for (String name : new String[] {"escalaECN", "escalaEVA", "escalaFacial", "escalaMPAC", "EscalaLlanto"}) {
            // Opening an asset throws if it is missing, so the loop proves every scale image
            // exists. close releases each stream.
            details.getAssets().open("escalas/" + name + ".png").close();
        }
    }

    @Test
    public void registeredScreensShowTheirLayouts() {
        // These screens are only checked to inflate their layouts.
        tmpActivity tmp = start(tmpActivity.class);
        assertNotNull(tmp.findViewById(R.id.compatiblesList));
        temporalActivity temporal = start(temporalActivity.class);
        assertEquals(temporal.getString(R.string.mpac_desc_52), text(temporal, R.id.button52));
    }
}
