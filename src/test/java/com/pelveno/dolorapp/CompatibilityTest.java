/*
 * Exercises the subcutaneous compatibility screen through its two lists: a tap on a candidate adds
 * the drug, and a tap on an added drug removes it. The helpers look each drug up by name in the
 * list's current contents, since positions shift as the candidates narrow. Lists are compared as
 * their items joined with "|".
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The subcutaneous-mix compatibility calculator. */
@RunWith(RobolectricTestRunner.class)
public class CompatibilityTest {

    /**
     * The full candidate list in display order. It shows with nothing added, after every drug is
     * removed and after a refresh.
     */
    private static final String ALL = "Morfina|Oxicodona|Butilescopolamina|Haloperidol|Midazolam|Dexametasona|"
            + "Metoclopramida|Tramadol|Fentanilo|Hioscina|Levomepromazina|Octetrido|Furosemida|Ciclizina";

    private static void add(CalculadoraCompaSubcutaneaActivity calc, String drug) {
        String[] candidates = items(calc, R.id.compatiblesList).split("\\|");
        // indexOf runs on the list as shown now, and a drug that is not on offer gives -1.
        tapItem(calc, R.id.compatiblesList, java.util.Arrays.asList(candidates).indexOf(drug));
    }

    private static void remove(CalculadoraCompaSubcutaneaActivity calc, String drug) {
        String[] added = items(calc, R.id.addedsList).split("\\|");
        tapItem(calc, R.id.addedsList, java.util.Arrays.asList(added).indexOf(drug));
        // Advances the main looper by one second so that delayed work started by the tap has run
        // before the lists are read. add does not wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void candidatesNarrowWithEachAddedDrug() {
        CalculadoraCompaSubcutaneaActivity calc = start(CalculadoraCompaSubcutaneaActivity.class);
        assertEquals(ALL, items(calc, R.id.compatiblesList));
        assertFalse(shown(calc, R.id.RLaddeds));
        assertEquals("Seleccione medicamentos", text(calc, R.id.compsTitle));
        assertTrue(calc.findViewById(R.id.compsTitle).isShown());

        // One drug drops those it cannot be mixed with (here Oxicodona, Tramadol and Fentanilo),
        // and both headings leave their empty-state texts.
        add(calc, "Morfina");
        assertEquals("Medicamento seleccionado", text(calc, R.id.addedTitle));
        assertEquals("Puede añadir", text(calc, R.id.compsTitle));
        assertEquals("Butilescopolamina|Haloperidol|Midazolam|Dexametasona|Metoclopramida|Hioscina|"
                + "Levomepromazina|Octetrido|Furosemida|Ciclizina", items(calc, R.id.compatiblesList));

        add(calc, "Midazolam");
        // With two or more drugs, only drugs compatible with all of them stay on offer.
        assertEquals("Selección compatible", text(calc, R.id.addedTitle));
        assertEquals("Hioscina", items(calc, R.id.compatiblesList));
        add(calc, "Hioscina");
        assertEquals("Haloperidol|Metoclopramida", items(calc, R.id.compatiblesList));
        add(calc, "Haloperidol");
        assertEquals("Metoclopramida", items(calc, R.id.compatiblesList));
        add(calc, "Metoclopramida");
        // Once no candidate is left, its block and its heading are hidden. The added list keeps
        // the order in which drugs were added.
        assertEquals("", items(calc, R.id.compatiblesList));
        assertFalse(shown(calc, R.id.RLcomps));
        assertFalse("no heading over an empty list", calc.findViewById(R.id.compsTitle).isShown());
        assertEquals("Morfina|Midazolam|Hioscina|Haloperidol|Metoclopramida", items(calc, R.id.addedsList));
    }

    @Test
    public void aPairWithNoKnownThirdDrugLeavesNoCandidates() {
        CalculadoraCompaSubcutaneaActivity calc = start(CalculadoraCompaSubcutaneaActivity.class);
        add(calc, "Morfina");
        add(calc, "Butilescopolamina");
        assertEquals("", items(calc, R.id.compatiblesList));
        assertFalse(shown(calc, R.id.RLcomps));
    }

    @Test
    public void tappingAnAddedDrugRemovesItAndRefreshResets() {
        CalculadoraCompaSubcutaneaActivity calc = start(CalculadoraCompaSubcutaneaActivity.class);
        add(calc, "Morfina");
        add(calc, "Midazolam");
        add(calc, "Hioscina");
        ListView added = (ListView) calc.findViewById(R.id.addedsList);
        // Only the added list's rows show the check image.
        assertTrue(added.getChildAt(0).findViewById(R.id.check).isShown());
        assertFalse(((ListView) calc.findViewById(R.id.compatiblesList)).getChildAt(0)
                .findViewById(R.id.check).isShown());

        remove(calc, "Midazolam");
        assertEquals("Morfina|Hioscina", items(calc, R.id.addedsList));
        // Removing a drug recomputes the candidates from the drugs left, so Midazolam is offered
        // again beside Haloperidol.
        assertEquals("Haloperidol|Midazolam", items(calc, R.id.compatiblesList));
        remove(calc, "Morfina");
        remove(calc, "Hioscina");
        assertFalse(shown(calc, R.id.RLaddeds));
        assertEquals(ALL, items(calc, R.id.compatiblesList));

        add(calc, "Haloperidol");
        // Refresh empties the added list and restores the full candidate list.
        tap(calc, R.id.refreshButton);
        assertEquals("", items(calc, R.id.addedsList));
        assertEquals(ALL, items(calc, R.id.compatiblesList));
        assertFalse(shown(calc, R.id.RLaddeds));

        tap(calc, R.id.helpButton);
        assertEquals("Compatibilidad", next(ayudaActivity.class).getStringExtra("help_selected"));
    }
}
