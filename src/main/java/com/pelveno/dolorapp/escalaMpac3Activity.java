/*
 * Third MPAC screen: the user touches a horizontal scale to pick a pain-relief percentage.
 * Incoming "result1" and "result2" are forwarded unchanged, and the percentage becomes "result3"
 * for escalaMpac4Activity. A finger width stored in shared preferences sets the scale's side
 * margins and the label padding. Each accepted touch moves the finger marker to the touch point,
 * recomputes percent_selected and enables continue.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class escalaMpac3Activity extends Activity {
    /**
     * Selected percentage from 0 to 100; stays 0 until a touch lands inside the scale.
     */
    int percent_selected=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_escaladolor2);

        TextView myTitle = (TextView) findViewById(R.id.myTitle);
        myTitle.setText("Escala MPAC");

        TextView title_escala = (TextView) findViewById(R.id.title_escala);
        title_escala.setText("Escala del alivio del dolor");

        TextView desc = (TextView) findViewById(R.id.explicacion);
        desc.setText(getResources().getString(R.string.desc_mpac3));

        TextView desc_left = (TextView) findViewById(R.id.desc_left);
        desc_left.setVisibility(View.VISIBLE);
        desc_left.setText(getResources().getString(R.string.mpac_3_left));

        TextView desc_right = (TextView) findViewById(R.id.desc_right);
        desc_right.setVisibility(View.VISIBLE);
        desc_right.setText(getResources().getString(R.string.mpac_3_right));

        ImageView imageBackground = (ImageView) findViewById(R.id.imageBackground);
        imageBackground.setBackgroundResource(R.drawable.escala_mpac);

        //Getting previous results
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // get data via the key
        final String result1 = extras.getString("result1");
        final String result2 = extras.getString("result2");

        //Configuracion dinamica del alto linea

        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "any_prefname", Context.MODE_PRIVATE);
        // Falls back to 0 when the preference was never saved, which leaves the margins and
        // paddings at zero.
        int finger_widthv2 =pref.getInt("fingerWidth", 0);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)imageBackground.getLayoutParams();

        // Half a finger width on each side lets the marker, placed by its left edge at the touch
        // point, reach the scale's ends without leaving the frame. For example, fingerWidth 60
        // gives 30 px margins.
        params.leftMargin = finger_widthv2/2;
        params.rightMargin = finger_widthv2/2;

        // Labels sit 1.7 finger widths below the top; with fingerWidth 60 that is 102 px, and 30
        // px in from their outer side.
        desc_left.setPadding(finger_widthv2/2,(int) (finger_widthv2*1.7),0,0);
        desc_right.setPadding(0,(int) (finger_widthv2*1.7),finger_widthv2/2,0);

        final Button continueButton = (Button) findViewById(R.id.button_continue);
        // Disabled until a valid touch, so result3 is always a value chosen by the user.
        continueButton.setEnabled(false);

        // Pass the previous results and the selected percentage on
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), escalaMpac4Activity.class);
                intent.putExtra("result1", result1);
                intent.putExtra("result2", result2);
                // The percentage is sent as a decimal string, matching how the other results
                // travel.
                intent.putExtra("result3", Integer.toString(percent_selected));
                startActivity(intent);
            }
        });
        //Button control end

        final ImageView imagen = (ImageView) findViewById(R.id.imageBackground);

        imagen.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                int back_width = imagen.getWidth();
                int back_height = imagen.getHeight();
                int touched_x = (int) arg1.getX();
                // Only touches strictly inside the image count; x of 0 or of the full width, or
                // beyond either, is ignored, and the previous value stays.
                if((touched_x > 0) && (touched_x < back_width)){
                    continueButton.setEnabled(true);
                    ImageView finger = (ImageView) findViewById(R.id.finger);
                    finger.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)finger.getLayoutParams();
                    // The marker's left margin follows the touch x, and the bottom margin lifts it
                    // to half the image height.
                    params.leftMargin = touched_x;
                    params.bottomMargin = back_height/2 ;
                    finger.setLayoutParams(params);

                    // x can be 1 to width-1, so the result runs 0 to 100. For example, width 501
                    // and x 250 give 100*250/500 = 50; x 500 gives 100.
                    percent_selected = (int) (100.0F * touched_x / (back_width - 1));
                }
                // Returning true consumes the down event, so move events keep arriving and
                // dragging updates the marker and value continuously.
                return true;
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
