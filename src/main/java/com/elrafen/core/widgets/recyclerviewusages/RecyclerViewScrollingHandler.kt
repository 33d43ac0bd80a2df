/*
 * Calls loadMoreHandler once the last item is completely visible, then blocks further calls until
 * doneLoadMore clears isLoading. Adapters that are not a BaseAdapter count as empty and never
 * trigger loading.
 */
package com.elrafen.core.widgets.recyclerviewusages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.adapters.BaseAdapter

class RecyclerViewScrollingHandler: RecyclerView.OnScrollListener() {

    private var isLoading: Boolean = false
    var loadMoreHandler: (() -> Unit)? = null
    fun doneLoadMore() {
        isLoading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val itemCount = (recyclerView.adapter as? BaseAdapter)?.itemCount ?: 0
        if(itemCount == 0) return
        val manager = recyclerView.layoutManager as LinearLayoutManager
        loadMoreHandler?.let {
            if (!isLoading) {
                // Example: with 20 items, the handler fires when position 19 is completely
                // visible.
                if (manager.findLastCompletelyVisibleItemPosition() == itemCount - 1) {
                    it.invoke()
                    isLoading = true
                }
            }
        }
    }
}
