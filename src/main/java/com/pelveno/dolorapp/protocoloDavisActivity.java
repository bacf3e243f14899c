/*
 * Walks the user through a three-question yes/no algorithm and shows a diagnosis text. Each answer
 * disables the current step's controls and either reveals the next step or shows the diagnosis:
 * only a yes on the third step gives the condolor text, while any no gives the sindolor text.
 * Progress lives in actualStep and actualState, which are saved across recreation and replayed by
 * applyNewState to restore visibility and disabled panels. The new-diagnosis button re-enables all
 * steps and returns to step 1.
 */
package com.pelveno.dolorapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class protocoloDavisActivity extends Activity {
	
	/**
	 * The three question panels, the diagnosis panel and the reset button, looked up by
	 * initializeAllWidgets before any other method touches them.
	 */
	private LinearLayout step1LL, step2LL, step3LL, diagnosticoLL;
	private TextView diagnostico;
	private Button ND;
	/**
	 * actualStep is the step awaiting an answer (1 to 3), or 4 after the last answer; actualState
	 * is the most recent answer, true for yes.
	 */
	private int actualStep = 1;
	private boolean actualState = false;
	
	@Override
	protected void onResume() {
	    super.onResume();    
	    // Portrait, flipping with the sensor, re-applied on every resume.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: disableEnableControls
	// Descripcion: Metodo utilizado para deshabilitar a todos los elementos dentro de un
	//		determinado grupo.
	// -----------------------------------------------------------------------------------
    private void disableEnableControls(boolean enable, ViewGroup vg){
        // TableRow extends LinearLayout, so it is excluded to keep rows from getting the border
        // drawables; only panels switch between border and border_disabled.
        if(vg instanceof LinearLayout && !(vg instanceof TableRow)) {
            if(enable)
                vg.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            else
                vg.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_disabled));
        }

        // Recurses into nested groups so every descendant is enabled or disabled; the group passed
        // in is not setEnabled itself, only redrawn.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup)child);
            }
        }
    }
    
    private void hideAllLL() {
    	// Step 1 stays visible; only later panels, the diagnosis and the reset button are hidden.
    	step2LL.setVisibility(View.GONE);
		step3LL.setVisibility(View.GONE);
		diagnosticoLL.setVisibility(View.GONE);
		ND.setVisibility(View.GONE);
    }
    
    private void initializeAllWidgets() {
    	step1LL = (LinearLayout)findViewById(R.id.proto_LLstep1);
		step2LL = (LinearLayout)findViewById(R.id.proto_LLstep2);
		step3LL = (LinearLayout)findViewById(R.id.proto_LLstep3);
		diagnosticoLL = (LinearLayout)findViewById(R.id.proto_LLdiagnostico);
		diagnostico = (TextView)findViewById(R.id.proto_diagnostico);
		ND = (Button)findViewById(R.id.proto_nuevo_diagnostico);
    }
    
    private void actuaDiagnostico(boolean dolor) {
    	String diagnosticoStr;
    	
    	// true selects the diagnostico_condolor string, false diagnostico_sindolor.
    	if(dolor) {
    		diagnosticoStr = getResources().getString(R.string.diagnostico_condolor);
    	}
    	else {
    		diagnosticoStr = getResources().getString(R.string.diagnostico_sindolor);
    	}
    	diagnostico.setText(diagnosticoStr);
    }
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	  super.onSaveInstanceState(savedInstanceState);

	  // Both values are read back in onCreate to rebuild the screen.
	  savedInstanceState.putInt("actualStep", actualStep);
	  savedInstanceState.putBoolean("actualState", actualState);
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: disableLayoutsForStep
	// Descripcion: Deshabilita los elementos segun la informacion en actualStep
	// -----------------------------------------------------------------------------------	
	private void disableLayoutsForStep() {
		// The reset button appears once any question is answered, and each step greys out every
		// earlier panel: step 3 disables panels 1 and 2, step 4 all three.
		if(actualStep != 1)
			ND.setVisibility(View.VISIBLE);
		
		if(actualStep == 2) {
			disableEnableControls(false, step1LL);
		}
		else if(actualStep == 3) {
			disableEnableControls(false, step1LL);
			disableEnableControls(false, step2LL);
		}
		else if(actualStep == 4) {
			disableEnableControls(false, step1LL);
			disableEnableControls(false, step2LL);
			disableEnableControls(false, step3LL);
		}
	}
	
	// -----------------------------------------------------------------------------------
	// Metodo: applyNewState
	// Descripcion: Aplica un estado a todos los elementos segun la informacion en actualStep
	// 		y actualState
	// -----------------------------------------------------------------------------------	
	private void applyNewState() {
		// Si actualStep = 1, es el estado inicial sin ninguna pregunta contestada
		if(actualStep == 1) {
			hideAllLL();
		}
		else if(actualStep == 2 && actualState) {
			step3LL.setVisibility(View.GONE);
			diagnosticoLL.setVisibility(View.GONE);
			ND.setVisibility(View.GONE);
		}
		else if(actualStep == 2 && !actualState) {
			step2LL.setVisibility(View.GONE);
			step3LL.setVisibility(View.GONE);
			diagnosticoLL.setVisibility(View.VISIBLE);
			actuaDiagnostico(false);
		}
		else if(actualStep == 3 && actualState) {
			diagnosticoLL.setVisibility(View.GONE);
			ND.setVisibility(View.GONE);
		}
		else if(actualStep == 3 && !actualState) {
			step3LL.setVisibility(View.GONE);
			diagnosticoLL.setVisibility(View.VISIBLE);
			actuaDiagnostico(false);
		}
		else if(actualStep == 4 && actualState) {
			diagnosticoLL.setVisibility(View.VISIBLE);
			actuaDiagnostico(true);
		}
		else if(actualStep == 4 && !actualState) {
			diagnosticoLL.setVisibility(View.VISIBLE);
			actuaDiagnostico(false);
		}
		
		// Runs after every branch so the disabled panels and the reset button follow the step.
		disableLayoutsForStep();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_protocolos);
		
		TextView titlebar = (TextView) findViewById(R.id.myTitle);
        String titlename = "Algoritmo de Davis";
        titlebar.setText(titlename);
        
        initializeAllWidgets();
        
        // A fresh start hides everything past step 1; after recreation the saved step and answer
        // are replayed.
        if(savedInstanceState == null) {
        	hideAllLL();
        }
        else {
        	actualStep = savedInstanceState.getInt("actualStep");
		    actualState = savedInstanceState.getBoolean("actualState");
		    applyNewState();
        }
        
        //////////////////
        // Paso 1
        //////////////////
        // Si
        Button step1Yes = (Button)findViewById(R.id.proto_step1_si);
        step1Yes.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each answer handler sets the step and answer last, matching what applyNewState
				// rebuilds: a yes on step 1 gives step 2 with state true.
				ND.setVisibility(View.VISIBLE);
				
				disableEnableControls(false, step1LL);
				
				step2LL.setVisibility(View.VISIBLE);
				actualStep = 2;
				actualState = true;
			}
    		
        });
        // No
        Button step1No = (Button)findViewById(R.id.proto_step1_no);
        step1No.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				ND.setVisibility(View.VISIBLE);
				
				disableEnableControls(false, step1LL);
				
				diagnosticoLL.setVisibility(View.VISIBLE);
				// A no on any step ends the walk with the sindolor text.
				actuaDiagnostico(false);
				
				actualStep = 2;
				actualState = false;
			}
    		
        });
        
        //////////////////
        // Paso 2
        //////////////////
        // Si
        Button step2Yes = (Button)findViewById(R.id.proto_step2_si);
        step2Yes.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				disableEnableControls(false, step2LL);
				
				step3LL.setVisibility(View.VISIBLE);
				actualStep = 3;
				actualState = true;
			}
    		
        });
        // No
        Button step2No = (Button)findViewById(R.id.proto_step2_no);
        step2No.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				disableEnableControls(false, step2LL);
				
				diagnosticoLL.setVisibility(View.VISIBLE);
				actuaDiagnostico(false);
				
				actualStep = 3;
				actualState = false;
			}
    		
        });
        
        //////////////////
        // Paso 3
        //////////////////
        // Si
        Button step3Yes = (Button)findViewById(R.id.proto_step3_si);
        step3Yes.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				disableEnableControls(false, step3LL);
				
				diagnosticoLL.setVisibility(View.VISIBLE);
				// Only three yes answers in a row reach this condolor result.
				actuaDiagnostico(true);
				
				actualStep = 4;
				actualState = true;
			}
    		
        });
        // No
        Button step3No = (Button)findViewById(R.id.proto_step3_no);
        step3No.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				disableEnableControls(false, step3LL);
				
				diagnosticoLL.setVisibility(View.VISIBLE);
				actuaDiagnostico(false);
				
				actualStep = 4;
				actualState = false;
			}
    		
        });
        
        //////////////////
        // Nuevo diagnostico
        //////////////////
        ND.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Re-enables before hiding, restoring the border drawables so the panels look
				// active when shown again.
				disableEnableControls(true, step1LL);
				disableEnableControls(true, step2LL);
				disableEnableControls(true, step3LL);
				
				hideAllLL();
				
				actualStep = 1;
				actualState = false;
			}
    		
        });
	}
}
