/*
 * Feeds a sticky-header list of billing accounts. A groupAccountBillings call sorts the accounts
 * by name, splits them into HeaderInfo sections by balance, first letter, last sign-in or the
 * isUsesOndeck flag, and records the row count and each section's start index. getView and
 * getHeaderView map a flat row position back to its section by walking mSections and subtracting
 * each section's size, so each section fills consecutive rows; an empty section fills one row with
 * a placeholder Account. Check state lives in two string lists, one of account ids and one of
 * header ids, which the row and header checkboxes update before calling notifyDataSetChanged and
 * the listener. A third string list of header ids holds collapse state, which changes only how a
 * group's first row and its header separator are drawn.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for a StickyListHeadersListView-style list: each row is an Account, and its header comes
 * from the HeaderInfo section that holds that row. SectionIndexer support uses mSectionIndices and
 * mSectionHeaders, which each grouping method rebuilds.
 */
public class BillingsAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {

    private final Context currentContext;

    /**
     * Sections in display order; each one owns the accounts shown under it, including any
     * placeholder added by normalizeAccounts.
     */
    private List<HeaderInfo> mSections;
    /**
     * Flat list of the real accounts from sections that hold any, rebuilt at the end of
     * groupAccountBillings and handed to the listener on row clicks.
     */
    private List<Account> accounts;
    /**
     * Per section, the index in the grouped input list of that section's first account, or -1
     * until one is found.
     */
    private int[] mSectionIndices;

    private LayoutInflater mInflater;
    /**
     * Row count reported by getCount: every grouped account plus one row for each placeholder that
     * normalizeAccounts adds.
     */
    private int totalAccounts;
    protected boolean isDescendingOrder;
    private Constants.ACCOUNT_BILLING_SORT_BY sortBy;
    private String[] mSectionHeaders;
    protected boolean isCollapse;
    protected List<String> collapsedItems;
    private int selectedId;
    /**
     * Section titles for the sign-in grouping; they also serve as the match keys, compared
     * ignoring case against HeaderInfo titles.
     */
    private static String[] LAST_IN = { "Last In", "Others" };
    /**
     * Section titles for the isUsesOndeck grouping, used as match keys in the same way.
     */
    private static String[] ONDECK_USERS = { "OnDeck Users", "Others" };
    private BillingsAdapterListener listener;
    protected boolean displayAccountCount;
    protected List<String> selectedItems;
    protected List<String> headerSelectedItems;
    private Constants.EVENT_SWIMMER_STATUS filterStatus;

