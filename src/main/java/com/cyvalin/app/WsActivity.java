/*
 * Base Activity that places every screen's content under the shared action bar by passing the
 * setContentView overloads and action-bar access to an ActivityHelper. setContainerView is final
 * and calls super.setContentView directly, which lets the helper inflate the container without
 * looping back into these overrides. Titles go to the custom action bar instead of the window
 * title.
 */
package com.cyvalin.app;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvalin.R;
import com.cyvalin.widget.ActionBar;
import com.cyvalin.widget.item.ActionBarItem;

public class WsActivity extends Activity implements ActionBarActivity {

	private static final String TAG = "WsActivity";
	
	private ActivityHelper mActivityHelper = new ActivityHelper(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While this activity is in front, the hardware volume keys change media volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	public final void setContainerView() {
		super.setContentView(R.layout.action_bar_container);		
	}
	
	@Override
	public void setContentView(int layoutResId) {
		mActivityHelper.setContentView(layoutResId);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mActivityHelper.setContentView(view, params);
	}

	@Override
	public void setContentView(View view) {
		mActivityHelper.setContentView(view);
	}

	@Override
	public FrameLayout getContentView() {
		return mActivityHelper.getContentView();
	}

	@Override
	public ActionBar getWsActionBar() {
		return mActivityHelper.getActionBar();
	}
	
	@Override
	public void addActionBarItem(ActionBarItem item) {
		// getWsActionBar is null until a setContentView call, so items and titles have to be set
		// after the content.
		getWsActionBar().addItem(item);
	}
	
	@Override
	public boolean onActionBarItemClicked(final ActionBarItem item, final int position) {
		// Consumes nothing by default; subclasses override this to handle their own items.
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
