package com.elrafen.gomocomponents.views.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<D>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var _data: D? = null

    // Reading before the first assignment fails the same way a lateinit property does.
    var data: D
        get() = _data ?: throw UninitializedPropertyAccessException("lateinit property data has not been initialized")
        @JvmName("setItemData")
        set(value) {
            // The value is stored before bind runs, so bind implementations can read data and see
            // the new item.
            _data = value
            bind(value)
        }

    val context: Context
        get() = itemView.context

    /**
     * Created on first use from the itemView context, so it is never built for holders that do not
     * inflate anything.
     */
    val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Same as assigning data: stores the item and binds it.
     */
    fun setData(data: D) {
        this.data = data
    }

    abstract fun bind(data: D?)
}
