/*
 * Base for list rows that adds a checked flag, a context field and an enabled test that returns
 * true unless a subclass overrides it.
 */
package com.cyvalin.widget.item;

import android.content.Context;

public abstract class ListItem extends Item {

    /**
     * Set only through setContext, so it is null until then.
     */
    protected Context mContext;
    protected boolean mChecked;
    
    public ListItem() {
        mChecked = false;
    }

    public boolean isEnabled() {
        return true;
    }

    public void setChecked(boolean value) {
        mChecked = value;
    }
    
    public boolean isChecked() {
        return mChecked;
    }
    
    public void toggle() {
        mChecked = !mChecked;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
