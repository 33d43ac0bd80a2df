/*
 * Arranges its children left to right in wrapping rows. onMeasure estimates the total height by
 * summing row heights, with each row capped at the smaller of the screen width and the offered
 * width. onLayout re-measures each visible child and places it, starting a new row when the child
 * would reach the right padding edge. Both passes use the same per-child horizontal margin and add
 * verticalMargin between rows. Each placed child's row and index within that row are reported to
 * the child if it implements ITaggedContentView, and to any decorator.
 */
package com.elrafen.pos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrafen.compatibility.DisplayCompat;

public class TaggedLayout extends RelativeLayout {
    private int horizontalMargin;
    private int verticalMargin;
    private int currentCountRow;
    /**
     * Screen width in pixels, read once at construction; onMeasure uses it as an upper bound on
     * row width.
     */
    private int deviceWidth;
    /**
     * Optional callback that layout invokes for every placed child; null skips it.
     */
    private ITaggedViewItemDecorate itemDecorate;


    public TaggedLayout(Context context) {
        super(context);

        init(context);
    }

    public TaggedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TaggedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        deviceWidth = DisplayCompat.Companion.getSize(context).x;
        horizontalMargin = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int nCount = getChildCount();

        // Reset so the count reflects only wraps in this layout pass.
        currentCountRow = 0;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int selfWidth = getMeasuredWidth();
        int selfHeight = getMeasuredHeight();

        // Bounds of the padded content area that children are placed into.
        int right = selfWidth - paddingRight;
        int bottom = selfHeight - paddingBottom;
        int width = right - paddingLeft;
        int height = bottom - paddingTop;

        int nextX = paddingLeft;
        int rowHeight = 0;
        // positionX starts at -1 so the increment before placement gives the first child index 0.
        int positionX = -1, positionY = 0;

        for (int i = 0; i < nCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            // Each visible child is measured again with AT_MOST bounds of the content area, so its
            // measured width never exceeds the padded width.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

            int currentHorizontalMargin = getVerticalMarginOfView(child);
            // Width plus margin, matching getMeasuredWidthView so both passes wrap on the same
            // widths.
            int measuredWidth = child.getMeasuredWidth() + currentHorizontalMargin;
            int measuredHeight = child.getMeasuredHeight();

            positionX++;
            // Wrap to a new row when the child does not fit in the remaining space
            if ((nextX + measuredWidth) >= right) {
                nextX = paddingLeft;
                // paddingTop is reused as the running top of the current row; for example, a row
                // whose tallest child is 40 with verticalMargin 8 moves the next row down by 48.
                paddingTop += (rowHeight + this.verticalMargin);

                rowHeight = 0;
                currentCountRow++;
                positionX = 0;
                positionY++;
            }

            int nextXPlus = nextX + measuredWidth;

            // The right edge is capped at the right padding edge.
            if (nextXPlus >= right) {
                nextXPlus = right;
            }

            // The first child of a row gets no leading margin
            child.layout(nextX + (nextX == paddingLeft ? 0 : currentHorizontalMargin),
                    paddingTop,
                    nextXPlus,
                    paddingTop + measuredHeight);

            // Position callbacks run after layout, so the receiver sees its final row and index.
            if (child instanceof ITaggedContentView) {
                ITaggedContentView contentView = (ITaggedContentView) child;
                contentView.didLayoutViewAt(positionY, positionX);
            }

            if (this.itemDecorate != null) {
                this.itemDecorate.decorate(child, positionY, positionX);
            }

            // The cursor advances by the full width including margin, whether or not the right
            // edge was capped.
            nextX += measuredWidth;

            if (rowHeight < measuredHeight) {
                rowHeight = measuredHeight;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Rows never exceed the screen width even when the parent offers more.
        int maxWidth = Math.min(deviceWidth, widthSize);

        int height = 0;
        int width = 0;
        int rowHeight = 0;
        int childCount = getChildCount();

        int childState = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // GONE children take no space and are not counted in any row.
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int measuredWidth = getMeasuredWidthView(child);
            int measuredHeight = getMeasuredHeightView(child);

            // The first child opens the first row, so its height is counted immediately.
            if (i == 0) {
                height += measuredHeight;
                width += measuredWidth;
            } else {
                width += measuredWidth;

                // For example, with maxWidth 300 and three 120-wide children of height 40, the
                // third brings width to 360, so a row break adds 40 to height and width restarts
                // at 120.
                if (width >= maxWidth) {
                    width = 0;
                } else {
                    rowHeight = Math.max(rowHeight, measuredHeight);
                }

                if (width == 0) {
                    height += Math.max(rowHeight, measuredHeight);
                    width = measuredWidth;
                    rowHeight = 0;
                }

                childState = combineMeasuredStates(childState, measuredHeight);
            }
        }

        // Width is resolved from the suggested minimum width and the spec, not from the summed row
        // widths.
        int resolvedWidth = resolveSizeAndState(Math.max(0, getSuggestedMinimumWidth()), widthMeasureSpec, childState);
        int resolvedHeight = resolveSizeAndState(height, heightMeasureSpec, childState);

        // A positive offered height acts as a floor for the measured height.
        if (heightSize > 0) {
            resolvedHeight = Math.max(resolvedHeight, heightSize);
        }

        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    /**
     * Child width plus the horizontal margin from getVerticalMarginOfView.
     */
    private int getMeasuredWidthView(View child) {
        int horizontalMargin = getVerticalMarginOfView(child);
        return child.getMeasuredWidth() + horizontalMargin;
    }

    /**
     * Returns the largest of the layout's horizontalMargin and the child's left and right margins;
     * a child without MarginLayoutParams gets only horizontalMargin.
     */
    private int getVerticalMarginOfView(View child) {
        int horizontalMargin = this.horizontalMargin;
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            horizontalMargin = Math.max(horizontalMargin, layoutParams.leftMargin);
            horizontalMargin = Math.max(horizontalMargin, layoutParams.rightMargin);
        }
        return horizontalMargin;
    }

    /**
     * Child height plus the gap between rows, used when summing row heights.
     */
    private int getMeasuredHeightView(View child) {
        return child.getMeasuredHeight() + this.verticalMargin;
    }

    /**
     * Implemented by children that want to be told their row and index within that row after each
     * layout.
     */
    public interface ITaggedContentView {
        void didLayoutViewAt(int row, int index);
    }

    /**
     * Replaces any earlier decorator; passing null stops decoration.
     */
    public void setItemDecorate(ITaggedViewItemDecorate itemDecorate) {
        this.itemDecorate = itemDecorate;
    }

    /**
     * Invoked after each visible child is placed, with the same row and index given to
     * ITaggedContentView.
     */
    public interface ITaggedViewItemDecorate {
        void decorate(View view, int row, int index);
    }
}
