/*
 * Wraps a full-size ODTouchyWebView and reports a tap to the listener when a touch ends without
 * moving far from where it began. The touch listener shares mDownPosX, mDownPosY and mMoveOccured
 * across the events of one gesture: DOWN resets them, MOVE may set the flag, and UP reads it.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class ODClickableWebView extends RelativeLayout {
    /**
     * In pixels despite the name: 20 dp times screen density, e.g. 40 px at density 2. Field
     * initializers run after super(), so getResources is available here.
     */
    private final float MOVE_THRESHOLD_DP = 20 * getResources().getDisplayMetrics().density;

    private ODClickableWebViewListener listener;
    private WebView webView;

    private float mDownPosX;
    private float mDownPosY;
    private boolean mMoveOccured;

    public ODClickableWebView(Context context) {
        super(context);
        initUIControls();
    }

    public ODClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUIControls();
    }

    public ODClickableWebView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initUIControls();
    }

    public ODClickableWebViewListener getListener() {
        return listener;
    }

    public void setListener(ODClickableWebViewListener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    private void initUIControls() {
        webView = new ODTouchyWebView(getContext());
        addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each new gesture clears the flag; once a move sets it, it stays set
                        // until the next DOWN.
                        mMoveOccured = false;
                        mDownPosX = event.getX();
                        mDownPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mMoveOccured == false && getListener() != null) {
                            getListener().onSingleTapUp();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Either axis alone can cancel the tap: down at (100, 100) and a move to
                        // (130, 105) at density 1 gives 30 > 20.
                        if (Math.abs(event.getX() - mDownPosX) > MOVE_THRESHOLD_DP
                                || Math.abs(event.getY() - mDownPosY) > MOVE_THRESHOLD_DP) {
                            mMoveOccured = true;
                        }
                        break;
                }

                // Returning false leaves the event to the WebView, so scrolling and links still
                // work.
                return false;
            }
        });
    }

    public interface ODClickableWebViewListener {
        public void onSingleTapUp();
    }

}
