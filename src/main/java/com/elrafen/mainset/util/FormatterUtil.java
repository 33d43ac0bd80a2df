/*
 * Static formatters for display strings. The int and boxed overloads widen to long and pass on to
 * one long version, so a null boxed number prints as "0". Every elapsed-time overload ends in the
 * five-argument formatElapsedTime, which splits the value into hours, minutes, seconds and, for
 * milliseconds, hundredths. Class lengths, names and byte sizes each have their own small
 * formatter.
 */
package com.elrafen.mainset.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Display formatting of numbers, elapsed times, names and file sizes.
 */
public class FormatterUtil {

    /**
     * Groups thousands: 12345 gives "12,345"; null gives "0".
     */
    public static String formatNumber(Integer number) {
        return formatNumber(number == null ? 0L : number.longValue());
    }

    public static String formatNumber(Long number) {
        return formatNumber(number == null ? 0L : number.longValue());
    }

    public static String formatNumber(int number) {
        return formatNumber((long) number);
    }

    public static String formatNumber(long number) {
        // Locale.US fixes the comma grouping whatever the device locale, so 1234567 gives
        // "1,234,567".
        return NumberFormat.getIntegerInstance(Locale.US).format(number);
    }

    /**
     * Elapsed seconds as h:mm:ss, or mm:ss below one hour: 65 gives "01:05", 3725 gives "1:02:05".
     */
    public static String formatElapsedTime(int seconds) {
        return formatElapsedTime((long) seconds);
    }

    public static String formatElapsedTime(long seconds) {
        // hideZeroHour is true here, which is why 65 gives "01:05" without an hour field.
        return formatElapsedTime(seconds, true, false, false, false);
    }

    public static String formatElapsedTime(int seconds, boolean hideZeroHour) {
        return formatElapsedTime((long) seconds, hideZeroHour);
    }

    public static String formatElapsedTime(long seconds, boolean hideZeroHour) {
        return formatElapsedTime(seconds, hideZeroHour, false, false, false);
    }

    public static String formatElapsedTime(int seconds, boolean hideZeroHour, boolean hideSecond) {
        return formatElapsedTime((long) seconds, hideZeroHour, hideSecond);
    }

    /**
     * hideZeroHour: no hour field when the time is below one hour ("mm:ss");
     * hideSecond: hours and minutes only ("hh:mm").
     */
    public static String formatElapsedTime(long seconds, boolean hideZeroHour, boolean hideSecond) {
        return formatElapsedTime(seconds, hideZeroHour, hideSecond, false, false);
    }

    public static String formatElapsedTime(int time, boolean hideZeroHour, boolean hideSecond, boolean isMillisecond) {
        return formatElapsedTime((long) time, hideZeroHour, hideSecond, isMillisecond);
    }

    public static String formatElapsedTime(long time, boolean hideZeroHour, boolean hideSecond, boolean isMillisecond) {
        return formatElapsedTime(time, hideZeroHour, hideSecond, isMillisecond, false);
    }

    public static String formatElapsedTime(int time, boolean hideZeroHour, boolean hideSecond, boolean isMillisecond, boolean trimLeadingZero) {
        return formatElapsedTime((long) time, hideZeroHour, hideSecond, isMillisecond, trimLeadingZero);
    }

    /**
     * isMillisecond: the time is in milliseconds and hundredths are shown (65230 gives
     * "01:05.23"); trimLeadingZero: leading zero fields are dropped, as swim times are written
     * (65230 gives "1:05.23", 35200 gives "35.20").
     */
    public static String formatElapsedTime(long time, boolean hideZeroHour, boolean hideSecond, boolean isMillisecond, boolean trimLeadingZero) {
        // The sign is taken off first and added back as a leading '-', so every field is computed
        // from the absolute value: -65 with hideZeroHour gives "-01:05".
        boolean negative = time < 0;
        time = Math.abs(time);
        long hundredths = 0;
        long totalSeconds = time;
        if (isMillisecond) {
            // Hundredths are truncated, not rounded: 65239 ms leaves 239 ms, shown as ".23".
            hundredths = (time % 1000) / 10;
            totalSeconds = time / 1000;
        }
        // Hours are not capped at 24, so 90000 seconds gives 25 hours.
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        StringBuilder builder = new StringBuilder();
        if (negative) builder.append('-');
        // hideSecond returns before trimLeadingZero and the hundredths are looked at and ignores
        // hideZeroHour, so the result is always hh:mm with a two-digit hour: 3725 gives "01:02".
        if (hideSecond) {
            builder.append(String.format(Locale.US, "%02d:%02d", hours, minutes));
            return builder.toString();
        }
        // trimLeadingZero takes priority over hideZeroHour; when hours and minutes are both zero
        // only the bare seconds remain, so 5 gives "5".
        if (trimLeadingZero) {
            if (hours > 0) {
                builder.append(hours).append(':').append(String.format(Locale.US, "%02d:%02d", minutes, seconds));
            } else if (minutes > 0) {
                builder.append(minutes).append(':').append(String.format(Locale.US, "%02d", seconds));
            } else {
                builder.append(seconds);
            }
        } else if (hours > 0 || !hideZeroHour) {
            builder.append(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            builder.append(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }
        if (isMillisecond) {
            builder.append(String.format(Locale.US, ".%02d", hundredths));
        }
        return builder.toString();
    }

    /**
     * Class length from seconds: 5400 gives "1h 30m", 2700 gives "45m", 7200 gives "2h".
     */
    public static String formatClassTime(int seconds) {
        // Only whole minutes are counted and leftover seconds are dropped, so 5459 gives "1h 30m"
        // and 59 gives "0m".
        int totalMinutes = seconds / 60;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        if (hours == 0) {
            return minutes + "m";
        }
        return minutes == 0 ? hours + "h" : hours + "h " + minutes + "m";
    }

    /**
     * Joins the non-empty name parts with spaces.
     */
    public static String formatName(String firstName, String middleName, String lastName) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{firstName, middleName, lastName}) {
            // Each part is trimmed, and null, empty or blank parts are skipped, so no doubled or
            // edge spaces appear: ("A", null, " B ") gives "A B".
            if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(part.trim())) {
                if (builder.length() > 0) builder.append(' ');
                builder.append(part.trim());
            }
        }
        return builder.toString();
    }

    /**
     * File size in B, KB, MB or GB with up to two decimals: 1536 gives "1.5 KB".
     */
    public static String countFileSize(long size) {
        // Zero and negative sizes return early, which also keeps log10 away from zero and negative
        // input.
        if (size <= 0) return "0 B";
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The group is the whole power of 1024 at or below size, taken from log base 1024: 5000000
        // gives 2.22, so group 2 (MB) and "4.77 MB". It is capped at TB.
        int group = (int) (Math.log10(size) / Math.log10(1024));
        group = Math.min(group, units.length - 1);
        // DecimalFormat built from a pattern uses the device locale's symbols, so the separators
        // may differ from the ones in the examples.
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
