// Stand-in for TableView (com.evrencoskun.tableview, ~0.8.8 API): small working replacement written from the app's calls.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell rows: each item is one row (a list of cell items) shown as a horizontal list whose
 * cells the table adapter makes and fills. Rows scroll sideways together with the column headers.
 */
public class CellRecyclerViewAdapter<C> extends AbstractRecyclerViewAdapter<List<C>> {
    private final ITableView mTableView;
    private final List<CellRecyclerView> mRows = new ArrayList<>();
    private boolean mHeaderLinked = false;

    public CellRecyclerViewAdapter(Context context, List<List<C>> itemList, ITableView tableView) {
        super(context, itemList);
        mTableView = tableView;
    }

    /** The cells of one column, top to bottom. */
    public List<C> getColumnItems(int columnPosition) {
        List<C> column = new ArrayList<>();
        for (List<C> row : mItemList) {
            if (row != null && columnPosition >= 0 && columnPosition < row.size()) column.add(row.get(columnPosition));
        }
        return column;
    }

    public void removeColumnItems(int column) {
        for (List<C> row : mItemList) {
            if (row != null && column >= 0 && column < row.size()) row.remove(column);
        }
        notifyDataSetChanged();
    }

    public void addColumnItems(int column, List<C> cellColumnItems) {
        if (cellColumnItems == null) return;
        for (int i = 0; i < mItemList.size() && i < cellColumnItems.size(); i++) {
            List<C> row = mItemList.get(i);
            if (row != null && column >= 0 && column <= row.size()) row.add(column, cellColumnItems.get(i));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        linkColumnHeader();
        final CellRecyclerView row = new CellRecyclerView(parent.getContext());
        row.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (row.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && !isAnyOtherDriving(row)) {
                    row.setScrollOthers(true);
                    scrollOthersBy(row, dx);
                    row.setScrollOthers(false);
                }
            }
        });
        mRows.add(row);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowHolder rowHolder = (RowHolder) holder;
        rowHolder.adapter.bind(getItem(position), position);
        CellRecyclerView header = mTableView.getColumnHeaderRecyclerView();
        LinearLayoutManager rowManager = (LinearLayoutManager) rowHolder.row.getLayoutManager();
        if (header != null && header.getLayoutManager() instanceof LinearLayoutManager && rowManager != null) {
            LinearLayoutManager headerManager = (LinearLayoutManager) header.getLayoutManager();
            int first = headerManager.findFirstVisibleItemPosition();
            View firstView = first == RecyclerView.NO_POSITION ? null : headerManager.findViewByPosition(first);
            if (firstView != null) rowManager.scrollToPositionWithOffset(first, firstView.getLeft());
        }
    }

    private boolean isAnyOtherDriving(CellRecyclerView self) {
        CellRecyclerView header = mTableView.getColumnHeaderRecyclerView();
        if (header != null && header != self && header.isScrollOthers()) return true;
        for (CellRecyclerView r : mRows) if (r != self && r.isScrollOthers()) return true;
        return false;
    }

    /** Copies a sideways scroll to the column headers and every other row. */
    private void scrollOthersBy(CellRecyclerView source, int dx) {
        CellRecyclerView header = mTableView.getColumnHeaderRecyclerView();
        if (header != null && header != source) header.scrollBy(dx, 0);
        for (CellRecyclerView r : mRows) if (r != source) r.scrollBy(dx, 0);
    }

    /** Scrolling the column headers by hand scrolls the rows too. */
    private void linkColumnHeader() {
        if (mHeaderLinked) return;
        final CellRecyclerView header = mTableView.getColumnHeaderRecyclerView();
        if (header == null) return;
        mHeaderLinked = true;
        header.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (header.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && !isAnyOtherDriving(header)) {
                    header.setScrollOthers(true);
                    scrollOthersBy(header, dx);
                    header.setScrollOthers(false);
                }
            }
        });
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        final CellRecyclerView row;
        final RowAdapter adapter;

        RowHolder(CellRecyclerView row) {
            super(row);
            this.row = row;
            adapter = new RowAdapter();
            row.setAdapter(adapter);
        }
    }

    /** The cells of one row. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<C> mCells = new ArrayList<>();
        private int mRowPosition;

        void bind(List<C> cells, int rowPosition) {
            mCells = cells == null ? new ArrayList<C>() : cells;
            mRowPosition = rowPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mCells.size();
        }

        @Override
        public int getItemViewType(int position) {
            ITableAdapter adapter = mTableView.getAdapter();
            return adapter == null ? 0 : adapter.getCellItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return mTableView.getAdapter().onCreateCellViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final int rowPosition = mRowPosition;
            mTableView.getAdapter().onBindCellViewHolder((AbstractViewHolder) holder, mCells.get(position), position, rowPosition);
            // Setting a click listener also makes each cell view clickable. It also replaces any
            // click or long-click listener that the app's onBindCellViewHolder put on the item
            // view. TableView does neither: it takes cell taps and long presses through an item
            // touch listener on the cell list, so the app's own listeners stay in place there.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ITableViewListener l = mTableView.getTableViewListener();
                    if (l != null) l.onCellClicked(holder, holder.getAdapterPosition(), rowPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ITableViewListener l = mTableView.getTableViewListener();
                    if (l == null) return false;
                    l.onCellLongPressed(holder, holder.getAdapterPosition(), rowPosition);
                    return true;
                }
            });
        }
    }
}
