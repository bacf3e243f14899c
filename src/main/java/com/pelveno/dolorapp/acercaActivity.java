/*
 * Shows the about screen. Each of four scrollable text views gets a bold title and a body from
 * string resources. Newlines in each body become HTML line breaks before Html.fromHtml renders it.
 * Two buttons open the privacy and terms pages in help2Activity, and the screen is locked to
 * portrait on each resume.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class acercaActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_acercade);
		
		final TextView titlebar = (TextView) findViewById(R.id.textacercade);
		final TextView titulos = (TextView) findViewById(R.id.myTitle);
		final TextView personal1 = (TextView) findViewById(R.id.personal1);
		final TextView personal2 = (TextView) findViewById(R.id.personal2);
		final TextView personal3 = (TextView) findViewById(R.id.personal3);
		final TextView personal4 = (TextView) findViewById(R.id.personal4);
		// A ScrollingMovementMethod lets each of these views scroll its own text by touch when it
		// overflows the view's height.
		titlebar.setMovementMethod(new ScrollingMovementMethod()); 
		personal1.setMovementMethod(new ScrollingMovementMethod()); 
		personal2.setMovementMethod(new ScrollingMovementMethod()); 
		personal3.setMovementMethod(new ScrollingMovementMethod()); 
		personal4.setMovementMethod(new ScrollingMovementMethod()); 
		
		titulos.setText("Acerca de DolorAPP");
		
		getResources().getString(R.string.personal1_title).replace("", "");
		// Html.fromHtml treats raw newlines as ordinary whitespace, so each "\n" becomes <br>; a
		// body "a\nb" becomes "a<br>b" and shows on two lines.
		personal1.setText(Html.fromHtml("<b>" + getResources().getString(R.string.personal1_title) + "</b>" + "<br />" +
				getResources().getString(R.string.personal1_text).replace("\n", "<br>")));
		personal2.setText(Html.fromHtml("<b>" + getResources().getString(R.string.personal2_title) + "</b>" + "<br />" +
				getResources().getString(R.string.personal2_text).replace("\n", "<br>")));
		personal3.setText(Html.fromHtml("<b>" + getResources().getString(R.string.personal3_title) + "</b>" + "<br />" +
				getResources().getString(R.string.personal3_text).replace("\n", "<br>")));
		personal4.setText(Html.fromHtml("<b>" + getResources().getString(R.string.personal4_title) + "</b>" + "<br />" +
				getResources().getString(R.string.personal4_text).replace("\n", "<br>")));
		
		
		
		final Button buttonPolitica = (Button) findViewById(R.id.politica);
		// The same "help_selected" file names as MainActivity's buttons, so both screens open the
		// same two pages.
		buttonPolitica.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), help2Activity.class); 
				intent.putExtra("help_selected", "politica_privacidad.html");
				startActivity(intent);	
				}
			});
		final Button buttonTer = (Button) findViewById(R.id.terminos);
		buttonTer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), help2Activity.class); 
				intent.putExtra("help_selected", "terminos_de_uso.html");
				startActivity(intent);	
				}
			});
}
	@Override
	protected void onResume() {
	               super.onResume();
	// Requested on every resume, so the portrait lock applies each time this screen returns to the
	// front.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	                       }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
}
