/*
 * Builds every list of lookup options that the filter screens draw on, all at once in the
 * constructor, from an Android Context's string-array and string resources. Each load method reads
 * one array, splits each entry on "_" or "-" into an integer id plus text or number fields, and
 * fills one field, and the getters then hand out those same lists. Filter categories are grouped
 * in a map keyed by filter-type name, and the fixed list of practice date ranges is built last,
 * from inside the filter-category step. Nothing is reloaded after construction, so changed
 * resources need a new instance.
 */
package com.elrafen.ondeck.entities;

import android.content.Context;

import com.elrafen.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The getters return the internal lists and map themselves rather than copies, so a caller that
 * edits one changes what every other caller of this instance sees.
 */
public class FilterOptions {
    private List<PracticeType> practiceTypes;
    private List<RosterGroupType> rosterGroupTypes;
    private List<PaymentCategory> paymentCategories;
    /**
     * Payment methods reuse the PaymentCategory type and the same dash-separated, three-part entry
     * format as payment categories.
     */
    private List<PaymentCategory> paymentMethods;
    private List<Course> courses;
    private List<AgeGroup> ageGroups;
    private List<AgeGroup> bestTimeAgeGroups;
    private List<MeetType> meetTypes;
    private List<DateRange> practiceDateRanges;
    private List<AttendanceType> attendanceTypes;

    public List<PracticeType> getPracticeTypes() {
        return practiceTypes;
    }

    public List<RosterGroupType> getRosterGroupTypes() {return rosterGroupTypes;}

    public List<PaymentCategory> getPaymentCategories() {
        return paymentCategories;
    }

    public List<PaymentCategory> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Keyed by the toString of a Constants.FILTER_TYPE value, and each value is its own list whose
     * FilterCategory ids run 1, 2, 3 in resource order.
     */
    private Map<String, List<FilterCategory>> filterCategoriesMap;
    public Map<String, List<FilterCategory>> getFilterCategoriesMap() { return filterCategoriesMap;}

    public List<DateRange> getPracticeDateRanges() { return practiceDateRanges; }

    public List<AgeGroup> getAgeGroups() { return ageGroups; }

    public List<AgeGroup> getBestTimeAgeGroups() { return bestTimeAgeGroups; }

    public List<MeetType> getMeetTypes() { return meetTypes; }

    public List<Course> getCourses() {
        return courses;
    }

    /**
     * A malformed entry in any array makes parseInt or array indexing throw, which aborts
     * construction. practiceDateRanges is set only through loadFilterCategoriesFromResource, so
     * that call must stay in place.
     */
    public FilterOptions(Context context) {
        loadAttendanceTypesFromResource(context);
        loadPracticeTypesFromResource(context);
        loadRosterGroupTypesFromResource(context);
        loadPaymentCategoriesFromResource(context);
        loadPaymentMethodsFromResource(context);
        loadCoursesFromResource(context);
        loadAgeGroupsFromResource(context);
        loadBestTimeAgeGroupsFromResource(context);
        loadMeetTypesFromResource(context);
        loadFilterCategoriesFromResource(context);
    }

    private void loadAttendanceTypesFromResource(Context context) {
        String[] attendanceTypeArray = context.getResources().getStringArray(R.array.attendance_types);
        attendanceTypes = new ArrayList<>();
        for(String attendanceType: attendanceTypeArray) {
            // Entries have the form id_name, so "4_Late" gives id 4 and name "Late". A non-numeric
            // first part throws NumberFormatException, an entry without "_" throws
            // ArrayIndexOutOfBoundsException at d[1], and any text after a second "_" is dropped.
            String[] d = attendanceType.split("_");

            AttendanceType option = new AttendanceType(Integer.parseInt(d[0]), d[1]);
            attendanceTypes.add(option);
        }
    }

    private void loadPracticeTypesFromResource(Context context) {
        String[] practiceTypeArray = context.getResources().getStringArray(R.array.practice_types);
        practiceTypes = new ArrayList<PracticeType>();
        for(String practiceType: practiceTypeArray) {
            // Uses the same id_name format as attendance types and produces one PracticeType per
            // entry, in resource order.
            String[] d = practiceType.split("_");

            PracticeType practice = new PracticeType(Integer.parseInt(d[0]), d[1]);
            practiceTypes.add(practice);
        }
    }

