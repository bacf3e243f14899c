/*
 * Shows one help topic chosen by the "help_selected" string extra. An if-else chain maps each
 * known key to a body and a title string resource, then sets both into the message and title
 * views. The title bar reads AYUDA except for the last five keys, which blank it. An unrecognised
 * key leaves both texts empty, and the screen is locked to portrait on each resume.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

public class ayudaActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_layout);
		
		final TextView titlebar = (TextView) findViewById(R.id.myTitle);
		final TextView helptitleView = (TextView) findViewById(R.id.helpTitle);
		final TextView helpmsgView = (TextView) findViewById(R.id.helpMsg);
		titlebar.setText("AYUDA");
		// Lets the help body scroll inside its view by touch, so text longer than the view can
		// still be read.
		helpmsgView.setMovementMethod(new ScrollingMovementMethod()); 
		// Both start empty, so an unmatched key sets blank texts in the views rather than whatever
		// the layout held.
		String helpStr = "";
		String titleStr = "";
		
		//Recuperamos y mostramos el titulo y el contenido de la ayuda escogida
		
		String help_selected = getIntent().getExtras().getString("help_selected");
		
		// getExtras() or getString can return null when the intent lacks the extra, and equals on
		// null throws, so every caller must pass "help_selected". Keys are case-sensitive;
		// "EscalaLlanto", "Conversor" and "Compatibilidad" start with a capital.
		if (help_selected.equals("main"))
		{
			helpStr = getResources().getString(R.string.main);
			titleStr = getResources().getString(R.string.main_title);
		}
		else if (help_selected.equals("diccionario"))
		{
			helpStr = getResources().getString(R.string.diccionario);
			titleStr = getResources().getString(R.string.diccionario_title);
		}
		else if (help_selected.equals("escalas"))
		{
			helpStr = getResources().getString(R.string.escalas);
			titleStr = getResources().getString(R.string.escalas_title);
		}
		else if (help_selected.equals("vademecum"))
		{
			helpStr = getResources().getString(R.string.vademecum);
			titleStr = getResources().getString(R.string.vademecum_title);
		}
		else if (help_selected.equals("escalaECN"))
		{
			helpStr = getResources().getString(R.string.escalaECN);
			titleStr = getResources().getString(R.string.escalaECN_title);
		}
		else if (help_selected.equals("escalaEVA"))
		{
			helpStr = getResources().getString(R.string.escalaEVA);
			titleStr = getResources().getString(R.string.escalaEVA_title);
		}
		else if (help_selected.equals("escalaFacial"))
		{
			helpStr = getResources().getString(R.string.escalaFacial);
			titleStr = getResources().getString(R.string.escalaFacial_title);
		}
		else if (help_selected.equals("escalaMPAC"))
		{
			helpStr = getResources().getString(R.string.escalaMPAC);
			titleStr = getResources().getString(R.string.escalaMPAC_title);
		}
		else if (help_selected.equals("algoritmoDavis"))
		{
			helpStr = getResources().getString(R.string.algoritmoDavis);
			titleStr = getResources().getString(R.string.algoritmoDavis_title);
		}
		else if (help_selected.equals("protocolos"))
		{
			helpStr = getResources().getString(R.string.protocolos);
			titleStr = getResources().getString(R.string.protocolos_title);
		}
		else if (help_selected.equals("politica"))
		{
			helpStr = getResources().getString(R.string.politica);
			titleStr = getResources().getString(R.string.politica_title);
			// Blanking the title bar for this key and the four after it leaves only the topic
			// title in view.
			titlebar.setText("");
		}
		else if (help_selected.equals("terminos"))
		{
			helpStr = getResources().getString(R.string.terminos);
			titleStr = getResources().getString(R.string.terminos_title);
			titlebar.setText("");
		}
		else if (help_selected.equals("EscalaLlanto"))
		{
			helpStr = getResources().getString(R.string.EscalaLlanto);
			titleStr = getResources().getString(R.string.EscalaLlanto_title);
			titlebar.setText("");
		}
		else if (help_selected.equals("Conversor"))
		{
			helpStr = getResources().getString(R.string.Conversor);
			titleStr = getResources().getString(R.string.Conversor_title);
			titlebar.setText("");
		}
		else if (help_selected.equals("Compatibilidad"))
		{
			helpStr = getResources().getString(R.string.Compatibilidad);
			titleStr = getResources().getString(R.string.Compatibilidad_title);
			titlebar.setText("");
		}
		
		// Set after the chain, so each view is written exactly once, including the empty case.
		helpmsgView.setText(helpStr);
		helptitleView.setText(titleStr);

}
	@Override
	protected void onResume() {
	               super.onResume();
	// Requested on every resume, keeping this help screen in portrait each time it returns to the
	// front.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	                       }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
}
