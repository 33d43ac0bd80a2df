// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.ColumnHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;

import java.util.List;

/**
 * Base of a table adapter holding column header items (CH), row header items (RH) and rows of
 * cell items (C). The app's subclass keeps the items and the three list adapters itself, so the
 * item operations are declared here for it to implement.
 */
public abstract class AbstractTableAdapter<CH, RH, C> implements ITableAdapter {
    protected Context mContext;

    public AbstractTableAdapter(Context context) {
        mContext = context;
    }

    /**
     * In this stub every item operation, from these setters through addColumn, getTableView and
     * getCornerView, is abstract. In TableView the base adapter keeps the three item lists itself
     * and implements these operations, passing changes on to its list adapters.
     */
    public abstract void setColumnHeaderItems(List<CH> columnHeaderItems);

    public abstract void setRowHeaderItems(List<RH> rowHeaderItems);

    public abstract void setCellItems(List<List<C>> cellItems);

    public abstract void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems);

    public abstract ColumnHeaderRecyclerViewAdapter getColumnHeaderRecyclerViewAdapter();

    public abstract RowHeaderRecyclerViewAdapter getRowHeaderRecyclerViewAdapter();

    public abstract CellRecyclerViewAdapter getCellRecyclerViewAdapter();

    public abstract void setRowHeaderWidth(int rowHeaderWidth);

    public abstract void setColumnHeaderHeight(int columnHeaderHeight);

    public abstract CH getColumnHeaderItem(int position);

    public abstract RH getRowHeaderItem(int position);

    public abstract C getCellItem(int columnPosition, int rowPosition);

    public abstract List<C> getCellRowItems(int rowPosition);

    public abstract void removeRow(int rowPosition);

    public abstract void removeRow(int rowPosition, boolean updateRowHeader);

    public abstract void removeRowRange(int rowPositionStart, int itemCount);

    public abstract void removeRowRange(int rowPositionStart, int itemCount, boolean updateRowHeader);

    public abstract void addRow(int rowPosition, RH rowHeaderItem, List<C> cellItems);

    public abstract void addRowRange(int rowPositionStart, List<RH> rowHeaderItem, List<List<C>> cellItems);

    public abstract void changeRowHeaderItem(int rowPosition, RH rowHeaderModel);

    public abstract void changeRowHeaderItemRange(int rowPositionStart, List<RH> rowHeaderModelList);

    public abstract void changeCellItem(int columnPosition, int rowPosition, C cellModel);

    public abstract void changeColumnHeader(int columnPosition, CH columnHeaderModel);

    public abstract void changeColumnHeaderRange(int columnPositionStart, List<CH> columnHeaderModelList);

    public abstract List<C> getCellColumnItems(int columnPosition);

    public abstract void removeColumn(int columnPosition);

    public abstract void addColumn(int columnPosition, CH columnHeaderItem, List<C> cellItems);

    public abstract ITableView getTableView();

    public abstract void addAdapterDataSetChangedListener(AdapterDataSetChangedListener listener);

    @Override
    public abstract View getCornerView();
}
