/*
 * Turns a touch drag into one of four swipe callbacks by comparing where the drag started with
 * where the finger lifted. Subclasses override the empty callbacks.
 */
package com.elrafen.mainset.ui.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class SimpleSwipeTouchListener implements View.OnTouchListener {

  /**
   * Set from the first move event of a gesture and cleared after each finished swipe.
   */
  private Point startPoint;

  public SimpleSwipeTouchListener(Context ctx) {
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // The start is taken from the first move, not the down event, and later moves leave it
    // unchanged.
    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && startPoint == null) {
      this.startPoint = new Point(motionEvent.getX(), motionEvent.getY());
    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && startPoint != null) {
      float yDiff = motionEvent.getY() - startPoint.getY();
      float xDiff = motionEvent.getX() - startPoint.getX();
      // The larger axis wins; a tie counts as vertical.
      if (Math.abs(xDiff) > Math.abs(yDiff)) {
        if (xDiff > 0) {
          onSwipeLeft();
        } else {
          onSwipeRight();
        }
      } else {
        if (yDiff > 0) {
          onSwipeTop();
        } else {
          onSwipeBottom();
        }
      }
      this.startPoint = null;
      return true;
    }
    return false;
  }

  public void onSwipeTop() {
  }

  public void onSwipeLeft() {
  }

  public void onSwipeRight() {
  }

  public void onSwipeBottom() {
  }

  class Point {
    private float x;
    private float y;

    Point(float x, float y) {
      this.x = x;
      this.y = y;
    }

    public float getX() {
      return x;
    }

    public float getY() {
      return y;
    }
  }
}