    private void loadRosterGroupTypesFromResource(Context context) {
        String[] categoryArray = context.getResources().getStringArray(R.array.roster_group_types);
        rosterGroupTypes = new ArrayList<>();
        for(String category: categoryArray) {
            // Uses the same id_name format, with the same failure cases for a missing "_" or a
            // non-numeric id.
            String[] d = category.split("_");

            RosterGroupType rosterGroupType = new RosterGroupType(Integer.parseInt(d[0]), d[1]);
            rosterGroupTypes.add(rosterGroupType);
        }
    }

    private void loadPaymentCategoriesFromResource(Context context) {
        String[] categoryArray = context.getResources().getStringArray(R.array.payment_categories);
        paymentCategories = new ArrayList<>();
        for(String category: categoryArray) {
            // Splits on "-" into an id and two text fields, so "2-Dues-Monthly" gives id 2 with
            // "Dues" and "Monthly". Fewer than three parts throws at d[2], and a text field that
            // contains "-" is cut at that dash.
            String[] d = category.split("-");

            PaymentCategory paymentCategory = new PaymentCategory(Integer.parseInt(d[0]), d[1], d[2]);
            paymentCategories.add(paymentCategory);
        }
    }

    private void loadPaymentMethodsFromResource(Context context) {
        String[] categoryArray = context.getResources().getStringArray(R.array.payment_methods);
        paymentMethods = new ArrayList<>();
        for(String category: categoryArray) {
            // Parses exactly like payment categories, but reads a different array into a separate
            // list.
            String[] d = category.split("-");

            PaymentCategory paymentCategory = new PaymentCategory(Integer.parseInt(d[0]), d[1], d[2]);
            paymentMethods.add(paymentCategory);
        }
    }

    private void loadCoursesFromResource(Context context) {
        String[] courseArray = context.getResources().getStringArray(R.array.courses);
        courses = new ArrayList<>();
        for(String course: courseArray) {
            // Course entries need three "_"-separated parts, a numeric id and two text fields, and
            // fewer parts throw at d[2].
            String[] d = course.split("_");

            Course courseObj = new Course(Integer.parseInt(d[0]), d[1], d[2]);
            courses.add(courseObj);
        }
    }

    private void loadFilterCategoriesFromResource(Context context) {
        Map<String, String[]> categorizedArray = createCategoriesMap(context);

        filterCategoriesMap = new HashMap<>();
        // HashMap iteration order is unspecified, but that does not matter because each list's ids
        // are numbered on their own.
        for(Map.Entry<String, String[]> arrayEntry: categorizedArray.entrySet()) {
            List<FilterCategory> list = new ArrayList<>();

            // The counter restarts at 1 for each filter type, so ids are unique only within one
            // list.
            int id = 1;
            for (String item: arrayEntry.getValue()) {
                String[] d = item.split("-");
                FilterCategory filterCategory;
                // Three dash-separated parts use the three-argument constructor, and any other
                // count uses only the first two. So "a-b-c-d" drops "c" and "d", and an entry
                // without "-" throws at d[1].
                if(d.length == 3) {
                    filterCategory = new FilterCategory(d[0], d[1], d[2]);
                }else {
                    filterCategory = new FilterCategory(d[0], d[1]);
                }
                // Post-increment gives the first item 1 and then leaves the counter at 2 for the
                // next item.
                filterCategory.setId(id ++);
                list.add(filterCategory);
            }
            filterCategoriesMap.put(arrayEntry.getKey(), list);
        }
        // The date ranges are built here rather than in the constructor, so they exist only after
        // the filter categories have loaded.
        createPracticeDateRangeFilters(context);
    }

