/*
 * Paints one divider drawable beneath each child currently laid out in a RecyclerView, spanning
 * the list's width inside its left and right padding.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = UIHelper.getDrawable(context, R.drawable.recycler_list_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Because it draws in onDrawOver, the divider lands on top of the item views. No item
        // offsets are added here, so the line occupies whatever space follows each child's bottom
        // margin.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            // The height comes from the drawable's intrinsic size. A drawable without one reports
            // -1, which gives empty bounds.
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    protected Drawable getDivider() {
        return mDivider;
    }
}
