/*
 * Names the three states a payment can be in: pending, succeeded or failed.
 */
package com.elrafen.finance.model;

public enum PaymentStatus {
    PENDING,
    SUCCEED,
    FAILED
}
