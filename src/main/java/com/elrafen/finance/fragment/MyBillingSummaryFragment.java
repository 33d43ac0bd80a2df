/*
 * Shows one account's billing summary. The header holds a next-payment reminder, a banner for the
 * latest failed payment, totals and a paginated ledger list. Data comes in through the base-class
 * callbacks showAccountLedgerInfo and showAccountFinancialLedger, and pull-to-refresh calls both
 * loaders again. initUIControls, run from onCreateView, binds every view those callbacks use, so
 * it must finish first. Clicks from the finance view's buttons and the account-info row go to
 * onClick, and list taps go to financeItemClick; both log analytics, then navigate. The
 * accountLedgerInfo field, set when ledger info arrives, is later read by refreshUISpeciality and
 * showAccountDetailView.
 */
package com.elrafen.finance.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.onegravity.rteditor.spans.BoldSpan;
import com.stripe.android.model.PaymentMethod;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.business.SimulateProcess;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.AccountLedgerItem;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.finance.view.FinanceTotalView;
import com.elrafen.finance.view.FinancialListView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener, both for the account-info row and for the buttons of
 * financeView, so one onClick dispatches on view id for all of them.
 */
public class MyBillingSummaryFragment extends BillingSummaryFragment implements View.OnClickListener {

    /**
     * Ledger view whose action buttons are routed back into onClick through setHandler.
     */
    protected FinanceAccountLedgerView financeView;
    protected AvatarIndicatorImageGroupView avatar;
    protected TextView txtName;
    protected TextView txtReminder;
    /**
     * Banner that is visible only while the ledger info carries a failed payment; tapping it hides
     * it.
     */
    protected TextView latestFailedPayment;
    /**
     * Its spinner is switched on when a refresh starts and switched off only in
     * showAccountFinancialLedger.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    public MyBillingSummaryFragment() {
        viewName = "MyBillingSummaryFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(getLayoutResource(), container, false);
        initUIControls(contentView);
        return contentView;
    }

    /**
     * Subclasses may return another layout. Most views bound in initUIControls and setUISpeciality
     * are used without null checks, so such a layout must contain those ids.
     */
    protected int getLayoutResource() {
        return R.layout.my_billing_summary_fm;
    }

