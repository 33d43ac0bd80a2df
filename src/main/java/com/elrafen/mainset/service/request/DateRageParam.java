package com.elrafen.mainset.service.request;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * A from/to date range; DateRangeParamTypeAdapter writes it under the key names given by
 * getFromSerializeName() and getToSerializeName(). Two ranges of the same kind with the same dates
 * are equal, as CalendarDataManger's check for a range already loading compares them.
 */
public class DateRageParam implements Serializable {
    private Date from;
    private Date to;

    public DateRageParam() {
    }

    public DateRageParam(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    /**
     * These give the default keys "from" and "to". A subclass may return other names to change the
     * keys.
     */
    public String getFromSerializeName() {
        return "from";
    }

    public String getToSerializeName() {
        return "to";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so a ScrapbookParam never equals a plain
        // DateRageParam with the same dates.
        if (o == null || getClass() != o.getClass()) return false;
        DateRageParam that = (DateRageParam) o;
        // Dates compare to the millisecond, and two null dates count as equal.
        return Objects.equals(from, that.from) && Objects.equals(to, that.to);
    }

    @Override
    public int hashCode() {
        // The dates can be changed by the setters. Changing one after the range is put in a hash
        // set or map leaves it under its old hash.
        return Objects.hash(from, to);
    }
}
