/*
 * WebView that asks its parent views not to intercept touches, once at construction and again on
 * every touch event before normal WebView handling, so an enclosing scrolling container does not
 * take over gestures meant for the page.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ODTouchyWebView extends WebView {
	
    public ODTouchyWebView(Context context) {
        super(context);
        init();
    }

    public ODTouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ODTouchyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        this.requestDisallowInterceptTouchEvent(true);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Repeated for each event because a parent clears the disallow flag when a new gesture
        // starts.
        this.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
