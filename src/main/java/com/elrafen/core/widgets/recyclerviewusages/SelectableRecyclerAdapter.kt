/*
 * Adds optional checkbox selection to BaseAdapter and keeps the selection state in a shared
 * RecyclerSelectionHandler. Subclasses create and bind SelectableViewHolder instances. For each
 * new holder, the adapter wires the checkbox, and with an ItemSelectionListener the whole row, to
 * toggle that row's id. It then recomputes select-all against the known total or the loaded count
 * and notifies the handler. On bind it stores the row's id, sets the checkbox from the handler and
 * hides the checkbox when no handler is set. While select-all is on, appended pages join the
 * selection, so new rows show as checked.
 */
package com.elrafen.core.widgets.recyclerviewusages

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.helpers.UIHelper

abstract class SelectableRecyclerAdapter(context: Context): BaseAdapter(context) {
    private var selectionHandler: RecyclerSelectionHandler? = null

    fun getSelectionHandler(): RecyclerSelectionHandler? = selectionHandler

    fun setSelectionHandler(handler: RecyclerSelectionHandler?) {
        selectionHandler = handler
    }
    private var itemClickedListener: ItemEditableListener? = null
    /**
     * Total set by setTotal or appendItems; a value of 0 or below means unknown, and onClickedItem
     * then uses the loaded item count.
     */
    private var count = 0

    fun clear() {
        items.clear()
    }

    fun setTotal(total: Int) {
        count = total
    }

    fun setItemOnClicked(itemClickedListener: ItemEditableListener?) {
        this.itemClickedListener = itemClickedListener
    }

    /**
     * count defaults to 0, so a call that leaves it out resets the known total to unknown.
     */
    open fun appendItems(item: List<BaseItem>, count: Int = 0, clear: Boolean = true) {
        if (clear){
            items.clear()
        }
        this.count = count
        items.addAll(item)
        // Runs after the items are added; with select-all on, the new page's ids are forced into
        // the selection.
        appendSelectedIdIfNeeded(item)
        refreshDataChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val holder = createSelectableViewHolder(parent, viewType)
        // Set before the selection listener below; the row click still works because it reads the
        // holder's listener at click time.
        holder.setViewClickedListener(itemClickedListener)
        holder.setViewSelectedItem(object : ItemSelectedListener {
            override fun onSelectedItem(id: Int) {
                onClickedItem(id)
                // After the toggle the checkbox is set from the handler's state, so it reflects
                // select-all too; with no handler it is unchecked.
                holder.checkBox?.isChecked =
                    selectionHandler?.checkSelectedId(listOf(id)) ?: false
            }
        })
        return holder
    }


    abstract fun bindSelectableHolder(viewHolder: SelectableViewHolder<*>, position: Int)

    abstract fun createSelectableViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder<*>

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val model = items[position]
        val id = getIdOfItem(model)
        (holder as? SelectableViewHolder<*>)?.apply {

            modelId = id
            // Checked when the id is selected or select-all is on; unchecked when there is no
            // handler.
            checkBox?.isChecked = selectionHandler?.checkSelectedId(listOf(id)) ?: false
            UIHelper.setGoneView(checkBox, selectionHandler == null)
            bindSelectableHolder(this, position)
        }
    }

    fun refreshDataChanged() {
        notifyDataSetChanged()
    }

    private fun appendSelectedIdIfNeeded(members: List<BaseItem>) {
        selectionHandler?.let { handler ->
            if(handler.isSelectedAll){
                val newIds = members.map { getIdOfItem(it) }
                handler.doSelectIds(newIds, true)
            }
        }
    }

    /**
     * Non-ODObject items map to 0, which RecyclerSelectionHandler ignores, so they can never be
     * added to the selection.
     */
    open fun getIdOfItem(item: BaseItem): Int {
        return when (val data = item.data) {
            is ODObject -> {
                data.id
            }
            else -> {
                0
            }
        }
    }

    interface ItemSelectedListener {
        fun onSelectedItem(id: Int)
    }

    interface ItemEditableListener

    fun interface ItemClickedListener: ItemEditableListener {
        fun onClickedItem(id: Int)
    }

    /**
     * Marker class: passing an instance makes a row click toggle selection the same way the
     * checkbox does.
     */
    class ItemSelectionListener: ItemEditableListener


    /**
     * Called only with an id, so checkedValue stays null and doSelectIds toggles that id.
     */
    private fun onClickedItem(id: Int, viewId: Int = 0, checkedValue: Boolean? = null) {
        selectionHandler?.let {  handler ->
            handler.doSelectIds(listOf(id), checkedValue)
            // With no known total (count 0 or -1) the loaded item count is used; otherwise the
            // total is used. Example: 3 of 3 loaded items selected with count 10 leaves select-all
            // off.
            val realCount = if(count > 0) count else items.size
            // getAllSelecteds drops duplicates and the test is exact equality, so selecting more
            // ids than realCount also leaves select-all off.
            handler.selectAll( handler.getAllSelecteds().size == realCount)
            handler.notifySelectionChanged()
        }
    }

    /**
     * Writes the same field as the ItemEditableListener overload; because ItemClickedListener is a
     * fun interface, a lambda can be passed here.
     */
    fun setItemOnClicked(itemClickedListener: ItemClickedListener?){
        this.itemClickedListener = itemClickedListener
    }

    open class SelectableViewHolder<T>(view: ViewGroup): BaseViewHolder<T>(view) {
        /**
         * Stays -1 until onBindViewHolder sets it; the click handlers read it at click time, so
         * they report the row's current id.
         */
        var modelId = -1
        var listener: ItemSelectedListener? = null
        open val clickableView: View?
            get() = itemView
        var clickedListener:ItemClickedListener? = null
        open val checkBox: GMCheckBox?
            get() = null

        override fun bind(data: T?) {}
        fun setViewSelectedItem(listener: ItemSelectedListener) {
            this.listener = listener
            checkBox?.setOnClickListener {
                this.listener?.onSelectedItem(modelId)
            }
        }

        /**
         * Only ItemSelectionListener and ItemClickedListener get a click listener on the row; null
         * or any other ItemEditableListener sets none.
         */
        fun setViewClickedListener(clickedListener: ItemEditableListener?){
            if (clickedListener is ItemSelectionListener)
            {
                clickableView?.setOnClickListener {
                    this@SelectableViewHolder.listener?.onSelectedItem(modelId)
                }
            }
            else if(clickedListener is ItemClickedListener){
                clickableView?.setOnClickListener {
                    clickedListener.onClickedItem(modelId)
                }
            }
        }

    }

}
