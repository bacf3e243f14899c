/*
 * Second MPAC screen: the user taps one of eight description buttons, and that button's label is
 * passed on. The score from the first screen arrives as "result1" and is forwarded unchanged. The
 * tapped label is forwarded as "result2" to escalaMpac3Activity. Each button's handler first calls
 * uncheckAllButtons, which resets every button in the desctable rows to the unpressed drawable and
 * enables continue. The handler then marks itself pressed and stores its text in painDesc, so only
 * the latest tap stays highlighted and recorded. The screen is locked to landscape on each resume.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class escalaMpac2Activity extends Activity {

    /**
     * A field because uncheckAllButtons, called from every description handler, enables it on the
     * first tap.
     */
    private Button continueButton;
    /**
     * Text of the most recently tapped description button, empty until one is tapped; it is sent
     * as "result2".
     */
    private String painDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_escala_mpac2b);

        TextView myTitle = (TextView) findViewById(R.id.myTitle);
        myTitle.setText("Escala MPAC");

        TextView title_escala = (TextView) findViewById(R.id.title_escala);
        title_escala.setText("Descripción del dolor");

        //Getting previous results
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // get data via the key
        final String result1 = extras.getString("result1");

        TextView desc = (TextView) findViewById(R.id.explicacion);
        desc.setText(getResources().getString(R.string.desc_mpac2));

        continueButton = (Button) findViewById(R.id.button_continue);
        // Disabled until a description is chosen, so painDesc is never sent empty through this
        // button.
        continueButton.setEnabled(false);

        // Pass the previous result and the selected description on
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), escalaMpac3Activity.class);
                // result1 is captured once from the incoming intent and passed through untouched.
                intent.putExtra("result1", result1);
                intent.putExtra("result2", painDesc);
                startActivity(intent);
            }
        });
        //Button control end

        final Button button11 = (Button) findViewById(R.id.button11);
        final Button button14 = (Button) findViewById(R.id.button14);
        final Button button22 = (Button) findViewById(R.id.button22);
        final Button button24 = (Button) findViewById(R.id.button24);
        final Button button33 = (Button) findViewById(R.id.button33);
        final Button button41 = (Button) findViewById(R.id.button41);
        final Button button44 = (Button) findViewById(R.id.button44);
        final Button button52 = (Button) findViewById(R.id.button52);

        // Reset on every create so a recreated screen starts with no description chosen.
        painDesc = "";

        // Every handler follows the same order: reset all, then mark this button pressed, then
        // record its label. Marking before resetting would let uncheckAllButtons erase the
        // highlight just set.
        button11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uncheckAllButtons();
                button11.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_pressed));
                painDesc = button11.getText().toString();
            }
        });

        button14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uncheckAllButtons();
                button14.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_pressed));
                painDesc = button14.getText().toString();
            }
        });

        button22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uncheckAllButtons();
                button22.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_pressed));
                painDesc = button22.getText().toString();
            }
        });

        button24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uncheckAllButtons();
                button24.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_pressed));
                painDesc = button24.getText().toString();
            }
        });

        button33.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uncheckAllButtons();
                button33.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_pressed));
                painDesc = button33.getText().toString();
            }
        });

        button41.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uncheckAllButtons();
                button41.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_pressed));
                painDesc = button41.getText().toString();
            }
        });

        button44.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uncheckAllButtons();
                button44.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_pressed));
                painDesc = button44.getText().toString();
            }
        });

        button52.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uncheckAllButtons();
                button52.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_pressed));
                painDesc = button52.getText().toString();
            }
        });

    }

    /**
     * Clears the pressed look from all description buttons and enables continue; the caller then
     * re-marks its own button. Only buttons that are direct children of a TableRow inside
     * desctable are visited, so buttons nested deeper are left as they are.
     */
    private void uncheckAllButtons() {
        continueButton.setEnabled(true);

        TableLayout ll = (TableLayout)findViewById(R.id.desctable);

        // Walks the table's children in order; each is handled as a row of buttons.
        for (int i = 0; i < ll.getChildCount(); i++) {
            View v = ll.getChildAt(i);
            TableRow row = (TableRow) v;
            Class c = v.getClass();
            if (c == TableRow.class) {
                for(int cnt = 0; cnt < row.getChildCount(); cnt++) {
                    View v2 = row.getChildAt(cnt);
                    Class c2 = v2.getClass();
                    // The check is on the exact class, so a view whose class is a Button subclass
                    // is not reset.
                    if(c2 == Button.class){
                        Button buttonx = (Button) v2;
                        buttonx.setBackgroundDrawable(getResources().getDrawable(R.drawable.mpac_desc_nopressed));
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape is requested on every resume, unlike the portrait crying-scale screens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
