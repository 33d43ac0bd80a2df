/*
 * Shows billing accounts in a sectioned, multi-select list with lazy paging, pull-to-refresh,
 * sort, filter and name search, and reports user changes back through EventBus events and a
 * listener. showData seeds the list from a SavedView; parseDataListToSections then filters each
 * page of accounts by keyword and balance, counts the rows fetched, and groups them by the current
 * sortBy. The same state (sortBy, keyword, savedView, countCurrentResult, totalResult) is read by
 * the list's loader, by the section builders and by the sort and search handlers. Sort and search
 * changes are not applied locally; they post DATA_VIEW_CHANGED events so another component can
 * reload and call showData again.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Owns the section list and the toolbar widgets. All paging, selection and sorting state is kept
 * in the fields below and shared with the anonymous list subclass.
 */
public class OnDeckBillingsListView extends BaseView
{
    private SectionRecyclerListView<DataViewAccountInfo> billingSectionRecyclerLv;
    private CheckBox chkAll;
    private ViewGroup ltAction;
    private ViewGroup btnMessage;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    private ODIconButton btnToggle;
    private ODSearchView searchView;
    private AccountBillingsSortPopupView ltSortAction;
    /**
     * Total number of rows the server reports for the saved view; set on every parse of a page.
     */
    private int totalResult;
    /**
     * Number of rows requested per lazy-load page, passed in by showData.
     */
    private int pageSize;
    private boolean isRefreshing;
    /**
     * True while the user has ticked "select all". handleAction then asks the server for every id
     * instead of using only the rows loaded so far.
     */
    private boolean isSelectedAll;
    private boolean isAllCollapsed;
    /**
     * Running count of raw rows fetched, counted before the keyword and balance filters. It is the
     * offset for the next page and is zeroed only by resetData.
     */
    private int countCurrentResult;
    private SavedView savedView;
    /**
     * Current grouping and direction. The descending flag is stored on the constant itself and is
     * read by the comparators and buildHeaders.
     */
    private Constants.ACCOUNT_BILLING_SORT_BY sortBy;
    /**
     * Lower-cased substring match applied to each account's list name while parsing. Empty means
     * no name filtering.
     */
    private String keyword = "";
    /**
     * When true, the next search-text callback is swallowed, so setting the text from code does
     * not post a search event.
     */
    private boolean onEditingSearchTextValue;

    public OnDeckBillingsListView(Context context)
    {
        super(context);
    }

