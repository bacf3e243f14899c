/*
 * Results screen for the pain scale: reads the percentage and level strings from the intent and
 * shows the percentage on a 0 to 10 scale next to the level.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows the selected pain scale value and pain level.
 *
 */
public class escalaDolor2ResultsActivity extends Activity {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.activity_escala_dolor_results );
		
    	TextView titlebar = (TextView) this.findViewById(R.id.myTitle);
		titlebar.setText("Escalas");
		
		Bundle b = getIntent().getExtras(); 
    	String result1 = b.getString("result1");
    	// The percentage arrives as an integer string and is shown divided by ten as a float, e.g.
    	// 73 becomes 7.3 and 100 becomes 10.0.
    	result1 = Float.toString( Float.parseFloat( result1 ) / 10f ) ;
    	String result2 = b.getString("result2");
    	
    	TextView result1TV = (TextView) this.findViewById( R.id.result1 );
    	TextView result2TV = (TextView) this.findViewById( R.id.result2 );

    	result1TV.setText( result1 );
    	result2TV.setText( result2 );
    	
    	
	}
	
	/**
	 * Landscape orientation matches the scale screen this one follows.
	 */
	protected void onResume() {
		super.onResume();
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
}
