/*
 * A list row with a title, a subtitle and an image given by a drawable resource id, extending the
 * subtitle row with a third view. newView inflates the row and caches its child views in a holder
 * stored as the view's tag, and bindView reads them back from that tag.
 */
package com.cyvalin.widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalin.R;

public class DrawableListItem extends SubtextListItem {

    /**
     * Drawable resource id; the constructors default it to 0 when none is given.
     */
    protected int mDrawableId;

    public DrawableListItem() {
        this("");
    }

    public DrawableListItem(String title) {
        this(title, 0);
    }
    
    public DrawableListItem(String title, int drawableId) {
        super(title);
        mDrawableId = drawableId;
    }

    public void setDrawable(int drawableId) {
        mDrawableId = drawableId;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_drawable, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.li_title);
        holder.subtitle = (TextView) view.findViewById(R.id.li_subtitle);
        holder.image = (ImageView) view.findViewById(R.id.li_image);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Context context, View view) {
        // The view must come from this class's newView, because a view tagged with another class's
        // ViewHolder fails this cast.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(mTitle);
        holder.subtitle.setText(mSubtitle);
        holder.image.setImageResource(mDrawableId);
    }

    static class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView image;
    }
}
