/*
 * Tests the protocol screens. The list opens the Davis algorithm and the subcutaneous guide. Davis
 * reveals steps one at a time until a diagnosis, and its state must survive recreation. Its
 * visible rows are read as a five-character string, so one assert covers the whole screen. The
 * guide reuses one activity for every level, with the level carried in the intent, and ends in
 * subcutaneaContentActivity, which loads HTML into a WebView.
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The protocols list, the Davis algorithm and the subcutaneous guide. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolsTest {

    /**
     * The order fixes the character positions that showing produces: steps 1 to 3, then the
     * diagnosis, then the new diagnosis button.
     */
    private static final int[] STEPS = {R.id.proto_LLstep1, R.id.proto_LLstep2, R.id.proto_LLstep3,
        R.id.proto_LLdiagnostico, R.id.proto_nuevo_diagnostico};

    /** Which of step 1-3, diagnosis and "new diagnosis" show, as 1/0. */
    private static String showing(protocoloDavisActivity davis) {
        // One character per row, in STEPS order. For example, with only step 1 visible the result
        // is 10000.
        StringBuilder sb = new StringBuilder();
        for (int id : STEPS) {
            sb.append(shown(davis, id) ? '1' : '0');
        }
        return sb.toString();
    }

    @Test
    public void protocolsListOpensBothProtocols() {
        protocolosListActivity list = start(protocolosListActivity.class);
        assertEquals("Algoritmo de Davis|Vía Subcutánea", items(list, R.id.listview_escalas));
        tapItem(list, R.id.listview_escalas, 0);
        next(protocoloDavisActivity.class);
        tapItem(list, R.id.listview_escalas, 1);
        next(subcutaneaActivity.class);
        tap(list, R.id.helpButton);
        assertEquals("protocolos", next(ayudaActivity.class).getStringExtra("help_selected"));
    }

    @Test
    public void davisStepsLeadToADiagnosisAndStartAgain() {
        protocoloDavisActivity davis = start(protocoloDavisActivity.class);
        assertEquals("10000", showing(davis));
        tap(davis, R.id.proto_step1_si);
        // Yes on step 1 shows step 2 and the new diagnosis button, and disables the answered
        // button.
        assertEquals("11001", showing(davis));
        assertFalse(davis.findViewById(R.id.proto_step1_si).isEnabled());
        tap(davis, R.id.proto_step2_si);
        tap(davis, R.id.proto_step3_si);
        // Yes on all three steps shows every row and gives the with-pain diagnosis.
        assertEquals("11111", showing(davis));
        assertEquals(davis.getString(R.string.diagnostico_condolor), text(davis, R.id.proto_diagnostico));

        tap(davis, R.id.proto_nuevo_diagnostico);
        // Starting again hides everything but step 1 and re-enables its buttons.
        assertEquals("10000", showing(davis));
        assertTrue(davis.findViewById(R.id.proto_step1_no).isEnabled());
        tap(davis, R.id.proto_step1_si);
        tap(davis, R.id.proto_step2_no);
        // No on step 2 ends early. Step 3 stays hidden (the third character is 0) and the
        // diagnosis is the no-pain one.
        assertEquals("11011", showing(davis));
        assertEquals(davis.getString(R.string.diagnostico_sindolor), text(davis, R.id.proto_diagnostico));
    }

    @Test
    public void davisKeepsItsStateAcrossRecreation() {
        ActivityController<protocoloDavisActivity> controller =
                Robolectric.buildActivity(protocoloDavisActivity.class).setup();
        tap(controller.get(), R.id.proto_step1_si);
        tap(controller.get(), R.id.proto_step2_si);
        // recreate destroys and rebuilds the activity with its saved state, as a rotation does.
        // The visible rows and the disabled state of each answer button must come back the same.
        protocoloDavisActivity again = controller.recreate().get();
        assertEquals("11101", showing(again));
        assertFalse(again.findViewById(R.id.proto_step2_no).isEnabled());
        assertTrue(again.findViewById(R.id.proto_step3_no).isEnabled());

        tap(again, R.id.proto_step3_no);
        // Recreating after the diagnosis must also keep the final result.
        again = controller.recreate().get();
        assertEquals("11111", showing(again));
        assertEquals(again.getString(R.string.diagnostico_sindolor), text(again, R.id.proto_diagnostico));
    }

    @Test
    public void subcutaneousGuideGoesDownItsLevelsToALeaf() {
        subcutaneaActivity root = start(subcutaneaActivity.class);
        assertEquals("Generalidades|Fármacos|Cuidados del punto de punción", items(root, R.id.listviewsubcutanea));
        ListView list = (ListView) root.findViewById(R.id.listviewsubcutanea);
        // The first item leads to a further level and shows an arrow. The third opens content
        // directly and has none.
        assertTrue(list.getChildAt(0).findViewById(R.id.arrow).isShown());
        assertFalse(list.getChildAt(2).findViewById(R.id.arrow).isShown());

        tapItem(root, R.id.listviewsubcutanea, 0);
        // The intent from the tap is replayed, so the next level starts with the extras that
        // select it.
        ActivityController<subcutaneaActivity> controller =
                Robolectric.buildActivity(subcutaneaActivity.class, next(subcutaneaActivity.class)).setup();
        // A rotation recreates the screen; it still shows its own level.
        subcutaneaActivity level = controller.recreate().get();
        assertEquals("Indicaciones|Dilución", items(level, R.id.listviewsubcutanea));
        tapItem(level, R.id.listviewsubcutanea, 1);
        // Dilución has no sub-level, so tapping it opens the content page, titled with the item
        // text.
        subcutaneaContentActivity leaf = follow(subcutaneaContentActivity.class);
        assertEquals("Dilución", leaf.getIntent().getStringExtra("title"));
        String data = shadowOf((WebView) leaf.findViewById(R.id.webView1)).getLastLoadData().data;
        // The text is percent-encoded in the loaded data, so its percent sign appears as %25.
        assertTrue(data, data.contains("al 0,9%25 salvo"));
        // The page is built as a fixed head with the title in h3, followed by the body text.
        assertTrue(data.startsWith("<html><head><meta charset='UTF-8' /></head><h3>Dilución</h3>"));

        // After the visits to sub-levels, the root still opens content for its own item. A fresh
        // start still lists the top level, so those visits leave no state behind.
        tapItem(root, R.id.listviewsubcutanea, 2);
        follow(subcutaneaContentActivity.class);
        assertEquals("Generalidades|Fármacos|Cuidados del punto de punción",
                items(start(subcutaneaActivity.class), R.id.listviewsubcutanea));
    }
}
