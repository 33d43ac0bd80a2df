/*
 * Holds one member's enrollment in a class, filled by Gson from the JSON keys named in
 * @SerializedName, and derives a display status from the cancel flag, the waiting count and the
 * start/drop policy dates. isCanceled feeds isInactiveStatus, which getCurrentClassState checks
 * first, so the states are tried in the order inactive, waiting, future, active.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.sestudio.entities.ClassState;

import java.util.Date;
import java.util.List;

public class ClassMemberDataviewInfo extends DataViewMemberInfo {
    @SerializedName("class_title")
    private String class_title;
    @SerializedName("slot")
    private int slot;
    @SerializedName("waiting")
    private int waiting;
    private String payment_plan_name;
    @SerializedName("class_id")
    private int classId;
    private int payment_plan_id;
    @SerializedName("dt_registration")
    private Date registration;
    /**
     * An int flag where only 1 means canceled; 0, 2 or any other value reads as not canceled in
     * isCanceled.
     */
    private int canceled;
    @SerializedName("timezone_id")
    private String timezoneId;
    @SerializedName("member_id")
    private Long memberId;
    private List<Long> costumeIds;
    @SerializedName("start_drop_date_policy_id")
    private int startDropDatePolicyId;
    @SerializedName("start_drop_date_policy_start_date")
    private Date startDropDatePolicyStartDate;
    @SerializedName("start_drop_date_policy_drop_date")
    private Date startDropDatePolicyDropDate;
    private double payment_plan_total_amount;
    @SerializedName("class_date_end")
    private Date classDateEnd;
    @SerializedName("dt_created")
    private Date dt_created;
    @SerializedName("class_date_start")
    private Date classDateStart;

    public String getClassTitle() {
        return this.class_title;
    }

    public int getSlot() {
        return this.slot;
    }

    public int getWaiting() {
        return this.waiting;
    }

    public String getPaymentPlanName() {
        return this.payment_plan_name;
    }

    public Date getDateCreated() {
        return this.dt_created;
    }

    public int getClassId() {
        return this.classId;
    }

    public int getPaymentPlanId() {
        return this.payment_plan_id;
    }

    public Date getRegistration() {
        return registration;
    }

    public int getCanceled() {
        return canceled;
    }

    public boolean isCanceled() {
        return canceled == 1;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public Long getMemberId() {
        return memberId;
    }

    /**
     * Inactive when canceled, or when a drop date exists and
     * DateTimeUtil.compareTwoDates(dropDate, now) gives a negative result; a null drop date never
     * makes the member inactive by date. The answer depends on the current clock, so two calls can
     * differ.
     */
    public boolean isInactiveStatus() {
        if (isCanceled()) return true;
        if (startDropDatePolicyDropDate == null) return false;
        else {
            int checkDate = DateTimeUtil.compareTwoDates(startDropDatePolicyDropDate, new Date());
            if (checkDate >= 0) return false;
        }
        return true;
    }

    /**
     * With waiting = 3 the result is WAITING; FUTURE needs waiting exactly 0, a start date and a
     * positive comparison with now; a negative waiting value or a null start date falls through to
     * ACTIVE.
     */
    public ClassState getCurrentClassState() {
        if (isInactiveStatus()) return ClassState.INACTIVE;
        if (!isCanceled() && waiting > 0) return ClassState.WAITING;
        if (!isCanceled() && waiting == 0 && startDropDatePolicyStartDate != null) {
            int checkStartDate = DateTimeUtil.compareTwoDates(startDropDatePolicyStartDate, new Date());
            if (checkStartDate > 0) return ClassState.FUTURE;
        }
        return ClassState.ACTIVE;
    }

    public List<Long> getCostumeIds() {
        return costumeIds;
    }

    public Date getStartDropDatePolicyDropDate() {
        return startDropDatePolicyDropDate;
    }

    /**
     * Changing either policy date through these setters directly changes what isInactiveStatus and
     * getCurrentClassState return next.
     */
    public void setStartDropDatePolicyDropDate(Date startDropDatePolicyDropDate) {
        this.startDropDatePolicyDropDate = startDropDatePolicyDropDate;
    }

    public Date getStartDropDatePolicyStartDate() {
        return startDropDatePolicyStartDate;
    }

    public void setStartDropDatePolicyStartDate(Date startDropDatePolicyStartDate) {
        this.startDropDatePolicyStartDate = startDropDatePolicyStartDate;
    }

    /**
     * A missing policy id stays at the int default 0, which blocks editing; any nonzero id, even a
     * negative one, allows it.
     */
    public boolean allowEditStartDropDate() {
        if (startDropDatePolicyId == 0) return false;
        return true;
    }

    public Date getClassDateEnd() {
        return classDateEnd;
    }

    public Date getClassDateStart() {
        return classDateStart;
    }
}
