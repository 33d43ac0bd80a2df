/*
 * Builds the side action menu on top of ActionMenuAdapter. Each reload step adds or updates one
 * top-level entry, usually gated by a condition lambda on user role, team flags, managers or
 * remote config. Several steps also add or remove home-screen shortcuts through CoreAppService so
 * they stay in step with the menu. createMenuItems and reloadSpecificMenus both run reloadAllItems
 * and then onDidAddItems, which pins the dashboard to id 0 and sorts entries by id, so getMenuId
 * decides the final top-level order. Child entries come from childMenuItem, and getView and
 * createSubMenu show a badge for NAA users while a required agreement is pending.
 */
package com.elrafen.sestudio.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.R as CoreR
import com.elrafen.core.firebase.FirebaseService
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.dashboard.business.GMDashboardManager
import com.elrafen.sestudio.managers.AgreementDataManager
import com.elrafen.sestudio.managers.TeacherStoreManager
import com.elrafen.sestudio.models.LinkActionMenuItem
import com.elrafen.sestudio.ui.views.ActionMenuAdapter

/**
 * Open, and reloadAllItems and reloadVideos are open too, so a subclass can change which sections
 * are loaded.
 */
open class GomoActionMenuAdapter(context: Context) : ActionMenuAdapter(context) {

    /**
     * menuItems is replaced by a new empty list before loading, so every call starts with no
     * entries. reloadSpecificMenus does not reset it, so parents found by getActionMenuParent are
     * reused and updated in place.
     */
    override fun createMenuItems() {
        menuItems = ArrayList()
        reloadFundamentalItems()
    }



    override fun reloadSpecificMenus() {
        reloadFundamentalItems()
    }

    /**
     * The order matters: onDidAddItems has to run after every reload step, or entries added later
     * would stay unsorted and the dashboard might not hold id 0.
     */
    private fun reloadFundamentalItems() {
        reloadAllItems()
        onDidAddItems()
    }

    /**
     * Call order only sets the order in which entries are inserted; the displayed order comes from
     * ids once onDidAddItems sorts them. reloadDashboard runs first because reloadTeamFeed is
     * passed the dashboard's menu index.
     */
    open fun reloadAllItems() {
        reloadDashboard()
        reloadTeamFeed(getMenuIndex(Constants.MENU_ITEMS.DASHBOARD)) // menu: Team Feeds
        reloadAccountMemberShip() // menu: Membership
        reloadMyFinances() //override cause: insert submenu: Wallet
        reloadAttendances()
        reloadEventsAndJob() // override cause: remove sub menu: Enter Results
        reloadNews()
        reloadSettingPrivacy()
        reloadPointOfSales()
        reloadNAAClassAndCalendars()
        reloadNAABooking()
        reloadSwimCoachingTool(0)
        reloadVideos()
        reloadLastItems()
        reloadTeacherStore()
        reloadDebugging()
    }

