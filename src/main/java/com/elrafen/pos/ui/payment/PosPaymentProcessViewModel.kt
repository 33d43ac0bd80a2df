/*
 * Drives the point-of-sale payment screen on top of the shared payment view model, with each load
 * reporting through LiveData and the progress and error fields it inherits. It checks the session,
 * loads the current sale cart, which sets chargeAmount, loads or deletes an account's saved cards,
 * and sends the payment to POSDataManager. The response goes down a synchronous or an interactive
 * path, and both end in the same success or failure handling. Card processing fees are cached per
 * view type in processFeeMap, where -1 marks a fee not yet known. account must be assigned before
 * saved cards are loaded.
 */
package com.elrafen.pos.ui.payment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.stripe.android.Stripe
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.ui.payment.PaymentProcessFragment.ViewType
import com.elrafen.core.ui.payment.PaymentProcessViewModel
import com.elrafen.core.ui.payment.PaymentProcessViewModel.CardSource
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.NetworkResponse
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.entities.Account
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.service.model.PaymentProcessingResult
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.PosProcessFeeResult
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.SaleOrder
import com.elrafen.pos.model.dataview.DataViewSaleAccount
import java.lang.reflect.Type
import java.util.Date

/**
 * Adds cart loading, saved-card upkeep and per-method fee caching to the shared payment flow.
 */
class PosPaymentProcessViewModel : PaymentProcessViewModel() {
    lateinit var account: Account
    val onGotProcessFee by lazy { SingleLiveEvent<Double>() }
    val onSaleCartLoaded by lazy { MutableLiveData<SaleCart>() }
    val onInvoiceDueDateLoaded by lazy { MutableLiveData<Date>() }
    // A negative fee means it has not been calculated yet
    val processFeeMap = mutableMapOf<ViewType, Double>()
    /**
     * The Stripe client is built only when card payments are enabled and team payment info exists;
     * otherwise stripe stays null.
     */
    override fun initStripeAPIKey(context: Context) {
        stripe = if (POSDataManager.isCreditCardPaymentEnabled() && POSDataManager.getClientModuleData().teamPaymentInfo != null) Stripe(context, POSDataManager.getClientModuleData().teamPaymentInfo.stripeAPIKey) else null
    }

