// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of a table cell, column header or row header. */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
