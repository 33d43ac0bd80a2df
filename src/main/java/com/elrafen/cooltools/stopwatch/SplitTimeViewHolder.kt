/*
 * Binds one split row with its 1-based index, its own split time and the running total up to that
 * row. The total is a copy of this split plus every earlier split in the list.
 */
package com.elrafen.cooltools.stopwatch

import com.elrafen.core.databinding.SplitTimeItemBinding
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.SplitTime

class SplitTimeViewHolder(val binding: SplitTimeItemBinding): BaseViewHolder<SplitTime>(binding.root) {
    fun bind(data: SplitTime?, position: Int, splitTimes: List<SplitTime>) {
        data ?: return
        binding.txtIndex.text = (position + 1).toString()
        binding.txtSplit.text = data.getTimeString()

        // Copying keeps data unchanged. At position 2, splits 1 and 0 are appended to the copy of
        // split 2.
        val accumulatedTime = SplitTime(data)
        for (i in position - 1 downTo 0) {
            accumulatedTime.appendTime(splitTimes[i])
        }
        binding.txtTime.text = accumulatedTime.getTimeString()
    }

    /**
     * Intentionally left empty, because binding needs the position and the list, which only the
     * three-argument bind receives.
     */
    override fun bind(data: SplitTime?) {}
}
