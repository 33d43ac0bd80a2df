/*
 * Card list adapter that appends one enrollment-info row after the cards. It creates and binds
 * that row itself and leaves every other row to CardListAdapter. setDisplayCards adds the row's
 * item with type TYPE_CARD_ENROLL_INFO, and getViewHolder maps that type to a
 * CardEnrollInfoViewHolder built with enrollInfoDecorator.
 */
package com.elrafen.finance.fragment

import android.content.Context
import android.view.ViewGroup

import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardListAdapter
import com.elrafen.core.finance.wallet.ui.common.viewholder.CardEnrollInfoViewHolder
import com.elrafen.core.databinding.FinanceWalletInfoItemBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.payment.interfaces.ICardInfo

class NAAWalletAdapter(
    context: Context,
    cardItemInfoListener: CardItemInfoListener?
) : CardListAdapter(context, cardItemInfoListener) {
    /**
     * Read only when the enroll row's holder is created; holders that already exist keep the
     * decorator they were given.
     */
    var enrollInfoDecorator: CardDecorator<ICardInfo>? = null

    override fun setDisplayCards(cards: List<ICardInfo>) {
        super.setDisplayCards(cards)
        // Enrollment info row always follows the cards
        items.add(BaseItem(TYPE_CARD_ENROLL_INFO))
    }

    override fun getViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        val viewHolder: BaseViewHolder<*>
        if(viewType == TYPE_CARD_ENROLL_INFO){
            val walletInfoItemBinding = FinanceWalletInfoItemBinding
                .inflate(inflater, parent, false)
            viewHolder = CardEnrollInfoViewHolder(walletInfoItemBinding, enrollInfoDecorator)
        }else{
            viewHolder = super.getViewHolder(parent, viewType)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if(holder is CardEnrollInfoViewHolder) {
            // The enroll row carries no card data, so it binds with null instead of the item at
            // position.
            holder.bind(null)
        }else{
            super.onBindViewHolder(holder, position)
        }
    }

    companion object {
        /**
         * getViewHolder checks this type first, so a card row type of the same value would get the
         * enroll holder.
         */
        const val TYPE_CARD_ENROLL_INFO:Int = 10
    }
}
