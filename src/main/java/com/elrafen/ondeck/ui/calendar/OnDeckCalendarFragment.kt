/*
 * Reuses the attendance practice screen, swapping only its summary filter view for the calendar
 * distance-filter option layout, inflated without a parent.
 */
package com.elrafen.ondeck.ui.calendar

import android.view.View
import com.elrafen.attendance.takeattendance.PracticeFragment
import com.elrafen.core.databinding.LayoutCalendarSummaryDistanceFilterOptionBinding

class OnDeckCalendarFragment: PracticeFragment() {
    override fun createSummaryFilterView() {
        summaryDistanceFilterOptionView = LayoutCalendarSummaryDistanceFilterOptionBinding.inflate(layoutInflater, null, false).root
    }
}
