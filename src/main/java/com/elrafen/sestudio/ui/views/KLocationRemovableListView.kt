/*
 * Adds a live selection count to the location picker of LocationRemovableListView. When the dialog
 * is shown, its positive button is cached. Each selection change then relabels that button with
 * the label and count, e.g. three picks give "SELECT [3]" and a null list gives "SELECT [0]".
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elrafen.mainset.model.Location
import com.elrafen.mainset.ui.views.LocationRemovableListView

class KLocationRemovableListView : LocationRemovableListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, atts: AttributeSet) : super(context, atts)

    var positiveDialogButton: Button? = null

    /**
     * Nothing happens until the dialog has been shown and its button cached.
     */
    override fun didCheckSelectionItem(selectedItems: List<Location>?) {
        positiveDialogButton?.apply {
            text = "$positiveButtonLabel [${selectedItems?.size ?: 0}]"
        }
    }

    override fun didShowSelectionDialog(dialog: AlertDialog?) {
        positiveDialogButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
    }

    override fun getPopupListItem(context: Context?): View {
        return (super.getPopupListItem(context) as TextView).apply {
            // Popup rows are the parent's TextViews, tagged "IgnoreChangeStyle".
            this.tag = "IgnoreChangeStyle"
        }
    }

    override fun getPositiveButtonLabel(): String {
        return "SELECT"
    }
}
