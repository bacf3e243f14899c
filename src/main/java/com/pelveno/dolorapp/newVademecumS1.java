/*
 * Browses a drug reference in three levels inside one activity: molecule names, then the trade
 * names for the chosen molecule, then the presentations for that pair, and finally the detail
 * screen for the matching asset file. Each level is a new instance of this activity, started with
 * a "section" extra plus the choices made so far. On first use the HTML files under the
 * vademecumWords assets are parsed into the static arrayOfMeds, and every later instance reuses
 * it. initialiceItems filters that table into arrayOfItems for the current level, and a text
 * watcher narrows the shown list as the user types.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class newVademecumS1 extends Activity{
	
	private EditText et;
	/**
	 * Length of the search text, refreshed on each edit before filtering.
	 */
	int textlength=0;
	/**
	 * Filtered results, cleared and refilled on every non-empty search, so it holds only the
	 * latest query's matches.
	 */
	private ArrayList<String> array_sort = new ArrayList<String>();
	private ListView mListView;
	
	/**
	 * Items for the current level, sorted case-insensitively; the search reads this field at call
	 * time, so it sees whichever list was built last.
	 */
	private ArrayList<String> arrayOfItems;
	/**
	 * actualSection holds nb_molecula, nb_comercial or presentacion; the two selections carry
	 * choices from earlier levels and stay null where the incoming extras do not set them.
	 */
	private String actualSection, nbMoleculaSelected, nbComercialSelected;
	/**
	 * Static, so it is filled once per process and shared by every stacked instance; each element
	 * is a HashMap with fileName, nb_molecula, nb_comercial and presentacion keys.
	 */
	private static ArrayList arrayOfMeds = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_vademecum);
		
        // With no extras, or a null or empty section, the screen starts at the molecule level; the
        // trade-name level reads only the molecule choice, the presentation level reads both.
        if(getIntent().getExtras() != null) {
        	actualSection = getIntent().getExtras().getString("section");
        	if(actualSection != null && !TextUtils.isEmpty(actualSection)) {
        		if(actualSection.equals("nb_comercial")) {
        			nbMoleculaSelected = getIntent().getExtras().getString("nb_molecula_selected");
        		}
        		else if(actualSection.equals("presentacion")) {
        			nbMoleculaSelected = getIntent().getExtras().getString("nb_molecula_selected");
        			nbComercialSelected = getIntent().getExtras().getString("nb_comercial_selected");
        		}
        	}
        	else {
        		// defaultea a mol :P
        		actualSection = "nb_molecula";
        	}
        }
        else {
    		// defaultea a mol :P
    		actualSection = "nb_molecula";
        }
        
        TextView titlebar = (TextView) findViewById(R.id.myTitle);
        et = (EditText)findViewById(R.id.EditText01);
        
        String titlename = "Vademecum";
        titlebar.setText(titlename);
        
        ImageButton buttonHelp = (ImageButton)findViewById(R.id.helpButton);
        // The help button is wired and made visible only on the top level.
        if(actualSection.equals("nb_molecula")) {
        	View helpView = findViewById(R.id.helpButton);
        	helpView.setVisibility(View.VISIBLE);
        	buttonHelp.setOnClickListener(new Button.OnClickListener(){

    			@Override
    			public void onClick(View v) {
    				// Opens the help screen with help_selected set to "vademecum".
    				Intent actualIntent = new Intent(getBaseContext(), ayudaActivity.class);
    				actualIntent.putExtra("help_selected", "vademecum");
    				startActivity(actualIntent);
    			}
        		
            });
        }
        
        // The asset scan runs only while the shared table is empty, so deeper levels skip it; a
        // thrown exception is printed and keeps whatever entries were added before it.
        if(arrayOfMeds.isEmpty()) {
        	try {
        		initArrayOfMeds();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        
        // Must run before the adapter is built, because the arrows array below is sized from
        // arrayOfItems.
        initialiceItems();
         
                  
        mListView = (ListView) findViewById(R.id.listviewvademecum);
         
        // One flag per item, each set to 1, passed to the adapter; the search below reuses this
        // same array for its filtered lists.
        int[] arrows = new int[arrayOfItems.size()];
        for(int cnt=0; cnt < arrayOfItems.size();cnt++)arrows[cnt] = 1;
        takedaAdapter adapter = new takedaAdapter(newVademecumS1.this, arrayOfItems,arrows);
         
        mListView.setAdapter(adapter);
        
         mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
			// manejar la seleccion del listado.
            String selectedFromList =(String) (mListView.getItemAtPosition(myItemInt));
            // Entries of exactly one character are not followed on tap.
            if (selectedFromList.length() != 1)
			{
            	// Each tap goes one level deeper: the molecule level opens a new instance at the
            	// trade-name level, that one opens the presentation level carrying both choices,
            	// and a presentation opens the detail screen.
            	if(actualSection.equals("nb_molecula")) {
            		Intent actualIntent = new Intent(getBaseContext(), newVademecumS1.class);
            		actualIntent.putExtra("section", "nb_comercial");
            		actualIntent.putExtra("nb_molecula_selected", selectedFromList);
        			startActivity(actualIntent);
            	}
            	else if(actualSection.equals("nb_comercial")) {
            		Intent actualIntent = new Intent(getBaseContext(), newVademecumS1.class);
            		actualIntent.putExtra("section", "presentacion");
            		actualIntent.putExtra("nb_molecula_selected", nbMoleculaSelected);
            		actualIntent.putExtra("nb_comercial_selected", selectedFromList);
        			startActivity(actualIntent);
            	}
            	else if(actualSection.equals("presentacion")) {
            		Intent actualIntent = new Intent(getBaseContext(), definitionvademecumActivity.class);
            		// A partir de la molecula, comercial y presentacion obtengo el nomnmre del archivo.
            		String filename = getMedFileName(nbMoleculaSelected, nbComercialSelected, selectedFromList);
            		actualIntent.putExtra("filename", filename);
        			startActivity(actualIntent);
            	}
			}
        }});
        
         
        ////////////Escucho cuando modificar el EditText 
         
        et.addTextChangedListener(new TextWatcher()
      {

           public void afterTextChanged(Editable s)
           {
        	   
           }

           public void beforeTextChanged(
               CharSequence s, 
               int start,
               int count, 
               int after)
           {
          
           }

           //pongo en onTextChanged ya que me genera menos cantidad de problemas.
           public void onTextChanged(
               CharSequence s, 
               int start,
               int before, 
               int count)
           {
								
				// An empty box restores the full list; otherwise each item is compared after
				// lowercasing both sides and folding á, é, í, ó, ú to plain vowels. Example: query
				// "ÁCI" becomes "áci" then "aci", and item "Ácido" becomes "acido", which contains
				// it, so it is kept. Items of one character or none are never kept.
				textlength = et.getText().length();
				if(textlength > 0){
					array_sort.clear();
					for (int i = 0; i < arrayOfItems.size(); i++)
					{
						// Skips items shorter than the query, since they cannot contain it: a
						// 5-character query never matches a 3-character item.
						if (textlength <= arrayOfItems.get(i).length())
						{
							String tmpstring1 = (et.getText().toString().toLowerCase());
							String tmpstring2 = (arrayOfItems.get(i).toLowerCase().replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u"));
							tmpstring1 = tmpstring1.replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u");
							if (tmpstring2.length()>1 && tmpstring2.contains(tmpstring1))
								array_sort.add(arrayOfItems.get(i));
						}	
					}
					// A fresh adapter is set on every edit, reusing the arrows array sized for the
					// full list.
					takedaAdapter adapter = new takedaAdapter(newVademecumS1.this, array_sort, arrows);
					mListView.setAdapter(adapter);
				}else{
					takedaAdapter adapter = new takedaAdapter(newVademecumS1.this, arrayOfItems, arrows);
				    mListView.setAdapter(adapter);
				}
           }
      });
	}
	
	/**
	 * Rebuilds arrayOfItems from the shared table for the current level, then sorts it; called
	 * from onCreate and again from onResume.
	 */
	private void initialiceItems() {
		if(actualSection.equals("nb_molecula")) {
			itemsWithNbMoleculas();
		}
		else if(actualSection.equals("nb_comercial")) {
			itemsWithNbComercial(nbMoleculaSelected);
		}
		else if(actualSection.equals("presentacion")) {
			itemsWithPresentacion(nbMoleculaSelected, nbComercialSelected);
		}
		
		sortItems();
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: initArrayOfMeds
	// Descripcion: Inicializa el contenido de arrayOfMeds con la informacion de cada uno de
	//		los medicamentos obtenidos de los html.
	// -----------------------------------------------------------------------------------	
	private void initArrayOfMeds() throws Exception {
        AssetManager assetMgr = getAssets();
        String[] assetsIWant = null;
        try {
                assetsIWant = assetMgr.list("vademecumWords");
	        } catch (IOException e) {
	            e.printStackTrace();
	    }
	    
	    // Every listed asset except those whose name contains the stylesheet file checked here
	    // becomes one map; a file lacking a marker gets "" for that field.
	    for (String asset : assetsIWant) {
	    	if(!asset.contains("takeda.css")) {
	    		String htmlContent = convertStreamToString(asset);

	    		String nb_molecula = getNombreMolFromContent(htmlContent);
	    		String nb_comercial = getNombreComercialFromContent(htmlContent);
	            String presentacion = getPresentacionFromContent(htmlContent);
	            
	            // All four keys are always put, so lookups in the item builders below never miss a
	            // key.
	            HashMap<String,String> mapMed = new HashMap<String, String>();
	            mapMed.put("fileName", asset);
	            mapMed.put("nb_molecula", nb_molecula);
	            mapMed.put("nb_comercial", nb_comercial);
	            mapMed.put("presentacion", presentacion);
	            
	            arrayOfMeds.add(mapMed);
	    	}
	  	}
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: sortItems
	// Descripcion: Se ordena alfabeticamente el contenido de arrayOfItems.
	// -----------------------------------------------------------------------------------	
	private void sortItems() {
		// Ordena array de nombres de drogas
		Collections.sort(arrayOfItems, new Comparator<String>() {
			// compareToIgnoreCase compares character codes after case folding, so accented
			// initials sort after plain ones: "Ácido" lands after "Zinc" because á has a higher
			// code than z.
			public int compare(String o1, String o2) {
				return  (o1.compareToIgnoreCase(o2));
			} 
		});
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: itemsWithNbMoleculas
	// Descripcion: Inicializa el contenido de arrayOfItems con los nombres de las moleculas.
	// -----------------------------------------------------------------------------------
	private void itemsWithNbMoleculas() {
		// Collects each distinct molecule name once, in first-seen order before sorting; an entry
		// that throws is skipped by the empty catch.
		arrayOfItems = new ArrayList<String>();
		for (int i = 0; i < arrayOfMeds.size(); i++) {
			try {
				@SuppressWarnings("unchecked")
				HashMap<String, String> mymed = (HashMap<String, String>)arrayOfMeds.get(i);
				String nombre_mol = mymed.get("nb_molecula");
				
				if(!arrayOfItems.contains(nombre_mol)) {
					arrayOfItems.add(nombre_mol);
				}
			}
			catch (Exception e) {}
		}
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: itemsWithNbComercial
	// Descripcion: Inicializa el contenido de arrayOfItems con los nombres comerciales existentes
	//		para el parametro nb_mol_selected (nombre de la molecula).
	// -----------------------------------------------------------------------------------
	private void itemsWithNbComercial(String nb_mol_selected) {
		arrayOfItems = new ArrayList<String>();
		for (int i = 0; i < arrayOfMeds.size(); i++) {
			try {
				@SuppressWarnings("unchecked")
				HashMap<String, String> mymed = (HashMap<String, String>)arrayOfMeds.get(i);
				String nombre_mol = mymed.get("nb_molecula");
				String nombre_com = mymed.get("nb_comercial");
				
				// Keeps a trade name only when its entry's molecule equals the chosen one exactly;
				// a trade name shared by several presentations is listed once.
				if(!arrayOfItems.contains(nombre_com) && nombre_mol.equals(nb_mol_selected))
					arrayOfItems.add(nombre_com);
			}
			catch (Exception e) {}
		}
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: itemsWithPresentacion
	// Descripcion: Inicializa el contenido de arrayOfItems con las presentaciones existentes
	//		para el parametro nb_mol_selected (nombre de la molecula) y el parametro 
	//		nb_comercial_selected (nombre comercial).
	// -----------------------------------------------------------------------------------
	private void itemsWithPresentacion(String nb_mol_selected, String nb_comercial_selected) {
		arrayOfItems = new ArrayList<String>();
		for (int i = 0; i < arrayOfMeds.size(); i++) {
			try {
				@SuppressWarnings("unchecked")
				HashMap<String, String> mymed = (HashMap<String, String>)arrayOfMeds.get(i);
				String nombre_mol = mymed.get("nb_molecula");
				String nombre_com = mymed.get("nb_comercial");
				String presentacion = mymed.get("presentacion");
				
				// Both earlier choices must match exactly, case included, so each distinct
				// presentation for that pair appears once.
				if(!arrayOfItems.contains(presentacion) && nombre_mol.equals(nb_mol_selected) 
						&& nombre_com.equals(nb_comercial_selected))
					arrayOfItems.add(presentacion);
			}
			catch (Exception e) {}
		}
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: getMedFileName
	// Descripcion: Es usado principalmente con la llamada a la actividad de definiciones del
	//		medicamento. Se requiere el nombre del html asociado (fileName: se pasa como parametro
	//		para dicha actividad).
	// -----------------------------------------------------------------------------------
	private String getMedFileName(String mol, String com, String pres) {
		arrayOfItems = new ArrayList<String>();
		for (int i = 0; i < arrayOfMeds.size(); i++) {
			try {
				@SuppressWarnings("unchecked")
				HashMap<String, String> mymed = (HashMap<String, String>)arrayOfMeds.get(i);
				
				// Returns the fileName of the first entry matching all three fields; entries that
				// throw are skipped, and "" comes back when none match.
				if(mymed.get("nb_molecula").equals(mol) && 
						mymed.get("nb_comercial").equals(com) && 
						mymed.get("presentacion").equals(pres)) {
					return mymed.get("fileName");
				}
			}
			catch (Exception e) {}
		}
		
		return "";
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: getNombreMolFromContent
	// Descripcion: Obtiene el nombre de la molecula de un medicamento a partir del id html 
	//		"nombre_molecula".
	// -----------------------------------------------------------------------------------	
	private String getNombreMolFromContent(String content) {
		// Null or empty content, or no match, yields "".
		if(content != null && !TextUtils.isEmpty(content)) {
			// The lazy group takes the text after the first "nombre_molecula>" up to the nearest
			// "</div>"; since . does not cross line breaks, both must sit on one line. Example:
			// "id=nombre_molecula>Ácido</div>" gives "Ácido".
			Pattern pattern = Pattern.compile("nombre_molecula>(.+?)</div>");
			Matcher matcher = pattern.matcher(content);
			if (matcher.find())
			{
			    return matcher.group(1);
			}
		}
		return "";
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: getNombreComercialFromContent
	// Descripcion: Obtiene el nombre comercial de un medicamento a partir del id html 
	//		"nombre_comercial".
	// -----------------------------------------------------------------------------------	
	private String getNombreComercialFromContent(String content) {
		if(content != null && !TextUtils.isEmpty(content)) {
			// Same rule as the molecule pattern, keyed on "nombre_comercial>"; only the first
			// occurrence counts.
			Pattern pattern = Pattern.compile("nombre_comercial>(.+?)</div>");
			Matcher matcher = pattern.matcher(content);
			if (matcher.find())
			{
			    return matcher.group(1);
			}
		}
		return "";
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: getPresentacionFromContent
	// Descripcion: Obtiene la presentacion de un medicamento a partir del id html 
	//		"presentacion".
	// -----------------------------------------------------------------------------------	
	private String getPresentacionFromContent(String content) {
		if(content != null && !TextUtils.isEmpty(content)) {
			// Keyed on "presentacion>"; the first occurrence whose value ends on the same line
			// wins.
			Pattern pattern = Pattern.compile("presentacion>(.+?)</div>");
			Matcher matcher = pattern.matcher(content);
			if (matcher.find())
			{
			    return matcher.group(1);
			}
		}
		return "";
	}
    
    // -----------------------------------------------------------------------------------
	// Metodo: convertStreamToString
	// Descripcion: Abre el archivo html y retorna el contenido completo como un String.
	// -----------------------------------------------------------------------------------	
    private String convertStreamToString(String assetName) throws Exception
	{
    	// Opens the named file under vademecumWords, decoding with the platform default charset.
    	BufferedReader reader = new BufferedReader(new InputStreamReader(getBaseContext().getAssets().open("vademecumWords/" + assetName)));
		
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine strips line endings, so "\n" is appended after each line, the last
			// included; the reader is closed in finally even if reading throws.
			while ((line = reader.readLine()) != null)
			{
				sb.append(line).append("\n");
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // Rebuilds and resorts arrayOfItems on every resume, replacing the list object the search
	    // reads, while the adapter keeps the list it was given.
	    initialiceItems();
	    
	    // Locks the screen to portrait each time the activity returns.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    
	}
	
	@Override
	   public void onConfigurationChanged(Configuration newConfig) {
	       // Only delegates to the superclass; nothing is reloaded here.
	       super.onConfigurationChanged(newConfig);
	}
	
}
