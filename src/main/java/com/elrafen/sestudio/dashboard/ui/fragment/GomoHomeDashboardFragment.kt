/*
 * Shows the home dashboard as a fragment built on HomeFragmentDashboard. Its views live in a
 * binding that exists only between onCreateView and onDestroyView. User actions (pull-to-refresh,
 * reordering, tapping the team name) are passed to a DashboardViewModel. The fragment observes
 * that model's team-name and dashboard LiveData. Message events and CostumeEventBus events either
 * reload the dashboard data without a spinner or just re-render it.
 */
package com.elrafen.sestudio.dashboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus
import com.elrafen.gomotion.databinding.GmFragmentDashboardHomeBinding
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.BusinessReviewDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GomoHomeDashboardFragment : HomeFragmentDashboard() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so the non-null getter below throws if a
     * callback reaches it while no view exists.
     */
    private var _viewBinding: GmFragmentDashboardHomeBinding? = null
    private val viewBinding: GmFragmentDashboardHomeBinding
        get() = _viewBinding!!

    /**
     * Constructed directly on first use, so it lives exactly as long as this fragment instance.
     */
    private val viewModel by lazy { DashboardViewModel() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = GmFragmentDashboardHomeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh refreshes settings first, then reloads the dashboard with the loading
        // indicator shown.
        viewBinding.ltParentList.setOnRefreshListener {
            viewModel.refreshSettings()
            loadDataHomeDashboard(true)
        }
        // The override observes the viewModel field whatever model is passed in.
        observeViewModel(viewModel)
    }

    override fun initUIComponents(view: View) {
        super.initUIComponents(view)

        // Only the reordered list reaches the view model; the from and to indexes are ignored.
        viewBinding.verticalListView.setReorderListener { fromIndex, toIndex, reorderedItems ->
            viewModel.reorderIndexes(reorderedItems)
        }
        viewBinding.lblGrandName.setOnClickListener {
            UIHelper.openWebLink(context, CacheDataManager.getWebPageTeamUrl())
        }
    }

    override fun observeViewModel(model: BaseViewModel) {
        super.observeViewModel(model)
        viewModel.let {
            it.onGetTeamName.observe(viewLifecycleOwner) {
                viewBinding.lblGrandName.text = limitCharacters(it, 50)
            }
            // Each dashboard emission renders the items and then asks the model to reload core
            // data.
            it.onGetDashboard.observe(viewLifecycleOwner) {
                setDashboardItems(it)
                viewModel.reloadCoreData()
            }
        }
    }

    override fun onDestroyView() {
        _viewBinding = null
        super.onDestroyView()
    }

    override fun onEvent(messageEvent: Any?) {
        if (messageEvent is MessageEvent) {
            // The three team-feed events trigger a silent reload, while is_pos_enabled only
            // re-renders current data; every event still reaches the base handler.
            if (messageEvent.isMe("TEAMFEED_ITEM_CREATED") || messageEvent.isMe("TEAMFEED_ITEM_UPDATED") || messageEvent.isMe("TEAMFEED_DELETED"))
                loadDataHomeDashboard(false)
            else if (messageEvent.isMe("is_pos_enabled")) {
                refreshDashboard()
            }
        }
        super.onEvent(messageEvent)
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CostumeEventBus) {
        if (eventBus.isMe(CostumeEventBus.CostumeEventType.COSTUME_MEMBER_SIZING_SAVED.name))
            loadDataHomeDashboard(false)
    }

    override fun loadDataHomeDashboard(showLoading: Boolean) {
        // The business-review check runs before every dashboard load, including pull-to-refresh
        // and event-driven reloads.
        BusinessReviewDataManager.checkBusinessReviewEnabled(null, null)
        super.loadDataHomeDashboard(showLoading)
    }

    override fun updateAdditionData() {
        // All four values are checked before the card count is copied into the cached finance info
        // and FINANCE_MY_FINANCE_INFO_LOADED is broadcast.
        if (FinanceDataManager.hasFinanceLayerEngine() &&
            FinanceDataManager.getAccountFinanceInfo() != null &&
            DashboardManager.getInstance().dashboardData != null &&
            DashboardManager.getInstance().dashboardData.myFinance != null
        ) {
            FinanceDataManager.getAccountFinanceInfo().cardCount = DashboardManager.getInstance().dashboardData.myFinance.cardCount
            EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        }
    }

    override fun showDashboard() {
        onSuccessLoadData()
        refreshDashboard()
        // The side menu's class and booking sign-up links come with the dashboard's data.
        (activity as? MainActivity)?.updateMenu()
    }

    private fun refreshDashboard() {
        loadAvatar()
        viewModel.showDashboard()
    }
}
