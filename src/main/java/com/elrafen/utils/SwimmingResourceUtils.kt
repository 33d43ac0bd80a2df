/*
 * Maps shared resource IDs to swimming-specific replacements. Each override checks a fixed set of
 * IDs and returns a substitute. Any other ID falls back to the parent implementation, so only the
 * listed IDs change here.
 */
package com.elrafen.utils

import com.elrafen.gomotion.util.GoMotionResourceUtils
import com.elrafen.swimmotion.R

class SwimmingResourceUtils : GoMotionResourceUtils() {
    /**
     * Swaps a string, two drawables and a layout, so this lookup spans resource types. For
     * example, the home dashboard logo ID returns its sw variant.
     */
    override fun getMergedResourceId(resId: Int): Int {
        return when (resId) {
            R.string.title_menu_accounts -> R.string.sw_title_menu_accounts
            R.drawable.hamburger_nav_bg -> R.drawable.sw_hamburger_nav_bg
            R.drawable.icn_home_dashboard_logo -> R.drawable.icn_homedashboard_logo_sw
            R.layout.video_library_fragment -> R.layout.sw_video_library_fragment
            else -> super.getMergedResourceId(resId)
        }
    }

    /**
     * Most entries pick sw variants, but the member name color resolves to the shared primary
     * black color.
     */
    override fun getColorResourceId(resId: Int): Int {
        return when (resId) {
            R.color.bd_tracker_today_desc_color -> R.color.bd_tracker_today_desc_color_sw
            R.color.bd_tracker_tomorrow_section_color -> R.color.bd_tracker_tomorrow_section_color_sw
            R.color.bd_tracker_tomorrow_desc_color -> R.color.bd_tracker_tomorrow_desc_color_sw
            R.color.billing_manager_member_name -> R.color.primary_black
            else -> super.getColorResourceId(resId)
        }
    }

    override fun getStringId(stringId: Int): Int {
        return when (stringId) {
            // Identity entries return the same ID, so these keys never reach the parent mapping.
            R.string.label_members -> R.string.label_members
            R.string.label_classes -> R.string.label_classes
            R.string.video_producer_tab_practices -> R.string.video_producer_tab_practices
            R.string.video_producer_tab_swim_meets -> R.string.video_producer_tab_swim_meets
            R.string.remote_help -> R.string.remote_help_sw
            R.string.label_member_id -> R.string.sw_label_member_id
            R.string.title_menu_job_manager -> R.string.title_menu_job_manager
            R.string.label_tumoney_admin -> R.string.sw_label_tumoney_admin
            R.string.url_contact_support_form -> R.string.sw_url_contact_support_form
            R.string.contact_us_default_email -> R.string.sw_contact_us_default_email
            R.string.url_se_connected -> R.string.sw_url_se_connected
            R.string.select_swimsuit_size -> R.string.select_swimsuit_size
            R.string.label_swimsuit_size -> R.string.sw_label_swimsuit_size
            R.string.welcome_to_app -> R.string.sw_welcome_to_app
            R.string.label_member -> R.string.label_member
            R.string.label_button_attendance_history -> R.string.sw_label_button_attendance_history
            // The member label resolves to a roster label here, not to an sw variant.
            R.string.label_member_2 -> R.string.label_roster_2
            R.string.teaser_app_name -> R.string.sw_teaser_app_name
            R.string.title_header_meet_info -> R.string.sw_title_header_meet_info

            else -> super.getStringId(stringId)
        }
    }

    /**
     * Only the waiting animation is substituted; every other drawable ID goes to the parent.
     */
    override fun getDrawableId(drawableId: Int): Int {
        return when(drawableId) {
            R.drawable.waiting_animation -> R.drawable.swimming_waiting_animation
            else -> super.getDrawableId(drawableId)
        }
    }

    /**
     * Only the simple practice item layout is replaced; other layouts defer to the parent.
     */
    override fun getLayoutId(layoutId: Int): Int {
        return when(layoutId) {
            R.layout.practice_simple_item -> R.layout.sw_class_practice_simple_item
            else -> super.getLayoutId(layoutId)
        }
    }
}
