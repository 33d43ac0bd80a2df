/*
 * Wraps a spreadsheet-style data view with a select-all checkbox and a bottom bar of action
 * buttons. init inflates the layout and wires the data view: alternating row colours, row clicks
 * passed to an ISheetInteractiveItemsViewListener, header sort changes, and selection changes.
 * Each selection change, whether from the checkbox or from a DATA_SELECTED event, runs
 * handleSelectedItems, which shows the bottom bar only while rows exist and something is selected.
 * A header sort is not applied to the rows here. It updates defaultSortOrder and posts an EventBus
 * event, and the local "sort" only puts the current list back on screen.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardDataView;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardViewAttributes;
import com.elrafen.mainset.ui.views.spreadsheetview.PosBaseSheetViewDecorator;
import com.elrafen.mainset.ui.views.spreadsheetview.RowView;
import com.elrafen.mainset.ui.views.spreadsheetview.SpreadSheetView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.SectionDataViewDecoration;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.dataview.SalesOrderDataView;
import com.elrafen.pos.widget.PosUIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class  PosSheetInteractiveItemsView extends LinearLayout implements ODStandardDataView.IStandardDataViewChangedHandler {

    /**
     * Inner spreadsheet that holds the rows, headers, selection state and decoration.
     */
    private ODStandardDataView dataView;
    /**
     * Starts gone and is shown by handleSelectedItems only while a selection exists.
     */
    private LinearLayout bottomView;
    private ODCheckBox cbSelectAll;
    /**
     * Null until setDefaultSortOrder, refreshEntireContent or the first header sort sets it.
     */
    private Order defaultSortOrder;
    private ISheetInteractiveItemsViewListener listener;

    public PosSheetInteractiveItemsView(Context context) {
        super(context);
        init();
    }

    public PosSheetInteractiveItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PosSheetInteractiveItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLoaderRunnable(SpreadSheetView.ISpreadSheetLoadRunnable runnable){
        dataView.setLoadMoreRunable(runnable);
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.pos_sheet_data_view, this, true);
        dataView = (ODStandardDataView) findViewById(R.id.sheetView);
        bottomView = (LinearLayout) findViewById(R.id.bottomView);
        cbSelectAll = (ODCheckBox) findViewById(R.id.cbSelectAll);
        // The decoration's select-all state changes first, so handleSelectedItems then reads the
        // new state to sync the bar and the checkbox.
        cbSelectAll.setOnClickListener(view -> {
            dataView.selectAll(cbSelectAll.isChecked());
            handleSelectedItems();
        });

        // init runs inside the constructor, so no order has been set yet and null is passed here.
        dataView.setCurrentSortOrder(defaultSortOrder);
        bottomView.setVisibility(View.GONE);
        dataView.setGridMode(false);
        dataView.setCurrentDecoration(new SectionDataViewDecoration(getContext()) {
            @Override
            protected void additionDecorateContentCell(RowView rowView, int columnIndex, boolean isFreezeColumn, int row, String fieldName) {
                // Rows alternate by index: row 0 white, row 1 light gray, row 2 white, and so on.
                rowView.setBackgroundColor(UIHelper.getResourceColor(rowView.getRow()%2 == 0 ? R.color.white : R.color.gray_light));
            }
        });
        dataView.setDataChangedHandler(this);
        dataView.addAction(this::handleItemClicked, ODStandardDataView.SheetViewActionType.CONTENT_CLICKED);
        dataView.setSettingBuilder(new ODStandardViewAttributes.OrderListAttribute(getContext(), getOrderListAdapter()));
        dataView.setCanPullToRefresh(true);
        dataView.setSupperCheckbox(true);
        // Header changes that carry an Order start a sort request; any other payload is ignored.
        dataView.addAction((data, view, index) -> {
            if(data instanceof Order){
                Order order = (Order)data;
                didSortColumn(order.getName(), order.isAsc());
            }
        }, ODStandardDataView.SheetViewActionType.HEADER_CHANGED);
    }

    public void showViewContentList(List<? extends BaseDataModel> content){
        this.dataView.showContentData(content);
    }

    public PosBaseSheetViewDecorator getDecoration(){
        return dataView.getDecoration();
    }

    public void refreshColumns(){
        this.dataView.refreshHeaders();
    }

    /**
     * Rebuilds the headers, falls back to ascending by order number when no order is set, then
     * puts the current rows on screen again. The rows are not reordered here, and a null or empty
     * list leaves the content as it was.
     */
    public void refreshEntireContent(){
        refreshColumns();
        if(this.defaultSortOrder == null){
            this.defaultSortOrder = new Order(Constants.FILTER_KEYS.ORDER_NUMBER.getSerializedName(), true);
        }
        this.doInternalSort(dataView.getListObjects(), this.defaultSortOrder.getName(), this.defaultSortOrder.isAsc());
    }

    /**
     * Keeps the local order and the data view's order in step; null is passed through as is.
     */
    public void setDefaultSortOrder(Order order){
        this.defaultSortOrder = order;
        dataView.setCurrentSortOrder(order);
    }

    public void refreshColumnBySort(Order order){
        this.setDefaultSortOrder(order);
        this.dataView.refreshHeaders();
    }

    public void setMaxCountItem(int value) {
        dataView.setMaxItemCount(value);
    }

    @Override
    public void onDataChanged(ODStandardDataView view, ODStandardDataView.SheetViewActionType type) {
        switch(type){
            case DATA_SELECTED:
                handleSelectedItems();
                break;
        }
    }

    public void handleSelectedItems(){
        // With 5 rows and 2 selected ids the bar is shown. With 0 rows it stays hidden even when
        // select-all is on.
        boolean showBottomView = dataView.getListObjects().size() > 0 && (this.getDecoration().isSelectAll() || this.getDecoration().getSelectedIds().size() > 0);
        bottomView.setVisibility(showBottomView ? View.VISIBLE : View.GONE);
        cbSelectAll.setChecked(this.getDecoration().isSelectAll());
    }

    public void handleItemClicked(Object item, View view, int index){
        if(this.listener != null){
            this.listener.onRowClicked(item, index);
        }
    }

    public void setListener(ISheetInteractiveItemsViewListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the bar's buttons. The weight sum equals the button count and each button gets
     * weight 1 and width 0, so 3 buttons take a third each. Existing params must be
     * LinearLayout.LayoutParams or null, or the cast throws.
     */
    public void setBottomActionViews(List<ODActionButtonView> actionButtonList){
        bottomView.removeAllViews();
        bottomView.setWeightSum(actionButtonList.size());
        for(ODActionButtonView actionButtonView: actionButtonList){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) actionButtonView.getLayoutParams();
            if(lp == null){
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            lp.weight = 1;
            lp.width = 0;
            bottomView.addView(actionButtonView, lp);
        }
    }

    /**
     * Under select-all the list starts with -1 and is followed by the id of every loaded row, so
     * rows 7 and 9 give [-1, 7, 9]. Otherwise the decoration's Integer ids are widened to Long.
     */
    public List<Long> getSelectdIds(){
        List<Long> ids = new ArrayList<>();
        if(this.getDecoration().isSelectAll()){
            ids.add(-1L);
            List<BaseDataModel> models = dataView.getListObjects();
            for(BaseDataModel m: models){
                ids.add(m.getId());
            }
        }else{
            for(Integer id: this.getDecoration().getSelectedIds()){
                ids.add(id.longValue());
            }
        }
        return ids;
    }

    /**
     * Column changes take effect only through the full refresh that follows.
     */
    public void showColumns(List<String> fields){
        this.getDecoration().setEnableColumns(fields);
        this.refreshEntireContent();
    }

    private void doInternalSort(List<BaseDataModel> list, String name, boolean isAscending){
        // Returns early for a null or empty list; otherwise the same list is shown again.
        boolean hasData = list != null && list.size() != 0;
        if(!hasData){
            return;
        }
        dataView.showContentData(list);
    }

    public void setTableViewSpecification(DataTableViewSpecification dataTableViewSpecification){
        // Renderers are registered before the specification reaches the data view.
        dataTableViewSpecification.registerRenderers();
        this.dataView.setDataSpecification(dataTableViewSpecification);
    }


    private void didSortColumn(String name, boolean isAsc){
        // This mutates defaultSortOrder in place, creating it first when none was set yet; the
        // new order is then broadcast on the EventBus for listeners to reload.
        if(defaultSortOrder == null){
            defaultSortOrder = new Order(name, isAsc);
        }
        // These setters change the Order object in place, so an Order that a caller passed to
        // setDefaultSortOrder is changed as well.
        defaultSortOrder.setName(name);
        defaultSortOrder.setAsc(isAsc);
        SortValue sortValue = new SortValue(defaultSortOrder.getName(), defaultSortOrder.isAsc());
        MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
        messageEvent.setExtraData(sortValue);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Builds the order-list cells: order number in bold blue, account name in black, plus the
     * total and the guest and returned markers.
     */
    private SectionDataViewDecoration.DataViewListAdapter getOrderListAdapter(){
        return new SectionDataViewDecoration.DataViewListAdapter() {

            @Override
            public View getItemView(ViewGroup superView) {
                // Inflated with no parent, so any layout params on the root of the item layout are
                // not applied.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pos_sheet_order_list_data_item, null, false);
                return view;
            }

            @Override
            public void decorateCell(View view, Object data, int row, int col, boolean isFrozenColumn) {
                view.setTag("orderNumberTitle");
                view.setTag(R.id.tag_dv_view_render, "dv_renderer");
                View orderView = view.findViewById(R.id.viewOrder);
                ODTextView orderNumberTv = orderView.findViewById(R.id.tvLeft);
                PosUIUtils.formatRefundedMakerView((TextView) orderView.findViewById(R.id.tvRight));
                orderNumberTv.setTextColor(UIHelper.getResourceColor(R.color.blue_ocean));
                orderNumberTv.setBold();

                View accountView = view.findViewById(R.id.viewAccount);
                ODTextView accountTv = accountView.findViewById(R.id.tvLeft);
                accountTv.setTextColor(UIHelper.getResourceColor(R.color.black));
                PosUIUtils.formatGuestMakerView((TextView) accountView.findViewById(R.id.tvRight));
                // Tags each text with its field name so that the cells can be told apart by field.
                orderNumberTv.setTag(R.id.tag_field_name, "orderNumber");
                accountTv.setTag(R.id.tag_field_name, "accountName");

                ODTextView totalTv = view.findViewById(R.id.tvTotal);
                // Only SalesOrderDataView rows set the total and marker visibility. For any other
                // object these views keep whatever text and visibility they already had.
                if(data instanceof SalesOrderDataView){
                    SalesOrderDataView orderDataView = (SalesOrderDataView) data;
                    totalTv.setText(Utils.formatPOSPrice(orderDataView.getTotalOrder()));
                    accountView.findViewById(R.id.tvRight).setVisibility(orderDataView.isGuest() ? View.VISIBLE : View.GONE);
                    orderView.findViewById(R.id.tvRight).setVisibility(orderDataView.isHasReturned() ? View.VISIBLE : View.GONE);
                }
            }
        };
    }



    /**
     * Receives the clicked row's data object and its row index from handleItemClicked.
     */
    public interface ISheetInteractiveItemsViewListener {
        void onRowClicked(Object item, int row);
    }

}
