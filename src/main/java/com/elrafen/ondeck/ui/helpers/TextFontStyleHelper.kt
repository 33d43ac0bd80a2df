/*
 * Applies the shared large font size, 1.4 line spacing and condensed regular font to tab labels
 * and dialog messages. The dialog variant also sets the primary text color.
 */
package com.elrafen.ondeck.ui.helpers

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.elrafen.core.R

class TextFontStyleHelper {
    companion object {
        fun setupTabStyle(context: Context, textView: TextView) {
            // getDimensionPixelSize rounds the dimension to whole pixels. Setting it with
            // COMPLEX_UNIT_PX keeps it from being scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
            // Zero extra spacing with a 1.4 multiplier, so a 20px line becomes 28px tall.
            textView.setLineSpacing(0f, 1.4f)
            textView.typeface = ResourcesCompat.getFont(context, R.font.robotocondensed_regular)
        }

        fun setupDialogMessageStyle(context: Context, textView: TextView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
            textView.setLineSpacing(0f, 1.4f)
            // Unlike setupTabStyle, this sets a color, so tab text keeps whatever color the layout
            // or caller gave it.
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
            textView.typeface = ResourcesCompat.getFont(context, R.font.robotocondensed_regular)
        }
    }
}
