/*
 * Lets the user pick a sub-range by dragging two thumbs along a horizontal line. The thumbs are
 * stored as fractions with normalizedMinValue ≤ normalizedMaxValue, both in 0..1. The setters keep
 * that order, and normalizedToValue/valueToNormalized convert fractions to and from the absolute
 * range. normalizedToScreen/screenToNormalized map fractions to x pixels inside a margin of half a
 * thumb width. onTouchEvent picks a thumb on down, moves it on move and up, and reports the
 * selection to the listener. onDraw paints the line, the selection, subclass extras and finally
 * both thumbs.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range [selectedMin, selectedMax] inside [absoluteMin,
 * absoluteMax]. Values are kept normalized (0..1) and converted to the number type of the
 * absolute values (Long, Integer, Double, Float, Short or Byte). Subclasses change the look
 * through drawBackgroundLine, drawActiveRange, customDraw and drawThumb.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Told when the user has moved a thumb (while dragging and when the thumb is released).
     */
    public interface OnRangeSeekBarChangeListener<T> {
        /**
         * Receives the selected values already converted to the absolute range's number type.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * The line is 0.3 of half the thumb height thick on each side of the centre, so 0.6 of it in
     * total.
     */
    private static final float LINE_HEIGHT_RATIO = 0.3f;
    private static final int DEFAULT_THUMB_SIZE = 40;
    private static final int DEFAULT_WIDTH = 200;

    protected Bitmap thumbImage;
    protected Bitmap thumbPressedImage;
    /**
     * Half sizes are cached because every draw and hit test centres the thumb bitmap on a point.
     */
    protected float thumbHalfWidth;
    protected float thumbHalfHeight;
    /**
     * Set equal to half the thumb width, so a thumb at 0 or 1 still fits fully inside the view.
     */
    protected float padding;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private T absoluteMinValue;
    private T absoluteMaxValue;
    /**
     * Double copies of the bounds keep every conversion in floating-point arithmetic, whatever T
     * is.
     */
    private double absoluteMinValuePrim;
    private double absoluteMaxValuePrim;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * Tri-state value: TRUE means the min thumb is held, FALSE the max thumb, null neither.
     */
    private Boolean pressedMinThumb = null;
    private boolean isDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    /**
     * Throws IllegalArgumentException when either bound is null; the check is in
     * setAbsoluteValues.
     */
    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) throws IllegalArgumentException {
        super(context);
        setAbsoluteValues(absoluteMinValue, absoluteMaxValue);
        setDefaultThumbs();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Thumbs drawn from the given drawables (normal and pressed).
     */
    public void useDrawThumbs(int normalThumbResId, int pressedThumbResId) {
        Bitmap normal = BitmapFactory.decodeResource(getResources(), normalThumbResId);
        Bitmap pressed = BitmapFactory.decodeResource(getResources(), pressedThumbResId);
        if (normal != null) {
            thumbImage = normal;
            // A missing pressed drawable falls back to the normal one. A missing normal drawable
            // leaves the current thumbs in place.
            thumbPressedImage = pressed != null ? pressed : normal;
            updateThumbMetrics();
        }
        invalidate();
    }

    private void setDefaultThumbs() {
        // Example: 40 × density 2.0 / 2 gives a 40 px thumb.
        int size = (int) (DEFAULT_THUMB_SIZE * getResources().getDisplayMetrics().density / 2);
        thumbImage = makeRoundThumb(size, Color.LTGRAY);
        thumbPressedImage = makeRoundThumb(size, Color.GRAY);
        updateThumbMetrics();
    }

    private static Bitmap makeRoundThumb(int size, int color) {
        // Math.max keeps each side at least 1 px, because Bitmap.createBitmap rejects a zero size
        // on very low densities.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, p);
        return bitmap;
    }

    private void updateThumbMetrics() {
        thumbHalfWidth = 0.5f * thumbImage.getWidth();
        thumbHalfHeight = 0.5f * thumbImage.getHeight();
        padding = thumbHalfWidth;
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public void setAbsoluteMaxValue(T absoluteMaxValue) {
        // Keeps the current minimum and replaces only the maximum, with the same null check.
        setAbsoluteValues(this.absoluteMinValue, absoluteMaxValue);
    }

    /**
     * Sets the whole range; the selection keeps its relative position.
     */
    public void setAbsoluteValues(T absoluteMinValue, T absoluteMaxValue) {
        if (absoluteMinValue == null || absoluteMaxValue == null) {
            throw new IllegalArgumentException("The range needs a minimum and a maximum");
        }
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.absoluteMinValuePrim = absoluteMinValue.doubleValue();
        this.absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
        // The normalized thumb fractions are left untouched, so the selected values scale with the
        // new bounds.
        invalidate();
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(T value) {
        // With equal bounds every value maps to the same point, so the min thumb goes to the
        // start.
        if (absoluteMaxValuePrim - absoluteMinValuePrim == 0) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    public void setSelectedMaxValue(T value) {
        if (absoluteMaxValuePrim - absoluteMinValuePrim == 0) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    /**
     * Moves the min thumb (0..1); it does not pass the max thumb.
     */
    public void setNormalizedMinValue(double value) {
        // Example: with the max thumb at 0.6, asking for 0.8 gives 0.6 and asking for -0.1 gives
        // 0.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        invalidate();
    }

    /**
     * Moves the max thumb (0..1); it does not pass the min thumb.
     */
    public void setNormalizedMaxValue(double value) {
        // Example: with the min thumb at 0.4, asking for 0.2 gives 0.4 and asking for 1.5 gives 1.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    protected T normalizedToValue(double normalized) {
        // Example: bounds 10 and 20 at 0.25 give 12.5, which an Integer range rounds to 13.
        double v = absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim);
        Number result;
        // The result type follows the class of absoluteMinValue. Integral types round, Float
        // narrows, and any other type, Double included, gets the double itself.
        if (absoluteMinValue instanceof Long) {
            result = Math.round(v);
        } else if (absoluteMinValue instanceof Integer) {
            result = (int) Math.round(v);
        } else if (absoluteMinValue instanceof Float) {
            result = (float) v;
        } else if (absoluteMinValue instanceof Short) {
            result = (short) Math.round(v);
        } else if (absoluteMinValue instanceof Byte) {
            result = (byte) Math.round(v);
        } else {
            result = v;
        }
        return (T) result;
    }

    protected double valueToNormalized(T value) {
        if (absoluteMaxValuePrim - absoluteMinValuePrim == 0) {
            return 0d;
        }
        // Example: bounds 10 and 20 with value 15 give 0.5. Values outside the bounds give
        // fractions outside 0..1, which the normalized setters then clamp.
        return (value.doubleValue() - absoluteMinValuePrim) / (absoluteMaxValuePrim - absoluteMinValuePrim);
    }

    protected float normalizedToScreen(double normalized) {
        // Example: width 200 and padding 20 at 0.5 give 20 + 0.5 × 160 = 100.
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    protected double screenToNormalized(float screenCoord) {
        int width = getWidth();
        // When the view is no wider than the two margins, there is no track to map onto, so the
        // result is 0.
        if (width <= 2 * padding) {
            return 0d;
        }
        double result = (screenCoord - padding) / (width - 2 * padding);
        // Touches beyond either margin pin the result to 0 or 1.
        return Math.min(1d, Math.max(0d, result));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width limit from the parent the bar asks for 200 px. Otherwise it takes the
        // full offered size.
        int width = DEFAULT_WIDTH;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // The height is the thumb's height, shrunk only when the parent offers less.
        int height = thumbImage.getHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset every pass, because drawing hooks overridden in subclasses may leave colours or
        // styles on the shared paint.
        paint.reset();
        paint.setAntiAlias(true);
        float lineHalfHeight = LINE_HEIGHT_RATIO * thumbHalfHeight;
        RectF fullRange = new RectF(padding, 0.5f * (getHeight() - 2 * lineHalfHeight),
                getWidth() - padding, 0.5f * (getHeight() + 2 * lineHalfHeight));
        RectF activeRange = new RectF(normalizedToScreen(normalizedMinValue), fullRange.top,
                normalizedToScreen(normalizedMaxValue), fullRange.bottom);

        drawBackgroundLine(canvas, paint, fullRange, activeRange);
        drawActiveRange(canvas, paint, activeRange);
        customDraw(canvas, paint, fullRange, activeRange);

        // A thumb is drawn pressed only while pressedMinThumb names it, so with null both use the
        // normal bitmap.
        drawThumb(normalizedToScreen(normalizedMinValue), Boolean.TRUE.equals(pressedMinThumb), canvas, true, paint);
        drawThumb(normalizedToScreen(normalizedMaxValue), Boolean.FALSE.equals(pressedMinThumb), canvas, false, paint);
    }

    /**
     * The whole line, under the selection.
     */
    protected void drawBackgroundLine(Canvas canvas, Paint paint, RectF fullRange, RectF activeRange) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        canvas.drawRect(fullRange, paint);
    }

    /**
     * The selected part of the line.
     */
    protected void drawActiveRange(Canvas canvas, Paint paint, RectF activeRange) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(51, 181, 229));
        canvas.drawRect(activeRange, paint);
    }

    /**
     * Drawing on top of the line and under the thumbs; nothing here.
     */
    protected void customDraw(Canvas canvas, Paint paint, RectF fullRange, RectF activeRange) {
    }

    protected void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean isMinThumb, Paint paint) {
        canvas.drawBitmap(pressed ? thumbPressedImage : thumbImage, screenCoord - thumbHalfWidth,
                getHeight() * 0.5f - thumbHalfHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar refuses the touch, so it neither moves nor notifies.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pressedMinThumb = evalPressedThumb(event.getX());
                if (pressedMinThumb == null) {
                    // A press that misses both thumbs is left to View's default handling.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                isDragging = true;
                trackTouchEvent(event);
                if (getParent() != null) {
                    // Stops a scrolling parent from stealing the gesture once a thumb is grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedMinThumb != null && isDragging) {
                    trackTouchEvent(event);
                    // The listener hears every move while dragging, not only the final position.
                    notifyChanged();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    trackTouchEvent(event);
                    isDragging = false;
                    setPressed(false);
                }
                // The listener is told on every ACTION_UP that reaches here, after any held thumb
                // is placed at the release point.
                pressedMinThumb = null;
                invalidate();
                notifyChanged();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the drag state without notifying the listener.
                isDragging = false;
                setPressed(false);
                pressedMinThumb = null;
                invalidate();
                break;
        }
        // Returning true keeps the remaining events of a gesture coming to this view.
        return true;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private void trackTouchEvent(MotionEvent event) {
        double value = screenToNormalized(event.getX());
        // Only the held thumb moves. The setter clamps it so it never crosses the other thumb.
        if (Boolean.TRUE.equals(pressedMinThumb)) {
            setNormalizedMinValue(value);
        } else if (Boolean.FALSE.equals(pressedMinThumb)) {
            setNormalizedMaxValue(value);
        }
    }

    /**
     * Which thumb a touch at x grabs: true for min, false for max, null for none; when both are
     * under the finger, the one that still has room to move wins.
     */
    private Boolean evalPressedThumb(float touchX) {
        // A thumb is hit when the touch falls within half a thumb width of its centre.
        boolean minHit = Math.abs(touchX - normalizedToScreen(normalizedMinValue)) <= thumbHalfWidth;
        boolean maxHit = Math.abs(touchX - normalizedToScreen(normalizedMaxValue)) <= thumbHalfWidth;
        if (minHit && maxHit) {
            // When the thumbs overlap, a touch in the right half grabs the min thumb, which can
            // still move left. A touch in the left half grabs the max thumb. Example: both at x =
            // 180 of width 200 gives 0.9 > 0.5, so the min thumb.
            return touchX / getWidth() > 0.5f;
        } else if (minHit) {
            return true;
        } else if (maxHit) {
            return false;
        }
        return null;
    }
}
