/*
 * Extends the library table view contract with an optional right row header list and its layout
 * manager, access to the view, view removal, and a load-more request that takes a row count.
 */
package com.elrafen.ondeck.ui.tableview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

public interface ITableView extends com.evrencoskun.tableview.ITableView {
     boolean isShowRightRowHeaderRecyclerView();
     void removeView(View cornerView);
     View getView();
     LinearLayoutManager getRightRowHeaderLayoutManager();
     void needToLoadMore(int additionRowCount);
     CellRecyclerView getRightRowHeaderRecyclerView();
 }
