/*
 * Abstract base for lists of dashboard tiles. Each tile's view type is its dashboard type id, and
 * binding goes through `HomeDashboardViewHolder.initData`, so subclasses must create holders of
 * that type. Drag and drop is turned off. The helper methods reorder, remove and find tiles
 * directly in the backing list and notify the adapter themselves.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.vn.daltenor.widget.ModernListView;

import java.util.Collections;

public abstract class HomeDashboardListView<T extends HomeDashboardObject> extends ModernListView<T> {

    public HomeDashboardListView(Context context) {
        super(context);
    }

    public HomeDashboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDashboardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean dragAndDropEnabled() {
        return false;
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, T data) {
        ((HomeDashboardViewHolder) holder).initData(data);
    }

    @Override
    protected int getItemViewTypeByDataType(T object) {
        return object.getType().getId();
    }

    //Home Dashboard
    public void swapPositionHomeDashboard(int positionFrom, int positionTo) {
        // The backing list is changed first and the adapter notified afterwards, so the moved row
        // rebinds from the new order.
        Collections.swap(getItems(), positionFrom, positionTo);
        adapter.notifyItemMoved(positionFrom, positionTo);
    }

    public void removePositionHomeDashboard(int index) {
        getItems().remove(index);
        adapter.notifyItemRemoved(index);
        // After the removal, the shifted tail is rebound so its positions stay current; with 5
        // items and index 1 removed, positions 1 to 3 are marked changed.
        adapter.notifyItemRangeChanged(index, getItems().size() - index);
    }

    /**
     * Returns the index of the first tile whose type id matches, or -1 when none does.
     */
    public int getPositionFromHomeDashboardTypeId(int homeDashboardTypeId) {
        for (int i = 0; i < getItems().size(); i++) {
            if (getItemAt(i).getType().getId() == homeDashboardTypeId) {
                return i;
            }
        }
        return -1;
    }
}
