/*
 * Edits a recurring schedule (RepeatTime with an ical4j Recur) through a form with a daily, weekly
 * or monthly type spinner, an interval, start and end pickers, a weekday selector, a monthly radio
 * group and an excluded-date picker. onShown looks up every view, attaches listeners and fills the
 * fields from the inherited data. Each change calls validateSummaryView, which rebuilds a
 * RepeatTime from the widgets with buildRepeatTimeFromView and shows its summary. getValue returns
 * another object built the same way, and validate checks the end date and the weekly day
 * selection. Because the view fields are assigned only in onShown, the build, summary and validate
 * methods need onShown to have run first.
 */
package com.elrafen.core.practice.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.RepeatTime;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.elrafen.mainset.ui.widget.CalendarViewPager;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MultipleDateInputView;
import com.elrafen.mainset.ui.widget.MultipleSelectionListView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.fortuna.ical4j.model.NumberList;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.WeekDay;

public class RepeatTimeEditor extends BaseEditor<RepeatTime> {
    /**
     * All view fields stay null until onShown assigns them from the inflated layout.
     */
    private MsBaseOptionSpinner repeatTypeSpinner;
    private LinearLayout intervalGroup;
    private LinearLayout weeklyGroup;
    private LinearLayout monthlyGroup;
    private DateInputView startEditText;
    private DateInputView endEditText;
    private DayOfWeekSelectionView dayOfWeekSelectionView;
    private MsNumberEditText intervalEditText;
    private TextView summaryTextView;
    private TextView intervalLabel;
    private RadioGroup monthlyRadioGroup;
    private RadioButton dayOfMonthRadio;
    private TextView warningStartDate;
    private TextView warningEndDate;
    private TextView startLabel;
    private TextView endLabel;
    private TextView excludeTextView;

    /**
     * Holds the last accepted end date. The end listener puts it back when a new pick is rejected,
     * and it stays null until an end is loaded or accepted.
     */
    private Date endDateCache;
    private MultipleDateInputView excludeInputText;

    /**
     * Stays null until stored exdates are loaded or the exclude picker reports a selection;
     * validateExcludedView replaces it with a filtered copy.
     */
    private List<Date> excludeDates = null;
    private BaseOptionSpinnerValueProvider spinnerValueProvider;

    /**
     * The strings matched by the switches in this class are the values of these options, and they
     * double as Recur frequency names.
     */
    private enum REPEAT_TYPES {
        DAILY(new BaseOption("Daily", "D", "DAILY", 0)),
        WEEKLY(new BaseOption("Weekly", "W", "WEEKLY", 1)),
        MONTHLY(new BaseOption("Monthly", "M", "MONTHLY", 2)),;

        private BaseOption option;

        REPEAT_TYPES(BaseOption option) {
            this.option = option;
        }

        public BaseOption getOption() {
            return option;
        }

        /**
         * Returns the shared option instance for a frequency name, the same object placed in the
         * spinner. Any other name, such as "YEARLY", gives null, and a null argument throws
         * NullPointerException from the string switch.
         */
        public static BaseOption getValue(String value) {
            switch (value) {
                case "DAILY":
                    return DAILY.getOption();
                case "WEEKLY":
                    return WEEKLY.getOption();
                case "MONTHLY":
                    return MONTHLY.getOption();
            }

            return null;
        }
    }

    /**
     * A multi-select list of weekdays, each drawn as a one-letter tile that turns bold with a
     * filled background when selected.
     */
    public static class DayOfWeekSelectionView extends MultipleSelectionListView<WeekDay> {
        public static SimpleArrayMap<WeekDay, String> DAY_OF_WEEK_MAP;

        public DayOfWeekSelectionView(Context context) {
            super(context);
        }

