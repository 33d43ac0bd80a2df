/*
 * A range seek bar fixed at 0 to 100 (unless the four-argument constructor is used) that paints
 * three coloured bands: red from the track start to the low thumb, yellow between the thumbs, and
 * green from the high thumb to the track end. Each band is thickened by extendedHeight above and
 * below. The selected low and high values are written as percent labels under the range ends. The
 * base class hands the same Paint to drawBackgroundLine, drawActiveRange and customDraw, so each
 * override sets the style and colour it needs. The three Context constructors ignore attrs and
 * skip thumb setup, which setupUI supplies.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsSeekBar;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AttendanceLegendsSeekbar extends MsSeekBar {
    int disabledColor = 0;
    /**
     * Pixels added above and below every band, so each band is 20 pixels taller than the rectangle
     * the base class passes in.
     */
    int extendedHeight = 10;

    public AttendanceLegendsSeekbar(Context context) {
        super(0L, 100L, context);
    }

    public AttendanceLegendsSeekbar(Context context, AttributeSet attrs) {
        super(0L, 100L, context);
    }

    public AttendanceLegendsSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(0L, 100L, context);
    }

    public AttendanceLegendsSeekbar(Long absoluteMinValue, Long absoluteMaxValue,
                                    Context context) throws IllegalArgumentException {
        super(absoluteMinValue, absoluteMaxValue, context);

        useDrawThumbs(R.drawable.seek_bar_legends_normal, R.drawable.seek_bar_legends_normal);
        disabledColor = getResources().getColor(R.color.white_transparent);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Fallback width of 200 when the parent places no width constraint.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        // Height starts at the thumb bitmap's height and is capped by the parent's size only when
        // a constraint exists; for example, a 40 thumb with an AT_MOST 30 spec gives 30.
        int height = thumbImage.getHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }

        // The fixed 110 is added after the cap, so the result can exceed the parent's size; a 40
        // thumb with no constraint measures 150.
        height += 110;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void drawActiveRange(Canvas canvas, Paint paint, RectF activeRangeRect) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_yellow));

        // Reassigning the parameter to a taller copy leaves the caller's rectangle untouched for
        // the later draw steps.
        activeRangeRect = new RectF(activeRangeRect.left, activeRangeRect.top - extendedHeight, activeRangeRect.right, activeRangeRect.bottom + extendedHeight);
        canvas.drawRect(activeRangeRect, paint);
    }

    @Override
    protected void drawBackgroundLine(Canvas canvas, Paint paint,
                                      RectF backgroundRangeRect, RectF activeRangeRect) {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
        // The lower band runs horizontally from the track's left edge to the low thumb's position.
        RectF lowerRangeRect = new RectF(backgroundRangeRect.left, backgroundRangeRect.top - extendedHeight, activeRangeRect.left, activeRangeRect.bottom + extendedHeight);
        canvas.drawRect(lowerRangeRect, paint);

        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
        // The upper band runs from the high thumb's position to the track's right edge.
        RectF upperRangeRect = new RectF(activeRangeRect.right, activeRangeRect.top - extendedHeight, backgroundRangeRect.right, backgroundRangeRect.bottom + extendedHeight);
        canvas.drawRect(upperRangeRect, paint);
    }

    @Override
    protected void customDraw(Canvas canvas, Paint paint, RectF backgroundRangeRect, RectF activeRangeRect) {
        // The base drawing runs first, so the labels are painted over it.
        super.customDraw(canvas, paint, backgroundRangeRect, activeRangeRect);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1f);
        paint.setTextSize(getContext().getResources()
                .getDimension(R.dimen.legends_percent_text_size));
        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
        float margin_bottom = getContext().getResources()
                .getDimension(R.dimen.legends_percent_margin_bottom);
        float margin_left = getContext().getResources()
                .getDimension(R.dimen.legends_percent_margin_left);
        float min_margin_left = getContext().getResources()
                .getDimension(R.dimen.legends_percent_min_margin_left);
        float max_margin_left = getContext().getResources()
                .getDimension(R.dimen.legends_percent_max_margin_left);

        // The low label shifts left by margin_left only when the value exceeds 2; for values 0 to
        // 2 it uses min_margin_left. For example, 3 uses margin_left and 2 uses min_margin_left.
        canvas.drawText(String.valueOf(getSelectedMinValue().longValue()) + "%", activeRangeRect.left - (getSelectedMinValue().longValue() > 2L ? margin_left :
                        min_margin_left), activeRangeRect.bottom + margin_bottom,
                paint);
        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
        // The high label switches to max_margin_left at 99 and above.
        canvas.drawText(String.valueOf(getSelectedMaxValue().longValue()) + "%", activeRangeRect.right - (getSelectedMaxValue().longValue() >= 99L ? max_margin_left : margin_left), activeRangeRect.bottom + margin_bottom,
                paint);
    }

    /**
     * Applies the same thumb drawables and disabled colour as the four-argument constructor, for
     * instances built through the Context constructors, which skip that setup.
     */
    public void setupUI() {
        useDrawThumbs(R.drawable.seek_bar_legends_normal, R.drawable.seek_bar_legends_normal);
        disabledColor = getResources().getColor(R.color.white_transparent);
    }
}