    /**
     * Row inflation uses the context's LayoutInflater, and resetData creates the empty section,
     * collapse and selection lists, so the state methods can run before any grouping.
     */
    public BillingsAdapter(Context context) {
        super();
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    /**
     * Counts placeholder rows as well as real accounts, and ignores collapse state, so a collapsed
     * group's rows are still counted.
     */
    @Override
    public int getCount() {
        return totalAccounts;
    }

    /**
     * Nothing is returned here; rows look up their Account through getAccountBilling instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one account row, reusing a recycled view through its ViewHolder. Each bind resets
     * visibility, margins and listeners, because a recycled view still carries the previous row's
     * settings.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both lookups walk mSections with the same subtraction. For example, with section sizes
        // [3, 2], position 4 skips the first section and becomes index 1 of the second.
        final Account account = getAccountBilling(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.billing_sub_item, parent,
                    false);

            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtAmount = (TextView) convertView
                    .findViewById(R.id.txtAmount);
            holder.chkSelect = (CheckBox)convertView
                    .findViewById(R.id.chkSelect);

            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.icnCreditCard = convertView.findViewById(R.id.icnCreditCard);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the last section yields null, and the recycled view is then returned
        // without being rebound.
        if (account != null) {
            holder.txtName.setText(account.getFullNameInList());
            // The balance is read from the cache on every bind, so a cache update shows after the
            // next notifyDataSetChanged.
            AccountBalance accountBalance = CacheDataManager
                    .getAccountBalanceByAccountId(account.getId());
            // An account with no cached balance shows an empty amount; it also gets no card icon
            // below.
            if (accountBalance == null) {
                holder.txtAmount.setText("");
            } else {
                holder.txtAmount.setText(String.format("%s %.2f",
                        ApplicationDataManager.getCurrencySign(),
                        accountBalance.getBalance()));
            }

            // The check state comes from selectedItems, which is keyed by the account id as a
            // string.
            holder.chkSelect.setChecked(isSelected(account.getId()));
            // The listener is replaced on every bind so that it captures this row's account and
            // header, not those of the row the view last showed.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking a row also unchecks its header so that the group box stops
                    // showing the whole group as selected. Checking a row never selects the header
                    // by itself.
                    boolean newValue = !isSelected(account.getId());
                    if(newValue) {
                        selectItem(account.getId());
                    } else {
                        deselectItem(account.getId());
                        deselectHeader(headerInfo.getId());
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onAccountCheckedChanged(account, newValue);
                    }
                }
            });

            // The divider is hidden under the last account of a section; a placeholder section
            // counts as its own last item.
            if (headerInfo.isLastItem(account)) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            // The arrow is hidden by default and shown again below only on the first row of an
            // expanded group.
            holder.icnArrow.setVisibility(View.GONE);

            // The layout params object is changed in place. The margin is reset to smallGap on
            // every bind so a recycled first-row view does not keep mediumGap.
            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) holder.txtName
                    .getLayoutParams();
            nameParams.topMargin = CoreAppService
                    .getInstance()
                    .getApplicationContext()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.smallGap);

            // collapsedItems stores header ids as strings, so the id is converted before the
            // lookup.
            long headerId = getHeaderId(position);
            // Groups that hold only a placeholder never get the arrow, whatever their collapse
            // state.
            if (headerInfo.hasAccounts()
                    && !collapsedItems.contains(String.valueOf(headerId))) {
                if (headerInfo.isFirstItem(account)) {
                    holder.icnArrow.setVisibility(View.VISIBLE);
                    nameParams.topMargin = CoreAppService
                            .getInstance()
                            .getApplicationContext()
                            .getResources()
                            .getDimensionPixelSize(R.dimen.mediumGap);

                }
            }

            // A card icon appears only when isCCACHSetup holds and the cached ccType is positive.
            // ccType 10 picks icn_visa, 20 picks icn_mastercard, and any other positive value
            // picks icn_discover. INVISIBLE rather than GONE keeps the icon's space in the layout.
            if (CacheDataManager.isCCACHSetup() && accountBalance != null
                    && accountBalance.getCcType() > 0) {
                holder.icnCreditCard.setVisibility(View.VISIBLE);
                UIHelper.setImageBackground(
                        holder.icnCreditCard,
                        UIHelper.getDrawable(
                                currentContext,
                                accountBalance.getCcType() == 10 ? R.drawable.icn_visa
                                        : accountBalance.getCcType() == 20 ? R.drawable.icn_mastercard
                                        : R.drawable.icn_discover));
            } else {
                holder.icnCreditCard.setVisibility(View.INVISIBLE);
            }

            // Tapping the row records selectedId and passes the listener call to
            // UIHelper.onRippleControlClicked as a Runnable. position counts placeholder rows,
            // while accounts holds only real members, so the two line up only when no placeholder
            // row comes before this one.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedId = account.getId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onAccountSelected(account, accounts,
                                    position);
                        }
                    });
                }
            });
        }

        return convertView;
    }

    /**
     * Binds the header for the section that contains the given row position, found with the same
     * walk as getView. The header checkbox selects or clears the whole group.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.billing_group_item,
                    parent, false);

            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView
                    .findViewById(R.id.txtCount);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // A null result, for a position past every section, leaves the recycled header's previous
        // contents in place.
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // Placeholder sections show a count of 0 and hide the group checkbox, so the header
            // click handler below only runs for groups with real accounts.
            if (headerInfo.hasAccounts()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getAccounts()
                        .size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }
            holder.seperator.setVisibility(View.VISIBLE);

            // The separator is hidden when the group has accounts and is expanded, and shown
            // otherwise.
            long headerId = getHeaderId(position);
            if (headerInfo.hasAccounts()
                    && !collapsedItems.contains(String.valueOf(headerId))) {
                holder.seperator.setVisibility(View.GONE);
            }

            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header's new state is pushed to every account in the group. The listener
                    // is then told once, with the group's first account standing for the whole
                    // change.
                    boolean newValue = !isHeaderSelected(headerInfo.getId());
                    if(newValue) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }

                    for(Account account : headerInfo.getAccounts()) {
                        if(newValue) {
                            selectItem(account.getId());
                        } else {
                            deselectItem(account.getId());
                        }
                    }

                    notifyDataSetChanged();
                    getListener().onAccountCheckedChanged(headerInfo.getAccounts().get(0), newValue);
                }
            });

            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
        }
        // The count layout is only made visible here, when setDisplayAccountCount(true) has been
        // called.
        if (displayAccountCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Section ids start at 1, so -1 (returned for a position past all sections) never collides
     * with a real header id.
     */
    @Override
    public long getHeaderId(int i) {
        HeaderInfo headerInfo = getHeaderInfo(i);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    /**
     * Clamps out-of-range section indexes to the nearest end. For example, with indices [0, 3],
     * sectionIndex 5 becomes 1 and returns 3, and -2 becomes 0 and returns 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        return mSectionIndices[sectionIndex];
    }

    /**
     * Returns the section before the first start index that exceeds the position. With indices [0,
     * 3, 5], position 4 stops at i = 2 and returns 1, and position 7 passes every entry and
     * returns 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    /**
     * Returns the live array that the last grouping call built.
     */
    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Only triggers a redraw; no data is removed.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Only triggers a redraw; the data is left as it was.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Balance grouping uses one section, id 1, starting at row 0. The order comes from the sort in
     * groupAccountBillingsByBalance, not from the section split.
     */
    private void initSectionsByBalance(List<Account> balances) {
        mSections.clear();

        mSectionIndices = new int[1];
        mSectionHeaders = new String[1];

        mSectionIndices[0] = 0;

        String header = "BALANCE HIGH-LOW";
        mSectionHeaders[0] = header;
        mSections.add(new HeaderInfo(1, header));

    }

    /**
     * Sorts the caller's list in place by cached balance and puts every account in the single
     * section. Collections.sort is stable, so accounts with equal balances keep the name order
     * applied earlier by groupAccountBillings.
     */
    public void groupAccountBillingsByBalance(List<Account> balances) {
        initSectionsByBalance(balances);

        // Accounts with no cached balance go last when the order is descending and first when it
        // is ascending. For example, in descending order compare(50, 20) returns -1, so the
        // balance of 50 comes first.
        Collections.sort(balances, new Comparator<Account>() {

            @Override
            public int compare(Account lhs, Account rhs) {
                AccountBalance leftAccountBalance = CacheDataManager
                        .getAccountBalanceByAccountId(lhs.getId());
                AccountBalance rightAccountBalance = CacheDataManager
                        .getAccountBalanceByAccountId(rhs.getId());
                int result = 0;
                if (leftAccountBalance == null) {
                    if (rightAccountBalance == null) {
                        result = 0;
                    } else {
                        if (isDescendingOrder) {
                            result = 1;
                        } else {
                            result = -1;
                        }
                    }
                } else {
                    if (rightAccountBalance == null) {
                        if (isDescendingOrder) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                    } else {
                        if (isDescendingOrder) {
                            if (rightAccountBalance.getBalance() > leftAccountBalance
                                    .getBalance()) {
                                result = 1;
                            } else if (leftAccountBalance.getBalance() > rightAccountBalance
                                    .getBalance()) {
                                result = -1;
                            } else {
                                result = 0;
                            }
                        } else {
                            if (leftAccountBalance.getBalance() > rightAccountBalance
                                    .getBalance()) {
                                result = 1;
                            } else if (rightAccountBalance.getBalance() > leftAccountBalance
                                    .getBalance()) {
                                result = -1;
                            } else {
                                result = 0;
                            }
                        }
                    }
                }
                return result;
            }
        });

        // Every account is counted once, and normalizeAccounts adds 1 if the section ended up
        // empty, so an empty input still shows one placeholder row.
        totalAccounts = 0;
        for (int i = 0; i < balances.size(); i++) {
            Account balance = balances.get(i);
            totalAccounts++;

            mSections.get(0).appendAccountBilling(balance);
        }
        for (HeaderInfo headerInfo : mSections) {
            totalAccounts += headerInfo.normalizeAccounts();
        }
        notifyDataSetChanged();
    }

    /**
     * Builds one section per distinct first character. A blank name, a name that is just ",", or a
     * name starting with a non-letter goes under "#"; otherwise the trimmed first character is
     * upper-cased, so " smith, ann" gives "S".
     */
    private void initSectionsByAlphabet(List<Account> balances) {
        List<String> keys = new ArrayList<String>();
        for (Account account : balances) {
            String key;
            if (TextUtils.isEmpty(account.getFullNameInList().trim())
                    || account.getFullNameInList().trim().equalsIgnoreCase(",")
                    || !Character.isLetter(account.getFullNameInList().trim()
                    .charAt(0))) {
                key = "#";
            } else {
                key = account.getFullNameInList().trim().substring(0, 1)
                        .toUpperCase();
            }
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }

        // Plain String.compareTo ordering puts "#" before letters when ascending and after them
        // when descending.
        Collections.sort(keys, new Comparator<String>() {

            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return (s2.compareTo(s1));
                } else {
                    return (s1.compareTo(s2));
                }
            }
        });

        mSections.clear();

        // Ids are i + 1 so that they start at 1; start indices stay -1 until
        // groupAccountBillingsByAlphabet fills them in.
        mSectionIndices = new int[keys.size()];
        mSectionHeaders = new String[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = keys.get(i);
            mSections.add(new HeaderInfo(i + 1, keys.get(i)));
        }
    }

