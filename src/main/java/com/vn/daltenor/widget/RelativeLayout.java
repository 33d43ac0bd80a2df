/*
 * Passes the framework's attach, detach and size-change callbacks on to one listener of each kind,
 * always after the superclass has handled them. A listener set to null silences its callback. It
 * also keeps requestLayout from being issued during a layout pass of this view by posting it to a
 * message queue instead.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import com.vn.daltenor.iinterface.IAttachAwareView;
import com.vn.daltenor.iinterface.IAttachViewListener;
import com.vn.daltenor.iinterface.ISizeChangeAwareView;
import com.vn.daltenor.iinterface.ISizeChangeListener;

/**
 * A RelativeLayout that forwards attach, detach and size change events to optional listeners and defers layout requests
 * made during a layout pass.
 */
public class RelativeLayout extends android.widget.RelativeLayout implements IAttachAwareView, ISizeChangeAwareView {
    /**
     * Null until setAttachViewListener is called, and checked before each use.
     */
    IAttachViewListener attachViewListener;

    @Override
    public void setAttachViewListener(IAttachViewListener attachViewListener) {
        this.attachViewListener = attachViewListener;
    }

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ISizeChangeListener sizeChangeListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void setSizeChangeListener(ISizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachViewListener != null) {
            attachViewListener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachViewListener != null) {
            attachViewListener.onDetachedFromWindow(this);
        }
    }

    @Override
    public void requestLayout() {
        // A request made while this view is in the middle of laying out is posted, so it is issued
        // after the current pass returns rather than during it.
        if (!ViewCompat.isInLayout(RelativeLayout.this)) {
            super.requestLayout();
        } else {
            Handler handler = getHandler();
            // getHandler() is null while the view is not attached to a window; the no-argument
            // Handler then binds to the calling thread's Looper, so that thread must have one.
            if (handler == null) {
                handler = new Handler();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the framework's requestLayout directly, because calling this class's
                    // override would check isInLayout again.
                    RelativeLayout.super.requestLayout();
                }
            });
        }
    }
}
