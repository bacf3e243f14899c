/*
 * First step of the opioid converter: four spinners pick an origin drug and route and a
 * destination drug and route, and the continue button sends the four choices to the second step as
 * string extras. The drug lists come from the shared DataBaseData instance. Picking a drug refills
 * that side's route spinner with the drug's routes through MyCustomAdapter, which shows short
 * codes in the closed spinner and long labels in the dropdown. Every selection listener reruns
 * actuaStateBotonContinuar, which keeps continue disabled while both sides name the same drug and
 * route. initializeAllWidgets must run before any spinner field is touched.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Vector;

public class calculadoraV2Step1 extends Activity {

    private Spinner spinnerOri;
    private Spinner spinnerOriVia;

    private Spinner spinnerDest;
    private Spinner spinnerDestVia;

    private Button continueButton;

    /**
     * Shared data source fetched in onCreate; supplies the drug list and, for a given drug, its
     * origin or destination routes.
     */
    private DataBaseData data;

    private String morfinastr = "Morfina";
    private String metadonaStr = "Metadona";
    private String viaoralStr = "vo";

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calculadorav2step1);

        TextView titlebar = (TextView) this.findViewById(R.id.myTitle);
        titlebar.setText("Conversor");

        // take the data
        data = DataBaseData.getInstance();

        //rellenar el spinner con los medicamentosVO.
        initializeAllWidgets();

        // Each drug spinner gets its own adapter over the drug list, so the origin and destination
        // selections move independently.
        Vector<String> medicamentosVOOrig = data.getMedicamentos();
        Vector<String> medicamentosVODest = data.getMedicamentos();

        ArrayAdapter<String> spinnerArrayAdapterDest = new ArrayAdapter<String>( this,
                R.layout.spinner_text, medicamentosVODest );
        ArrayAdapter<String> spinnerArrayAdapterOrig = new ArrayAdapter<String>( this,
                R.layout.spinner_text, medicamentosVOOrig );

        spinnerOri.setAdapter(spinnerArrayAdapterOrig);
        spinnerDest.setAdapter(spinnerArrayAdapterDest);


        // The button must be bound before the first actuaStateBotonContinuar call and before any
        // listener fires, since that method writes to continueButton.
        continueButton = (Button) findViewById(R.id.button_continue);
        // No route spinner has an adapter yet, so both route texts read as empty strings. With
        // both drug spinners on the same first item, the two sides compare equal and continue
        // starts disabled.
        actuaStateBotonContinuar();

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String OrigSelected = getSpinnerText(spinnerOri);
                String DestSelected = getSpinnerText(spinnerDest);
                // The selected item is the raw route string held by the adapter, not the VO or
                // long label drawn on screen. It is lowercased before being sent.
                String OrigViaSelected = getSpinnerText(spinnerOriVia).toLowerCase();
                String DestViaSelected = getSpinnerText(spinnerDestVia).toLowerCase();

                Intent intent = new Intent(getBaseContext(), calculadoraV2Setp2.class);

                intent.putExtra( "opi_orig", OrigSelected );
                intent.putExtra( "opi_orig_via", OrigViaSelected );
                intent.putExtra( "opi_dest", DestSelected );
                intent.putExtra( "opi_dest_via", DestViaSelected );

                startActivity(intent);

            }
        });

        this.spinnerOri.setOnItemSelectedListener(
                new Spinner.OnItemSelectedListener() {
                    // Replaces the origin route adapter with the routes getViasOrigen returns for
                    // the chosen drug, then re-checks the button because the route text may have
                    // changed.
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        // change the vias list
                        String OriSelected = spinnerOri.getSelectedItem().toString();
                        Vector<String> medicamentosVias = data.getViasOrigen(OriSelected);

                        MyCustomAdapter adapter = new MyCustomAdapter( calculadoraV2Step1.this, R.layout.list_row,
                                medicamentosVias );

                        spinnerOriVia.setAdapter(adapter);
                        actuaStateBotonContinuar();
                    }

                    public void onNothingSelected(AdapterView<?> parentView) {

                    }

                }
        );

        this.spinnerDest.setOnItemSelectedListener(
                new Spinner.OnItemSelectedListener() {
                    // Same as the origin side, but the routes come from getViasDestino.
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        // change the vias list
                        String DestSelected = spinnerDest.getSelectedItem().toString();
                        Vector<String> medicamentosVias = data.getViasDestino(DestSelected);
                        MyCustomAdapter adapter = new MyCustomAdapter( calculadoraV2Step1.this, R.layout.list_row, medicamentosVias );

                        spinnerDestVia.setAdapter(adapter);

                        actuaStateBotonContinuar();
                    }

                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                }
        );

        this.spinnerDestVia.setOnItemSelectedListener(
                new Spinner.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        actuaStateBotonContinuar();
                    }

                    // Clearing the destination route also re-checks, and the empty route text then
                    // takes part in the comparison.
                    public void onNothingSelected(AdapterView<?> parentView) {
                        actuaStateBotonContinuar();
                    }

                }
        );

        this.spinnerOriVia.setOnItemSelectedListener(
                new Spinner.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        actuaStateBotonContinuar();
                    }

                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                }
        );

        // The help button is hidden by default in the layout shared with other screens and is
        // shown here; it opens the help screen with the Conversor key.
        ImageButton buttonHelp = (ImageButton) this.findViewById(R.id.helpButton);

        buttonHelp.setVisibility(View.VISIBLE);

        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(),
                        ayudaActivity.class);
                intent.putExtra("help_selected", "Conversor");
                startActivity(intent);
            }
        });


    }

    /**
     * Maps each lowercase route code to its long label, keeping the order, e.g. sc becomes SC (
     * Subcutánea ). Any other string, including an uppercase code, is copied unchanged, so the
     * result has the same size and positions as the input.
     */
    private Vector<String> actuaExtendedVias(  Vector<String> vias ) {

        Vector<String> newvias = new Vector<String>();

        for (int x = 0; x < vias.size(); x++ ) {
            String via = vias.get(x);

            if (via.equals("vo")) {
                via = "VO ( Vía oral )";
            }
            else if (via.equals("iv")) {
                via = "IV ( Intravenosa )";
            }
            else if (via.equals("sc")) {
                via = "SC ( Subcutánea )";
            }
            else if (via.equals("sl")) {
                via = "SL ( Sublingual )";
            }
            else if (via.equals("td")) {
                via = "TD ( Transdérmico )";
            }
            else if (via.equals("tm")) {
                via = "TM ( Transmucoso )";
            }
            else if (via.equals("in")) {
                via = "IN ( Intranasal )";
            }
            else if (via.equals("lr")) {
                via = "LR ( Liberación Retardada )";
            }

            newvias.add(via);
        }

        return newvias;

    }

    /**
     * Same walk as actuaExtendedVias but yields only the uppercase code, e.g. td becomes TD.
     * Positions line up with the input, so the adapter can index both lists with the same
     * position.
     */
    private Vector<String> actuaVias(  Vector<String> vias ) {

        Vector<String> newvias = new Vector<String>();

        for (int x = 0; x < vias.size(); x++ ) {
            String via = vias.get(x);

            if (via.equals("vo")) {
                via = "VO";
            }
            else if (via.equals("iv")) {
                via = "IV";
            }
            else if (via.equals("sc")) {
                via = "SC";
            }
            else if (via.equals("sl")) {
                via = "SL";
            }
            else if (via.equals("td")) {
                via = "TD";
            }
            else if (via.equals("tm")) {
                via = "TM";
            }
            else if (via.equals("in")) {
                via = "IN";
            }
            else if (via.equals("lr")) {
                via = "LR";
            }

            newvias.add(via);
        }

        return newvias;

    }

    /**
     * Reads all four spinner texts and disables continue only when drug and route match on both
     * sides. For example, Morfina/vo to Morfina/vo disables it, while Morfina/vo to Morfina/sc
     * enables it. The comparison is case-sensitive and uses the raw route items.
     */
    public void actuaStateBotonContinuar() {

        // disable the continue button when origin and destination are the same drug and via
        String OrigSelected = getSpinnerText(spinnerOri);
        String DestSelected = getSpinnerText(spinnerDest);
        String OrigViaSelected = getSpinnerText(spinnerOriVia);
        String DestViaSelected = getSpinnerText(spinnerDestVia);


        if ( OrigSelected.equals( DestSelected ) &&
             OrigViaSelected.equals(DestViaSelected) ) {
            continueButton.setText(R.string.continuar);
            continueButton.setEnabled(false);
        } else {
            continueButton.setText(R.string.continuar);
            continueButton.setEnabled(true);

        }
    }

    /**
     * Binds the four spinner fields; onCreate attaches adapters and listeners to them right after,
     * so this must come first.
     */
    public void initializeAllWidgets() {
        spinnerOri = (Spinner)findViewById(R.id.opi_original);
        spinnerOriVia = (Spinner)findViewById(R.id.opi_original_via);

        spinnerDest = (Spinner)findViewById(R.id.opi_nuevo);
        spinnerDestVia = (Spinner)findViewById(R.id.opi_nuevo_via);
    }
    /**
     * Returns the selected item's text. It returns an empty string when the spinner has no
     * selection or any exception is raised, so callers can compare the result without null checks.
     */
    private String getSpinnerText( Spinner sp ) {
        String s = "";

        try {
            s = sp.getSelectedItem().toString();
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * Keeps the raw route strings as its items and holds two parallel display lists built from
     * them: short codes for the closed spinner and long labels for the dropdown. Only the Vector
     * constructor fills these lists.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {
        Vector<String> vias;
        Vector<String> extended_vias;

        public MyCustomAdapter(Context context, int textViewResourceId,   String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public MyCustomAdapter(Context context, int textViewResourceId,   Vector<String> objects) {
            super(context, textViewResourceId, objects);
            vias = actuaVias( objects );
            extended_vias = actuaExtendedVias( objects );
        }

        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            // A new row is inflated on every call rather than reusing convertView, and it shows
            // the long label for this position.
            View mySpinner = getLayoutInflater().inflate(R.layout.spinner_text, parent, false);

            TextView main_text = (TextView) mySpinner.findViewById(R.id.title);
            main_text.setText(extended_vias.get(position));

            return mySpinner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Draws the short code, e.g. VO, in the closed spinner; the selected item itself stays the
         * raw string.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            View mySpinner = getLayoutInflater().inflate(R.layout.spinner_text, parent, false);

            TextView main_text = (TextView) mySpinner.findViewById(R.id.title);
            main_text.setText(vias.get(position));

            return mySpinner;
        }
    }

    /**
     * Portrait orientation is requested again on every resume.
     */
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
