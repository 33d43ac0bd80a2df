package com.elrafen.mainset.service.request;

import java.io.Serializable;
import java.util.Date;

/**
 * A from/to date range; DateRangeParamTypeAdapter writes it under the key names given by
 * getFromSerializeName() and getToSerializeName().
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

    public String getFromSerializeName() {
        return "from";
    }

    public String getToSerializeName() {
        return "to";
    }
}
