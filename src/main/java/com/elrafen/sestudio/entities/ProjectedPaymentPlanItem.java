/*
 * Groups the projection result for one payment plan item: its projected charges, the slots used as
 * grid columns, the source item, slots keyed by charge time type, and an optional projected rate
 * plan. It holds no logic. Every list and map is stored by reference and is null until set.
 */
package com.elrafen.sestudio.entities;

import java.util.List;
import java.util.Map;

public class ProjectedPaymentPlanItem {
    private List<ProjectedCharge> projectedCharges;
    private List<ProjectionSlot> projectionSlots;
    private PaymentPlanItem paymentPlanItem;
    /**
     * Keyed by ChargeTimeType, so it holds at most one slot per type.
     */
    private Map<ChargeTimeType, ProjectionSlot> specialSlotMap;
    /**
     * Null unless a rate plan projection was set.
     */
    private ProjectedRatePlan projectedRatePlan;

    public PaymentPlanItem getPaymentPlanItem() {
        return paymentPlanItem;
    }

    public void setPaymentPlanItem(PaymentPlanItem paymentPlanItem) {
        this.paymentPlanItem = paymentPlanItem;
    }

    public List<ProjectedCharge> getProjectedCharges() {
        return projectedCharges;
    }

    public void setProjectedCharges(List<ProjectedCharge> projectedCharges) {
        this.projectedCharges = projectedCharges;
    }

    public List<ProjectionSlot> getProjectionSlots() {
        return projectionSlots;
    }

    public void setProjectionSlots(List<ProjectionSlot> projectionSlots) {
        this.projectionSlots = projectionSlots;
    }

    public Map<ChargeTimeType, ProjectionSlot> getSpecialSlotMap() {
        return specialSlotMap;
    }

    public void setSpecialSlotMap(Map<ChargeTimeType, ProjectionSlot> specialSlotMap) {
        this.specialSlotMap = specialSlotMap;
    }

    public ProjectedRatePlan getProjectedRatePlan() {
        return projectedRatePlan;
    }

    public void setProjectedRatePlan(ProjectedRatePlan projectedRatePlan) {
        this.projectedRatePlan = projectedRatePlan;
    }
}
