/*
 * Comparison helpers for sorting. All of them order null before any non-null value and treat two
 * nulls as equal. Strings compare with or without case, and numbers by the first boxed type either
 * side has. Dates compare plainly, by day, by month, or in a today-first order around the current
 * time. getKey derives a one-character section key from a string.
 */
package com.elrafen.mainset.util;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class SortUtil {
    public static int compareString(String str1, String str2) {
        // Defaults to case-insensitive ordering.
        return compareString(str1, str2, true);
    }

    public static int compareString(String str1, String str2, boolean sortInsensitiveCase) {
        if (str1 != null && str2 == null) {
            return 1;
        } else if (str1 == null && str2 == null) {
            return 0;
        } else if (str1 == null && str2 != null) {
            return -1;
        }

        if (sortInsensitiveCase) {
            return str1.compareToIgnoreCase(str2);
        }
        return str1.compareTo(str2);
    }

    /**
     * Each non-null date is first normalized with Utils.getBeginOfDay, so two times on the same
     * day can compare equal; nulls pass through unchanged to compareDate.
     */
    public static int compareDateWithoutTime(Date date1, Date date2) {
        return compareDate(
                date1 != null ? Utils.getBeginOfDay(date1) : date1,
                date2 != null ? Utils.getBeginOfDay(date2) : date2);

    }

    public static int compareDate(Date date1, Date date2) {
        return compareDate(date1, date2, false);
    }

    /**
     * Examples: "Apple" gives "a", "9lives" gives "#", and null or "" gives "#".
     */
    public static String getKey(String first) {
        String key = "#";
        if (first != null && first.length() > 0) {
            key = first.substring(0, 1);
        } else {
            key = "#";
        }
        if (TextUtils.isDigitsOnly(key)) {
            key = "#";
        }
        return key.toLowerCase();
    }

    public static int compareDateByMonth(Date date1, Date date2) {
        if (date1 != null && date2 == null) {
            return 1;
        } else if (date1 == null && date2 == null) {
            return 0;
        } else if (date1 == null && date2 != null) {
            return -1;
        }

        // Both sides are moved to their start of day and then to day 1 of their month, so
        // day-of-month differences stop counting: 3 March and 28 March both become 1 March.
        Calendar date1Calendar = Calendar.getInstance();
        date1Calendar.setTime(DateTimeUtil.getStartOfDay(date1));
        date1Calendar.set(Calendar.DAY_OF_MONTH, 1);

        Calendar date2Calendar = Calendar.getInstance();
        date2Calendar.setTime(DateTimeUtil.getStartOfDay(date2));
        date2Calendar.set(Calendar.DAY_OF_MONTH, 1);

        return date1Calendar.compareTo(date2Calendar);
    }

    /**
     * With the flag false this is plain chronological order. With it true, the order depends on
     * the current time, so the same pair can compare differently on another day.
     */
    public static int compareDate(Date date1, Date date2, boolean sortDescNearestFuturePast) {
        if (date1 != null && date2 == null) {
            return 1;
        } else if (date1 == null && date2 == null) {
            return 0;
        } else if (date1 == null && date2 != null) {
            return -1;
        }

        if (!sortDescNearestFuturePast) {
            return date1.compareTo(date2);
        }

        /**
         * Notes: today comes first, then future dates in ascending order,
         * then past dates in descending order.
         * */

        Date toDate = new Date();

        // A positive value means the date lies in the past and a negative one in the future,
        // relative to the moment of this call.
        long date1DiffWithToDate = toDate.getTime() - date1.getTime();
        long date2DiffWithToDate = toDate.getTime() - date2.getTime();

        // Comes before the sign checks, so a time later today still counts as today. If both dates
        // are today, they are compared in ascending order.
        if (DateUtils.isSameDay(date1, toDate)) return DateUtils.isSameDay(date2, toDate) ? date1.compareTo(date2) : -1; // if date1 is today => date1 < date2
            else if (DateUtils.isSameDay(date2, toDate)) return 1; // if date2 is today => date1 > date2

        if (date1DiffWithToDate < 0 && date2DiffWithToDate < 0) {
            return date1.compareTo(date2); // sort asc case 1: all are future dates
        } else if (date1DiffWithToDate > 0 && date2DiffWithToDate > 0) {
            return date2.compareTo(date1); // sort desc case 2: all are past dates
        } else {
            // case 3: one future and one past date => the future date comes first
            long diff = date2DiffWithToDate - date1DiffWithToDate;
            // Example: date1 one hour ahead gives -3600000 and date2 one day back gives 86400000;
            // diff is positive, so -1 puts the future date1 first.
            return diff > 0 ? -1 : (diff == 0 ? 0 : 1);
        }

    }

    @SuppressWarnings("all")
    public static int compareNumber(Number number1, Number number2) {
        if (number1 != null && number2 == null) {
            return 1;
        } else if (number1 == null && number2 == null) {
            return 0;
        } else if (number1 == null && number2 != null) {
            return -1;
        }

        // Branch order picks the type used for both values: Integer, Float, Long, Byte, Short,
        // else Double. Example: Long 5 against Float 2.5f takes the Float branch, comparing 5.0f
        // with 2.5f and returning 1.
        if (number1 instanceof Integer || number2 instanceof Integer) {
            return Integer.compare(number1.intValue(), number2.intValue());
        } else if (number1 instanceof Float || number2 instanceof Float) {
            return Float.compare(number1.floatValue(), number2.floatValue());
        } else if (number1 instanceof Long || number2 instanceof Long) {
            return Long.compare(number1.longValue(), number2.longValue());
        } else if (number1 instanceof Byte || number2 instanceof Byte) {
            return Byte.compare(number1.byteValue(), number2.byteValue());
        } else if (number1 instanceof Short || number2 instanceof Short) {
            return Short.compare(number1.shortValue(), number2.shortValue());
        } else {
            return Double.compare(number1.doubleValue(), number2.doubleValue());
        }
    }

}
