/*
 * Binds one saved payment method as a compact row in the home dashboard wallet list, filling in
 * the card number, type icon, expiry and caution labels and the two usage selectors (auto pay and
 * on-demand). The overrides are hooks of BaseCardItemInfoViewHolder: one pair switches between ACH
 * and credit-card visuals, setCardMetadata marks the usage selectors, and checkCardEnabled decides
 * whether the row is usable. bind only wires click listeners, which forward the bound item to the
 * CardItemInfoListener. Selector views are tagged with their usage constant and registered in
 * selectorViews once, at construction.
 */
package com.elrafen.dashboard.ui.view

import android.view.View

import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceWalletCardCompactItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.core.finance.wallet.ui.common.FormManager
import com.elrafen.core.finance.wallet.ui.common.viewholder.BaseCardItemInfoViewHolder
import com.elrafen.finance.model.Constants
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

class HomeDashboardWalletCompactViewHolder(val binding: FinanceWalletCardCompactItemBinding,
                                            listener: CardItemInfoListener?): BaseCardItemInfoViewHolder(binding.root, listener){

    init {
        // setCompoundDrawables uses the drawable's current bounds, so they are set here to a 20dp
        // square; without bounds the check icon would not be drawn.
        val checkedDrawable = UIHelper.getDrawable(R.drawable.checked_white).apply {
            setBounds(0, 0, UIHelper.dpToPixel(20).toInt(), UIHelper.dpToPixel(20).toInt())
        }
        binding.lblPreferred.setCompoundDrawables(checkedDrawable, null, null, null)
        binding.lblPreferred.compoundDrawablePadding = UIHelper.dpToPixel(5).toInt()
        binding.lblPreferred.setCompoundDrawables(checkedDrawable, null, null, null)
        // Each selector is tagged with the usage constant it stands for before it is added to
        // selectorViews, which the base class holds.
        binding.ltCbAutoPay.tag = Constants.CARD_USAGE.AUTO_PAY
        binding.ltOnDemand.tag = Constants.CARD_USAGE.ON_DEMAND_PAYMENT

        selectorViews.add(binding.ltCbAutoPay)
        selectorViews.add(binding.ltOnDemand)
    }

    /**
     * Credit-card rows hide the ACH icon and label and show the card-type icon.
     */
    override fun checkNeedVisibilityForCC(data: IPaymentMethodInfo?) {
        //hide ACH info
        UIHelper.setGoneView(binding.icAchCard, true)
        UIHelper.setGoneView(binding.lbAchCard, true)
        //so show CC card type
        UIHelper.setGoneView(binding.icnCardType, false)
    }
    /**
     * ACH rows show the ACH visuals and hide the card-type icon and expired label;
     * checkCardEnabled's ACH branch never touches lblExpired, so it must be hidden here.
     */
    override fun checkNeedVisibilityForACH(data: IPaymentMethodInfo?) {
        //set visible ACH info
        UIHelper.setGoneView(binding.icAchCard, false)
        UIHelper.setGoneView(binding.lbAchCard, false)
        //hide all info about CC
        UIHelper.setGoneView(binding.icnCardType, true)
        UIHelper.setGoneView(binding.lblExpired, true)
    }

    override fun setCardMetadata(cardNumberPrefix: String, data: IPaymentMethodInfo?,
                                 formManager: FormManager?, decorator: CardDecorator<ICardInfo>) {
        //set data to view
        binding.tvCardNumber.text = String.format("%s %s", cardNumberPrefix, data?.last4 ?: "")
        setIconCardByType(binding.icnCardType, data)
        // check card selected
        formManager?.run {
            // A usage is checked only when the form manager holds a position for it that equals
            // this row's currentPosition; a null position unchecks it. With no form manager
            // nothing is changed.
            supportUsages.forEach {
                val position = this.getCardUsageItemPotision(it)
                val isSelected = position != null
                        && position == this@HomeDashboardWalletCompactViewHolder.currentPosition
                setIsCheckedCardUsage(it, isSelected, decorator!!)
            }
        }
    }

    /**
     * data must not be null; the !! throws otherwise.
     */
    override fun checkCardEnabled(data: IPaymentMethodInfo?, formManager: FormManager?, cautionCardMessage: String) {
        //check card type status
        val isACHCard = CardType.ACH.matchCardType(data!!)
        //support ACH
        if(isACHCard) {
            // ACH rows are always enabled and never show the caution label; settings show only
            // when a form manager exists.
            binding.vContent.isEnabled = true
            //hide setting, caution info
            UIHelper.setGoneView(binding.ltSettingCard, formManager == null)
            UIHelper.setGoneView(binding.lblCardDisable, true)
        }else {
            //card status
            val isExpired = data.isExpired
            val isCautioned = data.cardCaution != null
            //enable or disable card
            binding.vContent.isEnabled = data.canUseCard()
            UIHelper.setGoneView(binding.lblExpired, !isExpired)
            UIHelper.setGoneView(binding.ltSettingCard, isExpired || isCautioned || formManager == null)
            UIHelper.setGoneView(binding.lblCardDisable, !isCautioned)
            //if card has caution
            if(isCautioned) {
                binding.lblCardDisable.text = cautionCardMessage
                // A cautioned card with an empty message still hides the caution label.
                UIHelper.setGoneView(binding.lblCardDisable, cautionCardMessage.isNullOrEmpty())
                // The dialog opens only for cards that are not expired; an expired cautioned card
                // shows no warning icon either.
                binding.lblCardDisable.setOnClickListener {
                    if(!isExpired)
                        DialogHelper.displayInfoDialog(context, cautionCardMessage)
                }
                //set caution icon by card status
                val icCautioned = if(!isExpired) UIHelper.getDrawable(R.drawable.warning_red, 0.1f) else null
                binding.lblCardDisable.setCompoundDrawablesRelativeWithIntrinsicBounds(icCautioned, null, null, null)
            }
        }
    }

    /**
     * If data is not an IPaymentMethodInfo, no listener is set, so listeners from an earlier bind
     * of this holder stay in place.
     */
    override fun bind(data: ICardInfo?) {
        //assign click listener
        val cardWallet = data as? IPaymentMethodInfo?
        cardWallet?.run {
            //checkbox listener
            binding.ltCbAutoPay.setOnClickListener {
                // Here this is the cast card, captured at bind time.
                listener?.onUsageCheckBoxClicked(this, Constants.CARD_USAGE.AUTO_PAY)
            }
            binding.ltOnDemand.setOnClickListener {
                listener?.onUsageCheckBoxClicked(this, Constants.CARD_USAGE.ON_DEMAND_PAYMENT)
            }
            //selected item listener
            itemView.setOnClickListener {
                listener?.onCardClicked(this)
            }
        }
    }

    fun setPreferredStatus(isVisible: Boolean) {
        binding.lblPreferred.visibility = if(isVisible) View.VISIBLE else View.GONE
    }
    /**
     * Set card is selected
     */
    fun setCardSelected(isSelected: Boolean, canPickError: Boolean) {
        // Selection shows only if requested and either canPickError is true or the row is enabled;
        // e.g. a selected expired card with canPickError false is shown unselected.
        binding.vContent.isSelected = isSelected && (canPickError || binding.vContent.isEnabled)
    }

    /**
     * The compact row has no delete or edit controls, so both hooks do nothing.
     */
    override fun setActionDelete(canDelete: Boolean, data: IPaymentMethodInfo?,
                                 onClickedListener: View.OnClickListener?) {}
    override fun setActionEdit(canEdit: Boolean, data: IPaymentMethodInfo?,
                               onClickedListener: View.OnClickListener?) {}
}
