/*
 * Filter option holding a loosely typed from and to bound, or a named preset in its name, and
 * turning them into display text. A named preset wins over the bounds. Otherwise each bound is
 * shown as a short date when it is a Date or parses as an ISO timestamp, and as its plain string
 * when it does not. Validity and matching checks accept everything regardless of the bounds.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class ValueRange extends FilterOption {
    private static final long serialVersionUID = 2238664798460415661L;

    private Object from;
    private Object to;

    public Object getFrom() {
        return from;
    }

    public void setFrom(Object from) {
        this.from = from;
    }

    public Object getTo() {
        return to;
    }

    public void setTo(Object to) {
        this.to = to;
    }

    @Override
    public boolean isValidOption() {
        return true;
    }

    /**
     * True if either bound has non-empty text or a name is set; null bounds are checked first so
     * they are not counted through the text null.
     */
    public boolean hasValue() {
        return (from != null && !TextUtils.isEmpty(String.valueOf(from)))
                || (to != null && !TextUtils.isEmpty(String.valueOf(to)))
                || (getName() != null && !TextUtils.isEmpty(getName()));
    }

    public boolean isInRange(Object data) {
        return true;
    }
    
    @Override
    public boolean isMatched(Object obj) {
        return true;
    }

    public String getDisplayString() {
        if (!TextUtils.isEmpty(getName())) {
            // A set name is used as a key for DateRange titles and hides the bounds.
            return DateRange.getTitle(getName());
        }
        if ((from == null || TextUtils.isEmpty(String.valueOf(from)))
                && (to == null || TextUtils.isEmpty(String.valueOf(to)))) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (from != null) {
            String fromString;
            if (from instanceof Date) {
                fromString = Utils.dateToShortDateSlashString((Date) from);
            } else {
                // Bounds that fail the ISO pattern with milliseconds and zone offset fall back to
                // their plain string.
                try {
                    fromString = Utils.stringISOToShortDateString(String.valueOf(from),
                            "yyyy-MM-dd'T'HH:mm:ss.SSSX");
                } catch (Exception e) {
                    fromString = String.valueOf(from);
                }
            }
            sb.append(fromString);
        }
        // The separator follows any non-empty from text, so from A with no to yields A followed by
        // a trailing dash, while to B alone yields just B.
        if (sb.length() > 0) {
            sb.append(" - ");
        }
        if (to != null) {
            String toString;
            if (to instanceof Date) {
                toString = Utils.dateToShortDateSlashString((Date) to);
            } else {
                try {
                    toString = Utils.stringISOToShortDateString(String.valueOf(to),
                            "yyyy-MM-dd'T'HH:mm:ss.SSSX");
                } catch (Exception e) {
                    toString = String.valueOf(to);
                }
            }
            sb.append(toString);
        }
        return sb.toString();
    }

}
