/*
 * Shows the result of the crying pain scale as a text band and as a face image placed along a
 * background strip. onCreate reads the "result" string extra, parses it to an int expected in
 * 0..10, and picks one of four labels. Placing the face needs the background's measured width, so
 * that work runs in a global-layout listener. The facePlaced field makes that listener act only on
 * its first pass.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class escalaLlantoResultadosActivity extends Activity {

    /**
     * Stays 0 until the face has been sized and placed, then set to 1. Later layout passes,
     * including those triggered by setLayoutParams below, then skip the work.
     */
    int facePlaced = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_escala_llanto_resultados);

        TextView myTitle = (TextView) findViewById(R.id.myTitle);
        myTitle.setText("Escala Llanto");

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // get data via the key
        String result_string = extras.getString("result");
        // Integer.parseInt throws on a non-numeric string, so the sender must pass the score as
        // digits.
        final int result = Integer.parseInt(result_string);

        String result_str;

        // Bands: 0 is no pain, 1 to 3 mild, 4 to 6 moderate, 7 and above intense. For example, a
        // score of 4 fails "< 4" and passes "< 7", so it shows "Dolor Moderado".
        if(result == 0){
            result_str = "Sin Dolor";
        }else if(result < 4){
            result_str = "Dolor Leve";
        }else if(result < 7){
            result_str = "Dolor Moderado";
        }else result_str = "Dolor Intenso";

        TextView result1TV = (TextView) findViewById(R.id.result1);
        result1TV.setText(result_str);

        final ImageView imageBackground = (ImageView) findViewById(R.id.imageBackground);
        final ViewTreeObserver vto = imageBackground.getViewTreeObserver();

        // getWidth returns 0 before the first layout, so the face cannot be sized in onCreate and
        // waits for this callback.
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Place the face only once, when the background width is known
                if (facePlaced==0){
                    LayerDrawable background = (LayerDrawable) imageBackground.getBackground();

                    int background_width = imageBackground.getWidth();

                    ImageView face = (ImageView) findViewById(R.id.face);

                    // Uses the same thresholds as the label above, so a changed band must be
                    // changed in both places.
                    if(result == 0){
                        face.setBackgroundResource(R.drawable.cara_sin_dolor);
                    }else if(result < 4){
                        face.setBackgroundResource(R.drawable.cara_dolor_leve);
                    }else if(result < 7){
                        face.setBackgroundResource(R.drawable.cara_dolor_moderado);
                    }else face.setBackgroundResource(R.drawable.cara_dolor_intenso);

                    face.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) face.getLayoutParams();
                    // The strip is split into eleven equal square slots, one per score 0 to 10.
                    // For example, a width of 1100 px gives a 100 px face; a score of 7 puts it
                    // 700 px from the left, and a score of 10 puts it at 1000 px, ending at the
                    // strip's right edge.
                    params.width = background_width / 11;
                    params.height = background_width / 11;
                    params.leftMargin = params.width * result;
                    face.setLayoutParams(params);

                    facePlaced = 1;
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
