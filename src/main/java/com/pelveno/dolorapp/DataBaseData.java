/*
 * Reads drug conversion data from a SQLite file at a fixed path, always opened read-only, through
 * one shared instance returned by getInstance. Each query method opens the database into the
 * static scoreDB field, runs its queries, then closes the cursor and the database before returning
 * a value or a default, so no connection stays open between calls. To convert between two
 * drug/route pairs, getIdMedicamento first maps each pair to an id. The factor and the operator
 * ('x' or '/') then come from the relation table; when no direct row exists, the reverse row is
 * used with its operator flipped. The morphine helpers combine these lookups into a converted
 * daily dose, and the medicamento_data lookups feed the text built by getRecomendacionUso.
 */
package com.pelveno.dolorapp;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.Vector;

public class DataBaseData 
{	 
	private static Resources resor=null;
	/**
	 * Holds the handle from the most recent open. Every method reopens it at its start and closes
	 * it before returning. Nested calls, such as getIdMedicamento inside getFactorRelacion, must
	 * therefore finish before the caller opens it again.
	 */
	private static SQLiteDatabase scoreDB=null;
	private static String packagename = null;
	/**
	 * The read-only opens below never create the file, so it must already exist at
	 * DB_PATH+DB_NAME.
	 */
	static final String DB_PATH = "/data/data/com.pelveno.dolorapp/databases/";
	static final String DB_NAME = "takedabd.db";
	/**
	 * Columns read here are id, nombre, via, no_procedencia and no_destino. Each drug/route pair
	 * is expected to match one row, because getIdMedicamento accepts only a single match.
	 */
	private static final String MEDICAMENTOS_TABLE = "medicamento";
     /**
      * Dose-ranged relations: each row is keyed by id1 and id2 with a menordosis..mayordosis band
      * and gives operacion and factor_conversion for doses in that band.
      */
     private static final String RELACIONES_DOSIS_TABLE = "relacion_dosis";
     /**
      * Fixed relations between two medicamento ids: id1 is the origin and id2 the destination,
      * with factor and operacion. getdefaultViaTransOfMed also reads id2 from here.
      */
     private static final String RELACIONES_TABLE = "relacion_medicamento";
	 private static DataBaseData instancia=null;
	 
	protected DataBaseData(){ 
	}
	
	/**
	 * Creates the single instance lazily on the first call and clears scoreDB only at that moment;
	 * later calls return the same object.
	 */
	public static DataBaseData getInstance(){
		if(instancia==null){
			scoreDB=null;
			instancia=new DataBaseData();
		}
		return instancia;
	}
	 