        @Override
        protected void render(ViewGroup root, int position, WeekDay item) {
            // The item layout is inflated only when the root is empty, so a reused root keeps its
            // existing child.
            if (root.getChildCount() == 0) {
                root.addView(LayoutInflater.from(getContext()).inflate(R.layout.day_of_week_item, null));
            }

            int defaultColor;
            int selectedColor;
            // When not selected, Sunday's letter is red and the other days are dark gray; every
            // selected tile uses white text.
            if (item.equals(WeekDay.SU)) {
                defaultColor = UIHelper.getResourceColor(R.color.primary_red);
            } else {
                defaultColor = UIHelper.getResourceColor(R.color.dark_gray);
            }

            selectedColor = UIHelper.getResourceColor(R.color.primary_white);

            boolean isSelected = isSelected(item);
            TextView textView = root.findViewById(R.id.text1);
            // Takes the first letter of the full name, so "Tuesday" shows "T". Tuesday and
            // Thursday both read "T", and Saturday and Sunday both read "S".
            String text = DAY_OF_WEEK_MAP.get(item).substring(0, 1).toUpperCase();
            textView.setText(text == null ? "" : text.toUpperCase());
            textView.setTextColor(isSelected ? selectedColor : defaultColor);

            Typeface typeface = textView.getTypeface();
            // The bold or normal style is set before OnDeckFactory.changeTextViewTypeFace is
            // applied to the same view.
            textView.setTypeface(Typeface.DEFAULT, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            OnDeckFactory.changeTextViewTypeFace(textView);

            root.findViewById(R.id.rect).setBackgroundResource(isSelected ? R.drawable.rectangle_gray_border_fill_green
                    : R.drawable.rectangle_gray_border_ultra_gray_bg);
        }

        @Override
        protected void onSelectionItemChanged(boolean notifyActionListener) {
            // The superclass handles the change first, then the hook runs; the instance built in
            // onShown overrides the hook to refresh the summary.
            super.onSelectionItemChanged(notifyActionListener);
            onSelectionItemListener();
        }

        /**
         * Does nothing here; subclasses override it to react to each selection change.
         */
        protected void onSelectionItemListener() {
        }

        static {
            // Full day names keyed by WeekDay; render reads only their first letter.
            DAY_OF_WEEK_MAP = new SimpleArrayMap<>();
            DAY_OF_WEEK_MAP.put(WeekDay.SU, "Sunday");
            DAY_OF_WEEK_MAP.put(WeekDay.MO, "Monday");
            DAY_OF_WEEK_MAP.put(WeekDay.TU, "Tuesday");
            DAY_OF_WEEK_MAP.put(WeekDay.WE, "Wednesday");
            DAY_OF_WEEK_MAP.put(WeekDay.TH, "Thursday");
            DAY_OF_WEEK_MAP.put(WeekDay.FR, "Friday");
            DAY_OF_WEEK_MAP.put(WeekDay.SA, "Saturday");
        }
    }

