/*
 * Carries a payload along with an optional event name, owner id and extra value. The string
 * constants are names that code compares against either the payload, through isMe, or the event
 * field, through hasEvent. Both checks use String.equals, so case and exact spelling must match.
 * Instances are built with a payload and optionally an event name; the owner id and extra value
 * are set afterwards and stay null otherwise.
 */
package com.elrafen.mainset.remoting;

public class MessageEvent {
    /**
     * The constants below are event names. ACCOUNT_CHANGE and TEAM_FEED_ITEM_PIN_CHANGED have distinct
     * values, so their events can be told apart.
     */
    public static final String CLASS_ATTENDANCE_CHANGED = "class_attendance_changed";
    /**
     * Values here are a mix of lower-case and upper-case text; matching uses the value, not the
     * constant's name, so only the value's exact case counts.
     */
    public static final String PRACTICE_CHANGED = "practice_changed";
    public static final String PRACTICE_DETAIL_CHANGED = "practice_detail_changed";
    public static final String SWIMSETS_CHANGED = "swimsets_changed";
    public static final String WORKOUTS_CHANGED = "workouts_changed";
    public static final String CURRENT_TEAM_CHANGED = "current_team_changed";
    public static final String VIDEO_CHANGED = "video_changed";
    public static final String LOCAL_VIDEO_CHANGED = "local_video_changed";
    public static final String VIDEO_UPLOADED = "video_uploaded";
    public static final String INVALID_TOKEN = "invalid_token";

    public static final String ACCOUNT_PIN_CONFIG = "account_pin_config";
    public static final String ACCOUNT_CHANGE = "account_change";

    public static final String TEAM_FEED_ITEM_PIN_CHANGED = "team_feed_item_pin_changed";
    public static final String LOCAL_VIDEO_ADDED = "local_video_added";
    /**
     * Upper-case value, unlike the lower-case names above it; a literal "play_feed_video" would
     * not match.
     */
    public static final String PLAY_FEED_VIDEO = "PLAY_FEED_VIDEO";
    public static final String DETAIL_CLASS_VIDEOS = "DETAIL_CLASS_VIDEOS";
    public static final String TEAM_FEED_CONFIG = "team_feed_config";
    /**
     * The value ends in "change", not "changed", so text built from the constant's name would not
     * match it.
     */
    public static final String DEFAULT_FILTER_CHANGED = "default_filter_change";
    public static final String PRACTICE_LOAD_SUCCESS = "practice_load_success";
    public static final String PRACTICE_CONFIG_CHANGE = "practice_config_change";
    public static final String SYSTEM_LOAD_DONE = "system_load_done";
    public static final String ACCOUNT_LOAD_DONE = "account_load_done";
    public static final String FIREBASE_LOAD_DONE = "firebase_load_done";
    public static final String DASHBOARD_LOADED = "DASHBOARD_LOADED";
    public static final String APPLICATION_DATA_LOADED_MAINSET_OPTIONS = "APPLICATION_DATA_LOADED_MAINSET_OPTIONS";
    public static final String DATE_PICKED_UP = "date_picked_up";
    /**
     * The value has no "local" prefix, so it differs from the constant's name.
     */
    public static final String LOCAL_VIDEO_UPLOAD_CANCELLED = "video_upload_cancelled";
    public static final String VIDEO_UPLOAD_FAILED = "video_upload_failed";
    public static final String VIDEO_TRANSCODED = "video_transcoded";
    public static final String VIDEO_REMOVED = "video_removed";
    public static final String VIDEO_CREATED = "video_created";

    public static final String CURRENT_LOCATION_CHANGED = "CURRENT_LOCATION_CHANGED";
    public static final String CURRENT_LOCATION_LIVE_UPDATED = "CURRENT_LOCATION_LIVE_UPDATED";
    public static final String REPORT_DISMISS = "REPORT_DISMISS";