	// devuelve los medicamentos con esa procedencia
	public Vector<String> getMedicamentos(String via){
	 
   		// Collects nombre for every medicamento row whose via equals the argument. String.valueOf
   		// turns a null via into the text "null", so a null argument only matches rows holding that
   		// text.
   		Vector<String> medicamentos = new Vector<String> ();
  		try {
  			scoreDB = SQLiteDatabase.openDatabase(
  					DB_PATH+DB_NAME, 
  					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
  		} catch (SQLiteException e) {}	
  		
  		Cursor c= scoreDB.query(MEDICAMENTOS_TABLE, 
  				new String[]{"nombre"},
  				"via=?", new String[]{String.valueOf(via)}, null, null, null);
  	   	
  		// Walks from the last row back to the first, so the vector holds the rows in reverse
  		// cursor order: rows A, B, C come out as C, B, A. With no rows, getCount is 0 and the loop
  		// body never runs.
  		c.moveToLast();
  		for (int i=c.getCount()-1; i>=0; i--) {
  			medicamentos.add(new String(c.getString(0)));
  			c.moveToPrevious();
  		}
  		
  		c.close();
  		scoreDB.close();
  		
  		return medicamentos;
	}
	
	public Vector<String> getMedicamentos(){ 
		
   		Vector<String> medicamentos = new Vector<String> ();
  		try {
  			scoreDB = SQLiteDatabase.openDatabase(
  					DB_PATH+DB_NAME, 
  					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
  		} catch (SQLiteException e) {}	
  		// The query sorts names descending and the loop reads them backwards, so the distinct
  		// names end up ascending: C, B, A from the query become A, B, C.
  		String query = "select distinct nombre from " + MEDICAMENTOS_TABLE + " order by nombre desc";
  		Cursor c= scoreDB.rawQuery(query, null);
  		c.moveToLast();
  		for (int i=c.getCount()-1; i>=0; i--) {
  			medicamentos.add(new String(c.getString(0)));
  			c.moveToPrevious();
  		}
  		
  		c.close();
  		scoreDB.close();
  		
  		return medicamentos;
	}
	
	public Vector<String> getViasOrigen(String medicamento) 
	{
		Vector<String> vias = new Vector<String> ();
  		try {
  			scoreDB = SQLiteDatabase.openDatabase(
  					DB_PATH+DB_NAME, 
  					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
  		} catch (SQLiteException e) {}	
  		
  		// Only routes whose no_procedencia is 0 are offered as origin routes for the drug. As
  		// above, they are added in reverse cursor order.
  		Cursor c= scoreDB.query(MEDICAMENTOS_TABLE, 
  				new String[]{"via"},
  				"nombre=? and no_procedencia=" + 0, new String[]{String.valueOf(medicamento)}, null, null, null);
  
  		c.moveToLast();
  		for (int i=c.getCount()-1; i>=0; i--) {
  			vias.add(new String(c.getString(0)));
  			c.moveToPrevious();
  		}
  		
  		c.close();
  		scoreDB.close();
  		
  		return vias;
	}
	
	public Vector<String> getViasDestino(String medicamento) 
	{
		Vector<String> vias = new Vector<String> ();
  		try {
  			scoreDB = SQLiteDatabase.openDatabase(
  					DB_PATH+DB_NAME, 
  					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
  		} catch (SQLiteException e) {}	
  		
  		// Ordering by no_destino descending and then reading backwards puts the routes with the
  		// lowest no_destino first. For example, routes with no_destino 1 and 0 come out with the 0
  		// route first.
  		Cursor c= scoreDB.query(MEDICAMENTOS_TABLE, 
  				new String[]{"via"},
  				"nombre=?", new String[]{String.valueOf(medicamento)}, null, null, "no_destino desc");
  		
  		c.moveToLast();
  		for (int i=c.getCount()-1; i>=0; i--) {
  			vias.add(new String(c.getString(0)));
  			c.moveToPrevious();
  		}
  		
  		c.close();
  		scoreDB.close();
  		
  		return vias;
	}
  
  /**
   * Returns no_destino from the first row matching both drug and route, or 0 when no row matches,
   * so an unknown pair reads the same as a stored 0.
   */
  public int getDestinoDisabled(String medicamento, String via)
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}	

	  Cursor c= scoreDB.query(MEDICAMENTOS_TABLE, 
			  new String[]{"no_destino"},
			  "nombre=? and via=?", new String[]{String.valueOf(medicamento), String.valueOf(via)}, null, null, null);
	  
	  int result = 0;
	  
	  
	  if (c.moveToFirst())
	  {
		  result = c.getInt(0);
	  }

	  c.close();
	  scoreDB.close();

	  return result;
  }
 
  
  // devuelve la via de administracion por defecto de transforamcion para ese medicamento
    public String getdefaultViaTransOfMed(String opiOrig, String viaOrig)
    {
  	  
    	// Returned when either the relation row or the destination medicamento row is not found as
    	// a single match.
    	String viaTrans = "vo";
    	Log.d("buscando trans via of med:", opiOrig.concat(":").concat(viaOrig));
  	// These three routes come back unchanged without touching the database. Any other route is
  	// replaced by the via of the drug that relacion_medicamento maps the origin id to.
  	if(viaOrig.equals("iv")||viaOrig.equals("vo")||viaOrig.equals("sc")){
  	   return viaOrig;
	}
	 
	  // getIdMedicamento opens and closes the database itself, so it has to run before this method
	  // opens it. An id of 0 means zero or several rows matched.
	  int idmed = getIdMedicamento(opiOrig, viaOrig);
	  int idMedTrans = 0;
	  Log.d("default via dest of med:", Integer.toString(idmed));
	    
	  try {
  			scoreDB = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 
  					SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	    } catch (SQLiteException e) {}	
	    String sqlCmd = "select id2 from "+RELACIONES_TABLE+" where id1="+idmed;
	    Cursor c= scoreDB.rawQuery(sqlCmd, null);
	    c.moveToLast();
	    // Only a single relation row is used. Zero or several rows leave idMedTrans at 0, so the
	    // next query looks up id 0.
	    if(c.getCount()==1){
  			idMedTrans = c.getInt(0);
  			Log.d("id med trans:", Integer.toString(idMedTrans));
  	  
  		}
  		
  		sqlCmd = "select via from "+MEDICAMENTOS_TABLE+" where id="+idMedTrans;
  		// The first cursor is closed before c is reassigned, so it is not left open.
  		c.close();
  		c= scoreDB.rawQuery(sqlCmd, null);
  		c.moveToLast();
  		if(c.getCount()==1){
	    	viaTrans = c.getString(0);
	    	Log.d("via:", viaTrans);
	    }
  		c.close();
  		scoreDB.close();
  		return viaTrans;
    }
      
    
  	/**
  	 * Converts a daily dose of opiOrig by viaOrig into Morfina by viaEfectiva using the relation
  	 * factor and operator. For example, 60 with factor 2 gives 120 for 'x' and 30 for '/'. Any
  	 * other operator, including 'd' or the empty string from the reverse lookup, yields -1.
  	 */
  	double dosisMorfinaMisMaVia(double dosistotaldiaria, String opiOrig, String viaOrig, 
			String viaEfectiva) 
  	{
		String opiDest = "Morfina";
		
  	  double factor = getFactorRelacion(opiOrig, viaOrig, opiDest, viaEfectiva);
  	  Log.d("Factor:", Double.toString(factor));
  	  String operacion = getOperadorRelacion(opiOrig, viaOrig, opiDest, viaEfectiva);
  	  
  	  if (operacion.equals("x"))
  		  return dosistotaldiaria*factor;
  	  else if (operacion.equals("/"))
  		  return dosistotaldiaria/factor;
  	  
  	  return -1;
  	}
  	
	/**
	 * Same conversion, from Morfina on one route to Morfina on another. Equal routes give factor 1
	 * and operator 'x', so the dose comes back unchanged.
	 */
	double dosisMorfinaAViaDestino(double dosistotaldiaria, String viaOrig, 
			String viaDest) {
		String opiOrig = "Morfina";
		String opiDest = "Morfina";
		 
	  double factor = getFactorRelacion(opiOrig, viaOrig, opiDest, viaDest);
	  String operacion = getOperadorRelacion(opiOrig, viaOrig, opiDest, viaDest);
	  
	  if (operacion.equals("x"))
		  return dosistotaldiaria*factor;
	  else if (operacion.equals("/"))
		  return dosistotaldiaria/factor;
	  
	  return -1;
	}
    
    /**
     * Maps a drug name and route to its medicamento id, or returns 0 when zero or several rows
     * match. For Morfina, any route other than iv, vo or sc (compared ignoring case) is looked up
     * as iv.
     */
    public int getIdMedicamento(String medicamento, String via) 
	  {
		  int tmpint = 0;
  		
		  try {
			  scoreDB = SQLiteDatabase.openDatabase(
					  DB_PATH+DB_NAME, 
					  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
		  } catch (SQLiteException e) {}
  		
		  if (medicamento.equalsIgnoreCase("Morfina"))
		  {
			  if (!via.equalsIgnoreCase("iv") && !via.equalsIgnoreCase("vo") && !via.equalsIgnoreCase("sc"))
			  {
				  // Para Morfina, cualquier otra via se busca como iv
				  via="iv"; 
			  }	  
		  }
		  
		  String sqlCmd = "select id from " + MEDICAMENTOS_TABLE + " where nombre=? and via=?";

  		
		  Cursor c = scoreDB.rawQuery(sqlCmd, new String[]{medicamento, String.valueOf(via)});

		  c.moveToLast();
		  // Both branches close the cursor and the database. Since only a single match is
		  // accepted, a duplicated row reads the same as a missing one.
		  if (c.getCount() == 1) {
			  tmpint = c.getInt(0);
			  c.close();
			  scoreDB.close();
		  }else {
			  c.close();
			  scoreDB.close();
		  }
		  return tmpint;
	  }
  
  
  	
  /**
   * Gets the operator for converting Morfina (id1) to the given drug (id2) on the same route, from
   * the relacion_dosis row whose band contains dosis. Returns 'x' when no band matches. If bands
   * overlap, moveToLast takes the last row the cursor returns.
   */
  public String getOperadorVariable(String medicamento, String via, double dosis) 
  {
	  String operador = "x";
	  int id1 = getIdMedicamento("Morfina", via);
	  int id2 = getIdMedicamento(medicamento, via);
	  // Equal ids need no lookup. This includes both being 0 when neither pair was found.
	  if(id1==id2){
		  return operador;
	  }
	  
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  
	  // The band test is inclusive at both ends, so a dose equal to menordosis or mayordosis
	  // matches. The double is concatenated in Java's text form, for example 30.0.
	  String sqlCmd = "select operacion from "+RELACIONES_DOSIS_TABLE+" where id1="
			  +id1+" and id2="+id2+" and "+dosis+">=menordosis and "+dosis+
			  "<=mayordosis";
	  Cursor c= scoreDB.rawQuery(sqlCmd, null);
	  c.moveToLast();
	  if(c.getCount()>0){
		  operador = c.getString(0);
		  c.close();
		  scoreDB.close();
	  }
	  else {
		  c.close();
		  scoreDB.close();
	  }
	  return operador;
  }
	  
  
  /**
   * Gets the factor for the same Morfina-to-drug pair as getOperadorVariable. When no band holds
   * the dose, it falls back to the largest factor_conversion stored for the pair, so a dose above
   * every band uses the biggest factor.
   */
  public double getFactorVariable(String medicamento, String via, double dosis) 
  {
	  double factor = 0;
	  int id1 = getIdMedicamento("Morfina", via);
	  int id2 = getIdMedicamento(medicamento, via);
	  
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String sqlCmd = "select factor_conversion from "+RELACIONES_DOSIS_TABLE+" where id1="
			  +id1+" and id2="+id2+" and "+dosis+">=menordosis and "+dosis+
			  "<=mayordosis";
	  Cursor c= scoreDB.rawQuery(sqlCmd, null);
	  c.moveToLast();
	  if(c.getCount()>0){
		  factor = c.getDouble(0);
		  c.close();
		  scoreDB.close();
	  }else
	  {
		  // An aggregate max query yields one row even when the pair has no rows, so the count
		  // check below passes in both cases.
		  sqlCmd = "select max(factor_conversion) from "+RELACIONES_DOSIS_TABLE+" where id1="+id1+
				  " and id2="+id2;
		  c= scoreDB.rawQuery(sqlCmd, null);
		  if(c.getCount()>0){
			  c.moveToLast();
			  factor = c.getDouble(0);
			  c.close();
			  scoreDB.close();
		  }else
		  {
			  c.close();
			  scoreDB.close();
		  }
	  }
	  return factor;
  }
	  
  /**
   * Returns 'x' for the same pair or the same id. Otherwise it returns operacion from the direct
   * id1→id2 row, or the flipped operator of the reverse row when no direct row exists.
   */
  public String getOperadorRelacion(String medOrig, String viaOrig, 
			String medDest, String viaDest) {
	 
	  String operador = "x";
	  
	  if (medOrig.equals(medDest) && viaOrig.equals(viaDest)) {
		  return operador;
	  }
	  
	  int id1 = getIdMedicamento(medOrig, viaOrig);
	  int id2 = getIdMedicamento(medDest, viaDest);
	  
	  if(id1==id2){
		  return operador;
	  }
	  
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  
	  String sqlCmd = "select operacion from "+RELACIONES_TABLE+" where id1="
			  +id1+" and id2="+id2;
	  Cursor c= scoreDB.rawQuery(sqlCmd, null);
	  c.moveToLast();
	  if(c.getCount()>0){
		  operador = c.getString(0);
		  c.close();
		  scoreDB.close();
	  }else {
		  c.close();
		  scoreDB.close();
		  // The database is closed first because the inverse call reopens it and runs its own
		  // getIdMedicamento lookups.
		  operador = getInverseOperadorRelacion(medOrig, viaOrig, medDest, viaDest);
	  }
	  return operador;
  }

	/**
	 * Reads the row stored in the opposite direction and flips its operator: 'x' becomes '/', '/'
	 * becomes 'x', and 'd' is kept. Any other value, or no row at all, gives the empty string,
	 * which the morphine helpers turn into -1.
	 */
	public String getInverseOperadorRelacion(String medOrig, String viaOrig, 
			String medDest, String viaDest) {
	 
	  String operador = "x";
	  if (medOrig.equals(medDest) && viaOrig.equals(viaDest)) {
		  return operador;
	  }
	  // The ids are swapped relative to getOperadorRelacion, so the query reads the row whose id1
	  // is the destination and whose id2 is the origin.
	  int id2 = getIdMedicamento(medOrig, viaOrig);
	  int id1 = getIdMedicamento(medDest, viaDest);
	  
	  if(id1==id2){
		  return operador;
	  }
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  
	  String sqlCmd = "select operacion from "+RELACIONES_TABLE+" where id1="
			  +id1+" and id2="+id2;
	  Cursor c= scoreDB.rawQuery(sqlCmd, null);
	  c.moveToLast();
	  if(c.getCount()>0){
		  String t = c.getString(0);
		  if(t.equals("x")){
			  operador = "/";
			  c.close();
			  scoreDB.close();
		  }else if(t.equals("/")){
			  operador = "x";
			  c.close();
			  scoreDB.close();
		  }else if(t.equals("d")){
			  operador = "d";
			  c.close();
			  scoreDB.close();
		  }
		  else
		  {
			  operador = "";
			  c.close();
			  scoreDB.close();
		  }
		  
	  }else {
		  operador = "";
		  c.close();
		  scoreDB.close();
	  }
	  return operador;
  }
  
  /**
   * Translates unidad_defecto from medicamento_data: 'm' gives mg and 'c' gives the micro sign
   * followed by g. Any other stored text is returned as it is, and a missing row gives mg.
   */
  public String getDefaultUnityMedi(int id) 
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select unidad_defecto from medicamento_data where id=" + id; 
	  Cursor c = scoreDB.rawQuery(s, null);

	  String duracion;
	  c.moveToLast();
	  
	  if (c.getCount() > 0) {
		  duracion = c.getString(0) ;
		  c.close();
		  scoreDB.close();
		  
		  if (duracion.equals("m"))
			  return "mg";
		  else if (duracion.equals("c"))
			  return "\u00b5g";
		  
		  return duracion;
	  } else {
		  c.close();
		  scoreDB.close();
	  }
	  
	  return "mg";
  }
  
  /**
   * True only when the medicamento_data row exists and its unidad_defecto is 'm' or 'c', the two
   * codes getDefaultUnityMedi translates.
   */
  public boolean medHasData(int id) 
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select unidad_defecto from medicamento_data where id=" + id; 
	  Cursor c = scoreDB.rawQuery(s, null);

	  String duracion;
	  c.moveToLast();
	  
	  if (c.getCount() > 0) {
		  duracion = c.getString(0) ;
		  c.close();
		  scoreDB.close();
		  
		  if (duracion.equals("m") || duracion.equals("c"))
			  return true;
		  else
			  return false;
		  
	  } else {
		  c.close();
		  scoreDB.close();
	  }

	  return false;
  }
  
  /**
   * True when special_trans_table has any row for the id pair, whatever its amounts.
   */
  public boolean isSpecial(int id_orig, int id_dest)
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  boolean result;
	  
	  String s = "select amount_dest from special_trans_table where " +
	  		"id_orig=" + id_orig + " and id_dest=" + id_dest; 
	  Cursor c = scoreDB.rawQuery(s, null);
	  c.moveToLast();

	  if (c.getCount() > 0) {
		  result = true;
	  } else {
		  result = false;
	  }
	  
	  c.close();
	  scoreDB.close();
	  
	  return result;
  }
  
