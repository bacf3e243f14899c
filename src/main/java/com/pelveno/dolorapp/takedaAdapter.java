/*
 * Shows each string in a list_layout row and toggles the row's arrow image from a parallel int
 * array read by position.
 */
package com.pelveno.dolorapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row per item showing its text, with an arrow where arrows[position] is 1.
 */
public class takedaAdapter extends ArrayAdapter<String> {

	/**
	 * Must hold an entry for every item position. Any value other than 1 hides the arrow.
	 */
	private final int[] arrows;

	public takedaAdapter(Context context, ArrayList<String> items, int[] arrows) {
		super(context, R.layout.list_layout, R.id.listTV, items);
		this.arrows = arrows;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// Set on every bind because recycled rows keep the previous row's visibility.
		row.findViewById(R.id.arrow).setVisibility(arrows[position] == 1 ? View.VISIBLE : View.GONE);
		return row;
	}
}
