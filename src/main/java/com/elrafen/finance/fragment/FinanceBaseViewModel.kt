/*
 * Shared base for finance screens that run card operations through FinanceDataManager and report
 * progress and failures through the inherited showWaitingMessage and showError values. setParams
 * has to run first, because addNewCard and executeRemoveCard send currentAccountId. Each operation
 * sets the waiting message and starts a request. Its callback then clears the message and either
 * calls an abstract hook that subclasses implement or sets an error. Card setup is split in two:
 * confirmPaymentSetup publishes confirm params on onConfirmSetupIntentStart, and
 * notifySetupIntentConfirmCompleted republishes a confirmed PaymentMethod on
 * onConfirmSetupIntentCompleted.
 */
package com.elrafen.finance.fragment

import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.dialog.FNAddCreditCardDialog
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.model.CardInfo

abstract class FinanceBaseViewModel : BaseParameterViewModel() {
    /**
     * Null unless setParams gets a second element; because of the safe cast, a second element that
     * is not a Stripe also sets it to null.
     */
    var stripe: Stripe? = null
        protected set
    /**
     * Zero until setParams runs, so calling a card operation before then sends account id 0.
     */
    var currentAccountId: Long = 0L
        private set

    /**
     * Built on first access; it carries the params that confirmPaymentSetup assembles once a setup
     * intent arrives.
     */
    val onConfirmSetupIntentStart: SingleLiveEvent<ConfirmSetupIntentParams> by lazy{
        SingleLiveEvent<ConfirmSetupIntentParams>()
    }

    val onConfirmSetupIntentCompleted: SingleLiveEvent<PaymentMethod> by lazy{
        SingleLiveEvent<PaymentMethod>()
    }

    var originalCard: IPaymentMethodInfo? = null
    /**
     * Reading it before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var editingCardInfo: FNAddCreditCardDialog.EditCardInfo

    /**
     * Requests a setup intent, then passes the returned String as the client secret to
     * ConfirmSetupIntentParams.create.
     */
    fun confirmPaymentSetup(editCardInfo: FNAddCreditCardDialog.EditCardInfo, loadingMessage:String?){
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.addSetupIntent(object: BaseDataManager.DataManagerListener<String>{
            override fun onPrepare() {
            }

            override fun onResponse(response: String) {
                // Only the cardholder name goes into the billing details; every other billing
                // field stays unset.
                val billingDetails = PaymentMethod.BillingDetails.Builder()
                    .setName(editCardInfo.getCardName())
                    .build()
                // Without card params there is nothing to build a payment method from, so the flow
                // ends in an error instead of emitting.
                if(editCardInfo.getPaymentMethodCardParams() != null) {
                    val paymentMethodCreateParams = PaymentMethodCreateParams.create(
                        editCardInfo.getPaymentMethodCardParams()!!,
                        billingDetails
                    )

                    val confirmParams = ConfirmSetupIntentParams.create(paymentMethodCreateParams, response)
                    // No confirmation happens in this class; the params are only handed to whoever
                    // observes this event.
                    onConfirmSetupIntentStart.value = confirmParams
                    showWaitingMessage.value = null
                }else{
                    showWaitingMessage.value = null
                    showError.value = "Cannot get payment method in this card!"
                }
            }

            override fun onError(error: String) {
                showWaitingMessage.value = null
                showError.value = error
            }
        }, null)
    }

    fun notifySetupIntentConfirmCompleted(paymentMethod: PaymentMethod){
        onConfirmSetupIntentCompleted.value = paymentMethod
    }

    /**
     * Expects a Long account id at index 0: an empty list throws IndexOutOfBoundsException and a
     * non-Long throws ClassCastException. For example, listOf(42L, stripe) sets both fields, while
     * listOf(42L) leaves stripe untouched.
     */
    override fun setParams(params: List<Any>) {
        currentAccountId = params[0] as Long
        if(params.size > 1){
            stripe = params[1] as? Stripe
        }
    }

    fun addNewCard(editInfo: FNAddCreditCardDialog.EditCardInfo, stripeToken:String, loadingMessage: String?){
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.makeCreationCreditCard(
            stripeToken,
            currentAccountId,
            editInfo
        ) { cardInfo: CardInfo?, errorMessage: String? ->
            showWaitingMessage.value = null
            if (cardInfo != null) {
                onNewCardAdded(cardInfo)
            } else {
                // Example: a null cardInfo with a null errorMessage shows "Added card failure!
                // Unknown reason".
                showError.value = "Added card failure! " + (errorMessage ?: "Unknown reason")
            }
        }
    }

    /**
     * Called only when creation returns a non-null CardInfo, after the waiting message is cleared.
     */
    protected abstract fun onNewCardAdded(cardInfo: CardInfo)

    fun editCard(paymentMethod: IPaymentMethodInfo, editInfo: FNAddCreditCardDialog.EditCardInfo, stripeToken: String, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        // The cast throws ClassCastException when paymentMethod is not a CardInfo. It does not
        // copy, so the fields below change the caller's object even if the update later fails.
        val updateCard = paymentMethod as CardInfo
        updateCard.apply {
            firstName = editInfo.getFirstName()
            lastName = editInfo.getLastName()
            zip = editInfo.getZipCode()
            token = stripeToken
            last4 = editInfo.getCardNumber()
        }

        FinanceDataManager.updateAccountCreditCardInfo(
            paymentMethod.getId().toLong(),
            updateCard,
            object : BaseDataManager.DataManagerListener<CardInfo> {
                override fun onPrepare() {}
                // A null response counts as a failure and shows the same fixed message as onError,
                // so the error text is not shown.
                override fun onResponse(response: CardInfo?) {
                    showWaitingMessage.value = null
                    if (response != null) {
                        onCardEdited(response)
                    } else {
                        showError.value = "Update card failed!"
                    }
                }

                // Like the other error paths, this one clears the waiting message.
                override fun onError(error: String) {
                    showWaitingMessage.value = null
                    showError.value = "Update card failed!"
                }
            },
            null
        )
    }

    /**
     * Receives the CardInfo returned by the update, not the locally modified object.
     */
    protected abstract fun onCardEdited(cardInfo: CardInfo)

    /**
     * Deletes the card from currentAccountId. A false response and onError both clear the waiting
     * message, but only onError appends the error text.
     */
    fun executeRemoveCard(cardInfo: CardInfo, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.deleteAccountCard(
            currentAccountId,
            cardInfo.getId().toLong(),
            object : BaseDataManager.DataManagerListener<Boolean> {
                override fun onPrepare() {}
                override fun onResponse(response: Boolean) {
                    showWaitingMessage.value = null
                    if (response) {
                        onCardRemoved()
                    } else {
                        showError.value = "Remove card failed"
                    }
                }
                override fun onError(error: String) {
                    showWaitingMessage.value = null
                    showError.value = "Error durring remove card\n please try again later\n$error"
                }
            },
            null
        )
    }

    /**
     * Called only when deletion responds with true.
     */
    protected abstract fun onCardRemoved()

}
