/*
 * Puts a gray chevron caret at the right end of a spinner's label or of any TextView, spaced by
 * the medium gap dimension.
 */
package com.elrafen.ondeck.ui.helpers

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elrafen.core.R
import com.vn.daltenor.widget.Spinner

class SpinnerDropdownHelper {
    companion object {
        fun setupDropdownCaret(context: Context, spinner: Spinner) {
            // Looks up android.R.id.text1 inside the spinner. The non-null cast throws if that
            // view is missing or is not a TextView.
            val spinnerTextView = spinner.findViewById<View>(android.R.id.text1) as TextView
            setupDropdownCaret(context, spinnerTextView)
        }

        fun setupDropdownCaret(context: Context, textView: TextView) {
            val drawable = UIHelper.changeDrawableColor(ContextCompat.getDrawable(context, R.drawable.ic_chevron_caret_small),
                ContextCompat.getColor(context, R.color.text_gray_78))
            textView.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.mediumGap)
            // Replaces all four compound drawables, so any existing start, top or bottom drawable
            // is cleared. Intrinsic bounds remove the need to call setBounds.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

}
