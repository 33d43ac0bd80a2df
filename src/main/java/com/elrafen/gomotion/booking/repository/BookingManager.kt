/*
 * Process-wide singleton that switches the booking feature on or off and caches its requisite
 * data. start() first drops any config, then either reports completion at once when disabled or
 * creates a fresh BookingConfig and fills it through getRequisiteData. getRequisiteData answers
 * from that cache when present, otherwise fetches on Dispatchers.Default and hands the data or the
 * exception message to the callback on Main.
 */
package com.elrafen.gomotion.booking.repository

import com.elrafen.gomotion.booking.model.BookingRequisiteData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BookingManager {
    internal var core: BookingConfig? = null

    val repository: BookingRepository = BookingRepositoryImp()

    val isEnable: Boolean
        get() = core != null

    val canSendEmailToInstructor: Boolean
        get() = core?.requisiteData?.isEmailToInstructorEnabled == true

    /// Fetch booking requisite data
    fun getRequisiteData(scope: CoroutineScope, completion: ((BookingRequisiteData?, String?) -> Unit)) {
        // A cached value is delivered synchronously on the caller's thread, with no switch to
        // Main.
        if (core?.requisiteData != null) {
            completion(core?.requisiteData, null)
            return
        }
        scope.launch(Dispatchers.Default) {
            var result: BookingRequisiteData? = null
            var error: String? = null
            // A thrown exception leaves result null, so the callback gets (null, message); a null
            // fetch result without exception gives (null, null).
            try {
                result = repository.fetchRequisiteData("VIEW_MEMBERBOOKINGSINFO")
            } catch (e: Exception) {
                error = e.message
            }

            withContext(Dispatchers.Main) {
                completion(result, error)
            }
        }
    }

    fun start(enable: Boolean, scope: CoroutineScope, completionHandler: (() -> Unit)?) {
        clear()

        if (!enable) {
            completionHandler?.invoke()
            return
        }

        core = BookingConfig()
        // Fetch errors are ignored here, leaving requisiteData null; completionHandler is called
        // once the fetch finishes.
        getRequisiteData(scope) { data, _ ->
            core?.requisiteData = data
            completionHandler?.invoke()
        }
    }

    private fun clear() {
        core = null
    }
}
