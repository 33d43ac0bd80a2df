/*
 * DataViewResponse case holding a page of items, an integer total and its page index.
 */
package com.elrafen.dataviews.services

class DataViewListResponse<T>(val list: List<T>, val total: Int, val pageIndex:Int) : DataViewResponse()
