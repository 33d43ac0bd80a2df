/*
 * Image view that, in every constructor, sets its drawable to the resource id CoreResourceUtils
 * returns for R.drawable.waiting_animation, so callers can place it without supplying an image.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.R

class LoadingSpinnerImageView: AppCompatImageView {
    constructor(context: Context) : super(context, null) {
        setupSpinner()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupSpinner()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupSpinner()
    }

    private fun setupSpinner() {
        setImageDrawable(context.getDrawable(CoreResourceUtils.getInstance().getDrawableId(R.drawable.waiting_animation)))
    }

}
