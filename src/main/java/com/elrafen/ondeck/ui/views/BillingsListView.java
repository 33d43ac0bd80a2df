/*
 * Shows billing accounts in a list of collapsible sections, with keyword search, a choice of
 * grouping and sort order, an optional filter dialog, and multi-select for sending a message.
 * `inflateContentView` wires every control and restores the saved sort mode for this screen.
 * `showData` then copies the accounts and calls `doFilter`, which filters by keyword on a
 * background task and groups the result through `getSections` and `buildHeaders`; once the task
 * finishes it hands the sections to `setSections`. The fields `accounts`, `keyword` and `sortBy`
 * drive each pass, and `buildHeaders` rebuilds `displayedAccounts` in the order the list shows
 * them. Selection state lives in the base class and decides whether the `ltAction` bar is
 * expanded.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.BillingsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Section list of `Account` items whose header and row views are built by the overrides below;
 * identity for selection and comparison is the account id.
 */
public class BillingsListView extends BaseSectionListView<Account> {

    //region Fields
    private ODCompoundButton btnFilter;
    private ViewGroup btnMessage;
    private ViewGroup ltAction;
    private CheckBox chkAll;
    private ODSortButton btnSort;
    private ODSearchView searchView;
    /**
     * Starts empty so that a filter pass run before `showData` keeps every account.
     */
    private String keyword = "";
    private ODIconButton btnToggle;
    /**
     * Flattened list of the accounts in the current sections, in display order; `buildHeaders`
     * rebuilds it on every pass and `onItemClicked` passes it to the listener.
     */
    private List<Account> displayedAccounts;
    private AccountBillingsSortPopupView ltSortAction;
    /**
     * Copy of the last list given to `showData`; it stays null until then, and `doFilter` treats
     * null as no accounts.
     */
    private List<Account> accounts;
    /**
     * Current grouping mode; its descending flag is stored on the enum constant itself, so every
     * reference to that constant sees the same flag.
     */
    private Constants.ACCOUNT_BILLING_SORT_BY sortBy;
    /**
     * Group index of the last clicked item; it is handed to the listener and reset to 0 when the
     * sections are toggled.
     */
    private int selectedPosition;

    public BillingsListView(Context context) {
        super(context);
    }

    public BillingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //endregion

    //region Base Control implementation.

