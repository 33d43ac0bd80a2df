/*
 * Base view model for POS dialogs that loads the current POS session status and the last sale cart
 * through POSDataManager. Each call publishes its result on its own LiveData, or null on error.
 * Callers invoke loadPosSession or loadSalesCart and observe the matching field.
 */
package com.elrafen.pos.dialog

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart

abstract class PosBaseViewModel : BaseParameterViewModel() {
    val onPosSessionLoaded: MutableLiveData<PosSessionStatus> by lazy { MutableLiveData<PosSessionStatus>() }
    val onSaleCartLoaded: MutableLiveData<SaleCart> by lazy { MutableLiveData<SaleCart>() }

    fun loadPosSession() {
        POSDataManager.getPosSessionStatus(object: BaseDataManager.DataManagerListener<PosSessionStatus?> {
            override fun onPrepare() {}
            override fun onResponse(posSessionStatus: PosSessionStatus?) {
                // Any stored sale cart id above zero causes the session sale cart to be cleared
                // before observers are notified of the new session.
                if (POSDataManager.getLastSaleCartId() > 0) {
                    POSDataManager.clearSessionSaleCart()
                }
                onPosSessionLoaded.value = posSessionStatus
            }

            override fun onError(message: String) {
                // Errors reach observers only as a null value, and the message is dropped.
                onPosSessionLoaded.value = null
            }
        }, null)
    }


    fun loadSalesCart() {
        // The cart id is read once, at call time, so a later change to the stored id does not
        // affect a request already sent.
        POSDataManager.getSimpleSaleCart(POSDataManager.getLastSaleCartId(), object : BaseDataManager.DataManagerListener<SaleCart?> {
            override fun onPrepare() {

            }

            override fun onError(message: String) {
                onSaleCartLoaded.setValue(null)
            }

            override fun onResponse(response: SaleCart?) {
                onSaleCartLoaded.setValue(response)
            }

        }, null)
    }

}
