// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list of items, with list edits that notify the view. */
public abstract class AbstractRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mItemList;
    protected Context mContext;

    public AbstractRecyclerViewAdapter(Context context, List<T> itemList) {
        mContext = context;
        mItemList = itemList == null ? new ArrayList<T>() : new ArrayList<>(itemList);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public List<T> getItems() {
        return mItemList;
    }

    public void setItems(List<T> itemList) {
        mItemList = itemList == null ? new ArrayList<T>() : new ArrayList<>(itemList);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (position < 0 || position >= mItemList.size()) return null;
        return mItemList.get(position);
    }

    public void deleteItem(int position) {
        // Here a position past the end is silently ignored. TableView's adapter calls remove on
        // the list directly, so such a position throws there.
        if (position < 0 || position >= mItemList.size()) return;
        mItemList.remove(position);
        notifyItemRemoved(position);
    }

    public void deleteItemRange(int positionStart, int itemCount) {
        int end = Math.min(positionStart + itemCount, mItemList.size());
        if (positionStart < 0 || positionStart >= end) return;
        mItemList.subList(positionStart, end).clear();
        notifyItemRangeRemoved(positionStart, end - positionStart);
    }

    public void addItem(int position, T item) {
        if (position < 0 || position > mItemList.size() || item == null) return;
        mItemList.add(position, item);
        notifyItemInserted(position);
    }

    public void addItemRange(int positionStart, List<T> items) {
        if (items == null || positionStart < 0 || positionStart > mItemList.size()) return;
        mItemList.addAll(positionStart, items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    public void changeItem(int position, T item) {
        if (position < 0 || position >= mItemList.size() || item == null) return;
        mItemList.set(position, item);
        notifyItemChanged(position);
    }

    public void changeItemRange(int positionStart, List<T> items) {
        if (items == null || positionStart < 0) return;
        int n = 0;
        for (int i = 0; i < items.size() && positionStart + i < mItemList.size(); i++, n++) {
            mItemList.set(positionStart + i, items.get(i));
        }
        if (n > 0) notifyItemRangeChanged(positionStart, n);
    }
}
