package com.pelveno.dolorapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per item showing its text, with an arrow where arrows[position] is 1.
 */
public class takedaAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<String> items;
	private final int[] arrows;

	public takedaAdapter(Context context, ArrayList<String> items, int[] arrows) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.arrows = arrows;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.list_layout, parent, false);
		((TextView) row.findViewById(R.id.listTV)).setText(items.get(position));
		row.findViewById(R.id.arrow).setVisibility(arrows[position] == 1 ? View.VISIBLE : View.GONE);
		return row;
	}
}
