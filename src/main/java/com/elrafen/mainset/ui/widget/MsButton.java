/*
 * A Button subclass whose three constructors hand their arguments to Button unchanged, adding no
 * behaviour of its own.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The mainset screens' button.
 */
public class MsButton extends Button {
    public MsButton(Context context) {
        super(context);
    }

    /**
     * Used when the button is inflated from XML; attrs carries the layout attributes.
     */
    public MsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
