/*
 * Extends TextView with a normal and a highlight look, each a text color plus a background, and
 * switches between them on click according to a switch mode read from styled attributes. OFF never
 * changes the look, HIGHLIGHT only turns highlight on, and TOGGLE flips it on every click. The
 * normal look is captured from the view as the TextView constructor built it, the highlight look
 * from the MsTextView styleable. Window attach and detach events go to an optional listener, and
 * the construction AttributeSet is kept until releaseAttributeSet drops it.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;

import com.elrafen.core.R;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.vn.daltenor.iinterface.IAttachAwareView;
import com.vn.daltenor.iinterface.IAttachViewListener;

public class MsTextView extends TextView implements IAttachAwareView {
    private boolean isHighlight;
    private ColorStateList normalTextColor, highlightTextColor;
    private Drawable normalBackgroundDrawable, highlightBackgroundDrawable;
    private SwitchMode switchMode;
    private int defaultTextColor;
    AttributeSet attributeSet;
    IAttachViewListener attachViewListener;

    public AttributeSet getAttributeSet(){
        return attributeSet;
    }

    public void releaseAttributeSet(){
        attributeSet = null;
    }

    @Override
    public void setAttachViewListener(IAttachViewListener attachViewListener) {
        this.attachViewListener = attachViewListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(attachViewListener != null){
            attachViewListener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(attachViewListener != null){
            attachViewListener.onDetachedFromWindow(this);
        }
    }

    enum SwitchMode {
        OFF, HIGHLIGHT, TOGGLE
    }

    public MsTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MsTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, 0);
    }

    public MsTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet, defStyle);
    }

    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this.attributeSet = attributeSet;
        // Captured before any highlight is applied, so these hold the colors and background the
        // TextView constructor set from XML.
        defaultTextColor = getCurrentTextColor();
        normalTextColor = getTextColors();
        normalBackgroundDrawable = getBackground();

        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attributeSet, R.styleable.MsTextView);

        highlightBackgroundDrawable = typedArray.getDrawable(R.styleable.MsTextView_background_highlight);
        highlightTextColor = typedArray.getColorStateList(R.styleable.MsTextView_textColor_highlight);

        // The attribute integer is mapped to a mode by ordinal (0 OFF, 1 HIGHLIGHT, 2 TOGGLE),
        // defaulting to OFF.
        int switchModeId = typedArray.getInt(R.styleable.MsTextView_switchMode, SwitchMode.OFF.ordinal());
        for(SwitchMode mode : SwitchMode.values()) {
            if(switchModeId == mode.ordinal()) {
                switchMode = mode;
                break;
            }
        }

        // Any mode other than OFF forces the view clickable so taps reach performClick.
        setClickable(isClickable() || !SwitchMode.OFF.equals(switchMode));
        isHighlight = typedArray.getBoolean(R.styleable.MsTextView_highlight, false);
        // Applies the highlight attribute at start; in OFF mode the flag keeps the attribute value
        // but the look stays unchanged.
        changeState(isHighlight);

        typedArray.recycle();
        OnDeckFactory.changeTextViewTypeFace(this);
    }

    public void changeState(boolean isHighlight) {
        // In OFF mode this returns before isHighlight is updated.
        if(SwitchMode.OFF.equals(switchMode))
            return;

        if(isHighlight) {
            setTextColor(highlightTextColor);
            setBackground(highlightBackgroundDrawable);
        }
        else {
            setTextColor(normalTextColor);
            setBackground(normalBackgroundDrawable);
        }
        this.isHighlight = isHighlight;
    }

    @Override
    public boolean performClick() {
        boolean ret = super.performClick();
        // Trace: HIGHLIGHT while not highlighted flips to true, HIGHLIGHT while highlighted does
        // nothing, TOGGLE always flips; in OFF mode changeState is reached but returns early.
        if(!isHighlight || SwitchMode.TOGGLE.equals(switchMode))
            changeState(!this.isHighlight);
        return ret;
    }

    /**
     * The text color read in init before any highlight state was applied.
     */
    public int getDefaultTextColor() {
        return this.defaultTextColor;
    }

    public boolean isHighlight() {
        return isHighlight;
    }


}
