/*
 * Shows the point-of-sale dashboard as a row of paged tabs, one per DASHBOARD value returned by
 * getSupportTabs. For each position, initView inflates a shared container, adds the content layout
 * chosen for that tab, and builds a matching holder that finds its child views in bindViews.
 * setDataViewContent then reads the holder back from the view's tag, sets the title, binds the
 * slice of the shared DashboardSaleItem that getDataAt picks, and routes button and row clicks to
 * PosHomeTabsViewListener. setDashboardData only stores the model, so refreshCurrentView must be
 * called to rebind the tabs already on screen.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.utils.UnitConverter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.DashboardSaleBaseItem;
import com.elrafen.pos.model.DashboardSaleItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PosHomeTabsView extends PosTabPagerView {
    /**
     * Holder for the three list tabs (location sales, top items, recent sales), which share one
     * layout and differ only by tabType.
     */
    protected class ListItemTabHolder extends PosHomeTabHolder {
        /**
         * Read lazily by the adapter on each bind, so replacing it has no visible effect until
         * notifyDataSetChanged runs.
         */
        private List<DashboardSaleBaseItem > items;
        private RecyclerView listItem;
        private TextView tvNoItem;
        public ListItemTabHolder() {
            super();
        }
        @Override
        protected void bindViews() {
            super.bindViews();
            listItem = view.findViewById(R.id.listItems);
            tvNoItem = view.findViewById(R.id.tvNoItem);
            listItem.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter holds no copy of its own and always reads the enclosing holder's items
            // field; a null list yields zero rows.
            listItem.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new ItemHolder(
                            LayoutInflater.from(getContext()).inflate(R.layout.pos_home_labels_summary_tab_item, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    ItemHolder itemHolder = (ItemHolder) holder;
                    itemHolder.bindData(items.get(position));
                    // Only the last row hides its divider, so a list of 3 rows shows dividers
                    // under rows 0 and 1.
                    itemHolder.setHidenDivider(position == getItemCount() - 1);
                }

                @Override
                public int getItemCount() {
                    return items != null ? items.size() : 0;
                }
            });
        }
        /**
         * Swaps the row source, toggles the empty message for an empty list, then redraws every
         * row.
         */
        public void setItem(List<DashboardSaleBaseItem> items) {
            this.items = items;
            showEmptyView(items.size() <= 0);
            listItem.getAdapter().notifyDataSetChanged();
        }

        @Override
        protected void bindData(Object data) {
            // Any non-List value, including the null that getDataAt returns before dashboard data
            // is set, shows the empty message instead of rows.
            if (data instanceof List) {
                setItem((List<DashboardSaleBaseItem>) data);
            } else {
                showEmptyView(true);
            }
        }

        protected void showEmptyView(boolean isShow) {
            listItem.setVisibility(isShow ? View.GONE : View.VISIBLE);
            tvNoItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

            /**
             * Unlike setItem, treats a null list as empty rather than dereferencing it.
             */
            public Boolean isEmptyData(){
            return items==null||items.size()==0;
        }

        @Override
        protected boolean canChangeByTime() {
            return tabType == DASHBOARD.SALES_BY_LOCATION || tabType == DASHBOARD.TOP_ITEMS;
        }

        /**
         * SALES_BY_LOCATION uses the location date, and every other list tab uses the top-sales
         * date; with no model or no date, the current month is shown, for example "Mar 2024" style
         * text from the "MMM yyyy" pattern.
         */
        @Override
        protected String getOptionTitle() {
            Date date = null;
            if (dashboardSaleitem != null) {
                if (tabType == DASHBOARD.SALES_BY_LOCATION) {
                    date = dashboardSaleitem.getDashboardLocationDate();
                } else {
                    date = dashboardSaleitem.getDashboardTopSalesDate();
                }
            }
            if (date == null) {
                date = Calendar.getInstance().getTime();
            }
            return DateFormatUtils.Companion.dateToString(date, "MMM yyyy");
        }

        @Override
        protected String getBottomTitle() {
            return "View More";
        }

        /**
         * Row view for one DashboardSaleBaseItem, showing its name, its formatted total and its
         * sub-name.
         */
        private class ItemHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private TextView tvAmount;
            private TextView tvTransaction;
            private View vDivider;
            /**
             * Remembered on each bind so the click listener reports the item currently shown, not
             * the one the row was created for.
             */
            private DashboardSaleBaseItem saleItem;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvAmount = itemView.findViewById(R.id.tvAmount);
                vDivider = itemView.findViewById(R.id.vDivider);
                tvTransaction = itemView.findViewById(R.id.tvTransaction);

                // The click passes the tab's position, not the row index, so the listener
                // identifies the row only by its item.
                itemView.setOnClickListener(v -> {
                    if (PosHomeTabsView.this.listener != null) {
                        PosHomeTabsView.this.listener.onItemContentClicked(saleItem, ListItemTabHolder.this.currentPosition);
                    }
                });
            }

            void bindData(DashboardSaleBaseItem item){
                this.saleItem = item;
                tvName.setText(item.getName());
                setCurrencyValue(tvAmount, item.getTotalAmount());
                tvTransaction.setText(item.getSubName());
            }

            void setHidenDivider(boolean isHide){
                vDivider.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Base holder shared by all tabs: the header title, the month dropdown, the bottom detail
     * button and the up/down trend arrows. It is static, so it cannot reach the outer view's data,
     * and its option title defaults to an empty string.
     */
    public static class PosHomeTabHolder extends PosTabPagerView.TabHolder {
        private TextView btnHeaderTitle;
        private GMButton btnBottomDetail;
        private ODCompoundButton btnTimeDropdown;
        /**
         * Color resource ids, not resolved colors; they are resolved through
         * UIHelper.getResourceColor each time they are used.
         */
        int increaseColor;
        int decreaseColor;
        Drawable upArrow;
        Drawable downArrow;
        /**
         * Must be set before setView, because bindViews and setTabTitle consult it through
         * getOptionTitle and canChangeByTime.
         */
        DASHBOARD tabType;

        PosHomeTabHolder() {
            super();
        }
        PosHomeTabHolder(View view) {
            super(view);
        }

        /**
         * The view is attached first so that bindViews can look up children in it.
         */
        @Override
        void setView(View view) {
            super.setView(view);
            bindViews();
        }

        protected void setTabType(DASHBOARD type) {
            this.tabType = type;
        }

        /**
         * Subclasses call this first and then find their own children. The arrows are wrapped so
         * the tint applies to the wrapped drawable. The caption set here uses whatever data is
         * present at inflation time and is set again by setDataViewContent and refreshCurrentView.
         */
        protected void bindViews() {
            increaseColor = R.color.primary_green;
            decreaseColor = R.color.orange;
            upArrow = DrawableCompat.wrap(UIHelper.getDrawable(R.drawable.arrow_up_black_thin));
            upArrow.setTint(UIHelper.getResourceColor(increaseColor));
            downArrow = DrawableCompat.wrap(UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
            downArrow.setTint(UIHelper.getResourceColor(decreaseColor));
            btnHeaderTitle = view.findViewById(R.id.btnHeaderTitle);
            btnTimeDropdown = view.findViewById(R.id.btnTimeDropdown);
            btnBottomDetail = (GMButton) view.findViewById(R.id.btnBottomDetail);

            btnBottomDetail.setText(getBottomTitle());
            btnTimeDropdown.setButtonCaption(getOptionTitle());
        }

        /**
         * Also shows or hides the month dropdown and enables its clicks according to
         * canChangeByTime.
         */
        void setTabTitle(String title) {
            btnHeaderTitle.setText(title);

            btnTimeDropdown.setVisibility(canChangeByTime()? View.VISIBLE : View.GONE);
            btnTimeDropdown.setClickable(canChangeByTime());
        }

        /**
         * Shows the absolute value with two decimals and picks the arrow and color from the sign.
         * For example, -12.345 gives "12.35%" with the orange down arrow, 0 counts as an increase,
         * and anything above 100000 is shown as "over 100000%".
         */
        protected void setChangedPercentMethod(double percent, View view, TextView percentText) {
            if (percent > 100000) {
                percentText.setText("over 100000%");
            } else {
                percentText.setText(String.format("%.2f%%", percent < 0 ? -1 * percent : percent));
            }
            view.setBackground(percent < 0 ? downArrow : upArrow);
            percentText.setTextColor(UIHelper.getResourceColor(percent < 0 ? decreaseColor : increaseColor));
        }

        protected boolean canChangeByTime() {
            return true;
        }
        protected String getOptionTitle() {
            return "";
        }
        protected String getBottomTitle() {
            return "Details";
        }
    }

    /**
     * Holder for the payment-method tab: three rows (card, cash and check combined, invoice), each
     * with an amount, a share-of-total percentage, a progress bar and a trend arrow.
     */
    protected class PaymentMethodTabHolder extends PosHomeTabHolder {
        DashboardSaleItem data;
        private AppCompatTextView lblCard, tvCardAmount, lblCardPercent;
        private AppCompatTextView lblCashCheck, tvCashCheckAmount, lblCashCheckPercent;
        private AppCompatTextView lblInvoice, tvInvoiceAmount, lblInvoicePercent;
        private ProgressBar pbCard, pbCashCheck, pbInvoice;
        private View vCardArrow, vCashCheckArrow, vInvoiceArrow;
        private AppCompatTextView tvCardRatePercent, tvCashCheckRatePercent, tvInvoiceRatePercent;
        public PaymentMethodTabHolder() {
            super();
        }
        @Override
        protected void bindViews() {
            super.bindViews();
            lblCard = view.findViewById(R.id.lblCard);
            lblCashCheckPercent = view.findViewById(R.id.lblCashCheckPercent);
            tvCashCheckAmount = view.findViewById(R.id.tvCashCheckAmount);

            lblCardPercent = view.findViewById(R.id.lblCardPercent);
            tvCardAmount = view.findViewById(R.id.tvCardAmount);

            lblInvoice = view.findViewById(R.id.lblInvoice);
            lblInvoicePercent = view.findViewById(R.id.lblInvoicePercent);
            tvInvoiceAmount = view.findViewById(R.id.tvInvoiceAmount);

            lblCashCheck = view.findViewById(R.id.lblCashCheck);

            pbCard = view.findViewById(R.id.pbCard);
            pbCashCheck = view.findViewById(R.id.pbCashCheck);
            pbInvoice = view.findViewById(R.id.pbInvoice);
            // The middle row's label is set in code, and it covers both the "Cash" and "Check"
            // payment types below.
            lblCashCheck.setText("Cash & Check");

            tvCardRatePercent = view.findViewById(R.id.tvCardRatePercent);
            tvCashCheckRatePercent = view.findViewById(R.id.tvCashCheckRatePercent);
            tvInvoiceRatePercent = view.findViewById(R.id.tvInvoiceRatePercent);

            vInvoiceArrow = view.findViewById(R.id.vInvoiceArrow);
            vCardArrow = view.findViewById(R.id.vCardArrow);
            vCashCheckArrow = view.findViewById(R.id.vCashCheckArrow);
        }

        /**
         * With null data the previous values stay on screen. Otherwise the data must be a
         * DashboardSaleItem, which is what getDataAt returns for this tab.
         */
        @Override
        protected void bindData(Object data) {
            if (data == null) {
                return;
            }
            this.data = (DashboardSaleItem) data;
            setCurrencyValue(tvCardAmount, this.data.getTotalAmountByPaymentType(new String[]{"CreditCard"}));

            double cardPercent = getPercentByMethods(new String[]{"CreditCard"});
            lblCardPercent.setText(String.format("%.0f%%", cardPercent));
            // The label rounds while the bar truncates: a share of 33.7 shows "34%" but sets
            // progress to 33.
            pbCard.setProgress((int) cardPercent, true);
            setChangedPercentMethod(this.data.getCalculatedCardPercent(), vCardArrow, tvCardRatePercent);

            // Cash and check are summed into one share by passing both type names together.
            double cashCheckPercent = getPercentByMethods(new String[]{"Cash", "Check"});
            setCurrencyValue(tvCashCheckAmount, this.data.getTotalAmountByPaymentType(new String[]{"Cash", "Check"}));
            lblCashCheckPercent.setText(String.format("%.0f%%", cashCheckPercent));
            pbCashCheck.setProgress((int) cashCheckPercent, true);
            setChangedPercentMethod(this.data.getCalculatedCashCheckPercent(), vCashCheckArrow, tvCashCheckRatePercent);

            double invoicePercent = getPercentByMethods(new String[]{"Invoice"});
            setCurrencyValue(tvInvoiceAmount, this.data.getTotalAmountByPaymentType(new String[]{"Invoice"}));
            lblInvoicePercent.setText(String.format("%.0f%%", invoicePercent));
            pbInvoice.setProgress((int) invoicePercent, true);

            setChangedPercentMethod(this.data.getCalculatedInvoicePercent(), vInvoiceArrow, tvInvoiceRatePercent);
        }

        /**
         * Returns this group's amount as a percentage of getTotalAmountPaymentMethods; for
         * example, 300 out of 1200 gives 25.0.
         */
        private double getPercentByMethods(String[] methods) {
            double totalAmountMethods = this.data.getTotalAmountPaymentMethods();
            // A zero total returns 0 rather than dividing by zero and showing NaN.
            if (totalAmountMethods == 0) {
                return 0;
            }
            return this.data.getTotalAmountByPaymentType(methods) / totalAmountMethods * 100;
        }

        /**
         * Uses the payment-method date from the outer view's model, and falls back to the current
         * month when there is none.
         */
        @Override
        protected String getOptionTitle() {
            Date date = null;
            if (dashboardSaleitem != null) {
                date = dashboardSaleitem.getDashboardPaymentMethodDate();
            }
            if (date == null) {
                date = Calendar.getInstance().getTime();
            }
            return DateFormatUtils.Companion.dateToString(date, "MMM yyyy");
        }
    }

    /**
     * Holder for the gross-sales tab: the total amount, the transaction count with its plural
     * label, and the trend against the comparison figure.
     */
    protected class GrossSaleTabHolder extends PosHomeTabHolder {
        TextView tvTotalAmount;
        TextView tvTotalTransactions;
        TextView tvWaitingAmount;
        TextView tvOverdueAmount;
        TextView lblOverdueTransaction;
        TextView lblWaitingTransaction;
        TextView tvIncreasePercernt;
        View vIncreasePercernt;

        public GrossSaleTabHolder(View view) {
            super(view);
        }

        public GrossSaleTabHolder() {
            super();
        }

        /**
         * Fills every field with zero placeholders so the tab looks complete before data arrives;
         * the waiting and overdue values are never updated by bindData.
         */
        @Override
        protected void bindViews() {
            super.bindViews();

            lblWaitingTransaction = view.findViewById(R.id.lblWaitingTransaction);
            lblWaitingTransaction.setText("0");

            lblOverdueTransaction = view.findViewById(R.id.lblOverdueTransaction);
            lblOverdueTransaction.setText("0");

            tvWaitingAmount = view.findViewById(R.id.tvWatingAmount);
            tvWaitingAmount.setText(String.format("$ %d", 0));

            tvOverdueAmount = view.findViewById(R.id.tvOverdueAmount);
            tvOverdueAmount.setText(String.format("$ %d", 0));

            tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
            tvTotalAmount.setText(String.format("$ %d", 0));

            tvTotalTransactions = view.findViewById(R.id.tvTotalTransactions);
            tvTotalTransactions.setText(String.format("$ %d", 0));

            ((TextView) view.findViewById(R.id.labelTransactions)).setText(UIHelper.getQuantityResourceString(view.getContext(), R.plurals.pos_transaction_format, 0));

            tvIncreasePercernt = view.findViewById(R.id.tvIncreasePercernt);
            vIncreasePercernt = view.findViewById(R.id.vIncreasePercent);
        }

        /**
         * Values come from the outer dashboardSaleitem rather than from the data argument. The
         * null check still guards them, because getDataAt returns null only when that field is
         * null and otherwise returns the field itself for this tab.
         */
        @Override
        protected void bindData(Object data) {
            super.bindData(data);
            if (data == null) {
                return;
            }

            setCurrencyValue(tvTotalAmount, dashboardSaleitem.getTotalGrossSaleAmount());

            // Truncated to int so it can both be shown and used to pick the plural form; for
            // example, 1 and 5 can select different quantity strings.
            int totalTransactions = (int) dashboardSaleitem.getTotalTransactions();
            tvTotalTransactions.setText("" + totalTransactions);
            ((TextView) view.findViewById(R.id.labelTransactions)).setText(UIHelper.getQuantityResourceString(view.getContext(), R.plurals.pos_transaction_format, totalTransactions));
            setChangedPercentMethod(dashboardSaleitem.getCalculatedGrossSalePercent(), vIncreasePercernt, tvIncreasePercernt);
        }

        @Override
        protected String getOptionTitle() {
            Date date = null;
            if (dashboardSaleitem != null) {
                date = dashboardSaleitem.getDashboardGrossSaleDate();
            }
            if (date == null) {
                date = Calendar.getInstance().getTime();
            }
            return DateFormatUtils.Companion.dateToString(date, "MMM yyyy");
        }
    }

    public enum DASHBOARD {
        GROSS_SALES, PAYMENT_METHOD, SALES_BY_LOCATION, TOP_ITEMS, RECENT_ITEMS,
    }

    /**
     * Callbacks for the host. Each one passes the tab position as an index into getSupportTabs.
     */
    public interface PosHomeTabsViewListener {
        void onHeaderRightButtonClicked(View sender, int position);
        void onBottomButtonClicked(View sender, int position);
        void onTabSelected(int position);
        void onItemContentClicked(DashboardSaleBaseItem item, int position);
    }

    /**
     * Optional; every call site checks it for null, so clicks are ignored while it is unset.
     */
    private PosHomeTabsViewListener listener;
    /**
     * Shared by all tabs. The inner holders read it directly for their data and dates.
     */
    private DashboardSaleItem dashboardSaleitem;

    public PosHomeTabsView(Context context) {
        super(context);
        setBackgroundColor(UIHelper.getResourceColor(R.color.white));
    }

    public PosHomeTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(UIHelper.getResourceColor(R.color.white));
    }

    /**
     * Subclasses may return fewer or reordered tabs. Every position-based lookup here indexes into
     * this array, so the layouts, titles, holders and data stay aligned.
     */
    protected DASHBOARD[] getSupportTabs() {
        return DASHBOARD.values();
    }

    @Override
    protected int getNumberTab() {
        return getSupportTabs().length;
    }

    public void setListener(PosHomeTabsViewListener listener) {
        this.listener = listener;
    }

    protected View getViewContainer(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.pos_home_container_tab_view, parent, false);
    }

    private View getContentAt(ViewGroup container, int position) {
        View contentView = LayoutInflater.from(getContext()).inflate(getViewResourceAtPosition(position), container, false);
        return contentView;
    }


    private void setCurrencyValue(TextView textView, double value) {
        textView.setText(Utils.formatPOSPrice(value));
    }

    /**
     * Both the gross-sales and payment tabs have their own layouts, and all remaining tabs share
     * the labels-summary list layout that ListItemTabHolder expects.
     */
    protected int getViewResourceAtPosition(int position) {
        DASHBOARD currentTab = getSupportTabs()[position];
        int res;
        switch (currentTab) {
            case GROSS_SALES:
                res = R.layout.pos_home_gross_sale_tab;
                break;
            case PAYMENT_METHOD:
                res = R.layout.pos_home_payment_method_tab;
                break;

            default:
                res = R.layout.pos_home_labels_summary_tab;
                break;
        }
        return res;
    }

    /**
     * The content is added to the container's vContainer first, so the holder can find both the
     * shared header and footer views and the tab-specific views in one tree. The position and type
     * are set before setView, because setView runs bindViews.
     */
    @Override
    protected View initView(ViewGroup container, int position) {
        View viewContainer = getViewContainer(container);
        View viewContent = getContentAt(container, position);
        ((LinearLayout) viewContainer.findViewById(R.id.vContainer)).addView(viewContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        DASHBOARD type = getSupportTabs()[position];
        PosHomeTabHolder holder = getTabHolderByDashboard(type);
        holder.currentPosition = position;
        holder.setTabType(type);
        holder.setView(viewContainer);
        return viewContainer;
    }

    /**
     * Each holder type must agree with the layout chosen in getViewResourceAtPosition for the same
     * tab, since bindViews looks up ids from that layout.
     */
    protected PosHomeTabHolder getTabHolderByDashboard(DASHBOARD dashboard) {
        PosHomeTabHolder holder;
        switch (dashboard) {
            case GROSS_SALES:
                holder = new GrossSaleTabHolder();
                break;

            case PAYMENT_METHOD:
                holder = new PaymentMethodTabHolder();
                break;

            case SALES_BY_LOCATION:
            case TOP_ITEMS:
            case RECENT_ITEMS:
                holder = new ListItemTabHolder();
                break;

            default:
                holder = new PosHomeTabHolder();
                break;
        }
        return holder;
    }

    /**
     * Views without a holder tag are skipped. The caption is refreshed after bindData, because
     * only then can getOptionTitle see the current dates. The click listeners are replaced on each
     * call and capture this position.
     */
    @Override
    protected void setDataViewContent(View view, int position) {
        PosHomeTabHolder tabHolder = (PosHomeTabHolder) view.getTag();
        if (tabHolder == null) {
            return;
        }

        tabHolder.setTabTitle(getTitleViewTab(position));
        tabHolder.bindData(getDataAt(position));
        tabHolder.btnTimeDropdown.setButtonCaption(tabHolder.getOptionTitle());
        decorateTabView(tabHolder, getSupportTabs()[position]);

        tabHolder.btnTimeDropdown.setListener(() -> handleTimeButtonClicked(tabHolder.btnTimeDropdown, position));
        tabHolder.btnBottomDetail.setOnClickListener(v -> handleDetailButtonClicked(tabHolder.btnBottomDetail, position));
    }

    private String getTitleViewTab(int position) {
        DASHBOARD currentTab = getSupportTabs()[position];
        String res;
        switch (currentTab) {
            case GROSS_SALES:
                res = "GROSS SALES";
                break;
            case PAYMENT_METHOD:
                res = "PAYMENT METHODS";
                break;
            case SALES_BY_LOCATION:
                res = "SALES BY LOCATION";
                break;
            case TOP_ITEMS:
                res = "TOP ITEMS BY SALES";
                break;
            case RECENT_ITEMS:
                res = "RECENT SALES";
                break;
            default:
                res = "Unknown";
                break;
        }

        return res;
    }

    /**
     * Hook called after each bind, with the holder and its tab type; empty here.
     */
    protected void decorateTabView(PosHomeTabHolder tabHolder, DASHBOARD tab) {
    }

    @Override
    protected int getIndicatorSize() {
        return 30;
    }

    @Override
    protected int getSelectedIndicatorSize() {
        return 30;
    }

    @Override
    protected int getSelectedIndicatorBackgroundColor() {
        return R.color.primary_blue;
    }

    @Override
    protected int getIndicatorBarHeight() {
        // 60 dp converted to pixels for the current display density.
        return UnitConverter.Companion.dpToPixel(getContext(), 60);
    }

    @Override
    protected int getNormalStateBackgroundId() {
        return R.drawable.circle_fill_indicator_background;
    }

    @Override
    protected int getSelectedStateBackgroundId() {
        return R.drawable.circle_fill_blue;
    }

    /**
     * The base call must run first, because it is expected to create indicatorParent before the
     * background is set on it.
     */
    @Override
    protected void addIndicatorView() {
        super.addIndicatorView();
        indicatorParent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.viewBackgroundColor));
    }

    /**
     * Only stores the model. Visible tabs keep their old content until refreshCurrentView or a new
     * setDataViewContent runs.
     */
    public void setDashboardData(DashboardSaleItem data) {
        this.dashboardSaleitem = data;
    }

    public DashboardSaleItem getDashboardSaleitem() {
        return dashboardSaleitem;
    }

    /**
     * Rebinds each visible tab using the position stored on its holder, and updates its caption
     * and decoration; titles and click listeners are left as they were.
     */
    public void refreshCurrentView() {
        for (View tab : getVisibleViews()) {
            PosTabPagerView.TabHolder holder = (PosTabPagerView.TabHolder) tab.getTag();
            holder.bindData(getDataAt(holder.currentPosition));
            ((PosHomeTabHolder) holder).btnTimeDropdown.setButtonCaption(((PosHomeTabHolder) holder).getOptionTitle());
            this.decorateTabView((PosHomeTabHolder) holder, getSupportTabs()[holder.currentPosition]);
        }
    }

    /**
     * Returns null when there is no model. The three list tabs get their item lists, and gross
     * sales and payment methods get the whole model.
     */
    private Object getDataAt(int position) {
        if (dashboardSaleitem == null) {
            return null;
        }

        DASHBOARD type = getSupportTabs()[position];
        switch (type) {
            case SALES_BY_LOCATION:
                return dashboardSaleitem.getDashboardLocationSaleItems();

            case TOP_ITEMS:
                return dashboardSaleitem.getDashboardTopSaleItems();

            case RECENT_ITEMS:
                return dashboardSaleitem.getDashboardRecentSaleItems();

            default:
                return dashboardSaleitem;
        }
    }

    private void handleTimeButtonClicked(View sender, int position) {
        if (listener != null) {
            listener.onHeaderRightButtonClicked(sender, position);
        }
    }

    private void handleDetailButtonClicked(View sender, int position) {
        if (listener != null) {
            listener.onBottomButtonClicked(sender, position);
        }
    }

    /**
     * The listener is told only after the base class has applied the selection.
     */
    @Override
    protected void setSelectPositon(int positon) {
        super.setSelectPositon(positon);

        if (listener != null) {
            listener.onTabSelected(positon);
        }
    }
}
