/*
 * Makes vertical scrolling of the cell grid also scroll the right row header list by the same
 * amount. That list is fetched once from the table view at construction and may be null, in which
 * case only the base scrolling happens.
 */
package com.elrafen.ondeck.ui.tableview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

public class CellLayoutManager extends com.evrencoskun.tableview.layoutmanager.CellLayoutManager {
    private CellRecyclerView mRightRowHeaderRecyclerView;

    public CellLayoutManager(Context context, ITableView tableView) {
        super(context, tableView);
        mRightRowHeaderRecyclerView = tableView.getRightRowHeaderRecyclerView();
    }

    /**
     * The header moves by dy before the base class scrolls the cells. This step is skipped while
     * the header is itself scrolling or its isScrollOthers() returns true.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Keep the right row header in step with the vertical scrolling of the cells
        if(mRightRowHeaderRecyclerView !=null && mRightRowHeaderRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRightRowHeaderRecyclerView.isScrollOthers())
            mRightRowHeaderRecyclerView.scrollBy(0, dy);

        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
