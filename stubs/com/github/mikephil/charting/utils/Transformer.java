// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.utils;

/**
 * Turns values (x, y pairs) into pixels inside the content rectangle. A horizontal transformer
 * (horizontal bar chart) puts x values top to bottom and y values left to right.
 */
public class Transformer {
    protected ViewPortHandler mViewPortHandler;
    private final boolean mHorizontal;
    private float mXMin = 0f, mXRange = 1f, mYMin = 0f, mYRange = 1f;
    private boolean mInverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this(viewPortHandler, false);
    }

    public Transformer(ViewPortHandler viewPortHandler, boolean horizontal) {
        mViewPortHandler = viewPortHandler;
        mHorizontal = horizontal;
    }

    public boolean isHorizontal() {
        return mHorizontal;
    }

    /** Sets the value ranges shown in the content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin, boolean inverted) {
        mXMin = xChartMin;
        mXRange = deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0f ? 1f : deltaY;
        mInverted = inverted;
    }

    public float xToPixel(float x) {
        float f = (x - mXMin) / mXRange;
        if (mHorizontal) return mViewPortHandler.contentTop() + f * mViewPortHandler.contentHeight();
        return mViewPortHandler.contentLeft() + f * mViewPortHandler.contentWidth();
    }

    public float yToPixel(float y) {
        float f = (y - mYMin) / mYRange;
        if (mInverted) f = 1f - f;
        if (mHorizontal) return mViewPortHandler.contentLeft() + f * mViewPortHandler.contentWidth();
        return mViewPortHandler.contentBottom() - f * mViewPortHandler.contentHeight();
    }

    /** Converts x,y value pairs in place into pixel coordinates (px, py). */
    public void pointValuesToPixel(float[] pts) {
        // No zoom or pan applies here; MPAndroidChart also maps through the viewport's touch
        // matrix.
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float px = xToPixel(pts[i]);
            float py = yToPixel(pts[i + 1]);
            if (mHorizontal) {
                pts[i] = py;
                pts[i + 1] = px;
            } else {
                pts[i] = px;
                pts[i + 1] = py;
            }
        }
    }
}
