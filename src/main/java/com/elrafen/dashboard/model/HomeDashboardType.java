/*
 * Defines the kinds of home dashboard tile, each with a numeric id, a title and an admin title.
 * getTitle picks between the two titles on every call, using a cached user flag from
 * CacheDataManager. The int constants below repeat each tile's id as plain compile-time values.
 */
package com.elrafen.dashboard.model;

import com.elrafen.ondeck.businesses.CacheDataManager;

public enum HomeDashboardType {
    /**
     * Declaration order differs from id order, so values() and ordinal() follow this list, not the
     * ids.
     */
    FINANCE(1, "My Finances"),
    WALLET(2, "My Wallet"),
    ORG_FINANCE(9, "Org Finances"),
    SOCIAL(8, "Social Feed"),
    FEEDBACK(10, "Provide Feedback"),
    BUSINESS_PUBLISHER(12, "Business Publisher"),
    CLASS_ATTENDANCE_MANAGEMENT(13, "Class Management/Attendance"),
    BOOKING_MNG(19, "Bookings Management"),
    MEMBERSHIP(11, "Membership"),
    VIDEOS(7, "Videos"),
    POS(14, "Point Of Sale"),
    MY_DRESS_CODE(15, "My Dress Codes"),
    CLASSES(3, "My Upcoming Sessions"),
    MY_MEMBER_SIZES(17, "My Member Sizes"),
    ATTENDANCE(4, "My Attendance"),
    /**
     * EVENT and JOBS are the only constants built with a separate admin title; every other
     * constant shows the same text in both roles.
     */
    EVENT(5, "Upcoming Events", "Events"),
    JOBS(6, "My Jobs", "Jobs"),
    USASWIMMING(16, "USA Swimming"),
    COOL_TOOLS(18, "Cool Tools");
    /**
     * Nothing here links these numbers to the constants' id fields. Changing an id above means
     * updating the matching constant by hand.
     */
    public static final int FINANCE_ID = 1;
    public static final int WALLET_ID = 2;
    public static final int CLASSES_ID = 3;
    public static final int ATTENDANCE_ID = 4;
    public static final int EVENTS_ID = 5;
    public static final int JOBS_ID = 6;
    public static final int VIDEOS_ID = 7;
    public static final int SOCIAL_ID = 8;
    public static final int ORG_FINANCE_ID = 9;
    public static final int FEEDBACK_ID = 10;
    public static final int MEMBERSHIP_ID = 11;
    public static final int BUSINESS_PUBLISHER_ID = 12;
    public static final int CLASS_ATTENDANCE_MANAGEMENT_ID = 13;
    public static final int POS_ID = 14;
    public static final int MY_DRESS_CODE_ID = 15;
    public static final int USA_SWIMMING_ID = 16;
    public static final int MY_MEMBER_SIZES_ID = 17;
    public static final int COOL_TOOLS_ID = 18;
    public static final int BOOKING_MNG_ID = 19;
    private int id;
    private String title;
    private String adminTitle;
    /**
     * Copies the title into adminTitle, so getNAATitle and getAdminTitle return the same text for
     * these constants.
     */
    HomeDashboardType(int id, String title) {
        this.id = id;
        this.title = title;
        this.adminTitle = title;
    }

    HomeDashboardType(int id, String title, String adminTitle) {
        this.id = id;
        this.title = title;
        this.adminTitle = adminTitle;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Reads the user flag on each call. For example, EVENT returns "Upcoming Events" when
     * isNAAUser() is true and "Events" otherwise.
     */
    public String getTitle() {
        return CacheDataManager.isNAAUser() ? this.title : this.adminTitle;
    }

    public String getNAATitle() {
        return this.title;
    }

    public String getAdminTitle() {
        return this.adminTitle;
    }
}
