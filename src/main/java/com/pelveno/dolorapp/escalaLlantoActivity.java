/*
 * Collects the five items of the crying ("llanto") pain scale and sends their summed score to the
 * results screen. onCreate fills each of the five spinners with three option strings, and the
 * continue handler later reads the five selections from those fields. Each selection is matched by
 * its text against the same string resources: the second option adds 1 and the third adds 2. The
 * total, from 0 to 10, goes to escalaLlantoResultadosActivity as the string extra "result". A help
 * button opens ayudaActivity, and the screen is locked to portrait on every resume.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Holds no state of its own beyond the five spinner references, so nothing carries between visits
 * except what Android restores in the widgets.
 */
public class escalaLlantoActivity extends Activity {

    /**
     * Kept as fields rather than locals because the continue listener reads their selections long
     * after onCreate returns.
     */
    private Spinner spin1;
    private Spinner spin2;
    private Spinner spin3;
    private Spinner spin4;
    private Spinner spin5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_escala_llanto);

        TextView myTitle = (TextView) findViewById(R.id.myTitle);
        myTitle.setText("Escala Llanto");

        // Each id must exist in activity_escala_llanto, or the casts and setAdapter calls below
        // fail.
        spin1 = (Spinner) findViewById(R.id.spin1);
        spin2 = (Spinner) findViewById(R.id.spin2);
        spin3 = (Spinner) findViewById(R.id.spin3);
        spin4 = (Spinner) findViewById(R.id.spin4);
        spin5 = (Spinner) findViewById(R.id.spin5);

        // Every list gets exactly three entries in the order none/mild/strong by resource suffix:
        // 1, 2, 3 for item 1, 21/22/23 for item 2, and so on.
        ArrayList<String> mylist1 = new ArrayList<String>();
        mylist1.add(getResources().getString(R.string.escala_llanto_11));
        mylist1.add(getResources().getString(R.string.escala_llanto_12));
        mylist1.add(getResources().getString(R.string.escala_llanto_13));

        // R.layout.spinner_text is the row view for both the closed spinner and its dropdown,
        // since no separate dropdown resource is set.
        ArrayAdapter<String> spin1Adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, mylist1);
        spin1.setAdapter(spin1Adapter);

        ArrayList<String> mylist2 = new ArrayList<String>();
        mylist2.add(getResources().getString(R.string.escala_llanto_21));
        mylist2.add(getResources().getString(R.string.escala_llanto_22));
        mylist2.add(getResources().getString(R.string.escala_llanto_23));

        ArrayAdapter<String> spin2Adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, mylist2);
        spin2.setAdapter(spin2Adapter);

        ArrayList<String> mylist3 = new ArrayList<String>();
        mylist3.add(getResources().getString(R.string.escala_llanto_31));
        mylist3.add(getResources().getString(R.string.escala_llanto_32));
        mylist3.add(getResources().getString(R.string.escala_llanto_33));

        ArrayAdapter<String> spin3Adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, mylist3);
        spin3.setAdapter(spin3Adapter);

        ArrayList<String> mylist4 = new ArrayList<String>();
        mylist4.add(getResources().getString(R.string.escala_llanto_41));
        mylist4.add(getResources().getString(R.string.escala_llanto_42));
        mylist4.add(getResources().getString(R.string.escala_llanto_43));

        ArrayAdapter<String> spin4Adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, mylist4);
        spin4.setAdapter(spin4Adapter);

        ArrayList<String> mylist5 = new ArrayList<String>();
        mylist5.add(getResources().getString(R.string.escala_llanto_51));
        mylist5.add(getResources().getString(R.string.escala_llanto_52));
        mylist5.add(getResources().getString(R.string.escala_llanto_53));

        ArrayAdapter<String> spin5Adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, mylist5);
        spin5.setAdapter(spin5Adapter);

        Button continueButton = (Button) findViewById(R.id.button_continue);

        // Sum the score of the five items (0, 1 or 2 each)
        continueButton.setOnClickListener(new View.OnClickListener() {
            // Scoring is by text, not position, so reordering a list does not change scores. If
            // two entries in one item had identical text, the earlier-tested branch (+1) would
            // win. Example: picks 2nd, 3rd, 1st, 1st, 2nd give 1+2+0+0+1 = 4.
            public void onClick(View v) {

                // The first option of each item scores 0 because it matches neither branch and
                // leaves the sum untouched.
                int suma_result = 0;

                if(spin1.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_12))){
                    suma_result++;
                }else if(spin1.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_13))){
                    suma_result = suma_result + 2;
                }

                if(spin2.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_22))){
                    suma_result++;
                }else if(spin2.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_23))){
                    suma_result = suma_result + 2;
                }

                if(spin3.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_32))){
                    suma_result++;
                }else if(spin3.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_33))){
                    suma_result = suma_result + 2;
                }

                if(spin4.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_42))){
                    suma_result++;
                }else if(spin4.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_43))){
                    suma_result = suma_result + 2;
                }

                if(spin5.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_52))){
                    suma_result++;
                }else if(spin5.getSelectedItem().toString().equals(getResources().getString(R.string.escala_llanto_53))){
                    suma_result = suma_result + 2;
                }

                // The score is sent as a decimal string; the results screen turns it back into an
                // int with Integer.parseInt, so the key "result" must match on both sides.
                Intent intent = new Intent(getBaseContext(), escalaLlantoResultadosActivity.class);
                intent.putExtra("result", Integer.toString(suma_result));
                startActivity(intent);
            }
        });
        //Button control end

        //Buttons for further information control
        ImageButton buttonHelp = (ImageButton) findViewById(R.id.helpButton);
        // Visibility is forced on in code, so the help button shows regardless of its setting in
        // the layout.
        findViewById(R.id.helpButton).setVisibility(View.VISIBLE);

        //Help button
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tags the help request with this scale's key so the help screen gets
                // "EscalaLlanto" under "help_selected".
                Intent intent = new Intent(getBaseContext(), ayudaActivity.class);
                intent.putExtra("help_selected", "EscalaLlanto");
                startActivity(intent);
            }
        });
        //Help button end
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is re-requested on each resume, so returning from another screen still
        // leaves this one in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
