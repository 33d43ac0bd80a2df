/*
 * LinearLayout that consumes every touch and turns a release into IButtonListener.onButtonClicked
 * while tapping is enabled. Below Lollipop it calls the onNonRippleActionDown and
 * onNonRippleActionUp hooks on press and release and notifies the listener at once; from Lollipop
 * on it hands the notification to UIHelper.onRippleControlClicked as a Runnable. The hooks,
 * inflateContentView, setControlElevation and setStatus are empty here for subclasses to fill in.
 */
package com.elrafen.ondeck.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODTouchableView extends LinearLayout implements View.OnTouchListener{

    private IButtonListener listener;
    /**
     * Only stored and returned by its accessors; nothing in this class acts on it.
     */
    protected boolean hasElevation = false;
    /**
     * When false, onTouchEvent still returns true, so touches are swallowed without a click.
     */
    protected boolean enableClicking = true;

    public IButtonListener getListener() {
        return listener;
    }

    public void setListener(IButtonListener listener) {
        this.listener = listener;
    }

    public ODTouchableView(Context context) {
        super(context);
    }

    public ODTouchableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODTouchableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public boolean isHasElevation() {
        return hasElevation;
    }

    public void setHasElevation(boolean hasElevation) {
        this.hasElevation = hasElevation;
    }

    protected void inflateContentView(Context context, AttributeSet attrs){}

    protected void setControlElevation(){}

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the gesture routed here so
        // the matching ACTION_UP arrives.
        if(enableClicking){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onNonRippleActionDown();
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    onNonRippleActionUp();
                    if (listener != null) {
                        listener.onButtonClicked();
                    }
                }
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The listener is checked when the up event arrives but read again inside the
                // Runnable, whenever UIHelper runs it.
                if(listener != null && (event.getAction() == MotionEvent.ACTION_UP)) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            listener.onButtonClicked();
                        }
                    });
                }
            }
        }
        return true;
    }

    public void onNonRippleActionDown(){}

    public void onNonRippleActionUp(){}

    public void setTapEnable(boolean isEnabled){
        this.enableClicking = isEnabled;
    }

    public boolean isTapEnabled(){
        return this.enableClicking;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void setStatus(boolean isSelected){}
}
