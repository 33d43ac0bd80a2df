/*
 * Marks a card view selected or not through isSelected on its icnCb image; a view without that
 * child is left unchanged.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.view.View
import android.widget.ImageView
import com.elrafen.core.R

open class CardUsageSelectedRender() {

    open fun renderCardSelected(view: View, isSelected: Boolean) {
        (view.findViewById<View>(R.id.icnCb) as ImageView?)?.isSelected = isSelected
    }

}
