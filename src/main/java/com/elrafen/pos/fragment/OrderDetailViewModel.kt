/*
 * Backs an order detail screen by fetching one sale order by id and publishing it through
 * LiveData, and by loading, parsing and saving refund reasons through POSDataManager. Each request
 * raises a progress flag or message that its response or error handler clears. Saving reasons
 * triggers a fresh load on success, so observers of onRefundReasonLoaded always get the server's
 * list. orderIds is lateinit, so reading it before setParams runs throws.
 */
package com.elrafen.pos.fragment

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.views.PosOrderDetailView
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.dialog.PosBaseViewModel
import com.elrafen.pos.model.Commons
import com.elrafen.pos.model.RefundReason
import com.elrafen.pos.model.SaleOrderDetail

class OrderDetailViewModel: PosBaseViewModel() {

    /**
     * Unlike the single-shot events below, this LiveData keeps the last order for new observers
     * and backs currentOrder.
     */
    val onListOrderDetailLoaded by lazy {
        MutableLiveData<SaleOrderDetail>()
    }
    val onListOrderDetailLoadFailed by lazy { SingleLiveEvent<String>() }
    val onRefundReasonLoaded by lazy { SingleLiveEvent<Pair<PosOrderDetailView.CallBackDidLoadRefundReason?, List<RefundReason>>>()}

    lateinit var orderIds: List<Int>
    var currentOrderId: Int = 0

    fun loadOrderDetail(orderId: Long) {
        showWaitingProgress.value = true
        POSDataManager.getSaleOrder(
            longArrayOf(orderId),
            object : BaseDataManager.DataManagerListener<List<SaleOrderDetail>> {
                override fun onResponse(response: List<SaleOrderDetail>) {
                    showWaitingProgress.value = false
                    val orderDetail =
                        response.lastOrNull { it.id == orderId }
                    onListOrderDetailLoaded.value = orderDetail
                }

                override fun onError(message: String) {
                    showWaitingProgress.value =false
                    onListOrderDetailLoadFailed.value = message
                }

                override fun onPrepare() {
                }

            }, null
        )
    }

    /**
     * Set only by loadExistedReason and read by hasRefundReason.
     */
    var loadedReasons: List<RefundReason>? = null
        private set
    fun loadExistedReason( callback: PosOrderDetailView.CallBackDidLoadRefundReason) {
        showWaitingProgress.value = true
        POSDataManager.getProductPropertyValues(
            Commons.ProductPropertyType.RefundReason,
            object : BaseDataManager.DataManagerListener<String> {
                override fun onResponse(response: String) {
                    showWaitingProgress.value = false
                    val listType =
                        object : TypeToken<List<RefundReason>>() {}.type
                    loadedReasons = ApplicationDataManager.createGson().fromJson(response, listType)
                    // The callback travels with the list so the observer knows who asked; a null
                    // parse result becomes an empty list.
                    onRefundReasonLoaded.value = Pair(callback, loadedReasons?: listOf())
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    showError.value = message
                }

                override fun onPrepare() {
                }

            }, null)

    }

    fun uploadReasonRefund(listReasons: List<RefundReason>, loadingMessage: String?, callback: PosOrderDetailView.CallBackDidLoadRefundReason) {
        // Uses the message flag rather than showWaitingProgress, and setting it to null hides it.
        showWaitingMessage.value = loadingMessage
        POSDataManager.updateProductPropertyValues(
            Commons.ProductPropertyType.RefundReason,
            listReasons,
            object : BaseDataManager.DataManagerListener<Boolean> {

                override fun onResponse(result: Boolean?) {
                    showWaitingMessage.value = null
                    // A null result counts as failure, the same as false; on success the reasons
                    // are reloaded with the same callback.
                    if (result==true) {
                        loadExistedReason(callback)
                    } else {
                        showError.value = "Add new reason failed!"
                    }
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = message
                }

                override fun onPrepare() {
                }

            }, null)
    }


    /**
     * Expects the current order id as an Int at index 0 and a List<Int> at index 1; other types or
     * a shorter list throw.
     */
    override fun setParams(params: List<Any>) {
        currentOrderId = params[0] as Int
        orderIds =params[1] as List<Int>
    }

    val currentOrder: SaleOrderDetail?
        get() {
            return onListOrderDetailLoaded.value
        }

    val hasRefundReason: Boolean
    get() {
        // False both before any load and after loading an empty list.
        return loadedReasons?.isNotEmpty() ?: false
    }
}
