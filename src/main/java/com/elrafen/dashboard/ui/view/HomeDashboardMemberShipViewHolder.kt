/*
 * Binds a membership summary tile on the home dashboard, with totals, 30-day counts and last-month
 * counts of accounts and members, plus a collapsible upcoming-birthday section.
 * onCreateContainerView creates the binding, and the init block and setInfoContainer then fill it
 * and wire clicks to the accounts screen, the birthday tracker or toggleListView. toggleListView
 * keeps the arrow icon and the view-more button in step with whichever birthday section is open,
 * through expand and collapse. As the member list's MembershipTileListener, the holder also opens
 * the send-message dialog and the member detail view. Several of these actions record an analytics
 * event under K_GA_MEMBERSHIP.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.HomeDashboardMembershipItemBinding
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dashboard.model.HomeDashboardMembership
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.fragments.AccountsFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import java.util.Calendar
import java.util.Date
import kotlin.math.min

class HomeDashboardMemberShipViewHolder(context: Context?) :
    HomeDashboardViewHolder<HomeDashboardMembership>(context),
    HomeDashboardMemberShipListView.MembershipTileListener {

    /**
     * Assigned only in onCreateContainerView. The init block and every binding method read it, so
     * that call must come first, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: HomeDashboardMembershipItemBinding
    var limitHeight: Boolean = false

    companion object {
        /**
         * Analytics category shared by every event sent from this tile, and also handed to the
         * send-message dialog.
         */
        const val K_GA_MEMBERSHIP = "home_screen_membership"
        /**
         * Caps the rows shown in the birthday list; the count badge still shows the model's full
         * total.
         */
        private const val MAX_VISIBLE_UPCOMING_BIRTHDAY = 5
    }

    /**
     * Kotlin runs this after the superclass constructor, so viewBinding must already be set by
     * then. The underline flag is OR'ed into the existing paint flags so that any flags already
     * set are kept.
     */
    init {
        viewBinding.tvTotalAccounts.paintFlags =
            viewBinding.tvTotalAccounts.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        viewBinding.tvTotalMembers.paintFlags =
            viewBinding.tvTotalMembers.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // The account and member buttons open the accounts screen in the matching mode with no
        // date range. The four count labels below add a range: the 30-day labels pass THIRTY_DAYS
        // and the last-month labels pass LAST_MONTH.
        viewBinding.btnAccount.setOnClickListener {
            DashboardNavRouter.navigationAccountFm(AccountsFragment.DISPLAY_MODE.ACCOUNTS)
        }

        viewBinding.btnMember.setOnClickListener {
            DashboardNavRouter.navigationAccountFm(AccountsFragment.DISPLAY_MODE.MEMBERS)
        }

        viewBinding.tvTotalNewAccounts.setOnClickListener {
            DashboardNavRouter.navigationAccountFm(
                AccountsFragment.DISPLAY_MODE.ACCOUNTS,
                Constants.DATE_RANGE.THIRTY_DAYS
            )
        }

        viewBinding.lastMonthAccount.setOnClickListener {
            DashboardNavRouter.navigationAccountFm(
                AccountsFragment.DISPLAY_MODE.ACCOUNTS,
                Constants.DATE_RANGE.LAST_MONTH
            )
        }

        viewBinding.tvTotalNewMembers.setOnClickListener {
            DashboardNavRouter.navigationAccountFm(
                AccountsFragment.DISPLAY_MODE.MEMBERS,
                Constants.DATE_RANGE.THIRTY_DAYS
            )
        }

        viewBinding.lastMonthMember.setOnClickListener {
            DashboardNavRouter.navigationAccountFm(
                AccountsFragment.DISPLAY_MODE.MEMBERS,
                Constants.DATE_RANGE.LAST_MONTH
            )
        }

        viewBinding.listMember.addItemDecoration(SimpleDividerItemDecoration(context))

        viewBinding.btnViewMore.setOnClickListener {
            navigationToBirthdayTracker()
        }
        // Row actions from the member list come back to openDialogSendMsg and openMemberDetail
        // below.
        viewBinding.listMember.setListener(this)

    }

    /**
     * Changes only the view-more button and the arrow; showing the birthday section itself is left
     * to toggleListView.
     */
    fun expand() {
        viewBinding.btnViewMore.visibility = View.VISIBLE
        viewBinding.toggle.setImageResource(R.drawable.arrow_up_button_blue)
    }

    fun collapse() {
        viewBinding.btnViewMore.visibility = View.GONE
        viewBinding.toggle.setImageResource(R.drawable.arrow_down_button_blue)
    }

    /**
     * Opens the birthday section when it is closed and closes it when it is open, judged by the
     * visibility of the section that matches haveBirthdayUpcoming. The member list is expanded or
     * collapsed through UIHelper, while the empty-state panel is switched directly. Only the
     * opening branches send view_birthdays.
     */
    fun toggleListView(haveBirthdayUpcoming: Boolean, isShowTooltips: Boolean) {
        if (haveBirthdayUpcoming) {
            if (viewBinding.llListBirthday.visibility == View.VISIBLE) {
                UIHelper.collapse(viewBinding.llListBirthday)
                collapse()
            } else {
                CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking(K_GA_MEMBERSHIP, "view_birthdays")
                UIHelper.expandNoAnimation(viewBinding.llListBirthday)
                expand()
                if (isShowTooltips) {
                    // This static flag is set before the hint shows, so the dashboard list hands
                    // touches to the child member list. This code only ever sets it to true.
                    VerticalHomeDashboardListView.isTouchOnChild = true
                    MsPopoverView.showInfoMessage(
                        "Tap on the member list to scroll",
                        viewBinding.toggle,
                        1f,
                        R.color.primary_white,
                        R.color.black_transparent_balloon,
                        1
                    )
                }
            }

        } else {    //no upcoming birthday
            if (viewBinding.llNoComingBirthday.visibility == View.VISIBLE) {
                viewBinding.llNoComingBirthday.visibility = View.GONE
                collapse()
            } else {
                CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking(K_GA_MEMBERSHIP, "view_birthdays")
                viewBinding.llNoComingBirthday.visibility = View.VISIBLE
                expand()
            }
        }
    }

    private fun navigationToBirthdayTracker() {
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking(K_GA_MEMBERSHIP, "view_more_birthdays")
        // Navigation happens only when the current activity is MainActivity; otherwise the
        // analytics event above is the only effect.
        if (BaseActivity.getInstance() is MainActivity) {
            val fragment = BirthdayTrackerFragment()
            fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_birthday_tracker))
            dashboardNavigateTo(fragment, null)
        }
    }

    override fun getContainerLayoutResId(): Int = 0

    override fun getVisibilityNavigation(): Int = View.GONE

    /**
     * Every label is rebound on each call. The birthday click listener is replaced as well and
     * captures this bind's trimmed list.
     */
    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardMembership) {
        super.setInfoContainer(viewContainer, data)
        viewBinding.tvTotalAccounts.text = data.totalAccounts.toString()

        viewBinding.tvTotalMembers.text = data.totalMembers.toString()

        val newAccountTextColorId =
            if (data.newAccountsOnLast30Days > 0) R.color.primary_blue else R.color.dark_gray
        // The template has no space after OF, so the space travels with the second key. For
        // example, 3 new of 120 accounts reads 3 OF 120 LAST 30 DAYS, with the 3 bold and blue, or
        // dark gray when the count is 0.
        viewBinding.tvTotalNewAccounts.text = UIHelper.formatSpannableString(
            "%s OF%s LAST 30 DAYS", mapOf(
                data.newAccountsOnLast30Days.toString() to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(
                        newAccountTextColorId
                    ), 1.35f, bold = true
                ),

                " " + data.totalAccounts to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(
                        R.color.textColorPrimary
                    ), 1.35f
                )
            )
        )

        val newMemberTextColorId =
            if (data.newMembersOnLast30Days > 0) R.color.primary_blue else R.color.dark_gray
        viewBinding.tvTotalNewMembers.text = UIHelper.formatSpannableString(
            "%s OF%s LAST 30 DAYS", mapOf(
                data.newMembersOnLast30Days.toString() to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(
                        newMemberTextColorId
                    ), 1.35f, bold = true
                ),
                " " + data.totalMembers to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(
                        R.color.textColorPrimary
                    ), 1.35f
                )
            )
        )
        // Computed once and shared by both last-month labels, so they always show the same month.
        val lastMonth = getLastMonth()
        viewBinding.lastMonthAccount.text = UIHelper.formatSpannableString(
            "%s IN $lastMonth",
            mapOf(
                data.newAccountsOnLastMonth.toString() to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(
                        R.color.primary_blue
                    ), 1.35f, bold = true
                )
            )
        )

        viewBinding.lastMonthMember.text = UIHelper.formatSpannableString(
            "%s IN $lastMonth",
            mapOf(
                data.newMembersOnLastMonth.toString() to LayoutHelper.getSpannableObjects(
                    UIHelper.getResourceColor(
                        R.color.primary_blue
                    ), 1.35f, bold = true
                )
            )
        )

        // bind data upcoming birthday
        val upcomingBirthdays = getVisibleUpcomingBirthdays(data)
        // Empty covers both a null and an empty model list, because getVisibleUpcomingBirthdays
        // returns an empty list for either.
        val noUpcomingBirthday = upcomingBirthdays.isEmpty()

        UIHelper.setGoneView(viewBinding.txtCount, noUpcomingBirthday)
        UIHelper.setGoneView(viewBinding.llListBirthday, noUpcomingBirthday)

        // no coming birthday
        UIHelper.setGoneView(viewBinding.llNoComingBirthday, !noUpcomingBirthday)

        if (!noUpcomingBirthday) {
            // Shows the model's total, not the trimmed list size: with 8 upcoming birthdays the
            // badge reads 8 while the list holds 5 rows.
            viewBinding.txtCount.text = data.numberOfUpcomingBirthdays.toString()
            // The params are reset to full width and wrap-content height on each bind, so the list
            // sizes itself to the rows it gets.
            viewBinding.listMember.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            viewBinding.listMember.setItems(upcomingBirthdays)
        }

        // toggleListView closes whichever section it finds visible and opens it otherwise, so the
        // state after a bind depends on what the setGoneView calls above left visible. Tooltips
        // are off for this automatic call and for taps.
        toggleListView(upcomingBirthdays.isNotEmpty(), false)

        //setup click listener
        viewBinding.llBirthdays.setOnClickListener {
            toggleListView(upcomingBirthdays.isNotEmpty(), false)
        }
    }

    override fun onCreateContainerView(): View {
        viewBinding = HomeDashboardMembershipItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    /**
     * Calendar.add also rolls the year back, so in January this gives December. The MMMM pattern
     * yields the full month name.
     */
    fun getLastMonth(): String {
        val date = Date()
        // use Calendar to set month by subtract 1
        val c = Calendar.getInstance()
        c.time = date
        c.add(Calendar.MONTH, -1)
        return DateFormatUtils.dateToString(c.time, "MMMM")
    }


    /**
     * Trims the list to MAX_VISIBLE_UPCOMING_BIRTHDAY entries: 8 birthdays give the first 5, 3
     * give all 3, and null or empty gives an empty list, which drives the empty-state path in
     * setInfoContainer.
     */
    private fun getVisibleUpcomingBirthdays(data: HomeDashboardMembership): List<DataViewMemberInfo> {
        val upcomingBirthdays = data.upcomingBirthdays
        return if (upcomingBirthdays.isNullOrEmpty()) {
            emptyList()
        } else {
            val visibleSize = min(upcomingBirthdays.size, MAX_VISIBLE_UPCOMING_BIRTHDAY)
            upcomingBirthdays.subList(0, visibleSize)
        }
    }

    /**
     * Looks up the member's account in UserDataManager's cache and, when it is found, passes its
     * isPushEnabled to member.isAccountOnDeckUser before the dialog opens. An uncached account
     * leaves the member as it is. The dialog receives a one-element list holding that same member.
     */
    override fun openDialogSendMsg(member: DataViewMemberInfo) {
        val account = UserDataManager.getCachedAccountById(member.accountId)

        account?.let {
            member.isAccountOnDeckUser(it.isPushEnabled)
        }
        DialogHelper.displaySendingHeaderMessageDialog2(
            arrayListOf(member), member,
            K_GA_MEMBERSHIP, false
        )
    }

    /**
     * The list is copied into an ArrayList of Member for showMemberDetailView, which receives the
     * tapped member, the whole list and the MEMBER_PROFILE tab.
     */
    override fun openMemberDetail(memberInfo: DataViewMemberInfo?, memberInfos: List<DataViewMemberInfo>) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            K_GA_MEMBERSHIP,
            "member_detail"
        )

        val members = arrayListOf<Member>()

        memberInfos.forEach {
            members.add(it)
        }
        CoreAppService.getInstance().tuViewHelper.viewNavigation
            .showMemberDetailView(
                itemView.context,
                memberInfo,
                members,
                Constants.ACCOUNT_TABS.MEMBER_PROFILE
            )
    }

}
