/*
 * Shows a list of split times in a RecyclerView. setSplitTimes keeps a raw list of SplitTime
 * values next to the base adapter's typed item list, one item per split. The view holder reads the
 * raw list to add up earlier splits, so both lists must stay the same length and order.
 */
package com.elrafen.cooltools.stopwatch

import android.content.Context
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.SplitTimeItemBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.SplitTime

class SplitTimeAdapter(context: Context): BaseAdapter(context) {
    companion object {
        const val TYPE_SPLIT_TIME = 1
    }

    private val splitTimes = mutableListOf<SplitTime>()

    /**
     * Rebuilds both lists from the argument. Position i in items matches position i in splitTimes,
     * which SplitTimeViewHolder relies on when it accumulates.
     */
    fun setSplitTimes(splitTimes: List<SplitTime>) {
        this.splitTimes.clear()
        this.splitTimes.addAll(splitTimes)
        this.items.clear()

        splitTimes.forEach { splitTime ->
            this.items.add(BaseItem(TYPE_SPLIT_TIME, splitTime))
        }

        // Every row is redrawn because each row's running total depends on all the splits before
        // it.
        notifyDataSetChanged()
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        if (viewType == TYPE_SPLIT_TIME) {
            return SplitTimeViewHolder(SplitTimeItemBinding.inflate(inflater, parent, false))
        }
        // Any other view type falls back to the base adapter's divider holder.
        return super.getViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is SplitTimeViewHolder) {
            // Only TYPE_SPLIT_TIME items are put in the list, and each carries a SplitTime, so
            // this cast holds.
            val splitTime = items[position].data as SplitTime
            holder.bind(splitTime, position, splitTimes)
        } else {
            super.onBindViewHolder(holder, position)
        }

    }
}