    /**
     * Reuses an existing Membership parent or creates one with id 2, then rebuilds its full child
     * list on every reload. Non-NAA users get Account, an optional Billing entry and Birthday
     * Tracker; NAA users get only My Account.
     */
    override fun reloadAccountMemberShip() {
        var membershipItemMenu = getActionMenuParent(Constants.MENU_ITEMS.MEMBERSHIP)
        if (membershipItemMenu == null) {
            membershipItemMenu = ActionMenuItem(
                getMenuId(Constants.MENU_ITEMS.MEMBERSHIP),
                context.getString(CoreR.string.title_menu_membership),
                Constants.MENU_ITEMS.MEMBERSHIP
            )
            addConditionMenu(
                membershipItemMenu
            )
        }

        val membershipChildren: MutableList<ActionMenuItem> = mutableListOf()
        if (!CacheDataManager.isNAAUser()) {
            childMenuItem(Constants.MENU_ITEMS.ACCOUNT, CoreR.string.title_menu_accounts_members)?.let { membershipChildren.add(it) }
            // True only when the current team and its firstTeam exist, auto invoice generation is
            // on, the user is a super user and a financial admin, and the team has no finance
            // layer engine. A missing team or firstTeam yields false.
            val billingCondition: (Constants.MENU_ITEMS) -> Boolean = {
                CacheDataManager.getCurrentTeam()?.firstTeam?.let { firstTeam ->
                    firstTeam.isAutoInvoiceGeneration && CacheDataManager.isSuperUser() && CacheDataManager.isCurrentAccountFinancialAdmin() && !teamHasFinanceLayerEngine()
                } ?: run {
                    false
                }
            }
            childMenuItem(Constants.MENU_ITEMS.BILLING, CoreR.string.title_menu_billing, condition = billingCondition)?.let { membershipChildren.add(it) }
            childMenuItem(Constants.MENU_ITEMS.BIRTHDAY_TRACKER, CoreR.string.title_menu_birthday_tracker)?.let { membershipChildren.add(it) }
        } else {
            membershipChildren.add(
                ActionMenuItem(
                    Utils.getRandomInt(),
                    context.getString(CoreR.string.title_menu_my_account),
                    Constants.MENU_ITEMS.MY_ACCOUNT,
                    membershipChildren
                )
            )
        }

        // Index 1 is always valid here because each branch above puts at least one child in the
        // list: Account has no condition, so it is never null, and My Account is always added. For
        // example, [Account, Billing, Birthday] becomes [Account, Billing Manager, Billing,
        // Birthday]. The shortcut is added or removed on the same flag.
        if (isBillingManagerEnabled) {
            membershipChildren.add(
                1,  ActionMenuItem(Utils.getRandomInt() * 10, context.getString(CoreR.string.title_menu_su_billing_manager),
                    Constants.MENU_ITEMS.BILLING_MANAGER)
            )
            CoreAppService.getInstance().addShortCut(
                "SHORTCUT BILLING MANAGER",
                CoreR.drawable.billing_summary_shortcut,
                CoreR.string.shortcut_label_billing_manager
            )
        } else
            CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER")
        // Member sizing is added last, and only when the item is enabled and CostumeManager turns
        // on the sizing action.
        val condition = { item: Constants.MENU_ITEMS -> isEnabledItem(item) && CostumeManager.isSizingMenuActionEnable}
        childMenuItem(Constants.MENU_ITEMS.COSTUME_MANAGEMENT, R.string.title_menu_member_sizing, condition = condition )?.let { membershipChildren.add(it) }
        // The whole rebuilt list is handed to the parent, so children that were dropped by a
        // failed condition do not stay from an earlier reload.
        membershipItemMenu.appendChilds(membershipChildren, true)
    }

    override fun reloadAttendances() {
        val attendancesItemMenu = Constants.MENU_ITEMS.ATTENDANCE
        // Both flags are read when the reload runs and captured by the lambda below, so a later
        // change has no effect until the next reload.
        val classMNGAble =  isEnabledItem(Constants.MENU_ITEMS.CLASS_MNG)
        val practiceMNGAble = isEnabledItem(Constants.MENU_ITEMS.PRACTICE_MNG)
        addConditionMenu(ActionMenuItem(
            getMenuId(attendancesItemMenu),
            UIHelper.getResourceString(R.string.title_menu_attendance),
            attendancesItemMenu
        )) { !CacheDataManager.isNAAUser() && (classMNGAble || practiceMNGAble)}
        // reloadFeatureShortCut checks hasMenuItem, so it has to run after addConditionMenu has
        // decided whether Attendance is shown.
        reloadFeatureShortCut(attendancesItemMenu,
            "SHORTCUT TAKE ATTENDANCE",
            R.drawable.attendance_shortcut,
            R.string.shortcut_label_take_attendance
        )
    }

