/*
 * Reuses PaymentRequisiteData unchanged as the requisite data for credits.
 */
package com.elrafen.finance.model;

public class CreditRequisiteData extends PaymentRequisiteData {
}
