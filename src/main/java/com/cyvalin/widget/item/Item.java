/*
 * Base for items that create their own view with newView and fill it with bindView.
 */
package com.cyvalin.widget.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class Item {

    public abstract View newView(Context context, ViewGroup parent);
    public abstract void bindView(Context context, View view);
}
