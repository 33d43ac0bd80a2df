/*
 * Base RecyclerView adapter that drives everything from the items list. Each BaseItem's type
 * becomes the view type, and its data is handed to the holder. Subclasses override getViewHolder
 * and onBindViewHolder for their own types and defer to these for the rest. Unknown types become
 * dividers.
 */
package com.elrafen.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.databinding.ItemDividerBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.views.viewholders.DividerViewHolder

abstract class BaseAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolder<*>>() {
    /**
     * Subclasses fill this list directly and must call a notify method afterwards. Nothing here
     * notifies on their behalf.
     */
    val items = mutableListOf<BaseItem>()
    val inflater by lazy { LayoutInflater.from(context) }

    fun getString(@StringRes resId: Int): String = context.resources.getString(resId)

    /**
     * Default for any view type a subclass does not handle, including TYPE_HEADER and
     * TYPE_SMALL_HEADER here.
     */
    open fun getViewHolder(parent: ViewGroup, viewType: Int) : BaseViewHolder<*> {
        val binding = ItemDividerBinding.inflate(inflater, parent, false)
        return DividerViewHolder(binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            getViewHolder(parent, viewType)


    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Only divider holders are bound here, and other holder types are left untouched.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = items[position]
        val data = item.data

        when(holder) {
            is DividerViewHolder -> holder.bind(data)
        }


    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        // When payloads are present, nothing is bound at all. A subclass that sends partial-update
        // payloads must override this to apply them.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount() = items.size

    class ScrollToPositionEvent(val position: Int)

    companion object {
        const val TYPE_DIVIDER = 500
        const val TYPE_HEADER = 502
        const val TYPE_SMALL_HEADER = 503
    }
}
