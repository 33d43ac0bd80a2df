/*
 * Extends the base action menu with swim entries. reloadAllItems first runs the base reload, then
 * adjusts the membership group, cool tools, events and jobs, staff and USA Swimming Safe Sport, in
 * that order. Every entry is identified by its MENU_ITEMS type. Many child ids are derived from
 * the current top-level count: (menuItems.size + 1) * 10 + position + 1. For example, with 7
 * top-level items the three tool children get ids 81, 82 and 83. Which entries appear, and under
 * what titles, depends on CacheDataManager flags, mainly isNAAUser.
 */
package com.elrafen.ui.adapter

import android.content.Context
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants.MENU_ITEMS
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.ui.adapters.GomoActionMenuAdapter
import com.elrafen.swimmotion.R

class SwimGoActionMenuAdapter(
    context: Context
) : GomoActionMenuAdapter(context) {

    override fun reloadAllItems() {
        super.reloadAllItems()
        reloadMembership()
        reloadCoolTool()
        reloadEventsAndJob()
        reloadStaffList()
        addUsaRegionItems()
    }

    private fun addUsaRegionItems() {
        // The Boolean that addConditionMenu returns is ignored here, unlike in reloadCoolTool.
        addConditionMenu(
            ActionMenuItem(getMenuId(MENU_ITEMS.USAS_SAFE_SPORT).toInt(),
                UIHelper.getResourceString(R.string.title_menu_usas_safe_sport),
                MENU_ITEMS.USAS_SAFE_SPORT))
    }

    private fun reloadCoolTool() {
        val coolToolItem = ActionMenuItem(
            getMenuId(MENU_ITEMS.TOOLS).toInt(),
            context.getString(R.string.title_menu_other_cool_tool),
            MENU_ITEMS.TOOLS
        )
        // Children are built only when the parent was actually added. Each id reads
        // coolToolChilds.size before that child's add, giving offsets 1, 2 and 3.
        if (addConditionMenu(coolToolItem)) {
            val coolToolChilds = ArrayList<ActionMenuItem>()
            coolToolChilds.add(
                ActionMenuItem(
                    (menuItems.size + 1) * 10 + coolToolChilds.size + 1,
                    context.getString(R.string.title_menu_stop_watch),
                    MENU_ITEMS.STOPWATCH
                )
            )
            coolToolChilds.add(
                ActionMenuItem(
                    (menuItems.size + 1) * 10 + coolToolChilds.size + 1,
                    context.getString(R.string.title_menu_time_converter),
                    MENU_ITEMS.TIME_CONVERTER
                )
            )
            coolToolChilds.add(
                ActionMenuItem(
                    (menuItems.size + 1) * 10 + coolToolChilds.size + 1,
                    context.getString(R.string.title_menu_pace_calculator),
                    MENU_ITEMS.LAPTIME_CALCULATOR
                )
            )
            coolToolItem.appendChilds(coolToolChilds, true)
        }
    }

    private fun reloadMembership() {
        var membership = getActionMenuParent(MENU_ITEMS.MEMBERSHIP)
        // When the group is missing it gets a random id and is inserted directly after
        // MY_FINANCES; for example, with MY_FINANCES at index 3 it lands at index 4.
        if (membership == null) {
            membership = ActionMenuItem(
                Utils.getRandomInt(),
                context.getString(R.string.title_menu_membership),
                MENU_ITEMS.MEMBERSHIP
            )
            menuItems.add(
                getMenuIndex(MENU_ITEMS.MY_FINANCES) + 1,
                membership
            )
        }
        val bestTimeTitle = UIHelper.getResourceString(R.string.title_menu_best_times)
        // This id has no child offset, unlike the other children built from menuItems.size.
        val bestTimeMenu = ActionMenuItem((menuItems.size + 1) * 10, bestTimeTitle, MENU_ITEMS.BEST_TIMES)
        if (canAddSubMenu(MENU_ITEMS.MEMBERSHIP, bestTimeMenu)) {
            membership.appendChildMenu(bestTimeMenu, 1)
        }

        //time standard
        var startMenuIndex = membership.children.size
        val timeStandardMenu = ActionMenuItem(
            ((menuItems.size + 1) * 10 + startMenuIndex + 1),
            context.getString(R.string.title_menu_time_standard),
            MENU_ITEMS.TIME_STANDARD
        )
        // Time Standard is shown only for teams without LSC enabled, and only when canAddSubMenu
        // permits it.
        if (!CacheDataManager.getCurrentLoggedTeam().isLscEnabled &&
            canAddSubMenu(MENU_ITEMS.MEMBERSHIP, timeStandardMenu)) {
            startMenuIndex += 1
            membership.appendChildMenu(
                timeStandardMenu,
                startMenuIndex
            )
        }

        if (!CacheDataManager.isNAAUser() && CacheDataManager.allowDisplayingUSASMemberInfo()) {
            //usas certification menu
            if (hasSubMenuItem(MENU_ITEMS.USAS_CERTIFICATION)) {//already added
                // Returning here also skips the account and birthday handling below, whenever the
                // certification entry already exists.
                return
            }
            val menuItem = ActionMenuItem(
                Utils.getRandomInt(),
                context.getString(R.string.title_menu_usas_certifications),
                MENU_ITEMS.USAS_CERTIFICATION
            )
            membership.appendChildMenu(menuItem, membership.children.size)
        } else {
            // Users who fail either check lose any earlier certification entry from the membership
            // group.
            removeItem(membership, MENU_ITEMS.USAS_CERTIFICATION)
        }

        if (!CacheDataManager.isNAAUser()) {
            // Non-NAA users get Accounts and Birthday Tracker inside membership and lose any My
            // Account entry. Each is added only when hasMenuItem finds no existing copy.
            removeItem(MENU_ITEMS.MY_ACCOUNT)
            if (!hasMenuItem(MENU_ITEMS.BIRTHDAY_TRACKER)) {
                membership.appendChildMenu(
                    ActionMenuItem(
                        (menuItems.size + 1) * 10 + membership.children.size + 1,
                        context.getString(R.string.title_menu_birthday_tracker),
                        MENU_ITEMS.BIRTHDAY_TRACKER
                    ), 0
                )
            }

            if (!hasMenuItem(MENU_ITEMS.ACCOUNT)) {
                membership.appendChildMenu(
                    ActionMenuItem(
                        (menuItems.size + 1) * 10 + membership.children.size + 1,
                        context.getString(R.string.title_menu_accounts),
                        MENU_ITEMS.ACCOUNT
                    ), 0
                )
            }
        } else {
            // NAA users get the reverse: the other two account items are removed and a single My
            // Account child is kept. Its id is menuItems.size + 1, with no *10 factor.
            removeItem(MENU_ITEMS.BIRTHDAY_TRACKER)
            removeItem(MENU_ITEMS.ACCOUNT)
            removeItem(MENU_ITEMS.MY_ACCOUNT)
            if (!hasSubMenuItem(MENU_ITEMS.MY_ACCOUNT)) {
                membership.appendChildMenu(
                    ActionMenuItem(
                        menuItems.size + 1,
                        context.getString(R.string.title_menu_my_account),
                        MENU_ITEMS.MY_ACCOUNT
                    ), 0
                )
            }
        }
    }

    override fun reloadSwimCoachingTool(membershipIndex: Int) {
        // The three children are removed first and rebuilt below. Visibility is read from
        // isEnabledItem, not from what is already in the menu.
        removeItem(MENU_ITEMS.VIDEO_PRODUCER)
        removeItem(MENU_ITEMS.WORKOUTS)
        removeItem(MENU_ITEMS.REPORTS)

        val isVisibleVideoProducer = isEnabledItem(MENU_ITEMS.VIDEO_PRODUCER)
        val isVisibleWorkout = isEnabledItem(MENU_ITEMS.WORKOUTS)
        val isVisibleReportItem = isEnabledItem(MENU_ITEMS.REPORTS)
        val isVisibleSwimCoachingToolItem = isVisibleWorkout || isVisibleVideoProducer ||
                isVisibleReportItem
        val mtPraWorkout = MENU_ITEMS.WORKOUTS_PRACTICES
        if (!isVisibleSwimCoachingToolItem) {
            // When none of the three is enabled, the whole "workouts / practices" parent is
            // dropped.
            removeItem(mtPraWorkout)
            return
        }
        var mtParent = getActionMenuParent(mtPraWorkout)
        if (mtParent == null) {
            // The title chosen here is always overwritten at the end of the method.
            mtParent = ActionMenuItem(getMenuId(mtPraWorkout).toInt(),
                UIHelper.getResourceString(
                    context,
                    if (CacheDataManager.isNAAUser()) R.string.title_menu_workout_practice else R.string.title_menu_workout_practice_tools
                ),
                mtPraWorkout
            ).apply {
                addConditionMenu(this)
            }
        }

        // The children are cleared so that the appends below produce exactly the enabled set, in
        // the order Workouts, Video Producer, Reports.
        mtParent.resetChildren()
        if (isVisibleWorkout) {
            mtParent.appendChildMenu(
                ActionMenuItem(
                    (menuItems.size + 1) * 10 + mtParent.children.size + 1,
                    context.getString(R.string.title_menu_workouts),
                    MENU_ITEMS.WORKOUTS
                ), mtParent.children.size + 1
            )
        }

        if (isVisibleVideoProducer) {
            mtParent.appendChildMenu(
                ActionMenuItem(
                    (menuItems.size + 1) * 10 + mtParent.children.size + 1,
                    UIHelper.getResourceString(if (!CacheDataManager.isNAAUser()) com.elrafen.gomotion.R.string.title_menu_video_producer else com.elrafen.gomotion.R.string.title_menu_videos),
                    MENU_ITEMS.VIDEO_PRODUCER
                ), mtParent.children.size + 1
            )
        }

        if (isVisibleReportItem) {
            mtParent.appendChildMenu(
                ActionMenuItem(
                    (menuItems.size + 1) * 10 + mtParent.children.size + 1,
                    context.getString(R.string.title_menu_reports),
                    MENU_ITEMS.REPORTS
                ), mtParent.children.size + 1
            )
        }

        mtParent.title = UIHelper.getResourceString(context, if (CacheDataManager.isNAAUser()) R.string.title_menu_workout_video else R.string.title_menu_workout_practice_tools)

        // If only one child is present, then we must remove "Workouts / Practices" menu and only
        // display this single child
        if (mtParent.children.size == 1) {
            // The parent keeps its own id but takes the only child's type and title. For example,
            // if only Reports is enabled, the top entry itself opens Reports.
            val onlyChild = mtParent.children[0] as ActionMenuItem
            mtParent.children = ArrayList()
            mtParent.type = onlyChild.type
            mtParent.title = onlyChild.title
        }
    }

    override fun reloadEventsAndJob() {
        // Any earlier job and meet-entry items are removed; a newly built parent gets fresh copies
        // of both.
        removeItem(MENU_ITEMS.JOB_MANAGER)
        removeItem(MENU_ITEMS.MEETS_ENTRIES)

        var mtParent = getActionMenuParent(MENU_ITEMS.EVENTS_JOBS)
        val attendanceIndex = getMenuIndex(MENU_ITEMS.ATTENDANCE)
        if (mtParent == null) {
            val childs = mutableListOf<ActionMenuItem>()
            //add sub menu
            childs.add(
                ActionMenuItem(
                    (menuItems.size + 1) * 10 + childs.size + 1,
                    UIHelper.getResourceString(R.string.title_menu_events_meet_entries),
                    MENU_ITEMS.MEETS_ENTRIES
                )
            )
            childs.add(
                ActionMenuItem(
                    Utils.getRandomInt(),
                    context.getString(R.string.label_button_job_signup),
                    MENU_ITEMS.JOB_MANAGER
                )
            )

            mtParent = ActionMenuItem(
                getMenuId(MENU_ITEMS.EVENTS_JOBS).toInt(),
                UIHelper.getResourceString(
                    R.string.title_menu_events_jobs
                ),
                MENU_ITEMS.EVENTS_JOBS, childs
            )
        }

        // The group is placed right after Attendance, through addEnabledMenu.
        addEnabledMenu(mtParent, attendanceIndex + 1)

        val isSwimmingItem = !CacheDataManager.isNAAUser() && isEnabledItem(MENU_ITEMS.MEETS_RESULTS)
        // Meet Results is always removed from the group first. It is re-added at position 1 only
        // for non-NAA users with the item enabled, and only when no copy exists elsewhere in the
        // menu.
        removeItem(mtParent, MENU_ITEMS.MEETS_RESULTS)
        if (isSwimmingItem && !hasMenuItem(MENU_ITEMS.MEETS_RESULTS)) {
            val index = (menuItems.size + 1) * 10 + mtParent.children.size + 1
            mtParent.appendChildMenu(
                ActionMenuItem(index, UIHelper.getResourceString(R.string.title_menu_swim_meet_results), MENU_ITEMS.MEETS_RESULTS),
                1
            )
        }

        val jobTitleId = if (CacheDataManager.isNAAUser()) {
            R.string.label_button_job_signup
        } else R.string.title_menu_job_manager

        val jobMenu = getActionMenuParent(MENU_ITEMS.JOB_MANAGER)
        // The lookup is by type, so the title is only updated when a JOB_MANAGER entry exists.
        if (jobMenu != null) {
            jobMenu.title = UIHelper.getResourceString(jobTitleId)
        }
    }

    /**
     * Adds the Staff entry only when addConditionMenu permits it; its own id is taken from
     * getMenuId.
     */
    fun reloadStaffList() {
        addConditionMenu(
            ActionMenuItem(getMenuId(MENU_ITEMS.STAFFS).toInt(),
                UIHelper.getResourceString(R.string.title_menu_staffs), MENU_ITEMS.STAFFS
            )
        )
    }

    /**
     * Supplies the swim string resource used for the contact-team label.
     */
    override fun getContactTeamLabelId(): Int = R.string.title_menu_contact_team

    /**
     * Adds no video entries of its own. Videos reach the menu only as the VIDEO_PRODUCER child in
     * reloadSwimCoachingTool.
     */
    override fun reloadVideos() {
        //nothing
    }
}
