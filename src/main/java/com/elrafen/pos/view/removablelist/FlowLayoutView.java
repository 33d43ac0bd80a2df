/*
 * Measures and places children in rows inside the padding. Each child goes after the previous one
 * plus its horizontal spacing, and moves to a new row when it would pass the right edge. onMeasure
 * and onLayout walk the children with the same wrapping rule, so the rows placed match the height
 * measured. GONE children take no space, and spacing comes from ItemLayoutParam, with 0 for any
 * other params.
 */
package com.elrafen.pos.view.removablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit
 * (like words in a text). Each child's ItemLayoutParam gives the space kept after it and below
 * its line.
 */
public class FlowLayoutView extends ViewGroup {

    /**
     * Layout params of a child: its size plus the horizontal and vertical spacing after it.
     */
    public static class ItemLayoutParam extends ViewGroup.LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public ItemLayoutParam(int horizontalSpacing, int verticalSpacing) {
            // Both sizes are WRAP_CONTENT, so onMeasure leaves such a child's height
            // unconstrained.
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    public FlowLayoutView(Context context) {
        super(context);
    }

    public FlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width inside the padding. An UNSPECIFIED width turns wrapping off, and the view
        // becomes as wide as its longest row.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unboundedWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int childWidthSpec = unboundedWidth ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            // Only a positive fixed height is enforced. MATCH_PARENT and WRAP_CONTENT are both
            // negative, so those children are measured with no height limit.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            // The x > 0 test keeps a child wider than the row on a row of its own instead of
            // wrapping forever. E.g. width 300, children 120 wide with spacing 20: x becomes 140,
            // then 280, and the third child (280 + 120 > 300) starts row two.
            if (!unboundedWidth && x > 0 && x + childWidth > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += childWidth + horizontalSpacing(child);
            usedWidth = Math.max(usedWidth, x);
            // A row is as tall as its largest child height plus vertical spacing, so the last
            // row's spacing counts in the measured height too.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + verticalSpacing(child));
        }
        int measuredWidth = unboundedWidth ? usedWidth : width;
        int measuredHeight = y + lineHeight;
        setMeasuredDimension(resolveSize(measuredWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(measuredHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrapping test as onMeasure, made against the width actually given to the view.
            if (x > 0 && x + childWidth > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += childWidth + horizontalSpacing(child);
            lineHeight = Math.max(lineHeight, childHeight + verticalSpacing(child));
        }
    }

    private static int horizontalSpacing(View child) {
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof ItemLayoutParam ? ((ItemLayoutParam) lp).horizontalSpacing : 0;
    }

    private static int verticalSpacing(View child) {
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof ItemLayoutParam ? ((ItemLayoutParam) lp).verticalSpacing : 0;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any non-null params are accepted as they are, so addView does not convert them and
        // ItemLayoutParam spacing is kept.
        return p != null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ItemLayoutParam(0, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get wrap-content params with zero spacing; their XML
        // attributes are not read.
        return new ItemLayoutParam(0, 0);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p;
    }
}
