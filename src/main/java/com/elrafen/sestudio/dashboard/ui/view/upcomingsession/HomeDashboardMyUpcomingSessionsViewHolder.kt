/*
 * A home dashboard card that lists upcoming classes and bookings and offers buttons that open
 * class registration or appointment booking links in the device browser. onCreateContainerView
 * must run first: it creates the view binding and the list adapter. setInfoContainer then uses
 * both to set up the buttons and the welcome panel and to submit the session items. Taps on a
 * session or on the view-all entry open the calendar, and taps on a member open that member's
 * detail screen. Register, book and session taps each log an analytics action with the account's
 * member count.
 */
package com.elrafen.sestudio.dashboard.ui.view.upcomingsession

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardMyUpcomingSessionsItemBinding
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.business.GMDashboardManager
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext
import com.elrafen.sestudio.dashboard.model.DashboardMyNextBooking
import com.elrafen.sestudio.dashboard.model.DashboardMyNextClass
import com.elrafen.sestudio.dashboard.uimodel.DashboardNextUISessions

import java.util.Date

class HomeDashboardMyUpcomingSessionsViewHolder(mContext: Context) :
    HomeDashboardViewHolder<DashboardNextUISessions>(mContext) {

    private var _binding: HomeDashboardMyUpcomingSessionsItemBinding? = null
    /**
     * Usable only after onCreateContainerView assigns _binding, because the non-null assertion
     * throws while it is still null.
     */
    private val binding: HomeDashboardMyUpcomingSessionsItemBinding get() = _binding!!

    init {
        binding.btnRegister.useBottomRound = true
    }

    override fun getVisibilityNavigation(): Int = View.GONE

    override fun getContainerLayoutResId(): Int = 0

    override fun onCreateContainerView(): View {
        _binding = HomeDashboardMyUpcomingSessionsItemBinding.inflate(LayoutInflater.from(context), null, false)

        setupRecyclerview()
        return binding.root
    }

    override fun initData(data: DashboardNextUISessions) {
        super.initData(data)
    }

    override fun setInfoContainer(viewContainer: View, data: DashboardNextUISessions?) {
        super.setInfoContainer(viewContainer, data)
        // With null data the views keep whatever state they already had.
        if(data == null) return

        setData(data)
        bindSessionsList(data)
    }

    private fun setData(data: DashboardNextUISessions){
        binding.apply {
            val url = data.registrableClassLink
            // The button is hidden when the link is null or blank, and the null check inside the
            // listener keeps a tap from doing anything without a link.
            UIHelper.setGoneView(btnRegister, url.isNullOrBlank())
            btnRegister.setOnClickListener {
                url?.run {
                    // The action label depends on whether there are any active members, and the
                    // logged value is the account's member count.
                    AnalyticsService.trackAction("home_screen_classes",
                        if (GMDashboardManager.getInstance().dashboardData.allActiveMembers.size>0) "register_class_member" else "register_class_no_member",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount().toLong()
                    )

                    startRegistrableLink(url)
                }
            }

            val bookingUrl = data.registrableBookingLink
            UIHelper.setGoneView(btnBookAppointment, bookingUrl.isNullOrBlank())
            btnBookAppointment.setOnClickListener {
                bookingUrl?.run {
                    AnalyticsService.trackAction("home_screen_bookings",
                        if (GMDashboardManager.getInstance().dashboardData.allActiveMembers.size>0) "register_booking_member" else "register_booking_no_member",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount().toLong()
                    )
                    startRegistrableLink(bookingUrl)
                }
            }
            // The booking button gets rounded bottom corners only when the register button is
            // hidden. For example, a blank class link hides Register and rounds Book, while a
            // present link leaves Book square above Register.
            btnBookAppointment.useBottomRound = url.isNullOrBlank()

            // Without members, the welcome panel replaces the sessions list
            val showWelcome = data.memberCount == 0
            llClassWelcome.visibility = if(showWelcome) View.VISIBLE else View.GONE
            // For example, a memberCount of 0 shows the welcome panel and hides the list, and a
            // memberCount of 2 hides the panel and shows the list.
            rcvList.visibility = if(showWelcome) View.GONE else View.VISIBLE
        }
    }

    /**
     * This is assigned in setupRecyclerview, so bindSessionsList throws
     * UninitializedPropertyAccessException if it runs before onCreateContainerView.
     */
    private lateinit var myUpcomingSessionsAdapter: UpcomingSessionsAdapter
    private fun bindSessionsList(data: DashboardNextUISessions){
        myUpcomingSessionsAdapter.submit(data.getListItem())
    }

    private fun setupRecyclerview(){
        myUpcomingSessionsAdapter = UpcomingSessionsAdapter(context).apply {
            onMemberViewAllClicked = {
                DashboardNavRouter.openCalendarView(context, Date())
            }
            onMemberClicked = {
                showMemberDetail(it)
            }
            onItemClicked = {
                DashboardNavRouter.openCalendarView(context, (it.getDate() ?: Date()))
                trackAnalytic(it)
            }
        }

        binding.rcvList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = myUpcomingSessionsAdapter
        }
    }

    /**
     * Only class and booking sessions are logged, and null or any other session type logs nothing.
     */
    fun trackAnalytic(session: DashboardMemberMyNext?) {
        when(session) {
            is DashboardMyNextClass ->{
                AnalyticsService.trackAction("home_screen_classes",
                    "classes_calendar",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount().toLong()
                )
            }
            is DashboardMyNextBooking ->{
                AnalyticsService.trackAction("home_screen_bookings",
                    "bookings_calendar",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount().toLong()
                )
            }
        }
    }

    private fun showMemberDetail(memberId: Long) {
        // The Long id is converted to Int for the lookup, and the member found is passed both as
        // the target and as the only entry in the list.
        val member = GMDashboardManager.getInstance().getDashboardData().getMemberById(memberId.toInt())
        DashboardNavRouter.navigateToMemberDetail(context, member, listOf(member), Constants.ACCOUNT_TABS.MEMBER_PROFILE)
    }

    private fun startRegistrableLink(link:String) {
        // The link opens only when the context resolves to a BaseActivity; otherwise the tap does
        // nothing.
        UIHelper.scanForActivity(context)?.run {
            if (this is BaseActivity){
                NavRouter.openUrlByDeviceBrowser(this, link)
            }
        }
    }
}
