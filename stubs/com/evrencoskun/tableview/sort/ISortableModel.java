// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.sort;

/** A cell model the table can sort by: an id and the content compared. */
public interface ISortableModel {
    String getId();

    Object getContent();
}
