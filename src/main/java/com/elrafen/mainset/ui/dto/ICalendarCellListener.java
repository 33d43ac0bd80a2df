package com.elrafen.mainset.ui.dto;

import java.util.Date;

/**
 * Click on the calendar cell of a date; returns true when the click was handled.
 */
public interface ICalendarCellListener {
    boolean clicked(int index, Date date);
}
