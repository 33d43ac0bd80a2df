/*
 * DataViewResponse case that carries the Throwable describing an error.
 */
package com.elrafen.dataviews.services

class DataViewErrorResponse(val exception: Throwable) : DataViewResponse()
