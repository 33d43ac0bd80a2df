/*
 * Binds one payment-method row in the wallet list and reports the user's actions on it to a
 * CardItemInfoListener. The init block styles the preferred badge and the expiry and split-ratio
 * labels, and tags each usage layout with its CARD_USAGE value. The base-class overrides switch
 * between credit-card and ACH layouts, show the edit and delete actions, fill in the card text and
 * usage checks, and set the enabled or expired state. bind() attaches click listeners that pass
 * the bound payment method and a fixed usage to the listener. As a TextWatcher, the holder redraws
 * lbRatio as a percentage and reports the ratio as an integer.
 */
package com.elrafen.core.finance.wallet.ui.common.viewholder

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.CompoundButton
import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceWalletCardItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.core.finance.wallet.ui.common.FormManager
import com.elrafen.core.finance.wallet.ui.common.ISetViewRunnable
import com.elrafen.finance.model.Constants.CARD_USAGE
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.pos.widget.ODTwoPartTextView

class CardItemInfoViewHolder(
    val binding: FinanceWalletCardItemBinding,
    listener: CardItemInfoListener?
) :
    BaseCardItemInfoViewHolder(binding.root, listener),
    TextWatcher {
    init {
        // setCompoundDrawables draws with the drawable's own bounds, so the icon gets explicit
        // 20dp bounds before it is attached.
        val unCheckDrawable = UIHelper.getDrawable(R.drawable.checked_white)
        unCheckDrawable.setBounds(
            0,
            0,
            UIHelper.dpToPixel(20).toInt(),
            UIHelper.dpToPixel(20).toInt()
        )
        binding.lblPreferred.setCompoundDrawables(unCheckDrawable, null, null, null)
        binding.lblPreferred.compoundDrawablePadding = UIHelper.dpToPixel(5).toInt()
        binding.lblPreferred.setCompoundDrawables(unCheckDrawable, null, null, null)
        // The label part of the expiry and split-ratio views is drawn at 90% size in dark gray, so
        // it stands apart from the value.
        with(binding.tvExpires) {
            setLabelAttributes(
                spans = listOf(
                    RelativeSizeSpan(0.90f),
                    ForegroundColorSpan(
                        UIHelper.getResourceColor(R.color.dark_gray)
                    )
                )
            )
        }
        with(binding.lbRatio) {
            setLabelAttributes(
                spans = listOf(
                    RelativeSizeSpan(0.90f),
                    ForegroundColorSpan(
                        UIHelper.getResourceColor(R.color.dark_gray)
                    )
                )
            )
        }

        // The tags let code that holds only a view recover its usage. The split-fee layout is
        // tagged on its root, but only four layouts are added to selectorViews.
        binding.ltCbAutoPay.tag = CARD_USAGE.AUTO_PAY
        binding.ltCbCompFee.tag = CARD_USAGE.COMPETITION_FEES
        binding.ltCbClassFee.tag = CARD_USAGE.CLASS_FEES
        binding.ltOnDemand.tag = CARD_USAGE.ON_DEMAND_PAYMENT
        binding.ltSplitFee.root.tag = CARD_USAGE.SPLIT_FEES
        selectorViews.add(binding.ltCbAutoPay)
        selectorViews.add(binding.ltCbCompFee)
        selectorViews.add(binding.ltCbClassFee)
        selectorViews.add(binding.ltOnDemand)
    }

    override fun checkNeedVisibilityForCC(data: IPaymentMethodInfo?) {
        // The credit-card layout shows the update-info area and the card-type icon, and hides the
        // ACH icon, the ACH label and the bank name.
        UIHelper.setGoneView(binding.ltUpdateInfo, false)
        UIHelper.setGoneView(binding.icAchCard, true)
        UIHelper.setGoneView(binding.lbAchCard, true)
        UIHelper.setGoneView(binding.icnCardType, false)
        UIHelper.setGoneView(binding.tvBankName, true)
    }

    override fun checkNeedVisibilityForACH(data: IPaymentMethodInfo?) {
        // The ACH layout hides the expiry, expired and disable rows, which apply only to cards,
        // and shows the ACH icon, the ACH label and the bank name.
        UIHelper.setGoneView(binding.tvExpires, true)
        UIHelper.setGoneView(binding.icAchCard, false)
        UIHelper.setGoneView(binding.lbAchCard, false)
        UIHelper.setGoneView(binding.icAchCard, false)
        UIHelper.setGoneView(binding.tvBankName, false)
        UIHelper.setGoneView(binding.ltCardDisable, true)
        UIHelper.setGoneView(binding.lblExpired, true)
    }

    override fun setActionEdit(
        canEdit: Boolean,
        data: IPaymentMethodInfo?,
        onClickedListener: View.OnClickListener?
    ) {
        setViewNonNul(binding.icnEdit, object : ISetViewRunnable {
            override fun onSetupView() {
                // Visibility follows canEdit, and the click listener is attached even when the
                // icon is hidden.
                binding.icnEdit.visibility = if (canEdit) View.VISIBLE else View.GONE
                binding.icnEdit.setOnClickListener(onClickedListener)
            }
        })
    }

    override fun setActionDelete(
        canDelete: Boolean,
        data: IPaymentMethodInfo?,
        onClickedListener: View.OnClickListener?
    ) {
        setViewNonNul(binding.icnDelete, object : ISetViewRunnable {
            override fun onSetupView() {
                // Visibility follows canDelete, and the click listener is attached even when the
                // icon is hidden.
                binding.icnDelete.visibility = if (canDelete) View.VISIBLE else View.GONE
                binding.icnDelete.setOnClickListener(onClickedListener)
            }
        })
    }

    override fun setCardMetadata(
        cardNumberPrefix: String,
        data: IPaymentMethodInfo?,
        formManager: FormManager?,
        decorator: CardDecorator<ICardInfo>
    ) {
        // For example, the prefix "****" with last4 "1234" gives "**** 1234". A null data or null
        // last4 leaves the prefix followed by a space.
        binding.tvCardNumber.text =
            String.format("%s %s", cardNumberPrefix, data?.last4 ?: "")

        setViewNonNul(binding.tvAccountName, object : ISetViewRunnable {
            override fun onSetupView() {
                binding.tvAccountName.text = data?.cardName
            }
        })
        // The ratio starts at "0" on every bind, and afterTextChanged replaces it as the user
        // types.
        setSplitRatioText(binding.lbRatio, "0")
        setIconCardByType(binding.icnCardType, data)
        // data must be non-null here, because the !! assertion throws otherwise. The bank name is
        // filled in only for ACH methods.
        if (CardType.ACH.matchCardType(data!!)) {
            setViewNonNul(binding.tvBankName, object : ISetViewRunnable {
                override fun onSetupView() {
                    binding.tvBankName.text = data?.bankName
                }
            })
        }
        // A usage is checked when the form manager places it at this holder's position. For
        // example, if AUTO_PAY maps to position 3 and currentPosition is 3, auto pay is checked.
        // With no formManager, the checks are left unchanged.
        formManager?.let {
            supportUsages.forEach { cardUsage ->
                val cardUsageItemPotision = it.getCardUsageItemPotision(cardUsage)
                setIsCheckedCardUsage(
                    cardUsage,
                    cardUsageItemPotision == currentPosition,
                    decorator
                )
            }
        }
    }

    override fun checkCardEnabled(
        data: IPaymentMethodInfo?,
        formManager: FormManager?,
        cautionCardMessage: String
    ) {
        if (CardType.ACH.matchCardType(data!!)) {
            // ACH rows are always enabled, and they show the settings area whenever a formManager
            // is present.
            binding.vContent.isEnabled = true
            UIHelper.setGoneView(binding.ltSettingCard, formManager == null)
            UIHelper.setGoneView(binding.ltCardDisable, true)
        } else {
            // A card counts as enabled when it has no caution. Whether the content can be used is
            // decided separately by canUseCard(). An expired card swaps the expiry text for the
            // expired label.
            val isCardEnable = data.cardCaution == null
            val isExpired = data.isExpired
            binding.vContent.isEnabled = data.canUseCard()
            UIHelper.setGoneView(binding.tvExpires, isExpired)
            UIHelper.setGoneView(binding.lblExpired, !isExpired)
            UIHelper.setGoneView(binding.ltCardDisable, isCardEnable)
            if (!isExpired) {
                setViewNonNul(binding.tvExpires, object : ISetViewRunnable {
                    override fun onSetupView() {
                        binding.tvExpires.setLabelText(
                            "Expires",
                            data?.expText
                        )
                        binding.tvExpires.setDividerLabel(":", 2)
                    }
                })
            }

            // The settings area is hidden when the card is expired, carries a caution, or has no
            // formManager.
            UIHelper.setGoneView(
                binding.ltSettingCard,
                isExpired || !isCardEnable || formManager == null
            )
            UIHelper.setGoneView(binding.ltCardDisable, isCardEnable)
            // The caution banner stays hidden if the message is empty, even when the card carries
            // a caution.
            if (!isCardEnable) {
                binding.lblCardDisable.text =
                    cautionCardMessage
                UIHelper.setGoneView(
                    binding.ltCardDisable,
                    cautionCardMessage.isEmpty()
                )
            }
        }
    }

    override fun bind(data: ICardInfo?) {
        // If data is not an IPaymentMethodInfo, bind returns before attaching listeners, so
        // listeners set by an earlier bind stay in place.
        val paymentMethodInfo = data as? IPaymentMethodInfo
        if (paymentMethodInfo == null) {
            return
        }
        with(binding) {
            // Each lambda captures this bind's paymentMethodInfo, so a click always reports the
            // card currently bound and the usage fixed in that lambda.
            cbAgreement
                .setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                    listener?.onAgreementChecked(paymentMethodInfo, isChecked)
                }

            ltCbAutoPay.setOnClickListener { v: View? ->
                listener?.onUsageCheckBoxClicked(
                    paymentMethodInfo, CARD_USAGE.AUTO_PAY
                )
            }
            ltCbCompFee.setOnClickListener { v: View? ->
                listener?.onUsageCheckBoxClicked(
                    paymentMethodInfo, CARD_USAGE.COMPETITION_FEES
                )
            }

            ltCbClassFee.setOnClickListener { v: View? ->
                listener?.onUsageCheckBoxClicked(
                    paymentMethodInfo, CARD_USAGE.CLASS_FEES
                )
            }
            ltOnDemand.setOnClickListener { v: View? ->
                listener?.onUsageCheckBoxClicked(
                    paymentMethodInfo, CARD_USAGE.ON_DEMAND_PAYMENT
                )
            }
            ltSplitFee.root.setOnClickListener { v: View? ->
                listener?.onUsageCheckBoxClicked(
                    paymentMethodInfo,
                    CARD_USAGE.SPLIT_FEES
                )
            }
        }
        itemView.setOnClickListener {
            listener?.onCardClicked(paymentMethodInfo as ICardInfo)
        }
    }

    fun setPreferredStatus(isVisible: Boolean) {
        binding.lblPreferred.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    fun setCardSelected(isSelected: Boolean, canPickError: Boolean) {
        // A disabled row only takes a selected state when error picks are allowed.
        binding.vContent.isSelected =
            isSelected && (canPickError || binding.vContent.isEnabled)
    }

    fun setSplitRatioText(tv: ODTwoPartTextView?, value: String) {
        // A null view is ignored. Otherwise the value is shown after the "SPLIT RATIO" label and a
        // ":" divider.
        if (tv == null) return
        tv.setLabelText("SPLIT RATIO", value)
        tv.setDividerLabel(":", 2)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Empty text falls back to "0". For example, typing "25" shows "25%" and reports 25, while
        // clearing the field shows "0%" and reports 0.
        val newValue =
            s.toString().takeIf { !TextUtils.isEmpty(it) } ?: "0"
        setSplitRatioText(binding.lbRatio, "$newValue%")
        if (!TextUtils.isEmpty(newValue)) {
            listener?.onSplitRatioChanged(
                data, newValue.toInt()
            )
        }
    }
}
