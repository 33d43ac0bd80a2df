/*
 * Shows billing account balances as a sectioned, selectable, expandable list that loads further
 * pages as the user scrolls. showData takes the first page together with a SavedView, reads the
 * view's sort field into sortBy, and groups the items into titled sections. Each page, the first
 * or a lazily loaded one, goes through parseDataListToSections, which adds its size to
 * countCurrentResult and stores the server total. getLoader keeps offering a loader only while
 * that counter is below the total. The isSelectedAll flag keeps select-all applied across
 * refreshes, and resetData clears the counters and flags before a fresh load.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are SEAccountBalance rows, and the group titles are the section keys built by the grouping
 * methods below.
 */
public class SESBillingsListView extends SectionRecyclerListView<SEAccountBalance> {
    /**
     * Number of items requested per page; getLoader always asks for this many, starting at
     * countCurrentResult.
     */
    public static final int PAGE_SIZE = 30;
    private SESBillingsListViewListener listener;
    /**
     * Total item count reported by the server for the current SavedView; it is replaced on every
     * page.
     */
    private int totalResult;
    /**
     * Running count of items received so far; it only grows until resetData sets it back to zero.
     */
    private int countCurrentResult;
    /**
     * Chosen by updateSortByValue from the SavedView; it picks both the grouping method and the
     * header order.
     */
    private Constants.ACCOUNT_BILLING_SORT_BY sortBy;
    private SavedView savedView;
    /**
     * Remembers a select-all choice so that notifyItems can apply it again after the list changes.
     */
    private boolean isSelectedAll;
    private boolean isRefreshing;

    public SESBillingsListView(Context context) {
        super(context);
    }

