package com.elrafen.gomocomponents.utils

import android.text.SpannableString
import android.text.Spanned

class FormatTextUtils {
    companion object {
        /**
         * Each pair's first string fills one format argument in order, and its spans cover where
         * that argument is put in.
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
                textAttributes.forEachIndexed { index, it ->
                    val value = it.first
                    // The argument's place is where a marker put in its stead lands, so the same
                    // value in the fixed text or in another argument is not taken for it, e.g. two
                    // "5" arguments get separate ranges. An argument the format leaves out gets no
                    // span.
                    val spanIdx = String.format(
                        format,
                        *textAttributes.mapIndexed { i, other -> if (i == index) "\u0000" else other.first }.toTypedArray()
                    ).indexOf('\u0000')
                    if (spanIdx < 0) return@forEachIndexed
                    it.second.forEach { span ->
                        sstr.setSpan(
                            span,
                            spanIdx,
                            spanIdx + value.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            return sstr
        }
    }
}