  /**
   * Reads amount_dest for the pair where amount_orig_min <= dosis < amount_orig_max. Bands of 0–60
   * and 60–120 therefore send a dose of 60 to the second band. Returns 0 for a zero dose without
   * querying, -1 when no band matches or amount_dest is NULL, and the parsed amount otherwise.
   */
  public double getSpecialDosisDiariaDest(int id_orig, int id_dest, double dosis)
  {
	double dosisDest = 0;
	if(dosis == 0) return dosisDest;
	  
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select amount_dest from special_trans_table where " +
		  		"id_orig=" + id_orig + " and id_dest=" + id_dest + " and amount_orig_min<=" + dosis + 
		  		" and amount_orig_max>" + dosis; 
	  Cursor c = scoreDB.rawQuery(s, null);
	  c.moveToLast();
	
	  if (c.getCount() > 0) {
		  if (c.getString(0) != null)
			  dosisDest = Double.parseDouble(c.getString(0));
		  else
			  dosisDest = -1;
		  
		 	  c.close();
			  scoreDB.close();
			  
			  return dosisDest;
	  } else {
		  c.close();
		  scoreDB.close();
		  
		  return -1;
	  }

	 
  }
	  
  /**
   * Returns the duracion text for the id, or the empty string when no medicamento_data row exists.
   */
  public String getDuracionMedicamento(int id) 
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select duracion from medicamento_data where id=" + id; 
	  Cursor c = scoreDB.rawQuery(s, null);