    /**
     * The word order in the value is reversed compared with the constant's name.
     */
    public static final String POS_IS_ENABLED = "is_pos_enabled";
    public static final String POS_REFUND_ORDER = "POS_REFUND_ORDER";
    public static final String POS_PAYMENT_CARD_INSERTED = "POS_PAYMENT_CARD_INSERTED";
    public static final String POS_PAYMENT_FINISHED = "POS_PAYMENT_FINISHED";
    public static final String POS_BLUE_TOOTH_OFF = "POS_BLUE_TOOTH_OFF";
    public static final String POS_SALE_CART_MISSING = "POS_SALE_CART_MISSING";
    public static final String POS_FIND_READERS = "POS_FIND_READERS";
    public static final String PAYMENT_FINISHED = "PAYMENT_FINISHED";
    public static final String REFUND_FINISHED = "REFUND_FINISHED";

    public static final String RELOAD_CALENDAR_START = "RELOAD_CALENDAR_START";
    public static final String RELOAD_CALENDAR_FAILED = "RELOAD_CALENDAR_FAILED";
    public static final String RELOAD_CALENDAR_SUCCESS = "RELOAD_CALENDAR_SUCCESS";
    public static final String FINANCE_BULK_ACTIONS_INFO_CHANGED = "FINANCE_BULK_ACTIONS_INFO_CHANGED";

    public static final String FINGERPRINT_NOT_SUPPORTED = "FINGERPRINT_NOT_SUPPORTED";
    public static final String PERMISSION_REQUIRED = "PERMISSION_REQUIRED";
    public static final String INTERNET_CONNECTIVITY_CHANGED = "INTERNET_CONNECTIVITY_CHANGED";
    public static final String INTERNET_DISCONNECTED = "INTERNET_DISCONNECTED";
    public static final String INTERNET_RECONNECTED = "INTERNET_RECONNECTED";

    public static final String VIDEO_LIBRARY_ON_GOT_DATA = "VIDEO_LIBRARY_ON_GOT_DATA";

    public static final String TERMINAL_PAYMENT_INFO_MAP = "TERMINAL_PAYMENT_INFO_MAP";
    public static final String TERMINAL_PAYMENT_INFO_METHOD = "TERMINAL_PAYMENT_INFO_METHOD";
    public static final String TERMINAL_PAYMENT_INFO_COLLECTED_EVENT = "TERMINAL_PAYMENT_INFO_COLLECTED_EVENT";
    public static final String EXECUTION_JOB_DONE = "EXECUTION_JOB_DONE";
    public static final String EXECUTION_JOB_FAILED = "EXECUTION_JOB_FAILED";
    public static final String BILLING_TRANSACTION_SUCCESS = "BILLING_TRANSACTION_SUCCESS";
    public static final String PAYMENT_TRANSACTION_SUCCESS = "PAYMENT_TRANSACTION_SUCCESS";
    public static final String PROVIDE_FEEDBACK = "PROVIDE_FEEDBACK";
    public static final String ATTENDANCE_MEMBERS_VIEW_BY = "ATTENDANCE_MEMBERS_VIEW_BY";
    public static final String SAVED_SORT_SELECTED = "SAVED_SORT_SELECTED";
    public static final String SAVED_FILTER_SELECTED = "SAVED_FILTER_SELECTED";
    public static final String SAVED_DATE_RANGE_SELECTED = "SAVED_DATE_RANGE_SELECTED";
    public static final String SAVED_FILTER_VALUE_SELECTED = "SAVED_FILTER_VALUE_SELECTED";
    public static final String SAVED_FILTER_RELOADED = "SAVED_FILTER_RELOADED";
    public static final String PAYMENT_VERIFICATION_LOADED = "PAYMENT_VERIFICATION_LOADED";


    public static final String HOME_DASHBOARD_RELOAD = "HOME_DASHBOARD_RELOAD";
    public static final String VIEW_ATTENDANCE_FROM_MEMBER = "VIEW_ATTENDANCE_FROM_MEMBER";
    public static final String FINANCE_MY_FINANCE_INFO_LOADED = "FINANCE_MY_FINANCE_INFO_LOADED";
    public static final String FINANCE_MY_FINANCE_INFO_CHANGED = "FINANCE_MY_FINANCE_INFO_CHANGED";
    public static final String FINANCE_SAVED_CARD_CHANGED = "FINANCE_SAVED_CARD_CHANGED";

