package com.pelveno.dolorapp;

public class takedaUtils {

	private String[] accentsList = new String[]{"(A)","(E)","(I)","(O)","(U)",
						"(a)","(e)","(i)","(o)","(u)","(N)","(n)","(-)"};

	public takedaUtils() {
	}


	/**
	 * Retornar la palabra sin acento, marcando cada letra
	 * acentuada entre parentesis para no generar conflicto
	 * con las demas palabras con acento.
	 */
	public static String getWordWithoutAccent(String accentWord){
		// Lista de letras con acento.
		String AccentsList[] = {"Á","É","Í","Ó","Ú",
				"á","é","í","ó","ú","Ñ","ñ","ö"};

		// Each accented letter becomes its plain letter in parentheses, e.g. "Vía" gives "V(i)a",
		// and ö gives "(-)". addAccents reverses this.
		for(String accent : AccentsList){
			String newAccent = removeAccents(accent);
			accentWord=accentWord.replace(accent, "("+newAccent+")");	
		}

		return accentWord;
	}
	
	public static String setWordWithAccent(String word){
		
		if(isWordAccented(word)){
			return addAccents(word);			
		}
		else{		
			return word;
		}
		
	}	

	/**
	 * Verificar si la palabra tiene marcados lugares que
	 * representan acentos.
	 */
	private static boolean isWordAccented(String word){
		// Any "(" counts, so text with ordinary parentheses also goes through addAccents; only
		// exact "(x)" marks change.
		return (word.contains("("));
	}
	
	//available   Á É Í Ó Ú á é í ó ú Ñ ñ ö
	public static String removeAccents(String str) {
		
	    // replaceAll takes a regex, but these letters have no special meaning there, so each acts
	    // as a plain replace.
	    return str.replaceAll("Á", "A")
	    		.replaceAll("É", "E")
	    		.replaceAll("Í", "I")
	    		.replaceAll("Ó", "O")
	    		.replaceAll("Ú", "U")
	    		.replaceAll("á", "a")
	    		.replaceAll("é", "e")	   
	    		.replaceAll("í", "i")
	    		.replaceAll("ó", "o")
	    		.replaceAll("ú", "u")
	    		.replaceAll("Ñ", "N")
	    		.replaceAll("ñ", "n")
	    		.replaceAll("ö", "-");	    							    		
	}
	
	private static String addAccents(String str){

		// Parentheses are escaped because they group in a regex.
		return str.replaceAll("\\(A\\)", "Á")
					.replaceAll("\\(E\\)", "É")
					.replaceAll("\\(I\\)", "Í")
					.replaceAll("\\(O\\)", "Ó")
					.replaceAll("\\(U\\)", "Ú")
					.replaceAll("\\(a\\)", "á")
					.replaceAll("\\(i\\)", "í")
					.replaceAll("\\(e\\)", "é")
					.replaceAll("\\(o\\)", "ó")
					.replaceAll("\\(u\\)", "ú")
					.replaceAll("\\(N\\)", "Ñ")
					.replaceAll("\\(n\\)", "ñ")
					.replaceAll("\\(-\\)", "ö");
	}
	

    /**
     * Maps a frequency label to hours between doses. Exact labels are tested before substrings. An
     * unknown label gives -1.
     */
    public static int getFrecuencyInt(String freq){

    	int mInt = 24;
        if (freq.equals("Cada 4 horas")) {
            mInt = 4;
        } else if (freq.equals("Cada 6 horas")) {
            mInt = 6;
        } else if (freq.equals("Cada 8 horas")) {
            mInt = 8;
        } else if (freq.equals("Cada 12 horas")) {
            mInt = 12;
        } else if (freq.equals("Cada 24 horas") ||
        		freq.contains("continua diara") || freq.contains("Bolo") ) {
            mInt = 24;
        } else if (freq.contains("Cada hora")){
        	mInt=1;
        } else if (freq.contains("Cada día")){
        	mInt=24;
        } else {
            mInt = -1;
        }

        return mInt;
    }
    
    
    /* Calcular la Dosis Total Diaria (DTD) a partir de la dosis y la frecuencia. */
    public static double getDosisTotalDiaria (double dosis, int frec)
    {
    	// 0 and -1 give a total of 0. 24/frec is integer division: frec 8 gives 3 doses, but 5
    	// gives 4.
    	if(frec == 0 || frec == -1)
    		return 0;
    	else
    		return (dosis*(24/frec));
    }
    
}
