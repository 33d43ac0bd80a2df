/*
 * Serializable data holder for one override of a charge: the amount, dates, due-time type and the
 * payment plan item it refers to, with no accessors declared.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.mainset.model.IdObject;

import java.io.Serializable;
import java.util.Date;

public class ChargeOverride extends IdObject implements Serializable {
    private String targetOverrideKey;
    private double overrideAmount;
    private Date fromDate;
    private Date overrideDate;
    private Date overrideDueDate;
    private DueTimeType overrideDueTimeType;
    private long paymentPlanItemId;
}
