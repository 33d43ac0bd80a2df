/*
 * Renders a dialog's costume items in a RecyclerView, binding each item's name, SKU, color, cost,
 * price, vendor and picture into an inflated row layout. The caller assigns items directly, and
 * the adapter reads it on every bind and count without notifying changes itself. Rows flagged
 * isNAA keep name, color and image visible but hide the SKU, cost, price and vendor sections.
 */
package com.elrafen.gomotion.costume.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreAppService
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.views.setVisible
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.ClassCostumesItemBinding
import com.elrafen.ondeck.utilities.Utils
import org.apache.commons.lang.StringUtils

class ClassCostumesAdapter(val context: Context) : RecyclerView.Adapter<ClassCostumesAdapter.ClassCostumesViewHolder>() {
    var items: ArrayList<ClassCostumesDialog.ClassCostumesUI> = arrayListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ClassCostumesViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val itemBinding =
            ClassCostumesItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ClassCostumesViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ClassCostumesViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ClassCostumesViewHolder(val itemBinding: ClassCostumesItemBinding) :
        BaseViewHolder<ClassCostumesDialog.ClassCostumesUI>(itemBinding.root) {
        override fun bind(data: ClassCostumesDialog.ClassCostumesUI?) {
            val costumeItem = data?.item

            itemBinding.tvName.text = costumeItem?.name
            itemBinding.tvSKU.text = costumeItem?.itemSKU
            itemBinding.tvColor.text = costumeItem?.color
            // A missing item or cost formats as 0.0 rather than leaving the field empty.
            itemBinding.tvCost.text = Utils.formatPOSPrice(costumeItem?.cost ?: 0.0)
            itemBinding.tvPrice.text = Utils.formatPOSPrice(costumeItem?.price ?: 0.0)
            itemBinding.tvVendor.text = costumeItem?.vendorName

            // A direct imageUrl wins over uploadImageUrl, and an upload path is appended to
            // URLConfiguration.serverUrl. With neither, the result is an empty string, which leads
            // to the placeholder branch below.
            val imageUrl: String? = if (StringUtils.isNotBlank(costumeItem?.imageUrl)) {
                // isNotBlank is false for a null string, which also covers a null costumeItem, so
                // the non-null assertions in these branches cannot fail.
                costumeItem!!.imageUrl
            } else if (StringUtils.isNotBlank(costumeItem?.uploadImageUrl)) {
                URLConfiguration.serverUrl + costumeItem!!.uploadImageUrl
            } else "";

            // With no URL the placeholder replaces any previous image in the recycled ImageView.
            if (!imageUrl.isNullOrBlank()) {
                CoreAppService.getInstance().imageLoader.load(
                    itemBinding.ivImage,
                    imageUrl,
                    R.drawable.no_image, null
                );
            } else {
                itemBinding.ivImage.setImageResource(R.drawable.no_image)
            }

            // Unlike the null-tolerant lines above, this line requires non-null data and throws on
            // null.
            showUI(data!!.isNAA)
        }

        /**
         * All four detail sections switch together from the single isNAA flag.
         */
        private fun showUI(isNAA: Boolean) {
            itemBinding.llSKU.setVisible(!isNAA)
            itemBinding.llCost.setVisible(!isNAA)
            itemBinding.llPrice.setVisible(!isNAA)
            itemBinding.llVendor.setVisible(!isNAA)
        }

    }

    override fun getItemCount(): Int = items.size
}
