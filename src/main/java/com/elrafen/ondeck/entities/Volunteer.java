/*
 * Volunteer sign-up record for one account, slot and period, with check-in state and a count of
 * jobs checked in. Its display name comes from a cached full name, then from the cached account
 * with the same id, then from the account name parts rewritten as last name, comma, first names.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.businesses.UserDataManager;

public class Volunteer extends ODObject {

    private static final long serialVersionUID = 8986552526905253826L;

    private String accountFullName;

    private int accountID;
    private boolean checkedIn;
    private int slot;
    private String accountName;
    private String extraInfo;
    private int periodId;
    private int jobsCheckedIn;

    private String accountFirstName;
    private String accountLastName;

    public Volunteer() {
        super();
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public boolean getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getJobsCheckedIn() {
        return jobsCheckedIn;
    }

    public void setJobsCheckedIn(int josbCheckedIn) {
        this.jobsCheckedIn = josbCheckedIn;
    }
    
    /**
     * Adds one per call with no upper bound.
     */
    public void increaseJobsCheckedIn() {
        this.jobsCheckedIn++;
    }

    public String getAccountFullName() {
        // The account name counts only if it is not blank after commas become spaces, so a bare
        // comma is not stored; once stored, later calls skip the lookup.
        if (TextUtils.isEmpty(accountFullName)) {
            Account account = UserDataManager.getCachedAccountById(accountID);
            if (!TextUtils.isEmpty((account != null ? account.getFullNameInList() : "").replace(',', ' ').trim())) {
                accountFullName = account.getFullNameInList();
            }
        }

        return TextUtils.isEmpty(accountFullName) ? getAccountNameInList() : accountFullName;
    }

    private String getAccountNameInList() {
        // Without accountName, builds Last, First from the separate parts, using the first name
        // alone when the last name is null and an empty string when both are null.
        if (TextUtils.isEmpty(accountName)) {
            String name = (accountLastName == null ? null : accountLastName.trim());
            if (name == null) {
                name = accountFirstName;
            } else {
                if (accountFirstName != null) {
                    name += ", " + accountFirstName;
                }
            }
            return name == null ? "" : name;
        }
        // Splits at the last space, e.g. Mary Ann Smith gives Smith, Mary Ann; a name with no
        // space is returned unchanged.
        int idx = accountName.trim().lastIndexOf(' ');
        if (idx < 1) return accountName;
        return accountName.substring(idx + 1) + ", " + accountName.substring(0, idx);
    }
}
