/*
 * Membership tile model holding account and member counts plus upcoming birthdays, all filled from
 * the parsed JSON, with no setters.
 */
package com.elrafen.dashboard.model;

import com.elrafen.ondeck.entities.DataViewMemberInfo;

import java.util.List;

public class HomeDashboardMembership extends HomeDashboardObject {
    private int totalAccounts;
    private int newAccountsOnLast30Days;
    private int newAccountsOnLastMonth;
    private int totalMembers;
    private int newMembersOnLast30Days;
    private int newMembersOnLastMonth;
    private List<DataViewMemberInfo> upcomingBirthdays;

    @Override
    protected boolean hasData() {
        // Data is assumed unless the status is Failed. Combined with the base isEmpty rule, this
        // means a Successful or Skipped membership tile is never reported empty.
        return !isFailed();
    }

    public int getTotalAccounts() {
        return totalAccounts;
    }

    public int getNewAccountsOnLast30Days() {
        return newAccountsOnLast30Days;
    }

    public int getNewAccountsOnLastMonth() {
        return newAccountsOnLastMonth;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    public int getNewMembersOnLast30Days() {
        return newMembersOnLast30Days;
    }

    public int getNewMembersOnLastMonth() {
        return newMembersOnLastMonth;
    }

    public List<DataViewMemberInfo> getUpcomingBirthdays() {
        // May return null when the payload had no birthdays field; getNumberOfUpcomingBirthdays
        // counts that as 0.
        return upcomingBirthdays;
    }

    public int getNumberOfUpcomingBirthdays() {
        return upcomingBirthdays != null ? upcomingBirthdays.size() : 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.MEMBERSHIP;
    }
}
