/*
 * Contract for results that expose a Throwable as their error, as FailureResult does.
 */
package com.elrafen.dataviews.services

interface FailureResponse {
    val error : Throwable
}
