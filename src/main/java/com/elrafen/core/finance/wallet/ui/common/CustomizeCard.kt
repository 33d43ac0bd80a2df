/*
 * A minimal ICardInfo whose card type is set after construction, 0 by default, and whose id is
 * always 0, so instances cannot be told apart by id.
 */
package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.payment.interfaces.ICardInfo

class CustomizeCard : ICardInfo {

    private var cardType: Int = 0

    override fun getCardType(): Int {
        return cardType
    }
    fun setCardType(cardType: Int) {
        this.cardType = cardType
    }

    override fun getId(): Int {
        return 0
    }
}
