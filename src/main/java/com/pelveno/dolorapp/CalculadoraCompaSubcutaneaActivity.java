/*
 * Offers a picker for combining drugs in one subcutaneous mix, with one list of drugs that may
 * still be added and one of the drugs already chosen. A tap in either list changes mAddedsItems,
 * then actualizeCompatiblesMeds rebuilds mCompatiblesItems from the pairwise table medicinas or
 * from the fixed sets compat3 to compat5, and actuaLayoutsAndTitles shows or hides each section.
 * initialiceItems must run before any listener is attached, since it binds the views, lists and
 * adapters that every other method reads. The refresh button reruns it to start over.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalculadoraCompaSubcutaneaActivity extends Activity {

    // Añadir medicamentos de la forma básica
    final String COMPAT = "1";
    /**
     * Only the COMPAT code lets a pair through in actualizeCompatiblesMeds; the other three codes
     * keep a drug out of the list alike.
     */
    final String NO_DATA = "2";
    final String NO_USAR = "3";
    final String INCOMP = "4";

    /**
     * Each row is a drug name followed by one code per drug in row order, so column j+1 of a row
     * gives its pairing with drug j. For example, row 0 (Morfina) has NO_USAR in column 8, which
     * is the pairing with Tramadol at index 7. Row order fixes the ids that getMedId returns and
     * that the compat tables use.
     */
    private String[][] medicinas = {
        {"Morfina",COMPAT,NO_DATA,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,NO_USAR,NO_DATA,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT}, // Morfina
        {"Oxicodona",NO_DATA,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,NO_DATA,NO_DATA,NO_DATA,COMPAT,COMPAT,NO_DATA,NO_DATA}, // Oxicodona
        {"Butilescopolamina",COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA}, // Butilescopolamina
        {"Haloperidol",COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,INCOMP,COMPAT,COMPAT,NO_DATA,COMPAT,NO_DATA,COMPAT,COMPAT,COMPAT}, // Haloperidol
        {"Midazolam",COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,INCOMP,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,NO_DATA,NO_DATA,NO_DATA}, // Midazolam
        {"Dexametasona",COMPAT,COMPAT,COMPAT,INCOMP,INCOMP,COMPAT,COMPAT,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA,COMPAT,NO_DATA}, // Dexametasona
        {"Metoclopramida",COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA,COMPAT,NO_DATA}, // Metoclopramida
        {"Tramadol",NO_USAR,NO_DATA,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,COMPAT,NO_DATA,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA}, // Tramadol
        {"Fentanilo",NO_DATA,NO_DATA,NO_DATA,NO_DATA,COMPAT,NO_DATA,NO_DATA,NO_DATA,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA}, // Fentanilo
        {"Hioscina",COMPAT,NO_DATA,NO_DATA,COMPAT,COMPAT,NO_DATA,NO_DATA,COMPAT,NO_DATA,COMPAT,COMPAT,NO_DATA,NO_DATA,NO_DATA}, // Hioscina
        {"Levomepromazina",COMPAT,COMPAT,NO_DATA,NO_DATA,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA,COMPAT,COMPAT,NO_DATA,NO_DATA,NO_DATA}, // Levomepromazina
        {"Octetrido",COMPAT,COMPAT,NO_DATA,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,COMPAT,NO_DATA,NO_DATA}, // Octetrido
        {"Furosemida",COMPAT,NO_DATA,NO_DATA,COMPAT,NO_DATA,COMPAT,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,COMPAT,NO_DATA}, // Furosemida
        { "Ciclizina",COMPAT,NO_DATA,NO_DATA,COMPAT,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,NO_DATA,COMPAT} // Ciclizina
    };

    /**
     * Rows hold medicinas ids in ascending order, because isCompat3 sorts the selection before an
     * element-wise compare, and an unsorted row could never match. With the row order above, 0, 3,
     * 4, 6 and 9 are Morfina, Haloperidol, Midazolam, Metoclopramida and Hioscina.
     */
    private int compat3[][] = { // Soluciones compatibles para 3 medicamentos
        {0,4,9},
        {0,3,9}
    };

    /**
     * Each row is one allowed set of four ids, compared in the same sorted way by isCompat4.
     */
    private int compat4[][] = { // Soluciones compatibles para 4 medicamentos
        {0,3,4,6},
        {0,3,4,9},
        {0,3,6,9},
        {0,4,6,9}
    };

    /**
     * This is the single allowed set of five. Once five drugs are chosen, no branch of
     * actualizeCompatiblesMeds runs, so the list of additions comes out empty.
     */
    private int compat5[][] = { // Soluciones compatibles para 5 medicamentos
        {0,3,4,6,9}
    };

    private TextView TVaddeds, TVcomps;
    private RelativeLayout RLaddeds,RLcomps;
    private ListView mCompatiblesListView, mAddedsListView;
    private CompleteListAdapterV2 mCompatiblesListAdapter, mAddedsListAdapter;
    private List<String> mCompatiblesItems, mAddedsItems;
    /**
     * Set from mAddedsItems.size() on each rebuild rather than counted by the click handlers.
     */
    int numSelectedMeds = 0; // número de medicamentos seleccionados [0-MAX_SELECTED_MEDS]
    int MAX_SELECTED_MEDS = 5;
    int[] selectedMeds = new int[MAX_SELECTED_MEDS]; // almacena índices de medicinas añadidas
    private int animDuration = 300; // milisegundos de duración de la animación de lista de medicamentos añadidos
    /**
     * Loop counter held as a field and used by getAddedsVisualPositionOfMed.
     */
    int cnt=0;


    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.temporal);
        TextView header = (TextView)findViewById(R.id.myTitle);
        header.setText("Comp. subcutánea   ");

        // Must come before the listener setup below, because it assigns the ListViews those
        // listeners attach to.
        initialiceItems(); // inicializar listas

        // The handlers read the list and adapter fields at click time, so after a refresh they act
        // on the new lists made by initialiceItems.
        mCompatiblesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> myAdapter, View myView, final int myItemInt, long mylng) {
                String selectedFromList =(String) (mCompatiblesListView.getItemAtPosition(myItemInt));
                int midx = getMedId(selectedFromList); // id medicación seleccionada
                // Keeps a name from being added twice; the rebuild then recomputes what remains
                // addable from the new selection.
                if (!isMedSelected(midx)){
                    mAddedsItems.add(selectedFromList);
                    mAddedsListAdapter.motionItems(new String[]{selectedFromList});
                    mAddedsListAdapter.notifyDataSetChanged();
                    actualizeCompatiblesMeds();
                    actuaLayoutsAndTitles();
                }
            };
        });

        mAddedsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> myAdapter, View myView, final int myItemInt, long mylng) {
                final String selectedFromList =(String) (mAddedsListView.getItemAtPosition(myItemInt));

                // Removal waits for the slide-out to finish, so the row stays drawn while it
                // animates; selectedFromList is final so the listener can still use it at that
                // point.
                Animation anim = AnimationUtils.loadAnimation(CalculadoraCompaSubcutaneaActivity.this, android.R.anim.slide_out_right);
                anim.setDuration(animDuration);

                anim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation a) {
                    }

                    public void onAnimationRepeat(Animation a) {
                    }

                    public void onAnimationEnd(Animation a) {
                        mAddedsItems.remove(selectedFromList);
                        mAddedsListAdapter.motionItems(new String[]{selectedFromList});
                        mAddedsListAdapter.notifyDataSetChanged();

                        actualizeCompatiblesMeds();
                        actuaLayoutsAndTitles();
                    }
                });

                // getChildAt counts only rows that currently exist as child views, so the index
                // comes from matching the row text rather than from myItemInt.
                View childView = mAddedsListView.getChildAt(getAddedsVisualPositionOfMed(selectedFromList));
                childView.startAnimation(anim);
            };
        });

        ImageButton buttonHelp = (ImageButton)findViewById(R.id.helpButton);
        buttonHelp.setVisibility(View.VISIBLE);
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View wikiView) {
                Intent intent = new Intent(getBaseContext(),ayudaActivity.class);
                intent.putExtra("help_selected","Compatibilidad"); // entrada
                startActivity(intent);
            }
        });

        ImageButton buttonRe = (ImageButton)findViewById(R.id.refreshButton);
        buttonRe.setVisibility(View.VISIBLE);
        buttonRe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replaces the lists and adapters with fresh ones, which clears the selection and
                // shows every drug again.
                initialiceItems(); // inicializar listas
            }
        });
    }

    /**
     * Walks the existing child rows and compares the text in each row's listTV with med. It
     * returns the child index of the first match, or -1 if nothing matches, which is a child index
     * and not an adapter position.
     */
    private int getAddedsVisualPositionOfMed(String med) {
        for (cnt = 0; cnt < mAddedsItems.size(); cnt++) {
            if (mAddedsListView.getChildAt(cnt) != null) {
                RelativeLayout Rchild = (RelativeLayout) mAddedsListView.getChildAt(cnt);
                TextView tv1 = (TextView) Rchild.findViewById(R.id.listTV);
                if (tv1.getText().toString().equals(med)) {
                    return cnt;
                }
            }
        }
        return -1;
    }

    /**
     * Takes the two chosen ids plus the candidate, sorts them and looks for an exact row in
     * compat3, so it expects exactly two chosen items. For example, with Morfina (0) and Hioscina
     * (9) chosen, candidate Midazolam (4) sorts to {0,4,9}, the first row, and returns true;
     * Haloperidol (3) gives {0,3,9}, the second row.
     */
    private boolean isCompat3(int newMedId) {
        // Ordenar ids de medicamentos seleccionados más el nuevo a comprobar
        final int[] v = new int[3];
        v[0] = getMedId(mAddedsItems.get(0));
        v[1] = getMedId(mAddedsItems.get(1));
        v[2] = newMedId;

        // ordenar
        Arrays.sort(v);

        // comparar con compatibilidades para 3 meds
        for (int j=0;j<compat3.length;j++){
            if (v[0] == compat3[j][0] && v[1] == compat3[j][1] && v[2] == compat3[j][2]){
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isCompat3, but with three chosen ids plus the candidate against compat4. For
     * example, {0,3,4} with candidate 6 sorts to {0,3,4,6}, the first row.
     */
    private boolean isCompat4(int newMedId) {
        // Ordenar ids de medicamentos seleccionados más el nuevo a comprobar
        final int[] v = new int[4];
        v[0] = getMedId(mAddedsItems.get(0));
        v[1] = getMedId(mAddedsItems.get(1));
        v[2] = getMedId(mAddedsItems.get(2));
        v[3] = newMedId;

        // ordenar
        Arrays.sort(v);

        // comparar con compatibilidades para 4 meds
        for (int j=0;j<compat4.length;j++){
            if (v[0] == compat4[j][0] && v[1] == compat4[j][1] && v[2] == compat4[j][2] && v[3] == compat4[j][3]){
                return true;
            }
        }
        return false;
    }

    /**
     * Same check with four chosen ids plus the candidate against the single row of compat5, so it
     * is true only when the five ids are 0, 3, 4, 6 and 9.
     */
    private boolean isCompat5(int newMedId) {
        // Ordenar ids de medicamentos seleccionados más el nuevo a comprobar
        final int[] v = new int[5];
        v[0] = getMedId(mAddedsItems.get(0));
        v[1] = getMedId(mAddedsItems.get(1));
        v[2] = getMedId(mAddedsItems.get(2));
        v[3] = getMedId(mAddedsItems.get(3));
        v[4] = newMedId;

        // ordenar
        Arrays.sort(v);

        // comparar con compatibilidades para 5 meds
        for (int j=0;j<compat5.length;j++){
            if (v[0] == compat5[j][0] && v[1] == compat5[j][1] && v[2] == compat5[j][2] && v[3] == compat5[j][3] && v[4] == compat5[j][4]){
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the name at med_idx and tests whether it is in the current selection by name.
     */
    private boolean isMedSelected(int med_idx){
        String med_name = medicinas[med_idx][0];
        return mAddedsItems.contains(med_name);
    }

    /**
     * Picks the rule by selection size. With none chosen it offers every drug; with one chosen it
     * uses that drug's pairwise row of medicinas; with two to four chosen it tests each unchosen
     * drug against the fixed sets. With five chosen, no branch matches and there are no
     * candidates.
     */
    private void actualizeCompatiblesMeds(){
        numSelectedMeds = mAddedsItems.size();
        List<String> newCompatiblesMeds = new ArrayList<String>();
        int i;
        // cuenta el número de medicamentos seleccionados
        if (numSelectedMeds == 0){
            // mostrar todos
            for (i = 0;i < medicinas.length; i++){
                newCompatiblesMeds.add(medicinas[i][0]);
            }
        } else if (numSelectedMeds == 1){ // si seccionado sólo uno...
            int midx = getMedId(mAddedsItems.get(0).toString()); // id medicación seleccionada
            // mirar si hay compatibilidad a dos; en caso afirmativo... añadir medicamento en selección
            for (int i1 = 0;i1 < medicinas.length; i1++){
                // Column i1+1 holds the pairing with drug i1. A chosen drug's own cell can be
                // COMPAT too; for example, Morfina's cell for itself is COMPAT, so Morfina lands
                // here and the filter below drops it.
                if (medicinas[midx][i1+1] == COMPAT){
                    newCompatiblesMeds.add(medicinas[i1][0]);
                }
            }
        } else if (numSelectedMeds == 2){ // si seleccionados dos medicamentos...
            for (int i1 = 0;i1 < medicinas.length; i1++){
                // comprobar las compatibilidades
                if (!isMedSelected(i1) && isCompat3(i1)){
                    newCompatiblesMeds.add(medicinas[i1][0]);
                }
            }
        } else if (numSelectedMeds == 3){ // si seleccionados tres medicamentos...
            for (int i1 = 0;i1 < medicinas.length; i1++){
                // comprobar las compatibilidades
                if (!isMedSelected(i1) && isCompat4(i1)){
                    newCompatiblesMeds.add(medicinas[i1][0]);
                }
            }
        } else if (numSelectedMeds == 4){ // si seleccionados cuatro medicamentos...
            for (i = 0;i < medicinas.length; i++){
                // comprobar las compatibilidades
                if (!isMedSelected(i) && isCompat5(i)){
                    newCompatiblesMeds.add(medicinas[i][0]);
                }
            }
        }

        // mCompatiblesItems is the list its adapter was built on, so it is cleared and refilled in
        // place rather than replaced, skipping chosen names. motionItems then receives the
        // unfiltered candidate names.
        mCompatiblesItems.clear();
        for (i=0;i<newCompatiblesMeds.size();i++) { // eliminar items ya añadidos
            if (!mAddedsItems.contains(String.valueOf(newCompatiblesMeds.get(i)))){
                mCompatiblesItems.add(String.valueOf(newCompatiblesMeds.get(i)));
            }
        }

        // Controla las vistas
        mCompatiblesListAdapter.motionItems(newCompatiblesMeds.toArray(new String[newCompatiblesMeds.size()]));
        mCompatiblesListAdapter.notifyDataSetChanged();
    }

    // obtener el id de un medicamento
    private int getMedId(String medStr){
        // Linear search by exact name over column 0. The index found is the id the compat tables
        // use, and -1 means the name is not in medicinas.
        for (int i = 0; i < medicinas.length; i++) {
            if (medicinas[i][0].equals(medStr)){
                return i;
            }
        }
        return -1; // si no encuentra el medicamento
    }

    /**
     * Hides the chosen-drugs section when nothing is chosen, and the addable section when no
     * candidates remain, such as after a fifth drug is added. The chosen-drugs title switches to
     * the compatible-set wording once two or more drugs are chosen.
     */
    private void actuaLayoutsAndTitles() {
        if (mAddedsItems.size() == 0) {
            RLaddeds.setVisibility(View.GONE);
            TVcomps.setText("Seleccione medicamentos");
        } else {
            TVcomps.setText("Puede añadir");
            RLaddeds.setVisibility(View.VISIBLE);
            if (mAddedsItems.size()>1){
                TVaddeds.setText("Selección compatible");
            } else {
                TVaddeds.setText("Medicamento seleccionado");
            }
        }
        if (mCompatiblesItems.size() == 0){ // ninguno compatible
            RLcomps.setVisibility(View.GONE);
        } else {
            RLcomps.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the views again and makes new empty lists and adapters on each call, so a refresh
     * drops the old selection; every drug name is then put in the addable list in row order.
     */
    private void initialiceItems(){
        TVaddeds = (TextView) findViewById(R.id.addedTitle);
        TVcomps = (TextView) findViewById(R.id.compsTitle);
        RLaddeds = (RelativeLayout) findViewById(R.id.RLaddeds);
        RLcomps = (RelativeLayout) findViewById(R.id.RLcomps);
        mAddedsListView = (ListView) findViewById(R.id.addedsList);
        mCompatiblesListView = (ListView) findViewById(R.id.compatiblesList);
        mAddedsItems = new ArrayList<String>();
        mCompatiblesItems = new ArrayList<String>();
        mAddedsListAdapter = new CompleteListAdapterV2(this, mAddedsItems);
        mCompatiblesListAdapter = new CompleteListAdapterV2(this, mCompatiblesItems);
        mAddedsListView.setAdapter(mAddedsListAdapter);
        mCompatiblesListView.setAdapter(mCompatiblesListAdapter);
        int i;
        for (i = 0;i < medicinas.length; i++){
            mCompatiblesItems.add(String.valueOf(medicinas[i][0]));
        }
        mCompatiblesListAdapter.motionItems(mCompatiblesItems.toArray(new String[mCompatiblesItems.size()]));
        // Check images are enabled on the chosen-drugs adapter only.
        mAddedsListAdapter.enableCheckImages(); // habilitar imagenes
        mCompatiblesListAdapter.notifyDataSetChanged();
        mAddedsListAdapter.notifyDataSetChanged();
        actuaLayoutsAndTitles();
    }
}
