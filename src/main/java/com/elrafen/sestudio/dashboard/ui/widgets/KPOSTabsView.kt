/*
 * Customizes the POS home tab pager. It takes its tabs from the settable tabs array and inflates
 * the tab container layout. It sizes the indicator bar and the pager in dp and sends an analytics
 * event on each page change. It hides the bottom area of the recent-items tab when there are no
 * recent sale items. Setting tabs recounts and refreshes the view, as both constructors do when it
 * is built.
 */
package com.elrafen.sestudio.dashboard.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.view.PosHomeTabsView

class KPOSTabsView : PosHomeTabsView {

    /**
     * The field is stored before the recount and refresh, so getSupportTabs returns the new array
     * during them.
     */
    var tabs: Array<DASHBOARD>? = null
        set(value) {
            field = value
            setCountTabs(numberTab)
            notifyDataChanged()
        }

    /**
     * At construction tabs is still null, so this first refresh sees an empty tab array.
     */
    constructor(context: Context) : super(context) {
        setCountTabs(numberTab)
        notifyDataChanged()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setCountTabs(numberTab)
        notifyDataChanged()
    }

    override fun getSupportTabs(): Array<DASHBOARD> {
        // Copying to a local allows the smart cast of the mutable property; null and empty both
        // yield a new empty array.
        val tabs = tabs
        return if (tabs.isNullOrEmpty()) {
            arrayOf()
        } else tabs
    }

    override fun getViewContainer(container: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(
            R.layout.home_dashboard_pos_container_tab, container, false
        )
    }

    override fun initContentUI() {
        super.initContentUI()
        indicatorParent.setBackgroundColor(
            UIHelper.getResourceColor(R.color.secondary_disabled)
        )

        // This changes the pager's existing layout params to a fixed height of 210dp in pixels.
        pager.layoutParams.height = UIHelper.dpToPixel(210).toInt()
    }

    override fun getIndicatorBarHeight(): Int {
        return UIHelper.dpToPixel(40).toInt()
    }

    override fun getSelectedIndicatorSize(): Int {
        return UIHelper.dpToPixel(10).toInt()
    }

    override fun getIndicatorSize(): Int {
        return UIHelper.dpToPixel(10).toInt()
    }

    override fun getNormalStateBackgroundId(): Int {
        return R.drawable.blue_paging_selector
    }

    override fun getSelectedIndicatorBackgroundColor(): Int {
        return R.drawable.blue_paging_selector
    }

    /**
     * Reads and writes the indicator bar's visibility directly, taking View.VISIBLE, INVISIBLE or
     * GONE.
     */
    var bottomInvisibility: Int
        get() = indicatorParent.visibility
        set(value) { indicatorParent.visibility = value }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Position 0 reports toggle_gross_sales; every other position reports toggle_recent_sales.
        val action = if (position == 0)
            "toggle_gross_sales" else "toggle_recent_sales"
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking(
                "home_screen_POS", "POS_toggles", action
            )
    }

    override fun decorateTabView(tabHolder: PosHomeTabHolder, tab: DASHBOARD?) {
        // RECENT_ITEMS returns early and skips the base decoration. Its ltBottom view is hidden
        // with INVISIBLE, which keeps its space, when the recent sale items are null or empty,
        // including when dashboardSaleitem is null.
        if (tab == DASHBOARD.RECENT_ITEMS) {
            val noRecentItems = dashboardSaleitem?.dashboardRecentSaleItems.isNullOrEmpty()
            UIHelper.setHiddenView(
                tabHolder.view.findViewById<View>(R.id.ltBottom), noRecentItems, View.INVISIBLE
            )
            return
        }

        super.decorateTabView(tabHolder, tab)
    }
}
