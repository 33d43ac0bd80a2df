/*
 * Holds a date as an ISO-style string, plus a separate display string that is only stored and
 * returned. getDateValue parses the value with pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ through
 * Utils.stringISOToDate. It returns the current time when the value is empty, so hasValue is the
 * way to tell an unset date from now.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class DateValue extends ObjectValue {
    private String value;
    private String displayValueISO;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplayValueISO() {
        return displayValueISO;
    }

    public void setDisplayValueISO(String displayValueISO) {
        this.displayValueISO = displayValueISO;
    }

    public boolean hasValue() {
        return !TextUtils.isEmpty(value);
    }
    public Date getDateValue() {
        if (TextUtils.isEmpty(value)) {
            return Calendar.getInstance().getTime();
        } else {
            return Utils.stringISOToDate(value, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
    }
}
