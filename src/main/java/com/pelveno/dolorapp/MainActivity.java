/*
 * Gates entry to the app. The first prompt's "yes" button opens the main menu at once if an
 * acceptance flag is already stored in shared preferences. Otherwise it reveals the password and
 * terms rows and the continue button. Continue admits the user when the flag is stored or the
 * typed text equals DOLOR, and only while the terms box is ticked; it then stores the flag, opens
 * the main menu and finishes. Failed attempts show a red message that turns white after two
 * seconds, and two buttons open the privacy and terms pages in help2Activity.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends Activity {
	
	private DataBaseHelper myDbHelper;
	/**
	 * Key of the boolean acceptance flag in the "any_prefname" file; the continue handler and
	 * isPasswordInserted must use the same key and file name or a stored acceptance is never
	 * found.
	 */
	private static final String PREFSHARED_PASS = "isPasswordCorrect5";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		//Elementos de la interfaz
		final TableRow tableRowPass1 = (TableRow) findViewById(R.id.tableRowAskPass1);
		final TableRow tableRowPass2 = (TableRow) findViewById(R.id.tableRowAskPass2);
		final TableRow tableRowTerminos1 = (TableRow) findViewById(R.id.tableRowTerminos1);
		final TableRow tableRowTerminos2 = (TableRow) findViewById(R.id.tableRowTerminos2);
		final CheckBox aceptarTerminos = (CheckBox) findViewById(R.id.checkboxTerminos);
		final TableRow tableRowPro = (TableRow) findViewById(R.id.tableRowAskPro);
		final Button button = (Button) findViewById(R.id.button_continue);
		final Button button_yes = (Button) findViewById(R.id.button_yes);
		final Button button_no = (Button) findViewById(R.id.button_no);
		final EditText mEdit = (EditText) findViewById(R.id.edittext);
		getResources().getString(R.string.passwordmd5);
		final Button buttonPolitica = (Button) findViewById(R.id.politica);
		// help2Activity picks the page to show from the file name passed in the "help_selected"
		// extra.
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
		
		//Escuchador
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				str2md5(mEdit.getText().toString());
				//Se acepta si ya hay password guardado o se escribe "DOLOR", y siempre que se acepten los terminos
				if ((isPasswordInserted() || mEdit.getText().toString().equals("DOLOR")) && aceptarTerminos.isChecked())
				{
					//Guardamos dato en Shared Preferences
					Context ctx = getApplicationContext();
					// commit() writes synchronously, so the flag is saved before the menu starts
					// and later "yes" clicks skip the password form.
					SharedPreferences prefs = ctx.getSharedPreferences("any_prefname", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean(PREFSHARED_PASS, true);
					editor.commit();
					Intent intent = new Intent(getBaseContext(), mainMenuActivity.class); 
					startActivity(intent);	
					// Finishing removes this screen from the back stack, so Back from the main
					// menu does not return here.
					finish();
				}
				else if (!aceptarTerminos.isChecked())
				{
					// Reached whenever the terms box is unticked, whatever was typed, so the terms
					// message takes priority over the wrong-password message.
					final TextView passNotOkView = (TextView) findViewById(R.id.tableRowPassNotOk);
					passNotOkView.setText(getResources().getString(R.string.hadeaceptar));
					passNotOkView.setTextColor(Color.RED );

					// Only the colour is reset after 2000 ms; the message text itself stays in the
					// view.
					passNotOkView.postDelayed(new Runnable() {
						@Override
						public void run() {  	                 // Ejecutar en un hilo en primer plano para 
							passNotOkView.setTextColor(Color.WHITE);         // interactuar con la interfaz de usuario
						}
					}, 2000);
				}
				else{
					// Reached with terms ticked, no stored flag and text not exactly "DOLOR";
					// String.equals is case-sensitive, so "dolor" lands here.
					final TextView passNotOkView = (TextView) findViewById(R.id.tableRowPassNotOk);
					passNotOkView.setText(getResources().getString(R.string.passwordNotOk));
					passNotOkView.setTextColor(Color.RED );

					passNotOkView.postDelayed(new Runnable() {
						@Override
						public void run() {  	                 // Ejecutar en un hilo en primer plano para 
							passNotOkView.setTextColor(Color.WHITE);         // interactuar con la interfaz de usuario
						}
					}, 2000);
					}
				}
		});
		button_no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		button_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The flag is read fresh on each click, so an acceptance saved earlier is seen
				// without restarting.
				if (!isPasswordInserted())
				{
					//Metemos el resto de campos
					tableRowPass1.setVisibility(1);
					tableRowPass2.setVisibility(1);
					tableRowTerminos1.setVisibility(1);
					tableRowTerminos2.setVisibility(1);
					// The question row and the yes/no buttons are hidden and continue is shown, so
					// the password form replaces the prompt.
					tableRowPro.setVisibility(View.GONE); 
					button.setVisibility(View.VISIBLE);
					button_no.setVisibility(View.GONE);
					button_yes.setVisibility(View.GONE);


				}
				else
				{
						// With the flag already stored, the password form and terms are skipped
						// entirely.
						Intent intent = new Intent(getBaseContext(), mainMenuActivity.class); 
						startActivity(intent);	
						finish();
					}
				}
			
		});
	}
	
	/**
	 * Returns false until the continue handler has stored true, because false is the default
	 * passed to getBoolean.
	 */
	private boolean isPasswordInserted()
	{
		Context ctx = getApplicationContext();
		SharedPreferences prefs = ctx.getSharedPreferences("any_prefname", Context.MODE_PRIVATE);
		prefs.edit();
		return prefs.getBoolean(PREFSHARED_PASS, false);
	}
	
	//Devolvemos el MD5 pasandole el password en texto plano (String)
	public String str2md5(String str) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can yield different
			// bytes and hashes on different devices.
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i=0; i<messageDigest.length; i++)
				hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable, so callers get an empty string instead of an
		// exception.
		return "";
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
