package com.elrafen.pos.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text of two parts, a label and a value ("Expires: 03/27"). The label (with the divider) is
 * drawn with the label attributes (spans such as a smaller size or a grey color); the value is
 * drawn plain.
 */
class ODTwoPartTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var label: String = ""
    private var value: String = ""
    private var divider: String = ""
    private var dividerSpaces: Int = 0
    private var labelAttributes: List<Any> = emptyList()

    fun setLabelText(label: String?, value: String?) {
        this.label = label ?: ""
        this.value = value ?: ""
        render()
    }

    /**
     * The divider shown right after the label, followed by the given number of spaces.
     */
    fun setDividerLabel(divider: String?, spaces: Int) {
        this.divider = divider ?: ""
        // Negative counts become 0, since repeat throws on a negative count.
        this.dividerSpaces = if (spaces < 0) 0 else spaces
        render()
    }

    fun setLabelAttributes(spans: List<Any>) {
        this.labelAttributes = spans
        render()
    }

    private fun render() {
        val builder = SpannableStringBuilder()
        builder.append(label).append(divider).append(" ".repeat(dividerSpaces))
        val labelEnd = builder.length
        // A SPAN_EXCLUSIVE_EXCLUSIVE span cannot have zero length, so an empty label part gets no
        // span.
        if (labelEnd > 0) {
            for (span in labelAttributes) {
                // The exclusive end keeps the value appended next from taking the label's style.
                builder.setSpan(span, 0, labelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        builder.append(value)
        text = builder
    }
}
