/*
 * A single shared DataViewResponse case that carries no data or fields.
 */
package com.elrafen.dataviews.services

object DataViewEmptyResponse : DataViewResponse()
