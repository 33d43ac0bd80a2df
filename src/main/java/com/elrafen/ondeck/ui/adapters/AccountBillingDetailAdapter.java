/*
 * Shows account billing items in a sticky-header list with two fixed sections, invoices first and
 * payments second, where each row can be checked. groupAccountBillings splits the input list by
 * type, records where each type first appears, and adds a placeholder row to any empty section.
 * getCount, getView and getHeaderView then map a flat position to a section and an item by walking
 * the sections in order. Collapse and selection state live in lists of header ids kept as strings
 * and a list of selected items, which callers reach through getters and setters. Clicks on
 * checkboxes and on the add and refund buttons go to the registered listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountBillingItem;
import com.elrafen.ondeck.entities.BillingType;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.Invoice;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.entities.PaymentCategory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountBillingDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context currentContext;
    /**
     * Header ids of collapsed sections, stored as decimal strings, so id 2 is kept as "2" and
     * looked up with String.valueOf.
     */
    protected List<String> collapsedItems;
    /**
     * Header ids, as strings, whose section checkbox is checked.
     */
    protected List<String> headerSelectedItems;
    private List<HeaderInfo> mSections;
    /**
     * Items whose row checkbox is checked; List.contains compares them with equals.
     */
    private List<AccountBillingItem> selectedItems;
    protected boolean isCollapse;
    protected boolean isDescendingOrder;
    protected boolean displayAccountCount;
    /**
     * Section titles returned by getSections, in the same order as mSections.
     */
    private String[] mSectionHeaders;
    /**
     * For each section, the input-list index of its first item, or -1 if the section got no items.
     * initSections creates this array, so groupAccountBillings must run before the SectionIndexer
     * methods are called.
     */
    private int[] mSectionIndices;
    private LayoutInflater mInflater;
    /**
     * Row count: the real items plus one placeholder for each empty section.
     */
    private int totalItems;
    private AccountBillingDetailAdapterListener listener;
    private int selectedId;

    public AccountBillingDetailAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        // resetData creates the section, collapse and selection lists; the section arrays stay
        // unset until groupAccountBillings runs.
        resetData();
    }

    @Override
    public int getCount() {
        return totalItems;
    }

    @Override
    public Object getItem(int position) {
        // The adapter fetches its rows through getAccountBilling, so this always returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both lookups walk the sections with the same position. For a placeholder row
        // accountBilling is null while headerInfo is still that row's section.
        AccountBillingItem accountBilling = getAccountBilling(position);
        HeaderInfo headerInfo = getHeaderInfo(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.account_billing_detail_sub_item, parent, false);
            holder.txtName = convertView.findViewById(R.id.txtName);
            holder.txtAmount = convertView.findViewById(R.id.txtAmount);
            holder.txtDescription = convertView.findViewById(R.id.txtDescription);
            holder.txtDate = convertView.findViewById(R.id.txtDate);
            holder.chkSelect = convertView.findViewById(R.id.chkSelect);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.btnRefund = convertView.findViewById(R.id.btnRefund);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Placeholder rows are returned without binding any item data.
        if (accountBilling != null) {
            // Hidden first so invoice rows never show it; bindPaymentListItem shows it again for
            // refundable payments.
            holder.btnRefund.setVisibility(View.GONE);
            if (accountBilling instanceof Invoice) {
                Invoice fInfo = (Invoice) accountBilling;
                bindInvoiceListItem(holder, fInfo, headerInfo.getId());
            } else {
                // Any item that is not an Invoice is cast to Payment, so the list must hold only
                // these two kinds.
                Payment pInfo = (Payment) accountBilling;
                bindPaymentListItem(holder, pInfo, headerInfo.getId());
            }
            // The divider is dropped under the last row of each section; isLastItem finds the item
            // by indexOf.
            if (headerInfo.isLastItem(accountBilling)) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.account_billing_detail_group_item, parent, false);
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.separator = convertView.findViewById(R.id.separator);
            holder.btnAdd = convertView.findViewById(R.id.btnAdd);
            holder.chkSelect = convertView.findViewById(R.id.chkSelect);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.txtAdd = convertView.findViewById(R.id.txtAdd);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            holder.separator.setVisibility(View.VISIBLE);
            long headerId = getHeaderId(position);
            // The separator shows only when the section has no real items or is collapsed. The
            // arrow below follows the opposite rule.
            if (headerInfo.hasAccountBillings() && !collapsedItems.contains(String.valueOf(headerId))) {
                holder.separator.setVisibility(View.GONE);
            }

            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header checkbox sets the header, and then every item in its section, to
                    // the same state; checking the invoice header selects all invoices.
                    boolean isSelect = !isHeaderSelected(headerInfo.getId());
                    if (isSelect) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }
                    for (AccountBillingItem item : headerInfo.getAccountBillings()) {
                        if (isSelect) {
                            selectItem(item);
                        } else {
                            deselectItem(item);
                        }
                    }
                    notifyDataSetChanged();
                    // The listener gets a single call with the section's first item and the new
                    // state, not one call per item.
                    getListener().onAccountBillingCheckedChanged(headerInfo.getAccountBillings().get(0), isSelect);
                }
            });
            // Id 1 is the invoice section that initSections builds first; it is drawn green and
            // every other section blue.
            if (headerInfo.getId() == 1) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
            } else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
                UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
            }

            holder.icnArrow.setVisibility(View.GONE);
            if (headerInfo.hasAccountBillings() && !collapsedItems.contains(String.valueOf(headerId))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            }

            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            // INVISIBLE rather than GONE keeps the checkbox's space in a section that holds only a
            // placeholder.
            holder.chkSelect.setVisibility(headerInfo.hasAccountBillings() ? View.VISIBLE : View.INVISIBLE);

            View.OnClickListener listener = createOnAddCompClickedListener(headerInfo);
            holder.btnAdd.setOnClickListener(listener);
            holder.txtAdd.setOnClickListener(listener);

            // The add controls show only for super users, and txtAdd also needs non-empty text.
            holder.btnAdd.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
            holder.txtAdd.setVisibility(TextUtils.isEmpty(holder.txtAdd.getText()) || !CacheDataManager.isSuperUser() ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range sections are clamped, so section 5 with two sections returns the start of
        // section 1. The result can be -1 for a section that had no items.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    private void bindPaymentListItem(ViewHolder holder, Payment payment, int headerId) {
        // Falls back to the localized payment label when the payment has no description.
        String description = !TextUtils.isEmpty(payment.getDescription())
                ? payment.getDescription() : UIHelper.getResourceString(currentContext, R.string.label_payment);
        holder.txtName.setText(description);
        // The amount follows the currency sign with two decimals, so 12.5 shows as the sign, a
        // space and 12.50.
        holder.txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), payment.getAmount()));
        // The date is set only when a post date string exists; the shown value comes from
        // getDisplayedPostDateValue.
        if (!TextUtils.isEmpty(payment.getPostDate())) {
            holder.txtDate.setText(Utils.dateToShortDateSlashString(payment.getDisplayedPostDateValue()));
        }
        PaymentCategory pCategory = CacheDataManager.getPaymentCategoryById(payment.getPaymentType());
        if (pCategory != null) {
            holder.txtDescription.setText(pCategory.getName());
            // In UK regions the category name is set again with "Check" replaced by "Cheque".
            if (OrgContextManager.Companion.isUKOrgRegion()) {
                holder.txtDescription.setText(pCategory.getName().replace("Check", "Cheque"));
            }
        }
        // Card refunds get " Refund" added to the description. Because the refund branch is tested
        // first, only card payments that are not refunds get " #" and the transaction id added to
        // the name.
        if (payment.isRefundCreditCardPayment()) {
            holder.txtDescription.setText(holder.txtDescription.getText().toString() + " " + "Refund");
        } else if (payment.isPaidWithCreditCard()) {
            holder.txtName.setText(holder.txtName.getText().toString() + " #" + payment.getTransactionId());
        }
        holder.chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking an item also unchecks its section header, since the section is no
                // longer fully selected; checking an item never selects the header.
                boolean isSelected = !isSelected(payment);
                if (isSelected) {
                    selectItem(payment);
                } else {
                    deselectItem(payment);
                    deselectHeader(headerId);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAccountBillingCheckedChanged(payment, isSelected);
                }
            }
        });
        holder.chkSelect.setChecked(isSelected(payment));
        // The refund button shows only for refundable payments and passes the payment to the
        // listener.
        holder.btnRefund.setVisibility(payment.isRefundable() ? View.VISIBLE : View.GONE);
        holder.btnRefund.setOnClickListener(v -> getListener().onRefundPaymentClicked(payment));
    }

    private void bindInvoiceListItem(ViewHolder holder, Invoice invoice, int headerId) {
        holder.txtName.setText(invoice.getDescription());
        holder.txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), invoice.getAmount()));
        if (!TextUtils.isEmpty(invoice.getPostDate())) {
            holder.txtDate.setText(Utils.dateToShortDateSlashString(invoice.getDisplayedPostDateValue()));
        }
        ChartOfAccount coa = CacheDataManager.getChartOfAccountById(invoice.getCategoryID());
        if (coa != null) {
            // Invoices show their chart of account name after "C.O.A: "; if no account matches,
            // the description is not set.
            holder.txtDescription.setText(String.format("C.O.A: %s", coa.getName()));
        }

        holder.chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = !isSelected(invoice);
                if (isSelected) {
                    selectItem(invoice);
                } else {
                    deselectItem(invoice);
                    deselectHeader(headerId);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAccountBillingCheckedChanged(invoice, isSelected);
                }
            }
        });
        holder.chkSelect.setChecked(isSelected(invoice));
    }

    /**
     * Only refreshes the views; no data is cleared.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Only refreshes the views; no data is restored.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Rebuilds exactly two headers: invoices with id 1, then payments with id 2.
     * groupAccountBillings relies on this order when it maps Invoice to index 0 and every other
     * item to index 1, and header id 1 also selects the green styling and the add-invoice action.
     */
    private void initSections() {
        List<String> sections = new ArrayList<String>();
        sections.add(UIHelper.getResourceString(currentContext, R.string.label_new_invoice_items));
        sections.add(UIHelper.getResourceString(currentContext, R.string.label_new_payment_items));

        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }
    }

    /**
     * Regroups from scratch: the sections are rebuilt, items are appended in input order, and
     * empty sections then get a placeholder. For example, [Payment, Invoice, Invoice] gives
     * invoices [I, I] with start 1, payments [P] with start 0, and a count of 3; an empty list
     * gives two placeholders and a count of 2.
     */
    public void groupAccountBillings(List<AccountBillingItem> billingItemList) {
        initSections();

        totalItems = 0;
        int position = 0;
        if (billingItemList.size() > 0) {
            for (position = 0; position < billingItemList.size(); position++) {
                AccountBillingItem accountBilling = billingItemList.get(position);
                int index = (accountBilling instanceof Invoice) ? 0 : 1;
                HeaderInfo headerInfo = mSections.get(index);
                totalItems++;
                headerInfo.appendAccountBilling(accountBilling);

                // Keeps only the first index seen for each section, and that index points into
                // billingItemList, not into the grouped rows.
                if (mSectionIndices[index] < 0) {
                    mSectionIndices[index] = position;
                }
            }
        }

        // Runs after every item is appended, so a section gets a placeholder only if it received
        // nothing.
        for (HeaderInfo headerInfo : mSections) {
            totalItems += headerInfo.normalizeAccounts();
        }
        notifyDataSetChanged();
    }

    /**
     * Subtracts each section's size until position falls inside a section. With 3 invoices and a
     * payment placeholder, position 3 becomes 0 in the payment section and returns null because
     * that section has no real items. Positions past the end also return null.
     */
    private AccountBillingItem getAccountBilling(int position) {
        int counter = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            counter = position;
            if (counter < headerInfo.getAccountBillings().size()) {
                return headerInfo.hasAccountBillings() ? headerInfo.getAccountBillings().get(counter) : null;
            }
            position -= headerInfo.getAccountBillings().size();
        }
        return null;
    }

    /**
     * Adds up the sizes of earlier sections, placeholders included, so with 3 invoices id 2 gives
     * 3. An unknown id returns the total of all section sizes.
     */
    public int getHeaderPosition(long headerId) {
        int counter = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (headerInfo.getId() == headerId) {
                return counter;
            }
            counter += headerInfo.getAccountBillings().size();
        }

        return counter;
    }

    /**
     * Uses the same walk as getAccountBilling but returns the section, placeholder rows included;
     * it returns null only past the end.
     */
    private HeaderInfo getHeaderInfo(int position) {
        int counter = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            counter = position;
            if (counter < headerInfo.getAccountBillings().size()) {
                return headerInfo;
            }
            position -= headerInfo.getAccountBillings().size();
        }
        return null;
    }

    public boolean isGroupCollapsed(int headerId) {
        return this.collapsedItems.contains(String.valueOf(headerId));
    }

    /**
     * Marks every section as collapsed without refreshing the views; setCollapse adds the refresh.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo income : mSections) {
            collapsedItems.add(String.valueOf(income.getId()));
        }
    }

    public void collapse(long headerId) {
        if (!this.collapsedItems.contains(String.valueOf(headerId))) {
            this.collapsedItems.add(String.valueOf(headerId));
        }
    }

    public void expandAll() {
        this.collapsedItems.clear();
    }

    public void expand(long headerId) {
        collapsedItems.remove(String.valueOf(headerId));
    }

    public AccountBillingDetailAdapterListener getListener() {
        return listener;
    }

    public void setListener(AccountBillingDetailAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Clears all collapse state first, then collapses every section when isCollapse is true, and
     * refreshes.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo headerInfo : mSections) {
                collapse(headerInfo.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void setDisplayAccountCount(boolean displayAccountCount) {
        this.displayAccountCount = displayAccountCount;
    }

    /**
     * Replaces the lists with new empty ones, dropping sections, collapse state and selection.
     * totalItems and the section arrays keep their values until groupAccountBillings runs.
     */
    public void resetData() {
        this.mSections = new ArrayList<AccountBillingDetailAdapter.HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        selectedItems = new ArrayList<AccountBillingItem>();
        headerSelectedItems = new ArrayList<String>();
    }

    public boolean isSelected(AccountBillingItem billingItem) {
        return selectedItems.contains(billingItem);
    }

    public void deselectAll() {
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(AccountBillingItem billingItem) {
        this.selectedItems.remove(billingItem);
    }

    /**
     * Adds the item only if no equal item is already present, so selecting it again leaves one
     * entry.
     */
    public void selectItem(AccountBillingItem billingItem) {
        if (!this.selectedItems.contains(billingItem))
            this.selectedItems.add(billingItem);
    }

    public boolean isHeaderSelected(int id) {
        return this.headerSelectedItems.contains(String.valueOf(id));
    }

    public void deselectAllHeaders() {
        this.headerSelectedItems.clear();
    }

    public void deselectHeader(int id) {
        this.headerSelectedItems.remove(String.valueOf(id));
    }

    public void selectHeader(int id) {
        if (!this.headerSelectedItems.contains(String.valueOf(id)))
            this.headerSelectedItems.add(String.valueOf(id));
    }

    /**
     * Returns the live list, so changes the caller makes also change the adapter's selection.
     */
    public List<AccountBillingItem> getSelectedItems() {
        return selectedItems;
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    /**
     * Stores the given list itself, and later header selection changes modify that list.
     */
    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    /**
     * Stores the given list itself, and later item selection changes modify that list.
     */
    public void setSelectedItems(List<AccountBillingItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Header id 1 starts the add-invoice action; any other id starts the add-payment action.
     */
    private View.OnClickListener createOnAddCompClickedListener(final HeaderInfo headerViewInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerViewInfo.getId() == 1) {
                    getListener().onAddInvoiceClicked();
                } else {
                    getListener().onAddPaymentClicked();
                }
            }
        };
    }

    /**
     * Returns false when nothing is selected or when any selected item has billing type CLASS, and
     * true otherwise.
     */
    public boolean validateSelectedsToRemove() {
        if (selectedItems == null || selectedItems.size() == 0)
            return false;
        for (AccountBillingItem item : selectedItems) {
            if (item.getBillingType() == BillingType.CLASS) {
                return false;
            }
        }
        return true;
    }

    private class HeaderViewHolder {

        TextView txtTitle;
        View separator;
        View btnAdd;
        CheckBox chkSelect;
        View ltTitle;
        View icnArrow;
        TextView txtAdd;
    }

    private class ViewHolder {

        TextView txtName;
        TextView txtAmount;
        TextView txtDate;
        TextView txtDescription;
        CheckBox chkSelect;
        View bottomLine;
        View btnRefund;
    }

    /**
     * One section: its id, title and item list. isHasAccounts stays false until normalizeAccounts
     * finds real items.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private boolean isHasAccounts;
        private List<AccountBillingItem> billingItems;

        public HeaderInfo(int id, String title) {
            super();
            this.id = id;
            this.billingItems = new ArrayList<AccountBillingItem>();
            this.setTitle(title);
        }

        public int indexOf(AccountBillingItem billingItem) {
            return this.billingItems.indexOf(billingItem);
        }

        public void appendAccountBilling(AccountBillingItem billingItem) {
            this.billingItems.add(billingItem);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<AccountBillingItem> getAccountBillings() {
            return billingItems;
        }

        public int getId() {
            return id;
        }

        public boolean hasAccountBillings() {
            return isHasAccounts;
        }

        /**
         * A section holding only a placeholder treats any item as first; otherwise only the item
         * found at index 0 by equals counts.
         */
        public boolean isFirstItem(AccountBillingItem item) {
            if (!this.isHasAccounts) {
                return true;
            }
            if (this.billingItems.indexOf(item) == 0) {
                return true;
            }
            return false;
        }

        /**
         * Same rule at the other end: true for a placeholder section, or for an item whose first
         * equal match is at the last index.
         */
        public boolean isLastItem(AccountBillingItem item) {
            if (!this.isHasAccounts) {
                return true;
            }

            if (this.billingItems.indexOf(item) == this.billingItems.size() - 1) {
                return true;
            }

            return false;
        }

        /**
         * Returns the number of rows added, 0 or 1, which groupAccountBillings adds to totalItems.
         * A second call on a section that got a placeholder would see one item and set
         * isHasAccounts to true, so it runs once per section per grouping.
         */
        public int normalizeAccounts() {
            if (billingItems.size() > 0) {
                isHasAccounts = true;
                return 0;
            }

            // Empty sections get a placeholder item so their header still shows
            AccountBillingItem item = new AccountBillingItem();
            this.billingItems.add(item);
            isHasAccounts = false;
            return 1;
        }
    }

    public interface AccountBillingDetailAdapterListener {
        /**
         * Receives the toggled item, or the section's first item when a header checkbox is
         * toggled.
         */
        public void onAccountBillingCheckedChanged(AccountBillingItem accountBilling, boolean isChecked);

        void onAddInvoiceClicked();

        void onAddPaymentClicked();

        void onRefundPaymentClicked(Payment selectedPayment);
    }
}
