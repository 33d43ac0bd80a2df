/*
 * Lists payment cards. setDisplayCards wraps each card in a TYPE_CARD_INFO BaseItem and also keeps
 * a parallel copy in adapterCards, and getViewHolder inflates a card row for that type. While
 * binding, the decorator registered for the card's CardType styles the row, selection is read from
 * selectedCardIds, and selectionHandler is told each row's state. Other view types fall through to
 * BaseAdapter.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.content.Context
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.FinanceWalletCardItemBinding
import com.elrafen.core.finance.wallet.ui.common.viewholder.CardItemInfoViewHolder
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.entities.Constants
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

open class CardListAdapter(context: Context,
                           val cardItemInfoListener: CardItemInfoListener?
) : BaseAdapter(context) {

    var canPickError: Boolean = false
        set(value) {
            // Changing this value rebinds every row, so the error state shows on all of them at
            // once.
            field = value
            notifyDataSetChanged()
        }
    var selectionHandler: ISelectItem? = null
    val adapterCards = arrayListOf<ICardInfo>()
    /**
     * Keyed by CardType; registering a second decorator for the same type replaces the first one.
     */
    val mapCardDecorator: HashMap<CardType, CardDecorator<ICardInfo>> by lazy { hashMapOf() }
    var selectedCardIds: ArrayList<Int> = arrayListOf()

    open fun registerCardDecorator(
            type: CardType,
            decorator: CardDecorator<ICardInfo>
    ) {
        mapCardDecorator[type] = decorator
    }

    open fun setDisplayCards(cards: List<ICardInfo>) {
        items.clear()
        cards.forEach {
            items.add(BaseItem(TYPE_CARD_INFO, it))
        }
        adapterCards.clear()
        adapterCards.addAll(cards)
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return if (viewType == TYPE_CARD_INFO){
            val binding = FinanceWalletCardItemBinding.inflate(inflater, parent, false)
            CardItemInfoViewHolder(binding, cardItemInfoListener)
        } else super.getViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is CardItemInfoViewHolder) {

            val item = items[position] as BaseItem
            val info = item.data as ICardInfo

            // 9000 is the card type code of ACH (digital check) accounts
            val cardType = if (info.cardType == Constants.ACH_ID) CardType.ACH else CardType.ALL
            with(holder as CardItemInfoViewHolder) {
                currentPosition = position
                data = info
                mapCardDecorator[cardType]?.decorateCardItem(holder, info)

                // Selection is matched by card id, so a card stays selected across list reloads
                // for as long as its id is in selectedCardIds.
                val isSelected = selectedCardIds.contains(info.id)
                holder.setCardSelected(isSelected, canPickError)
                // This runs on every bind, so the handler hears about a row's state again each
                // time the row scrolls into view.
                selectionHandler?.didSelectItem(holder.itemView, info as IPaymentMethodInfo, position, info.id, isSelected)
            }
        } else super.onBindViewHolder(holder, position)
    }

    companion object {
        const val TYPE_CARD_INFO = 1
    }
}
