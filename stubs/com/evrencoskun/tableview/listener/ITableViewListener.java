// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Told when a cell, a column header or a row header is tapped or long-pressed. */
public interface ITableViewListener {
    void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int columnPosition, int rowPosition);

    void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int columnPosition, int rowPosition);

    void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int columnPosition);

    void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int columnPosition);

    void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int rowPosition);

    void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int rowPosition);
}
