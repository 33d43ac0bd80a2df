/*
 * Redirects generic resource IDs to app-specific replacements by overriding the lookup hooks of
 * CoreResourceUtils, and supplies the date formatter and string filter that the core layer asks
 * for. Each lookup is a single when over Int IDs. A matched ID returns its paired replacement
 * directly. An unmatched one is handed on: string IDs go to super.getStringId, and drawable IDs go
 * to this class's own getMergedResourceId, whose misses end at super.getMergedResourceId.
 * Replacements are never looked up again, so a target that is itself a key elsewhere is returned
 * unchanged. The class adds no mutable state, and its two fields are fixed at construction.
 */
package com.elrafen.ondeck.util

import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.IStringResourceFilter
import com.elrafen.core.utilities.datetime.DateFormater
import com.elrafen.core.utilities.datetime.LocaleDateFormater
import com.elrafen.ondeck.R
import java.util.Locale

/**
 * Every override here either answers from its own table or defers to the parent, so for IDs not
 * listed the behaviour is whatever CoreResourceUtils defines.
 */
class OnDeckResourceUtils : CoreResourceUtils() {
    /**
     * Maps a requested string or plural ID to the one this app should display. The when compares
     * raw Int values, and Android resource IDs carry their type in their bits, so plural keys such
     * as label_plural_member_group can sit in the same table as strings without colliding. For
     * example, passing R.string.video_producer_tab_practices yields R.string.practice, while an ID
     * absent from every branch yields whatever super.getStringId returns for it.
     */
    override fun getStringId(stringId: Int): Int {
        return when (stringId) {
            // Most entries swap a shared key for a same-named key carrying an ondeck_ or od_
            // prefix; a few point to differently named keys, such as social feeds becoming team
            // feeds.
            R.string.title_menu_workout_practice -> R.string.od_title_menu_workout_practice
            R.string.title_menu_social_feeds -> R.string.title_menu_team_feeds
            R.string.search_members_hint -> R.string.ondeck_search_members_hint
            R.string.practice_label_on_attendance -> R.string.ondeck_practice_label_on_attendance
            // These two tab keys map to the general keys practice and swim_meet rather than to
            // prefixed copies, so the tab titles follow any edit to those shared strings.
            R.string.video_producer_tab_practices -> R.string.practice
            R.string.video_producer_tab_swim_meets -> R.string.swim_meet
            R.string.label_no_swimmer -> R.string.ondeck_label_no_swimmer
            R.string.remote_help -> R.string.remote_help_od
            R.string.label_member -> R.string.ondeck_label_member
            R.string.label_members -> R.string.ondeck_label_members
            R.string.label_members_semicolon -> R.string.ondeck_label_members_semicolon
            R.string.label_members_teams -> R.string.ondeck_label_members_teams
            R.string.label_select_member -> R.string.ondeck_label_select_member
            R.string.label_select_members -> R.string.ondeck_label_select_members
            R.string.label_recipients_practice_members -> R.string.ondeck_label_recipients_practice_members
            R.string.label_recipients_absent_members -> R.string.ondeck_label_recipients_absent_members
            R.string.label_recipients_select_members -> R.string.ondeck_label_recipients_select_members
            R.string.label_recipients_fast_test_members -> R.string.ondeck_label_recipients_fast_test_members
            R.string.finishing_order -> R.string.ondeck_finishing_order
            R.string.starting_order -> R.string.ondeck_starting_order
            R.string.label_fastest_time -> R.string.ondeck_label_fastest_time
            R.string.assign_members -> R.string.ondeck_assign_members
            R.string.message_usas_multiple_edit_success -> R.string.ondeck_message_usas_multiple_edit_success
            R.string.title_header_add_members -> R.string.ondeck_title_header_add_members
            R.string.label_members_multi_edit_note -> R.string.ondeck_label_members_multi_edit_note
            R.string.label_bulk_entry_time_adjust_message -> R.string.ondeck_label_bulk_entry_time_adjust_message
            R.string.label_member_default -> R.string.ondeck_label_member_default
            R.string.label_max_entries_for_this_meet_per_member -> R.string.ondeck_label_max_entries_for_this_meet_per_member
            R.string.label_max_entries_for_session_per_member -> R.string.ondeck_label_max_entries_for_session_per_member
            R.string.label_max_ind_event_entries_per_member -> R.string.ondeck_label_max_ind_event_entries_per_member
            R.string.label_max_relay_event_entries_per_member -> R.string.ondeck_label_max_relay_event_entries_per_member
            R.string.label_max_combined_event_entries_per_member -> R.string.ondeck_label_max_combined_event_entries_per_member
            R.string.title_member_practice -> R.string.ondeck_title_member_practice
            R.string.title_member_of_practice -> R.string.ondeck_title_member_of_practice
            R.string.title_member_of_attendances -> R.string.ondeck_title_member_of_attendances
            R.string.title_header_edit_commitment -> R.string.ondeck_title_header_edit_commitment
            R.string.title_header_member_attendances -> R.string.ondeck_title_header_member_attendances
            R.string.title_header_manage_meet_entries_member_of_events -> R.string.ondeck_title_header_manage_meet_entries_member_of_events
            R.string.title_header_member_entry -> R.string.ondeck_title_header_member_entry
            R.string.label_member_of_results -> R.string.ondeck_label_member_of_results
            R.string.label_member_of_time_race -> R.string.ondeck_label_member_of_time_race
            R.string.label_move_member_to_heat_title -> R.string.ondeck_label_move_member_to_heat_title
            R.string.label_member_id -> R.string.ondeck_label_member_id
            R.string.label_build_member_id -> R.string.ondeck_label_build_member_id
            R.string.label_member_requested_events -> R.string.ondeck_label_member_requested_events
            R.string.label_edit_member_note -> R.string.ondeck_label_edit_member_note
            R.string.label_member_notes -> R.string.ondeck_label_member_notes
            R.string.label_member_note_semicolon -> R.string.ondeck_label_member_note_semicolon
            R.string.label_move_members_to_heat_message -> R.string.ondeck_label_move_members_to_heat_message
            R.string.label_assign_members_to_heat -> R.string.ondeck_label_assign_members_to_heat
            R.string.message_build_member_id_successfully -> R.string.ondeck_message_build_member_id_successfully
            R.string.message_build_member_id_failed -> R.string.ondeck_message_build_member_id_failed
            R.string.message_merge_member_id_successfully -> R.string.ondeck_message_merge_member_id_successfully
            R.string.message_merge_member_id_failed -> R.string.ondeck_message_merge_member_id_failed
            R.string.message_confirm_rebuild_member_id -> R.string.ondeck_message_confirm_rebuild_member_id
            R.string.message_no_attached_member_found-> R.string.ondeck_message_no_attached_member_found
            R.string.sort_criteria_swimmer -> R.string.ondeck_sort_criteria_swimmer
            R.string.member_videos -> R.string.ondeck_member_videos
            R.string.type_member -> R.string.ondeck_type_member
            R.string.member_of_best_times -> R.string.ondeck_member_of_best_times
            R.string.member_commit_saved -> R.string.ondeck_member_commit_saved
            R.string.label_no_disabilities_found -> R.string.ondeck_label_no_disabilities_found
            R.string.label_no_ethnicities_found -> R.string.ondeck_label_no_ethnicities_found
            R.string.title_header_member_intensity -> R.string.ondeck_title_header_member_intensity
            R.string.label_no_members_with_time_to_show -> R.string.ondeck_label_no_members_with_time_to_show
            R.string.label_no_attendance_for_member -> R.string.ondeck_label_no_attendance_for_member
            R.string.label_no_best_times_for_member -> R.string.ondeck_label_no_best_times_for_member
            R.string.label_no_meet_results_for_member -> R.string.ondeck_label_no_meet_results_for_member
            R.string.label_no_future_meets_for_member -> R.string.ondeck_label_no_future_meets_for_member
            R.string.label_no_bio_notes_for_member -> R.string.ondeck_label_no_bio_notes_for_member
            R.string.label_filtering_members ->  R.string.ondeck_label_filtering_members
            R.string.label_my_kids_not_exist -> R.string.ondeck_label_my_kids_not_exist
            R.string.label_no_members_in_this_meet -> R.string.ondeck_label_no_members_in_this_meet
            R.string.message_committing_member -> R.string.ondeck_message_committing_member
            R.string.message_run_meet_duplicate_heat_lane -> R.string.ondeck_message_run_meet_duplicate_heat_lane
            R.string.label_tumoney_admin -> R.string.ondeck_label_tumoney_admin
            R.string.label_mainset_coach -> R.string.ondeck_label_mainset_coach
            R.string.message_swimmer_exceed_time_race -> R.string.ondeck_message_swimmer_exceed_time_race
            R.string.message_no_attached_member_have_approved_events_found -> R.string.ondeck_message_no_attached_member_have_approved_events_found
            R.string.message_no_attached_member_have_approved_events_found_my_kids -> R.string.ondeck_message_no_attached_member_have_approved_events_found_my_kids
            R.string.message_no_approved_member_in_this_event -> R.string.ondeck_message_no_approved_member_in_this_event
            R.string.message_member_not_assigned_lane -> R.string.ondeck_message_member_not_assigned_lane
            R.string.message_can_not_edit_inactive_member -> R.string.ondeck_message_can_not_edit_inactive_member
            R.string.message_no_results_for_members -> R.string.ondeck_message_no_results_for_members
            R.string.send_workout_unsaved_message_has_member -> R.string.ondeck_send_workout_unsaved_message_has_member
            R.string.msg_no_member_selected -> R.string.ondeck_msg_no_member_selected
            R.string.this_member_doesnt_have_any_workouts_recorded -> R.string.ondeck_this_member_doesnt_have_any_workouts_recorded
            R.string.this_member_workouts_have_been_hidden_by_a_coach -> R.string.ondeck_this_member_workouts_have_been_hidden_by_a_coach
            R.string.label_member_intensity_no_data -> R.string.ondeck_label_member_intensity_no_data
            R.string.message_attachment_history_legends_help -> R.string.ondeck_message_attachment_history_legends_help
            R.string.message_run_meet_confirm_unassign_members -> R.string.ondeck_message_run_meet_confirm_unassign_members
            R.string.message_run_meet_relay_team_missing_member -> R.string.ondeck_message_run_meet_relay_team_missing_member
            R.string.message_run_meet_time_race_relay_team_missing_member -> R.string.ondeck_message_run_meet_time_race_relay_team_missing_member
            R.string.message_scratched_members_cannot_be_timed -> R.string.ondeck_message_scratched_members_cannot_be_timed
            R.string.message_no_members_assigned_in_rosters_locations -> R.string.ondeck_message_no_members_assigned_in_rosters_locations
            R.string.message_assign_workout -> R.string.ondeck_message_assign_workout
            R.string.you_dont_have_any_members -> R.string.ondeck_you_dont_have_any_members
            R.string.has_my_members -> R.string.ondeck_has_my_members
            R.string.no_active_member_to_show -> R.string.ondeck_no_active_member_to_show
            R.string.sort_members_by -> R.string.ondeck_sort_members_by
            R.string.members_requested -> R.string.ondeck_members_requested
            R.string.label_accounts_members -> R.string.ondeck_label_accounts_members
            R.string.label_approved_members -> R.string.ondeck_label_approved_members
            R.string.show_swim_up_members -> R.string.ondeck_show_swim_up_members
            R.string.exclude_members -> R.string.ondeck_exclude_members
            R.string.exclude_member_semicolon -> R.string.ondeck_exclude_member_semicolon
            R.string.title_relay_select_members -> R.string.ondeck_title_relay_select_members
            R.string.title_relay_builder_select_member -> R.string.ondeck_title_relay_builder_select_member
            R.string.title_relay_builder_replace_members -> R.string.ondeck_title_relay_builder_replace_members
            R.string.title_relay_builder_alter_members -> R.string.ondeck_title_relay_builder_alter_members
            R.string.label_relay_builder_options_header -> R.string.ondeck_label_relay_builder_options_header
            R.string.message_unseeded_swimmers -> R.string.ondeck_message_unseeded_swimmers
            R.string.message_no_lane -> R.string.ondeck_message_no_lane
            R.string.message_cant_assign_to_workout -> R.string.ondeck_message_cant_assign_to_workout
            R.string.message_no_members -> R.string.ondeck_message_no_members
            R.string.cant_assign_more_member -> R.string.ondeck_cant_assign_more_member
            R.string.dont_enough_time_jump -> R.string.ondeck_dont_enough_time_jump
            R.string.dont_any_members_start -> R.string.ondeck_dont_any_members_start
            // URL and contact-address keys are remapped the same way as labels, so links and the
            // default email come from the od_ entries rather than the shared ones.
            R.string.url_contact_support_form -> R.string.od_url_contact_support_form
            R.string.contact_us_default_email -> R.string.od_contact_us_default_email
            R.string.url_se_connected -> R.string.od_url_se_connected
            R.string.label_roster_groups -> R.string.ondeck_label_roster_groups
            R.string.label_select_roster_group -> R.string.label_ondeck_select_roster_group
            // A plurals key inside the string table: callers resolving quantity strings through
            // getStringId get label_plural_roster_group in its place.
            R.plurals.label_plural_member_group -> R.plurals.label_plural_roster_group
            R.string.message_attendance_account_outstanding_balance -> R.string.ondeck_message_attendance_account_outstanding_balance
            // Returned as-is: label_roster_2 is not passed through getStringId again, so any
            // mapping it might have elsewhere does not apply.
            R.string.label_member_2 -> R.string.label_roster_2


            R.string.teaser_app_name -> R.string.sw_teaser_app_name
            R.string.welcome_to_app -> R.string.sw_welcome_to_app
            R.string.title_header_meet_info -> R.string.ondeck_title_header_meet_info
            // Like my_roster_groups_and_locations and title_menu_attendance below, this entry
            // returns the ID it was given. Unlike the else branch, it skips super.getStringId, so
            // any remapping the parent would apply to these keys is bypassed.
            R.string.label_menu_switch_team -> R.string.label_menu_switch_team
            R.string.my_roster_groups_and_locations -> R.string.my_roster_groups_and_locations
            R.string.role_admin_naa -> R.string.od_role_admin_naa
            R.string.title_menu_attendance -> R.string.title_menu_attendance

            else -> {
                // Unmatched IDs fall through to the parent's mapping, and the result here is
                // exactly what CoreResourceUtils returns.
                super.getStringId(stringId)
            }
        }
    }

