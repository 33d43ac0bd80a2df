/*
 * Shows a padded, elevated list with an optional title, where tapping a row selects one Item and
 * marks it with a check. Each constructor inflates the binding, reads the title attribute and then
 * builds a RecyclerView around an inner SelectionAdapter. The data and selectedItem properties
 * pass through to that adapter, which holds the real list and selection. A tap stores the item,
 * redraws every row and only then reports it through onItemSelected. Rows are matched by key, so
 * separate items sharing a key are checked together.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.ItemSelectionBinding
import com.elrafen.gomocomponents.databinding.SelectionListViewBinding
import com.elrafen.gomocomponents.utils.UnitConverter

class GMSelectionListView : LinearLayout {
    /**
     * key decides which row shows the check; name is the displayed text; value is only carried
     * along for the caller.
     */
    data class Item(val key: String, val name: String, val value: Any?)

    private val binding:SelectionListViewBinding

    fun interface OnItemSelected {
        fun onSelect(selected: Item)
    }
    var onItemSelected: OnItemSelected? = null
    private lateinit var adapter: SelectionAdapter
    /**
     * A blank title hides the whole title row; for example "" gives GONE and "Sizes" gives
     * VISIBLE.
     */
    var title: String = ""
        set(value) {
            field = value
            binding.tvTitle.text = value
            binding.llTitle.visibility = when (value.isNullOrBlank()) {
                true -> View.GONE
                else -> View.VISIBLE
            }
        }
    /**
     * The adapter keeps this same list instance, so changing it in place is not drawn until the
     * property is reassigned.
     */
    var data: MutableList<Item> = mutableListOf()
        set (value) {
            field = value
            adapter.items = value
        }
    /**
     * Reads come from the adapter, so a tap is reflected here. Setting it does not redraw, so
     * check marks change only when rows are next bound.
     */
    var selectedItem:Item? = null
        get() {
            return adapter.selected
        }
        set(value) {
            field = value
            adapter.selected = value
        }


    constructor(context: Context) : super(context) {
        // Inflated before initAttrs because the title setter writes into the binding.
        binding = SelectionListViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SelectionListViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = SelectionListViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs, defStyleAttr)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.GMSelectionListView)
            with(typedArray) {
                for (index in 0 until indexCount) {
                    val attr = getIndex(index)
                    when (attr) {
                        R.styleable.GMSelectionListView_title -> {
                            // A title attribute with no string value falls back to "", which the
                            // setter turns into a hidden title row.
                            title = getString(attr) ?: ""
                        }
                    }
                }
                recycle()
            }
        }
        // Creates the adapter, which the data and selectedItem setters depend on.
        initControls()
    }

    private fun initControls() {
        // 10dp is converted to pixels so the padding looks the same on every screen density.
        val padding = UnitConverter.dpToPixel(context, 10)
        elevation = 4.0f
        setPadding(padding, padding, padding, padding)
        binding.rcvList.setHasFixedSize(true)
        binding.rcvList.layoutManager = LinearLayoutManager(context)
        adapter = SelectionAdapter(context)
        adapter.items = data
        adapter.selected = adapter.selected
        binding.rcvList.adapter = adapter
    }

    inner class SelectionViewHolder(val itemBinding:ItemSelectionBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(data: Item) {
            itemBinding.tvText.text = data.name
        }

        fun setChecked(isChecked: Boolean) {
            // INVISIBLE rather than GONE keeps the check's space reserved, so row text does not
            // shift when selection changes.
            itemBinding.ivCheck.visibility = when (isChecked) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
    }

    inner class SelectionAdapter(val context: Context) : RecyclerView.Adapter<SelectionViewHolder>() {
        var selected: Item? = null
        /**
         * Replacing the list redraws every row.
         */
        var items: MutableList<Item> = mutableListOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            val itemBinding = ItemSelectionBinding.inflate(LayoutInflater.from(context), parent, false)
            return  SelectionViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            holder.bind(items[position])
            // With nothing selected, selected?.key is null, which never equals an item's non-null
            // key, so no row is checked.
            holder.setChecked(items[position].key == selected?.key)
            // The listener captures this bind's position; because each tap calls
            // notifyDataSetChanged, every row is rebound and its position refreshed.
            holder.itemBinding.root.setOnClickListener {
                selected = items[position]
                notifyDataSetChanged()
                // The callback runs after the adapter is updated, so selectedItem already returns
                // the new item inside onSelect.
                onItemSelected?.onSelect(items[position])
            }
        }
    }
}
