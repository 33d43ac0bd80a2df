/*
 * Holds booking counts and a map of booking statistics keyed by Long, and reports data only when
 * the base success check passes and the map has entries.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

data class HomeDashboardBookingManagement(private val appointmentsSummaryMap: HashMap<Long, BookingStatistics>?,
                                          val activedBookings: Int,
                                          val appointmentsToday: Int): HomeDashboardObject() {
    override fun hasData(): Boolean {
        return isSuccess() && !appointmentsSummaryMap.isNullOrEmpty()
    }

    override fun getType(): HomeDashboardType
        = HomeDashboardType.BOOKING_MNG

    fun getConvertedStatisticByDates() : List<CalculatedBookingStatistic>{
      // Sorting on the negated forToday flag puts today's entries first, since false sorts before
      // true; sortedBy is stable, so the rest keep the map's iteration order.
      return appointmentsSummaryMap?.entries?.sortedBy {
          !it.value.forToday
      }?.map {
          CalculatedBookingStatistic(it.key, it.value)
      } ?: emptyList()
    }
}

/**
 * A zero total gives 0.0 instead of dividing by zero; for example 3 of 12 gives 25.0.
 */
fun percentOf(cur: Int, total: Int) : Double {
    return if(total != 0) (cur.toDouble()/total.toDouble()) * 100 else 0.0
}