    override fun reloadEventsAndJob() {
        // Without a current team the method returns before doing anything, and any Events & Jobs
        // entry from an earlier reload is left unchanged.
        val team = CacheDataManager.getCurrentTeam() ?: return
        val eventsJobsItem = Constants.MENU_ITEMS.EVENTS_JOBS
        // check if computed before
        var eventItemMenuParent = getActionMenuParent(eventsJobsItem)
        if (eventItemMenuParent == null) {
            eventItemMenuParent = ActionMenuItem(
                getMenuId(eventsJobsItem),
                context.getString(R.string.title_menu_events_jobs),
                eventsJobsItem
            )
        }

        // Children are only built or pruned when addConditionMenu returns true for the parent.
        if (addConditionMenu(eventItemMenuParent)) {
            // When the parent already has children, this is the parent's own list, so the adds
            // below edit the menu directly. The default Job and Events pair is only built the
            // first time the list is empty.
            var children: MutableList<ActionMenuItem> = eventItemMenuParent.children
            if (children.isEmpty()) {
                children = mutableListOf()
                children.add(ActionMenuItem(
                        Utils.getRandomInt(),
                        context.getString(R.string.label_button_job_signup),
                        Constants.MENU_ITEMS.JOB_MANAGER
                    ))
                children.add(ActionMenuItem(
                        Utils.getRandomInt(),
                        context.getString(R.string.title_menu_events),
                        Constants.MENU_ITEMS.MEETS_ENTRIES
                    ))
                eventItemMenuParent.appendChilds(children, true)
            }

            // reload events item
            removeItem(eventItemMenuParent, Constants.MENU_ITEMS.MEETS_RESULTS) // remove Enter Results item

            // check if job item missing
            if (!team.isHasJobs)
                // Job and Events are removed or put back on each reload, following the team's
                // isHasJobs and isHasEvents flags. Job always goes back at index 0.
                removeItem(eventItemMenuParent, Constants.MENU_ITEMS.JOB_MANAGER)
            else if (!hasSubMenuItem(Constants.MENU_ITEMS.JOB_MANAGER)) {
                children.add(0, ActionMenuItem(
                        Utils.getRandomInt(),
                        context.getString(R.string.label_button_job_signup),
                        Constants.MENU_ITEMS.JOB_MANAGER
                    ))
            }

            if (!team.isHasEvents)
                removeItem(eventItemMenuParent, Constants.MENU_ITEMS.MEETS_ENTRIES)
            else if (!hasSubMenuItem(Constants.MENU_ITEMS.MEETS_ENTRIES))
                // Index 1 keeps Events after the job entry at 0. If children has fewer entries,
                // Events is appended at the end.
                children.add(minOf(1, children.size), ActionMenuItem(
                        Utils.getRandomInt(),
                        context.getString(R.string.title_menu_events),
                        Constants.MENU_ITEMS.MEETS_ENTRIES
                    ))
        }
    }


    /**
     * The parent starts with an empty title. A title is only set once hasMenuItem confirms the
     * entry is present, and coaches get the Video Producer label while everyone else gets Videos.
     */
    open fun reloadVideos() {
        val videosItem = Constants.MENU_ITEMS.VIDEO_PRODUCER
        var videoItemMenuParent = getActionMenuParent(videosItem)
        if (videoItemMenuParent == null) {
            videoItemMenuParent = ActionMenuItem(getMenuId(videosItem), "", videosItem)
        }
        addConditionMenu(videoItemMenuParent)
        if (hasMenuItem(videosItem)) {
            videoItemMenuParent.title = if (CacheDataManager.isCoach())
                UIHelper.getResourceString(R.string.title_menu_video_producer)
            else
                UIHelper.getResourceString(R.string.title_menu_videos)
        }
    }

