/*
 * Callback for async request progress, messages and errors; onToast defaults to doing nothing.
 */
package com.elrafen.core.interfaces

interface OnAsyncRequestListener {
    fun onShowWaitingProgress(shown: Boolean)
    fun onToast(message: String?) {}
    fun onShowWaitingMessage(waitingMessage: String?)
    fun onError(errorMessage: String?)
}
