/*
 * Abstract header view that fills an inflated attendance-detail layout from an
 * `IAttendanceUIViewModel`. It shows an icon for the event type, the title, location, program,
 * duration, mentors and start date. Every constructor calls `initSelf`, which creates `binding`,
 * so `binding` exists before any `onShow` call. An override of `initSelf` runs inside the
 * superclass constructor, before the subclass's own properties are initialized, and it must still
 * assign `binding`. When there are several mentors, tapping the mentor label calls
 * `showInstructorPopup`, which lists `mentorNames` in a popover.
 */
package com.elrafen.attendance.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialAttendanceDetailHeaderViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.widget.HeaderView
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.PracticeCoachView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Locale

abstract class AttendanceDetailHeaderView<T : IAttendanceUIViewModel> : HeaderView<T> {

    /**
     * Assigned only by `initSelf`; reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    protected lateinit var binding: PartialAttendanceDetailHeaderViewBinding

    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSelf()
    }

    protected open fun initSelf() {
        val inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated layout becomes a child of this view rather
        // than a detached tree.
        binding = PartialAttendanceDetailHeaderViewBinding.inflate(inflater, this, true);
        // The time-slot row is hidden here on every construction; nothing else in this class makes
        // it visible again.
        binding.llTimeSlot.visibility = View.GONE
    }

    override fun onShow(data: T?) {
        // A null model returns early and leaves whatever the previous call displayed.
        if (data == null) return;
        val binding = binding
        // The first matching type wins; if none matches, the icon keeps its earlier image.
        when {
            data.isPracticeType() -> binding.icAttendanceType.setImageResource(R.drawable.ic_people_practice_24);
            data.isClassEvent() -> binding.icAttendanceType.setImageResource(R.drawable.ic_class_small_24);
            data.isBookingEvent() -> binding.icAttendanceType.setImageResource(R.drawable.ic_booking)
            else -> {}
        }
        binding.tvAttendanceName.text = data.modelTitle
        // Location falls back in order: an explicit name, then a lookup of the id in the cached
        // select options, then the "unassigned" label. For example, a null name with id 7 absent
        // from the cache shows "unassigned".
        when {
            !data.modelLocationName.isNullOrEmpty() -> binding.tvLocation.text =
                    data.modelLocationName
            data.modelLocationId > 0 -> {
                val location = CacheDataManager.getSelectOptions().getLocationById(data.modelLocationId, true);
                binding.tvLocation.text = location?.name ?: UIHelper.getResourceString(R.string.label_unassigned)
            }
            else -> binding.tvLocation.text = UIHelper.getResourceString(R.string.label_unassigned)
        }
        binding.tvProgram.text = data.modelProgramTitle
        binding.txtDuration.text = FormatterUtil.formatClassTime(data.modelDuration)

        if (data.mentors.size > 0) {
            binding.ltMentors.visibility = View.VISIBLE
            // With mentors present, the location text is capped at 150dp so it shares space with
            // the mentor block; without mentors the 1500dp cap effectively removes the limit.
            binding.tvLocation.maxWidth = UIHelper.dpToPixel(150).toInt()
            if (data.mentors.size == 1) {
                binding.tvMentor.setTextColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.secondTextColor
                    )
                )
                // A single mentor is shown by name in the secondary text colour, with the expand
                // icon hidden.
                binding.tvMentor.text = data.mentors[0].fullName
                binding.icMoreMentors.visibility = View.GONE
            } else {
                // For example, 3 mentors gives "3 instructors", in the primary blue colour to mark
                // it as tappable.
                binding.tvMentor.text = String.format("%d instructors", data.mentors.size)
                binding.tvMentor.setTextColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.primary_blue
                    )
                )
                // The listener captures this call's `data`, so the popup lists the mentors of the
                // model last bound with more than one mentor.
                binding.tvMentor.setOnClickListener {
                    showInstructorPopup(binding.tvMentor, binding.icMoreMentors, data)
                }
                binding.icMoreMentors.visibility = View.VISIBLE
            }
        } else {
            binding.tvLocation.maxWidth = UIHelper.dpToPixel(1500).toInt()
            binding.ltMentors.visibility = View.GONE
        }

        // The same start date is formatted twice: first as weekday name plus MM/dd/yyyy, then as
        // 12-hour time with AM/PM, joined by " @ ".
        binding.tvStartDate.text = (
                        DateFormatUtils.dateToString(
                            data.modelStartDate,
                            "EEEE, MM/dd/yyyy"
                        )
                        + " @ " +
                        DateFormatUtils.dateToString(
                            data.modelStartDate,
                            "hh:mm a"
                        ))
    }

    /**
     * Builds a vertical container holding a divider and a `PracticeCoachView` filled from
     * `mentorNames`, not from `mentors`. If `mentorNames` is null, the popover is still shown with
     * an empty container.
     */
    private fun showInstructorPopup(view: View, anchorView: View?, attendance: ICalendarUIModel) {
        val layoutContainer = LinearLayout(context)
        layoutContainer.orientation = LinearLayout.VERTICAL
        val mentors = attendance.mentorNames
        if (mentors != null) {
            // The 1dp divider goes in first, so it sits above the coach list.
            val divLine = View(context)
            layoutContainer.addView(
                divLine,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIHelper.dpToPixel(1).toInt()
                )
            )
            divLine.setBackgroundResource(R.drawable.devider_item)


            val practiceCoachView = PracticeCoachView(context)
            val coachListView = practiceCoachView.coachListView
            val selectOptions: MutableList<BaseOption> = ArrayList()
            for (instructor in mentors) {
                val selectOption = BaseOption()
                // The id comes from `Utils.getRandomInt` and has no relation to the mentor; only
                // the name carries information.
                selectOption.id = Utils.getRandomInt()
                selectOption.name = instructor
                selectOptions.add(selectOption)
            }
            coachListView.setItems(selectOptions)
            layoutContainer.addView(practiceCoachView)

            // The title is uppercased with the device's default locale.
            practiceCoachView.setTitle(
                resources.getString(R.string.pracitce_instructor).uppercase(
                    Locale.getDefault()
                )
            )
        }
        // The popover anchors on `anchorView` when given, otherwise on the tapped view.
        MsPopoverView.showPopup(anchorView ?: view, layoutContainer, anchorView, 0, 0.55f)
    }
}
