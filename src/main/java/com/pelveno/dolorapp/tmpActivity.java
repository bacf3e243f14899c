/*
 * Shows the temporal layout without a title bar; the window feature is requested before
 * setContentView.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class tmpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.temporal);
		
		}
}
