/*
 * Callback reporting whether a data load succeeded, with a message on failure.
 */
package com.elrafen.core.onetrust

interface OTLoadDataHandler {
    fun onLoaded(success: Boolean, failedMessage: String?)
}