    /**
     * The runnable runs after any response, including a null one, but not when the call fails.
     */
    fun loadPosSessionStatus(runnable: Runnable) {
        showWaitingProgress.value = true
        POSDataManager.getPosSessionStatus(object : DataManagerListener<PosSessionStatus?> {
            override fun onPrepare() {}
            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = "No Sale Cart found: $message"
            }

            override fun onResponse(response: PosSessionStatus?) {
                showWaitingProgress.value = false
                if (response == null) {
                    showError.value = "No Sale Cart found: POS access denied!"
                }
                // When the status is null, the error is already posted before the runnable runs,
                // so it has to tolerate a denied session.
                runnable.run()
            }
        }, null)
    }

    fun loadSaleCart() {
        showWaitingProgress.value = true
        // The cart to fetch is the last sale cart id stored by POSDataManager. A failed fetch only
        // clears the progress indicator and posts no error.
        POSDataManager.getSaleCart(POSDataManager.getLastSaleCartId(), object : DataManagerListener<SaleCart?> {
            override fun onPrepare() {}
            override fun onError(message: String) {
                showWaitingProgress.value = false
            }

            override fun onResponse(response: SaleCart?) {
                showWaitingProgress.value = false
                // A null cart is reported as an error before onSaleCartLoaded is set, so observers
                // are never sent a null cart.
                if (response == null) {
                    showError.value = "No Sale Cart found"
                    return
                }
                // chargeAmount is set before the cart is published, so observers of
                // onSaleCartLoaded already see the matching amount.
                chargeAmount = response?.totalAmount!!
                onSaleCartLoaded.value = response
            }
        }, null)
    }

    /**
     * Nothing is fetched for an account id of zero or below. The cached list is reused unless it
     * is null, empty or forceReload is set.
     */
    public override fun loadPreviousSavedCards(forceReload: Boolean) {
        if (account == null || account.id <= 0) return
        if (onCardsLoaded.value.isNullOrEmpty() || forceReload) {
            showWaitingProgress.setValue(true)
            POSDataManager.listAccountCards(account.id.toLong(), object : DataManagerListener<List<CardInfo?>?> {
                override fun onPrepare() {}
                override fun onError(message: String) {
                    showWaitingProgress.setValue(false)
                    showError.setValue(message)
                }

                override fun onResponse(response: List<CardInfo?>?) {
                    showWaitingProgress.setValue(false)
                    // The preferred card is the first raw entry, taken before nulls are removed:
                    // for [null, A] it is null while the list holds only A.
                    preferredCard = response?.firstOrNull()
                    onCardsLoaded.setValue(response?.filterNotNull())
                }
            }, null)
        } else {
            // Posting the current value again notifies observers without a network call.
            onCardsLoaded.setValue(onCardsLoaded.getValue())
        }
    }

    fun deleteSaveCard(accountId: Int, cardId: Long) {
        showWaitingMessage.value = "Deleting card"
        // The account id is widened to Long for the data manager; a response of any value, even
        // false, goes down the reload path.
        POSDataManager.deleteAccountCard(accountId.toLong(), cardId, object : DataManagerListener<Boolean?> {
            override fun onPrepare() {}
            override fun onError(message: String) {
                showWaitingMessage.setValue(null)
                showError.setValue("Delete saved card failed: $message")
            }

            override fun onResponse(response: Boolean?) {
                // The list is reloaded with forceReload set, which ignores the cache, and that
                // reload clears the progress indicator. The waiting message set for the delete is
                // cleared here.
                showWaitingMessage.setValue(null)
                loadPreviousSavedCards(true)
            }
        }, null)
    }

    fun loadDefaultInvoiceDueDate() {
        // The callback gives either a date, which is published, or a message, which is shown as an
        // error.
        POSDataManager.getDefaultInvoiceDueDate { date, message ->
            if (date != null) {
                onInvoiceDueDateLoaded.value = date
            } else {
                showError.value = message
            }
        }
    }

    /**
     * The buyer's id, names, email and home phone are taken from the sale account and sent with
     * the method-specific paymentInfoMap.
     */
    fun processPayment(salesCardId: Long, paymentMethod: String?, account: DataViewSaleAccount, paymentInfoMap: Map<String, Any?>, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        POSDataManager.processPayment(salesCardId, paymentMethod, account.id.toLong(), account.firstName,
                account.lastName, account.email, account.phoneHome, paymentInfoMap, object : DataManagerListener<NetworkResponse> {
            override fun onPrepare() {}
            override fun onError(message: String) {
                showWaitingMessage.value = null
                onMakePaymentFailed.value = message
                sendAnalyticsProcessFailure()
            }

            override fun onResponse(response: NetworkResponse) {
                // Interactive payments are completed asynchronously
                if (response.headers?.get("X-Rio-Interactive").equals("true", ignoreCase = true)) {
                    processAsyncPayment(response)
                } else {
                    showWaitingMessage.value = null
                    processSyncPayment(response)
                }
            }
        }, null)
    }

    /**
     * Success means the body parses to a PaymentProcessingResult. The stored sale cart id is then
     * reset to 0 and the order is published and tracked; any other parse result counts as failure.
     */
    private fun processSyncPayment(networkResponse: NetworkResponse) {
        val resultType = object : TypeToken<PaymentProcessingResult?>() {}.type
        val `object`: Any? = networkResponse.parseJsonObject(resultType)
        if (`object` is PaymentProcessingResult) {
            POSDataManager.setLastSaleCartId(0)
            onMakePaymentSyncInteractiveCompleted.value = `object`.order
            sendAnalyticsProcessSucceed(`object`.order)
            return
        }
        onMakePaymentFailed.value = "Make Payment failed!"
        sendAnalyticsProcessFailure()
    }

    /**
     * The result arrives as an untyped object, so it is serialized with one Gson and read back
     * with the other as a PaymentProcessingResult, then handled the same way as a synchronous
     * result.
     */
    override fun parseResultObject(result: Any) {
        val jsonString = RemoteInvocationHandler.createSerializingGson().toJson(result)
        val typeToken: Type = object : TypeToken<PaymentProcessingResult?>() {}.type
        val paymentProcessingResult: PaymentProcessingResult? = RemoteInvocationHandler.createDeserializeGson().fromJson<PaymentProcessingResult?>(jsonString, typeToken)
        if (paymentProcessingResult != null) {
            POSDataManager.setLastSaleCartId(0)
            onMakePaymentSyncInteractiveCompleted.value = paymentProcessingResult.order
            sendAnalyticsProcessSucceed(paymentProcessingResult.order)
        } else {
            onMakePaymentFailed.value = "Make Payment failed!"
            sendAnalyticsProcessFailure()
        }
    }

    /**
     * A missing or negative entry reads as 0.0: no entry gives 0.0, while 2.5 gives 2.5.
     */
    fun processingFee(viewType: ViewType): Double {
        return if ((processFeeMap[viewType] ?: -1.0) >= 0) processFeeMap[viewType]!! else 0.0

    }

    /**
     * Only card payments are priced remotely. Other types, and card fees already known (>= 0), are
     * sent at once, with -1 shown as 0.0. A card with no entry triggers the request.
     */
    fun calculateProcessingFee(viewType: ViewType, salesCardId: Long, accountId: Long) {
        if (!isProcessingFeeSupport) return
        val calculateViewTypeProcessFee = isMethodHasProcessFee(viewType)
        val processFee = processFeeMap[viewType] ?: -1.0
        if (!calculateViewTypeProcessFee || processFee >= 0) {
            onGotProcessFee.value = if (processFee > -1) processFee else 0.0
        } else {
            showWaitingProgress.value = true
            POSDataManager.calculateSaleCartProcessingFee(salesCardId, accountId, viewType.serializedName, object : DataManagerListener<PosProcessFeeResult?> {
                override fun onPrepare() {
                    // The entry is marked unknown while the request runs, so a repeat call before
                    // the answer also asks the server.
                    processFeeMap[viewType] = -1.00
                }

                override fun onError(message: String?) {
                    processFeeMap[viewType] = -1.00
                    onGotProcessFee.value = 0.00
                    showWaitingProgress.value = false
                }

                override fun onResponse(result: PosProcessFeeResult?) {
                    // A null result stores -1, so the next call asks again, while 0.0 is sent now.
                    val feeAmount = result?.totalAmount ?: -1.0
                    processFeeMap[viewType] = feeAmount
                    onGotProcessFee.value = if (feeAmount > -1) feeAmount else 0.0
                    showWaitingProgress.value = false
                }
            }, null)
        }
    }

    private fun isMethodHasProcessFee(viewType: ViewType): Boolean {
        return viewType == ViewType.CARD
    }

    private fun sendAnalyticsProcessFailure() {
        sendAnalyticsScreenTrackingProcessFailure("POS - Process Payment Error")
    }

    /**
     * The label is the order's payment method, except for card orders. These map SWIPE to chip
     * reader, INPUT to new card, and any other source, null included, to card on file.
     */
    private fun sendAnalyticsProcessSucceed(saleOrder: SaleOrder) {
        var screenTracking: String = saleOrder.paymentMethod
        if (saleOrder.isCreditCardPaymentMethod) {
            screenTracking = if (cardSource === CardSource.SWIPE) {
                "Credit w. Chipper"
            } else if (cardSource === CardSource.INPUT) {
                "New Credit Card"
            } else {
                "Credit Card On File"
            }
        }
        AnalyticsService.trackScreenView("POS - Process Payment Successful", screenTracking)
    }
}
