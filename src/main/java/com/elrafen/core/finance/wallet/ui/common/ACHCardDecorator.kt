/*
 * A PaymentCardDecorator that refuses every card action, whatever the action or data.
 */
package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.payment.interfaces.IPaymentMethodInfo

open class ACHCardDecorator: PaymentCardDecorator(){

    override fun canUseCardAction(action:Int, data: IPaymentMethodInfo?): Boolean = false
}
