/*
 * Shows a list of Item rows as a single-choice list in a RecyclerView. A row's checkbox is ticked
 * when its id matches selectedItem's. Ticking another row replaces selectedItem and redraws every
 * row, so the old row is unticked and one row shows as checked.
 */
package com.elrafen.gomocomponents.views.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.databinding.ItemChoiceBinding
import com.elrafen.gomocomponents.models.Item

class SimpleChoiceAdapter(val context: Context, val items: List<Item>, var selectedItem: Item) :
    RecyclerView.Adapter<SimpleChoiceAdapter.SimpleChoiceViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleChoiceViewHolder {
        val binding =
            ItemChoiceBinding.inflate(LayoutInflater.from(context), parent, false)
        return SimpleChoiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SimpleChoiceViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Compared by id, so a different Item instance with the same id still counts as selected.
        holder.setStatus(item.id == selectedItem.id)
        // The last row hides its divider: with 3 items, positions 0 and 1 show it and position 2
        // does not.
        holder.showDivider(position != items.size - 1)
        holder.itemBinding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectedItem = item
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int) = position.toLong()

    inner class SimpleChoiceViewHolder(val itemBinding: ItemChoiceBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(data: Item) {
            itemBinding.checkbox.text = data.name
        }

        fun setStatus(isChecked: Boolean) {
            itemBinding.checkbox.isChecked = isChecked
        }

        fun showDivider(isShow: Boolean) {
            itemBinding.vDivider.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }
}
