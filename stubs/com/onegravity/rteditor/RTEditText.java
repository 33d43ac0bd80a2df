// Stand-in for android-rteditor's RTEditText (com.onegravity.rteditor): small working replacement written from the app's calls (the app only lays it out).
package com.onegravity.rteditor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The rich text editor field: an EditText holding styled (spanned) text. */
public class RTEditText extends AppCompatEditText {
    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
