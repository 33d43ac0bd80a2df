/*
 * Callback receiving a card's view, data, id, list index and selection state.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.view.View
import com.elrafen.payment.interfaces.IPaymentMethodInfo

interface ISelectItem {
    fun didSelectItem(view: View?, data: IPaymentMethodInfo?, id: Int, index: Int, isSelected: Boolean)
}
