package com.elrafen.payment.model

/**
 * A step a payment worker asks the app to answer (e.g. a card authentication); message holds its
 * data, such as the "data" link to confirm.
 */
class MessageRequest {
    var uuid: String? = null
    /**
     * The step's data by key, such as "data"; the map itself may be null.
     */
    var message: Map<String, String>? = null
}
