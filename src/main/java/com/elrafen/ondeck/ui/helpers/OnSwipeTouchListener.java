/*
 * Every touch is fed to a GestureDetector, whose inner listener turns flings into one of four
 * swipe callbacks and a lifted single tap into onSingleTapUp. The outer callbacks are empty so
 * subclasses override only the ones they need.
 */
package com.elrafen.ondeck.ui.helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports horizontal/vertical swipes and single taps; override the callbacks
 * needed.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
	/**
	 * Minimum distance in pixels and minimum speed in pixels per second that a fling needs to
	 * count as a swipe.
	 */
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private final GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void onSwipeLeft() {
	}

	public void onSwipeRight() {
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}

	public void onSingleTapUp() {
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true for the down event is needed, or the detector drops the rest of the
			// gesture and no fling or tap is reported.
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			OnSwipeTouchListener.this.onSingleTapUp();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The start event can be null when the detector did not see the down event.
			if (e1 == null || e2 == null) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// The larger displacement picks the axis. For example, dx -150 and dy 40 at velocityX
			// 800 calls onSwipeLeft.
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
					if (diffX > 0) {
						onSwipeRight();
					} else {
						onSwipeLeft();
					}
					return true;
				}
			} else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
				if (diffY > 0) {
					onSwipeBottom();
				} else {
					onSwipeTop();
				}
				return true;
			}
			// Too short or too slow on its axis: the fling is not consumed.
			return false;
		}
	}
}
