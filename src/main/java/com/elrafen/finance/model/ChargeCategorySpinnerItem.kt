/*
 * Adapts a ChargeCategory for a spinner list: id and title are read from the wrapped category, and
 * the text color is fixed.
 */
package com.elrafen.finance.model

import com.elrafen.core.R
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter

class ChargeCategorySpinnerItem(val item: ChargeCategory) :
    Custom2SpinnerAdapter.SimpleSpinnerItem() {
    /**
     * Each read goes to the wrapped category, so the 0L initializer is never what callers get
     * back.
     */
    override var id: Long = 0L
        get() {
            return item.id.toLong()
        }
    override var textColor: Int = R.color.primary_black
        get() {
            return R.color.primary_black
        }
    override var title: String = ""
        get() {
            return item.name
        }
}
