/*
 * DataViewResponse case that carries only a page index and no list data.
 */
package com.elrafen.dataviews.services

class DataViewListNotFoundResponse(val pageIndex: Int) : DataViewResponse()