    public SESBillingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SESBillingsListViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.billing_group_item, null, false);
    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.billing_sub_item, null, false);
    }


    /**
     * The section title goes in txtTitle and the item count in txtCount; the count layout is
     * hidden when the section is empty.
     */
    @Override
    protected void onBindGroupViewHolder(View groupView, int groupPosition,
                                         SectionListView.Section section) {
        TextView txtTitle = groupView.findViewById(R.id.txtTitle);
        TextView txtCount = groupView.findViewById(R.id.txtCount);

        ImageView imgArrow = groupView.findViewById(R.id.menu_item_header_arrow);
        // The arrow shows only for an open section that has at least one item.
        if (imgArrow != null)
            imgArrow.setVisibility(section.isOpenned() &&
                    (section.getItems() != null && section.getItems().size() > 0) ? View.VISIBLE : View.GONE);

        View dividerView = groupView.findViewById(R.id.headerDividerView);
        // With the precedence (open and non-empty) or last group, the divider is hidden under an
        // open non-empty header and under the last header, and shown otherwise.
        if (dividerView != null)
            dividerView.setVisibility(section.isOpenned() &&
                    (section.getItems() != null && section.getItems().size() > 0) ||
                    groupPosition == getGroupCount() - 1 ? View.GONE : View.VISIBLE);

        View ltCount = groupView.findViewById(R.id.ltCount);

        txtTitle.setText(section.getTitle());
        if (section.getItems().size() > 0) {
            txtCount.setText("" + section.getItems().size());
            ltCount.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            ltCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder,
                                             int groupPosition,
                                             int childPosition,
                                             SEAccountBalance data) {
    }

    /**
     * Shows the name and the amount with two decimals after the currency sign, so a balance of
     * 12.5 shows as the sign followed by 12.50.
     */
    @Override
    protected void onBindChildViewHolder(View childView, int groupPosition,
                                         int childPosition, SEAccountBalance data) {
        TextView txtName = childView.findViewById(R.id.txtName);
        TextView txtAmount = childView.findViewById(R.id.txtAmount);
        View icnCreditCard = childView.findViewById(R.id.icnCreditCard);
        txtName.setText(data.getName());
        txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), data.getBalance()));
        // Selected rows are tinted primary_green and other rows primary_black; both colours are
        // set on every bind because row views are recycled.
        if (getAllSelectedItems().contains(data)) {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtName.getLayoutParams();
        // The name's top margin is reset to smallGap on each bind.
        layoutParams.topMargin = CoreAppService.getInstance().getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.smallGap);

        // INVISIBLE keeps the icon's space in the layout, so rows stay aligned whether or not an
        // icon is shown.
        icnCreditCard.setVisibility(View.INVISIBLE);
        // A card-payment account shows the drawable for its card type. Otherwise, when card/ACH
        // setup is cached, an ACH-credit account shows the ACH icon.
        if (CacheDataManager.isCCACHSetup() || (data != null && data.isCreditCardPayment())) {
            if (data != null && data.isCreditCardPayment()) {
                icnCreditCard.setVisibility(View.VISIBLE);
                UIHelper.setImageBackground(icnCreditCard, UIHelper
                        .getDrawable(getContext(), data.getResourceWithCCType(data.getCcType())));
            } else if (data.isACHCredit()) {
                icnCreditCard.setVisibility(View.VISIBLE);
                UIHelper.setImageBackground(icnCreditCard, UIHelper
                        .getDrawable(getContext(), R.drawable.icn_ach));
            }
        }
    }

    /**
     * Runs the base selection handling first and then notifies the listener, if one is set.
     */
    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        if (listener != null)
            listener.onSelectionChanged();
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    @Override
    protected boolean supportPullToRefresh() {
        return true;
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.chkSelect;
    }

    /**
     * Uses the title's hash as a stable header id, falling back to the section's index when the
     * title is null.
     */
    @Override
    protected int createHeaderItemId(SectionListView.Section<SEAccountBalance> group) {
        if (group.getTitle() == null) {
            return getSections().indexOf(group);
        }
        return (group.getTitle().hashCode());
    }

    @Override
    protected int createChildItemId(SEAccountBalance data) {
        return data.getId();
    }

    /**
     * Clears the paging counters and flags before the base reset, so the next load starts again
     * from offset zero.
     */
    @Override
    public void reset() {
        resetData();
        super.reset();
    }

    @Override
    protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
        return ExpandableRecyclerListView.LazyLoadType.AUTO;
    }

    /**
     * Returns a loader only while fewer items have arrived than the server reported. With a total
     * of 75, pages of 30, 30 and 15 arrive, the counter reaches 75 and null is returned.
     */
    @Override
    protected Loader<SectionListView.Section<SEAccountBalance>> getLoader() {
        if (countCurrentResult < totalResult) {
            return new PaginatedLoader<SectionListView.Section<SEAccountBalance>>() {
                @Override
                public List<SectionListView.Section<SEAccountBalance>> loadNext(int lastId, int pageSize) {
                    // The request offset is countCurrentResult and the limit is PAGE_SIZE, so the
                    // loader's lastId and pageSize arguments play no part in the request.
                    PaginatedResponse<SEAccountBalance> response = SEBillingDataManager.getBillingAccounts(
                            savedView, countCurrentResult, PAGE_SIZE);
                    // Groups only the items of this page and moves the paging counters forward.
                    return parseDataListToSections(convertListSEAccountBalance(response), response.getCount());
                }
            };
        } else {
            return null;
        }
    }

    private List<SEAccountBalance> convertListSEAccountBalance(PaginatedResponse<SEAccountBalance> response) {
        // A Gson TypeToken supplies the generic List type, so the response items deserialize as
        // SEAccountBalance objects.
        Type listType = new TypeToken<List<SEAccountBalance>>() {
        }.getType();
        return new ArrayList<>(response.getItems(ApplicationDataManager.createGson(), listType));
    }

    @Override
    public void selectAllSection(boolean newSelected) {
        super.selectAllSection(newSelected);
        isSelectedAll = newSelected;
    }

    /**
     * After the base refresh, select-all is applied again when active, so items added since the
     * user chose it also come out selected.
     */
    @Override
    public void notifyItems() {
        super.notifyItems();
        if (isSelectedAll) {
            selectAllSection(true);
        }
    }

    @Override
    public void doneRefresh() {
        isRefreshing = false;
        super.doneRefresh();
    }

    @Override
    public void beginRefresh() {
        isRefreshing = true;
        super.beginRefresh();
    }

    /**
     * Each call returns a fresh watcher that owns its own snackbar. It hides the lazy-load view
     * and replaces any earlier snackbar with an indefinite "Loading more accounts..." message
     * until the task ends.
     */
    @Override
    protected IProgressWatcher getProgressIndicator() {
        return new IProgressWatcher() {
            private Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                setVisibilityLazyLoadView(View.GONE);
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                snackbar = Snackbar.make(getListView(), "Loading more accounts...",
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }

            @Override
            public void onInfo(float v, String s) {

            }
        };
    }

    @Override
    protected String getTextShowNoResult() {
        return UIHelper.getResourceString(R.string.pos_empty_data_account);
    }

    /**
     * Collects the associated Account of every displayed balance, in section order and then item
     * order.
     */
    public List<Account> getDisplayingPersonList() {
        List<Account> accounts = new ArrayList<>();
        List<Section<SEAccountBalance>> sections = getSections();
        for (Section<SEAccountBalance> section : sections) {
            for (SEAccountBalance balance : section.getItems()) {
                accounts.add(balance.getAssociateAccount());
            }
        }
        return accounts;
    }

    public List<AccountBalance> getDisplayedAccountBalances() {
        List<AccountBalance> accountBalances = new ArrayList<>();
        List<Section<SEAccountBalance>> sections = getSections();
        for (Section<SEAccountBalance> section : sections) {
            for (SEAccountBalance balance : section.getItems()) {
                accountBalances.add(balance);
            }
        }
        return accountBalances;
    }

    /**
     * Maps the selected balances to their associated accounts, keeping the order of the selection.
     */
    public List<Account> getSelectedItems() {
        List<Account> accounts = new ArrayList<>();
        List<SEAccountBalance> list = getAllSelectedItems();
        for (SEAccountBalance accountBalance : list) {
            accounts.add(accountBalance.getAssociateAccount());
        }
        return accounts;
    }

    /**
     * Collects the ids of displayed balances missing from the selection, matched with contains
     * (equals). It returns an empty list when the selection is null.
     */
    public List<Long> getUnSelectedItems() {
        List<Long> ids = new ArrayList<>();
        List<SEAccountBalance> selectedItems = getAllSelectedItems();
        if (selectedItems != null) {
            List<Section<SEAccountBalance>> sections = getSections();
            for (Section<SEAccountBalance> section : sections) {
                for (SEAccountBalance balance : section.getItems()) {
                    if (!selectedItems.contains(balance)) {
                        ids.add((long) balance.getId());
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Sets the SavedView before parsing because updateSortByValue and the grouping both read it.
     * The counters are not cleared here, so reset or resetData must run first for a fresh list.
     */
    public void showData(PaginatedResponse<SEAccountBalance> response, SavedView savedView) {
        this.savedView = savedView;
        updateSortByValue();
        List<SEAccountBalance> receivedAccountBalances = convertListSEAccountBalance(response);
        List<Section<SEAccountBalance>> sections = parseDataListToSections(receivedAccountBalances, response.getCount());
        setSections(sections);
    }

    public void resetData() {
        this.totalResult = this.countCurrentResult = 0;
        isRefreshing = false;
        isSelectedAll = false;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Dispatches on sortBy, with any unlisted value falling back to alphabetical groups, and then
     * drops sections with no items.
     */
    protected List<Section<SEAccountBalance>> getSections(List<SEAccountBalance> receivedAccountBalances) {
        List<Section<SEAccountBalance>> sections = new ArrayList<>();
        switch (sortBy) {
            case LAST_IN:
                sections = getSectionsByLastIn(receivedAccountBalances);
                break;
            case ONDECK_USERS:
                sections = getSectionsByOnDeckUser(receivedAccountBalances);
                break;
            case HIGH_LOW:
                sections = getSectionsByBalance(receivedAccountBalances);
                break;
            default:
                sections = getSectionsAlphabetically(receivedAccountBalances);
                break;
        }

        List<Section<SEAccountBalance>> nonEmptySections = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                nonEmptySections.add(sections.get(i));
            }
        }

        return nonEmptySections;
    }

    /**
     * Updates the paging counters before grouping. For example, 30 received with a server count of
     * 75 leaves countCurrentResult at 30 and totalResult at 75.
     */
    private List<Section<SEAccountBalance>> parseDataListToSections(List<SEAccountBalance> receivedAccountBalances, int totalNumberItemFromServer) {
        this.countCurrentResult += receivedAccountBalances.size();
        this.totalResult = totalNumberItemFromServer;

        return getSections(receivedAccountBalances);
    }

    /**
     * Groups by the uppercased first letter of the trimmed name. "  alice" goes under "A", while
     * "3M" and "," go under "#". Headers are kept in the order first seen, and buildHeaders sorts
     * them afterwards.
     */
    protected List<Section<SEAccountBalance>> getSectionsAlphabetically(List<SEAccountBalance> receivedAccountBalances) {
        Map<String, List<SEAccountBalance>> groups = new HashMap<>();
        List<String> headers = new ArrayList<>();
        for (SEAccountBalance balance : receivedAccountBalances) {
            String header;
            if (!TextUtils.isEmpty(balance.getName().trim()) && !balance.getName().trim().equalsIgnoreCase(",") && Character.isLetter(balance.getName().trim().charAt(0))) {
                header = balance.getName().trim().substring(0, 1).toUpperCase();
            } else {
                header = "#";
            }

            if (!headers.contains(header)) {
                headers.add(header);
            }

            if (!groups.containsKey(header)) {
                groups.put(header, new ArrayList<>());
            }
            groups.get(header).add(balance);
        }

        return buildHeaders(headers, groups);
    }

    /**
     * Puts accounts with a non-empty last sign-on date under "LAST IN" and the rest under
     * "OTHERS". The pre-seeded empty groups never become sections, because headers list only the
     * keys actually met.
     */
    protected List<Section<SEAccountBalance>> getSectionsByLastIn(List<SEAccountBalance> receivedAccountBalances) {
        Map<String, List<SEAccountBalance>> groups = new HashMap<>();
        groups.put("LAST IN", new ArrayList<>());
        groups.put("OTHERS", new ArrayList<>());
        List<String> groupHeaders = new ArrayList<>();

        for (SEAccountBalance balance : receivedAccountBalances) {
            String key;
            if (TextUtils.isEmpty(balance.getDateLastSignedOn()))
                key = "OTHERS";
            else key = "LAST IN";

            if (!groupHeaders.contains(key)) {
                groupHeaders.add(key);
            }

            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<>());
            }
            groups.get(key).add(balance);
        }

        // Sorts "LAST IN" by descending string comparison of the date. Only that group is sorted,
        // since "OTHERS" items have empty dates.
        Comparator<SEAccountBalance> comparator = (o1, o2) -> o2.getDateLastSignedOn().compareTo(
                o1.getDateLastSignedOn());
        Collections.sort(groups.get("LAST IN"), comparator);

        return buildHeaders(groupHeaders, groups);
    }


    /**
     * Splits accounts by isUsesOndeck, with the OnDeck group titled by the uppercased ondeck_label
     * string resource.
     */
    protected List<Section<SEAccountBalance>> getSectionsByOnDeckUser(List<SEAccountBalance> receivedAccountBalances) {
        Map<String, List<SEAccountBalance>> groups = new HashMap<>();
        List<String> groupHeaders = new ArrayList<>();

        final String ONDECK_LABEL = UIHelper.getResourceString(R.string.ondeck_label).toUpperCase();
        groups.put(ONDECK_LABEL, new ArrayList<>());
        groups.put("OTHERS", new ArrayList<>());

        for (SEAccountBalance balance : receivedAccountBalances) {
            String key;
            if (!balance.isUsesOndeck()) key = "OTHER";
            else key = ONDECK_LABEL;

            if (!groupHeaders.contains(key)) {
                groupHeaders.add(key);
            }

            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<>());
            }
            groups.get(key).add(balance);
        }
        return buildHeaders(groupHeaders, groups);
    }

    /**
     * Orders by the balance cached for each account id rather than by the row's own balance. Rows
     * with no cached balance go last in descending order and first in ascending order. For
     * example, descending over cached 5, missing and 9 gives 9, 5, missing.
     */
    protected List<Section<SEAccountBalance>> getSectionsByBalance(List<SEAccountBalance> receivedAccountBalances) {
        Collections.sort(receivedAccountBalances, (left, right) -> {

            AccountBalance leftAccountBalance = CacheDataManager.getAccountBalanceByAccountId(left.getId());
            AccountBalance rightAccountBalance = CacheDataManager.getAccountBalanceByAccountId(right.getId());

            if (leftAccountBalance == null) {
                if (rightAccountBalance == null) {
                    return 0;
                }
                return sortBy.isDescendingOrder() ? 1 : -1;
            }

            if (rightAccountBalance == null) {
                return sortBy.isDescendingOrder() ? -1 : 1;
            }

            if (sortBy.isDescendingOrder()) {
                return rightAccountBalance.getBalance() > leftAccountBalance.getBalance() ? 1
                        : (leftAccountBalance.getBalance() > rightAccountBalance.getBalance() ? -1 : 0);
            }

            return leftAccountBalance.getBalance() > rightAccountBalance.getBalance() ? 1
                    : (rightAccountBalance.getBalance() > leftAccountBalance.getBalance() ? -1 : 0);
        });

        // All rows form one section, whose title states the direction of the order.
        String key = !sortBy.isDescendingOrder() ? "BALANCE LOW-HIGH" : "BALANCE HIGH-LOW";
        Map<String, List<SEAccountBalance>> groups = new HashMap<>();
        groups.put(key, new ArrayList<>(receivedAccountBalances));
        List<String> groupHeaders = new ArrayList<>();
        groupHeaders.add(key);

        return buildHeaders(groupHeaders, groups);
    }

    /**
     * Sorts the header titles case-insensitively, reversed for descending, and then builds one
     * open, visible section per header. Each section gets a copy of its group's items and the id
     * position plus one. In ascending order "#" sorts before letters.
     */
    private List<Section<SEAccountBalance>> buildHeaders(List<String> groupHeaders,
                                                         Map<String, List<SEAccountBalance>> groups) {
        List<Section<SEAccountBalance>> sections = new ArrayList<>();
        Collections.sort(groupHeaders, (o1, o2) -> {
            if (sortBy.isDescendingOrder())
                return o2.compareToIgnoreCase(o1);
            return o1.compareToIgnoreCase(o2);
        });
        for (int i = 0; i < groupHeaders.size(); i++) {
            Section<SEAccountBalance> section = new Section();
            List<SEAccountBalance> items = groups.get(groupHeaders.get(i));
            if (items == null) {
                items = new ArrayList<>();
            }
            section.setItems(new ArrayList<>(items));
            section.setTitle(groupHeaders.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);
            sections.add(section);
        }
        return sections;
    }

    /**
     * Maps the SavedView sort field name to a sort mode by substring, case-insensitively, checked
     * in this order: "ondecklastin", then "ondeckinstalled", then "balance", and otherwise
     * alphabetical. The direction comes from the field's isAsc flag.
     */
    protected void updateSortByValue() {
        Constants.ACCOUNT_BILLING_SORT_BY sortBy = Constants.ACCOUNT_BILLING_SORT_BY.ALPHABETICALLY;
        if (savedView.getSortedBy().getName().toLowerCase().contains("ondecklastin")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.LAST_IN;
        } else if (savedView.getSortedBy().getName().toLowerCase().contains("ondeckinstalled")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.ONDECK_USERS;
        } else if (savedView.getSortedBy().getName().toLowerCase().contains("balance")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
        }

        // Because ACCOUNT_BILLING_SORT_BY is an enum, the direction is stored on the shared
        // constant itself, and it is set each time a SavedView is shown.
        sortBy.setDescendingOrder(!savedView.getSortedBy().isAsc());
        this.sortBy = sortBy;
    }

    /**
     * Tells the host that the set of checked rows has changed.
     */
    public interface SESBillingsListViewListener {
        void onSelectionChanged();
    }
}
