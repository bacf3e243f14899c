/*
 * Checks the calculators list, the converter's first step (origin and destination drug and route)
 * and its second step, which turns a dose and frequency into equivalent doses from the bundled
 * database. Step two is started directly from the four extras that step one sends, and a frequency
 * is chosen before the dose is typed. Results are read from whichever table shows: the recommended
 * rows, the fixed 4, 8, 12 and 24 h splits, a bolus, or the not-available notice. Each case
 * carries a worked conversion.
 */
package com.pelveno.dolorapp;

import static com.pelveno.dolorapp.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calculators list and the opioid converter over the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    @Before
    public void databaseInPlace() throws Exception {
        // Puts the shipped database file in place before every test, overwriting any existing
        // copy, so rows edited with changeData in one test start from shipped values in the next.
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    private static void select(calculadoraV2Step1 step1, int spinnerId, String item) {
        Spinner spinner = (Spinner) step1.findViewById(spinnerId);
        // Matches by value, not position, because the offered lists change with earlier choices.
        // An item that is not on offer fails the test.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                // Runs queued looper work so the screen has reacted to the selection before the
                // next lookup.
                idle();
                return;
            }
        }
        fail(item + " not offered");
    }

    private static String offered(calculadoraV2Step1 step1, int spinnerId) {
        return items(step1, spinnerId).replace('|', ',');
    }

    private static calculadoraV2Setp2 convert(String orig, String origVia, String dest, String destVia) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), calculadoraV2Setp2.class)
                .putExtra("opi_orig", orig).putExtra("opi_orig_via", origVia)
                .putExtra("opi_dest", dest).putExtra("opi_dest_via", destVia);
        return Robolectric.buildActivity(calculadoraV2Setp2.class, intent).setup().get();
    }

    private static void enter(calculadoraV2Setp2 step2, String dose, String frequency) {
        Spinner frequencies = (Spinner) step2.findViewById(R.id.step2_frecuencias);
        for (int i = 0; i < frequencies.getCount(); i++) {
            if (frequencies.getItemAtPosition(i).equals(frequency)) {
                // Labels are unique, so at most one position matches. The assertion below fails if
                // the label was not offered.
                frequencies.setSelection(i);
            }
        }
        idle();
        assertEquals(frequency, frequencies.getSelectedItem());
        ((EditText) step2.findViewById(R.id.userDosis)).setText(dose);
        // Idled so the typed dose has been handled before any result is read.
        idle();
    }

    /** The shown recommended rows as "label value unit", visible rows only. */
    private static String recommended(calculadoraV2Setp2 s) {
        // Each entry is {row, label, value, unit} for one recommended interval, in table order.
        int[][] rows = {{R.id.equiRecRow1, R.id.RecText1, R.id.equiRec4h, R.id.unitRec4h},
            {R.id.equiRecRow2, R.id.RecText2, R.id.equiRec8h, R.id.unitRec8h},
            {R.id.equiRecRow3, R.id.RecText3, R.id.equiRec12h, R.id.unitRec12h},
            {R.id.equiRecRow4, R.id.RecText4, R.id.equiRec24h, R.id.unitRec24h}};
        assertTrue(shown(s, R.id.tlDosisEquiFrecRec));
        StringBuilder sb = new StringBuilder();
        for (int[] row : rows) {
            if (shown(s, row[0])) {
                // A row reads "label value unit". With an n/a value the unit is empty, which
                // leaves "Cada 8 h. n/a " with one trailing space.
                sb.append(sb.length() == 0 ? "" : "; ").append(text(s, row[1])).append(' ')
                        .append(text(s, row[2])).append(' ').append(text(s, row[3]));
            }
        }
        return sb.toString();
    }

    @Test
    public void calculatorsListOpensBothCalculators() {
        calculadorasActivity list = start(calculadorasActivity.class);
        assertEquals("Conversor de opioides|Compatibilidad vía subcutánea", items(list, R.id.listview_escalas));
        // Row 0 opens the converter's first step and row 1 opens the compatibility calculator.
        tapItem(list, R.id.listview_escalas, 0);
        next(calculadoraV2Step1.class);
        tapItem(list, R.id.listview_escalas, 1);
        next(CalculadoraCompaSubcutaneaActivity.class);
    }

    @Test
    public void firstStepOffersDrugsAndRoutesAndBlocksSameOriginAndDestination() {
        calculadoraV2Step1 step1 = start(calculadoraV2Step1.class);
        Button next = (Button) step1.findViewById(R.id.button_continue);
        assertEquals("Fentanilo,Metadona,Morfina,Oxicodona,Tramadol", offered(step1, R.id.opi_original));
        assertEquals("td", offered(step1, R.id.opi_original_via));
        assertEquals("td,tm", offered(step1, R.id.opi_nuevo_via));
        // Origin and destination start out equal, so continue stays off until one of them differs.
        // Choosing tm for the destination route enables it.
        assertFalse(next.isEnabled());

        select(step1, R.id.opi_nuevo_via, "tm");
        assertTrue(next.isEnabled());

        select(step1, R.id.opi_original, "Morfina");
        assertEquals("iv,sc,vo", offered(step1, R.id.opi_original_via));
        Spinner via = (Spinner) step1.findViewById(R.id.opi_original_via);
        // For the same position 2 (vo), the closed spinner shows the short label and the drop-down
        // row shows the long one.
        TextView label = (TextView) via.getAdapter().getView(2, null, via).findViewById(R.id.title);
        TextView longLabel = (TextView) via.getAdapter().getDropDownView(2, null, via).findViewById(R.id.title);
        assertEquals("VO", label.getText().toString());
        assertEquals("VO ( Vía oral )", longLabel.getText().toString());

        select(step1, R.id.opi_original_via, "sc");
        select(step1, R.id.opi_nuevo, "Morfina");
        select(step1, R.id.opi_nuevo_via, "sc");
        // Morfina sc to Morfina sc is the same drug and route, so continue is off again.
        assertFalse(next.isEnabled());
        select(step1, R.id.opi_nuevo_via, "vo");
        assertTrue(next.isEnabled());

        tap(step1, R.id.button_continue);
        Intent intent = next(calculadoraV2Setp2.class);
        assertEquals("Morfina", intent.getStringExtra("opi_orig"));
        assertEquals("sc", intent.getStringExtra("opi_orig_via"));
        assertEquals("Morfina", intent.getStringExtra("opi_dest"));
        assertEquals("vo", intent.getStringExtra("opi_dest_via"));
    }

    @Test
    public void divideAndMultiplyFactorsWithAndWithoutDestinationIntervals() {
        // Morfina vo to Oxicodona vo is "/" 2: 30 mg every 12 h = 60 mg/day, so 30 mg/day of
        // oxycodone, 15 mg every 12 h (its only interval).
        calculadoraV2Setp2 s = convert("Morfina", "vo", "Oxicodona", "vo");
        // Morfina vo offers the 4, 6, 8 and 12 h frequencies.
        assertEquals("Cada 4 horas|Cada 6 horas|Cada 8 horas|Cada 12 horas", items(s, R.id.step2_frecuencias));
        assertFalse(shown(s, R.id.row1infomed));
        enter(s, "30", "Cada 12 horas");
        assertEquals("Cada 12 h. 15.00 mg", recommended(s));
        assertEquals("Morfina VO", text(s, R.id.step1OpiOrig));
        assertEquals("12 h", text(s, R.id.step1info_duracion));
        assertEquals("1 h", text(s, R.id.step1info_inicio));
        assertEquals("10mg / 12h", text(s, R.id.step1info_dosis_reco));
        assertTrue(shown(s, R.id.row3infomed));

        // Morfina vo to Tramadol vo is "x" 5: 10 mg every 4 h = 60 mg/day, 300 mg/day of tramadol.
        // Tramadol has no drug data, so the fixed 4/8/12/24 h splits show and every label is offered.
        s = convert("Morfina", "vo", "Tramadol", "vo");
        enter(s, "10", "Cada 4 horas");
        assertTrue(shown(s, R.id.tlDosisEquiFrec));
        assertFalse(shown(s, R.id.tlDosisEquiFrecRec));
        // 300 mg/day split 6, 3, 2 and 1 times gives 50, 100, 150 and 300.
        assertEquals("50.00 100.00 150.00 300.00 mg", text(s, R.id.equi4h) + " " + text(s, R.id.equi8h) + " "
                + text(s, R.id.equi12h) + " " + text(s, R.id.equi24h) + " " + text(s, R.id.unit24h));
        assertFalse(shown(s, R.id.row1infomed));

        // The reverse pair inverts the operator: 15 mg of oxycodone every 12 h is 60 mg/day of morphine.
        s = convert("Oxicodona", "vo", "Morfina", "vo");
        assertEquals("Cada 12 horas", items(s, R.id.step2_frecuencias));
        enter(s, "15", "Cada 12 horas");
        // 60 mg/day of morphine is shown at 4 h and 12 h: 60 / 6 = 10 and 60 / 2 = 30.
        assertEquals("Cada 4 h. 10.00 mg; Cada 12 h. 30.00 mg", recommended(s));
    }

    @Test
    public void doseBandsThroughMorphinePickTheFactor() {
        // Morfina sc 12 mg every 4 h = 72 mg/day, doubled to 144 mg/day oral; Morfina vo to
        // Metadona vo is "d", and 144 falls in the (90, 300] band: / 8 = 18 mg/day of methadone.
        calculadoraV2Setp2 s = convert("Morfina", "sc", "Metadona", "vo");
        // Morfina sc offers only "Cada 4 horas".
        assertEquals("Cada 4 horas", items(s, R.id.step2_frecuencias));
        enter(s, "12", "Cada 4 horas");
        // 18 mg/day split three times is 6.00 mg, and split twice is 9.00 mg.
        assertEquals("Cada 8 h. 6.00 mg; Cada 12 h. 9.00 mg", recommended(s));
    }

    @Test
    public void specialPairsUseDirectDailyBandsAndTheDrugWithIdThreeIsDosedDaily() {
        // Morfina vo to Metadona vo: 60 mg/day falls in the band [60, 120), 20 mg/day.
        calculadoraV2Setp2 s = convert("Morfina", "vo", "Metadona", "vo");
        enter(s, "30", "Cada 12 horas");
        // 20 mg/day gives 20 / 3 = 6.67 every 8 h, 20 / 2 = 10 every 12 h, and 20 once a day.
        assertEquals("Cada 8 h. 6.67 mg; Cada 12 h. 10.00 mg; Cada día 20.00 mg", recommended(s));
        // 300 mg/day hits a band with no amount: not available.
        enter(s, "150", "Cada 12 horas");
        assertEquals("Cada 8 h. n/a ; Cada 12 h. n/a ; Cada día n/a ", recommended(s));

        // The other direction offers "Cada día": 10 mg a day of methadone, 60 mg/day of morphine.
        s = convert("Metadona", "vo", "Morfina", "vo");
        assertEquals("Cada 8 horas|Cada 12 horas|Cada día", items(s, R.id.step2_frecuencias));
        enter(s, "10", "Cada día");
        // 10 mg once a day is 10 mg/day of methadone, which gives 60 mg/day of morphine: 10 every
        // 4 h and 30 every 12 h.
        assertEquals("Cada 4 h. 10.00 mg; Cada 12 h. 30.00 mg", recommended(s));
    }

    @Test
    public void intervalsBeyondTheOfferedFrequencies() {
        // A patch changed every 72 h: 60 mg/day of morphine is 0.6 mg/day of fentanyl, 1.8 mg a patch.
        changeData("update medicamento_data set interval_min_rec = 72, interval_max_rec = 72 where id = 7");
        calculadoraV2Setp2 s = convert("Morfina", "vo", "Fentanilo", "td");
        enter(s, "30", "Cada 12 horas");
        // 0.6 mg/day over 72 h is 0.6 × 3 = 1.8. This stays in mg because it is not below 0.2.
        assertEquals("Cada 72 h. 1.80 mg", recommended(s));

        // As the origin, no fixed frequency lies in its range, so every one is offered.
        s = convert("Fentanilo", "td", "Morfina", "vo");
        // Every fixed frequency, "Cada hora" included, is offered because none lies in the edited
        // 72 h range.
        assertEquals("Cada hora|Cada 4 horas|Cada 6 horas|Cada 8 horas|Cada 12 horas|Cada 24 horas|"
                + "Infusión continua diara|Bolo", items(s, R.id.step2_frecuencias));
        enter(s, "25", "Cada hora");
        // The same 60 mg/day as with the shipped range, so 10 and 30 mg.
        assertEquals("Cada 4 h. 10.00 mg; Cada 12 h. 30.00 mg", recommended(s));
    }

    @Test
    public void unavailableDestinationsAndBoluses() {
        calculadoraV2Setp2 s = convert("Morfina", "vo", "Fentanilo", "tm");
        // A disabled destination route shows only the not-available table, whatever the dose.
        enter(s, "30", "Bolo");
        assertTrue(shown(s, R.id.tlDosisNoDisponible));
        assertFalse(shown(s, R.id.equiDosisTitle));
        assertFalse(shown(s, R.id.tlDosisEquiFrec));
        assertFalse(shown(s, R.id.tlDosisEquiFrecRec));

        // A destination with data but no intervals is dosed as a bolus only: 30 mg oral / 3.
        s = convert("Morfina", "vo", "Morfina", "iv");
        assertEquals("Bolo", items(s, R.id.step2_frecuencias));
        enter(s, "30", "Bolo");
        assertTrue(shown(s, R.id.tlDosisEquiBolo));
        assertEquals("10.00 mg", text(s, R.id.equiBolo) + " " + text(s, R.id.unitBolo));
        assertEquals("2mg", text(s, R.id.step1info_dosis_reco));

        // An origin with a recommended dose but no intervals also offers only a bolus.
        s = convert("Morfina", "iv", "Morfina", "sc");
        assertEquals("Bolo", items(s, R.id.step2_frecuencias));
        enter(s, "2", "Bolo");
        // Morfina iv to sc uses factor 1.5, so 2 × 1.5 = 3.
        assertEquals("3.00 mg", text(s, R.id.equiBolo) + " " + text(s, R.id.unitBolo));
    }

    @Test
    public void microgramDrugsAndTheMilligramSwitch() {
        // Fentanilo td in µg every hour: 25 µg/h = 0.6 mg/day, x 100 = 60 mg/day of oral morphine.
        calculadoraV2Setp2 s = convert("Fentanilo", "td", "Morfina", "vo");
        // The origin unit is µg here, and this route offers only "Cada hora".
        assertEquals("µg", text(s, R.id.step1_unidad));
        assertEquals("Cada hora", items(s, R.id.step2_frecuencias));
        enter(s, "25", "Cada hora");
        assertEquals("Cada 4 h. 10.00 mg; Cada 12 h. 30.00 mg", recommended(s));

        // Back: 60 mg/day of morphine is 0.6 mg/day of fentanyl, 0.025 mg an hour, shown in µg.
        s = convert("Morfina", "vo", "Fentanilo", "td");
        enter(s, "30", "Cada 12 horas");
        // 0.025 mg is below 0.2, so it is shown as 25 µg.
        assertEquals("Cada 1 h. 25.00 µg", recommended(s));
        assertEquals("12-100µg / h", text(s, R.id.step1info_dosis_reco));

        TextView value = (TextView) s.findViewById(R.id.equi4h);
        TextView unit = (TextView) s.findViewById(R.id.unit4h);
        // Called directly: 0.2 stays in mg with two decimals, 0.1999 switches to µg (× 1000), and
        // a negative value prints "n/a" with an empty unit.
        s.setNumericResult(0.2, value, unit);
        assertEquals("0.20 mg", value.getText() + " " + unit.getText());
        s.setNumericResult(0.1999, value, unit);
        assertEquals("199.90 µg", value.getText() + " " + unit.getText());
        s.setNumericResult(-1, value, unit);
        assertEquals("n/a ", value.getText() + " " + unit.getText());
    }
}