    /**
     * Each key gets its own array, but several pairs of keys read the same resource array: event
     * swimmer and run-meet swimmer, run-meet events and best-time events, and best-time categories
     * and best-time event swimmer. The loop in loadFilterCategoriesFromResource still builds
     * separate FilterCategory objects for each key, so changing an item in one list of a pair does
     * not touch the other.
     */
    private Map<String, String[]> createCategoriesMap(Context context) {
        Map<String, String[]> map = new HashMap<>();

        map.put(Constants.FILTER_TYPE.ACCOUNT_FILTER.toString(), context.getResources().getStringArray(R.array.filter_account_categories));
        map.put(Constants.FILTER_TYPE.BILLING_FILTER.toString(), context.getResources().getStringArray(R.array.filter_billing_categories));
        map.put(Constants.FILTER_TYPE.MEMBER_FILTER.toString(), context.getResources().getStringArray(R.array.filter_member_categories));
        map.put(Constants.FILTER_TYPE.USAS_FILTER.toString(), context.getResources().getStringArray(R.array.filter_usas_categories));
        map.put(Constants.FILTER_TYPE.BESTTIME_FILTER.toString(), context.getResources().getStringArray(R.array.filter_besttime_categories));
        map.put(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER.toString(), context.getResources().getStringArray(R.array.filter_eventswimmer_categories));
        map.put(Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER.toString(), context.getResources().getStringArray(R.array.filter_eventswimmer_categories));
        map.put(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER.toString(), context.getResources().getStringArray(R.array.filter_runmeet_events_categories));
        map.put(Constants.FILTER_TYPE.PRACTICE_FILTER.toString(), context.getResources().getStringArray(R.array.filter_practice_categories));
        map.put(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER.toString(), context.getResources().getStringArray(R.array.filter_practice_swimmer_categories));
        map.put(Constants.FILTER_TYPE.WORKOUT_FILTER.toString(), context.getResources().getStringArray(R.array.filter_workout_categories));
        map.put(Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER.toString(), context.getResources().getStringArray(R.array.filter_meet_entry_event_swimmer_categories));
        map.put(Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER.toString(), context.getResources().getStringArray(R.array.filter_send_workout_member_categories));
        map.put(Constants.FILTER_TYPE.INTENSITY_FILTER.toString(), context.getResources().getStringArray(R.array.filter_intensity_report_categories));
        map.put(Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER.toString(), context.getResources().getStringArray(R.array.filter_testsets_reports_categories));
        map.put(Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER.toString(), context.getResources().getStringArray(R.array.filter_test_set_times_report_categories));
        map.put(Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER.toString(), context.getResources().getStringArray(R.array.filter_swimmer_workouts_categories));
        map.put(Constants.FILTER_TYPE.RELAY_SWIMMER_FILTER.toString(), context.getResources().getStringArray(R.array.filter_relay_swimmers_categories));
        map.put(Constants.FILTER_TYPE.BEST_TIME_EVENT_FILTER.toString(), context.getResources().getStringArray(R.array.filter_runmeet_events_categories));
        map.put(Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER.toString(), context.getResources().getStringArray(R.array.filter_besttime_categories));

        map.put(Constants.FILTER_TYPE.USAS_CERTIFICATION_FILTER.toString(), context.getResources().getStringArray(R.array.filter_usas_certs_categories));

        map.put(Constants.FILTER_TYPE.STUDENTS_FILTER.toString(), context.getResources().getStringArray(R.array.filter_students_categories));
        map.put(Constants.FILTER_TYPE.CLASS_STUDENTS_FILTER.toString(), context.getResources().getStringArray(R.array.filter_class_students_categories));

        map.put(Constants.FILTER_TYPE.NEWS_RECIPIENT.toString(), context.getResources().getStringArray(R.array.filter_news_select_recipient));
        return map;
    }

