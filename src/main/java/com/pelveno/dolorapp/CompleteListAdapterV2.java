/*
 * Binds a list of strings to list_layout rows through ArrayAdapter and adds two effects per row: a
 * check image that follows one flag, and a one-time slide-in for queued items. getView consumes
 * the queue, so motionItems must run before the rows are next drawn.
 */
package com.pelveno.dolorapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows over the caller's own list. Items passed to motionItems slide in the next time their row is
 * shown; enableCheckImages shows the check on every row.
 */
public class CompleteListAdapterV2 extends ArrayAdapter<String> {

	/**
	 * Pending slide-ins keyed by item text. Equal texts share one entry, so only the first such
	 * row that is bound animates.
	 */
	private final Set<String> moving = new HashSet<String>();
	private boolean checkImages = false;

	public CompleteListAdapterV2(Context context, List<String> items) {
		super(context, R.layout.list_layout, R.id.listTV, items);
	}

	public void motionItems(String[] items) {
		moving.addAll(Arrays.asList(items));
	}

	public void enableCheckImages() {
		checkImages = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// Set on every bind because a recycled convertView may carry the other visibility.
		row.findViewById(R.id.check).setVisibility(checkImages ? View.VISIBLE : View.GONE);
		// remove returns true only while the item is still queued, so each queued item animates
		// once.
		if (moving.remove(getItem(position))) {
			row.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
		}
		return row;
	}
}
