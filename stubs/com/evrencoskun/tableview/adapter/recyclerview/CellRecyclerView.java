// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView of the table (cell rows, a row of cells, column or row headers). isScrollOthers()
 * is true while this list's own scroll is being copied to the lists it is linked with, so those
 * do not copy it back.
 */
public class CellRecyclerView extends RecyclerView {
    private boolean mIsScrollOthers = false;
    private int mScrolledX = 0;
    private int mScrolledY = 0;

    public CellRecyclerView(@NonNull Context context) {
        super(context);
        setHasFixedSize(false);
        setNestedScrollingEnabled(false);
    }

    public CellRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollOthers() {
        return mIsScrollOthers;
    }

    public void setScrollOthers(boolean scrollOthers) {
        mIsScrollOthers = scrollOthers;
    }

    /** Horizontal distance scrolled from the start. */
    public int getScrolledX() {
        return mScrolledX;
    }

    public int getScrolledY() {
        return mScrolledY;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        mScrolledX += dx;
        mScrolledY += dy;
        super.onScrolled(dx, dy);
    }
}
