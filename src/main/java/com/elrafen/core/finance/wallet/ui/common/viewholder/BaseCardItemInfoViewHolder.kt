/*
 * Shared base for wallet list rows that show a card or bank account, with the per-row binding left
 * to subclasses. Subclasses register the usage checkbox views in selectorViews, and
 * setIsCheckedCardUsage renders their state through the handler supplied by a
 * PaymentCardDecorator. checkNeedVisibility picks the ACH or credit card hook from the card type,
 * and the icon helper loads artwork through the shared image loader.
 */
package com.elrafen.core.finance.wallet.ui.common.viewholder

import android.view.View
import android.widget.ImageView

import com.elrafen.core.CoreAppService
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.core.finance.wallet.ui.common.CardUsageSelectedRender
import com.elrafen.core.finance.wallet.ui.common.FormManager
import com.elrafen.core.finance.wallet.ui.common.ISetViewRunnable
import com.elrafen.core.finance.wallet.ui.common.PaymentCardDecorator
import com.elrafen.finance.model.Constants.CARD_USAGE
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

abstract class BaseCardItemInfoViewHolder(itemView: View, private val _listener: CardItemInfoListener?) : BaseViewHolder<ICardInfo>(itemView) {
    var currentPosition: Int = 0
    /**
     * Read once when the holder is built; if it is null, icon loading is skipped but the
     * visibility check still runs.
     */
    protected var imageLoader: ImageLoader? = CoreAppService.getInstance().imageLoader
    /**
     * Subclasses must fill this with views tagged by a CARD_USAGE; views without such a tag are
     * never rendered by setIsCheckedCardUsage.
     */
    protected val selectorViews = arrayListOf<View>()
    val supportUsages = arrayOf(CARD_USAGE.COMPETITION_FEES, CARD_USAGE.CLASS_FEES, CARD_USAGE.SPLIT_FEES, CARD_USAGE.AUTO_PAY, CARD_USAGE.ON_DEMAND_PAYMENT)
    val listener: CardItemInfoListener? get() = _listener

    abstract fun setCardMetadata(cardNumberPrefix: String, data: IPaymentMethodInfo?, formManager: FormManager?, decorator: CardDecorator<ICardInfo>)
    abstract fun setActionEdit(canEdit: Boolean, data: IPaymentMethodInfo?, onClickedListener: View.OnClickListener?)
    abstract fun setActionDelete(canDelete: Boolean, data: IPaymentMethodInfo?, onClickedListener: View.OnClickListener?)
    abstract fun checkCardEnabled(data: IPaymentMethodInfo?, formManager: FormManager?, cautionCardMessage: String)
    protected abstract fun checkNeedVisibilityForCC(data: IPaymentMethodInfo?)
    protected abstract fun checkNeedVisibilityForACH(data: IPaymentMethodInfo?)

    // Renders the checked state on every selector view tagged with the given usage
    protected fun setIsCheckedCardUsage(usage: CARD_USAGE, isChecked: Boolean, decorator: CardDecorator<*>) {
        // Returns silently, leaving every view unchanged, when the decorator offers no handler for
        // this usage.
        val cardUsageSelectedRenderer = this.getUsageSelector(usage, decorator) ?: return
        this.selectorViews.forEach {
            if (it.tag != null && it.tag is CARD_USAGE && (it.tag as CARD_USAGE == usage)) {
                cardUsageSelectedRenderer.renderCardSelected(it, isChecked)
            }
        }
    }

    private fun getUsageSelector(usage: CARD_USAGE, customCardDecorator: CardDecorator<*>?): CardUsageSelectedRender? {
        // Only a PaymentCardDecorator supplies per-usage handlers, so any other decorator, or
        // null, gives null.
        return if (customCardDecorator is PaymentCardDecorator) {
            customCardDecorator.getSettingViewHandler(usage)
        } else null
    }

    protected fun setIconCardByType(view: ImageView?, data: IPaymentMethodInfo?) {
        // Null data falls back to card type 0 for both the resource lookup and the icon name
        // lookup.
        val cardIconCode = FinanceUIUtils.getResourceWithCCType(data?.cardType ?: 0)
        val cardIconName = FinanceUIUtils.getCardTypeIconName(data?.cardType ?: 0)

        imageLoader?.load(view, cardIconName, cardIconCode, null)

        // The load is issued first, then the view is hidden when the resource code is 0.
        UIHelper.setGoneView(view, cardIconCode == 0)
    }

    fun checkNeedVisibility(data: IPaymentMethodInfo?) {
        if (data == null) return
        // ACH methods go to the ACH hook, and every other non-null method, whatever its type, goes
        // to the credit card hook.
        if (CardType.ACH.matchCardType(data)) checkNeedVisibilityForACH(data)
        else checkNeedVisibilityForCC(data)
    }

    fun setViewNonNul(view: View?, setup: ISetViewRunnable?) {
        // The setup callback gets no view argument, so it must capture the view itself; it runs
        // only when the view is non-null.
        view?.let { setup?.onSetupView() }
    }
}
