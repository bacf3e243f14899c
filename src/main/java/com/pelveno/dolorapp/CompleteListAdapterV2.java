package com.pelveno.dolorapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows over the caller's own list. Items passed to motionItems slide in the next time their row is
 * shown; enableCheckImages shows the check on every row.
 */
public class CompleteListAdapterV2 extends BaseAdapter {

	private final Context context;
	private final List<String> items;
	private final Set<String> moving = new HashSet<String>();
	private boolean checkImages = false;

	public CompleteListAdapterV2(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	public void motionItems(String[] motion) {
		moving.addAll(Arrays.asList(motion));
	}

	public void enableCheckImages() {
		checkImages = true;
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
		View row = LayoutInflater.from(context).inflate(R.layout.list_layout, parent, false);
		String item = items.get(position);
		((TextView) row.findViewById(R.id.listTV)).setText(item);
		row.findViewById(R.id.arrow).setVisibility(View.GONE);
		row.findViewById(R.id.check).setVisibility(checkImages ? View.VISIBLE : View.GONE);
		if (moving.remove(item)) {
			row.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
		}
		return row;
	}
}
