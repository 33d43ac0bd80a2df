/*
 * Base view model for practice attendance screens. It loads data-view specifications with their
 * saved views, cached member data, calendar events around a date, and accounts ahead of opening an
 * event instance for messaging. Each loader checks a manager-held map or flag first and calls the
 * remote manager only on a miss or when the flag selects it. Results go out through LiveData or
 * SingleLiveEvent fields, and progress goes through showWaitingProgress. setParams must run with
 * the source screen and chooser mode, in that order, and subclasses fill in the protected open
 * hooks such as the empty loadInstanceDetail.
 */
package com.elrafen.attendance.takeattendance

import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.ChooserMode
import com.elrafen.attendance.PracticeMgtFrom
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ServiceError
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewAccountInfo
import java.util.Date

open class PracticeAttendanceViewModel: BaseParameterViewModel() {
    /**
     * Successful saved-view lists arrive here, and failures go to the separate
     * onAllSavedViewsLoadFailed event so observers can handle them apart.
     */
    val onAllSavedViewsLoaded by lazy { MutableLiveData<List<SavedView>>() }
    val onAllSavedViewsLoadFailed by lazy { SingleLiveEvent<String>() }
    var openPracticeMgtFrom : PracticeMgtFrom = PracticeMgtFrom.None
    protected open fun loadSpecification(specificationId: String) {
        // A specification missing from the map triggers getSpecification before saved views
        // load; an entry already present goes straight to loadSavedView.
        val specification = DataViewManager.getDataTableViewSpecificationMap()[specificationId]
        if (specification == null) {
            AttendanceDataManager.getSpecification(object : BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                // The returned specification is not read; success simply continues to
                // loadSavedView with the same id.
                override fun onResponse(response: DataTableViewSpecification) {
                    loadSavedView(specificationId)
                }

                override fun onError(message: String) {
                    // A specification failure reports through showError and fires neither
                    // saved-view event.
                    showError.value = message
                }

                override fun onPrepare() {
                }
            })
        } else {
            loadSavedView(specificationId)
        }
    }

    protected open fun loadSavedView(specificationId: String) {
        val savedViews = DataViewManager.getSavedViewMap().get(specificationId)
        // An empty cached list counts as a miss, so a specification cached with 0 saved views is
        // fetched again.
        if (savedViews != null && savedViews.size > 0) {
            onAllSavedViewsLoaded.value = savedViews
            return
        }

        DataViewManager.getAllSavedViewsBySpecification(specificationId, object : BaseDataManager.DataManagerListener<List<SavedView>> {
            override fun onResponse(response: List<SavedView>?) {
                // A null response goes to the failure event with a fixed message, while an empty
                // non-null list is delivered as a success.
                if (response == null) {
                    onAllSavedViewsLoadFailed.value = "Saved view not found!"
                } else {
                    onAllSavedViewsLoaded.value = response
                }
            }

            override fun onError(message: String) {
                onAllSavedViewsLoadFailed.value = message
            }

            override fun onPrepare() {
            }
        }, null)
    }

    protected open fun loadCachedMemberData() {
        // The "ama-members" specification is loaded first when absent; member caching then runs
        // with a null listener, so its completion is not observed here.
        if (DataViewManager.getDataTableViewSpecificationMap()["ama-members"] == null) {
            AttendanceDataManager.getSpecification(object : BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                override fun onResponse(response: DataTableViewSpecification) {
                    UserDataManager.getMembersForCachingUsage(null, null)
                }

                override fun onError(message: String) {
                    showError.value = message
                }

                override fun onPrepare() {
                }
            })
        } else
            UserDataManager.getMembersForCachingUsage(null, null)
    }

    /**
     * Defaults to DAY until setParams replaces it with the caller's mode.
     */
    var chooserMode = ChooserMode.DAY

    // events in date range
    val onEventsInRangeLoaded by lazy { MutableLiveData<Date>() }
    val onSlotInstanceAttendanceLoaded by lazy { SingleLiveEvent<List<ICalendarUIModel>>() }
    fun loadEventsContainDate(date: Date) {
        showWaitingProgress.value = true
        CalendarDataManger.loadRange(date, object : IServiceListener<Any> {
            // The loaded data is not read; success emits the requested date so observers can look
            // up events for it.
            override fun onSuccess(data: Any) {
                showWaitingProgress.value = false
                onEventsInRangeLoaded.value = date
            }

            override fun onError(e: ServiceError, t: Throwable) {
                showWaitingProgress.value = false
                // Failure only clears progress and prints; no error is pushed to showError.
                println("onError e = $e")
            }
        })
    }

    /**
     * start - Load event instance to message player
     */
    // load account before open message player
    open fun loadEventInstanceForMessage(uiModel: ICalendarUIModel) {
        // The callback runs after both success and failure of account loading, so
        // loadInstanceDetail is called even when accounts failed to load.
        loadAccountsForCachingUsage {
            loadInstanceDetail(uiModel)
        }
    }

    protected open fun loadInstanceDetail(uiModel: ICalendarUIModel) {

    }

    /**
     * The callback receives either the account list or the error message as Any?, so it cannot
     * tell the two outcomes apart by type alone.
     */
    private fun loadAccountsForCachingUsage(callback: ((Any?) -> Any?)?) {
        showWaitingProgress.value = true
        val listener = object :
            BaseDataManager.DataManagerListener<List<DataViewAccountInfo>> {
            override fun onError(message: String?) {
                showWaitingProgress.value = false
                callback?.invoke(message)
            }

            override fun onResponse(response: List<DataViewAccountInfo>?) {
                showWaitingProgress.value = false
                callback?.invoke(response)
            }

            override fun onPrepare() {
            }
        }
        // Both branches share one listener, so progress handling and the callback are the same for
        // either account source.
        if (!CacheDataManager.isNAAUser()) {
            UserDataManager.getAccountsForCachingUsage(listener, null)
        } else {
            UserDataManager.getAccountsForAttndMessage(listener, null)
        }
    }

    /**
     * end - Load event instance to message player
     */

    override fun setParams(params: List<Any>) {
        // Both casts are unchecked: fewer than two params throws IndexOutOfBoundsException, and a
        // wrong type in either slot throws ClassCastException.
        openPracticeMgtFrom = params[0] as PracticeMgtFrom
        chooserMode = params[1] as ChooserMode
    }
}
