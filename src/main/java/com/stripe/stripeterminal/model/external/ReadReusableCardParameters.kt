/*
 * Collects an optional customer and string metadata through a chainable builder, then fixes them
 * into a parameters object. The constructor is private, so only Builder.build or the shared NULL
 * instance can produce one.
 */
package com.stripe.stripeterminal.model.external

class ReadReusableCardParameters private constructor(
    internal val customer: String?,
    internal val metadata: Map<String, String>?
) {
    companion object {
        @JvmStatic
        val NULL = ReadReusableCardParameters(null, null)
    }

    class Builder {
        private var customer: String? = null
        private val metadata = mutableMapOf<String, String>()

        fun putMetadata(key: String, value: String): Builder = apply {
            metadata[key] = value
        }

        fun putAllMetadata(data: Map<String, String>): Builder = apply {
            metadata.putAll(data)
        }

        fun setCustomer(customer: String): Builder = apply {
            this.customer = customer
        }

        fun build(): ReadReusableCardParameters {
            return ReadReusableCardParameters(
                customer,
                metadata
            )
        }
    }
}
