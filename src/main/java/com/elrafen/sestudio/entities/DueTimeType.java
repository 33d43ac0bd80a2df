/*
 * Five fixed choices naming how a due time is set; no behavior.
 */
package com.elrafen.sestudio.entities;

public enum DueTimeType {
    SYSTEM_DEFAULT, CLASS_END, SPECIFIC_DATE, DAY_DIFF, REGISTRATION
}
