/*
 * Gives a list row two highlight states: a green border while it is dragged, through the
 * touch-helper callbacks onItemSelected and onItemClear, and a focus border through setFocused.
 * The drag state restores the background captured in the constructor, while focus saves the
 * current background and padding on entry and restores them on exit.
 */
package com.elrafen.mainset.ui.views;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.FocusableViewHolder;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ModernListView;

public class DraggableViewHolder extends RecyclerView.ViewHolder implements ModernListView.ItemTouchHelperViewHolder, FocusableViewHolder {
    private Drawable bgDrawable;
    private boolean focused = false;
    private Drawable beforeFocusedBg;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public DraggableViewHolder(View itemView) {
        super(itemView);
        // Captured once, so onItemClear always returns to the background the row had when the
        // holder was created.
        bgDrawable = itemView != null ? itemView.getBackground() : null;
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundResource(R.drawable.border_rectangle_green);
    }

    @Override
    public void onItemClear() {
        itemView.setBackground(bgDrawable);
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;

        // A 1 dp padding on all sides, converted to pixels, keeps the content inside the focus
        // border.
        int bw = (int) UIHelper.dpToPixel(1);
        if (this.focused) {
            beforeFocusedBg = itemView.getBackground();
            itemView.setBackgroundResource(R.drawable.border_rectangle_principal);
            paddingLeft = itemView.getPaddingLeft();
            paddingRight = itemView.getPaddingRight();
            paddingTop = itemView.getPaddingTop();
            paddingBottom = itemView.getPaddingBottom();

            itemView.setPadding(bw, bw, bw, bw);
        } else {
            // Calls should alternate, starting with true: a first call with false restores a null
            // background and zero padding, and two true calls in a row overwrite the saved values
            // with the focused ones.
            itemView.setBackground(beforeFocusedBg);
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
}
