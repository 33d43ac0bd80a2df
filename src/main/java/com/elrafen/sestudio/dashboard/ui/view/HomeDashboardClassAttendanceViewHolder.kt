/*
 * Renders the home-dashboard class-management card: enrollment and class counts, a collapsible
 * horizontal bar chart comparing one month ago with today, and shortcuts to attendance and member
 * lists. setInfoContainer fills the text fields from a HomeDashboardClassManagement and sets the
 * switch to unselected. chartData builds two bars from counts when switchState is selected and
 * from percentages otherwise. onChartStateChanged reconfigures the axes and labels for that mode,
 * rebuilds the bars from the current data and redraws. viewBinding must be inflated by
 * onCreateContainerView before the init block touches any view.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.mikephil.charting.utils.Utils
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dashboard.ui.view.KHomeDashboardAbstractChartViewHolder
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KChartData
import com.elrafen.dashboard.ui.widgets.charts.KYAxisRendrerHorizontalBarChart
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomeDashboardClassAttendanceMngItemBinding
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.fragments.AccountsFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.HomeDashboardClassManagement
import java.util.Calendar
import kotlinx.android.extensions.LayoutContainer

class HomeDashboardClassAttendanceViewHolder(context: Context?)
    : KHomeDashboardAbstractChartViewHolder<HomeDashboardClassManagement>(context), LayoutContainer {
    /**
     * Assigned only in onCreateContainerView; every other member reads it, so reading it before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: HomeDashboardClassAttendanceMngItemBinding

    init {
        // The chart section starts with isCollapsed set to true, and each header tap passes the
        // inverse of the toggle's selected state, so taps alternate. Because this goes through the
        // overridden toggleView, the analytics event is also logged once at construction.
        toggleView(viewBinding.chartToggle, viewBinding.chartContainer, true)
        viewBinding.llChartHeader.setOnClickListener {
            toggleView(viewBinding.chartToggle, viewBinding.chartContainer, !viewBinding.chartToggle.isSelected)
        }
        // Clips the content layout's children to its outline, so they stay inside its shape.
        viewBinding.ltContent.clipToOutline = true
        initBarChart()
        // The holder starts in the selected state, which chartData reads as count mode; afterwards
        // every user change of the switch is forwarded to switchState.
        switchState.switch(true)
        viewBinding.switchCtrl.sw.setOnCheckedChangeListener { _, isChecked ->
            switchState.switch(isChecked)
        }
        viewBinding.ltTakeAttendance.setOnClickListener {
            analyticsLogEvent("home_screen_class_management","take_attendance")
            val navigateBundle = getDashboardNavigateBundle(true)
            DashboardNavRouter.openAttendanceCalendar(context, navigateBundle, 2)
        }
        // Both enrollment texts open the members list and differ only in the enrolled-date filter
        // they pass.
        viewBinding.tvEnrollInThirty.setOnClickListener {
            DashboardNavRouter.navigationAccountFm(AccountsFragment.DISPLAY_MODE.MEMBERS, filterEnrolledDate = Constants.DATE_RANGE.THIRTY_DAYS)
        }
        viewBinding.tvLastMonth.setOnClickListener{
            DashboardNavRouter.navigationAccountFm(AccountsFragment.DISPLAY_MODE.MEMBERS, filterEnrolledDate = Constants.DATE_RANGE.LAST_MONTH)
        }
    }

    override fun onCreateContainerView(): View {
        viewBinding = HomeDashboardClassAttendanceMngItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    override fun toggleView(btnView: View?, contentView: View?, isCollapsed: Boolean) {
        super.toggleView(btnView, contentView, isCollapsed)
        // Only the chart toggle logs the enrolled-member-details event; other toggles handled by
        // the base class pass through without logging.
        if(btnView == viewBinding.chartToggle){
            analyticsLogEvent("home_screen_class_management","enrolled_member_details")
        }
    }

    override fun getContainerLayoutResId(): Int {
        return 0
    }

    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }

    /**
     * LayoutContainer requires containerView, which here is the holder's itemView.
     */
    override val containerView: View = itemView

    /**
     * Formatted once, when the holder is built, as an abbreviated month and a day number without a
     * leading zero; it labels the current bar.
     */
    private val thisDay = DateFormatUtils.dateToString(Calendar.getInstance().time, "MMM d")

    private fun initBarChart(){
        // Of the four extra offsets, only the last two are non-zero: 25dp and 5dp, converted to
        // pixels.
        viewBinding.barChart.apply {
            this.setExtraOffsets(
                0f,
                0f,
                Utils.convertDpToPixel(25f),
                Utils.convertDpToPixel(5f)
            )
            this.dataSet.isValueLabelTopAnchor = false
            this.dataSet.dataCofigs.apply {
                this.barWidth = 2f
                this.spacingBar = 0.9f
            }
        }
    }

    /**
     * Installed as the renderer's start label only in percent mode; count mode sets the start
     * label to null.
     */
    private val percentStartLabel = KYAxisRendrerHorizontalBarChart.StartLabel(
        "%",
        UIHelper.getResourceColor(R.color.primary_black),
        14f,
        null,UIHelper.dpToPixel(-20))
    /**
     * The first bar is the same day one month ago and the second is today. When selected, both
     * values are member totals; otherwise both are percentages, converted to Double.
     */
    override fun chartData(data: HomeDashboardClassManagement): List<IChartData> {
        return listOf(
            KChartData(
                if(switchState.selected) data.totalEnrolledMemberOnPreMonth.toDouble() else data.percentActiveEnrolledOnPreMonth.toDouble(),color = R.color.db_org_finance_previous,
                name = getThisDayLastMonth()
            ),
            KChartData(
                if(switchState.selected) data.totalEnrolledMembers.toDouble() else data.percentActiveEnrolled.toDouble(),
                R.color.db_org_finance_current, name = thisDay
            )
        )
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardClassManagement) {
        super.setInfoContainer(viewContainer, data)
        viewBinding.tvActiveEnrolls.text = data.totalActiveEnrollments.toString()
        // Shows active enrollments from the last 30 days against the total of active enrollments.
        setNewEnrollment(data.activeEnrollmentsOn30Days, data.totalActiveEnrollments)
        viewBinding.tvActiveClass.text = data.totalActiveClasses.toString()
        viewBinding.tvActiveClassToday.text = data.activeClassesOnToday.toString()
        setActiveInMonth(data.activeEnrollmentsOnLastMonth, getLastMonth())
        setChartHeaderTitle(data.percentActiveEnrolled, data.totalEnrolledMembers, data.totalActiveMembers)
        // Sets the switch to unselected each time data is bound, so new data is shown in
        // percentage mode whatever the user chose before.
        switchState.switch(false)
        //hide,show take attendance button
        var isHidden = !(CacheDataManager.isSuperUser()
                || UserDataManager.isCurrentAccountInClassInstructor())
        UIHelper.setGoneView(viewBinding.ltTakeAttendance, isHidden)
    }

    private fun setChartHeaderTitle(percent: Float, value: Int, total: Int) {
        val stringFormat = "%s or%s out of %sactive members in a class"
        val spannableHeader = UIHelper.formatSpannableString(
            stringFormat, mapOf(
                percent.toInt().toString() + "%" to LayoutHelper.getSpannableObjects(
                    R.color.textColorPrimary.colorResource(), 1.125f),
                " $value" to LayoutHelper.getSpannableObjects(
                    R.color.textColorPrimary.colorResource(), 1.125f),
                "$total " to LayoutHelper.getSpannableObjects(
                    R.color.textColorPrimary.colorResource(), 1.125f)
            )
        )
        viewBinding.tvChartHeader.text = spannableHeader
    }

    private fun setNewEnrollment(value: Int, total: Int) {
        // The leading space in the " $total" key supplies the gap after "OF" in the format; the
        // 30-day count is underlined in blue.
        val stringFormat = "%s OF%s LAST 30 DAYS"
        val spannableHeader = UIHelper.formatSpannableString(
            stringFormat, mapOf(
                value.toString() to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(R.color.primary_blue), 1.3f, underline = true),
                " $total" to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(R.color.textColorPrimary), 1.3f)
            )
        )
        viewBinding.tvEnrollInThirty.text = spannableHeader
    }

    private fun setActiveInMonth(count: Int, monthText: String = "") {
        // monthText is built into the format string itself, so only the count gets styled; the
        // default empty string leaves just "N IN ".
        val stringFormat = "%s IN $monthText"
        val spannableHeader = UIHelper.formatSpannableString(
            stringFormat, mapOf(
                count.toString() to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(R.color.primary_blue), 1.3f, underline = true)
            )
        )
        viewBinding.tvLastMonth.text = spannableHeader
    }
    private fun getLastMonth(): String{
        val lastMonth = Calendar.getInstance()
        // Calendar.add clamps the day of month. For example, on the 31st, when the previous month
        // has 30 days, the result is that month's 30th.
        lastMonth.add(Calendar.MONTH, -1)
        return DateFormatUtils.dateToString(lastMonth.time, "MMMM")
    }

    private fun getThisDayLastMonth(): String{
        val thisDayLastMonth = Calendar.getInstance()
        // Uses the same one-month-back rule as getLastMonth but formats as month and day to label
        // the previous bar.
        thisDayLastMonth.add(Calendar.MONTH, -1)
        return DateFormatUtils.dateToString(thisDayLastMonth.time, "MMM d")
    }
    override fun onChartStateChanged(state: StateUI) {
        state.bind(
            viewBinding.switchCtrl.sw,
            viewBinding.switchCtrl.percent,
            viewBinding.switchCtrl.count
        )
        // With no bound data, nothing is redrawn and no analytics event is sent; only the switch
        // and its labels are bound.
        data?.let {
            val chartData = chartData(it)
            if(state.selected){
                viewBinding.barChart.apply {
                    // Count mode caps the value axis at total active members. With two bars,
                    // xAxisLabelCount is 2 * 2 + 1 = 5.
                    this.dataSet.inputMaxXValue = it.totalActiveMembers.toFloat()
                    this.dataSet.dataCofigs.bottomLabelCount = 5
                    this.dataSet.dataCofigs.xAxisLabelCount = chartData.size * 2 + 1
                    this.dataSet.setMaxs(DEFAULT_AXIS_MAXS)
                    this.dataSet.postfixSymbol = ""
                    this.horizontalRenderer?.startLabel = null
                }
            }else {
                viewBinding.barChart.apply {
                    // Percent mode passes -1 instead of a member cap and 20f to setMaxs, and adds
                    // a "%" postfix to the values.
                    this.dataSet.inputMaxXValue = -1.0f
                    this.dataSet.dataCofigs.bottomLabelCount = 5
                    this.dataSet.dataCofigs.xAxisLabelCount = chartData.size * 2 + 1
                    this.dataSet.setMaxs(20f)
                    this.dataSet.postfixSymbol = "%"
                    this.horizontalRenderer?.startLabel = percentStartLabel
                }
            }
            viewBinding.barChart.apply {
                // The data is set after the mode-specific configuration, so the new axis and label
                // settings apply to the redraw.
                this.setData(chartData)
                this.invalidateAll()
            }
            analyticsLogEvent("home_screen_class_management","enrolled _member_details",
                if(state.selected) "toggle_count" else "toggle_percent")
        }
    }
}
