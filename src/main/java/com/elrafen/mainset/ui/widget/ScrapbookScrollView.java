/*
 * A ScrollView that also holds a scrollingEnabled flag, which callers set and read through a
 * setter and getter. All four constructors pass their arguments straight to the matching
 * ScrollView constructors.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrapbookScrollView extends ScrollView {
    /**
     * Starts true and changes only through setScrollingEnabled.
     */
    private boolean scrollingEnabled = true;
    public ScrapbookScrollView(Context context) {
        super(context);
    }

    public ScrapbookScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrapbookScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrapbookScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }
}
