package com.elrafen.pos.ui.payment

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.elrafen.compatibility.BundleCompat
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.PosGmPaymentFmBinding
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.core.ui.payment.result.PaymentResultDialog
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.ui.verification.PaymentVerificationAuthenticationActivity
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.provider.PaymentProvider
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.dialog.PosPaymentCreditCardDialog
import com.elrafen.pos.dialog.PosPaymentResultDialog
import com.elrafen.pos.model.SaleOrder
import com.elrafen.pos.model.dataview.DataViewSaleAccount
import com.elrafen.pos.widget.PosUIUtils
import java.io.Serializable
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class PosPaymentProcessFragment : PaymentProcessFragment() {
    private var _viewBinding: PosGmPaymentFmBinding? = null
    private val viewBinding get() = _viewBinding!!

    private var _duedate: Date? = null
    private val account: DataViewSaleAccount?
        get() = (posProcessViewModel.account as DataViewSaleAccount?)

    private val posProcessViewModel: PosPaymentProcessViewModel
        get() = paymentProcessViewModel as PosPaymentProcessViewModel

    /**
     * Registered at construction because activity-result launchers must be registered before the
     * fragment reaches STARTED; registering later throws.
     */
    private val paymentVerificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK reply with a String-keyed map carrying status "true" resumes
                // the payment; any other status reports its errorMessage through
                // onMakePaymentFailed, and a missing or mistyped map is ignored.
                val resultData = IntentCompat.getSerializableExtra(result.data, "PARAM_RESULT_MAP", HashMap::class.java)
                val resultMap = resultData as? HashMap<String, String?> ?: return@registerForActivityResult
                if (resultMap["status"] == "true") {
                    posProcessViewModel.replyMessageRequest(true, UIHelper.getResourceString(R.string.message_processing_payment))
                } else {
                    posProcessViewModel.onMakePaymentFailed.setValue(resultMap["errorMessage"])
                }
            }
        }

    val lastSaleCartId: Long
        get() = POSDataManager.getLastSaleCartId()

    override fun getAccountId(): Int = posProcessViewModel.account.id
    override fun getAccountName(): String = posProcessViewModel.account.fullName.orEmpty()

    override fun readArguments() {
        // Throws when the "Account" argument is absent; the fragment cannot run without an
        // account.
        val account = BundleCompat.getSerializable(arguments, "Account", Account::class.java)!! as Account
        // The factory is keyed by account id so the view model is created for this account.
        paymentProcessViewModel = ViewModelProviders.of(
            this,
            ParameterViewModelProviderFactory(account.id.toLong())
        ).get(PosPaymentProcessViewModel::class.java)

        (paymentProcessViewModel as PosPaymentProcessViewModel).apply {
            setAccount(account)
        }
        paymentProcessViewModel.initStripeAPIKey(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        title = context?.resources?.getString(R.string.pos_process_payment_title)?.uppercase(Locale.ROOT)
        _viewBinding = PosGmPaymentFmBinding.inflate(inflater)
        initUIControls()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.chkSkipFee?.setOnCheckedChangeListener { _, _ ->
            didCalculateProcessFee()
        }
        viewBinding.showToolTip?.setOnClickListener { v -> onClick(v) }
    }

    fun initUIControls() {
        super.initUIControls(viewBinding.root)
        btnCheck = viewBinding.btnCheck
        ltCash = viewBinding.ltCash
        btnCash = viewBinding.btnCash

        viewBinding.llCardNote?.visibility = View.VISIBLE
        viewBinding.btnCash?.setListener {
            onCashViewClicked();
        }
        viewBinding.btnCheck?.setListener {
            onCheckViewClicked();
        }
        viewBinding.btnInvoice?.setListener {
            onInvoiceViewClicked();
        }
        viewBinding.icEditDuedate?.setOnClickListener { v -> onClick(v) }
        PosUIUtils.setupInvoiceTipView(viewBinding.icDuedateTip)
        viewBinding.lblDollar?.text = ApplicationDataManager.getCurrencySign()
        UIHelper.setGoneView(viewBinding.btnCard, !POSDataManager.isCreditCardPaymentEnabled())

        var icon = ContextCompat.getDrawable(requireContext(), R.drawable.next_arrow_white)
        viewBinding.btnProcessPayment.setIcon(icon, true)
    }

    override val clientModuleData: ClientModuleData
        get() = POSDataManager.getClientModuleData()

    override fun onProcessPaymentButtonClicked() {
        when (viewType) {
            ViewType.CASH, ViewType.CHECK -> {
                // Cash and check payments need the POS session status; when it is not cached yet
                // it is loaded first and the payment continues in the callback.
                if (POSDataManager.getPosSessionStatus() == null) {
                    posProcessViewModel.loadPosSessionStatus {
                        processCashPayment()
                    }
                } else {
                    processCashPayment()
                }
            }

            else -> super.onProcessPaymentButtonClicked()
        }
    }

    override fun onStartProcessFlow() {
        viewBinding.btnInvoice?.let { btnInvoice ->
            val account = account
            btnInvoice.visibility = if (POSDataManager.shouldSupportInvoice() && account?.isGuest != true) View.VISIBLE else View.GONE
        }

        viewBinding.cardInputView?.setSavedCardVisible(account?.isGuest != true)

        viewBinding.chkSaveReaderCard?.let {
            it.visibility = if (supportSavingReaderCard() && account?.isGuest != true) View.VISIBLE else View.GONE
        }

        // Guests get no saved-card lookup, matching the hidden saved-card and save-reader-card
        // views above.
        if (account != null && !account!!.isGuest) {
            posProcessViewModel.loadPreviousSavedCards()
        }

        // Anonymous guests keep an empty card name; other accounts, guests included, get their
        // full name prefilled.
        if (account != null && !account!!.isAnonymousGuest) {
            cardInputView.setCardName(account?.fullName)
        }
        posProcessViewModel.loadSaleCart()
    }

    override fun setAmountText() {
        viewBinding.txtAmount?.text = Utils.formatPOSPrice(totalChargeAmount, false)

        val chargeAmountRaw = UIHelper.getResourceString(R.string.label_charge_amount) + " " + Utils.formatPOSPrice(totalChargeAmount)
        val chargeAmountTxt = SpannableString(chargeAmountRaw)

        val priceSign = ApplicationDataManager.getCurrencySign();
        // If the currency sign is missing from the formatted price, indexOf returns -1 and setSpan
        // throws, so the label and price must keep the sign in the text.
        val signIndex = chargeAmountRaw.indexOf(priceSign)
        chargeAmountTxt.setSpan(RelativeSizeSpan(1.3f), signIndex, chargeAmountRaw.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        chargeAmountTxt.setSpan(StyleSpan(Typeface.BOLD), signIndex, chargeAmountRaw.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        chargeAmountTxt.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(context, R.color.dark_red_text)), signIndex, chargeAmountRaw.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.txtChargeAmount?.setText(chargeAmountTxt, TextView.BufferType.SPANNABLE)
    }


    override fun onCardViewClicked() {
        super.onCardViewClicked()
        viewBinding.btnInvoice?.setStatus(false)
        UIHelper.setGoneView(ltProcessingFree, !paymentProcessViewModel.isProcessingFeeSupport)
        onDidChangePaymentType()
    }

    fun onInvoiceViewClicked() {
        viewType = ViewType.INVOICE
        viewBinding.btnCash?.setStatus(false)
        viewBinding.btnCheck?.setStatus(false)
        viewBinding.btnCard?.setStatus(false)
        viewBinding.btnInvoice?.setStatus(true)

        viewBinding.lblCheckNumber?.visibility = View.GONE
        viewBinding.txtCheckNumber?.visibility = View.GONE

        viewBinding.scrollCard?.visibility = View.GONE
        viewBinding.ltCash?.visibility = View.VISIBLE

        viewBinding.ltAmountReceived?.visibility = View.GONE
        ltProcessingFree?.visibility = View.GONE

        viewBinding.llEditDuedate?.visibility = View.VISIBLE;

        setDueDate();
        onDidChangePaymentType()
    }

    fun onCashViewClicked() {
        viewType = ViewType.CASH

        viewBinding.btnCash?.setStatus(true)
        viewBinding.btnCheck?.setStatus(false)
        viewBinding.btnCard?.setStatus(false)
        viewBinding.btnInvoice?.setStatus(false)

        viewBinding.lblCheckNumber?.visibility = View.GONE
        viewBinding.txtCheckNumber?.visibility = View.GONE

        viewBinding.scrollCard?.visibility = View.GONE
        viewBinding.ltCash?.visibility = View.VISIBLE

        viewBinding.ltAmountReceived?.visibility = View.VISIBLE
        ltProcessingFree?.visibility = View.GONE

        viewBinding.llEditDuedate?.visibility = View.GONE
        onDidChangePaymentType()
    }

    fun onCheckViewClicked() {
        viewType = ViewType.CHECK
        viewBinding.btnCheck?.setStatus(true)
        viewBinding.btnCard?.setStatus(false)
        viewBinding.btnCash?.setStatus(false)
        viewBinding.btnInvoice?.setStatus(false)

        viewBinding.scrollCard?.visibility = View.GONE
        viewBinding.ltCash?.visibility = View.VISIBLE

        viewBinding.lblCheckNumber?.visibility = View.VISIBLE
        viewBinding.txtCheckNumber?.visibility = View.VISIBLE

        viewBinding.ltAmountReceived?.visibility = View.VISIBLE
        ltProcessingFree?.visibility = View.GONE
        viewBinding.llEditDuedate?.visibility = View.GONE
        onDidChangePaymentType()
    }

    /**
     * With card payments disabled the screen starts on cash instead of the default payment type.
     */
    override fun showData() {
        if (POSDataManager.isCreditCardPaymentEnabled())
            super.showData()
        else onCashViewClicked()
        viewBinding.txtCustomerName?.text = account?.let { if (it.isAnonymousGuest) "Anonymous" else it.fullName }
        // The guest label is hidden only for a known non-guest account; with no account it stays
        // visible.
        UIHelper.setGoneView(viewBinding.lblGuest, account?.isGuest == false)
    }

    override fun deleteSaveCard(accountId: Int, cardId: Long) {
        posProcessViewModel.deleteSaveCard(accountId, cardId)
    }

    protected fun hasProcessFee(): Boolean {
        // Throws when the layout has no chkSkipFee, so every fee path (total amount, terminal
        // bundle, card info map) needs that view in the current layout.
        return viewBinding.chkSkipFee?.isChecked!!.not()
    }

    override fun openProcessingTerminalPaymentDialog() {
        val bundle = Bundle()
        bundle.putSerializable("Account", account)
        bundle.putBoolean("SaveCard", viewBinding.chkSaveReaderCard?.isChecked == true)
        bundle.putDouble("ChargeAmount", paymentProcessViewModel.chargeAmount)
        bundle.putBoolean("skipProcessFee", hasProcessFee().not())
        bundle.putString("ccPaymentNote", viewBinding.tvCardNote?.text.toString())

        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            context, bundle,
            "Payment Process", PosPaymentCreditCardDialog::class.java
        )
    }

    private fun onDidChangePaymentType() {
        loadProcessingFee()
        // The default due date is fetched only while no date is set, so a date the user picked is
        // never overwritten by the server default.
        if (viewType == ViewType.INVOICE && _duedate == null) {
            posProcessViewModel.loadDefaultInvoiceDueDate();
        }
    }

    private fun loadProcessingFee() {
        posProcessViewModel.calculateProcessingFee(viewType, POSDataManager.getLastSaleCartId(), accountId.toLong())
    }

    private val totalChargeAmount: Double
        get() {
            // When skip-fee is checked the fee is left out of the total, e.g. a charge of 20.00
            // with a fee of 0.88 totals 20.88, or 20.00 when skipped.
            val processFee = if (hasProcessFee().not()) 0.0 else getViewTypeProcessingFee(viewType);
            return paymentProcessViewModel.chargeAmount + processFee
        }

    private fun setDueDate(date: Date? = null) {
        if (date != null) {
            _duedate = date;
        }
        // Shows the placeholder until a due date exists; a null argument keeps any date already
        // chosen rather than clearing it.
        viewBinding.tvDuedateValue?.text = "Checking..."
        if (_duedate != null) {
            viewBinding.tvDuedateValue?.text = PosUIUtils.formartInvoiceDueDate(_duedate)
        }
    }

    /**
     * The card fee is shown in the fee label whatever type is selected, then the total is redrawn
     * with the current type's fee.
     */
    private fun didCalculateProcessFee() {
        setProcessingFeeText(getViewTypeProcessingFee(ViewType.CARD))
        setAmountText()
    }

    private fun setProcessingFeeText(mountFee: Double) {
        val fee = Utils.formatPOSPrice(mountFee)
        val feeText = String.format("Processing %s:  %s", POSDataManager.getElectronicProcessingFeeLabel(), fee)

        val feeTxt = SpannableString(feeText)
        feeTxt.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(context, R.color.dark_red_text)), 0, feeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (mountFee > 0 && !TextUtils.isEmpty(fee)) {
            // The fee is styled only when positive; indexOf finds the first match, so a fee label
            // that contains the formatted fee text would get the wrong span.
            val index = feeText.indexOf(fee)
            feeTxt.setSpan(RelativeSizeSpan(1.1f), index, index + fee.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            feeTxt.setSpan(StyleSpan(Typeface.BOLD), index, index + fee.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        viewBinding.txtProcessingFee?.setText(feeTxt, TextView.BufferType.SPANNABLE)
    }

    override fun initTerminal() {
        // Zero means no store location is known, so the reader is never initialised without a
        // Stripe location for it.
        if (POSDataManager.getLastStoreLocationId() == 0L) {
            DialogHelper.displayWarningDialog(context,
                "Cannot know your store location. Please ask your admin for help.")
            return;
        }

        val locationId = DashboardManager.getInstance().getPOSStripeLocationId(POSDataManager.getLastStoreLocationId())
        PaymentProvider.getInstance().initializeCardReader(this, locationId)
    }

    private fun getViewTypeProcessingFee(viewType: ViewType?) = posProcessViewModel.processingFee(viewType)

    fun onClick(v: View) {
        val id = v.id
        if (id == R.id.showToolTip) {
            var message = UIHelper.getResourceString(R.string.pos_process_payment_precessfee_content)
            message = String.format(message, FinanceDataManager.getClientModuleData().electronicProcessingFeeLabel)
            MsPopoverView.showInfoMessage(message, v, 1f, R.color.primary_white, R.color.black_transparent_balloon)
        } else if (id == R.id.icEditDuedate) {
            DialogHelper.displayShortDatePickerDialog(BaseActivity.getInstance() as FragmentActivity,
                { selectedDate -> setDueDate(selectedDate) }, _duedate
            )
        }
    }

    override fun processCashPayment() {
        // Clears any card left from an earlier card attempt so the result dialog does not show
        // card info for a cash or check sale.
        paymentProcessViewModel.preferredCard = null
        val paymentInfoMap = paymentInfoByType()
        processPayment(viewType.serializedName, paymentInfoMap, false)
    }

    /**
     * Card payments from a saved card also carry the card note and skip-fee flag from
     * paymentInfoByType.
     */
    override fun getSavedCardPaymentInfoMap(): MutableMap<String, Any> {
        return super.getSavedCardPaymentInfoMap().apply {
            this.putAll(paymentInfoByType())
        }
    }

    override fun getNewCardPaymentInfoMap(token: String): MutableMap<String, Any> {
        return super.getNewCardPaymentInfoMap(token).apply {
            this.putAll(paymentInfoByType())
        }
    }

    /**
     * Extra fields sent with the payment depend on the selected type; other types add nothing.
     * Insertion order is kept by the LinkedHashMap.
     */
    private fun paymentInfoByType(): MutableMap<String, Any> {
        val info = LinkedHashMap<String, Any>()
        when (viewType) {
            ViewType.CASH -> {
                info["note"] = viewBinding.txtNotes?.text.toString()
            }
            ViewType.CHECK -> {
                info["note"] = viewBinding.txtNotes?.text.toString()
                info["checkNumber"] = viewBinding.txtCheckNumber?.text.toString()
            }
            ViewType.CARD -> {
                info["skipProcessingFee"] = hasProcessFee().not()
                info["note"] = viewBinding.tvCardNote?.text.toString()
            }
            ViewType.INVOICE -> {
                info["note"] = viewBinding.txtNotes?.text.toString()
                // Sent as an ISO date string from the chosen or default due date.
                info["invoiceDueDate"] = DateFormatUtils.dateToStringISO(_duedate)
            }
            else -> {}
        }
        return info;
    }

    override fun processPayment(paymentMethod: String, paymentInfoMap: Map<String, Any?>?, fromTerminal: Boolean) {
        posProcessViewModel.processPayment(lastSaleCartId, paymentMethod, account as DataViewSaleAccount, paymentInfoMap.orEmpty(), UIHelper.getResourceString(R.string.message_processing_payment))
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        posProcessViewModel.onSaleCartLoaded.observe(viewLifecycleOwner) {
            setAmountText()
        }

        posProcessViewModel.onInvoiceDueDateLoaded.observe(viewLifecycleOwner) { date ->
            setDueDate(date)
        }

        // The text before the first "--" is dropped and the rest trimmed; with no "--" the whole
        // error text is shown. For "E42 -- Card declined" the dialog shows "Card declined".
        posProcessViewModel.onMakePaymentFailed.observe(viewLifecycleOwner) { errorText ->
            var message = errorText
            // Only the text after the "--" separator is shown to the user
            val index = message.indexOf("--")
            if (index >= 0) {
                message = message.substring(index + 2).trim { it <= ' ' }
            }
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                context,
                PaymentResultDialog.createProcessingPaymentFailed(message),
                UIHelper.getResourceString(R.string.label_payment_process),
                PosPaymentResultDialog::class.java
            )
        }

        posProcessViewModel.onMakePaymentSyncInteractiveCompleted.observe(viewLifecycleOwner) { salesOrder ->
            val args = Bundle()
            args.putSerializable("SaleOrder", salesOrder as SaleOrder)
            // Card info goes to the result dialog only when a card was used for this payment.
            if (paymentProcessViewModel.preferredCard != null) {
                args.putSerializable("CardInfo", paymentProcessViewModel.preferredCard as? Serializable)
            }
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                context, args,
                UIHelper.getResourceString(R.string.label_payment_process), PosPaymentResultDialog::class.java
            )
        }

        // Strong customer authentication is completed in a separate activity; its result comes
        // back through paymentVerificationLauncher.
        posProcessViewModel.onMakePaymentAsyncRequireAuthentication.observe(viewLifecycleOwner) {
            val intent = PaymentVerificationAuthenticationActivity.createIntent(
                requireContext(), "", posProcessViewModel.getConfirmSCALink()
            );
            paymentVerificationLauncher.launch(intent)
        }

        posProcessViewModel.onGotProcessFee.observe(viewLifecycleOwner) { fee ->
            didCalculateProcessFee()
        }
    }

    override fun enableCardAction(action: Int, data: IPaymentMethodInfo?): Boolean {
        return true
    }

    override val isTerminalProcessEnabled: Boolean
        get() = true

    /**
     * The binding is released here rather than in onDestroyView, so it lives until the fragment
     * itself is destroyed.
     */
    override fun onDestroy() {
        _viewBinding = null
        super.onDestroy()
    }
}
