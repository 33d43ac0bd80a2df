/*
 * Configures a horizontal bar chart that keeps one KHorizontalBarSet at index 0 and draws it
 * through KHorizontalBarChartRender and KYAxisRendrerHorizontalBarChart axis renderers. Both
 * constructors run the same setup in a fixed order. The data holding the set comes first because
 * later steps read dataSet; the axes are styled next, and then the renderers are replaced. Items
 * passed to setData go through reloadData, where dataMapper turns them into entries, colors and
 * category labels, and the set's dataCofigs supply the axis limits. Every invalidate first
 * rewrites the bar width from dataCofigs, so config changes apply on the next draw.
 */
package com.elrafen.dashboard.ui.widgets.charts

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Utils
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

class KHorizontalBarChart : HorizontalBarChart, KIChart {

    var dataMapper: KChartMapper? = DefaultKChartMapper()

    /**
     * Resolves the renderer of whichever value axis is active; it is null when that slot holds
     * another renderer type, though initRenderers puts the custom type in both slots.
     */
    val horizontalRenderer: KYAxisRendrerHorizontalBarChart?
        get() = (if (yAxisDependency == YAxis.AxisDependency.LEFT) mAxisRendererLeft else mAxisRendererRight)
            as? KYAxisRendrerHorizontalBarChart

    constructor(context: Context?) : super(context) {
        data = BarData().apply {
            addDataSet(KHorizontalBarSet())
            setDrawValues(true)
        }
        legend.isEnabled = false
        mTouchEnabled = false
        // These are written to the fields directly because setDescription and
        // setDrawGridBackground are overridden to ignore calls.
        mDescription = ""
        mDrawGridBackground = false
        setDrawValueAboveBar(true)

        initLeftXAxis()
        initVerticalAxis()
        initRenderers()
        renderer = KHorizontalBarChartRender(this, mAnimator, mViewPortHandler)

        // These settings override the 11f y-axis text size that initVerticalAxis set just before.
        associatedYAxis.apply {
            typeface = UIHelper.defaultAppRegularFont
            textSize = 14f
            textColor = UIHelper.getResourceColor(R.color.primary_black)
        }

        sideTextSize = 15f

        // The 18F value text size overrides the 12f default given by KHorizontalBarSet.
        dataSet.apply {
            valueTextSize = 18F
            valueTypeface = UIHelper.defaultAppBoldFont
        }
    }

    /**
     * Repeats the first constructor's setup step for step, for charts inflated from XML.
     */
    constructor(context: Context?, atts: AttributeSet) : super(context, atts) {
        data = BarData().apply {
            addDataSet(KHorizontalBarSet())
            setDrawValues(true)
        }
        legend.isEnabled = false
        mTouchEnabled = false
        mDescription = ""
        mDrawGridBackground = false
        setDrawValueAboveBar(true)

        initLeftXAxis()
        initVerticalAxis()
        initRenderers()
        renderer = KHorizontalBarChartRender(this, mAnimator, mViewPortHandler)

        associatedYAxis.apply {
            typeface = UIHelper.defaultAppRegularFont
            textSize = 14f
            textColor = UIHelper.getResourceColor(R.color.primary_black)
        }

        sideTextSize = 15f

        dataSet.apply {
            valueTextSize = 18F
            valueTypeface = UIHelper.defaultAppBoldFont
        }

    }

    // The grid background stays disabled for this chart.
    override fun setDrawGridBackground(enabled: Boolean) {

    }

    // The chart description is never shown.
    override fun setDescription(desc: String?) {

    }

    /**
     * Both slots get the custom renderer, so horizontalRenderer finds it whichever axis is active.
     */
    private fun initRenderers() {
        mAxisRendererLeft = KYAxisRendrerHorizontalBarChart(
            mViewPortHandler,
            mAxisRight,
            mRightAxisTransformer
        )
        mAxisRendererRight = KYAxisRendrerHorizontalBarChart(
            mViewPortHandler,
            mAxisRight,
            mRightAxisTransformer
        )

        associatedYAxis.valueFormatter = KCurrencyValueFormatter("")
    }

    private fun initLeftXAxis() {
        xAxis.run {
            setDrawGridLines(false)
            setAxisMinValue(0f)
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 15f
            typeface = UIHelper.defaultAppRegularFont
            valueFormatter = KAxisValuesLabelFormatter()
        }
    }

    /**
     * The value axis chosen by yAxisDependency, which defaults to RIGHT to match the
     * axisDependency the set is given.
     */
    private val associatedYAxis: YAxis
        get() = getAxis(yAxisDependency)