    @Override
    protected void initUIControls(View contentView) {
        super.initUIControls(contentView);
        financeView = contentView.findViewById(R.id.financeView);
        financeView.setVisibleButtons(5, 3);
        // Button clicks reach the same onClick as the account-info row, which is where
        // ltBillingSimulate and ltEditPayment are handled.
        financeView.setHandler(this::onClick);
        mCollapsingToolbar = contentView.findViewById(R.id.mCollapsingToolbar);
        txtReminder = contentView.findViewById(R.id.txtReminder);
        unappliedPayment = contentView.findViewById(R.id.unappliedPayment);
        balanceDue = contentView.findViewById(R.id.balanceDue);
        overDue = contentView.findViewById(R.id.overDue);
        txtNoItem = contentView.findViewById(R.id.txtNoItem);
        latestFailedPayment = contentView.findViewById(R.id.latestFailedPayment);
        swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        financeTotalView = contentView.findViewById(R.id.financeTotalView);
        financialList = contentView.findViewById(R.id.financialList);
        // While the list loads further pages, an indefinite snackbar is shown, and it is dismissed
        // when the load ends.
        financialList.setProgressIndicator(new IProgressWatcher() {
            private Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                // Any snackbar left from an earlier load is dismissed first, so repeated begins
                // never stack several snackbars.
                if (null != snackbar) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                snackbar = Snackbar.make(contentView, "Loading more items...", Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                if (null != snackbar) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }

            @Override
            public void onInfo(float v, String s) {

            }
        });
        financialList.setOnItemClicked((ListView.OnItemClicked<AccountLedgerItem>) (position, item) -> {
            financeItemClick(item);
            return false;
        });
        // Both the header info and the ledger list reload. Only the ledger callback clears the
        // spinner, so it keeps spinning until the list arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadAccountLedgerInfo();
            loadAccountFinancialLedger();
        });
        // Runs last, once the shared views are bound, so that overrides can bind their own extra
        // views.
        setUISpeciality(contentView);
    }

    protected void setUISpeciality(View contentView) {
        avatar = contentView.findViewById(R.id.avatar);
        // 18dp is converted to pixels and used as both width and height of the token.
        int size = (int) UIHelper.dpToPixel(18);
        avatar.setTokenSize(size, size);
        avatar.setTokenView(R.drawable.ic_installed_app, 8);
        txtName = contentView.findViewById(R.id.txtName);
        View llAccountInfo = contentView.findViewById(R.id.llAccountInfo);
        // The row is optional in the layout, and only gets a click listener when it is present.
        if (null != llAccountInfo) {
            llAccountInfo.setOnClickListener(this);
        }
    }

    @Override
    protected void showAccountLedgerInfo(AccountLedgerInfo accountLedgerInfo) {
        super.showAccountLedgerInfo(accountLedgerInfo);
        // Kept after the base handling so that refreshUISpeciality, called below, and
        // showAccountDetailView can read it later.
        this.accountLedgerInfo = accountLedgerInfo;
        financeView.setLoggedAccountLedgerInfo(accountLedgerInfo);

        // The date is formatted as MM/dd/yyyy and styled black, 1.1x size and bold across its full
        // length, so the styling survives being appended into the reminder text.
        SpannableString nextPaymentDate = new SpannableString(DateFormatUtils.Companion.dateToString(accountLedgerInfo.getNextPaymentDate(), "MM/dd/yyyy"));
        nextPaymentDate.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), 0, nextPaymentDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nextPaymentDate.setSpan(new RelativeSizeSpan(1.1f), 0, nextPaymentDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nextPaymentDate.setSpan(new StyleSpan(Typeface.BOLD), 0, nextPaymentDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The amount gets the same size and bold styling as the date, but in red.
        SpannableString nextPaymentAmount = new SpannableString(Utils.formatPOSPrice(accountLedgerInfo.getNextPaymentAmount()));
        nextPaymentAmount.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), 0, nextPaymentAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nextPaymentAmount.setSpan(new RelativeSizeSpan(1.1f), 0, nextPaymentAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nextPaymentAmount.setSpan(new StyleSpan(Typeface.BOLD), 0, nextPaymentAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The wording depends on whether a card is on file. With a card the text reads
        // "...scheduled payment will be on DATE for AMOUNT"; without one it reads "Charges for
        // AMOUNT are coming due on DATE". The styled date and amount spans are kept in both.
        if (FinanceDataManager.hasCreditCardOnFile()) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append("Your next currently scheduled payment \n will be on ");
            text.append(nextPaymentDate);
            text.append(" for ");
            text.append(nextPaymentAmount);
            // SPANNABLE keeps the colour, size and bold spans from the builder.
            txtReminder.setText(text, TextView.BufferType.SPANNABLE);
        } else {
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append("Charges for ");
            text.append(nextPaymentAmount);
            text.append(" are coming \n due on ");
            text.append(nextPaymentDate);
            txtReminder.setText(text, TextView.BufferType.SPANNABLE);
        }
        showLatestFailedPayment(accountLedgerInfo);
        refreshUISpeciality();
    }

    /**
     * Either fills and shows the failed-payment banner, or hides it when the ledger info has no
     * failed payment.
     */
    private void showLatestFailedPayment(AccountLedgerInfo accountLedgerInfo) {
        if (null != accountLedgerInfo.getLatestFailedPayment()) {
            PaymentInfo latestFailedPayment = accountLedgerInfo.getLatestFailedPayment();
            this.latestFailedPayment.setVisibility(View.VISIBLE);
            // Stays null when the payment has no card info, and then the card part of the message
            // is blank.
            ClientModuleData.CardType card = null;
            if (latestFailedPayment.getCardInfo() != null) {
                card = FinanceDataManager.getClientModuleData().getCardTypeByCode(latestFailedPayment.getCardInfo().getCardType());
            }
            StringBuilder stringBuilder = new StringBuilder();
            String payType = "";
            // Any failure in the lookup (no payment method, or no entry for its upper-cased name)
            // leaves payType empty. The message is then still built,
            // with a blank where the method name would be.
            try {
                payType = FinanceDataManager.getClientModuleData().getPaymentMethods()
                        .get(latestFailedPayment.getPaymentMethod().name().toUpperCase())
                        .getTitle();
            } catch (Exception e) {
            }
            // The message holds the formatted amount, the method title, the card name joined to
            // the last four digits by a dash, and the creation time. That time is converted to
            // team time and formatted MM/dd/yyyy hh:mm a.
            String titleText = String.format("A payment for %s using %s %s failed on %s due to:",
                    Utils.formatPOSPrice(latestFailedPayment.getAmount()),
                    payType,
                    card != null ? card.getName() + "-" + latestFailedPayment.getCardInfo().getLast4() : "",
                    DateFormatUtils.Companion.dateToString(DateTimeUtil.absoluteTimeToTeamTime(latestFailedPayment.getCreatedAt()), "MM/dd/yyyy hh:mm a"));
            stringBuilder.append(titleText);
            stringBuilder.append("\n");
            // The reason and the next-step message are appended back to back, with no separator,
            // and each missing one adds nothing.
            if (latestFailedPayment.getPaymentFailureInfo() != null) {
                stringBuilder.append(latestFailedPayment.getPaymentFailureInfo().getReasonMessage() != null ?
                        latestFailedPayment.getPaymentFailureInfo().getReasonMessage() : "");
                stringBuilder.append(latestFailedPayment.getPaymentFailureInfo().getNextStepMessage() != null ?
                        latestFailedPayment.getPaymentFailureInfo().getNextStepMessage() : "");
            }
            SpannableString text = new SpannableString(stringBuilder.toString());
            // The bold span starts right after the title, so the title stays plain and the newline
            // plus failure text are bold. With no failure info, the span covers only the newline.
            text.setSpan(new BoldSpan(), titleText.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.latestFailedPayment.setText(text);
            // Tapping hides the banner only until the next showAccountLedgerInfo, which shows it
            // again if the failure is still reported.
            this.latestFailedPayment.setOnClickListener(view -> this.latestFailedPayment.setVisibility(View.GONE));
        } else {
            this.latestFailedPayment.setVisibility(View.GONE);
        }
    }

    /**
     * Reads accountLedgerInfo without a null check when txtName exists, so it expects ledger info
     * to have been shown already.
     */
    protected void refreshUISpeciality() {
        if (null != avatar) {
            // One dimension resource sets both width and height of the avatar image.
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
            avatar.setData(AvatarImageGroupView.getAvatarUrlById(size, size, getCurrentAccountId()), R.color.gray);
            // The token badge is shown according to CacheDataManager.isCurrentLoggedOndeckAccount.
            avatar.setShowTokenView(CacheDataManager.isCurrentLoggedOndeckAccount());
            avatar.setVisibilityIndicatorView();
        }
        if (null != txtName) {
            txtName.setText(accountLedgerInfo.getAccountName());
        }
    }

    @Override
    protected void showAccountFinancialLedger(PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> result) {
        super.showAccountFinancialLedger(result);
        // The summary extra is parsed with Gson into SummaryExtra. result.getCount() is passed
        // along as the total item count shown in the totals.
        showSummaryExtraInfo(result.getExtra(ApplicationDataManager.createGson(),
                new TypeToken<ExtraResult.SummaryExtra>() {
                }.getType()), result.getCount());
        // An anonymous TypeToken keeps the generic List<AccountLedgerItem> type so that Gson can
        // build typed items.
        List<AccountLedgerItem> list = result.getItems(ApplicationDataManager.createGson(),
                new TypeToken<List<AccountLedgerItem>>() {
                }.getType());
        // An empty page turns off app-bar scrolling and swaps the list for the no-item text. A
        // non-empty page lets the toolbar collapse again.
        if (list.size() > 0) {
            enableScroll();
            // The total count goes to the list along with the first page, so the list can tell
            // whether more pages exist to load.
            financialList.setData(getLiveSavedView(), list, result.getCount());
            financialList.setVisibility(View.VISIBLE);
            txtNoItem.setVisibility(View.GONE);
        } else {
            disableScroll();
            financialList.setVisibility(View.GONE);
            txtNoItem.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void showSummaryExtraInfo(ExtraResult.SummaryExtra result, int totalItem) {
        // Passes the summary's total charges, payments and credits, plus the item count, to the
        // totals view.
        financeTotalView.showFinanceTotalIno(result.getSummary().getTotalCharges(),
                result.getSummary().getTotalPayments(),
                result.getSummary().getTotalCredits(),
                totalItem);
    }

    private void enableScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbar.getLayoutParams();
        // SCROLL combined with EXIT_UNTIL_COLLAPSED lets the toolbar scroll away only down to its
        // collapsed height.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        mCollapsingToolbar.setLayoutParams(params);
    }

    private void disableScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbar.getLayoutParams();
        // Flags of 0 pin the toolbar, so an empty ledger can't scroll the header away.
        params.setScrollFlags(0);
        mCollapsingToolbar.setLayoutParams(params);
    }

    @Override
    protected void onConfirmSetupIntentCompleted(PaymentMethod paymentMethod) {
        int accountId = getCurrentAccountId();
        displayWaitingScreen(UIHelper.getResourceString(R.string.finance_add_card_waiting_mes));
        FinanceDataManager.makeCreationCreditCard(paymentMethod.id, accountId, financeBaseViewModel.editingCardInfo, (creditCard, message) -> {
            if (creditCard != null) {
                // On success, two events are posted so that other screens reload their finance and
                // dashboard data.
                EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
                EventBus.getDefault().post(new MessageEvent("HOME_DASHBOARD_RELOAD"));
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.message_card_create_success));
            } else {
                DialogHelper.displayInfoDialog(getActivity(), "Added card failure! " + message);
            }
            refreshUISpeciality();
            dismissWaitingScreen();
        });
    }

    private void makePayment() {
        sendGoogleAnalyticsActionTracking("billing_summary", "make_payment", "", CacheDataManager.getCurrentAccountMemberCount());
        // The make-payment view receives the current account id under the key Account_Id.
        Bundle data = new Bundle();
        data.putInt("Account_Id", this.getCurrentAccountId());
        ((MainActivity) getMainActivity()).showMakePaymentView(data);
    }

    private void financeItemClick(AccountLedgerItem item) {
        // Items with no type are ignored entirely. Each listed type logs its own analytics event,
        // while other types log nothing but still open their detail.
        if (null != item.getType()) {
            switch (item.getType()) {
                case CHARGE:
                    sendGoogleAnalyticsActionTracking("billing_summary_charge_details", "charge_details", "", CacheDataManager.getCurrentAccountMemberCount());
                    break;
                case CREDIT:
                    sendGoogleAnalyticsActionTracking("billing_summary_credit_details", "credit_details", "", CacheDataManager.getCurrentAccountMemberCount());
                    break;
                case REFUND:
                    sendGoogleAnalyticsActionTracking("billing_summary_refund_details", "refund_details", "", CacheDataManager.getCurrentAccountMemberCount());
                    break;
                case PAYMENT:
                    sendGoogleAnalyticsActionTracking("billing_summary_payment_details", "payment_details", "", CacheDataManager.getCurrentAccountMemberCount());
                    break;
                case PAYMENT_REVERSAL:
                    sendGoogleAnalyticsActionTracking("billing_summary_reversal_details", "reversal_details", "", CacheDataManager.getCurrentAccountMemberCount());
                    break;
                default:
                    break;
            }
            item.getType().showFinanceDetail(getCurrentAccountId(), item.getId());
        }
    }

    protected void showAccountDetailView() {
        // Ledger info not loaded yet: no account to show
        if (null == accountLedgerInfo) {
            return;
        }
        // A user for whom isNAAUser is true can open account details only for their own logged-in
        // account.
        if (CacheDataManager.isNAAUser() && null != accountLedgerInfo &&
                accountLedgerInfo.getAccountId() != CacheDataManager.getCurrentLoggedInAccountId()) {
            return;
        }
        // Only the id is set on the Account, and an empty list is passed along with it.
        Account selectingAccount = new Account();
        selectingAccount.setId(accountLedgerInfo.getAccountId());
        getMainActivity().showASAccountDetailView(selectingAccount, new ArrayList<>());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ltBillingSimulate) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary", "view_billing_simulation");
            SimulateProcess.startSimulateProcess(getCurrentAccountId(), getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
        } else if (viewId == R.id.ltEditPayment) {
            // When the finance view reports edit mode 1, the button makes a payment. Any other
            // value opens the wallet for adding a card instead.
            if (financeView.getEditPaymentMethod() == 1) {
                makePayment();
            } else {
                sendGoogleAnalyticsActionTracking("billing_summary", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount());
                ((MainActivity) getMainActivity()).showWalletFragmentView(false, null);
                // The menu item gets a random id and MY_FINANCES as its parent type before being
                // passed to refreshMenu alongside the wallet view.
                ActionMenuItem item = new ActionMenuItem(Utils.getRandomInt(),
                        getResources().getString(R.string.title_menu_wallet), Constants.MENU_ITEMS.WALLET);
                item.setParentType(Constants.MENU_ITEMS.MY_FINANCES);
                ((MainActivity) BaseActivity.getInstance()).refreshMenu(item);
            }
        } else if (viewId == R.id.llAccountInfo) {
            showAccountDetailView();
        }
    }
}
