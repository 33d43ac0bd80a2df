/*
 * Builds the POST that confirms a payment intent with card-present data read from a reader. The
 * body always carries the card_present type and reader fields, and adds coordinates when a
 * location is given. It then branches on the read method. EMV reads send encrypted chip data,
 * while magstripe and contactless-magstripe reads send encrypted track 2 data with its KSN and a
 * swipe reason.
 */
package com.stripe.stripeterminal.api

import android.location.Location
import com.stripe.okhttp3.FormBody
import com.stripe.okhttp3.Headers
import com.stripe.okhttp3.RequestBody
import com.stripe.stripeterminal.model.internal.PaymentMethodData
import com.stripe.stripeterminal.model.internal.ReadMethod
import java.util.Locale

/** API request to confirm a [PaymentIntent][com.stripe.stripeterminal.model.external.PaymentIntent]. */
internal class ConfirmPaymentIntentRequest
constructor(
    intentId: String,
    data: PaymentMethodData,
    location: Location?,
    override val headers: Headers
) : ApiRequest() {

    companion object { private const val PATH_FORMAT = "/v1/payment_intents/%s/confirm" }

    override val method: Method = Method.POST
    override val body: RequestBody = buildBody(data, location)
    override val path: String = String.format(Locale.US, PATH_FORMAT, intentId)

    private fun buildBody(
        data: PaymentMethodData,
        location: Location?
    ) = FormBody.Builder().apply {
        add("payment_method_data[type]", "card_present")
        add("payment_method_data[card_present][reader]", "rdr_cert_app")

        // Latitude and longitude are sent together or not at all.
        location?.let {
            add("payment_method_data[card_present][latitude]", it.latitude.toString())
            add("payment_method_data[card_present][longitude]", it.longitude.toString())
        }

        val readMethod = data.readMethod
        add("payment_method_data[card_present][read_method]", readMethod.method)
        when (readMethod) {
            ReadMethod.CONTACT_EMV, ReadMethod.CONTACTLESS_EMV -> {
                add("payment_method_data[card_present][type]", "encrypted_emv")
                // data.tlv must be set for EMV reads. Otherwise the !! throws NullPointerException
                // while the body is built, which happens inside the constructor.
                add("payment_method_data[card_present][emv_data]", data.tlv!!)
            }
            ReadMethod.MAGNETIC_STRIPE_FALLBACK,
            ReadMethod.MAGNETIC_STRIPE_TRACK_2,
            ReadMethod.CONTACTLESS_MAGSTRIPE_MODE -> {
                add("payment_method_data[card_present][type]", "encrypted_track_data")
                // Track 2 and its KSN are both required for these read methods, under the same !!
                // rule.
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