    /**
     * Builds eleven fixed ranges in display order. Each id is taken from the list size just before
     * the add, so ids run 1 through 11 and equal position plus one, and inserting or removing a
     * range shifts the id of every range after it.
     */
    private void createPracticeDateRangeFilters(Context context) {
        practiceDateRanges = new ArrayList<>();

        DateRange dRee = new DateRange();
        dRee.setId(practiceDateRanges.size() + 1);
        dRee.setName(context.getString(R.string.label_all));
        dRee.setDateRange(Constants.DATE_RANGE.ALL);
        practiceDateRanges.add(dRee);

        DateRange dRange = new DateRange();
        dRange.setId(practiceDateRanges.size() + 1);
        dRange.setName(context.getString(R.string.label_date_range_1_day));
        dRange.setDateRange(Constants.DATE_RANGE.ONE_DAY);
        practiceDateRanges.add(dRange);

        DateRange dRange7day = new DateRange();
        dRange7day.setId(practiceDateRanges.size() + 1);
        dRange7day.setName(context.getString(R.string.label_date_range_7_day));
        dRange7day.setDateRange(Constants.DATE_RANGE.SEVEN_DAYS);
        practiceDateRanges.add(dRange7day);

        DateRange dRange14day = new DateRange();
        dRange14day.setId(practiceDateRanges.size() + 1);
        dRange14day.setName(context.getString(R.string.label_date_range_14_day));
        dRange14day.setDateRange(Constants.DATE_RANGE.FOURTEEN_DAYS);
        practiceDateRanges.add(dRange14day);

        DateRange dRange30day = new DateRange();
        dRange30day.setId(practiceDateRanges.size() + 1);
        dRange30day.setName(context.getString(R.string.label_date_range_30_day));
        dRange30day.setDateRange(Constants.DATE_RANGE.THIRTY_DAYS);
        practiceDateRanges.add(dRange30day);

        DateRange dRange1Month = new DateRange();
        dRange1Month.setId(practiceDateRanges.size() + 1);
        // Unlike the resource-backed labels around it, this label and the "Last 1 month", "3
        // months" and "6 months" labels are fixed English text that does not come from resources.
        dRange1Month.setName("1 month");
        dRange1Month.setDateRange(Constants.DATE_RANGE.ONE_MONTH);
        practiceDateRanges.add(dRange1Month);

        DateRange dRangeLastMonth = new DateRange();
        dRangeLastMonth.setId(practiceDateRanges.size() + 1);
        dRangeLastMonth.setName("Last 1 month");
        dRangeLastMonth.setDateRange(Constants.DATE_RANGE.LAST_MONTH);
        practiceDateRanges.add(dRangeLastMonth);

        DateRange dRange90day = new DateRange();
        dRange90day.setId(practiceDateRanges.size() + 1);
        dRange90day.setName(context.getString(R.string.label_date_range_90_day));
        dRange90day.setDateRange(Constants.DATE_RANGE.NINETY_DAYS);
        practiceDateRanges.add(dRange90day);

        DateRange dRange3Months = new DateRange();
        dRange3Months.setId(practiceDateRanges.size() + 1);
        dRange3Months.setName("3 months");
        dRange3Months.setDateRange(Constants.DATE_RANGE.THREE_MONTH);
        practiceDateRanges.add(dRange3Months);

        DateRange dRange6Months = new DateRange();
        dRange6Months.setId(practiceDateRanges.size() + 1);
        dRange6Months.setName("6 months");
        dRange6Months.setDateRange(Constants.DATE_RANGE.SIX_MONTH);
        practiceDateRanges.add(dRange6Months);

        DateRange dRangeYear = new DateRange();
        dRangeYear.setId(practiceDateRanges.size() + 1);
        dRangeYear.setName(context.getString(R.string.label_date_range_year));
        dRangeYear.setDateRange(Constants.DATE_RANGE.YEAR);
        practiceDateRanges.add(dRangeYear);
    }

    /**
     * Each age-group entry is three "_"-separated integers, so "1_9_10" becomes new AgeGroup(1, 9,
     * 10). Any non-numeric part throws NumberFormatException, and fewer than three parts throws at
     * the missing index.
     */
    private void loadAgeGroupsFromResource(Context context) {
        String[] ageGroupGroupArray = context.getResources().getStringArray(R.array.age_group);
        ageGroups = new ArrayList<>();
        for(String ageGroup: ageGroupGroupArray) {
            String[] d = ageGroup.split("_");

            AgeGroup options = new AgeGroup(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
            ageGroups.add(options);
        }
    }

    /**
     * Reads the best-times age-group array in the same three-integer format into its own list.
     */
    private void loadBestTimeAgeGroupsFromResource(Context context) {
        String[] ageGroupGroupArray = context.getResources().getStringArray(R.array.besttimes_age_group);
        bestTimeAgeGroups = new ArrayList<>();
        for(String ageGroup: ageGroupGroupArray) {
            String[] d = ageGroup.split("_");

            AgeGroup options = new AgeGroup(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
            bestTimeAgeGroups.add(options);
        }
    }

    /**
     * Parses id_name entries the same way as practice types.
     */
    private void loadMeetTypesFromResource(Context context) {
        String[] meetTypeGroupArray = context.getResources().getStringArray(R.array.meet_types);
        meetTypes = new ArrayList<>();
        for(String meetType: meetTypeGroupArray) {
            String[] d = meetType.split("_");

            MeetType meetTypeObject = new MeetType(Integer.parseInt(d[0]), d[1]);
            meetTypes.add(meetTypeObject);
        }
    }
}
