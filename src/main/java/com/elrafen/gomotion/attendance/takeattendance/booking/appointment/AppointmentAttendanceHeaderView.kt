/*
 * Header view for the attendance detail screen, typed to AppointmentAttendance; its three
 * constructors only forward to the generic AttendanceDetailHeaderView, so any behaviour comes from
 * that parent.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment

import android.content.Context
import android.util.AttributeSet
import com.elrafen.attendance.views.AttendanceDetailHeaderView
import com.elrafen.gomotion.booking.model.AppointmentAttendance

class AppointmentAttendanceHeaderView : AttendanceDetailHeaderView<AppointmentAttendance> {


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
