/*
 * A checkbox that ignores a request to become pressed while its parent view is pressed, so
 * pressing the parent row does not also draw the box as pressed; requests to unpress always go
 * through.
 */
package com.cyvalin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

public class CheckBoxNotPressedWithParent extends CheckBox {

	public CheckBoxNotPressedWithParent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckBoxNotPressedWithParent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckBoxNotPressedWithParent(Context context) {
		super(context);
	}
	
	@Override
	public void setPressed(boolean pressed) {
		if (!pressed || !((View) getParent()).isPressed()) {
			super.setPressed(pressed);
		}
	}
}
