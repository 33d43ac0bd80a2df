/*
 * Shows payment cards on the home dashboard in a compact row layout, while reusing
 * CardListAdapter's decorators and selection state. setDisplayCards tags every card with
 * TYPE_CARD_INFO_DASHBOARD, and getViewHolder maps that type to
 * HomeDashboardWalletCompactViewHolder. onBindViewHolder binds those holders itself and passes any
 * other holder to the base class.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.ViewGroup
import com.elrafen.core.databinding.FinanceWalletCardCompactItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardListAdapter
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.entities.Constants
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

class HomeDashboardWalletAdapter(
    context: Context,
    cardItemInfoListener: CardItemInfoListener?,
) :
    CardListAdapter(context, cardItemInfoListener) {

    companion object {
        /**
         * This value must not clash with a view type the base adapter builds, or getViewHolder
         * here would take that type over.
         */
        const val TYPE_CARD_INFO_DASHBOARD = 11
    }

    /**
     * Replaces the content wholesale. items and adapterCards are cleared and refilled in the same
     * order, so position n in one matches card n in the other.
     */
    override fun setDisplayCards(cards: List<ICardInfo>) {
        items.clear()
        cards.forEach { items.add(BaseItem(TYPE_CARD_INFO_DASHBOARD, it)) }
        adapterCards.clear()
        adapterCards.addAll(cards)
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        if (viewType == TYPE_CARD_INFO_DASHBOARD) {
            val binding = FinanceWalletCardCompactItemBinding.inflate(inflater, parent, false)
            return HomeDashboardWalletCompactViewHolder(binding, cardItemInfoListener)
        }

        return super.getViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder !is HomeDashboardWalletCompactViewHolder) {
            super.onBindViewHolder(holder, position)
            return
        }

        val item = items[position].data
        val cardInfo = item as ICardInfo
        // 9000 marks an ACH (bank account) payment method
        val cardType = when (cardInfo.cardType) {
            Constants.ACH_ID -> CardType.ACH
            else -> CardType.ALL
        }

        holder.currentPosition = position
        holder.setData(cardInfo)
        mapCardDecorator[cardType]?.decorateCardItem(holder, cardInfo)

        // Selection is recomputed from selectedCardIds on every bind, and selectionHandler is told
        // the result for each bound row.
        val isSelected = selectedCardIds.contains(cardInfo.id)
        holder.setCardSelected(isSelected, canPickError = canPickError)

        // The cast requires every card to also implement IPaymentMethodInfo; otherwise it throws
        // ClassCastException.
        selectionHandler?.didSelectItem(
            holder.itemView,
            cardInfo as IPaymentMethodInfo,
            position,
            cardInfo.id,
            isSelected
        )
    }
}