    /**
     * Team Feeds is shown only when OnDeckConfiguration reports the feed as enabled. If it is
     * absent, the entry is removed along with both the feed-post and take-photo shortcuts. When it
     * is present, feed-post is always added, but take-photo is added only for non-NAA users.
     */
    override fun reloadTeamFeed(index: Int) {
        val teamFeedsItem = Constants.MENU_ITEMS.TEAM_FEEDS
        addConditionMenu( ActionMenuItem(
            getMenuId(teamFeedsItem),
            UIHelper.getResourceString(R.string.title_menu_social_feeds),
            teamFeedsItem
        )) { OnDeckConfiguration.teamHasTeamFeedEnabled() }
        if (!hasMenuItem(teamFeedsItem)) {
            removeItem(Constants.MENU_ITEMS.TEAM_FEEDS)
            CoreAppService.getInstance().removeShortCut("SHORTCUT FEED POST")
            CoreAppService.getInstance()
                .removeShortCut("SHORTCUT TAKE PHOTO")
        } else {
            CoreAppService.getInstance().addShortCut(
                "SHORTCUT FEED POST",
                R.drawable.feed_post_shortcut,
                R.string.shortcut_label_feed_post
            )
            if (!CacheDataManager.isNAAUser()) {
                CoreAppService.getInstance().addShortCut(
                    "SHORTCUT TAKE PHOTO",
                    R.drawable.take_photo_shortcut,
                    R.string.shortcut_label_take_photo
                )
            } else {
                CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE PHOTO")
            }
        }
    }

    /**
     * Help, Contact and Feedback get ids 101 to 103, which are above every main section id, so
     * they sort to the bottom.
     */
    fun reloadLastItems() {
        // recreate sub help menu
        val helpItem = Constants.MENU_ITEMS.HELP
        // Help is hidden when the remote config service or its help URL is null or empty, because
        // TextUtils.isEmpty treats null as empty.
        addConditionMenu( ActionMenuItem( getMenuId(helpItem), context.getString(CoreR.string.help), helpItem)
        ) { !TextUtils.isEmpty(FirebaseService.getRemoteConfigService()?.helpUrl) }

        val contactItem = Constants.MENU_ITEMS.CONTACT
        // NAA users see a generic Contact Us label, while other users get the label from
        // getContactTeamLabelId.
        addConditionMenu( ActionMenuItem( getMenuId(contactItem),
                UIHelper.getResourceString(context,
                    if (CacheDataManager.isNAAUser()) CoreR.string.title_menu_contact_us else getContactTeamLabelId()),
                contactItem)
        )

        val providerFeedBackItem = Constants.MENU_ITEMS.FEEDBACK
        addConditionMenu( ActionMenuItem( getMenuId(providerFeedBackItem),
                context.getString(R.string.title_menu_provide_feedback), providerFeedBackItem)
        )
    }

    fun reloadSettingPrivacy() {
        val privacyItem = Constants.MENU_ITEMS.SETTINGS_PRIVACY
        addConditionMenu(  ActionMenuItem( getMenuId(privacyItem),
                context.getString(R.string.title_menu_settings_privacy), privacyItem)
        )
    }

    override fun reloadNews() {
        val newsItem = Constants.MENU_ITEMS.NEWS
        addConditionMenu(   ActionMenuItem( getMenuId(newsItem),
            context.getString(CoreR.string.title_menu_news), newsItem)
        )
    }

