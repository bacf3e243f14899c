/*
 * Vademecum viewer: loads the asset file named by the filename extra into a WebView. When a link
 * is followed, it shows the target's file name, without extension, as the screen title.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class definitionvademecumActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.word_definition);
		
		TextView titlebar = (TextView) this.findViewById(R.id.myTitle);

		titlebar.setText("Vademecum");
		
		
	}


	@Override
	public void onResume() {

		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WebView mWebView = (WebView) findViewById(R.id.webView1);

		Bundle b = getIntent().getExtras(); 
		// This extra is a full file name with its extension, unlike the dictionary screen, which
		// appends .html itself.
		String wordDefinition = b.getString("filename");
		
		// Loaded on the first resume only, so a followed link and its title stay on return.
		if (mWebView.getUrl() == null) mWebView.loadUrl("file:///android_asset/vademecumWords/" + wordDefinition );
		
		WebViewClient yourWebClient= new WebViewClient(){
			
		    @Override
		     public boolean shouldOverrideUrlLoading(WebView view, String url)
		     {
		         String[] fields = url.split("/");
		         // The regex splits only at the last dot, so a last segment like x.y.html gives
		         // x.y and html, and tokens[0] is the name without extension.
		         String[] tokens = fields[fields.length-1].split( "\\.(?=[^\\.]+$)" );
		         
		         
		         TextView titlebar = (TextView) definitionvademecumActivity.this.findViewById(R.id.myTitle);
		         titlebar.setText( tokens[0]);
		         
		         // Loading the URL here and returning true keeps navigation inside this WebView.
		         WebView mWebView = (WebView) findViewById(R.id.webView1);
		         mWebView.loadUrl( url );
		         
		         return true;
		     }
		 };
		
		// The client is attached on each resume, after the first load has been requested.
		mWebView.setWebViewClient(yourWebClient);
		
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	

	}
