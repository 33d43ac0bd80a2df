/*
 * Draws a divider drawable under every visible RecyclerView row and reserves matching space below
 * each item.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    public DividerItemDecoration(Context context) {
        // Takes the drawable from the theme's listDivider attribute; the TypedArray is recycled
        // once the drawable is read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item, the last one included, gets a bottom offset equal to the drawable's
        // intrinsic height, which is the space onDraw paints into.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            // Example: a child ending at y=200 with bottomMargin 8 and a 2px divider gets bounds
            // from 208 to 210, spanning the parent's width inside its left and right padding.
            int dividerTop = view.getBottom() + lp.bottomMargin;
            int bottom = dividerTop + mDivider.getIntrinsicHeight();

            int width = parent.getWidth();
            int right = width - parent.getPaddingRight();
            int left = parent.getPaddingLeft();

            mDivider.setBounds(left, dividerTop, right, bottom);
            mDivider.draw(c);
        }
    }
}
