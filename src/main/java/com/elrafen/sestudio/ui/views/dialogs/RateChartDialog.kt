/*
 * Shows a rate plan's name above a table of its items, with each row holding a label and a
 * formatted price. The plan comes in through the constructor. onViewCreated sets the title and the
 * Close button, then buildTable fills llContainer with one inflated row per item.
 */
package com.elrafen.sestudio.ui.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.DialogRateChartBinding
import com.elrafen.gomotion.databinding.RatePlanItemBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.entities.classmembership.RatePlan

class RateChartDialog(val ratePlan: RatePlan) : BaseDialog() {
    lateinit var viewBinding: DialogRateChartBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        viewBinding = DialogRateChartBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvRatePlanName.text = String.format(
            UIHelper.getResourceString(R.string.rate_plan_with_name), ratePlan.name
        )
        viewBinding.close.setOnClickListener { dismiss() }
        buildTable(ratePlan.items)
    }

    /**
     * Clears the container first, so a repeat call replaces the rows instead of appending to them;
     * an empty list leaves the table empty.
     */
    private fun buildTable(items: List<RatePlan.Item>) {
        viewBinding.llContainer.removeAllViews()
        for (item in items) {
            // The row is inflated with no parent, so its width and height come from the
            // MATCH_PARENT and WRAP_CONTENT params given to addView below.
            val rowBinding = RatePlanItemBinding.inflate(LayoutInflater.from(context), null, false)
            // The replace ignores case, so "Adult and Child" and "Adult AND Child" both become
            // "Adult & Child".
            rowBinding.tvLabel.text = item.name.replace("and", "&", true)
            rowBinding.tvValue.text = Utils.formatPOSPrice(item.amount)
            viewBinding.llContainer.addView(rowBinding.root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }
}
