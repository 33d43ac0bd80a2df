/*
 * Loads the projected payment plan items for one appointment and publishes them through
 * onPaymentPlansLoaded, then derives from them how many columns to display. setParams must run
 * before loadPaymentPlan, because appointmentDetail is lateinit and is read inside the coroutine.
 * The progress flag is set on the calling thread and cleared with postValue once the request ends,
 * whether it succeeds or fails.
 */
package com.elrafen.gomotion.ama.paymentplan.booking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.gomotion.booking.data.service.IBookingsService
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class GMBookingPaymentViewModel : BaseParameterViewModel() {
    val onPaymentPlansLoaded by lazy { MutableLiveData<List<ProjectedPaymentPlanItem>>() }
    lateinit var appointmentDetail: AppointmentDetail
    override fun setParams(params: List<Any>) {
        // Only the first parameter is read, and it must be an AppointmentDetail, otherwise the
        // cast throws.
        appointmentDetail = params[0] as AppointmentDetail
    }
    val haveRightColumn:Boolean
        get() = CacheDataManager.isSuperUser() || UserDataManager.isLoggedAccountHasClassAdminPrivilege()
    val numberColumns: Int
        get() {
            var count = 0
            onPaymentPlansLoaded.value?.let { items ->
                items.forEach {  item->
                    count = max( count, item.projectionSlots?.size?:0)
                }
            }
            val result = if(count == 0) 1 else count
            // The widest slot count is capped at 3 and one column is added for privileged users:
            // slot sizes 2 and 5 give 3, or 4 with the right column; no items or only empty slots
            // give 1, or 2.
            return min(3, result).let { if(haveRightColumn) it + 1 else it }
        }
    fun loadPaymentPlan() {
        showWaitingProgress.value = true
        val service = ServiceFactory.get(IBookingsService::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val entries = service.projectMultiItemsForAppointment(appointmentDetail.id.toLong())
                // postValue is used because this runs on an IO thread.
                onPaymentPlansLoaded.postValue(entries)
            } catch (ex: Exception) {
                // validateException is switched to Main, while the stack trace is printed from the
                // IO thread.
                withContext(Dispatchers.Main) { validateException(ex) }
                ex.printStackTrace()
            } finally {
                showWaitingProgress.postValue(false)
            }
        }
    }
}
