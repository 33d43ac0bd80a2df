// Stand-in for android-numberpicker (net.simonvt.numberpicker.NumberPicker): small working replacement written from the app's calls.
package net.simonvt.numberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Picks an int between min and max (shown as the displayed value strings when given). The
 * current value sits in the middle (an EditText); the previous and next values are drawn above and
 * below it with the selector wheel paint. Tapping above/below or dragging steps the value, wrapping
 * around at the ends when the wheel wraps; the listener hears every change.
 */
public class NumberPicker extends LinearLayout {

    /** Told when the value changes. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final EditText mInputText;
    private final Paint mSelectorWheelPaint;
    private final int mRowHeight;
    private int mMinValue = 0;
    private int mMaxValue = 0;
    private int mValue = 0;
    private String[] mDisplayedValues;
    private boolean mWrapSelectorWheel = true;
    private OnValueChangeListener mOnValueChangeListener;
    private float mLastY = -1f;
    private float mDownY = -1f;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mInputText = new EditText(context);
        mInputText.setGravity(Gravity.CENTER);
        mInputText.setSingleLine(true);
        // Typing is off: the library lets the middle value be edited with the keyboard; here it
        // changes only by tap or drag.
        mInputText.setInputType(InputType.TYPE_NULL);
        mInputText.setBackground(null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight);
        lp.topMargin = mRowHeight;
        lp.bottomMargin = mRowHeight;
        addView(mInputText, lp);
        mSelectorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectorWheelPaint.setTextAlign(Paint.Align.CENTER);
        mSelectorWheelPaint.setTextSize(mInputText.getTextSize());
        mSelectorWheelPaint.setColor(Color.GRAY);
        updateInputTextView();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
        mOnValueChangeListener = onValueChangedListener;
    }

    /**
     * A negative minimum is accepted and the maximum raised to match; the library throws
     * IllegalArgumentException below 0 and leaves the maximum alone.
     */
    public void setMinValue(int minValue) {
        mMinValue = minValue;
        if (mMaxValue < mMinValue) mMaxValue = mMinValue;
        if (mValue < mMinValue) mValue = mMinValue;
        updateInputTextView();
    }

    /**
     * Likewise no check for a negative maximum, and the minimum is lowered to match, which the
     * library does not do.
     */
    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        if (mMinValue > mMaxValue) mMinValue = mMaxValue;
        if (mValue > mMaxValue) mValue = mMaxValue;
        updateInputTextView();
    }

    /** Sets the value (kept inside min..max) without telling the listener. */
    public void setValue(int value) {
        // Always clamped here; the library wraps an out-of-range value when the wheel wraps.
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        updateInputTextView();
    }

    public int getValue() {
        return mValue;
    }

    /** Labels shown for min..max instead of the numbers (null goes back to numbers). */
    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        updateInputTextView();
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        mWrapSelectorWheel = wrapSelectorWheel;
        invalidate();
    }

    private String format(int value) {
        if (mDisplayedValues != null) {
            int i = value - mMinValue;
            return i >= 0 && i < mDisplayedValues.length ? mDisplayedValues[i] : "";
        }
        return String.valueOf(value);
    }

    /** The value one step away, or null at an end when the wheel does not wrap. */
    private Integer neighbour(int step) {
        int v = mValue + step;
        if (v > mMaxValue) {
            // Wraps for any range of two or more values; the library turns wrapping off when there
            // are too few values to fill its wheel.
            if (!mWrapSelectorWheel || mMaxValue == mMinValue) return null;
            v = mMinValue;
        } else if (v < mMinValue) {
            if (!mWrapSelectorWheel || mMaxValue == mMinValue) return null;
            v = mMaxValue;
        }
        return v;
    }

    private void changeValueBy(int step) {
        Integer next = neighbour(step);
        if (next == null || next == mValue) return;
        int old = mValue;
        mValue = next;
        updateInputTextView();
        if (mOnValueChangeListener != null) mOnValueChangeListener.onValueChange(this, old, mValue);
    }

    private void updateInputTextView() {
        mInputText.setText(format(mValue));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Paint.FontMetrics fm = mSelectorWheelPaint.getFontMetrics();
        float cx = getWidth() / 2f;
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        Integer prev = neighbour(-1);
        Integer next = neighbour(1);
        if (prev != null) canvas.drawText(format(prev), cx, mInputText.getTop() - mRowHeight / 2f + textOffset, mSelectorWheelPaint);
        if (next != null) canvas.drawText(format(next), cx, mInputText.getBottom() + mRowHeight / 2f + textOffset, mSelectorWheelPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (Math.abs(dy) >= mRowHeight / 2f) {
                    changeValueBy(dy > 0 ? -1 : 1);
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - mDownY) < mRowHeight / 4f) {
                    if (event.getY() < mInputText.getTop()) changeValueBy(-1);
                    else if (event.getY() > mInputText.getBottom()) changeValueBy(1);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
