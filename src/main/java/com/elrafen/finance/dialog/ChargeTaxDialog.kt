/*
 * Shows a dialog for picking a tax to apply to a charge, adjusting its charge category and amount,
 * and returning an edited copy through OnSaveListener. The caller must fill taxAppliedList,
 * chargeCategoryList and totalAmount before the view is created, because initControls builds both
 * spinners from those lists and preselects the entry whose id matches taxApplied. Each tax
 * selection updates the category spinner and the price field, and sets whether those two can be
 * edited. onSave reads the spinners and the price back, deep-clones the chosen tax, fills in the
 * edits and reports the clone.
 */
package com.elrafen.finance.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.rits.cloning.Cloner
import com.elrafen.core.databinding.DialogChargeTaxBinding
import com.elrafen.finance.model.ChargeCategory
import com.elrafen.finance.model.ChargeCategorySpinnerItem
import com.elrafen.finance.model.ChargeTax
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.CurrencyFormatInputFilter
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

class ChargeTaxDialog(
    val taxApplied: ChargeTax
) : BaseDialog() {

    /**
     * Receives the edited clone from onSave. If it is null, the result is dropped, but the dialog
     * is still dismissed.
     */
    var onSaveListener: OnSaveListener? = null
    lateinit var viewBinding: DialogChargeTaxBinding
    var taxAppliedList: List<ChargeTax> = arrayListOf()
    var chargeCategoryList: List<ChargeCategory> = arrayListOf()
    /**
     * Base amount that the tax rate is applied to. At 0.0 the selection listener shows the tax's
     * stored price instead of a computed one.
     */
    var totalAmount: Double = 0.0
    /**
     * Counts tax selection callbacks. Only the first one, caused by the preselection in
     * initControls, uses taxApplied rather than a list entry.
     */
    var count = 0
    /**
     * Deep cloning in onSave keeps edits off the ChargeTax objects held in taxAppliedList.
     */
    val cloner: Cloner = Cloner.standard()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogChargeTaxBinding.inflate(inflater, container, false)

        initControls()
        return viewBinding.root
    }

    fun initControls() {
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }

        viewBinding.done.setOnClickListener {
            onSave()
        }

        viewBinding.tvTitle.text = UIHelper.getResourceString(com.elrafen.core.R.string.tax_applied)
        viewBinding.tvTaxApplied.text = UIHelper.getResourceString(com.elrafen.core.R.string.label_tax_applied)
        viewBinding.tvCurrency.text = ApplicationDataManager.getCurrencySign()
        viewBinding.tvCategory.setText(
            getRequiredLabel(UIHelper.getResourceString(com.elrafen.core.R.string.label_category_required)),
            TextView.BufferType.SPANNABLE
        )

        val taxAppliedAdapter = Custom2SpinnerAdapter(requireContext(), com.elrafen.core.R.layout.spinner_textview, getTaxAppliedSpinner())
        taxAppliedAdapter.setPlaceHolder(UIHelper.getResourceString(com.elrafen.core.R.string.select_a_tax_applied_hint))
        viewBinding.spnTaxApplied.adapter = taxAppliedAdapter
        viewBinding.spnTaxApplied.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The first selection shows the tax passed in; later ones use the picked list entry
                val taxItem = if(count > 0) taxAppliedList[position -1] else taxApplied
                // For a later selection with rate 10 and totalAmount 250.0, this gives 10 * 250.0
                // / 100 = 25.0.
                val amount = if(count > 0 && totalAmount > 0.0){
                    taxItem.ratePercentage * totalAmount/ 100
                } else {
                    taxItem.price
                }
                // A default tax locks the category and the price.
                setEnable(taxItem.isDefault)
                // The category follows the tax's chargeCategoryId. A null or unmatched id selects
                // the placeholder at position 0.
                viewBinding.spnChargeCategory.setSelection(getPosition(chargeCategoryList, taxItem.chargeCategoryId))
                viewBinding.edtPrice.setText(UIHelper.formatAmount(amount).toString())
                // Incremented after use, so every selection after the first reads from
                // taxAppliedList.
                count ++

                val adapter = parent?.adapter as Custom2SpinnerAdapter<*>
                adapter.setSelectedItemPosition(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Preselects the passed-in tax by id. The listener is attached first, so this selection
        // goes through it.
        viewBinding.spnTaxApplied.setSelection(getPosition(taxAppliedList, taxApplied.id))

        val chargeAdapter = Custom2SpinnerAdapter(requireContext(), com.elrafen.core.R.layout.spinner_textview, getCategorySpinner())
        chargeAdapter.setPlaceHolder(UIHelper.getResourceString(com.elrafen.core.R.string.finance_credit_create_charge_hint))
        viewBinding.spnChargeCategory.adapter = chargeAdapter
        viewBinding.spnChargeCategory.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val adapter = parent?.adapter as Custom2SpinnerAdapter<*>
                adapter.setSelectedItemPosition(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        viewBinding.edtPrice.filters = arrayOf(CurrencyFormatInputFilter())
        // On losing focus, the typed price is reformatted. Text that does not parse as a Double,
        // such as an empty field, is replaced by the zero price string.
        viewBinding.edtPrice.setOnFocusChangeListener { v, hasFocus ->
            if(!hasFocus){
                try {
                    val price = viewBinding.edtPrice.text.toString().toDouble()
                    viewBinding.edtPrice.setText(UIHelper.formatAmount(price).toString())
                }catch (ex: Exception){
                    viewBinding.edtPrice.setText(UIHelper.getResourceString(com.elrafen.core.R.string.price_zero))
                }
            }
        }
    }

    /**
     * Category and price are editable only for non-default taxes. The amount label carries the
     * required marker only while the amount is editable.
     */
    private fun setEnable(isDefault: Boolean) {
        viewBinding.spnChargeCategory.isEnabled = ! isDefault

        UIHelper.setClickableViewStatusNotFocus(viewBinding.flCategory, !isDefault)
        UIHelper.setClickableViewStatusNotFocus(viewBinding.edtPrice, !isDefault)

        val amount = if (isDefault) UIHelper.getResourceString(com.elrafen.core.R.string.label_amount ) else
            getRequiredLabel(UIHelper.getResourceString(com.elrafen.core.R.string.label_amount_required))
        viewBinding.tvAmount.setText(amount, TextView.BufferType.SPANNABLE)

    }

    // Spinner position 0 is the placeholder, so list entries start at position 1
    private fun <T: ODObject>getPosition(list: List<T>, id: Int?): Int {
        // With item ids 4, 7 and 9, an id of 7 returns 2. A null or absent id returns 0.
        var position = 0
        if(id != null){
            for (item in list){
                position++
                if(id == item.id){
                    return position
                }
            }
        }
        return 0
    }

    /**
     * Keeps the list order, so spinner position minus one indexes chargeCategoryList.
     */
    fun getCategorySpinner(): List<Custom2SpinnerAdapter.SimpleSpinnerItem> {
        return chargeCategoryList.map { ChargeCategorySpinnerItem(it) }
    }

    /**
     * Keeps the list order, so spinner position minus one indexes taxAppliedList.
     */
    fun getTaxAppliedSpinner(): List<Custom2SpinnerAdapter.SimpleSpinnerItem> {
        return taxAppliedList.map { ChargeTaxSpinnerItem(it) }
    }

    fun onSave() {
        // Subtracting one skips the placeholder to reach the list index.
        val taxItem = cloner.deepClone(taxAppliedList[viewBinding.spnTaxApplied.selectedItemPosition - 1])
        // For a non-default tax with the category placeholder still selected, the method returns
        // and the dialog stays open.
        if (!taxItem.isDefault && viewBinding.spnChargeCategory.selectedItemPosition < 1) return
        // Default taxes are saved with no category.
        taxItem.chargeCategoryId = if(taxItem.isDefault) null else chargeCategoryList[viewBinding.spnChargeCategory.selectedItemPosition - 1].id

        taxItem.price = viewBinding.edtPrice.text.toString().toDouble()
        // With rate 10 and totalAmount 250.0, the computed amount is 25.0. A price of 30.0 marks
        // the amount as edited, while 25.0 does not.
        taxItem.isEditedAmount = UIHelper.formatAmount(taxItem.ratePercentage * totalAmount / 100) != taxItem.price

        onSaveListener?.onSave(taxItem)
        dismiss()
    }

    /**
     * The label is the tax name followed by its rate percentage in parentheses. The id is taken
     * from the tax.
     */
    class ChargeTaxSpinnerItem(val item: ChargeTax): Custom2SpinnerAdapter.SimpleSpinnerItem() {
        override var title: String = ""
            get() = item.name + " (${item.ratePercentage}%)"

        override var textColor: Int = com.elrafen.core.R.color.primary_black
            get() = com.elrafen.core.R.color.primary_black

        override var id: Long = 0L
            get() = item.id.toLong()
    }

    /**
     * onSave passes the clone to this interface, not the list entry itself.
     */
    interface OnSaveListener{
        fun onSave(chargeTax: ChargeTax)
    }
}
