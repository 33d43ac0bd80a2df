/*
 * Checkbox subclass whose three constructors each call the private init hook once the platform
 * constructor has finished, so any setup placed there runs on every construction path; the hook is
 * currently empty.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MsCheckBox extends CheckBox {
	public MsCheckBox(Context context) {
		super(context);
		init(context, null);
	}

	public MsCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	public MsCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
	}
}
