/*
 * Fourth MPAC screen: a mood scale that works like the relief scale before it, on the same layout
 * and background image. The three earlier results arrive as "result1" to "result3" and are
 * forwarded unchanged. The percentage picked here is added as "result4" and sent to
 * escalaMpacResultActivity. Scale margins and label padding come from the stored finger width.
 * Touches inside the scale move the finger marker, update percent_selected and enable continue.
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

public class escalaMpac4Activity extends Activity {
    /**
     * Mood percentage from 0 to 100, left at 0 until the first touch inside the scale.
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
        title_escala.setText("Escala del estado de ánimo");

        TextView desc = (TextView) findViewById(R.id.explicacion);
        desc.setText(getResources().getString(R.string.desc_mpac4));

        TextView desc_left = (TextView) findViewById(R.id.desc_left);
        desc_left.setVisibility(View.VISIBLE);
        desc_left.setText(getResources().getString(R.string.mpac_4_left));

        TextView desc_right = (TextView) findViewById(R.id.desc_right);
        desc_right.setVisibility(View.VISIBLE);
        desc_right.setText(getResources().getString(R.string.mpac_4_right));

        ImageView imageBackground = (ImageView) findViewById(R.id.imageBackground);
        imageBackground.setBackgroundResource(R.drawable.escala_mpac);

        //Getting previous results
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // get data via the key
        final String result1 = extras.getString("result1");
        final String result2 = extras.getString("result2");
        // The relief percentage from the previous screen is still a string here and is forwarded
        // without parsing.
        final String result3 = extras.getString("result3");

        //Configuracion dinamica del alto linea

        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "any_prefname", Context.MODE_PRIVATE);
        // A missing "fingerWidth" preference reads as 0, so the scale then fills the frame with no
        // side margins.
        int finger_widthv2 =pref.getInt("fingerWidth", 0);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)imageBackground.getLayoutParams();

        // The scale is inset by half a finger width per side, e.g. 40 px each for fingerWidth 80,
        // so the marker can sit at either end.
        params.leftMargin = finger_widthv2/2;
        params.rightMargin = finger_widthv2/2;

        // Top padding is 1.7 finger widths, truncated to an int; fingerWidth 80 gives 136 px.
        desc_left.setPadding(finger_widthv2/2,(int) (finger_widthv2*1.7),0,0);
        desc_right.setPadding(0,(int) (finger_widthv2*1.7),finger_widthv2/2,0);

        final Button continueButton = (Button) findViewById(R.id.button_continue);
        // Stays disabled until a touch is accepted, so result4 always reflects a choice made on
        // this screen.
        continueButton.setEnabled(false);

        // Pass the previous results and the selected percentage on
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Carries all four results on to the MPAC results screen under keys result1 to
                // result4.
                Intent intent = new Intent(getBaseContext(), escalaMpacResultActivity.class);
                intent.putExtra("result1", result1);
                intent.putExtra("result2", result2);
                intent.putExtra("result3", result3);
                intent.putExtra("result4", Integer.toString(percent_selected));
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
                // Touches at x 0, at the full width or outside are ignored, and the last accepted
                // value remains.
                if((touched_x > 0) && (touched_x < back_width)){
                    continueButton.setEnabled(true);
                    ImageView finger = (ImageView) findViewById(R.id.finger);
                    finger.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)finger.getLayoutParams();
                    // The marker follows the touch horizontally and sits half the image height
                    // above the bottom.
                    params.leftMargin = touched_x;
                    params.bottomMargin = back_height/2 ;
                    finger.setLayoutParams(params);

                    // Divides by width-1 so the rightmost accepted pixel gives exactly 100. For
                    // example, width 801 and x 200 give 100*200/800 = 25.
                    percent_selected = (int) (100.0F * touched_x / (back_width - 1));
                }
                // Consuming every event keeps the move stream coming, so sliding a finger keeps
                // updating the mood value.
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
