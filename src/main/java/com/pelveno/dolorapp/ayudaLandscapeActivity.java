/*
 * Landscape counterpart of the help screen. It reads the "help_selected" extra and uses the same
 * help_layout. It maps only the ten keys from "main" through "protocolos" to body and title string
 * resources. Any other key, such as "politica" or "terminos", leaves both texts empty. No
 * scrolling is set on the body, and each resume locks the screen to landscape.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class ayudaLandscapeActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_layout);
		
		final TextView titlebar = (TextView) findViewById(R.id.myTitle);
		final TextView helptitleView = (TextView) findViewById(R.id.helpTitle);
		final TextView helpmsgView = (TextView) findViewById(R.id.helpMsg);
		// No branch here clears this text, so the title bar shows AYUDA for every key.
		titlebar.setText("AYUDA");
		String helpStr = "";
		String titleStr = "";
		//Recuperamos y mostramos el titulo y el contenido de la ayuda escogida
		
		String help_selected = getIntent().getExtras().getString("help_selected");
		
		// As in the portrait screen, a missing "help_selected" extra yields null and equals
		// throws; key matching is case-sensitive.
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
		
		// Keys outside the ten handled above reach here with both strings still empty.
		helpmsgView.setText(helpStr);	
		helptitleView.setText(titleStr);

}
	@Override
	protected void onResume() {
	               super.onResume();
	// Requested on every resume, so this help screen is shown in landscape each time it returns to
	// the front.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	                       }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
}
