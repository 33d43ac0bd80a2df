/*
 * ServiceResult case wrapping a payload of any type T, nullable types included.
 */
package com.elrafen.dataviews.services

class SuccessResult<T>(val data : T) : ServiceResult()