    /**
     * Builds a new RepeatTime from the current widget state on every call and does not change
     * data. It copies the exdates, takes the start date with its time of day carried over, sets
     * the until date, and then fills the recur for the selected frequency.
     */
    private RepeatTime buildRepeatTimeFromView() {
        RepeatTime repeatTime = new RepeatTime();
        // excludeDates is only filled in onShown when the data has exdates, or by the exclude
        // picker; when neither happens the list is empty.
        repeatTime.setExDates(excludeDates == null ? new ArrayList<Date>() : new ArrayList<Date>(excludeDates));

        if (startEditText.getCurrentDate() != null) {
            Date startDate = startEditText.getCurrentDate();
            // Example: the picker gives a day at 00:00 and the stored start was at 09:30:15, so
            // the result is the picked day at 09:30:15. Milliseconds keep the picker's value.
            if (data != null && data.getStartDate() != null) {
                Calendar calInput = Calendar.getInstance();
                calInput.setTime(startEditText.getCurrentDate());

                Calendar calData = Calendar.getInstance();
                calData.setTime(data.getStartDate());

                // Only the date part comes from the picker; the hour, minute and second of the
                // original start are carried over. Calendar.HOUR_OF_DAY is the 24-hour field, so
                // AM_PM follows the original start.
                calInput.set(Calendar.HOUR_OF_DAY, calData.get(Calendar.HOUR_OF_DAY));
                calInput.set(Calendar.MINUTE, calData.get(Calendar.MINUTE));
                calInput.set(Calendar.SECOND, calData.get(Calendar.SECOND));
                startDate = calInput.getTime();
            }

            repeatTime.setStartDate(startDate);
        }

        Date selectedEndDate = endEditText.getCurrentDate();
        if (selectedEndDate != null) {
            repeatTime.setUntil(selectedEndDate);
        }
        // The value of the selected option drives the switch below; any value other than the three
        // cases leaves the recur frequency unset here.
        String selectedRepeatType = ((BaseOption) repeatTypeSpinner.getSelectedItem()).getValue();

        switch (selectedRepeatType) {
            case "DAILY":
                repeatTime.getRecur().setFrequency("DAILY");
                repeatTime.getRecur().setInterval(intervalEditText.getIntegerValue());
                // Daily mode passes getItems, the selector's item list, while weekly mode passes
                // only the selected entries through getSelectedsData.
                repeatTime.setWeekDayList(dayOfWeekSelectionView.getItems());
                break;
            case "WEEKLY":
                repeatTime.getRecur().setFrequency("WEEKLY");
                repeatTime.getRecur().setInterval(intervalEditText.getIntegerValue());
                repeatTime.setWeekDayList(dayOfWeekSelectionView.getSelectedsData());
                break;
            case "MONTHLY":
                repeatTime.getRecur().setFrequency("MONTHLY");
                repeatTime.getRecur().setInterval(intervalEditText.getIntegerValue());
                // Looks up the checked radio button by its ID within this editor's view.
                RadioButton checked = findViewById(monthlyRadioGroup.getCheckedRadioButtonId());
                Calendar calSelectedStartDate = Calendar.getInstance();
                CalendarBodyView.configCalendar(calSelectedStartDate, 1);
                // In monthly mode the day rule comes from the start date; without one it is left
                // out.
                Date selectedStartDate = repeatTime.getStartDate();
                if (selectedStartDate == null) {
                    break;
                }
                repeatTime.setStartDateValue(selectedStartDate);
                calSelectedStartDate.setTime(selectedStartDate);
                // forces the calendar to recompute its fields
                long selectedStartDateTime = calSelectedStartDate.getTimeInMillis();
                // Day-of-month rule: a start on the 15th sets the month-day list to 15.
                if (dayOfMonthRadio.equals(checked)) {
                    repeatTime.setMonthDayList(calSelectedStartDate.get(Calendar.DAY_OF_MONTH));
                    repeatTime.setWeekDayList(dayOfWeekSelectionView.getItems());
                } else {
                    // Weekday-position rule. DAY_OF_WEEK_IN_MONTH for the 15th is (15 - 1) / 7 + 1
                    // = 3, so a start on the 15th gives position 3. When the start equals the date
                    // returned by getLastWeekdayOfMonthByDate, the position is -1 instead.
                    Date lastSelectionDate = RepeatTime.getLastWeekdayOfMonthByDate(selectedStartDate);
                    NumberList setPosList = repeatTime.getRecur().getSetPosList();

                    // -1 marks the last occurrence of this weekday in the month
                    if (SortUtil.compareDateWithoutTime(lastSelectionDate, calSelectedStartDate.getTime()) == 0){
                        setPosList.add(-1);
                    }
                    else {
                        setPosList.add(calSelectedStartDate.get(Calendar.DAY_OF_WEEK_IN_MONTH));
                    }

                    int selectedDay = calSelectedStartDate.get(Calendar.DAY_OF_WEEK);
                    // Maps Calendar's DAY_OF_WEEK number to a WeekDay. Its offset is 0, so the
                    // position is held only in the set-position list.
                    WeekDay dayOfWeekValue = RepeatTime.CALENDAR_WEEKDAY_MAP.get(selectedDay);
                    WeekDay selectedWeekDay = new WeekDay(dayOfWeekValue, 0);
                    repeatTime.setWeekDayList(Arrays.asList(selectedWeekDay));
                }
                break;
        }

        return repeatTime;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }


    @Override
    protected View onCreateEditor(Context context, RepeatTime data) {
        return LayoutInflater.from(context).inflate(R.layout.practice_repeat_editor, null);
    }

    @Override
    public boolean longView() {
        return true;
    }

    @Override
    public EditText forceFocusOnShown() {
        return intervalEditText;
    }

    @Override
    public void onShown() {
        // Order here matters: views are looked up and wired first, then the stored data fills
        // them, and only then are the exclude picker's range and the spinner listener set up.
        super.onShown();
        startLabel = findViewById(R.id.startLabel);
        // Both labels are marked required, but validate enforces only the end date.
        markRequiredField(startLabel);
        endLabel = findViewById(R.id.endLabel);
        markRequiredField(endLabel);

        spinnerValueProvider = new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int form, Object item) {
                // Shows the option's name. A null item or one that is not a BaseOption shows an
                // empty string.
                if (item == null || !(item instanceof BaseOption)) return "";

                BaseOption option = (BaseOption) item;
                return option.getName();
            }
        };

