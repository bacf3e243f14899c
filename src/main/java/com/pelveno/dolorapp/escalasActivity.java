/*
 * Lists the five pain scales, fixed to portrait, and opens the screen for the one tapped. The
 * three basic scales share escalaDolor2Activity, which learns which scale to show from the escala
 * extra. The MPAC and crying scales each have their own activity.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class escalasActivity extends Activity {
	
	private ListView mlv = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_escalas);
		((TextView)findViewById(R.id.myTitle)).setText("Escalas");
		
		// Set help Button
		ImageButton buttonHelp = (ImageButton) findViewById(R.id.helpButton);
		buttonHelp.setVisibility(View.VISIBLE);
		buttonHelp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(escalasActivity.this.getBaseContext(), ayudaActivity.class);
				intent.putExtra("help_selected", "escalas");
				startActivity(intent);				
			}
		});		

		// The labels double as routing keys: the click handler compares the tapped text against
		// these entries, so renaming one changes both what is shown and which branch it takes.
		final String []takedaEscalas = { "Escala dolor ECN", "Escala dolor EVA", "Escala dolor expresi\u00f3n facial", "Escala MPAC", "Escala Llanto" };
		mlv = (ListView) findViewById(R.id.listview_escalas); 
		mlv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, takedaEscalas)); 
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		  
		  public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) { 
		      // The adapter is built from this same array, so the item is always one of these five
		      // strings and exactly one branch below matches.
		      String selectedFromList =(String) (mlv.getItemAtPosition(myItemInt)); 
		      if (selectedFromList.equals(takedaEscalas[0]) || selectedFromList.equals(takedaEscalas[1]) || selectedFromList.equals(takedaEscalas[2])) {
		    	  Intent intent = new Intent(escalasActivity.this.getBaseContext(), escalaDolor2Activity.class);
					// The label itself is passed, so escalaDolor2Activity must recognise these
					// exact strings.
					intent.putExtra("escala",selectedFromList);
					startActivity(intent);	  
		      } else if (selectedFromList.equals(takedaEscalas[3])) {
		    	  	  Intent intent = new Intent (escalasActivity.this.getBaseContext(),escalaMpacActivity.class);
		    	  	  startActivity(intent);
		      } else if (selectedFromList.equals(takedaEscalas[4])) {
		    	  Intent intent = new Intent (escalasActivity.this.getBaseContext(), escalaLlantoActivity.class);
					startActivity(intent);
		      }
		  } 
		});	

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
