/*
 * Base view model for payment screens that runs an asynchronous payment worker through polling.
 * replyMessageRequest sends the user's answer for the worker's active message and, after
 * POLL_WORKER_STATE_INTERVAL, starts validateWorkerState. That method hands each response to
 * processAsyncPayment, which either schedules another query or ends the loop with an
 * authentication request, a failure, or a result passed to the subclass's parseResultObject. The
 * cookies string is sent with every request and refreshed from responses. replyMessageRequest
 * reads the state last emitted by onMakePaymentAsyncRequireAuthentication, so that event must have
 * fired first.
 */
package com.elrafen.core.ui.payment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.FinanceBaseViewModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.NetworkResponse
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.model.WorkerState
import org.greenrobot.eventbus.EventBus

abstract class PaymentProcessViewModel : FinanceBaseViewModel() {

    enum class CardSource {
        SWIPE,
        INPUT,
        FILE
    }

    companion object {
        const val ASYNC_INTERACTIVE_HEADER_FIELD = "X-Rio-Interactive"
        const val SET_COOKIE_HEADER_FIELD = "Set-Cookie"
        /**
         * Used both for the first query after a reply and for the wait between repeated
         * worker-state queries.
         */
        const val POLL_WORKER_STATE_INTERVAL: Long = 1000 //milliseconds
    }

