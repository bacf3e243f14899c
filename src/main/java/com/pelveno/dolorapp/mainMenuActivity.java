/*
 * Main menu that, on creation, records the finger image width in shared preferences, wires each
 * button to its screen, and opens the app database, which it closes in onDestroy. Most buttons
 * open TabSample with a tabselected index from 0 to 4 that chooses its starting tab. The scale
 * screens read the fingerWidth value stored here from the same preferences file to size their
 * margins.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.IOException;

public class mainMenuActivity extends Activity {
	
	/**
	 * Opened in onCreate and closed in onDestroy, so it lives exactly as long as this activity.
	 */
	private DataBaseHelper myDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_menu);				
		
		setFingerSize();
		
		Button button=(Button)findViewById(R.id.button_acercade);
		  button.setOnClickListener(new View.OnClickListener() {
								
					public void onClick(View v) {
							Intent intent=new Intent(mainMenuActivity.this.getBaseContext(), acercaActivity.class);
							startActivity(intent);						 
					}
				});
		  
		((ImageView)findViewById(R.id.logo)).setVisibility(View.VISIBLE);
		Button buttonV = (Button) findViewById(R.id.button_vademecum);
		  // A view keeps only one click listener, and this button gets another one further down,
		  // so this one never runs.
		  buttonV.setOnClickListener(new View.OnClickListener() {
								
					public void onClick(View v) {
							Intent intent=new Intent(mainMenuActivity.this.getBaseContext(), newVademecumS1.class);
							startActivity(intent);						 
					}
				});
		  
		Button buttond = (Button) findViewById(R.id.button_diccionario);
		buttond.setOnClickListener(new View.OnClickListener() {
								
					public void onClick(View v) {
							Intent intent=new Intent(mainMenuActivity.this.getBaseContext(), TabSample.class);
							intent.putExtra("tabselected", 0);
							startActivity(intent);						 
					}
				});

		ImageButton buttonHelp = (ImageButton) findViewById(R.id.helpButton);
		buttonHelp.setVisibility(View.VISIBLE);
		buttonHelp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mainMenuActivity.this.getBaseContext(), ayudaActivity.class);
				intent.putExtra("help_selected", "main");
				startActivity(intent);				
			}
		});
		
		Button buttonCalc = (Button) findViewById(R.id.button_calculadora);
  		  buttonCalc.setOnClickListener(new View.OnClickListener() {				
  					public void onClick(View v) {
  							Intent intent=new Intent(mainMenuActivity.this.getBaseContext(), TabSample.class);
  							intent.putExtra("tabselected", 1);
  							startActivity(intent);						 
  					}
  				});
		
		Button buttonEsc = (Button) findViewById(R.id.button_escalas);
  		  buttonEsc.setOnClickListener(new View.OnClickListener() {				
  					public void onClick(View v) {
  							Intent intent=new Intent(mainMenuActivity.this.getBaseContext(), TabSample.class);
  							intent.putExtra("tabselected", 2);
  							startActivity(intent);						 
  					}
  				});		
  		  
  		Button buttonProto = (Button) findViewById(R.id.button_protocolos);
		  buttonProto.setOnClickListener(new View.OnClickListener() {				
					public void onClick(View v) {
							Intent intent=new Intent(mainMenuActivity.this.getBaseContext(), TabSample.class);
							intent.putExtra("tabselected", 3);
							startActivity(intent);						 
					}
				});		  
		  
		  Button buttonVade = (Button) findViewById(R.id.button_vademecum);
		  // Replaces the listener set on button_vademecum above, so tapping that button opens
		  // TabSample on tab 4.
		  buttonVade.setOnClickListener(new View.OnClickListener() {				
					public void onClick(View v) {
							Intent intent=new Intent(mainMenuActivity.this.getBaseContext(), TabSample.class);
							intent.putExtra("tabselected", 4);
							startActivity(intent);						 
					}
				});
		
		myDbHelper = new DataBaseHelper(getBaseContext());
        
        try { 
 
        	myDbHelper.createDataBase();
 
        } catch (IOException ioe) {
 
        	// A failure to create the database ends the activity with an Error instead of carrying
        	// on without data.
        	throw new Error("Unable to create database");
 
        }
 
        try {
 
        	myDbHelper.openDataBase();
 
        }catch(SQLException sqle){
 
        	// Rethrowing unchanged lets an open failure propagate exactly as if there were no
        	// catch.
        	throw sqle;
 
        }

		
	}

	@Override
	protected void onDestroy() {
		// Closes the connection opened in onCreate, so each instance releases its own.
		myDbHelper.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	// Checks FingerWidth and sets results on Shared Preferences
	private void setFingerSize() {
		SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("any_prefname", Context.MODE_PRIVATE);
		int fingerWidth = prefs2.getInt("fingerWidth", 0);
		
		// A value of 0 means no width has been stored yet, or a 0 was stored, so the measurement
		// runs on each creation until a nonzero width is saved.
		if (fingerWidth == 0)
		{
			// The view has no width until layout runs, so the read waits 1000 ms. The Handler is
			// created on the main thread, so run executes there and may touch views.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ImageView imageFinger = (ImageView) findViewById(R.id.finger);
					SharedPreferences prefs = getApplicationContext().getSharedPreferences("any_prefname", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// If layout has still not finished after the delay, this stores 0, which the
					// check above treats as unset and retries next time.
					editor.putInt("fingerWidth", imageFinger.getWidth());
					// commit writes synchronously, so the value is saved before any later screen
					// reads it.
					editor.commit();					
				}}, 1000);
		}

	}
	
}
