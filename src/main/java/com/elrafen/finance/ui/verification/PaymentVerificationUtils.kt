/*
 * Keys for reading status and error message from the authentication result map.
 */
package com.elrafen.finance.ui.verification

class PaymentVerificationUtils {
    companion object{
        const val PARAM_STATUS = "status"
        const val PARAM_ERROR_MESSAGE = "errorMessage"
    }
}
