/*
 * Loads one account's payment details and then its ledger info, publishing each through live data
 * and the shared waiting-progress flag inherited from FinancePaymentProcessViewModel. A successful
 * details response is stored and immediately chains into the ledger request, which reads the
 * stored details for its account id. The stored details also feed getPreferredCardId, which the
 * parent uses to pick the preferred saved card.
 */
package com.elrafen.finance.ui.payment

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountDetailWithPayment
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.ondeck.businesses.BaseDataManager

class AccountFinancePaymentViewModel : FinancePaymentProcessViewModel() {
    val onAccountPaymentLoaded by lazy { MutableLiveData<AccountDetailWithPayment>() }
    val onAccountLedgerInfoLoaded by lazy { SingleLiveEvent<AccountLedgerInfo>() }

    val accountPayment : AccountDetailWithPayment?
        get() = onAccountPaymentLoaded.value
    val accountLedgerInfo : AccountLedgerInfo?
        get() = onAccountLedgerInfoLoaded.value

    /**
     * Returns the loaded account's ondemandVaultTokenId narrowed to Int, or 0 while no account
     * payment has been loaded.
     */
    override fun getPreferredCardId() : Int {
        return if (accountPayment != null) accountPayment!!.ondemandVaultTokenId.toInt() else 0
    }

    fun executeLoadAccountPaymentInfo() {
        showWaitingProgress.value = true
        FinanceDataManager.getAccountWithPaymentInfo(currentAccountId.toInt(), object :
            BaseDataManager.DataManagerListener<AccountDetailWithPayment> {
            override fun onPrepare() {

            }

            override fun onResponse(response: AccountDetailWithPayment?) {
                showWaitingProgress.value = false
                // Store before chaining: loadAccountLedgerInfo reads this value and returns
                // without a request when it is null, so a null response ends the chain here.
                onAccountPaymentLoaded.value = response

                loadAccountLedgerInfo(null)
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                onAccountPaymentLoaded.value = null
            }

        }, null)
    }

    /**
     * The optional callBack runs only after ledger info arrives; on error it is not run and the
     * previous ledger value is kept.
     */
    fun loadAccountLedgerInfo(callBack : Runnable?) {
        if (onAccountPaymentLoaded.value == null)
            return

        showWaitingProgress.value = true

        FinanceDataManager.getAccountLedgerInfo(onAccountPaymentLoaded.value!!.getAccountId(), object : BaseDataManager.DataManagerListener<AccountLedgerInfo> {
            override fun onPrepare() {

            }

            override fun onResponse(response: AccountLedgerInfo) {
                showWaitingProgress.value = false
                onAccountLedgerInfoLoaded.value = response
                callBack?.run()
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
            }

        }, null)
    }
}
