/*
 * Receives the card for an action code registered through CardListView.addAction.
 */
package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.payment.interfaces.IPaymentMethodInfo

interface PaymentListActionListener {
    fun onAction(data: IPaymentMethodInfo?);
}
