/*
 * Runs the POS checkout payment step for one sale account passed in the fragment arguments. After
 * the views are bound, the charge amount comes from the total of the last sale cart, which is
 * loaded asynchronously. The cash, check, invoice and card buttons set the shared viewType and
 * decide which input panel is shown. Payment is sent for the last sale cart id, and the result
 * dialog shows either the order or the error. Guest accounts get no invoice option, no card-saving
 * options and no saved-card lookup. Before a payment the POS session status must be loaded, and it
 * is fetched on demand if it is missing.
 */
package com.elrafen.pos.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardMultilineWidget;
import com.elrafen.R;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.fragment.PaymentProcessFragment;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosPaymentResultDialog;
import com.elrafen.pos.model.PosSessionStatus;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.SaleOrder;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;

import java.util.List;
import java.util.Map;

public class PosPaymentProcessFragment extends PaymentProcessFragment
{
    protected TextView txtAmount;
    protected TextView txtChargeAmount;
    protected TextView txtCustomerName;
    protected View lblGuest, lblCheckNumber;
    protected CardMultilineWidget cardInputWidget;
    protected ODCompoundButton btnInvoice;
    protected TextView lblDollar;

    @Override
    protected void onPostCreate()
    {
        // The "Account" argument must hold a DataViewSaleAccount, because getAccount() casts the
        // shared account field to that type.
        account = (DataViewSaleAccount) getArguments().getSerializable("Account");
    }

    @Override
    protected void initUIControls(View contentView)
    {
        // btnCard, scrollCard, txtCardName and the save-card checkboxes are used later but not
        // looked up here, so the base call must bind them first.
        super.initUIControls(contentView);
        ltCash = contentView.findViewById(R.id.ltCash);
        lblCheckNumber = contentView.findViewById(R.id.lblCheckNumber);

        txtAmount = contentView.findViewById(R.id.txtAmount);
        txtChargeAmount = contentView.findViewById(R.id.txtChargeAmount);
        txtCustomerName = contentView.findViewById(R.id.txtCustomerName);
        lblGuest = contentView.findViewById(R.id.lblGuest);


        txtCheckNumber = contentView.findViewById(R.id.txtCheckNumber);
        txtNotes = contentView.findViewById(R.id.txtNotes);
        btnCash = contentView.findViewById(R.id.btnCash);
        btnCash.setListener(this::onCashViewClicked);
        btnCheck = contentView.findViewById(R.id.btnCheck);
        btnCheck.setListener(this::onCheckViewClicked);
        btnInvoice = contentView.findViewById(R.id.btnInvoice);
        btnInvoice.setListener(this::onInvoiceViewClicked);
        cardInputWidget = contentView.findViewById(R.id.cardInputWidget);
        lblDollar = contentView.findViewById(R.id.lblDollar);
        lblDollar.setText(ApplicationDataManager.getCurrencySign());
    }

    @Override
    public void onCompleteButtonClicked()
    {
        // With no cached session status, the status is fetched first and the payment runs only
        // from that callback.
        if(POSDataManager.getPosSessionStatus() == null)
        {
            loadPosSessionStatus(this::processCashPayment);
        }
        else
        {
            processCashPayment();
        }
    }

    @Override
    protected void onStartProcessFlow()
    {
        // Invoice needs POS invoice support and a non-guest account. The reader-card checkbox also
        // needs supportSavingReaderCard().
        btnInvoice.setVisibility(POSDataManager.shouldSupportInvoice() && !getAccount().isGuest() ? View.VISIBLE : View.GONE);
        chkSaveCard.setVisibility(getAccount().isGuest() ? View.GONE : View.VISIBLE);
        chkSaveReaderCard.setVisibility(!supportSavingReaderCard() || getAccount().isGuest() ? View.GONE : View.VISIBLE);
        if(!getAccount().isGuest())
        {
            loadPreviousSavedCards();
        }
        if(!getAccount().isAnonymousGuest())
        {
            txtCardName.setText(getAccount().getFullName());
        }
        // The amount text is refreshed again when the cart arrives, because setAmountText() is
        // called from the cart callback.
        loadSaleCart();
    }

