/*
 * Builds a payment form for one account, with an editable or fixed amount, a per-charge item list
 * and running totals. loadView resets the edit flags and starts an asynchronous request for
 * NEW_PAYMENT requisite data. When the data arrives, onAccountRequisitePaymentDataLoaded picks a
 * PAYMENT_CONTROL mode, sums the charge balances and fills the item list. After that, an amount
 * typed in txtAmount is pushed into the list, and item edits come back through onAmountChanged.
 * setAmountText recomputes the unapplied amount and the balance, then tells the listener whether
 * payment may go ahead. processPayment checks the inputs and then hands a PaymentInfo to
 * FinancePaymentActivity.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.finance.activity.FinancePaymentActivity;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.Charge;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.ParentPaymentControl;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentRequisiteData;
import com.elrafen.finance.model.RequisiteData;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.CurrencyFormatInputFilter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Registers itself with its own PaymentItemsListView so that edits to item amounts come back here
 * as onAmountChanged calls.
 */
public class PaymentView extends LinearLayout implements PaymentItemsListView.OnChargeAmountChangeListener {


    /**
     * Called from setAmountText after every recalculation. The flag is true in FULL_BALANCE mode,
     * or when the entered amount passes isValidPrimaryAccount.
     */
    public interface PaymentViewListener {
        void onPaymentConditionChanged(boolean enabled);
    }

    /**
     * Uses US symbols so the decimal separator is always a dot, which keeps text written by
     * updateEdtAmount parseable by Double.parseDouble in onTextChanged; for example, 12.5 is
     * written as "12.50".
     */
    private final DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private TextView lblMinimumPayment;
    private TextView lblCurrency;
    private EditText txtPaymentTitle;
    private TextView txtUnappliedPayment;
    private EditText txtAmount;
    private TextView txtDescription;
    private TextView txtBalance;
    private ODTextView txtAfter;
    private TextView lblUnappliedAmountNote;
    private ODTextView lblPaymentItemsView;
    private View space;
    private View ltUnApplied;
    private View sepUnApplied;
    private ODTextView lblRequired;
    private CheckBox chkRestrict;
    private ODTextView tvRestrict;
    private ODTextView lblTitle;
    private ODTextView tvAmount;
    private PaymentItemsListView paymentItemsListView;
    private Spinner selectReason;
    private Spinner selectOption;
    private boolean isFromChargeDetailScreen;
    private int accountId;
    private PaymentViewListener paymentViewListener;
    /**
     * Stays FULL_CONTROL until data loads. It decides which amount widgets are shown and, through
     * isAmountEditable, whether list items can be edited and where getChargeList reads from.
     */
    private PAYMENT_CONTROL paymentControl = PAYMENT_CONTROL.FULL_CONTROL;
    /**
     * Feeds the first renderConditionalUIControls call made from loadView;
     * onAccountRequisitePaymentDataLoaded replaces it with the loaded minimum.
     */
    private double minimumPayment = 10.0f;
    private PaymentRequisiteData paymentRequisiteData;
    /**
     * chargeAmount is the sum of the loaded charge balances. primaryAmount is the amount to pay;
     * it starts at the same sum and then follows the text field or the item total.
     */
    private double chargeAmount;
    private double primaryAmount;
    private double accountBalance;
    private View llOptionItem;
    private View llReason;
    /**
     * Both flags are reset in loadView. The first is set by typing in txtAmount and stops item
     * edits from overwriting the amount. The second is set by item edits and stops a typed amount
     * from being spread over the items.
     */
    private boolean primaryAmountHasChanged;
    private boolean itemAmountHasChanged;

    public PaymentView(Context context) {
        super(context);
        initView();
    }

    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must run before processPayment or setAmountText, because those read paymentRequisiteData,
     * which is only set once loadData gets its response.
     */
    public void loadView(boolean isFromChargeDetailScreen, int accountId, PaymentViewListener paymentViewListener) {
        this.primaryAmountHasChanged = false;
        this.itemAmountHasChanged = false;
        this.paymentViewListener = paymentViewListener;
        this.isFromChargeDetailScreen = isFromChargeDetailScreen;
        this.accountId = accountId;
        //init controls that can be affect by its visibility: visibility = GONE;
        renderConditionalUIControls();
        // The request is asynchronous, so controls are first drawn with the defaults;
        // onAccountRequisitePaymentDataLoaded draws them again with the loaded values.
        loadData();
    }

