package com.elrafen.gomocomponents.views.viewholders

import com.elrafen.gomocomponents.databinding.ItemDividerBinding

/**
 * A divider row between groups of a list; it shows no data.
 */
class DividerViewHolder(val binding: ItemDividerBinding) : BaseViewHolder<Any?>(binding.root) {
    /**
     * Nothing to bind; how the divider looks comes from its layout alone.
     */
    override fun bind(data: Any?) {
    }
}
