/*
 * Extends a scheduled class with registration details: start and drop date limits, costume and
 * payment plan data, and a start/drop date policy. getClassStartByMemberRegistration finds a
 * member's first class day. It turns the chosen slot's times into weekday names, then steps one
 * day at a time from the registration date, stopping at the class end date. The edit permission
 * checks consult the policy only for users CacheDataManager reports as NAA users; for everyone
 * else they return true.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.costume.models.ClassCostumesItem;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ClassDetailInfo extends ScheduledClass implements Serializable {
    private boolean editableSddStartDateAfterReg;
    private boolean editableSddDropDateAfterReg;
    private Date maxSddStartDate;
    private Date maxSddDropDate;
    private Date minSddStartDate;
    private Date minSddDropDate;
    private List<ClassCostumesItem> costumeInfos;
    private Map<Long, String> paymentPlanNames;
    private List<PaymentPlan> paymentPlans;

    public Map<Long, String> getPaymentPlanNames() {
        return paymentPlanNames;
    }

    public void setPaymentPlanNames(Map<Long, String> paymentPlanNames) {
        this.paymentPlanNames = paymentPlanNames;
    }

    public List<PaymentPlan> getPaymentPlans() {
        return paymentPlans;
    }

    public void setPaymentPlans(List<PaymentPlan> paymentPlans) {
        this.paymentPlans = paymentPlans;
    }

    public ClassDetailInfo() {
    }

    private StartDropDatePolicy startDropDatePolicy;

    public Date getClassStartByMemberRegistration(Date registrationDate, int slot) {
        Slot theSlot = getAssociatedSlot(slot);
        // An unknown slot number or a null registration date yields null.
        if (theSlot == null || registrationDate == null)
            return null;

        // Works on a copy, so rewriting entries to day names leaves the slot's own list untouched.
        List<String> slotDays = new ArrayList<>(theSlot.getSlotTimes());
        for (int i = 0; i < slotDays.size(); i++) {
            String[] slotTimes = slotDays.get(i).split(" ");
            // Keeps only the first space-separated word, lowercased, so an entry starting with
            // "Mon" becomes "mon"; an empty split gives "none".
            slotDays.set(i, (Utils.isArrayEmpty(slotTimes) ? "None" : slotTimes[0]).toLowerCase());
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(registrationDate);
        // With no slot days, found starts true, the loop is skipped and null is returned.
        boolean found = !CollectionUtils.isNotEmpty(slotDays);

        while (!found) {
            // Pattern "E" gives the short weekday text, lowercased to match the slot words; the
            // time of day from registrationDate is kept. Example: a Wednesday registration for a
            // slot with Mon and Fri times returns the Friday two days later.
            String day = DateFormatUtils.Companion.dateToString(cal.getTime(), "E").toLowerCase();
            found = slotDays.contains(day);
            if (found) {
                return cal.getTime();
            } else {
                cal.add(Calendar.DATE, 1);
                // The registration day itself is tested before any step. Once a step passes the
                // class end date, null is returned.
                if (cal.getTime().after(getDateEnd())) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Linear search by slot number; returns the first match, or null when there are no slots or
     * none match.
     */
    public Slot getAssociatedSlot(int slot) {
        if (CollectionUtils.isNotEmpty(getSlots())) {
            for (Slot associatedSlot : getSlots()) {
                if (associatedSlot.getSlot() == slot) {
                    return associatedSlot;
                }
            }
        }
        return null;
    }

    public List<ClassCostumesItem> getCostumeInfos() {
        return this.costumeInfos;
    }

    /**
     * NAA users are denied when no policy is present. The start and drop checks differ only in
     * which parent flag they read.
     */
    public boolean allowEditStartDate() {
        if (CacheDataManager.isNAAUser()) {
            return startDropDatePolicy != null && startDropDatePolicy.isAllowParentEditStartDate();
        }
        return true;
    }

    public boolean allowEditDropDate() {
        if (CacheDataManager.isNAAUser()) {
            return startDropDatePolicy != null && startDropDatePolicy.isAllowParentEditDropDate();
        }
        return true;
    }

    public Date getMaxSddDropDate() {
        return maxSddDropDate;
    }

    public Date getMaxSddStartDate() {
        return maxSddStartDate;
    }

    public Date getMinSddDropDate() {
        return minSddDropDate;
    }

    public Date getMinSddStartDate() {
        return minSddStartDate;
    }

    public boolean isEditableSddDropDateAfterReg() {
        return editableSddDropDateAfterReg;
    }

    public boolean isEditableSddStartDateAfterReg() {
        return editableSddStartDateAfterReg;
    }

    /**
     * Non-static inner class holding the date-editing policy. Only the two parent-edit flags have
     * getters; the other fields are not read here.
     */
    class StartDropDatePolicy extends ODObject implements Serializable {
        private int teamId;
        private String name;
        private boolean allowEditDropDateDuringReg;
        private boolean allowEditDropDateWhenRegCompleted;
        private boolean allowEditStartDateDuringReg;
        private boolean allowEditStartDateWhenRegCompleted;
        private boolean allowParentEditDropDate;
        private boolean allowParentEditStartDate;
        private int lookaheadDaysForFutureRegistration;
        private int maxFutureRegistrationLimitDays;
        private String futureRegistrationAvailabilityType;
        private Date lastModifiedAt;
        private Long lastModifiedBy;

        public StartDropDatePolicy() {
        }

        public boolean isAllowParentEditDropDate() {
            return allowParentEditDropDate;
        }

        public boolean isAllowParentEditStartDate() {
            return allowParentEditStartDate;
        }
    }
}
