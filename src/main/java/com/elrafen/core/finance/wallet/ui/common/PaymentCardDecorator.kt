/*
 * Binds one payment card into a BaseCardItemInfoViewHolder: visibility, enabled state with the
 * card's caution message, masked number metadata, and edit and delete controls. CardListView sets
 * formManager and actionHandler from outside. A null formManager goes to the holder as is, and
 * without an actionHandler the holder gets null click listeners. Subclasses change behaviour
 * through the open hooks for enabling, allowed actions, number prefix and usage rendering.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.view.View
import android.widget.ImageView
import com.elrafen.core.CoreAppService
import com.elrafen.core.finance.wallet.ui.common.viewholder.BaseCardItemInfoViewHolder
import com.elrafen.finance.model.Constants
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.interfaces.IPaymentMethodInfo

open class PaymentCardDecorator : CardDecorator<IPaymentMethodInfo> {
    var formManager: FormManager? = null
   var actionHandler : ICardActionHandler? = null
    /**
     * Taken from the app service singleton when the decorator is created.
     */
    protected var imageLoader: ImageLoader = CoreAppService.getInstance().imageLoader

    /**
     * Null data counts as card type 0; the view is hidden when getResourceWithCCType returns 0,
     * after the load call.
     */
    protected fun setIconCardByType(view: ImageView?, data: IPaymentMethodInfo?) {
        val cardType = FinanceUIUtils.getResourceWithCCType(data?.cardType ?: 0)
        val fileName = FinanceUIUtils.getCardTypeIconName(data?.cardType ?: 0)
        imageLoader.load(view, fileName, cardType, null)
        UIHelper.setGoneView(view, cardType == 0)
    }

    override fun decorateCardItem(holder: BaseViewHolder<IPaymentMethodInfo>, data: IPaymentMethodInfo?) {
        // Throws for any other holder type. Steps run as visibility, enabled state, metadata, then
        // edit and delete; a null prefix becomes an empty string.
        val cardItemInfoViewHolder = holder as BaseCardItemInfoViewHolder
        cardItemInfoViewHolder.checkNeedVisibility(data)
        checkCardEnable(cardItemInfoViewHolder, data)
        cardItemInfoViewHolder.setCardMetadata(getCardNumberPrefix() ?: "", data, formManager, this)
        cardItemInfoViewHolder.setActionEdit(
            canUseCardAction(PAYMENT_EDIT_CARD, data),
            data,
            getActionHandler(data, PAYMENT_EDIT_CARD)
        )
        cardItemInfoViewHolder.setActionDelete(
            canUseCardAction(PAYMENT_DELETE_CARD, data),
            data,
            getActionHandler(data, PAYMENT_DELETE_CARD)
        )
    }

    protected open fun checkCardEnable(
        holder: BaseCardItemInfoViewHolder,
        data: IPaymentMethodInfo?
    ) {
        holder.checkCardEnabled(data, formManager, getUnableCardContent(data))
    }

    protected fun getUnableCardContent(data: IPaymentMethodInfo?): String {
        // Empty string when data, its caution or the message is null.
        return if (data?.cardCaution?.message != null)
            data.cardCaution.message
        else ""
    }

    protected fun getActionHandler(data: IPaymentMethodInfo?, action: Int): View.OnClickListener? {
        // The listener captures data and action at bind time; it reads actionHandler again on each
        // click.
        return if (actionHandler != null) View.OnClickListener {
            actionHandler!!.handleAction(
                data,
                action
            )
        } else null
    }

    /**
     * Returns the same default renderer for every usage, null included.
     */
    open fun getSettingViewHandler(usage: Constants.CARD_USAGE?): CardUsageSelectedRender {
        return CardUsageSelectedRender()
    }

    /**
     * By default both edit and delete are allowed for every card.
     */
    protected open fun canUseCardAction(action: Int, data: IPaymentMethodInfo?): Boolean {
        return true
    }

    protected open fun getCardNumberPrefix(): String? {
        return "**** **** ****"
    }

    /**
     * CardListView's implementation passes the card to the listener registered for the action
     * code.
     */
    interface ICardActionHandler {
        fun handleAction(data: IPaymentMethodInfo?, action: Int)
    }
}
