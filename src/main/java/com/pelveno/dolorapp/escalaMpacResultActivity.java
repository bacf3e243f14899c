/*
 * Shows the four MPAC results that arrive as string extras result1 to result4, and returns to the
 * tab screen on continue. Results 1, 3 and 4 are divided by 10 for display, while result 2 is
 * shown unchanged.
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
import android.widget.TextView;

public class escalaMpacResultActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_escala_mpac_results);	
		((TextView)findViewById(R.id.myTitle)).setText("Escala MPAC");
		// getExtras is null if the intent carries no extras, so this screen must be started with
		// all four results present.
		String result1 = getIntent().getExtras().getString("result1");
		String result2 = getIntent().getExtras().getString("result2");
		String result3 = getIntent().getExtras().getString("result3");
		String result4 = getIntent().getExtras().getString("result4");
		// parseFloat throws on a missing or non-numeric extra, so results 1, 3 and 4 must be
		// numeric strings; for example "73" becomes "7.3" and "100" becomes "10.0".
		result1 = Float.toString(Float.parseFloat(result1)/10);
		result3 = Float.toString(Float.parseFloat(result3)/10);
		result4 = Float.toString(Float.parseFloat(result4)/10);
		TextView result1TV = (TextView) findViewById(R.id.result1);
		TextView result2TV = (TextView) findViewById(R.id.result2);
		TextView result3TV = (TextView) findViewById(R.id.result3);
		TextView result4TV = (TextView) findViewById(R.id.result4);
		result1TV.setText(result1);
		result2TV.setText(result2);
		result3TV.setText(result3);
		result4TV.setText(result4);
		Button continueButton = (Button) findViewById(R.id.button_continue);
		continueButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent (escalaMpacResultActivity.this.getBaseContext(),TabSample.class);
				// Tab index 2 is the same tab that the main menu's scales button opens.
				intent.putExtra("tabselected", 2);
				// SINGLE_TOP reuses TabSample only if it is already at the top of the stack.
				// Because this activity is on top at this point, a new TabSample is normally
				// created.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);				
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
