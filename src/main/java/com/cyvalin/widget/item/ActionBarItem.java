/*
 * Shows one action item as a button in an action bar. newView inflates the button, and bindView
 * copies the icon, the optional text and the enabled state onto it. Changes made through the
 * inherited setters reach the owning bar through notifyChanged. invoke offers the click to the
 * bar's listener first and falls back to the inherited intent launch when that listener is absent
 * or returns false.
 */
package com.cyvalin.widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.widget.ActionBar;

public class ActionBarItem extends ActionItem {

    /**
     * The owning bar stays null until setActionBar is called, and until then notifyChanged does
     * nothing.
     */
    private ActionBar mActionBar;

    public ActionBarItem(Context context) {
        super(context);
    }

    public void setActionBar(ActionBar ab) {
        mActionBar = ab;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.action_bar_item, parent, false);
        view.setTag(this);
        return view;
    }

    @Override
    public void bindView(Context context, View view) {
        ImageView iconView = (ImageView) view.findViewById(R.id.ab_item_icon);
        iconView.setImageDrawable(getIcon());

        // The text shows only when FLAG_SHOW_WITH_TEXT was added through setShowFlags; otherwise
        // GONE removes the label from the layout.
        boolean showText = (mFlags & FLAG_SHOW_WITH_TEXT) != 0;
        TextView textView = (TextView) view.findViewById(R.id.ab_item_text);
        textView.setVisibility(showText ? View.VISIBLE : View.GONE);
        if (showText) {
            CharSequence text = getText();
            textView.setText(text);
        }

        boolean isEnabled = isEnabled();
        view.setEnabled(isEnabled);
        iconView.setEnabled(isEnabled);
        textView.setEnabled(isEnabled);
    }
    
    @Override
    public void invoke() {
        ActionBar.OnActionBarClickListener onClickListener = mActionBar.getOnActionBarClickListener();
        // A listener that returns true consumes the click, so the intent is not started.
        if (onClickListener != null && onClickListener.onActionBarItemClicked(this)) {
            return;
        }
        super.invoke();
    }

    @Override
    public void notifyChanged() {
        if (mActionBar != null)
            mActionBar.notifyChanged(this);
    }
}
