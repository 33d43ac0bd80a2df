/*
 * Mutable state of a polled worker. The derived flags below turn the finished flag, the pending
 * message and the result type into the caller's next action.
 */
package com.elrafen.payment.model

class WorkerState {
    var uuid: String? = null
    var content: String? = null
    var activeMessage: MessageRequest? = null
    var errorMessage: String? = null
    var errorObject: Any? = null
    var resultType: String? = null
    var resultObject: Any? = null
    var finished = false

    val shouldPollAgain: Boolean
        get() = !finished && activeMessage == null

    val haveNextStep: Boolean
        get() = !finished && activeMessage != null

    /**
     * resultType is compared without regard to case, so "ERROR" also counts. A null resultType
     * gives false here and in isCompleted.
     */
    val isFailed: Boolean
        get() = finished && resultType.equals("Error", ignoreCase = true)

    val isCompleted: Boolean
        get() = finished && resultType.equals("Object", ignoreCase = true)
}
