/*
 * View that inflates the swim practice editor layout into itself and exposes that layout's
 * binding. The binding is a property initializer, so the layout is inflated before any constructor
 * body runs. initLayout is empty, so the attributes passed in have no effect.
 */
package com.elrafen.swimmotion.ui.calendar.practice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.swimmotion.databinding.LayoutPracticeEditorSwimBinding

class SwimPracticeMoreInfoView : LinearLayout {
    /**
     * attachToParent is true, so the inflated layout is added as a child of this LinearLayout.
     */
    val binding: LayoutPracticeEditorSwimBinding = LayoutPracticeEditorSwimBinding
        .inflate(LayoutInflater.from(context), this, true)
    constructor(context: Context) : super(context) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(attrs)
    }

    //region implementation
    private fun initLayout(attrs: AttributeSet?) {
    }

    //endregion implementation
}
