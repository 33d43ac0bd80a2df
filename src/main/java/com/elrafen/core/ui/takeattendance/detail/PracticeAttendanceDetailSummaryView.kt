/*
 * Draws the attendance summary for a practice. It inflates its own binding and shows the notes
 * controls only when the practice has notes. It shows the attendance total as a percentage or a
 * count, depending on a setting stored through ApplicationDataManager. Tapping the settings button
 * flips that setting and redraws with the same attendance. The overrides cast the attendance to
 * PracticeAttendance and its list to PracticeAttendee, so they expect practice data, and
 * initLayout must run before them because binding is lateinit.
 */
package com.elrafen.core.ui.takeattendance.detail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.databinding.BasePracticeAttendanceDetailSummaryViewBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_DISPLAY_SETTINGS
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.vn.daltenor.commons.UIUtil

open class PracticeAttendanceDetailSummaryView : BaseAttendanceDetailSummaryView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    lateinit var binding: BasePracticeAttendanceDetailSummaryViewBinding

    override fun initLayout() {
        binding = BasePracticeAttendanceDetailSummaryViewBinding
            .inflate(LayoutInflater.from(context), this as ViewGroup, true)

        // Voice note rows start hidden until displayVoiceNote decides. Nothing in this class shows
        // the distance button or its line again.
        binding.ltVoiceNote.visibility = View.GONE
        binding.sepVoiceNote.visibility = View.GONE

        binding.btnDistance.visibility = View.GONE
        binding.separateDistanceLine.visibility = View.GONE
    }

    /**
     * Practices have no sport-specific section, so this draws nothing.
     */
    override fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel) {
        return
    }

    override fun displayVoiceNote(attendance: IAttendanceUIViewModel) {
        val hasVoiceNote = (attendance as PracticeAttendance).hasNotes()

        // Button, layout and separator share one visibility so no stray separator is left when
        // there are no notes.
        binding.btnVoiceNote.visibility = if(hasVoiceNote) View.VISIBLE else View.GONE
        binding.ltVoiceNote.visibility = if(hasVoiceNote) View.VISIBLE else View.GONE
        binding.sepVoiceNote.visibility = if(hasVoiceNote) View.VISIBLE else View.GONE

        // The listener is attached even when the button is hidden. It opens the notes dialog on
        // the activity found from this view's context.
        binding.btnVoiceNote.setOnClickListener {
            val activity = UIUtil.scanForActivity(context) as FragmentActivity
            DialogHelper.displayAttendanceNotesDialog(activity, attendance as PracticeAttendance, "")
        }
    }

    override fun displayTotalAttendance(attendance: IAttendanceUIViewModel) {
        showAttendanceDisplayInfo(attendance)

        binding.btnAttendanceDisplaySettings.setOnClickListener {
            // Any setting other than PERCENT switches to PERCENT, and PERCENT switches to COUNT.
            // The choice is saved before the redraw reads it back.
            val selectedType = if(ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() == ATTENDANCE_DISPLAY_SETTINGS.PERCENT)
                ATTENDANCE_DISPLAY_SETTINGS.COUNT else ATTENDANCE_DISPLAY_SETTINGS.PERCENT
            ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(selectedType)

            // Redraws with the attendance captured when displayTotalAttendance ran.
            showAttendanceDisplayInfo(attendance)
        }
    }

    override fun showAttendanceDisplayInfo(attendance: IAttendanceUIViewModel) {
        val attendances = attendance.attendanceList as List<PracticeAttendee>

        if(ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() == ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            // for percent
            if(attendances.isEmpty()) {
                binding.txtAttendancePercentage.text = "---"
            } else {
                // A fractional result such as 87.9 is cut to 87 by toInt before the percent sign
                // is added.
                binding.txtAttendancePercentage.text = String.format("%d", AttendanceDataManager.calculatePracticeAttendancePercentage(attendances, (attendance as PracticeAttendance).isMainSetPractice).toInt()) + "%"
            }
            // Percent mode hides the settings icon and centres the text. Count mode shows the icon
            // and aligns the text to the start.
            binding.icnAttendanceDisplaySettings.visibility = View.GONE
            binding.txtAttendancePercentage.gravity = Gravity.CENTER
        } else {
            // for count
            binding.txtAttendancePercentage.text = AttendanceDataManager.calculatePracticeAttendanceDisplayCount(attendances, (attendance as PracticeAttendance).isMainSetPractice).toString()
            binding.icnAttendanceDisplaySettings.visibility = View.VISIBLE
            binding.txtAttendancePercentage.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }
}
