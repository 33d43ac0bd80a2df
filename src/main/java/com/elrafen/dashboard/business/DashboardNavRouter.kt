/*
 * Static helpers that take the dashboard to other screens or to an external page. Most of them
 * first set state that the target screen reads: an analytics event, a stored preference or the
 * global practice filter. They then look for a suitable host activity and pass it a Bundle. If no
 * such activity is found, the helper returns without navigating, but the state it already set is
 * not undone.
 */
package com.elrafen.dashboard.business

import android.content.Context
import android.os.Bundle
import android.text.Html
import com.elrafen.attendance.takeattendance.PracticeFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.fragments.AccountsFragment
import com.elrafen.ondeck.ui.fragments.AccountsHandsetFragment
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil
import java.util.Calendar
import java.util.Date

class DashboardNavRouter  {
    companion object {
        /**
         * Opens url in the device browser, asking for confirmation first unless the user last
         * confirmed within ONE_TRUST_NAVIGATING_OUT_CONFIRMATION_DURATION months. The confirmation
         * time is stored under navigatingOTKey, so each key keeps its own window. cancelRunnable
         * goes to askAndExecute together with the proceed action.
         */
        fun navigateToUSASSwimmingPage(context: Context, url: String, navigatingOTKey: String, cancelRunnable: Runnable? = null) {
            var beingToday = Calendar.getInstance()
            var confirmedTime  = Pref.getInstance().get(navigatingOTKey, 0L)
            // A stored value of 0 means never confirmed. Otherwise beingToday becomes the expiry
            // instant: with a duration of 3, a confirmation at time T expires three calendar
            // months after T.
            if(confirmedTime > 0L) {
                beingToday.timeInMillis = confirmedTime
                beingToday.add(Calendar.MONTH, ApplicationDataManager.ONE_TRUST_NAVIGATING_OUT_CONFIRMATION_DURATION)
            }
            // Calendar instances are compared by instant, so the prompt shows when there is no
            // confirmation or its expiry is already in the past.
            if (confirmedTime == 0L || beingToday < Calendar.getInstance()) {
                UIUtil.askAndExecute(context,
                        UIHelper.getResourceString(R.string.usas_navigating_confirmation_title),
                        Html.fromHtml(UIHelper.getResourceString(R.string.usas_navigating_confirmation_message)),
                        UIHelper.getResourceString(R.string.label_proceed),
                        UIHelper.getResourceString(R.string.label_cancel),
                        {
                            // The timestamp is written only on proceed, which restarts the window.
                            // Declining leaves the stored value as it was, so the next call
                            // prompts again.
                            Pref.getInstance().set(navigatingOTKey, Calendar.getInstance().timeInMillis)
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("navigation", "usas_safe_sport")
                            NavRouter.openUrlByDeviceBrowser(context, url)
                        },
                        cancelRunnable)
            } else {
                // Inside the window, the same analytics event and browser open happen without a
                // prompt.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("navigation", "usas_safe_sport")
                NavRouter.openUrlByDeviceBrowser(context, url)
            }
        }
        /**
         * Shows the accounts screen in the chosen display mode, optionally pre-filtered by date
         * ranges. The filters are stored as enum ordinals, so whatever reads them must use the
         * same enum order. Nothing is shown unless the current BaseActivity is a MainActivity, but
         * the analytics event is sent either way.
         */
        fun navigationAccountFm(displayMode:AccountsFragment.DISPLAY_MODE,
                                filterJoinedDate: Constants.DATE_RANGE? = null,
                                filterEnrolledDate: Constants.DATE_RANGE? = null){
            // Any mode other than ACCOUNTS is tracked as members.
            var subTracking = if(displayMode == AccountsFragment.DISPLAY_MODE.ACCOUNTS) "active_accounts" else "active_members"
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_membership", subTracking)
            if(BaseActivity.getInstance() is MainActivity){
                val act = BaseActivity.getInstance() as MainActivity
                val bunble = AccountsFragment.makeInitialTabBundle(displayMode)
                bunble.putBoolean("K_DISPLAY_HOME_ENABLE", true)
                if(filterJoinedDate != null)
                    bunble.putInt("KEY_FILTER_JOINED_DATE", filterJoinedDate!!.ordinal)
                if(filterEnrolledDate != null)
                    bunble.putInt("KEY_FILTER_ENROLLED_DATE", filterEnrolledDate!!.ordinal)
                // The handset fragment class is resolved through the view helper and then cast to
                // AccountsFragment; the cast throws if the helper returns any other type.
                val accountsFragment:AccountsFragment = CoreAppService.getInstance().tuViewHelper.getClassInstance(AccountsHandsetFragment::class.java) as AccountsFragment
                accountsFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_accounts))
                act.showView(bunble, accountsFragment)
            }
        }

        /**
         * Hands the chosen member and the whole members list to the shared view navigation,
         * opening on initTab, which defaults to the member profile tab.
         */
        fun navigateToMemberDetail(context: Context,
                                   member: Member,
                                   members: List<Member>,
                                   initTab: Constants.ACCOUNT_TABS = Constants.ACCOUNT_TABS.MEMBER_PROFILE){
            CoreAppService.getInstance().tuViewHelper.viewNavigation.showMemberDetailView(context, member,  members, initTab)
        }

        /**
         * Switches the global filter to my view only, then opens a calendar on date. The date may
         * be null and is stored under "ClassDate" as it is.
         */
        fun openCalendarView(context: Context, date: Date?) {
            PracticeFragment.getGlobalFilterInstance().setFilterByMyView(true)
            PracticeFragment.getGlobalFilterInstance().setFilterByClass(false)
            PracticeFragment.getGlobalFilterInstance().setFilterByPractice(false)
            PracticeFragment.getGlobalFilterInstance().setFilterByAppointment(false)
            val bundle = Bundle()
            bundle.putBoolean("K_DISPLAY_HOME_ENABLE", true)
            bundle.putSerializable("ClassDate", date)

            // The first cast throws if the found activity is not a BaseActivity. If the host is
            // not an IMainActivity, the method returns and the filter change above stays in place.
            val mainAct = (UIHelper.scanForActivity(context) as BaseActivity?) as? IMainActivity
            if(mainAct == null)
                return
            // When isNAAUser is true, the class calendar opens through the interface. Otherwise a
            // concrete MainActivity is needed, and calendar_practice_mode is set to false before
            // the attendance view opens.
            if(CacheDataManager.isNAAUser())
                mainAct.openClassCalendarView(bundle)
            else{
                var mainAct = (UIHelper.scanForActivity(context) as BaseActivity?) as? MainActivity ?: return
                AnalyticsService.trackScreenView("CLASS_CALENDAR")
                Pref.getInstance().set("calendar_practice_mode", false)
                mainAct.showAttendancesView(bundle)
            }
        }

        /**
         * Sets the global filter for filterBy, then shows attendances using the caller's bundle.
         * Any value other than 2 or 4 leaves the current filter unchanged.
         */
        fun openAttendanceCalendar(context: Context?, bundle: Bundle, filterBy: Int) {
            // 2 filters by class, 4 filters by appointment
            when (filterBy) {
                2 -> {
                    PracticeFragment.getGlobalFilterInstance().setFilterByMyView(false)
                    PracticeFragment.getGlobalFilterInstance().setFilterByClass(true)
                    PracticeFragment.getGlobalFilterInstance().setFilterByPractice(false)
                    PracticeFragment.getGlobalFilterInstance().setFilterByAppointment(false)
                }
                4 -> {
                    PracticeFragment.getGlobalFilterInstance().setFilterByMyView(false)
                    PracticeFragment.getGlobalFilterInstance().setFilterByClass(false)
                    PracticeFragment.getGlobalFilterInstance().setFilterByPractice(false)
                    PracticeFragment.getGlobalFilterInstance().setFilterByAppointment(true)
                }
            }
            // The view opens only when the host is a MainActivity; otherwise the method does
            // nothing beyond the filter change.
            var mainAct = UIHelper.scanForActivity(context) as? MainActivity
            if(mainAct != null)
                mainAct.showAttendancesView(bundle)
        }
    }
}
