/*
 * The simplest list row, with one title line. newView inflates the layout and stores the title
 * view in a holder as the view's tag, so bindView can set the text without searching the view tree
 * again.
 */
package com.cyvalin.widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvalin.R;

public class TextListItem extends ListItem {

    /**
     * The title text shown by this row, which the subclasses' bindView methods also use.
     */
    protected String mTitle;

    public TextListItem(String text) {
        mTitle = text;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_text, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.li_title);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Context context, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(mTitle);
    }

    static class ViewHolder {
        TextView title;
    }
}
