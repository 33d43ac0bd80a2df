/*
 * Gathers the app's shared enums and constants in one holder, so screens, filters and network code
 * can refer to the same codes. Most enums pair each constant with an int code from getValue(),
 * either stated in the constructor or taken from ordinal(), and many sort enums also carry a
 * mutable descending flag. Because enum constants and static fields exist once per process, every
 * setter and non-final static here is global state, and every screen that reads a constant sees
 * the last value written. Several helpers depend on declaration order through ordinal() or
 * values()[i], so inserting or reordering constants changes their results. The static feature
 * checks near the end combine build flags, cached login data from CacheDataManager and stored
 * preferences from PersistenceManager.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.managers.ServerConfiguration;
import com.elrafen.core.configs.EnvironmentConfig;

public class Constants {

    /**
     * Grouping modes for best-time lists; each code equals its declaration position (COURSE 0,
     * STROKE 1, DISTANCE 2), but the code is stored separately, so it stays fixed if the constants
     * are reordered.
     */
    public enum BEST_TIME_GROUP_BY {
        COURSE(0), STROKE(1), DISTANCE(2);
        private final int value;
        BEST_TIME_GROUP_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Two grouping codes for one member's best times: EVENT is 0 and DATE is 1.
     */
    public enum MEMBER_BEST_TIME_GROUP_BY{
        EVENT(0), DATE(1);
        private final int value;
        MEMBER_BEST_TIME_GROUP_BY(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * SEARCH sits beside the two real groupings as code 2, so a caller can switch to search mode
     * using the same int field it uses for grouping.
     */
    public enum SWIMMERS_GROUP_BY {
        ALPHABET(0), ROSTER_GROUP(1), SEARCH(2);
        private final int value;
        SWIMMERS_GROUP_BY(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Carries no code, so any stored form of this choice depends on name() or ordinal().
     */
    public enum ME_DISPLAY_MODE {
        UPCOMING, PAST
    }

    /**
     * Account list sort keys with codes 0–7; each constant also holds a direction flag that starts
     * ascending.
     */
    public enum ACCOUNT_SORT_BY {
        ALPHABET(0),
        AGE_RANGE(1),
        GENDER(2),
        LAST_IN(3),
        ONDECK_USERS(4),
        LAST_JOINED(5),
        ROSTER_GROUP(6),
        LOCATION(7);
        private final int value;
        /**
         * The flag belongs to the constant, not to a screen: calling setOrder(true) on ALPHABET in
         * one place makes isDesc() true for every other reader of ALPHABET until it is set again.
         */
        private boolean desc;
        ACCOUNT_SORT_BY(int value) {
            this.value = value;
            // Writes the same false that Java's field default would give; the enums below that
            // have no such line also start ascending.
            desc = false;
        }

        public int getValue() {
            return value;
        }

        public boolean isDesc() {
            return desc;
        }

        public void setOrder(boolean desc) {
            this.desc = desc;
        }
    }

    /**
     * Billing-list sort keys. The direction flag is not set in the constructor, so it starts at
     * the boolean default, false, and is shared process-wide like ACCOUNT_SORT_BY's.
     */
    public enum ACCOUNT_BILLING_SORT_BY {
        HIGH_LOW(0),
        ALPHABETICALLY(1),
        LAST_IN(2),
        ONDECK_USERS(3);
        private final int value;
        private boolean isDescendingOrder;

        ACCOUNT_BILLING_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * The code here is the ordinal, so COURSE 0, DISTANCE 1, STROKE 2; note that
     * BEST_TIME_GROUP_BY gives STROKE 1 and DISTANCE 2, so codes from the two enums cannot be
     * swapped.
     */
    public enum BEST_TIME_EVENTS_SORT_BY {
        COURSE,
        DISTANCE,
        STROKE;

        private boolean isDescendingOrder;

        public int getValue() {
            // Derived from declaration order, so inserting a constant before STROKE shifts its
            // code from 2 to 3.
            return this.ordinal();
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * Sort keys for the swimmers listed under one best-time event, codes 0–5, each with a shared
     * direction flag.
     */
    public enum BEST_TIME_EVENT_SWIMMERS_SORT_BY {
        TOP_TIME(0),
        ALPHABETICALLY(1),
        AGE_GROUP(2),
        GENDER(3),
        LOCATION(4),
        ROSTER_GROUP(5);

        private final int value;
        private boolean isDescendingOrder;

        BEST_TIME_EVENT_SWIMMERS_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * Sort keys for a meet's event list when running a meet; MEET_DAY is the last code, 6.
     */
    public enum RUN_MEET_MEET_EVENTS_SORT_BY {
        EVENT_NUMBER(0),
        AGE_GROUP(1),
        GENDER(2),
        STROKE(3),
        RACE_TYPE(4),
        DISTANCE(5),
        MEET_DAY(6);

        private final int value;
        private boolean isDescendingOrder;

        RUN_MEET_MEET_EVENTS_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * Holds no code; any persisted form comes from name() or ordinal(), where UNDECLARE is 0.
     */
    public enum EVENT_SWIMMER_STATUS {
        UNDECLARE,
        DECLINE,
        COMMITED
    }

    /**
     * Sort keys with no direction flag; the code is the ordinal, ALPHABETICALLY 0 through
     * REQUESTED 3.
     */
    public enum EVENT_DETAIL_SWIMMER_SORT_BY {
        ALPHABETICALLY,
        SWIM_UP,
        FASTEST_ENTRY,
        REQUESTED;

        public int getValue() {
            return this.ordinal();
        }
    }

    /**
     * Approval state of a swimmer within an event, codes 0–2.
     */
    public enum SWIMMER_IN_EVENT_STATUS {
        APPROVED(0),
        UNAPPROVED(1),
        PENDING(2);

        private final int value;

        SWIMMER_IN_EVENT_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Shares codes 0–2 with SWIMMER_IN_EVENT_STATUS for the same three names and adds OPTED_IN as
     * 3, so a value from the smaller enum maps across unchanged by getValue().
     */
    public enum EVENT_OF_SWIMMER_STATUS {
        APPROVED(0),
        UNAPPROVED(1),
        PENDING(2),
        OPTED_IN(3);

        private final int value;

        EVENT_OF_SWIMMER_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * LOCATION is 3 and ROSTER_GROUP is 4 here, the reverse of MEET_ENTRY_SWIMMERS_SORT_BY, so a
     * stored code must be read back with the enum it came from.
     */
    public enum MEET_RESULTS_SWIMMERS_SORT_BY {
        ALPHABETICALLY(0),
        AGE_GROUP(1),
        GENDER(2),
        LOCATION(3),
        ROSTER_GROUP(4);

        private final int value;
        private boolean isDescendingOrder;

        MEET_RESULTS_SWIMMERS_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * Meet-entry swimmer sort keys, codes 0–6; ROSTER_GROUP 3 and LOCATION 4, with the two
     * entry-specific keys EVENT_REQUESTED and UNATTACHED last.
     */
    public enum MEET_ENTRY_SWIMMERS_SORT_BY {
        ALPHABETICALLY(0),
        AGE_GROUP(1),
        GENDER(2),
        ROSTER_GROUP(3),
        LOCATION(4),
        EVENT_REQUESTED(5),
        UNATTACHED(6);

        private final int value;
        private boolean isDescendingOrder;

        MEET_ENTRY_SWIMMERS_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * Ordinal-coded sort keys for meet-entry events; the first six names match
     * MEET_ENTRY_RELAY_EVENTS_SORT_BY in the same order, so their codes 0–5 agree across both
     * enums.
     */
    public enum MEET_ENTRY_EVENT_MEETS_SORT_BY {
        EVENT_NUMBER,
        DAY_SESSION,
        AGE_GROUP,
        GENDER,
        STROKE,
        DISTANCE,
        RACE_TYPE,
        REQUESTED_EVENTS;

        private boolean isDescendingOrder;

        public int getValue() {
            // A code is its position, so RACE_TYPE is 6 and REQUESTED_EVENTS is 7; keep new
            // constants at the end to leave saved codes valid.
            return this.ordinal();
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * Relay variant of the meet-entry event sort, stopping at DISTANCE (5) with no RACE_TYPE or
     * REQUESTED_EVENTS.
     */
    public enum MEET_ENTRY_RELAY_EVENTS_SORT_BY {
        EVENT_NUMBER,
        DAY_SESSION,
        AGE_GROUP,
        GENDER,
        STROKE,
        DISTANCE;

        private boolean isDescendingOrder;

        public int getValue() {
            return this.ordinal();
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * Order-by keys for the certification member list, codes 0–10 with no direction flag.
     */
    public enum USAS_ORDER_BY {
        MEMBER_NAME(0),
        ID_CARD(1),
        LAST_REG_GEN_DATE(2),
        LAST_CONF_REG_DATE(3),
        REG_STATUS(4),
        SEASON(5),
        MEMBER_STATUS(6),
        BILLING(7),
        SUB_BILLING(8),
        ROSTER(9),
        LOCATION(10);

        private final int value;

        USAS_ORDER_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Tab codes fall in three blocks: account tabs 0–6, member tabs 7–19 starting at
     * MEMBER_PROFILE, and 20–23 for agreements, sizes and bookings. The helpers below compute tab
     * positions as offsets from codes in these blocks.
     */
    public enum ACCOUNT_TABS {
        ACCOUNT_INFO(0),
        ACCOUNT_SETTINGS(1),
        ACCOUNT_GUARDIANS(2),
        ACCOUNT_MEDICAL(3),
        ACCOUNT_NOTES(4),
        ACCOUNT_MEMBERS(5),
        ACCOUNT_MEMBER_CLASSES(6),

        MEMBER_PROFILE(7),
        MEMBER_ATTENDANCE(8),
        MEMBER_VIDEOS(9),
        MEMBER_BEST_TIMES(10),
        MEMBER_MEET_RESULTS(11),
        MEMBER_FUTURE_MEETS(12),
        MEMBER_MOVE_UP(13),
        MEMBER_APPAREL(14),
        MEMBER_MEDICAL(15),
        MEMBER_BIO_NOTES(16),
        MEMBER_USAS(17),
        MEMBER_CLASSES(18),
        MEMBER_NOTE(19),

        AGREEMENTS(20),
        MEMBER_SIZES(21),
        MEMBER_BOOKINGS(22),
        ACCOUNT_BOOKING(23);

        private final int value;

        ACCOUNT_TABS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public int getMemberBasedValue() {
            // Index of a member tab counted from MEMBER_PROFILE: MEMBER_PROFILE gives 0,
            // MEMBER_VIDEOS (9) gives 2, MEMBER_NOTE (19) gives 12; account tabs come out
            // negative, e.g. ACCOUNT_INFO gives −7.
            return value - MEMBER_PROFILE.getValue();
        }

        public int getMemberEditBasedValue() {
            // MEMBER_PROFILE is handled alone because subtracting MEMBER_FUTURE_MEETS (12) from
            // its code 7 would give −5 instead of 0.
            if (this == MEMBER_PROFILE) {
                return 0;
            } else {
                // Offset from MEMBER_FUTURE_MEETS: MEMBER_MOVE_UP (13) gives 1, MEMBER_APPAREL
                // (14) gives 2, MEMBER_NOTE (19) gives 7, and MEMBER_FUTURE_MEETS itself gives 0,
                // the same as MEMBER_PROFILE.
                return value - MEMBER_FUTURE_MEETS.getValue();
            }
        }

        public static ACCOUNT_TABS getCaseByValue(int value) {
            // Linear scan over values(), which is fine for 24 constants; the first constant whose
            // code matches wins, and codes are unique here.
            for (ACCOUNT_TABS accountTab : ACCOUNT_TABS.values()) {
                if (accountTab.getValue() == value) {
                    return accountTab;
                }
            }
            // An unknown code such as 24 or −1 yields null, so callers must check the result
            // before use.
            return null;
        }

        public MENU_ITEMS getAssociatedFeature() {
            // Links a tab to the menu feature that governs it. The three meet-related tabs share
            // MEETS_RESULTS, and any tab not listed falls through to null, which means no feature
            // is tied to it.
            switch (this) {
                case MEMBER_CLASSES:
                    return MENU_ITEMS.CLASS_MNG;
                case MEMBER_VIDEOS:
                    return MENU_ITEMS.VIDEO_PRODUCER;
                case MEMBER_MEET_RESULTS:
                case MEMBER_BEST_TIMES:
                case MEMBER_FUTURE_MEETS:
                    return MENU_ITEMS.MEETS_RESULTS;
                case MEMBER_SIZES:
                    return MENU_ITEMS.COSTUME_MANAGEMENT;
                case MEMBER_BOOKINGS:
                    return MENU_ITEMS.BOOKINGS;
            }
            return null;
        }
    }

    /**
     * Menu entries carry no explicit code; where one is needed, getFLNAAOrdinal below supplies a
     * fixed order for a subset.
     */
    public enum MENU_ITEMS {
        MEMBERSHIP,
        ACCOUNT,
        MY_ACCOUNT,
        BEST_TIMES,
        BIRTHDAY_TRACKER,
        BILLING,
        STAFFS,
        USAS_CERTIFICATION,
        ATTENDANCE,
        ATTENDANCE_HISTORY,
        MEETS_RESULTS,
        JOB_MANAGER,
        NEWS,

        SWIM_MEETS_ENTRIES,
        EVENTS_JOBS,
        MEETS_ENTRIES,

        TOOLS,
        STOPWATCH,
        TIME_CONVERTER,
        LAPTIME_CALCULATOR,
        TIME_STANDARD,

        TEAM_FEEDS,
        WORKOUTS_PRACTICES,
        WORKOUTS,
        PRACTICE_MANAGEMENT,
        REPORTS,
        VIDEO_PRODUCER,
        SWITCH_TEAM,
        KIOSK_MODE,
        USAS_SAFE_SPORT,
        HELP,
        DEBUG,
        YMCA,
        CONTACT,
        FEEDBACK,

        PRACTICE_MNG,
        CLASS_MNG,
        COSTUME_MANAGEMENT,

        CLASS_AND_CALENDAR,
        CLASS_CALENDAR,
        MY_CLASS,
        CLASS_SIGN_UP,

        BOOKINGS,
        MY_BOOKINGS,
        REGISTRATION_BOOKINGS,

        POS,
        POS_HOME,
        POS_SALES,
        POS_ORDERS,
        POS_ITEMS,
        POS_SETUP,

        BILLING_MANAGER,
        WALLET,
        BILLING_SUMMARY,
        MY_FINANCES,
        PAYMENT_VERIFICATION,
        DASHBOARD,
        DASHBOARD_DETAIL,
        SETTINGS_PRIVACY,

        TEACHER_STORE;

        /**
         * explicit ordering menu item for FLNAA group items
         */
        public int getFLNAAOrdinal() {
            // Gives eight items fixed positions 0–7 so the group's menu order does not depend on
            // where the constants are declared in the enum.
            switch (this) {
                case MY_ACCOUNT:
                    return 0;
                case MY_FINANCES:
                    return 1;
                case TEAM_FEEDS:
                    return 2;
                case CLASS_AND_CALENDAR:
                    return 3;
                case EVENTS_JOBS:
                    return 4;
                case NEWS:
                    return 5;
                case HELP:
                    return 6;
                case CONTACT:
                    return 7;
            }
            // Every other item gets 1000, which sorts after positions 0–7; those items tie with
            // one another, so a stable sort keeps their incoming order.
            return 1000;
        }

        public boolean isNotNativeContent() {
            // Exactly four items answer true: HELP, CONTACT, SWITCH_TEAM and TEACHER_STORE; all
            // other items return false.
            return this == HELP || this == CONTACT || this == SWITCH_TEAM || this == TEACHER_STORE;
        }
    }

    public enum CONDITION_TYPE {
        AND, OR
    }

    /**
     * Two locator choices with codes 0 and 1; LOCATOR_SERVER_URLS below also holds two entries, at
     * indexes 0 and 1.
     */
    public enum LOCATOR_SERVER {
        PRODUCTION_LOCATOR(0),
        STAGING_LOCATOR(1);

        private final int value;

        LOCATOR_SERVER(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Bulk actions on a selection; NONE is the ordinal-0 default with no action.
     */
    public enum ACTION {
        NONE, EMAIL_ACCOUNTS, EMAIL_MEMBERS, SMS_ACCOUNTS, SMS_MEMBERS
    }

    /**
     * Legend colours with codes 0–2 in the order RED, YELLOW, GREEN.
     */
    public enum HISTORY_LEGENDS {
        RED(0), YELLOW(1), GREEN(2);

        private final int value;

        HISTORY_LEGENDS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Two display modes with codes 0 and 1; getNextValue toggles between them.
     */
    public enum SPLIT_DISPLAY_CONFIG {
        RUNNING_DISPLAY(0), SPLITS_DISPLAY(1);

        private final int value;

        SPLIT_DISPLAY_CONFIG(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public SPLIT_DISPLAY_CONFIG getNextValue() {
            // Ordinal 0 is RUNNING_DISPLAY, so the toggle sends RUNNING_DISPLAY to SPLITS_DISPLAY
            // and SPLITS_DISPLAY back to RUNNING_DISPLAY.
            if (this.ordinal() == 0) {
                return SPLITS_DISPLAY;
            }
            return RUNNING_DISPLAY;
        }
    }

    /**
     * Split lengths 25, 50 and 100, plus FREEFORM whose stored value is 0 rather than a distance.
     */
    public enum SPLIT_DISTANCE_CONFIG {
        TWENTY_FIVE(25),
        FIFTY(50),
        HUNDRED(100),
        FREEFORM(0);

        private final int value;

        SPLIT_DISTANCE_CONFIG(int value) {
            this.value = value;
        }

        public static SPLIT_DISTANCE_CONFIG from(int value) {
            // Only 25, 50 and 100 map to fixed splits; every other number, including 0 and 75,
            // returns FREEFORM, so FREEFORM's value round-trips through from(0).
            switch (value) {
                case 25:
                    return TWENTY_FIVE;
                case 50:
                    return FIFTY;
                case 100:
                    return HUNDRED;
                default:
                    return FREEFORM;
            }
        }

        public int getValue() {
            return value;
        }

        public SPLIT_DISTANCE_CONFIG getNextLongCourseValue() {
            // Ordinal 3 is FREEFORM; the long-course cycle wraps to index 1, FIFTY, so it runs
            // FIFTY → HUNDRED → FREEFORM → FIFTY and TWENTY_FIVE is only a starting point (it
            // moves to FIFTY).
            if (this.ordinal() == 3) {
                return SPLIT_DISTANCE_CONFIG.values()[1];
            }
            // Plain step to the next declared constant, valid because FREEFORM, the last one, is
            // handled above and the index never reaches 4.
            return SPLIT_DISTANCE_CONFIG.values()[this.ordinal() + 1];
        }

        public SPLIT_DISTANCE_CONFIG getNextShortCourseValue() {
            // The short-course cycle wraps to index 0 instead, giving the full loop TWENTY_FIVE →
            // FIFTY → HUNDRED → FREEFORM → TWENTY_FIVE; both cycles depend on this declaration
            // order.
            if (this.ordinal() == 3) {
                return SPLIT_DISTANCE_CONFIG.values()[0];
            }
            return SPLIT_DISTANCE_CONFIG.values()[this.ordinal() + 1];
        }
    }

    /**
     * Lane timing states with no code; the order reads PREPARE, RUNNING, PAUSE, FINISH.
     */
    public enum RACE_LANE_STATUS {
        PREPARE, RUNNING, PAUSE, FINISH
    }

    /**
     * sort by enum for USAS module
     */
    public enum USAS_MEMBER_SORT_BY {
        /**
         * Codes 0–4 in the same order as MEET_RESULTS_SWIMMERS_SORT_BY, each with its own
         * process-wide direction flag.
         */
        ALPHABETICALLY(0), AGE_GROUP(1), GENDER(2), LOCATION(3), ROSTER_GROUP(4);

        private final int value;
        private boolean isDescendingOrder;

        USAS_MEMBER_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    /**
     * distance unit settings for attendance module
     */
    public enum ATTENDANCE_DISTANCE_SETTINGS {
        /**
         * YARD is 0 and METER is 1; DISTANCE_DISPLAY_UNIT below lists the same two units in the
         * same order but carries no explicit code.
         */
        YARD(0), METER(1);

        private final int value;

        ATTENDANCE_DISTANCE_SETTINGS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * view by enum for swimmer attendance
     */
    public enum SWIMMER_ATTENDANCE_HISTORY_VIEW_BY {
        /**
         * Carries no code; ALL is ordinal 0.
         */
        ALL, CLASS, PRACTICE
    }

    public enum ATTENDANCE_DISPLAY_SETTINGS {
        /**
         * PERCENT is 0 and COUNT is 1.
         */
        PERCENT(0), COUNT(1);

        private final int value;

        ATTENDANCE_DISPLAY_SETTINGS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Grouping that also carries a direction flag, so one constant fixes both the grouping and its
     * sort order for every reader.
     */
    public enum ATTENDANCE_GROUP_BY {
        ROSTER_GROUP(0),
        LOCATION(1),
        MOST_RECENT(2),
        SWIMMER(3);

        private final int value;
        private boolean isDescendingOrder;

        ATTENDANCE_GROUP_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    public enum ATTENDANCE_HISTORY_GROUP_BY {
        /**
         * Codes 0–2 in the order classes, practices, swimmers.
         */
        CLASSES(0), PRACTICES(1), SWIMMERS(2);

        private final int value;

        ATTENDANCE_HISTORY_GROUP_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * group by - sort by enum for attendance module
     */
    public enum SWIMMER_GROUP_BY {
        /**
         * Attendance grouping codes 0–3 with a direction flag; FASTEST_TIME is 3.
         */
        ALPHABETICALLY(0), ROSTER_GROUP(1), LOCATION(2), FASTEST_TIME(3);

        private final int value;
        private boolean isDescendingOrder;

        SWIMMER_GROUP_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }


    /**
     * report sort by enum
     */
    public enum REPORT_TEST_SET_SORT_BY {
        /**
         * Report sort keys, codes 0–4, each with a shared direction flag.
         */
        RECENT_RESULTS(0), ALPHABETICALLY(1), MOST_POPULAR(2), DISTANCE(3), DURATION(4);

        private final int value;
        private boolean isDescendingOrder;

        REPORT_TEST_SET_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    public enum SWIMMER_WORKOUTS_SORT_BY {
        /**
         * Workout sort keys, codes 0–6, from RECENT_ADDED to USE_COUNT.
         */
        RECENT_ADDED(0), ALPHABETICALLY(1), DISTANCE(2), STRESS(3), DURATION(4), COURSE(5), USE_COUNT(6);

        private final int value;
        private boolean isDescendingOrder;

        SWIMMER_WORKOUTS_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    public enum SWIMMER_ATTENDANCE_HISTORY_SORT_BY {
        /**
         * Codes 0–3; like the others, the direction flag lives on the constant and is shared by
         * every caller.
         */
        ALPHABETICALLY(0), DATE_TIME(1), DISTANCE(2), PRACTICE_TYPE(3);

        protected final int value;
        private boolean isDescendingOrder;

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }

        SWIMMER_ATTENDANCE_HISTORY_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ATTENDANCE_HISTORY_SORT_BY {
        /**
         * Eleven sort keys, codes 0–10; ROSTER_LOCATION (3) and LOCATION_ROSTER (4) are separate
         * codes, so their order of the two fields is part of the choice.
         */
        ALPHABETICALLY(0),
        LOCATION(1),
        ROSTER_GROUP(2),
        ROSTER_LOCATION(3),
        LOCATION_ROSTER(4),
        MOST_RECENT(5),
        ATTENDANCES(6),
        CLASS(7),
        PROGRAM(8),
        CLASS_LOCATION(9),
        COMP_STUDENTS(10);

        protected final int value;
        private boolean isDescendingOrder;

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }

        ATTENDANCE_HISTORY_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TEST_SET_TIME_REPORT_SORT_BY {
        /**
         * Sort keys for test-set time reports, codes 0–3, OVERALL last.
         */
        ALPHABETICALLY(0), GENDER(1), ROSTER(2), OVERALL(3);

        private final int value;
        private boolean isDescendingOrder;

        TEST_SET_TIME_REPORT_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }

    public enum TEST_SET_TIMING_PASS_MODE {
        /**
         * FINISH_ORDER is 0 and START_ORDER is 1.
         */
        FINISH_ORDER(0), START_ORDER(1);

        private final int value;

        TEST_SET_TIMING_PASS_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum INTENSITY_VIEW_OPTION {
        /**
         * Chart view options with codes 0–2 and display labels from toString.
         */
        ALL(0), DISTANCE(1), STRESS(2);

        private final int value;

        INTENSITY_VIEW_OPTION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static INTENSITY_VIEW_OPTION get(int value) {
            // Any code that matches no constant, such as 5 or −1, falls back to ALL rather than
            // null, so callers always get a usable option.
            for (INTENSITY_VIEW_OPTION option : INTENSITY_VIEW_OPTION.values()) {
                if (option.getValue() == value) {
                    return option;
                }
            }
            return ALL;
        }

        @Override
        public String toString() {
            // Each case returns a fixed English label, so any list that shows these constants
            // directly displays the label text instead of the constant name.
            switch (this) {
                case ALL: {
                    return "View All";
                }
                case DISTANCE: {
                    return "View Distance Graph Only";
                }
                case STRESS: {
                    return "View Stress Graph Only";
                }
            }

            // Reached only by a constant not listed above, which then shows its name(); all three
            // current constants return earlier.
            return super.toString();
        }
    }

    public enum DISTANCE_DISPLAY_UNIT {
        YARDS, METERS;
    }

    /**
     * Filter keys whose SerializedName gives the field name Gson writes and reads for the
     * constant, e.g. AGE becomes "dt_dob" and INCLUDE_DELETED becomes "deleted"; renaming a
     * constant leaves its JSON name unchanged.
     */
    public enum FILTER_KEYS {
        @SerializedName("storeLocationId")
        STORE_LOCATION,
        @SerializedName("purchasedDate")
        PURCHASED_DATE,
        @SerializedName("dt_lregfee")
        ANNUAL_REG_DATE,
        @SerializedName("name")
        NAME,
        @SerializedName("names")
        NAMES,
        @SerializedName("title")
        TITLE,
        @SerializedName("orderNumber")
        ORDER_NUMBER,
        @SerializedName("totalOrder")
        TOTAL_ORDER,
        @SerializedName("hasReturned")
        HAS_RETURNED,
        @SerializedName("includeArchived")
        INCLUDE_ARCHIVED,
        @SerializedName("deleted")
        INCLUDE_DELETED,
        @SerializedName("gender")
        GENDER,
        @SerializedName("sex")
        SEX,
        @SerializedName("key__session")
        SESSION,
        @SerializedName("dt_dob")
        AGE,
        @SerializedName("createdAt")
        CREATED_AT_DATE;

        public String getSerializedName() {
            try {
                // Each enum constant is a public static field named by name(), so getField finds
                // it and the annotation can be read from that field at runtime.
                SerializedName sn = getClass().getField(name()).getAnnotation(SerializedName.class);
                // A constant without the annotation falls back to its Java name, e.g.
                // "STORE_LOCATION" if that annotation were removed.
                return sn == null ? name() : sn.value();
            } catch (NoSuchFieldException e) {
                // getField does not fail for these constants, since each has a public field of the
                // same name; a null return would only come from a constant with its own class
                // body, where getClass() gives a subclass.
                return null;
            }
        }
    }

    public enum SELECT_COM_ATTENDANCE {
        NO_SELECT, SERVER, ME
    }

    /**
     * Module identifiers and their JSON names; BILLING maps to "ibis", so the Java name and the
     * JSON name can differ.
     */
    public enum ClientModuleNames {
        @SerializedName("pos")
        POS,
        @SerializedName("ibis")
        BILLING,
        @SerializedName("finance")
        FINANCE,
        @SerializedName("bpi")
        BPI,
        @SerializedName("ama")
        AMA,
        @SerializedName("cm")
        CM;

        /**
         * Same reflective lookup as FILTER_KEYS: returns the annotation text, name() when the
         * annotation is absent, or null if the field cannot be found.
         */
        public String getSerializedName() {
            try {
                SerializedName sn = getClass().getField(name()).getAnnotation(SerializedName.class);
                return sn == null ? name() : sn.value();
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
    }

    /**
     * The value is a count whose unit depends on the constant: ONE_DAY, ONE_MONTH and LAST_MONTH
     * all hold 1, and THIS_MONTH and CUSTOM both hold 0, so code must switch on the constant
     * itself, not on getValue(). ALL uses Integer.MAX_VALUE.
     */
    public enum DATE_RANGE {
        ALL(Integer.MAX_VALUE),
        ONE_DAY(1),
        SEVEN_DAYS(7),
        FOURTEEN_DAYS(14),
        THIRTY_DAYS(30),
        ONE_MONTH(1),
        LAST_MONTH(1),
        THIS_MONTH(0),
        NINETY_DAYS(90),
        THREE_MONTH(3),
        SIX_MONTH(6),
        YEAR(366),
        CUSTOM(0);

        private final int value;
        /**
         * The display text is not set by the constructor and stays null until setStrShow is
         * called; like the sort flags, it is shared by every reader of that constant.
         */
        private String strShow;

        DATE_RANGE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getStrShow() {
            return strShow;
        }

        public void setStrShow(String strShow) {
            this.strShow = strShow;
        }

        public static DATE_RANGE dateRangeByOrdinal(int ordinal) {
            // Maps an ordinal back to its constant, e.g. 2 gives SEVEN_DAYS. Ordinal 0 (ALL),
            // ordinal 12 (CUSTOM) and any out-of-range number all end in the final else and return
            // ALL, so CUSTOM never comes back from this method.
            if (ordinal == ONE_DAY.ordinal()) return ONE_DAY;
            else if (ordinal == SEVEN_DAYS.ordinal()) return SEVEN_DAYS;
            else if (ordinal == FOURTEEN_DAYS.ordinal()) return FOURTEEN_DAYS;
            else if (ordinal == THIRTY_DAYS.ordinal()) return THIRTY_DAYS;
            else if (ordinal == ONE_MONTH.ordinal()) return ONE_MONTH;
            else if (ordinal == LAST_MONTH.ordinal()) return LAST_MONTH;
            else if (ordinal == THIS_MONTH.ordinal()) return THIS_MONTH;
            else if (ordinal == NINETY_DAYS.ordinal()) return NINETY_DAYS;
            else if (ordinal == THREE_MONTH.ordinal()) return THREE_MONTH;
            else if (ordinal == SIX_MONTH.ordinal()) return SIX_MONTH;
            else if (ordinal == YEAR.ordinal()) return YEAR;
            else return ALL;
        }
    }

    public enum BALANCE_TYPE {
        WITH_BALANCE, WITHOUT_BALANCE
    }

    public enum ATTENDANCE_HISTORY_MEMBERS {
        CLASS, COMP
    }

    /**
     * Candidate image widths in ascending order, from 256 to 2048.
     */
    public static final int[] PREDEFINED_IMAGE_SIZES = new int[]{256, 360, 540, 720, 1080, 1280, 1440, 1536, 2048};

    public static final String DEFAULT_THUMB_SIZE = "medium";

    /**
     * 1024 lies between the 720 and 1080 entries above and is not itself one of the predefined
     * sizes.
     */
    public static final int IMAGE_MAX_SIZE = 1024;

    /**
     * String keys such as these are plain names for passing values between components; a sender
     * and its receiver must use the same constant.
     */
    public static final String KEY_ACCOUNT_ID = "Account_Id";

    public static final String K_ACCOUNT_NAME = "accountName";

    public static final String KEY_All_ACCOUNT_ACTIVE = "allActiveAccounts";

    public static final String KEY_IS_RACING_ALLOWED = "isRacingAllowed";

    public static final String REQUEST_CODE_KEY = "RequestCode";

    public static final String AttendanceHistoryViewKey = "AttendanceHistoryView";

    public static final String AttendanceSingleViewKey = "AttendanceSingleView";

    public static final String AttendancesKey = "Attendances";

    public static final String AllowDisplayingAthleteAttendancesKey = "AllowDisplayingAthleteAttendances";

    public static final String CourseKey = "Course";

    public static final String EventKey = "Event";

    public static final String EventsKey = "Events";

    public static final String DistanceKey = "Distance";

    public static final String BestTimeKey = "BestTime";

    public static final String LegKey = "Leg";

    public static final String SplitTimeKey = "SplitTime";

    public static final String StrokeKey = "Stroke";

    public static final String TeamKey = "Team";

    public static final String SwimSetKey = "SwimSet";

    public static final String TestSetResultKey = "TestSetResult";

    public static final String MemberKey = "Member";

    public static final String SwimmerKey = "Swimmer";

    public static final String MeetKey = "Meet";

    public static final String MeetsKey = "Meets";

    public static final String PracticeKey = "Practice";

    public static final String PracticesKey = "Practices";

    public static final String UIRelayData = "UIRelayData";

    public static final String ReportKey = "Report";

    public static final String RelayTeamSwimmers = "RelayTeamSwimmers";

    public static final String RelaySwimmersActionKey = "RelaySwimmersAction";

    public static final String SwimmerTopTimeKey = "SwimmerTopTime";
    public static final String SwimmersKey = "Swimmers";

    public static final String TotalTeamKey = "TotalTeamKey";

    public static final String COMPARE_ATTENDANCES = "CompareAttendances";
    public static final String COMPARE_ATTENDANCES_PROVIDER = "CompareAttendancesProvider";

    public static final String COMPARE_ATTENDANCES_MODEL = "CompareAttendancesModel";

    public static final String SelectedSwimmer = "SelectedSwimmer";

    public static final String FromMemberID = "FromMemberID";
    public static final String FromAttendanceID = "FromAttendanceID";
    public static final String FromAccountID = "FromAccountID";

    public static final String UIRunMeetMeetEventsInfoKey = "UIRunMeetMeetEventsInfo";
    public static final String EXCLUSIVE_FAVORITE = "favorite";
    public static final String EXCLUSIVE_ATTENDANCE_TAKEN = "attendance_taken_id";
    public static final String EXCLUSIVE_TEST_SETS = "test_set";
    public static final String EXCLUSIVE_TAGS = "tags";

    public static final String SAVED_FILTER_ID = "_saved_filter_id";

    /**
     * Overlay commands are kept as the strings "1001" and "1002", so they must be compared with
     * equals rather than as numbers.
     */
    public static final String DISPLAY_OVERLAY = "1001";
    public static final String DISMISS_OVERLAY = "1002";

    /**
     * Names which filter set a screen is using; the type holds no code, so any stored form depends
     * on name() or ordinal().
     */
    public enum FILTER_TYPE {
        ACCOUNT_FILTER,
        MEMBER_FILTER,
        BILLING_FILTER,
        WORKOUT_FILTER,
        PRACTICE_FILTER,
        CLASS_HISTORY_FILTER,
        STUDENTS_FILTER,
        CLASS_STUDENTS_FILTER,
        PRACTICE_SWIMMER_FILTER,
        USAS_FILTER,
        BESTTIME_FILTER,
        SWIMMER_WORKOUT_FILTER,
        INTENSITY_FILTER,
        TESTSETS_REPORT_FILTER,
        TESTSET_TIMES_REPORT_FILTER,
        EVENT_SWIMMER_FILTER,
        BEST_TIME_EVENT_FILTER,
        BEST_TIME_EVENT_SWIMMER_FILTER,
        RUNMEET_EVENT_FILTER,
        RUNMEET_SWIMMER_FILTER,
        USAS_CERTIFICATION_FILTER,
        MEET_ENTRY_EVENT_SWIMMER_FILTER,
        SEND_WO_MEMBER_FILTER,
        RELAY_SWIMMER_FILTER,
        REMOTE_FILTER,
        NEWS_RECIPIENT
    }

    public enum MEET_COMMIT_TYPE {
        /**
         * Commit modes with codes 0–2, where UNKNOWN is 0; Java allows the value field to be
         * declared after the constructor that assigns it.
         */
        UNKNOWN(0), SESSION(1), EVENT(2);

        MEET_COMMIT_TYPE(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return this.value;
        }
    }

    public enum MEET_FUNCTIONS {
        /**
         * Meet actions with codes 0–9 in declaration order, RSVP last.
         */
        VIEW_COMMITMENT(0), EDIT_COMMITMENT(1), VIEW_JOBS(2), JOB_SIGNUP(3), MEET_RESULTS(4), DECLARE(5), RUNMEET(6),
        MANAGE_ENTRIES(7), MANAGE_JOBS(8), RSVP(9);

        private final int value;

        MEET_FUNCTIONS(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Not final, so any code can change this delay for the whole process at runtime.
     */
    public static long SEARCH_ACTION_DELAY_TIME = 1000L;

    public static String HIDDEN_STRING_VALUE = "Hidden Contact Info";
    /**
     * Integer.MIN_VALUE and Long.MIN_VALUE are used as hidden markers, so a real value equal to
     * either would read as hidden.
     */
    public static int HIDDEN_INT_VALUE = Integer.MIN_VALUE;
    public static long HIDDEN_LONG_VALUE = Long.MIN_VALUE;

    public static String MISSING_FIELD = "No Name";

    /**
     * Card-type IDs step by 10 (VISA 10, MASTER 20, DISCOVER 30, AMEX 40, DINNERCLUB 50, JCB 60),
     * while ACH sits apart at 9000.
     */
    public static final int DISCOVER_ID = 30;

    public static final int AMEX_ID = 40;

    public static final int DINNERCLUB_ID = 50;

    public static final int JCB_ID = 60;

    public static final int VISA_ID = 10;

    public static final int ACH_ID = 9000;

    public static final int MASTER_ID = 20;

    public static final int CERTIFICATION_STEPS = 5;

    /**
     * Team gender codes: 1 male, 2 female, 3 mixed.
     */
    public static final int TS_MALE = 1;

    public static final int TS_FEMALE = 2;

    public static final int TS_MIXED = 3;

    /**
     * The entry option flags 1, 2, 4, 8 and 16 are distinct powers of two, so they can be combined
     * with bitwise OR without overlap; for example EXH with UNATTACHED is 1 | 8 = 9, and testing
     * (options & OPTION_UNATTACHED) != 0 picks out one flag.
     */
    public static final int OPTION_EXH = 1;

    public static final int OPTION_ALT = 2;

    public static final int OPTION_BONUS = 4;

    public static final int OPTION_UNATTACHED = 8;

    public static final int OPTION_EXHIBITION = 16;

    /**
     * Four swimmers per relay team, plus up to six alternates per MAX_ALTERNATE_SWIMMERS.
     */
    public static final int RELAY_TEAM_SIZE = 4;

    public static final int MAX_ALTERNATE_SWIMMERS = 6;

    public static final int MAX_RELAY_TEAMS = 26;

    /**
     * Two swim caps: 3 and the much higher 9999 named V2.
     */
    public static final int MAX_SWIM_LIMIT = 3;

    public static final int MAX_SWIM_LIMIT_V2 = 9999;

    public static final int MAX_LENGTH_JOB_NAME = 50;

    public static final int MAX_LENGTH_JOB_NOTES = 200;

    /**
     * One less than Integer.MAX_VALUE (2147483647).
     */
    public static final int MAX_PRACTICE_DISTANCE_LIMIT = 2147483646;

    public static final int FIND_MEETS_PAGE_SIZE = 20;

    public static final int RACE_TIMING_REQUEST_CODE = 128;

    /**
     * Two action codes, 1024 and 1025, that follow one another.
     */
    public static final int TIME_RACE_ACTION_EXIT = 1024;
    public static final int TIME_RACE_ACTION_NEXT_RACE = 1025;

    public static final String PARENT_IS_DIALOG = "parentIsDialog";

    /**
     * Input masks with underscores in the digit positions: eight characters for a time, five for
     * heat/lane.
     */
    public static final String TIME_ADJUST_FORMAT = "__:__.__";

    public static final String HEAT_LANE_FORMAT = "__/__";

    public static final String SWIMMER_SCHDULER_VIEW_MODE_KEY = "DisplayingRequestedEvents";


    /**
     * Shortcut identifiers are plain strings, so the string itself is what gets matched.
     */
    public static final String SHORTCUT = "SHORTCUT";

    public static final String SHORTCUT_MY_CLASSES = "SHORTCUT MY CLASSES";
    public static final String SHORTCUT_TAKE_ATTENDANCE = "SHORTCUT TAKE ATTENDANCE";
    public static final String SHORTCUT_FEED_POST = "SHORTCUT FEED POST";
    public static final String SHORTCUT_STOP_WATCH = "SHORTCUT STOP WATCH";
    public static final String SHORTCUT_TAKE_PHOTO = "SHORTCUT TAKE PHOTO";

    // Billing Manager Shortcut
    public static final String SHORTCUT_BILLING_SUMMARY = "SHORTCUT BILLING SUMMARY";
    public static final String SHORTCUT_BILLING_MANAGER = "SHORTCUT BILLING MANAGER";

    /**
     * Consecutive codes 10241–10243; REQUEST_REFRESH_RELAY (10245) and
     * PERMISSIONS_REQUEST_READ_CONTACTS (10244) continue the run.
     */
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 10241;
    public static final int REQUEST_PERMISSION_GET_ACCOUNTS = 10242;
    public static final int REQUEST_ACCOUNT_GMAIL_PICKER = 10243;

    public static final int REQUEST_CODE_ACTION_TAKE_PHOTO = 0x2711; //10001

    public static final int REQUEST_CODE_ACTION_TAKE_PHOTO_FROM_GALLERY = 0x2712; //10002

    public static final int REQUEST_CODE_ACTION_PICK_PHOTO_FROM_CAROUSEL = 0x2713; //10003

    public static final int APP_PERMISSIONS_REQUEST_RECORD_AUDIO = 13;
    public static final int APP_PERMISSIONS_REQUEST_CAMERA = 17;
    public static final int APP_PERMISSIONS_REQUEST_LOCATION = 19;
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 10244;

    /**
     * Dynamic permission codes run 200 to 230 and dynamic intent codes 230 to 250; 230 is both the
     * permission max and the intent start, so the two ranges meet at that number.
     */
    public static final int PERMISSION_REQUEST_CODE_DYNAMIC_START = 200;
    public static final int PERMISSION_REQUEST_CODE_DYNAMIC_MAX = PERMISSION_REQUEST_CODE_DYNAMIC_START + 30;

    public static final int INTENT_REQUEST_CODE_DYNAMIC_START = 230;
    public static final int INTENT_REQUEST_CODE_DYNAMIC_MAX = INTENT_REQUEST_CODE_DYNAMIC_START + 20;

    public static final int REQUEST_REFRESH_RELAY = 10245;

    /**
     * Int result codes 200–202; they share the numbers of the string API statuses "200" and "201"
     * below but are a separate type and are not interchangeable.
     */
    public static final int RESULT_CODE_SUCCESS = 200;
    public static final int RESULT_CODE_FAIL = 201;
    public static final int RESULT_CODE_CANCEL = 202;

    public static final int REVIEW_PROMPT_DIALOG_TIME_DELAY = 3000;

    public static final String MESSAGE_RELOAD = "ReloadData";

    /**
     * The two timeouts hold the same number, 45000.
     */
    public static final int CONN_TIMEOUT = 45000;

    public static final int SOCKET_CONN_TIMEOUT = 45000;

    /**
     * Request codes run 100–113 with no gaps, below the dynamic ranges that start at 200.
     */
    public static final int ADD_ACCOUNT_REQUEST_CODE = 100;
    public static final int ADD_MEMBER_REQUEST_CODE = 101;
    public static final int EDIT_ACCOUNT_REQUEST_CODE = 102;
    public static final int EDIT_MEMBER_REQUEST_CODE = 103;
    public static final int USAS_MULTIPLE_EDIT_MEMBER_CODE = 104;
    public static final int PRACTICE_ADD_SWIMMERS_REQUEST_CODE = 105;
    public static final int PRACTICE_EDIT_REQUEST_CODE = 106;
    public static final int PRACTICE_VOICE_NOTE_REQUEST_CODE = 107;
    public static final int ADD_NEWS_REQUEST_CODE = 108;
    public static final int EDIT_NEWS_REQUEST_CODE = 109;
    public static final int RICH_TEXT_EDITOR_REQUEST_CODE = 110;
    public static final int ADD_EDIT_NEWS_RECORD_REQUEST_CODE = 111;
    public static final int SELECT_TIME_STANDARD_REQUEST_CODE = 112;
    public static final int TIME_STANDARD_SWIMMERS_REQUEST_CODE = 113;

    // Ripple effect
    public static final int RIPPLE_TIME_DELAY_SHORT = 50; // milisecond
    public static final int RIPPLE_TIME_DELAY = 100; // milisecond
    public static final int RIPPLE_TIME_DELAY_LONG = 150; // milisecond

    /**
     * A heat number can go up to 999 (three digits) and lanes up to 10.
     */
    public static final int RUNMEET_ASSIGNMENT_MAX_HEATS = 999;
    public static final int RUNMEET_ASSIGNMENT_MAX_LANES = 10;

    public static final int MAX_ADDED_SLOTS = 100;

    public static final int MAX_SELECTED_TIME_STANDARDS = 50;

    public static final String MESSAGE_DATA_FILTER_CHANGED = "MESSAGE_DATA_FILTER_CHANGED";
    public static final String MESSAGE_START_VIDEO_RECORD = "StartVideoRecording";
    public static final String MESSAGE_STOP_VIDEO_RECORD = "StopVideoRecording";

    // SAVED FILTER
    public static final String FILTER_CATEGORY_ALIAS_LOCATIONS = "locations";
    public static final String FILTER_CATEGORY_ALIAS_ACCOUNT_STATUS = "accountStatus";
    public static final String FILTER_CATEGORY_ALIAS_STROKE = "stroke";
    public static final String FILTER_CATEGORY_ALIAS_PRACTICE_TYPE = "practiceType";
    public static final String FILTER_CATEGORY_ALIAS_ROSTER = "rosterGroups";
    public static final String FILTER_CATEGORY_ALIAS_SUB_BILLING_GROUP = "subBillingGroups";
    public static final String FILTER_CATEGORY_ALIAS_RACETYPE = "racetype";
    public static final String FILTER_CATEGORY_ALIAS_DISTANCES = "distances";
    public static final String FILTER_CATEGORY_ALIAS_DATE_RANGE = "dateRange";
    public static final String FILTER_CATEGORY_ALIAS_PAYMENT_METHODS = "paymentMethods";
    public static final String FILTER_CATEGORY_ALIAS_MEMBER_STATUS = "memberStatus";
    public static final String FILTER_CATEGORY_ALIAS_AGE_GROUP = "ageGroup";
    public static final String FILTER_CATEGORY_ALIAS_INACTIVE_DATE = "inactiveDate";
    public static final String FILTER_CATEGORY_ALIAS_REG_LAST_GEN_DATE = "regLastGeneratedDate";
    public static final String FILTER_CATEGORY_ALIAS_AGE = "age";
    public static final String FILTER_CATEGORY_ALIAS_CREATED_DATE = "createdDate";

    public static final boolean ENABLE_ACCOUNT_NAVIGATION_BUTTONS = true;

    // Change default font of app
    public static final boolean CHANGE_TYPE_FACE_ENABLE = true;

    /**
     * Cache path given relative to storage, with no leading slash.
     */
    public static final String CACHE_ROOT_PATH = "Android/data/com.ondeck";

    public static final String SD_CARD_PATH = ".OnDeck";

    public static final String DEFAULT_MAINSET_PRACTICE_TYPE = "Swim";

    public static final boolean NATIVE_RECORD_VIDEO = false;

    /**
     * −1 marks a scratched heat or lane; the field is not final, so it can be reassigned anywhere
     * in the process.
     */
    public static int SCRATCH_HEAT_LANE = -1;

    public static boolean isEnableReviewPrompt() {
        // The stored preference defaults to false, so prompting is enabled until
        // "KEY_NEVER_SHOW_REVIEW_PROMPT" is saved as true.
        return !PersistenceManager.getBoolean("KEY_NEVER_SHOW_REVIEW_PROMPT", false);
    }

    public static boolean editWorkoutEnabled() {
        // Depends only on the account check in CommonUtil, not on ENABLE_EDIT_WORKOUT.
        return CommonUtil.canAccountEditWorkoutZone();
    }

    public static boolean editVideoEnabled() {
        // The method body can read ENABLE_EDIT_VIDEO even though the field is declared later in
        // the class, and the constant is true.
        return Constants.ENABLE_EDIT_VIDEO;
    }

    public static boolean isTeamHasSwimming() {
        // True for any team that is not Gomo, and for a Gomo team only when its sport is swimming.
        return !SportsTypeUtils.Companion.isGomoTeam() || SportsTypeUtils.Companion.isSportSwimming();
    }

    public static boolean sendWorkoutEnabled() {
        return Constants.ENABLE_SEND_WORK;
    }

    public static boolean isClassManagementEnabled() {
        // Follows the build's DEBUG flag through ENABLE_CLASS_MANAGEMENT, so it is false in
        // release builds.
        return ENABLE_CLASS_MANAGEMENT;
    }

    public static boolean isSwimmerChartEnabled() {
        return true;
    }

    public static boolean filterTeamFeedEnabled() {
        return true;
    }

    public static boolean isMainsetViewOnly() {
        // Release builds always return true; only in DEBUG builds does the answer depend on the
        // cached NAA check, giving true for NAA users and false for everyone else.
        if (CoreAppService.BuildConfig.DEBUG) {
            if (CacheDataManager.isNAAUser()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isSeStudioModule() {
        // Reads the team type from the cached logged-in team with no null check, so a team must
        // already be logged in before this is called.
        Team currentTeam = CacheDataManager.getCurrentLoggedTeam();
        return SportsTypeUtils.Companion.isGomoTeam(currentTeam.getTeamType());
    }

    public static boolean isTestSetTimingEnabled() {
        return true;
    }

    public static boolean castEnabled() {
        return false;
    }

    public static String getValueToggle(boolean bool) {
        // Returns one of two fixed strings, "toggle_on" or "toggle_off", from the boolean.
        return bool ? "toggle_on" : "toggle_off";
    }

    // Global switch

    public static final boolean ENABLE_EDIT_PRACTICE = true; // edit practice support

    /**
     * Practices can be edited when the switch is on and the user is a coach of the team.
     */
    public static boolean editPracticeEnabled() {
        // The switch is a compile-time constant, so with it true the answer rests entirely on the
        // cached coach check.
        return ENABLE_EDIT_PRACTICE && CacheDataManager.isCoach();
    }

    public static final boolean ENABLE_EDIT_VIDEO = true; // edit video support

    public static final boolean ENABLE_EDIT_WORKOUT = true; // edit workout zone support

    public static final boolean ENABLE_SEND_WORK = true; // send workout support

    public static final boolean ENABLE_MEET_ENTRIES = true; // enter events support

    /**
     * These two switches track the DEBUG build flag, so they are true only in debug builds;
     * LOG_ENABLED below works the same way.
     */
    public static final boolean ENABLE_CLASS_MANAGEMENT = CoreAppService.BuildConfig.DEBUG;

    public static final boolean IMPORT_VIDEO_ENABLED = CoreAppService.BuildConfig.DEBUG;  //import video support

    /**
     * Hosts without a scheme, in a fixed order; because the array is not final, code can replace
     * or edit it at runtime.
     */
    public static String[] SERVER_URLS = {
            "www.swimteam.example",
            "test.swimteam.example",
            "topicb.swimteam.example",
            "topicc.swimteam.example",
            "local.swimteam.example",
            "debug.swimteam.example",
            "staging.swimteam.example"
    };

    /**
     * Unlike SERVER_URLS these include the https scheme, and there are two entries, at indexes 0
     * and 1.
     */
    public static String[] LOCATOR_SERVER_URLS = {
            "https://www.swimteam.example",
            "https://topicb.swimteam.example"
    };

    /**
     * Mutable global switches; a change made anywhere applies to every later reader in the
     * process.
     */
    public static boolean BYPASS_LAST_MODIFILE_COMPARE_ATTEN = true;

    public static boolean IS_PUSH_ENABLED = true;

    public static boolean EMAIL_NEEDS_TO_BE_CHECKED = false;

    public static boolean SMS_NEEDS_TO_BE_CHECKED = true;

    public static boolean MAINSET_EDIT_MODE_ENABLE = false;

    public static String ACTIVITY_BUNDLE_PARAMETERS = "BundleParameters";


    /**
     * Action names for broadcasts about credentials, server reachability, loading and the waiting
     * overlay; sender and receiver must use the same string.
     */
    public static final String invalidCredentialsAction = "com.ondeck.invalidCredentials";
    public static final String serverNotFoundAction = "com.ondeck.serverNotFound";
    public static final String serverNotRespondingAction = "com.ondeck.serverNotResponse";
    public static final String dataLoadingAction = "com.ondeck.dataLoadingAction";
    public static final String displayWaitingOverlayAction = "com.ondeck.displayWaitingOverlayAction";
    public static final String dismissWaitingOverlayAction = "com.ondeck.dismissWaitingOverlayAction";


    /**
     * Statuses are kept as strings, so compare them with equals; 202–208 are used as per-load
     * "loaded" signals alongside the plain OK and SUCCESS values.
     */
    public final static String API_STATUS_OK = "200";
    public final static String API_STATUS_SUCCESS = "201";
    public final static String API_STATUS_MEMBERS_LOADED = "202";
    public final static String API_STATUS_ROSTERS_LOADED = "203";
    public final static String API_STATUS_LOCATIONS_LOADED = "204";
    public final static String API_STATUS_ACCOUNTS_LOADED = "205";
    public final static String API_STATUS_SELECT_OPTIONS_LOADED = "206";
    public final static String API_STATUS_TEAM_PROFILE_LOADED = "207";
    public final static String API_STATUS_MAINSET_OPTIONS_LOADED = "208";
    public final static String API_STATUS_UNSUCCESS = "400";
    public final static String API_STATUS_UNSUCCESS_503 = "503";
    public final static String API_STATUS_UNSUCCESS_401 = "401";

    public final static String API_STATUS_UNSUCCESS_403 = "403";

    public static final int SWIMMER_RACE_RESULTS_REQUEST_CODE = 256;

    public static String HIDDEN_CODE = "hidden";

    public static final boolean LOG_ENABLED = CoreAppService.BuildConfig.DEBUG;

    public static final String ALLOW_TIME_RACE_KEY = "AllowSwimmerTimeRace";

    /**
     * Approval codes are not consecutive: 1, 2, 10 and 99.
     */
    public static final int YmcaApprovalStatus_Approved = 1;
    public static final int YmcaApprovalStatus_Pending = 2;
    public static final int YmcaApprovalStatus_Invalid = 10;
    public static final int YmcaApprovalStatus_NotSubmitted = 99;

    public static final String MENU_SELECTED_KEY = "MENU_SELECTED_KEY";


    /**
     * Who a message from a practice/attendance goes to: chosen users, the practice's coaches, or
     * its attendees.
     */
    public enum MESSAGE_RECIPIENTS {
        USERS, MENTORS, ATTENDEES
    }

    /**
     * The server (environment) the app talks to, as chosen in the login screen.
     */
    public static ServerConfiguration.ServerData getServer() {
        // Uses the current environment's int value as the lookup key, so environment values and
        // the values ServerConfiguration registers must agree, or the lookup finds no match.
        return ServerConfiguration.getIntance().getServerByValue(EnvironmentConfig.INSTANCE.getCurrentEnvironment().getValue());
    }
}
