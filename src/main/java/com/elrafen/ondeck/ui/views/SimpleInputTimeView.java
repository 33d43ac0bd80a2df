/*
 * A time input built on ObservrableTimeView that supplies its own layout and the app's regular
 * font. It forwards clicks to a SimpleInputTimeViewListener, telling it whether the lap-time slot
 * was selected.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SimpleInputTimeView extends ObservrableTimeView {

    public interface SimpleInputTimeViewListener {
        void onTimeViewClicked(View sender, boolean isLaptime);
    }

    public SimpleInputTimeView(Context context) {
        super(context);
    }

    public SimpleInputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs) {
        super.inflateContentView(inflater, context, attrs);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.simple_time_ticker_view;
    }

    @Override
    public void onClicked(View sender) {
        // With no listener set, the click is dropped entirely, so the parent's click handling does
        // not run either.
        if (listener == null) return;

        super.onClicked(sender);
        if (listener !=  null) {
            // isLaptime is true only when the parent's click handling has left selectedTag at 3.
            listener.onTimeViewClicked(this, selectedTag == 3);
        }
    }

    @Override
    protected Typeface getDefaultTypeface() {
        return UIHelper.defaultAppRegularFont;
    }

    private SimpleInputTimeViewListener listener;
    public void setListener(SimpleInputTimeViewListener listener) {
        this.listener = listener;
    }

    public void click() {
        // Sets the view tag to 1 and then routes through onClicked, just as a tap on the view
        // itself would.
        setTag(1);
        onClicked(this);
    }

    public void onObserverDismissed() {
        UIHelper.setImageBackground(this, null);
        // Resetting to -1 clears both the selection and the input colour once the observer closes.
        selectedTag = -1;
        setInputBackgroundColor(selectedTag);
    }
}