    /**
     * Resolves drawable IDs in two stages: first the three entries below, then this class's
     * getMergedResourceId. Because the fallback calls the overridden getMergedResourceId and not
     * super.getDrawableId, the parent's drawable hook is never reached from here. An unlisted
     * drawable passes through the merged table and, failing that, goes to
     * super.getMergedResourceId.
     */
    override fun getDrawableId(drawableId: Int): Int {
        return when (drawableId) {
            // Member icons are swapped for swimmer icons of matching size, gray for the default
            // and blue for the blue variant.
            R.drawable.ic_brand_member_small -> R.drawable.ic_brand_swimmer_gray_small
            R.drawable.ic_brand_member_blue_small -> R.drawable.ic_brand_swimmer_blue_small
            R.drawable.waiting_animation -> R.drawable.swimming_waiting_animation
            else -> {
                getMergedResourceId(drawableId)
            }
        }
    }

    /**
     * Holds remappings for mixed resource types (strings, a drawable and plurals) in one when,
     * again relying on type-distinct Int IDs. As the fallback of getDrawableId, it lets a drawable
     * missing from that table still match here; for example, icon_video_athlete becomes
     * ondeck_icon_video_athlete. Unmatched IDs go to super.getMergedResourceId.
     */
    override fun getMergedResourceId(resId: Int): Int {
        return when(resId) {
            // These two string entries duplicate mappings in getStringId, so a string ID resolved
            // through either method gets the same replacement. Changing one without the other
            // would make the two paths disagree.
            R.string.title_menu_social_feeds -> R.string.title_menu_team_feeds
            R.string.search_members_hint -> R.string.ondeck_search_members_hint
            R.drawable.icon_video_athlete -> R.drawable.ondeck_icon_video_athlete
            // getStringId has no entry for these plural keys, so when resolved through that method
            // they reach super.getStringId instead of these ondeck_ copies.
            R.plurals.athlete -> R.plurals.ondeck_athlete
            R.plurals.message_unassigned_swimmers_exists -> R.plurals.ondeck_message_unassigned_swimmers_exists
            R.plurals.message_non_timing_swimmers_exists -> R.plurals.ondeck_message_non_timing_swimmers_exists
            else -> super.getMergedResourceId(resId)
        }
    }

    /**
     * Fixed at true, which sends getDateFormater down its locale branch on every call.
     */
    private val isSupportLocaleTimeFormat : Boolean = true
    /**
     * Builds a new LocaleDateFormater from the given pattern and locale on each call, passing a
     * null locale straight through for LocaleDateFormater to handle.
     */
    override fun getDateFormater(format: String, locale: Locale?): DateFormater {
        return if(isSupportLocaleTimeFormat) {
            LocaleDateFormater(format, locale)
        } else super.getDateFormater(format, locale)
    }

    /**
     * Created once per instance and shared: getStringFilter hands every caller this same
     * OndeckStringsFilter rather than a fresh one.
     */
    private val stringResourceFilter: IStringResourceFilter = OndeckStringsFilter()
    override fun getStringFilter(): IStringResourceFilter {
        return stringResourceFilter
    }
}
