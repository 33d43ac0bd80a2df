/*
 * Sealed root of the data view response cases, so subclasses stay within this package and module.
 */
package com.elrafen.dataviews.services

sealed class DataViewResponse
