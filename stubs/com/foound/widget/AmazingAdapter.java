/*
 * Small replacement for the sectioned-list adapter library: each row comes from getAmazingView and
 * then goes to bindSectionHeader, with true for the first row of its section.
 */
package com.foound.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = getAmazingView(position, convertView, parent);
		bindSectionHeader(view, position, getPositionForSection(getSectionForPosition(position)) == position);
		return view;
	}

	/** For a list that loads page by page; the rows here come all at once. */
	protected abstract void onNextPageRequested(int page);

	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/** Sets the pinned header view up for the row at position; alpha is 0 to 255. */
	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
