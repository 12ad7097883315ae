/*
 * Declares a ListPreference subclass that adds no behaviour of its own and only passes the XML
 * context and attributes to its parent.
 */
package com.cyvalin.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class MultiSelectListPreference extends ListPreference {

	public MultiSelectListPreference(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
}
