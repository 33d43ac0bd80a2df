package com.elrafen.sestudio.entities;

/**
 * Kinds of charge timing, with UNDEFINED declared as the first constant.
 */
public enum ChargeTimeType {
    UNDEFINED,
    REGISTRATION,
    CLASS_START,
    SPECIFIC_DATE,
    NEXT_CHARGE_DATE,
    APPOINTMENT
}
