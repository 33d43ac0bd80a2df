/*
 * Event bus message for request errors: integer type code plus optional payload.
 */
package com.elrafen.core.finance.wallet.ui.common.eventbus

data class RequestErrorEventMessage(
    val type: Int,
    val data: Any? = null
) {
    enum class Type {
        ERROR_FINANCE_MODULE
    }
}
