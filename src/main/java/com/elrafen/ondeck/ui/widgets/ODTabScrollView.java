package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scroll view holding a row of tabs. It remembers where it was scrolled to, so the tab row can be
 * put back there after it is rebuilt.
 */
public class ODTabScrollView extends ODHorizontalScrollView {

    /**
     * Narrows the listener type accepted by the overload below.
     */
    public interface ODTabScrollViewListener extends ODHorizontalScrollViewListener {
    }

    private int lastScrollX;

    public ODTabScrollView(Context context) {
        super(context);
    }

    public ODTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODTabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads setListener and does not override it; the inherited setListener still accepts
     * any ODHorizontalScrollViewListener.
     */
    public void setListener(ODTabScrollViewListener listener) {
        super.setListener(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Recorded on every scroll, programmatic ones too, so the last offset survives a rebuild
        // of the tabs.
        lastScrollX = x;
        super.onScrollChanged(x, y, oldX, oldY);
    }

    /**
     * Scrolls back to the last position, once the tabs are laid out.
     */
    public void restorePosition() {
        // The offset is captured now, so scroll changes made before the posted run (such as a
        // reset during re-layout) do not change the target.
        final int x = lastScrollX;
        // Posted so that it runs after the pending layout. Scrolling before the new tabs are
        // measured would be clamped to the old content width.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(x, 0);
            }
        });
    }
}
