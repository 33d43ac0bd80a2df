package com.elrafen.gomotion.ama.accountdetail.classtab.model

import java.io.Serializable

/**
 * Per-member counts of class items by state, Serializable so it can travel in a Bundle or Intent.
 */
data class ClassMemberSummary (
        /**Entered and Attended*/
        /**(Entered and Not Attended)*/
        var totalEntered: Int,
        /** All Class Member Items*/
        var totalItems: Int,
        /**Entered and Waitlisted*/
        var totalWaiting: Int,
        /**Canceled*/
        var totalCanceled: Int,
        /**Start Date > Now*/
        var totalFuture: Int): Serializable {
}
