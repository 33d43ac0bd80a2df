/*
 * Contract for styling cards; @UnsafeVariance lets the covariant T appear as a parameter type in
 * decorateCardItem.
 */
package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.payment.interfaces.ICardInfo

interface CardDecorator<out T : ICardInfo>{
    fun decorateCardItem(holder: BaseViewHolder<@UnsafeVariance T>, data: @UnsafeVariance T?)
}
