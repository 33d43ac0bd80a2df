/*
 * Keeps the wallet screen's card list and auto-pay flags, filled from wallet data fetched through
 * FinanceDataManager. The card add, edit and remove callbacks post reload events over EventBus and
 * then fetch the wallet again. A successful wallet fetch rebuilds cardInfos, starts a finance-info
 * reload, and publishes the list through onCardListUpdated. Saving settings rebuilds the list from
 * the cached account wallet rather than from the save response. Both fetches drive the same
 * showWaitingProgress flag, so the spinner stays on until the finance-info reload finishes.
 */
package com.elrafen.finance.fragment

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountFinanceInfo
import com.elrafen.finance.model.CreditCardInfo
import com.elrafen.finance.model.Wallet
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.payment.model.CardInfo
import org.greenrobot.eventbus.EventBus

class NAAWalletViewModel : FinanceBaseViewModel() {

    val onNewCardAdded: SingleLiveEvent<CardInfo> by lazy { SingleLiveEvent() }
    val onCardListUpdated: MutableLiveData<List<CardInfo>> by lazy { MutableLiveData() }
    val onWalletLoadFailed: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    val onSaveEmpConfigCompleted: SingleLiveEvent<String> by lazy { SingleLiveEvent() }

    val isEnableAutoSetupPayment get() = FinanceDataManager.isAutoPaymentSetupRequired()
    val isCardListEmpty: Boolean get() = cardInfos.isEmpty()
    /**
     * Set only in onWalletLoaded, and true only when a wallet exists and its auto-pay enrollment
     * is visible.
     */
    var isSwAutoPayEnable = false
        private set
    /**
     * onWalletLoaded keeps this false whenever isSwAutoPayEnable is false, but callers can
     * overwrite it until the next load.
     */
    var canSetAutoPay = false
    /**
     * This same list instance is cleared and refilled in place, and it is the object handed to
     * onCardListUpdated, so observers see each later rebuild.
     */
    val cardInfos = arrayListOf<CardInfo>()

    override fun onNewCardAdded(cardInfo: CardInfo) {
        onNewCardAdded.value = cardInfo
        EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"));
        executeLoadWalletCard()
    }

    override fun onCardEdited(cardInfo: CardInfo) {
        AnalyticsService.trackScreenView("Wallet - Edit a Card - Success");
        EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"));
        executeLoadWalletCard()
    }

    override fun onCardRemoved() {
        EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
        EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"));
        executeLoadWalletCard()
    }

    fun executeLoadWalletCard() {
        showWaitingProgress.value = true
        FinanceDataManager.getMyWalletInfo(object : BaseDataManager.DataManagerListener<Wallet?> {
            override fun onResponse(response: Wallet?) {
                showWaitingProgress.value = false
                onWalletLoaded(response)
                // This sets showWaitingProgress back to true right after it was cleared, so the
                // spinner stays up until finance info returns.
                executeReloadMyFinanceInfo()
                onCardListUpdated.value = cardInfos
            }

            override fun onPrepare() {}
            override fun onError(message: String) {
                showWaitingProgress.value = false
                onWalletLoadFailed.value = message
            }
        }, null)
    }

    fun executeSaveChangeSettings(loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.saveMyEpmConfig(object : BaseDataManager.DataManagerListener<Wallet?> {
            override fun onResponse(response: Wallet?) {
                EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"));
                // Passing null makes onWalletLoaded read the cached account wallet, so the save
                // response itself is never used.
                onWalletLoaded(null)
                showWaitingMessage.value = null
                // A null value means success, while the error path sends its message or "Save
                // failed" through the same event.
                onSaveEmpConfigCompleted.value = null
            }

            override fun onPrepare() {}
            override fun onError(message: String?) {
                showWaitingMessage.value = null
                onSaveEmpConfigCompleted.value = message ?: "Save failed"
            }
        }, null)
    }

    private fun onWalletLoaded(wallet: Wallet?) {
        // Falls back to the cached account wallet when none is supplied
        val currentWallet = wallet ?: FinanceDataManager.getAccountWallet()

        // Example: visible true and selected false gives isSwAutoPayEnable true and canSetAutoPay
        // false, while a null wallet makes both false.
        isSwAutoPayEnable = currentWallet != null && currentWallet.isAutoPayEnrollmentVisible
        canSetAutoPay = isSwAutoPayEnable && currentWallet != null && currentWallet.isAutoPayEnrollmentSelected
        // The list is cleared before refilling, so a null wallet or a null card list leaves it
        // empty and isCardListEmpty turns true.
        cardInfos.clear()
        currentWallet?.creditCardInfoList?.forEach { cardObj: CreditCardInfo ->
            val cardInfo = CardInfo(cardObj)
            // Each card's usages are looked up by its id in the same wallet it came from.
            cardInfo.cardUsages = currentWallet
                .getCardUsagesByCardId(cardObj.id).toTypedArray()
            cardInfos.add(cardInfo)
        }
    }

    private fun executeReloadMyFinanceInfo() {
        showWaitingProgress.value = true
        FinanceDataManager.getMyFinanceInfo(object : BaseDataManager.DataManagerListener<AccountFinanceInfo> {
            override fun onResponse(response: AccountFinanceInfo?) {
                showWaitingProgress.value = false
                // The event is posted only on success, while the error path just hides the
                // spinner.
                EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
            }

            override fun onPrepare() {}
        }, null)
    }
}
