// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.List;

/** The row headers down the side, made and filled by the table adapter. */
public class RowHeaderRecyclerViewAdapter<RH> extends AbstractRecyclerViewAdapter<RH> {
    private final ITableAdapter mTableAdapter;

    public RowHeaderRecyclerViewAdapter(Context context, List<RH> itemList, ITableAdapter tableAdapter) {
        super(context, itemList);
        mTableAdapter = tableAdapter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mTableAdapter.onCreateRowHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        mTableAdapter.onBindRowHeaderViewHolder((AbstractViewHolder) holder, getItem(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ITableViewListener l = listener();
                // Taps reach the listener only through click listeners set on each bound item
                // view, and only while the table adapter is an AbstractTableAdapter with a table
                // view; otherwise they are dropped. TableView itself routes header taps through a
                // touch listener on the header RecyclerView.
                if (l != null) l.onRowHeaderClicked(holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ITableViewListener l = listener();
                if (l == null) return false;
                l.onRowHeaderLongPressed(holder, holder.getAdapterPosition());
                return true;
            }
        });
    }

    private ITableViewListener listener() {
        if (!(mTableAdapter instanceof com.evrencoskun.tableview.adapter.AbstractTableAdapter)) return null;
        ITableView tableView = ((com.evrencoskun.tableview.adapter.AbstractTableAdapter<?, ?, ?>) mTableAdapter).getTableView();
        return tableView == null ? null : tableView.getTableViewListener();
    }

    @Override
    public int getItemViewType(int position) {
        return mTableAdapter.getRowHeaderItemViewType(position);
    }
}
