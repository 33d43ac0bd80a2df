package com.elrafen.payment.model

import java.io.Serializable
import java.util.Date

/**
 * A payment waiting for the payer's verification: where it comes from, its amount, and the link
 * that opens the verification page.
 */
class PaymentVerification(
    val transactionId: String = "",
    val source: String = "",
    val amount: Double = 0.0,
    val modifiedDate: Date? = null,
    val paymentVerificationLink: String = ""
) : Serializable
