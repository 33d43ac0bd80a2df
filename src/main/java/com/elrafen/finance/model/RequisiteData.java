/*
 * Empty base class that PaymentRequisiteData and RefundRequisiteData extend.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

public class RequisiteData extends ODObject {
}
