package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The date picker of the app's date dialogs and views (date_picker_dlg, date_picker_view).
 */
public class OnDeckDatePicker extends DatePicker {

    /**
     * Adds nothing to DatePicker. The three constructors cover creation from code and inflation
     * from XML, with or without a default style.
     */
    public OnDeckDatePicker(Context context) {
        super(context);
    }

    public OnDeckDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnDeckDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
