/*
 * View model for the sale cart dialog. It holds the current cart, passed in through setParams, and
 * replaces it with the server response after a discount change or a bulk quantity update. Discount
 * results go to onSaleCartUpdated while isUpdateDiscount marks a request in progress. Bulk updates
 * show a waiting message and deliver the new cart together with the caller's runnable as a
 * one-shot event. setParams must run before updateSaleCartDiscount, which reads saleCart.id.
 */
package com.elrafen.pos.dialog

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.SaleCart

class PosSalesCartViewModel : PosBaseViewModel() {
    val onSaleCartUpdated: MutableLiveData<SaleCart> by lazy { MutableLiveData<SaleCart>() }
    val onBulkSaleCartQuantitiesUpdated: SingleLiveEvent<Pair<SaleCart, Runnable?>> by lazy { SingleLiveEvent<Pair<SaleCart, Runnable?>>() }
    lateinit var saleCart: SaleCart
        private set
    var isUpdateDiscount: Boolean = false
        private set
    var isOrderSummary: Boolean = false
        private set

    fun updateSaleCartDiscount(percentDiscount: Double) {
        // Rounds the percent to two decimals and turns it into a fraction. For example, 7.256
        // gives round(725.6) = 726, and 726 / 10000 = 0.0726.
        val discount = Math.round(percentDiscount * 100.0) / 10000.0
        POSDataManager.updateSaleCartDiscount(saleCart.id, discount, object : BaseDataManager.DataManagerListener<SaleCart> {
            override fun onPrepare() {
                isUpdateDiscount = true
            }

            override fun onError(message: String) {
                // The flag is reset on error as well, so a failed request does not leave it set;
                // the cart stays unchanged.
                isUpdateDiscount = false
            }

            override fun onResponse(response: SaleCart) {
                isUpdateDiscount = false
                saleCart = response
                onSaleCartUpdated.setValue(response)
            }

        }, null)
    }

    fun updateSaleCart(quantitiesMap: MutableMap<Long, Long>, runnable: Runnable?, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        POSDataManager.bulkUpdateSaleCartItemQuantities(quantitiesMap, object : BaseDataManager.DataManagerListener<SaleCart> {
            override fun onPrepare() {
            }

            override fun onError(message: String) {
                // The waiting message is cleared before the error is shown, so the two are not
                // displayed together.
                showWaitingMessage.value = null
                showError.value = message
            }

            override fun onResponse(response: SaleCart) {
                showWaitingMessage.value = null
                this@PosSalesCartViewModel.saleCart = response
                // The runnable travels with the cart, so the observer can run it after applying
                // the update; SingleLiveEvent delivers the pair once.
                onBulkSaleCartQuantitiesUpdated.value = Pair(response, runnable)
            }

        }, BaseActivity.getInstance().getDefaultProgressWatcher("Updating Sale Cart"))
    }

    public override fun setParams(params: List<Any>) {
        // Expects params[0] to be the SaleCart and params[1] the order-summary Boolean. A shorter
        // list or other types throw here.
        this.saleCart = params[0] as SaleCart
        this.isOrderSummary = params[1] as Boolean
    }
}
