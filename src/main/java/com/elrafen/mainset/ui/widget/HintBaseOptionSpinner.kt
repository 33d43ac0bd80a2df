/*
 * Makes position 0 act as a non-selectable hint when haveHintMessage is true. isItemViewEnabled
 * decides this, and two other methods use it: getSelectedItem returns null while the hint is
 * selected, and setupSelectedView dims the hint's text.
 */
package com.elrafen.mainset.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elrafen.core.R

class HintBaseOptionSpinner : MsBaseOptionSpinner {
    /**
     * Defaults to false, which enables every position; set it to true only when the adapter's
     * first item is a hint entry.
     */
    var haveHintMessage = false
    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout()
    }

    fun initLayout() {

    }
    override fun getSelectedItem(): Any? {
        return if (isItemViewEnabled(selectedItemPosition)) super.getSelectedItem() else null
    }

    override fun isItemViewEnabled(position: Int): Boolean {
        return if (position == 0 && haveHintMessage) false else true
    }

    override fun setupSelectedView(index: Int, data: Any?, view: View) {
        val txtItem = view.findViewById<TextView>(android.R.id.text1)
        // Colour is set before delegating to the base setup; for example, index 0 with a hint gets
        // text_color_secondary, while index 3 gets text_color_primary.
        val colorResult = if(isItemViewEnabled(index)) R.color.text_color_primary
        else R.color.text_color_secondary
        txtItem.setTextColor(ContextCompat.getColor(context, colorResult))
        super.setupSelectedView(index, data, view)
    }
}
