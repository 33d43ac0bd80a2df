/*
 * Callbacks through which a card row reports taps, split ratio changes given as a percent,
 * agreement checkbox toggles and card usage checkbox clicks; CardListAdapter passes one to each
 * CardItemInfoViewHolder.
 */
package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.finance.model.Constants
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

interface CardItemInfoListener {
    fun onCardClicked(info: ICardInfo)
    fun onSplitRatioChanged(info: ICardInfo, splitPercent: Int)
    fun onAgreementChecked(info: ICardInfo, checked: Boolean)
    fun onUsageCheckBoxClicked(data: IPaymentMethodInfo, cardUsage: Constants.CARD_USAGE)
}
