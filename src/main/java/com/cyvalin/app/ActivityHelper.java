/*
 * Lazily installs an action-bar container layout in the host activity and puts content views into
 * that layout's content frame. Each setContentView overload first calls ensureActionBarCreated.
 * The first time, that method has the activity (cast to ActionBarActivity) inflate the container,
 * caches the action bar and attaches the click listener; later calls reuse the cached bar. A click
 * whose item position is -1 goes back to the home screen, and any other position is passed to the
 * activity's onActionBarItemClicked.
 */
package com.cyvalin.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvalin.R;
import com.cyvalin.activities.HomeActivity;
import com.cyvalin.widget.ActionBar;
import com.cyvalin.widget.item.ActionBarItem;

public class ActivityHelper {

	private Activity mActivity;
	private ActionBar mActionBar;
	
	public ActivityHelper(Activity activity) {
		this.mActivity = activity;
	}
	
	public void setContentView(int layoutResId) {
		ensureActionBarCreated();
		FrameLayout contentView = getContentView();
		// Clearing first makes each call replace the earlier content rather than stack on top of
		// it.
		contentView.removeAllViews();
		mActivity.getLayoutInflater().inflate(layoutResId, contentView, true);
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		ensureActionBarCreated();
		FrameLayout contentView = getContentView();
		contentView.removeAllViews();
		contentView.addView(view, params);
	}

	public void setContentView(View view) {
		ensureActionBarCreated();
		FrameLayout contentView = getContentView();
		contentView.removeAllViews();
		contentView.addView(view);
	}

	private void ensureActionBarCreated() {
		// mActionBar stays null until the first setContentView, so getActionBar returns null
		// before then.
		if (!isActionBarCreated()) {
			((ActionBarActivity) mActivity).setContainerView();
			mActionBar = (ActionBar) mActivity.findViewById(R.id.action_bar);
			mActionBar.setOnActionBarClickListener(mActionBarClickListener);
		}
	}

	public FrameLayout getContentView() {
		return (FrameLayout) mActivity.findViewById(R.id.content_view);
	}
	
	private boolean isActionBarCreated() {
		return mActionBar != null;
	}
	
	public ActionBar getActionBar() {
		return mActionBar;
	}
	
	private ActionBar.OnActionBarClickListener mActionBarClickListener = new ActionBar.OnActionBarClickListener() {

		@Override
		public boolean onActionBarItemClicked(ActionBarItem item) {
			boolean result = false;
			int position = mActionBar.getItemPosition(item);
			switch (position) {
			case -1:
				// home item: go back to the home screen
				Intent intent = new Intent(mActivity, HomeActivity.class);
				// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing HomeActivity
				// and reuses that instance instead of pushing a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mActivity.startActivity(intent);
				result = true;
				break;

			default:
				result = ((ActionBarActivity)mActivity).onActionBarItemClicked(item, position);
				break;
			}
			return result;
		}
	};
	
}
