/*
 * Combined chart that, once data is set, swaps in its own renderer, highlighter and x-axis
 * renderer, and hides the legend, description and markers. The static flags are shared with
 * BestTimeBarChartRenderer, which reads SINGLE_STANDARD and writes BAR_WIDTH while drawing. The
 * label count must be given before setData, which copies it into the new axis renderer.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.highlight.Highlight;

public class BestTimeCombinedChart extends CombinedChart {
    /**
     * Written by BestTimeBarChartRenderer with the pixel width of each labelled bar it draws;
     * starts at 0.
     */
    public static float BAR_WIDTH = 0;
    public static float MINIMUM_BARS = 3;
    /**
     * Last entry found by a highlight, replayed to the listener on taps that hit nothing.
     */
    private Entry previousEntry;
    private int totalLabelCount;

    /**
     * Read by BestTimeBarChartRenderer: when true, bars show only the designator.
     */
    public static boolean SINGLE_STANDARD = false;

    public BestTimeCombinedChart(Context context) {
        super(context);
    }

    public BestTimeCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BestTimeCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call builds a new highlighter, renderer and x-axis renderer, so setTotalLabelCount must
     * come first; drag highlighting and the legend are switched off.
     */
    @Override
    public void setData(CombinedData data) {
        mData = null;
        mRenderer = null;
        super.setData(data);
        setHighlighter(new CombinedHighlighter(this, this));
        mRenderer = new BestTimeCombinedChartRenderer(this, mAnimator, mViewPortHandler);
        mRenderer.initBuffers();
        mHighlightPerDragEnabled = false;
        mXAxisRenderer = new BestTimeCombinedXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        ((BestTimeCombinedXAxisRenderer) mXAxisRenderer).setTotalLabelCount(totalLabelCount);
        mLegend.setEnabled(false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the x-axis labels once more after the base drawing, on top of it.
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        super.highlightValue(high, callListener);

        // When nothing is hit, the listener is notified again with the last selected entry.
        if (mSelectionListener == null) {
            return;
        }
        if (high == null) {
            if (previousEntry != null) {
                mSelectionListener.onValueSelected(previousEntry, high);
            }
            return;
        } else {
            Entry entry = mData.getEntryForHighlight(high);
            // A highlight with no matching entry is handled like a miss.
            if (entry == null) {
                if (previousEntry != null) {
                    mSelectionListener.onValueSelected(previousEntry, high);
                }
            } else {
                previousEntry = entry;
                // The listener hears the new entry only when callListener is set and
                // valuesToHighlight() is false.
                if (callListener && !valuesToHighlight()) {
                    mSelectionListener.onValueSelected(entry, high);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mLogEnabled)
            Log.i(LOG_TAG, "OnSizeChanged()");

        // Dimensions and queued jobs are applied only for sizes inside these bounds; the data
        // refresh below runs either way.
        if (w > 0 && h > 0 && w < 20000 && h < 10000) {

            mViewPortHandler.setChartDimens(w, h);
            if (mLogEnabled)
                Log.i("MPAndroidChart", "Setting chart dimens, width: " + w + ", height: " + h);
            for (Runnable r : mJobs) {
                post(r);
            }
            mJobs.clear();
        }
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * These two overrides are empty, so no description and no markers are drawn.
     */
    @Override
    protected void drawDescription(Canvas c) {
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
    }

    public void setTotalLabelCount(int count) {
        this.totalLabelCount = count;
    }
}
