/*
 * Calculator menu: a two-entry list opens either the first step of the opioid converter or the
 * subcutaneous compatibility calculator, chosen by the tapped entry's text.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class calculadorasActivity extends Activity {

    private ListView mlv = null;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escalas);

        TextView titlebar = (TextView) this.findViewById(R.id.myTitle);
        titlebar.setText("Calculadoras");

        // These strings also act as dispatch keys: onItemClick compares the tapped text against
        // them exactly, so renaming an entry here needs the same change in the click handler.
        String takedaEscalas[] = {
                "Conversor de opioides",
                "Compatibilidad vía subcutánea"};


        mlv = (ListView) findViewById(R.id.listview_escalas);
        mlv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, takedaEscalas));

        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {

                // The screen is picked by item text, not position; text matching neither string
                // does nothing.
                String selectedFromList = (String) (mlv.getItemAtPosition(myItemInt));
                if (selectedFromList.equals("Conversor de opioides")) {
                    Intent intent = new Intent(getBaseContext(), calculadoraV2Step1.class );
                    startActivity(intent);
                } else if(selectedFromList.equals("Compatibilidad vía subcutánea")) {
                    Intent intent = new Intent(getBaseContext(), CalculadoraCompaSubcutaneaActivity.class );
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Portrait orientation is set on each resume.
     */
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

}
