/*
 * Base ListActivity that places list screens under the shared action bar by passing the
 * setContentView overloads and action-bar access to an ActivityHelper, in the same way as
 * WsActivity. The difference is content-change handling: the framework's onContentChanged callback
 * is suppressed, and each setContentView overload calls the superclass version itself once the
 * helper has placed the content.
 */
package com.cyvalin.app;

import android.app.ListActivity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvalin.R;
import com.cyvalin.widget.ActionBar;
import com.cyvalin.widget.item.ActionBarItem;

public class WsListActivity extends ListActivity implements ActionBarActivity {

	@SuppressWarnings("unused")
	private static final String TAG = "WsListActivity";
	
	private ActivityHelper mActivityHelper = new ActivityHelper(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	public void onContentChanged() {
		// ignored; called explicitly once the content view is set up
	}
	
	@Override
	public void setContainerView() {
		super.setContentView(R.layout.action_bar_container);		
	}
	
	@Override
	public void setContentView(int layoutResId) {
		mActivityHelper.setContentView(layoutResId);
		// This runs after the helper has inserted the content, so the list lookup can find the
		// list view inside the content frame.
		super.onContentChanged();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mActivityHelper.setContentView(view, params);
		super.onContentChanged();
	}

	@Override
	public void setContentView(View view) {
		mActivityHelper.setContentView(view);
		super.onContentChanged();
	}
	
	@Override
	public FrameLayout getContentView() {
		return mActivityHelper.getContentView();
	}

	@Override
	public ActionBar getWsActionBar() {
		// This returns null before the first setContentView, so addActionBarItem and setTitle
		// depend on content being set first.
		return mActivityHelper.getActionBar();
	}
	
	@Override
	public void addActionBarItem(ActionBarItem item) {
		getWsActionBar().addItem(item);
	}
	
	@Override
	public boolean onActionBarItemClicked(ActionBarItem item, int position) {
		return false;
	}

	@Override
	public void setTitle(CharSequence title) {
		getWsActionBar().setTitle(title);
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getString(titleId));
	}
}
