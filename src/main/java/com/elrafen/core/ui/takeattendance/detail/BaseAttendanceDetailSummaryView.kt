/*
 * Abstract summary view for an attendance record. All three constructors call initLayout, so
 * subclasses build their views during construction. Subclasses then fill these views through the
 * display methods.
 */
package com.elrafen.core.ui.takeattendance.detail

import android.content.Context
import android.util.AttributeSet
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.vn.daltenor.widget.LinearLayout

abstract class BaseAttendanceDetailSummaryView : LinearLayout {
    /**
     * Because initLayout runs inside the superclass constructor, a subclass's own property
     * initializers have not run yet when it executes.
     */
    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout()
    }

    abstract fun initLayout()
    abstract fun showAttendanceDisplayInfo(attendance: IAttendanceUIViewModel)
    abstract fun displayTotalAttendance(attendance: IAttendanceUIViewModel)
    abstract fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel)

    abstract fun displayVoiceNote(attendance: IAttendanceUIViewModel)
}