    private fun initVerticalAxis() {
        // Only the axis the values depend on is shown; the other one is disabled.
        axisLeft.isEnabled = yAxisDependency == YAxis.AxisDependency.LEFT
        axisRight.isEnabled = yAxisDependency == YAxis.AxisDependency.RIGHT

        associatedYAxis.apply {
            setDrawZeroLine(false)
            setDrawAxisLine(false)
            textSize = 11f
            setAxisMinValue(0f)
            spaceTop = Utils.convertDpToPixel(30f)
            setLabelCount(6, true)
        }
    }

    private var yAxisDependency: YAxis.AxisDependency = YAxis.AxisDependency.RIGHT
        set(value) {
            field = value
            initVerticalAxis()
        }


    var enableLog: Boolean
        set(value) {
            mLogEnabled = value
        }
        get() = mLogEnabled


    var sideTextSize: Float
        get() = xAxis.textSize
        set(value) {
            xAxis.textSize = value
        }

    /**
     * Requires data with a KHorizontalBarSet at index 0, as the constructors arrange; otherwise
     * the cast throws. The setter removes index 0 and then appends, so the new set lands at index
     * 0 only while it is the sole set.
     */
    override var dataSet: KHorizontalBarSet
        get() = data?.dataSets?.get(0) as KHorizontalBarSet
        set(value) {
            data.removeDataSet(0)
            data.addDataSet(value)
        }

    fun invalidateAll() {
        // notifyDataSetChanged recomputes from the current data; invalidate then redraws with the
        // bar width reapplied.
        notifyDataSetChanged()
        invalidate()

    }

    private fun reloadData(items: List<IChartData>) {
        // Forces 2n+1 category labels; for example, 3 items give 7 labels.
        xAxis.setLabelCount(2 * items.size + 1, true)

        // A positive xAxisLabelMax wins; otherwise the axis spans one barWidth per item, so
        // barWidth 1 with 4 items gives 4, and an empty list gives 0.
        val maxAxisValue = when (dataSet.dataCofigs.xAxisLabelMax > 0f) {
            true -> {
                dataSet.dataCofigs.xAxisLabelMax
            }
            false -> {
                dataSet.dataCofigs.barWidth * items.size
            }
        }
        xAxis.setAxisMaxValue(maxAxisValue)

        this.dataSet.values = dataMapper?.createBarEntry(items,dataSet.dataCofigs)

        // The same colors paint each bar and its value text.
        val colors: List<Int>? = dataMapper?.getDataColors(items,dataSet.dataCofigs)
        dataSet.colors = colors
        dataSet.setValueTextColors(colors)

        //update axis value
        (this.xAxis.valueFormatter as? KAxisValuesLabelFormatter)?.inputValues(
                dataMapper?.createAxisValues(items,dataSet.dataCofigs)?.toList() ?: listOf()
        )

        // Min and max are recomputed before data.yMax is read, so that value reflects the new
        // entries.
        this.data.calcMinMax()
        // inputMaxXValue stays -1 until it is set, so by default the largest entry sets the scale,
        // and KBarChartHelper.adjustXMax derives the axis maximum from it using maxLevels and
        // bottomLabelCount.
        val maxYValue = if(dataSet.inputMaxXValue > -1f) dataSet.inputMaxXValue else data.yMax
        associatedYAxis.setAxisMaxValue(
            KBarChartHelper.adjustXMax(
                maxYValue,
                dataSet.dataCofigs.maxLevels,
                dataSet.dataCofigs.bottomLabelCount
            )
        )

        this.invalidate()
    }

    override fun setData(vararg chartData: IChartData) {
        reloadData(chartData.filterNotNull().toList())
    }

    override fun setData(chartData: List<IChartData>?) {
        // A null list is treated as empty.
        reloadData(chartData ?: listOf())
    }


    private fun invalidateBarDataSettings() {
        // The drawn bar width is barWidth minus spacingBar; for example, 1.0 minus 0.3 gives 0.7.
        this.getBarData().barWidth = dataSet.dataCofigs.barWidth - dataSet.dataCofigs.spacingBar
    }

    override fun invalidate() {
        // Runs before every redraw, so changes to barWidth or spacingBar reach the drawn bars
        // without another setData.
        invalidateBarDataSettings()
        super.invalidate()
    }

    /**
     * Sets the fallback format type of the x-axis value labels.
     */
    fun setAxisFormatType(type: String) {
        (xAxis.valueFormatter as? KAxisValuesLabelFormatter)?.defaultNotFound = type
    }
}