        repeatTypeSpinner = findViewById(R.id.repeatTypeSpinner);
        repeatTypeSpinner.setValueProvider(spinnerValueProvider);
        // The spinner holds exactly three options, in the order daily, weekly, monthly.
        repeatTypeSpinner.setItems(new Object[]{REPEAT_TYPES.getValue("DAILY"), REPEAT_TYPES.getValue("WEEKLY"), REPEAT_TYPES.getValue("MONTHLY")});

        // Overrides the hook so that every weekday selection change refreshes the summary.
        dayOfWeekSelectionView = new DayOfWeekSelectionView(getContext()){
            @Override
            protected void onSelectionItemListener() {
                validateSummaryView();
            }
        };

        dayOfWeekSelectionView.setSource(new FilterSourceAdapter<WeekDay>() {
            @Override
            public List<WeekDay> allItems() {
                // Returns seven new WeekDay entries on every call, Sunday first, each with offset
                // 0.
                return Arrays.asList(
                        new WeekDay(WeekDay.SU, 0),
                        new WeekDay(WeekDay.MO, 0),
                        new WeekDay(WeekDay.TU, 0),
                        new WeekDay(WeekDay.WE, 0),
                        new WeekDay(WeekDay.TH, 0),
                        new WeekDay(WeekDay.FR, 0),
                        new WeekDay(WeekDay.SA, 0)
                );
            }
        });

        intervalGroup = findViewById(R.id.intervalGroup);
        monthlyGroup = findViewById(R.id.monthlyGroup);
        weeklyGroup = findViewById(R.id.weeklyGroup);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The selector sits inside weeklyGroup, so it is visible only while onRepeatTypeChange
        // shows that group.
        weeklyGroup.addView(dayOfWeekSelectionView, layoutParams);
        dayOfWeekSelectionView.render();
        intervalLabel = findViewById(R.id.intervalLabel);

        startEditText = findViewById(R.id.startEditText);
        // Both pickers get the current moment as their minimum date.
        startEditText.setMinDate(new Date());

        warningStartDate = findViewById(R.id.start_date_warring);
        warningEndDate = findViewById(R.id.end_date_warring);
        // Start picks are converted to absolute time and compared with the start held in the tag,
        // or with the current time when no tag is set. The tag is set only from the loaded data. A
        // pick before today, or after a chosen end date, shows the warning and puts back the
        // cached start.
        startEditText.setDateChangeListener((v, newValue) -> {
            Date newStartDate = DateTimeUtil.teamTimeToAbsoluteTime(newValue);
            Date cacheStartDate = startEditText.getTag() == null ? new Date() : (Date) startEditText.getTag();

            // A pick equal to the cached start skips the range checks.
            if (cacheStartDate != null && SortUtil.compareDate(newStartDate, cacheStartDate) != 0) {
                if (SortUtil.compareDateWithoutTime(newStartDate, new Date()) == -1 || (endEditText.getCurrentDate() != null && SortUtil.compareDateWithoutTime(endEditText.getCurrentDate(), newStartDate) == -1)) {
                    warningStartDate.setVisibility(View.VISIBLE);
                    startEditText.setCurrentDate(cacheStartDate);
                    return;
                }
            }

            // An accepted start hides the warning, narrows the exclude picker and refreshes the
            // summary.
            warningStartDate.setVisibility(View.GONE);
            if (excludeInputText != null) {
                validateExcludedView();
            }
            validateSummaryView();

        });

        endEditText = findViewById(R.id.endEditText);
        endEditText.setMinDate(new Date());
        // An end at or before the start, compared with time included, shows the warning and puts
        // back endDateCache, which may be null. An accepted end becomes the new cache.
        endEditText.setDateChangeListener((v, newValue) -> {
            Date newEndDate = DateTimeUtil.teamTimeToAbsoluteTime(newValue);

            // The check runs when there is no cache or the pick differs from it; picking the
            // cached value again skips it.
            if (endDateCache == null || SortUtil.compareDate(newEndDate, endDateCache) != 0 || endDateCache == null) {
                if (SortUtil.compareDate(newEndDate, startEditText.getCurrentDate()) <= 0) {
                    warningEndDate.setText("(*)End date must greater than start date");
                    warningEndDate.setVisibility(View.VISIBLE);
                    endEditText.setCurrentDate(endDateCache);
                    return;
                }
            }

            warningEndDate.setVisibility(View.GONE);
            endDateCache = newEndDate;
            if (excludeInputText != null) {
                validateExcludedView();
            }
            validateSummaryView();
        });


