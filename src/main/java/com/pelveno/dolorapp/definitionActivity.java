/*
 * Dictionary screen: shows the HTML page for the term passed in the definition extra, loaded from
 * the app's assets. Links followed from that page stay inside the same WebView.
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

public class definitionActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.word_definition);
		
		TextView titlebar = (TextView) this.findViewById(R.id.myTitle);

		titlebar.setText("Diccionario");
		
		
	}


	@Override
	public void onResume() {

		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WebView mWebView = (WebView) findViewById(R.id.webView1);

		Bundle b = getIntent().getExtras(); 
		// getExtras is read without a null check, so the screen must be started with the
		// definition extra.
		String wordDefinition = b.getString("definition");

		// takedaUtils strips accents from the term before it becomes part of the asset file name.
		String wordWithoutAccent = takedaUtils.getWordWithoutAccent( wordDefinition );

		// The page is looked up under htmlsWords/ by the converted word plus ".html". It loads
		// on the first resume only, so a followed link stays on return.
		if (mWebView.getUrl() == null) mWebView.loadUrl("file:///android_asset/htmlsWords/" + wordWithoutAccent + ".html");
		
		// Loads every link, whatever its target, in this WebView; returning true marks the
		// navigation as handled here, so it does not leave the app.
		WebViewClient yourWebClient= new WebViewClient(){
			
		    @Override
		     public boolean shouldOverrideUrlLoading(WebView view, String url)
		     {
		         String[] fields = url.split("/");
		         String[] tokens = fields[fields.length-1].split( "\\.(?=[^\\.]+$)" );
		         
		         WebView mWebView = (WebView) findViewById(R.id.webView1);
		         mWebView.loadUrl( url );
		         
		         return true;
		     }
		 };
		
		// The client is set again on each resume, after the initial load has already been
		// requested.
		mWebView.setWebViewClient(yourWebClient);
		
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	

	}
