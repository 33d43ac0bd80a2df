/*
 * Class attendance detail view that reuses PracticeAttendanceDetailView unchanged, offering only
 * its context and context-with-attributes constructors.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;

public class ClassAttendanceView extends PracticeAttendanceDetailView {
    public ClassAttendanceView(Context context) {
        super(context);
    }

    public ClassAttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
