/*
 * Popup toolbar that extends MsToolBar and only passes the two standard view constructors on to
 * it, adding no behaviour of its own.
 */
package com.elrafen.swimcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.elrafen.mainset.ui.widget.MsToolBar;

public class MsBaseSetEditPopupToolbar extends MsToolBar {
    private ViewGroup container;

    public MsBaseSetEditPopupToolbar(Context context) {
        super(context);
    }

    public MsBaseSetEditPopupToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
