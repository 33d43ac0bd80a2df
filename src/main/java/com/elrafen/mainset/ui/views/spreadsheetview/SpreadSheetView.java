/*
 * Shows a list of objects as a spreadsheet split across two TableSheetView instances, a frozen
 * left table and a main right table, inside a pull-to-refresh layout, with a placeholder label
 * that replaces both when there are no rows. Each object becomes a RowModel with a 1-based row
 * number, and both tables get the same rows so they stay aligned, while their scroll listeners
 * forward offsets to each other. Paging is driven by the tables through the handler callbacks:
 * didStartLoadMore records the requesting table, the loader fetches a page through an
 * ISpreadSheetLoadRunnable, and didLoadmoreData gives that page to the other table. Subclasses
 * tune column counts, page size, grouping and error handling through the protected hooks.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class SpreadSheetView<T> extends LinearLayout implements TableSheetView.TableSheetViewLoadmoreHandler, SwipeRefreshLayout.OnRefreshListener {
    private TableSheetView freezeColumns;
    private TableSheetView mainTable;
    private LinearLayout linearLayoutContainer;
    private List<T> lObjects;
    /**
     * Row bound below which shouldLoadMore allows another page; it stays 0 until set, which blocks
     * paging for any non-negative row.
     */
    private int maxItemCount;
    /**
     * Last content width seen from the main table, so didLayoutMainTable runs only when the width
     * changes.
     */
    private int lastMainTbWidth = 0;
    /**
     * Added to every row number in getListRowModel; it is nonzero only while loadNext builds an
     * appended page.
     */
    private int rowNumberOffset = 0;

    //loadmore
    private boolean isLoadmoreWorking = false;
    /**
     * Feeds both paging and pull-to-refresh; while null the tables get no loader and a refresh
     * just stops the spinner.
     */
    private ISpreadSheetLoadRunnable<List<T>> loadMoreRunable;
    /**
     * Table that started the current page load; set in didStartLoadMore, read in loadNext, cleared
     * in didLoadmoreData.
     */
    private TableSheetView loadMoreCaller;
    /**
     * Page fetched for the requesting table that the other table still has to append.
     */
    private List<T> lMoreObjects;
    //pull to refresh
    private boolean isPullToRefresh = false;
    private SwipeRefreshLayout ptrLayout;
    private ODTextView tvEmptyData;

    public SpreadSheetView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initViews();
    }

    public SpreadSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews();
    }

    public SpreadSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initViews();
    }

    /**
     * Builds a SwipeRefreshLayout holding a horizontal container with the frozen and main tables,
     * then adds the hidden placeholder label below it as a sibling. Both tables use this view as
     * their load-more handler.
     */
    protected void initViews() {
        linearLayoutContainer = new LinearLayout(getContext());
        linearLayoutContainer.setOrientation(HORIZONTAL);
        linearLayoutContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));

        // Weight 1 lets the refresh layout take the height left over in this vertical layout.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        ptrLayout = getSwipeRefreshLayout();
        ptrLayout.addView(linearLayoutContainer, params);
        this.addView(ptrLayout, params);
        // Lets scrolls inside the tables reach the refresh layout so it can decide when a pull
        // starts.
        ViewCompat.setNestedScrollingEnabled(linearLayoutContainer, true);
        this.addView(getTvEmptyData());

        freezeColumns = new TableSheetView(getContext());
        freezeColumns.setMainColumns(getFreezeColums());
        freezeColumns.setLoadmoreHandler(this);
        freezeColumns.setFreezeColumns(true);
        freezeColumns.setAutoAdjustWidth(true);
        // mainTable is still unassigned here; the lambda reads it only when a scroll happens,
        // after initViews has finished.
        freezeColumns.setScrollingListener((x, y) -> mainTable.scrollTo(x, y));
        freezeColumns.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
        linearLayoutContainer.addView(freezeColumns, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mainTable = new TableSheetView(getContext());
        mainTable.setAutoAdjustWidth(false);
        mainTable.setFreezeColumns(false);
        mainTable.setLoadmoreHandler(this);
        mainTable.setScrollingListener((x, y) -> freezeColumns.scrollTo(x,y));
        mainTable.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
        linearLayoutContainer.addView(mainTable, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the label once and reuses it; setHideContentView needs tvEmptyData, which initViews
     * makes sure exists.
     */
    protected View getTvEmptyData() {
        if (tvEmptyData == null){
            tvEmptyData = new ODTextView(getContext());
            tvEmptyData.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            tvEmptyData.setBold();
            tvEmptyData.setTextSize(18);
            tvEmptyData.setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            tvEmptyData.setText("Not found matchs orders!");
            tvEmptyData.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
            tvEmptyData.setVisibility(GONE);
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            tvEmptyData.setLayoutParams(params);
        }
        return tvEmptyData;
    }

    private SwipeRefreshLayout getSwipeRefreshLayout() {
        SwipeRefreshLayout ptrLayout = new SwipeRefreshLayout(getContext());
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setColorSchemeResources(R.color.colorAccent);
        ptrLayout.setNestedScrollingEnabled(true);
        // Returning true means the child can still scroll up, which blocks the refresh gesture.
        // With pull-to-refresh off it always blocks; otherwise refresh is allowed only while the
        // frozen table shows its first row.
        ptrLayout.setOnChildScrollUpCallback((parent, child) -> {
            if (isPullToRefresh == false)
                return true;
            boolean isRefreshing = !freezeColumns.isFirstRowVisible();
            return isRefreshing;
        });
        return ptrLayout;
    }

    public void setCanPullToRefresh(boolean isCanPullToRefresh) {
        this.isPullToRefresh = isCanPullToRefresh;
    }

    /**
     * Full render that reapplies column counts and header rows before the data, whereas
     * showContentData only swaps the rows.
     */
    public void showListObject(List<T> objects) {
        this.lObjects = objects;
        List<RowModel> listRowModel = getListRowModel(objects);
        this.showLeftData(listRowModel);
        this.showRightData(listRowModel);
        // A null or empty list gives zero rows, so the label takes the place of the tables.
        this.setHideContentView(listRowModel.size() == 0);
    }

    public void showContentData(List<T> objects) {
        this.lObjects = objects;
        List<RowModel> listRowModel = getListRowModel(objects);
        this.freezeColumns.showData(listRowModel);
        this.mainTable.showData(listRowModel);
        this.setHideContentView(listRowModel.size() == 0);
    }

    /**
     * Numbers each item rowNumberOffset + index + 1; with offset 20 the items get rows 21, 22 and
     * so on. A null or empty list gives an empty result.
     */
    protected List<RowModel> getListRowModel(List listRow) {
        List<RowModel> listRowModel = new ArrayList<>();
        int count = listRow != null && CollectionUtils.isNotEmpty(listRow) ? listRow.size() : 0;
        for (int i = 0; i < count; i++) {
            RowModel rowModel = new RowModel(rowNumberOffset + i + 1, listRow.get(i));
            listRowModel.add(rowModel);
        }
        return listRowModel;
    }

    /**
     * Replaces each section's items in place with their RowModel list and returns the same section
     * objects under the row type.
     */
    protected List<SectionListView.Section<RowModel>> getSectionRowModel(List<SectionListView.Section<T>> listSections) {
        List<SectionListView.Section<RowModel>> listRowModel = new ArrayList<>();
        for (SectionListView.Section section : listSections) {
            section.setItems(getListRowModel(section.getItems()));
            listRowModel.add(section);
        }
        return listRowModel;
    }

    /**
     * Groups items into sections by groupKeyItem, keeping arrival order within each section; with
     * the default key every item lands in one section. Section order follows the map's iteration,
     * not first appearance.
     */
    protected List<SectionListView.Section<RowModel>> getSectionsItems(List<T> input) {
        Map<String, SectionListView.Section<T>> groupByTitle = new ArrayMap<>();
        for (T item : input) {
            String key = groupKeyItem(item);
            if (groupByTitle.containsKey(key)) {
                groupByTitle.get(key).getItems().add(item);
                continue;
            }
            SectionListView.Section<T> section = new SectionListView.Section<>();
            section.setTitle(key);
            groupByTitle.put(key, section);
            section.setItems(new ArrayList<>());
            section.getItems().add(item);
        }
        return getSectionRowModel(new ArrayList<>(groupByTitle.values()));
    }

    /**
     * Switches between tables and label: true hides both table contents and the container and
     * shows the label.
     */
    public void setHideContentView(boolean isHide){
        freezeColumns.setHidenContent(isHide);
        mainTable.setHidenContent(isHide);
        tvEmptyData.setVisibility(isHide ? VISIBLE : GONE);
        linearLayoutContainer.setVisibility(isHide ? GONE : VISIBLE);
    }

    public void setDecoration(TableSheetView.IGGSpreadSheetDecorate decorateSpreadSheet) {
        this.freezeColumns.setDecoration(decorateSpreadSheet);
        this.mainTable.setDecoration(decorateSpreadSheet);
    }

    public TableSheetView.IGGSpreadSheetDecorate  getDecoration(){
        if (this.mainTable != null)
            return this.mainTable.getDecoration();
        return null;
    }

    /**
     * A null list collapses the frozen table to zero width instead of showing data.
     */
    public void showLeftData(List<RowModel> listData_Test) {
        if (listData_Test == null) {
            //hide all columns
            this.freezeColumns.getLayoutParams().width = 0;
            return;
        }
        freezeColumns.setMainColumns(getFreezeColums());
        freezeColumns.showHeaderRow(getFreezeRow());
        freezeColumns.showData(listData_Test);
    }

    public void showRightData(List<RowModel> listData_Test) {
        mainTable.setMainColumns(getMainColums());
        // The main table uses the same header-row count as the frozen table so their rows line up.
        mainTable.showHeaderRow(getFreezeRow());
        mainTable.showData(listData_Test);
    }

    public void setMaxItemCount(int i) {
        this.maxItemCount = i;
    }

    protected int getMaxItemCount() {
        return this.maxItemCount;
    }

    /**
     * Counts what the main table holds, which can differ from lObjects.
     */
    public int getCountItem() {
        return mainTable.getObjectCount();
    }

    public List<T> getListObjects(){
        return lObjects;
    }

    public void setlObjects(List<T> lObjects) {
        this.lObjects = lObjects;
    }

    /**
     * Out-of-range indexes and a missing list give null; index must not be negative, since
     * List.get throws for it.
     */
    public T getObjectAtIndex(int index) {
        if (lObjects != null && lObjects.size() > 0 && lObjects.size() > index) {
            return lObjects.get(index);
        }
        return null;
    }

    /**
     * Linear search over lObjects that skips items that are not ODObject and returns the first
     * match.
     */
    public T getObjectById(int id) {
        if (lObjects != null) {
            for (T obj : lObjects) {
                if (!(obj instanceof ODObject)) {
                    continue;
                }
                ODObject odobj = (ODObject) obj;
                if (odobj.getId() == id) {
                    return obj;
                }
            }
        }
        return null;
    }

    public void setCellClickedListener(TableSheetView.ISheetCellOnClickedListener listeners) {
        if ( freezeColumns!= null ) {
            this.freezeColumns.setCellOnClickedListener(listeners);
        }
        if (mainTable != null) {
            this.mainTable.setCellOnClickedListener(listeners);
        }
    }


    /**
     * The added listener compares the main table's content width with lastMainTbWidth; a change
     * from 0 to 800 calls didLayoutMainTable(800) once, and later layouts at 800 do nothing.
     */
    public void refreshHeaders() {
        mainTable.setMainColumns(getMainColums());
        mainTable.showHeaderRow(getFreezeRow());
        mainTable.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int mainTbWidth = mainTable.getContainWidth();
            if (lastMainTbWidth != mainTbWidth) {
                lastMainTbWidth = mainTbWidth;
                didLayoutMainTable(mainTbWidth);
            }
        });
        freezeColumns.setMainColumns(getFreezeColums());
        freezeColumns.showHeaderRow(getFreezeRow());
    }


    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void didLayoutMainTable(int mainTabWidth) {
    }

    /**
     * Defaults are one frozen column, one header row and five main columns.
     */
    protected int getFreezeColums() {
        return 1;
    }

    protected int getFreezeRow() {
        return 1;
    }

    protected int getMainColums() {
        return 5;
    }

    public TableSheetView getLeftFreezeColumns() { return freezeColumns; }

    public TableSheetView getRightMainTable() {
        return mainTable;
    }

    /**
     * Each table gets its own loader instance. lObjects must be set before paging starts, since
     * loadNext reads its size.
     */
    public void setLoadMoreRunable(ISpreadSheetLoadRunnable<List<T>> runnable) {
        loadMoreRunable = runnable;
        freezeColumns.setLoader(getLoader());
        mainTable.setLoader(getLoader());
    }

    /**
     * Returns null without a runnable, leaving the tables with no loader.
     */
    protected Loader<SectionListView.Section<RowModel>> getLoader() {
        if (this.loadMoreRunable == null) {
            return null;
        }
        return new PaginatedLoader<SectionListView.Section<RowModel>>() {
            @Override
            public List<SectionListView.Section<RowModel>> loadNext(int currentPage, int pageSize) {
                super.loadNext(currentPage, pageSize);
                // The next page starts after the rows already held; with 20 loaded and page size
                // 20 the runnable gets (20, 20).
                int startIndex = lObjects.size();
                List<T> more = loadMoreRunable.run(startIndex, SpreadSheetView.this.getPageSize());

                // The page is kept for the other table only if that table can still take data;
                // didLoadmoreData then appends it there. loadMoreCaller must have been set by
                // didStartLoadMore.
                if (loadMoreCaller.isFreezeColumns() && mainTable.isCanAddMoreData()) {
                    lMoreObjects = more;
                } else if (!loadMoreCaller.isFreezeColumns() && freezeColumns.isCanAddMoreData()) {
                    lMoreObjects = more;
                }

                lObjects.addAll(more);
                List<SectionListView.Section<RowModel>> result2nd;
                // With the offset at startIndex the new rows are numbered 21 to 40 in the example;
                // finally puts it back to 0 even if grouping throws, so later full renders start
                // at row 1.
                rowNumberOffset = startIndex;
                try {
                    result2nd = getSectionsItems(more);
                } finally {
                    rowNumberOffset = 0;
                }
                return result2nd;
            }

            @Override
            public void onError(Throwable error) {
                // Only the message reaches the subclass hook.
                didErrorLoadingMore(error.getMessage());
            }
        };
    }

    protected Integer getPageSize() {
        return 20;
    }

    protected void didErrorLoadingMore(String message) {

    }

    /**
     * Refuses while a page is in flight; otherwise allows while row is below maxItemCount, so with
     * 50, row 40 passes and row 50 does not.
     */
    @Override
    public boolean shouldLoadMore(int row) {
        if (isLoadmoreWorking) {
            return false;
        }
        return row < maxItemCount;
    }

    /**
     * Hands the stored page to the table that did not request it, then clears the state so the
     * next load can begin.
     */
    @Override
    public void didLoadmoreData(TableSheetView caller) {
        if (lMoreObjects != null) {
            if (caller.isFreezeColumns()) {
                mainTable.addMoreObject(lMoreObjects);
            } else {
                freezeColumns.addMoreObject(lMoreObjects);
            }
        }
        lMoreObjects = null;
        loadMoreCaller = null;
        isLoadmoreWorking = false;
    }

    @Override
    public void didStartLoadMore(TableSheetView sender, int startingIndex) {
        this.isLoadmoreWorking = true;
        loadMoreCaller = sender;
    }

    public interface ISpreadSheetLoadRunnable<Return> {
        Return run(int startIndex, int pageSize);
    }

    /**
     * Loads the first page from index 0 on a background task and replaces all rows through
     * showContentData, so numbering restarts at 1. An error only stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (loadMoreRunable != null) {
            Invoker.invoke(new Task<Void, List<T>>() {
                @Override
                public List<T> operate(Void... voids) {
                    List<T> result = loadMoreRunable.run(0, SpreadSheetView.this.getPageSize());
                    return result;
                }

                @Override
                public boolean handleErrorInUI(Throwable t) {
                    stopRefreshing();
                    return true;
                }

                @Override
                public void updateUI(List<T> ts) {
                    showContentData(ts);
                    stopRefreshing();
                }
            }, (IProgressWatcher) null);
        } else {
            stopRefreshing();
        }
    }

    public void setRefreshing(boolean isRefreshing) {
        if (ptrLayout != null)
            ptrLayout.setRefreshing(isRefreshing);
    }

    protected void stopRefreshing() {
        setRefreshing(false);
    }

    /**
     * Default key puts every item in one group; subclasses return a per-item key to split
     * sections.
     */
    protected String groupKeyItem(Object item) {
        return "#title";
    }

}
