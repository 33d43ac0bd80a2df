package com.elrafen.gomocomponents.utils

import android.text.SpannableString
import android.text.Spanned

class FormatTextUtils {
    companion object {
        /**
         * Each pair's first string fills one format argument in order, and its spans cover where
         * that string appears.
         */
        fun formatSpannableString(
            format: String,
            textAttributes: List<Pair<String, Array<Any>>>
        ): SpannableString {
            val text = String.format(
                format,
                *textAttributes.map { it.first }.toTypedArray()
            )

            val sstr = SpannableString(text)

            if (textAttributes.isNotEmpty()) {
                var startIdx = 0
                textAttributes.forEach {
                    val value = it.first
                    // Searching from after the previous match keeps repeated values bound to their
                    // own occurrence, e.g. two "5" arguments get separate ranges. Values must
                    // appear in the same order as the argument list.
                    val spanIdx = text.indexOf(value, startIdx)
                    it.second.forEach { span ->
                        sstr.setSpan(
                            span,
                            spanIdx,
                            spanIdx + value.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Next search starts past this match so ranges never overlap.
                    startIdx = spanIdx + value.length
                }
            }

            return sstr
        }
    }
}
