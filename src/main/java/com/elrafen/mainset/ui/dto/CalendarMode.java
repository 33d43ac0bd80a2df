package com.elrafen.mainset.ui.dto;

import java.util.Calendar;

/**
 * What a calendar page shows: a month, a week (as a row, as full days, or as a day list) or a
 * single day. The field id is the Calendar field one page moves by.
 */
public enum CalendarMode {
    MONTH(Calendar.MONTH),
    /**
     * The three week modes share WEEK_OF_YEAR, so one page step moves any of them by a whole week.
     */
    ONE_WEEK(Calendar.WEEK_OF_YEAR),
    ONE_WEEK_FULL(Calendar.WEEK_OF_YEAR),
    ONE_WEEK_DAY(Calendar.WEEK_OF_YEAR),
    /**
     * Calendar.add on DAY_OF_MONTH rolls over, so stepping from the 31st lands on the 1st of the
     * next month.
     */
    DAY(Calendar.DAY_OF_MONTH);

    private final int fieldId;

    CalendarMode(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getFieldId() {
        return fieldId;
    }
}