    /**
     * Inflate content view.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing `this` as the root attaches the layout to this view and returns this view, so
        // the `findViewById` calls below search this view's own children.
        View contentView = layoutInflater.inflate(R.layout.billing_list_view, this);
        initUIControls(contentView);

        btnSort = contentView.findViewById(R.id.btnSort);
        // An order change updates the flag on `sortBy`, saves it for this screen and regroups the
        // current data.
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescendingOrder) {
                sortBy.setDescendingOrder(isDescendingOrder);
                saveSortSettings(viewName);
                doFilter();
            }

            @Override
            public void onButtonClicked() {
                // The sort button toggles the popup: when it is hidden it opens and the keyboard
                // is dismissed, and when it is shown it closes.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();

                } else {
                    dismissSortView();
                }
            }
        });

        btnFilter = contentView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        btnToggle = contentView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                selectedPosition = 0;
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        ltSortAction = contentView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new AccountBillingsSortPopupView.AccountBillingsSortPopupViewListener() {
            @Override
            public void onDismiss() {
                dismissSortView();
            }

            @Override
            public void onSortSelected(Constants.ACCOUNT_BILLING_SORT_BY sortBy) {
                // The parameter shadows the field here: descending order is forced on only for
                // `HIGH_LOW` and off for every other mode, and the choice is then copied into the
                // field and the sort button.
                sortBy.setDescendingOrder(sortBy == Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW ? true : false);
                BillingsListView.this.sortBy = sortBy;
                btnSort.setDescendingOrder(sortBy.isDescendingOrder());
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                doFilter();
            }
        });

        // Lets the popup disable whichever of its entries are unavailable before it is first
        // shown.
        ltSortAction.checkDisableItems();

        searchView = contentView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // Storing the query in the saved view lets `showData` restore it after the view is
                // rebuilt, because `persistSavedView` keeps that object.
                getSavedView().setTextSearch(query);
                onSearchKeywordChanged(query);
            }
        });

        ltAction = contentView.findViewById(R.id.ltAction);

        btnMessage = ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the message dialog for every account currently selected through the row or
                // header checkboxes.
                DialogHelper.displaySendingMessageDialog(getSelectedItems(), false);
            }
        });

        chkAll = contentView.findViewById(R.id.chkAll);
        chkAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckAll(chkAll.isChecked());
            }
        });

        // The view name must be set first because `loadSortSettings` uses it as its key, and
        // `btnSort` must already be bound because loading pushes the flag into it.
        setViewName("BillingsListView");
        loadSortSettings(viewName);

        return contentView;
    }

    @Override
    public void show() {
        // Reuses the saved view held in a static field of `BillingsFragment` so search text
        // survives a rebuild; a new empty one is created when none was stored.
        savedView = BillingsFragment.persistSavedView;
        if (savedView == null) {
            savedView = new SavedView();
        }
    }

    /**
     * Load and display data on the list view
     *
     * @param data             Data that will be bound to the list view.
     * @param selectedPosition Position of the selected item.
     * @param customizedFilter Active filter; a non-default one tints the filter button.
     */
    public void showData(final List<Account> data, int selectedPosition, CustomizedFilter customizedFilter) {

        // The filter button is tinted blue only for a non-null filter that is not the default;
        // otherwise it stays black.
        int color = R.color.primary_black;
        if (customizedFilter != null && (!customizedFilter.isDefault())) {
            color = R.color.primary_blue;
        }
        btnFilter.setTintColor(UIHelper.getResourceColor(color));

        // Reads the saved view that `show` sets, so `show` has to run before this method.
        keyword = savedView.getTextSearch();

        // A copy is kept so that later changes to the caller's list do not alter what this view
        // filters.
        accounts = new ArrayList<>(data);

        displayAccounts();

        this.selectedPosition = selectedPosition;

        // Select-all starts unchecked for each new data set, while per-item selections kept by the
        // base class still decide whether the action bar is shown.
        chkAll.setChecked(false);
        changeSavingStatus();
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
        }
    }


    /**
     * Initialize variables.
     */
    @Override
    public void initVariables() {
        super.initVariables();
        // Default mode until `loadSortSettings` replaces it with the value saved for this screen.
        sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
        displayedAccounts = new ArrayList<>();
    }

    //endregion

    //region BaseSectionList Control implementation
    @Override
    protected int getListViewContainerResourceId() {
        return R.id.lstAccounts;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.billing_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, final SectionListView.Section<Account> group, int groupPosition) {
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtCount = view.findViewById(R.id.txtCount);
        View ltCount = view.findViewById(R.id.ltCount);
        CheckBox chkSelect = view.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);

        txtTitle.setText(group.getTitle());

        // A section with items shows its count and a select checkbox; an empty one hides both,
        // although `getSections` already drops empty sections.
        if (group
                .getItems().size() > 0) {
            txtCount.setText(String.valueOf(group
                    .getItems().size()));
            chkSelect.setVisibility(View.VISIBLE);
            ltCount.setVisibility(View.VISIBLE);

        } else {
            txtCount.setText("0");
            chkSelect.setVisibility(View.GONE);
            ltCount.setVisibility(View.GONE);

        }

        // Section ids come from `buildHeaders` and are 1-based header positions; header selection
        // is tracked by this id.
        final int headerId = group.getId();

        chkSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Inverts the header's current selection and applies the new state to every
                // account in the group, so one tap selects or clears the whole section.
                boolean selected = !isHeaderSelected(headerId);

                if (selected) {
                    selectHeader(headerId);
                } else {
                    deselectHeader(headerId);
                }

                for (Account item : group
                        .getItems()) {
                    if (selected) {
                        selectItem(item.getId());
                    } else {
                        deselectItem(item.getId());
                    }
                }

                // Redraws the list so each row checkbox reflects the change made to the group.
                sectionListView.notifyChanged();

                changeSavingStatus();

                // Any deselection unchecks select-all; selecting a group never checks it.
                if (!selected) {
                    chkAll.setChecked(false);
                }
            }
        });

        chkSelect.setChecked(isHeaderSelected(headerId));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.billing_sub_item, null, false);
    }

    @Override
    protected void initItemView(final View view, final SectionListView.Section<Account> group, int groupPosition, final Account data, int itemPosition) {

        final int headerId = group.getId();

        final TextView txtName = view.findViewById(R.id.txtName);
        final TextView txtAmount = view.findViewById(R.id.txtAmount);
        CheckBox chkSelect = view.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);

        View icnCreditCard = view.findViewById(R.id.icnCreditCard);

        txtName.setText(data.getFullNameInList());

        // The balance comes from the cache; with no cached balance the amount is left blank and no
        // payment icon is shown.
        AccountBalance accountBalance = CacheDataManager.getAccountBalanceByAccountId(data.getId());
        if (accountBalance == null) {
            txtAmount.setText("");
        } else {
            // Prints the currency sign, a space and two decimals, so a balance of 12.5 is shown as
            // the sign followed by " 12.50".
            String amount = String.format("%s %.2f", ApplicationDataManager.getCurrencySign(),
                    accountBalance.getBalance());
            txtAmount.setText(amount);
        }

        // Text color and checkbox are set in both branches so the row always matches the current
        // selection: green when selected, black otherwise.
        boolean isSelected = isSelected(data.getId());
        chkSelect.setChecked(isSelected);
        if (isSelected) {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }

        // Deselecting a row also deselects its header so the header checkbox no longer claims the
        // whole group; selecting a row never selects the header.
        chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !isSelected(data.getId());

                if (selected) {
                    selectItem(data.getId());
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                } else {
                    deselectItem(data.getId());
                    deselectHeader(headerId);
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                }

                changeSavingStatus();

                if (!selected) {
                    chkAll.setChecked(false);
                }
            }
        });
        ((RelativeLayout.LayoutParams) txtName.getLayoutParams()).topMargin = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.smallGap);

        // The icon starts invisible, which still reserves its space, and is shown only for a
        // cached balance paid by card or by ACH credit.
        icnCreditCard.setVisibility(View.INVISIBLE);

        // Card payment alone is enough to show an icon, but the ACH icon below appears only when
        // `isCCACHSetup` is true.
        if (CacheDataManager.isCCACHSetup()
                || (accountBalance != null
                && accountBalance.isCreditCardPayment())) {


            if (accountBalance != null && accountBalance.isCreditCardPayment()) {
                icnCreditCard.setVisibility(View.VISIBLE);
                // Card type 10 selects `icn_visa`, 20 selects `icn_mastercard`, and any other
                // value falls back to `icn_discover`.
                UIHelper.setImageBackground(icnCreditCard,
                        UIHelper.getDrawable(getContext(),
                                accountBalance.getCcType()
                                        == 10
                                        ? R.drawable.icn_visa
                                        : (accountBalance.getCcType()
                                        == 20
                                        ? R.drawable.icn_mastercard
                                        : R.drawable.icn_discover)));
            } else {
                if (accountBalance != null && accountBalance.isACHCredit()) {
                    icnCreditCard.setVisibility(View.VISIBLE);
                    UIHelper.setImageBackground(icnCreditCard,
                            UIHelper.getDrawable(getContext(),
                                    R.drawable.icn_ach));

                }
            }
        }

    }


    @Override
    protected boolean dataEquals(Account data, Account data2) {
        // Two accounts count as the same item when their ids are equal, whatever their other
        // fields hold.
        return data.getId() == data2.getId();
    }

    @Override
    protected void onItemClicked(final int groupIndex, Account item) {
        // Hides the keyboard and passes the clicked account, the flattened display list and the
        // group index to the listener.
        UIHelper.hideSoftKeyboard(searchView);
        selectedPosition = groupIndex;
        getListener().onAccountSelected(item, displayedAccounts, selectedPosition);
    }

    @Override
    protected void onRefresh() {
        getListener().onRefresh();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<Account>> sections) {
        // Refreshes the toggle icon after the base class has applied new sections.
        super.onSetSections(sections);
        setButtonCollapsedStatus();
    }

    @Override
    protected boolean onHeaderClicked(int viewGroupPosition, SectionListView.Section group) {
        super.onHeaderClicked(viewGroupPosition, group);
        setButtonCollapsedStatus();
        return false;
    }

    @Override
    protected void onToggleFinished() {
    }

    @Override
    protected void persistSavedView() {
        // Stores the saved view in the fragment's static field, which is where `show` reads it
        // back.
        BillingsFragment.persistSavedView = getSavedView();
    }

    /**
     * Chooses the grouping from `sortBy`: `HIGH_LOW` groups by balance, and every constant without
     * its own case falls to the alphabetical grouping.
     */
    protected List<SectionListView.Section<Account>> getSections(List<Account> data) {
        List<SectionListView.Section<Account>> sections = new ArrayList<>();
        switch (sortBy) {
            case LAST_IN:
                sections = getSectionsByLastIn(data);
                break;
            case ONDECK_USERS:
                sections = getSectionsByOnDeckUser(data);
                break;
            case HIGH_LOW:
                sections = getSectionsByBalance(data);
                break;
            default:
                sections = getSectionsAlphabetically(data);
                break;


        }
        //remove empty groups
        List<SectionListView.Section<Account>> result = new ArrayList<>();
        // As an example, an empty filtered list under `HIGH_LOW` still yields one empty balance
        // section, and this loop drops it so no header is shown.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                result.add(sections.get(i));
            }
        }

        return result;

    }


    public void restoreInstantState() {

    }

    @Override
    public BillingsListViewListener getListener() {
        return (BillingsListViewListener) super.getListener();
    }

    @Override
    public void setTitle(String title) {

    }

    //endregion

    //region UI Events Handlers
    private void displayAccounts() {
        // Every refresh of the list goes through a full filter and regroup pass.
        doFilter();
    }

    private void displaySortPopup() {
        // Marks the current mode in the popup before showing it.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    private void onSearchKeywordChanged(String newKeyword) {
        this.keyword = newKeyword;
        displayAccounts();
    }

    private void doFilter() {

        // The waiting screen shown here is dismissed only in `onPostExecute`.
        BaseActivity.getInstance().displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
        new JavaAsyncTask<Void, Void, List<SectionListView.Section<Account>>>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected List<SectionListView.Section<Account>> doInBackground(Void... params) {
                // Keeps accounts whose list name contains the trimmed keyword, ignoring case; an
                // empty keyword keeps all accounts, so the keyword " abc " matches "Xabcy".
                List<Account> filteredList = new ArrayList<>();
                if (accounts != null) {
                    for (int i = 0; i < accounts.size(); i++) {

                        if (TextUtils.isEmpty(keyword) || accounts
                                .get(i).getFullNameInList().toLowerCase().contains(keyword.trim().toLowerCase())) {
                            filteredList.add(accounts.get(i));
                        }
                    }
                }
                // Grouping runs on the background task too, and `buildHeaders` replaces
                // `displayedAccounts` during that call.
                List<SectionListView.Section<Account>> result = getSections(filteredList);
                return result;
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<Account>> returnValue) {
                BaseActivity.getInstance().dismissWaitingScreen();
                // Hiding the sort popup here means any sort choice closes it once the list has
                // been rebuilt.
                ltSortAction.setVisibility(View.GONE);
                setSections(returnValue);
            }
        }.execute();
    }


    /**
     * Filter changes are not applied here; the listener is expected to reload and call `showData`
     * again.
     */
    private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        getListener().onCustomizedFilterChanged(customizedFilter);
    }
    //endregion

    //region UI Utils

    private void displayFilterByDialog() {
        SelectFilterDialog.SelectFilterDialogListener listener = new SelectFilterDialog.SelectFilterDialogListener() {

            @Override
            public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
                onCustomizedFilterChanged(customizedFilter);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        };

        SelectFilterDialog dialog = null;
        // Any exception from the listener is ignored, and both a throw and a null result fall back
        // to the standard billing filter dialog.
        try {
            dialog = getListener().getFilterDialogClass();
        } catch (Exception e) {
        }

        if (dialog == null) {
            DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.BILLING_FILTER, listener);
        } else {
            dialog.setListener(listener);
            DialogHelper.displayDialog(getActivity(), dialog);
        }
    }


    private void changeSavingStatus() {
        // The action bar expands when at least one item is selected and collapses when none is.
        if (getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    public void setCheckAll(boolean checkAll) {
        if (checkAll) {
            selectAll();
        } else {
            deselectAll();
        }

        changeSavingStatus();
    }

    public void hideActionButtons() {
        // Hides the bar outright rather than collapsing it; `changeSavingStatus` calls
        // `UIHelper.expand` again once an item is selected.
        ltAction.setVisibility(View.GONE);
    }

    public void clearSelections() {
        hideActionButtons();
        deselectAll();
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }
    //endregion

    //region Customized Code
    protected void saveSortSettings(String viewName) {
        SortSettings settings = new SortSettings();
        // Stores the mode's value and the button's flag under the view name; `loadSortSettings`
        // indexes `values()` with that number, so a round trip relies on `getValue` matching the
        // constant's position.
        settings.setSortValue(sortBy.getValue());
        settings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, settings);
    }

    protected void loadSortSettings(String viewName) {
        SortSettings settings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored number is used as an index into `values()`, not looked up by value.
        sortBy = Constants.ACCOUNT_BILLING_SORT_BY.values()[settings.getSortValue()];
        sortBy.setDescendingOrder(settings.isDescending());
        btnSort.setDescendingOrder(settings.isDescending());
    }

    protected List<SectionListView.Section<Account>> getSectionsAlphabetically(List<Account> data) {
        Map<String, List<Account>> mapSections = new HashMap<>();

        List<String> headers = new ArrayList<>();

        for (Account account : data) {
            String bucketId;

            // Names that are blank, just ",", or that do not start with a letter after trimming go
            // to "#"; other names use their first letter in upper case, so "  bob" maps to "B" and
            // "3D" maps to "#".
            if (TextUtils.isEmpty(account.getFullNameInList().trim()) || account.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(account.getFullNameInList().trim().charAt(0))) {
                bucketId = "#";
            } else
                bucketId = account.getFullNameInList().trim().substring(0, 1).toUpperCase();
            if (!headers.contains(bucketId))
                headers.add(bucketId);

            if (!mapSections.containsKey(bucketId))
                mapSections.put(bucketId, new ArrayList<Account>());
            mapSections.get(bucketId).add(account);
        }

        // Only buckets that received an account are listed in `headers`; they are ordered inside
        // `buildHeaders`.
        return buildHeaders(headers, mapSections);
    }

    protected List<SectionListView.Section<Account>> getSectionsByLastIn(List<Account> data) {

        Map<String, List<Account>> mapSections = new HashMap<>();
        // Both buckets are created ahead of time, but a bucket becomes a section only when an
        // account lands in it and adds its header.
        mapSections.put("LAST IN", new ArrayList<Account>());
        mapSections.put("OTHERS", new ArrayList<Account>());
        List<String> headers = new ArrayList<>();

        for (Account account : data) {
            // Buckets by whether the last-signed-on date string is empty.
            String bucketId = TextUtils.isEmpty(account.getDateLastSignedOn()) ? "OTHERS" : "LAST IN";
            if (!headers.contains(bucketId))
                headers.add(bucketId);

            if (!mapSections.containsKey(bucketId))
                mapSections.put(bucketId, new ArrayList<Account>());
            mapSections.get(bucketId).add(account);
        }

        Comparator<Account> comparator = new Comparator<Account>() {
            @Override
            public int compare(Account c1, Account c2) {
                // Sorts newest first by `getLastSignedOn`; only the "LAST IN" bucket is sorted, so
                // "OTHERS" keeps the input order.
                return c2.getLastSignedOn().compareTo(
                        c1.getLastSignedOn());
            }
        };

        List<Account> lastInList = mapSections.get("LAST IN");
        Collections.sort(lastInList, comparator);
        return buildHeaders(headers, mapSections);
    }

    protected List<SectionListView.Section<Account>> getSectionsByOnDeckUser(List<Account> data) {

        Map<String, List<Account>> mapSections = new HashMap<>();
        List<String> headers = new ArrayList<>();
        // The section title for accounts that use the service comes from the `ondeck_label`
        // string, in upper case.
        String ONDECK = UIHelper.getResourceString(R.string.ondeck_label).toUpperCase();

        mapSections.put(ONDECK, new ArrayList<Account>());
        mapSections.put("OTHERS", new ArrayList<Account>());

        for (Account account : data) {
            String bucketId = (!account.isUsesOndeck() ? "OTHER" : ONDECK);
            if (!headers.contains(bucketId))
                headers.add(bucketId);

            if (!mapSections.containsKey(bucketId))
                mapSections.put(bucketId, new ArrayList<Account>());
            mapSections.get(bucketId).add(account);
        }

        return buildHeaders(headers, mapSections);
    }


    protected List<SectionListView.Section<Account>> getSectionsByBalance(List<Account> data) {

        // Sorts the given list in place; accounts with no cached balance go last in descending
        // order and first in ascending, so descending 5, none, 20 becomes 20, 5, none.
        Collections.sort(data, new Comparator<Account>() {

            @Override
            public int compare(Account c1, Account c2) {

                AccountBalance balance1 = CacheDataManager.getAccountBalanceByAccountId(c1.getId());
                AccountBalance balance2 = CacheDataManager.getAccountBalanceByAccountId(c2.getId());

                if (balance1 == null) {
                    if (balance2 == null) {
                        return 0;
                    } else {
                        return sortBy.isDescendingOrder() ? 1 : -1;
                    }
                } else if (balance2 == null) {
                    return sortBy.isDescendingOrder() ? -1 : 1;

                }

                if (sortBy.isDescendingOrder()) {
                    return balance2.getBalance() > balance1.getBalance() ? 1
                            : (balance1.getBalance() > balance2.getBalance() ? -1 : 0);
                } else {
                    return balance1.getBalance() > balance2.getBalance() ? 1
                            : (balance2.getBalance() > balance1.getBalance() ? -1 : 0);
                }

            }
        });
        // This grouping always yields one section, titled after the current direction.
        String bucketId = "BALANCE LOW-HIGH";

        if (sortBy.isDescendingOrder()) {
            bucketId = "BALANCE HIGH-LOW";
        }

        Map<String, List<Account>> mapSections = new HashMap<>();
        mapSections.put(bucketId, new ArrayList<>(data));

        List<String> headers = new ArrayList<>();
        headers.add(bucketId);

        return buildHeaders(headers, mapSections);
    }

    private List<SectionListView.Section<Account>> buildHeaders(List<String> headers, Map<String, List<Account>> mapSections) {
        List<SectionListView.Section<Account>> result = new ArrayList<>();

        // Orders the section titles by the current direction, ignoring case; ascending places "#"
        // before letters, so "B", "#", "A" becomes "#", "A", "B", and descending reverses it.
        Collections.sort(headers, new Comparator<String>() {
            public int compare(String c1, String c2) {

                if (sortBy.isDescendingOrder())
                    return c2.compareToIgnoreCase(c1);
                return c1.compareToIgnoreCase(c2);
            }
        });

        // Rebuilt in the same header order as the sections, so its order matches what the list
        // shows.
        displayedAccounts = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {

            SectionListView.Section<Account> section = new SectionListView.Section();
            List<Account> items = mapSections.get(headers.get(i));
            // A header with no map entry still gets a section, with an empty item list.
            if (items == null) {
                items = new ArrayList<>();
            }
            displayedAccounts.addAll(items);
            section.setItems(new ArrayList<>(items));
            section.setTitle(headers.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            // Ids are assigned 1, 2, 3 and so on by header position, and the header checkbox code
            // tracks selection by this id.
            section.setId(i + 1);
            result.add(section);
        }
        return result;
    }

    protected void setButtonCollapsedStatus() {
        // `isAllBucketsCollapsed` is kept by the base class; the icon offers expand when every
        // section is collapsed and collapse otherwise.
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }
    //endregion

    //region Inner Classes
    public interface BillingsListViewListener extends BaseView.BaseViewListener {
        /**
         * Receives the clicked account together with the full display list and the group index, so
         * the next screen can step through the same order.
         */
        void onAccountSelected(Account account, List<Account> accounts, int selectedPosition);

        void onRefresh();

        void onCustomizedFilterChanged(CustomizedFilter customizedFilter);

        /**
         * Returning null, or throwing, makes this view open the standard billing filter dialog
         * instead.
         */
        SelectFilterDialog getFilterDialogClass();
    }
    //endregion
}
