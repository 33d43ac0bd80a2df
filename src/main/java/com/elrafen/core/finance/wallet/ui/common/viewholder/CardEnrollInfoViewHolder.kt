/*
 * Row holder for card enrollment info that hands both layout setup and per-item binding to a
 * decorator.
 */
package com.elrafen.core.finance.wallet.ui.common.viewholder

import android.view.View

import com.elrafen.core.databinding.FinanceWalletInfoItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CustomCardDecorator
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.payment.interfaces.ICardInfo

class CardEnrollInfoViewHolder(val binding: FinanceWalletInfoItemBinding, val decorator: CardDecorator<ICardInfo>?) : BaseViewHolder<ICardInfo>(binding.root) {
    init {
        // Runs once per holder, not on each bind, so views the decorator sets up persist across
        // recycling.
        bindingSubviews(this.itemView, decorator)
    }

    private fun bindingSubviews(cardView: View, customCardDecorator: CardDecorator<*>?) {
        if (customCardDecorator is CustomCardDecorator<*>) {
            (customCardDecorator as CustomCardDecorator<ICardInfo>).setUpView(cardView)
        }
    }

    override fun bind(data: ICardInfo?) {
        // With a null decorator, bind does nothing.
        this.decorator?.decorateCardItem(this, data)
    }

    fun getViewById(id: Int) = this.itemView.findViewById<View>(id)
}
