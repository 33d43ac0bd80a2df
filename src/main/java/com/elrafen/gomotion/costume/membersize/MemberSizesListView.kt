/*
 * Shows member sizing items as a vertical list with dividers and passes row taps to an optional
 * listener. setData sorts the items by displayOrder, stores them in the inner adapter and asks for
 * a full rebind. Each bind fills one row: a left label that is starred as required unless the item
 * is non-null and not required, and a right text holding the value. The row's click handler then
 * looks up the tapped item and hands it to onClickListener, if one is set.
 */
package com.elrafen.gomotion.costume.membersize

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingItem
import com.elrafen.gomotion.databinding.MemberSizingSettingItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberSizesListView : RecyclerView {
    /**
     * Each of the three constructors assigns this, so setData can use it right after construction.
     */
    private lateinit var adapter: MemberSizingAdapter
    /**
     * This is read when a row is clicked, not when it is bound, so setting or replacing it later
     * affects rows already shown.
     */
    var onClickListener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        addItemDecoration(dividerItemDecoration)

        adapter = MemberSizingAdapter()
        setAdapter(adapter)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        addItemDecoration(dividerItemDecoration)
        adapter = MemberSizingAdapter()
        setAdapter(adapter)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        addItemDecoration(dividerItemDecoration)
        adapter = MemberSizingAdapter()
        setAdapter(adapter)
    }

    /**
     * sortedBy returns a new list and is stable, so items with equal displayOrder keep their input
     * order; for example, orders 3, 1, 2 show as 1, 2, 3.
     */
    fun setData(data: List<MemberSizingItem>) {
        adapter.items = data
            .sortedBy { item -> item.displayOrder }
        // Every row is rebound because the whole list is replaced with no per-item change
        // tracking.
        adapter.notifyDataSetChanged()
    }

    private inner class MemberSizingAdapter : Adapter<MemberSizingViewHolder>() {
        var items: List<MemberSizingItem> = ArrayList()
        /**
         * attachToParent is false because RecyclerView adds the inflated row to the parent itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberSizingViewHolder {
            val itemBinding = MemberSizingSettingItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            return MemberSizingViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: MemberSizingViewHolder, position: Int) {
            holder.bind(items[position])
            // The lambda captures the position at bind time and reads items when clicked, so it
            // relies on a rebind after each data change.
            holder.itemBinding.root.setOnClickListener(View.OnClickListener {
                onClickListener?.onClick(items[position])
            })
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    private class MemberSizingViewHolder(val itemBinding: MemberSizingSettingItemBinding) :
        BaseViewHolder<MemberSizingItem?>(itemBinding.root) {
        /**
         * Null data falls to the required branch, so that row gets the starred required label.
         */
        override fun bind(data: MemberSizingItem?) {
            itemBinding.view.style = "far"
            itemBinding.view.setLeftTextColor(UIHelper.getResourceColor(R.color.text_color_secondary))
            // Only sizes known to be optional get a plain label; everything else is marked required
            itemBinding.view.leftText = (
                if (data != null && !data.requiredToCompleteSizing) SpannableString.valueOf(data.displayName)
                else UIHelper.getRequiredLabel(
                    itemBinding.view.context,
                    data?.displayName + "*"
                ) as Spannable
            )
            itemBinding.view.rightText = data?.value
        }
    }

    interface OnClickListener {
        fun onClick(memberSizing: MemberSizingItem)
    }
}
