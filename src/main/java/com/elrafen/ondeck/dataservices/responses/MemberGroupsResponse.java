/*
 * A read-only holder of two lists. A getter returns null when the reply lacked that list, because
 * neither field has an initial value.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.SubBillingGroup;

import java.util.List;

/**
 * The team's billing groups and sub billing groups.
 */
public class MemberGroupsResponse {
    private List<BillingGroup> billingGroups;
    private List<SubBillingGroup> subBillingGroups;

    public List<BillingGroup> getBillingGroups() {
        return billingGroups;
    }

    public List<SubBillingGroup> getSubBillingGroups() {
        return subBillingGroups;
    }
}
