/*
 * Lists the two available protocols and opens the matching screen on tap, with a help button that
 * opens the help screen keyed for protocols.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class protocolosListActivity extends Activity {
	
	private ListView mlv=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_protocolos_list);
		
		TextView titlebar = (TextView) findViewById(R.id.myTitle);
        String titlename = "Protocolos";
        titlebar.setText(titlename);
        
        ImageButton buttonHelp = (ImageButton)findViewById(R.id.helpButton);
    	View helpView = findViewById(R.id.helpButton);
    	helpView.setVisibility(View.VISIBLE);
    	buttonHelp.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent actualIntent = new Intent(getBaseContext(), ayudaActivity.class);
				// Passes "protocolos" under help_selected, as the vademecum screen passes
				// "vademecum".
				actualIntent.putExtra("help_selected", "protocolos");
    			startActivity(actualIntent);
			}
    		
        });
		
		//ARRAY
		String[] takedaEscalas = { "Algoritmo de Davis", "Vía Subcutánea" };

		// LISTVIEW1
		mlv = (ListView)findViewById(R.id.listview_escalas);

		// Definiendo un ArrayAdapter
		ArrayAdapter<String> adapter=new ArrayAdapter(this,android.R.layout.simple_list_item_1,takedaEscalas);
		// Relacionando los items con el list:
		mlv.setAdapter(adapter);

		//Escuchando Eventos
		
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The target is chosen by comparing the displayed text, so the strings in the array
            // and in these checks must stay identical; the subcutaneous screen also receives that
            // text as the "escala" extra. Any other text starts nothing.
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
                String selectedFromList = (String)(mlv.getItemAtPosition(myItemInt));
                if (selectedFromList.equals("Algoritmo de Davis"))
    			{
        			Intent intent = new Intent(protocolosListActivity.this.getBaseContext(), protocoloDavisActivity.class);
        			startActivity(intent);
    			}
                else if (selectedFromList.equals("Vía Subcutánea"))
    			{
                	Intent intent = new Intent(protocolosListActivity.this.getBaseContext(), subcutaneaActivity.class);
                	intent.putExtra("escala", selectedFromList);
    				startActivity(intent);
    			}
            }});
		
	}
}
