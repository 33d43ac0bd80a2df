/*
 * Shows a billing simulation ledger for the current account as of a chosen date, with search, sort
 * and filter controls. onCreate builds the filter set in savedView and reads the simulation date,
 * and onCreateView inflates the layout and wires the controls. loadAccountLedgerInfo asks
 * FinanceDataManager to run the simulation, and its response goes to showDataOnUI. Typing, sorting
 * and applying filters do not request a new simulation; they re-render the result
 * FinanceDataManager already holds. Each render runs doFilter over the account's combined items
 * using the shared inputSearch text, savedView filters and selectedSortValue, then fills the
 * totals, header figures and list.
 */
package com.elrafen.finance.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.InstantView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.widgets.InstantSavedViewDialog;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.SimulateProcessDialog;
import com.elrafen.finance.model.BillingSimulationResult;
import com.elrafen.finance.model.ChargeCategory;
import com.elrafen.finance.model.ChargeItemInfo;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.SimulatedAccountLedger;
import com.elrafen.finance.model.SimulatedAccountLedgerItem;
import com.elrafen.finance.view.FinanceTotalView;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.finance.view.FinancialListView;
import com.elrafen.finance.view.SimulateFinanceHeader;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SimulatedBillingSummaryFragment extends BillingSummaryFragment {

    /**
     * Sort keys that doFilter's comparator tests by equality; TITLE is never tested and so reaches
     * the final title branch.
     */
    private static final String TITLE = "Title";
    private static final String DATE = "Date";
    private static final String DUE_DATE = "DueDate";
    private static final String BALANCE = "Balance";
    private static final String AMOUNT = "Amount";
    /**
     * Argument key under which callers pass the simulation Date to onCreate.
     */
    public static final String SIMULATE_DATE = "SIMULATE_DATE";

    private TextView projectedCharges, projectedPayments, unappliedPayment, onSimulatedDate;
    private SimulateFinanceHeader simulateFinanceHeader;
    /**
     * Ten options in ascending and descending pairs over five keys; index 3, labelled "Date
     * (Newest - Oldest)", is the default picked by getSelectedOrDefaultSortValue.
     */
    private SortValue[] sortValues = new SortValue[]{new SortValue("Title (A - Z)", TITLE, false), new SortValue("Title (Z - A)", TITLE, true), new SortValue("Date (Oldest - Newest)", DATE, false), new SortValue("Date (Newest - Oldest)", DATE, true),
            new SortValue("DueDate (Oldest - Newest)", DUE_DATE, false), new SortValue("DueDate (Newest - Oldest)", DUE_DATE, true),
            new SortValue("Balance (Low - High)", BALANCE, false), new SortValue("Balance (High - Low)", BALANCE, true),
            new SortValue("Amount (Low - High)", AMOUNT, false), new SortValue("Amount (High - Low)", AMOUNT, true),};
    /**
     * Null until the sort is first needed, then set lazily to the default option.
     */
    private SortValue selectedSortValue;
    /**
     * Read directly by doFilter on every render, so rendering needs initUIControls to have run
     * first.
     */
    private EditText inputSearch;
    private ImageButton btnSort;
    /**
     * Holds the filters that doFilter applies; replaced as a whole when the filter dialog is
     * applied.
     */
    private InstantView savedView;
    /**
     * Date passed to the simulation request, the detail screens and the header labels; changed by
     * the simulate-date dialog.
     */
    private Date simulateDate;

    private AlertDialog sortDialog;
    /**
     * Kept so that reopening the filter dialog first dismisses a copy that is still showing.
     */
    private AlertDialog filterDialog = null;

    @Override
    public String getTitle() {
        return "SIMULATED LEDGER";
    }

    public SimulatedBillingSummaryFragment() {
        super();
        // Gives initFilters in onCreate a saved view to put its filters into.
        savedView = new InstantView("");
        viewName = "SimulatedBillingSummaryFragment";
        savedViewSpecId = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In admin mode this reads the charge category list from the billing simulation requisite
        // data, which must already be loaded here.
        initFilters();

        // Falls back to now only when there are no arguments; a bundle without the SIMULATE_DATE
        // key yields a null date.
        simulateDate = getArguments() != null ? (Date) getArguments().getSerializable(SIMULATE_DATE) : new Date();
        startGoogleAnalyticsScreenTracking("Billing Simulation");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.simulated_billing_summary_fm, container, false);
        initUIControls(root);
        return root;
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        AnalyticsService.INSTANCE.trackScreenView("Billing Simulation");
    }

    @Override
    protected void initUIControls(View view) {
        // The base class sets up its controls first; the lines below then take the inherited
        // fields such as balanceDue and financeTotalView from this layout.
        super.initUIControls(view);
        mCollapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.mCollapsingToolbar);
        onSimulatedDate = (TextView) view.findViewById(R.id.onSimulatedDate);
        projectedCharges = (TextView) view.findViewById(R.id.projectedCharges);
        projectedPayments = (TextView) view.findViewById(R.id.projectedPayments);
        unappliedPayment = (TextView) view.findViewById(R.id.unappliedPayment);
        balanceDue = view.findViewById(R.id.balanceDue);
        overDue = view.findViewById(R.id.overDue);
        financeTotalView = view.findViewById(R.id.financeTotalView);
        txtNoItem = (TextView) view.findViewById(R.id.txtNoItem);

        financialList = (FinancialListView) view.findViewById(R.id.financialList);
        simulateFinanceHeader = (SimulateFinanceHeader) view.findViewById(R.id.simulateFinanceHeader);
        // A row click opens the detail screen chosen by the item's type, using the simulation date
        // current at click time.
        financialList.setOnItemClicked((ListView.OnItemClicked<SimulatedAccountLedgerItem>) (position, item) -> {
            item.getType().showSimulatedFinanceDetail(item.getFinancialItem(), simulateDate, getCurrentAccountId());
            return false;
        });

        // Picking a new date stores it and runs a fresh simulation request, unlike search, sort
        // and filter, which reuse the cached result.
        simulateFinanceHeader.setBtnChangeSimulateDate(v -> {
            SimulateProcessDialog.openSimulateProcess(simulateDate -> {
                // The lambda parameter has the same name as the field, so the field must be named
                // through this.
                this.simulateDate = simulateDate;
                loadAccountLedgerInfo();
            }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
        });

        // Shows a BaseOption by its name, both in the list and when selected, and shows any other
        // model as empty text.
        Spinner.IValueProvider vp = new Spinner.IValueProvider() {
            @Override
            public String provide(int position, Object model) {
                return !(model instanceof BaseOption) ? "" : ((BaseOption) model).getName();
            }

            @Override
            public String provideSelected(int position, Object model) {
                return !(model instanceof BaseOption) ? "" : ((BaseOption) model).getName();
            }
        };

        inputSearch = view.findViewById(R.id.inputSearch);
        btnSort = view.findViewById(R.id.btnSort);
        btnSort.setOnClickListener(v -> showLayoutSort());
        view.findViewById(R.id.btnFilter).setOnClickListener(v -> showFilterDialog());

        inputSearch = view.findViewById(R.id.inputSearch);
        // Typing is debounced: performSearch runs only after the input has been quiet for
        // Constants.SEARCH_ACTION_DELAY_TIME, and doFilter reads the box's text itself rather than
        // the callback argument.
        inputSearch.addTextChangedListener(new TextChangeDelayAdapter(inputSearch) {
            @Override
            protected long getDelayMs() {
                return Constants.SEARCH_ACTION_DELAY_TIME;
            }

            @Override
            public void afterDelay(String sql) {
                SimulatedBillingSummaryFragment.this.performSearch();
            }
        });

        // The keyboard search action bypasses the delay, hides the keyboard and consumes the
        // event; any other action is passed on.
        inputSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UIUtil.hideSoftKeyboard(inputSearch);
                performSearch();
                return true;
            }

            return false;
        });
        TextView titleProjectedCharges = (TextView) view.findViewById(R.id.titleProjectedCharges);
        titleProjectedCharges.setText(UIHelper.getResourceString(R.string.label_projected_charges));
    }

    /**
     * Lets the collapsing toolbar scroll away with the list and collapse; used when there are rows
     * to show.
     */
    private void enableScroll() {
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) mCollapsingToolbar.getLayoutParams();
        p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        mCollapsingToolbar.setLayoutParams(p);
    }

    /**
     * Clearing every scroll flag pins the toolbar in place; used when the list is empty and
     * hidden.
     */
    private void disableScroll() {
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) mCollapsingToolbar.getLayoutParams();
        p.setScrollFlags(0);
        mCollapsingToolbar.setLayoutParams(p);
    }

    @Override
    protected void loadAccountFinancialLedger() {
        super.loadAccountFinancialLedger();
    }

    @Override
    protected void loadAccountLedgerInfo() {
        // onPrepare and onError do nothing here, so a failed simulation leaves the screen showing
        // whatever it showed before.
        FinanceDataManager.startBillingSimulationForAccount(getCurrentAccountId(), simulateDate, new BaseDataManager.DataManagerListener<BillingSimulationResult>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(BillingSimulationResult billingSimulationResult) {
                showDataOnUI(billingSimulationResult);
            }

            @Override
            public void onError(String errorDetail) {

            }
        }, getDefaultProgressWatcher());
    }


    /**
     * Keeps the items whose title contains the trimmed, lower-cased search text and that pass
     * every filter that has at least one value selected, then sorts the survivors. Filters with no
     * values are skipped, so a fresh savedView hides nothing.
     */
    private List<SimulatedAccountLedgerItem> doFilter(List<SimulatedAccountLedgerItem> source, SortValue sortValue) {
        String keyword = inputSearch.getText().toString().trim().toLowerCase();
        List<SimulatedAccountLedgerItem> result = new ArrayList<>();
        for (SimulatedAccountLedgerItem item : source) {
            boolean isMatchKeyword = true;
            if (!TextUtils.isEmpty(keyword)) {
                isMatchKeyword = item.getTitle().toLowerCase().contains(keyword);
            }

            if (!isMatchKeyword) {
                continue;
            }

            boolean isMatchFilters = true;
            // Filters combine with AND: the first filter an item fails ends the loop for that
            // item.
            for (IFilter iFilter : savedView.getFilters()) {
                if (iFilter.getValues().length > 0) {
                    // This branch applies only to a filter whose name is exactly "Charge
                    // Category".
                    if ("Charge Category".equals(iFilter.getFilterName())) {
                        if (item.getType() == FinancialItemType.CHARGE) {
                            List<String> values = new ArrayList<>();
                            for (int i = 0; i < iFilter.getValues().length; i++) {
                                values.add(((BaseFilterValue) iFilter.getValues()[i]).getValue());
                            }

                            // "All" admits every charge; otherwise one matching line is enough.
                            // For example, with values ["12"] a charge whose items have categories
                            // 7 and 12 is kept, and one with only 7 is hidden.
                            boolean isMatchChargeCategory = values.contains("All");
                            List<ChargeItemInfo> transactionList = item.getChargeItems();
                            for (ChargeItemInfo c : transactionList) {
                                if (values.contains(String.valueOf(c.getChargeCategoryId()))) {
                                    isMatchChargeCategory = true;
                                    break;
                                }
                            }

                            if (!isMatchChargeCategory) {
                                isMatchFilters = false;
                                break;
                            }
                        } else {
                            // an active category filter hides everything that is not a charge
                            isMatchFilters = false;
                            break;
                        }
                    } else if ("Status".equals(iFilter.getFilterName())) {
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < iFilter.getValues().length; i++) {
                            values.add(((BaseFilterValue) iFilter.getValues()[i]).getValue());
                        }

                        // Passes when "All" is present, when a zero balance has WITHOUT_BALANCE
                        // selected, or when a positive balance has WITH_BALANCE selected. A
                        // negative balance passes whenever any value is selected: with only
                        // WITH_BALANCE, -10 is kept, 50 is kept and 0 is hidden; with only
                        // WITHOUT_BALANCE, 0 and -10 are kept and 50 is hidden.
                        boolean isMatchWithOrWithoutBalance = values.contains("All") || ((item.getBalance() != 0 || values.contains(Constants.BALANCE_TYPE.WITHOUT_BALANCE.toString())) && (!(item.getBalance() > 0) || values.contains(Constants.BALANCE_TYPE.WITH_BALANCE.toString())));
                        if (!isMatchWithOrWithoutBalance) {
                            isMatchFilters = false;
                            break;
                        }
                    } else {
                        // Any other filter, in practice the transaction type filter, compares each
                        // value to the item type's string form. For example, values PAYMENT and
                        // CREDIT hide every charge.
                        boolean isMatchInFilterValues = false;
                        for (int j = 0; j < iFilter.getValues().length; j++) {
                            BaseFilterValue baseFilterValue = (BaseFilterValue) iFilter.getValues()[j];
                            if ("All".equals(baseFilterValue.getValue()) || baseFilterValue.getValue().equals(item.getType().toString())) {
                                isMatchInFilterValues = true;
                                break;
                            }
                        }

                        if (!isMatchInFilterValues) {
                            isMatchFilters = false;
                            break;
                        }
                    }
                }
            }

            if (!isMatchFilters) {
                continue;
            }

            result.add(item);
        }

        // Lists of zero or one item need no sorting.
        if (result.size() > 1) {
            Collections.sort(result, (o1, o2) -> {
                if (sortValue.getTitleKey().equals(DUE_DATE)) {
                    return compareDate(sortValue.isAsc(), o1.getDueDate(), o2.getDueDate());
                } else if (sortValue.getTitleKey().equals(DATE)) {
                    // The DATE key orders by creation time.
                    return compareDate(sortValue.isAsc(), o1.getCreatedAt(), o2.getCreatedAt());
                } else if (sortValue.getTitleKey().equals(BALANCE)) {
                    // Balances are compared as doubles, so small differences still order items.
                    return sortValue.isAsc() ? Double.compare(o1.getBalance(), o2.getBalance()) : Double.compare(o2.getBalance(), o1.getBalance());
                } else if (sortValue.getTitleKey().equals(AMOUNT)) {
                    // Same comparison as for the balance.
                    return sortValue.isAsc() ? Double.compare(o1.getAmount(), o2.getAmount()) : Double.compare(o2.getAmount(), o1.getAmount());
                } else {
                    // Titles compare with String.compareTo, which is case-sensitive, so "Zeta"
                    // sorts before "alpha" in ascending order.
                    return sortValue.isAsc() ? o1.getTitle().compareTo(o2.getTitle()) : o2.getTitle().compareTo(o1.getTitle());
                }
            });
        }

        return result;
    }

    private int compareDate(boolean isAsc, Date o1Date, Date o2Date) {
        // Items with a null date sort first in both directions. When both dates are null they
        // compare as equal.
        if (o1Date == null && o2Date == null) {
            return 0;
        }
        // In ascending order a null date sorts before any date; in descending order the checks are
        // mirrored, so a null date sorts after every date. For example, ascending gives null, Jan
        // 1, Feb 1 and descending gives Feb 1, Jan 1, null.
        return isAsc ? (o1Date == null ? -1 : (o2Date == null ? 1 : (o1Date.compareTo(o2Date)))) : (o2Date == null ? -1 : (o1Date == null ? 1 : (o2Date.compareTo(o1Date))));
    }

    private void showDataOnUI(BillingSimulationResult s) {
        double totalCharges = 0;
        double totalPayments = 0;
        double totalCredits = 0;
        // Used as the lookup key into the account ledger map, so containsKey and get depend on it
        // being equal to a key of that map.
        Long currentAccountId = Long.valueOf(getCurrentAccountId());

        // When the map is missing or has no ledger for this account the screen is left as is.
        if (s.getAccountLedgerMap() == null || !s.getAccountLedgerMap().containsKey(currentAccountId)) {
            return;
        }
        SimulatedAccountLedger ledger = s.getAccountLedgerMap().get(currentAccountId);

        SortValue sv = getSelectedOrDefaultSortValue();
        // The filtered, sorted list drives both the per-type totals and the list, so the totals
        // only count visible rows; a search that hides every payment shows a payments total of 0.
        List<SimulatedAccountLedgerItem> resultUI = doFilter(ledger.getCombinedSimulatedItems(), sv);

        for (SimulatedAccountLedgerItem item : resultUI) {
            if (item.getType() == FinancialItemType.CHARGE) {
                totalCharges += item.getAmount();
            }

            if (item.getType() == FinancialItemType.PAYMENT) {
                totalPayments += item.getAmount();
            }

            if (item.getType() == FinancialItemType.CREDIT) {
                totalCredits += item.getAmount();
            }
        }

        // Counts every visible row, including types not summed into the three totals above.
        int totalTrans = resultUI.size();
        simulateFinanceHeader.setInfoHeader(simulateDate);
        onSimulatedDate.setText("On " + DateFormatUtils.Companion.dateToString(DateTimeUtil.absoluteTimeToTeamTime(simulateDate), "MM/dd/yyyy"));
        // These header figures come from the simulation summary and the ledger rather than the
        // filtered list, so they stay the same while the user searches or filters.
        FinanceUIUtils.setBlueDueValue(projectedCharges, s.getSummary().get("totalGeneratedCharges"));
        FinanceUIUtils.setBlueDueValue(projectedPayments, s.getSummary().get("totalGeneratedPayments"));
        // Shown as a magnitude, so an unapplied amount of -25 is displayed as 25.
        FinanceUIUtils.setBlueDueValue(unappliedPayment, Math.abs(ledger.getUnappliedPaymentAmount()));
        FinanceUIUtils.setRedDueValue(balanceDue, s.getSummary().get("totalBalance"));
        FinanceUIUtils.setRedDueValue(overDue, s.getSummary().get("totalOverdue"));
        financeTotalView.showFinanceTotalIno(totalCharges, totalPayments, totalCredits, totalTrans);
        // Keeps the sort button icon in step with the sort actually used, including the lazily
        // chosen default.
        updateUIBtnSort(sv.isAsc());
        // A non-empty result shows the list and lets the toolbar collapse; an empty one hides the
        // list, shows the no-item text and pins the toolbar.
        if (resultUI.size() > 0) {
            enableScroll();
            financialList.setData(getLiveSavedView(), resultUI, totalTrans);
            financialList.setVisibility(View.VISIBLE);
            txtNoItem.setVisibility(View.GONE);
        } else {
            disableScroll();
            financialList.setVisibility(View.GONE);
            txtNoItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds two filters, or three in admin billing mode, and installs them on savedView with
     * nothing selected. The option values must match what doFilter compares against: item type
     * strings, balance type strings, and category ids or "All".
     */
    private void initFilters() {
        List<IFilter> filters = new ArrayList<>();

        BaseFilter transactionTypeFilter = new BaseFilter();
        transactionTypeFilter.setFilterName("Transaction Type");
        // Only this definition overrides isMultipleValues to return true; the other two use the
        // default definition.
        FilterDefinition transactionTypeFD = new FilterDefinition() {
            @Override
            public boolean isMultipleValues() {
                return true;
            }
        };
        transactionTypeFD.setName("Transaction Type");
        transactionTypeFD.setFieldName("transaction_type");
        transactionTypeFD.setType(FilterDefinition.Type.List);
        List<PossibleFilterValue> transactionTypeValues = new ArrayList<>();
        // Values are FinancialItemType strings, matched against item.getType().toString() in
        // doFilter's last branch.
        transactionTypeValues.add(new PossibleFilterValue(UIHelper.getResourceString(R.string.label_charge), FinancialItemType.CHARGE.toString()));
        transactionTypeValues.add(new PossibleFilterValue("Payment", FinancialItemType.PAYMENT.toString()));
        transactionTypeValues.add(new PossibleFilterValue("Credit", FinancialItemType.CREDIT.toString()));
        transactionTypeFD.setPossibleOptions(transactionTypeValues.toArray(new PossibleFilterValue[0]));
        transactionTypeFilter.setDefinition(transactionTypeFD);
        filters.add(transactionTypeFilter);

        BaseFilter withOrWithoutFilter = new BaseFilter();
        withOrWithoutFilter.setFilterName("Status");
        FilterDefinition withOrWithoutFD = new FilterDefinition();
        withOrWithoutFD.setFieldName("status");
        withOrWithoutFD.setType(FilterDefinition.Type.List);
        withOrWithoutFD.setName("Status");

        List<PossibleFilterValue> withOrWithoutValues = new ArrayList<>();
        withOrWithoutValues.add(new PossibleFilterValue("With Balance", Constants.BALANCE_TYPE.WITH_BALANCE.toString()));
        withOrWithoutValues.add(new PossibleFilterValue("Without Balance", Constants.BALANCE_TYPE.WITHOUT_BALANCE.toString()));

        withOrWithoutFD.setPossibleOptions(withOrWithoutValues.toArray(new PossibleFilterValue[0]));
        withOrWithoutFilter.setDefinition(withOrWithoutFD);
        filters.add(withOrWithoutFilter);

        if (FinanceDataManager.isBillingSummaryAsAdminType()) {
            BaseFilter categoryFilter = new BaseFilter();
            // The name is built from the charge label resource plus " Category", while doFilter
            // looks for the exact name "Charge Category".
            categoryFilter.setFilterName(String.format("%s Category", UIHelper.getResourceString(R.string.label_charge)));

            FilterDefinition categoryFD = new FilterDefinition();
            categoryFD.setFieldName("category");
            categoryFD.setName(String.format("%s Category", UIHelper.getResourceString(R.string.label_charge)));
            categoryFD.setType(FilterDefinition.Type.List);
            List<PossibleFilterValue> categoryValues = new ArrayList<>();
            // The "All" value makes doFilter admit every charge; one option per category follows,
            // with the category id as its value.
            categoryValues.add(new PossibleFilterValue(" All", "All"));
            for (ChargeCategory c : FinanceDataManager.getBillingSimulationRequisiteData().getChargeCategoryList().getResult()) {
                categoryValues.add(new PossibleFilterValue(c.getName(), String.valueOf(c.getId())));
            }
            categoryFD.setPossibleOptions(categoryValues.toArray(new PossibleFilterValue[0]));
            categoryFilter.setDefinition(categoryFD);
            filters.add(categoryFilter);
        }

        // Replaces any filters savedView already had.
        savedView.setFilters(filters.toArray(new BaseFilter[0]));
    }

    /**
     * Re-renders from the simulation result FinanceDataManager already holds, without a new
     * request.
     */
    private void performSearch() {
        showDataOnUI(FinanceDataManager.getBillingSimulationResult());
    }

    private List<SortValue> getSortList() {
        return Arrays.asList(sortValues);
    }

    /**
     * Lazily picks sortValues[3] the first time, so later calls and the sort dialog see the same
     * stored choice.
     */
    private SortValue getSelectedOrDefaultSortValue() {
        if (selectedSortValue == null) {
            selectedSortValue = sortValues[3];
        }

        return selectedSortValue;
    }

    /**
     * Opens a single-choice list of the sort options with the current one preselected; each row is
     * styled by the renderer below, and tapping a row applies it and closes the dialog.
     */
    private void showLayoutSort() {
        sortDialog = GuiUtil.showSelection(getContext(),
                "SORT TRANSACTIONS BY",
                "",
                getSortList(), Arrays.asList(getSelectedOrDefaultSortValue()), null, null, (v, pos, item, isSelected) -> {
                    TextView title = null;
                    // A row may be the TextView itself or a container holding titleTextView; if
                    // neither yields a TextView the row is left unstyled and has no click handler.
                    if (v instanceof TextView) {
                        title = (TextView) v;
                    } else {
                        title = v.findViewById(R.id.titleTextView);
                    }

                    if (title != null) {
                        int padding = (int) UIHelper.dpToPixel(5);
                        title.setPadding(padding, 0, (int) UIHelper.dpToPixel(10), 0);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                        title.setCompoundDrawablePadding((int) UIHelper.dpToPixel(5));
                        title.setTypeface(UIHelper.defaultAppRegularFont);
                        title.setGravity(Gravity.CENTER_VERTICAL);
                        title.setText(item.getName());
                        // A green check marks the option equal to the stored sort value, which
                        // getSelectedOrDefaultSortValue has set before the dialog is built.
                        title.setCompoundDrawablesWithIntrinsicBounds(item.equals(selectedSortValue) ? R.drawable.checked_green : R.drawable.checked_white, 0, 0, 0);
                        title.setOnClickListener(v2 -> {
                            setSelectedSortValue(item);
                            // sortDialog is assigned from showSelection's return, which happens
                            // before any row can be tapped.
                            sortDialog.dismiss();
                        });
                    }
                },
                null,
                AbstractSelectionView.SelectionViewType.NONE);
    }

    /**
     * Stores the choice, updates the icon and re-renders the cached result with the new order.
     */
    private void setSelectedSortValue(SortValue selectedSortValue) {
        this.selectedSortValue = selectedSortValue;
        updateUIBtnSort(selectedSortValue.isAsc());
        showDataOnUI(FinanceDataManager.getBillingSimulationResult());
    }

    /**
     * Picks the ascending or descending icon from the sort direction flag.
     */
    private void updateUIBtnSort(boolean asc) {
        btnSort.setImageDrawable(UIHelper.getDrawable(getContext(),
                asc ? R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp)
        );
    }

    /**
     * Any dialog still showing is dismissed first so only one filter dialog is open at a time.
     */
    private void showFilterDialog() {
        if (filterDialog != null && filterDialog.isShowing())
            filterDialog.dismiss();
        InstantSavedViewDialog savedViewDlg = new InstantSavedViewDialog(getContext());
        savedViewDlg.setNameHidden(true);
        filterDialog = GuiUtil.show(getContext(), savedViewDlg, "Ledger Filters", "Apply", getContext().getResources().getString(R.string.label_cancel), null, savedView, (button, data) -> {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                // Apply replaces savedView with the dialog's edited view and re-renders; Cancel
                // leaves the current filters untouched.
                savedView = (InstantView) data;
                showDataOnUI(FinanceDataManager.getBillingSimulationResult());
            }
            return false;
        });
    }

    /**
     * Always reports that the home-as-up button should be shown for this screen.
     */
    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
