/*
 * Customizes the inherited member detail screen. It supplies its own layout, gives best-times
 * views a popup overlay for sorting, gates the MEMBER_USAS tab on a cache flag, and forwards
 * best-time event selections to the app-wide navigation helper. onMemberInfoLoaded has an empty
 * body and does not call super.
 */
package com.elrafen.fragment

import android.widget.LinearLayout
import com.elrafen.core.CoreAppService
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.sestudio.ui.fragments.GomoMemberDetailFragment
import com.elrafen.swimcore.ui.views.MemberBestTimesView
import com.elrafen.swimcore.ui.views.MemberMeetResultsView
import com.elrafen.swimmotion.R

open class SwimmingMemberDetailFragment : GomoMemberDetailFragment(),
    MemberMeetResultsView.MemberMeetResultsViewListener,
    MemberBestTimesView.MemberBestTimesViewListener {
    override fun getResourceLayoutId(): Int {
        return R.layout.sw_member_detail_fm
    }

    override fun onMemberInfoLoaded() {
    }

    override fun getViewFromTab(tab: Constants.ACCOUNT_TABS?): PersonInfoView {
        val view = super.getViewFromTab(tab)

        if (view is MemberBestTimesView) {
            // Attaches the overlay only when the fragment's root view exists, because requireView
            // throws when it is null.
            if (this.view != null) {
                view.setSortPopupContainer(requireView().findViewById(R.id.popupOverlay) as LinearLayout)
            }
        }

        return view
    }

    override fun checkVisibleTab(tab: Constants.ACCOUNT_TABS?): Boolean {
        // Visibility of this tab depends only on the cache flag, with no super user or OMR check.
        if (tab == Constants.ACCOUNT_TABS.MEMBER_USAS) {
            return CacheDataManager.allowDisplayingUSASMemberInfo()
        }

        return super.checkVisibleTab(tab)
    }

    override fun onBestTimeEventSelected(
        member: Member?,
        bestTimeEvent: SwimmerBestTime?,
        bestTimeEvents: List<SwimmerBestTime>?
    ) {
        // Passes null as the first argument and hands over the full event list along with the
        // chosen event.
        CoreAppService.getInstance()
            .tuViewHelper.viewNavigation.showSwimmerBestTimeEventDetailView(
            null,
            member,
            bestTimeEvent,
            bestTimeEvents
        )
    }
}
