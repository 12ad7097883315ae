/*
 * Stores one integer setting that the user picks with a seek bar in a dialog. The constructor
 * reads a text suffix, default, min and max from XML attributes. onSetInitialValue and
 * onBindDialogView load mProgress, onProgressChanged tracks drags, and onDialogClosed persists the
 * value and notifies listeners only on a positive result. The bar works on a shifted range: its
 * position is mProgress minus mMin, and its max is mMax minus mMin.
 */
package com.cyvalin.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvalin.R;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private static final String androidns = "http://schemas.android.com/apk/res/android";
    private static final String appns = "http://schemas.android.com/apk/res/com.cyvalin";

    private SeekBar mSeekBar;
    private TextView mValueText;
    private int mProgress;
    private String mText;
    private int mDefaultValue;
    private int mMin;
    private int mMax;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mText = attrs.getAttributeValue(androidns, "text");
        this.mDefaultValue = attrs.getAttributeIntValue(androidns, "defaultValue", 0);
        // min is read from the app's own namespace, while text, defaultValue and max come from the
        // android namespace.
        this.mMin = attrs.getAttributeIntValue(appns, "min", 0);
        this.mMax = attrs.getAttributeIntValue(androidns, "max", 100);
        setDialogLayoutResource(R.layout.dialog_seek_bar_preference);
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        this.mValueText = (TextView) v.findViewById(R.id.progress_text);
        this.mSeekBar = (SeekBar) v.findViewById(R.id.progress_bar);

        this.mSeekBar.setOnSeekBarChangeListener(this);

        // When the preference does not persist, the value already held in mProgress is shown
        // unchanged.
        if (shouldPersist()) {
            mProgress = getPersistedInt(mDefaultValue);
        }

        String t = String.valueOf(mProgress);
        mValueText.setText(mText != null ? t + mText : t);

        // Example: with min 10, max 50 and progress 30, the bar gets max 40 and position 20.
        this.mSeekBar.setMax(mMax - mMin);
        this.mSeekBar.setProgress(mProgress - mMin);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
        mProgress = getPersistedInt(mDefaultValue);
        if (restore) {
            mProgress = shouldPersist() ? getPersistedInt(mDefaultValue) : 0;
        } else {
            // defaultValue must be an Integer here; a null default would throw when unboxed.
            mProgress = (Integer) defaultValue;
        }
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        if (fromTouch) {
            // Maps the bar position back to the real value: position 20 with min 10 gives 30.
            mProgress = mMin + value;
            String t = String.valueOf(mProgress);
            mValueText.setText(mText != null ? t + mText : t);
        }
    }

    public void onStartTrackingTouch(SeekBar seek) {}

    public void onStopTrackingTouch(SeekBar seek) {}

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            if (shouldPersist()) {
                persistInt(mProgress);
            }
            callChangeListener(mProgress);
        }
    }

    public int getValue() {
        // Zero is treated as unset and falls back to the persisted value or mDefaultValue, so a
        // genuine value of 0 also reads from storage.
        return mProgress == 0 ? getPersistedInt(mDefaultValue) : mProgress;
    }

    public void setMax(int aMax) {
        // Changes only the field; an open bar's range is reset the next time the dialog view is
        // bound.
        mMax = aMax;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Updates the bar only after a dialog view has been bound, and does not persist the value.
     */
    public void setProgress(int aProgress) {
        mProgress = aProgress;
        if (mSeekBar != null) {
            mSeekBar.setProgress(aProgress - mMin);
        }
    }

    public int getProgress() {
        return mProgress;
    }
}
