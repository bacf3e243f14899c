/*
 * Converts a typed opioid dose into equivalent doses of another opioid and route, and shows the
 * result on a single screen. onCreate reads the origin and destination names and routes from the
 * Intent extras and resolves both to ids through the DataBaseData singleton. It then builds the
 * frequency choices and registers two listeners that both run actuaDosisEquis. That method turns
 * the dose into a daily total and chains morphine-based conversions, or uses a special-pair table,
 * to get the destination daily dose. It then splits that dose per interval and shows one of four
 * table layouts, with setNumericResult formatting each value. The ids, the special flag and the
 * input unit are set once in onCreate, before the listeners exist, and every later calculation
 * reads them.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Vector;

/**
 * Screen-level state lives in fields so the listener callbacks and actuaDosisEquis can reach the
 * views and ids resolved once in onCreate.
 */
public class calculadoraV2Setp2 extends Activity {
	
	private Spinner frecuenciaStep2;
	private TextView opiOrigLabel;
	private TextView opiDestLabel;
	private TextView dosisEqui4h;
	private TextView dosisEqui8h;
	private TextView dosisEqui12h;
	private TextView dosisEqui24h;
	
	private TextView dosisEquiRec4h;
	private TextView dosisEquiRec8h;
	private TextView dosisEquiRec12h;
	private TextView dosisEquiRec24h;
	
	private TextView dosisEquiBolo;
	private TextView textDosisReco;
	private TextView equiDosisTitle;
	private TextView RecText1;
	private TextView RecText2;
	private TextView RecText3;
	private TextView RecText4;
	private TableRow equiRecRow1;
	private TableRow equiRecRow2;
	private TableRow equiRecRow3;
	private TableRow equiRecRow4;
	
	private EditText userDosis;
	private TextView inicioEfecto;
	private TextView duracionEfecto;
	private TextView dosisReco;

	private TableRow trInfomed1;
	private TableRow trInfomed2;
	private TableRow trInfomed3;
	
	private TextView unidadStep1;
	private TextView unit4h;
	private TextView unit8h;
	private TextView unit12h;
	private TextView unit24h;
	private TextView unitRec4h;
	private TextView unitRec8h;
	private TextView unitRec12h;
	private TextView unitRec24h;
	private TextView unitBolo;
	/**
	 * Unit of the typed dose; when it equals "µg" the dose is divided by 1000 before conversion,
	 * so the conversion chain always works in mg.
	 */
	private String unidad;
	
	private TableLayout tlDosisEquiFrec;
	private TableLayout tlDosisEquiFrecRec;
	private TableLayout tlDosisEquiBolo;
	private TableLayout tlDosisNoDisponible;
	
