package com.elrafen.ondeck.ui.helpers;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for rendered notes: a tap on a link that no app can open is ignored instead of
 * crashing.
 */
public class MovementCheck extends LinkMovementMethod {
	private static MovementCheck instance;

	/**
	 * One shared instance, created on first use without a lock.
	 */
	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new MovementCheck();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		try {
			return super.onTouchEvent(widget, buffer, event);
		} catch (ActivityNotFoundException e) {
			// Returning true consumes the tap, so a link that no app can open simply does nothing.
			return true;
		}
	}
}
