/*
 * Contract for a page indicator that gets attached to a ViewPager.
 */
package com.vn.daltenor.widget;

public interface PageIndicator {
    void setViewPager(androidx.viewpager.widget.ViewPager pager);
}
