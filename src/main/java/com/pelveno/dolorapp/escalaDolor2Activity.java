/*
 * Interactive pain scale: the escala extra picks one of three background images. A touch on the
 * image moves a finger marker and records the horizontal position as a percentage, and continue
 * turns that percentage into a pain level that is passed to the results screen. The image gets a
 * side margin of half a stored finger width on each side. Continue stays disabled until the first
 * touch inside the image.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * This is the new controller of the EscalaDolor page.
 *
 */
public class escalaDolor2Activity extends Activity {

	/**
	 * Last touched position as 0 to 100 of the image width. The touch listener writes it and the
	 * continue handler reads it.
	 */
	int percent_selected = 0;
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_escaladolor2);
        
    	final ImageView imageBackground = (ImageView)findViewById(R.id.imageBackground);
    	
    	Bundle b = getIntent().getExtras(); 
    	final String escalaSel = b.getString("escala");

    	TextView titlebar = (TextView) this.findViewById(R.id.myTitle);
		titlebar.setText("Escalas");
    	
    	TextView title_escala = (TextView) this.findViewById(R.id.title_escala);
    	
    	// Only these three exact names set a title and image; any other value leaves both as the
    	// layout defines them.
    	if (escalaSel.equals( "Escala dolor ECN")) {
    		title_escala.setText("Escala dolor ECN");
    		imageBackground.setBackgroundResource( R.drawable.escala_dolor1v4 );
    	} else if (escalaSel.equals("Escala dolor EVA")) {
    		
    		title_escala.setText("Escala dolor EVA");
    		imageBackground.setBackgroundResource( R.drawable.escala_dolor2v2);
    		
    	} else if (escalaSel.equals("Escala dolor expresión facial")) {
    		title_escala.setText("Escala dolor expresión facial");
    		imageBackground.setBackgroundResource( R.drawable.escala_dolor3v3);
    	}
    	
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("any_prefname", Context.MODE_PRIVATE);
		// Finger width saved in preferences; defaults to 0 when never stored, which gives no
		// margin.
		int finger_widthv2 = prefs.getInt("fingerWidth", 0 );

		// additional invisible padding is 1/2 finger to the left and 1/2 finger the right	 
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageBackground.getLayoutParams();
		// For example, a stored width of 80 gives 40 pixels on each side.
		params.leftMargin = finger_widthv2/2;
		params.rightMargin = finger_widthv2/2;

    	final Button continueButton = (Button) findViewById(R.id.button_continue);
    	continueButton.setEnabled( false );
    	continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent( getBaseContext(), escalaDolor2ResultsActivity.class );
				String nivel_dolor = "";
				int percent = percent_selected;
				
				// the facial scale runs in the opposite direction
				if (escalaSel.equals("Escala dolor expresión facial" )) {
					// Mirrors the value across the scale, e.g. 30 becomes 70 and 100 becomes 0.
					percent = (percent - 100) * -1;
				}
				
				// Bands: below 28 is mild, 28 to 63 moderate, and 64 and up intense; e.g. 50 gives
				// Dolor Moderado.
				if ( percent < 28 ) {
					nivel_dolor = "Dolor Leve";
				} else if ( percent >= 28 && percent < 64 ) {
					nivel_dolor = "Dolor Moderado";
				} else if (percent >= 64) {
					nivel_dolor = "Dolor Intenso";
				} 
				
				// The percentage is sent as a string; the results screen divides it by ten.
				intent.putExtra( "result1",  Integer.toString( percent ) );
				intent.putExtra( "result2",  nivel_dolor );
				startActivity( intent );
			}
		});
    	
    	ImageButton buttonHelp = (ImageButton) this.findViewById(R.id.helpButton);
    	buttonHelp.setVisibility( View.VISIBLE );
    	
		buttonHelp.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The help key depends on the scale; an unknown scale opens help without a key.
				Intent intent = new Intent( getBaseContext(), ayudaLandscapeActivity.class);
				if (escalaSel.equals( "Escala dolor ECN") ) {
					intent.putExtra("help_selected", "escalaECN");
				} else if (escalaSel.equals("Escala dolor EVA" )) {
					intent.putExtra("help_selected", "escalaEVA");
				} else if (escalaSel.equals("Escala dolor expresión facial" )) {
					intent.putExtra("help_selected", "escalaFacial");
				}
				startActivity(intent);
			}
		});

		imageBackground.setOnTouchListener( new View.OnTouchListener() {
			
			@Override
			public boolean onTouch( View arg0, MotionEvent arg1 ) {
				int back_width = imageBackground.getWidth();
				int back_height = imageBackground.getHeight();
				
				// X is truncated to whole pixels. Touches at x 0, or at or beyond the right edge,
				// change nothing.
				float touched_x = (int)arg1.getX();
				
				if ( touched_x > 0.0f && touched_x < back_width) {
					continueButton.setEnabled( true );
					ImageView finger = (ImageView) escalaDolor2Activity.this.findViewById(R.id.finger);
					finger.setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) finger.getLayoutParams();
					params.leftMargin = (int) touched_x;
					// The marker sits half the image height up from the bottom.
					params.bottomMargin = back_height/2;
					finger.setLayoutParams( params );
					// Dividing by width minus one maps the last pixel to 100; e.g. with width
					// 1001, x 500 gives 100*500/1000 = 50.
					percent_selected = (int)(100.0f * touched_x / (back_width-1));
				}
				// Returning true consumes every event, so drags keep moving the marker and
				// updating the value.
				return true;
			}
		});
	}
	
	protected void onResume() {
		super.onResume();
		// Landscape orientation is requested on every resume, so the scale spans the wide side.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

}
