package com.elrafen.ondeck.ui.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

import com.elrafen.core.R;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import com.evrencoskun.tableview.listener.ITableViewListener;

/**
 * Table made of four lists: the column headers across the top, the row headers down the left,
 * an optional second row header down the right, and the cell rows in between. The row headers
 * scroll up and down with the cells and the column headers sideways with them. When the cells
 * are scrolled close to their end the adapter is asked to load the next page.
 */
public class TableView extends FrameLayout implements ITableView {
    private static final int DEFAULT_ROW_HEADER_WIDTH_DP = 100;
    /** Rows left below the last visible one when the next page is requested. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    private CellRecyclerView mColumnHeaderRecyclerView;
    private CellRecyclerView mRowHeaderRecyclerView;
    private CellRecyclerView mRightRowHeaderRecyclerView;
    private CellRecyclerView mCellRecyclerView;
    private LinearLayoutManager mColumnHeaderLayoutManager;
    private LinearLayoutManager mRowHeaderLayoutManager;
    private LinearLayoutManager mRightRowHeaderLayoutManager;

    private AbstractTableAdapter mTableAdapter;
    private ITableViewListener mTableViewListener;

    private int mRowHeaderWidth;
    private int mRightRowHeaderWidth;
    private int mColumnHeaderHeight;
    private boolean mShowRightRowHeaderRecyclerView;
    private boolean mIgnoreSelectionColors;
    /** Widths fixed with setColumnWidth, by column position. */
    private final SparseIntArray mColumnWidths = new SparseIntArray();
    /** Width each view had before a fixed column width was given to it. */
    private final Map<View, Integer> mOwnWidths = new WeakHashMap<>();
    /** Gives a column header or a cell the fixed width of its column as it is attached. */
    private final RecyclerView.OnChildAttachStateChangeListener mColumnWidthApplier =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    applyColumnWidth(view);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            };

    public TableView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public TableView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TableView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        mRowHeaderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_ROW_HEADER_WIDTH_DP, getResources().getDisplayMetrics());
        mRightRowHeaderWidth = mRowHeaderWidth;
        mColumnHeaderHeight = getResources().getDimensionPixelSize(R.dimen.default_column_header_height);

        mColumnHeaderRecyclerView = new CellRecyclerView(getContext());
        mColumnHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mColumnHeaderRecyclerView.setLayoutManager(mColumnHeaderLayoutManager);
        addView(mColumnHeaderRecyclerView);
        mColumnHeaderRecyclerView.addOnChildAttachStateChangeListener(mColumnWidthApplier);

        mRowHeaderRecyclerView = new CellRecyclerView(getContext());
        mRowHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRowHeaderRecyclerView.setLayoutManager(mRowHeaderLayoutManager);
        addView(mRowHeaderRecyclerView);
        linkToCells(mRowHeaderRecyclerView);

        mCellRecyclerView = new CellRecyclerView(getContext());
        mCellRecyclerView.setLayoutManager(new CellLayoutManager(getContext(), this));
        addView(mCellRecyclerView);
        // Each cell row is a list of its own; the fixed widths are applied to its cells as well.
        mCellRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                if (row instanceof RecyclerView) {
                    ((RecyclerView) row).removeOnChildAttachStateChangeListener(mColumnWidthApplier);
                    ((RecyclerView) row).addOnChildAttachStateChangeListener(mColumnWidthApplier);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        mCellRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0) return;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (manager == null || adapter == null) return;
                needToLoadMore(adapter.getItemCount() - 1 - manager.findLastVisibleItemPosition());
            }
        });
        layoutLists();
    }

    /**
     * Scrolling a row header list by hand scrolls the cells by the same amount (the cells' layout
     * manager scrolls the row headers back only while they are idle).
     */
    private void linkToCells(final CellRecyclerView rowHeader) {
        rowHeader.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (rowHeader.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && !mCellRecyclerView.isScrollOthers()) {
                    rowHeader.setScrollOthers(true);
                    mCellRecyclerView.scrollBy(0, dy);
                    rowHeader.setScrollOthers(false);
                }
            }
        });
    }

    /**
     * Places the lists from the current header sizes.
     */
    private void layoutLists() {
        int rightWidth = mShowRightRowHeaderRecyclerView ? mRightRowHeaderWidth : 0;

        LayoutParams columnHeaderParams = new LayoutParams(LayoutParams.MATCH_PARENT, mColumnHeaderHeight);
        columnHeaderParams.leftMargin = mRowHeaderWidth;
        columnHeaderParams.rightMargin = rightWidth;
        mColumnHeaderRecyclerView.setLayoutParams(columnHeaderParams);

        LayoutParams rowHeaderParams = new LayoutParams(mRowHeaderWidth, LayoutParams.MATCH_PARENT);
        rowHeaderParams.topMargin = mColumnHeaderHeight;
        mRowHeaderRecyclerView.setLayoutParams(rowHeaderParams);

        if (mRightRowHeaderRecyclerView != null) {
            LayoutParams rightParams = new LayoutParams(rightWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
            rightParams.topMargin = mColumnHeaderHeight;
            mRightRowHeaderRecyclerView.setLayoutParams(rightParams);
            mRightRowHeaderRecyclerView.setVisibility(mShowRightRowHeaderRecyclerView ? VISIBLE : GONE);
        }

        LayoutParams cellParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cellParams.leftMargin = mRowHeaderWidth;
        cellParams.topMargin = mColumnHeaderHeight;
        cellParams.rightMargin = rightWidth;
        mCellRecyclerView.setLayoutParams(cellParams);
    }

    public void setAdapter(AbstractTableAdapter tableAdapter) {
        mTableAdapter = tableAdapter;
        if (tableAdapter == null) return;
        tableAdapter.setRowHeaderWidth(mRowHeaderWidth);
        tableAdapter.setRightRowHeaderWidth(mRightRowHeaderWidth);
        tableAdapter.setColumnHeaderHeight(mColumnHeaderHeight);
        tableAdapter.setTableView(this);
        mColumnHeaderRecyclerView.setAdapter(tableAdapter.getColumnHeaderRecyclerViewAdapter());
        mRowHeaderRecyclerView.setAdapter(tableAdapter.getRowHeaderRecyclerViewAdapter());
        if (mRightRowHeaderRecyclerView != null) {
            mRightRowHeaderRecyclerView.setAdapter(tableAdapter.getRightRowHeaderRecyclerViewAdapter());
        }
        mCellRecyclerView.setAdapter(tableAdapter.getCellRecyclerViewAdapter());
    }

    @Override
    public AbstractTableAdapter getAdapter() {
        return mTableAdapter;
    }

    public void setTableViewListener(ITableViewListener tableViewListener) {
        mTableViewListener = tableViewListener;
    }

    @Override
    public ITableViewListener getTableViewListener() {
        return mTableViewListener;
    }

    /**
     * Whether selecting a row or cell leaves the colors as they are; this table does not color
     * the selection, so it keeps them either way.
     */
    public void setIgnoreSelectionColors(boolean ignoreSelectionColors) {
        mIgnoreSelectionColors = ignoreSelectionColors;
    }

    /**
     * Shows or hides the right row header; set it before the adapter, which creates the right
     * header adapter only when the header is shown.
     */
    public void setShowRightRowHeaderRecyclerView(boolean show) {
        mShowRightRowHeaderRecyclerView = show;
        if (show && mRightRowHeaderRecyclerView == null) {
            mRightRowHeaderRecyclerView = new CellRecyclerView(getContext());
            mRightRowHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRightRowHeaderRecyclerView.setLayoutManager(mRightRowHeaderLayoutManager);
            addView(mRightRowHeaderRecyclerView);
            linkToCells(mRightRowHeaderRecyclerView);
            // The cells' layout manager picks up the right header when it is created.
            mCellRecyclerView.setLayoutManager(new CellLayoutManager(getContext(), this));
        }
        layoutLists();
    }

    @Override
    public boolean isShowRightRowHeaderRecyclerView() {
        return mShowRightRowHeaderRecyclerView;
    }

    public int getRowHeaderWidth() {
        return mRowHeaderWidth;
    }

    public int getRightRowHeaderWidth() {
        return mShowRightRowHeaderRecyclerView ? mRightRowHeaderWidth : 0;
    }

    public void setRightRowHeaderWidth(int rightRowHeaderWidth) {
        mRightRowHeaderWidth = rightRowHeaderWidth;
        if (mTableAdapter != null) {
            mTableAdapter.setRightRowHeaderWidth(rightRowHeaderWidth);
        }
        layoutLists();
    }

    /**
     * Fixes the width in pixels of the column at this position: its header and all its cells,
     * those shown now and those attached later.
     */
    public void setColumnWidth(int columnPosition, int width) {
        mColumnWidths.put(columnPosition, width);
        applyColumnWidths(mColumnHeaderRecyclerView);
        for (int i = 0; i < mCellRecyclerView.getChildCount(); i++) {
            View row = mCellRecyclerView.getChildAt(i);
            if (row instanceof RecyclerView) applyColumnWidths((RecyclerView) row);
        }
    }

    private void applyColumnWidths(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            applyColumnWidth(list.getChildAt(i));
        }
        list.requestLayout();
    }

    private void applyColumnWidth(View view) {
        if (!(view.getParent() instanceof RecyclerView)) return;
        int column = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
        if (column == RecyclerView.NO_POSITION) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;
        if (mColumnWidths.indexOfKey(column) < 0) {
            Integer ownWidth = mOwnWidths.remove(view);
            if (ownWidth != null) params.width = ownWidth;
            return;
        }
        if (!mOwnWidths.containsKey(view)) mOwnWidths.put(view, params.width);
        params.width = mColumnWidths.get(column);
    }

    public int getColumnHeaderHeight() {
        return mColumnHeaderHeight;
    }

    @Override
    public CellRecyclerView getCellRecyclerView() {
        return mCellRecyclerView;
    }

    @Override
    public CellRecyclerView getColumnHeaderRecyclerView() {
        return mColumnHeaderRecyclerView;
    }

    @Override
    public CellRecyclerView getRowHeaderRecyclerView() {
        return mRowHeaderRecyclerView;
    }

    @Override
    public CellRecyclerView getRightRowHeaderRecyclerView() {
        return mRightRowHeaderRecyclerView;
    }

    public LinearLayoutManager getColumnHeaderLayoutManager() {
        return mColumnHeaderLayoutManager;
    }

    @Override
    public LinearLayoutManager getRightRowHeaderLayoutManager() {
        return mRightRowHeaderLayoutManager;
    }

    /**
     * Asks the adapter for its next page when only a few rows are left below the visible ones.
     */
    @Override
    public void needToLoadMore(int additionRowCount) {
        if (mTableAdapter != null && additionRowCount <= LOAD_MORE_THRESHOLD) {
            mTableAdapter.checkLoadNext();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
