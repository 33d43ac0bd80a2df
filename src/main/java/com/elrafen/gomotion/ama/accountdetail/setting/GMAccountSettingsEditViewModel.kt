/*
 * Holds the edit state for an account's admin settings: the general admin type, the booking admin
 * type, the point-of-sale admin type and a location filter, all seeded from an AccountDetail by
 * showAccount. Options are looked up in the cached SelectOptions, and the view learns of changes
 * through single-fire events. The location filter arrives later from POSDataManager, so
 * hasDataChanged and readAccountInfo see real locations only after onSetPosAdminType fires.
 * readAccountInfo writes the edited values back into the same AccountDetail object.
 */
package com.elrafen.gomotion.ama.accountdetail.setting

import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.TeamStoreLocations
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.TeamStoreLocation
import com.elrafen.sestudio.entities.SelectOptions

class GMAccountSettingsEditViewModel : BaseViewModel() {
    var accountDetail: AccountDetail? = null
    val onUpdateBookingAdminType by lazy {
        SingleLiveEvent<Unit>()
    }
    val onSetPosAdminType by lazy {
        SingleLiveEvent<Unit>()
    }
    val onUpdateAdminType by lazy {
        SingleLiveEvent<Unit>()
    }
    var adminType: FilterOption? = null
    var bookingAdminType: FilterOption? = null
    var pointOfSaleAdmin: FilterOption? = null
    var locationFilter: BaseFilter? = null

    fun showAccount(accountDetail: AccountDetail) {
        this.accountDetail = accountDetail
        // adminType must be set before setAccountBookingAdminType runs below, because that call
        // reads isSU and isNAA from it.
        adminType = selectOption?.getAdminTypeById(accountDetail.adminType)
        this.setAccountPosAdmin()
        val bookingAdmin = selectOption?.bookingAdminTypes
            ?.find { it.id == accountDetail.bookingAdmin }
        setAccountBookingAdminType(bookingAdmin)
    }

    fun updateAdminType(adminType: FilterOption?) {
        this.adminType = adminType
        // Re-applies the current booking type so the forced choices follow the new admin type;
        // switching away from admin type 90 keeps the forced id 10 option rather than restoring
        // the account's own value.
        setAccountBookingAdminType(bookingAdminType)
    }

    fun setAccountBookingAdminType(type: FilterOption?) {
        // Admin type id 90 forces the booking option with id 10, admin type id 0 forces the option
        // with id 0, and any other admin type keeps the passed option; a forced id missing from
        // the list gives null.
        val bookingAdmin = when {
            isSU() -> {
                selectOption?.bookingAdminTypes?.find { it.id == 10 }
            }

            isNAA() -> {
                selectOption?.bookingAdminTypes?.find { it.id == 0 }
            }

            else -> type
        }
        bookingAdminType = bookingAdmin
        onUpdateBookingAdminType.call()
    }

    fun setAccountPosAdmin() {
        // Falls back to the first POS admin option when the account's id matches none.
        pointOfSaleAdmin = selectOption?.getPosAdminTypeById(accountDetail?.posAdmin.safe())
            ?: selectOption?.posAdminTypes?.get(0)
        // Asynchronous: locationFilter stays null until the locations load, and
        // onSetPosAdminType fires only after that.
        locationFilter = null
        getLocationFilter(accountDetail?.posAccountLocationIds ?: emptyList()) {
            locationFilter = it
            onSetPosAdminType.call()
        }
    }

    fun hasDataChanged(): Boolean {
        if (accountDetail == null) {
            return false
        }
        // Location lists are compared in order, so the same ids in another order count as a
        // change; while locationFilter is still null it compares as empty, so an account with
        // stored locations reads as changed until the load completes.
        return (bookingAdminType?.id != accountDetail?.bookingAdmin)
                || (pointOfSaleAdmin?.id != accountDetail?.posAdmin)
                || (accountDetail?.posAccountLocationIds != (locationFilter?.values?.map { it.value.toInt() } ?: emptyList<Int>()))
    }

    fun readAccountInfo() {
        accountDetail?.bookingAdmin = bookingAdminType?.id.safe()
        accountDetail?.posAdmin = pointOfSaleAdmin?.id.safe()
        // Location id 0 is never stored with the account
        if (locationFilter == null) {
            return
        }
        accountDetail?.posAccountLocationIds = locationFilter?.values?.map { it.value.toInt() }
            ?.filter { it != 0 }
            ?: emptyList()
    }

    fun getLocationFilter(
        selectedIds: List<Int>,
        onCompletion: ((location: BaseFilter) -> Unit)
    ) {
        POSDataManager.loadTeamStoreLocations(object :
            BaseDataManager.DataManagerListener<TeamStoreLocations> {
            override fun onPrepare() {}
            // Load errors are swallowed, so onCompletion never runs and locationFilter stays
            // null.
            override fun onError(message: String) {}
            override fun onResponse(item: TeamStoreLocations?) {
                // makeLocationFilter may return null, and then the callback is skipped just as on
                // error.
                val locationFilter = POSDataManager.makeLocationFilter(item, selectedIds)
                locationFilter?.let {
                    onCompletion(it)
                }
            }

        })
    }

    fun isNAA() = adminType?.id == 0

    fun isSU() = adminType?.id == 90

    fun isNotNaaAndSU() = !isNAA() && !isSU()

    fun isBookingEnabled() = TeamFeaturesManager.isBookingsEnabled()

    fun isRequiredDataNotEmpty(): Boolean {
        return accountDetail != null
                && selectOption != null
    }

    /**
     * Read from the cache on every access; a cached value of another type gives null, which makes
     * the option lookups return null.
     */
    val selectOption get() = CacheDataManager.getSelectOptions() as? SelectOptions

    /**
     * Blocked for admin type id 0, for POS admin id 0, and for POS admin id 32 together with admin
     * type id 90; a null pointOfSaleAdmin passes both POS checks.
     */
    fun isAbleChangeLocation(): Boolean {
        return !isNAA()
                && pointOfSaleAdmin?.id != 0
                && (pointOfSaleAdmin?.id != 32 || !isSU())
    }


    fun getDefaultPosLocation(): TeamStoreLocation = POSDataManager.getDefaultTeamStoreLocation()

    fun getLocationsName(): String {
        // Falls back to the default store location name when nothing is selected or exactly one
        // selected entry has valueObject 0.
        val useDefaultLocation = locationFilter?.values.isNullOrEmpty()
                || locationFilter?.values?.filter { it.valueObject == 0 }?.count() == 1
        return if (!useDefaultLocation) {
            FilterHelper.getSummaryString(locationFilter)
        } else {
            POSDataManager.getDefaultTeamStoreLocation().name
        }
    }

}