    /**
     * The Class Calendar entry (id 8) is shown only to NAA users. Its label becomes Attendance
     * when ClassAccessLevelUtils allows taking attendance.
     */
    override fun reloadNAAClassAndCalendars() {
        val classCalendarItem = Constants.MENU_ITEMS.CLASS_CALENDAR
        addConditionMenu(
            ActionMenuItem(
                getMenuId(classCalendarItem),
                if (ClassAccessLevelUtils.isAbleTakeAttendance()) UIHelper.getResourceString(
                    R.string.title_menu_attendance
                ) else context.getString(R.string.title_menu_class_calendar),
                classCalendarItem
            )
        ) { CacheDataManager.isNAAUser() }

        reloadFeatureShortCut(
            classCalendarItem,
            "SHORTCUT MY CLASSES",
            R.drawable.my_class_shortcut,
            R.string.shortcut_label_my_classes
        )

        // The Class & Calendar parent is reused or created, and its title is reset on every
        // reload. Its two child slots start as null and are filtered out before being appended.
        val membershipItem = Constants.MENU_ITEMS.CLASS_AND_CALENDAR
        val membershipMenuParent = getActionMenuParent(membershipItem)
                ?: ActionMenuItem(
                    getMenuId(membershipItem),
                    context.getString(R.string.title_menu_class_and_calendar),
                    membershipItem
                )
        membershipMenuParent.title = UIHelper.getResourceString(R.string.title_menu_class_and_calendar)

        val membershipChildren: Array<ActionMenuItem?> =
            arrayOfNulls(2)

        membershipChildren[0] =
            childMenuItem(Constants.MENU_ITEMS.MY_CLASS, R.string.title_menu_my_classes)

        // Class Sign Up is added only when a registration link exists. A blank link still yields a
        // plain ActionMenuItem from childMenuItem rather than a link item.
        val classRegistrationLink = GMDashboardManager.classRegistrationLink
        membershipChildren[1] = if (classRegistrationLink == null) null else childMenuItem(Constants.MENU_ITEMS.CLASS_SIGN_UP, R.string.title_menu_class_sign_up, url = classRegistrationLink)


        membershipMenuParent.appendChilds(
            membershipChildren.filterNotNull(),
            true
        )

        // The parent is offered to the menu only after its children are set, and only for NAA
        // users when the item is enabled.
        addConditionMenu(membershipMenuParent, { CacheDataManager.isNAAUser() && isEnabledItem(membershipItem) })
    }

    /**
     * Built the same way as Class & Calendar. Both parents get id 9 from getMenuId, and sortBy is
     * stable, so the two keep the order they already have in menuItems.
     */
    private fun reloadNAABooking() {
        val membershipItem = Constants.MENU_ITEMS.BOOKINGS
        val membershipMenuParent = getActionMenuParent(membershipItem)
            ?: ActionMenuItem(
                getMenuId(membershipItem),
                context.getString(R.string.title_menu_parent_bookings),
                membershipItem
            )
        val membershipChildren: Array<ActionMenuItem?> =
            arrayOfNulls(2)

        membershipChildren[0] =  childMenuItem(Constants.MENU_ITEMS.MY_BOOKINGS, R.string.title_menu_parent_my_bookings)

        val bookingRegistrationLink =  GMDashboardManager.bookingRegistrationLink

        membershipChildren[1] = if (bookingRegistrationLink == null) null else childMenuItem(Constants.MENU_ITEMS.REGISTRATION_BOOKINGS, R.string.title_menu_parent_bookings_registration, url = bookingRegistrationLink)


        membershipMenuParent.appendChilds(
            membershipChildren.filterNotNull(),
            true
        )

        addConditionMenu(membershipMenuParent, { CacheDataManager.isNAAUser() && isEnabledItem(membershipItem) })
    }

    /**
     * The base class builds My Finances first; its two extra children are handled only when the
     * team has a finance layer engine and the parent exists. Payment Verification goes at the end
     * when a payment is pending, and Wallet goes at index 0 when auto-payment setup is required.
     */
    override fun reloadMyFinances() {
        super.reloadMyFinances()
        val myFinanceMenuParent = getActionMenuParent(Constants.MENU_ITEMS.MY_FINANCES)
        if (teamHasFinanceLayerEngine() && myFinanceMenuParent != null) {
            addChildMenuItem(myFinanceMenuParent, Constants.MENU_ITEMS.PAYMENT_VERIFICATION, R.string.title_menu_payment_verification,
                condition = { hasPendingPayment })
            addChildMenuItem(myFinanceMenuParent, Constants.MENU_ITEMS.WALLET, R.string.title_menu_wallet, 0, condition = { FinanceDataManager.isAutoPaymentSetupRequired() })
        }
    }

