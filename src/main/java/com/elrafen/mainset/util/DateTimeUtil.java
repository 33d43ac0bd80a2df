package com.elrafen.mainset.util;

import com.elrafen.core.CoreAppService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. "Absolute time" is a real instant as the device shows it; "team time" is a Date
 * whose wall clock fields in the device zone show the wall clock of the team's time zone
 * (CoreAppService.getTeamTimeZoneName()).
 */
public class DateTimeUtil {

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    /**
     * Fixed lengths; a calendar day across a daylight saving change is 23 or 25 hours, so day
     * counts built on these are rounded.
     */
    private static final long ONE_DAY = 24 * ONE_HOUR;

    public static TimeZone getTeamTimeZone() {
        return TimeZone.getTimeZone(CoreAppService.getTeamTimeZoneName());
    }

    /**
     * Moves an instant so that its device wall clock shows the team's wall clock at that instant.
     */
    public static Date absoluteTimeToTeamTime(Date date) {
        if (date == null) return null;
        long time = date.getTime();
        // Both offsets are taken at the same instant, daylight saving included. E.g. team UTC-5,
        // device UTC+1: the instant moves back 6 hours, so device 15:00 shows as 09:00.
        int teamOffset = getTeamTimeZone().getOffset(time);
        int localOffset = TimeZone.getDefault().getOffset(time);
        return new Date(time + teamOffset - localOffset);
    }

    /**
     * Same as absoluteTimeToTeamTime(Date), with the team's time zone given by name; a null name
     * uses the team's time zone from CoreAppService.
     */
    public static Date absoluteTimeToTeamTime(Date date, String timeZoneName) {
        if (date == null) return null;
        // An unknown zone name gives GMT through TimeZone.getTimeZone, not an error.
        TimeZone teamZone = timeZoneName == null ? getTeamTimeZone() : TimeZone.getTimeZone(timeZoneName);
        long time = date.getTime();
        return new Date(time + teamZone.getOffset(time) - TimeZone.getDefault().getOffset(time));
    }

    /**
     * Reverse of absoluteTimeToTeamTime: reads the device wall clock of the date as the team's
     * wall clock and gives the real instant.
     */
    public static Date teamTimeToAbsoluteTime(Date date) {
        if (date == null) return null;
        return wallTimeToAbsoluteTime(date, getTeamTimeZone());
    }

    public static Date teamTimeToAbsoluteTimeWithZeroMilisec(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Milliseconds are zeroed in the device zone before the conversion, which carries them
        // over unchanged.
        calendar.set(Calendar.MILLISECOND, 0);
        return teamTimeToAbsoluteTime(calendar.getTime());
    }

    /**
     * For a date parsed in the device zone from a string in the server's time zone
     * (CoreAppService.getServerTimeZoneName()): gives the real instant.
     */
    public static Date serverTimeToAbsoluteTime(Date date) {
        if (date == null) return null;
        return wallTimeToAbsoluteTime(date, TimeZone.getTimeZone(CoreAppService.getServerTimeZoneName()));
    }

