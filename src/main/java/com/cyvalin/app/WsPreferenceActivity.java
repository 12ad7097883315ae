/*
 * Base preference screen that rewrites preference summaries to show their current values. On each
 * resume it calls the initPreferences hook and then registers itself as a change listener on the
 * screen's shared preferences, and it unregisters on pause; both hooks are empty here.
 * updatePreference branches on the preference's type and recurses into groups. Every branch except
 * the check-box one ends in updatePreferenceSummary, which fills a %s template kept per key.
 */
package com.cyvalin.app;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.cyvalin.preference.SeekBarPreference;

import java.util.TreeMap;

public abstract class WsPreferenceActivity extends PreferenceActivity 
											 implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Keeps the original summary template per key, captured the first time a summary contains %s;
	 * later updates format from it because the visible summary has by then been replaced.
	 */
	private TreeMap<String, String> mPrefsToUpdate = new TreeMap<String, String>();

	@Override
	protected void onResume() {
		super.onResume();
		// Summaries are refreshed before the listener is registered, so the change callback only
		// sees edits made while the screen is showing.
		initPreferences();
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
	}


	protected void initPreferences() {
	}
	
	
	protected void updatePreference(String key) {
		Preference pref = findPreference(key);
		// A group recurses over each child's key, so one call on a category refreshes all of its
		// descendants.
		if (pref instanceof PreferenceGroup) {
			PreferenceGroup pg = (PreferenceGroup) pref;
			for (int i = 0, count = pg.getPreferenceCount(); i < count; i++) {
				updatePreference(pg.getPreference(i).getKey());
			}
		}
		else if (pref instanceof ListPreference) {
			updateListPreference((ListPreference)pref, key);
		}
		else if (pref instanceof CheckBoxPreference) {
			updateCheckBoxPreference((CheckBoxPreference)pref, key);
		}
		else if (pref instanceof SeekBarPreference) {
			updateSeekBarPreference((SeekBarPreference)pref, key);
		}
		else if (pref instanceof EditTextPreference) {
			updateEditTextPreference((EditTextPreference)pref, key);
		}
		else {
			updatePreference(pref, key);
		}
	}
	
	protected void updatePreferenceSummary(final Preference pref, final String key, final String summaryMsg) {
		// Example: the summary "Every %s minutes" with value "10" shows "Every 10 minutes" and the
		// template is stored; the next call with "15" formats the stored template, not the
		// now-literal text.
		if (mPrefsToUpdate.containsKey(key)) {
			pref.setSummary(String.format(mPrefsToUpdate.get(key), summaryMsg));
		}
		else {
			// a summary containing %s is kept as a template for later updates
			String summary = (String)pref.getSummary();
			if (summary != null && summary.contains("%s")) {
				mPrefsToUpdate.put(key, summary);
				pref.setSummary(String.format(summary, summaryMsg));
			}
			else {
				pref.setSummary(summaryMsg);
			}
		}
	}
	
	
	private void updateListPreference(final ListPreference listPref, final String key) {
		CharSequence entry = listPref.getEntry();
		// getEntry is null when the stored value matches no entry, and that case shows as an empty
		// summary.
		if (entry == null) {
			entry = "";
		}
		updatePreferenceSummary(listPref, key, entry.toString());
	}

	private void updateCheckBoxPreference(final CheckBoxPreference cbPref, final String key) {
	}
	
	private void updateEditTextPreference(final EditTextPreference textPref, final String key) {
		String text = textPref.getText();
		if (text == null) {
			text = "";
		}
		EditText editText = textPref.getEditText();
		if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
			// Each character becomes an asterisk, so "abc1" shows as "****" and the summary
			// reveals only the length.
			text = text.replaceAll(".", "*");
		}
		updatePreferenceSummary(textPref, key, text);
	}
	
	private void updatePreference(final Preference pref, final String key) {
		SharedPreferences sharedPrefs = getPreferenceManager().getSharedPreferences();
		// Any other preference type is read as a string; if the key holds another type, getString
		// throws ClassCastException.
		String text = sharedPrefs.getString(key, "");
		updatePreferenceSummary(pref, key, text);

	}

	private void updateSeekBarPreference(final SeekBarPreference seekPref, final String key) {
		int progress = seekPref.getValue();
		// The current integer value is shown as its decimal text.
		updatePreferenceSummary(seekPref, key, Integer.toString(progress));
	}
}
