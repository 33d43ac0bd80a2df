package com.elrafen.sestudio.ui.activities

import com.elrafen.ondeck.businesses.BaseDataManager

/**
 * A data manager listener for callers that only act on success: preparing and errors are
 * ignored, the lambda gets the response.
 */
fun interface DataSuccessFullListener<T> : BaseDataManager.DataManagerListener<T> {
    /**
     * These empty defaults leave onResponse as the only abstract method, so a lambda can implement
     * it.
     */
    override fun onPrepare() {}

    override fun onError(errorMessage: String?) {}
}
