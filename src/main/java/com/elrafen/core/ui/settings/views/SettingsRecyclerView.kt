/*
 * Reorderable list whose adapter is a SettingsAdapter created in init, which the settingAdapter
 * cast relies on. The settingHandler property stores its value on the adapter rather than in this
 * view. Each row move runs the base handling and then tells the adapter through onReorderChanged.
 */
package com.elrafen.core.ui.settings.views

import android.content.Context
import android.util.AttributeSet

import com.elrafen.gomocomponents.widgets.GMReorderRecyclerView

class SettingsRecyclerView : GMReorderRecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        adapter = SettingsAdapter(context)
    }

    val settingAdapter: SettingsAdapter
        get() = adapter as SettingsAdapter

    override fun isSelfReorder(): Boolean {
        return false
    }

    override fun onRowOrderChanged(viewHolder: GMReorderRecyclerView.IReorderableViewHolder) {
        super.onRowOrderChanged(viewHolder)
        // Runs after the base class has handled the move.
        settingAdapter.onReorderChanged()
    }

    var settingHandler: SettingsAdapter.ISettingChanged?
        get() = settingAdapter.settingListDelegate
        set(settingHandler) {
            settingAdapter.settingListDelegate = settingHandler
        }
}
