/*
 * Models a recurring rate plan as an ODObject that holds charge, discount, proration and
 * recurrence settings and a list of priced items, each with a time limit. Every type here is
 * Serializable, so a plan can be serialized together with its nested items and their limits.
 */
package com.elrafen.sestudio.entities.classmembership

import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable

data class RatePlan (
    val chargeCategoryId: Int,
    val dayOfMonth: Int,
    val discountPlanId: Int,
    val discountable: Boolean,
    val firstChargeOption: String,
    val items: List<Item>,
    val lastModifiedAt: String,
    val lastModifiedBy: Int,
    val name: String,
    val prorateCharge: Boolean,
    val prorateOnNoClassDays: Boolean,
    val recurrentDueTimeType: String,
    val recurringMode: String,
    val teamId: Int,
    val type: String
) : ODObject(), Serializable {
    data class Item(
        val amount: Float,
        val id: Int,
        val lastModifiedAt: String,
        val lastModifiedBy: Int,
        val limitTime: LimitTime,
        val name: String,
        val ratePlanId: Int,
        val unlimited: Boolean,
        val upperLimit: Int
    ) : Serializable
    /**
     * Stores the hour and minute as plain Ints with no range check, so any bounds on them are left
     * to whatever code creates or reads them.
     */
    data class LimitTime(
        val hour: Int,
        val minute: Int
    ) : Serializable
}
