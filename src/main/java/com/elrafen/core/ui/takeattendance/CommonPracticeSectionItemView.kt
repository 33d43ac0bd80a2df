/*
 * Fills one row of a sectioned calendar list for a practice, class or booking entry from an
 * ICalendarUIModel. The host calls bindData with the row's section and position, and bindData
 * writes every field of the binding inflated into this LinearLayout. The coach area is delegated
 * to displayAuthorAndCoaches, which always finishes in validateMentorLayout to choose between the
 * mentor row and the placeholder. Subclasses can change behaviour through the open hooks
 * initLayout, displayAuthorAndCoaches, getDefaultColorView and validateMentorLayout.
 */
package com.elrafen.core.ui.takeattendance

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.databinding.PartialCalendarClassPracticeItemBinding
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.widget.SectionListView

open class CommonPracticeSectionItemView : LinearLayout {
    /**
     * Inflated and attached as a property initialiser, so it already exists when each constructor
     * body calls initLayout.
     */
    val binding: PartialCalendarClassPracticeItemBinding =
        PartialCalendarClassPracticeItemBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context?) : super(context) { initLayout() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { initLayout() }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initLayout() }

    /**
     * Empty hook that subclasses override; binding is usable here.
     */
    open fun initLayout() {
    }

    open fun bindData(
        section: SectionListView.Section<*>,
        data: ICalendarUIModel,
        switchLayout: Boolean,
        hasMySwimmers: Boolean,
        childPosition: Int,
        moreMentorListener: View.OnClickListener?,
        chooserMode: ChooserMode?,
        isAddPractice: Boolean
    ) {
        val itemData = data
        // show/hide the slot layout
        binding.classSlotsLayout.visibility = if (data.isClassEvent) VISIBLE else GONE

        binding.practiceNameTextView
            .setText(data.getModelTitle())

        // When set, the title and its direct parent are stretched to MATCH_PARENT; a false value
        // leaves the current widths unchanged.
        if (switchLayout) {
            val parent = binding.practiceNameTextView.parent as ViewGroup
            parent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.practiceNameTextView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }


        val startTime = data.getModelStartDate()
        binding.practiceStartTimeTextView.text =
            if (startTime == null) "" else Utils.dateToTimeString(startTime)

        // if practice, display the roster, else display the program title
        if (itemData.isPracticeType) {
            // Looks up the roster by id first; if none is found but the model has a name, the name
            // is shown instead, tinted with the model colour or black.
            val practiceRoster = CommonUtil.getRosterGroupById(itemData.getRosterGroupId())
            binding.rosterNameTextView.setRoster(practiceRoster)
            if (practiceRoster == null && !TextUtils.isEmpty(itemData.getRosterGroupName())) {
                binding.rosterNameTextView.setRoster(
                    itemData.getRosterGroupName(),
                    if (itemData.getColor() != null) itemData.getColor() else UIHelper.getResourceColor(
                        R.color.black
                    )
                )
            }
        } else {
            binding.rosterNameTextView.setRoster(itemData.getModelProgramTitle(), itemData.color)
        }
        binding.locationTextView.text = itemData.getModelLocationName()
        // The location row is hidden when the name is null or empty.
        binding.locationContainer.visibility = if (TextUtils.isEmpty(itemData.getModelLocationName())) View.GONE else View.VISIBLE
        binding.practiceCreatorTextView.text = itemData.getModelAuthorName() ?: ""
        // The creator text is filled but the view is always hidden here.
        binding.practiceCreatorTextView.visibility = View.GONE

        // Duration formatting depends on the sport type: class-time format for this team type,
        // elapsed-time format otherwise.
        if (SportsTypeUtils.isGomoTeam()) {
            binding.practiceDuration.text = FormatterUtil.formatClassTime(data.getModelDuration())
        } else {
            binding.practiceDuration.text =
                FormatterUtil.formatElapsedTime(data.getModelDuration(), false, true)
        }
        displayAuthorAndCoaches(itemData, moreMentorListener)

        // fall back to the default color when the event has none
        val eventColor = data.getColor() ?: getDefaultColorView(data)
        // INVISIBLE rather than GONE keeps the indicator's space in the layout; with the default
        // hook, only non-practice entries without their own colour end up with no colour.
        binding.practiceColorIndicatorView.visibility =
            if (eventColor == null) INVISIBLE else VISIBLE
        if (eventColor != null)
            binding.practiceColorIndicatorView.setBackgroundColor(eventColor)

        //hide the divider's item if it is the last child of section.
        val isLastItemOfSection =
            section.getItems() == null || section.getItems().size - 1 == childPosition
        // Example: a section with 3 items and childPosition 2 gives 3 - 1 == 2, so the last row
        // hides its divider.
        binding.itemDividerView.visibility = if (isLastItemOfSection) GONE else VISIBLE
        // The scrapbook icon needs both a non-empty scrapbook flag and a nonzero id.
        binding.hasScrapBookIcon.visibility =
            if (itemData.isEmptyScrapbook || itemData.getScrapbookId() == 0L) GONE else VISIBLE

        binding.practiceType.setVisible(true)
        // Precedence is practice, then booking, then class icon.
        val practiceLogo =
            if (itemData.isPracticeType) R.drawable.ic_people_practice_24 else if (itemData.isBookingEvent) R.drawable.ic_booking else R.drawable.ic_class_small_24
        val logo = UIHelper.getDrawable(
            practiceLogo,
            0.8f
        )
        binding.practiceType.text = ""
        UIHelper.setBackgroundTintList(binding.practiceType, null)
        binding.practiceType.background = logo
        binding.lblStudents.text = UIHelper.getResourceString(context, R.string.label_members)
        val isCoach = chooserMode?.isInstructor() ?:false
        // The members label appears only on the first row (position 0 or less) and never in
        // instructor mode.
        binding.lblStudents.setVisible(childPosition <= 0 && !isCoach)
        // Practices and entries with taken attendance count attendances; other entries count slot
        // registrations.
        val totalStudents = if (itemData.isPracticeType || itemData.isTakenAttendance) {
            itemData.getTotalAttendances()
        } else {
            itemData.getTotalSlotRegisters()
        }
        binding.txtStudents.text = totalStudents.toString()
        // Example: limit 20 with 15 registered gives 5; with 23 registered the value is -3 and the
        // text falls back to "0". Limits above 1000 show "Unlimited" whatever the count.
        val totalRemainingSlots = itemData.getTotalSlotLimit() - itemData.getTotalSlotRegisters()
        binding.txtTotalSlots.text = if (itemData.getTotalSlotLimit() > 1000) {
             "Unlimited"
        } else {
            if (totalRemainingSlots > 0)
                totalRemainingSlots.toString()
            else "0"
        }
        // Green is used only when remaining is nonzero and at most 1000; 0 remaining gives red.
        binding.txtTotalSlots.setTextColor(
            UIHelper.getResourceColor(
                this.context,
                if (totalRemainingSlots != 0 && totalRemainingSlots <= 1000) R.color.primary_green else R.color.primary_red
            )
        )
        binding.icClassToken.setVisible(itemData.hasTokenRegistered())
        // The date header comes from a section extra keyed by the position as a string, and is
        // shown only to instructors when that extra is a String.
        val date = section.getExtra(childPosition.toString()) as? String
        if (isCoach && date != null) {
            binding.llHeaderInstructor.setVisible(true)
            binding.txtDate.text = date
        } else {
            binding.llHeaderInstructor.setVisible(false)
        }
        binding.tvMemberTitle.text = UIHelper.getResourceString(context,
            R.string.label_members
        )
    }

    /**
     * Shows the first mentor name and a count of the rest; for example, 3 names give "(+2)" and
     * make the more flag visible.
     */
    protected open fun displayAuthorAndCoaches(
        data: ICalendarUIModel,
        moreMentorListener: View.OnClickListener?
    ) {
        binding.authorAndTextView.visibility = View.GONE

        // A null or empty list skips the coach row setup and goes straight to the placeholder
        // logic.
        if (data.getMentorNames() == null || data.getMentorNames()!!
                .size == 0
        ) {
            validateMentorLayout(data)
            return
        }

        val mentorName = data.getMentorNames()!!.get(0)
        val hasMoreMentors = data.getMentorNames()!!.size > 1
        binding.practiceCoachTextView.text = mentorName
        binding.practiceMoreCoachTextView.visibility = if (hasMoreMentors) VISIBLE else GONE
        binding.moreFlag.visibility = if (hasMoreMentors) VISIBLE else GONE
        if (hasMoreMentors) {
            binding.practiceMoreCoachTextView.text =
                "(+" + (data.getMentorNames()!!.size - 1) + ")"
            // The click listener reads the model from the tag and the more-flag anchor from the
            // keyed tag. The listener is attached only when there are extra mentors, and is
            // cleared otherwise.
            binding.coachContainer.tag = data
            binding.coachContainer.setTag(R.id.anchorMoreIndicator, binding.moreFlag)
            // Focusable settings are only switched on here; the else branch does not reset them.
            binding.coachContainer.isFocusable = true
            binding.coachContainer.isFocusableInTouchMode = true
            binding.coachContainer.setOnClickListener(moreMentorListener)
        } else {
            binding.coachContainer.setOnClickListener(null)
            binding.coachContainer.tag = null
            binding.coachContainer.setTag(R.id.anchorMoreIndicator, null)
        }
        validateMentorLayout(data)
    }

    /**
     * Only practices get a fallback colour (black); other types return null, which hides the
     * colour indicator.
     */
    protected open fun getDefaultColorView(data: ICalendarUIModel): Int? {
        return if (data.isPracticeType) UIHelper.getResourceColor(R.color.black) else null
    }

    /**
     * The placeholder reads "No Coaches" for practices and "No Instructors" otherwise; exactly one
     * of the placeholder and the coach container is visible.
     */
    protected open fun validateMentorLayout(data: ICalendarUIModel) {
        val isEmptyMentor =
            data.getMentorNames() == null || data.getMentorNames()!!.isEmpty()
        if (data.isPracticeType) binding.noCoach.text =
            "No Coaches" else binding.noCoach.text = "No Instructors"
        binding.noCoachContainer.visibility = if (isEmptyMentor) VISIBLE else GONE
        binding.coachContainer.visibility = if (isEmptyMentor) GONE else VISIBLE
    }
}
