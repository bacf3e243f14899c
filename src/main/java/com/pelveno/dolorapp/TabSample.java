/*
 * Builds a TabHost with five tabs, each holding an intent for one section's activity. It then
 * selects the starting tab from the launching intent.
 */
package com.pelveno.dolorapp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

/**
 * The five sections as tabs, each embedding its activity. The int extra "tabselected" picks the
 * tab it opens on.
 */
public class TabSample extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before the tab host is built, because a window feature can no longer be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		TabHost tabHost = getTabHost();
		addTab(tabHost, "Diccionario", diccionarioActivity.class);
		addTab(tabHost, "Calculadoras", calculadorasActivity.class);
		addTab(tabHost, "Escalas", escalasActivity.class);
		addTab(tabHost, "Protocolos", protocolosListActivity.class);
		addTab(tabHost, "Vademecum", newVademecumS1.class);

		// Indexes follow the addTab order above, from 0 for Diccionario to 4 for Vademecum. With
		// no extra, the first tab opens.
		tabHost.setCurrentTab(getIntent().getIntExtra("tabselected", 0));
	}

	private void addTab(TabHost tabHost, String label, Class<?> activity) {
		// The label serves both as the tab's tag and as its indicator text.
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(new Intent(this, activity)));
	}
}
