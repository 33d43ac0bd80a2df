/*
 * Adds vertical drag-to-reorder to a RecyclerView that each constructor sets up with a
 * LinearLayoutManager. enableReorder attaches an ItemTouchHelper driven by the private callback.
 * The callback asks IReorderableViewHolder rows whether they may move, forwards each accepted move
 * to the adapter's onRowMoved, and calls the startDrag/stopDrag hooks as a drag begins and ends.
 * setAdapter gives an IReorderableAdapter a back-reference through dragRequester. When
 * isSelfReorder returns true, drags start on long press; a subclass returning false turns that
 * off, and the adapter then starts drags through doRequestDrag.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class GMReorderRecyclerView : RecyclerView {
    interface IReorderableViewHolder {
        fun canMoveItem(): Boolean
        fun startDrag() {}
        fun stopDrag() {}
    }
    /**
     * Null until enableReorder(true) runs, and cleared again by enableReorder(false); while it is
     * null, doRequestDrag does nothing.
     */
    var touchHelper: ItemTouchHelper? = null
    interface IReorderableAdapter {
        var dragRequester: GMReorderRecyclerView?
        fun onRowMoved(fromPosition: Int, toPosition: Int)
    }

    /**
     * Allows dragging up or down only; the zero swipe flags together with isItemViewSwipeEnabled
     * keep swiping off.
     */
    private class RecyclerReorderCallback(var reorderHandler: GMReorderRecyclerView) :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

        override fun isLongPressDragEnabled(): Boolean {
            // Asked on every touch, so a subclass that overrides isSelfReorder switches long-press
            // dragging without rebuilding the helper.
            return reorderHandler.isSelfReorder()
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            // A drop target that is not reorderable, or whose canMoveItem is false, yields false,
            // so a dragged row can never pass over a fixed row.
            val canMoveItem = ((target as? GMReorderRecyclerView.IReorderableViewHolder)?.canMoveItem() ?: false)
            val moved =  if (viewHolder is IReorderableViewHolder && canMoveItem) {
                // The adapter must move its own data and notify; returning true tells
                // ItemTouchHelper that the swap took place.
                reorderHandler.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
                true
            } else {
                false
            }
            return moved
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (viewHolder is IReorderableViewHolder) {
                // clearView runs when the dragged row is released, which makes it the point where
                // stopDrag fires.
                reorderHandler.onRowOrderChanged(viewHolder)
            }
        }

        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            // The framework also calls this with a null holder when a drag ends; null fails the
            // type check, so startDrag fires only on pick-up.
            if (viewHolder is IReorderableViewHolder) {
                reorderHandler.onRowStartDrag(viewHolder)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            // Rows that are not reorderable, or that refuse to move, get 0 flags, so
            // ItemTouchHelper never lets them be picked up.
            return if ((viewHolder as? GMReorderRecyclerView.IReorderableViewHolder)?.canMoveItem() == true) {
                super.getMovementFlags(recyclerView, viewHolder)
            } else
                0
        }
    }

    constructor(context: Context) : super(context) {
        this.layoutManager = LinearLayoutManager(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.layoutManager = LinearLayoutManager(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.layoutManager = LinearLayoutManager(context)
    }

    open fun isSelfReorder(): Boolean {
        return true
    }
    fun enableReorder(isEnable: Boolean = true) {
        if (!isEnable) {
            // Detach the current helper so dragging actually stops
            touchHelper?.attachToRecyclerView(null)
            touchHelper = null
        } else {
            touchHelper = ItemTouchHelper(RecyclerReorderCallback(this))
            touchHelper?.attachToRecyclerView(this)
        }
    }


    /**
     * The back-reference is set only for adapters implementing IReorderableAdapter; other adapters
     * are attached unchanged.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        (adapter as? GMReorderRecyclerView.IReorderableAdapter)?.let {
            it.dragRequester = this
        }
    }

    /**
     * Does nothing when the current adapter is not an IReorderableAdapter, so the move is silently
     * dropped.
     */
    fun onRowMoved(fromPosition: Int, toPosition: Int) {
        (adapter as? GMReorderRecyclerView.IReorderableAdapter)?.let {
            it.onRowMoved(fromPosition, toPosition)
        }
    }

    open fun onRowStartDrag(viewHolder: IReorderableViewHolder) {
        viewHolder.startDrag()
    }

    open fun onRowOrderChanged(viewHolder: IReorderableViewHolder) {
        viewHolder.stopDrag()
    }

    /**
     * Meant for the manual mode: in self-reorder mode a long press already starts the drag, so a
     * second start is skipped.
     */
    fun doRequestDrag(viewHolder: ViewHolder) {
        if(isSelfReorder()) {
            return
        }
        touchHelper?.startDrag(viewHolder)
    }

    protected fun finalize() {
    }
}
