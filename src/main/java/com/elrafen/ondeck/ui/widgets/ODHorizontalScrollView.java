package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that reports its scrolling and single taps to a listener (used to keep
 * several rows and a header scrolled together) and tells whether it is at either end.
 */
public class ODHorizontalScrollView extends HorizontalScrollView {

    /**
     * onScrollChanged gets every scroll step with the new and old offsets. onSingleTapUp gets each
     * tap, even one a child also handles.
     */
    public interface ODHorizontalScrollViewListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);

        void onSingleTapUp();
    }

    private ODHorizontalScrollViewListener listener;
    private GestureDetector gestureDetector;

    public ODHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public ODHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ODHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTapUp();
                }
                return false;
            }
        });
    }

    public ODHorizontalScrollViewListener getListener() {
        return listener;
    }

    public void setListener(ODHorizontalScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // This fires for scrollTo and scrollBy calls as well as for user drags.
        if (listener != null) {
            listener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the scroll view or its children handle it. Its
        // result is ignored, so scrolling and child clicks work as before.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public boolean isScrolledToStart() {
        // <= 0 also counts a negative offset as the start.
        return getScrollX() <= 0;
    }

    /**
     * True when the right edge of the content is visible (or the content is narrower than the
     * view).
     */
    public boolean isScrolledToEnd() {
        // With no content the view counts as at the end, and also at the start.
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        // For example, a 300 px view with 10 px padding on each side shows 280 px. A child 1000 px
        // wide is at its end once scrollX >= 720.
        return getScrollX() + getWidth() - getPaddingLeft() - getPaddingRight() >= child.getWidth();
    }
}
