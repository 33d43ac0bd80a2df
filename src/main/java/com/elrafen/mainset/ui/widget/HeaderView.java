package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Header of a detail screen that shows one model; subclasses inflate their layout into it and
 * fill it in onShow.
 */
public abstract class HeaderView<T> extends FrameLayout {

    /**
     * All constructors only pass through to FrameLayout; subclasses inflate their own layout and
     * fill it in onShow.
     */
    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the model in the header.
     */
    public abstract void onShow(T data);
}
