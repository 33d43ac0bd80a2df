/*
 * Builds a scrollable spreadsheet from two stacked parts: a header RecyclerView and a sectioned
 * main list, each inside its own HorizontalScrollView, and each container copies the other's
 * horizontal scroll position. RowHolder fills every row, a RowView, with one cell per configured
 * column. Each cell comes from the decoration callback or is a fallback TextView, and the
 * decoration then sets its title, width and height. Data goes into the main list through showData,
 * showSections or addMoreObject, and lazy loading is driven by loadmoreHandler and loaderMore.
 * Columns, decoration and header setup are read at bind time, so they should be set before data is
 * shown.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableSheetView extends LinearLayout {
    /**
     * Title of the single section that setItems wraps a flat list in, so showData always displays
     * exactly one section.
     */
    public static final String SINGLE_SECTION_TITLE = "#title";
    /**
     * Layout resource for section header views; while it is 0, group headers are blank Views and
     * decorateSectionView is not called.
     */
    private int resourceHeaderViewId;

    public void setResourceHeaderViewId(int resourceHeaderViewId) {
        this.resourceHeaderViewId = resourceHeaderViewId;
    }

    /**
     * Spreadsheet load-more callback events
     */
    public interface TableSheetViewLoadmoreHandler{
        /**
         * Called from the main list's getLoader with the number of rows currently shown; returning
         * false makes getLoader return null and nothing loads.
         */
        boolean shouldLoadMore(int objectCount);
        /**
         * nextPageIndex receives the same current row count (for example 40 when 40 rows are
         * shown), not a page number.
         */
        void didStartLoadMore(TableSheetView view, int nextPageIndex);
        void didLoadmoreData(TableSheetView view);
    }
    // our constants
    public static final String TAG_TABLE_ROW = "TB_ROW_TAG";
    public static final String TAG_TABLE_MAIN = "TB_MAIN_TAG";
    // our member
    private int mHeaders;
    /**
     * Row height in dp set through setCellHeight; a value of 0 or less makes getCellHeight fall
     * back to 50 dp.
     */
    private float mCellHeight;
    /**
     * Cells per row: every bound row in both lists generates this many cell views, and
     * storeCellWidthValue compares the number of collected column widths against it.
     */
    private int mMainColumns;
    /**
     * Loader returned by getLoader when the handler agrees to load more; it stays null until
     * setLoader is called.
     */
    private Loader loaderMore;
    private TableSheetViewLoadmoreHandler loadmoreHandler;
    // table views
    private RecyclerView headerListView;
    private DataSectionListView mainTbView;
    private HorizontalScrollView headerContainer, mainContainer;
    private ListAdapter headerAdapter;

    private boolean autoAdjustWidth;
    /**
     * Width per column index collected while cells are bound; because keys are column indices,
     * repeated rows overwrite a column's entry instead of adding a new one.
     */
    private Map<Integer, Float> mapCellWidths;
    private boolean freezeColumns;

    /*
        =========================== Decorate cells protocol ==============================
     */
    public interface IGGSpreadSheetDecorate{
        /**
         * Returning null makes the row use a TextView with black text for that column.
         */
        View getViewForItem(TableSheetView view, RowView rowView, int columnIndex);

        void decorateCellView(TableSheetView view, RowView rowView, int columnIndex);

        /**
         * With a decoration set, this value is used directly as the row height in pixels; the dp
         * default applies only when there is no decoration.
         */
        int getHeightForRow(TableSheetView view, RowView rowView);

        /**
         * Returning 0 selects the 80 dp default in getWidthCell.
         */
        int getWidthForItem(TableSheetView view, RowView rowView, int columnIndex);

        void decorateSectionView(View view, int position, SectionListView.Section section);

        /**
         * The returned text is applied only when the cell view is a TextView.
         */
        String getTitleRow(TableSheetView view, RowView rowView, int columnIndex);
    }
    /*
        =========================== Cell click protocol ==============================
     */
    public interface ISheetCellOnClickedListener{
        void onClicked(TableSheetView view, RowView rowView);
        /**
         * cellIndex is the column index captured when the row's cells were generated.
         */
        void onCellClicked(TableSheetView view, RowView rowView, int cellIndex);
    }

    public interface OnContentScrollListener{
        /**
         * Receives the dx and dy deltas from the main list's onScrolled, only for scrolls not
         * started by scrollTo.
         */
        void onScrollTo(int x, int y);
    }

    // listeners
    private ISheetCellOnClickedListener cellOnClickedListener;
    private IGGSpreadSheetDecorate decoration;

    private OnContentScrollListener contentScrollListener;

    // Constructors
    public TableSheetView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // All three constructors run the same setup, so a view inflated from XML ends up with the
        // same structure as one created in code.
        initMainRecyclerView();
    }

    public TableSheetView(Context context, AttributeSet attr) {
        super(context, attr);
        setOrientation(VERTICAL);
        initMainRecyclerView();
    }

    public TableSheetView(Context context, AttributeSet attr, int definedStyle) {
        super(context, attr, definedStyle);
        setOrientation(VERTICAL);
        initMainRecyclerView();
    }

    /**
     * Init the header and the main list view, each inside its own horizontal scroll container
     */
    private void initMainRecyclerView(){
        // initialize
        mHeaders = 1;
        // create header lisview
        initHeader();
        // initHeader must run before this, because it adds the header container as the first
        // child, which places it above the main content in this vertical layout.
        mainTbView = getMainListView(TAG_TABLE_MAIN);
        // add list view, the single child into the dynamic content
        mainContainer = new HorizontalScrollView(getContext());
        mainContainer.addView(mainTbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainContainer.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        addView(mainContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // setup listener for the scroll header
        mainContainer.setOnScrollChangeListener((v, x, y, ox, oy) -> {
            headerContainer.scrollTo(x, y);
        });
        // we need to disable the scroll bar for the table views
        mainContainer.setVerticalScrollBarEnabled(false);
        mainContainer.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Setup for header content
     */
    private void initHeader(){
        // init and setup view's property
        setBackgroundColor(getResources().getColor(R.color.transparent));
        // Header list
        headerListView = new RecyclerView(getContext());
        headerAdapter = new ListAdapter();
        headerAdapter.setAdapterTag(TAG_TABLE_ROW);
        headerListView.setAdapter(headerAdapter);
        headerListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // create own handler for scroll
        headerContainer = new HorizontalScrollView(getContext());
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // add view to scroll view
        headerContainer.addView(headerListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // keep the main content scrolled together with the header
        headerContainer.setOnScrollChangeListener((v, x, y, ox, oy) -> {
            mainContainer.scrollTo(x, y);
        });
        // we need to disable the scroll bar for the header
        headerContainer.setVerticalScrollBarEnabled(false);
        headerContainer.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        headerContainer.setHorizontalScrollBarEnabled(false);
    }

    public void setMainColumns(int columns){
        this.mMainColumns = columns;
    }

    public void setAutoAdjustWidth(boolean autoAdjustWidth) {
        this.autoAdjustWidth = autoAdjustWidth;
    }

    public void setLoadmoreHandler(TableSheetViewLoadmoreHandler loadmoreHandler) {
        this.loadmoreHandler = loadmoreHandler;
    }

    /**
     * Set cell click listener for the views
     * @param listener : instance of {@link ISheetCellOnClickedListener}
     */
    public void setCellOnClickedListener(ISheetCellOnClickedListener listener) {
        cellOnClickedListener = listener;
    }

    /**
     * Set for table's decoration callback
     * @param decoration : instance of {@link IGGSpreadSheetDecorate}
     */
    public void setDecoration(IGGSpreadSheetDecorate decoration) {
        this.decoration = decoration;
    }

    /**
     * Get this table's decoration callback
     * @return instance of the spreadsheet decoration
     */
    public IGGSpreadSheetDecorate getDecoration() {
        return decoration;
    }

    /**
     * Show data for simple list of objects
     * @param objects : the model data object
     */
    public void showData(List<RowModel> objects) {
        // setItems only stores the new section and refreshView pushes it into the list, so both
        // calls are needed, in this order.
        mainTbView.setItems(objects);
        mainTbView.refreshView();
        // Hides the whole main container for a null or empty list, which leaves only the header
        // visible.
        mainContainer.setVisibility(objects != null &&
                objects.size() != 0 ? VISIBLE : GONE);

    }

    public void showSections(List<SectionListView.Section<RowModel>> objects) {
        mainTbView.setSections(objects);
        mainTbView.refreshView();
        // getItems flattens the displayed sections, so reading it after refreshView reflects the
        // sections just passed in.
        mainContainer.setVisibility(mainTbView.getItems() != null &&
                mainTbView.getItems().size() != 0 ? VISIBLE : GONE);

    }

    public List<SectionListView.Section<RowModel>> getSections() {
        return mainTbView.getSections();
    }
    /**
     * Show the row for the table
     * @param rows : number of rows
     */
    public void showHeaderRow(int rows) {
        mHeaders = rows;
        // A fresh map drops widths collected for the previous layout, so automatic width is summed
        // again from the new bindings.
        mapCellWidths = new ArrayMap<>();
        headerContainer.setVisibility(rows > 0 ? View.VISIBLE : View.GONE);
        if (mHeaders > 0) {
            List<RowModel> objects = new ArrayList<>();
            for (int idx = 0; idx < mHeaders; idx++) {
                RowModel rowModel = new RowModel(idx);
                rowModel.isFreezeRow = true;
                objects.add(rowModel);
            }
            // The accumulator is reset before setItems triggers binding; onBindViewHolder adds
            // each header row's height and applies the total at the last row. For example, two
            // rows of 120 px give a 240 px header container.
            headerAdapter.headerHeight = 0;
            headerAdapter.setItems(objects);
        }else{
            LogUtils.dLog("REFRESH ME " + this.toString());
        }
    }

    public void showHeader() {
        showHeaderRow(mHeaders);
    }

    public void setScrollingListener(OnContentScrollListener listener){
        contentScrollListener = listener;
    }

    @Override
    public void scrollTo(int xValue, int yValue){
        // Forwards to the main list, which scrolls by a relative offset through scrollBy and flags
        // the scroll as programmatic so that contentScrollListener is not told about it.
        mainTbView.scrollTo(xValue, yValue);
    }
    /**
     * Internal create scrolling list view for the internal content of the spreadsheet
     */
    private DataSectionListView getMainListView(String tagKey) {
        DataSectionListView listView = new DataSectionListView(getContext());
        listView.adapterTag = tagKey;
        listView.getListView().addItemDecoration(
                new SimpleDividerItemDecoration(getContext()));
        return listView;
    }

    /**
     * Get number of objects in the table
     */
    public int getObjectCount(){
        // Counts rows across every displayed section, or returns 0 when there are none.
        return mainTbView.getItems() != null ? mainTbView.getItems().size() : 0;
    }

    public boolean isFirstRowVisible() {
        return mainTbView.isFirstRowVisible();
    }

    private void storeCellWidthValue(float width, int index){
        // Created lazily in case cells are bound before showHeaderRow has created the map.
        if (mapCellWidths == null) {
            mapCellWidths = new HashMap<>();
        }
        mapCellWidths.put(index, width);
        // Triggers once the map holds widths for mMainColumns distinct columns; since the size
        // then stays the same, every later store triggers it too. With 4 columns, the fourth
        // distinct index is the first trigger.
        if (mapCellWidths.values().size() == mMainColumns) {
            autoAdjustWidth();
        }
    }

    private void autoAdjustWidth() {
        // Disabled unless setAutoAdjustWidth(true) was called. The compound += truncates at each
        // step: widths 100.6 and 80.6 give (int)(0+100.6)=100, then (int)(100+80.6)=180.
        if (!autoAdjustWidth) return;
        int width = 0;
        for (float value : mapCellWidths.values()) {
            width += value;
        }
        // Needs layout params to exist, which holds only once this view has been given to a
        // parent.
        getLayoutParams().width = width;
    }
    /**
     * Get height of the row's cells in pixels
     */
    private int getCellHeight(RowView rowView) {
        if (decoration != null) {
            return decoration.getHeightForRow(this, rowView);
        }
        // A fractional dp is truncated before conversion, for example 36.7 becomes 36 dp, which is
        // then converted to pixels.
        int cellHeight = (mCellHeight > 0) ? (int) mCellHeight : 50;
        return (int)UIHelper.dpToPixel(cellHeight);
    }
    /**
     * Get width for the column, 80dp when the decoration gives none
     */
    private int getWidthCell(RowView rowView, int columnIndex) {
        int cellWidth = 0;
        if (decoration != null) {
            cellWidth = decoration.getWidthForItem(this, rowView, columnIndex);
        }
        // The value 0 means the decoration is absent or gave no width; any other value is used as
        // pixels.
        return (cellWidth == 0) ? (int)UIHelper.dpToPixel(80) : cellWidth;
    }
    /**
     *  Property setter/getter
     * @return boolean for freezed control
     */
    public boolean isFreezeColumns() {
        return freezeColumns;
    }

    public void setFreezeColumns(boolean freeze){
        freezeColumns = freeze;
    }

    public int getContainWidth(){
        // Returns the header list's measured width, which is 0 before the first measure pass.
        return headerListView.getMeasuredWidth();
    }

    public void setCellHeight(float height) {
        mCellHeight = height;
        // update the current rows
        if (mainTbView.getChildCount() > 0) {
            for (int idx = 0; idx < mainTbView.getChildCount(); idx++) {
                // Only rows attached right now are resized, using the height in dp truncated to an
                // int. Rows bound later get their height from getCellHeight through renderRow.
                mainTbView.getChildAt(idx).getLayoutParams().height = (int)UIHelper.dpToPixel((int)height);
            }
        }
        // The header rows are updated only when the main list also has children.
        if (mainTbView.getChildCount() > 0) {
            for (int i = 0; i < headerListView.getChildCount(); i++) {
                headerListView.getChildAt(i).getLayoutParams().height = (int)UIHelper.dpToPixel((int)height);
            }
        }
    }

    public RowView getRowAtIndex(int position, boolean isHeader){
        if (isHeader) {
            if (headerListView != null && headerListView.getChildCount() > 0) {
                // position is a child index among the currently attached views, not an adapter
                // position, and the cast expects that child to be a RowView.
                return (RowView) headerListView.getChildAt(position);
            }
        }else{
            if (mainTbView != null && mainTbView.getChildCount() > 0) {
                return (RowView) mainTbView.getChildAt(position);
            }
        }
        return null;
    }

    public void setHidenContent(boolean isHide) {
        mainContainer.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Set data loader, support load more in case table has many rows
     * @param runner : instance of {@link Loader}
     */
    public void setLoader(Loader runner){
        loaderMore = runner;
    }

    public void refreshContent(){
        mainTbView.refreshView();
    }

    public boolean isCanAddMoreData() {
        // True once setItems or setSections has stored a section list, even an empty one.
        return mainTbView.getDvSection() != null;
    }

    public void addMoreObject(List items) {
        List<RowModel> rowModels = new ArrayList<>();
        int newSize = items.size();
        // Starts one below the current size so that the increment at the top of the loop gives the
        // first new row the old size as its index: with 10 rows and 3 new items, the indices are
        // 10, 11 and 12.
        int startIndex = mainTbView.getItems().size() - 1;
        for (int i = 0; i < newSize; i++) {
            startIndex = startIndex + 1;
            RowModel model = new RowModel(startIndex, items.get(i));
            rowModels.add(model);
        }
        mainTbView.addMoreItems(rowModels);
    }

    /**
     * Custom ViewHolder for row item, it will scale depends on number of columns and
     * width/height of table
     */
    private final class RowHolder extends RecyclerView.ViewHolder{
        /**
         * The RowView this holder binds; it is also the view the list displays.
         */
        private RowView view;

        protected RowHolder(final View itemView) {
            super(itemView);
            this.view = (RowView)itemView;
        }

        /**
         * bindData must follow generateItems, because bindDataCells walks the cells that
         * generateItems placed in the row.
         */
        protected void bindData(RowModel rowModel, int indexPath){
            // bind row data
            this.view.setRow(indexPath);
            this.view.setRowModel(rowModel);
            // bind cell data
            bindDataCells();
        }

        protected void renderRow(){
            // Has no effect while the row has no layout params, so the height applies only once
            // the row has been laid out in its list.
            if (view.getLayoutParams() != null) {
                view.getLayoutParams().height = getCellHeight(view);
            }
        }

        protected RowView getView(){
            return this.view;
        }

        protected void generateItems(int columnCount){
            List<View> elements = new ArrayList<>();
            for (int idx = 0; idx < columnCount; idx++) {
                View view = null;
                if (decoration != null) {
                    view = decoration.getViewForItem(TableSheetView.this, this.view, idx);
                }
                if (view == null) {
                    view = new TextView(TableSheetView.this.getContext());
                    ((TextView)view).setTextColor(
                            getResources().getColor(R.color.black));
                }
                view.setLayoutParams(
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // Keeps any listener the decoration attached; other cells get a handler that
                // reports this column index to cellOnClickedListener.
                if (!view.hasOnClickListeners()) {
                    // Copy of the loop index so the lambda captures an effectively final value.
                    int cellIdx = idx;
                    view.setOnClickListener(v -> {
                        if (cellOnClickedListener != null) {
                            cellOnClickedListener.onCellClicked(TableSheetView.this, this.view, cellIdx);
                        }
                    });
                }
                elements.add(idx, view);
            }
            this.view.renderCells(elements);
        }
        /**
         * Bind data
         */
        private void bindDataCells() {
            for (int idx = 0; idx < view.getCellCount(); idx++) {
                View childView = view.getRowItemViewAt(idx);
                if (childView != null) {
                    if (childView instanceof TextView) {
                        // Text shown when no decoration supplies a title.
                        String title = "Null";
                        if (decoration != null) {
                            title = decoration.getTitleRow(TableSheetView.this,
                                    view, idx);
                        }
                        ((TextView) childView).setText(title);
                    }
                    // need to set the width of the child
                    if (decoration != null) {
                        int width = getWidthCell(view, idx);
                        ViewGroup.LayoutParams  lp = childView.getLayoutParams();
                        lp.width = width;
                        childView.setLayoutParams(lp);
                        decoration.decorateCellView(TableSheetView.this, view, idx);

                        // we need to auto adjust
                        storeCellWidthValue(view.getTotalWidthOfCell(idx), idx);
                    }
                }
            }
        }
    }

    /**
     * Custom data adapter
     */
    private class ListAdapter extends RecyclerView.Adapter{
        private String adapterTag;
        private List<RowModel> displayedModels;
        /**
         * Running sum, in pixels, of the header row heights for the current header setup;
         * showHeaderRow resets it to 0.
         */
        private int headerHeight = 0;

        public void setAdapterTag(String tag){
            this.adapterTag = tag;
        }
        public void setItem(RowModel rowModel){
            // Replaces the contents with a new list holding just this one row.
            this.displayedModels = new ArrayList<>();
            this.displayedModels.add(rowModel);
            notifyDataSetChanged();
        }

        public void setItems(List<RowModel> rowModelList){
            this.displayedModels = rowModelList;
            notifyDataSetChanged();
        }

        public RowModel getItemAt(int position){
            // Returns null when the adapter is empty instead of reading from a missing list.
            return getItemCount() > 0 ? displayedModels.get(position) : null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RowView rowView = new RowView(getContext());
            // Rows are frozen only when the adapter carries TAG_TABLE_ROW, which initHeader gives
            // to the header adapter.
            rowView.setFreezeRow(this.adapterTag.equals(TAG_TABLE_ROW));
            return new RowHolder(rowView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // get current model data
            RowModel rowModel = this.displayedModels.get(position);
            RowHolder rowHolder = (RowHolder) holder;
            // Cells are generated, then filled, then sized, in the same order as setupListItem in
            // the main list.
            rowHolder.generateItems(mMainColumns);
            rowHolder.bindData(rowModel, position);
            rowHolder.renderRow();

            // set the height for the header
            if (this == headerAdapter) {
                headerHeight += rowHolder.getView().getLayoutParams().height;
                // At the last position, the accumulated total becomes the header container's
                // height.
                if (position + 1 == getItemCount()) {
                    ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
                    lp.height = headerHeight;
                    headerContainer.setLayoutParams(lp);
                }
            }
        }


        @Override
        public int getItemCount() {
            return displayedModels != null ? displayedModels.size() : 0;
        }
    }


    /**
     * take use of the new recycler section list
     */
    private class DataSectionListView extends SectionRecyclerListView<RowModel> {
        private List<SectionListView.Section<RowModel>> dvSections;
        private String adapterTag;

        /**
         * True means the next onScrolled comes from the user and is reported; scrollTo clears the
         * flag for one callback.
         */
        boolean isPassivedScroll = true;

        public DataSectionListView(Context context) {
            super(context);
            initSelf();
        }

        protected boolean isFirstRowVisible(){
            return ((LinearLayoutManager) getListView().getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        }

        private void initSelf(){
            setDisplayMode(ListView.DisplayMode.List);
            this.getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                    // a programmatic scroll only resets the flag and is not reported
                    if (!isPassivedScroll) {
                        isPassivedScroll = true;
                        return;
                    }
                    // dx and dy are deltas since the previous callback, not absolute positions.
                    if (contentScrollListener != null) {
                        contentScrollListener.onScrollTo(dx, dy);
                    }
                }
            });
        }

        @Override
        public ListView.DisplayMode getDisplayMode() {
            return ListView.DisplayMode.List;
        }

        @Override
        protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // Uses the custom section header layout when one is set, and otherwise a blank View.
            int layoutId = TableSheetView.this.resourceHeaderViewId;
            if (layoutId != 0) {
                return LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            }
            return new View(getContext());
        }

        @Override
        protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
            RowHolder rowHolder = createItemHolder();
            View view = rowHolder.view;
            // The tag lets onBindChildViewHolder recover the holder, because the library passes
            // only the View.
            view.setTag(rowHolder);
            return view;
        }

        @Override
        protected void onBindGroupViewHolder(View rowView, int sectionIndex, SectionListView.Section sectionData) {
            // A blank default header is left undecorated.
            if (TableSheetView.this.resourceHeaderViewId == 0) return;
            if (TableSheetView.this.decoration != null){
                TableSheetView.this.decoration.decorateSectionView(rowView, sectionIndex, sectionData);
            }
        }

        @Override
        protected void onBindChildViewHolder(View childView, int groupPosition, int childPosition, RowModel childData) {
            // Views without a RowHolder tag, meaning any not made by onCreateChildViewHolder, are
            // left unbound.
            if (childView.getTag() == null) return;
            if (!(childView.getTag() instanceof RowHolder)) return;

            setupListItem((RowHolder) childView.getTag(), childPosition, childData);
        }

        protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, RowModel item){
            RowHolder rowHolder = (RowHolder) viewHolder;
            rowHolder.generateItems(mMainColumns);
            rowHolder.bindData(item, position);
            rowHolder.renderRow();
        }

        @Override
        protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindGridChildViewHolder(RecyclerView.ViewHolder childViewHolder, int groupPosition, int childPosition, RowModel childData) {

        }

        @Override
        protected boolean supportPullToRefresh() {
            return false;
        }

        private RowHolder createItemHolder() {
            RowView rowView = new RowView(getContext());
            rowView.setFreezeRow(adapterTag.equals(TAG_TABLE_ROW));
            return new RowHolder(rowView);
        }

        public void setItems(List items) {
            // Wraps the flat list into one section titled SINGLE_SECTION_TITLE; like setSections,
            // it only stores the result until refreshView.
            List<SectionListView.Section<RowModel>> sections = new ArrayList<>();
            SectionListView.Section<RowModel> section = new SectionListView.Section<>();
            section.setTitle(SINGLE_SECTION_TITLE);
            section.setItems(items);
            sections.add(section);
            setSections(sections);
        }

        @Override
        public void setSections(List sections) {
            // Only stores the sections; the displayed list changes when refreshView passes them to
            // the superclass.
            dvSections = sections;
        }

        public void addMoreItems(List items){
            if (items == null) return;
            // Appends only when exactly one section is displayed, which is the flat-list case;
            // data that has several sections is left as it is.
            if (getSections().size() != 1) return;

            int loadmoreCount = items.size();
            List oldItems = new ArrayList();
            // Copies the displayed items into a new list, so that the combined list replaces the
            // section's list instead of changing it.
            oldItems.addAll(getSections().get(0).getItems());
            int startSize = oldItems.size();
            oldItems.addAll(items);
            setItems(oldItems);
            refreshView();
            ((ModernListView)getListView()).notifyItemRangeInserted(startSize, loadmoreCount);
        }

        @Override
        public List<SectionListView.Section<RowModel>> getSections() {
            return super.getSections();
        }

        public List<SectionListView.Section<RowModel>> getDvSection() {
            return dvSections;
        }

        public void refreshView(){
            // Pushes the stored sections into the superclass and then redraws, so calls to
            // setItems or setSections take effect here.
            super.setSections(dvSections);
            notifyChanged();
        }

        @Override
        public void scrollTo(int x, int y) {
            // Clears the flag so that the onScrolled callback this scroll causes is swallowed
            // rather than reported.
            this.isPassivedScroll = false;
            this.getListView().scrollBy(x, y);
        }

        public List getItems() {
            // Builds a new list on each call, holding the items of each displayed section in
            // section order.
            List flatItems = new ArrayList();
            if (getSections() != null) {
                for (SectionListView.Section<RowModel> section : getSections()) {
                    flatItems.addAll(section.getItems());
                }
            }
            return flatItems;
        }

        @Override
        protected boolean supportLazyLoad() {
            // Lazy loading is enabled only while a load-more handler is set, which getLoader
            // relies on when it calls the handler.
            return loadmoreHandler != null;
        }

        public void clean() {
            // Freezing columns keeps the list from being reset.
            if (!isFreezeColumns()) {
                this.reset();
            }
        }

        @Override
        protected void onLoadDone(int objectCount) {
            // Lets the handler react after the library finishes a lazy load.
            if (loadmoreHandler != null) {
                loadmoreHandler.didLoadmoreData(TableSheetView.this);
            }
        }

        @Override
        protected Loader<SectionListView.Section<RowModel>> getLoader() {
            // The current row count drives both the load decision and the index passed to
            // didStartLoadMore.
            int objectCount = getItems().size();
            if (loadmoreHandler.shouldLoadMore(objectCount)){
                loadmoreHandler.didStartLoadMore(TableSheetView.this, objectCount);
                return loaderMore;
            }
            return null;
        }
    }
}
