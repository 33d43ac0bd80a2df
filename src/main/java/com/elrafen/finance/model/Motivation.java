/*
 * Enumerates a fixed set of five motivation values, with OTHER as the catch-all.
 */
package com.elrafen.finance.model;

public enum Motivation{
    PROMOTION,
    CREDIT_REFUND,
    HOUSE,
    COUPON,
    OTHER;
}