	private DataBaseData data;
	/**
	 * Database ids of the origin and destination medicines, resolved in onCreate and reused by
	 * every recalculation.
	 */
	int id_med_orig;
	int id_med_dest;
	/**
	 * Screen width in pixels; read only to pick the shorter recommended-dose label below 320.
	 */
	int scrWidth = 0;
	int scrHeight = 0;
	/**
	 * 1 when DataBaseData.isSpecial reports the pair, else 0. It switches the calculation to
	 * getSpecialDosisDiariaDest and adds the "Cada día" entries.
	 */
	int special = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_calculadorav2step2);
		
		TextView titlebar = (TextView) findViewById(R.id.myTitle);
		titlebar.setText("Calculadora");
		
		Bundle extras = getIntent().getExtras();
		// All four extras are required: a missing one gives null, and the concat/toUpperCase calls
		// below would throw a NullPointerException.
		final String opiOrig = extras.getString("opi_orig");
		final String opiOrigVia = extras.getString("opi_orig_via");
		final String opiDest = extras.getString("opi_dest");
		final String opiDestVia = extras.getString("opi_dest_via");
		
		frecuenciaStep2 = (Spinner) findViewById(R.id.step2_frecuencias);
		opiOrigLabel = (TextView) findViewById(R.id.step1OpiOrig);
		opiDestLabel = (TextView) findViewById(R.id.step1OpiDest);
		userDosis = (EditText) findViewById(R.id.userDosis);
		dosisEqui4h = (TextView) findViewById(R.id.equi4h);
		dosisEqui8h = (TextView) findViewById(R.id.equi8h);
		dosisEqui12h = (TextView) findViewById(R.id.equi12h);
		dosisEqui24h = (TextView) findViewById(R.id.equi24h);
		
		dosisEquiRec4h = (TextView) findViewById(R.id.equiRec4h);
		dosisEquiRec8h = (TextView) findViewById(R.id.equiRec8h);
		dosisEquiRec12h = (TextView) findViewById(R.id.equiRec12h);
		dosisEquiRec24h = (TextView) findViewById(R.id.equiRec24h);
		
		dosisEquiBolo = (TextView) findViewById(R.id.equiBolo);
		textDosisReco = (TextView) findViewById(R.id.textDosisReco);
		equiDosisTitle = (TextView) findViewById(R.id.equiDosisTitle);
		RecText1 = (TextView) findViewById(R.id.RecText1);
		RecText2 = (TextView) findViewById(R.id.RecText2);
		RecText3 = (TextView) findViewById(R.id.RecText3);
		RecText4 = (TextView) findViewById(R.id.RecText4);
		inicioEfecto = (TextView) findViewById(R.id.step1info_inicio);
		duracionEfecto = (TextView) findViewById(R.id.step1info_duracion);
		dosisReco = (TextView) findViewById(R.id.step1info_dosis_reco);
		
		unidadStep1 = (TextView) findViewById(R.id.step1_unidad);
		unit4h = (TextView) findViewById(R.id.unit4h);
		unit8h = (TextView) findViewById(R.id.unit8h);
		unit12h = (TextView) findViewById(R.id.unit12h);
		unit24h = (TextView) findViewById(R.id.unit24h);
		unitBolo = (TextView) findViewById(R.id.unitBolo);
		
		unitRec4h = (TextView) findViewById(R.id.unitRec4h);
		unitRec8h = (TextView) findViewById(R.id.unitRec8h);
		unitRec12h = (TextView) findViewById(R.id.unitRec12h);
		unitRec24h = (TextView) findViewById(R.id.unitRec24h);
		
		trInfomed1 = (TableRow) findViewById(R.id.row1infomed);
		trInfomed2 = (TableRow) findViewById(R.id.row2infomed);
		trInfomed3 = (TableRow) findViewById(R.id.row3infomed);
		
		equiRecRow1 = (TableRow) findViewById(R.id.equiRecRow1);
		equiRecRow2 = (TableRow) findViewById(R.id.equiRecRow2);
		equiRecRow3 = (TableRow) findViewById(R.id.equiRecRow3);
		equiRecRow4 = (TableRow) findViewById(R.id.equiRecRow4);
		
		tlDosisEquiFrec = (TableLayout) findViewById(R.id.tlDosisEquiFrec);
		tlDosisEquiFrecRec = (TableLayout) findViewById(R.id.tlDosisEquiFrecRec);
		tlDosisEquiBolo = (TableLayout) findViewById(R.id.tlDosisEquiBolo);
		tlDosisNoDisponible = (TableLayout) findViewById(R.id.tlDosisNoDisponible);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Display.getSize only exists from API 13, so older devices fall back to the deprecated
		// getWidth/getHeight.
		try { 
			display.getSize(size);
		} catch (NoSuchMethodError ignore) {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}		
		// Get Sceen demention
		scrWidth = size.x;
		scrHeight = size.y;
		
		opiOrigLabel.setText( opiOrig.concat(" ").concat(opiOrigVia.toUpperCase()) );
		opiDestLabel.setText( opiDest.concat(" ").concat(opiDestVia.toUpperCase()) );
			
		data = DataBaseData.getInstance();
		
		// Primero Buscamos los ID de los medicamentos
		id_med_orig = data.getIdMedicamento( opiOrig, opiOrigVia );
		id_med_dest = data.getIdMedicamento( opiDest, opiDestVia );
		
		// Si es especial, lo guardo como especial
		if( data.isSpecial( id_med_orig, id_med_dest ) ){
			special = 1;
		}
		
		// Tenemos Infomedicamento de destino?
		if( ! data.getDuracionMedicamento(id_med_dest).equals("") ){
			duracionEfecto.setText( data.getDuracionMedicamento(id_med_dest).toString() );
			inicioEfecto.setText( data.getInicioEfectoMedicamento(id_med_dest).toString() );
			dosisReco.setText( data.getRecomendacionUso(id_med_dest) );
		}else{
			trInfomed1.setVisibility(View.INVISIBLE);
			trInfomed2.setVisibility(View.INVISIBLE);
			trInfomed3.setVisibility(View.INVISIBLE);
		}
		
		// Tenemos infomedicamento del origen?
		if( ! data.getDuracionMedicamento(id_med_orig).equals("") ){
			this.unidad = data.getDefaultUnityMedi(id_med_orig);
			unidadStep1.setText( unidad );
		}else{
			this.unidad = "mg";
			unidadStep1.setText( "mg" );
		}
		
		// Available Frecuencies ( Initial by default )
		String frecsData[]={"Cada hora","Cada 4 horas","Cada 6 horas","Cada 8 horas","Cada 12 horas","Cada 24 horas","Infusi\u00f3n continua diara","Bolo"};
		int frecsDataInt[]={1,4,6,8,12,24};
		Vector<String> frecuencias = new Vector<String>();
		double interMinRec = data.getInvervalMinRec(id_med_orig);
		double interMaxRec = data.getInvervalMaxRec(id_med_orig);
		
		double interMinRecDest = data.getInvervalMinRec(id_med_dest);
		double interMaxRecDest = data.getInvervalMaxRec(id_med_dest);
		
		// Si TENEMOS Infomed y DestinoMinRec y DestinoMaxRec es -1 y tiene DosisDiariaTotales es Bolo				
		if( interMinRecDest == -1.0 && interMaxRecDest == -1.0 && data.medHasData(id_med_dest) ){
			// Only Bolo
			String frecsData2[]={"Bolo"}; 
			//Transformamos el Vector A
			frecuencias = new Vector<String>(Arrays.asList(frecsData2));
		}else			
			// Depende del Origen
			if( interMinRec!=-1.0 && interMaxRec!=-1.0 ){
				// Ok generado por defecto Load only valids entries
				for(int cnt=0;cnt<frecsData.length-2;cnt++){
					// Keeps the hourly labels inside the origin's recommended interval. For
					// example, min 4 and max 12 keep "Cada 4 horas", "Cada 6 horas", "Cada 8
					// horas" and "Cada 12 horas".
					if( frecsDataInt[cnt] >= interMinRec && frecsDataInt[cnt] <= interMaxRec )
						frecuencias.add(frecsData[cnt]);
				}
				// A range that holds none of these entries (e.g. 72 h) offers every frequency.
				if( frecuencias.isEmpty() )
					frecuencias = new Vector<String>(Arrays.asList(frecsData));
				
			}else if( data.getDosisMinRec(id_med_orig)>0 ){
				String frecsData2[]={"Bolo"}; 
				frecuencias = new Vector<String>(Arrays.asList(frecsData2));
			}else{
				//Transformamos el Vector A
				frecuencias = new Vector<String>(Arrays.asList(frecsData));
			}
		
		// Caso Especial CADA DIA
		if( special == 1 ){
			// The extra entry is appended after the filtered list, so it is always last in the
			// spinner.
			if( id_med_orig == 3 ){
				frecuencias.add("Cada día");
			}
		}
		
		// Every branch above leaves at least one entry, so the spinner always has a selection. The
		// labels are later compared literally ("Bolo") and converted by
		// takedaUtils.getFrecuencyInt, so they must stay in step with that code.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, frecuencias );
		frecuenciaStep2.setAdapter( spinnerArrayAdapter );
		
        // Recomputes after every edit; the four names are captured as final locals from the
        // extras.
        userDosis.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {	
				actuaDosisEquis(opiOrig, opiOrigVia, opiDest, opiDestVia);				
			}
			public void  beforeTextChanged (CharSequence s, int start,int count, int after){				
			}
			public void  onTextChanged (CharSequence s, int start, int before, int count){
				
			}
		});
        
        // Changing the frequency recomputes with the same dose, because the daily total depends on
        // the selection.
        frecuenciaStep2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// selected item
				actuaDosisEquis(opiOrig, opiOrigVia, opiDest, opiDestVia);
			}
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
        
	}	
		
	// Actualiza dosis en funcion del input
	void actuaDosisEquis(String opiOrig, String viaOrig, String opiDest, String viaDest){
		double dmmv;
		double dmvd;
		double ddvd = 0;
		// Verificamos disponibilidad del opiaceo destino
		if( data.getDestinoDisabled(opiDest, viaDest) !=0 ){			
			tlDosisEquiBolo.setVisibility(View.INVISIBLE);
			tlDosisEquiFrecRec.setVisibility(View.INVISIBLE);
			tlDosisEquiFrec.setVisibility(View.INVISIBLE);
			tlDosisNoDisponible.setVisibility(View.VISIBLE);
			equiDosisTitle.setVisibility(View.INVISIBLE);
			
			//Cloaking data
			findViewById(R.id.row1infomed).setVisibility(View.VISIBLE);
			findViewById(R.id.row2infomed).setVisibility(View.VISIBLE);
			findViewById(R.id.row3infomed).setVisibility(View.VISIBLE);
		}else{
			equiDosisTitle.setVisibility(View.VISIBLE);
			// Dosis Input Diaria
			double dosis = getUserDosis();
			if( unidad.equals("\u00b5g") )
				dosis = dosis / 1000;
			// The selected label becomes an hour count that takedaUtils.getDosisTotalDiaria uses
			// to scale the single dose to a daily total.
			int frecuencia = takedaUtils.getFrecuencyInt( frecuenciaStep2.getSelectedItem().toString() );
			// Total Diario
			double dosis_total = takedaUtils.getDosisTotalDiaria( dosis, frecuencia );
			
			// Verificamos si no es especial
			if( special == 0 ){
				// Three steps: origin to morphine on the same route, morphine to the destination's
				// effective route, and morphine to the destination drug through a factor and
				// operator. For example, dmvd 60 with operator "/" and factor 2 gives ddvd 30.
				Log.d("-----","-------");
				
				// Obtenemos Via Efectiva de Origen
				String efectiveViaOrig = data.getdefaultViaTransOfMed( opiOrig, viaOrig );
				// Obtenemos Via Efectiva de Destino
				String efectiveViaDest = data.getdefaultViaTransOfMed( opiDest, viaDest );
				
				// Calculamos dosis morfina via de origen
				dmmv = data.dosisMorfinaMisMaVia(dosis_total,opiOrig, viaOrig, efectiveViaOrig);
				Log.d("morfina misma via:", Double.toString(dmmv));
				
				// Calculamos dosis morfina en via efectiva de destino
				dmvd = data.dosisMorfinaAViaDestino(dmmv, efectiveViaOrig, efectiveViaDest);
				Log.d("morfina via destino:", Double.toString(dmvd));
				
				// Calculamos dosis destino en via de destino
				double factorOpiViaDest = data.getFactorRelacion("Morfina", efectiveViaDest, opiDest, viaDest);
				Log.d("Factor opi dest:", Double.toString(factorOpiViaDest));
				
				String op = data.getOperadorRelacion("Morfina", efectiveViaDest, opiDest, viaDest);
				Log.d("Operador:", op);
				
				if( op.equals("x") ){
					ddvd = dmvd * factorOpiViaDest;
				}else{
					if( op.equals("/") ){
						ddvd = dmvd / factorOpiViaDest;
					}else{
						// Operator "d" means the factor depends on the dose, so factor and
						// operator are looked up again using dmvd. If either operator is neither
						// "x" nor "/", ddvd stays at its initial 0.
						if( op.equals("d") ){
							// Obtenemos el Factor que le corresponde en funcion de la dosis calculada de destino
							factorOpiViaDest = data.getFactorVariable(opiDest, viaDest, dmvd);
							op = data.getOperadorVariable(opiDest, viaDest, dmvd);
							if( op.equals("x") )
								ddvd = dmvd * factorOpiViaDest;
							else if( op.equals("/") )
								ddvd = dmvd / factorOpiViaDest;
						}
					}
				}		
			}else{
				// Special pairs skip the morphine chain and take the destination daily dose
				// straight from the database.
				ddvd = data.getSpecialDosisDiariaDest( id_med_orig, id_med_dest, dosis_total );
			}
			
			// Recomendaciones de uso
			double interMinRec = data.getInvervalMinRec( id_med_dest );			
			double interMaxRec = data.getInvervalMaxRec( id_med_dest );			
			// The (int) casts truncate fractional hours, and a -1 interval stays -1. Equal bounds
			// collapse to one row; for example, min 24 and max 24 gives a single "Cada 24 h." row.
			int intervalsArray[]={(int) interMinRec,(int) interMaxRec };
			// Verify Inter Min y Max values
			if( interMinRec == interMaxRec ){			
				intervalsArray = new int[]{ (int) interMaxRec }; 
			}
			
			// Special Case
			if( special == 1 ){
				// For special pairs whose destination id is 3, a third 24 h interval is added, and
				// row 3 labels it "Cada día".
				if( id_med_dest == 3 ){
					intervalsArray = new int[]{(int) interMinRec,(int) interMaxRec,24};
				}
			}
			
			// BOLO or Frecuencia
			if( !frecuenciaStep2.getSelectedItem().toString().equals("Bolo") ){
				// Tenemos informacion de intervalos de Medicamento DESTINO?
				if( !data.getDuracionMedicamento(id_med_dest).equals("") && interMinRec != -1 ){
					// LLenamos los campos y Mostramos Intervalos
					for( int cnt=0; cnt < 4; cnt++ ){						
						if( cnt == 0 ){
							if( intervalsArray.length > cnt ){
								equiRecRow1.setVisibility(View.VISIBLE);
								RecText1.setText( "Cada ".concat( Integer.toString( intervalsArray[cnt] ) ).concat(" h.") );
								// ddvd is split into 24.0 / interval doses a day. For example, 60
								// mg/day is 10 mg every 4 h (6 doses a day) and 180 mg every 72 h
								// (1/3 of a dose a day).
								setNumericResult((ddvd/(24.0/intervalsArray[cnt])), dosisEquiRec4h, unitRec4h);
							}else{
								equiRecRow1.setVisibility(View.INVISIBLE);
							}
						}
						if( cnt == 1 ){
							if( intervalsArray.length > cnt ){
								equiRecRow2.setVisibility(View.VISIBLE);
								RecText2.setText( "Cada ".concat( Integer.toString( intervalsArray[cnt] ) ).concat(" h.") );
								setNumericResult((ddvd/(24.0/intervalsArray[cnt])), dosisEquiRec8h, unitRec8h);							
							}else{
								equiRecRow2.setVisibility(View.INVISIBLE);
							}
						}
						if( cnt == 2 ){
							if( intervalsArray.length > cnt ){
								equiRecRow3.setVisibility(View.VISIBLE);		
								RecText3.setText( "Cada ".concat( Integer.toString( intervalsArray[cnt] ) ).concat(" h.") );
								
								//Special
								if( special == 1 ){
									if( id_med_dest == 3 ){
										// Overrides the hour label just set, because this 24 h
										// entry is shown as a daily dose.
										RecText3.setText( "Cada día" );
									}
								}
								
								setNumericResult((ddvd/(24.0/intervalsArray[cnt])), dosisEquiRec12h, unitRec12h);							
							}else{
								equiRecRow3.setVisibility(View.INVISIBLE);
							}
						}
						// intervalsArray never has more than three entries here, so this row ends
						// up hidden in each case the code builds.
						if( cnt == 3 ){
							if( intervalsArray.length > cnt ){
								equiRecRow4.setVisibility(View.VISIBLE);								
								RecText4.setText( "Cada ".concat( Integer.toString( intervalsArray[cnt] ) ).concat(" h.") );
								setNumericResult((ddvd/(24.0/intervalsArray[cnt])), dosisEquiRec24h, unitRec24h);							
							}else{
								equiRecRow4.setVisibility(View.INVISIBLE);
							}
						}						
					}					
					
					tlDosisEquiBolo.setVisibility(View.INVISIBLE);
					tlDosisEquiFrecRec.setVisibility(View.VISIBLE);
					tlDosisEquiFrec.setVisibility(View.INVISIBLE);
					tlDosisNoDisponible.setVisibility(View.GONE);
				}else{
					// Se muestran las dosis normalizadas para no rancios
					tlDosisEquiBolo.setVisibility(View.INVISIBLE);
					tlDosisEquiFrecRec.setVisibility(View.INVISIBLE);
					tlDosisEquiFrec.setVisibility(View.VISIBLE);
					tlDosisNoDisponible.setVisibility(View.GONE);
					
					// Fixed splits of the daily dose into 6, 3, 2 and 1 doses a day; for example,
					// 60 mg/day shows 10, 20, 30 and 60 mg.
					setNumericResult((ddvd / 6) ,dosisEqui4h, unit4h);
					setNumericResult((ddvd / 3) ,dosisEqui8h, unit8h);
					setNumericResult((ddvd / 2) ,dosisEqui12h, unit12h);					 
					setNumericResult(ddvd ,dosisEqui24h, unit24h);					 	
				}							
			}else{				
				tlDosisEquiFrecRec.setVisibility(View.INVISIBLE);
				tlDosisEquiFrec.setVisibility(View.INVISIBLE);
				tlDosisEquiBolo.setVisibility(View.VISIBLE);
				tlDosisNoDisponible.setVisibility(View.GONE);				
							
				// A bolus shows the whole converted daily amount as one value.
				setNumericResult(ddvd ,dosisEquiBolo, unitBolo);
				
			}
				
			// LLENAMOS DOSIS RECOMENDADA
			if( data.getDosisMinRec(id_med_dest) > 0 && dosis > 0 ){

				// Get Sceen demention
				if( scrWidth > 0 && scrWidth < 320 ){
					// ACORTAMOS EL TEXTO DE DOSIS RECOMENDADA
					textDosisReco.setText( getResources().getString(R.string.dosis_reco_sort) );
				}
				
				// Cloaking data
				findViewById(R.id.row1infomed).setVisibility(View.VISIBLE);
				findViewById(R.id.row2infomed).setVisibility(View.VISIBLE);
				findViewById(R.id.row3infomed).setVisibility(View.VISIBLE);
				
			}else{
				// Cloaking data
				findViewById(R.id.row1infomed).setVisibility(View.INVISIBLE);
				findViewById(R.id.row2infomed).setVisibility(View.INVISIBLE);
				findViewById(R.id.row3infomed).setVisibility(View.INVISIBLE);
				
			}			
		}	
	}
	
	// Display numeric results
	void setNumericResult(double value, TextView valueTV, TextView unitTV){
		// Negative results are shown as "n/a" with an empty unit.
		if( value < 0 ){
			// Tiene que decir NO DISPONIBLE al no tener infomedicamentos
			valueTV.setText("n/a");
			unitTV.setText("");
			
		}else{
			
			// Values under 0.2 mg switch to micrograms; for example, 0.15 mg shows as "150.00" µg.
			// String.format uses the default locale, so the decimal separator may be a comma.
			if( value < 0.200 ){
				value = value * 1000;
				valueTV.setText( String.format("%.2f", value) );
				unitTV.setText("\u00b5g");
			}else{
				valueTV.setText( String.format("%.2f", value) );
				unitTV.setText("mg");
			}
		}
		
	}
	
	// get user Dosis
	double getUserDosis(){
		double dosis = 0;
		try{
			// Any parse failure, including a decimal comma such as "2,5" or an empty field, falls
			// through to 0.
			dosis = Double.parseDouble( userDosis.getText().toString() );			
		}catch( Throwable e){		}
		return dosis;
	}
	
	@Override
    protected void onResume() {
        super.onResume();

        // Forces portrait every time the screen comes back to the foreground.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass; the views are not rebuilt here.
        super.onConfigurationChanged(newConfig);
	    }		
}
