/*
 * An attendance header that adds a distance button with divider lines and records the current
 * view-by mode. setViewBy stores the mode, mapping null to ALL, before delegating.
 * setDistanceValue reads that stored mode to hide the distance cell for class views, then fills in
 * the distance text and a Y or M unit label. showAttendance and showDistance toggle each button
 * together with its divider line.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.core.SportsTypeUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper

class GomoStudentAttendanceInfoHeaderViewV2 : StudentAttendanceInfoHeaderViewV2 {

    private lateinit var vAttendanceLine: View
    private lateinit var vDistanceLine: View
    private lateinit var tvDistance: GMTextView
    /**
     * Read by setDistanceValue; stays ALL until setViewBy is called.
     */
    internal var viewBy: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun initUIControls(view: View?) {
        super.initUIControls(view)
        vDistanceLine = view?.findViewById(R.id.vDistanceLine)!!
        vAttendanceLine = view.findViewById(R.id.vAttendanceLine)!!
        tvDistance = view.findViewById(R.id.tvDistance)!!
    }

    override fun getResourceLayout(): Int {
        return R.layout.gm_student_attendance_header_info_v2_view
    }

    override fun setViewBy(viewBy: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY?) {
        // Null is stored as ALL, but the branches below compare the raw argument, so null matches
        // neither branch and leaves the distance views as the parent set them.
        this.viewBy = viewBy ?: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
        super.setViewBy(viewBy)
        // CLASS hides the button and its line. PRACTICE shows the button but hides the line. ALL
        // leaves both untouched.
        if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS) {
            UIHelper.setGoneView(btnDistance, true)
            UIHelper.setGoneView(vDistanceLine, true)
        } else if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE) {
            UIHelper.setGoneView(btnDistance, false)
            UIHelper.setGoneView(vDistanceLine, true)
        }
    }

    override fun setDistanceValue(unit: Constants.DISTANCE_DISPLAY_UNIT?) {
        // For example, a swimming sport in PRACTICE mode shows the button, while any non-swimming
        // sport or CLASS mode hides it.
        val isVisible =
            SportsTypeUtils.isSportSwimming() && viewBy != Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
        UIHelper.setGoneView(btnDistance, !isVisible)
        super.setDistanceValue(unit)
        // A null unit skips the text update. The label is chosen from the distanceUnit field
        // rather than the argument: Y for YARDS, M otherwise.
        unit?.let {
            val distance = data.getDistance(it)
            txtDistance.text = UIHelper.getTotalDistanceString(distance)
            txtDistanceUnit.text =
                if (distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.YARDS) "Y" else "M"
        }
    }

    fun showAttendance(isShow: Boolean) {
        // Sets visibility directly, regardless of viewBy.
        btnAttendanceDisplaySettings.visibility = if (isShow) View.VISIBLE else View.GONE
        vAttendanceLine.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showDistance(isShow: Boolean) {
        // A later setViewBy or setDistanceValue can change btnDistance again, overriding this.
        btnDistance.visibility = if (isShow) View.VISIBLE else View.GONE
        vDistanceLine.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setDistanceBtnText(text: String) {
        tvDistance.text = text
    }
}
