/*
 * ServiceResult case that also satisfies FailureResponse by exposing the given Throwable.
 */
package com.elrafen.dataviews.services

class FailureResult(override val error: Throwable) : ServiceResult(), FailureResponse
