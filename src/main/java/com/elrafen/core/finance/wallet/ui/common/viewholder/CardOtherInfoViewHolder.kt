/*
 * Shows a customizable card row whose setup and content come entirely from a CardDecorator. On
 * construction, a CustomCardDecorator prepares the item view. Each non-null bind then hands this
 * holder and the card to decorateCardItem, which can reach subviews through getViewById.
 */
package com.elrafen.core.finance.wallet.ui.common.viewholder

import android.view.View
import androidx.annotation.IdRes
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CustomCardDecorator
import com.elrafen.core.finance.wallet.ui.common.CustomizeCard
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder

class CardOtherInfoViewHolder(
    rootView: View,
    val decorator: CardDecorator<CustomizeCard>
) :
    BaseViewHolder<CustomizeCard>(rootView) {

    init {
        bindingSubviews(itemView, decorator)
    }

    private fun bindingSubviews(
        cardView: View,
        decorator: CardDecorator<*>
    ) {
        if (decorator is CustomCardDecorator) {
            decorator.setUpView(cardView)
        }
    }

    fun getViewById(@IdRes id: Int): View? {
        return itemView.findViewById(id)
    }

    override fun bind(data: CustomizeCard?) {
        // A null card is ignored, and whatever the previous bind drew stays as it was.
        data?.let {
            decorator.decorateCardItem(this, data)
        }
    }
}
