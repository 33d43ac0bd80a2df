/*
 * Rate plan summary: name, hour totals for all classes and the projected class, and the applied
 * amount and type.
 */
package com.elrafen.sestudio.entities

data class ProjectedRatePlan(
    val ratePlanName: String,
    val totalHoursAllClasses: Int,
    val totalHoursProjectedClass: Int,
    val appliedRatePlanItemAmount: Float,
    val appliedRatePlanType: String,
)
