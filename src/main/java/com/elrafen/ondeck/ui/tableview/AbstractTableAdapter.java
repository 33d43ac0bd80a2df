/*
 * Turns a list of records of type T into column headers, left and right row headers and a grid of
 * cells, hands each set to its RecyclerView adapter and tells registered listeners about the new
 * data. setTableView must run before any item setter, because it builds the adapters those setters
 * write to. setListItem then builds every model list from the records through the abstract
 * getters. Corner views are created once, when headers and cells are non-empty, and later full
 * updates only show, hide or refresh them. checkLoadNext fetches the next page through an Invoker
 * task, filters it with acceptResult and appends it in updateUI; reset cancels a pending load and
 * clears the lists, the listeners and the page counter.
 */
package com.elrafen.ondeck.ui.tableview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrencoskun.tableview.adapter.AdapterDataSetChangedListener;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.ColumnHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the record type handed to setListItem; CH, RH and C are the column header, row header and
 * cell models built from those records. The same RH type serves both the left and the right row
 * header.
 */
public abstract class AbstractTableAdapter<T, CH, RH, C> extends com.evrencoskun.tableview.adapter.AbstractTableAdapter<CH, RH, C> implements ITableAdapter {
    // Group of items
    private List<List<C>> mCellItems;
    // Row Header items.
    private List<RH> mRowHeaderItems;
    // Right Row Header items.
    private List<RH> mRightRowHeaderItems;

    // Column Header items.
    private List<CH> mColumnHeaderItems;

    // Data List for TableView
    private List<T> listData;
    // RecyclerView adapter which holds Cell items view. (Required)
    private CellRecyclerViewAdapter mCellRecyclerViewAdapter;
    // RecyclerView adapter which holds Column Header items view. (Required)
    private ColumnHeaderRecyclerViewAdapter mColumnHeaderRecyclerViewAdapter;

    // RecyclerView adapter which holds Row Header items view. (Optional)
    private RowHeaderRecyclerViewAdapter mRowHeaderRecyclerViewAdapter;

    // RecyclerView adapter which holds Right Row Header items view. (Optional)
    private RowHeaderRecyclerViewAdapter mRightRowHeaderRecyclerViewAdapter;

    // Corner View (Optional)
    private View mCornerView;

    // Right Corner View (Optional)
    private View mRightCornerView;

    /**
     * These sizes are read when a corner view is first created, so they should be set before the
     * first setAllItems call that creates it. After that, only setRowHeaderWidth and
     * setRightRowHeaderWidth push new widths to existing corners.
     */
    protected int mRowHeaderWidth;
    protected int mRightRowHeaderWidth;
    protected int mColumnHeaderHeight;
    /**
     * Null until setTableView runs. setAllItems skips creating corners while it is null, but every
     * other use dereferences it.
     */
    private ITableView mTableView;
    /**
     * Created on the first addAdapterDataSetChangedListener call; while it is null, the dispatch
     * methods do nothing.
     */
    private List<AdapterDataSetChangedListener> dataSetChangedListeners;

    /**
     * The context goes to the base class, which exposes it as mContext; initialize passes that to
     * the header and cell adapters.
     */
    public AbstractTableAdapter(Context p_jocContext) {
        super(p_jocContext);
    }

    /**
     * Each call builds fresh adapters from whatever item fields are set at that moment.
     */
    public void setTableView(TableView tableView) {
        this.mTableView = tableView;
        initialize();
    }

    /**
     * On the first call all item fields are still null, because the setters dereference these
     * adapters and so cannot run earlier. The right adapter is built only when the table shows a
     * right row header; otherwise it stays null, so setRightRowHeaderItems must get only null in
     * that case.
     */
    private void initialize() {
        mColumnHeaderRecyclerViewAdapter = new ColumnHeaderRecyclerViewAdapter(mContext, mColumnHeaderItems, this);
        mRowHeaderRecyclerViewAdapter = new RowHeaderRecyclerViewAdapter(mContext, mRowHeaderItems, this);
        if(mTableView.isShowRightRowHeaderRecyclerView())
            mRightRowHeaderRecyclerViewAdapter = new RowHeaderRecyclerViewAdapter(mContext, mRightRowHeaderItems, this);
        // Unlike the header adapters, the cell adapter receives the table view rather than this
        // adapter.
        mCellRecyclerViewAdapter = new CellRecyclerViewAdapter(mContext, mCellItems, mTableView);
    }

