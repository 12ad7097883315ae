/*
 * Builds and shows small UI pieces: themed confirmation and progress dialogs, title-less dialogs,
 * plain, formatted and image toasts, dialog menu items and slide-animated panels. It also keeps a
 * cache of typefaces loaded from assets. The helpers are independent static methods, and only
 * getTypeface keeps state between calls.
 */
package com.cyvalin.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalin.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * UI utilities class.
 * 
 */
public class UIUtils {

    private UIUtils() {
    }

    // Fonts -------------------------------------------------------------------
    public static final String FONT_LUCIDA_SANS_UNICODE = "fonts/lsansuni.ttf";

    /**
     * Keyed by asset path. Values are soft references, so the garbage collector can empty an
     * entry, and getTypeface then loads the font again.
     */
    private static final HashMap<String, SoftReference<Typeface>> tfMap = new HashMap<String, SoftReference<Typeface>>();

    /**
     * Returns the builder rather than a dialog, so the caller adds buttons before creating it. The
     * wrapper applies the alert dialog style, and the back key can dismiss the dialog.
     */
    public static AlertDialog.Builder createConfirmationDialog(Context context,
            int title, int message) {
        return new AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.Cyvalin_Theme_Dialog_Alert)).setTitle(title)
                .setMessage(message).setCancelable(true);
    }

    public static Dialog createNoTitleViewDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // The window feature must be requested before setContentView, or Android rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context,
            int message) {
        // An indeterminate spinner with a message read from the resource id. The dialog can be
        // cancelled with back, and cancel handling is left to the caller.
        ProgressDialog dialog = new ProgressDialog(context,
                R.style.Cyvalin_Theme_Dialog_Alert);
        dialog.setMessage(context.getResources().getText(message));
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }

    public static void showToast(Context context, int textId, int duration) {
        Toast.makeText(context, textId, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showFormattedToast(Context context, int textId,
            int duration, Object... arguments) {
        // The resource text is turned into a plain string and used as a format: with "%d words"
        // and argument 5 the toast shows "5 words". Any styling in the resource is lost.
        Toast.makeText(
                context,
                String.format(context.getText(textId).toString(), arguments),
                duration).show();
    }

    public static void showFormattedImageToast(Context context,
            int formatTextId, int imageId, int duration, Object... arguments) {
        String text = String.format(context.getText(formatTextId).toString(),
                arguments);
        // Formats first, then reuses the string overload of showImageToast.
        showImageToast(context, text, imageId, duration);
    }

    public static void showImageToast(Context context, int textId, int imageId,
            int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then set as the toast's custom view in place of the standard
        // text toast.
        View layout = inflater.inflate(R.layout.image_notification, null);
        ((ImageView)layout.findViewById(R.id.image)).setImageResource(imageId);
        ((TextView)layout.findViewById(R.id.text)).setText(textId);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    public static void showImageToast(Context context, String text,
            int imageId, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.image_notification, null);
        ((ImageView)layout.findViewById(R.id.image)).setImageResource(imageId);
        ((TextView)layout.findViewById(R.id.text)).setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Returns the inflated item unattached, and the caller adds it to its own grid.
     */
    public static View createGridMenuItem(Context context, int imageId,
            int textId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View item = inflater.inflate(R.layout.dialog_menu_item, null);
        ((ImageView)item.findViewById(R.id.dialog_item_icon))
                .setImageResource(imageId);
        ((TextView)item.findViewById(R.id.dialog_item_text)).setText(textId);
        return item;
    }

    /**
     * Runs a slide animation to show the panel on the screen.
     * 
     * @param context
     * @param panelToShow
     * @param slideUp <code>true</code> to slide up, <code>false</code> to
     *            slide down
     */
    public static void showPanel(Context context, View panelToShow,
            boolean slideUp) {
        // slideUp true loads slide_up and false loads slide_down. The view is made visible right
        // after the animation starts.
        Animation animIn = AnimationUtils.loadAnimation(context,
                slideUp ? R.anim.slide_up : R.anim.slide_down);
        panelToShow.startAnimation(animIn);
        panelToShow.setVisibility(View.VISIBLE);
    }

    /**
     * Runs a slide animation to hide the panel from the screen.
     * 
     * @param context
     * @param panelToHide
     * @param slideDown <code>true</code> to slide down, <code>false</code> to
     *            slide up
     */
    public static void hidePanel(Context context, View panelToHide,
            boolean slideDown) {
        // slideDown true loads slide_down and false loads slide_up. The view is set to GONE right
        // after the animation starts.
        Animation animOut = AnimationUtils.loadAnimation(context,
                slideDown ? R.anim.slide_down : R.anim.slide_up);
        panelToHide.startAnimation(animOut);
        panelToHide.setVisibility(View.GONE);
    }

    public static Typeface getTypeface(Context context, String path) {
        // A missing entry and an entry cleared by the garbage collector both lead to loading from
        // assets and storing a new soft reference. For example, the first call with
        // FONT_LUCIDA_SANS_UNICODE loads fonts/lsansuni.ttf, and later calls return that same
        // Typeface while it is still referenced.
        SoftReference<Typeface> tfReference = tfMap.get(path);
        Typeface tf = null;
        if (tfReference != null) {
            tf = tfReference.get();
        }
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), path);
            tfMap.put(path, new SoftReference<Typeface>(tf));
        }
        return tf;
    }

}
