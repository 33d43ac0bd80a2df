// Stand-in for android-rteditor's BoldSpan (com.onegravity.rteditor.spans): small working replacement written from the app's calls.
package com.onegravity.rteditor.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Makes the spanned text bold. */
public class BoldSpan extends StyleSpan {
    public BoldSpan() {
        super(Typeface.BOLD);
    }
}