    /**
     * The Debug entry takes its id from Utils.getRandomInt rather than getMenuId, so where it
     * lands after sorting depends on that value.
     */
    private fun reloadDebugging() {
        val debugOnRefMenu = ActionMenuItem(
            Utils.getRandomInt(), "Debug", Constants.MENU_ITEMS.DEBUG)
        addConditionMenu( debugOnRefMenu) { ApplicationDataManager.isAppAllowingDebugOnRef() }
    }

    /**
     * Teacher Store (id 15) is shown only while TeacherStoreManager reports the store as active.
     */
    protected fun reloadTeacherStore() {
        val menu = Constants.MENU_ITEMS.TEACHER_STORE
        addConditionMenu(ActionMenuItem(
                    getMenuId(menu),
                    UIHelper.getResourceString(R.string.title_menu_teacher_store),
                    menu
                )
            ) { TeacherStoreManager.isActiveTeacherStore() }
    }

    protected fun onDidAddItems() {
        moveHomeOnTop()

        if (menuItems.size > 1)
            menuItems.sortBy{ it.id }
    }

    /**
     * The dashboard is pinned to id 0 by trading ids with whatever entry holds 0. For example, if
     * a swap left Membership at 0 and the dashboard at 2, Membership gets 2 back and the dashboard
     * gets 0. If no entry has id 0, the dashboard just takes 0; if there is no dashboard, nothing
     * changes.
     */
    private fun moveHomeOnTop() {
        val firstItem = menuItems.firstOrNull { it.id == 0 }
        if (firstItem?.type == Constants.MENU_ITEMS.DASHBOARD) return
        val homeItem = menuItems.firstOrNull { it.type == Constants.MENU_ITEMS.DASHBOARD }
        homeItem?.let {
            firstItem?.id = it.id //swap the order
            it.id = 0
        }
    }

    /**
     * These ids are the sort keys for top-level entries. Any type not listed gets 1000 and sorts
     * after Contact (103).
     */
    override fun getMenuId(item: Constants.MENU_ITEMS): Int {
        return when(item) {
            Constants.MENU_ITEMS.DASHBOARD -> 0
            Constants.MENU_ITEMS.TEAM_FEEDS -> 1
            Constants.MENU_ITEMS.MEMBERSHIP -> 2
            Constants.MENU_ITEMS.MY_FINANCES -> 3
            Constants.MENU_ITEMS.ATTENDANCE -> 4
            Constants.MENU_ITEMS.EVENTS_JOBS -> 5
            Constants.MENU_ITEMS.STAFFS -> 6
            Constants.MENU_ITEMS.TOOLS -> 7
            Constants.MENU_ITEMS.CLASS_CALENDAR -> 8
            Constants.MENU_ITEMS.CLASS_AND_CALENDAR, Constants.MENU_ITEMS.BOOKINGS -> 9
            Constants.MENU_ITEMS.WORKOUTS_PRACTICES -> 10
            Constants.MENU_ITEMS.POS -> 11
            Constants.MENU_ITEMS.USAS_SAFE_SPORT ->13
            Constants.MENU_ITEMS.NEWS -> 14
            Constants.MENU_ITEMS.TEACHER_STORE -> 15
            Constants.MENU_ITEMS.VIDEO_PRODUCER -> 16
            Constants.MENU_ITEMS.SETTINGS_PRIVACY -> 17
            Constants.MENU_ITEMS.HELP -> 101
            Constants.MENU_ITEMS.FEEDBACK -> 102
            Constants.MENU_ITEMS.CONTACT -> 103
            else -> 1000
        }
    }

    /**
     * Uses index -1 for the position. The Boolean result is what reloadEventsAndJob uses to decide
     * whether to build children.
     */
    protected fun addConditionMenu(item:ActionMenuItem, condition: ActionMenuAdapter.IPostconditionEnabledMenu? = null): Boolean {
        return addConditionMenu(item,-1, condition)
    }

    /**
     * Returns false when the parent entry does not exist. Otherwise it returns true only when the
     * sub-item is enabled and not already present.
     */
    protected fun canAddSubMenu(parentMenu: Constants.MENU_ITEMS, subMenu: ActionMenuItem): Boolean {
        if (getActionMenuParent(parentMenu) == null) return false
        return isEnabledItem(subMenu.type) && !hasSubMenuItem(subMenu.type)
    }

