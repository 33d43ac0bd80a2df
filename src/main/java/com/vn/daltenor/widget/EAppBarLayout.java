/*
 * Sorts the app bar's scroll offset into fully expanded, fully collapsed or in between, by
 * listening to its own offset changes. It reports each change of that state once, through the
 * overridable onStateChanged hook. Both constructors register the listener through init, and
 * onDetachedFromWindow removes it.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class EAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first callback at offset 0 or at full range reports a change, while a
     * first in-between offset reports none.
     */
    private State state = State.IDLE;

    public EAppBarLayout(Context context) {
        super(context);
        init();
    }

    public EAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        addOnOffsetChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnOffsetChangedListener(this);
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when fully expanded and grows negative as the bar scrolls away; with a
        // total scroll range of 200, an offset of -200 gives COLLAPSED and -120 gives IDLE.
        if (offset == 0) {
            // EXPANDED
            if (state != State.EXPANDED) {
                //STATE: EXPANDED
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            // COLLAPSED
            if (state != State.COLLAPSED) {
                //STATE: COLLAPSED
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            // IDLE
            if (state != State.IDLE) {
                //STATE: IDLE
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public boolean isExpanded() {
        return state == State.EXPANDED;
    }

    public State getState() {
        return state;
    }

    /**
     * Empty hook for subclasses; it runs before the state field is updated, so getState() inside
     * it still returns the previous state.
     */
    protected void onStateChanged(AppBarLayout appBarLayout, State state) {

    }
}
