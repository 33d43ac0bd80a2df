/*
 * Shows a list of SettingItem objects in a RecyclerView by wrapping each one in a BaseItem whose
 * view type comes from the item's class. The adapter then builds a holder for that type. Binding
 * connects switch toggles and navigation clicks to an ISettingChanged listener, and connects each
 * switch row's reorder handle to dragRequester. Drag moves swap the backing items one step at a
 * time, so reading settings returns the order shown on screen. Assigning settingDatas replaces
 * every row and redraws the list.
 */
package com.elrafen.core.ui.settings.views

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.SettingHeaderItemViewBinding
import com.elrafen.core.databinding.SettingNavigateItemViewBinding
import com.elrafen.core.databinding.SettingSwitchItemViewBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.widgets.GMReorderRecyclerView
import com.elrafen.ondeck.entities.SettingItem
import com.elrafen.ondeck.entities.SettingNavigateItem
import com.elrafen.ondeck.entities.SettingReorderType
import com.elrafen.ondeck.entities.SwitchSettingItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import java.util.Collections

class SettingsAdapter(context: Context):BaseAdapter(context),
    GMReorderRecyclerView.IReorderableAdapter{
    companion object{
        const val K_HIDE_ENTIRE_SETTING = "K_HIDE_ENTIRE_SETTING"
        const val K_SUBTITLE_VIEW = "K_SUBTITLE"
        const val K_HEADER = 1
        const val K_NAVIGATION = 2
        const val K_SWITCHER = 3
        /**
         * Any item that is neither a switch nor a navigation item, including a plain SettingItem,
         * is shown as a header row.
         */
        fun getOfClass(item: SettingItem): Int {
            return when (item) {
                is SwitchSettingItem -> K_SWITCHER
                is SettingNavigateItem -> K_NAVIGATION
                else -> K_HEADER
            }
        }
    }
    /**
     * Set by the reorder list. While it is null, pressing a reorder handle starts no drag.
     */
    override var dragRequester: GMReorderRecyclerView? = null
    var settingListDelegate: ISettingChanged? = null

    /**
     * Public write path into the private setter of settings; reads return the same current order.
     */
    var settingDatas: List<SettingItem>
        get() = settings
        set(value) {
            settings = value
        }

    var settings: List<SettingItem>
        get() = items.map { it.data as SettingItem }
        /**
         * Replaces all rows at once, so a full notifyDataSetChanged is used instead of per-item
         * notifications.
         */
        private set(value) {
            val newItems = value.map {
                BaseItem(getOfClass(it), it)
            }
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(context)
        return when(viewType){
            K_SWITCHER -> SwitchSettingViewHolder(SettingSwitchItemViewBinding.inflate(inflater))
            K_NAVIGATION -> NavigationSettingViewHolder(SettingNavigateItemViewBinding.inflate(inflater))
            K_HEADER -> HeaderSettingViewHolder(SettingHeaderItemViewBinding.inflate(inflater))
            else -> super.getViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Handlers are reassigned on every bind because holders are recycled, so a reused holder
        // reports for its new row.
        when(holder){
            is SwitchSettingViewHolder -> {
                holder.bind(items[position].data as SwitchSettingItem?)
                // The switch reports by fieldKey, not position, so the lookup still works after
                // rows are reordered.
                holder.checkChangedHandler = { key: String, isChecked: Boolean -> handleSwitchChanged(key, isChecked) }
                holder.setEnableDragView { dragRequester?.doRequestDrag(holder)  }
            }
            is NavigationSettingViewHolder -> {
                holder.bind(items[position].data as SettingNavigateItem?)
                // This must run after bind, because setOnClicked reads the setting that bind
                // stored.
                holder.setOnClicked { item -> settingListDelegate?.doClicked(item) }
            }
            is HeaderSettingViewHolder -> holder.bind(items[position].data as SettingItem?)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * If no row has the key, first throws NoSuchElementException; if several rows share it, the
     * earliest one wins.
     */
    private fun getSettingByKey(key: String) : SettingItem? {
        return items.first {
            key == (it.data as? SettingItem)?.fieldKey
        }.data as? SettingItem
    }
    private fun handleSwitchChanged(key:String, newValue:Boolean) {
        // The key must belong to a SwitchSettingItem, otherwise the cast throws.
        val setting = getSettingByKey(key) as SwitchSettingItem
        settingListDelegate?.doSwitchChanged(setting, newValue)
    }

    /**
     * Moves one row by swapping neighbours. For example, from 1 to 3 swaps (1,2) and then (2,3):
     * the dragged item lands at 3 and items 2 and 3 shift up one place. From 3 to 1 swaps (3,2)
     * and then (2,1). When from equals to, the downTo range is empty and nothing moves.
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // Notifies a single move so the RecyclerView animates it instead of redrawing every row.
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * onRowMoved never tells the listener anything, so this call is the listener's only signal
     * that the order changed.
     */
    fun onReorderChanged() {
        settingListDelegate?.didSwapPosition()
    }
    /**
     * Logs when the adapter is garbage collected.
     */
    protected  fun finalize() {
        LogUtils.dLog("Destroy me ${javaClass.simpleName}" )
    }
    /**
     * Only doClicked lacks a default body, so every implementer must provide it.
     */
    interface ISettingChanged {
        fun didSwapPosition() {}
        fun doClicked(setting: SettingItem);
        fun doSwitchChanged(setting: SwitchSettingItem, isChecked: Boolean) {}
    }
    class HeaderSettingViewHolder(val viewBinding: SettingHeaderItemViewBinding): SettingViewHolder<SettingItem>(viewBinding.root) {
        override fun getTitleView(): TextView {
            return viewBinding.tvTitle
        }

        override fun bind(data: SettingItem?) {
            super.bind(data)
            // A title equal to K_SUBTITLE_VIEW marks a subtitle-only row: the background is white
            // and the title is hidden. Other rows are transparent and show their title. An empty
            // description hides the subtitle, and null data gives an empty title and an empty
            // description.
            val key = data?.title ?: ""
            val desc = data?.description ?: ""
            viewBinding.tvSubtitle.text = desc
            UIHelper.setGoneView(viewBinding.tvSubtitle, TextUtils.isEmpty(desc))

            val isSubTitle = key == SettingsAdapter.K_SUBTITLE_VIEW
            @ColorRes val bgColor =
                if(isSubTitle) R.color.white else R.color.transparent
            viewBinding.root.setBackgroundColor(UIHelper.getResourceColor(bgColor))
            UIHelper.setGoneView(viewBinding.tvTitle, isSubTitle)
        }

    }
    /**
     * bind sets the title text, using an empty string for null data. Subclasses that return no
     * title view skip that step.
     */
    abstract class SettingViewHolder<T: SettingItem>(view: ViewGroup): BaseViewHolder<T>(view) {
        open fun setValue() {

        }
        override fun bind(data: T?) {
            getTitleView()?.text = data?.title ?: ""
        }

        open fun getTitleView() : TextView? {
            return null
        }
    }
    class SwitchSettingViewHolder(val viewBinding: SettingSwitchItemViewBinding): SettingViewHolder<SwitchSettingItem>(viewBinding.root),
        GMReorderRecyclerView.IReorderableViewHolder {
        /**
         * Receives the setting's fieldKey and its checked state after a click.
         */
        var checkChangedHandler: ((key: String, isChecked:Boolean)->Unit)? = null

        override fun getTitleView(): TextView {
            return viewBinding.tvTitle
        }

        override fun bind(data: SwitchSettingItem?){
            super.bind(data)
            // Null data leaves the title cleared and every other view as it was before.
            if (data == null) return
            // A title equal to K_HIDE_ENTIRE_SETTING collapses the row so it takes no space. The
            // early return then skips all of the switch wiring below.
            val isHidden = data.title == SettingsAdapter.K_HIDE_ENTIRE_SETTING

            setVisible(!isHidden)
            if (isHidden) return
            viewBinding.swSetting.isChecked = data.isChecked()
            // The click has already toggled the switch when this runs. The new state is written
            // into the data, and data.isChecked() is reported instead of the raw switch state.
            viewBinding.swSetting.setOnClickListener {
                data.currentChecked = viewBinding.swSetting.isChecked
                checkChangedHandler?.invoke(data.fieldKey, data.isChecked())
            }
            // A disabled switch ignores clicks and is drawn at half opacity.
            setEnable(data.enable)
            viewBinding.navIndicator.visibility =  visibilityReorderType(data.reorderType)
        }

        /**
         * The listener returns false, so the touch still reaches the view's normal handling.
         */
        fun setEnableDragView(handler:((RecyclerView.ViewHolder)->Unit)) {
            // Start dragging as soon as the reorder handle is pressed
            viewBinding.navIndicator.setOnTouchListener { v, event ->
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    handler(this)
                }
                false
            }
        }
        private fun setEnable(isEnable: Boolean) {
            viewBinding.swSetting.isClickable = isEnable
            viewBinding.swSetting.alpha = if (isEnable) 1f else 0.5f
        }
        private fun setVisible(isVisible: Boolean) {
            if (isVisible) {
                viewBinding.root.visibility = View.VISIBLE
                // The layout params are restored because the hidden branch set them to 0×0;
                // without this, a recycled holder would stay collapsed.
                viewBinding.root.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            } else {
                viewBinding.root.visibility = View.GONE
                viewBinding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }

        /**
         * Hide keeps the handle's space through INVISIBLE, while any other type removes it through
         * GONE.
         */
        private fun visibilityReorderType(type: SettingReorderType): Int {
            return when (type) {
                SettingReorderType.Visible -> View.VISIBLE
                SettingReorderType.Hide -> View.INVISIBLE
                else -> View.GONE
            }
        }

        /**
         * Only rows with a visible handle can move, so rows marked Hide and rows without a handle
         * stay in place.
         */
        override fun canMoveItem(): Boolean {
            return viewBinding.navIndicator.visibility == View.VISIBLE
        }

        /**
         * Shrinks the row to 90% while it is dragged; stopDrag restores the full size.
         */
        override fun startDrag() {
            itemView.scaleX = 0.9f
            itemView.scaleY = 0.9f
        }

        override fun stopDrag() {
            itemView.scaleX = 1f
            itemView.scaleY = 1f
        }
    }
    class NavigationSettingViewHolder(val viewBinding: SettingNavigateItemViewBinding): SettingViewHolder<SettingNavigateItem>(viewBinding.root) {
        var setting: SettingItem?= null
        override fun getTitleView(): TextView {
            return viewBinding.tvTitle
        }

        override fun bind(data: SettingNavigateItem?) {
            super.bind(data)
            setting = data
        }
        fun setOnClicked(handler: (SettingItem)->Unit) {
            // The cast throws if bind received null.
            val hSetting = setting as SettingItem
            itemView.setOnClickListener {
                handler(hSetting)
            }
        }
    }
}
