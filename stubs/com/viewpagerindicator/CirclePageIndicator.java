// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator), taking an androidx ViewPager: small working replacement written from the app's calls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * One circle per page of a ViewPager in a row; the current page's circle is filled. With snap the
 * fill jumps page to page, otherwise it follows the scroll.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPageOffset;
    private boolean mCentered = true;
    private boolean mSnap = false;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Only View sees attrs here; the library also reads its radius, colors, centering, snap and
     * orientation from them.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3f * getResources().getDisplayMetrics().density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(Color.TRANSPARENT);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.GRAY);
        mPaintStroke.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    /** Follows this pager's pages from now on. */
    public void setViewPager(ViewPager view) {
        // No adapter check: the library throws IllegalStateException for a pager without an
        // adapter, while this stub accepts one and draws nothing.
        if (mViewPager == view) return;
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(this);
            mCurrentPage = view.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int wanted = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) return;
        float threeRadius = mRadius * 3;
        float cy = getPaddingTop() + mRadius;
        float left = getPaddingLeft() + mRadius;
        if (mCentered) {
            left += ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f) - ((count * threeRadius) / 2.0f);
        }
        float pageFillRadius = mRadius;
        if (mPaintStroke.getStrokeWidth() > 0) pageFillRadius -= mPaintStroke.getStrokeWidth() / 2.0f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * threeRadius;
            if (mPaintPageFill.getAlpha() > 0) canvas.drawCircle(cx, cy, pageFillRadius, mPaintPageFill);
            if (pageFillRadius != mRadius) canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
        }
        float cx = (mSnap ? mCurrentPage : mCurrentPage + mPageOffset) * threeRadius;
        canvas.drawCircle(left + cx, cy, mRadius, mPaintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Also moves the snapped circle, as no separate snap page is kept like the library does,
        // so with snap the fill can shift before a page is selected.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mSnap) {
            mCurrentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
