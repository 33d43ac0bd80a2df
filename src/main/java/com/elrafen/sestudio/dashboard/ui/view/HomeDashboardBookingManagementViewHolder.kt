/*
 * Drives a dashboard card that shows booking-management figures: two header counts, today's
 * booked-appointment and booked-member percentages, and a horizontal bar chart with two bars per
 * date. It overrides hooks of the base chart view holder. onCreateContainerView inflates the
 * binding, setInfoContainer binds the header and resets the chart to percent mode, and
 * onChartStateChanged rebuilds the bars through chartData. The count/percent switch writes into
 * switchState. chartData also records maxActiveMembers from the first date's statistics, and count
 * mode later uses it as the axis maximum.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.utils.Utils
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dashboard.ui.view.KHomeDashboardAbstractChartViewHolder
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KChartData
import com.elrafen.dashboard.ui.widgets.charts.KSymbolValueFormatter
import com.elrafen.dashboard.ui.widgets.charts.KYAxisRendrerHorizontalBarChart
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.FormatTextUtils
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomeDashboardBookingMngItemBinding
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.formatString
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.CalculatedBookingStatistic
import com.elrafen.sestudio.dashboard.model.HomeDashboardBookingManagement
import java.util.Date
import kotlinx.android.extensions.LayoutContainer

/**
 * The init block reads the lateinit viewBinding, so onCreateContainerView must already have
 * assigned it or the access throws.
 */
