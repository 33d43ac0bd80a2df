package com.elrafen.gomotion.booking.accountbookings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.booking.model.BookingSummaryInfo
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Account
import java.lang.reflect.Type

class AccountBookingViewModel : BaseDataViewViewModel<AppointmentDetail>() {
    val onSummaryInfoLoaded: MutableLiveData<BookingSummaryInfo> by lazy{
        MutableLiveData<BookingSummaryInfo>()
    }

    private var account: Account? = null
    private var specSortValues: List<SortValue>? = null
    override fun makeSavedViewToLoadData(): SavedView {
        val savedView = super.makeSavedViewToLoadData()
        val params = savedView.valueMap
        // With no account set this sends the string "null", since toString on a null id gives
        // "null".
        params["accountId"] = account?.id.toString()
        // Only the default saved view gets the computed sort; a user's saved view keeps its own
        // order.
        if (savedView.isDefaultSavedView) {
            var defaultOrder = getDefaultSortOrder()
            if(defaultOrder != null){
                savedView.setSortedBy(defaultOrder)
            }
        }
        return savedView
    }

    override fun setParams(params: List<Any>) {
        // Expects a Bundle as the first param; anything else leaves the specification id and saved
        // view key unchanged, and an empty list throws.
        var extras = params[0] as? Bundle
        if (extras != null) {
            val specificationId = extras.getString("KEY_DV_SPECIFICATION_ID", "")
            setSpecificationId(specificationId)
            val savedViewKey = extras.getString("KEY_DV_SCREEN_KEY", "")
            setSavedViewKey(savedViewKey)
        }
    }

    override fun getSorters(): List<SortValue> {
        return getSortValues()
    }

    /**
     * Prefers the value flagged as default; since getSortValues always flags one, the fallback to
     * the first entry only covers an empty list.
     */
    private fun getDefaultSortOrder(): Order? {
        val sortValues = getSortValues()
        if (sortValues.isNotEmpty()) {
            for (value in sortValues) {
                if (value.isDefaultOrder) {
                    return value.toOrder()
                }
            }
            return sortValues[0].toOrder()
        }
        return null
    }


    /**
     * Builds a fresh list on each call, so the default flag is recomputed from the current
     * specification every time. The boolean is the descending flag: "Newest - Oldest" and "Z - A"
     * pass true.
     */
    private fun getSortValues(): List<SortValue> {
        var sortValues = mutableListOf<SortValue>()
        sortValues.add(
            SortValue("startTime", true).apply {
                title = "Appointment Date (Newest - Oldest)"
            })
        sortValues.add(
            SortValue("startTime", false).apply {
                title = "Appointment Date (Oldest - Newest)"
            })
        sortValues.add(
            SortValue("bookedAt", true).apply {
                title = "Registration Date (Newest - Oldest)"
            })
        sortValues.add(
            SortValue("bookedAt", false).apply {
                title = "Registration Date (Oldest - Newest)"
            })
        sortValues.add(
            SortValue("bookingName", false).apply {
                title = "Booking Name (A - Z)"
            })
        sortValues.add(
            SortValue("bookingName", true).apply {
                title = "Booking Name (Z - A)"
            })
        sortValues.add(
            SortValue("memberName", false).apply {
                title = "Member Name (A - Z)"
            })
        sortValues.add(
            SortValue("memberName", true).apply {
                title = "Member Name (Z - A)"
            })
        // Picks the entry whose column and direction match the specification's default; if none
        // matches or no specification is loaded, the first entry (startTime, newest first) becomes
        // the default.
        var defaultValue =
            sortValues.firstOrNull {
                it.titleKey == _specification?.defaultSortColumn &&
                        it.isAsc == _specification?.isDefaultSortDirection
            }
        if (defaultValue == null) {
            defaultValue = sortValues.firstOrNull()
        }
        defaultValue?.isDefaultOrder = true
        return sortValues
    }

    /**
     * The summary is read from the extra payload before the round trip. Serializing and re-parsing
     * with an explicit type turns the generically parsed items into AppointmentDetail objects.
     */
    override fun parseSuitableData(returned: PaginatedResponse<AppointmentDetail>): PaginatedResponse<AppointmentDetail> {
        val gson = ApplicationDataManager.createGson()
        (returned as? PaginatedResponse.PaginatedExtraResponse<*, *>)?.let {
            parseSummary(gson, it)
        }
        val type = object : TypeToken<PaginatedResponse<AppointmentDetail>>() {}.type
        val jsonResult: String = gson.toJson(returned, type)
        return gson.fromJson(jsonResult, type)
    }

    private fun parseSummary(
        gson: Gson,
        returned: PaginatedResponse.PaginatedExtraResponse<*, *>?,
    ) {
        val summaryType: Type =
            object : TypeToken<ExtraResult.BaseSummaryExtra<BookingSummaryInfo?>?>() {}.type
        val extraResult = returned?.getExtra<ExtraResult.BaseSummaryExtra<*>>(gson, summaryType)
        // postValue is used so this works off the main thread; a missing extra posts null.
        onSummaryInfoLoaded.postValue(extraResult?.summary as BookingSummaryInfo?)
    }

    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        specSortValues = specification.sortValues
    }

    fun setAccount(account: Account?) {
        this.account = account
        // A null account only clears the stored one and loads nothing.
        if (this.account == null) {
            return
        }
        loadSpecificationAndSavedViews()
    }
}
