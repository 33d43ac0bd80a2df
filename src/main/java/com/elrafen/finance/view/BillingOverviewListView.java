/*
 * Shows billing items as a list of expandable cards inside an ODStandardDataView. initView
 * installs a SectionDataViewDecoration whose per-row hook pushes each FinancialAccountBillingItem
 * into a DVBillingListItem card: failure icon, visible money groups, filtered action menu,
 * subtitle, collapse state and striping. FinancialStandardViewAttributes supplies the cell
 * decorators for the card, the avatar and the five money columns. Price decorators tag each money
 * view with Constants.HIDDEN_CODE or an empty string, and rerenderDataViews later reads that tag
 * to show or hide groups and dividers. Picking a menu action calls the IBillingListListener with
 * the action item and the row's id and index.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.elrafen.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.finance.model.FinancialAccountBillingItem;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.widget.ActionsPicker;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardDataView;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardViewAttributes;
import com.elrafen.mainset.ui.views.spreadsheetview.RowView;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.DataViewDecoration;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.SectionDataViewDecoration;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.util.TextUtils;

public class BillingOverviewListView extends LinearLayout {

    private ODStandardDataView dataView;
    /**
     * Actions offered in every card's menu; each row shows only the ones that pass
     * checkValidActionItem for its data. Created lazily by addItemAction.
     */
    private List<ActionsPicker.ActionItem> actionItems;

    /**
     * Applied to every card on each reload; setCollapseAll changes it and reloads.
     */
    private boolean isCollapseAll;
    /**
     * When true, column visibility is left to the base decoration, except for imageUrl, which
     * stays enabled.
     */
    private boolean checkVisibleColumns;
    private IBillingListListener listListener;

    public BillingOverviewListView(Context context) {
        super(context);
        initView(context);
    }

    public BillingOverviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BillingOverviewListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        dataView = new ODStandardDataView(context);
        dataView.setEmptyText("Not found match accounts.");
        addView(dataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dataView.setGridMode(false);
        dataView.setCurrentDecoration(new SectionDataViewDecoration(getContext()){
            @Override
            protected CheckBox getCheckBoxView(View decorateView) {
                if (decorateView instanceof DVBillingListItem) {
                    return ((DVBillingListItem)decorateView).getCheckBox();
                }
                return null;
            }

            @Override
            protected void additionDecorateContentCell(RowView rowView, int index, boolean isGridMode, int columnCount, String keyName) {
                // The first item view of the row is the DVBillingListItem built by getListAdapter,
                // and the row data is cast to FinancialAccountBillingItem.
                View view0 = rowView.getRowItemViewAt(0);
                FinancialAccountBillingItem data = (FinancialAccountBillingItem) rowView.getData();
                if (view0 instanceof DVBillingListItem) {
                    DVBillingListItem decorateView = (DVBillingListItem) view0;
                    // Runs before rerenderDataViews, so the error icon's visibility is settled
                    // before the groups are laid out again.
                    decorateView.setFailureDate(data.getLatestFailedPaymentaDate());
                    decorateView.rerenderDataViews();
                    // columnCount is stored as the card's index and later passed to the listener
                    // as itemIndex.
                    decorateView.setItemId(columnCount, getObjectId(rowView.getData()));
                    List<ActionsPicker.ActionItem> newActionList = new ArrayList<>();
                    // Iterates actionItems, which only addItemAction creates, so at least one
                    // action has to be added before rows are decorated.
                    for(ActionsPicker.ActionItem item : actionItems) {
                        if (checkValidActionItem(item, data)) {
                            newActionList.add(item);
                        }
                    }
                    decorateView.setVisibleActions(newActionList);
                    decorateView.appendSubtitle(data.getAccountMembers());
                    decorateView.setCollapse(isCollapseAll);
                    // Stripes cards by parity. For example, a columnCount of 3 gives the gray
                    // background, and 4 gives white.
                    decorateView.setHighlight(columnCount % 2 != 0);
                }
            }

            @Override
            protected boolean checkColumnsEnable(String column) {
                // imageUrl is always enabled. Other columns defer to the base check only while
                // checkVisibleColumns is set; otherwise every column is enabled.
                if (checkVisibleColumns && !column.equalsIgnoreCase("imageUrl")) {
                    return super.checkColumnsEnable(column);
                }
                return true;
            }
        });
        dataView.setSettingBuilder(new FinancialStandardViewAttributes(context));
        dataView.setCanPullToRefresh(false);
        dataView.setSupperCheckbox(false);
        checkVisibleColumns = true;
    }

    /**
     * A FinancialAction tag is checked directly against the data. A FinancialItemType tag is
     * checked through its mapped action, and fails if it has none. A null argument, a null tag or
     * any other tag type gives false.
     */
    protected boolean checkValidActionItem(ActionsPicker.ActionItem actionItem, FinancialAccountBillingItem data) {
        if (data == null || actionItem == null || actionItem.tag == null) {
            return false;
        }
        if (actionItem.tag instanceof FinancialAction) {
            return data.checkVisibleFinancialAction((FinancialAction) actionItem.tag);
        } else if (actionItem.tag instanceof FinancialItemType) {
            FinancialItemType type = (FinancialItemType) actionItem.tag;
            return type.getFinancialAction() != null && data.checkVisibleFinancialAction(type.getFinancialAction());
        }
        return false;
    }

    public void setTableViewSpecification(DataTableViewSpecification tableViewSpecification){
        // Renderers are registered before the specification is handed to the data view, so they
        // exist when it binds columns.
        tableViewSpecification.registerRenderers();
        dataView.setDataSpecification(tableViewSpecification);
    }

    public void setDataHandler(ODStandardDataView.IStandardDataViewChangedHandler dataHandler){
        dataView.setDataChangedHandler(dataHandler);
    }

    public void setOnRefreshLisnter(Runnable onRefreshLisnter){
       dataView.setOnRefreshListener(onRefreshLisnter);
    }

    public void setListListener(IBillingListListener listener) {
        listListener = listener;
    }

    public void addItemAction(String actionName, int actionId, Object tagValue) {
        if (actionItems == null) {
            actionItems = new ArrayList<>();
        }
        actionItems.add(new ActionsPicker.ActionItem(actionName, actionId, tagValue));
    }

    public List<Integer> getSelectedIds() {
        return dataView.getSelectedIds();
    }

    public void addAction(ODStandardDataView.OnActionHandler handler, ODStandardDataView.SheetViewActionType type) {
        dataView.addAction(handler, type);
    }

    public boolean isSelectAll() {
        return dataView.getDecoration().isSelectAll();
    }

    public void selectAll(boolean selected) {
        dataView.selectAll(selected);
    }

    /**
     * Only Account objects are returned; any other object at the index, including billing items,
     * gives null.
     */
    public Object getDataAtIndex(int index) {
        Object item = dataView.getObjectAtIndex(index);
        if (item instanceof Account) {
            return item;
        }
        return null;
    }

    public void setSavedView(SavedView savedView) {
        // Binds the saved view, then reloads content so rows are redecorated with it.
        dataView.bindAndReloadSavedView(savedView);
        dataView.reloadContentData();
    }

    public void setCollapseAll(boolean collapseAll) {
        isCollapseAll = collapseAll;
        dataView.reloadContentData();
    }

    public void setItemCount(int count) {
        this.getListView().setMaxItemCount(count);
    }

    public void setData(List data) {
        showFinancialItems(data, true);
    }

    /**
     * shouldHideRefreshing stops the pull-to-refresh indicator after the list is replaced; setData
     * always passes true.
     */
    public void showFinancialItems(List items, boolean shouldHideRefreshing){
        dataView.showListObject(items);
        if (shouldHideRefreshing) {
            dataView.setRefreshing(false);
        }
    }
    public ODStandardDataView getListView(){
        return dataView;
    }

    /**
     * Creates a new DVBillingListItem for each row view. decorateCell is empty because the cards
     * are filled in additionDecorateContentCell.
     */
    private SectionDataViewDecoration.DataViewListAdapter getListAdapter(){
        return new SectionDataViewDecoration.DataViewListAdapter() {
            @Override
            public View getItemView(ViewGroup parent) {
                return new DVBillingListItem(getContext());
            }

            @Override
            public void decorateCell(View decorateView, Object cellData, int columnId, int rowIdx, boolean isAlternate) {

            }
        };
    }

    private class FinancialStandardViewAttributes extends ODStandardViewAttributes {

        /**
         * Maps column keys to cell decorators: "this.item.decorate" for the card view, "imageUrl"
         * for the avatar, and each KEYS_DATA key for money values.
         */
        private Map decoratorMap;
        /**
         * Order matters: getPriceDecorator treats index 0 as the balance and index 1 as the
         * overdue balance, and styles every other key the same way.
         */
        private final String[] KEYS_DATA = new String[] {"balance", "overdueBalance", "totalChargeAmount", "totalPaymentAmount", "totalCreditAmount"};

        public FinancialStandardViewAttributes(Context context) {
            super(context);
            decoratorMap = new ArrayMap();
            decoratorMap.put("this.item.decorate", getListAdapter());
            decoratorMap.put("imageUrl", getImageDecorator());
            initPriceKeyDecorateMap();
        }

        @Override
        public Map<String, DataViewDecoration.CellDecorator> getCellDecorators() {
            return decoratorMap;
        }

        private void initPriceKeyDecorateMap(){
            for(String s : KEYS_DATA) {
                decoratorMap.put(s, getPriceDecorator(s));
            }
        }

        protected DataViewDecoration.CellDecorator getImageDecorator() {
            // The avatar size comes from the view's tag_extra tag when it is set, otherwise 60 dp,
            // and is used for both width and height when building the URL from the account id.
            return (view, cellData, columnId, rowIdx, isAlternate) -> {
                AvatarIndicatorImageGroupView imageGroupView = (AvatarIndicatorImageGroupView) view;
                Account account = (Account) cellData;
                int size = 0;
                if (view.getTag(R.id.tag_extra) != null) {
                    size = (int) view.getTag(R.id.tag_extra);
                } else {
                    size = (int) UIHelper.dpToPixel(60);
                }
                imageGroupView.setData(AvatarImageGroupView.getAvatarUrlById(size, size, account.getId()),
                        R.color.gray, null);
            };
        }

        protected DataViewDecoration.CellDecorator getPriceDecorator(String key){
            return (view, object, i, i1, b) -> {
                if(view instanceof TextView){
                    final TextView priceValue = (TextView)view;
                    // Non-string cell data is treated as "0".
                    String text = "0";
                    if(object instanceof String) {
                        text = (String)object;
                    }
                    try {
                        // Commas become dots before parsing, so "12,50" parses as 12.5. "1,234.50"
                        // becomes "1.234.50", which throws, and the catch below leaves the text
                        // view's styling unchanged.
                        float priceFloatValue = Float.parseFloat(text.replace(',', '.'));
                        if(KEYS_DATA[0].equalsIgnoreCase(key)){
                            FinanceUIUtils.setTwoColorTextOnValue(priceValue, priceFloatValue, FinanceUIUtils.COLOR_DUE_TEXT_GREEN,
                                    FinanceUIUtils.COLOR_DUE_TEXT_BLACK);
                        } else if(KEYS_DATA[1].equalsIgnoreCase(key))
                        {
                            FinanceUIUtils.setRedDueValue(priceValue, priceFloatValue);
                            //OverDueBalance
                        }
                        else
                        {
                            FinanceUIUtils.setBlackDueValue(priceValue, priceFloatValue);
                            //TotalChargeAmount && totalPaymentAmount && TotalCreditAmount
                        }
                    } catch (NumberFormatException exception) {
                        //Silent
                    }
                }

                // Runs even for views that are not TextViews. When b is true the view is tagged
                // HIDDEN_CODE, otherwise an empty string; rerenderDataViews reads this tag.
                view.setTag(R.id.tag_data, b ? Constants.HIDDEN_CODE: "");
            };
        }
    }

    /**
     * Card view for one billing row. It holds the selection checkbox, the five money views, the
     * error icon and the action menu button, plus the row id and index that selection and menu
     * callbacks report.
     */
    private class DVBillingListItem extends LinearLayout {

        private CheckBox cbSelect;
        /**
         * Shown in the error popup; the icon is visible only when this is non-null.
         */
        private Date failureDate;
        private ODTextView tvDescription;
        private ImageView btnToolbar;
        private LinearLayout ltDueValueContainer;
        private LinearLayout ltFinancialInfo1;
        private LinearLayout ltFinancialInfo2;
        private View dividerDueContainer1;
        private View verticalDivider;
        private ODTextView icError;
        /**
         * Fixed order: balance, overdue, total charges, total payments, total credits.
         * rerenderDataViews walks it in this order.
         */
        private List<View> tvPayments;
        private View tvTotalPayments;
        private View dCharge, dPayment, dBalance;

        /**
         * Set by setItemId during decoration and used by both the checkbox and the menu callbacks,
         * so a recycled card reports its current row.
         */
        private int itemId;
        private int itemIndex;

        private ActionsPicker picker;
        /**
         * Filtered actions for this row; an empty or null list disables the menu button.
         */
        private List<ActionsPicker.ActionItem> visibleDataAction;

        public DVBillingListItem(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.finance_admin_billing_overviewer_item, this, true);
            // Tags the card as a data view renderer under tag_dv_view_render.
            this.setTag(R.id.tag_dv_view_render, "dv_renderer");

            cbSelect = findViewById(R.id.checkBox);
            tvPayments = new ArrayList<>();
            tvPayments.add(findViewById(R.id.tvBalance));
            tvPayments.add(findViewById(R.id.tvOverdue));
            tvPayments.add(findViewById(R.id.tvTotalCharges));
            tvTotalPayments = findViewById(R.id.tvTotalPayments);
            tvPayments.add(tvTotalPayments);
            tvPayments.add(findViewById(R.id.tvTotalCredits));
            dCharge = findViewById(R.id.dCharge);
            dPayment = findViewById(R.id.dPayment);
            dBalance = findViewById(R.id.dBalance);
            icError = (ODTextView)findViewById(R.id.icError);
            // The error icon starts hidden until setFailureDate receives a date.
            UIHelper.setGoneView(icError, true);
            tvDescription = findViewById(R.id.tvDescription);

            btnToolbar = findViewById(R.id.btnToolbar);
            // Opens the menu 75 dp left of and 10 dp above the button.
            btnToolbar.setOnClickListener(v -> displayPopup(btnToolbar, (int)UIHelper.dpToPixel(-75), (int)UIHelper.dpToPixel(-10)));

            ltDueValueContainer = findViewById(R.id.ltDueValueContainer);
            ltFinancialInfo1 = findViewById(R.id.ltFinancialInfo1);
            ltFinancialInfo2 = findViewById(R.id.ltFinancialInfo2);
            dividerDueContainer1 = findViewById(R.id.dividerDueContainer1);
            verticalDivider = findViewById(R.id.verticalDivider);
            // Forwards the checkbox's new state to the data view's selection under the current
            // itemId.
            cbSelect.setOnClickListener(v -> BillingOverviewListView.this.dataView.doSelectedItem(itemId, cbSelect.isChecked()));
            initActionPicker();
            initPaymentFailedPopup();
        }

        private void initActionPicker() {
            picker = ActionsPicker.initInstance(getContext())
                    .setOnDismissListener(() -> didChangeStateActions(false))
                    .setActionItemSelectedListerner(actionItem -> {
                        if (listListener != null) {
                            // The listener gets the ActionItem object itself as its first
                            // argument, not its id.
                            listListener.onBillingItemAction(actionItem, itemId, itemIndex);
                        }
                    });
        }

        private void initPaymentFailedPopup() {
            // The date is converted to team time and shown as month/day/year with a 12-hour clock.
            icError.setOnClickListener(view -> MsPopoverView.showInfoMessage("Payment failure on " + Utils.dateToString(DateTimeUtil.absoluteTimeToTeamTime(failureDate), "MM/dd/yyyy hh:mm a"),
                    icError,
                    1f,
                    R.color.primary_white,
                    R.color.black_transparent_balloon));
        }

        private void displayPopup(View view, int offsetX, int offsetY) {
            // Does nothing when the row has no actions or no picker. Otherwise it shows the menu
            // and tints the button blue until dismissal.
            if (visibleDataAction == null || visibleDataAction.size() == 0) return;
            if (picker == null) return;
            picker.setActions(visibleDataAction);
            picker.displayPopup(view, offsetX, offsetY);
            didChangeStateActions(true);
        }

        private void didChangeStateActions(boolean selected) {
            ImageViewCompat.setImageTintList(btnToolbar, ColorStateList.valueOf(UIHelper.getResourceColor(selected ? R.color.primary_blue : R.color.black)));
        }

        public CheckBox getCheckBox() {
            // Unchecks the box on each fetch, so the box is handed to the decoration in an
            // unchecked state.
            cbSelect.setChecked(false);
            return cbSelect;
        }

        public void setItemId(int index, int id) {
            itemId = id;
            itemIndex = index;
        }

        public void setFailureDate(Date failureDate) {
            this.failureDate = failureDate;
            UIHelper.setGoneView(icError, failureDate == null);
        }

        public void appendSubtitle(String message) {
            String current = tvDescription.getText().toString();
            // A separator is added only when both parts are non-empty. For example, "A" plus "B"
            // gives "A   |   B", while "" plus "B" gives "B".
            String sep = TextUtils.isEmpty(current) || TextUtils.isEmpty(message) ? "" : "   |   ";
            tvDescription.setText(String.format("%s%s%s", current, sep, message));
        }

        /**
         * Recomputes the visibility of the money groups and dividers from the tags set by the
         * price decorators. It must run after those decorators have tagged the money views.
         */
        public void rerenderDataViews() {
            ViewGroup parent = null;
            boolean v = false;
            for(View tv : tvPayments) {
                Object tag = tv.getTag(R.id.tag_data);
                v = tag != null && tag.equals(Constants.HIDDEN_CODE);
                // A view's parent group is shown only when its tag equals HIDDEN_CODE and is made
                // gone otherwise; parent keeps the last shown group.
                ViewGroup group = hideParentView(tv, !v);
                if (v) parent = group;
            }
            if (parent != null) {
                // If the last shown group is not the final child of ltFinancialInfo1, its trailing
                // divider is hidden.
                if (parent.getId() != ltFinancialInfo1.getChildAt(ltFinancialInfo1.getChildCount()-1).getId()) {
                    hideDivider(parent.getId(), true);
                }
            }

            // A container is hidden only when it has children and every child is GONE; a container
            // with no children is made visible.
            boolean isGone = ltFinancialInfo1.getChildCount() > 0;
            for(int idx = 0; idx < ltFinancialInfo1.getChildCount(); idx++) {
                View v1 = ltFinancialInfo1.getChildAt(idx);
                isGone = isGone && v1.getVisibility() == View.GONE;
            }
            UIHelper.setGoneView(ltFinancialInfo1, isGone);

            boolean isGone2 = ltFinancialInfo2.getChildCount() > 0;
            for(int idx = 0; idx < ltFinancialInfo2.getChildCount(); idx++) {
                View v1 = ltFinancialInfo2.getChildAt(idx);
                isGone2 = isGone2 && v1.getVisibility() == View.GONE;
            }
            UIHelper.setGoneView(ltFinancialInfo2, isGone2);


            // The horizontal divider between the two containers is shown only when both are
            // visible, and the vertical divider follows it.
            UIHelper.setGoneView(dividerDueContainer1, ltFinancialInfo1.getVisibility() == GONE || ltFinancialInfo2.getVisibility() == GONE);
            UIHelper.setGoneView(verticalDivider, dividerDueContainer1.getVisibility() == View.GONE);
        }

        /**
         * Sets the parent's visibility and the divider for the view's own id, then returns the
         * parent, which may be null.
         */
        private ViewGroup hideParentView(View view, boolean hidden) {
            ViewGroup parent = ((ViewGroup)view.getParent());
            if (parent != null) {
                UIHelper.setGoneView(parent, hidden);
            }
            hideDivider(view.getId(), hidden);
            return parent;
        }

        private void hideDivider(int viewId, boolean hidden) {
            View hideView = null;
            // Both a group id and its text view id map to the same divider. Overdue and credits
            // have no divider, so their ids change nothing.
            switch (viewId) {
                case R.id.ltBalance:
                case R.id.tvBalance:
                    hideView = dBalance;
                    break;
                case R.id.ltCharges:
                case R.id.tvTotalCharges:
                    hideView = dCharge;
                    break;
                case R.id.ltPayments:
                case R.id.tvTotalPayments:
                    hideView = dPayment;
                    break;
            }
            if (hideView != null) {
                UIHelper.setGoneView(hideView, hidden);
            }
        }

        public void setVisibleActions(List<ActionsPicker.ActionItem> actions) {
            visibleDataAction = actions;
            boolean isEnable =  CollectionUtils.isNotEmpty(actions);
            // A null or empty list dims the button to half opacity and makes it unclickable.
            btnToolbar.setAlpha(isEnable ? 1: 0.5f);
            btnToolbar.setClickable(isEnable);
        }

        public void setCollapse(boolean isCollapse) {
            UIHelper.setGoneView(ltDueValueContainer, isCollapse);
        }

        public void setHighlight(boolean isHighlight) {
            // Striping colors the inflated root child, not the card itself.
            View view = getChildAt(0);
            view.setBackgroundColor(UIHelper.getResourceColor(isHighlight ? R.color.ultimate_gray : R.color.white));
        }

    }

    /**
     * Receives menu selections from cards. actionId carries the selected ActionItem, and itemIndex
     * is the columnCount value stored in setItemId.
     */
    public interface IBillingListListener {
         void onBillingItemAction(Object actionId, int itemId, int itemIndex);
    }
}
