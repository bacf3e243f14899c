package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows a bundled asset file, named by the "help_selected" extra, in a WebView.
 */
public class help2Activity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.word_definition);
		((TextView)findViewById(R.id.myTitle)).setText("Acerca de DolorApp");
	}
	
	 @Override
	    public void onResume() {
	        super.onResume();
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        
	        // This runs in onResume, so the client is replaced every time the activity returns to
	        // the front; the page loads only the first time, keeping a followed link.
	        final WebView mWebView;
		 	
	        mWebView = (WebView) findViewById(R.id.webView1);
	        
	        // This is a path relative to the assets folder, including its extension. With no
	        // extras this throws.
	        String wordDefinition = getIntent().getExtras().getString("help_selected");
		    if (mWebView.getUrl() == null) mWebView.loadUrl("file:///android_asset/"+wordDefinition);
		    
		 // For allowing internal Links within webview
		    WebViewClient yourWebClient = new WebViewClient() {
	            // Override page so it's load on my view only
		    	@Override
	            public boolean shouldOverrideUrlLoading(WebView  view, String  url)  {
	            // Use the file name without extension as the title
	            String[] fields = url.split("/");	
	            // Splits only at the last dot. For example, "guia.dosis.html" gives the title
	            // "guia.dosis", and a name with no dot is kept whole.
	            String[] tokens = fields[(fields.length-1)].split("\\.(?=[^\\.]+$)");
	            TextView titlebar = (TextView)findViewById(R.id.myTitle);
	            titlebar.setText(tokens[0]);
	            
	            // load the webpage in webview only
	            WebView mWebView = (WebView) findViewById(R.id.webView1);
	            mWebView.loadUrl(url);
	            // Returning true after loading the link here keeps navigation inside this WebView.
	            return true;
	          }
		    	};
		      mWebView.setWebViewClient(yourWebClient);
	    }		

}
