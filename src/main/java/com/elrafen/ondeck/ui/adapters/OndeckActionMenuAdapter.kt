/*
 * Builds and patches the OnDeck side action menu on top of BaseActionMenuAdapter. createMenuItems
 * fills menuItems from scratch: top-level entries take their position as an ID, and children take
 * (parent position) * 10 + child position. During that build, reloadSwimCoachingTool inserts the
 * practice and workout group after a given index. onReloadMenuImpl then adjusts an already built
 * list for the current user and region: it retitles entries, inserts or removes attendance
 * history, keeps USAS certification under membership in step with the cached flags, and adds a
 * staff entry if none exists. Point-of-sale entries are removed on reload, and the finances reload
 * does nothing.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.text.TextUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.firebase.FirebaseService
import com.elrafen.ondeck.R
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList

class OndeckActionMenuAdapter(context: Context?) : BaseActionMenuAdapter(context) {

    /**
     * Reports the billing manager as disabled whatever the team or user.
     */
    override fun isBillingManagerEnabled(): Boolean {
        return false
    }

    /**
     * The base reload runs first, so every patch below acts on the list it leaves; insertions
     * happen only when data is really a MutableList, and otherwise the safe cast yields null and
     * the item is skipped without error.
     */
    override fun onReloadMenuImpl(data: List<ActionMenuItem>) {
        super.onReloadMenuImpl(data)
        getActionMenuParent(Constants.MENU_ITEMS.BEST_TIMES)?.let { itemMenu ->
            var title = context.getString(R.string.title_menu_best_times)
            // serverLocator is force-unwrapped, so it must be set before any menu reload or this
            // throws; the replace changes the title only if the resource text contains exactly
            // "Best Times".
            if (EnvironmentConfig.serverLocator!!.isUKRegion)
                title = title.replace("Best Times", "Personal Bests")
            itemMenu.title = title
        }
        if (CacheDataManager.isNAAUser()) {
            // insert attendance history menu item right before the tools menu
            val attendanceHistoryIndex = getMenuIndex(Constants.MENU_ITEMS.ATTENDANCE_HISTORY)
            val toolsIndex = getMenuIndex(Constants.MENU_ITEMS.TOOLS)
            // Requiring the item to be absent keeps repeated reloads from adding duplicates, and
            // it is only inserted when tools exists; adding at toolsIndex pushes tools down one,
            // so with tools at 6 attendance history takes 6 and tools moves to 7.
            if (attendanceHistoryIndex < 0 && toolsIndex >= 0) {
                (data as? MutableList<ActionMenuItem>)?.let {
                    // The ID is taken from the size before the add, so a list of 9 items gives ID
                    // 10.
                    val attendanceHistoryItem = ActionMenuItem(
                        1 + data.size,
                        context.getString(R.string.title_menu_attendance_history),
                        Constants.MENU_ITEMS.ATTENDANCE_HISTORY
                    )
                    it.add(toolsIndex, attendanceHistoryItem)
                }
            }
        } else {
            // remove attendance history menu item
            removeItem(Constants.MENU_ITEMS.ATTENDANCE_HISTORY)
        }
        // The flag is set if any child of membership already has the certification type, so a
        // second copy is not appended.
        var isUSASessionFound = false
        for (index in 0 until data.size) {
            val item = data[index]
            // Only the first membership entry is handled; the break below ends the scan after it.
            if (Constants.MENU_ITEMS.MEMBERSHIP == item.type) {
                // Certification is shown only when member info display is allowed and the user is
                // not an NAA user; in every other case it is removed from membership's children.
                if (CacheDataManager.allowDisplayingUSASMemberInfo() && !CacheDataManager.isNAAUser()) {
                    // check if USAS certification is already in the membership menu
                    for (menuItem in item.children) {
                        if (Constants.MENU_ITEMS.USAS_CERTIFICATION == menuItem.type) {
                            isUSASessionFound = true
                        }
                    }
                    // add USAS Certification if not found in membership menu
                    if (!isUSASessionFound) {
                        val certificationItem = ActionMenuItem(
                            Utils.getRandomInt(),
                            context.getString(R.string.title_menu_usas_certifications),
                            Constants.MENU_ITEMS.USAS_CERTIFICATION
                        )
                        // Passing the current child count appends the certification as the last
                        // child.
                        item.appendChildMenu(certificationItem, item.children.size)
                    }
                } else {
                    // This overload removes the type from this parent item's children.
                    removeItem(item, Constants.MENU_ITEMS.USAS_CERTIFICATION)
                }
                break
            }
        }
        // add staff menu item if it's not available
        if (!hasMenuItem(Constants.MENU_ITEMS.STAFFS)) {
            // Staff goes right after tools; if getMenuIndex gives -1 for a missing tools entry, -1
            // + 1 is 0 and staff lands first.
            val toolsIndex = getMenuIndex(Constants.MENU_ITEMS.TOOLS)
            (data as? MutableList<ActionMenuItem>)?.let {
                val staffMenu = ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(R.string.title_menu_staffs), Constants.MENU_ITEMS.STAFFS)
                it.add(toolsIndex + 1, staffMenu)
            }
        }
        //update title for menu team feeds
        getActionMenuParent(Constants.MENU_ITEMS.TEAM_FEEDS)?.let {
            // Re-applies the social feeds title to the team feed parent on every reload.
            it.title = UIHelper.getResourceString(R.string.title_menu_social_feeds)
        }
    }

    override fun reloadPointOfSales() {
        // Point-of-sale entries are dropped each time this reload runs, so none stay in this menu.
        removeItem(Constants.MENU_ITEMS.POS)
    }

    /**
     * IDs follow the list size at the moment each item is made: with team feed and attendance
     * present, membership gets ID 3 and its children start at (2 + 1) * 10 + 0 + 1 = 31, so
     * children carry their parent's position as the tens digit.
     */
    override fun createMenuItems() {
        LogUtils.d("ONDECK ACTION MENU>>>>>>>>>>>")
        menuItems = ArrayList<ActionMenuItem?>()
        var childMenu: MutableList<ActionMenuItem?> = ArrayList()
        if (OnDeckConfiguration.teamHasTeamFeedEnabled() && CacheDataManager.isMainSetEnabledTeam()) {
            val teamFeedItem = ActionMenuItem(
                menuItems.size + 1,
                UIHelper.getResourceString(R.string.title_menu_social_feeds),
                Constants.MENU_ITEMS.TEAM_FEEDS
            )
            menuItems.add(teamFeedItem)
        }
        if (!CacheDataManager.isNAAUser()) {
            val attendanceItem = ActionMenuItem(
                menuItems.size + 1,
                UIHelper.getResourceString(R.string.title_menu_attendance),
                Constants.MENU_ITEMS.ATTENDANCE
            )
            menuItems.add(attendanceItem)
        }
        if (!CacheDataManager.isNAAUser()) {
            // Child IDs use menuItems.size before membership itself is added, which is why they
            // share membership's tens digit.
            val accountItem = ActionMenuItem(
                (menuItems.size + 1) * 10 + childMenu.size + 1,
                context.getString(R.string.title_menu_accounts),
                Constants.MENU_ITEMS.ACCOUNT
            )
            childMenu.add(accountItem)

            val team = CacheDataManager.getCurrentTeam()?.firstTeam
            // A null team makes the safe call yield null, which is not true, so billing is left
            // out; it also needs super user and financial admin rights.
            if (team?.isAutoInvoiceGeneration == true && CacheDataManager.isSuperUser() && CacheDataManager.isCurrentAccountFinancialAdmin()) {
                val billing = ActionMenuItem(
                    (menuItems.size + 1) * 10 + childMenu.size + 1,
                    context.getString(R.string.title_menu_billing),
                    Constants.MENU_ITEMS.BILLING
                )
                childMenu.add(billing)
            }

            val birthdayTracker = ActionMenuItem(
                (menuItems.size + 1) * 10 + childMenu.size + 1,
                context.getString(R.string.title_menu_birthday_tracker),
                Constants.MENU_ITEMS.BIRTHDAY_TRACKER
            )
            childMenu.add(birthdayTracker)
        } else {
            // NAA users get only a personal account entry here, with no billing or birthday
            // tracker.
            val accountItem = ActionMenuItem(
                (menuItems.size + 1) * 10 + childMenu.size + 1,
                context.getString(R.string.title_menu_my_account),
                Constants.MENU_ITEMS.MY_ACCOUNT
            )
            childMenu.add(accountItem)
        }

        // best time menu
        var title = context.getString(R.string.title_menu_best_times)
        // Same region rule as in onReloadMenuImpl, so the title matches before and after a reload.
        if (EnvironmentConfig.serverLocator!!.isUKRegion)
            title = title.replace("Best Times", "Personal Bests")

        val bestTimeItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            title,
            Constants.MENU_ITEMS.BEST_TIMES
        )
        childMenu.add(bestTimeItem)

        val timeStandardItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_time_standard),
            Constants.MENU_ITEMS.TIME_STANDARD
        )
        childMenu.add(timeStandardItem)


        // Membership
        val item = ActionMenuItem(
            menuItems.size + 1,
            context.getString(R.string.title_menu_membership),
            Constants.MENU_ITEMS.MEMBERSHIP,
            childMenu
        )
        menuItems.add(item)


        // hasPendingPayment comes from the base class; when set, payment verification sits
        // directly after membership.
        if (hasPendingPayment) {
            val item = ActionMenuItem(
                menuItems.size + 1,
                UIHelper.getResourceString(R.string.title_menu_payment_verification),
                Constants.MENU_ITEMS.PAYMENT_VERIFICATION
            )
            menuItems.add(item)
        }

        if (CacheDataManager.isMainSetEnabledTeam()) {
            // The index passed is the last item: membership alone gives size 3 and index 2, so the
            // group goes to 3; with payment verification the index is 3 and the group follows it
            // at 4.
            reloadSwimCoachingTool(menuItems.size - 1)
        }

        // A fresh list is needed because the membership item still holds the previous one.
        childMenu = ArrayList()
        val eventEntryItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_events_meet_entries),
            Constants.MENU_ITEMS.MEETS_ENTRIES
        )
        childMenu.add(eventEntryItem)

        val eventResultItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_swim_meet_results),
            Constants.MENU_ITEMS.MEETS_RESULTS
        )
        childMenu.add(eventResultItem)

        val eventMenuItem = ActionMenuItem(
            menuItems.size + 1,
            context.getString(R.string.title_menu_events),
            Constants.MENU_ITEMS.SWIM_MEETS_ENTRIES,
            childMenu
        )
        menuItems.add(eventMenuItem)

        menuItems.add(
            ActionMenuItem(
                menuItems.size + 1,
                context.getString(R.string.title_menu_job_manager),
                Constants.MENU_ITEMS.JOB_MANAGER
            )
        )

        menuItems.add(ActionMenuItem(menuItems.size + 1, context.getString(R.string.title_menu_news), Constants.MENU_ITEMS.NEWS))
        if (ApplicationDataManager.isUSASSafeSportEnabled()) {
            menuItems.add(
                ActionMenuItem(
                    menuItems.size + 1,
                    context.getString(R.string.title_menu_usas_safe_sport),
                    Constants.MENU_ITEMS.USAS_SAFE_SPORT
                )
            )
        }

        // tools group menu
        childMenu = ArrayList()
        val stopWatchMenuItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_stop_watch),
            Constants.MENU_ITEMS.STOPWATCH
        )
        childMenu.add(stopWatchMenuItem)

        val swimmerItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_time_converter),
            Constants.MENU_ITEMS.TIME_CONVERTER
        )
        childMenu.add(swimmerItem)

        val paceCalculatorItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_pace_calculator),
            Constants.MENU_ITEMS.LAPTIME_CALCULATOR
        )
        childMenu.add(paceCalculatorItem)

        // Tools gets the next position ID, and its children already used that same tens digit.
        menuItems.add(ActionMenuItem(menuItems.size + 1, context.getString(R.string.title_menu_other_cool_tool), Constants.MENU_ITEMS.TOOLS, childMenu))

        // staffs
        menuItems.add(
            ActionMenuItem(
                Utils.getRandomInt(),
                UIHelper.getResourceString(R.string.title_menu_staffs),
                Constants.MENU_ITEMS.STAFFS
            )
        )

        // The stopwatch shortcut is registered again each time the menu is built.
        CoreAppService.getInstance()
            .addShortCut("SHORTCUT STOP WATCH", R.drawable.stopwath_shortcut, R.string.shortcut_label_stopwatch)

        // attendance history
        if (CacheDataManager.isNAAUser()) {
            menuItems.add(
                ActionMenuItem(
                    menuItems.size + 1,
                    context.getString(R.string.title_menu_attendance_history),
                    Constants.MENU_ITEMS.ATTENDANCE_HISTORY
                )
            )
        }

        menuItems.add(
            ActionMenuItem(
                menuItems.size + 1,
                context.getString(R.string.title_menu_settings_privacy),
                Constants.MENU_ITEMS.SETTINGS_PRIVACY
            )
        )

        // The remote config service is force-unwrapped; help appears only when the remote help URL
        // is non-empty.
        if (!TextUtils.isEmpty(FirebaseService.getRemoteConfigService()!!.getHelpUrl())){
            menuItems.add(ActionMenuItem(menuItems.size + 1, context.getString(R.string.help), Constants.MENU_ITEMS.HELP))
        }

        menuItems.add(
            ActionMenuItem(
                menuItems.size + 1,
                UIHelper.getResourceString(context, if (CacheDataManager.isNAAUser()) R.string.title_menu_contact_us else R.string.title_menu_contact_team),
                Constants.MENU_ITEMS.CONTACT
            )
        )
        // The debug entry has a random ID and is added only when the app allows debugging.
        if (ApplicationDataManager.isAppAllowingDebugOnRef()) {
            menuItems.add(ActionMenuItem(Utils.getRandomInt(), "Debug", Constants.MENU_ITEMS.DEBUG))
        }
    }

    override fun updateMainsetFunctionMenuItems() {
        // Clearing video producer first stops the base rebuild from leaving a stale or duplicate
        // entry.
        removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER)
        super.updateMainsetFunctionMenuItems()
    }

    /**
     * Child IDs and the parent ID come from menuItems.size, not from membershipIndex, so after the
     * insert the parent's ID no longer matches its position: with 3 items the parent gets ID 4 at
     * index 3 and its children get 41 to 44.
     */
    override fun reloadSwimCoachingTool(membershipIndex: Int) {
        // drop any existing video producer item before rebuilding the group
        removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER)
        var childMenu: MutableList<ActionMenuItem?> = ArrayList()
        val practiceItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_practice_calendar),
            Constants.MENU_ITEMS.PRACTICE_MANAGEMENT
        )
        childMenu.add(practiceItem)

        val workoutItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_workouts),
            Constants.MENU_ITEMS.WORKOUTS
        )
        childMenu.add(workoutItem)

        val videoProducerItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_video_producer),
            Constants.MENU_ITEMS.VIDEO_PRODUCER
        )
        childMenu.add(videoProducerItem)

        val reportItem = ActionMenuItem(
            (menuItems.size + 1) * 10 + childMenu.size + 1,
            context.getString(R.string.title_menu_reports),
            Constants.MENU_ITEMS.REPORTS
        )
        childMenu.add(reportItem)
        val swimCoachParentMenu = ActionMenuItem(
            menuItems.size + 1,
            UIHelper.getResourceString(
                context,
                if (CacheDataManager.isNAAUser()) R.string.title_menu_workout_practice
                else R.string.title_menu_workout_practice_tools
            ),
            Constants.MENU_ITEMS.WORKOUTS_PRACTICES,
            childMenu
        )
        // Inserting at membershipIndex + 1 shifts every later item down by one position.
        menuItems.add(membershipIndex + 1, swimCoachParentMenu)
    }

    /**
     * Left empty, so finance entries are neither added nor refreshed here.
     */
    override fun reloadMyFinances() {
    }
}
