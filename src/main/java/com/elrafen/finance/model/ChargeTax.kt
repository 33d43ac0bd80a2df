/*
 * Holds a serializable tax line that can be attached to a charge category, with an editable price
 * and a flag for manual amount edits.
 */
package com.elrafen.finance.model

import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable

data class ChargeTax(
    var chargeCategoryId: Int?,
    val default: Boolean,
    val editable: Boolean,
    val name: String,
    val ratePercentage: Float,
    val teamId: Int,
    var price: Double,
    var isEditedAmount: Boolean = false
) : ODObject(), Serializable {

    /**
     * Checks the inherited id against -1, not the default constructor flag; an id of -1 gives
     * true.
     */
    val isDefault: Boolean
        get() = id == DEFAULT_VALUE

    companion object {
        const val DEFAULT_VALUE = -1
    }
}
