/*
 * Shows the exercise list options as a preference screen whose values are kept in the app's named
 * preferences file.
 */
package com.cyvalin.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.cyvalin.R;
import com.cyvalin.app.Prefs;
import com.cyvalin.app.WsPreferenceActivity;

/**
 * Activity for configuring exercise list options.
 */
public class ExercisesListActivity extends WsPreferenceActivity
{
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getListView().setCacheColorHint(getResources().getColor(R.color.cache_color_hint));
		getListView().setSelector(R.drawable.list_selector);
		
		final PreferenceManager pm = getPreferenceManager();
		
		// The name must be set before the screen is inflated, or the preferences would read and
		// write the default shared preferences file.
		pm.setSharedPreferencesName(Prefs.NAME);
		addPreferencesFromResource(R.xml.settings_2);
	}
}
