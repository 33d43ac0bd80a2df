/*
 * Restyles the member picker of RosterRemovableListView and adds a live selection count. Popup
 * rows are KMemberTextView instances, which stretch their first child, turn the color view into a
 * thin full-height strip and center the roster text; after each bind they repaint the text in
 * textColor. Chosen items shown in the view are stretched to full height and centered. The
 * dialog's positive button is cached when the list is shown and relabelled with the count on each
 * selection change.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.elrafen.core.R
import com.elrafen.mainset.model.Roster
import com.elrafen.mainset.ui.views.RosterRemovableListView
import com.elrafen.mainset.ui.widget.RosterTextView
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Locale

class KMembersRemovableListView : RosterRemovableListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, atts: AttributeSet) : super(context, atts)

    private class KMemberTextView: RosterTextView {
        // Both constructors apply the same layout. Every cast assumes the child views sit in
        // LinearLayouts, and a ClassCastException is thrown otherwise.
        constructor(context: Context) : super(context) {
            val parentLayout = this.getChildAt(0).layoutParams
                    as LinearLayout.LayoutParams
            parentLayout.height = LayoutParams.MATCH_PARENT
            parentLayout.width = LayoutParams.MATCH_PARENT
            parentLayout.gravity = Gravity.CENTER_VERTICAL

            this.getChildAt(0).layoutParams = parentLayout

            // colorView
            val colorView = this.colorView
            var layoutParams = colorView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = LayoutParams.MATCH_PARENT
            // This gives a 4 dp wide, full-height color strip, with 1 dp below it and 10 dp of
            // space before the text.
            layoutParams.width = UIHelper.dpToPixel(4).toInt()
            layoutParams.bottomMargin = UIHelper.dpToPixel(1).toInt()
            layoutParams.topMargin = 0
            layoutParams.rightMargin = UIHelper.dpToPixel(10).toInt()
            colorView.layoutParams = layoutParams

            // rosterTextView
            val rosterTextView = this.rosterTextView
            rosterTextView.textAlignment = TEXT_ALIGNMENT_CENTER
            rosterTextView.gravity = Gravity.CENTER_VERTICAL
            layoutParams = rosterTextView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = LayoutParams.MATCH_PARENT
            layoutParams.width = LayoutParams.WRAP_CONTENT
            rosterTextView.layoutParams = layoutParams
        }

        constructor(context: Context, atts: AttributeSet) : super(context, atts) {
            val parentLayout = this.getChildAt(0).layoutParams
                as LinearLayout.LayoutParams
            parentLayout.height = LayoutParams.MATCH_PARENT
            parentLayout.width = LayoutParams.MATCH_PARENT
            parentLayout.gravity = Gravity.CENTER_VERTICAL

            this.getChildAt(0).layoutParams = parentLayout

            // colorView
            val colorView = this.colorView
            var layoutParams = colorView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = LayoutParams.MATCH_PARENT
            layoutParams.width = UIHelper.dpToPixel(4).toInt()
            layoutParams.bottomMargin = UIHelper.dpToPixel(1).toInt()
            layoutParams.topMargin = 0
            layoutParams.rightMargin = UIHelper.dpToPixel(10).toInt()
            colorView.layoutParams = layoutParams

            // rosterTextView
            val rosterTextView = this.rosterTextView
            rosterTextView.textAlignment = TEXT_ALIGNMENT_CENTER
            rosterTextView.gravity = Gravity.CENTER_VERTICAL
            layoutParams = rosterTextView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = LayoutParams.MATCH_PARENT
            layoutParams.width = LayoutParams.WRAP_CONTENT
            rosterTextView.layoutParams = layoutParams
        }

        // Defaults to the black resource color. Zero disables the override and leaves whatever
        // color super.bindData() set.
        var textColor: Int = UIHelper.getResourceColor(R.color.black)

        override fun bindData() {
            // The parent binds first so that the color set below wins over its styling.
            super.bindData()
            if (textColor != 0) {
                this.rosterTextView.setTextColor(textColor)
            }
        }
    }

    override fun getPopupListItem(context: Context?): RosterTextView {
        // Requires a non-null context, and each call builds a fresh row.
        return KMemberTextView(context!!)
    }

    override fun renderSelectionItem(item: ViewGroup?, index: Int, data: Roster?) {
        // The parent renders first. Afterwards the item is forced to full height and centered, and
        // its first child fills it when that child is a RosterTextView.
        super.renderSelectionItem(item, index, data)

        val parentLayout = item?.layoutParams as LinearLayout.LayoutParams
        parentLayout.height = LayoutParams.MATCH_PARENT
        parentLayout.gravity = Gravity.CENTER

        item!!.layoutParams = parentLayout

        ((item.getChildAt(0) as? RosterTextView)?.apply {
            this.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
        })
    }

    var positiveDialogButton: Button? = null

    /**
     * Before the list has been shown, the cached button is null and nothing changes. After that,
     * two picks give "SELECT [2]", for example.
     */
    override fun didCheckSelectionItem(selectedItems: List<Roster>?) {
        positiveDialogButton?.apply {
            text = "$positiveButtonLabel [${selectedItems?.size ?: 0}]"
        }
    }

    override fun didShowSelectionList(dialog: AlertDialog?) {
        positiveDialogButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
    }

    override fun getPositiveButtonLabel(): String {
        // Locale.ROOT keeps the upper-casing independent of the device language.
        return "Select".uppercase(Locale.ROOT)
    }
}
