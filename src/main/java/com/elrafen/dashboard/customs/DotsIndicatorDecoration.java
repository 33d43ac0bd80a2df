/*
 * Draws a row of page-indicator dots beneath a RecyclerView's items and reserves room for them.
 * getItemOffsets adds indicatorHeight of bottom space to every item. After the items are drawn,
 * onDrawOver centers one dot per adapter item horizontally in that band, draws them all as
 * outlined dots, then fills the dot for the first completely visible item. Both drawing helpers
 * use the same slot width, radius * 2 + padding, so the active dot lands exactly on its inactive
 * counterpart.
 */
package com.elrafen.dashboard.customs;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.annotation.Nonnull;

public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int radius;

    private final Paint inactivePaint = new Paint();
    private final Paint activePaint = new Paint();
    /**
     * Base fill paint drawn under every dot, before the inactive outline is stroked on top.
     */
    private final Paint paint = new Paint();

    /**
     * A stroke width of 1.2 density-independent pixels, converted to pixels with the system
     * display density. It also shrinks the active dot so it sits inside the inactive ring.
     */
    private float strokeWidth = (float) (1.2 * Resources.getSystem().getDisplayMetrics().density);
    private final int indicatorItemPadding;
    private final int indicatorHeight;

    /**
     * Indicator height is also used as the bottom offset of each item
     */
    public DotsIndicatorDecoration(int radius, int padding, int indicatorHeight, @ColorInt int colorInactive, @ColorInt int colorActive, @ColorInt int color) {
        super();
        this.radius = radius;

        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint.setStrokeWidth(strokeWidth);
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(colorInactive);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);

        activePaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setStrokeWidth(strokeWidth);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);
        activePaint.setColor(colorActive);

        indicatorItemPadding = padding;
        this.indicatorHeight = indicatorHeight;
    }

    @Override
    public void onDrawOver(@Nonnull Canvas c, @Nonnull RecyclerView parent, @Nonnull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int itemCount = adapter.getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = this.radius * 2 * itemCount;
        // Gaps fall only between dots, so n dots need n - 1 paddings, and max keeps an empty
        // adapter at zero gaps. Example: radius 8, padding 10 and 3 items give 48 + 20 = 68 px, so
        // in a 400 px wide list the row starts at x = 166.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * indicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - indicatorHeight / 2F;

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);

        int activePosition;
        // Only linear and grid layout managers are handled, and any other manager leaves just the
        // inactive dots drawn. The active position is the first item fully on screen. While a
        // scroll leaves no item fully visible, NO_POSITION comes back and no dot is highlighted.
        if(parent.getLayoutManager() instanceof GridLayoutManager){
            activePosition = ((GridLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }else if(parent.getLayoutManager() instanceof LinearLayoutManager){
            activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }else{
            return;
        }

        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // skip drawing when the active item's view is not laid out
        final View activeChild = parent.getLayoutManager().findViewByPosition(activePosition);
        if(activeChild ==null){
            return;
        }
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition);
    }

    private void drawInactiveDots(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        // width of item indicator including padding
        final float itemWidth = this.radius * 2 + indicatorItemPadding;

        //draw inactive dots
        float start = indicatorStartX + this.radius;
        // Each slot is itemWidth wide, so with the example numbers the centers fall at 174, 200
        // and 226. Because start and cx advance in step, each dot is first filled with the base
        // color and then outlined in the inactive color at the same center.
        for (int i = 0; i < itemCount; i++) {
            //center of the shape
            float cx = indicatorStartX + this.radius + i * itemWidth;
            //center of the shape
            float cy = indicatorPosY;
            c.drawCircle(cx, cy, this.radius, paint);
            c.drawCircle(start, indicatorPosY, this.radius, inactivePaint);
            start += itemWidth;
        }
    }

    private void drawActiveDot(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition) {
        // width of item indicator including padding
        final float itemWidth1 = this.radius * 2 + indicatorItemPadding;
        //draw active dot
        //center of the shapes
        float cx1 = indicatorStartX + this.radius + itemWidth1 * highlightPosition;
        //center of the shape
        float cy1 = indicatorPosY;
        // The radius is reduced by the stroke width so the filled active dot stays inside the
        // inactive outline rather than covering it.
        c.drawCircle(cx1, cy1, this.radius - strokeWidth, activePaint);
    }

    @Override
    public void getItemOffsets(@Nonnull Rect outRect, @Nonnull View view, @Nonnull RecyclerView parent, @Nonnull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Every item, not only the last, gets indicatorHeight of bottom space, and onDrawOver
        // centers the dots in this band. For example, a 300 px tall list with indicatorHeight 40
        // puts the dots at y = 280.
        outRect.bottom = indicatorHeight;
    }

}
