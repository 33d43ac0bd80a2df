/*
 * Wraps a BaseAdapter in the library's contextual swipe-to-dismiss with undo, passing through the
 * undo layout, action id and delete callback. It adds an isAllowSwipeToDelete flag with a getter
 * and setter. It reports each position as its item id.
 */
package com.elrafen.ondeck.ui.adapters;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;

public class ODSwipeUndoAdapter extends ContextualUndoAdapter {
    private boolean isAllowSwipeToDelete;

    public ODSwipeUndoAdapter(BaseAdapter baseAdapter, int undoLayoutId, int undoActionId, DeleteItemCallback deleteItemCallback) {
        super(baseAdapter, undoLayoutId, undoActionId, deleteItemCallback);
    }

    public boolean isAllowSwipeToDelete() {
        return isAllowSwipeToDelete;
    }

    public void setAllowSwipeToDelete(boolean allowSwipeToDelete) {
        isAllowSwipeToDelete = allowSwipeToDelete;
    }

    /**
     * The id equals the position, so after an item is removed the ids of later rows shift down by
     * one.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
