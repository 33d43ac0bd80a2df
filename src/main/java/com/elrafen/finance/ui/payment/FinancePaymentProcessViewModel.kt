package com.elrafen.finance.ui.payment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.stripe.android.Stripe
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.ui.payment.PaymentProcessViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.FinancialItem
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.model.PaymentMethod
import com.elrafen.finance.model.Wallet
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.NetworkResponse
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.provider.PaymentProvider
import org.greenrobot.eventbus.EventBus

open class FinancePaymentProcessViewModel : PaymentProcessViewModel() {
    lateinit var paymentInfo : PaymentInfo
    val onMyWalletLoaded by lazy { SingleLiveEvent<Wallet>() }
    val onProcessingFeeCalculated by lazy { MutableLiveData<Double>() }

    open fun getPreferredCardId() : Int {
        return 0
    }
    val achCardList = ArrayList<CardInfo>()
    val creditCardList = ArrayList<CardInfo>()
    protected var processingCardFee : Double = 0.0
    protected var processingACHFee : Double = 0.0
    /**
     * The engine is switched to FINANCE even when no Stripe key exists, so later provider calls
     * use finance routing while stripe stays unset.
     */
    override fun initStripeAPIKey(context: Context) {
        PaymentProvider.getInstance().engine = PaymentProvider.ENGINE.FINANCE
        if (FinanceDataManager.hasStripeKey()) {
            try {
                stripe = Stripe(context, FinanceDataManager.getClientModuleData().teamPaymentInfo.stripeAPIKey)
            } catch (e: Exception) {

            }
        }
    }
    fun loadMyWallet() {
        // A cached wallet is used without a request, so the preferred card and observers update
        // synchronously with no progress shown.
        if (FinanceDataManager.getAccountWallet() != null) {
            preferredCard = FinanceDataManager.getAccountWallet()!!.preferredCard
            onMyWalletLoaded.value = FinanceDataManager.getAccountWallet()
        } else {
            showWaitingProgress.value = true
            FinanceDataManager.getMyWalletInfo( object : BaseDataManager.DataManagerListener<Wallet> {
                override fun onPrepare() {
                }

                override fun onResponse(response: Wallet) {
                    showWaitingProgress.value  = false
                    preferredCard = response.preferredCard
                    onMyWalletLoaded.value = response
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    onMyWalletLoaded.value = null
                }

            }, null)
        }
    }
    fun calculateProcessingFee(paymentInfo : PaymentInfo, accountId : Int, chargeAmount : Double, paymentMethod : PaymentMethod) {
        // Observers always receive a value, 0.0 when fees are not supported, so a waiting screen
        // can proceed the same way either way.
        if (!isProcessingFeeSupport) {
            onProcessingFeeCalculated.value = 0.0
            return
        }
        showWaitingProgress.value = true
        FinanceDataManager.calculateProcessingFee(paymentInfo.getRelatedItems().getResult(), accountId, chargeAmount, paymentMethod, object : BaseDataManager.DataManagerListener<Any> {
            override fun onPrepare() {

            }

            override fun onResponse(response: Any) {
                showWaitingProgress.value  = false
                // The fee comes back untyped; it is read as any Number so an integer or a decimal
                // amount both become a Double.
                onProcessingFeeCalculated.value = (response as Number).toDouble()
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showToastMessage.value = message
            }

        }, null)
    }
    fun deleteSaveCard(accountId: Int, cardId: Long, loadingMessage : String?) {
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.deleteAccountCard(accountId.toLong(), cardId, object : BaseDataManager.DataManagerListener<Boolean> {
            override fun onPrepare() {
            }
            override fun onResponse(response: Boolean) {
                showWaitingMessage.value = null
                // Both broadcasts go out before the card list reloads, so other screens refresh
                // the finance summary and dashboard after a deletion.
                EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
                EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))

                // reload card
                loadPreviousSavedCards(true)
            }
            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = UIHelper.getResourceString(R.string.message_delete_card_failed_prefix) + " " + message
            }
        }, null)
    }

    fun makePayment(charges: List<FinancialItem>, payment: Map<String, Any>, processParams: Map<String, Any>, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.makePayment(charges, payment, processParams, object : BaseDataManager.DataManagerListener<NetworkResponse> {
            override fun onPrepare() {

            }

            override fun onResponse(response: NetworkResponse) {
                // A missing header map or header yields false, so the payment is handled as
                // synchronous. The match ignores case, so "TRUE" also counts.
                val isAsyncProcess = response.headers?.get("X-Rio-Interactive").equals("true", true)
                if (isAsyncProcess) {
                    // The waiting message stays up on this path because the interactive flow is
                    // still running.
                    processAsyncPayment(response)
                } else {
                    showWaitingMessage.value = null
                    processSyncPayment(response)
                }
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                onMakePaymentFailed.value = message
                sendAnalyticsProcessFailure()
            }
        },null)
    }

    private fun processSyncPayment(networkResponse : NetworkResponse) {
        val responseType = object : TypeToken<List<PaymentInfo>>() {}.type
        val response = networkResponse.parseJsonObject(responseType) as? List<PaymentInfo>
        // Only the first PaymentInfo is reported; an empty or unparseable list counts as a
        // failure.
        if (response != null && response.size > 0) {
            // reload my payment info to ui
            FinanceDataManager.getMyFinanceInfo(null, null)
            onMakePaymentSyncInteractiveCompleted.value = response[0]
            sendAnalyticsProcessSucceed(response[0])
        }else {
            onMakePaymentFailed.value = "Make Payment failed!"
            sendAnalyticsProcessFailure()
        }
    }

    /**
     * The result object is serialized and read back as List<PaymentInfo>, giving the interactive
     * path the same outcome handling as the synchronous one.
     */
    override fun parseResultObject(result: Any) {
        val responseType = object : TypeToken<List<PaymentInfo>>() {}.type
        val json = RemoteInvocationHandler.createSerializingGson().toJson(result)
        val response = RemoteInvocationHandler.createDeserializeGson().fromJson<List<PaymentInfo>>(json, responseType);
        if (response!= null && response.size > 0) {
            // reload my payment info to ui
            FinanceDataManager.getMyFinanceInfo(null, null)
            onMakePaymentSyncInteractiveCompleted.value = response[0]
            sendAnalyticsProcessSucceed(response[0])
        }else {
            onMakePaymentFailed.value = "Make Payment failed!"
            sendAnalyticsProcessFailure()
        }
    }

    private fun sendAnalyticsProcessFailure() {
        sendAnalyticsScreenTrackingProcessFailure("Finance - Process Payment Error")
    }

    private fun sendAnalyticsProcessSucceed(paymentInfo: PaymentInfo) {
        // For card payments the method name is replaced with a label chosen by how the card was
        // entered: SWIPE, INPUT, or otherwise a saved card.
        var paymentMethod = paymentInfo.paymentMethod.name
        if (paymentInfo.cardInfo != null) {
            paymentMethod =  if (cardSource == PaymentProcessViewModel.CardSource.SWIPE)
                "Credit w. Chipper"
            else
                if (cardSource == PaymentProcessViewModel.CardSource.INPUT)
                    "New Credit Card"
                else
                    "Credit Card On File"
        }

        AnalyticsService.trackScreenView("Finance - Process Payment Successful",
            paymentMethod)
    }

    override fun loadPreviousSavedCards(forceReload : Boolean) {
        // A cached non-empty list is re-posted so new observers still get a callback; an empty
        // list always triggers a fetch.
        if (onCardsLoaded.value != null && onCardsLoaded.value!!.isNotEmpty() && !forceReload) {
            onCardsLoaded.value = onCardsLoaded.value
            return
        }
        showWaitingProgress.value = true
        FinanceDataManager.listAccountCards( paymentInfo.getAccountId(), true, true, object : BaseDataManager.DataManagerListener<List<CardInfo>> {
            override fun onPrepare() {
            }

            override fun onResponse(response: List<CardInfo>?) {
                showWaitingProgress.value = false
                // The ACH and credit lists are rebuilt before onCardsLoaded fires, so observers
                // see split lists that match the new data.
                filterCards(response ?: emptyList<CardInfo>())
                // Subclasses pick the preferred card through getPreferredCardId; for example, the
                // account view model uses the vault token id.
                preferredCard = FinanceDataManager.getPreferredCardInList(getPreferredCardId(), response)
                onCardsLoaded.value = response ?: emptyList<CardInfo>()
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }
        }, null)
    }

    private fun filterCards(cards: List<CardInfo>) {
        creditCardList.clear()
        achCardList.clear()
        for (card in cards) {
            // Cards of type 9000 go to the ACH list and every other type is treated as a credit
            // card.
            if (card.cardType == 9000)
                achCardList.add(card)
            else
                creditCardList.add(card)
        }
    }
}
