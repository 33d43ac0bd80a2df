/*
 * Shows each registration slot in a multi-selection filter list as a two-line row.
 * onCreateViewHolder supplies the custom holder, and its bind lets the base class bind first and
 * then replaces the title and subtitle. The title joins the class title and slot name from the
 * value's extraAttributes, and the subtitle lists the slot start times.
 */
package com.elrafen.sestudio.ui.views.editors

import android.view.View
import com.elrafen.core.databinding.ItemTextSubBinding
import com.elrafen.dataviews.widgets.views.multiselection.MultiSelectionFilterEditor2
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.ondeck.ui.helpers.UIHelper

class GMRegSlotFilterEditor : MultiSelectionFilterEditor2() {
    override fun onCreateViewHolder(itemBinding: ItemTextSubBinding): MultiSelectionViewHolder {
        return RegSlotViewHolder(itemBinding)
    }

    private inner class RegSlotViewHolder(itemBinding: ItemTextSubBinding) :
        MultiSelectionViewHolder(itemBinding) {
        override fun bind(data: Pair<PossibleFilterValue, Boolean>?) {
            // The base bind runs first, so the title and subtitle set below overwrite whatever it
            // wrote into those views.
            super.bind(data)
            data?.let { pair ->
                itemBinding.tvTitle.text = titleValue(pair.first)
                // The comma-separated times are shown with " | " between them, for example
                // "9:00,10:30" becomes "9:00 | 10:30". If the attribute is missing or not a
                // String, the text becomes null, but the subtitle is still made visible.
                itemBinding.tvSubtitle.text =
                    (pair.first.extraAttributes?.get("csvSlotStartTimeList") as? String)
                    ?.replace(",", " | ")
                itemBinding.tvSubtitle.visibility = View.VISIBLE
            }
        }

        /**
         * Title of a Reg Slot
         */
        private fun titleValue(possibleFilterValue: PossibleFilterValue): String {
            val classTitle =
                possibleFilterValue.extraAttributes?.get("classTitle") as? String
            val slotName =
                possibleFilterValue.extraAttributes?.get("slotName") as? String
            // The composed title is used only when both attributes are non-empty, for example
            // "Ballet" and "2" give "Ballet - <reg slot label> #2". Otherwise the title falls back
            // to displayName.
            return if (classTitle.isNullOrEmpty() || slotName.isNullOrEmpty()) {
                possibleFilterValue.displayName
            } else {
                "$classTitle - ${UIHelper.getResourceString(R.string.label_reg_slot)} #$slotName"
            }
        }
    }
}
