/*
 * A list row with a title and a subtitle line. It inflates its own layout and caches both text
 * views in a holder tag, which bindView reads back.
 */
package com.cyvalin.widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvalin.R;

public class SubtextListItem extends TextListItem {

    protected String mSubtitle;

    public SubtextListItem(String text) {
        // The subtitle defaults to an empty string.
        this(text, "");
    }

    public SubtextListItem(String text, String subtitle) {
        super(text);
        mSubtitle = subtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_subtext, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.li_title);
        holder.subtitle = (TextView) view.findViewById(R.id.li_subtitle);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Context context, View view) {
        // Only a view created by this class's newView carries this ViewHolder type, so other
        // holders fail the cast.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(mTitle);
        holder.subtitle.setText(mSubtitle);
    }

    static class ViewHolder {
        TextView title;
        TextView subtitle;
    }
}
