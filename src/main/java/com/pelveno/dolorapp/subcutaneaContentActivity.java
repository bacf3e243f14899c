/*
 * Shows one leaf entry of the subcutaneous menu. onCreate sets the fixed header, and each onResume
 * reads the "text" extra from the launching intent, wraps it in a UTF-8 HTML page and loads it
 * into the web view.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

public class subcutaneaContentActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subcutanea_content);
		TextView title=(TextView) findViewById(R.id.myTitle);
		title.setText("Vía Subcutánea");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// View para mostrar el texto web.
		WebView mWebView = (WebView) findViewById(R.id.webView1);        
        // Obtener los Strings pasados a la actividad.
        String title=getIntent().getExtras().getString("title");
        String mytext=getIntent().getExtras().getString("text");

        // Sustituir % por su codificacion URL.
        mytext = mytext.replace("%", "%25");

        StringBuilder builder = new StringBuilder();
        builder.append("<html><head><meta charset='UTF-8' /></head>");
        
        builder.append(mytext);
        builder.append("</html>");

        // With no encoding argument, loadData reads the markup as percent-escaped data, so the
        // earlier %25 replacement keeps literal % signs in the text from being taken as escapes.
        mWebView.loadData(builder.toString(), "text/html; charset=UTF-8", null);
        
		
	}
}
