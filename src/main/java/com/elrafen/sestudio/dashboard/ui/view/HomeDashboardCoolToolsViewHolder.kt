/*
 * Renders the home-dashboard card of quick tools: stopwatch, time converter and pace calculator.
 * onCreateContainerView inflates the binding and wires the three click handlers before returning
 * the root. Each handler opens its screen on the app's MainActivity with a bundle that sets
 * K_DISPLAY_HOME_ENABLE to true. It then sends an analytics action under the home_screen_cool_tool
 * category.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardCoolToolsItemBinding
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.sestudio.dashboard.model.HomeDashboardCoolTools

class HomeDashboardCoolToolsViewHolder(context: Context)
    : HomeDashboardViewHolder<HomeDashboardCoolTools>(context) {
    /**
     * Assigned in onCreateContainerView just before initControls reads it, so initControls must
     * follow the inflate.
     */
    private lateinit var viewBinding: HomeDashboardCoolToolsItemBinding
    override fun onCreateContainerView(): View {
        viewBinding = HomeDashboardCoolToolsItemBinding.inflate(LayoutInflater.from(context))
        initControls()
        return viewBinding.root
    }
    private fun initControls(){
        val displayHomeExtra = Bundle()
        displayHomeExtra.putBoolean("K_DISPLAY_HOME_ENABLE", true)
        // The activity and the bundle are captured once and shared by all three listeners. The
        // cast throws if the registered main activity is null or is not a MainActivity.
        val activity = CoreAppService.getInstance().mainActivity as MainActivity
        viewBinding.llStopWatch.setOnClickListener {
            activity.showStopWatchSelectionView(false, displayHomeExtra)
            sendGATracking("stopwatch")
        }
        viewBinding.llTimeConverter.setOnClickListener {
            activity.showTimeConverterView(false, displayHomeExtra)
            sendGATracking("time_converter")
        }
        viewBinding.llCalculator.setOnClickListener {
            activity.showPaceCalculatorView(false, displayHomeExtra)
            sendGATracking("pace_calculator")
        }
    }
    /**
     * Sends an empty label and, as the value, the current account's member count converted to
     * Long.
     */
    private fun sendGATracking(action: String){
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "home_screen_cool_tool", action, "",
            CacheDataManager.getCurrentAccountMemberCount().toLong()
        )
    }
    override fun getContainerLayoutResId(): Int {
        return 0
    }
    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }
}
