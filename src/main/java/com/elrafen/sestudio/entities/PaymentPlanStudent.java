/*
 * A Member extended with one student's class and payment-plan details: class ids, an index, a
 * lesson location, and the plan's id, name and total amount. It is plain serializable accessors
 * with no logic, and unset fields read as 0 or null.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.Member;

import java.io.Serializable;

public class PaymentPlanStudent extends Member implements Serializable {
    private long classId;
    private long classInId;
    /**
     * Stored as given; no range is checked here.
     */
    private int classInIdx;
    private long paymentPlanId;
    private String paymentPlanName;
    /**
     * Kept separately from any PaymentPlanItem. Nothing here recomputes it.
     */
    private double paymentPlanTotalAmount;
    /**
     * An int, while the other ids are long.
     */
    private int lessonLocId;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getClassInId() {
        return classInId;
    }

    public void setClassInId(long classInId) {
        this.classInId = classInId;
    }

    public int getClassInIdx() {
        return classInIdx;
    }

    public void setClassInIdx(int classInIdx) {
        this.classInIdx = classInIdx;
    }

    public int getLessonLocId() {
        return lessonLocId;
    }

    public void setLessonLocId(int lessonLocId) {
        this.lessonLocId = lessonLocId;
    }

    public long getPaymentPlanId() {
        return paymentPlanId;
    }

    public void setPaymentPlanId(long paymentPlanId) {
        this.paymentPlanId = paymentPlanId;
    }

    public String getPaymentPlanName() {
        return paymentPlanName;
    }

    public void setPaymentPlanName(String paymentPlanName) {
        this.paymentPlanName = paymentPlanName;
    }

    public double getPaymentPlanTotalAmount() {
        return paymentPlanTotalAmount;
    }

    public void setPaymentPlanTotalAmount(double paymentPlanTotalAmount) {
        this.paymentPlanTotalAmount = paymentPlanTotalAmount;
    }
}
