/*
 * Holds paged results that grow as pages are appended; count always comes from the latest page
 * appended.
 */
package com.elrafen.core.models.paging

class PagingResult<T> {
    var count: Int = 0
    var offset: Int = 0
    var limit: Int = 10
    var result: ArrayList<T>? = null

    fun appendResult(pagingResult: PagingResult<T>) {
        count = pagingResult.count
        // A null or empty list is replaced by a new one before the incoming items are added.
        result.takeIf { !it.isNullOrEmpty() } ?: kotlin.run {
            result = arrayListOf()
        }
        result?.addAll(pagingResult.result ?: emptyList())
    }

    fun clear() {
        count = 0
        offset = 0
        result?.clear()
    }
}
