/*
 * Defines a POST that cancels the payment intent whose id is placed in the path. The body only
 * asks for source to be expanded in the response.
 */
package com.stripe.stripeterminal.api

import com.stripe.okhttp3.FormBody
import com.stripe.okhttp3.Headers
import java.util.Locale

/** API request to cancel a [PaymentIntent][com.stripe.stripeterminal.model.external.PaymentIntent]. */
internal class CancelPaymentIntentRequest
constructor(
    intentId: String,
    override val headers: Headers
) : ApiRequest() {

    companion object { private const val PATH_FORMAT = "/v1/payment_intents/%s/cancel" }

    override val method: Method = ApiRequest.Method.POST
    override val body: FormBody = FormBody.Builder().add("expand[]", "source").build()
    // Locale.US keeps the path formatting independent of the device locale.
    override val path: String = String.format(Locale.US, PATH_FORMAT, intentId)
}
