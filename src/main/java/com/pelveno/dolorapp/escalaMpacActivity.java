/*
 * Shows the MPAC pain scale as a horizontal image that the user taps or drags along to pick a
 * point, then passes that point on to escalaMpac2Activity as a percentage. The finger width that
 * the main menu saved in shared preferences sets the image margins and the label padding. The
 * touch listener keeps percent_selected in step with the finger marker it moves.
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

public class escalaMpacActivity extends Activity {
	
	/**
	 * Position of the last accepted touch, from 0 to 100 across the image width; it stays 0 until
	 * a touch lands inside the image, and the continue button stays disabled until then.
	 */
	int percent_selected=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_escaladolor2);	
		((TextView)findViewById(R.id.myTitle)).setText("Escala MPAC");
		((TextView)findViewById(R.id.title_escala)).setText("Escala del dolor");
		TextView desc = (TextView) findViewById(R.id.explicacion);
		desc.setText(getResources().getString(R.string.desc_mpac1));
		TextView desc_left=(TextView)findViewById(R.id.desc_left);
		desc_left.setVisibility(View.VISIBLE);
		desc_left.setText(getResources().getString(R.string.mpac_1_left));
		TextView desc_right=(TextView)findViewById(R.id.desc_right);
		desc_right.setVisibility(View.VISIBLE);
		desc_right.setText(getResources().getString(R.string.mpac_1_right));
		final ImageView imageBackground = (ImageView) findViewById(R.id.imageBackground);
		imageBackground.setBackgroundResource(R.drawable.escala_mpac);
		
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("any_prefname", Context.MODE_PRIVATE);
		// Defaults to 0 when the main menu has not yet measured the finger, in which case every
		// margin and padding below is 0.
		int finger_widthv2 = prefs.getInt("fingerWidth", 0);			
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageBackground.getLayoutParams();
		// Half the finger width goes on each side, so a stored width of 40 gives 20-pixel margins,
		// and both labels below get a 68-pixel top padding.
		params.leftMargin = finger_widthv2/2;
		params.rightMargin = finger_widthv2/2;
		desc_left.setPadding(finger_widthv2/2, (int)(finger_widthv2*1.7), 0, 0);
		desc_right.setPadding(0, (int)(finger_widthv2*1.7), finger_widthv2/2, 0);
		
		final Button continueButton = (Button) findViewById(R.id.button_continue);
		continueButton.setEnabled(false);
		continueButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent (escalaMpacActivity.this.getBaseContext(),escalaMpac2Activity.class);
				// Sent as a string rather than an int, so the receiving screen has to read it with
				// getString.
				intent.putExtra("result1",Integer.toString(percent_selected));
				startActivity(intent);
			}
		});
		
		// Help button
		ImageButton buttonHelp = (ImageButton) findViewById(R.id.helpButton);
		buttonHelp.setVisibility(View.VISIBLE);
		buttonHelp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(escalaMpacActivity.this.getBaseContext(), ayudaLandscapeActivity.class);
				intent.putExtra("help_selected", "escalaMPAC");
				startActivity(intent);
			}
		});
		
		imageBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                    int back_width = (int)imageBackground.getWidth();
                    int back_height = (int)imageBackground.getHeight();
                    // The int cast drops the fraction, so a touch at x=0.6 becomes 0 and the check
                    // below rejects it.
                    float touched_x = (int) event.getX();
                    // Only touches strictly inside the image count. This also means back_width is
                    // at least 2 here, so the division by back_width-1 never divides by zero.
                    if (touched_x > 0 && touched_x < back_width) {
                    	continueButton.setEnabled(true);
                        ImageView finger = (ImageView) findViewById(R.id.finger);
                        finger.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) finger.getLayoutParams();
                        params.leftMargin = (int)touched_x;
                        params.bottomMargin = (int) back_height/2;
                        finger.setLayoutParams(params);
                        // Scaled so that the right edge maps to 100: for a width of 501 pixels, a
                        // touch at x=250 gives 100*250/500 = 50.
                        percent_selected = (int)(100*touched_x/(back_width-1));
                    }
                    // Returning true for every event, rejected ones included, keeps the move
                    // events coming, so a drag keeps updating the marker and the percentage.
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
