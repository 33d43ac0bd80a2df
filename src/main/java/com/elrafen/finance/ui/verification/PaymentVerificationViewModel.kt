/*
 * Loads payment verifications in pages into one shared PagingResult and reports them through
 * LiveData for a list screen. loadPaymentVerification resets the result and fetches the first
 * page. loadMorePaymentVerification appends the next page and emits only the new items.
 * rejectPaymentVerification reloads from the first page after a successful reject. Progress, error
 * and toast output go to fields inherited from FinanceBaseViewModel.
 */
package com.elrafen.finance.ui.verification

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.FinanceBaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.model.PaymentVerification

class PaymentVerificationViewModel : FinanceBaseViewModel() {
    val pagingResult = PagingResult<PaymentVerification>()

    val onPaymentVerificationListLoaded : MutableLiveData<List<PaymentVerification>> by lazy { MutableLiveData() }
    val onPaymentVerificationLoadMoreLoaded: SingleLiveEvent<List<PaymentVerification>> by lazy { SingleLiveEvent() }
    val onLoadingMore : SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }

    /**
     * Guards against overlapping load-more requests, and is cleared on both response and error.
     */
    private var isLoadingMore = false

    override fun onCardEdited(cardInfo: CardInfo) {
    }

    override fun onCardRemoved() {
    }

    override fun onNewCardAdded(cardInfo: CardInfo) {
    }

    fun loadPaymentVerification() {
        showWaitingProgress.value = true
        FinanceDataManager.getPaymentVerificationList(0, pagingResult.limit, object : BaseDataManager.DataManagerListener<PagingResult<PaymentVerification>> {
            override fun onPrepare() {}

            override fun onResponse(response: PagingResult<PaymentVerification>?) {
                showWaitingProgress.value = false

                // Cleared before appending so that a reload replaces the list rather than adding
                // to it.
                pagingResult.clear()
                pagingResult.appendResult(response!!)

                onPaymentVerificationListLoaded.value = pagingResult.result
            }

            override fun onError(message: String?) {
                showWaitingProgress.value = false
                showError.value = message
            }

        }, null)

    }

    fun getCanLoadMore() : Boolean{
        // True while the server total exceeds the items held. For example, a count of 45 with 20
        // loaded gives true, and a null result counts as zero.
        return pagingResult.count > (pagingResult.result?.size ?: 0)
    }

    fun loadMorePaymentVerification() {
        if (!isLoadingMore && getCanLoadMore()) {
            isLoadingMore = true
            onLoadingMore.value = true

            // The next page starts one limit past the current offset. For example, offset 0 with
            // limit 20 requests offset 20.
            val offset = pagingResult.offset + pagingResult.limit
            FinanceDataManager.getPaymentVerificationList(offset, pagingResult.limit, object :
                BaseDataManager.DataManagerListener<PagingResult<PaymentVerification>> {
                override fun onPrepare() {}
                override fun onResponse(response: PagingResult<PaymentVerification>?) {
                    onLoadingMore.value = false
                    isLoadingMore = false

                    // The offset advances only on success, so a failed request retries the same
                    // page next time.
                    pagingResult.offset = offset
                    pagingResult.appendResult(response!!)
                    // Emits just the newly fetched page, while pagingResult keeps the accumulated
                    // list.
                    onPaymentVerificationLoadMoreLoaded.value = response.result
                }

                override fun onError(message: String?) {
                    onLoadingMore.value = false
                    isLoadingMore = false

                    showToastMessage.value = message
                }

            }, null)
        }
    }

    fun rejectPaymentVerification(transactionId : String, messageProcessing: String?) {
        showWaitingMessage.value = messageProcessing
        FinanceDataManager.rejectPaymentVerification(transactionId, object :
            BaseDataManager.DataManagerListener<Boolean> {
            override fun onPrepare() {

            }

            override fun onResponse(response: Boolean) {
                showWaitingMessage.value = null
                // A false response leaves the list as it is and only clears the waiting message.
                if (response) {
                    loadPaymentVerification()
                }
            }

            override fun onError(message: String?) {
                showWaitingMessage.value = null
                showError.value = message
            }
        }, null)
    }
}
