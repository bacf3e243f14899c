/*
 * Tests DataBaseData queries against the freshly copied database, along with the frequency helpers
 * in takedaUtils. It covers relation operators and factors looked up in either direction, ids and
 * routes, dose bands, and special pairs with fixed daily doses. It also covers drug data with
 * defaults for missing rows, and converting a frequency label to hours and to a daily total.
 */
package com.pelveno.dolorapp;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the converter rests on: DataBaseData over the bundled file, and takedaUtils. */
@RunWith(RobolectricTestRunner.class)
public class DrugDatabaseTest {

    private DataBaseData data;

    @Before
    public void databaseInPlace() throws Exception {
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        data = DataBaseData.getInstance();
    }

    @Test
    public void operatorsInvertForTheReversePair() {
        assertEquals("/", data.getOperadorRelacion("Morfina", "vo", "Oxicodona", "vo"));
        // A pair read in reverse swaps "/" and "x". "d" marks a dose-band relation and is not
        // swapped.
        assertEquals("x", data.getOperadorRelacion("Oxicodona", "vo", "Morfina", "vo"));
        assertEquals("/", data.getOperadorRelacion("Tramadol", "vo", "Morfina", "vo"));
        assertEquals("d", data.getOperadorRelacion("Metadona", "vo", "Morfina", "vo"));
        // A pair with no relation gives an empty operator. The same drug and route gives "x".
        assertEquals("", data.getOperadorRelacion("Oxicodona", "vo", "Tramadol", "vo"));
        assertEquals("x", data.getOperadorRelacion("Tramadol", "vo", "Tramadol", "vo"));
    }

    @Test
    public void factorsFallBackToTheReversePair() {
        assertEquals(2.0, data.getFactorRelacion("Morfina", "vo", "Oxicodona", "vo"), 0);
        // The factor is the same in both directions; only the operator carries the direction.
        assertEquals(2.0, data.getFactorRelacion("Oxicodona", "vo", "Morfina", "vo"), 0);
        assertEquals(1.5, data.getFactorRelacion("Morfina", "iv", "Morfina", "sc"), 0);
        // A pair with no relation yields factor 0.
        assertEquals(0.0, data.getFactorRelacion("Oxicodona", "vo", "Tramadol", "vo"), 0);
        // Two unknown drugs both resolve to id 0 and take the identity factor.
        assertEquals(1.0, data.getFactorRelacion("Nada", "vo", "Otro", "vo"), 0);
    }

    @Test
    public void idsRoutesAndDefaultTransformationRoute() {
        assertEquals(0, data.getIdMedicamento("Nada", "vo"));
        assertEquals(4, data.getIdMedicamento("Morfina", "td"));
        // For Fentanilo td the default transformation route is vo. For Tramadol sc, the route
        // passed in comes back.
        assertEquals("vo", data.getdefaultViaTransOfMed("Fentanilo", "td"));
        assertEquals("sc", data.getdefaultViaTransOfMed("Tramadol", "sc"));
        assertEquals("[td]", data.getViasOrigen("Fentanilo").toString());
        assertEquals("[td, tm]", data.getViasDestino("Fentanilo").toString());
        // 1 marks a destination route that cannot be converted to, as ConverterTest shows for
        // Fentanilo tm. Unknown drugs give 0.
        assertEquals(1, data.getDestinoDisabled("Fentanilo", "tm"));
        assertEquals(0, data.getDestinoDisabled("Nada", "vo"));
    }