	  String duracion;
	  c.moveToLast();
	  
	  if (c.getCount() > 0) {
		  duracion = c.getString(0) ;
		  c.close();
		  scoreDB.close();
		  
		  return duracion;
	  } else {
		  c.close();
		  scoreDB.close();
	  }

	  return "";
  }
  
  /**
   * Returns the inicio_accion text for the id, or the empty string when no row exists.
   */
  public String getInicioEfectoMedicamento(int id) 
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select inicio_accion from medicamento_data where id=" + id; 
	  Cursor c = scoreDB.rawQuery(s, null);

	  String inicio;
	  c.moveToLast();
	  
	  if (c.getCount() > 0) {
		  inicio = c.getString(0) ;
		  c.close();
		  scoreDB.close();
		  
		  return inicio;
	  } else {
		  c.close();
		  scoreDB.close();
	  }

	  return "";
  }

  /**
   * Builds text such as "5-10mg / 4-6 h", with the dose as a range when min and max differ. Equal
   * intervals of 8 give "5mg / 8h", and an interval of 1 gives "5mg / h". The interval part is
   * added only when intervalMin is not -1.
   */
  public String getRecomendacionUso(int id) 
  {
	  // A default DecimalFormat follows the device locale and shows at most three decimals, so 2.5
	  // may print as 2,5. Whole numbers print without a decimal separator.
	  DecimalFormat format=new DecimalFormat();
	  format.setDecimalSeparatorAlwaysShown(false);
	  double dosisMinRec = getDosisMinRec(id);
	  double dosisMaxRec = getDosisMaxRec(id);
	  int intervalMin = getInvervalMinRec(id);
	  int intervalMax = getInvervalMaxRec(id);
	  
	  String interval_time="";
	  String interval_dosis="";
	  String unidad_defecto=getDefaultUnityMedi(id);
	  
	  if(dosisMinRec != dosisMaxRec)
	  {
		  interval_dosis=format.format(dosisMinRec).concat("-".concat(format.format(dosisMaxRec)).concat(unidad_defecto));
	  }else
	  {
		  interval_dosis=format.format(dosisMinRec).concat(unidad_defecto);
	  }
	  
	  if(intervalMin != -1)
	  {
		  if(intervalMin!= intervalMax)
		  {
			  interval_time=Integer.toString(intervalMin).concat("-".concat(Integer.toString(intervalMax)).concat(" h"));
		  }else
		  {
			  // An interval of exactly 1 prints as the unit "h" alone, with no number.
			  if(intervalMin!=1)
			  {
				  interval_time=Integer.toString(intervalMin).concat("h");
			  }else
			  {
				  interval_time="h";
			  }
		  }
		  
		  interval_dosis = interval_dosis.concat(" / ".concat(interval_time));
	  }
	  
	  return interval_dosis;
  }
  
  /**
   * Returns dosis_min_rec parsed from its text form as a double, or 0 when the id has no row.
   */
  public double getDosisMinRec(int id) 
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select dosis_min_rec from medicamento_data where id=" + id; 
	  Cursor c = scoreDB.rawQuery(s, null);

	  String dosis;
	  c.moveToLast();
	  
	  if (c.getCount() > 0) {
		  dosis = c.getString(0) ;
		  c.close();
		  scoreDB.close();
		  
		  return Double.parseDouble(dosis);
	  } else {
		  c.close();
		  scoreDB.close();
	  }

	  return 0;
  }
  
  /**
   * Returns dosis_max_rec parsed as a double, or 0 when the id has no row. getRecomendacionUso
   * compares this with the minimum to choose between a range and a single value.
   */
  public double getDosisMaxRec(int id) 
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select dosis_max_rec from medicamento_data where id=" + id; 
	  Cursor c = scoreDB.rawQuery(s, null);

	  String dosis;
	  c.moveToLast();
	  
	  if (c.getCount() > 0) {
		  dosis = c.getString(0) ;
		  c.close();
		  scoreDB.close();
		  
		  return Double.parseDouble(dosis);
	  } else {
		  c.close();
		  scoreDB.close();
	  }

	  
	  return 0;
  }
  
  /**
   * Returns interval_min_rec as an int. A NULL value or a missing row gives -1, which
   * getRecomendacionUso treats as having no interval.
   */
  public int getInvervalMinRec(int id) 
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select interval_min_rec from medicamento_data where id=" + id; 
	  Cursor c = scoreDB.rawQuery(s, null);

	  String dato;
	  c.moveToLast();
	  
	  if (c.getCount() > 0) {
		  
		  if (c.getString(0) != null)
			  dato = c.getString(0);
		  else 
			  dato = "-1";
		  
		  c.close();
		  scoreDB.close();
		  
		  return Integer.parseInt(dato);
	  } else {
		  c.close();
		  scoreDB.close();
	  }

	  
	  
	  return -1;
  }
  
  /**
   * Returns interval_max_rec as an int, with -1 for a NULL value or a missing row.
   */
  public int getInvervalMaxRec(int id) 
  {
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  String s = "select interval_max_rec from medicamento_data where id=" + id; 
	  Cursor c = scoreDB.rawQuery(s, null);

	  String dato;
	  c.moveToLast();
	  
	  if (c.getCount() > 0) {
		  
		  if (c.getString(0) != null)
			  dato = c.getString(0);
		  else 
			  dato = "-1";
		  
		  c.close();
		  scoreDB.close();
		  
		  return Integer.parseInt(dato);
	  } else {
		  c.close();
		  scoreDB.close();
	  }

	  return -1;
	  
  }
  
  
  /**
   * Returns the factor for converting between two drug/route pairs: 1 for the same pair or the
   * same id, otherwise the factor of the direct relacion_medicamento row, or of the reverse row
   * when there is no direct one.
   */
  public double getFactorRelacion(String medOrig, String viaOrig, 
		String medDest, String viaDest) {
	 double factor=1;
	  if (medOrig.equals(medDest) && viaOrig.equals(viaDest)) {
			return factor;
	  }
	  int id1 = getIdMedicamento(medOrig, viaOrig);
	  int id2 = getIdMedicamento(medDest, viaDest);
	  
	  if(id1==id2){
		  return factor;
	  }
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  
	  String sqlCmd = "select factor from "+RELACIONES_TABLE+" where id1="
			  +id1+" and id2="+id2;
	  Cursor c= scoreDB.rawQuery(sqlCmd, null);
	  c.moveToLast();
	  if(c.getCount()>0){
		  String t = c.getString(0);
		  factor = Double.valueOf(t).doubleValue();
		  c.close();
		  scoreDB.close();
	  }else {
		  c.close();
		  scoreDB.close();
		  // The reverse row's factor is returned unchanged; the direction is reversed by
		  // getInverseOperadorRelacion flipping the operator instead. For example, a reverse row
		  // with 'x' and factor 3 turns a dose of 90 into 30.
		  factor = getInverseFactorRelacion(medOrig, viaOrig, medDest, viaDest);		  }
	  return factor;
	}

	/**
	 * Returns 1 for the same pair or the same id. Otherwise it returns the factor of the row
	 * stored with the destination as id1 and the origin as id2, or 0 when no such row exists.
	 */
	public double getInverseFactorRelacion(String medOrig, String viaOrig, 
			String medDest, String viaDest) {
	 double factor =0;
	  if (medOrig.equals(medDest) && viaOrig.equals(viaDest)) {
		  return 1;
	  }
	  int id2 = getIdMedicamento(medOrig, viaOrig);
	  int id1 = getIdMedicamento(medDest, viaDest);
	  
	  if(id1==id2){
		  return 1;
	  }
	  try {
		  scoreDB = SQLiteDatabase.openDatabase(
				  DB_PATH+DB_NAME, 
				  null, SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.OPEN_READONLY);
	  } catch (SQLiteException e) {}
	  
	  
	  String sqlCmd ="select factor from "+RELACIONES_TABLE+" where id1="
			  +id1+" and id2="+id2;
	  Cursor c= scoreDB.rawQuery(sqlCmd, null);
	  c.moveToLast();
	  if(c.getCount()>0){
		  String t= c.getString(0);
		  factor = Double.valueOf(t).doubleValue();
		  c.close();
		  scoreDB.close();
	  }else {
		  c.close();
		  scoreDB.close();
	  }
	  return factor;
	}

}
