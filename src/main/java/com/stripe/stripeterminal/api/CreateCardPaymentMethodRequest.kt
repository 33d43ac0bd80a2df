/*
 * Builds the POST that turns a card read into a reusable card payment method, optionally tied to a
 * customer and tagged with metadata. The card_present fields follow the same order and read-method
 * branches as the payment-intent confirm request. params may be null, and then only card data and
 * location are sent.
 */
package com.stripe.stripeterminal.api

import android.location.Location
import com.stripe.okhttp3.FormBody
import com.stripe.okhttp3.Headers
import com.stripe.okhttp3.RequestBody
import com.stripe.stripeterminal.model.external.ReadReusableCardParameters
import com.stripe.stripeterminal.model.internal.PaymentMethodData
import com.stripe.stripeterminal.model.internal.ReadMethod

internal class CreateCardPaymentMethodRequest(
    params: ReadReusableCardParameters?,
    data: PaymentMethodData,
    location: Location?,
    override val headers: Headers
) : ApiRequest() {
    companion object {
        private const val PATH = "/v1/terminal/read_card_payment_method"
        private const val CARD_PRESENT = "card_present"
        private const val METADATA = "metadata[%s]"
    }

    override val method: Method = Method.POST
    override val path: String = PATH
    override val body: RequestBody = buildBody(params, data, location)

    private fun buildBody(
        params: ReadReusableCardParameters?,
        data: PaymentMethodData,
        location: Location?
    ) = FormBody.Builder().apply {
        // Each metadata entry becomes a metadata[key] field, and entries whose value is null are
        // skipped. For example, metadata of order=42 and note=null yields only metadata[order]=42.
        params?.metadata?.keys?.forEach {
            val value = params.metadata?.get(it)
            if (value != null) {
                add(String.format(METADATA, it), value)
            }
        }
        params?.customer?.let {
            add("customer", it)
        }

        add("payment_method_data[type]", CARD_PRESENT)
        add("payment_method_data[card_present][reader]", "rdr_cert_app")

        // Coordinates are sent only when a location was supplied.
        location?.let {
            add("payment_method_data[card_present][latitude]", it.latitude.toString())
            add("payment_method_data[card_present][longitude]", it.longitude.toString())
        }

        val readMethod = data.readMethod
        add("payment_method_data[card_present][read_method]", readMethod.method)
        when (readMethod) {
            ReadMethod.CONTACT_EMV, ReadMethod.CONTACTLESS_EMV -> {
                add("payment_method_data[card_present][type]", "encrypted_emv")
                // tlv must be non-null for EMV reads, or the !! throws during construction.
                add("payment_method_data[card_present][emv_data]", data.tlv!!)
            }
            ReadMethod.MAGNETIC_STRIPE_FALLBACK,
            ReadMethod.MAGNETIC_STRIPE_TRACK_2,
            ReadMethod.CONTACTLESS_MAGSTRIPE_MODE -> {
                add("payment_method_data[card_present][type]", "encrypted_track_data")
                // Track 2 and KSN must both be non-null for swipe and contactless-magstripe reads,
                // or construction throws.
                add("payment_method_data[card_present][track_2]", data.track2!!)
                add("payment_method_data[card_present][track_2_ksn]", data.ksn!!)
                add(
                    "payment_method_data[card_present][swipe_reason]",
                    data.swipeReason.reason
                )
            }
        }
    }.build()
}
