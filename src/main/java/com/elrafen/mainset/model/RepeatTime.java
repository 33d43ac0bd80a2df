/*
 * Holds an ical4j recurrence rule together with its own DTSTART and a list of excluded dates, and
 * converts it to and from one string and a readable summary. parse cuts DTSTART out of the string,
 * hands the rest to the RRule value, restores the start and moves UNTIL to the end of its day.
 * toIcalString puts DTSTART back in front, so the two round-trip. Setting a start Date also runs
 * the excluded dates through validateExcluedDate, and the exclusion setters keep that list sorted.
 * clone and dolly both copy the rule but share this object's excluded-date list with the copy.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.rits.cloning.Cloner;
import com.elrafen.core.practice.editor.RepeatTimeEditor;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.NumberList;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.WeekDayList;
import net.fortuna.ical4j.model.property.DtStart;
import net.fortuna.ical4j.model.property.RRule;

import org.apache.commons.collections4.CollectionUtils;

public class RepeatTime extends RRule implements Serializable {
    /**
     * Two-letter day codes mapped to WeekDay values with an offset of 0, that is with no position
     * in the month.
     */
    public static SimpleArrayMap<String, WeekDay> weekDayMap = new SimpleArrayMap<>();
    static {
        weekDayMap.put("SU", new WeekDay(WeekDay.SU, 0));
        weekDayMap.put("MO", new WeekDay(WeekDay.MO, 0));
        weekDayMap.put("TU", new WeekDay(WeekDay.TU, 0));
        weekDayMap.put("WE", new WeekDay(WeekDay.WE, 0));
        weekDayMap.put("TH", new WeekDay(WeekDay.TH, 0));
        weekDayMap.put("FR", new WeekDay(WeekDay.FR, 0));
        weekDayMap.put("SA", new WeekDay(WeekDay.SA, 0));
    }

    /**
     * Translates java.util.Calendar day-of-week constants to ical4j WeekDay constants.
     */
    public static SimpleArrayMap<Integer, WeekDay> CALENDAR_WEEKDAY_MAP = new SimpleArrayMap<>();
    static {
        CALENDAR_WEEKDAY_MAP.put(Calendar.MONDAY, WeekDay.MO);
        CALENDAR_WEEKDAY_MAP.put(Calendar.TUESDAY, WeekDay.TU);
        CALENDAR_WEEKDAY_MAP.put(Calendar.WEDNESDAY, WeekDay.WE);
        CALENDAR_WEEKDAY_MAP.put(Calendar.THURSDAY, WeekDay.TH);
        CALENDAR_WEEKDAY_MAP.put(Calendar.FRIDAY, WeekDay.FR);
        CALENDAR_WEEKDAY_MAP.put(Calendar.SATURDAY, WeekDay.SA);
        CALENDAR_WEEKDAY_MAP.put(Calendar.SUNDAY, WeekDay.SU);
    }

    /**
     * One Cloner shared by every instance and used only by dolly.
     */
    private static Cloner cloner;

    static {
        cloner = Cloner.standard();
    }

    /**
     * Start of the rule, kept apart from the RRule value; both setters force UTC. Null means no
     * start: getStartDate then reports null, and getStartDateAbsolute reports the current time.
     */
    private DtStart startDate;

    /**
     * Deep-copies the object, then points the copy at this object's own excluded-date list, so
     * both share one list; setExDates also re-sorts that list.
     */
    public RepeatTime dolly() {
        RepeatTime clone = cloner.deepClone(this);
        clone.setExDates(getExDates());
        return clone;
    }

    /**
     * Created empty on the first getExDates call; it may hold null entries, which the readers
     * skip.
     */
    private List<Date> exDates;

    /**
     * Empties the weekday and month-day lists in place and leaves frequency, interval and UNTIL
     * alone; a missing list is skipped.
     */
    public void refresh(){
        Recur rec = getRecur();
            if (rec.getDayList() != null)
                rec.getDayList().clear();
            if (rec.getMonthDayList() != null)
                rec.getMonthDayList().clear();
    }

    /**
     * Replaces the contents of the rule's existing weekday list; if the rule has no such list, the
     * call does nothing.
     */
    public void setWeekDayList(List<WeekDay> values) {
        WeekDayList weekDays = getRecur().getDayList();
        if (weekDays == null)
            return;
        weekDays.clear();
        weekDays.addAll(values);
    }

    /**
     * Same pattern for the month-day list, which ends up holding only monthDay, e.g. 15 for a rule
     * on the fifteenth.
     */
    public void setMonthDayList(int monthDay) {
        NumberList numbers = getRecur().getMonthDayList();
        if (numbers == null)
            return;
        numbers.clear();
        numbers.add(monthDay);
    }

    /**
     * Parses with no fallback start and with UNTIL moved to the end of its day.
     */
    public static RepeatTime parse(String value){
        return parse(value, null);
    }

    public static RepeatTime parse(String value, Date defaultStartDate){
        return parse(value, defaultStartDate, true);
    }

    /**
     * DTSTART is cut out of the string, with the ";" that toIcalString puts after it, before the
     * rule is parsed and read back separately; any ";;" left by the cut is collapsed. A null or empty input yields an empty RepeatTime.
     */
    public static RepeatTime parse(String value, Date defaultStartDate, boolean addEndOfDayToUntil){
        RepeatTime repeatTime = new RepeatTime();
        if (value == null || TextUtils.isEmpty(value))
            return repeatTime;
        try {
            // The reluctant match stops at the first Z, which ends the UTC start time. For
            // "DTSTART=…Z;FREQ=WEEKLY;BYDAY=MO" the rule part left is "FREQ=WEEKLY;BYDAY=MO".
            repeatTime.setValue(value.replaceAll("(DTSTART.*?Z);?","").replace(";;", ";"));
            String out = "";
            Pattern p = Pattern.compile("(DTSTART.*?Z)");// .*? means reluctant match
            Matcher m = p.matcher(value);
            // Only the first DTSTART is used; the text after its first "=" is parsed as the start
            // value.
            while (m.find()) {
                out = m.group(0);
                repeatTime.setStartDate(out.split("=")[1]);
                break;
            }
            // Applies when no DTSTART was found or its value failed to parse; a null fallback
            // keeps the start null.
            if(repeatTime.getStartDate() == null){
                repeatTime.setStartDate(defaultStartDate);
            }

            Recur recur = repeatTime.getRecur();
            // The week start becomes Sunday, whatever the string said.
            recur.setWeekStartDay(WeekDay.SU.getDay());
            //adjust until in full day of last occurrence
            repeatTime.setUntil(recur.getUntil(), addEndOfDayToUntil);
        } catch (ParseException e) {
            // On a parse failure the partly filled object is still returned, not null.
            e.printStackTrace();
        }
        return repeatTime;
    }

    public Date getStartDate() {
        return startDate == null ? null : startDate.getDate();
    }

    /**
     * Builds a non-UTC date from the same millisecond value, so toSummaryString can rely on a
     * non-null result.
     */
    public Date getStartDateAbsolute() {
        if (startDate == null)
            return new Date();
        LogUtils.i("OnDeck-Summary startDate=" + this.startDate.toString() + "----millis=" + this.startDate.getDate().getTime());
        Date date = new Date(this.startDate.getDate().getTime());
        DateTime dateTime = new DateTime(date);
        dateTime.setUtc(false);
        DtStart startDate = new DtStart();
        startDate.setDate(dateTime);
        startDate.setUtc(false);
        return startDate.getDate();
    }

    /**
     * Takes the DtStart value text that parse cuts after "DTSTART="; on a ParseException the
     * previous start stays as it was.
     */
    public void setStartDate(String value){
        try {
            this.startDate = new DtStart(value);
            //force UTC so the value ends with Z
            this.startDate.setUtc(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setStartDateValue, this also passes the excluded dates through validateExcluedDate,
     * without re-sorting them.
     */
    public void setStartDate(Date value){
        setStartDateValue(value);
        validateExcluedDate(false);
    }

    /**
     * A null value clears the start; otherwise the same instant is stored as a UTC DtStart.
     */
    public void setStartDateValue(Date value){
        if (value == null) {
            startDate = null;
            return;
        }
        DateTime time = new DateTime(value);
        time.setUtc(true);
        startDate = new DtStart();
        startDate.setDate(time); //force UTC so the value ends with Z
        startDate.setUtc(true);
    }

    /**
     * Does nothing unless both the excluded dates and the start exist. Each non-null date goes to
     * DateTimeUtil.replaceTimeFromDate with the start date, and the list is sorted only when
     * asked.
     */
    private void validateExcluedDate(boolean isSortNeeded) {
        if (exDates != null && startDate != null) {
            for (Date date :
                    exDates) {
                if (date != null)
                    DateTimeUtil.replaceTimeFromDate(date, startDate.getDate());
            }
            if (isSortNeeded) {
                sortExDates();
            }
        }
    }

    /**
     * Keeps the list it creates, so callers always get the live list and never null.
     */
    public List<Date> getExDates() {
        if (exDates == null)
            exDates = new ArrayList<>();
        return exDates;
    }

    /**
     * Adopts the given list itself and sorts it in place, so the caller's list is reordered too.
     */
    public void setExDates(List<Date> exDates) {
        this.exDates = exDates;
        sortExDates();
    }

    /**
     * Appends to any existing list rather than replacing it. A null array does nothing, and empty
     * or unparseable strings are skipped.
     */
    public void setExDates(String[] exDates) {
        if (exDates != null) {
            if (this.exDates == null) {
                this.exDates = new ArrayList<>();
            }
            for (String dateStr:
                    exDates) {
                if (!TextUtils.isEmpty(dateStr)) {
                    Date date = Utils.stringISOToDate(dateStr, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                    if (date != null) {
                        this.exDates.add(date);
                    }
                }
            }
            validateExcluedDate(true);
        }
    }

    /**
     * A null or empty list returns at once. Collections.sort is stable, so entries that
     * SortUtil.compareDateWithoutTime treats as equal keep their order.
     */
    public void sortExDates(){
        if(CollectionUtils.isEmpty(exDates))
            return;
        Comparator<Date> c = new Comparator<Date>() {
            @Override
            public int compare(Date c1, Date c2) {
                return SortUtil.compareDateWithoutTime(c1, c2);
            }
        };
        Collections.sort(exDates, c);
    }

    public String toSummaryString(){
        return toSummaryString(false);
    }
    /**
     * A null Recur gives null; frequencies other than daily, weekly and monthly give an empty
     * string.
     */
    public String toSummaryString(boolean isToLocal){
        String summary = "";
        Recur rec = getRecur();
        if (rec == null)
            return null;



        // changed is the day shift between the stored start and the same start in team time; only
        // the weekly branch uses it, and only when isToLocal is set.
        int changed = 0;
        Date startDateAbsolute = getStartDateAbsolute();
        Date teamStartDate = DateTimeUtil.absoluteTimeToTeamTime(startDateAbsolute);
        LogUtils.i("OnDeck-Summary startDate=" + startDateAbsolute.toString() + "----teamStartDate=" + teamStartDate + "----millis=" + startDateAbsolute.getTime());
        Calendar startDateCal = Calendar.getInstance();
        startDateCal.setTime(startDateAbsolute);

        Calendar teamStartDateCal = Calendar.getInstance();
        teamStartDateCal.setTime(teamStartDate);
        changed = startDateCal.get(Calendar.DAY_OF_MONTH) - teamStartDateCal.get(Calendar.DAY_OF_MONTH);
        // A month boundary makes the raw day-of-month difference misleading, so both sides move
        // one day and are compared again. Example: start on the 1st and team time on the 31st of a
        // 31-day previous month gives -30; if the start instant is later, 2 - 1 gives 1.
        if (changed < 0 && startDateCal.getTimeInMillis() > teamStartDateCal.getTimeInMillis()) {
            startDateCal.add(Calendar.DAY_OF_YEAR, 1);
            teamStartDateCal.add(Calendar.DAY_OF_YEAR, 1);
            changed = startDateCal.get(Calendar.DAY_OF_MONTH) - teamStartDateCal.get(Calendar.DAY_OF_MONTH);
        } else if (changed > 0 && startDateCal.getTimeInMillis() < teamStartDateCal.getTimeInMillis()) {
            startDateCal.add(Calendar.DAY_OF_YEAR, 1);
            teamStartDateCal.add(Calendar.DAY_OF_YEAR, 1);
            changed = startDateCal.get(Calendar.DAY_OF_MONTH) - teamStartDateCal.get(Calendar.DAY_OF_MONTH);
        }
        LogUtils.i("OnDeck-Summary changed=" + changed);
        switch (rec.getFrequency()) {
            case Recur.DAILY:
                summary = "Daily";
                break;
            case Recur.MONTHLY:
                // With no start date the monthly summary stays empty; isToLocal picks the stored
                // start over its team-time form.
                if (getStartDate() != null) {
                    Date startDate = isToLocal ? getStartDate() : DateTimeUtil.absoluteTimeToTeamTime(getStartDate());
                    // The day comes from the start date, not from the list, with its leading zero
                    // dropped, so "05" becomes "on day 5".
                    if (rec.getMonthDayList().size() > 0) {
                        String day = DateFormatUtils.Companion.dateToString(startDate, "dd");
                        summary += "on day " + ((day.startsWith("0") && day.length()>1)? day.substring(1):day);
                    } else if ((rec.getSetPosList() != null && rec.getSetPosList().size() > 0) || (rec.getDayList() != null && rec.getDayList().size() > 0)) {
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(startDate);
                        summary += String.format("on the %s %s", getWeekString(startDate), DateFormatUtils.Companion.dateToString(startDate, "EEEE"));
                    }
                    // An interval of 1 or less gives "Monthly on day 5"; an interval of 3 gives
                    // "Every 3 months on day 5".
                    summary = (rec.getInterval() <= 1? "Monthly ":"Every " + rec.getInterval() + " months ") + summary;
                }
                break;
            case Recur.WEEKLY:
                // A weekly rule with no days yields an empty string.
                if (rec.getDayList().size() > 0) {
                    WeekDayList weekDayList = rec.getDayList();
                    // Sorts the rule's own day list in place by Calendar day number, so Sunday
                    // comes first and the stored rule is reordered as well.
                    edu.emory.mathcs.backport.java.util.Collections.sort(weekDayList, new Comparator<WeekDay>() {
                        @Override
                        public int compare(WeekDay weekDay1, WeekDay weekDay2) {
                            return SortUtil.compareNumber(WeekDay.getCalendarDay(weekDay1), WeekDay.getCalendarDay(weekDay2));
                        }
                    });
                    for (WeekDay day :
                            (List<WeekDay>) weekDayList) {
                        if(summary.length() > 0)
                            summary += ", ";

                        // Shifts each day by changed: Saturday (7) plus 1 gives 8 and becomes
                        // Sunday; Sunday (1) minus 1 gives 0 and becomes Saturday.
                        if (isToLocal && changed != 0) {
                            int calculatedDay = WeekDay.getCalendarDay(day) + changed;
                            // wrap around the week
                            if (calculatedDay < Calendar.SUNDAY)
                                calculatedDay = Calendar.SATURDAY;
                            else if (calculatedDay > Calendar.SATURDAY)
                                calculatedDay = Calendar.SUNDAY;
                            // These three lines only log the Calendar numbers of Sunday, Monday
                            // and Saturday.
                            LogUtils.i("OnDeck-Summary calendarDay=" + WeekDay.getCalendarDay(WeekDay.SU));
                            LogUtils.i("OnDeck-Summary calendarDay=" + WeekDay.getCalendarDay(WeekDay.MO));
                            LogUtils.i("OnDeck-Summary calendarDay=" + WeekDay.getCalendarDay(WeekDay.SA));
                            WeekDay newday = WeekDay.getDay(calculatedDay);
                            String newDayStr = RepeatTimeEditor.DayOfWeekSelectionView.DAY_OF_WEEK_MAP.get(newday);
                            LogUtils.i("OnDeck-Summary calendarDay=" + calculatedDay + "nnnnnnn=" + newday + "----newday=" + newDayStr);
                            // A day with no name in the map falls back to Sunday's name.
                            if (TextUtils.isEmpty(newDayStr))
                                newDayStr = RepeatTimeEditor.DayOfWeekSelectionView.DAY_OF_WEEK_MAP.get(WeekDay.SU);
                            summary += newDayStr.substring(0, 3).toUpperCase();
                        } else {
                            summary += RepeatTimeEditor.DayOfWeekSelectionView.DAY_OF_WEEK_MAP.get(day).substring(0, 3).toUpperCase();
                        }
                    }
                    summary = (rec.getInterval() <= 1? "Weekly on ":"Every " + rec.getInterval() + " weeks on ") + summary;
                }
                break;
        }
        return summary;
    }

    /**
     * Produces "DTSTART=<value>;<rule>", the form parse cuts out again. Every ":" becomes "=", and
     * trim drops the trailing line break of the property text. Without a start only the rule text
     * is returned.
     */
    public String toIcalString() {
        String recurWithDtStartStr = super.getValue();
        if (startDate != null)
            recurWithDtStartStr = String.format("%s;%s", startDate.toString().replace(":", "=").trim(), recurWithDtStartStr);
        return recurWithDtStartStr;
    }

    /**
     * Joins the non-null dates with "; " and adds "." if any was written. Dates in the current
     * year omit the year, and no dates give an empty string.
     */
    public String getExDatesString() {
        String value = "";
        if(exDates!=null && exDates.size() > 0) {
            StringBuilder builder = new StringBuilder();
                for (Date date ://may contain null items
                        getExDates()) {
                    if (date != null) {
                        Calendar dateCal = Calendar.getInstance();
                        dateCal.setTime(date);
                        if (builder.length() > 0)
                            builder.append("; ");
                        if (dateCal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
                            builder.append(Utils.dateToShortDateStringWithoutYear(date));
                        else
                            builder.append(Utils.dateToShortDateString(date));
                    }
                }
                if (builder.length() > 0) {
                    builder.append(".");
                }
            value = builder.toString();
        }
        return value;
    }

    /**
     * Parsing its own string moves UNTIL to the end of its day again. The clone has no excluded
     * dates when its start is set, so validateExcluedDate does nothing there; the original list is
     * then shared, not copied.
     */
    @Override
    public RepeatTime clone() {
        RepeatTime clone = RepeatTime.parse(toIcalString());
        clone.setStartDate(getStartDate());
        clone.setExDates(getExDates());
        return clone;
    }

    /**
     * Uses DAY_OF_WEEK_IN_MONTH -1 to find the last date in the input's month with the same
     * weekday; any Tuesday gives that month's last Tuesday. The time of day comes from the moment
     * of the call.
     */
    public static Date getLastWeekdayOfMonthByDate(Date monthAndYear) {
        GregorianCalendar calStart = new GregorianCalendar();
        calStart.setTime(monthAndYear);
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.YEAR, calStart.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, calStart.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_WEEK, calStart.get(Calendar.DAY_OF_WEEK));
        cal.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        return cal.getTime();
    }

    /**
     * Names the week of the month for the date's weekday. "last" wins whenever the date is that
     * weekday's final one in the month, so a fifth occurrence is always "last". Null and first
     * occurrences give "first".
     */
    public static String getWeekString(Date startDate) {
        String weekStr = "first";
        if (startDate == null)
            return weekStr;
        Date lastWeekdayOfMonth = getLastWeekdayOfMonthByDate(startDate);
        if(SortUtil.compareDateWithoutTime(lastWeekdayOfMonth, startDate) == 0){
            weekStr = "last";
        }else{
            Calendar startDateCal = Calendar.getInstance();
            startDateCal.setTime(startDate);
            int weekIndex = startDateCal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
            switch (weekIndex) {
                case 3:
                    weekStr = "third";
                    break;
                case 4:
                    weekStr = "fourth";
                    break;
                case 2:
                    weekStr = "second";
                    break;
            }
        }
        return weekStr;
    }

    /**
     * Stores UNTIL moved to the end of its day.
     */
    public void setUntil(Date value){
        setUntil(value, true);
    }

    /**
     * Does nothing when the rule or the date is null; otherwise the stored UNTIL is a UTC DateTime
     * with the same millisecond value.
     */
    public void setUntil(Date value, boolean addEndOfDayToUntil) {
        if (getRecur() == null || value == null)
            return;
        if (addEndOfDayToUntil) {
            value = Utils.getEndOfDay(value);
        }
        //until time is kept in UTC
        Recur rec = getRecur();
        DateTime until = new DateTime();
        until.setTime(value.getTime());
        until.setUtc(true);
        rec.setUntil(until);
    }
}