    @Override
    protected void setAmountText()
    {
        // The plain amount field uses the false formatting flag, and the label below uses the
        // default formatting.
        txtAmount.setText(Utils.formatPOSPrice(chargeAmount, false));
        // Enlarge, bold and color the amount part of the label, starting at the currency sign
        String lableText = "CHARGE AMOUNT: " + Utils.formatPOSPrice(chargeAmount);
        SpannableString textSpan = new SpannableString(lableText);
        // All three spans run from the first currency sign to the end of the text, so the
        // formatted price must contain that sign. With "$" as the sign, "CHARGE AMOUNT: $12.50"
        // highlights only "$12.50".
        int start = lableText.indexOf(ApplicationDataManager.getCurrencySign());
        textSpan.setSpan(new RelativeSizeSpan(1.3f),start,lableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, lableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text)), start, lableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtChargeAmount.setText(textSpan, TextView.BufferType.SPANNABLE);
    }

    private void loadSaleCart() {
        POSDataManager.getSaleCart(getLastSaleCartId(), new BaseDataManager.DataManagerListener<SaleCart>() {
            @Override
            public void onResponse(SaleCart from) {
                // Errors from the cart request are ignored, so chargeAmount keeps its earlier
                // value if the load fails.
                chargeAmount = from.getTotalAmount();
                setAmountText();
            }

            @Override
            public void onError(String from) {

            }

            @Override
            public void onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    protected void loadPosSessionStatus(Runnable runnable) {
        POSDataManager.getPosSessionStatus(new BaseDataManager.DataManagerListener<PosSessionStatus>() {
            @Override
            public void onResponse(PosSessionStatus from) {
                // A null status shows the warning, yet the runnable still runs afterward.
                if(from == null) {
                    onPosSessionStatusMissing("POS access denied!");
                }
                runnable.run();
            }

            @Override
            public void onError(String from) {
                    // On error the runnable is skipped, so no payment is sent.
                    onPosSessionStatusMissing(from);
            }

            @Override
            public void onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    protected long getLastSaleCartId() {
        // This id is cleared to 0 once a payment succeeds, see processPayment.
        return POSDataManager.getLastSaleCartId();
    }

    protected void onPosSessionStatusMissing(String errorMessage) {
        DialogHelper.displayWarningDialog(getActivity(), "No Sale Cart found: " + errorMessage);
    }

    protected void onInvoiceViewClicked() {
        // Invoice shows the same cash panel as Cash; the two differ only in viewType and in which
        // button is marked on.
        viewType = ViewType.INVOICE;
        btnCash.setStatus(false);
        btnCheck.setStatus(false);
        btnCard.setStatus(false);
        btnInvoice.setStatus(true);
        lblCheckNumber.setVisibility(View.GONE);
        txtCheckNumber.setVisibility(View.GONE);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
    }

    protected void onCashViewClicked() {
        viewType = ViewType.CASH;
        btnCash.setStatus(true);
        btnCheck.setStatus(false);
        btnCard.setStatus(false);
        btnInvoice.setStatus(false);
        lblCheckNumber.setVisibility(View.GONE);
        txtCheckNumber.setVisibility(View.GONE);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
    }

    protected void onCheckViewClicked() {
        // Check is the only mode that shows the check number label and field.
        viewType = ViewType.CHECK;
        btnCheck.setStatus(true);
        btnCard.setStatus(false);
        btnCash.setStatus(false);
        btnInvoice.setStatus(false);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
        lblCheckNumber.setVisibility(View.VISIBLE);
        txtCheckNumber.setVisibility(View.VISIBLE);
    }

    @Override
    protected void processPayment(String paymentMethod, Map<String, Object> paymentInfo)
    {
        DataViewSaleAccount dataViewSaleAccount = getAccount();
        // Sends the cart id, the payment method and the account's id, name, email and home phone,
        // along with the method-specific paymentInfo map.
        POSDataManager.processPayment(getLastSaleCartId(), paymentMethod, dataViewSaleAccount.getId(),
                dataViewSaleAccount.getFirstName(), dataViewSaleAccount.getLastName(),
                dataViewSaleAccount.getEmail(), dataViewSaleAccount.getPhoneHome(), paymentInfo,
                new BaseDataManager.DataManagerListener<SaleOrder>()
        {
            @Override
            public void onResponse(SaleOrder saleOrder)
            {
                // Clearing the id keeps the next payment from charging the cart that was just
                // paid.
                POSDataManager.setLastSaleCartId(0L);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SaleOrder", saleOrder);
                // cardInfo comes from the base fragment's card flow and is added only when it was
                // set.
                if(cardInfo != null) {
                    bundle.putSerializable("CardInfo", cardInfo);
                }
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(bundle,
                        "Payment Process", PosPaymentResultDialog.class);
            }

            @Override
            public void onError(String from)
            {
                // Server text after the first "--" is kept, so "Payment failed -- Card declined"
                // becomes "Card declined". Text without "--" is shown whole.
                int errorPostion = from.indexOf("--");
                if(errorPostion >= 0) {
                    from = from.substring(errorPostion + 2).trim();
                }
                Bundle bundle = new Bundle();
                bundle.putString("ErrorMessage", from);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(bundle,
                        "Payment Process", PosPaymentResultDialog.class);
            }

            @Override
            public void onPrepare()
            {

            }

        }, getDefaultProgressWatcher("Processing Payment"));
    }

    @Override
    protected DataViewSaleAccount getAccount()
    {
        // Relies on onPostCreate having stored a DataViewSaleAccount.
        return (DataViewSaleAccount) this.account;
    }

    @Override
    protected void showData()
    {
        super.showData();

        // Anonymous guests show as "Anonymous" rather than by name.
        txtCustomerName.setText(getAccount().isAnonymousGuest() ? "Anonymous" : getAccount().getFullName());
        lblGuest.setVisibility(getAccount().isGuest() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadPreviousSavedCards()
    {
        POSDataManager.listAccountCards(getAccount().getId(),
                new BaseDataManager.DataManagerListener<List<CardInfo>>()
        {
            @Override
            public void onResponse(List<CardInfo> savedCards) {
                // A failed card lookup is silent and leaves any shown cards as they were.
                showPreviousSavedCards(savedCards);
            }

            @Override
            public void onError(String from)
            {
            }

            @Override
            public void onPrepare()
            {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Override
    protected void deleteSaveCard(int cardType, long cardInfoId)
    {
        POSDataManager.deleteAccountCard(cardType, cardInfoId, new BaseDataManager.DataManagerListener<Boolean>()
        {
            @Override
            public void onResponse(Boolean from)
            {
                // The Boolean result is not checked; any response reloads the list so the deleted
                // card disappears.
                loadPreviousSavedCards();
            }

            @Override
            public void onError(String from)
            {
                DialogHelper.displayWarningDialog(getActivity(), "Delete saved card fail: " + from);
            }

            @Override
            public void onPrepare()
            {

            }

        }, getDefaultProgressWatcher("Deleting card"));
    }

    @Override
    protected void initStripe()
    {
        // The Stripe client uses the API key from the POS team payment info.
        stripe = new Stripe(getContext(),
                POSDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey());
        // The card reader starts only when fine location is already granted. Otherwise permission
        // is requested with code 19, and the reader is not initialized in this call.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The ACCESS_FINE_LOCATION permission is granted
            PaymentProvider.getInstance().initializeCardReader(this);
        } else {
            // We do not have the ACCESS_FINE_LOCATION permission, so request it
            ActivityCompat.requestPermissions(this.getActivity(),
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 19);
        }
    }

    @Override
    protected ClientModuleData getClientModuleData()
    {
        return POSDataManager.getClientModuleData();
    }

    @Override
    protected Card getCardManuallyInput()
    {
        // A manually typed card is taken from the multiline widget bound in initUIControls.
        return cardInputWidget.getCard();
    }

    @Override
    protected int getLayoutResourceId()
    {
        // This layout must hold every view id looked up in initUIControls, or findViewById returns
        // null and the setup calls there fail.
        return R.layout.pos_payment_fm;
    }
}
