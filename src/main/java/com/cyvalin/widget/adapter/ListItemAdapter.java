/*
 * Backs a list view with ListItem objects that create and bind their own views. Each distinct item
 * class gets a view type number in order of first appearance, registered at construction and on
 * add or set, and getItemViewType looks it up so a recycled view is only reused by items of the
 * same class. Every mutator notifies the list view unless setNotifyOnChange(false) was called.
 */
package com.cyvalin.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvalin.widget.item.ListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private static final String TAG = "ListItemAdapter";
	
	/**
	 * The list view is always told there are five view types, and Android expects each type number
	 * to be below that count, so at most five distinct item classes can be used.
	 */
	private static final int DEFAULT_VIEW_TYPE_COUNT = 5;

	private Context mContext;
	private List<ListItem> mItems;
	/**
	 * Maps each item class to its type number; for example, the first class seen gets 0 and the
	 * second gets 1.
	 */
	private HashMap<Class<? extends ListItem>, Integer> mTypes;

	private boolean mNotifyOnChange = true;

	public ListItemAdapter(Context context, List<ListItem> items) {
		mContext = context;
		mItems = items;
		mTypes = new HashMap<Class<? extends ListItem>, Integer>();

		for (ListItem item : mItems) {
			addType(item);
		}
	}

	public ListItemAdapter(Context context) {
		this(context, new ArrayList<ListItem>());
	}

	public ListItemAdapter(Context context, ListItem[] items) {
		// Arrays.asList gives a fixed-size list, so with this constructor add, remove and clear
		// throw UnsupportedOperationException, while set and sort still work.
		this(context, Arrays.asList(items));
	}

	private void addType(ListItem item) {
		Class<? extends ListItem> clazz = item.getClass();
		Integer type = mTypes.get(clazz);
		
		if (type == null) {
			// Type numbers come from the map size, so they run consecutively from 0; removing
			// items never frees a class's number.
			type = mTypes.size();
			mTypes.put(clazz, type);
		}
	}

	public Context getContext() {
		return mContext;
	}

	public void add(ListItem item) {
		mItems.add(item);
		addType(item);

		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void add(ListItem item, int index) {
		mItems.add(index, item);
		addType(item);

		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}
	
	public void set(ListItem item, int index) {
		mItems.set(index, item);
		addType(item);
		
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void remove(ListItem item) {
		// Notifies only if the item was actually in the list.
		if (mItems.remove(item)) {
			if (mNotifyOnChange) {
				notifyDataSetChanged();
			}
		}
	}

	public void clear() {
		mItems.clear();
		
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void sort(Comparator<? super ListItem> comparator) {
		Collections.sort(mItems, comparator);
		
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Control whether methods that change the list ({@link #add},
	 * {@link #remove}, {@link #set}, {@link #clear},
	 * {@link #sort}) automatically call {@link #notifyDataSetChanged} If set to
	 * false, caller must manually call notifyDataSetChanged() to have the
	 * changes reflected in the attached view.
	 * 
	 * The default is true.
	 * 
	 * @param notifyOnChange
	 *            if true, modifications to the list will automatically call
	 *            {@link #notifyDataSetChanged}
	 */
	public void setNotifyOnChange(boolean notifyOnChange) {
		mNotifyOnChange = notifyOnChange;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public ListItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getPosition(ListItem item) {
		return mItems.indexOf(item);
	}

	@Override
	public int getItemViewType(int position) {
		// The lookup uses the exact runtime class, so a subclass gets its own type number,
		// separate from its parent class.
		return mTypes.get(getItem(position).getClass());
	}

	/**
	 * The list view uses this to decide whether a row can be clicked.
	 */
	public boolean isEnabled(int position) {
		return getItem(position).isEnabled();
	}
	
	@Override
	public int getViewTypeCount() {
		return DEFAULT_VIEW_TYPE_COUNT;
	}
	
	public ListItem[] getCheckedItems() {
		List<ListItem> result = new ArrayList<ListItem>();
		
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ListItem li = getItem(i);
			if (li.isChecked()) {
				result.add(li);
			}
		}
		
		return result.toArray(new ListItem[result.size()]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item = getItem(position);
		
		View itemView;
		if (convertView == null) {
			// A view is inflated only when none is recycled; because view types are per class, a
			// recycled view always came from the same item class. Binding happens on every call.
			itemView = item.newView(mContext, parent);
		} else {
			itemView = convertView;
		}
		
		item.bindView(mContext, itemView);
		
		return itemView;
	}

}
