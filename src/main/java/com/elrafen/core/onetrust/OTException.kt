/*
 * Wraps a failed SDK response as a Throwable, so the response's code and message can be read from
 * the caught exception.
 */
package com.elrafen.core.onetrust

import com.onetrust.otpublishers.headless.Public.Response.OTResponse

class OTException(val response: OTResponse, message: String?): Throwable(message)  {

    val code: Int
        get() = response.responseCode

    /**
     * Uses the given message when one was passed, and otherwise falls back to the response's
     * message.
     */
    val responseMessage: String
        get() = this.localizedMessage ?: response.responseMessage
}
