/*
 * Declares what a comparison screen needs from its provider: typed header, title and list views
 * built from a context, plus a display string and event wiring between list and title.
 */
package com.elrafen.ondeck.ui.customization;

import android.content.Context;

import com.elrafen.mainset.ui.widget.HeaderView;
import com.elrafen.ondeck.ui.views.CompareAttendanceListView;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;

public interface ICompareViewProvider<H extends HeaderView, T extends CompareAttendanceTitleView, L extends CompareAttendanceListView> extends IViewProvider {
    H getHeaderView(final Context context);
    String getString();
    T getTitleView(final Context context);
    L getListView(final Context context);
    void setEventNotify(final L listView, final T titleView);
}
