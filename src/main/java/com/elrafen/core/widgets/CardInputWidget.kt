/*
 * A LinearLayout that pairs a Stripe card entry view with its own cardholder name field, zip code
 * field and save-card checkbox, and turns them into Stripe CardParams. The public properties read
 * and write the inflated binding views directly. buildCard can first run validate, which shows or
 * hides the error labels, and then copies the trimmed name and, if the zip passes
 * Utils.isInvalidZipCode, a postal-code-only Address onto the card params. Text watchers clear the
 * error labels as the user edits. Each constructor calls initLayout, which inflates the binding
 * and reads the validateOnBuild and useAccountZip attributes.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.stripe.android.model.Address
import com.stripe.android.model.CardParams
import com.elrafen.core.R
import com.elrafen.core.databinding.CardInputViewBinding
import com.elrafen.core.views.setVisible
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

class CardInputWidget : LinearLayout {
    /**
     * Assigned in initLayout. Because it is lateinit, touching any property before inflation
     * throws.
     */
    lateinit var binding: CardInputViewBinding

    //region Constructors

    constructor(context: Context?) : super(context) {
        // With no attribute set, validateBuild stays true and the zip field is not prefilled.
        initLayout(null)
    }

    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        initLayout(attributeSet)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(attrs)
    }

    //endregion

    var cardNameHint: String?
        get() = binding.txtCardName.hint.toString()
        set(value) {
            binding.txtCardName.hint = value
        }

    /**
     * The getter trims the text, but the setter stores the value as given.
     */
    var cardName: String?
        get() = binding.txtCardName.text?.toString()?.trim()
        set(value) {
            binding.txtCardName.setText(value)
        }

    var zipCode: String?
        get() = binding.tvZipCode.text?.toString()?.trim()
        set(value) {
            binding.tvZipCode.setText(value)
        }

    var isSavedCardVisible: Boolean
        get() = binding.chkSave.visibility == View.VISIBLE
        set(value) {
            // GONE also frees the checkbox's layout space. The getter counts INVISIBLE as not
            // visible.
            binding.chkSave.visibility = if (value) View.VISIBLE else View.GONE
        }

    var isSavedCard: Boolean
        get() = binding.chkSave.isChecked
        set(value) {
            binding.chkSave.isChecked = value
        }

    /**
     * initLayout switches this off, so the Stripe view asks for no postal code; the zip comes from
     * tvZipCode instead.
     */
    var postalCodeEnabled: Boolean
        get() = binding.cardInputWidget.postalCodeEnabled
        set(value) {
            binding.cardInputWidget.postalCodeEnabled = value
        }

    //region Public functions
    private var validateBuild: Boolean = true
    /**
     * Returns null if validation is on and fails, or if the Stripe view has no params to give.
     */
    fun buildCard(): CardParams? {
        if (validateBuild && !validate()) return null
        val cardParams = binding.cardInputWidget.cardParams
        // The trim predicate strips spaces and control characters at both ends, so "  Ann Lee\n"
        // becomes "Ann Lee".
        cardParams?.name = "${binding.txtCardName.text}".trim { it <= ' ' }
        var zipCode = "${binding.tvZipCode.text}"
        // The address is only replaced when the zip passes the check; otherwise it is left
        // untouched.
        if (!Utils.isInvalidZipCode(zipCode, true, true)) {
            cardParams?.address = Address.Builder().setPostalCode(zipCode).build()
        }
        return cardParams
    }
    //endregion

    //region Private functions
    private fun validate(): Boolean {
        // The name, card and brand checks run in that order, each only if the one before passed.
        // The zip check always runs, so its label updates even when earlier checks fail.
        var isValid = false
        var nameText = "${binding.txtCardName.text}"
        isValid = !TextUtils.isEmpty(nameText)
        binding.tvValCardName.setVisible(!isValid)
        val cardParams = binding.cardInputWidget.cardParams
        if (isValid) {
            // The Stripe view gives null params while its card entry is incomplete or invalid.
            isValid = cardParams != null
            binding.tvValCardInfo.text = "The card info must be valid."
            binding.tvValCardInfo.setVisible(!isValid)
        }

        if (isValid) {
            // Passes the enum constant name of the detected card brand.
            isValid = !OnDeckConfiguration.isUnsupportedCreditCardBrand(cardParams!!.brand.name)
            if (!isValid) {
                binding.tvValCardInfo.text = "The card brand is not supported."
                // The card-info label is shared by both card messages, so its text is set before
                // it is shown.
                binding.tvValCardInfo.visibility = View.VISIBLE
            }
        }
        var zipCode = "${binding.tvZipCode.text}"
        var isValidZipCode = !Utils.isInvalidZipCode(zipCode, true, true)
        if (!isValidZipCode) {
            binding.tvValZipCode.visibility = View.VISIBLE
            binding.tvValZipCode.text =
                if (TextUtils.isEmpty(zipCode)) "The zip code can not be empty." else "Invalid zip code."
        } else {
            binding.tvValZipCode.visibility = View.GONE
        }

        // Both results must hold. For example, a valid card with an empty zip returns false and
        // shows "The zip code can not be empty."
        return isValidZipCode && isValid
    }

    /**
     * Each watcher is tied to one field. The id comparison decides which labels it clears.
     */
    private fun getOnEditTextFocus(sender: View): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Editing a field hides its validation messages
            override fun afterTextChanged(s: Editable) {
                if (sender.id == R.id.txtCardName) {
                    // Editing the name also clears the card-info label, which validate only fills
                    // once the name has passed.
                    binding.tvValCardInfo.visibility = View.GONE
                    binding.tvValCardName.visibility = View.GONE
                } else if (sender.id == R.id.tvZipCode) {
                    binding.tvValZipCode.visibility = View.GONE
                }
            }
        }
    }
//endregion

    //region Layout
    private fun initLayout(attributeSet: AttributeSet?) {
        binding = CardInputViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.cardInputWidget.postalCodeEnabled = false
        binding.tvZipCode.addTextChangedListener(getOnEditTextFocus(binding.tvZipCode))
        binding.txtCardName.addTextChangedListener(getOnEditTextFocus(binding.txtCardName))
        binding.txtCardName.hint = UIHelper.getResourceString(R.string.credit_card_name)
        binding.tvZipCode.hint = UIHelper.getResourceString(R.string.zip_code)
        binding.lblZipCode.text = UIHelper.getResourceString(R.string.zip_code)
        // Styled attributes exist only when the widget is inflated from XML, so widgets built in
        // code keep the defaults.
        attributeSet?.let {
            val typed = context.obtainStyledAttributes(it, R.styleable.CardInputWidget)
            validateBuild =
                typed.getBoolean(R.styleable.CardInputWidget_validateOnBuild, true)
            val autoFillZip =
                typed.getBoolean(R.styleable.CardInputWidget_useAccountZip, false)
            // Prefill the zip code from the current user's account
            if (autoFillZip)
                binding.tvZipCode.setText(
                    CacheDataManager.getCurrentUserAccountDetail()?.zip ?: ""
                )
        }
    }
    //endregion
}
