package com.elrafen.mainset.ui.dto;

import android.view.View;

import java.util.Date;

/**
 * A view that draws one calendar page (a month, a week or a day).
 */
public interface ICalendarRenderer {
    void show(View parent, CalendarMode mode, Date showDate);

    CalendarMode getMode();

    Date getShowingDate();

    Date getFirstShownDate();

    Date getLastShownDate();

    void setFirstDayOfWeek(int weekStartDay);

    void setItemClickable(boolean clickable);

    void setCellListener(ICalendarCellListener listener);

    boolean setSelectedDay(Date date, boolean fireSelected);

    void setMinHeight(int minHeight);

    void active(int index, boolean active);

    boolean isActive();

    void refreshView();
}
