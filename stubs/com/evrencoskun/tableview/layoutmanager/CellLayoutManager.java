// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

/** Lays the cell rows out top to bottom and scrolls the row headers along with them. */
public class CellLayoutManager extends LinearLayoutManager {
    private final ITableView mTableView;

    public CellLayoutManager(Context context, ITableView tableView) {
        super(context, VERTICAL, false);
        mTableView = tableView;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        CellRecyclerView rowHeader = mTableView.getRowHeaderRecyclerView();
        if (rowHeader != null && rowHeader.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !rowHeader.isScrollOthers()) {
            rowHeader.scrollBy(0, dy);
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
