/*
 * Enumerates two constants, PRIMARY and SECONDARY, with no fields or behavior.
 */
package com.elrafen.finance.model;

public enum BillingBucket {
    PRIMARY,
    SECONDARY
}