    @Override
    public void setColumnHeaderItems(List<CH> columnHeaderItems) {
        // A null list is ignored: the previous items stay and no event is sent. An empty list is
        // applied like any other.
        if (columnHeaderItems == null) {
            return;
        }
        this.mColumnHeaderItems = columnHeaderItems;

        // Set all items to the RecyclerView adapter
        mColumnHeaderRecyclerViewAdapter.setItems(mColumnHeaderItems);

        // Dispatch events to registered listeners:
        dispatchColumnHeaderDataSetChangesToListeners(columnHeaderItems);
    }

    @Override
    public void setRowHeaderItems(List<RH> rowHeaderItems) {
        if (rowHeaderItems == null) {
            return;
        }

        this.mRowHeaderItems = rowHeaderItems;

        // Set all items to the RecyclerView adapter
        mRowHeaderRecyclerViewAdapter.setItems(mRowHeaderItems);

        // Dispatch events to registered listeners:
        dispatchRowHeaderDataSetChangesToListeners(mRowHeaderItems);
    }

    /**
     * Listeners get the right header items through the same row-header callback as the left ones,
     * so the callback alone does not tell them which side changed.
     */
    public void setRightRowHeaderItems(List<RH> rowHeaderItems) {
        if (rowHeaderItems == null) {
            return;
        }

        this.mRightRowHeaderItems = rowHeaderItems;

        // Set all items to the RecyclerView adapter
        mRightRowHeaderRecyclerViewAdapter.setItems(mRightRowHeaderItems);

        // Dispatch events to registered listeners:
        dispatchRowHeaderDataSetChangesToListeners(mRightRowHeaderItems);
    }

    @Override
    public void setCellItems(List<List<C>> cellItems) {
        if (cellItems == null) {
            return;
        }
        this.mCellItems = cellItems;

        // Set all items to the RecyclerView adapter
        mCellRecyclerViewAdapter.setItems(mCellItems);

        // Dispatch events to registered listeners:
        dispatchCellDataSetChangesToListeners(mCellItems);
    }