    /**
     * Puts each account in the section whose title matches its key. That key must be worked out
     * the same way as in initSectionsByAlphabet, or an account would match no section and would be
     * counted without being shown.
     */
    public void groupAccountBillingsByAlphabet(List<Account> balances) {
        initSectionsByAlphabet(balances);

        totalAccounts = 0;
        for (int i = 0; i < balances.size(); i++) {
            Account account = balances.get(i);
            totalAccounts++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                String key;
                if (TextUtils.isEmpty(account.getFullNameInList().trim())
                        || account.getFullNameInList().trim()
                        .equalsIgnoreCase(",")
                        || !Character.isLetter(account.getFullNameInList()
                        .trim().charAt(0))) {
                    key = "#";
                } else {
                    key = account.getFullNameInList().trim().substring(0, 1)
                            .toUpperCase();
                }
                if (headerInfo.getTitle().equalsIgnoreCase(key)) {
                    headerInfo.appendAccountBilling(account);
                    // The first match for a section records the account's index in balances as
                    // that section's start index; later matches keep the first one.
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }
        for (HeaderInfo headerInfo : mSections) {
            totalAccounts += headerInfo.normalizeAccounts();
        }
        notifyDataSetChanged();
    }

    /**
     * The sign-in grouping always has two sections. Ascending order puts "Last In" before
     * "Others", and descending order reverses them.
     */
    private void initSectionsByLastIn(List<Account> balances) {
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < LAST_IN.length; i++) {
            keys.add(LAST_IN[i]);
        }

        Collections.sort(keys, new Comparator<String>() {

            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return (s2.compareTo(s1));
                } else {
                    return (s1.compareTo(s2));
                }
            }
        });

        mSections.clear();

        mSectionIndices = new int[3];
        mSectionHeaders = new String[3];
        for (int i = 0; i < keys.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = keys.get(i);
            mSections.add(new HeaderInfo(i + 1, keys.get(i)));
        }
    }

    /**
     * Accounts with an empty last-sign-on date go to "Others" and the rest to "Last In". For an
     * empty list the placeholder step is skipped, so getCount becomes 0 and the two headers get no
     * rows.
     */
    public void groupAccountBillingsByLastIn(List<Account> balances) {
        initSectionsByLastIn(balances);

        totalAccounts = 0;
        if (balances.size() > 0) {
            for (int i = 0; i < balances.size(); i++) {
                Account account = balances.get(i);
                String key = TextUtils
                        .isEmpty(account.getDateLastSignedOn()) ? LAST_IN[1]
                        : LAST_IN[0];
                for (int j = 0; j < mSections.size(); j++) {
                    HeaderInfo headerInfo = mSections.get(j);
                    if (headerInfo.getTitle().equalsIgnoreCase(key)) {
                        // Unlike the other grouping methods, the counter only goes up after the
                        // account has found its section.
                        totalAccounts++;
                        headerInfo.appendAccountBilling(account);
                        if (mSectionIndices[j] < 0) {
                            mSectionIndices[j] = i;
                        }
                        break;
                    }
                }
            }
            for (HeaderInfo headerInfo : mSections) {
                totalAccounts += headerInfo.normalizeAccounts();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Two fixed sections. Ascending compareTo puts "OnDeck Users" before "Others", because 'n'
     * sorts before 't', and descending order reverses them.
     */
    private void initSectionsByOnDeckUsers(List<Account> balances) {
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < ONDECK_USERS.length; i++) {
            keys.add(ONDECK_USERS[i]);
        }
        Collections.sort(keys, new Comparator<String>() {
            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return (s2.compareTo(s1));
                } else {
                    return (s1.compareTo(s2));
                }
            }
        });

        mSections.clear();
        mSectionIndices = new int[keys.size()];
        mSectionHeaders = new String[keys.size()];

        for (int i = 0; i < keys.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = keys.get(i);
            mSections.add(new HeaderInfo(i + 1, keys.get(i)));
        }
    }

    /**
     * Splits accounts by isUsesOndeck. Both sections always exist, so an empty input still gives
     * two placeholder rows.
     */
    public void groupAccountBillingsByOnDeckUsers(List<Account> balances) {
        initSectionsByOnDeckUsers(balances);

        totalAccounts = 0;
        for (int i = 0; i < balances.size(); i++) {
            Account account = balances.get(i);
            String key = account.isUsesOndeck() ? ONDECK_USERS[0]
                    : ONDECK_USERS[1];
            totalAccounts++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                if (headerInfo.getTitle().equalsIgnoreCase(key)) {
                    headerInfo.appendAccountBilling(account);
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }

            }
        }
        for (HeaderInfo headerInfo : mSections) {
            totalAccounts += headerInfo.normalizeAccounts();
        }
        notifyDataSetChanged();
    }

    /**
     * The order flag and sort key must be stored before grouping, because every comparator reads
     * isDescendingOrder. The name sort runs first, so accounts keep name order within each
     * section, and between equal balances thanks to the stable balance sort.
     */
    public void groupAccountBillings(List<Account> accounts, Constants.ACCOUNT_BILLING_SORT_BY sortBy,
                                     boolean isDescendingOrder) {
        this.isDescendingOrder = isDescendingOrder;
        this.sortBy = sortBy;
        UserDataManager.sortAccountsByName(accounts, isDescendingOrder);
        switch (sortBy) {
            case HIGH_LOW:
                groupAccountBillingsByBalance(accounts);
                break;
            case ALPHABETICALLY:
                groupAccountBillingsByAlphabet(accounts);
                break;
            case LAST_IN:
                groupAccountBillingsByLastIn(accounts);
                break;
            case ONDECK_USERS:
                groupAccountBillingsByOnDeckUsers(accounts);
                break;
            default:
                groupAccountBillingsByBalance(accounts);
                break;
        }
        // The flat list skips placeholder sections, so it holds only real accounts, in display
        // order.
        this.accounts = new ArrayList<Account>();
        for (int i = 0; i < this.mSections.size(); i++) {
            if (mSections.get(i).hasAccounts()) {
                this.accounts.addAll(mSections.get(i).getAccounts());
            }
        }
    }

    public List<Account> getAllAccounts() {
        return accounts;
    }

    /**
     * Maps a flat row position to an account by subtracting each section's size until the position
     * falls inside one. Placeholders count as rows, and null is returned past the end.
     */
    private Account getAccountBilling(int position) {
        int total = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);

            if (position < headerInfo.getAccounts().size()) {
                return headerInfo.getAccounts().get(position);
            } else {
                total = headerInfo.getAccounts().size();
                position -= total;
            }
        }

        return null;
    }

    /**
     * Returns the row index of the header's first account, found by summing the sizes of the
     * earlier sections. An unknown id returns the total row count.
     */
    public int getHeaderPosition(long headerId) {
        int total = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (headerInfo.getId() == headerId) {
                return total;
            }
            total += headerInfo.getAccounts().size();
        }

        return total;
    }

    /**
     * Uses the same walk as getAccountBilling but returns the owning section; null when the
     * position is past the last section.
     */
    private HeaderInfo getHeaderInfo(int position) {
        int total = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getAccounts().size()) {
                return headerInfo;
            } else {
                total = headerInfo.getAccounts().size();
                position -= total;
            }
        }
        return null;
    }

    /**
     * collapsedItems holds header ids as strings, so this is true only for a value equal to the id
     * of a collapsed header.
     */
    public boolean isGroupCollapsed(int groupPosition) {
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Does not trigger a redraw; setCollapse is the variant that calls notifyDataSetChanged.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo groupItem : mSections) {
            collapsedItems.add(String.valueOf(groupItem.getId()));
        }
    }

    /**
     * The contains check keeps each id in the list at most once.
     */
    public void collapse(long groupId) {
        if (!collapsedItems.contains(String.valueOf(groupId))) {
            collapsedItems.add(String.valueOf(groupId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long groupId) {
        collapsedItems.remove(String.valueOf(groupId));
    }

    public BillingsAdapterListener getListener() {
        return listener;
    }

    public void setListener(BillingsAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return this.collapsedItems;
    }

    /**
     * Clears the collapse state first, then collapses every current section if requested, so the
     * result does not depend on the previous collapse state.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo groupItem : mSections) {
                collapse(groupItem.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void setDisplayAccountCount(boolean displayAccountCount) {
        this.displayAccountCount = displayAccountCount;
    }

    /**
     * Creates new section, collapse and selection lists; the section indices, headers and row
     * count are left for the next grouping call to replace.
     */
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        selectedItems = new ArrayList<String>();
        headerSelectedItems = new ArrayList<String>();
    }

    /**
     * Selection is stored as string ids in plain lists, so lookups are linear in the number of
     * selected items.
     */
    public boolean isSelected(int id) {
        return selectedItems.contains(String.valueOf(id));
    }

    /**
     * Clears both the account and the header selections but does not trigger a redraw.
     */
    public void deselectAll() {
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(int id) {
        selectedItems.remove(String.valueOf(id));
    }

    /**
     * The contains check keeps the list free of duplicates, so deselectItem's single remove clears
     * the id completely.
     */
    public void selectItem(int id) {
        if(!selectedItems.contains(String.valueOf(id))) {
            selectedItems.add(String.valueOf(id));
        }
    }

    public boolean isHeaderSelected(int id) {
        return headerSelectedItems.contains(String.valueOf(id));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    public void deselectHeader(int id) {
        headerSelectedItems.remove(String.valueOf(id));
    }

    /**
     * Header ids go in their own list, apart from account ids, so a header and an account with the
     * same number do not clash.
     */
    public void selectHeader(int id) {
        if(!headerSelectedItems.contains(String.valueOf(id))) {
            headerSelectedItems.add(String.valueOf(id));
        }
    }

    /**
     * Returns the live list, so a caller's edits change the check state the adapter shows.
     */
    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the selection list with the caller's own list, which later checkbox clicks then
     * change directly.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Rebuilds the selection from scratch: every section header and every account in each
     * section's list, placeholders included, then redraws.
     */
    public void checkAll() {
        deselectAll();
        for(HeaderInfo groupItem : mSections) {
            selectHeader(groupItem.getId());
            for (Account accountBilling : groupItem.getAccounts()) {
                selectItem(accountBilling.getId());
            }
        }

        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    /**
     * Caches row subviews on the view's tag so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView txtName;
        TextView txtAmount;
        CheckBox chkSelect;
        View bottomLine;
        View icnArrow;
        View icnCreditCard;
    }

    /**
     * Caches header subviews in the same way for recycled header views.
     */
    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View ltCount;
        View seperator;
        CheckBox chkSelect;
    }

    /**
     * One section: its id (starting at 1), its title, its accounts in insertion order, and whether
     * those accounts are real. normalizeAccounts must be called once after all accounts are
     * appended.
     */
    public class HeaderInfo {
        private String title;
        private int id;
        private List<Account> accounts;
        private boolean isHasAccounts;

        public HeaderInfo(int id, String title) {
            super();
            this.id = id;
            this.accounts = new ArrayList<Account>();
            setTitle(title);
        }

        /**
         * Matches with List.indexOf, so it relies on Account.equals.
         */
        public int indexOf(Account account) {
            return this.accounts.indexOf(account);
        }

        /**
         * The contains check stops an account being listed twice in the same section.
         */
        public void appendAccountBilling(Account account) {
            if (!this.accounts.contains(account)) {
                this.accounts.add(account);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Account> getAccounts() {
            return this.accounts;
        }

        public int getId() {
            return id;
        }

        /**
         * False until normalizeAccounts finds real accounts, and also false for a section that
         * holds only a placeholder.
         */
        public boolean hasAccounts() {
            return isHasAccounts;
        }

        /**
         * A placeholder section counts as both first and last, so its single row is treated as a
         * complete group.
         */
        public boolean isFirstItem(Account accountBalance) {
            if (!this.isHasAccounts) {
                return true;
            }
            return this.accounts.indexOf(accountBalance) == 0;
        }

        /**
         * For a section of 3 accounts, only the one at index 2 returns true.
         */
        public boolean isLastItem(Account accountBalance) {
            if (!this.isHasAccounts) {
                return true;
            }
            return this.accounts.indexOf(accountBalance) == this.accounts
                    .size() - 1;
        }

        /**
         * Adds one blank Account to an empty section so that it still gets a row, and returns 1 so
         * the caller can add it to the row count. A second call would see that placeholder and
         * mark the section as having accounts.
         */
        public int normalizeAccounts() {
            if (this.accounts.size() > 0) {
                this.isHasAccounts = true;
                return 0;
            } else {
                Account account = new Account();
                this.accounts.add(account);
                this.isHasAccounts = false;
                return 1;
            }
        }

    }

    /**
     * Builds "age gender I [EVENTS: ]count" with colored spans. For age 12, "F", 3 events and a
     * header, the text is "12 F I EVENTS: 3": 0..5 is dark gray, the "I" at 5 is light gray, 7..13
     * covers the six letters of EVENTS, and " 3" from 14 is blue.
     */
    private SpannableString getSortByAlphabetString(int age, String gender,
                                                    int totalEvents, boolean hasHeader) {
        String strAge = (String.valueOf(age));
        String strEvents = String.valueOf(totalEvents);
        String combinedString = strAge + " " + gender + " I "
                + (hasHeader ? "EVENTS: " : "") + strEvents;

        SpannableString spanString = new SpannableString(combinedString);
        // age and gender
        spanString.setSpan(
                new ForegroundColorSpan(UIHelper.getResourceColor(
                        currentContext, R.color.dark_gray)), 0,
                combinedString.indexOf("I"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // pipe
        spanString.setSpan(
                new ForegroundColorSpan(UIHelper.getResourceColor(
                        currentContext, R.color.light_gray)),
                combinedString.indexOf("I"),
                combinedString.indexOf("I") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // events
        if (hasHeader) {
            int eventsStartIndex = combinedString.indexOf("EVENTS:");
            spanString
                    .setSpan(
                            new ForegroundColorSpan(UIHelper.getResourceColor(
                                    currentContext, R.color.light_gray)),
                            eventsStartIndex, eventsStartIndex + 6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // size
            spanString.setSpan(new RelativeSizeSpan(0.8f), eventsStartIndex,
                    eventsStartIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // color for events
        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(
                currentContext, R.color.primary_blue)), combinedString
                .lastIndexOf(" "), combinedString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Builds "[GENDER: ]gender I [EVENTS: ]count". For "M", 4 events and a header, the text is
     * "GENDER: M I EVENTS: 4": 0..7 covers "GENDER:", the pipe is at 10, and the span after the
     * last space colors " 4" blue.
     */
    private SpannableString getSortByAgeGroupString(String gender,
                                                    int totalEvents, boolean hasHeader) {
        String strEvents = String.valueOf(totalEvents);
        String combinedString = (hasHeader ? "GENDER: " : "") + gender + " I "
                + (hasHeader ? "EVENTS: " : "") + strEvents;

        SpannableString spanString = new SpannableString(combinedString);

        // pipe
        spanString.setSpan(
                new ForegroundColorSpan(UIHelper.getResourceColor(
                        currentContext, R.color.light_gray)),
                combinedString.indexOf("I"),
                combinedString.indexOf("I") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // header of gender
        if (hasHeader) {
            int genderStartIndex = combinedString.indexOf("GENDER:");
            spanString
                    .setSpan(
                            new ForegroundColorSpan(UIHelper.getResourceColor(
                                    currentContext, R.color.light_gray)),
                            genderStartIndex, genderStartIndex + 7,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // size
            spanString
                    .setSpan(new RelativeSizeSpan(0.8f), genderStartIndex,
                            genderStartIndex + 7,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // events
        if (hasHeader) {
            int eventsStartIndex = combinedString.indexOf("EVENTS:");
            spanString
                    .setSpan(
                            new ForegroundColorSpan(UIHelper.getResourceColor(
                                    currentContext, R.color.light_gray)),
                            eventsStartIndex, eventsStartIndex + 6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // size
            spanString.setSpan(new RelativeSizeSpan(0.8f), eventsStartIndex,
                    eventsStartIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // color for events
        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(
                currentContext, R.color.primary_blue)), combinedString
                .lastIndexOf(" "), combinedString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Builds "[AGE: ]age I [EVENTS: ]count". For age 10, 2 events and a header, the text is "AGE:
     * 10 I EVENTS: 2": 0..4 covers "AGE:", and the pipe found by indexOf("I") is at 8.
     */
    private SpannableString getSortByGenderString(int age, int totalEvents,
                                                  boolean hasHeader) {
        String strAge = (String.valueOf(age));
        String strEvents = String.valueOf(totalEvents);
        String combinedString = (hasHeader ? "AGE: " : "") + age + " I "
                + (hasHeader ? "EVENTS: " : "") + strEvents;

        SpannableString spanString = new SpannableString(combinedString);

        // pipe
        spanString.setSpan(
                new ForegroundColorSpan(UIHelper.getResourceColor(
                        currentContext, R.color.light_gray)),
                combinedString.indexOf("I"),
                combinedString.indexOf("I") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // header of age
        if (hasHeader) {
            int ageStartIndex = combinedString.indexOf("AGE:");
            spanString
                    .setSpan(
                            new ForegroundColorSpan(UIHelper.getResourceColor(
                                    currentContext, R.color.light_gray)),
                            ageStartIndex, ageStartIndex + 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // size
            spanString.setSpan(new RelativeSizeSpan(0.8f), ageStartIndex,
                    ageStartIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // header of events
        if (hasHeader) {
            int eventsStartIndex = combinedString.indexOf("EVENTS:");
            spanString
                    .setSpan(
                            new ForegroundColorSpan(UIHelper.getResourceColor(
                                    currentContext, R.color.light_gray)),
                            eventsStartIndex, eventsStartIndex + 6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // size
            spanString.setSpan(new RelativeSizeSpan(0.8f), eventsStartIndex,
                    eventsStartIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // color for events
        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(
                currentContext, R.color.primary_blue)), combinedString
                .lastIndexOf(" "), combinedString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Callbacks for the host. A row tap sends the account, the flat account list and the row
     * position. Each checkbox change sends one account and its new state; for a header that
     * account is the group's first one.
     */
    public static interface BillingsAdapterListener {
        void onAccountSelected(Account selectedAccount,
                               List<Account> accountsList, int selectedPosition);

        void onAccountCheckedChanged(Account selectedAccount, boolean checked);
    }

}