class HomeDashboardBookingManagementViewHolder(context: Context):
    KHomeDashboardAbstractChartViewHolder<HomeDashboardBookingManagement>(context), LayoutContainer {
    override val containerView: View = itemView
    private lateinit var viewBinding : HomeDashboardBookingMngItemBinding
    /**
     * Axis start label "%" shown only in percent mode, with a negative left margin of 20 dp
     * converted to pixels.
     */
    private val percentStartLabel = KYAxisRendrerHorizontalBarChart.StartLabel("%",
        R.color.primary_black.colorResource(), 14f, zeroLeftMargin = UIHelper.dpToPixel(- 20));
    /**
     * Stays 0 until chartData receives at least one date's statistics.
     */
    private var maxActiveMembers = 0f

    init {
        viewBinding.ltContent.clipToOutline = true
        // The chart section starts collapsed.
        toggleView(viewBinding.chartToggle, viewBinding.chartContainer, true)
        // Forwards the switch position into switchState; true selects count mode and false selects
        // percent mode.
        viewBinding.switchCtrl.sw.setOnCheckedChangeListener { button, selected ->
            switchState.switch(selected)
        }
        viewBinding.llChartHeader.setOnClickListener {
            toggleView(viewBinding.chartToggle, viewBinding.chartContainer, !viewBinding.chartToggle.isSelected)
        }
        viewBinding.ltNavigateCalendar.setOnClickListener {
            val bundle = getDashboardNavigateBundle(true)
            DashboardNavRouter.openAttendanceCalendar(context, bundle, 4)
        }
        initBarChart()
    }

    /**
     * Sets up percent-mode defaults (formatter in percent mode, maxs of 20), matching the percent
     * state that setInfoContainer selects.
     */
    private fun initBarChart() {
        viewBinding.barChart.apply {
            setExtraOffsets(0f, 0f, Utils.convertDpToPixel(20f), Utils.convertDpToPixel(5f))

            dataMapper = DashboardBookingMngDataMapper()

            dataSet.dataCofigs.apply {
                barWidth = 1.3f
                barXOffset = 2f
                bottomLabelCount = 5
                xAxisLabelMax = 8f
            }
            dataSet.valueFormatter = KBookingValueFormatter(true)
            dataSet.setMaxs(20f)
            dataSet.isValueLabelTopAnchor = false

            //setup legend
            legend.apply {
                isEnabled = true
                form = Legend.LegendForm.SQUARE
                direction = Legend.LegendDirection.LEFT_TO_RIGHT
                position = Legend.LegendPosition.ABOVE_CHART_LEFT
                formSize = 13f
                textSize = 15f
                typeface = FontUtils.createFont(context, "medium")
                val legendColors = listOf(R.color.db_org_finance_current.colorResource(),
                    R.color.db_org_finance_previous.colorResource())
                // The label order matches createChartData: appointments use the current colour and
                // come first, members use the previous colour.
                val legendLabels = listOf("Appointments", "Members")
                this.setCustom(legendColors, legendLabels)
            }
        }
    }

    /**
     * No layout resource is used; the view comes from the binding inflated in
     * onCreateContainerView.
     */
    override fun getContainerLayoutResId(): Int = 0

    override fun onCreateContainerView(): View {
        viewBinding = HomeDashboardBookingMngItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardBookingManagement) {
        super.setInfoContainer(viewContainer, data)
        setHeaderValues(data)
        // Each bind returns the chart to percent mode, whatever the switch showed before.
        switchState.switch(false)
    }

    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }

    private fun setHeaderValues(data: HomeDashboardBookingManagement) {
        viewBinding.tvActiveBooking.text = data.activedBookings.toString()
        viewBinding.tvAppointmentsToday.text = data.appointmentsToday.toString()
    }

    /**
     * Fills both header lines, putting the percentage (one decimal place), the booked count and
     * the total into the string resource's placeholders.
     */
    private fun setTodayChartStatistic(data: CalculatedBookingStatistic) {
        val apointmentHeaderText = UIHelper.getResourceString(R.string.dashboard_booking_mng_header_msg_apointments)
        val apointmentsHd = formatHeaderText(apointmentHeaderText, "${data.percBookedAppointments.formatString(1)}%", "${data.countBookedAppointments}", "${data.totalBookingSlots}")
        viewBinding.tvAppointmentHeader.text = apointmentsHd
        val membersHeaderText = UIHelper.getResourceString(R.string.dashboard_booking_mng_header_msg_members)
        val bookingHd = formatHeaderText(membersHeaderText, "${data.percBookedMembers.formatString(1)}%", "${data.countBookedMembers}", "${data.totalActivedMembers}")
        viewBinding.tvBookingHeader.text = bookingHd
    }

    /**
     * Treats the first converted statistic as today. For three dates d1..d3 the mapped pairs
     * flatten to [d1A, d1M, d2A, d2M, d3A, d3M] and are then reversed to [d3M, d3A, d2M, d2A, d1M,
     * d1A]. An empty list leaves maxActiveMembers and the headers unchanged.
     */
    override fun chartData(data: HomeDashboardBookingManagement): List<IChartData> {
        val calculatedBookingStatisticByDates = data.getConvertedStatisticByDates()
        val today = calculatedBookingStatisticByDates.firstOrNull()
        today?.apply {
            maxActiveMembers = totalActivedMembers.toFloat()
            setTodayChartStatistic(today)
        }
        val chartDatas = calculatedBookingStatisticByDates.map { item ->
            createChartData(switchState.selected, item.date, item)
        }.flatten().reversed()
        return chartDatas
    }

    private fun formatHeaderText(text: String, vararg values: String): CharSequence {
        // Every value gets the same span style: primary text colour at 1.125 times the size.
        val args = values.map { it to LayoutHelper.getSpannableObjects(R.color.textColorPrimary.colorResource(), 1.125f) }.toList()
        return FormatTextUtils.formatSpannableString(text, args)
    }

    /**
     * isCount picks raw booked counts or percentages. Both bars of a date share the "MMM d" label,
     * with appointments first and members second.
     */
    private fun createChartData(isCount: Boolean, date: Date, entry : CalculatedBookingStatistic): List<KChartData> {
        val realValue = if(isCount) entry.countBookedAppointments.toDouble() else entry.percBookedAppointments.toDouble()
        return listOf(KChartData(realValue, R.color.db_org_finance_current, DateFormatUtils.dateToString(date, "MMM d")),
            KChartData(if(isCount) entry.countBookedMembers.toDouble() else entry.percBookedMembers.toDouble(), R.color.db_org_finance_previous, DateFormatUtils.dateToString(date, "MMM d")))
    }


    override fun onChartStateChanged(state: StateUI) {
        state.bind(viewBinding.switchCtrl.sw,
            viewBinding.switchCtrl.percent as TextView?, viewBinding.switchCtrl.count as TextView?)
        switchChartToCount(state.selected)
    }

    private fun switchChartToCount(isCount: Boolean) {
        // Does nothing while the holder has no bound data. The inner data value shadows the
        // property with the built chart entries.
        data?.let { chartData ->
            val data = chartData(chartData)
            viewBinding.barChart.apply {
                // One label slot per bar pair position. For example, 3 dates give 6 entries and 6
                // * 2 + 1 = 13.
                dataSet.dataCofigs.xAxisLabelCount = data.count() * 2 + 1
                // The "%" start label appears only in percent mode.
                horizontalRenderer?.startLabel =  if(isCount) null else percentStartLabel
                val valueFormatter = dataSet.valueFormatter as? KBookingValueFormatter
                valueFormatter?.apply {
                    isPercent = !isCount
                    postfix = if(!isCount) "%" else ""
                }
                // Count mode sets the x maximum to today's total active members, so 0 when no
                // statistics were seen. Percent mode passes -1 and uses 20 for the maxs.
                if (isCount) {
                    dataSet.inputMaxXValue = maxActiveMembers
                    dataSet.setMaxs(KHomeDashboardAbstractChartViewHolder.DEFAULT_AXIS_MAXS)
                } else {
                    dataSet.inputMaxXValue = -1f
                    dataSet.setMaxs(20f)
                }
                setData(data)
                this.invalidateAll()
                // Logs which mode the user switched the chart to.
                if(isCount) analyticsLogEvent("home_screen_booking_management", "enrolled_member_details", "toggle_count")
                else analyticsLogEvent("home_screen_booking_management", "enrolled_member_details", "toggle_percent")
            }
        }
    }


    /**
     * Percent mode prints one decimal place, for example 42.5f becomes "42.5"; count mode falls
     * back to the base symbol formatter.
     */
    private class KBookingValueFormatter(var isPercent: Boolean) : KSymbolValueFormatter() {
        override fun formatValue(value: Float): String {
            return if(this.isPercent) "%.1f".format(value) else super.formatValue(value)
        }
    }

    override fun toggleView(btnView: View?, contentView: View?, isCollapsed: Boolean) {
        super.toggleView(btnView, contentView, isCollapsed)
        // Logs analytics only when the chart toggle is expanded, not when it collapses.
        if (btnView == viewBinding.chartToggle && !isCollapsed) {
            analyticsLogEvent("home_screen_booking_management", "enrolled_member_details")
        }
    }
}
