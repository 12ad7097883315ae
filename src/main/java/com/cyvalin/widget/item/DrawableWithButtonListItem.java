/*
 * A list row with text, an image and a button, built like the other list items. newView inflates
 * the row, caches its views in a holder tag and wires the button's click listener. bindView fills
 * in the text, the image and the optional button label from the item.
 */
package com.cyvalin.widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalin.R;

public class DrawableWithButtonListItem extends DrawableListItem {

    private int mBtnLabelId;

    /**
     * Shared by every view this item creates, but it reaches a view only if it was set before that
     * view's newView call.
     */
    private View.OnClickListener mOnClickListener;
    
    public DrawableWithButtonListItem() {
        // With this constructor the title is null, and the drawable and label ids are 0.
        this(null);
    }

    public DrawableWithButtonListItem(String text) {
        this(text, 0);
    }

    public DrawableWithButtonListItem(String text, int drawable) {
        this(text, drawable, 0);
    }

    public DrawableWithButtonListItem(String text, int drawable, int btnLabel) {
        super(text, drawable);
        // A string resource id for the button, or 0 for a button without a label.
        mBtnLabelId = btnLabel;
    }
    
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_drawable_with_button, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) view.findViewById(R.id.li_text);
        holder.image = (ImageView) view.findViewById(R.id.li_image);
        holder.btn = (Button) view.findViewById(R.id.li_button);
        if (mOnClickListener != null) {
            holder.btn.setOnClickListener(mOnClickListener);
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Context context, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.text.setText(mTitle);
        holder.image.setImageResource(mDrawableId);
        // With label id 0 the button text is not set, so the button keeps the text it already has.
        if (mBtnLabelId != 0) {
            holder.btn.setText(mBtnLabelId);
        }
    }

    static class ViewHolder {
        TextView text;
        Button btn;
        ImageView image;
    }
}
