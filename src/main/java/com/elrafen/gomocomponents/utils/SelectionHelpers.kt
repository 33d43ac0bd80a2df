/*
 * Shows a GMSelectionListView inside a GMSimplePopup anchored to a view, and passes the chosen
 * item on to the caller's listener.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.view.View
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomocomponents.widgets.GMSimplePopup
import com.elrafen.gomocomponents.widgets.GMSimplePopupAttributes

class SelectionHelpers {
    companion object {
        fun showSelectionListView(context: Context, anchorView: View, title: String = "", data: List<GMSelectionListView.Item>, selected: GMSelectionListView.Item, widthRatioScreen: Float = 1.0f, verticalAlignment: Int = 0, onItemSelected: GMSelectionListView.OnItemSelected?) {
            val selectionView = GMSelectionListView(context).apply {
                this.title = title
                selectedItem = selected
                this.data = data.toMutableList()
            }

            val popup = GMSimplePopup.showContent(
                context,
                selectionView,
                anchorView,
                GMSimplePopupAttributes(
                    verticalAlignment,
                    widthRatioScreen
                )
            ) {
                // The caller hears about a choice only when an item is set and its key differs
                // from the first selected one, so picking the same key again reports nothing.
                if (selectionView.selectedItem != null
                    && selectionView.selectedItem?.key != selected.key) {
                    onItemSelected?.onSelect(selectionView.selectedItem!!)
                }
            }

            // Picking an item here only dismisses the popup. The caller's listener is called only
            // from the lambda passed to showContent above.
            selectionView.onItemSelected = (object : GMSelectionListView.OnItemSelected {
                override fun onSelect(selected: GMSelectionListView.Item) {
                    popup.dismiss()

                }
            })
        }
    }
}
