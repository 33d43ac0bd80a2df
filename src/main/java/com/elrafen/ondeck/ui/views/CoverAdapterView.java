package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view showing the items of an adapter with one of them selected, reporting taps on items to
 * an {@link OnItemClickListener}. Subclasses lay the item views out.
 */
public abstract class CoverAdapterView<T extends Adapter> extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(CoverAdapterView<?> parent, View view, int position, long id);
    }

    protected T mAdapter;
    protected int mSelectedPosition;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Both a change and an invalidation make the item views again.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public CoverAdapterView(Context context) {
        super(context);
    }

    public CoverAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getAdapter() {
        return mAdapter;
    }

    public void setAdapter(T adapter) {
        // Unregister from the old adapter first, so its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // A new adapter starts at its first item; with no adapter or no items the position stays
        // 0.
        mSelectedPosition = 0;
        onDataChanged();
    }

    public int getCount() {
        // No adapter counts as no items.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Reports a tap on the item at the position; false when nobody listens.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /**
     * The adapter or its data changed: the item views must be made again.
     */
    protected abstract void onDataChanged();
}