    val onCardsLoaded: MutableLiveData<List<CardInfo>> by lazy { MutableLiveData() }
    val onMakePaymentFailed: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    val onMakePaymentSyncInteractiveCompleted: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }
    val onMakePaymentAsyncRequireAuthentication: SingleLiveEvent<WorkerState> by lazy { SingleLiveEvent() }
    var preferredCard: ICardInfo? = null
    var cardSource = PaymentProcessViewModel.CardSource.FILE
    var chargeAmount: Double = 0.0
    /**
     * Sent with every reply and query; processAsyncPayment replaces it only when a response
     * carries a Set-Cookie header, otherwise the old value is kept.
     */
    var cookies: String? = null

    abstract fun initStripeAPIKey(context: Context)

    /**
     * Reads the "data" entry of the active message in the worker state awaiting authentication;
     * returns an empty string if there is no such state, message or entry.
     */
    fun getConfirmSCALink(): String {
        val workerState = onMakePaymentAsyncRequireAuthentication.value
        return workerState?.activeMessage?.message?.get("data") ?: ""
    }

    /**
     * False both before any list is posted (null) and when the posted list is empty.
     */
    val isCardsLoaded: Boolean
        get() = onCardsLoaded.value?.isNotEmpty() ?: false

    abstract fun loadPreviousSavedCards(forceReload: Boolean = false)

    fun replyMessageRequest(confirmed: Boolean, loadingMessage: String) {

        showWaitingMessage.value = loadingMessage
        // Throws if no worker state has been emitted yet, so this must only be called after an
        // authentication request.
        val workerState = onMakePaymentAsyncRequireAuthentication.value!!
        val params = HashMap<String, Any>()
        params["confirmed"] = confirmed

        // A missing active message uuid is sent as an empty string rather than stopping the call.
        FinanceDataManager.replyMessageRequest(workerState.uuid, workerState.activeMessage?.uuid
                ?: "", params, cookies ?: "", object:BaseDataManager.DataManagerListener<Void> {
            override fun onError(message: String) {
                // hide loading message
                showWaitingMessage.value = null

                onMakePaymentFailed.value = message
            }

            override fun onPrepare() {

            }

            override fun onResponse(data: Void?) {

                // The waiting message stays visible here, since processAsyncPayment clears it once
                // polling ends; the delayed query is posted to the main looper.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    validateWorkerState(workerState.uuid!!)

                }, POLL_WORKER_STATE_INTERVAL)
            }
        }, null)
    }

    override fun onNewCardAdded(cardInfo: CardInfo) {

    }

    override fun onCardEdited(cardInfo: CardInfo) {
        EventBus.getDefault().post(MessageEvent("FINANCE_SAVED_CARD_CHANGED"))

        // The dashboard reload event is posted only when the edited cards belong to the logged-in
        // account; the saved-card event is posted for any account.
        if (CacheDataManager.getCurrentLoggedInAccountId().toLong() == currentAccountId) {
            EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
        }

        loadPreviousSavedCards(true)
    }

    override fun onCardRemoved() {
        loadPreviousSavedCards(true)
    }

    /**
     * A null response is routed through onError, so it ends the polling loop the same way a
     * network error does.
     */
    private fun validateWorkerState(workerId: String) {
        FinanceDataManager.queryWorkerState(workerId, cookies ?: "", object : BaseDataManager.DataManagerListener<NetworkResponse> {
            override fun onPrepare() {

            }

            override fun onError(message: String) {
                // hide loading message
                showWaitingMessage.value = null

                // should make the chain is break
                onMakePaymentFailed.value = message
            }

            override fun onResponse(data: NetworkResponse?) {
                if (data == null) {
                    onError("Make Payment Failed")
                    return
                }

                processAsyncPayment(data)
            }
        }, null)
    }


    protected fun processAsyncPayment(networkResponse: NetworkResponse) {

        val workerStateType = object : TypeToken<WorkerState>() {}.type
        // If parsing yields nothing or a non-WorkerState object, the let block is skipped and the
        // generic failure at the end is emitted.
        val workerState = networkResponse.parseJsonObject(workerStateType) as? WorkerState

        workerState?.let {
            cookies = networkResponse.headers?.get(PaymentProcessViewModel.SET_COOKIE_HEADER_FIELD)
                    ?: cookies

            // While the worker asks to be polled again, the waiting message stays shown and no
            // event fires; only a final state reaches the when below.
            if (it.shouldPollAgain) {
                // delay and poll again
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    validateWorkerState(it.uuid!!)
                }, PaymentProcessViewModel.POLL_WORKER_STATE_INTERVAL)
                return@processAsyncPayment
            }

            // hide loading message
            showWaitingMessage.value = null

            // Branch order matters: a state with both haveNextStep and isFailed set is treated as
            // needing authentication. For example, haveNextStep false, isFailed false and a null
            // resultObject emits "Result object is NULL".
            when {
                it.haveNextStep -> onMakePaymentAsyncRequireAuthentication.value = it
                it.isFailed -> onMakePaymentFailed.value = it.errorMessage
                else -> {
                    // have the result object
                    it.resultObject?.let { resultObject ->
                        parseResultObject(resultObject)
                    } ?: run {
                        // error happened
                        onMakePaymentFailed.value = "Result object is NULL"
                    }
                }
            }
            return
        }

        // hide loading message
        showWaitingMessage.value = null

        // should make the chain is break
        onMakePaymentFailed.value = "Make Payment failed"
    }

    protected abstract fun parseResultObject(result: Any)
    /**
     * Any view type other than ACH, CHECK and CARD is always visible.
     */
    fun isPaymentMethodVisible(method: PaymentProcessFragment.ViewType): Boolean {
        return when (method) {
            PaymentProcessFragment.ViewType.ACH -> FinanceDataManager.isACHPaymentEnabled()
            PaymentProcessFragment.ViewType.CHECK -> FinanceDataManager.isCheckPaymentEnabled()
            PaymentProcessFragment.ViewType.CARD -> FinanceDataManager.isCreditCardPaymentEnabled()
            else -> true
        }
    }

    /**
     * Queried from FinanceDataManager on every read, not cached.
     */
    val isProcessingFeeSupport: Boolean
        get() = FinanceDataManager.isProcessingFeeAvailable()
    /**
     * Only records a screen view under the given name; no failure details are sent.
     */
    protected fun sendAnalyticsScreenTrackingProcessFailure(screenName: String) {
        AnalyticsService.trackScreenView(screenName)
    }

}
