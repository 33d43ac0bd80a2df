// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.adapter;

import java.util.List;

/** Told when the adapter got new column header, row header or cell items. */
public abstract class AdapterDataSetChangedListener {
    public void onColumnHeaderItemsChanged(List columnHeaderItems) {
    }

    public void onRowHeaderItemsChanged(List rowHeaderItems) {
    }

    public void onCellItemsChanged(List cellItems) {
    }
}