    /**
     * Items swap ids rather than list slots, and the re-sort then moves them. For example, Team
     * Feeds (id 1) and Membership (id 2) trade ids and change places. A swap that involves the
     * dashboard is undone by moveHomeOnTop.
     */
    override fun swapItems(indexA: Int, indexB: Int) {
        val actionMenuForA = menuItems[indexA]
        val actionMenuForB = menuItems[indexB]

        val idA = actionMenuForA.id
        actionMenuForA.id = actionMenuForB.id
        actionMenuForB.id = idA
        // make sure the home should on the first place
        moveHomeOnTop()
        // then order it by asc
        if (menuItems.size > 1)
            menuItems.sortBy{ it.id }
    }

    /**
     * Ties a shortcut to whether the menu entry is present, so call it after that entry's
     * addConditionMenu.
     */
    protected fun reloadFeatureShortCut(menu: Constants.MENU_ITEMS, shortcut: String, drawableId: Int, titleId: Int) {
        if (!hasMenuItem(menu)) {
            CoreAppService.getInstance().removeShortCut(shortcut)
        } else {
            CoreAppService.getInstance().addShortCut(shortcut, drawableId, titleId)
        }
    }

    /**
     * Only the Membership row for NAA users changes its badge here. Other rows keep the visibility
     * that super.getView gave them.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val item = menuItems[position]
        val layoutView: LinearLayout = view.findViewById(R.id.badgeView)

        // Show badge while a required agreement is pending
        if (CacheDataManager.isNAAUser() && item.type == Constants.MENU_ITEMS.MEMBERSHIP)
            layoutView.visibility =
                if (AgreementDataManager.hasRequiredAgreement()) View.VISIBLE else View.GONE
        return view
    }

    /**
     * Same badge rule for the My Account sub-row. A null item never matches the type check, so its
     * badge is left as it is.
     */
    override fun createSubMenu(item: ActionMenuItem?, shouldShowDivider: Boolean): View {
        val view = super.createSubMenu(item, shouldShowDivider)
        val layoutView: LinearLayout = view.findViewById(R.id.badgeView)

        // Show badge while a required agreement is pending
        if (CacheDataManager.isNAAUser() && item?.type == Constants.MENU_ITEMS.MY_ACCOUNT)
            layoutView.visibility =
                if (AgreementDataManager.hasRequiredAgreement()) View.VISIBLE else View.GONE
        return view
    }

    /**
     * The condition receives the item type; a null condition means the child is always created. A
     * non-blank url produces a LinkActionMenuItem, otherwise a plain ActionMenuItem with a random
     * id multiplied by 10.
     */
    private fun childMenuItem(item: Constants.MENU_ITEMS,
                              title: Int,
                              url: String? = null,
                              condition: ((Constants.MENU_ITEMS) -> Boolean)? = null
    ): ActionMenuItem? {
        if (condition != null && !condition(item)) return null
        return if (!url.isNullOrBlank()) LinkActionMenuItem(url, Utils.getRandomInt() * 10, UIHelper.getResourceString(title), item) else
            ActionMenuItem(Utils.getRandomInt() * 10, UIHelper.getResourceString(title), item)
    }

    /**
     * A negative subMenuIndex appends at the end. When the condition fails, any existing child of
     * that type is removed, so repeated reloads do not leave stale children behind.
     */
    private fun addChildMenuItem(parentItem: ActionMenuItem, item: Constants.MENU_ITEMS, title: Int, subMenuIndex: Int = -1, condition: ((Constants.MENU_ITEMS) -> Boolean)? = null) {
        val child = childMenuItem(item, title, condition = condition)
        if (child != null) parentItem.appendChildMenu(child, if (subMenuIndex < 0) parentItem.children.size else subMenuIndex) else parentItem.removeChildMenu(item)
    }
}