        summaryTextView = findViewById(R.id.summaryTextView);
        excludeTextView = findViewById(R.id.excludeTextView);

        intervalEditText = findViewById(R.id.intervalEditText);
        // The interval refreshes the summary only when the field loses focus, not on each
        // keystroke.
        intervalEditText.setOnFocusLostListener(text -> validateSummaryView());
        intervalEditText.setTag(R.id.ignored_show_keyboard, true);

        monthlyRadioGroup = findViewById(R.id.monthlyRadioGroup);
        dayOfMonthRadio = findViewById(R.id.dayOfMonthRadio);

        // Switching between the two monthly options refreshes the summary.
        monthlyRadioGroup.setOnCheckedChangeListener((v, d) -> {
            validateSummaryView();
        });

        // Without data or a recur, the fields keep the layout's defaults.
        if (data != null && data.getRecur() != null) {
            repeatTypeSpinner.setSelectedItem(REPEAT_TYPES.getValue(data.getRecur().getFrequency()));
            Recur recur = data.getRecur();
            if (data.getExDates() != null) {
                if (excludeDates == null) {
                    excludeDates = new ArrayList<>();
                }
                // Each stored exdate is converted to team time and appended to excludeDates.
                for (int i = 0; i < data.getExDates().size(); i++) {
                    Date excludeDate = DateTimeUtil.absoluteTimeToTeamTime(data.getExDates().get(i));
                    excludeDates.add(excludeDate);
                }
            }

            if (data.getStartDate() != null) {
                startEditText.setCurrentDate(data.getStartDate());
                startEditText.setTag(data.getStartDate());
            }

            // An interval below 1, for example 0, is shown as 1.
            intervalEditText.setText(String.valueOf(recur.getInterval() < 1 ? 1 : recur.getInterval()));

            if (recur.getUntil() != null) {
                // The until date is shown in team time and also seeds endDateCache, so the end
                // listener has a value to restore.
                Date endDate = DateTimeUtil.absoluteTimeToTeamTime(recur.getUntil());
                endEditText.setCurrentDate(endDate);
                endDateCache = endDate;
            }
        }

        excludeInputText = findViewById(R.id.excludeInputText);

        Date startDate = startEditText.getCurrentDate();
        Date endDate = endEditText.getCurrentDate();
        // The exclude picker is limited to the start–end range current at this point.
        CalendarViewPager.DateRange selectedDateRange = new CalendarViewPager.DateRange(startDate, endDate);
        excludeInputText.setDateRange(selectedDateRange);
        excludeInputText.setDateChangeListener((v, items) -> {
            if (excludeInputText != null) {
                // Replaces excludeDates with a copy of the picked dates; validateExcludedView then
                // trims them and updates the label.
                excludeDates = new ArrayList<>(items);
            }

            validateExcludedView();
        });

        excludeInputText.setSelectedDate((ArrayList) excludeDates);
        validateExcludedView();

        repeatTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner selection re-lays out the form for the chosen type.
                onRepeatTypeChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        TextView timeZoneTextView = findViewById(R.id.timeZoneTextView);
        timeZoneTextView.setText("TimeZone: Team - " + DateTimeUtil.getTeamTimeZoneFullName());
        // The time zone label is hidden when Constants.isSeStudioModule() is true.
        if (Constants.isSeStudioModule()) {
            timeZoneTextView.setVisibility(View.GONE);
        }
        validateExcludedView();
    }

    /**
     * Enables the exclude picker only when both start and end are set, and narrows its range to
     * them. Excluded dates outside the range are dropped by day, ignoring time: with a start on
     * the 10th and an end on the 20th, the 5th is dropped and the 15th kept. The label is rebuilt
     * only when excludeDates is non-null.
     */
    private void validateExcludedView() {
        Date startDate = startEditText.getCurrentDate();
        Date endDate = endEditText.getCurrentDate();
        if (startDate != null && endDate != null) {
            CalendarViewPager.DateRange selectedDateRange = new CalendarViewPager.DateRange(startDate, endDate);
            excludeInputText.setEnabled(true);
            excludeInputText.setDateRange(selectedDateRange);

            if(excludeDates != null){
                List<Date> newList = new ArrayList<>();
                for (Date date : excludeDates) {
                    // A result of -1 means the date is before the start day, and 1 means it is
                    // after the end day.
                    if (SortUtil.compareDateWithoutTime(date, startDate) == -1 || SortUtil.compareDateWithoutTime(date, endDate) == 1) {
                        continue;
                    }

                    newList.add(date);
                }

                excludeDates = newList;

                excludeInputText.setSelectedDate((ArrayList) newList);

                String contentText = String.format("<font>%s <strong>%s</strong></font>", UIHelper.getResourceString(R.string.label_exclude_date), excludeInputText.getSelectedString());

                // API 24 and later use the flag-taking fromHtml; older versions use the
                // single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    excludeTextView.setText(Html.fromHtml(contentText, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    excludeTextView.setText(Html.fromHtml(contentText));
                }
            }
        } else {
            excludeInputText.setEnabled(false);
        }
    }

    /**
     * Returns without any change when there is no stored recur. Otherwise it hides all groups,
     * shows those for the selected type and presets the inputs from the stored recur.
     */
    private void onRepeatTypeChange() {
        Recur recur = data == null ? null : data.getRecur();
        if (recur == null) {
            return;
        }

        // INVISIBLE keeps the interval row's space in daily mode, while the other groups use GONE
        // and collapse.
        intervalGroup.setVisibility(View.INVISIBLE);
        monthlyGroup.setVisibility(View.GONE);
        weeklyGroup.setVisibility(View.GONE);

        String selectedRepeatType = ((BaseOption) this.repeatTypeSpinner.getSelectedItem()).getValue();

        switch (selectedRepeatType) {
            case "DAILY":
                break;
            case "WEEKLY":
                weeklyGroup.setVisibility(View.VISIBLE);
                intervalGroup.setVisibility(View.VISIBLE);
                intervalLabel.setText("Weeks");
                if ("WEEKLY".equals(recur.getFrequency())) {
                    // The stored weekdays are preselected only when the stored rule is weekly;
                    // otherwise the selection is cleared.
                    dayOfWeekSelectionView.selectDefaults(recur.getDayList());
                }
                else{
                    dayOfWeekSelectionView.selectDefaults(new ArrayList<>());
                }

                break;
            case "MONTHLY":
                intervalGroup.setVisibility(View.VISIBLE);
                monthlyGroup.setVisibility(View.VISIBLE);
                intervalLabel.setText("Months");
                // Each check fires the group listener and refreshes the summary. The day-of-month
                // option is the default and is replaced by the weekday option when the stored
                // recur has no month days.
                monthlyRadioGroup.check(R.id.dayOfMonthRadio);

                if (recur.getMonthDayList().size() == 0) {
                    monthlyRadioGroup.check(R.id.dayOfWeekRadio);
                }
                break;
        }

        // The stored interval is kept only when the selected type matches the stored frequency.
        // With a stored weekly rule every 2, choosing monthly shows 1 and going back to weekly
        // shows 2.
        intervalEditText.setValue(selectedRepeatType.equals(recur.getFrequency()) ? recur.getInterval() : 1);
        validateSummaryView();
    }

    private void validateSummaryView() {
        summaryTextView.setText("");
        SpannableStringBuilder summaryAdding = new SpannableStringBuilder(buildRepeatTimeFromView().toSummaryString());
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1f);
        // The bold span is set before the prefix is inserted. With SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at its start is not covered, so "Summary: " stays normal and only the summary
        // is bold.
        summaryAdding.setSpan(new StyleSpan(Typeface.BOLD), 0, summaryAdding.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryAdding.insert(0, "Summary: ");
        // A relative size of 1f spans the whole text and leaves its size unchanged.
        summaryAdding.setSpan(sizeSpan, 0, summaryAdding.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryTextView.setText(summaryAdding);
    }

    @Override
    public void validate() {
        if (endEditText.getCurrentDate() == null) {
            warningEndDate.setText("(*)Must select end day");
            warningEndDate.setVisibility(View.VISIBLE);
            throw new EditorException("Must select until date");
        }
        if ("WEEKLY".equals(((BaseOption) this.repeatTypeSpinner.getSelectedItem()).getValue())
        && this.dayOfWeekSelectionView.getSelectedsData().size() == 0){
            GuiUtil.showErrorDialog(getContext(), "Must select a day in week at least");
            throw new EditorException("Must select a day in week at least");
        }
    }

    @Override
    public RepeatTime getValue() {
        // Builds a new RepeatTime from the widgets on each call instead of returning data.
        return buildRepeatTimeFromView();
    }
}