    protected int getLayoutResource() {
        return R.layout.payment_view;
    }

    /**
     * Called from every constructor before any subclass fields are initialised, so overrides of
     * the protected getters it calls must not rely on subclass instance state.
     */
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(getLayoutResource(), this, true);
        lblMinimumPayment = (TextView) v.findViewById(R.id.lblMinimumPayment);
        lblCurrency = v.findViewById(R.id.lblCurrency);
        space = v.findViewById(R.id.space);
        ltUnApplied = v.findViewById(R.id.ltUnApplied);
        sepUnApplied = v.findViewById(R.id.sepUnApplied);
        txtPaymentTitle = (EditText) v.findViewById(R.id.txtPaymentTitle);
        txtUnappliedPayment = (TextView) v.findViewById(R.id.txtUnappliedPayment);
        lblPaymentItemsView = (ODTextView) v.findViewById(R.id.lblPaymentItemsView);
        txtAmount = (EditText) v.findViewById(R.id.txtAmount);
        txtAmount.setFilters(new InputFilter[]{new CurrencyFormatInputFilter()});
        // When the field loses focus, the text is parsed, passed through UIHelper.formatAmount and
        // written back, which fires onTextChanged again. Text that fails to parse, such as an
        // empty field or ".", clears the field instead.
        txtAmount.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                try {
                    primaryAmount = UIHelper.formatAmount(Double.valueOf(txtAmount.getText().toString()));
                    txtAmount.setText(String.valueOf(primaryAmount));
                } catch (Exception exception) {
                    txtAmount.setText("");
                }
            }
        });
        txtDescription = (TextView) v.findViewById(R.id.txtDescription);
        txtBalance = (TextView) v.findViewById(R.id.txtBalance);
        tvAmount = (ODTextView) v.findViewById(R.id.tvAmount);
        txtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // A change that replaces or inserts exactly one character, such as typing a digit
                // or a backspace over a digit, marks the amount as edited by the user. From then
                // on, item edits no longer overwrite it in onAmountChanged.
                if (count == 1 || after == 1) {
                    primaryAmountHasChanged = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Blank text counts as 0. If parsing throws, for example on "-", the catch skips
                // everything below, so primaryAmount keeps its previous value.
                try {
                    double newAmount = 0.0;
                    if (charSequence != null && StringUtils.isNotBlank(charSequence.toString())) {
                        String amount = charSequence.toString();
                        newAmount = Double.parseDouble(amount);
                    }
                    primaryAmount = newAmount;
                    // In FULL_BALANCE mode the field is hidden and the items are not pushed to.
                    // The last argument allows the new amount to be spread over the items only
                    // while no item has been edited.
                    if (paymentControl != PAYMENT_CONTROL.FULL_BALANCE) {
                        paymentItemsListView.updatePrimaryAmount(isAmountEditable(), newAmount, !itemAmountHasChanged);
                    }
                    // setAmountText reads paymentRequisiteData, so text changes made before the
                    // data loads end in the empty catch below.
                    setAmountText();
                } catch (Exception ignored) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        FrameLayout llPaymentListView = (FrameLayout) v.findViewById(R.id.llPaymentListView);
        // The anonymous subclass routes the list's total-row hooks to PaymentView's overridable
        // methods, so a PaymentView subclass controls how that row looks.
        paymentItemsListView = new PaymentItemsListView(getContext()) {
            @Override
            protected int getBackgroundColorLayoutTotal() {
                return PaymentView.this.getBackgroundColorLayoutTotal();
            }

            @Override
            protected int getVisibilityTxtTotal() {
                return PaymentView.this.getVisibilityTxtTotal();
            }

            @Override
            protected int getVisibilityLayoutExtend() {
                return PaymentView.this.getVisibilityLayoutExtend();
            }

            @Override
            protected String getTitleItemTotal() {
                return PaymentView.this.getTitleItemTotal();
            }
        };
        paymentItemsListView.setChargeAmountChangeListener(this);
        paymentItemsListView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        llPaymentListView.addView(paymentItemsListView);
        // The reason row's visibility is decided once here, at inflation, and is not re-evaluated
        // after data loads.
        v.findViewById(R.id.llReason).setVisibility(getVisibilityLayoutReason());
        selectReason = (Spinner) v.findViewById(R.id.selectReason);
        txtAfter = (ODTextView) v.findViewById(R.id.txtAfter);
        lblTitle = (ODTextView) v.findViewById(R.id.lblTitle);
        llOptionItem = v.findViewById(R.id.llOptionItem);
        lblRequired = (ODTextView) v.findViewById(R.id.lblRequired);
        lblUnappliedAmountNote = (TextView) v.findViewById(R.id.lblUnappliedAmountNote);

        lblTitle.setText(getTitleLabel());
        // The optional views are null-checked because a subclass may return a layout from
        // getLayoutResource that lacks them.
        if (lblRequired != null) {
            lblRequired.setVisibility(getLabelRequiredVisibility());
        }
        if (llOptionItem != null) {
            llOptionItem.setVisibility(getSelectOptionVisibility());
            selectOption = (Spinner) v.findViewById(R.id.selectOption);
        }
        if (lblUnappliedAmountNote != null) {
            String note = getUnappliedAmountNote();
            lblUnappliedAmountNote.setText(note);
            // An empty note hides the label instead of leaving blank space.
            UIHelper.setGoneView(lblUnappliedAmountNote, TextUtils.isEmpty(note));
        }
        tvRestrict = v.findViewById(R.id.tvRestrict);
        chkRestrict = v.findViewById(R.id.chkRestrict);
        if (chkRestrict != null) {
            chkRestrict.setText(UIHelper.getResourceString(R.string.restrict_credit_to_charge_category));
        }
    }

    /**
     * Items are editable only in FULL_CONTROL. AUTO_APPLY, FULL_BALANCE and ON_DEMAND all pass
     * false to the list.
     */
    private boolean isAmountEditable() {
        return paymentControl == PAYMENT_CONTROL.FULL_CONTROL;
    }

    /**
     * start is the index of the first currency sign in the label text. Characters from 0 up to two
     * before the sign are gray, so the character just before the sign gets no span. The sign and
     * everything after it are red.
     */
    private void renderConditionalUIControls() {
        String minimumPaymentFormat = "Minimum Payment: " + Utils.formatPOSPrice(minimumPayment);
        int start = minimumPaymentFormat.indexOf(ApplicationDataManager.getCurrencySign());
        SpannableString spannableString = new SpannableString(minimumPaymentFormat);
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.secondary_gray)), 0, start - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), start, minimumPaymentFormat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lblMinimumPayment.setText(spannableString, TextView.BufferType.SPANNABLE);
        lblMinimumPayment.setVisibility(visibilityMinimumPayment());

        //UI controls
        tvAmount.setVisibility(paymentControl == PAYMENT_CONTROL.FULL_BALANCE ? VISIBLE : GONE);
        lblCurrency.setVisibility(paymentControl == PAYMENT_CONTROL.FULL_BALANCE ? GONE : VISIBLE);
        txtAmount.setVisibility(paymentControl == PAYMENT_CONTROL.FULL_BALANCE ? GONE : VISIBLE);
        lblCurrency.setText(ApplicationDataManager.getCurrencySign());
    }

    /**
     * The minimum is hidden when the full balance must be paid or in the finance admin view, since
     * isValidPrimaryAccount skips the minimum check for admins.
     */
    protected int visibilityMinimumPayment() {
        return paymentControl == PAYMENT_CONTROL.FULL_BALANCE || FinanceDataManager.isFinanceAdminView() ? GONE : VISIBLE;
    }

    /**
     * Unapplied is the existing unapplied payment plus primaryAmount minus the applied total; with
     * 5 existing, 50 entered and 30 applied, that gives 25. Balance is chargeAmount minus applied,
     * clamped at 0: 40 - 30 gives 10, and 40 - 45 gives 0, which is shown grayed out.
     */
    private void setAmountText() {
        tvAmount.setText(Utils.formatPOSPrice(chargeAmount, true));
        double amountApplied = paymentItemsListView.getTotalAppliedAmount();
        double unAppliedAmount = (paymentRequisiteData.getUnappliedPaymentAmount() + primaryAmount) - amountApplied;
        FinanceUIUtils.setBlueDueValue(txtUnappliedPayment, unAppliedAmount);
        double balance = chargeAmount - amountApplied;
        balance = balance < 0 ? 0 : balance;
        FinanceUIUtils.setTextOnValue(txtBalance, balance, FinanceUIUtils.COLOR_DUE_TEXT_RED, FinanceUIUtils.COLOR_DUE_TEXT_GREEN);
        if (balance == 0) {
            txtBalance.setTextColor(FinanceUIUtils.COLOR_DUE_TEXT_GRAY_OUT);
        }
        if (paymentViewListener != null) {
            paymentViewListener.onPaymentConditionChanged(paymentControl == PAYMENT_CONTROL.FULL_BALANCE || isValidPrimaryAccount());
        }
    }

    /**
     * Check financial permissions of super user or financial manager
     */
    private boolean ignoreCheckingPrimaryAccount() {
        return CacheDataManager.isSuperUser() || FinanceDataManager.isFinanceAdminView();
    }

    /**
     * Example: with a minimum of 10, an amount of 9.99 is invalid unless the user is a super user
     * or in the finance admin view.
     */
    private boolean isValidPrimaryAccount() {
        return ignoreCheckingPrimaryAccount() || primaryAmount >= minimumPayment;
    }

    protected boolean checkRequiredFieldsEmpty() {
        return TextUtils.isEmpty(txtPaymentTitle.getText()) || TextUtils.isEmpty(tvAmount.getText());
    }

    /**
     * Checks run in order and stop at the first failure: required fields, an amount of exactly
     * zero, the minimum, and then the unapplied-payment rule.
     */
    public void processPayment() {
        if (checkRequiredFieldsEmpty()) {
            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "Error", "The required fields could not be empty.");
            return;
        }
        if (primaryAmount == 0) {
            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "Error", "The payment amount must be larger than zero.");
            return;
        }
        boolean isValidPrimaryAccount = isValidPrimaryAccount();
        if (!isValidPrimaryAccount) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                    "The minimum on-demand payment amount is " + Utils.formatPOSPrice(minimumPayment, false) + ". Please contact an admin to make a payment!");
            return;
        }
        PaginatedList<Charge> chargePaginatedList = getChargeList();
        // When unapplied payments are disallowed, paying less than the charges needs at least one
        // charge with a positive apply amount. Paying more is rejected, and an exact match passes.
        // Example: with charges of 100 and 60 entered, but nothing applied to any charge, the
        // warning is shown.
        if (paymentRequisiteData.isUnappliedPaymentsDisalowed()) {
            if (primaryAmount < chargeAmount) {
                boolean checkPaid = false;//check to ensure user select a option to pay
                for (Charge ch : chargePaginatedList.getResult()) {
                    if (ch.getApplyAmount() > 0) {
                        checkPaid = true;
                        break;
                    }
                }
                if (!checkPaid) {
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                            "Unapplied payments have been disallowed. Please contact an admin to make a payment!");
                    return;
                }
            } else if (primaryAmount > chargeAmount) {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "Unapplied payments have been disallowed.");
                return;
            }
        }
        sendDataToProcess(chargePaginatedList, txtPaymentTitle.getText().toString().trim(), txtDescription.getText().toString().trim(), primaryAmount);
    }

    /**
     * The amount is passed through UIHelper.formatAmount before it goes into PaymentInfo. The
     * bundle travels under PaymentIntentDataKey. Subclasses can override this to send the data
     * elsewhere.
     */
    protected void sendDataToProcess(PaginatedList<Charge> chargePaginatedList, String title, String description, double amount) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_make_payment",
                "process_payment", "", CacheDataManager.getCurrentAccountMemberCount());

        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setAccountId(accountId);
        paymentInfo.setRelatedItems(chargePaginatedList);
        paymentInfo.setAmount(UIHelper.formatAmount(amount));
        paymentInfo.setTitle(title);
        paymentInfo.setDescription(description);
        Bundle bundle = FinancePaymentActivity.createBundle(paymentInfo);
        Intent intent = new Intent(getContext(), FinancePaymentActivity.class);
        intent.putExtra(FinancePaymentActivity.PaymentIntentDataKey, bundle);
        getContext().startActivity(intent);
    }

    /**
     * In FULL_CONTROL the rows are taken from the list view, skipping any row titled TOTAL in any
     * letter case, and put into a new PaginatedList. Other modes use the open charges from the
     * loaded data, so list edits are not sent.
     */
    private PaginatedList<Charge> getChargeList() {
        if (isAmountEditable()) {
            List<Charge> chargeList = paymentItemsListView.getChargeList();
            PaginatedList<Charge> newList = new PaginatedList<>();
            for (Charge ch : chargeList) {
                if (!"TOTAL".equalsIgnoreCase(ch.getTitle())) {
                    newList.getResult().add(ch);
                }
            }
            return newList;
        } else {
            return paymentRequisiteData.getOpenChargeList();
        }
    }

    /**
     * A response that is not PaymentRequisiteData, or an error, only shows a dialog;
     * paymentRequisiteData then stays unset and the view is not filled.
     */
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        FinanceDataManager.getRequisiteData(FinancialAction.NEW_PAYMENT, params, new BaseDataManager.DataManagerListener<RequisiteData>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(RequisiteData response) {
                if (response instanceof PaymentRequisiteData) {
                    onAccountRequisitePaymentDataLoaded((PaymentRequisiteData) response);
                } else {
                    DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "Payment Data could not be loaded successfully");
                }
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "Payment Data could not be loaded successfully: \n" + errorMessage);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }


    /**
     * Mode mapping: null becomes ON_DEMAND, AUTO_APPLY stays AUTO_APPLY, FULL_BALANCE_ONLY becomes
     * FULL_BALANCE, and any other value becomes FULL_CONTROL.
     */
    protected void onAccountRequisitePaymentDataLoaded(PaymentRequisiteData paymentRequisiteData) {
        this.paymentRequisiteData = paymentRequisiteData;
        minimumPayment = paymentRequisiteData.getMinimumPayment();
        paymentControl = paymentRequisiteData.getParentPaymentControlType() == null ? PAYMENT_CONTROL.ON_DEMAND
                : (paymentRequisiteData.getParentPaymentControlType() == ParentPaymentControl.AUTO_APPLY ? PAYMENT_CONTROL.AUTO_APPLY
                : (paymentRequisiteData.getParentPaymentControlType() == ParentPaymentControl.FULL_BALANCE_ONLY) ? PAYMENT_CONTROL.FULL_BALANCE
                : PAYMENT_CONTROL.FULL_CONTROL);
        // Both totals start from the summed balances; for example, balances of 20 and 30.5 set
        // both chargeAmount and primaryAmount to 50.5.
        chargeAmount = 0.00;
        primaryAmount = 0.00;
        for (Charge charge : paymentRequisiteData.getChargeList()) {
            chargeAmount += charge.getBalance();
            primaryAmount += charge.getBalance();
        }
        accountBalance = paymentRequisiteData.getAccountBalance();
        //checking empty items
        boolean emptyCharge = paymentRequisiteData.getChargeList().isEmpty();
        // With no charges there is nothing to apply to, so the mode is forced to ON_DEMAND
        // whatever the server sent.
        if (emptyCharge) {
            paymentControl = PAYMENT_CONTROL.ON_DEMAND;
        }
        //end of checking

        paymentItemsListView.setVisibility(paymentControl != PAYMENT_CONTROL.ON_DEMAND && !emptyCharge ? VISIBLE : GONE);
        // The spacer takes the place of the item list whenever the list is hidden.
        space.setVisibility(paymentControl != PAYMENT_CONTROL.ON_DEMAND && !emptyCharge ? GONE : VISIBLE);
        lblPaymentItemsView.setVisibility(paymentControl == PAYMENT_CONTROL.ON_DEMAND || emptyCharge ? GONE : VISIBLE);
        // The list receives its editability and starting total before updateEdtAmount writes
        // primaryAmount into the field, which triggers onTextChanged and setAmountText.
        paymentItemsListView.setData(paymentRequisiteData.getChargeList(), isAmountEditable(), primaryAmount);
        updateEdtAmount();
        //More Charge for Full Balance Only
        if (isFromChargeDetailScreen && paymentRequisiteData.getChargeList().size() > 1
                && !CacheDataManager.isCurrentAccountFinancialAdmin()) {
            if (paymentControl == PAYMENT_CONTROL.FULL_BALANCE)
                DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "You will be paying off your full balance.");
        }

        // Drawn again so the minimum label and amount widgets match the loaded minimum and mode.
        renderConditionalUIControls();
    }


    /**
     * Item edits flow into the amount field only until the user types an amount; once they have,
     * the typed amount wins and the item total is ignored here.
     */
    @Override
    public void onAmountChanged(Charge charge, double newValue, double newTotal) {
        itemAmountHasChanged = true;
        if (!primaryAmountHasChanged) {
            primaryAmount = newTotal;
            updateEdtAmount();
        }
    }

    private void updateEdtAmount() {
        // An amount of zero or less leaves the field empty. setText replaces the whole text, so
        // beforeTextChanged sees the old length as count; replacing a one-character value sets
        // primaryAmountHasChanged.
        txtAmount.setText(Double.compare(primaryAmount, 0) > 0 ? df.format(primaryAmount) : "");
        setAmountText();
    }

    /**
     * Read by the item list's total row through the anonymous subclass in initView; subclasses may
     * override it.
     */
    protected int getBackgroundColorLayoutTotal() {
        return R.color.primary_white;
    }

    public Spinner getSpinnerReason() {
        return selectReason;
    }

    /**
     * The text is cleared so the new hint is visible.
     */
    public void setHintTitle(String text) {
        txtPaymentTitle.setHint(text);
        txtPaymentTitle.setText("");
    }

    public void setTextTitle(String text) {
        txtPaymentTitle.setText(text);
    }

    public void setHintDescription(String text) {
        txtDescription.setHint(text);
        txtDescription.setText("");
    }

    public void setTextDescription(String text) {
        txtDescription.setText(text);
    }

    public void setTxtAfter(String text) {
        txtAfter.setText(text);
        txtAfter.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txtAfter.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * True if the title or description has text, any charge balance was loaded, or the list holds
     * any item. The amount field is not checked.
     */
    public boolean isDataChange() {
        return !TextUtils.isEmpty(txtPaymentTitle.getText())
                || !TextUtils.isEmpty(txtDescription.getText())
                || chargeAmount > 0
                || paymentItemsListView.getItemCount() > 0;
    }

    /**
     * Selected from the loaded ParentPaymentControl in onAccountRequisitePaymentDataLoaded.
     */
    enum PAYMENT_CONTROL {
        FULL_BALANCE, FULL_CONTROL, AUTO_APPLY, ON_DEMAND;
    }

    /**
     * The protected getters below are defaults: initView reads the title, reason, required, option
     * and note values once, and the list reads the total-row values through the anonymous
     * subclass. Subclasses override them to reshape the form.
     */
    protected String getTitleLabel() {
        return "Title";
    }

    protected int getVisibilityLayoutExtend() {
        return GONE;
    }

    protected int getVisibilityLayoutReason() {
        return GONE;
    }

    protected String getTitleItemTotal() {
        return "TOTAL AMOUNT:";
    }

    /**
     * The default is non-empty, so the note label is shown unless a subclass returns an empty
     * string.
     */
    protected String getUnappliedAmountNote() {
        return "(THIS ONE)";
    }

    protected int getLabelRequiredVisibility() {
        return GONE;
    }

    protected int getSelectOptionVisibility() {
        return GONE;
    }

    /**
     * INVISIBLE keeps the total text's space in the list row, unlike GONE.
     */
    protected int getVisibilityTxtTotal() {
        return INVISIBLE;
    }

    /**
     * Null when the layout has no llOptionItem, because the spinner is only looked up when that
     * row exists.
     */
    public Spinner getSelectOption() {
        return selectOption;
    }

    /**
     * The description's layout params must be LinearLayout params for the cast. Wide mode fixes
     * the height at 100dp; otherwise the field wraps its content.
     */
    public void setDescriptionMode(boolean isWide) {
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) txtDescription.getLayoutParams();
        llParams.height = isWide ? (int) UIHelper.dpToPixel(100) : LinearLayout.LayoutParams.WRAP_CONTENT;
        txtDescription.setLayoutParams(llParams);
    }

    /**
     * Null if the layout has no tvRestrict.
     */
    public ODTextView getTvRestrict() {
        return tvRestrict;
    }

    /**
     * Null if the layout has no chkRestrict; otherwise its label was set in initView.
     */
    public CheckBox getChkRestrict() {
        return chkRestrict;
    }

}
