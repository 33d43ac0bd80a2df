/*
 * Defines an abstract LinearLayout base for registration list screens. Subclasses wire in a
 * listener, load rows for a SavedView, react when display settings change, and run a select-all
 * action. The nested listener reports bulk actions on lists of member ids, an export request, and
 * a single member selection.
 */
package com.elrafen.ama.usasregistration.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.elrafen.dataviews.models.SavedView
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll

abstract class USASBaseRegistrationsView : LinearLayout {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    abstract fun setListener(listener: USASRegistrationViewListener?)
    abstract fun handleAction(runnable: ThreadRunSelectedAll<String>)
    abstract fun loadData(displaySettings: SavedView?)
    abstract fun onDisplaySettingsChanged(displaySettings: SavedView?)

    interface USASRegistrationViewListener {
        fun onMultipleMemberMessage(members: List<String?>?)
        fun onMultipleMemberEdit(members: List<String?>?)
        fun onMultipleMemberRemove(members: List<String?>?)
        fun onMultipleMemberRebuildID(members: List<String?>?)
        fun onMultipleMemberExport()
        // Receives the chosen member together with the list of row members passed alongside it.
        fun onUSASMemberSelected(member: Member?, rowDatas: List<Member?>?)
    }
}
