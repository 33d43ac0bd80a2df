/*
 * Supplies the header, title and list views of the comparison screen for a Context, plus a string
 * and setEventNotify, which links a list view to its title view.
 */
package com.elrafen.attendance.home.provider;

import android.content.Context;

import com.elrafen.attendance.home.view.CompareAttendanceListView;
import com.elrafen.mainset.ui.widget.HeaderView;
import com.elrafen.ondeck.ui.customization.IViewProvider;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;

public interface ICompareViewProvider<H extends HeaderView, T extends CompareAttendanceTitleView, L extends CompareAttendanceListView> extends IViewProvider {
    H getHeaderView(Context context);
    T getTitleView(Context context);
    L getListView(Context context);
    String getString();
    void setEventNotify(L listview, T titleView);
}
