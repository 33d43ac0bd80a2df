/*
 * An attendance list that swaps in its own adapter and shows a noData message when there are no
 * rows. It also turns the practice and class buttons into toggles over the shared view filter.
 * Each tap flips attendanceViewFilter.viewBy between that button's mode and ALL, then calls
 * onViewFilterChanged. Loading only happens when attendance is enabled; otherwise the view goes
 * straight to its empty state.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.gomotion.R
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTextView
import com.elrafen.sestudio.ui.adapters.GomoMemberDetailAttendancesAdapter
import com.elrafen.sestudio.ui.adapters.MemberAttendancesAdapter

class GomoMemberAttendanceView : SESMemberAttendanceView {

    private lateinit var noData: ODTextView

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun initUIControls(view: View?) {
        super.initUIControls(view)
        // The !! makes a layout without R.id.noData fail here.
        noData = view?.findViewById(R.id.noData)!!
        noData.text = UIHelper.getResourceString(R.string.empty_data_message)
        btnViewPractices.setListener(OnMultiStateButton.SimpleStateChangedListener {
            // For example, tapping practice while viewBy is PRACTICE gives ALL, while tapping it
            // when viewBy is CLASS gives PRACTICE.
            attendanceViewFilter.viewBy =
                if (attendanceViewFilter.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE) Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL else Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
            onViewFilterChanged()
        })
        btnViewClasses.setListener(OnMultiStateButton.SimpleStateChangedListener {
            attendanceViewFilter.viewBy =
                if (attendanceViewFilter.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS) Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL else Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
            onViewFilterChanged()
        })
    }

    override fun getMemberAttendacesAdapter(context: Context?): MemberAttendancesAdapter {
        return GomoMemberDetailAttendancesAdapter(context!!)
    }

    override fun loadMemberAttendances() {
        if (isAttendanceEnable()) {
            super.loadMemberAttendances()
        } else {
            // Nothing is fetched; the empty message is shown instead.
            setEmptyDataView(true)
        }
    }

    override fun setEmptyDataView(isEmpty: Boolean) {
        super.setEmptyDataView(isEmpty)
        // noData is shown exactly when the list is empty, alongside whatever the parent does.
        UIHelper.setGoneView(noData, !isEmpty)
    }

}
