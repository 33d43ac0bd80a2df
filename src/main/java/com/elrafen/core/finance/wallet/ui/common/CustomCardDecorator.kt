/*
 * Base for decorators that style a card's item view without reading its data, since
 * decorateCardItem passes only holder.itemView to decorateView. setUpView is an empty hook for
 * subclasses and is not called from decorateCardItem.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.view.View
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.payment.interfaces.ICardInfo

abstract class CustomCardDecorator<T : ICardInfo> : CardDecorator<T> {
    override fun decorateCardItem(holder: BaseViewHolder<T>, data: T?) {
        val view: View = holder.itemView
        decorateView(view)
    }

    abstract fun decorateView(view: View)

    open fun setUpView(view: View) {
        // re-override for customize
    }

}
