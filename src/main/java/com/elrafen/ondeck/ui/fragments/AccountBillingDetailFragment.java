/*
 * Shows the invoices and payments of one account at a time as a grouped, collapsible list. It lets
 * the user step between the accounts passed in, create invoices and payments, delete or refund
 * selected items, message the account and send it an invoice. The argument bundle supplies the
 * starting account and the list to navigate; readArguments and isMissingData settle which account
 * is current, and the navigator's onNavigateTo swaps it and calls loadBillingData. Each load, each
 * successful create, update or refund, and each batch of deletions passes through loadBillingData
 * into the shared billing field, which displayAccountBillingInfo renders into the adapter, the
 * total and the payment-method icon. Selection lives in the adapter, and changeSavingStatus works
 * out the remove and refund buttons from it again after each change.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountBillingItem;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.entities.Invoice;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.ui.adapters.AccountBillingDetailAdapter;
import com.elrafen.ondeck.ui.dialogs.AddEditPaymentDialog;
import com.elrafen.ondeck.ui.dialogs.AddNewInvoiceDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AccountBillingDetailFragment extends BaseFragment {

    /**
     * Argument key under which a UIObjectList is stored; its single object is the account to open
     * first and its object list is the set the navigator steps through.
     */
    public static final String AccountKey = "Account";

    private AccountBillingDetailAdapter adapter;

    private View icnCreditCard, btnSendInvoice;
    private ExpandableStickyListHeadersListView lstBillings;
    private Account account;
    private List<Account> accounts;
    private SimpleNavigationView<Account> accountNavigator;
    private TextView txtTotal;
    private Billing billing;
    /**
     * removeCounter counts deletions still awaiting a response and retryCounter counts one-second
     * polling ticks; removeSelectedItems resets both at the start of each batch.
     */
    private int removeCounter, retryCounter;
    /**
     * Position of the last clicked section header, used to scroll back to it after toggleListView
     * rebuilds the list.
     */
    private int selectedPosition;
    /**
     * Collects the per-item deletion failures of one batch; an empty string means there is nothing
     * to report.
     */
    private String removingErrorMessage = "";
    private LinearLayout ltAction;
    private ViewGroup btnRemove, btnMessage, btnRefund;

    /**
     * Set only when the pull-to-refresh header starts a reload, so the load callbacks end the
     * refresh animation once and leave it alone for other loads.
     */
    private boolean isRefreshing;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * Index of the current account in accounts, set by isMissingData.
     */
    private int accountIndex;

    public AccountBillingDetailFragment() {
        viewName = "AccountBillingDetailFragment";
    }

    @Override
    public void readArguments() {
        // getObject gives the account to open and getObjects the accounts to navigate between.
        UIObjectList serializableObject = (UIObjectList) getArguments().getSerializable(AccountKey);
        account = (Account) serializableObject.getObject();
        // Copied into a new list so that adding to it below leaves the argument's own list
        // untouched.
        accounts = new ArrayList<>(serializableObject.getObjects());
        // An opened account that is not among the navigable ones is put first, so the navigator
        // can select it; indexOf finds it through Account.equals.
        if (accounts.indexOf(account) == -1) {
            accounts.add(0, account);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View view = inflater.inflate(R.layout.account_billing_detail_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        icnCreditCard = v.findViewById(R.id.icnCreditCard);
        txtTotal = (TextView) v.findViewById(R.id.txtTotal);
        ltAction = (LinearLayout) v.findViewById(R.id.ltAction);
        btnSendInvoice = v.findViewById(R.id.btnSendInvoice);
        btnSendInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendInvoice();
            }
        });
        btnMessage = (ViewGroup) ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The messaging dialog takes a list of ids; here the list holds only the current
                // account's id.
                List<String> accountIds = new ArrayList<>();
                accountIds.add(String.valueOf(account.getId()));
                DialogHelper.displaySendingMessageDialog(accountIds, false);
            }
        });

        btnRefund = (ViewGroup) ltAction.findViewById(R.id.btnRefund);
        // The refund proceeds only when exactly one selected payment is refundable. Invoices and
        // non-refundable payments are left out of that count, and zero or several refundable
        // payments make the click do nothing. For example, one refundable payment plus one invoice
        // still proceeds, although changeSavingStatus hides this button while an invoice is
        // selected.
        btnRefund.setOnClickListener((view) -> {
            List<Payment> selectedRefunds = new ArrayList<>();
            for (AccountBillingItem item : adapter.getSelectedItems()) {
                if (item instanceof Payment && ((Payment) item).isRefundable()) {
                    selectedRefunds.add((Payment) item);
                }
            }

            if (selectedRefunds.size() != 1) return;

            Payment creditCardPayment = selectedRefunds.get(0);

            // The refund form opens in processRefundPayment only after the user confirms here.
            DialogHelper.displayConfirmDialog(
                    getActivity(),
                    String.format("%s?", getString(R.string.message_confirm_refund_payment)),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            processRefundPayment(creditCardPayment);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        });

        btnRemove = (ViewGroup) ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any credit card payment in the selection blocks the whole removal;
                // hasPaymentWithCreditCard shows its own explanation, so nothing more is shown
                // here.
                if (hasPaymentWithCreditCard()) return;
                final List<AccountBillingItem> selectedItems = adapter.getSelectedItems();
                // The adapter decides whether the selection may be deleted; if not, the user gets
                // an info dialog and no request is sent.
                if (!adapter.validateSelectedsToRemove()) {
                    DialogHelper.displayInfoDialog(getActivity(), "Class invoice deletion and payment refunds are coming soon!");
                    return;
                }
                // With more than one item selected the confirmation gains a '(s)' suffix; two
                // items give the message followed by '(s)?', one item the message followed by '?'.
                String message = selectedItems.size() > 1 ?
                        String.format("%s(s)?", getString(R.string.message_confirm_delete_payment)) :
                        String.format("%s?", getString(R.string.message_confirm_delete_payment));
                DialogHelper.displayConfirmDialog(
                        getActivity(),
                        message,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                AccountBillingDetailFragment.this.removeSelectedItems();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }
        });

        // The navigator shows the current account's full name as its header. On each move it makes
        // the chosen account current and reloads its billing with the waiting screen.
        accountNavigator = new SimpleNavigationView<Account>(getContext()) {
            @Override
            protected void showHeaderContentView(Account data, LinearLayout view) {
                MsTextView textView = (MsTextView) view.findViewById(R.id.navTitle);
                if (textView != null) {
                    // A null account shows an empty title.
                    textView.setText(data == null ? "" : data.getFullName());
                    textView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                }
            }

            @Override
            protected void onNavigateTo(int index, Account data) {
                account = data;
                loadBillingData(true);
            }
        };

        // The navigator is attached only when the layout provides a container for it.
        ViewGroup navigatorContainer = (ViewGroup) v.findViewById(R.id.navigatorContainer);
        if (navigatorContainer != null) {
            navigatorContainer.addView(accountNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The send-invoice button is shown only to super users.
        btnSendInvoice.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);

        lstBillings = (ExpandableStickyListHeadersListView) v.findViewById(R.id.lstBillings);
        lstBillings.setDividerHeight(0);
        lstBillings.setDivider(null);

        // The executor is kept in a field so toggleListView can set its speed to 0 while it
        // re-collapses sections without animation.
        animationExecutor = new UIHelper.AnimationExecutor();
        lstBillings.setAnimExecutor(animationExecutor);
        lstBillings.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                isRefreshing = true;
                loadBillingData(false);
            }

            @Override
            public void onHeaderClick(final StickyListHeadersListView l, final View sectionHeader, int itemPosition, final long headerId, boolean currentlySticky) {
                // Remembered so the rebuilt list in toggleListView scrolls back to this header.
                selectedPosition = adapter.getHeaderPosition(headerId);
                // Collapsed section ids are kept in the adapter as strings. Expanding removes the
                // id and collapsing adds it only if absent, so the list holds no duplicates and
                // toggleListView can restore the state after rebuilding.
                if (lstBillings.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstBillings.expand(headerId);
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstBillings.collapse(headerId);
                }
                toggleListView(false, adapter.getCollapsedItems());
            }
        });
    }

    @Override
    public boolean isMissingData() {
        // With no account, the first navigable account becomes current. With no accounts at all,
        // the billings view is shown instead and true reports that this screen has nothing to
        // display.
        if (account == null) {
            if (accounts == null || accounts.size() == 0) {
                getMainActivity().showBillingsView(null);
                return true;
            } else {
                accountIndex = 0;
                account = accounts.get(0);
            }
        } else {
            // indexOf gives -1 when the account is absent, but readArguments has already put it in
            // the list.
            accountIndex = accounts.indexOf(account);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Items are set before navigateTo so the account being navigated to is in the navigator's
        // list; accountNavigator stays null until initUIControls has run.
        if (accountNavigator != null) {
            accountNavigator.setItems(accounts);
            accountNavigator.navigateTo(account);
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Requests the chart of accounts with no listener, so this fragment does not act on the
        // result.
        ApplicationDataManager.getChartOfAccounts(null);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if (accountNavigator != null) {
            accountNavigator.setItems(accounts);
            accountNavigator.navigateTo(account);
        }
        ApplicationDataManager.getChartOfAccounts(null);
    }

    /**
     * needsDisplayingIndicator is true for navigation and after edits, and false for
     * pull-to-refresh, where the list header already shows progress.
     */
    private void loadBillingData(final boolean needsDisplayingIndicator) {
        ApplicationDataManager.getBillingDetail(account.getId(), new ApplicationDataManager.ApplicationDataManagerListener<Billing>() {
            @Override
            public void loadDataOnPrepare() {
                if (needsDisplayingIndicator) {
                    displayWaitingScreen(getString(R.string.message_loading_data));
                }
            }

            @Override
            public void loadDataOnFinish(Billing data) {
                billing = data;
                // A missing billing is replaced with an empty one for the account, so the display
                // code below always has an object to render, and the user is warned.
                if (billing == null) {
                    billing = Billing.createEmptyBilling(account.getId());
                    DialogHelper.displayWarningDialog(getActivity(), "No billing data found!");
                }
                displayAccountBillingInfo();
                if (needsDisplayingIndicator) dismissWaitingScreen();
                // Ends the pull-to-refresh animation only for a load that the refresh started,
                // then clears the flag for the next refresh.
                if (isRefreshing) {
                    lstBillings.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void loadDataOnError(String errorCode, String message) {
                // On error the screen is rendered from an empty billing without a dialog, so the
                // previous account's rows are not left showing.
                billing = Billing.createEmptyBilling(account.getId());
                displayAccountBillingInfo();
                if (needsDisplayingIndicator) dismissWaitingScreen();
                if (isRefreshing) {
                    lstBillings.onRefreshCompleted();
                    isRefreshing = false;
                }
            }
        });
    }

    /**
     * Relies on billing being set; both loadBillingData callbacks assign it before calling this.
     */
    private void displayAccountBillingInfo() {
        displayAccountBillings();
        // Zero is written out literally, so a negative zero balance shows as 0.00 rather than
        // -0.00. Otherwise %.2f rounds to two places, e.g. 12.5 shows as the currency sign
        // followed by 12.50.
        if (billing.getBalance() == 0) {
            txtTotal.setText(String.format("%s 0.00", ApplicationDataManager.getCurrencySign()));
        } else {
            txtTotal.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), billing.getBalance()));
        }
        // Writes the freshly loaded balance into the cached AccountBalance so the cache matches
        // this screen, then refreshes the payment-method icon from that cached entry.
        getLoadedAccountBalanceById().setBalance(billing.getBalance());
        displayAccountBalanceInformation();
    }

    /**
     * Stamps the current account on the invoice before sending. On success the whole billing is
     * reloaded instead of using the returned Billing; on failure the server's message is shown in
     * a warning.
     */
    private void createNewInvoice(Invoice invoice) {
        invoice.setAccountID(account.getId());
        BillingDataManager.createNewInvoice(
                invoice,
                new BaseDataManager.DataManagerListener<Billing>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(Billing data) {
                        loadBillingData(true);
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                },
                getDefaultProgressWatcher(getString(R.string.message_waiting)));
    }

    /**
     * Same flow as createNewInvoice, for a new payment: the account id is set, the billing is
     * reloaded with the waiting screen on success, and a warning shows the message on failure.
     */
    private void createNewPayment(Payment payment) {
        payment.setAccountID(account.getId());
        BillingDataManager.createNewPayment(
                payment,
                new BaseDataManager.DataManagerListener<Billing>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(Billing data) {
                        loadBillingData(true);
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                },
                getDefaultProgressWatcher(getString(R.string.message_waiting)));
    }

    /**
     * Same flow again, for an edited payment.
     */
    private void updatePayment(Payment payment) {
        payment.setAccountID(account.getId());
        BillingDataManager.updatePayment(
                payment,
                new BaseDataManager.DataManagerListener<Billing>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(Billing data) {
                        loadBillingData(true);
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                },
                getDefaultProgressWatcher(getString(R.string.message_waiting)));
    }

    /**
     * On success only a confirmation is shown and the billing is not reloaded; on failure a fixed
     * resource message is shown in place of the server's.
     */
    private void sendInvoice() {
        BillingDataManager.sendInvoice(
                this.account.getId(),
                new BaseDataManager.DataManagerListener<Billing>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(Billing data) {
                        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_invoice_sent));
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(R.string.message_can_not_send_invoice));
                    }
                },
                getDefaultProgressWatcher(getString(R.string.message_waiting_sending_invoices)));
    }

    /**
     * Sends one delete request per selected item, then polls once a second until removeCounter
     * reaches zero or the retry limit is hit. Because each request reports back on its own, this
     * lets the result of the whole batch be shown once.
     */
    private void removeSelectedItems() {
        // An empty selection sends nothing and shows no waiting screen.
        if (adapter.getSelectedItems().size() == 0) return;

        displayWaitingScreen(getString(R.string.message_waiting));
        // Batch state is reset here so a previous batch's messages and counts do not carry over.
        removingErrorMessage = "";
        retryCounter = 0;
        removeCounter = adapter.getSelectedItems().size();
        // total keeps the batch size for the retry limit, because removeCounter drops as responses
        // arrive.
        final int total = removeCounter;
        for (final AccountBillingItem item : adapter.getSelectedItems()) {
            // Any selected item that is not a Payment is cast to Invoice, the only other type
            // getAccountBillingItems puts in the list.
            if (item instanceof Payment) {
                BillingDataManager.deletePayment(
                        (Payment) item, new BaseDataManager.DataManagerListener<String>() {
                            @Override
                            public void onPrepare() {
                            }

                            @Override
                            public void onResponse(String data) {
                                // A response counts as answered even when its body carries a
                                // reason; a non-empty body is parsed as JSON and its reason field
                                // becomes a line of the report.
                                removeCounter--;
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        JSONObject result = new JSONObject(data);
                                        // JSONObject.get throws when the key is missing, so a body
                                        // without a reason, or one that is not valid JSON, is
                                        // printed and adds nothing to the report.
                                        String reason = (String) result.get("reason");
                                        if (reason != null) {
                                            reason = getRemovingReason(reason, item);
                                            removingErrorMessage = addCannotMessegeString(removingErrorMessage, reason + "\r\n");
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(String message) {
                                // A failure only appends its message and does not lower
                                // removeCounter, so a batch that gets one ends through the retry
                                // limit.
                                removingErrorMessage = addCannotMessegeString(removingErrorMessage, message + "\r\n");
                            }
                        }, null);
            } else {
                // Invoice deletions use the same counting and reason handling as payments.
                BillingDataManager.deleteInvoice(
                        (Invoice) item, new BaseDataManager.DataManagerListener<String>() {
                            @Override
                            public void onPrepare() {
                            }

                            @Override
                            public void onResponse(String data) {
                                removeCounter--;
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        JSONObject result = new JSONObject(data);
                                        String reason = (String) result.get("reason");
                                        if (reason != null) {
                                            reason = getRemovingReason(reason, item);
                                            removingErrorMessage = addCannotMessegeString(removingErrorMessage, reason + "\r\n");
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(String message) {
                                removingErrorMessage = addCannotMessegeString(removingErrorMessage, message + "\r\n");
                            }
                        }, null);
            }
        }
        // Poll every second until all deletions have answered or the retry limit is reached
        final Timer timer = new Timer("Remove");
        // The check runs on the Timer's background thread, so all UI work is posted back with
        // runOnUiThread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The limit is 20 ticks per item; 3 items, for example, stop polling after about
                // 60 one-second ticks even if some requests are still unanswered.
                if (removeCounter == 0 || (retryCounter >= total * 20)) {
                    timer.cancel();
                    timer.purge();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(removingErrorMessage)) {
                                DialogHelper.displayWarningDialog(
                                        getActivity(),
                                        removingErrorMessage);
                            }
                            // Selections are cleared before changeSavingStatus so the remove and
                            // refund buttons hide, and the billing is then reloaded to show what
                            // was actually deleted.
                            adapter.getSelectedItems().clear();
                            changeSavingStatus();
                            dismissWaitingScreen();
                            loadBillingData(true);
                        }
                    });
                }
                retryCounter++;
            }
        };
        // First check after one second, then one every second.
        timer.schedule(task, 1000, 1000);

    }

    /**
     * Adds the header line only before the first message. An empty source plus 'X\r\n' gives
     * 'Cannot delete data \n' followed by 'X\r\n', and later messages are appended after it.
     */
    private String addCannotMessegeString(String sourceString, String message) {
        if (TextUtils.isEmpty(sourceString)) sourceString = "Cannot delete data \n";
        sourceString += message;
        return sourceString;
    }

    /**
     * Rewrites server reasons that start with 'Unable to find', ignoring case, into a message
     * naming the item type, amount and short post date; any other reason is returned unchanged.
     */
    private String getRemovingReason(String originString, AccountBillingItem item) {
        String reason = originString;

        String itemTypeName = item instanceof Payment ? "Payment" : "Invoice";
        String amount = String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), item.getAmount());
        String postDate = Utils.dateToShortDateSlashString(Utils.stringToDate(item.getPostDate()));

        // matches must cover the whole string, so '.+' needs at least one character after the
        // phrase. A reason 'unable to find record' for a payment of 25 becomes 'Unable to find
        // Payment:' followed by the currency sign, 25.00 and the date.
        if (reason.matches("(?i)^Unable to find.+")) {
            reason = MessageFormat.format("Unable to find {0}:\n\r\t{1} | {2}", itemTypeName, amount, postDate);
        }
        return reason;
    }

    /**
     * Works out the action buttons from the current selection: remove shows for any selection,
     * refund only when no invoice is selected and exactly one selected payment is refundable. One
     * refundable and one non-refundable payment show refund, while two refundable payments hide
     * it.
     */
    private void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            btnRemove.setVisibility(View.VISIBLE);
        } else {
            btnRemove.setVisibility(View.GONE);
        }

        boolean hasInvoice = false;
        List<Payment> isRefundablePayments = new ArrayList<>();
        for (AccountBillingItem item : adapter.getSelectedItems()) {
            if (item instanceof Invoice) {
                hasInvoice = true;
            }

            if (item instanceof Payment && ((Payment) item).isRefundable()) {
                isRefundablePayments.add((Payment) item);
            }
        }

        btnRefund.setVisibility(!hasInvoice && isRefundablePayments.size() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter and its listener are created once, and later calls only reset its data;
     * toggleListView copies the selections before calling this and restores them afterwards.
     * Button visibility is recomputed in either case.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new AccountBillingDetailAdapter(getContext());
            adapter.setListener(new AccountBillingDetailAdapter.AccountBillingDetailAdapterListener() {
                @Override
                public void onAccountBillingCheckedChanged(AccountBillingItem item, boolean isChecked) {
                    changeSavingStatus();
                }

                @Override
                public void onAddInvoiceClicked() {
                    DialogHelper.displayAddNewInvoiceDialog(
                            getActivity(),
                            account.getId(),
                            new AddNewInvoiceDialog.AddNewInvoiceDialogListener() {
                                @Override
                                public void onDoneButtonClicked(Invoice newInvoice) {
                                    createNewInvoice(newInvoice);
                                }

                                @Override
                                public void onCancelButtonClicked() {

                                }
                            });
                }

                @Override
                public void onAddPaymentClicked() {
                    DialogHelper.displayAddEditPaymentDialog(
                            getActivity(),
                            new AddEditPaymentDialog.AddEditPaymentDialogListener() {
                                @Override
                                public void onDoneButtonClicked(Payment newPayment) {
                                    createNewPayment(newPayment);
                                }

                                @Override
                                public void onCancelButtonClicked() {

                                }
                            }, account.getId(), billing, null);
                }

                // The adapter's own refund action goes straight to the refund form, without the
                // confirmation that the refund button asks for.
                @Override
                public void onRefundPaymentClicked(final Payment creditCardPayment) {
                    processRefundPayment(creditCardPayment);
                }
            });
        } else {
            adapter.resetData();
        }
        changeSavingStatus();
    }

    /**
     * Invoices and payments are merged and sorted by a string compare of their ISO post dates,
     * which is chronological when the strings share one format. Collections.sort is stable, so
     * items with equal dates keep invoices ahead of payments.
     */
    private List<AccountBillingItem> getAccountBillingItems() {
        List<AccountBillingItem> billingItems = new ArrayList<>();
        billingItems.addAll(billing.getInvoices());
        billingItems.addAll(billing.getPayments());
        Collections.sort(billingItems, new Comparator<AccountBillingItem>() {
            @Override
            public int compare(AccountBillingItem itemOne, AccountBillingItem itemTwo) {
                return itemOne.getPostISODate().compareTo(itemTwo.getPostISODate());
            }
        });
        return billingItems;
    }

    /**
     * Each display rebuilds the groups from billing and sets the adapter again, then collapses the
     * sections that hold no billings so those groups show only their header.
     */
    private void displayAccountBillings() {
        initAdapter();
        adapter.groupAccountBillings(getAccountBillingItems());
        lstBillings.setAdapter(adapter);
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasAccountBillings()) {
                lstBillings.collapse(adapter.getAllSections().get(i).getId());
            }
        }
    }

    /**
     * Rebuilds the list from billing while keeping the checked items and headers, which are copied
     * before initAdapter and written back before grouping. With needsExpandingHeaders true, every
     * section is collapsed 10 ms later through a Handler on the calling thread. With false, empty
     * sections and those in collapsedSections are collapsed and the list scrolls to
     * selectedPosition.
     */
    private void toggleListView(final boolean needsExpandingHeaders, final List<String> collapsedSections) {
        final ArrayList<String> selectedHeaders = new ArrayList<>(adapter.getHeaderSelectedItems());
        final ArrayList<AccountBillingItem> selectedItemList = new ArrayList<>(adapter.getSelectedItems());
        initAdapter();
        adapter.setSelectedItems(selectedItemList);
        adapter.setHeaderSelectedItems(selectedHeaders);
        adapter.groupAccountBillings(getAccountBillingItems());
        lstBillings.setAdapter(adapter);

        // Speed 0 makes the collapses below take effect without animation; the later calls set the
        // normal speed of 200 again.
        animationExecutor.setAnimationSpeed(0);
        if (needsExpandingHeaders) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstBillings.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);

                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // Section ids are compared as strings because collapsed ids are stored that way.
                if (!adapter.getAllSections().get(i).hasAccountBillings() || (collapsedSections != null && collapsedSections.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    lstBillings.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstBillings.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
    }

    /**
     * Returns true, and explains why, when any selected item is a payment made by credit card; the
     * scan stops at the first such payment.
     */
    private boolean hasPaymentWithCreditCard() {
        boolean cannotDeletePayment = false;
        for (AccountBillingItem item : adapter.getSelectedItems()) {
            if (item instanceof Payment && ((Payment) item).isPaidWithCreditCard()) {
                cannotDeletePayment = true;
                break;
            }
        }
        if (cannotDeletePayment) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_cannot_delete_creditcard_payment));
        }
        return cannotDeletePayment;
    }

    /**
     * The icon starts hidden and stays hidden when no balance is cached, or when credit card/ACH
     * is not set up and the balance is not a credit card payment.
     */
    private void displayAccountBalanceInformation() {
        AccountBalance balance = getLoadedAccountBalanceById();

        icnCreditCard.setVisibility(View.INVISIBLE);

        if (balance == null || (!CacheDataManager.isCCACHSetup() && !balance.isCreditCardPayment())) {
            return;
        }

        // A credit card payment shows the icon for its card type even without that setup.
        // Otherwise an ACH credit shows the ACH icon, and any other balance leaves the icon
        // hidden.
        if (balance != null && balance.isCreditCardPayment()) {
            icnCreditCard.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(this.getContext(), balance.getResourceWithCCType(balance.getCcType())));
        } else if (balance.isACHCredit()) {
            icnCreditCard.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(this.getContext(), R.drawable.icn_ach));
        }

    }

    /**
     * A refund request carries the current account id like the other edits and reloads the billing
     * on success.
     */
    private void createNewRefund(Payment payment) {
        payment.setAccountID(account.getId());
        BillingDataManager.createNewCreditCardPaymentRefund(
                payment,
                new BaseDataManager.DataManagerListener<Billing>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(Billing data) {
                        loadBillingData(true);
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                },
                getDefaultProgressWatcher(getString(R.string.message_waiting)));
    }

    /**
     * Reads only from the cache for the current account's id; displayAccountBalanceInformation
     * checks the result for null.
     */
    private AccountBalance getLoadedAccountBalanceById() {
        return CacheDataManager.getAccountBalanceByAccountId(account.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The refund form is filled from the original payment and the billing. The payment it returns
     * gets the original's transaction id both as its refund reference and as its own transaction
     * id, and is then sent by createNewRefund.
     */
    private void processRefundPayment(final Payment creditCardPayment) {
        DialogHelper.displayRefundPaymentDialog(
                getActivity(),
                new AddEditPaymentDialog.AddEditPaymentDialogListener() {
                    @Override
                    public void onDoneButtonClicked(Payment newPayment) {
                        newPayment.setRefundTransactionId(creditCardPayment.getTransactionId());
                        newPayment.setTransactionId(creditCardPayment.getTransactionId());
                        createNewRefund(newPayment);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }, account.getId(), billing, creditCardPayment);
    }
}
