/*
 * Shows its text turned a quarter turn counterclockwise: it measures like an ordinary text view
 * with width and height swapped, then rotates the canvas and draws the text layout itself.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * ODTextView (app fonts and styles) whose text runs from bottom to top.
 */
public class ODVerticalTextView extends ODTextView {

    public ODVerticalTextView(Context context) {
        super(context);
    }

    public ODVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODVerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width and height limits are exchanged so lines are laid out along the future
        // vertical side, and the measured size is then swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();
        // Moving the origin to the bottom-left corner and turning by -90 degrees makes the
        // layout's x axis point upward.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
