/*
 * Edit filter that accepts a change only when the resulting text is a valid amount.
 */
package com.elrafen.ondeck.entities

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Matcher
import java.util.regex.Pattern

class CurrencyFormatInputFilter : InputFilter {

    val mPattern: Pattern

    init {
        // Accepts "", "0", "12", ".5" and "12." with any number of decimals, but rejects "01" and
        // "1.2.3".
        mPattern = Pattern.compile("(0|[1-9]+[0-9]*)?(\\.[0-9]*)?")
    }

    // Keeps the replaced text when the edit would not leave a valid amount
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence?
    {
        // Builds the text as it would be after the edit by putting source in place of dest's
        // dstart–dend range.
        val input = dest!!.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length)

        val matcher: Matcher = mPattern.matcher(input)

        // Typing "." after "12.5" fails the match, so the empty replaced range is returned and
        // nothing is inserted.
        return if(!matcher.matches()) dest.subSequence(dstart, dend)  else null;

    }
}
