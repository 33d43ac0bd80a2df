/*
 * Charge holds one charge record, with Gson `SerializedName` annotations mapping snake_case JSON
 * keys onto its properties, and implements Android `Parcelable` so it can be passed through a
 * `Parcel`. `writeToParcel` writes every property in a fixed sequence, and
 * `CREATOR.createFromParcel` reads them back in exactly the same sequence, so any added, removed
 * or reordered property must change in both places together. Booleans travel as ints. The two
 * nullable nested values, `metadata` and `paymentMethodDetails`, are each preceded by a 1/0
 * presence flag. `PaymentMethodDetails` handles its own part of the parcel through its own
 * `writeToParcel` and `CREATOR`.
 */
package com.stripe.stripeterminal.model.external

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

data class Charge(
    val id: String,
    val amount: Int = 0,
    @SerializedName("amount_refunded")
    val amountRefunded: Int = 0,
    val application: String? = null,
    @SerializedName("application_fee")
    val applicationFee: String? = null,
    @SerializedName("application_fee_amount")
    val applicationFeeAmount: Int = 0,
    @SerializedName("balance_transaction")
    val balanceTransaction: String? = null,
    val captured: Boolean = false,
    val created: Long = 0,
    val currency: String? = null,
    val customer: String? = null,
    val description: String? = null,
    val dispute: String? = null,
    @SerializedName("failure_code")
    val failureCode: String? = null,
    @SerializedName("failure_message")
    val failureMessage: String? = null,
    val invoice: String? = null,
    val livemode: Boolean = false,
    val metadata: Map<String, String>? = null,
    @SerializedName("on_behalf_of")
    val onBehalfOf: String? = null,
    val order: String? = null,
    val paid: Boolean = false,
    @SerializedName("payment_intent")
    val paymentIntentId: String? = null,
    @SerializedName("payment_method")
    val paymentMethodId: String? = null,
    @SerializedName("payment_method_details")
    val paymentMethodDetails: PaymentMethodDetails? = null,
    @SerializedName("receipt_email")
    val receiptEmail: String? = null,
    @SerializedName("receipt_number")
    val receiptNumber: String? = null,
    @SerializedName("receipt_url")
    val receiptUrl: String? = null,
    val refunded: Boolean = false,
    val review: String? = null,
    @SerializedName("statement_descriptor")
    val statementDescriptor: String? = null,
    val status: String? = null,
    val transfer: String? = null,
    @SerializedName("transfer_group")
    val transferGroup: String? = null
) : Parcelable {

    // Returning 0 flags no special contents, such as file descriptors, among the written values.
    override fun describeContents(): Int = 0

    // `run` makes the parcel the receiver, so each bare write call below goes to `dest`, one value
    // after another.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeInt(amount)
        writeInt(amountRefunded)
        writeString(application)
        writeString(applicationFee)
        writeInt(applicationFeeAmount)
        writeString(balanceTransaction)
        // A boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (captured) 1 else 0)
        writeLong(created)
        writeString(currency)
        writeString(customer)
        writeString(description)
        writeString(dispute)
        writeString(failureCode)
        writeString(failureMessage)
        writeString(invoice)
        writeInt(if (livemode) 1 else 0)
        // A present map writes the flag 1, then its size, then key/value pairs. For example,
        // {"a":"1"} writes 1, 1, "a", "1", while null writes only 0. An empty map writes 1, 0 and
        // is read back as an empty map, not null.
        if (metadata != null) {
            writeInt(1)
            writeInt(metadata.size)
            // Pairs are written in the map's iteration order, and the reader's `LinkedHashMap`
            // keeps that order.
            metadata.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
        } else {
            writeInt(0)
        }
        writeString(onBehalfOf)
        writeString(order)
        writeInt(if (paid) 1 else 0)
        writeString(paymentIntentId)
        writeString(paymentMethodId)
        if (paymentMethodDetails != null) {
            writeInt(1)
            // The nested object writes into the same parcel right after its flag, always with
            // flags 0, whatever flags this call received.
            paymentMethodDetails.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(receiptEmail)
        writeString(receiptNumber)
        writeString(receiptUrl)
        writeInt(if (refunded) 1 else 0)
        writeString(review)
        writeString(statementDescriptor)
        writeString(status)
        writeString(transfer)
        writeString(transferGroup)
    }

    @Suppress("ComplexMethod", "LongMethod")
    companion object {
        /**
         * `JvmField` exposes `CREATOR` as a plain static field, which is how the Android
         * `Parcelable` machinery locates the creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Charge> {
            override fun createFromParcel(src: Parcel): Charge = src.run {
                // `id` is the only non-null `String` property, so `!!` throws
                // `NullPointerException` if a null string sits at this position, as happens when
                // the reader and writer fall out of step.
                val id = readString()!!
                val amount = readInt()
                val amountRefunded = readInt()
                val application = readString()
                val applicationFee = readString()
                val applicationFeeAmount = readInt()
                val balanceTransaction = readString()
                val captured = readInt() != 0
                val created = readLong()
                val currency = readString()
                val customer = readString()
                val description = readString()
                val dispute = readString()
                val failureCode = readString()
                val failureMessage = readString()
                val invoice = readString()
                val livemode = readInt() != 0
                val metadata: Map<String, String>? =
                    if (readInt() != 0) {
                        // This size sets the initial capacity; a negative value would make the
                        // `LinkedHashMap` constructor throw `IllegalArgumentException`.
                        val size = readInt()
                        // Entries are copied as read, null keys or values included
                        val metadataMap = LinkedHashMap<String?, String?>(size)
                        repeat(size) {
                            val key = readString()
                            val value = readString()
                            metadataMap[key] = value
                        }
                        // Because of generic type erasure, this cast is not checked at runtime.
                        @Suppress("UNCHECKED_CAST") (metadataMap as Map<String, String>)
                    } else {
                        null
                    }
                val onBehalfOf = readString()
                val order = readString()
                val paid = readInt() != 0
                val paymentIntentId = readString()
                val paymentMethodId = readString()
                val paymentMethodDetails =
                    if (readInt() != 0) {
                        // The nested creator reads from the current parcel position, so it must
                        // consume exactly what `PaymentMethodDetails.writeToParcel` wrote, or
                        // every later read shifts.
                        PaymentMethodDetails.CREATOR.createFromParcel(this)
                    } else {
                        null
                    }
                val receiptEmail = readString()
                val receiptNumber = readString()
                val receiptUrl = readString()
                val refunded = readInt() != 0
                val review = readString()
                val statementDescriptor = readString()
                val status = readString()
                val transfer = readString()
                val transferGroup = readString()

                // Arguments are positional in constructor order. Swapping two neighbours of the
                // same type, such as two `String` values, still compiles but silently exchanges
                // their values.
                Charge(
                    id,
                    amount,
                    amountRefunded,
                    application,
                    applicationFee,
                    applicationFeeAmount,
                    balanceTransaction,
                    captured,
                    created,
                    currency,
                    customer,
                    description,
                    dispute,
                    failureCode,
                    failureMessage,
                    invoice,
                    livemode,
                    metadata,
                    onBehalfOf,
                    order,
                    paid,
                    paymentIntentId,
                    paymentMethodId,
                    paymentMethodDetails,
                    receiptEmail,
                    receiptNumber,
                    receiptUrl,
                    refunded,
                    review,
                    statementDescriptor,
                    status,
                    transfer,
                    transferGroup
                )
            }

            // This is used by the framework when it unparcels arrays of `Charge`; the slots start
            // as null.
            override fun newArray(size: Int): Array<Charge?> = arrayOfNulls(size)
        }
    }
}
