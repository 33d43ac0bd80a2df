/*
 * Concrete finance view model whose card added, edited and removed hooks all do nothing.
 */
package com.elrafen.finance.fragment

import com.elrafen.payment.model.CardInfo

class BillingSummaryViewModel() : FinanceBaseViewModel() {
    override fun onCardEdited(cardInfo: CardInfo) {
    }

    override fun onCardRemoved() {
    }

    override fun onNewCardAdded(cardInfo: CardInfo) {
    }
}
