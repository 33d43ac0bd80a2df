/*
 * Contract for creating a MultiSelectionFilterEditor2.MultiSelectionViewHolder from an
 * ItemTextSubBinding row binding.
 */
package com.elrafen.dataviews.widgets.views.multiselection

import com.elrafen.core.databinding.ItemTextSubBinding

interface IMultiSelectionFilterEditor {
    fun onCreateViewHolder(itemBinding: ItemTextSubBinding): MultiSelectionFilterEditor2.MultiSelectionViewHolder
}
