/*
 * Adds a swipe-lock flag to ViewPager. While the flag is set, touch interception, touch handling
 * and the horizontal-scroll check all answer false, so drags never reach the pager's paging logic.
 * setCurrentItem is not overridden and keeps working.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be locked: while locked, pages change only through
 * setCurrentItem.
 */
public class EViewPager extends ViewPager {
    private boolean swipeLocked;

    public EViewPager(Context context) {
        super(context);
    }

    public EViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSwipeLocked() {
        return swipeLocked;
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while locked the superclass is never asked and the touch stays
        // with the child views. While unlocked, the ViewPager decides as usual.
        return !swipeLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !swipeLocked && super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Answering false while locked tells anything that asks, such as an enclosing scrollable
        // parent, that the pager cannot scroll sideways.
        return !swipeLocked && super.canScrollHorizontally(direction);
    }
}
