/*
 * Shows an account's ledger summary: balance, overdue and unapplied-payment amounts, rows for
 * billing, payment, simulation and admin finances, and charge, credit and payment buttons.
 * initView inflates the layout, caches the child views, zeroes the amounts and wires every click
 * to handleAction, which forwards it to the handler given to setHandler. Ledger data enters
 * through setAccountLedgerInfo, which hides the whole view on null and otherwise enables each
 * button from the actions the ledger allows. setLoggedAccountLedgerInfo adds the payment
 * call-to-action through setCTAActionState. The payment row's tag holds whether a card exists, and
 * getEditPaymentMethod reads it back, so it returns 0 until setPaymentButtonState has run.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FinanceAccountLedgerView extends LinearLayout {
    private ODTextView tvUnappliedAmount;
    private ODTextView tvBalance;
    private ODTextView tvOverDue;
    private LinearLayout ltOverdue;
    private LinearLayout ltBalance;
    private LinearLayout ltUnappliedPayment;
    private LinearLayout ltEditPayment;
    private LinearLayout ltEditAdminFinances;
    private LinearLayout ltViewBilling;
    private LinearLayout ltSimulateBilling;
    private View dividerUnappliedPayment;
    private View dividerBalance;
    private View dividerSimulate;
    private Button btnCharge;
    private Button btnCredit;
    private Button btnPayment;

    /**
     * Codes for setVisibleValues (0 to 2) and setVisibleButtons (3 to 6): each code passed shows
     * its row, and every row whose code is missing is hidden.
     */
    public static final int AVAILABLE_UNAPPLIED_AMOUNT = 0;
    public static final int AVAILABLE_BALANCE = 1;
    public static final int AVAILABLE_OVERDUE = 2;
    public static final int VISIB_SIMULATE = 3;
    public static final int VISIB_BILLING = 4;
    public static final int VISIB_PAYMENT = 5;
    public static final int VISIB_ADMIN_PAYMENT = 6;

    /**
     * Results of getEditPaymentMethod, read from the Boolean tag on the payment row; 0 is returned
     * when no tag has been set.
     */
    public static final int MAKEPAYMENT = 1;
    public static final int ADDCARD = 2;

    private ImageView icLeftPayment;
    private TextView tvLabelPayment;
    private IFinanceAccountLegerViewHandler handler;

    /**
     * The enable flag decides whether setCTAActionState enables the payment row; the MAKE_PAYMENT
     * constants select the make-payment label and the ADD_CARD constants select the add-card
     * label.
     */
    public enum CTAActionState {
        MAKE_PAYMENT_YES(true),
        MAKE_PAYMENT_NO(false),
        ADD_CARD_YES(true),
        ADD_CARD_NO(false);

        final boolean enable;

        CTAActionState(boolean enable) {
            this.enable = enable;
        }
    }

    public FinanceAccountLedgerView(Context context) {
        super(context);
        initView();
    }

    public FinanceAccountLedgerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FinanceAccountLedgerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private int getResourceId() {
        return R.layout.account_detail_balance_info_view;
    }

    /**
     * The views must be looked up before initStartState runs, because it writes the amounts and
     * recolors the buttons. The three buttons are null-checked before use while the rows are not,
     * so the layout must contain every row.
     */
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getResourceId(), this, true);
        ltEditPayment = findViewById(R.id.ltEditPayment);
        ltSimulateBilling = findViewById(R.id.ltBillingSimulate);
        tvLabelPayment = findViewById(R.id.tvLabelPayment);
        icLeftPayment = findViewById(R.id.icLeftPayment);
        tvUnappliedAmount = findViewById(R.id.tvUnappliedPayment);
        tvBalance = findViewById(R.id.tvBalance);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvBalance, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        tvOverDue = findViewById(R.id.tvOverdue);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvOverDue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        ltUnappliedPayment = findViewById(R.id.ltUnappliedPayment);
        ltBalance = findViewById(R.id.ltBalance);
        ltOverdue = findViewById(R.id.ltOverdue);
        LinearLayout ltComponentContainer = findViewById(R.id.ltComponentContainer);
        ltEditAdminFinances = findViewById(R.id.ltEditAdminFinances);
        ltComponentContainer.setClipToOutline(true);
        dividerUnappliedPayment = findViewById(R.id.dividerUnappliedPayment);
        dividerBalance = findViewById(R.id.dividerBalance);
        dividerSimulate = findViewById(R.id.divider_simulate);
        btnCharge = findViewById(R.id.btnCharge);
        btnCredit = findViewById(R.id.btnCredit);
        btnPayment = findViewById(R.id.btnPayment);
        ltViewBilling = findViewById(R.id.ltViewBilling);
        ImageView imgIcon = ltViewBilling.findViewById(R.id.imgIcon);
        imgIcon.setImageDrawable(UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_billing_summary)));
        initStartState();
        ltViewBilling.setOnClickListener(this::handleAction);
        ltEditPayment.setOnClickListener(this::handleAction);
        ltSimulateBilling.setOnClickListener(this::handleAction);
        if (btnCharge != null) {
            btnCharge.setOnClickListener(this::handleAction);
        }
        if (btnCredit != null) {
            btnCredit.setOnClickListener(this::handleAction);
        }
        if (btnPayment != null) {
            btnPayment.setOnClickListener(this::handleAction);
        }
    }

    /**
     * The payment button starts disabled and the charge and credit buttons start enabled;
     * setAccountLedgerInfo later replaces all three from the ledger's allowed actions.
     */
    protected void initStartState() {
        setBalanceValue(0.0);
        setOverDueValue(0.0);
        setUnappliedPaymentValue(0.0);

        setClickableView(btnCharge, true, R.color.financial_charge_text_color);
        setClickableView(btnPayment, false, R.color.primary_blue);
        setClickableView(btnCredit, true, R.color.primary_green);
    }

    public void setHandler(IFinanceAccountLegerViewHandler handler) {
        this.handler = handler;
    }

    /**
     * Admin mode shows the admin finances row and the unapplied divider and hides the payment and
     * simulate rows; non-admin mode does the reverse. The billing row turns white for admins and
     * ultra_gray otherwise.
     */
    public void asAdminMode(boolean isAdmin) {
        UIHelper.setGoneView(dividerUnappliedPayment, !isAdmin);
        UIHelper.setGoneView(ltEditAdminFinances, !isAdmin);
        UIHelper.setGoneView(ltEditPayment, isAdmin);
        UIHelper.setGoneView(ltSimulateBilling, isAdmin);
        UIHelper.setGoneView(dividerSimulate, isAdmin);
        ltViewBilling.setBackgroundColor(UIHelper.getResourceColor(isAdmin ? R.color.white : R.color.ultra_gray));
    }

    /**
     * With a card, the label is the make-payment string in upper case and the left icon is hidden.
     * Without one, the label is "ADD " plus the upper-cased wallet credit string and the icon
     * shows. The tag keeps hasCard for getEditPaymentMethod.
     */
    public void setPaymentButtonState(boolean hasCard) {
        tvLabelPayment.setText(hasCard ?
                UIHelper.getResourceString(R.string.label_make_a_payment).toUpperCase()
                : String.format("ADD %s", UIHelper.getResourceString(R.string.wallet_credit).toUpperCase()));
        UIHelper.setGoneView(icLeftPayment, hasCard);
        ltEditPayment.setTag(hasCard);
    }

    /**
     * An enabled row gets a primary_green background and a disabled one gets gray_disable, both
     * through setClickableView.
     */
    public void setEnablePaymentButton(boolean enable) {
        setClickableView(ltEditPayment, enable, R.color.primary_green);
    }

    /**
     * Forces the add-card state: add-card label, enabled row, admin finances row hidden and
     * payment row shown, whatever asAdminMode set before.
     */
    public void setEnableAddCCButton() {
        setPaymentButtonState(false);
        setEnablePaymentButton(true);
        UIHelper.setGoneView(ltEditAdminFinances, true);
        UIHelper.setGoneView(ltEditPayment, false);
    }

    /**
     * A null ledger hides the view and leaves the amounts and button states unchanged.
     */
    public void setAccountLedgerInfo(AccountLedgerInfo ledgerInfo) {
        setHidden(ledgerInfo == null);
        if (ledgerInfo != null) {
            setBalanceValue(ledgerInfo.getBalanceDue());
            setOverDueValue(ledgerInfo.getOverdueBalance());
            setUnappliedPaymentValue(ledgerInfo.getUnappliedPaymentAmount());
            setClickableView(btnCredit, ledgerInfo.checkAvailableFinancialAction(FinancialAction.NEW_CREDIT), R.color.primary_green);
            setClickableView(btnPayment, ledgerInfo.checkAvailableFinancialAction(FinancialAction.NEW_PAYMENT), R.color.primary_blue);
            setClickableView(btnCharge, ledgerInfo.checkAvailableFinancialAction(FinancialAction.NEW_CHARGE), R.color.financial_charge_text_color);
        }
    }

    public void setLoggedAccountLedgerInfo(AccountLedgerInfo accountLedgerInfo) {
        setAccountLedgerInfo(accountLedgerInfo);
        // A null ledger also leaves the make-payment action disabled.
        boolean enableMakePayment = accountLedgerInfo != null && accountLedgerInfo.enableMakePayment();
        // -1 marks that no auto payment setup is required
        int cardSize = FinanceDataManager.isAutoPaymentSetupRequired() ?
                FinanceDataManager.getAccountCardCount() : -1;
        setCTAActionState(cardSize, enableMakePayment);
    }

    public void setUnappliedPaymentValue(double value) {
        FinanceUIUtils.setBlueDueValue(tvUnappliedAmount, value);
    }

    public void setBalanceValue(double value) {
        FinanceUIUtils.setRedDueValue(tvBalance, value);
    }

    public void setOverDueValue(double value) {
        FinanceUIUtils.setRedDueValue(tvOverDue, value);
    }

    public void setHidden(boolean isHidden) {
        setVisibility(isHidden ? GONE : VISIBLE);
    }

    /**
     * When states is empty, the list stays empty and all three amount rows are hidden. Example:
     * passing only AVAILABLE_BALANCE shows the balance row and its divider and hides the overdue
     * and unapplied rows and the unapplied divider.
     */
    public void setVisibleValues(Integer... states) {
        List<Integer> list = new ArrayList<>();
        if (!Utils.isArrayEmpty(states))
            list = Arrays.asList(states);
        UIHelper.setGoneView(ltBalance, !list.contains(AVAILABLE_BALANCE));
        // Each divider follows its row's visibility as just set, so the row must be updated first.
        UIHelper.setGoneView(dividerBalance, ltBalance.getVisibility() == GONE);
        UIHelper.setGoneView(ltOverdue, !list.contains(AVAILABLE_OVERDUE));
        UIHelper.setGoneView(ltUnappliedPayment, !list.contains(AVAILABLE_UNAPPLIED_AMOUNT));
        UIHelper.setGoneView(dividerUnappliedPayment, ltUnappliedPayment.getVisibility() == GONE);
    }

    /**
     * Works like setVisibleValues: with no codes every action row and the simulate divider are
     * hidden, and the divider always follows VISIB_SIMULATE.
     */
    public void setVisibleButtons(Integer... states) {
        List<Integer> list = new ArrayList<>();
        if (!Utils.isArrayEmpty(states))
            list = Arrays.asList(states);
        UIHelper.setGoneView(ltSimulateBilling, !list.contains(VISIB_SIMULATE));
        UIHelper.setGoneView(dividerSimulate, !list.contains(VISIB_SIMULATE));
        UIHelper.setGoneView(ltViewBilling, !list.contains(VISIB_BILLING));
        UIHelper.setGoneView(ltEditPayment, !list.contains(VISIB_PAYMENT));
        UIHelper.setGoneView(ltEditAdminFinances, !list.contains(VISIB_ADMIN_PAYMENT));
    }

    public int getEditPaymentMethod() {
        if (ltEditPayment.getTag() instanceof Boolean)
            return (Boolean) ltEditPayment.getTag() ? MAKEPAYMENT : ADDCARD;
        return 0;
    }

    /**
     * Clicks are dropped while no handler is set; the handler tells the sources apart by the view
     * it receives.
     */
    private void handleAction(View view) {
        if (handler != null) handler.onViewDidClicked(view);
    }

    /**
     * A null view is ignored, which covers buttons the layout lacks. For the three action buttons,
     * focusable-in-touch-mode is turned off so that the first tap triggers a click rather than
     * only taking focus.
     */
    private void setClickableView(View view, boolean isClickable, int enableColor) {
        if (view == null) return;
        UIHelper.setClickableViewStatusNotAlpha(view, isClickable);
        if (view == btnCharge|| view == btnCredit || view == btnPayment) {
            view.setFocusableInTouchMode(false);
        }
        // Shape and gradient backgrounds are recolored in place and keep their shape. Any other
        // background is replaced by the color resource itself, either the enable color or
        // gray_disable.
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(UIHelper.getResourceColor(isClickable ? enableColor : R.color.gray_disable));
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(UIHelper.getResourceColor(isClickable ? enableColor : R.color.gray_disable));
        } else {
            view.setBackgroundResource(isClickable ? enableColor : R.color.gray_disable);
        }
    }

    /**
     * Example: a count of 2 with enableMakePayment false gives MAKE_PAYMENT_NO, so the
     * make-payment label shows on a disabled row. A count of 0 gives ADD_CARD_YES, which is
     * enabled whatever enableMakePayment says. So does any count below -1. ADD_CARD_NO is never
     * chosen here.
     */
    public void setCTAActionState(int accountCardCount, boolean enableMakePayment) {
        CTAActionState stateAction;
        if (accountCardCount > 0) {
            stateAction = enableMakePayment ? CTAActionState.MAKE_PAYMENT_YES : CTAActionState.MAKE_PAYMENT_NO;
        } else {
            stateAction =  CTAActionState.ADD_CARD_YES;
        }
        // A count of -1 means no auto payment setup is required. It overrides the branch above and
        // gives a make-payment action that enableMakePayment enables or disables.
        if (accountCardCount == -1) {
            stateAction = enableMakePayment ? CTAActionState.MAKE_PAYMENT_YES : CTAActionState.MAKE_PAYMENT_NO;
        }
        // Both make-payment states pick the make-payment label; the enable flag alone decides
        // whether the row responds.
        boolean showMakePaymentIcon = stateAction == CTAActionState.MAKE_PAYMENT_YES || stateAction == CTAActionState.MAKE_PAYMENT_NO;
        setPaymentButtonState(showMakePaymentIcon);
        setEnablePaymentButton(stateAction.enable);
    }

    public interface IFinanceAccountLegerViewHandler {
        void onViewDidClicked(View view);
    }
}
