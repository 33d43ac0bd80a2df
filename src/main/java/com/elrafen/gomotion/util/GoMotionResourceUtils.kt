/*
 * Redirects resource ids for the GoMotion build: each override checks an incoming layout, drawable
 * or string id against a fixed table and returns a GoMotion-specific replacement. Any id that is
 * not matched is handed to the CoreResourceUtils implementation. Drawable lookups first ask the
 * org drawable filter held by OrgComponentManager, so its region icons take precedence over both
 * tables. The string filter also comes from OrgComponentManager, and date formatting comes from a
 * LocaleDateFormater.
 */
package com.elrafen.gomotion.util

import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.IStringResourceFilter
import com.elrafen.core.utilities.datetime.DateFormater
import com.elrafen.core.utilities.datetime.LocaleDateFormater
import com.elrafen.gomotion.R
import com.elrafen.gomotion.manager.OrgComponentManager
import java.util.Locale

open class GoMotionResourceUtils: CoreResourceUtils() {
    var stringResourceFilter : IStringResourceFilter? = null

    /**
     * Each branch swaps one core layout or drawable id for its GoMotion counterpart, and both
     * app_icon and mainset_app_icon map to gm_app_icon. An id that is not listed is resolved by
     * CoreResourceUtils.
     */
    override fun getMergedResourceId( resId: Int): Int {
        return when (resId){
            R.layout.video_library_fragment -> R.layout.gm_video_library_fragment
            R.layout.swimmer_detail_view -> R.layout.gm_swimmer_detail_view
            R.layout.swimmer_detail_fm -> R.layout.gm_swimmer_detail_fm
            R.layout.video_editor -> R.layout.gm_video_editor
            R.layout.swimmer_detail_practice_item -> R.layout.gm_swimmer_detail_practice_item
            R.layout.swimmer_attendance_history_fm -> R.layout.gm_swimmer_attendance_history_fm
            R.layout.member_attendance_view -> R.layout.gm_member_attendance_view
            R.layout.calendar_practice -> R.layout.gm_calendar_practice
            R.layout.feed_item -> R.layout.gm_feed_item
            R.drawable.app_icon -> R.drawable.gm_app_icon
            R.drawable.icon_parent -> R.drawable.gm_icon_parent
            R.drawable.icon_coach -> R.drawable.gm_icon_coach
            R.drawable.ondeck_logo_long -> R.drawable.gm_ondeck_logo_long
            R.drawable.icn_team_unify -> R.drawable.ic_se_primary_logo_wo_motion
            R.drawable.icon_video_athlete -> R.drawable.gm_icon_video_athlete
            R.drawable.icon_video_practice -> R.drawable.gm_icon_video_practice
            R.drawable.icn_team_unify -> R.drawable.sports_engine_strips
            R.drawable.mainset_app_icon -> R.drawable.gm_app_icon
            else -> super.getMergedResourceId(resId)
        }
    }

    /**
     * Works the same way for string ids: some targets are gm_ variants, others reuse existing
     * strings such as label_class for label_classes, and unlisted ids fall back to the core
     * mapping.
     */
    override fun getStringId(stringId: Int): Int {
        return when(stringId){
            R.string.label_mainset_coach -> R.string.mainset_label
            R.string.label_swimsuit_size -> R.string.gm_label_swimsuit_size
            R.string.label_tumoney_admin -> R.string.gm_label_tumoney_admin
            R.string.label_classes -> R.string.label_class
            R.string.video_producer_tab_practices -> R.string.practice
            R.string.remote_help -> R.string.remote_help_gm
            R.string.title_menu_job_manager -> R.string.label_button_job_signup
            R.string.select_swimsuit_size -> R.string.gm_select_swimsuit_size
            R.string.label_button_attendance_history -> R.string.gm_label_button_attendance_history
            R.string.title_header_meet_info -> R.string.gm_title_header_meet_info
            R.string.label_menu_switch_team -> R.string.gm_label_menu_switch_team
            R.string.my_roster_groups_and_locations -> R.string.gm_my_roster_groups_and_locations
            R.string.role_admin_naa -> R.string.gm_role_admin_naa
            R.string.title_menu_attendance -> R.string.title_menu_attendance_and_calendar
            else -> super.getStringId(stringId)
        }

    }

    override fun getColorResourceId(colorId: Int): Int {
        return super.getColorResourceId(colorId)
    }

    /**
     * Only practice_simple_item is redirected, to gm_class_practice_simple_item; every other
     * layout id goes to the core lookup.
     */
    override fun getLayoutId(layoutId: Int): Int {
        return when(layoutId){
            R.layout.practice_simple_item -> R.layout.gm_class_practice_simple_item
            else -> super.getLayoutId(layoutId)
        }
    }

    /**
     * The org drawable filter decides first. If it returns a different id, that id is used as is
     * and the core mapping is skipped; with UKGomoDrawableFilter, for example, ic_billing_summary
     * comes back as ic_billing_summary_uk. With a null filter, or an id the filter leaves alone,
     * the lookup falls through to CoreResourceUtils.
     */
    override fun getDrawableId(drawableId: Int): Int {
        val newDrawableId = OrgComponentManager.getDrawableFilter()?.filterOrgDrawable(drawableId) ?: drawableId
        return if (newDrawableId != drawableId) newDrawableId else super.getDrawableId(drawableId)
    }

    /**
     * Delegates to OrgComponentManager, so each call returns whatever filter it holds at that
     * moment.
     */
    override fun getStringFilter(): IStringResourceFilter {
        return OrgComponentManager.getStringFilter()
    }

    /**
     * Builds a new LocaleDateFormater on every call and passes a null locale straight through.
     */
    override fun getDateFormater(format: String, locale: Locale?): DateFormater {
        return LocaleDateFormater(format, locale)
    }
}
