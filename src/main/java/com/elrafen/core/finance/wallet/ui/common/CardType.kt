/*
 * Filters cards for CardListView through each constant's matchCardType. CREDIT and ACH split cards
 * on Constants.ACH_ID, CUSTOMIZED matches one fixed type code, and ALL keeps the default that
 * accepts every card.
 */
package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.ondeck.entities.Constants
import com.elrafen.payment.interfaces.IPaymentMethodInfo

enum class CardType {
    CREDIT {
        override fun matchCardType(card: IPaymentMethodInfo): Boolean {
            // Any non-ACH type counts here, including the CUSTOMIZED code.
            return card.cardType != Constants.ACH_ID
        }
    },
    ACH {
        override fun matchCardType(card: IPaymentMethodInfo): Boolean {
            return card.cardType == Constants.ACH_ID
        }
    },
    CUSTOMIZED {
        override fun matchCardType(card: IPaymentMethodInfo): Boolean {
            return card.cardType == 100001
        }
    },
    ALL;

    open fun matchCardType(card: IPaymentMethodInfo): Boolean {
        return true
    }

    companion object {
        private const val CUSTOMIZED_ID = 100001
    }
}
