/*
 * Shows a scale image from assets in a zoomable WebView; the image name comes from the escala
 * extra, with .png appended.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class escalaDetailsActivity extends Activity {

	private WebView myWebView = null;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate( savedInstanceState );
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_escala_details);
		
		myWebView = (WebView) findViewById(R.id.escalawebview);
		
		// A wide viewport with overview mode fits the image width to the screen at first, and the
		// built-in zoom controls let the user enlarge it.
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setBuiltInZoomControls( true );
		webSettings.setUseWideViewPort( true ); // enable use a wide viewport
		webSettings.setLoadWithOverviewMode( true );
		
		
	}
	
	/**
	 * The image loads in onResume, so it reloads each time the screen comes back.
	 */
	public void onResume() {
		super.onResume();
		
		Bundle b = getIntent().getExtras();
		String escala = b.getString("escala");

		if ( myWebView != null ) {

			myWebView.loadUrl( "file:///android_asset/escalas/" + escala + ".png");
			
			
		}
	}
}
