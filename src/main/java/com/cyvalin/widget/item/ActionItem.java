/*
 * Base for clickable action entries that hold a label, an icon, an intent and a bit set of display
 * flags. Each setter that changes what is displayed calls the subclass's notifyChanged and returns
 * the item, so calls can be chained. invoke starts the stored intent when one is set.
 */
package com.cyvalin.widget.item;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class ActionItem extends Item {

    public static final int FLAG_SHOW_WITH_TEXT = 1;
    public static final int FLAG_ENABLED = 1 << 1;
    public static final int FLAG_VISIBLE = 1 << 2;

    /**
     * Starts as enabled and visible, 2 | 4 = 6. setVisible(false) then gives 6 & ~4 = 2, which
     * leaves the enabled bit intact.
     */
    protected int mFlags = FLAG_ENABLED | FLAG_VISIBLE;
    
    protected Context mContext;

    private CharSequence mText;
    private Drawable mDrawable;
    private Intent mIntent;

    private int mId;

    public ActionItem(Context context) {
        mContext = context;
    }

    public ActionItem setText(int resId) {
        // The string resource is resolved through the stored context at call time.
        mText = mContext.getText(resId);
        notifyChanged();
        return this;
    }

    public ActionItem setText(CharSequence text) {
        mText = text;
        notifyChanged();
        return this;
    }

    public CharSequence getText() {
        return mText;
    }

    public ActionItem setIcon(int resId) {
        Resources res = mContext.getResources();
        mDrawable = res.getDrawable(resId);
        notifyChanged();
        return this;
    }

    public ActionItem setIcon(Drawable drawable) {
        mDrawable = drawable;
        notifyChanged();
        return this;
    }

    public Drawable getIcon() {
        return mDrawable;
    }

    public ActionItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    public int getId() {
        return mId;
    }

    /**
     * Flags are ORed in, so this only adds bits; setVisible or setEnabled must be used to clear
     * one.
     */
    public ActionItem setShowFlags(int flags) {
        mFlags |= flags;
        notifyChanged();
        return this;
    }

    public boolean isVisible() {
        return (mFlags & FLAG_VISIBLE) != 0;
    }

    public ActionItem setVisible(boolean isVisible) {
        mFlags = (mFlags & ~FLAG_VISIBLE) | (isVisible ? FLAG_VISIBLE : 0);
        notifyChanged();
        return this;
    }

    public boolean isEnabled() {
        return (mFlags & FLAG_ENABLED) != 0;
    }

    public ActionItem setEnabled(boolean isEnabled) {
        mFlags = (mFlags & ~FLAG_ENABLED) | (isEnabled ? FLAG_ENABLED : 0);
        notifyChanged();
        return this;
    }

    /**
     * Does nothing when no intent was set.
     */
    public void invoke() {
        if (mIntent != null) {
            mContext.startActivity(mIntent);
        }
    }

    public abstract void notifyChanged();
}
