/*
 * Spinner adapter that draws each item's own title and color resource, reading from its own
 * itemList rather than the ArrayAdapter's list. setPlaceHolder can put a gray placeholder first,
 * which isEnabled disables and getSelectedItem reports as null. The adapter does not track the
 * spinner's selection itself, so callers must keep selectedPosition current through
 * setSelectedItemPosition.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.collections4.CollectionUtils

class Custom2SpinnerAdapter<T : Custom2SpinnerAdapter.SimpleSpinnerItem?>(
    context: Context,
    itemResouce: Int,
    items: List<T>
) :
    ArrayAdapter<T?>(context, itemResouce, items) {
    /**
     * Its type, not its content, is what isEnabled, getSelectedItem and setPlaceHolder check to
     * recognise the placeholder.
     */
    private class PlaceHolderItem constructor(title: String) : SimpleSpinnerItem() {

        init {
            this.title = title
            // Holds a color resource id, not a color value; the view methods resolve it through
            // UIHelper.getResourceColor.
            textColor = R.color.gray_disable
        }
    }

    open class SimpleSpinnerItem constructor(
        open var textColor: Int = 0,
        open var title: String = "",
        open var id: Long = 0L
    )
    var selectedPosition: Int = 0
    private var itemList: List<T>? = items

    /**
     * Drops any existing placeholder first, so repeated calls never stack them; null or empty text
     * only removes it. Example: [A, B] with "Pick" becomes [Pick, A, B], then with null becomes
     * [A, B].
     */
    fun setPlaceHolder(placeHolder: String?) {
        val normalItems: MutableList<T> = ArrayList()
        for (item in itemList!!) {
            if (item !is PlaceHolderItem) {
                normalItems.add(item)
            }
        }

        if (placeHolder != null
                && !placeHolder.equals("", ignoreCase = true)
        ) {
            // The cast is unchecked because of type erasure, so the placeholder enters the list
            // whatever T is.
            normalItems.add(0, PlaceHolderItem(placeHolder) as T)
        }
        itemList = ArrayList(
            normalItems
        )
    }

    override fun getItemId(position: Int): Long {
        return itemList!![position]!!.id
    }

    /**
     * Reuses the ArrayAdapter row, then overwrites its text, color and typeface from itemList.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView

        view.text = itemList!![position]!!.title
        view.setTextColor(UIHelper.getResourceColor(itemList!![position]!!.textColor))
        view.typeface = UIHelper.defaultAppRegularFont

        return view
    }

    override fun getItem(position: Int): T? {
        return if (itemList == null) null else itemList!![position]
    }

    /**
     * Inflates a new row on every call and hides the check view, so no dropdown row shows a mark.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val dropView = inflater.inflate(
            R.layout.simple_check_list_item, parent,
            false
        )

        val lblTitle = dropView.findViewById<TextView>(R.id.lblTitle)
        lblTitle.typeface = UIHelper.defaultAppRegularFont
        lblTitle.text = itemList!![position]!!.title
        lblTitle.setTextColor(UIHelper.getResourceColor(itemList!![position]!!.textColor))

        val imgView = dropView.findViewById<View>(R.id.chkSelect)
        imgView.visibility = View.GONE
        return dropView
    }

    override fun isEnabled(position: Int): Boolean {
        return (itemList!![position] !is PlaceHolderItem)
    }

    override fun getCount(): Int {
        return itemList!!.size
    }

    fun getSelectedItem(): T? {
        val hasPlaceHolderItem = itemList!!.isNotEmpty() && (itemList!![0] is PlaceHolderItem)
        // Null when the list is empty or the placeholder is selected at index 0. Example: [Pick,
        // A] with selectedPosition 1 gives A.
        return if (CollectionUtils.isNotEmpty(itemList)) if ((!hasPlaceHolderItem || selectedPosition != 0)) if (itemList!![selectedPosition] is SimpleSpinnerItem) itemList!![selectedPosition] else null else null else null
    }

    fun setSelectedItemPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Replaces the list as given, so an earlier placeholder is gone, then refreshes attached
     * views.
     */
    fun setItems(data: List<T>) {
        itemList = data
        notifyDataSetChanged()
    }
}
