/*
 * Holds the text, actions and payment link of an invoice status notice as a Java-serializable
 * value.
 */
package com.elrafen.ondeck.entities

import java.io.Serializable

/**
 * Only showPayNow has no default, so every constructor call must pass it.
 */
data class InvoiceStatusInfo (
        var pastDue: Int? = 0,
        var title: String? = null,
        var message: String? = null,
        var isDismissable: Boolean? = false,
        var adminType: Double? = null,
        var paymentUrl: String? = null,
        var primaryAction: String? = null,
        var cancelAction: String? = null,
        var showPayNow : Boolean
): Serializable
