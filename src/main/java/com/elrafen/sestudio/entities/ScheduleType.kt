/*
 * The three kinds of schedule setup: manual, recurring or by rate plan.
 */
package com.elrafen.sestudio.entities

enum class ScheduleType {
    MANUAL, RECURRING, RATE_PLAN
}
