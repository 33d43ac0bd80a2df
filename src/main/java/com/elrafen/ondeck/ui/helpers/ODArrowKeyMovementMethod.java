/*
 * Mapping each finger lift on an editable text to a character offset, the method runs a clickable
 * span found there instead of the normal cursor handling, and otherwise keeps the arrow-key
 * behaviour. One shared instance serves every view.
 */
package com.elrafen.ondeck.ui.helpers;

import android.content.ActivityNotFoundException;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Cursor movement for editable notes that also opens the links in the text when they are tapped.
 */
public class ODArrowKeyMovementMethod extends ArrowKeyMovementMethod {
	private static ODArrowKeyMovementMethod instance;

	/**
	 * Created on the first call and reused after that.
	 */
	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new ODArrowKeyMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Moves the touch into layout coordinates by removing the padding and adding the
			// scroll. For example, x 120 with 16 px padding and 40 px scroll gives 144.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			if (layout != null) {
				int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
				// A zero-width query also returns a span that starts or ends exactly at offset.
				ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
				if (links.length > 0) {
					try {
						links[0].onClick(widget);
					} catch (ActivityNotFoundException e) {
						// no app for this link
					}
					// Consumed, so the base class does not also move the cursor for this tap.
					return true;
				}
			}
		}
		// Other actions, and taps that miss every link, get the normal cursor movement.
		return super.onTouchEvent(widget, buffer, event);
	}
}
