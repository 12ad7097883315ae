/*
 * Shows a fixed array of prebuilt views in a grid; getView ignores convertView and always returns
 * the stored view for that index, and each item's id is its position.
 */
package com.cyvalin.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter over ready-made item views of a grid menu; the position is the index in the array.
 */
public class GridMenuAdapter extends BaseAdapter {

	private final View[] mItems;

	public GridMenuAdapter(View[] items) {
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mItems[position];
	}
}
