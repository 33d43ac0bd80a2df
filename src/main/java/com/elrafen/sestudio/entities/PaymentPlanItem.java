/*
 * Serializable data holder for one item of a payment plan. It carries a name, schedule type,
 * charge category, two separate amounts, proration and recurrence settings, manual charge dates,
 * charge overrides and recurring exclusions. Apart from plain accessors, only isRecurring and
 * isRatePlan compute anything, and both read scheduleType. The id used elsewhere through getId
 * comes from IdObject.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.mainset.model.IdObject;
import com.elrafen.sestudio.entities.classmembership.RatePlan;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PaymentPlanItem extends IdObject implements Serializable {
    private long paymentPlanId;
    private String name;
    /**
     * May be null when unset. The two schedule checks below then both return false.
     */
    private ScheduleType scheduleType;
    private long chargeCategoryId;
    private boolean discountable;

    /**
     * Audit fields, kept exactly as set. Nothing here updates them on change.
     */
    private Date lastModifiedAt;
    private long lastModifiedBy;
    private String key;

    /**
     * The list is stored and returned by reference and is null until set. The same holds for
     * chargeOverrides and recurringExclusions.
     */
    private List<ManualChargeDate> manualChargeDates;

    private ChargeTimeType firstChargeOption;
    /**
     * Unset booleans read as false and unset numbers as 0, because these are primitives.
     */
    private boolean prorateCharge;
    private boolean prorateOnNoClassDays;
    /**
     * totalAmount and amount are independent fields. Nothing in this class derives one from the
     * other.
     */
    private double totalAmount;

    private DueTimeType recurrentDueTimeType;
    /**
     * The recurring and proration modes are free strings, and no value is checked here.
     */
    private String recurringMode;
    private String prorationMode;
    /**
     * Stored as given; no range is checked for recurringLength or dayOfMonth.
     */
    private int recurringLength;
    private int dayOfMonth;

    /**
     * Null unless the item was given a rate plan. isRatePlan depends only on scheduleType, not on
     * this field.
     */
    private RatePlan ratePlan;

    private double amount;

    private List<ChargeOverride> chargeOverrides;

    private List<CalendarTerm> recurringExclusions;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getChargeCategoryId() {
        return chargeCategoryId;
    }

    public void setChargeCategoryId(long chargeCategoryId) {
        this.chargeCategoryId = chargeCategoryId;
    }

    public List<ChargeOverride> getChargeOverrides() {
        return chargeOverrides;
    }

    public void setChargeOverrides(List<ChargeOverride> chargeOverrides) {
        this.chargeOverrides = chargeOverrides;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public boolean isDiscountable() {
        return discountable;
    }

    public void setDiscountable(boolean discountable) {
        this.discountable = discountable;
    }

    public ChargeTimeType getFirstChargeOption() {
        return firstChargeOption;
    }

    public void setFirstChargeOption(ChargeTimeType firstChargeOption) {
        this.firstChargeOption = firstChargeOption;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Date getLastModifiedAt() {
        return lastModifiedAt;
    }

    public void setLastModifiedAt(Date lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    public long getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(long lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public List<ManualChargeDate> getManualChargeDates() {
        return manualChargeDates;
    }

    public void setManualChargeDates(List<ManualChargeDate> manualChargeDates) {
        this.manualChargeDates = manualChargeDates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPaymentPlanId() {
        return paymentPlanId;
    }

    public void setPaymentPlanId(long paymentPlanId) {
        this.paymentPlanId = paymentPlanId;
    }

    public boolean isProrateCharge() {
        return prorateCharge;
    }

    public void setProrateCharge(boolean prorateCharge) {
        this.prorateCharge = prorateCharge;
    }

    public boolean isProrateOnNoClassDays() {
        return prorateOnNoClassDays;
    }

    public void setProrateOnNoClassDays(boolean prorateOnNoClassDays) {
        this.prorateOnNoClassDays = prorateOnNoClassDays;
    }

    public String getProrationMode() {
        return prorationMode;
    }

    public void setProrationMode(String prorationMode) {
        this.prorationMode = prorationMode;
    }

    public DueTimeType getRecurrentDueTimeType() {
        return recurrentDueTimeType;
    }

    public void setRecurrentDueTimeType(DueTimeType recurrentDueTimeType) {
        this.recurrentDueTimeType = recurrentDueTimeType;
    }

    public List<CalendarTerm> getRecurringExclusions() {
        return recurringExclusions;
    }

    public void setRecurringExclusions(List<CalendarTerm> recurringExclusions) {
        this.recurringExclusions = recurringExclusions;
    }

    public int getRecurringLength() {
        return recurringLength;
    }

    public void setRecurringLength(int recurringLength) {
        this.recurringLength = recurringLength;
    }

    public String getRecurringMode() {
        return recurringMode;
    }

    public void setRecurringMode(String recurringMode) {
        this.recurringMode = recurringMode;
    }

    public ScheduleType getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(ScheduleType scheduleType) {
        this.scheduleType = scheduleType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Calling equals on the constant makes a null scheduleType return false instead of throwing.
     */
    public boolean isRecurring() {
        return ScheduleType.RECURRING.equals(getScheduleType());
    }

    /**
     * Null-safe in the same way as isRecurring.
     */
    public boolean isRatePlan() {
        return ScheduleType.RATE_PLAN.equals(getScheduleType());
    }

    public RatePlan getRatePlan() {
        return ratePlan;
    }

    public void setRatePlan(RatePlan ratePlan) {
        this.ratePlan = ratePlan;
    }

    /**
     * A non-static inner class, so each term holds a reference to its enclosing PaymentPlanItem.
     * Serializing a term therefore also serializes that item.
     */
    public class CalendarTerm implements Serializable {
        private int month;
        private int day;
        private int year;
        private String type;
    }
}
