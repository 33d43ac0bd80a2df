/*
 * Items live in mItemList, and each position maps to an id from getUniqueItemId, which the adapter
 * reports as stable ids. The board side hands in a DragStartCallback and the dragged item's id
 * through the package-private setters. onBindViewHolder copies the callback into each holder and
 * hides the row being dragged. Holders start a drag by calling the callback with their item view
 * and id, on a long press or on touch down of the grab view. The callback must be set before rows
 * are bound, since holders only pick it up at bind time.
 */
package com.elrafen.ondeck.ui.draglistview;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter of one list of a {@link BoardView}: it keeps the items, gives each a
 * stable id, and lets its view holders start dragging their item from a grab view.
 */
public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * startDrag returns whether a drag actually started; isDragging tells whether one is already
     * running.
     */
    interface DragStartCallback {
        boolean startDrag(View itemView, long itemId);

        boolean isDragging();
    }

    protected List<T> mItemList = new ArrayList<>();
    private DragStartCallback mDragStartCallback;
    private long mDragItemId = RecyclerView.NO_ID;

    public DragItemAdapter() {
        setHasStableIds(true);
    }

    /**
     * A stable id of the item at the position, unique in the board.
     */
    public abstract long getUniqueItemId(int position);

    @Override
    public long getItemId(int position) {
        return getUniqueItemId(position);
    }

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return mItemList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and the add, remove, move and swap methods then do nothing.
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Linear scan; with duplicate ids the first match wins, and an unknown id gives
     * RecyclerView.NO_POSITION.
     */
    public int getPositionForItemId(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (id == getItemId(i)) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    public void addItem(int position, T item) {
        // Position may equal the size to append, so for three items 0 to 3 are accepted; anything
        // else is silently ignored.
        if (mItemList != null && position >= 0 && position <= mItemList.size()) {
            mItemList.add(position, item);
            notifyItemInserted(position);
        }
    }

    public T removeItem(int position) {
        if (mItemList != null && position >= 0 && position < mItemList.size()) {
            T item = mItemList.remove(position);
            notifyItemRemoved(position);
            return item;
        }
        return null;
    }

    /**
     * toPosition indexes the list after removal: [A,B,C,D] moved from 1 to 3 becomes [A,C,D,B].
     */
    public void changeItemPosition(int fromPosition, int toPosition) {
        if (mItemList != null && fromPosition >= 0 && fromPosition < mItemList.size()
                && toPosition >= 0 && toPosition < mItemList.size()) {
            T item = mItemList.remove(fromPosition);
            mItemList.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    public void swapItems(int pos1, int pos2) {
        if (mItemList != null && pos1 >= 0 && pos1 < mItemList.size() && pos2 >= 0 && pos2 < mItemList.size()) {
            Collections.swap(mItemList, pos1, pos2);
            // The swap is reported as a full data change, so every visible row is rebound.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        long itemId = getItemId(position);
        // Subclasses that override this need to call it, or their holders get no id and no drag
        // callback.
        holder.mItemId = itemId;
        // The dragged item's own row stays empty while its drag view is shown elsewhere.
        holder.itemView.setVisibility(mDragItemId == itemId ? View.INVISIBLE : View.VISIBLE);
        holder.mDragStartCallback = mDragStartCallback;
    }

    void setDragStartedListener(DragStartCallback dragStartedListener) {
        mDragStartCallback = dragStartedListener;
    }

    /**
     * Only stored; row visibility changes on the next bind, and NO_ID makes every row visible.
     */
    void setDragItemId(long dragItemId) {
        mDragItemId = dragItemId;
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public View mGrabView;
        public long mItemId;
        DragStartCallback mDragStartCallback;

        /**
         * @param handleResId the view that starts the drag (the whole row when not found)
         * @param dragOnLongPress start on a long press, or as soon as the grab view is touched
         */
        public ViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            mGrabView = itemView.findViewById(handleResId);
            // Without the handle view, the whole row is the grab view.
            if (mGrabView == null) {
                mGrabView = itemView;
            }
            if (dragOnLongPress) {
                mGrabView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mDragStartCallback != null && mDragStartCallback.startDrag(itemView, mItemId)) {
                            return true;
                        }
                        // When no drag starts, the long press falls back to onItemLongClicked only
                        // if the grab view is the whole row; otherwise the row has its own
                        // long-click listener.
                        return itemView == mGrabView && onItemLongClicked(view);
                    }
                });
            } else {
                mGrabView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Only a down event while no drag is running can start one; all other
                        // events are left unconsumed.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && mDragStartCallback != null
                                && !mDragStartCallback.isDragging()) {
                            return mDragStartCallback.startDrag(itemView, mItemId);
                        }
                        return false;
                    }
                });
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(view);
                }
            });
            // Registered only when the grab view is a separate child; in long-press mode this
            // keeps the drag listener on the row from being replaced.
            if (itemView != mGrabView) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return onItemLongClicked(view);
                    }
                });
            }
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
