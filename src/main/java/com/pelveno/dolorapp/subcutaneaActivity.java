package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class subcutaneaActivity extends Activity {

	private ListView mListView;
    private ArrayList<String> arrayOfItems;
	/**
	 * Hand-off to the next level: set just before starting another instance of this activity, then
	 * taken and cleared by that instance's onCreate.
	 */
	private static JSONArray jsonArrayNext;
	/**
	 * Root JSON, kept statically so the asset is parsed only once per process and shared by every
	 * level.
	 */
	private static JSONObject jsonGeneral;
	
	// Campo para almacenar el array de items actual en JSON.
    private JSONArray jsonArrayActual;
    
    
    @Override
    public void onResume() {
    	super.onResume();
    	initialiceItems();
    }
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subcutanea);
		TextView title=(TextView) findViewById(R.id.myTitle);
		title.setText("Vía Subcutánea");
		
		// Cargar el JSON general.
		if (jsonGeneral == null){
			this.loadJsonGeneralObject();
		}

		// A recreated instance (e.g. after a rotation) takes back the level it was showing.
		if (savedInstanceState != null){
			try {
				jsonArrayActual = new JSONArray(savedInstanceState.getString("jsonArrayActual"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Cargar el JSON.
		if (jsonArrayActual==null || jsonArrayActual.length()==0){
			if (jsonArrayNext != null){
				jsonArrayActual = jsonArrayNext;
				// Cleared after taking it, so a later fresh start with no pending level falls back
				// to the root "items".
				jsonArrayNext = null;
			}
			else{
				try {
					jsonArrayActual = jsonGeneral.getJSONArray("items");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		this.initialiceItems();
		
		mListView = (ListView) findViewById(R.id.listviewsubcutanea);

		// Obtener informacion para saber si un item tiene hijo.
		int[] hasItem = new int[arrayOfItems.size()];
		// hasItem[x] matches arrayOfItems[x]: 1 when that entry has a child "items" array, else 0.
		// If reading an entry throws, it stays 0, the int array default.
		for(int x=0; x<arrayOfItems.size(); x++){
			try {
				if(jsonArrayActual.getJSONObject(x).has("items")){
					hasItem[x] = 1;
				}
				else{
					hasItem[x] = 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}				
		}	
		
		takedaAdapter adapter = new takedaAdapter(this, arrayOfItems, hasItem);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
				// Obtener la cadena selecccionada.
				String selectedFromList = (String) (mListView.getItemAtPosition(myItemInt));				
				// Titles only one character long do nothing when tapped.
				if(selectedFromList.length()!=1){
					try{
						JSONObject oneObject = jsonArrayActual.getJSONObject(myItemInt);

						if(oneObject.has("items")){	
							// Preparar informacion para la siguiente tabla.
							jsonArrayNext = oneObject.getJSONArray("items");
							// Preparar para cambiar de Activity.
							Intent intent = new Intent(getBaseContext(),subcutaneaActivity.class);								
							// Each level is a new instance on the back stack, so Back returns to
							// the parent list with its own jsonArrayActual.
							startActivity(intent);
						}
						else{	
							// Si no tiene items, obtener el texto que hay que pasar a la siguiente actividad.
							String text=oneObject.getString("text");
							Intent intent = new Intent(getBaseContext(),subcutaneaContentActivity.class);
							intent.putExtra("title", selectedFromList);
							intent.putExtra("text",text);
							startActivity(intent);	
						}

					} catch(JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

    }
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("jsonArrayActual", jsonArrayActual.toString());
	}

	/**
	 * With jsonArrayActual null, arrayOfItems is left as it was; on a JSON error it holds the
	 * titles read before the failing entry.
	 */
	private void initialiceItems(){
        /* Obtener los titulos de los items que se mostraran en pantalla. */
        if (jsonArrayActual!=null){
            arrayOfItems = new ArrayList<String>();
            try{
                for(int x=0; x<jsonArrayActual.length(); x++){                    
                    JSONObject oneObject = jsonArrayActual.getJSONObject(x);
                    String title=oneObject.getString("title");
                    arrayOfItems.add(title);
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }
	
	/* Metodo auxiliar para cargar el archivo de texto
	 * donde esta almacenado el JSON del sistema. */
	public String loadJSONFromAsset() {
	    String json = null;
	    // Returns null when the asset cannot be opened or read.
	    try {
	        InputStream is = getAssets().open("subcutanea.json");
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        json = new String(buffer, "UTF-8");
	    } catch (IOException ex) {
	        ex.printStackTrace();
	        return null;
	    }
	    return json;
	}
	
	private void loadJsonGeneralObject(){
		String jsonString = loadJSONFromAsset();
	    try {
			jsonGeneral = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