    /**
     * Handles the right corner, then delegates to the three-list overload for everything else. The
     * right corner is created once, when column headers, right headers and cells are all
     * non-empty, the table is set, and onCreateRightCornerView returns a view. On later calls, its
     * visibility follows the left rowHeaderItems: it is shown and refreshed when they are
     * non-empty, and hidden otherwise.
     */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems,  List<RH>rightRowHeaderItems, List<List<C>> cellItems) {
        setRightRowHeaderItems(rightRowHeaderItems);
        if (columnHeaderItems != null && columnHeaderItems.isEmpty() == false &&
                rightRowHeaderItems != null && rightRowHeaderItems.isEmpty() == false &&
                cellItems != null && cellItems.isEmpty() == false
                && mTableView != null && mRightCornerView == null) {
            mRightCornerView = onCreateRightCornerView();

            if (mRightCornerView != null) {
                // The right corner is sized mRightRowHeaderWidth by mColumnHeaderHeight, and
                // Gravity.RIGHT places it at the right edge of the table's frame.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        mRightRowHeaderWidth, mColumnHeaderHeight);
                layoutParams.gravity = Gravity.RIGHT;

                mTableView.addView(mRightCornerView, layoutParams);
            }
        } else if (mRightCornerView != null) {
            if (rowHeaderItems != null && rowHeaderItems.isEmpty() == false) {
                // Update corner view
                mRightCornerView.setVisibility(View.VISIBLE);
                // Update corner view
                refreshRightCornerView();
            } else {
                // hide corner view view
                mRightCornerView.setVisibility(View.GONE);
            }
        }
        setAllItems(columnHeaderItems, rowHeaderItems, cellItems);
    }

    /**
     * Items are pushed to the adapters before the corner is handled, so refreshCornerView sees the
     * new data. The left corner is created once, under the same non-empty conditions. A later call
     * with empty or null row headers hides it, and a non-empty call shows and refreshes it again.
     */
    @Override
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems,
            List<List<C>> cellItems) {

        // All Column header items
        setColumnHeaderItems(columnHeaderItems);

        // All Row header items
        setRowHeaderItems(rowHeaderItems);

        // All cell items
        setCellItems(cellItems);

        // Create corner view If all items are not null
        if( columnHeaderItems != null && columnHeaderItems.isEmpty() == false &&
                rowHeaderItems != null && rowHeaderItems.isEmpty() == false &&
                cellItems != null && cellItems.isEmpty() == false
                && mTableView != null && mCornerView == null) {
            mCornerView = onCreateCornerView();

            mTableView.addView(mCornerView, new FrameLayout.LayoutParams(
                    mRowHeaderWidth, mColumnHeaderHeight));
        } else if (mCornerView != null) {
            if (rowHeaderItems != null
                    && rowHeaderItems.isEmpty() == false) {
                // Update corner view
                mCornerView.setVisibility(View.VISIBLE);
                // Update corner view
                refreshCornerView();
            } else {
                // hide corner view view
                mCornerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The list is kept by reference. Load-more appends to it and reset clears it, so the caller's
     * list changes with the table. The right header list is requested only when the table shows a
     * right row header.
     */
    public void setListItem(List<T> listData){
        this.listData=listData;
        if(mTableView.isShowRightRowHeaderRecyclerView())
            setAllItems(getColumnHeaderModeList(), getRowHeaderModelList(listData),getRightRowHeaderModelList(listData), getCellModelList(listData));
        else
            setAllItems(getColumnHeaderModeList(), getRowHeaderModelList(listData), getCellModelList(listData));
    }
    protected abstract List<List<C>> getCellModelList(List<T> listData);

    protected abstract List<CH> getColumnHeaderModeList();

    protected abstract List<RH> getRowHeaderModelList(List<T> listData);

    /**
     * Returns null by default. setRightRowHeaderItems ignores null, and load-more skips the right
     * side when this returns null.
     */
    protected List<RH> getRightRowHeaderModelList(List<T> listData) {
        return null;
    }

    public List<T> getListData(){
        return this.listData;
    }

    public List<RH> getmRowHeaderItems() {
        return mRowHeaderItems;
    }

    /**
     * Returns null by default, so no right corner view is added unless a subclass supplies one.
     */
    protected View onCreateRightCornerView() {
        return null;
    }

    /**
     * If all data is changed then this method would be called. You can override this method to set (or reset) your custom data
     * to your CornerView.
     */
    protected abstract void refreshCornerView();

    protected void refreshRightCornerView() {

    }

    @Override
    public View getCornerView() {
        return mCornerView;
    }

    @Override
    public ColumnHeaderRecyclerViewAdapter getColumnHeaderRecyclerViewAdapter() {
        return mColumnHeaderRecyclerViewAdapter;
    }

    @Override
    public RowHeaderRecyclerViewAdapter getRowHeaderRecyclerViewAdapter() {
        return mRowHeaderRecyclerViewAdapter;
    }

    public RowHeaderRecyclerViewAdapter getRightRowHeaderRecyclerViewAdapter() {
        return mRightRowHeaderRecyclerViewAdapter;
    }

    @Override
    public CellRecyclerViewAdapter getCellRecyclerViewAdapter() {
        return mCellRecyclerViewAdapter;
    }

    /**
     * Changes the width in the corner view's existing layout params; a corner view created later
     * reads mRowHeaderWidth.
     */
    @Override
    public void setRowHeaderWidth(int rowHeaderWidth) {
        mRowHeaderWidth = rowHeaderWidth;
        if (mCornerView != null)
            mCornerView.getLayoutParams().width = rowHeaderWidth;
    }
    public void setRightRowHeaderWidth(int rowHeaderWidth) {
        mRightRowHeaderWidth = rowHeaderWidth;
        if (mRightCornerView != null)
            mRightCornerView.getLayoutParams().width = rowHeaderWidth;
    }

    /**
     * The height is only stored: corners that already exist keep their height, and it is read when
     * a corner is created.
     */
    @Override
    public void setColumnHeaderHeight(int columnHeaderHeight) {
        this.mColumnHeaderHeight = columnHeaderHeight;
    }

    //region Data Getters - Public Methods
    @Override
    public CH getColumnHeaderItem(int position) {
        // An out-of-range index or an empty or null list returns null instead of throwing.
        if (mColumnHeaderItems != null
                && mColumnHeaderItems.isEmpty() == false
                && position >= 0
                && position < mColumnHeaderItems.size()) {
            return mColumnHeaderItems.get(position);
        }
        return null;
    }

    @Override
    public RH getRowHeaderItem(int position) {
        if (mRowHeaderItems != null
                && mRowHeaderItems.isEmpty() == false
                && position >= 0
                && position < mRowHeaderItems.size()) {
            return mRowHeaderItems.get(position);
        }
        return null;
    }

    @Override
    public C getCellItem(int xPosition, int yPosition) {
        // yPosition selects the row and xPosition the column. With 3 rows of 4 cells,
        // getCellItem(3, 2) returns row 2, column 3, while getCellItem(4, 2) or a null row returns
        // null.
        if (mCellItems != null
                && mCellItems.isEmpty() == false
                && xPosition >= 0
                && yPosition >= 0
                && yPosition < mCellItems.size()
                && mCellItems.get(yPosition) != null
                && xPosition < mCellItems.get(yPosition).size()) {
            return mCellItems.get(yPosition).get(xPosition);
        }
        return null;
    }

    @Override
    public List<C> getCellRowItems(int xPosition) {
        // Despite its name, xPosition is passed to the cell adapter's getItem, whose items are
        // rows, so it acts as a row index. The cast to List<C> is unchecked.
        return (List<C>) mCellRecyclerViewAdapter.getItem(xPosition);
    }

    // Remove the row for RecyclerView
    @Override
    public void removeRow(int rowPosition) {
        mCellRecyclerViewAdapter.deleteItem(rowPosition);
        mRowHeaderRecyclerViewAdapter.deleteItem(rowPosition);
    }

    @Override
    public void removeRow(int rowPosition, boolean isComplex) {
        // Remove Cell Row Items
        mCellRecyclerViewAdapter.deleteItem(rowPosition);

        // In the complex case, the last row header is removed instead of the one at rowPosition,
        // and every cell row is redrawn. For example, with 5 rows, removing row 1 deletes cell row
        // 1 and header 4.
        if (isComplex) {
            // Get the last Row Header item position
            rowPosition = mRowHeaderRecyclerViewAdapter.getItemCount() - 1;

            // Refresh cell items
            mCellRecyclerViewAdapter.notifyDataSetChanged();
        }

        // Remove Row Header Item
        mRowHeaderRecyclerViewAdapter.deleteItem(rowPosition);
    }

    @Override
    public void removeRowRange(int positionStart, int itemCount) {
        // Remove Cell items for this range
        mCellRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);

        // Remove Row Header Item
        mRowHeaderRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);
    }

    @Override
    public void removeRowRange(int positionStart, int itemCount, boolean isComplex) {
        // Remove Cell items for this range
        mCellRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);

        // The header adapter still holds all its items at this point. With 10 headers and
        // itemCount 2, positionStart becomes 10 - 1 - 2 = 7, so the header range from 7 of length
        // 2 is deleted after the cell range is removed.
        if (isComplex) {
            // Get the last Row Header item position
            positionStart = mRowHeaderRecyclerViewAdapter.getItemCount() - 1 - itemCount;

            // Refresh cell items
            mCellRecyclerViewAdapter.notifyDataSetChanged();
        }

        mRowHeaderRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);
    }

    @Override
    public void addRow(int rowPosition, RH rowHeaderItem, List<C> rowCellItems) {
        // Cells are inserted before the header here, while addRowRange inserts headers first.
        mCellRecyclerViewAdapter.addItem(rowPosition, rowCellItems);

        mRowHeaderRecyclerViewAdapter.addItem(rowPosition, rowHeaderItem);
    }

    @Override
    public void addRowRange(int rowPositionStart, List<RH> rowHeaderItems, List<List<C>> rowCellItems) {
        mRowHeaderRecyclerViewAdapter.addItemRange(rowPositionStart, rowHeaderItems);

        mCellRecyclerViewAdapter.addItemRange(rowPositionStart, rowCellItems);
    }

    @Override
    public void changeRowHeaderItem(int position, RH rowHeaderModel) {
        mRowHeaderRecyclerViewAdapter.changeItem(position, rowHeaderModel);
    }

    @Override
    public void changeRowHeaderItemRange(int rowPositionStart, List<RH> rowHeaderModels) {
        mRowHeaderRecyclerViewAdapter.changeItemRange(rowPositionStart, rowHeaderModels);
    }

    @Override
    public void changeCellItem(int columnPosition, int rowPosition, C newCellItem) {
        // The stored row list is edited in place, then the adapter is told the row changed. A
        // column at or beyond the row's size is ignored, but a negative column passes the size
        // check and reaches List.set.
        List<C> cellRow = (List<C>) mCellRecyclerViewAdapter.getItem(rowPosition);

        if (cellRow != null && cellRow.size() > columnPosition) {
            cellRow.set(columnPosition, newCellItem);
            mCellRecyclerViewAdapter.changeItem(rowPosition, cellRow);
        }
    }

    @Override
    public void changeColumnHeader(int position, CH columnHeaderItem) {
        // Notify item changed
        mColumnHeaderRecyclerViewAdapter.changeItem(position, columnHeaderItem);
    }

    @Override
    public void changeColumnHeaderRange(int positionStart, List<CH> columnHeaderItems) {
        mColumnHeaderRecyclerViewAdapter.changeItemRange(positionStart, columnHeaderItems);
    }

    @Override
    public List<C> getCellColumnItems(int xPosition) {
        return mCellRecyclerViewAdapter.getColumnItems(xPosition);
    }

    @Override
    public void removeColumn(int columnPosition) {
        // Remove column header item
        mColumnHeaderRecyclerViewAdapter.deleteItem(columnPosition);

        // Remove cell column items
        mCellRecyclerViewAdapter.removeColumnItems(columnPosition);
    }

    @Override
    public void addColumn(int columnPosition, CH columnHeaderItem, List<C> columnItems) {
        // Add column header item
        mColumnHeaderRecyclerViewAdapter.addItem(columnPosition, columnHeaderItem);

        // Add cell column items
        mCellRecyclerViewAdapter.addColumnItems(columnPosition, columnItems);
    }

    //endregion

    //region Getter Views
    @Override
    public ITableView getTableView() {
        return mTableView;
    }

    /**
     * Requires setTableView to have run, since it calls the table view directly.
     */
    public View getView() {
        return mTableView.getView();
    }

    //endregion

    //region CallBack Dispatch methods

    private void dispatchColumnHeaderDataSetChangesToListeners(List<CH> newColumnHeaderItems) {

        // Listeners are called in the order they were added.
        if (dataSetChangedListeners != null) {
            for (AdapterDataSetChangedListener listener : dataSetChangedListeners) {

                listener.onColumnHeaderItemsChanged(newColumnHeaderItems);

            }
        }
    }

    private void dispatchRowHeaderDataSetChangesToListeners(final List<RH> newRowHeaderItems) {
        if (dataSetChangedListeners != null) {
            for (AdapterDataSetChangedListener listener : dataSetChangedListeners) {
                listener.onRowHeaderItemsChanged(newRowHeaderItems);
            }
        }
    }

    private void dispatchCellDataSetChangesToListeners(List<List<C>> newCellItems) {
        if (dataSetChangedListeners != null) {
            for (AdapterDataSetChangedListener listener : dataSetChangedListeners) {
                listener.onCellItemsChanged(newCellItems);
            }
        }
    }

    //endregion

    @Override
    public void addAdapterDataSetChangedListener(AdapterDataSetChangedListener listener) {
        // Duplicates are not checked: a listener added twice gets each event twice.
        if (this.dataSetChangedListeners == null) {
            dataSetChangedListeners = new ArrayList<>();
        }

        dataSetChangedListeners.add(listener);
    }

    /**
     * Returns null by default, which makes checkLoadNext return without loading anything.
     */
    protected Loader<T> getLoader() {
        return null;
    }
    protected IProgressWatcher getProgressWatcher(){
        return null;
    };
    /**
     * pageSize is the number of records requested per loadNext call. nextPageIndex is the
     * zero-based page to fetch next and advances only when a page yields at least one accepted
     * record.
     */
    private int pageSize=10;
    private int nextPageIndex=0;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    protected boolean supportLazyLoad() {
        return true;
    }

    /**
     * Counts the cell rows currently held, or 0 before any cell items are set.
     */
    public int getCurrentSize(){
        return mCellItems !=null?mCellItems.size():0;
    }

    /**
     * Called after each load attempt with the index of the page tried. If page 0 loads,
     * nextPageIndex becomes 1 and this gets 0; an empty page or an error reports the unchanged
     * index, which is the same page.
     */
    protected void onLoadDone(int loadedIndex){

    }

    /**
     * Called for each loaded record inside the task's operate step; records for which it returns
     * false are dropped before they reach the table.
     */
    protected boolean acceptResult(T result){
        return true;
    }

    /**
     * Requires setListItem to have run, since listData, mRowHeaderItems and mCellItems are
     * appended to without null checks. New rows go after the adapters' current last item, and
     * listeners get only the newly loaded part.
     */
    protected void addResultLoadMoreToListView(final List<T> loadedList){
        listData.addAll(loadedList);
        List<RH> loadedRowHeaderItem=getRowHeaderModelList(loadedList);
        List<RH> loadedRightRowHeaderItem=getRightRowHeaderModelList(loadedList);
        List<List<C>> loadedCell=getCellModelList( loadedList);
        if(loadedRowHeaderItem!=null) {
            mRowHeaderItems.addAll(loadedRowHeaderItem);
            mRowHeaderRecyclerViewAdapter.addItemRange(mRowHeaderRecyclerViewAdapter.getItemCount(),loadedRowHeaderItem);
            dispatchRowHeaderDataSetChangesToListeners(loadedRowHeaderItem);
        }
        if(mTableView.isShowRightRowHeaderRecyclerView() && loadedRightRowHeaderItem!=null) {
            mRightRowHeaderItems.addAll(loadedRightRowHeaderItem);
            mRightRowHeaderRecyclerViewAdapter.addItemRange(mRightRowHeaderRecyclerViewAdapter.getItemCount(),loadedRightRowHeaderItem);
            dispatchRowHeaderDataSetChangesToListeners(loadedRightRowHeaderItem);
        }
        if(loadedCell !=null){
            mCellItems.addAll(loadedCell);
            mCellRecyclerViewAdapter.addItemRange(mCellRecyclerViewAdapter.getItemCount(),loadedCell);
            dispatchCellDataSetChangesToListeners(loadedCell);
        }
    }

    /**
     * Non-null while a page load is pending, which stops checkLoadNext from starting a second one.
     * It is cleared in both task callbacks and in reset.
     */
    private ICancelableTask loadMoreTask;
    /**
     * Returns without loading when lazy loading is off, a load is already pending, or there is no
     * loader.
     */
    protected void checkLoadNext(){
        if(!supportLazyLoad())
            return;
        if(loadMoreTask!=null)
            return;
        Loader<T> tmp= getLoader();
        if(tmp == null)
            return;
        final Loader<T> currentLoader=tmp;
        loadMoreTask= Invoker.invoke(new Task<Void, List<T>>() {
            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public List<T> operate(Void... params)  {
                // nextPageIndex is read when the task runs, not when checkLoadNext was called.
                List<T>  loadedList = currentLoader.loadNext(nextPageIndex, pageSize);
                List<T> result=new ArrayList<T>();
                if(loadedList!=null){
                    for(T obj:loadedList){
                        if(acceptResult(obj))
                            result.add(obj);
                    }
                }
                // A null page stays null, while a page whose records were all rejected becomes an
                // empty list. updateUI treats both as the end: for example, 10 loaded records that
                // all fail acceptResult leave nextPageIndex unchanged.
                return loadedList==null?null:result;
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                // The field is cleared before onLoadDone, so an override of that hook can call
                // checkLoadNext again.
                loadMoreTask=null;
                if(currentLoader!=null && currentLoader instanceof PaginatedLoader)
                {
                    ((PaginatedLoader<T>) currentLoader).onError(throwable);
                }
                throwable.printStackTrace();
                onLoadDone(nextPageIndex);
                return true;
            }

            @Override
            public void updateUI(List<T> loadedList) {
                loadMoreTask=null;
                if(loadedList==null || loadedList.size()==0) {
                    onLoadDone(nextPageIndex);
                    return;
                }
                // The index advances before the rows are appended, so onLoadDone(nextPageIndex -
                // 1) reports the page that was just added.
                nextPageIndex++;
                addResultLoadMoreToListView(loadedList);
                onLoadDone(nextPageIndex - 1);
            }
        }, getProgressWatcher(), new Void[]{null});
    }
     /**
      * The pending load is cancelled and the reference dropped, so a later checkLoadNext can start
      * a new load from page 0. The lists are cleared in place, and listeners are removed too, so
      * they must be added again after a reset.
      */
     public void reset() {
         if(loadMoreTask!=null){
             loadMoreTask.cancel();
             loadMoreTask=null;
         }
        if(mCellItems!=null)
            mCellItems.clear();
         if(mRowHeaderItems!=null)
            mRowHeaderItems.clear();
         if(mRightRowHeaderItems!=null)
             mRightRowHeaderItems.clear();
         if(mColumnHeaderItems!=null)
            mColumnHeaderItems.clear();
         if(listData!=null)
             listData.clear();
         if(dataSetChangedListeners!=null)
            dataSetChangedListeners.clear();
        nextPageIndex=0;
    }

}
