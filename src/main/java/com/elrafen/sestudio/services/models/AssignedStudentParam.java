/*
 * Declares the request keys for an assigned-student call and registers the class-in and
 * payment-plan ids as Integer values with the base parameter class.
 */
package com.elrafen.sestudio.services.models;

import com.elrafen.mainset.service.request.BaseParam;

public class AssignedStudentParam extends BaseParam {

    public static final transient String CLASS_IN_ID = "classInId";
    public static final transient String PAYMENT_PLAN_ID = "paymentPlanId";
    static {
        appendSupportKey(CLASS_IN_ID, Integer.class);
        appendSupportKey(PAYMENT_PLAN_ID, Integer.class);
    }
}
