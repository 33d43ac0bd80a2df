/*
 * Toggle button that applies the app's regular font and centred gravity, overrides them from the
 * ODControl typeface and gravity attributes, then reuses ODTextView.changeText to set its text
 * from caption-style attributes. It recognises fewer typeface and gravity names than ODTextView
 * and ignores the text style, colour and size attributes. The single-argument constructor skips
 * this set-up, so a button built in code keeps the ToggleButton defaults.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ToggleButton;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODToggleButton extends ToggleButton {

	public ODToggleButton(Context context) {
		super(context);
	}

	public ODToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context, attrs);
	}

	/**
	 * Runs after the superclass constructor has applied the XML attributes, so these defaults
	 * replace them unless an ODControl attribute below sets otherwise.
	 */
	protected void inflateContentView(Context context, AttributeSet attrs) {
		setTypeface(UIHelper.defaultAppRegularFont);
		setGravity(Gravity.CENTER);

		TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ODControl);

		int count = attrsArray.getIndexCount();
		for (int i = 0; i < count; ++i) {
			int attr = attrsArray.getIndex(i);

			// Separate checks, not an else chain; an unmatched name keeps the regular font.
			if (attr == R.styleable.ODControl_typeface) {
				String value = attrsArray.getString(attr);

				if (value.equalsIgnoreCase("bold_light")) {
					setTypeface(UIHelper.defaultAppBoldFont);
				}
				if (value.equalsIgnoreCase("italic_light")) {
					setTypeface(UIHelper.defaultAppRegularItalicFont);
				}
				if (value.equalsIgnoreCase("light")) {
					setTypeface(UIHelper.defaultAppRegularFont);
				}
				if (value.equalsIgnoreCase("bold")) {
					setTypeface(UIHelper.defaultAppBoldFont);
				}
				if (value.equalsIgnoreCase("italic")) {
					setTypeface(UIHelper.defaultAppRegularItalicFont);
				}

			} else if (attr == R.styleable.ODControl_gravity) {
				// Here center_vertical and center_horizontal set one axis only, and any other
				// value keeps the centred default.
				String value = attrsArray.getString(attr);

				if (value.equalsIgnoreCase("center_vertical")) {
					setGravity(Gravity.CENTER_VERTICAL);
				} else if (value.equalsIgnoreCase("center_horizontal")) {
					setGravity(Gravity.CENTER_HORIZONTAL);
				} else if (value.equalsIgnoreCase("center")) {
					setGravity(Gravity.CENTER);
				}
				else if (value.equalsIgnoreCase("left")) {
					setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				}
				else if (value.equalsIgnoreCase("right")) {
					setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
				}
			}
		}

		attrsArray.recycle();
		// Runs last, so text from the caption attributes replaces any text the superclass set from
		// XML.
		ODTextView.changeText(attrs, this);
	}

	public ODToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

}