    public OnDeckBillingsListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated straight into this view (root = this), and the list widget is
        // added to its lstAccounts container.
        View view = inflater.inflate(R.layout.billing_list_view, this);
        LinearLayout ltList = view.findViewById(R.id.lstAccounts);
        ltList.addView(getSectionListView());
        btnSort = view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener()
        {
            // Flipping direction keeps the current grouping and only tells listeners the new
            // order. The list is not re-sorted here but when fresh data arrives through showData.
            @Override
            public void onOrderChanged(boolean isDescendingOrder)
            {
                sortBy.setDescendingOrder(isDescendingOrder);
                String fieldName = getSortFieldName(sortBy);
                SortValue sortValue = new SortValue(fieldName, sortBy.isDescendingOrder());

                MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
                event.setExtraData(sortValue);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onButtonClicked()
            {
                // The button toggles the popup: it opens when hidden and closes otherwise. Opening
                // also hides the keyboard so the two do not overlap.
                if (ltSortAction.getVisibility() == View.GONE)
                {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                }
                else
                    dismissSortView();
            }
        });
        btnFilter = view.findViewById(R.id.btnFilter);
        // Hides the keyboard before opening the filter dialog.
        btnFilter.setListener(()->{
            dismissSearchView();
            displayFilterByDialog();
        });
        btnToggle = view.findViewById(R.id.btnToggle);
        // Flips between collapse-all and expand-all and updates the toggle icon to match.
        btnToggle.setListener(()->{
            isAllCollapsed = !isAllCollapsed;
            setButtonCollapsedStatus();
        });
        ltSortAction = view.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new AccountBillingsSortPopupView.AccountBillingsSortPopupViewListener()
        {
            @Override
            public void onSortSelected(Constants.ACCOUNT_BILLING_SORT_BY selectedSort)
            {
                // Only HIGH_LOW and LAST_IN default to descending. For example, choosing
                // ALPHABETICALLY gives ascending, so section titles run from "#" through A to Z.
                selectedSort.setDescendingOrder(selectedSort == Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW || selectedSort == Constants.ACCOUNT_BILLING_SORT_BY.LAST_IN);
                sortBy = selectedSort;
                btnSort.setDescendingOrder(selectedSort.isDescendingOrder());
                btnSort.setStatus(false);

                // getSortFieldName may show a warning and return "last_name" when the column
                // cannot be sorted on.
                String fieldName = getSortFieldName(selectedSort);
                SortValue sortValue = new SortValue(fieldName, sortBy.isDescendingOrder());

                MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
                event.setExtraData(sortValue);
                EventBus.getDefault().post(event);
                dismissSortView();
            }

            @Override
            public void onDismiss()
            {
                dismissSortView();
            }
        });
        // Lets the popup grey out sort options before it is first shown.
        ltSortAction.checkDisableItems();
        searchView = view.findViewById(R.id.searchView);
        // Every text change goes through onSearchKeywordChanged, which may ignore it when it came
        // from code.
        searchView.setOnQueryTextListener(this::onSearchKeywordChanged);

        ltAction = view.findViewById(R.id.ltAction);
        btnMessage = ltAction.findViewById(R.id.btnMessage);
        // Message runs through handleAction, so with "select all" the id list is fetched from the
        // server before the dialog opens.
        btnMessage.setOnClickListener(v -> handleAction(new ThreadRunSelectedAll<String>("Message")
        {
            @Override
            public void run()
            {
                DialogHelper.displaySendingMessageDialog(getList(), false);
            }
        }));
        chkAll = view.findViewById(R.id.chkAll);
        chkAll.setOnClickListener(v -> {
            // The checkbox state drives select-all across every loaded section and shows or hides
            // the action bar.
            setCheckAll(chkAll.isChecked());
        });
        setViewName("OnDeckBillingsListView");
        return view;
    }

    /**
     * Builds the list widget once and caches it. Later calls return the same instance, so this
     * must run before any method that reads billingSectionRecyclerLv.
     */
    private SectionRecyclerListView<DataViewAccountInfo> getSectionListView()
    {
        if (billingSectionRecyclerLv == null)
        {
            billingSectionRecyclerLv = new SectionRecyclerListView<DataViewAccountInfo>(getContext())
            {
                @Override
                protected View onCreateGroupViewHolder(ViewGroup parent, int viewType)
                {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View convertView = inflater.inflate(R.layout.billing_group_item, null, false);
                    return convertView;
                }

                @Override
                protected View onCreateChildViewHolder(ViewGroup parent, int viewType)
                {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View convertView = inflater.inflate(R.layout.billing_sub_item, null, false);
                    return convertView;
                }

                @Override
                protected void onBindGroupViewHolder(View groupViewHolder, int groupPosition, SectionListView.Section section)
                {
                    TextView tvTitle = groupViewHolder.findViewById(R.id.txtTitle);
                    TextView tvCount = groupViewHolder.findViewById(R.id.txtCount);
                    ImageView arrowImg = groupViewHolder.findViewById(R.id.menu_item_header_arrow);
                    // The arrow shows only for an open section that has items, and the divider is
                    // hidden in that case or for the last group. A collapsed section keeps its
                    // divider.
                    if (arrowImg != null)
                        arrowImg.setVisibility(section.isOpenned() && section.getItems() != null && section.getItems().size() > 0 ? View.VISIBLE : View.GONE);
                    View headerDivider = groupViewHolder.findViewById(R.id.headerDividerView);
                    if (headerDivider != null)
                        headerDivider.setVisibility(section.isOpenned() && section.getItems() != null && section.getItems().size() > 0 || groupPosition == getGroupCount()-1 ? View.GONE : View.VISIBLE);
                    View vMessageStar = groupViewHolder.findViewById(R.id.ltCount);

                    tvTitle.setText(section.getTitle());
                    // The count badge is hidden for an empty section but its text is still set to
                    // "0", so a recycled header never shows a stale count.
                    if (section.getItems().size() > 0)
                    {
                        tvCount.setText(String.valueOf(section.getItems().size()));
                        vMessageStar.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvCount.setText("0");
                        vMessageStar.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onBindChildViewHolder(View childViewHolder, int groupPosition, int childPosition, DataViewAccountInfo data)
                {
                    TextView txtName = childViewHolder.findViewById(R.id.txtName);
                    TextView txtAmount = childViewHolder.findViewById(R.id.txtAmount);
                    View icnCreditCard = childViewHolder.findViewById(R.id.icnCreditCard);
                    txtName.setText(data.getFullNameInList());
                    // The balance comes from the cache by account id, not from the row. For
                    // example, a balance of 12.5 renders as the currency sign, a space and
                    // "12.50".
                    AccountBalance accountBalance = CacheDataManager.getAccountBalanceByAccountId(data.getId());
                    txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), accountBalance.getBalance()));
                    // Selected rows are tinted green and others black. Both branches set the
                    // colour because row views are recycled.
                    if (getAllSelectedItems().contains(data))
                    {
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                        txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    }
                    else
                    {
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                        txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    }

                    ((RelativeLayout.LayoutParams) txtName.getLayoutParams()).topMargin = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
                    // The icon is reset to invisible first so a recycled row does not keep the
                    // previous account's payment icon.
                    icnCreditCard.setVisibility(View.INVISIBLE);
                    // A payment icon is shown only when CC/ACH is set up for the app or this
                    // account pays by card. A card icon takes precedence over ACH.
                    if (CacheDataManager.isCCACHSetup() || accountBalance.isCreditCardPayment())
                    {
                        if (accountBalance.isCreditCardPayment())
                        {
                            icnCreditCard.setVisibility(View.VISIBLE);
                            // card type 10 is Visa, 20 is MasterCard, anything else shows Discover
                            UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(getContext(), accountBalance.getCcType() == 10 ? R.drawable.icn_visa
                                    : accountBalance.getCcType() == 20
                                    ? R.drawable.icn_mastercard
                                    : R.drawable.icn_discover));
                        }
                        else if (accountBalance.isACHCredit())
                        {
                            icnCreditCard.setVisibility(View.VISIBLE);
                            UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(getContext(), R.drawable.icn_ach));
                        }
                    }
                }

                @Override
                protected void onSelectionChanged()
                {
                    super.onSelectionChanged();
                    // Any tick or untick re-evaluates whether the action bar should be expanded.
                    changeSavingStatus();
                }

                @Override
                protected int getHeaderCheckableViewId()
                {
                    return R.id.chkSelect;
                }

                @Override
                protected int getItemCheckableViewId()
                {
                    return R.id.chkSelect;
                }

                @Override
                protected int createHeaderItemId(SectionListView.Section<DataViewAccountInfo> group)
                {
                    // Sections are keyed by the hash of their title so the same group keeps its id
                    // across reloads. An untitled section falls back to its index in the list.
                    return group.getTitle() == null ? getSections().indexOf(group) : group.getTitle().hashCode();
                }

                @Override
                protected int createChildItemId(DataViewAccountInfo dataViewAccountInfo)
                {
                    // Child ids are the account ids, so one account appearing twice would share an
                    // id.
                    return dataViewAccountInfo.getId();
                }

                @Override
                public void reset()
                {
                    // Paging counters and flags are cleared before the widget resets, so the next
                    // getLoader starts from offset zero.
                    resetData();
                    super.reset();
                }

                @Override
                protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType()
                {
                    return ExpandableRecyclerListView.LazyLoadType.AUTO;
                }

                @Override
                protected boolean supportLazyLoad()
                {
                    return true;
                }

                @Override
                protected boolean supportPullToRefresh()
                {
                    return true;
                }

                @Override
                protected boolean showNoResultView()
                {
                    return true;
                }

                @Override
                protected Loader<SectionListView.Section<DataViewAccountInfo>> getLoader()
                {
                    // Returns a loader only while fewer rows have been fetched than the server
                    // total; null stops further lazy loading. For example, with total 120 and page
                    // size 50, fetches start at offsets 50 and 100, after which the count reaches
                    // 120 and no loader is returned.
                    if (countCurrentResult < totalResult)
                    {
                        return new PaginatedLoader<SectionListView.Section<DataViewAccountInfo>>()
                        {

                            @Override
                            public List<SectionListView.Section<DataViewAccountInfo>> loadNext(int pageIndex, int next)
                            {
                                // The widget's pageIndex and next are ignored. The offset is
                                // countCurrentResult and the size is pageSize, and
                                // parseDataListToSections advances the offset as a side effect.
                                PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> response = UserDataManager.getDataViewAccounts(savedView, countCurrentResult, pageSize);
                                List<DataViewAccountInfo> accounts = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>(){}.getType());
                                return parseDataListToSections(accounts, response.getCount());
                            }
                        };
                    }
                    else
                        return null;
                }

                @Override
                protected IProgressWatcher getProgressIndicator()
                {
                    return new IProgressWatcher()
                    {
                        private Snackbar snackbar;

                        @Override
                        public void onTaskBegins()
                        {
                            // One indefinite snackbar is kept per watcher. Any earlier one is
                            // dismissed before a new one is shown, and it is dismissed again when
                            // the task ends.
                            setVisibilityLazyLoadView(View.GONE);
                            if (snackbar != null)
                            {
                                snackbar.dismiss();
                                snackbar = null;
                            }
                            snackbar = Snackbar.make(getListView(), "Loading more accounts...", Snackbar.LENGTH_INDEFINITE);
                            snackbar.show();
                        }

                        @Override
                        public void onTaskEnds()
                        {
                            if (snackbar != null)
                            {
                                snackbar.dismiss();
                                snackbar = null;
                            }
                        }

                        @Override
                        public void onInfo(float progress, String message)
                        {

                        }
                    };
                }

                @Override
                protected String getTextShowNoResult()
                {
                    return UIHelper.getResourceString(com.elrafen.core.R.string.pos_empty_data_account);
                }

                @Override
                protected void onBindGridChildViewHolder(RecyclerView.ViewHolder childViewHolder, int groupPosition, int childPosition, DataViewAccountInfo dataViewAccountInfo)
                {

                }

                @Override
                protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType)
                {
                    return null;
                }

                @Override
                public void selectAllSection(boolean isSelectedAll)
                {
                    super.selectAllSection(isSelectedAll);
                    OnDeckBillingsListView.this.isSelectedAll = isSelectedAll;
                }

                @Override
                public void notifyItems()
                {
                    // After new items are notified, select-all is applied again so rows from a
                    // newly loaded page arrive already ticked.
                    super.notifyItems();
                    if (isSelectedAll)
                        selectAllSection(true);
                }

                @Override
                public void doneRefresh()
                {
                    // isRefreshing is cleared before the widget finishes so isRefreshing() reports
                    // false as soon as the refresh completes.
                    isRefreshing = false;
                    super.doneRefresh();
                }

                @Override
                public void beginRefresh()
                {
                    isRefreshing = true;
                    super.beginRefresh();
                }
            }.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
            billingSectionRecyclerLv.setOnItemClicked((position, item)->{
                // Clicks on account rows pass the account and the full flattened list of loaded
                // accounts to the listener. Header clicks are ignored here.
                if (item instanceof DataViewAccountInfo)
                    if (getListener() != null)
                        getListener().onAccountSelected((DataViewAccountInfo)item, getDisplayingPersonList());
                return false;
            });
            // Pull-to-refresh zeroes paging state, shows the refresh indicator and asks the
            // listener to reload, which is expected to end with showData and doneRefresh.
            billingSectionRecyclerLv.setOnRefreshListener(() -> {
                resetData();
                billingSectionRecyclerLv.beginRefresh();
                getListener().onRefresh();
            });
        }
        return billingSectionRecyclerLv;
    }

    /**
     * Flattens the loaded sections in display order into one new list. It covers only rows already
     * loaded, not the server total.
     */
    public List<DataViewAccountInfo> getDisplayingPersonList()
    {
        List<DataViewAccountInfo> accountDataViewInfos = new ArrayList<>();
        for (SectionListView.Section<DataViewAccountInfo> section : billingSectionRecyclerLv.getSections())
            accountDataViewInfos.addAll(section.getItems());
        return accountDataViewInfos;
    }

    /**
     * Runs an action over the selected account ids. Without select-all it uses the ticked rows and
     * runs at once.
     */
    private void handleAction(ThreadRunSelectedAll thread)
    {
        if (!isSelectedAll)
        {
            thread.setListID(getSelectedItems());
            thread.run();
        }
        else
        {
            // With select-all, every id in the saved view is fetched from the server and the rows
            // the user unticked are removed. For example, server ids 1,2,3,4 with 3 unticked gives
            // "1","2","4". If the request fails, the action does not run.
            List<String> listID = new ArrayList<>();
            UserDataManager.listAllIds(savedView, new BaseDataManager.DataManagerListener<List<Long>>()
            {
                @Override
                public void onPrepare()
                {

                }

                @Override
                public void onResponse(List<Long> accounts)
                {
                    List<Long> unSelectedItems = getUnSelectedItems();
                    {
                        for (Long id : accounts)
                            if (!unSelectedItems.contains(id))
                                listID.add(String.valueOf(id));
                    }
                    thread.setListID(listID);
                    thread.run();
                }

                @Override
                public void onError(String error)
                {

                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.process)));
        }
    }

    /**
     * Ids of the ticked rows as strings, in the order the widget returns them.
     */
    public List<String> getSelectedItems()
    {
        List<String> ids = new ArrayList<>();
        for (Account account : billingSectionRecyclerLv.getAllSelectedItems())
            ids.add(String.valueOf(account.getId()));
        return ids;
    }

    /**
     * Ids of loaded rows that are not ticked. Rows not yet paged in are never counted, so under
     * select-all they stay included. If the widget returns a null selection list, the result is
     * empty.
     */
    public List<Long> getUnSelectedItems()
    {
        List<Long> ids = new ArrayList<>();
        List<DataViewAccountInfo> listSelectedAccount = billingSectionRecyclerLv.getAllSelectedItems();
        if (listSelectedAccount != null)
            for (SectionListView.Section<DataViewAccountInfo> section : billingSectionRecyclerLv.getSections())
                for (Account account : section.getItems())
                    if (!listSelectedAccount.contains(account))
                        ids.add(Long.valueOf(account.getId()));
        return ids;
    }

    @Override
    public void show()
    {
        // Arms the flag so the next search-text callback, caused by showing the view, does not
        // post a search.
        this.onEditingSearchTextValue = true;
    }

    /**
     * Replaces the list with a fresh first page. savedView and sortBy are set before parsing
     * because the parse reads the saved view's balance filter and the sort grouping.
     */
    public void showData(List<DataViewAccountInfo> accounts, SavedView savedView, CustomizedFilter customizedFilter, int totalResult, int pageSize)
    {
        // The filter button turns blue when a non-default customized filter is active, and black
        // otherwise.
        int color = (customizedFilter != null)
                        && !customizedFilter.isDefault()
                        ? R.color.primary_blue : R.color.primary_black;
        btnFilter.setTintColor(UIHelper.getResourceColor(color));
        // The keyword is cleared before parsing so the server's already-searched rows are not
        // filtered a second time locally. setDataViewTags then restores it from the saved view.
        this.keyword = "";
        this.pageSize = pageSize;
        this.savedView = savedView;
        updateSortByValue();
        // parseDataListToSections adds accounts.size() to countCurrentResult, which is not cleared
        // here.
        billingSectionRecyclerLv.setSections(parseDataListToSections(accounts, totalResult));
        // A new data set starts with nothing ticked, and the action bar is re-evaluated to match.
        chkAll.setChecked(false);
        changeSavingStatus();
        setDataViewTags();
    }

    @Override
    public void initVariables()
    {
        super.initVariables();
        // The first sort is balance grouping. Its direction flag is whatever the constant already
        // holds until updateSortByValue sets it.
        sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
    }

    /**
     * Clears paging counters and the refresh, select-all and collapse flags. The sections and the
     * selections held by the widget are untouched.
     */
    private void resetData()
    {
        countCurrentResult = 0;
        totalResult = 0;
        isRefreshing = false;
        isSelectedAll = false;
        isAllCollapsed = false;
    }

    public boolean isRefreshing()
    {
        return isRefreshing;
    }

    public void doneRefresh()
    {
        if (billingSectionRecyclerLv != null)
            billingSectionRecyclerLv.doneRefresh();
    }

    /**
     * Groups accounts by the current sortBy, treating any value not listed as alphabetical, then
     * drops empty sections so pre-created empty groups never show a header.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSections(List<DataViewAccountInfo> personList)
    {
        List<SectionListView.Section<DataViewAccountInfo>> sections;

        switch (sortBy)
        {
            case LAST_IN:
                sections = getSectionsByLastIn(personList);
                break;
            case ONDECK_USERS:
                sections = getSectionsByOnDeckUser(personList);
                break;
            case HIGH_LOW:
                sections = getSectionsByBalance(personList);
                break;
            default:
                sections = getSectionsAlphabetically(personList);
                break;
        }

        List<SectionListView.Section<DataViewAccountInfo>> originalSection = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++)
            if (sections.get(i).getItems().size() > 0)
                originalSection.add(sections.get(i));
        return originalSection;
    }

    @Override
    public BillingsListViewListener getListener()
    {
        return (BillingsListViewListener)super.getListener();
    }

    @Override
    public void setTitle(String text)
    {

    }

    public void restoreInstantState()
    {

    }

    private void displaySortPopup()
    {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    private void onSearchKeywordChanged(String newText)
    {
        keyword = newText;
        if (onEditingSearchTextValue)
            onEditingSearchTextValue = false;
        else
            updateSearchFilter(newText);
    }

    /**
     * Turns one fetched page into sections. countCurrentResult grows by the raw page size before
     * filtering, so paging offsets track server rows and not displayed rows.
     */
    private List<SectionListView.Section<DataViewAccountInfo>> parseDataListToSections(List<DataViewAccountInfo> newAccounts, int totalCount)
    {
        countCurrentResult += newAccounts.size();
        this.totalResult = totalCount;

        // When the saved view's "balance" boolean filter is on, accounts whose cached balance is
        // exactly zero are skipped.
        boolean visible = savedView.getBooleanFilterValue("balance");
        List<DataViewAccountInfo> displayingList = new ArrayList<>();
        for (DataViewAccountInfo accountDataViewInfo : newAccounts)
        {
            // The name test is a case-insensitive substring match against the trimmed keyword. For
            // example, " Ann " matches "Joanne Smith".
            if (!TextUtils.isEmpty(keyword) && !accountDataViewInfo.getFullNameInList().toLowerCase().contains(keyword.trim().toLowerCase()))
                continue;
            else if (visible && CacheDataManager.getAccountBalanceByAccountId(accountDataViewInfo.getId()).getBalance() == 0)
                continue;
            else
                displayingList.add(accountDataViewInfo);
        }
        List<SectionListView.Section<DataViewAccountInfo>> sections = getSections(displayingList);
        return sections;
    }

    private void onCustomizedFilterChanged(CustomizedFilter filter)
    {
        getListener().onCustomizedFilterChanged(filter);
    }

    private void displayFilterByDialog()
    {
        SelectFilterDialog.SelectFilterDialogListener listener = new SelectFilterDialog.SelectFilterDialogListener()
        {
            @Override
            public void onCancelButtonClicked()
            {

            }

            @Override
            public void onDoneButtonClicked(CustomizedFilter filter)
            {
                // A finished filter goes to the view's listener, which is expected to reload data.
                onCustomizedFilterChanged(filter);
            }
        };

        // The listener may supply its own dialog. If it returns null or throws, the standard
        // billing filter dialog is shown with the same listener.
        SelectFilterDialog selectFilterDialog = null;
        try
        {
            selectFilterDialog = getListener().getFilterDialogClass();
        } catch (Exception e)
        {
        }

        if (selectFilterDialog == null)
            DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.BILLING_FILTER, listener);
        else
        {
            selectFilterDialog.setListener(listener);
            DialogHelper.displayDialog(getActivity(), selectFilterDialog);
        }
    }

    /**
     * The action bar is expanded only when at least one row is ticked, and collapsed otherwise.
     */
    private void changeSavingStatus()
    {
        if (billingSectionRecyclerLv.getAllSelectedItems() != null && billingSectionRecyclerLv.getAllSelectedItems().size() > 0)
            UIHelper.expand(ltAction);
        else
            UIHelper.collapse(ltAction);
    }

    /**
     * Updates the field first so handleAction sees the new state, then ticks or unticks every
     * loaded section.
     */
    public void setCheckAll(boolean checked)
    {
        isSelectedAll = checked;
        billingSectionRecyclerLv.selectAllSection(checked);
        changeSavingStatus();
    }

    public void hideActionButtons()
    {
        // Hides the action bar outright rather than animating it closed through UIHelper.collapse.
        ltAction.setVisibility(GONE);
    }

    /**
     * Clears the bar, the checkbox and every tick. The widget's selectAllSection override then
     * records isSelectedAll as false.
     */
    public void clearSelections()
    {
        hideActionButtons();
        chkAll.setChecked(false);
        billingSectionRecyclerLv.selectAllSection(false);
    }

    private void dismissSearchView()
    {
        // Only hides the keyboard; the search text and keyword are kept.
        UIHelper.hideSoftKeyboard(searchView);
    }

    /**
     * Closes the sort popup and returns the sort button to its inactive look.
     */
    private void dismissSortView()
    {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    /**
     * Groups by the upper-cased first letter of the trimmed list name. An empty name, a bare ",",
     * or a name starting with a non-letter goes under "#". For example, "smith, john" goes to S
     * and "3M Corp" goes to "#". Rows keep their input order inside each group.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSectionsAlphabetically(List<DataViewAccountInfo> personList)
    {
        Map<String, List<DataViewAccountInfo>> originalDataMap = new HashMap<>();
        List<String> sectionTitles = new ArrayList<>();
        for (DataViewAccountInfo person : personList)
        {
            String headerTitle;
            if (TextUtils.isEmpty(person.getFullNameInList().trim()) || person.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(person.getFullNameInList().trim().charAt(0)))
                 headerTitle = "#";
            else
                headerTitle = person.getFullNameInList().trim().substring(0, 1).toUpperCase();

            if (!sectionTitles.contains(headerTitle))
                sectionTitles.add(headerTitle);

            if (!originalDataMap.containsKey(headerTitle))
            {
                List<DataViewAccountInfo> listItems = new ArrayList<>();
                originalDataMap.put(headerTitle, listItems);
            }
            originalDataMap.get(headerTitle).add(person);
        }
        return buildHeaders(sectionTitles, originalDataMap);
    }

    /**
     * Splits accounts by whether they have a last sign-on date. The LAST IN group is then sorted
     * by comparing c2 to c1, the reverse of the natural order of getLastSignedOn.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSectionsByLastIn(List<DataViewAccountInfo> personList)
    {
        Map<String, List<DataViewAccountInfo>> originalDataMap = new HashMap<>();

        String lastInHeader = "LAST IN";
        String othersHeader = "OTHERS";
        originalDataMap.put(lastInHeader, new ArrayList<DataViewAccountInfo>());
        originalDataMap.put(othersHeader, new ArrayList<DataViewAccountInfo>());
        List<String> sectionTitles = new ArrayList<>();
        for (DataViewAccountInfo person : personList)
        {
            String headerTitle = TextUtils.isEmpty(person.getDateLastSignedOn()) ? othersHeader : lastInHeader;
            if (!sectionTitles.contains(headerTitle))
                sectionTitles.add(headerTitle);

            if (!originalDataMap.containsKey(headerTitle))
            {
                List<DataViewAccountInfo> listItems = new ArrayList<>();
                originalDataMap.put(headerTitle, listItems);
            }
            originalDataMap.get(headerTitle).add(person);
        }

        Comparator<DataViewAccountInfo> comparator = new Comparator<DataViewAccountInfo>()
        {
            @Override
            public int compare(DataViewAccountInfo c1, DataViewAccountInfo c2)
            {
                return c2.getLastSignedOn().compareTo(c1.getLastSignedOn());
            }
        };

        // Only the LAST IN list is sorted; OTHERS keeps input order. buildHeaders orders the
        // titles by direction, so with LAST_IN's default descending order OTHERS is listed before
        // LAST IN.
        Collections.sort(originalDataMap.get(lastInHeader), comparator);

        return buildHeaders(sectionTitles, originalDataMap);
    }

    protected List<SectionListView.Section<DataViewAccountInfo>> getSectionsByOnDeckUser(List<DataViewAccountInfo> personList)
    {
        Map<String, List<DataViewAccountInfo>> originalDataMap = new HashMap<>();
        List<String> sectionTitles = new ArrayList<>();
        // The OnDeck header is the upper-cased resource label. Grouping is decided by
        // isUsesOndeck, and only titles that actually occur are passed to buildHeaders.
        String onDeckHeader = UIHelper.getResourceString(R.string.ondeck_label).toUpperCase();
        String othersHeader = "OTHERS";
        originalDataMap.put(onDeckHeader, new ArrayList<>());
        originalDataMap.put(othersHeader, new ArrayList<>());

        for (DataViewAccountInfo user : personList)
        {
            String headerTitle = !user.isUsesOndeck() ? "OTHER" : onDeckHeader;
            if (!sectionTitles.contains(headerTitle))
                sectionTitles.add(headerTitle);

            if (!originalDataMap.containsKey(headerTitle))
            {
                List<DataViewAccountInfo> listItems = new ArrayList<>();
                originalDataMap.put(headerTitle, listItems);
            }
            originalDataMap.get(headerTitle).add(user);
        }
        return buildHeaders(sectionTitles, originalDataMap);
    }

    /**
     * Sorts the given list in place by cached balance in the current direction and puts it all in
     * one section. Accounts with no cached balance go last when descending and first when
     * ascending. For example, balances 5, none, 12 descending give 12, 5, none.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSectionsByBalance(List<DataViewAccountInfo> accounts)
    {
        Collections.sort(accounts, new Comparator<DataViewAccountInfo>()
        {
            @Override
            public int compare(DataViewAccountInfo c1, DataViewAccountInfo c2)
            {
                AccountBalance accountBalance1 = CacheDataManager.getAccountBalanceByAccountId(c1.getId());
                AccountBalance accountBalance2 = CacheDataManager.getAccountBalanceByAccountId(c2.getId());

                if (accountBalance1 == null && accountBalance2 == null)
                    return 0;
                if (accountBalance1 == null && accountBalance2 != null)
                    return sortBy.isDescendingOrder() ? 1 : -1;
                if (accountBalance1 != null && accountBalance2 == null)
                    return !sortBy.isDescendingOrder() ? 1 : -1;

                // Equal balances compare as 0, so the stable Collections.sort keeps them in their
                // input order.
                if (sortBy.isDescendingOrder())
                    if (accountBalance2.getBalance() > accountBalance1.getBalance())
                        return 1;
                    else
                        if (accountBalance1.getBalance() > accountBalance2.getBalance())
                            return -1;
                        else
                            return 0;
                else
                    if (accountBalance1.getBalance() > accountBalance2.getBalance())
                        return 1;
                    else
                        if (accountBalance2.getBalance() > accountBalance1.getBalance())
                            return -1;
                        else
                            return 0;
            }
        });

        // The single section's title names the direction; buildHeaders still runs, but sorting one
        // title has no effect.
        String highLowBalanceSectionTitle = sortBy.isDescendingOrder() ? "BALANCE HIGH-LOW" : "BALANCE LOW-HIGH";
        Map<String, List<DataViewAccountInfo>> originalDataMap = new HashMap<>();
        originalDataMap.put(highLowBalanceSectionTitle, new ArrayList<>(accounts));

        List<String> sectionTitles = new ArrayList<>();
        sectionTitles.add(highLowBalanceSectionTitle);
        return buildHeaders(sectionTitles, originalDataMap);
    }

    /**
     * Sorts the titles in place, case-insensitively, in the sortBy direction, then builds one
     * open, visible section per title with ids 1..n in that order. Ascending puts "#" before "A"
     * because '#' sorts before letters. A title with no map entry gets an empty section, which
     * getSections later drops.
     */
    private List<SectionListView.Section<DataViewAccountInfo>> buildHeaders(List<String> headerTitles, Map<String, List<DataViewAccountInfo>> dataMap)
    {
        List<SectionListView.Section<DataViewAccountInfo>> originalSection = new ArrayList<>();
        Collections.sort(headerTitles, new Comparator<String>()
        {
            @Override
            public int compare(String s1, String s2)
            {
                return sortBy.isDescendingOrder() ? s2.compareToIgnoreCase(s1) : s1.compareToIgnoreCase(s2);
            }
        });
        for (int i = 0; i < headerTitles.size(); i++)
        {
            SectionListView.Section<DataViewAccountInfo> section = new SectionListView.Section<DataViewAccountInfo>();
            List<DataViewAccountInfo> items = dataMap.get(headerTitles.get(i));
            if (items == null)
                items = new ArrayList<>();
            // Each section gets its own copy of the item list, so later changes to the grouping
            // map do not reach the widget.
            section.setItems(new ArrayList<>(items));

            section.setTitle(headerTitles.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);
            originalSection.add(section);
        }

        return originalSection;
    }

    /**
     * Applies isAllCollapsed to the list and shows the icon for the opposite action.
     */
    protected void setButtonCollapsedStatus()
    {
        if (isAllCollapsed)
        {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
            billingSectionRecyclerLv.collapseAll();
        }
        else
        {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            billingSectionRecyclerLv.expandAll();
        }
    }

    /**
     * Maps a sort choice to a column key, then asks the "ama-accounts" table specification for
     * that column's server sort field. For example, ONDECK_USERS looks up "ondeckInstalled".
     */
    protected String getSortFieldName(Constants.ACCOUNT_BILLING_SORT_BY sortBy)
    {
        String sortName;
        switch (sortBy)
        {
            case LAST_IN:
                sortName = "ondeckLastIn";
                break;
            case ONDECK_USERS:
                sortName = "ondeckInstalled";
                break;
            case HIGH_LOW:
                sortName = "balance";
                break;
            default:
                sortName = "last_name";
                break;
        }
        DataTableViewSpecification sp = DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts");
        TableColumn column = sp.getColumnsByFieldName(sortName);
        // If the column is missing or not sortable, a warning names the choice with underscores
        // replaced by spaces, and "last_name" is returned instead.
        if (column != null && column.isSortable())
            return column.getSortFieldName();
        DialogHelper.displayWarningDialog(getActivity(), String.format("%s is unable to sort. Currently sort by alphabet.", sortBy.toString().replace("_", " ")));
        return "last_name";
    }

    /**
     * Rebuilds sortBy from the saved view's sort field by case-insensitive substring match,
     * checked in order LAST_IN, ONDECK_USERS, HIGH_LOW; anything else means alphabetical. For
     * example, a field named "Balance" selects HIGH_LOW.
     */
    protected void updateSortByValue()
    {
        Constants.ACCOUNT_BILLING_SORT_BY tmpSortBy = Constants.ACCOUNT_BILLING_SORT_BY.ALPHABETICALLY;
        if (savedView.getSortedBy().getName().toLowerCase().contains("ondecklastin"))
            tmpSortBy = Constants.ACCOUNT_BILLING_SORT_BY.LAST_IN;
        else if (savedView.getSortedBy().getName().toLowerCase().contains("ondeckinstalled"))
            tmpSortBy = Constants.ACCOUNT_BILLING_SORT_BY.ONDECK_USERS;
        else if (savedView.getSortedBy().getName().toLowerCase().contains("balance"))
            tmpSortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
        // The direction comes from the saved view, not the choice's default, so a saved ascending
        // balance sort stays LOW-HIGH.
        tmpSortBy.setDescendingOrder(!savedView.getSortedBy().isAsc());

        sortBy = tmpSortBy;
        btnSort.setDescendingOrder(sortBy.isDescendingOrder());
    }

    /**
     * Sets up the search box from the saved view's names filter, stores that filter on the view's
     * tag for updateSearchFilter, and restores the saved keyword.
     */
    private void setDataViewTags()
    {
        Filter filter = DataViewManager.getDataTableViewSpecificationMap()
                .get("ama-accounts")
                .createFilterByKey(Constants.FILTER_KEYS.NAMES.getSerializedName());
        keyword = savedView.getSearchKeyword(filter);
        searchView.setTag(filter);
        // The flag is set just before setText so the resulting text callback does not post a
        // search event.
        onEditingSearchTextValue = true;
        searchView.setText(keyword);
        searchView.setHint(filter.getDescription());
    }

    /**
     * Builds a one-value string filter from the typed text, reusing the tagged filter when there
     * is one, and stores it back on the tag and in the saved view.
     */
    private void updateSearchFilter(String newText)
    {
        Object tag = searchView.getTag();
        Filter filter = tag instanceof Filter ? (Filter) tag : DataViewManager
                                                    .getDataTableViewSpecificationMap()
                                                    .get("ama-accounts")
                                                    .createFilterByKey(Constants.FILTER_KEYS.NAMES.getSerializedName());
        FilterValue value = new FilterValue();
        value.setType("string");
        value.setDisplayName(filter.getFilterName());
        value.setValue(newText);
        filter.setValues(Arrays.asList(value).toArray(new BaseFilterValue[0]));
        searchView.setTag(filter);

        if (savedView != null)
            savedView.updateFilter(filter);

        // Posting the event leaves the reload to the receiver; the list is not filtered again here
        // until new data is shown.
        MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SEARCH_CHANGED");
        event.setExtraData(filter);
        EventBus.getDefault().post(event);
    }

    /**
     * Callbacks the host must provide. getListener casts the base listener to this type, so a host
     * that does not implement it fails at that cast.
     */
    public interface BillingsListViewListener extends BaseViewListener
    {
        SelectFilterDialog getFilterDialogClass();
        void onAccountSelected(DataViewAccountInfo account, List<DataViewAccountInfo> displayingAccountList);
        void onCustomizedFilterChanged(CustomizedFilter filter);
        void onRefresh();
    }
}
