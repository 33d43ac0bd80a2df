/*
 * Base for home dashboard chart cards: when the info container is set, it stores the item and
 * pushes the chart entries produced by chartData into the chart. Subclasses assign chart and
 * override chartData and onChartStateChanged. StateUI tracks a two-sided switch, reporting each
 * change to onChartStateChanged and recoloring the side labels on bind. LayoutContainer exposes
 * itemView as the container for synthetic view lookups.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KIChart
import com.elrafen.kotlinext.colorResource

import kotlinx.android.extensions.LayoutContainer

abstract class KHomeDashboardAbstractChartViewHolder<T: HomeDashboardObject>(context: Context?):
    HomeDashboardViewHolder<T>(context), LayoutContainer{
    var chart: KIChart? = null
    var data: T? = null
    //region UI Helper
    companion object {
        /**
         * An ascending list shared by every subclass; this class does not read it.
         */
        val DEFAULT_AXIS_MAXS = listOf<Float>(20f, 60f, 100f, 200f, 400f, 800f, 1000f, 2500f)
    }

    /**
     * selected true means the right side: then the right label gets the black highlight and the
     * left label gray, and the reverse when false. The colors are resolved when the state is
     * created.
     */
    class StateUI(val onChanged: (StateUI)->Unit) {
        var selected: Boolean = true

        private var highLight: Int = colorResource(R.color.primary_black)
        private var normal: Int = colorResource(R.color.secondary_light_gray)

        val rightColor: Int get() = if (selected) highLight else normal
        val leftColor: Int get() = if (!selected) highLight else normal

        /**
         * This only updates state and fires the callback; bind must be called again to repaint the
         * switch and labels.
         */
        fun switch(isRight: Boolean){
            selected = isRight
            onChanged(this)
        }

        fun bind(sw: Switch?, leftTv: TextView?, rightTv: TextView?){
            sw?.isChecked = selected
            leftTv?.setTextColor(leftColor)
            rightTv?.setTextColor(rightColor)
        }
    }
    /**
     * Each holder gets its own state, whose callback forwards to onChartStateChanged.
     */
    var switchState: StateUI = StateUI { onChartStateChanged(it) }

    /**
     * By default it collapses: the button is marked selected and the content is removed from
     * layout.
     */
    open fun toggleView(btnView: View?, contentView: View?, isCollapsed: Boolean = true){
        btnView?.isSelected = isCollapsed
        contentView?.visibility = if(isCollapsed) View.GONE else View.VISIBLE
    }
    //endregion UI Helper

    override val containerView get() = itemView

    open fun onChartStateChanged(state: StateUI){}

    //region Chart Data
    override fun setInfoContainer(viewContainer: View?, data: T) {
        super.setInfoContainer(viewContainer, data)

        if(data == null) return

        //update data
        this.data = data
        // Nothing is drawn while chart is unassigned; the default chartData passes null to
        // setData.
        chart?.setData(chartData(data))
    }

    open fun chartData(data: T): List<IChartData>? {
        return null
    }
    //endregion Chart Data

    fun analyticsLogEvent(category: String, action: String, label: String? = null){
        // A blank label sends the two-argument event; a null or non-blank label takes the
        // three-argument call.
        if(label?.isBlank() == true)
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action)
        else
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label)
    }
}