    public static final String AMA_SHOW_ACCOUNT_DETAIL_POPUP = "AMA_SHOW_ACCOUNT_DETAIL_POPUP";
    public static final String AMA_SHOW_MEMBER_DETAIL_POPUP = "AMA_SHOW_MEMBER_DETAIL_POPUP";
    public static final String RELOAD_OFFLINE_ATTENDANCE = "RELOAD_OFFLINE_ATTENDANCE";
    public static final String AMA2_DATA_LOADED = "AMA2_DATA_LOADED";
    public static final String AMA2_CLIENT_MODULE_DATA_LOADED = "AMA2_CLIENT_MODULE_DATA_LOADED";
    public static final String AMA2_CLIENT_MODULE_DATA_LOAD_FAILED = "AMA2_CLIENT_MODULE_DATA_LOAD_FAILED";
    /**
     * The value says LOADED while the constant's name says CHECKED; matching always uses the
     * value.
     */
    public static final String TEACHERSTORE_CHECKED = "TEACHERSTORE_LOADED";
    public static final String AGREEMENT_LOADED = "AGREEMENT_LOADED";
    public static final String AGREEMENT_RELOADED = "AGREEMENT_RELOADED";

    public static final String PROVIDE_FEEDBACK_WITH_SOCIAL_CONNECTION = "PROVIDE_FEEDBACK_WITH_SOCIAL_CONNECTION";

    public static final String DATA_VIEW_FILTER_CHANGED = "DATA_VIEW_FILTER_CHANGED";
    public static final String DATA_VIEW_SORT_BY_CHANGED = "DATA_VIEW_SORT_BY_CHANGED";
    public static final String DATA_VIEW_COLUMNS_CHANGED = "DATA_VIEW_COLUMNS_CHANGED";
    public static final String DATA_VIEW_SEARCH_CHANGED = "DATA_VIEW_SEARCH_CHANGED";
    public static final String DATA_VIEW_DATE_RANGE_CHANGED = "DATA_VIEW_DATE_RANGE_CHANGED";
    public static final String DATA_VIEW_FILTER_DISCARD = "DATA_VIEW_FILTER_DISCARD";
    public static final String DATA_VIEW_CHANGED = "DATA_VIEW_CHANGED";
    public static final String FINANCE_PAYMENT_TRY_FAILED = "FINANCE_PAYMENT_TRY_FAILED";
    public static final String FINANCE_PAYMENT_FINISHED = "FINANCE_PAYMENT_FINISHED";
    public static final String LOAD_PRACTICE_LIST = "load_practice_list";

    public static final String MAIN_ACTIVITY_READY = "main_activity_ready";
    public static final String TEAM_HAS_FINANCE = "TEAM_HAS_FINANCE";
    public static final String VIEW_PRACTICE_BY_CHANGED = "view_practice_by_changed";

    /**
     * Package-private, so classes in this package, such as subclasses, read and write these fields
     * directly without going through the accessors.
     */
    Object data;
    Object ownerId;
    /**
     * Starts empty rather than null, so getEvent never returns null unless a constructor is passed
     * null.
     */
    String event = "";
    Object extraData;

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public Object getExtraData() {
        return extraData;
    }

    /**
     * Leaves the event empty; such an event can be recognized only through isMe on its data.
     */
    public MessageEvent(Object s) {
        this.data = s;
    }

    /**
     * Stores both the payload and the name that hasEvent compares against.
     */
    public MessageEvent(Object s, String event) {
        this.data = s;
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }

    public Object getOwnerId() {
        return ownerId;
    }

    /**
     * Takes any type; it is null until this setter is called.
     */
    public void setOwnerId(Object ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * True only when data is a String equal to type; non-string data never matches, even if its
     * toString would.
     */
    public boolean isMe(String type){
        if (data != null && data instanceof String && data.equals(type)){
            return true;
        }
        return false;
    }

    /**
     * Compares type against the event field; a null type throws NullPointerException, while an
     * empty type matches an event built without a name.
     */
    public boolean hasEvent(String type){
        return type.equals(event);
    }

    /**
     * Example: data "x" with no extra value prints as x[null].
     */
    @Override
    public String toString() {
        return data + "[" + extraData + "]";
    }
}
