/*
 * Shows scheduled class instances grouped into collapsible member sections, built on
 * SectionRecyclerListView. Each group row is either a blank placeholder or an inflated member
 * header with a class count, name and avatar. Each child row is a ParentLessonClassItemView that
 * binds one class instance. Row clicks, header name and avatar taps, and the skill, attendance and
 * email buttons are all forwarded to itemEventHandler. Child binding casts every section to
 * MemberSection, and the row buttons dereference the handler with !!, so both must be in place
 * before rows are bound or tapped.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.widgets.AvatarView
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.gomotion.databinding.ParentlessonMyclassSubv2ItemBinding
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.PracticeCoachView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.entities.ScheduledMember
import com.elrafen.sestudio.managers.ClassDataManager
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView

import java.util.ArrayList
import java.util.Locale

class ScheduledClassesListView<T : ScheduledMemberClassInstance> : SectionRecyclerListView<T> {

    var didSetupEmptyView = false
    /**
     * Read both when group rows are created and when they are bound; set it before rows exist,
     * because binding with true assumes the inflated header layout.
     */
    var shouldUseHeader: Boolean = false
    var itemEventHandler: ScheduledClassesListViewListener? = null
    /**
     * Only toggleList updates this, so calling expandAll or collapseAll directly leaves it out of
     * step with the list.
     */
    var isCollapseAll = false;

    /**
     * Every constructor calls init, so the row click handler is installed however the view is
     * created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // Null data and placeholder rows (isEmptyEvent) are ignored; the callback returns false in
        // every case.
        this.setOnItemClicked { view, data ->

            data?.let { classInstance-> if(classInstance is ScheduledMemberClassInstance && !classInstance.isEmptyEvent ) itemEventHandler?.onClassClicked(classInstance) }
            false
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): View {
        // The row is an inner class so it can reach itemEventHandler and showInstructorPopup.
        return ParentLessonClassItemView(context)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): View {
        // With headers off, a bare View fills the group slot; inflating with a null parent means
        // the layout root's own layout params are not applied.
        return if (!shouldUseHeader) View(context) else LayoutInflater.from(context)
                .inflate(R.layout.member_header_group_events_item, null)
    }

    /**
     * Grid mode is not supported: no grid holder is created and onBindGridChildViewHolder does
     * nothing.
     */
    override fun onCreateGridChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder<*>? {
        return null
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    override fun onBindGroupViewHolder(holder: View, flatPosition: Int, section: SectionListView.Section<*>) {

        if (!shouldUseHeader) return

        val isSectionOpen = section.isOpenned

        // An open section shows the arrow and header block and hides the divider; a closed one
        // does the reverse.
        holder.findViewById<View>(R.id.menu_item_header_arrow).visibility = if (isSectionOpen) View.VISIBLE else View.GONE
        holder.findViewById<View>(R.id.headerDividerView).visibility = if (isSectionOpen) View.GONE else View.VISIBLE
        holder.findViewById<View>(R.id.llHeader).visibility = if (isSectionOpen) View.VISIBLE else View.GONE

        val classCountTitle = holder.findViewById<GMTextView>(R.id.tvClassCount)

        // A count of 0 uses the singular label, and any other count uses the plural resource; e.g.
        // 3 gives "3 <plural label>", with the count passed along with a blue colour span and a
        // 1.3x size span.
        section.itemCount.let { size ->
            val label = if (size == 0) UIHelper.getResourceString(R.string.label_class) else UIHelper.getQuantityResourceString(R.plurals.label_plural_classes, size)
            classCountTitle.setText(UIHelper.formatSpannableString("%s $label", size.toString(), ForegroundColorSpan(UIHelper.getResourceColor(R.color.blue_ocean)),
                    RelativeSizeSpan(1.3f)))
        }

        //Info view binding
        if (section is MemberSection<*>) {
            val accountViews = ArrayList<View>()

            val tvName = holder.findViewById<TextView>(R.id.member_list_name)
            if (tvName != null) {
                tvName.setOnClickListener {
                    if (this@ScheduledClassesListView.itemEventHandler == null) return@setOnClickListener
                    itemEventHandler?.onMemberSectionViewClicked(section.member.id, flatPosition)
                }
                accountViews.add(tvName)
            }

            val imgAvatar = holder.findViewById<AvatarView>(R.id.imgMemberAvatar)
            if (imgAvatar != null) {
                imgAvatar.setOnClickListener {
                    if (this@ScheduledClassesListView.itemEventHandler == null) return@setOnClickListener
                    itemEventHandler?.onMemberSectionViewClicked(section.member.id, flatPosition)
                }
                accountViews.add(imgAvatar)
            }

            // The zero, one or two collected views are passed together with the member to
            // AmaUICompat.displayMemberUI.
            AmaUICompat.displayMemberUI(accountViews, section.member)
        }
    }

    override fun onBindChildViewHolder(holder: View, groupPosition: Int, childPosition: Int, data: T) {

        // The holder cast matches onCreateChildViewHolder; the section cast throws if a section is
        // not a MemberSection.
        val mv = holder as ScheduledClassesListView<T>.ParentLessonClassItemView
        val section = this.sections[groupPosition] as MemberSection<*>

        mv.bindData(data)
        // Passing true hides the divider, so only the last child shows it; with itemCount 4,
        // children 0 to 2 hide it and child 3 shows it.
        mv.setHiddenLastItemDevider(childPosition != section.itemCount -1)
        // Listeners are reattached on every bind so a recycled row reports the member of its
        // current section.
        mv.setItemViewOnClickedListener(section.member.id)
    }

    override fun onBindGridChildViewHolder(holder: RecyclerView.ViewHolder, flatPosition: Int, groupPosition: Int, data: T) {
    }

    override fun getTextShowNoResult() = UIHelper.getResourceString(R.string.no_classes_found)

    /**
     * Builds the popup content: when instructor names exist, a 1dp divider and a 180dp-high coach
     * list with one option per name; otherwise an empty vertical layout is shown.
     */
    private fun showInstructorPopup(anchorView: View, popoverView: View?, classAttendance: ScheduledMemberClassInstance) {

        val popupView = LinearLayout(context)
        popupView.orientation = LinearLayout.VERTICAL

        val instructorNames = classAttendance.instructorNames
        if (instructorNames != null) {
            val lineView = View(context)
            popupView.addView(lineView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(1).toInt()))
            lineView.setBackgroundResource(R.drawable.devider_item)

            val listView = PracticeCoachView(context)
            val coachesUI = listView.coachListView
            val coaches = ArrayList<BaseOption>()
            for (title in instructorNames) {
                val ui = BaseOption()
                // Each option gets a random id, so ids differ between popups and repeated names
                // still become separate entries.
                ui.id = Utils.getRandomInt()
                ui.name = title
                coaches.add(ui)
            }
            coachesUI.setItems(coaches)
            popupView.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIHelper.dpToPixel(180).toInt()))
            listView.setTitle(resources.getString(R.string.pracitce_instructor).uppercase(Locale.getDefault()))
        }

        // The popover is anchored on popoverView when given, falling back to anchorView.
        MsPopoverView.showPopup(popoverView?:anchorView, popupView, popoverView, 0, 0.55f)
    }

    /**
     * Sums each section's itemCount, so a MemberSection with sectionItemCount set contributes that
     * number rather than its actual item count.
     */
    fun getCountItems(): Int {
        var count = 0
        for (section in sections) {
            count += section.itemCount
        }

        return count
    }

    inner class ParentLessonClassItemView : LinearLayout {
        private val binding : ParentlessonMyclassSubv2ItemBinding = ParentlessonMyclassSubv2ItemBinding.inflate(LayoutInflater.from(context), this, true)
        private var slotsView: ListModeSlotItemsView? = null

        private var event: ScheduledMemberClassInstance? = null

        constructor(context: Context) : super(context) {
            findViewComponent()
        }

        private fun findViewComponent() {
            binding.tvEmpty.gravity = Gravity.CENTER
            // slotsView is created once here in the constructor, which is why later code can use
            // slotsView!!.
            if (this.slotsView == null) {
                this.slotsView = ListModeSlotItemsView(context)
                slotsView?.setShortListMode(true)
                slotsView?.setShortListMode(false)
                binding.vSlotViewContainer.addView(slotsView)
            }
        }

        private fun showViewAsEmpty(empty: Boolean) {
            binding.vItemContain.visibility = if (empty) View.GONE else View.VISIBLE
            binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
            binding.vProgramColor.visibility = if (empty) View.GONE else View.VISIBLE
        }

        fun bindData(event: ScheduledMemberClassInstance) {
            this.event = event

            // Placeholder events show only tvEmpty and return early, leaving any earlier bound
            // values in the hidden views.
            showViewAsEmpty(event.isEmptyEvent)
            if (event.isEmptyEvent) return

            binding.tvEventName.text = event.title

            val eventColor = CommonUtil.getColorFromString(event.programColorName)
            binding.vProgramColor.setBackgroundColor(eventColor)
            // Joins program, sub-program and location, e.g. "Swim  |  Level 1  |  Pool A".
            binding.tvProgramInfo.text = sequenceOf(event.programName, event.subProgramName, event.location).joinToString(separator = "  |  ")
            setSubTitle(binding.btnSkillOf, event.passedSkill, event.totalSkill)
            // A null duration clears the duration text instead of leaving the previous row's
            // value.
            event.durationString?.let { setDurationString(it) } ?: setDurationString("")

            // This must run before the instructor lines below, which override its blanket VISIBLE
            // settings according to the instructor count.
            renderUIAsClassInstance()
            binding.tvMoreInstructorsName.setOnClickListener { showInstructorPopup(binding.tvInstructorsName, binding.icMoreInstructors, event) }

            val totalInstructors = event.numberInstructors

            // With 3 instructors this shows "<first name> &" plus "2 <plural>" next to the more
            // icon; with 1 only the name shows; with 0 all instructor views are hidden.
            binding.tvInstructorsName.text = event.firstInstructorName + if(totalInstructors-1 > 0) " &" else ""
            binding.tvInstructorsName.visibility = if (totalInstructors > 0) VISIBLE else GONE
            binding.icnSEGroup.visibility = if (totalInstructors > 0) VISIBLE else GONE
            binding.btnSendMail.visibility = if (ClassDataManager.isAllowingSendingEmailsToInstructors() && totalInstructors > 0) VISIBLE else GONE
            binding.tvMoreInstructorsName.visibility = if (totalInstructors > 1) VISIBLE else GONE
            binding.icMoreInstructors.visibility = if (totalInstructors > 1) VISIBLE else GONE

            // The quantity is totalInstructors - 1, which is -1 with no instructors, while the
            // label is hidden.
            val stringRes = resources.getQuantityString(R.plurals.label_class_instructor, totalInstructors - 1)
            binding.tvMoreInstructorsName.text = String.format("%d %s", totalInstructors - 1, stringRes)

            val slotItems = event.slotItems
            slotsView!!.setIsHighLightTodayItem(false)

            slotItems?.let { items ->
                slotsView!!.setModelItems(items)
                // Rows are size / 3 rounded up, e.g. 7 items give 2 + 1 = 3 rows; when slotItems
                // is null, the previous items stay.
                slotsView!!.adjustFixHeight(items.size / 3 + if (items.size % 3 > 0) 1 else 0)
            }

            setSubTitle(binding.btnAttendance, event.attendee, event.totalAttendances)
            // Max width is screen width minus 150dp, or minus 250dp when the more-instructors
            // label is shown; e.g. a 1080px screen at density 3 gives 1080 - 750 = 330px.
            binding.tvInstructorsName.maxWidth = (UIHelper.getScreenWidth(context) - UIHelper.dpToPixel((if (totalInstructors > 1) 100 else 0) + 150)).toInt()

            bindMakeupsCountView(event)

            // The date row is visible only when both dates exist, though both texts are always
            // set.
            UIHelper.setVisible(binding.llStartDropDate, event.startDate != null && event.endDate != null)

            binding.tvStart.text = DateFormatUtils.dateToString(event.startDate, "MM/dd/yyyy")
            binding.tvEnd.text = DateFormatUtils.dateToString(event.endDate, "MM/dd/yyyy")
        }

        private fun bindMakeupsCountView(event: ScheduledMemberClassInstance) {
            val makeUpCount = event.currentMakeups

            // A count of zero or less hides both the makeups block and its divider.
            val hasMakeup = makeUpCount > 0
            UIHelper.setVisible(binding.llMakeupsCount, hasMakeup)
            UIHelper.setVisible(binding.vMakeupsCountDivider, hasMakeup)

            binding.tvMakeupsCount.text = "$makeUpCount"
        }

        private fun setSubTitle(textView: TextView, current: Int, total: Int) {
            // mapOf keeps insertion order, which fills "%s %s%s" in sequence to give e.g. "3 OF
            // 10"; current and total are bold, black and 1.3x, and "OF" is 0.8x. The leading space
            // in " $total" also keeps its key distinct from current.
            textView.setText(UIHelper.formatSpannableString("%s %s%s", mapOf(
                    Pair(current.toString(), arrayOf(StyleSpan(Typeface.BOLD), ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)),RelativeSizeSpan(1.3f))),
                    Pair("OF", arrayOf(RelativeSizeSpan(0.8f))),
                    Pair(" $total", arrayOf(StyleSpan(Typeface.BOLD), RelativeSizeSpan(1.3f), ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)))),
            )), TextView.BufferType.SPANNABLE)
        }

        /**
         * Each lambda reads the event property when clicked, so it sends the row's latest bound
         * event; itemEventHandler must be non-null by then.
         */
        fun setItemViewOnClickedListener(memberId: Int) {
            binding.btnSkillOf.setOnClickListener { itemEventHandler!!.onSkillBtnClicked(memberId, event) }
            binding.btnAttendance.setOnClickListener { itemEventHandler!!.onAttendanceBtnClicked(memberId, event) }
            binding.btnSendMail.setOnClickListener { itemEventHandler!!.onSendEmailClicked(memberId, event) }
        }

        /**
         * true hides the divider, false shows it.
         */
        fun setHiddenLastItemDevider(hidden: Boolean) {
            binding.vLastItemDevider.visibility = if (hidden) GONE else VISIBLE
        }

        /**
         * Resets the row to class-instance layout: instructor, email and attendance views shown,
         * slot tools hidden, slot container top margin zero, and slot view out of list and
         * short-list modes.
         */
        private fun renderUIAsClassInstance() {
            binding.icnSEGroup.visibility = VISIBLE
            binding.tvInstructorsName.visibility = VISIBLE
            binding.tvMoreInstructorsName.visibility = VISIBLE
            binding.icMoreInstructors.visibility = VISIBLE
            binding.btnSendMail.visibility = VISIBLE
            binding.vContainerSlotViewTools.visibility = GONE
            binding.btnAttendance.visibility = VISIBLE
            binding.vAttendanceLine.visibility = VISIBLE
            binding.slotTimeInstructorContainer.visibility = VISIBLE

            val params = binding.vSlotViewContainer.getLayoutParams() as RelativeLayout.LayoutParams
            params.topMargin = 0
            binding.vSlotViewContainer.layoutParams = params
            slotsView!!.setIsListMode(false)
            slotsView!!.setShortListMode(false)
        }

        /**
         * Both duration views get the text, but both the time icon and tvClassDuration are hidden;
         * tvDuration's visibility is left unchanged.
         */
        private fun setDurationString(value: String) {
            binding.icnClassTime.visibility = GONE;
            binding.tvDuration.text =  value;
            binding.tvClassDuration.visibility = GONE;
            binding.tvClassDuration.text =  value;
        }
    }

    class MemberSection<T: ScheduledMemberClassInstance> : SectionListView.Section<T> {
        /**
         * When set, this overrides items.size as the section's count, both for child divider
         * placement and in getCountItems.
         */
        var sectionItemCount: Int? = null
        val member: ScheduledMember

        constructor() : super() {
            // The no-argument form uses a blank ScheduledMember, so member is never null.
            this.member = ScheduledMember()
        }

        constructor(memberUI: ScheduledMember, sectionItemCount: Int) : super() {
            this.member = memberUI
            this.sectionItemCount = sectionItemCount
        }

        override fun getItemCount(): Int = sectionItemCount ?: items.size
        /**
         * Falls back to the base title when the display helper returns null.
         */
        override fun getTitle(): String = PersonDisplayUtils.getMemberNameInList(member) ?: super.getTitle()
    }

    interface ScheduledClassesListViewListener {
        /**
         * The class instance is the row's bound event, which is null only if the row was never
         * bound.
         */
        fun onSkillBtnClicked(memberId: Int, classInstance: ScheduledMemberClassInstance?)
        fun onAttendanceBtnClicked(memberId: Int, classInstance: ScheduledMemberClassInstance?)
        fun onSendEmailClicked(memberId: Int, classInstance: ScheduledMemberClassInstance?)
        fun onMemberSectionViewClicked(memberId: Int, position: Int)
        fun onClassClicked(classInstance: ScheduledMemberClassInstance)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Asks ancestors not to intercept each touch this list receives, so a scrolling parent
        // does not take over the gesture.
        requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(ev)
    }

    fun toggleList() {
        // Alternates between expanding and collapsing every section, then flips the flag to match.
        if(isCollapseAll) expandAll() else collapseAll()
        isCollapseAll = !isCollapseAll
    }

    override fun allowListViewSupportNestedScroll(): Boolean {
        return true;
    }
}