    /**
     * For a date parsed in the device zone from a UTC string (literal 'Z'): gives the real instant.
     */
    public static Date utcTimeToAbsoluteTime(Date date) {
        if (date == null) return null;
        return wallTimeToAbsoluteTime(date, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Reads the device wall clock of the date as the wall clock of the given zone and gives the
     * real instant (to be formatted in UTC).
     */
    public static Date specificTimeZoneToUTC(Date date, String timeZoneName) {
        if (date == null) return null;
        // A null name means the device zone, so the wall clock is read as device time.
        TimeZone timeZone = timeZoneName == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneName);
        return wallTimeToAbsoluteTime(date, timeZone);
    }

    /**
     * Copies the device-zone fields into a calendar of the given zone, so the offset used is the
     * one at the resulting instant. E.g. device 09:00 read in a UTC-5 zone gives 14:00 UTC.
     */
    private static Date wallTimeToAbsoluteTime(Date date, TimeZone timeZone) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar target = Calendar.getInstance(timeZone);
        // Clears every field first, so nothing from the current time is left in the fields not set
        // below.
        target.clear();
        target.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH),
                local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
        target.set(Calendar.MILLISECOND, local.get(Calendar.MILLISECOND));
        return target.getTime();
    }

    public static String getTeamTimeZoneFullName() {
        return getTimeZoneFullName(getTeamTimeZone());
    }

    public static String getLocalTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    public static String getLocalTimeZoneFullName() {
        return getTimeZoneFullName(TimeZone.getDefault());
    }

    private static String getTimeZoneFullName(TimeZone timeZone) {
        // Chooses the daylight or standard name by whether the zone is in daylight time now, not
        // at any given date.
        boolean daylight = timeZone.inDaylightTime(new Date());
        return timeZone.getDisplayName(daylight, TimeZone.LONG, Locale.getDefault());
    }

    public static String getDisplayedLocalTime(Date date, String format) {
        if (date == null) return "";
        // A new formatter per call, as SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String getDisplayedTeamTimeZoneTime(Date date, String format) {
        if (date == null) return "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // Formats the instant in the team zone, so it expects an absolute time; a team time would
        // get the offset twice.
        dateFormat.setTimeZone(getTeamTimeZone());
        return dateFormat.format(date);
    }

    public static Date getStartOfDay(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getStartOfDay(calendar).getTime();
    }

    /**
     * A copy of the calendar (same zone and week rules) set to the start of its day.
     */
    public static Calendar getStartOfDay(Calendar calendar) {
        // Works on a clone, so the caller's calendar is left unchanged.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static Date getEndOfDay(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Last millisecond of the day in the device zone, so inRange up to this value includes the
        // whole day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds calendar days, so the clock time stays the same across a daylight saving change,
        // unlike adding 24 hours; a null date throws here, plusDay returns null instead.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date plusDay(Date date, int days) {
        if (date == null) return null;
        return addDays(date, days);
    }

    /**
     * Start of the first day of the date's month.
     */
    public static Date getFirstDayOfMonthByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Day 1 exists in every month, so this never rolls into another month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getStartOfDay(calendar).getTime();
    }

    public static Date getFirstTimeOfMonth(Date date) {
        return getFirstDayOfMonthByDate(date);
    }

    /**
     * End of the last day of the date's month.
     */
    public static Date getLastDayOfMonthByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // E.g. 31 for January, 28 or 29 for February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getEndOfDay(calendar.getTime());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Both days are read in the device zone; the year check keeps the same day number of
        // different years apart.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameWeek(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(getStartOfDay(date1));
        // Moves each date to the start of the first day of its week (the locale decides which
        // weekday) and compares those instants.
        c1.set(Calendar.DAY_OF_WEEK, c1.getFirstDayOfWeek());
        Calendar c2 = Calendar.getInstance();
        c2.setTime(getStartOfDay(date2));
        c2.set(Calendar.DAY_OF_WEEK, c2.getFirstDayOfWeek());
        return c1.getTimeInMillis() == c2.getTimeInMillis();
    }

    public static boolean isSameMonthInYearTwoDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * True when date lies between from and to, both included.
     */
    public static boolean inRange(Date from, Date to, Date date) {
        if (from == null || to == null || date == null) return false;
        return !date.before(from) && !date.after(to);
    }

    /**
     * Compares the days of two dates, ignoring the time of day; null sorts first.
     */
    public static int compareTwoDates(Date date1, Date date2) {
        return SortUtil.compareDate(date1 != null ? getStartOfDay(date1) : null,
                date2 != null ? getStartOfDay(date2) : null);
    }

    /**
     * Number of weeks (starting on the first day of the week) from the week of from to the week of to.
     */
    public static int countWeekOfYear(Date from, Date to) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(getStartOfDay(from));
        c1.set(Calendar.DAY_OF_WEEK, c1.getFirstDayOfWeek());
        Calendar c2 = Calendar.getInstance();
        c2.setTime(getStartOfDay(to));
        c2.set(Calendar.DAY_OF_WEEK, c2.getFirstDayOfWeek());
        // Rounded because a span crossing a daylight saving change is an hour short or long: 167
        // hours is 6.96 days, rounded to 7. Both ends are week starts, so the days divide by 7; to
        // before from gives a negative count.
        long days = Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (double) ONE_DAY);
        return (int) (days / 7);
    }

    public static int monthsBetweenDates(Date from, Date to) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(from);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(to);
        // Counts calendar months only: the last day of one month to the first of the next gives 1;
        // December to the next January gives 12 + 0 - 11 = 1.
        return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12
                + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
    }

    /**
     * How long ago date was, seen from now (in milliseconds): "Just now", "5 minutes ago",
     * "2 hours ago", "3 days ago", then the date itself.
     */
    public static String getDueDateString(Date date, long now) {
        if (date == null) return "";
        long diff = now - date.getTime();
        // A date in the future gives a negative difference and also shows "Just now".
        if (diff < ONE_MINUTE) {
            return "Just now";
        } else if (diff < ONE_HOUR) {
            // Counts are truncated: 119 seconds gives "1 minute ago".
            long minutes = diff / ONE_MINUTE;
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        } else if (diff < ONE_DAY) {
            long hours = diff / ONE_HOUR;
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        } else if (diff < 7 * ONE_DAY) {
            long days = diff / ONE_DAY;
            return days + (days == 1 ? " day ago" : " days ago");
        }
        // From seven days on, the date itself in the device zone.
        return getDisplayedLocalTime(date, "MM/dd/yyyy");
    }

    /**
     * Sets the time of day of date (in place) to the time of day of time.
     */
    public static void replaceTimeFromDate(Date date, Date time) {
        if (date == null || time == null) return;
        Calendar source = Calendar.getInstance();
        source.setTime(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, source.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, source.get(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
        // Changes the passed Date itself, so every holder of that object sees the new time.
        date.setTime(calendar.getTimeInMillis());
    }
}
