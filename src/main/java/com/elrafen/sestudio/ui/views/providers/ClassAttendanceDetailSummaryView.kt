/*
 * Summary panel for a class slot's attendance. initLayout inflates the binding and hides the
 * voice-note and distance rows. displayTotalAttendance draws the figure once and wires a button
 * that flips a stored user preference between percent and count before redrawing.
 * showAttendanceDisplayInfo reads that preference on every call, so the setting persists across
 * views through ApplicationDataManager. The voice-note and sport-specific hooks are left empty.
 */
package com.elrafen.sestudio.ui.views.providers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailSummaryView
import com.elrafen.gomotion.databinding.ClassAttendanceDetailSummaryViewBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.sestudio.entities.SlotInstanceAttendance
import com.elrafen.sestudio.managers.ClassDataManager

class ClassAttendanceDetailSummaryView : BaseAttendanceDetailSummaryView {
    /**
     * Assigned only in initLayout, so any display method called before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ClassAttendanceDetailSummaryViewBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun initLayout() {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = ClassAttendanceDetailSummaryViewBinding.inflate(LayoutInflater.from(context), this as ViewGroup, true)
        // These rows are hidden because this view never fills them: displayVoiceNote does nothing,
        // and there is no distance data.
        binding.ltVoiceNote.visibility = View.GONE
        binding.sepVoiceNote.visibility = View.GONE
        binding.btnDistance.visibility = View.GONE
        binding.separateDistanceLine.visibility = View.GONE
    }

    override fun displayTotalAttendance(attendance: IAttendanceUIViewModel) {
        // toggling
        this.showAttendanceDisplayInfo(attendance)
        // Each click toggles the stored setting. PERCENT becomes COUNT, and any other value
        // becomes PERCENT. The view is then redrawn with the attendance object captured when this
        // listener was set.
        binding.btnAttendanceDisplaySettings.setOnClickListener {
            ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(
                if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT)
                    Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT
                else Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT
            )

            this.showAttendanceDisplayInfo(attendance)
        }
    }

    override fun showAttendanceDisplayInfo(attendance: IAttendanceUIViewModel) {
        // The cast throws ClassCastException if the caller passes any other
        // IAttendanceUIViewModel.
        val attendance = attendance as SlotInstanceAttendance
        val attendees = attendance.attendees
        if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            // With no attendees, "---" is shown instead of a percentage that would be meaningless.
            if (attendees.isEmpty())
                binding.txtAttendancePercentage.text = "---"
            else binding.txtAttendancePercentage.text =
                "${attendance.attendancePercentage}%"
            binding.icnAttendanceDisplaySettings.visibility = View.GONE
            binding.txtAttendancePercentage.gravity = Gravity.CENTER
        } else {
            // Count mode delegates the number to ClassDataManager. It shows the settings icon and
            // aligns the text to the start, while percent mode hides the icon and centres the
            // text.
            binding.txtAttendancePercentage.text =
                ClassDataManager.calculateAttendanceDisplayCount(attendees).toString()
            binding.icnAttendanceDisplaySettings.visibility = View.VISIBLE
            binding.txtAttendancePercentage.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    override fun displayVoiceNote(attendance: IAttendanceUIViewModel) {
        // do nothing
    }

    override fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel) {
        // do nothing
    }
}
