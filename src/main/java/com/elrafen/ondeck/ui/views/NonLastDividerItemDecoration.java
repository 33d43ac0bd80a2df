/*
 * Draws a divider under each row and reserves space for it, except for the last adapter item and
 * for rows with no adapter position; isLast makes that choice for both drawing and offsets.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list divider drawn between rows but not after the last one.
 */
public class NonLastDividerItemDecoration extends DividerItemDecoration {
    private final Rect bounds = new Rect();

    public NonLastDividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = getDrawable();
        // Nothing is drawn without a layout manager or a divider drawable.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        canvas.save();
        // Dividers span the list's width inside its side padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child, state)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation lets the divider move with a row that is animating.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The divider fills the bottom of the row's decorated bounds, the space the inherited
            // getItemOffsets reserved below it.
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(parent, view, state)) {
            // No space is reserved below the last row, so the list gets no empty gap at its end.
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    private static boolean isLast(RecyclerView parent, View child, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        // Rows with no adapter position count as last, so they get neither a divider nor an
        // offset.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
