/*
 * Shows a list of data objects as a spreadsheet with frozen header rows and columns. Column
 * counts, widths, sort state and row selection are delegated to a DataViewDecoration, and the view
 * swaps between a grid instance and a section-list instance. Cell clicks arrive through
 * onCellClicked and branch three ways: checkbox cells change the selected ids, header cells flip
 * the column's sort, and content cells go to a CONTENT_CLICKED handler. A header click either
 * hands an Order to a HEADER_CHANGED handler or sorts the loaded list in memory. Load-more
 * callbacks slide a semi-transparent text bar in and out, and load, refresh and selection changes
 * are reported to one IStandardDataViewChangedHandler.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.DataViewDecoration;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.SectionDataViewDecoration;
import com.elrafen.ondeck.utilities.SimpleValueFieldRender;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public final class ODStandardDataView extends SpreadSheetView implements TableSheetView.ISheetCellOnClickedListener {
    /**
     * One handler per action type, created lazily by addAction; a HEADER_CHANGED entry replaces
     * the in-memory sort on header clicks.
     */
    private Map<SheetViewActionType, OnActionHandler> actionHanlders;

    /**
     * DATA_CHANGE and DATA_SELECTED are sent to the IStandardDataViewChangedHandler, while
     * CONTENT_CLICKED and HEADER_CHANGED are keys for handlers registered through addAction.
     */
    public enum SheetViewActionType {DATA_CHANGE, DATA_SELECTED, CONTENT_CLICKED, HEADER_CHANGED}
    /**
     * Stays null until the first setDataSpecification call, and the in-memory header sort needs
     * it.
     */
    private ODStandardDataViewSorter sorter;
    /**
     * Shared with the grid decoration through setCurrentSortOrder and mutated in place by
     * refreshSort on later header clicks.
     */
    private Order currentSortObject;
    public interface IStandardDataViewChangedHandler{
        void onDataChanged(ODStandardDataView odStandardDataView, SheetViewActionType sheetViewActionType);
    }
    /**
     * For CONTENT_CLICKED, data is the row object; for HEADER_CHANGED it is an Order. The view is
     * the clicked cell and index is the column.
     */
    public interface OnActionHandler{
        void onAction(Object data, View view, int index);
    }
    private IStandardDataViewChangedHandler dataChangedHandler;
    private DataViewDecoration listDecoration;
    private DataViewDecoration gridDecoration;
    /**
     * Decides which of the two decoration slots setCurrentDecoration replaces.
     */
    private boolean isGridMode = false;
    private int headerViewResouceId;
    /**
     * Milliseconds for the indicator slide; animatedLoadIndicator skips the animation below 50.
     */
    private long loadMoreAnimationDuration = 300;
    private View loadmoreIndicator;
    /**
     * Kept so that setDecoration can reapply the settings to whichever decoration becomes current.
     */
    private ODStandardViewAttributes settingBuilder;

    public ODStandardDataView(Context context) {
        super(context);
    }

    public ODStandardDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODStandardDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public DataViewDecoration getDecoration() {
        // Returns null when the superclass holds a decoration of another type, which is why
        // callers check for null.
        return super.getDecoration() instanceof DataViewDecoration ? (DataViewDecoration) super.getDecoration() : null;
    }

    @Override
    protected int getMainColums() {
        // With no decoration or no specification yet, the table reports zero columns instead of
        // failing.
        if(getDecoration() == null || getDecoration().getTableViewSpecification() == null){
            return 0;
        }
        return getDecoration().getNumberOfMainColumns();
    }

    @Override
    protected int getFreezeColums() {
        if(getDecoration() == null || getDecoration().getTableViewSpecification() == null){
            return 0;
        }
        return getDecoration().getTotalFreezeColumns();
    }

    @Override
    protected int getFreezeRow() {
        // The decoration's header count is used as the number of frozen rows at the top.
        if(getDecoration() == null){
            return 0;
        }
        return getDecoration().getHeaderCount();
    }

    @Override
    public void refreshHeaders() {
        super.refreshHeaders();
        //Ẩn đi các cột freeze nếu total freeze cols == 0
        getLeftFreezeColumns().setVisibility(getFreezeColums() <= 0 ? GONE : VISIBLE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initDefaultDecoration();
        setCellClickedListener(this);
        // Keeps the decoration's maxWidth equal to this view's measured width after each layout,
        // because didLayoutMainTable stretches columns to fill that width.
        this.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if(getDecoration() == null){
                return;
            }
            if(getDecoration().maxWidth != getMeasuredWidth()) {
                getDecoration().maxWidth = getMeasuredWidth();
            }
        });

        // Builds the load-more bar: a text view filling a black, 80 percent opaque row 80 pixels
        // high. It starts hidden and is only shown by animatedLoadIndicator.
        RelativeLayout indicatorLayout = new RelativeLayout(getContext());
        ODTextView loadingTextView = new ODTextView(getContext());
        loadingTextView.setId(R.id.loadingTextView);
        loadingTextView.setTextColor(UIHelper.getResourceColor(R.color.white));
        indicatorLayout.setBackgroundColor(UIHelper.getResourceColor(R.color.black_translucent));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.leftMargin = 10;
        indicatorLayout.addView(loadingTextView, textParams);
        indicatorLayout.setBackgroundColor(UIHelper.getResourceColor(R.color.black));
        indicatorLayout.setAlpha(0.8F);
        addView(indicatorLayout, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
        indicatorLayout.setVisibility(View.GONE);
        loadmoreIndicator = indicatorLayout;
    }

    private void initDefaultDecoration() {
        listDecoration = new SectionDataViewDecoration(getContext());
        gridDecoration = new DataViewDecoration(getContext());
        // Starting in grid mode makes the grid decoration current before any data specification
        // arrives.
        setGridMode(true);
    }

    public void setDataSpecification(DataTableViewSpecification dataSpecification){
        if(listDecoration != null) {
            listDecoration.setTableViewSpecification(dataSpecification);
        }
        if(gridDecoration !=null) {
            gridDecoration.setTableViewSpecification(dataSpecification);
        }
        // The first call builds the sorter from the current decoration's columns. Later calls
        // rebind it, which resets every column's stored direction to the sorter default.
        if(sorter == null){

            // The current decoration must already be a DataViewDecoration here, or getDecoration()
            // returns null.
            sorter = new ODStandardDataViewSorter(getDecoration().getTableViewSpecification().getColumns());
        }else{
            sorter.rebindSortMap(getDecoration().getTableViewSpecification().getColumns());
        }
    }
    public void setSettingBuilder(ODStandardViewAttributes settingBuilder) {
        this.settingBuilder = settingBuilder;
        // Both decorations must exist, so this needs initViews to have run.
        gridDecoration.rebuildSettingBy(settingBuilder);
        listDecoration.rebuildSettingBy(settingBuilder);
    }

    public void setEmptyText(String emptyText){
        TextView tvEmptyData = (TextView) getTvEmptyData();
        if(tvEmptyData != null){
            tvEmptyData.setText(emptyText);
        }
    }
    public void setGridMode(boolean isGridMode) {
        this.isGridMode = isGridMode;
        setDecoration(isGridMode ? gridDecoration : listDecoration);
    }

    /**
     * Replaces only the slot for the current mode, so a later setGridMode call back to this mode
     * restores the given decoration.
     */
    public void setCurrentDecoration(DataViewDecoration decorate) {
        if(isGridMode){
            gridDecoration = decorate;
        }else{
            listDecoration = decorate;
        }
        setDecoration(decorate);
    }

    public void setCurrentSortOrder(Order sortOrder){
        this.currentSortObject = sortOrder;
        // Only the grid decoration is told about the sort order.
        gridDecoration.setCurrentSorted(sortOrder);
    }
    public void setDataChangedHandler(IStandardDataViewChangedHandler dataChangedHandler) {
        this.dataChangedHandler = dataChangedHandler;
    }

    private Runnable onRefreshListener;
    public void setOnRefreshListener(Runnable onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        // Pull-to-refresh is enabled only while a listener is set; onRefresh runs it instead of
        // the superclass refresh.
        setCanPullToRefresh(onRefreshListener != null);
    }
    @Override
    public void setDecoration(TableSheetView.IGGSpreadSheetDecorate decorate) {
        // The decoration passed in is read back through getDecoration(), so it must be a
        // DataViewDecoration. Settings and width are reapplied because the new decoration may have
        // been created or swapped in without them.
        super.setDecoration(decorate);
        if(settingBuilder != null){
            getDecoration().rebuildSettingBy(settingBuilder);
        }
        getDecoration().maxWidth = getMeasuredWidth();
    }

    public void setSupperCheckbox(boolean yN) {
        listDecoration.setSupportCheckbox(yN);
        gridDecoration.setSupportCheckbox(yN);
    }

    @Override
    public void showContentData(List objects){
        // The stored list is split into sections, and both tables show the same sections so that
        // frozen and main rows stay aligned. An empty list hides the content area.
        setlObjects(objects);
        List sectionsItems = getSectionsItems(objects);
        getRightMainTable().showSections(sectionsItems);
        getLeftFreezeColumns().showSections(sectionsItems);
        setHideContentView(getListObjects().size() == 0);
    }
    public void reloadContentData(){

        // Frozen columns are always refreshed, but the main table only in grid mode.
        getLeftFreezeColumns().refreshContent();
        if(isGridMode) {
            getRightMainTable().refreshContent();
        }
    }
    @Override
    protected String groupKeyItem(Object item) {
        // Items that are not ODObjects, and any item when no decoration is set, get an empty group
        // key.
        if(!(item instanceof ODObject)){
            return "";
        }
        return getDecoration() != null ? getDecoration().getTitleGroupItem((ODObject) item) : "";
    }
    public void setHeaderViewResouceId(int headerViewResouceId) {
        this.headerViewResouceId = headerViewResouceId;
        // The resource id is forwarded only to the frozen-column table.
        getLeftFreezeColumns().setResourceHeaderViewId(headerViewResouceId);
    }

    @Override
    public void didLoadmoreData(TableSheetView tableSheetView) {
        super.didLoadmoreData(tableSheetView);
        // Hides the bar with a downward slide before telling the handler that the data changed.
        animatedLoadIndicator(loadmoreIndicator, false, loadMoreAnimationDuration);
        if(dataChangedHandler != null){
            dataChangedHandler.onDataChanged(this, SheetViewActionType.DATA_CHANGE);
        }
    }

    @Override
    public void didStartLoadMore(TableSheetView tableSheetView, int currentPage) {
        super.didStartLoadMore(tableSheetView, currentPage);
        animatedLoadIndicator(loadmoreIndicator, true, loadMoreAnimationDuration);
    }

    @Override
    protected void didErrorLoadingMore(String message) {
        setLoadingIndicatorContent("Loading error");//TODO Fix resource label
        // On error the bar shows the message and disappears after one second without an animation.
        loadmoreIndicator.postDelayed(()-> loadmoreIndicator.setVisibility(GONE), 1000);
    }

    protected String getLoadingMoreText() {
        return "Load more item...";//TODO Fix resource label
    }

    @Override
    protected void stopRefreshing() {
        super.stopRefreshing();
        // Reports DATA_CHANGE when a pull-to-refresh finishes, as after a load-more.
        if(dataChangedHandler != null){
            dataChangedHandler.onDataChanged(this, SheetViewActionType.DATA_CHANGE);
        }
    }


    public void bindAndReloadSavedView(SavedView savedView) {
        if(savedView == null){
            return;
        }
        // A null saved view is ignored; otherwise only the current decoration's enabled columns
        // change.
        getDecoration().setEnableColumns(savedView.getColumns());
    }

    @Override
    protected void didLayoutMainTable(int measuredWidth) {
        // Stretches columns when both tables together are narrower than the view. For example,
        // with maxWidth 1080, frozen width 200 and main width 600, 800 is less than 1080, so the
        // frozen columns are resized to 1080 - 600 = 480.
        int maxWidth = getDecoration().maxWidth;
        int freezeColumnsWidth = getLeftFreezeColumns().getContainWidth();
        boolean cannotGetBothTableWidths = (freezeColumnsWidth == 0 && measuredWidth == 0);
        boolean shouldRederWidth = (freezeColumnsWidth + measuredWidth) < maxWidth;
        // Skips when both widths are still 0, meaning neither table has been laid out yet.
        if(shouldRederWidth  && !cannotGetBothTableWidths) {
            if (getDecoration().getTotalFreezeColumns() > 0) {
                getDecoration().recanculateFreezeWidths(maxWidth - measuredWidth);
                getLeftFreezeColumns().showHeaderRow(getFreezeRow());
                getLeftFreezeColumns().refreshContent();
            }
            // The main columns are stretched to the full width only when the main table has width
            // and there are either no frozen columns or exactly one frozen column with checkbox
            // support.
            if(measuredWidth > 0 && (getDecoration().isSupportCheckbox() && getDecoration().getTotalFreezeColumns() == 1
                    || getDecoration().getTotalFreezeColumns() == 0)) {
                getDecoration().recanculateMainWidths(maxWidth);
            }
        }
    }

    private void handleHeaderClick(View itemClickedView, int col, boolean fromFreezeColumns) {

        // The column index is resolved against the frozen or the main side, depending on which
        // table was clicked.
        String clickedHeaderFieldName = getDecoration().getColumnAt(fromFreezeColumns, col).getFieldName();

        View toggleBtn = itemClickedView.findViewById(R.id.toggleBtn);
        // The toggle button's tag holds the column's current sort state. The new direction is
        // descending only when it is currently ASC; DESC or a missing tag gives ascending.
        PosBaseSheetViewDecorator.SortState sortState
                = (PosBaseSheetViewDecorator.SortState) toggleBtn.getTag();
        if(actionHanlders != null && actionHanlders.containsKey(SheetViewActionType.HEADER_CHANGED)){
            // The Order passed to the handler has ascending set to the flipped state, as the
            // internal sort and the redrawn header use.
            Order clickedHeaderOrder = new Order(clickedHeaderFieldName
                                                 , sortState != PosBaseSheetViewDecorator.SortState.ASC);

            actionHanlders.get(SheetViewActionType.HEADER_CHANGED)
                          .onAction(clickedHeaderOrder, itemClickedView, col);
        }else{
            // Without a HEADER_CHANGED handler, the loaded list is sorted in memory.
            boolean doAcs = sortState != PosBaseSheetViewDecorator.SortState.ASC;
            doInternalSort(clickedHeaderFieldName, doAcs);
        }
        boolean isAscending =
                (sortState == PosBaseSheetViewDecorator.SortState.ASC) ? false : true;
        // If no sort order was set through setCurrentSortOrder, refreshSort creates one.
        refreshSort(clickedHeaderFieldName, isAscending);
    }

    private void refreshSort(String sortObject, boolean isAscending) {
        // When no order exists yet, setCurrentSortOrder also hands the new order to the grid
        // decoration. The header is then redrawn so the toggle shows the new direction.
        if(currentSortObject == null){
            setCurrentSortOrder(new Order(sortObject, isAscending));
        }
        currentSortObject.setName(sortObject);
        currentSortObject.setAsc(isAscending);
        refreshHeaders();
    }
    private boolean doInternalSort(String clickedHeaderFieldName, boolean doAcs) {
        // Sorts the stored list in place and then flips the sorter's stored direction for this
        // field. showContentData rebuilds the sections from the reordered list.
        sorter.sorts(getListObjects(), clickedHeaderFieldName, doAcs, false);
        sorter.updateAcs(clickedHeaderFieldName, !sorter.isAcsKey(clickedHeaderFieldName));
        showContentData(getListObjects());
        return true;
    }
    public void selectAll(boolean yN) {
        // Id -1 stands for all rows, as the header checkbox does. The frozen columns are refreshed
        // so their checkboxes redraw.
        doSelectedItem(-1, yN);
        getLeftFreezeColumns().refreshContent();
    }

    /**
     * Changes the selection without notifying the handler. Id -1 acts as the select-all marker.
     */
    public void silentSelectItem(int itemId, boolean yN) {
        if(getDecoration() == null){
            return;
        }
        if(!yN){
            // Any deselection also removes the -1 marker, so the header checkbox stops showing
            // everything as selected.
            getDecoration().removeId(itemId, itemId == -1 ? true: false);
            getDecoration().removeId(-1, false);
        }else{
            getDecoration().addSelectedId(itemId);
            // When the selected count reaches a known maximum (greater than 0), the -1 marker is
            // added so the header checkbox shows all selected.
            if(getMaxItemCount() > 0 && getSelectedIds().size() == getMaxItemCount()){
                getDecoration().addSelectedId(-1);
            }
            if(itemId != -1){
                return;
            }
            // Selecting -1 adds the id field of every loaded object that holds a Number.
            // Non-Integer ids are cast to long, and Math.toIntExact throws ArithmeticException for
            // ids outside the int range.
            if(CollectionUtils.isNotEmpty(getListObjects())){
                for (Object obj : getListObjects()){
                    Object idObj = SimpleValueFieldRender.getDataOfField("id", obj);
                    if(!(idObj instanceof Number)){
                        continue;
                    }
                    int id = idObj instanceof  Integer ? (int) idObj : Math.toIntExact((long)idObj);
                    getDecoration().addSelectedId(id);
                }
            }
        }
    }
    public void doSelectedItem(int itemId, boolean yN) {
        silentSelectItem(itemId, yN);
        // Notifies DATA_SELECTED even when no decoration was set and nothing changed.
        if(dataChangedHandler != null){
            dataChangedHandler.onDataChanged(this, SheetViewActionType.DATA_SELECTED);
        }
    }
    private void setLoadingIndicatorContent(String loadingText) {
        // Finds the text view by the id assigned in initViews.
        TextView loadingView = loadmoreIndicator.findViewById(R.id.loadingTextView);
        if(loadingView != null){
            loadingView.setText(loadingText);
        }
    }
    public List<Integer> getSelectedIds() {
        return getDecoration().getSelectedIds();
    }

    private void animatedLoadIndicator(View loadingBar, boolean isShow, long animationTime) {
        if(loadingBar == null){
            return;
        }
        // The text is reset on every show or hide, replacing any error message.
        setLoadingIndicatorContent(getLoadingMoreText());
        // Durations under 50 ms only toggle visibility.
        if (animationTime < 50) {
            UIHelper.setGoneView(loadingBar, !isShow);
            return;
        }

        int loadingBarHeight = loadingBar.getHeight();
        // With a bar height of 80, showing slides it from 80 pixels below its place to 0, and
        // hiding slides it from 0 to 80 below.
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                isShow ?  loadingBarHeight : 0, isShow ? 0 : loadingBarHeight);  // fromXDelta,toXDelta, fromYDelta, toYDelta
        animation.setDuration(animationTime);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The bar must be visible before the show animation starts, or the slide would not
                // be seen; hiding makes it gone only when the slide ends.
                if (isShow) { // for animated showing
                    UIHelper.setGoneView(loadingBar, false);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                UIHelper.setGoneView(loadingBar, !isShow);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        loadingBar.startAnimation(animation);
    }

    private void handleCheckboxClick(ViewGroup targetView, boolean fromHeader, Object data) {
        // The checkbox is the cell's first child. A header-row click selects or clears all rows
        // through id -1; other rows use the decoration's id for the row data.
        ODCheckBox cb = (ODCheckBox) targetView.getChildAt(0);
        boolean isChecked = cb.isChecked();
        int id = fromHeader ? -1 : getDecoration().getObjectId(data);
        doSelectedItem(id, isChecked);
    }

    @Override
    public void onCellClicked(TableSheetView sheetView, RowView itemView, int col) {
        View itemClickedView = itemView.getRowItemViewAt(col);
        //1. Checkbox clicked
        if(getDecoration().isCheckBoxCell(itemClickedView)){
            handleCheckboxClick((ViewGroup) itemClickedView, itemView.isFreezeRow(), itemView.getData());
            return;
        }

        // Frozen rows are the header rows, so clicks on them change the sort.
        if(itemView.isFreezeRow()){
            handleHeaderClick(itemClickedView, col, sheetView.isFreezeColumns());
        }else{
            // Content item clicked, notify the registered handler
            Object clickedData = itemView.getData();
            // The item id comes from the grid decoration even in list mode.
            int itemId = gridDecoration.getObjectId(clickedData);
            handleContentCellClick(col, sheetView.isFreezeColumns(), itemId, clickedData);
            if(actionHanlders != null && actionHanlders.containsKey(SheetViewActionType.CONTENT_CLICKED)){
                actionHanlders.get(SheetViewActionType.CONTENT_CLICKED).onAction(clickedData, itemClickedView, col);
            }
        }
    }

    private void handleContentCellClick(int col, boolean fromFreezeColumns, int itemId, Object clickedData) {
        //todo handle content
    }

    @Override
    public void onClicked(TableSheetView sheetView, RowView itemView) {

    }

    @Override
    public void onRefresh() {
        if(onRefreshListener != null){
            onRefreshListener.run();
        }else{
            super.onRefresh();
        }
    }

    public void addAction(OnActionHandler onAction, SheetViewActionType actionType){
        // Registering a second handler for the same type replaces the first.
        if(actionHanlders == null){
            actionHanlders = new ArrayMap<>();
        }
        actionHanlders.put(actionType, onAction);
    }
}
