/*
 * View that inflates the swim workout layout into itself and exposes its binding. Inflation
 * happens in the property initializer, before the constructor body runs. initLayout is empty, so
 * the constructors differ only in what they pass to LinearLayout.
 */
package com.elrafen.swimmotion.ui.calendar.practice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.swimmotion.databinding.LayoutPracticeEditorWorkoutSwimBinding

class SwimPracticeWorkoutView : LinearLayout {
    /**
     * The inflated layout is attached to this LinearLayout as its child.
     */
    val binding = LayoutPracticeEditorWorkoutSwimBinding.inflate(LayoutInflater.from(context), this, true)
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
