package com.elrafen.mainset.ui.dto;

import java.util.Date;

/**
 * Events of a calendar pager.
 */
public interface ICalendarListener {
    /**
     * The next page change is not to be notified.
     */
    void skipNotifiedChanged();

    /**
     * Another page is shown: its first and last dates and the particular date.
     */
    void onPageChanged(Date from, Date to, Date particular);

    void onReady();

    void onShown(Date date);
}
