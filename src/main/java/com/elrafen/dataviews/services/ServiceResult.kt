/*
 * Sealed root for service outcomes; SuccessResult, FailureResult and UnknownResult each extend it.
 */
package com.elrafen.dataviews.services

sealed class ServiceResult
