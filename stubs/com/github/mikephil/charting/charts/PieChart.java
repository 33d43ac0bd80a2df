// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie (ring when the hole radius is above 0) of the data set's entries, a slice per entry in the
 * set's colours, with the centre text in the hole. Fields are set in init() (it runs before this
 * class' initializers would).
 */
public class PieChart extends Chart<PieData> {
    private float mHoleRadiusPercent;
    private String mCenterText;
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels;
    private Paint mSlicePaint;
    private Paint mHolePaint;
    private Paint mCenterTextPaint;
    private Paint mValuePaint;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mHoleRadiusPercent = 50f;
        mCenterText = "";
        mDrawEntryLabels = true;
        mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.calcMinMax();
        IPieDataSet set = mData.getDataSet();
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                colors.add(set.getColor(i));
                labels.add(set.getEntryForIndex(i).getLabel());
            }
        }
        mLegend.computeFromData(colors, labels);
        postInvalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setCenterText(String text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextTypeface(Typeface t) {
        mCenterTextPaint.setTypeface(t);
    }

    /** Values drawn as percent of the total instead of as given. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) return;
        float legendHeight = mLegend.isEnabled() && !mLegend.isDrawInsideEnabled() ? mLegend.getNeededHeight(mLegendPaint) : 0f;
        float top = mExtraTopOffset + (mLegend.isAbove() ? legendHeight : 0f);
        float bottom = getHeight() - mExtraBottomOffset - (mLegend.isAbove() ? 0f : legendHeight);
        float left = mExtraLeftOffset;
        float right = getWidth() - mExtraRightOffset;
        mViewPortHandler.restrainViewPort(left, top, getWidth() - right, getHeight() - bottom);
        float pad = Utils.convertDpToPixel(4f);
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - pad);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float phase = mAnimator.getPhaseY();
        if (set != null && sum > 0f) {
            float angle = -90f;
            float holeRadius = radius * mHoleRadiusPercent / 100f;
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setTypeface(set.getValueTypeface());
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                float sweep = Math.abs(e.getY()) / sum * 360f * phase;
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, mSlicePaint);
                float mid = (float) Math.toRadians(angle + sweep / 2f);
                float textRadius = (radius + holeRadius) / 2f;
                float tx = cx + (float) Math.cos(mid) * textRadius;
                float ty = cy + (float) Math.sin(mid) * textRadius;
                if (set.isDrawValuesEnabled() && sweep > 0f) {
                    // With percent values on, this stub adds " %" to the formatter's text itself;
                    // MPAndroidChart passes the percentage to the formatter and adds nothing, so
                    // the sign comes from a formatter such as PercentFormatter.
                    String text = mUsePercentValues
                            ? set.getValueFormatter().getFormattedValue(e.getY() / sum * 100f, e, 0, mViewPortHandler) + " %"
                            : set.getValueFormatter().getFormattedValue(e.getY(), e, 0, mViewPortHandler);
                    mValuePaint.setColor(set.getValueTextColor(i));
                    canvas.drawText(text, tx, ty, mValuePaint);
                    ty += mValuePaint.getTextSize();
                }
                if (mDrawEntryLabels && e.getLabel() != null && sweep > 0f) {
                    mValuePaint.setColor(Color.WHITE);
                    canvas.drawText(e.getLabel(), tx, ty, mValuePaint);
                }
                angle += sweep;
            }
            // Only the opaque hole is drawn here; MPAndroidChart also draws a half-transparent
            // ring around the hole (55% of the radius by default), which this stub leaves out.
            if (mHoleRadiusPercent > 0f) canvas.drawCircle(cx, cy, holeRadius, mHolePaint);
        }
        if (mCenterText != null && !mCenterText.isEmpty()) {
            Paint.FontMetrics fm = mCenterTextPaint.getFontMetrics();
            // Lines break only at "\n" in this stub; MPAndroidChart lays the centre text out with
            // a StaticLayout, which also wraps it to the width of the hole.
            String[] lines = mCenterText.split("\n");
            float lineHeight = fm.descent - fm.ascent;
            float y = cy - lineHeight * lines.length / 2f - fm.ascent;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mCenterTextPaint);
                y += lineHeight;
            }
        }
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }
}
