package com.cyvalin.app;

import android.widget.FrameLayout;

import com.cyvalin.widget.ActionBar;
import com.cyvalin.widget.item.ActionBarItem;

/**
 * Implemented by every activity handed to ActivityHelper, which casts its activity to this type.
 */
interface ActionBarActivity {

	/**
	 * Must install a layout that holds the action_bar and content_view ids.
	 */
	void setContainerView();
	FrameLayout getContentView();
	
	ActionBar getWsActionBar();
	
	/**
	 * Add an {@link ActionBarItem} to this activity's {@link ActionBar}.
	 * 
	 * @param item The {@link ActionBarItem} to add.
	 */
	void addActionBarItem(ActionBarItem item);
	
	/**
	 * Callback method to be invoked when an ActionBarItem is clicked.
	 * 
	 * @param item The {@link ActionBarItem} that was clicked.
	 * @param position The position passed back from the ActionBar on the
	 *            click event.
	 * @return true if the click event was consumed, false otherwise.
	 */
	boolean onActionBarItemClicked(ActionBarItem item, int position);
}
