/*
 * Extends the roster attendance history list so that it turns on hasMostRecentWithGroup on its
 * view model. The flag is set only after the parent's own initialization has run.
 */
package com.elrafen.gomotion.attendance.history.practices

import android.content.Context
import android.util.AttributeSet

import com.elrafen.attendance.history.practices.RostersAttendanceHistoryListView

class GomoPracticeAttendanceHistoryListView : RostersAttendanceHistoryListView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun initializeViewModel() {
        super.initializeViewModel()
        historyViewModel().hasMostRecentWithGroup = true
    }
}