    @Test
    public void doseBandsAreInclusiveAndFallBackToTheLargestFactor() {
        assertEquals(4.0, data.getFactorVariable("Metadona", "vo", 90), 0);
        // Band upper bounds are inclusive: 90 stays in the band with factor 4, while 90.01 moves
        // to the band with factor 8.
        assertEquals(8.0, data.getFactorVariable("Metadona", "vo", 90.01), 0);
        assertEquals("/", data.getOperadorVariable("Metadona", "vo", 300));
        // 90.005 lies in no band, so it takes the fallback: the largest factor, with "x".
        assertEquals(12.0, data.getFactorVariable("Metadona", "vo", 90.005), 0);
        assertEquals("x", data.getOperadorVariable("Metadona", "vo", 90.005));
        assertEquals(-1.0, data.dosisMorfinaMisMaVia(10, "Metadona", "vo", "vo"), 0);

        // Fractional factors are kept, inside a band and in the fallback.
        Screens.changeData("update relacion_dosis set factor_conversion = factor_conversion + 0.5");
        assertEquals(4.5, data.getFactorVariable("Metadona", "vo", 90), 0);
        assertEquals(12.5, data.getFactorVariable("Metadona", "vo", 90.005), 0);
    }

    @Test
    public void specialBandsAreHalfOpen() {
        assertTrue(data.isSpecial(1, 3));
        // Special pairs match in either order.
        assertTrue(data.isSpecial(3, 1));
        assertFalse(data.isSpecial(2, 3));
        assertEquals(10.0, data.getSpecialDosisDiariaDest(1, 3, 59.99), 0);
        // Bands include their lower bound and exclude the upper: 59.99 falls in the 10 mg band, 60
        // in the 20 mg band.
        assertEquals(20.0, data.getSpecialDosisDiariaDest(1, 3, 60), 0);
        assertEquals(0.0, data.getSpecialDosisDiariaDest(1, 3, 0), 0);
        // -1 means no amount for that dose, which the converter shows as n/a. The pair read from
        // the other side at 40 also gives -1.
        assertEquals(-1.0, data.getSpecialDosisDiariaDest(1, 3, 240), 0);
        assertEquals(-1.0, data.getSpecialDosisDiariaDest(3, 1, 40), 0);
    }

    @Test
    public void recommendationTextsAndDrugData() {
        assertEquals("5-10mg / 4-12 h", data.getRecomendacionUso(1));
        assertEquals("2.5-5mg / 4h", data.getRecomendacionUso(2));
        assertEquals("2mg", data.getRecomendacionUso(4));
        assertEquals("12-100µg / h", data.getRecomendacionUso(7));
        assertEquals("mg", data.getDefaultUnityMedi(6));
        // Id 6 has no drug data, so its reads return defaults: unit mg, an empty duration and a
        // zero minimum dose.
        assertFalse(data.medHasData(6));
        assertEquals("", data.getDuracionMedicamento(6));
        assertEquals(0.0, data.getDosisMinRec(6), 0);
        // A missing interval reads as -1.
        assertEquals(-1, data.getInvervalMinRec(4));
    }

    @Test
    public void frequencyLabelsAndTheDailyTotal() {
        String[] labels = {"Cada hora", "Cada 4 horas", "Cada 6 horas", "Cada 8 horas", "Cada 12 horas",
            "Cada 24 horas", "Infusión continua diara", "Bolo", "Cada día", "Cada semana"};
        // The bolus, daily infusion and once-a-day labels all count as 24 h, while "Cada semana"
        // gives -1.
        int[] hours = {1, 4, 6, 8, 12, 24, 24, 24, 24, -1};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], hours[i], takedaUtils.getFrecuencyInt(labels[i]));
        }
        assertEquals(30.0, takedaUtils.getDosisTotalDiaria(10, 8), 0);
        // The daily total counts whole doses per day: 24 / 8 = 3 doses gives 30, and 24 / 5 counts
        // as 4 doses, giving 40 rather than 48.
        assertEquals(40.0, takedaUtils.getDosisTotalDiaria(10, 5), 0);
        assertEquals(0.0, takedaUtils.getDosisTotalDiaria(10, -1), 0);
        // Negative or zero hours give 0 instead of dividing.
        assertEquals(0.0, takedaUtils.getDosisTotalDiaria(10, 0), 0);
    }
}
