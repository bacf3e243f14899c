/*
 * Builds the dictionary list from asset file names when the screen is created. Each name loses its
 * ".html" suffix and has its accent marks restored, the words are sorted, and a takedaAdapter
 * shows them with an arrow on every row. A tap sends the shown, accented word to
 * definitionActivity. The help button opens ayudaActivity on the "diccionario" entry.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Dictionary tab: lists the words of the assets folder htmlsWords/ and opens definitionActivity
 * with the tapped word.
 */
public class diccionarioActivity extends Activity {

	private ListView mlv = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the scales screen layout, which is why the list's id is listview_escalas.
		setContentView(R.layout.activity_escalas);
		((TextView) findViewById(R.id.myTitle)).setText("Diccionario");

		ImageButton buttonHelp = (ImageButton) findViewById(R.id.helpButton);
		buttonHelp.setVisibility(View.VISIBLE);
		buttonHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), ayudaActivity.class);
				intent.putExtra("help_selected", "diccionario");
				startActivity(intent);
			}
		});

		// File names carry accents as "(x)" marks, e.g. "Anest(e)sico.html" lists "Anestésico".
		ArrayList<String> words = new ArrayList<String>();
		try {
			for (String file : getAssets().list("htmlsWords")) {
				words.add(takedaUtils.setWordWithAccent(file.replaceAll("\\.html$", "")));
			}
		} catch (IOException e) {
			// If listing fails, the words read so far are kept (possibly none) and the screen
			// still shows.
			e.printStackTrace();
		}
		// Case-insensitive, so a word with a lowercase initial sorts among the others instead of
		// after every capitalised one.
		Collections.sort(words, String.CASE_INSENSITIVE_ORDER);
		int[] arrows = new int[words.size()];
		// One flag per word, all set to 1, so every row shows its arrow. The array must be as long
		// as the list.
		Arrays.fill(arrows, 1);

		mlv = (ListView) findViewById(R.id.listview_escalas);
		mlv.setAdapter(new takedaAdapter(this, words, arrows));
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
				Intent intent = new Intent(getBaseContext(), definitionActivity.class);
				// The extra carries the accented form. DictionaryTest shows "Anestésico" leading
				// to the marked file "Anest(e)sico.html".
				intent.putExtra("definition", (String) mlv.getItemAtPosition(myItemInt));
				startActivity(intent);
			}
		});
	}
}
