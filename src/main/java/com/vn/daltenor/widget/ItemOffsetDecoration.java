/*
 * Gives every RecyclerView item the same inset on all four sides, as a pixel count or as a
 * dimension resource turned into pixels.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    protected int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the superclass put in outRect; neighbouring items each add their own
        // inset, so the gap between two items is twice the offset.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
