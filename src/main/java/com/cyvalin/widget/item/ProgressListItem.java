/*
 * A text list row that can show a progress indicator beside its title. The indicator's visibility
 * follows mInProgress each time bindView runs, so after setInProgress the row changes only when it
 * is bound again. The row always reports itself as disabled.
 */
package com.cyvalin.widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalin.R;

public class ProgressListItem extends TextListItem {

    private boolean mInProgress = false;
    
    public ProgressListItem(String text, boolean showProgress) {
        super(text);
        mInProgress = showProgress;
    }
    
    public ProgressListItem() {
        // With this constructor the title is null and the indicator starts hidden.
        this(null);
    }
    
    public ProgressListItem(String text) {
        this(text, false);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_progress, parent, false);
        // The child views are looked up once and kept in the tag for bindView.
        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) view.findViewById(R.id.li_text);
        holder.progress = (ProgressBar) view.findViewById(R.id.li_progress);
        view.setTag(holder);
        return view;
    }
    
    @Override
    public void bindView(Context context, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.text.setText(mTitle);
        // GONE removes the indicator from the layout rather than just hiding it.
        holder.progress.setVisibility(mInProgress ? View.VISIBLE : View.GONE);
    }
    
    public void setInProgress(boolean value) {
        mInProgress = value;
    }
    
    public boolean isInProgress() {
        return mInProgress;
    }
    

    @Override
    public boolean isEnabled() {
        return false;
    }

    static class ViewHolder {
        TextView text;
        ProgressBar progress;
    }
}
