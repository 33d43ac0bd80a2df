/*
 * Models a date filter as either a named preset from Constants.DATE_RANGE or a CUSTOM range with
 * explicit from and to bounds. For presets, getFrom and getTo work out the bounds from the current
 * clock the first time they are called and then store them, while isMatched recomputes a fresh
 * preset window on every call. A static table links each preset to a case-insensitive key and a
 * display label. fromFriendlyName, fromValueRange, getFriendlyName and getTitle all read that
 * table, so keys and labels stay consistent across parsing, copying and display.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;
import android.util.Pair;

import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DateRange extends FilterOption{
    private static final long serialVersionUID = -4246847965093237081L;
    /**
     * Year bounds that the year constructor substitutes for a start or end of zero or less;
     * isFromYearIgnored and isToYearIgnored treat them as unbounded.
     */
    private static final int MIN_YEAR = 0;
    private static final int MAX_YEAR = 9999;
    /**
     * Maps each preset to a pair: a case-insensitive key (first) and a display label (second).
     * ONE_MONTH and THIS_MONTH share the key thisMonth, so a reverse lookup by that key returns
     * whichever entry the HashMap iterates first. Presets missing from the table, such as
     * SIX_MONTH or CUSTOM, have no key.
     */
    private static Map<Constants.DATE_RANGE, Pair<String, String>> rangeStringMap = new HashMap<Constants.DATE_RANGE, Pair<String, String>>();
    static{
        rangeStringMap.put(Constants.DATE_RANGE.ALL, new Pair<String, String>("all", "Lifetime"));
        rangeStringMap.put(Constants.DATE_RANGE.ONE_DAY, new Pair<String, String>("today", "Today"));
        rangeStringMap.put(Constants.DATE_RANGE.SEVEN_DAYS, new Pair<String, String>("last7Days", "Last 7 Days"));
        rangeStringMap.put(Constants.DATE_RANGE.THIS_MONTH, new Pair<String, String>("thisMonth", "This Month"));
        rangeStringMap.put(Constants.DATE_RANGE.ONE_MONTH, new Pair<String, String>("thisMonth", "This Month"));
        rangeStringMap.put(Constants.DATE_RANGE.LAST_MONTH, new Pair<String, String>("lastMonth", "Last Month"));
        rangeStringMap.put(Constants.DATE_RANGE.THIRTY_DAYS, new Pair<String, String>("last1Month", "Last 30 Days"));
        rangeStringMap.put(Constants.DATE_RANGE.THREE_MONTH, new Pair<String, String>("last3Months", "Last 90 Days"));
    }

    public static DateRange All() {
        DateRange option = new DateRange();
        option.setDateRange(Constants.DATE_RANGE.ALL);
        return option;
    }

    /**
     * Builds a forward-looking window tagged with the given preset. From is the start of today; to
     * is the end of the day 7 days ahead for SEVEN_DAYS and 14 days ahead otherwise. For example,
     * on the 1st, SEVEN_DAYS runs from the 1st at 00:00 to the end of the 8th. Because both bounds
     * are stored, getFrom and getTo return them instead of computing a past window.
     */
    public static DateRange getNextDateRange(Constants.DATE_RANGE date_range) {
        DateRange dateRange = new DateRange();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        dateRange.setFrom(DateTimeUtil.getStartOfDay(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_YEAR, date_range == Constants.DATE_RANGE.SEVEN_DAYS ? 7 : 14);
        dateRange.setTo(DateTimeUtil.getEndOfDay(calendar.getTime()));
        dateRange.setDateRange(date_range);
        return dateRange;
    }

    public static DateRange defaultDateRange() {
        return new DateRange(Constants.DATE_RANGE.THIRTY_DAYS);
    }

    private Date from;
    private Date to;

    private Constants.DATE_RANGE dateRange;

    /**
     * A CUSTOM range with no bounds, which isYearMatched accepts for every year and isMatched
     * accepts for every date when the range is not ignored.
     */
    public DateRange() {
        dateRange = Constants.DATE_RANGE.CUSTOM;
    }

    public DateRange(Constants.DATE_RANGE range) {
        dateRange = range;
    }
    /**
     * Replaces only the YEAR field of the current time, so month, day and time of day come from
     * now. A start of zero or less becomes MIN_YEAR and an end of zero or less becomes MAX_YEAR;
     * for example (0, 2020) gives a to on today's month and day in 2020.
     */
    public DateRange(int startYear, int endYear){
        dateRange = Constants.DATE_RANGE.CUSTOM;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, startYear <= 0 ? MIN_YEAR : startYear);
        setFrom(calendar.getTime());

        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, endYear <= 0 ? MAX_YEAR : endYear);
        setTo(calendar.getTime());
    }

    public DateRange(Date from, Date to) {
        dateRange = Constants.DATE_RANGE.CUSTOM;

        this.from = from;
        this.to = to;
    }

    /**
     * Copies a range. A preset is rebuilt from its key and named with it, so the copy recomputes
     * its own bounds instead of sharing ones already fixed by getFrom or getTo. Any other range
     * becomes CUSTOM and takes the raw fields through getOrgFrom and getOrgTo, which skip the
     * defaults the public getters would compute and store.
     */
    public static DateRange from(DateRange org) {
        if (org.isFriendly()) {
            return fromFriendlyName(org.getFriendlyName());
        } else {
            DateRange range = new DateRange(Constants.DATE_RANGE.CUSTOM);
            range.setFrom(org.getOrgFrom());
            range.setTo(org.getOrgTo());
            return range;
        }
    }
    /**
     * True when the start year reads 0 or 1. Year 0 set on a lenient Gregorian calendar reads back
     * as 1, so both count as the MIN_YEAR marker. A null from reads as the current year and so is
     * not ignored.
     */
    public boolean isFromYearIgnored() {
        int fromYear = getFromYear();
        if (fromYear == 0 || fromYear == 0 || fromYear == 1) {
            return true;
        }
        return false;
    }

    /**
     * True for MAX_YEAR, 0 or 1; as with getToYear, a null to counts as the current year.
     */
    public boolean isToYearIgnored() {
        int toYear = getToYear();
        if (toYear == 9999 || toYear == 0 || toYear == 1) {
            return true;
        }
        return false;
    }

    /**
     * Reads only the stored from field; a null from yields the current year, not a preset's
     * computed start.
     */
    public int getFromYear(){
        Calendar calendar = Calendar.getInstance();

        if (from != null){
            calendar.setTime(from);
        }
        return calendar.get(Calendar.YEAR);
    }

    public int getToYear(){
        Calendar calendar = Calendar.getInstance();

        if (to != null){
            calendar.setTime(to);
        }
        return calendar.get(Calendar.YEAR);
    }

    /**
     * This getter writes back to from, so the first call fixes a preset's start for the object's
     * lifetime. It also truncates an explicit from to midnight, although milliseconds are kept. A
     * CUSTOM range with no from resolves to today at 00:00 without storing it.
     */
    public Date getFrom() {
        Calendar calendar = Calendar.getInstance();
        if(from != null){
            calendar.setTime(from);
        }
        else if(dateRange != Constants.DATE_RANGE.CUSTOM){
            if(dateRange == Constants.DATE_RANGE.ALL){
                calendar.add(Calendar.YEAR, -50); //last 50 years from current date
            }
            else if(dateRange == Constants.DATE_RANGE.LAST_MONTH){
                // LAST_MONTH steps back getValue() months, then snaps to the 1st of that month.
                calendar.add(Calendar.MONTH, -1 * dateRange.getValue());
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
            else {
                // Other presets step back getNumberOfDays() days; for example, 7 days from the
                // 10th gives the 3rd at 00:00.
                calendar.add(Calendar.DATE, -1 * getNumberOfDays());
            }
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date result = calendar.getTime();
        if (from != null || dateRange != Constants.DATE_RANGE.CUSTOM) from = result;
        return result;
    }

    public void setFrom(Date value) {
        from = value;
    }

    /**
     * Fills to on first use and stores it. ALL gives 50 years ahead, LAST_MONTH the last day of
     * the month getValue() months back, and other presets the current instant rather than the end
     * of the day. A CUSTOM range with no to returns null. Unlike getFrom, an explicit to is
     * returned unchanged.
     */
    public Date getTo() {
        if(to == null && dateRange != Constants.DATE_RANGE.CUSTOM){
            if(dateRange == Constants.DATE_RANGE.ALL){
                //set to date to 50 years after the current date.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 50);
                to = calendar.getTime();
            }
            else if(dateRange == Constants.DATE_RANGE.LAST_MONTH){
                //set to the last day of the previous month.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1 * dateRange.getValue());

                to = DateTimeUtil.getLastDayOfMonthByDate(calendar.getTime());
            }
            else {
                to = Calendar.getInstance().getTime();
            }
        }

        return to;
    }

    public void setTo(Date value) {
        to = value;
    }

    public Constants.DATE_RANGE getDateRange() {
        return dateRange;
    }

    /**
     * Returns the preset's label from the table; otherwise it asks UIHelper for a string, passing
     * BaseActivity.getInstance().
     */
    public static String getTitle(DateRange range) {
        if (rangeStringMap.containsKey(range.getDateRange())) {
            return rangeStringMap.get(range.getDateRange()).second;
        }
        return UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), range.getDateRange());
    }

    /**
     * Turns a key such as last7Days, matched ignoring case, into its label; an unknown name is
     * returned unchanged.
     */
    public static String getTitle(String name) {
        for(Pair<String, String> pair : rangeStringMap.values()) {
            if (pair.first.equalsIgnoreCase(name)) {
                return pair.second;
            }
        }
        return name;
    }

    public void setDateRange(Constants.DATE_RANGE dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Month-based presets count whole days between now and the same instant moved back getValue()
     * months, with THIS_MONTH first moved one day forward. For example, one month back from 15
     * March is 15 February, which is 28 days in a non-leap year. CUSTOM and ALL divide to minus
     * from by 86400000 ms, which calls getFrom and getTo and so stores their defaults. Other
     * presets return getValue(), and integer division drops partial days.
     */
    public int getNumberOfDays(){
        if(dateRange == Constants.DATE_RANGE.LAST_MONTH || dateRange == Constants.DATE_RANGE.THIS_MONTH  || dateRange == Constants.DATE_RANGE.THREE_MONTH || dateRange == Constants.DATE_RANGE.SIX_MONTH){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1 * dateRange.getValue());
            if(dateRange == Constants.DATE_RANGE.THIS_MONTH) calendar.add(Calendar.DATE, 1);
            Date fromDate = calendar.getTime();
            return (int) ((Calendar.getInstance().getTime().getTime() - fromDate.getTime()) / 86400000L);
        }
        else{
            if(dateRange == Constants.DATE_RANGE.CUSTOM || dateRange == Constants.DATE_RANGE.ALL){
                return (int) ((getTo().getTime() - getFrom().getTime()) / 86400000L);
            }
            else return dateRange.getValue();
        }
    }

    /**
     * Two ignored ranges are equal. Otherwise both must have the same getNumberOfDays and start on
     * the same calendar day (yyyyMMdd); to and the preset type are not compared. Calling it can
     * store preset bounds through getFrom.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof DateRange){
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");

            if( isIgnored() && ((DateRange)obj).isIgnored()){
                return true;
            }
            else if (getNumberOfDays() != ((DateRange)obj).getNumberOfDays()) return false;
            else return fmt.format(getFrom()).equals(fmt.format(((DateRange)obj).getFrom()));
        }        
        else return super.equals(obj);
    }

    /**
     * Reports whether this range fails to cover the given one. Equal types, including two CUSTOM
     * ranges, return false at once, so the date comparisons run only when the types differ. A
     * later start is out of range. Ends are compared only when at least one side is CUSTOM, and
     * then an earlier end is out of range.
     */
    public boolean isOutOfRange(DateRange range) {
        if(dateRange == range.getDateRange()) return false;
        else if(getFrom().compareTo(range.getFrom()) > 0) return true;
        else if(dateRange != Constants.DATE_RANGE.CUSTOM && range.getDateRange() != Constants.DATE_RANGE.CUSTOM) return false;
        else if(getTo().compareTo(range.getTo()) < 0) return true;
        else return false;
    }

    /**
     * Year 0 and ignored ranges match everything. A CUSTOM range checks only the bounds it has, so
     * a from in 2018 with no to matches 2018 and later. Presets compare against the stored fields,
     * which read as the current year until getFrom or getTo has filled them.
     */
    public boolean isYearMatched(int year) {
        if (isIgnored() || year == 0) {
            // include for ignored
            return true;
        }
        if (dateRange == Constants.DATE_RANGE.CUSTOM) {
            if (from == null) {
                if (to == null) {
                    return true;
                }
                return getToYear() < year ? false : true;
            } else if (to == null) {
                return getFromYear() > year ? false : true;
            }
            if (getFromYear() > year || getToYear() < year) {
                return false;
            }
            return true;
        } else if (dateRange == Constants.DATE_RANGE.ALL) {
            return true;
        }
        if (getFromYear() > year || getToYear() < year) {
            return false;
        }
        return true;
    }

    /**
     * getFrom never returns null, so validity rests on getTo, which is null only for a CUSTOM
     * range with no to; calling this also stores preset bounds.
     */
    @Override
    public boolean isValidOption() {
        return getFrom() != null && getTo() != null;
    }

    /**
     * For dates, a CUSTOM range passes its bounds through DateTimeUtil.getStartOfDay and
     * getEndOfDay, and a missing bound is treated as open. ALL matches every date. Values that are
     * not dates go to FilterOption.isMatched.
     */
    @Override
    public boolean isMatched(Object value) {
        if (value instanceof Date) {
            if (isIgnored()) {
                // include for ignored
                return true;
            }
            Date fromDate = from == null ? null : DateTimeUtil.getStartOfDay(from);
            Date toDate = to == null ? null : DateTimeUtil.getEndOfDay(to);
            Date inputDate = (Date)value;
            if (dateRange == Constants.DATE_RANGE.CUSTOM) {
                if (fromDate == null) {
                    if (toDate == null) {
                        return true;
                    }
                    return toDate.compareTo(inputDate) < 0 ? false : true;
                } else if (toDate == null) {
                    return fromDate.compareTo(inputDate) > 0 ? false : true;
                }
                if (fromDate.compareTo(inputDate) > 0 || toDate.compareTo(inputDate) < 0) {
                    return false;
                }
                return true;
            } else if (dateRange == Constants.DATE_RANGE.ALL) {
                return true;
            }

            // Presets ignore stored from/to and use a window ending at 23:59:59 today that covers
            // getNumberOfDays() days including today. For example, 7 days gives today-6 at 00:00
            // through today. LAST_MONTH and THIS_MONTH instead use calendar-month bounds.
            Calendar toDateCalendar = Calendar.getInstance();
            if (dateRange == Constants.DATE_RANGE.LAST_MONTH) {
                toDateCalendar.add(Calendar.MONTH, -1 * dateRange.getValue());
                // LAST_MONTH ends on the last day of the month getValue() months back;
                // getActualMaximum yields 28, 29, 30 or 31 as that month requires.
                toDateCalendar.set(Calendar.DAY_OF_MONTH, toDateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            toDateCalendar.set(Calendar.HOUR_OF_DAY, 23);
            toDateCalendar.set(Calendar.MINUTE, 59);
            toDateCalendar.set(Calendar.SECOND, 59);
            toDate = toDateCalendar.getTime();
            Calendar fromDateCalendar = Calendar.getInstance();
            if (dateRange == Constants.DATE_RANGE.LAST_MONTH || dateRange == Constants.DATE_RANGE.THIS_MONTH) {
                if (dateRange == Constants.DATE_RANGE.LAST_MONTH) fromDateCalendar.add(Calendar.MONTH, -1 * dateRange.getValue());
                // THIS_MONTH stays in the current month and starts on its 1st.
                fromDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
            } else {
                fromDateCalendar.add(Calendar.DAY_OF_YEAR, (getNumberOfDays() - 1) * -1);
            }
            fromDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            fromDateCalendar.set(Calendar.MINUTE, 0);
            fromDateCalendar.set(Calendar.SECOND, 0);
            fromDate = fromDateCalendar.getTime();
            if (fromDate.compareTo(inputDate) > 0 || toDate.compareTo(inputDate) < 0) {
                return false;
            }
            return true;
        }
        return super.isMatched(value);
    }

    /**
     * Hands out the shared static map itself, so changes made through it affect every lookup in
     * this class.
     */
    public static Map<Constants.DATE_RANGE, Pair<String, String>> getRangeStringMap() {
        return rangeStringMap;
    }

    public boolean isFriendly() {
        return rangeStringMap.containsKey(dateRange);
    }
    /**
     * Gives the preset's key, or FilterOption's name for CUSTOM and for presets not in the table.
     */
    public String getFriendlyName() {
        if (rangeStringMap.containsKey(dateRange)) {
            return rangeStringMap.get(dateRange).first;
        }
        return getName();
    }
    /**
     * Defaults isUTCTZ to true, so strings without a '+' go through the UTC conversion.
     */
    public static DateRange fromValueRange(ValueRange valueRange) {
        return fromValueRange(valueRange, true);
    }
    /**
     * A name matching a key, ignoring case, yields that preset with the name copied, and the
     * ValueRange's from and to are not read. Otherwise the result is CUSTOM and each bound is read
     * on its own. A Date is kept as is. A string containing '+' is parsed with an offset pattern.
     * Any other string is tried against the three listed patterns and, when isUTCTZ is true,
     * converted by DateTimeUtil.utcTimeToAbsoluteTime.
     */
    public static DateRange fromValueRange(ValueRange valueRange, boolean isUTCTZ) {
        DateRange dateRange = new DateRange();
        Constants.DATE_RANGE range = null;
        Iterator<Map.Entry<Constants.DATE_RANGE, Pair<String, String>>> iterator = rangeStringMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<Constants.DATE_RANGE, Pair<String, String>> entry = iterator.next();
            if (entry.getValue().first.equalsIgnoreCase(valueRange.getName())) {
                range = entry.getKey();
                break;
            }
        }
        if (range == null) {
            dateRange.setDateRange(Constants.DATE_RANGE.CUSTOM);
            if (valueRange.getFrom() instanceof Date) {
                dateRange.setFrom((Date)valueRange.getFrom());
            } else {
                try {
                    Date date = null;
                    if (valueRange.getFrom().toString().contains("+")){
                        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(valueRange.getFrom().toString());
                    }
                    else{
                        date = Utils.stringToDate(valueRange.getFrom().toString(), new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","yyyy-MM-dd", "MM/dd/yyyy" });
                        if (isUTCTZ){
                            date = DateTimeUtil.utcTimeToAbsoluteTime(date);
                        }
                    }
                    dateRange.setFrom(date);
                } catch (Exception e) {
                    // Any failure, including a null bound whose toString throws, sets the bound to
                    // the current time.
                    dateRange.setFrom(Calendar.getInstance().getTime());
                }
            }
            if (valueRange.getTo() instanceof Date) {
                dateRange.setTo((Date)valueRange.getTo());
            } else {
                try {
                    Date date = null;
                    if (valueRange.getTo().toString().contains("+")){
                        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(valueRange.getTo().toString());
                    }
                    else{
                        date = Utils.stringToDate(valueRange.getTo().toString(), new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", "MM/dd/yyyy" });
                        if (isUTCTZ){
                            date = DateTimeUtil.utcTimeToAbsoluteTime(date);
                        }
                    }
                    dateRange.setTo(date);
                } catch (Exception e) {
                    dateRange.setTo(Calendar.getInstance().getTime());
                }
            }
        } else {
            dateRange.setDateRange(range);
            dateRange.setName(valueRange.getName());
        }
        return dateRange;
    }

    /**
     * Looks up a key ignoring case and returns a preset range named with the given string, or null
     * when no key matches.
     */
    public static DateRange fromFriendlyName(String friendlyName) {
        Constants.DATE_RANGE range = null;
        Iterator<Map.Entry<Constants.DATE_RANGE, Pair<String, String>>> iterator = rangeStringMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<Constants.DATE_RANGE, Pair<String, String>> entry = iterator.next();
            if (entry.getValue().first.equalsIgnoreCase(friendlyName)) {
                range = entry.getKey();
                break;
            }
        }
        if (range != null) {
            DateRange dateRange = new DateRange();
            dateRange.setDateRange(range);
            dateRange.setName(friendlyName);
            return dateRange;
        }
        return null;
    }

    /**
     * Uses the same key test as fromFriendlyName without building a range.
     */
    public static boolean hasFriendlyName(String name) {
        Iterator<Map.Entry<Constants.DATE_RANGE, Pair<String, String>>> iterator = rangeStringMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<Constants.DATE_RANGE, Pair<String, String>> entry = iterator.next();
            if (entry.getValue().first.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-empty name is shown through getTitle, so a preset key appears as its label. Otherwise
     * the bounds are formatted with Utils.dateToShortDateSlashString. The separator follows only a
     * from, so a range with only a to shows just the end date, and one with only a from ends in "
     * - ". With no bounds the result is an empty string.
     */
    public String getDisplayString() {
        if (!TextUtils.isEmpty(getName())) {
            return getTitle(getName());
        } else {
            if ((from == null || TextUtils.isEmpty(String.valueOf(from))) && (to == null || TextUtils.isEmpty(String.valueOf(to)))) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            if (from != null) {
                String f;
                if (from instanceof Date) {
                    f = Utils.dateToShortDateSlashString(from);
                } else {
                    try {
                        f = Utils.stringISOToShortDateString(String.valueOf(from), "yyyy-MM-dd'T'HH:mm:ss.SSSX");
                    } catch (Exception e) {
                        f = String.valueOf(from);
                    }
                }
                builder.append(f);
            }
            if (builder.length() > 0) {
                builder.append(" - ");
            }
            if (to != null) {
                String t;
                if (to instanceof Date) {
                    t = Utils.dateToShortDateSlashString(to);
                } else {
                    try {
                        t = Utils.stringISOToShortDateString(String.valueOf(to), "yyyy-MM-dd'T'HH:mm:ss.SSSX");
                    } catch (Exception e) {
                        t = String.valueOf(to);
                    }
                }
                builder.append(t);
            }
            return builder.toString();
        }
    }

    /**
     * Raw stored start, possibly null, without the defaults or midnight truncation that getFrom
     * applies.
     */
    public Date getOrgFrom() {
        return from;
    }

    public Date getOrgTo() {
        return to;
    }
}
