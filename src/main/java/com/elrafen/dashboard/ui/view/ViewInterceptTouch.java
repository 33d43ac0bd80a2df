package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewInterceptTouch extends FrameLayout {
    public ViewInterceptTouch(Context context) {
        super(context);
    }

    public ViewInterceptTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewInterceptTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewInterceptTouch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Calls this on every touch so the parent's permission to intercept follows the child-touch
     * flag before normal interception runs.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept to override the parent's interceptTouchEvent. Otherwise the recyclerView
        // or scrollView never able to move if it is put in parent ScrollView. (Because parentScrollView's event is higher priority)
        // To disable that case, set a variable from child recyclerView and intercept its parent's behavior.
        getParent().requestDisallowInterceptTouchEvent(VerticalHomeDashboardListView.isTouchOnChild);
        return super.onInterceptTouchEvent(ev);
    }
}
