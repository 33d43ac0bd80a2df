// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import com.evrencoskun.tableview.listener.ITableViewListener;

/**
 * What the table's parts need from the table view: its three lists (column headers across the
 * top, row headers down the side, the cell rows), the adapter and the click listener.
 */
public interface ITableView {
    /**
     * Only a few of the library's table view methods are declared here.
     */
    CellRecyclerView getCellRecyclerView();

    CellRecyclerView getColumnHeaderRecyclerView();

    CellRecyclerView getRowHeaderRecyclerView();

    ITableAdapter getAdapter();

    ITableViewListener getTableViewListener();

    void addView(View child, ViewGroup.LayoutParams params);
}
