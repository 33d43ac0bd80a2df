/*
 * Member record for data-view screens that carries account, compliance-date, grouping and
 * field-visibility data on top of what Member holds. Several getters override Member so that a
 * value set on this object wins and the inherited value is only a fallback: ids and status win
 * when above zero, and the account name wins when either part is non-empty. Field hiding comes
 * from two lists set from outside. isHiddenField checks visibleFields by field name, and
 * isHiddenField2 checks visibleGroupFields by group-visibility code looked up through
 * UserDataManager's client module data. getGender turns non-numeric gender text into a number
 * before falling back to Member.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;
import java.util.List;

public class DataViewMemberInfo extends Member {

    private String account_first_name;
    private String account_last_name;
    private String accountEmergencyContact;
    private String accountEmergencyPhone;

    private String orgSwimmerId;
    private Date dbsCheckExpiryDate;
    private Date safeguardingExpiryDate;
    private String workforceRoleNames;
    private String workforceCourseNames;
    private String rosterGroupName;
    private int location_id;
    private String locationName;
    private String billingGroupName;
    private String subBillingGroupName;
    private Date dt_dbsStatus;
    private Date dt_safeguardingStatus;

    private boolean attended_workout;
    private int age_up_age;
    /**
     * Field names allowed to show, read by isHiddenField; null or an empty list means nothing is
     * hidden. It is public, so callers can set it without the setter.
     */
    public List<String> visibleFields;
    /**
     * Group-visibility codes checked by isHiddenField2. Unlike visibleFields, an empty list here
     * hides every field that has a group mapping, and only null turns the check off.
     */
    public List<Integer> visibleGroupFields;
    /**
     * Returned as is by hasValidSMS, with no fallback to Member's answer.
     */
    private boolean sms_valid;
    private int roster_group_id;
    /**
     * Overrides Member's status in getStatus only when above zero; 0, the int default, means
     * unset.
     */
    private int member_status_id;

    public String getAccountFirstName() {
        return account_first_name;
    }

    public void setAccountFirstName(String account_first_name) {
        this.account_first_name = account_first_name;
    }

    public String getAccountLastName() {
        return account_last_name;
    }

    public void setAccountLastName(String account_last_name) {
        this.account_last_name = account_last_name;
    }

    public String getAccountEmergencyContact() {
        return accountEmergencyContact;
    }

    public void setAccountEmergencyContact(String accountEmergencyContact) {
        this.accountEmergencyContact = accountEmergencyContact;
    }

    public String getAccountEmergencyPhone() {
        return accountEmergencyPhone;
    }

    public void setAccountEmergencyPhone(String accountEmergencyPhone) {
        this.accountEmergencyPhone = accountEmergencyPhone;
    }

    public String getOrgSwimmerId() {
        return orgSwimmerId;
    }

    public void setOrgSwimmerId(String orgSwimmerId) {
        this.orgSwimmerId = orgSwimmerId;
    }

    public Date getDbsCheckExpiryDate() {
        return dbsCheckExpiryDate;
    }

    public void setDbsCheckExpiryDate(Date dbsCheckExpiryDate) {
        this.dbsCheckExpiryDate = dbsCheckExpiryDate;
    }

    public Date getSafeguardingExpiryDate() {
        return safeguardingExpiryDate;
    }

    public void setSafeguardingExpiryDate(Date safeguardingExpiryDate) {
        this.safeguardingExpiryDate = safeguardingExpiryDate;
    }

    public String getWorkforceRoleNames() {
        return workforceRoleNames;
    }

    public void setWorkforceRoleNames(String workforceRoleNames) {
        this.workforceRoleNames = workforceRoleNames;
    }

    public String getWorkforceCourseNames() {
        return workforceCourseNames;
    }

    public void setWorkforceCourseNames(String workforceCourseNames) {
        this.workforceCourseNames = workforceCourseNames;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getBillingGroupName() {
        return billingGroupName;
    }

    public void setBillingGroupName(String billingGroupName) {
        this.billingGroupName = billingGroupName;
    }

    public String getSubBillingGroupName() {
        return subBillingGroupName;
    }

    public void setSubBillingGroupName(String subBillingGroupName) {
        this.subBillingGroupName = subBillingGroupName;
    }

    public Date getDt_dbsStatus() {
        return dt_dbsStatus;
    }

    public void setDt_dbsStatus(Date dt_dbsStatus) {
        this.dt_dbsStatus = dt_dbsStatus;
    }

    public Date getDt_safeguardingStatus() {
        return dt_safeguardingStatus;
    }

    public void setDt_safeguardingStatus(Date dt_safeguardingStatus) {
        this.dt_safeguardingStatus = dt_safeguardingStatus;
    }

    public boolean isAttended_workout() {
        return attended_workout;
    }

    public void setAttended_workout(boolean attended_workout) {
        this.attended_workout = attended_workout;
    }

    public int getAge_up_age() {
        return age_up_age;
    }

    public void setAge_up_age(int age_up_age) {
        this.age_up_age = age_up_age;
    }

    public List<String> getVisibleFields() {
        return visibleFields;
    }

    public void setVisibleFields(List<String> visibleFields) {
        this.visibleFields = visibleFields;
    }

    public List<Integer> getVisibleGroupFields() {
        return visibleGroupFields;
    }

    public void setVisibleGroupFields(List<Integer> visibleGroupFields) {
        this.visibleGroupFields = visibleGroupFields;
    }

    @Override
    public int getGender() {
        // Gender can arrive as text rather than as a code; non-numeric text is mapped here and
        // numeric text is left to Member.
        if (!Utils.isNumber(String.valueOf(this.gender))) {
            // The comparison is case-sensitive: "Female" gives 0, while "Male", "female" or any
            // other non-numeric text gives 1.
            return !"Female".equals(this.gender) ? 1 : 0;
        }
        return super.getGender();
    }

    @Override
    @MethodFieldName(name = "list_name")
    public String getFullNameInList() {
        // Builds a sort-style name: last name, a comma and space, then the preferred name if
        // present, otherwise the first name.
        return getLastName() + ", " + getPreferredNameOrFirstName();
    }

    @Override
    @MethodFieldName(name = "full_name")
    public String getFullName() {
        return getPreferredNameOrFirstName() + " " + getLastName();
    }

    @Override
    @MethodFieldName(name = "member_status_id")
    public int getStatus() {
        // A positive status from the data view wins; zero or a negative value falls back to
        // Member's status.
        if (member_status_id > 0) {
            return member_status_id;
        }
        return super.getStatus();
    }

    @Override
    public boolean isHiddenField(String fieldName) {
        // Bypassed fields are shown whenever either swimmer info section is visible
        if (DataViewAMAInfo.bypassedFields.contains(fieldName)) {
            // With a non-empty list, a bypassed field is hidden only when neither us_swimmer_info
            // nor uk_swimmer_info is listed. For example, ["uk_swimmer_info"] shows every bypassed
            // field.
            return this.visibleFields != null && this.visibleFields.size() > 0 && !(this.visibleFields.contains("us_swimmer_info") || this.visibleFields.contains("uk_swimmer_info"));
        }
        // A null or empty list shows everything; otherwise a field is hidden unless it is named.
        // For example, ["first_name"] hides "last_name".
        return this.visibleFields != null && this.visibleFields.size() > 0 && !this.visibleFields.contains(fieldName);
    }

    @Override
    @MethodFieldName(name = "account_full_name")
    public String getAccountFullName() {
        // Either part being non-empty is enough. A missing part still keeps its slot in the
        // format, so first "Ann" with an empty last name gives "Ann ".
        if (!TextUtils.isEmpty(this.account_first_name) || !TextUtils.isEmpty(this.account_last_name)) {
            return String.format("%s %s", new Object[]{this.account_first_name, this.account_last_name});
        }
        return super.getAccountFullName();
    }

    @Override
    @FilterHelper(filterClass = RosterGroup.class)
    @MethodFieldName(alternate = "member_group_id", name = "roster_group_id")
    public int getRosterGroupID() {
        // Same fallback as getLocationID: only a positive id held by this object overrides
        // Member's value.
        if (roster_group_id > 0) return roster_group_id;
        return super.getRosterGroupID();
    }

    @Override
    @FilterHelper(filterClass = Location.class)
    @MethodFieldName(name = "location_id")
    public int getLocationID() {
        if (location_id > 0) return location_id;
        return super.getLocationID();
    }

    @Override
    public boolean hasValidSMS() {
        return sms_valid;
    }

    public boolean isHiddenField2(String fieldName) {
        // Looks up the field's group-visibility entry by name in the client module data held by
        // UserDataManager.
        ClientModuleData.GroupFieldVisibility groupFieldVisibility = UserDataManager.getClientModuleData().getMemberGroupFieldVisibilityByFieldName(fieldName);
        // A field with no group mapping, or a null code list, is never hidden by this check.
        if (groupFieldVisibility == null || visibleGroupFields == null) {
            return false;
        }
        // Hidden when the field's group code is absent from visibleGroupFields. For example, an
        // entry with code 3 is hidden when the list is [1, 2].
        return !visibleGroupFields.contains(groupFieldVisibility.getCode());
    }
}
