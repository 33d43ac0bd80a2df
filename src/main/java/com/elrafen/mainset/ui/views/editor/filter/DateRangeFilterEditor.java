/*
 * Presents a date-range filter editor as a two-column radio grid of preset spans (all, one, seven,
 * fourteen, thirty or ninety days back) plus a Customized entry with from/to date inputs.
 * onCreateEditor builds the grid and works out which range to preselect from the filter's stored
 * values, onShown renders and selects it, validate checks the custom dates, and getValue writes
 * the choice back as "From"/"To" values in yyyy-MM-dd form plus a "selectionType" value naming the
 * preset. The static getDateRange(IFilterValue[]) decodes those values again, and a stored preset
 * name is recomputed against the current time. The last element of dateRanges is the one shared
 * Customized instance: the date listener, getDateRange(Date, Date), getValue and
 * getSelectedDateRange all write into it.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

public class DateRangeFilterEditor extends BaseFilterEditor<BaseFilter> {
    public static final String FROM = "From";
    public static final String TO = "To";
    public static final String FROM_PREFIX = "from:";
    public static final String TO_PREFIX = "to:";
    public static final String SELECTION_TYPE = "selectionType";
    public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
    /**
     * Day offsets passed to DateTimeUtil.addDays; they are negative so each preset steps back from
     * the start of the current day.
     */
    public static final int ONE_DAY = -1;
    public static final int ONE_WEEK = -7;
    public static final int TWO_WEEK = -14;
    public static final int ONE_MONTH = -30;
    public static final int THREE_MONTH = -90;
    public static final int THREE_YEARS = -1000;

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    public static class DateRange {

        public enum DayDiff {
            All, OneDay, Week, TwoWeek, OneMonth, ThreeMonth, Customized;

            /**
             * Returns null instead of throwing for a null or unknown name, so callers can use it
             * to test whether a string names a preset.
             */
            public static DayDiff getValue(String name) {
                try {
                    return valueOf(name);
                } catch (Exception e) {
                    return null;
                }
            }
        }

        DayDiff dayDiff;
        Date from;
        Date to;

        /**
         * Two ranges compare by dates only when all four dates are set; otherwise only dayDiff
         * counts. A fresh new DateRange(Customized) therefore equals the shared Customized entry
         * whatever dates that entry holds, which is what fromDateView and toDateView rely on to
         * find it.
         */
        @Override
        public boolean equals(Object obj) {
            if(!(obj instanceof  DateRange)) return false;
            DateRange daterange = (DateRange)obj;
            DayDiff otherDayDiff = daterange.getDayDiff();
            if(from != null && daterange.from != null && to != null && daterange.to != null) {
                return (
                        dayDiff == otherDayDiff
                        && DateTimeUtil.isSameDay(from, daterange.getFrom())
                        && DateTimeUtil.isSameDay(to, daterange.getTo())
                );
            }
            return dayDiff == otherDayDiff;
        }

        @Override
        public String toString() {
            return dayDiff + ((from == null  && to == null) ? "" : (" [ From :" + from + ", to " + to) + " ]");
        }

        /**
         * The dates are fixed once, at construction time, so preset entries built when the editor
         * is created keep that moment as their end.
         */
        public DateRange(DayDiff dayDiff) {
            this.dayDiff = dayDiff;
            init(new Date());
        }

        /**
         * For a preset, to is the exact current time and from is the start of the day N days
         * before today. For example, Week with currentDate at 15:30 gives from = midnight seven
         * days earlier and to = today 15:30. All and Customized set no dates here, and any dates
         * they already hold are left untouched.
         */
        public void init(Date currentDate) {
            if (this.dayDiff != DayDiff.Customized && this.dayDiff != DayDiff.All) {
                this.to = currentDate;
            }

            switch (this.dayDiff) {
                case All:
                    break;
                case OneDay:
                    this.from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(DateTimeUtil.getStartOfDay(currentDate), ONE_DAY));
                    break;
                case Week:
                    this.from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(DateTimeUtil.getStartOfDay(currentDate), ONE_WEEK));
                    break;
                case TwoWeek:
                    this.from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(DateTimeUtil.getStartOfDay(currentDate), TWO_WEEK));
                    break;
                case OneMonth:
                    this.from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(DateTimeUtil.getStartOfDay(currentDate), ONE_MONTH));
                    break;
                case ThreeMonth:
                    this.from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(DateTimeUtil.getStartOfDay(currentDate), THREE_MONTH));
                    break;
                default:
                    break;
            }
        }

        public DayDiff getDayDiff() {
            return dayDiff;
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
         * Maps each preset to its label resource and returns an empty string when no resource id
         * was chosen.
         */
        public String getName(Context context) {
            int resId = 0;
            switch (this.dayDiff) {
                case All:
                    resId = R.string.label_all;
                    break;
                case OneDay:
                    resId = R.string.one_day;
                    break;
                case Week:
                    resId = R.string.seven_days;
                    break;
                case TwoWeek:
                    resId = R.string.fourteen_days;
                    break;
                case OneMonth:
                    resId = R.string.thirsty_days;
                    break;
                case ThreeMonth:
                    resId = R.string.ninety_days;
                    break;
                case Customized:
                    resId = R.string.customized;
                    break;
                default:
                    resId = 0;
                    break;
            }
            if (resId == 0) return "";
            return UIHelper.getResourceString(resId);
        }
    }

    /**
     * Both lists keep the same order, and getDateRange(Date, Date) picks entries by position: 0
     * All, 1 TwoWeek, 2 OneDay, 3 OneMonth, 4 Week, 5 ThreeMonth, and in dateRanges only, 6
     * Customized.
     */
    final List<DateRange> dateRangesNoCustomized = Arrays.asList(
            new DateRange(DateRange.DayDiff.All),
            new DateRange(DateRange.DayDiff.TwoWeek),
            new DateRange(DateRange.DayDiff.OneDay),
            new DateRange(DateRange.DayDiff.OneMonth),
            new DateRange(DateRange.DayDiff.Week),
            new DateRange(DateRange.DayDiff.ThreeMonth)
    );

    /**
     * The Customized entry must stay last: the span lookup, the date listener and getDateRange all
     * address it as size() - 1.
     */
    final List<DateRange> dateRanges = Arrays.asList(
            new DateRange(DateRange.DayDiff.All),
            new DateRange(DateRange.DayDiff.TwoWeek),
            new DateRange(DateRange.DayDiff.OneDay),
            new DateRange(DateRange.DayDiff.OneMonth),
            new DateRange(DateRange.DayDiff.Week),
            new DateRange(DateRange.DayDiff.ThreeMonth),
            new DateRange(DateRange.DayDiff.Customized)
    );


    /**
     * Created in onCreateEditor; validate, onShown, getValue and the view lookups dereference it,
     * so they need onCreateEditor to run first.
     */
    DateRangeSelectionView view;

    /**
     * The range to preselect on show. It can come from setSelectedDefault or be derived in
     * onCreateEditor, and onDestroy clears it.
     */
    DateRange selectedDefault = null;

    /**
     * The argument must be non-null. For All both dates are stamped with now, so in onShown
     * getDateRange(now, now) resolves to the Customized entry, with that entry's dates set to
     * today's start and end, and that entry is refreshed.
     */
    public void setSelectedDefault(DateRange selected) {
        this.selectedDefault = selected;
        if (this.selectedDefault.getDayDiff() == DateRange.DayDiff.All) {
            this.selectedDefault.setFrom(Calendar.getInstance().getTime());
            this.selectedDefault.setTo(Calendar.getInstance().getTime());
        }
        LogUtil.d("Select default range--> " + selectedDefault);
    }

    /**
     * Resolves a pair of dates to one of the shared list entries. Both null gives All. If either
     * date is null, or to is not today, the result is the Customized entry with the given dates
     * set to start or end of day. Otherwise from is matched by day against each preset offset. For
     * example, when from is seven days before today and to is today, the result is Week (index 4).
     * When from is five days back, no preset matches and the Customized entry gets from = that
     * day's midnight and to = end of today.
     */
    protected DateRange getDateRange(Date fromDate, Date toDate) {
        // Returned preset entries keep the dates from their construction; only the Customized
        // entry is updated here.
        if (fromDate == null && toDate == null) return dateRanges.get(0);
        Date today = DateTimeUtil.getStartOfDay(new Date());
        if (fromDate == null || toDate == null || !DateTimeUtil.isSameDay(today, DateTimeUtil.getStartOfDay(toDate))) {
            DateRange customized = dateRanges.get(dateRanges.size() - 1);
            if (fromDate != null) customized.setFrom(DateTimeUtil.getStartOfDay(fromDate));
            if (toDate != null) customized.setTo(DateTimeUtil.getEndOfDay(toDate));
            return customized;
        }

        fromDate = DateTimeUtil.getStartOfDay(fromDate);
        toDate = DateTimeUtil.getEndOfDay(toDate);

        if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(today, ONE_DAY), fromDate)) {
            return dateRanges.get(2);
        }
        if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(today, ONE_WEEK), fromDate)) {
            return dateRanges.get(4);
        }
        if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(today, TWO_WEEK), fromDate)) {
            return dateRanges.get(1);
        }
        if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(today, ONE_MONTH), fromDate)) {
            return dateRanges.get(3);
        }
        if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(today, THREE_MONTH), fromDate)) {
            return dateRanges.get(5);
        }

        DateRange customized = dateRanges.get(dateRanges.size() - 1);
        customized.setFrom(DateTimeUtil.getStartOfDay(fromDate));
        customized.setTo(DateTimeUtil.getEndOfDay(toDate));
        return customized;
    }

    /**
     * Fills isRange from the filter definition and defaults to true when there is none.
     * Preselection is derived only when setSelectedDefault has not already supplied one.
     */
    @Override
    public View onCreateEditor(Context context, BaseFilter data) {
        this.isRange = (data.getDefinition() == null ? true : data.getDefinition().isRange());
        view = new DateRangeSelectionView(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the Customized row, at position 6, spans both columns. When the six-entry
                // list is shown that position does not exist, so every cell takes one column.
                return (position == dateRanges.size() - 1 ? 2 : 1);
            }
        });
        gridLayoutManager.setItemPrefetchEnabled(true);
        view.setLayoutManager(gridLayoutManager);
        view.setSource(new FilterSourceAdapter<DateRange>() {
            @Override
            public List<DateRange> allItems() {
                // Subclasses can override showCustomizeDateRange to hide the Customized entry.
                return showCustomizeDateRange() ? dateRanges : dateRangesNoCustomized;
            }
        });

        IFilterValue[] existingValues = data.getValues();
        if (this.selectedDefault == null && existingValues != null) {
            // A single ValueRange value uses the entities DateRange enum. THIS_MONTH and ONE_MONTH
            // both map to the thirty-day preset, and any value not listed stays All. Only CUSTOM
            // copies the stored dates.
            if (existingValues.length == 1 && existingValues[0].getValueObject() instanceof ValueRange) {
                com.elrafen.ondeck.entities.DateRange data1 = com.elrafen.ondeck.entities.DateRange.fromValueRange(
                        (ValueRange) existingValues[0].getValueObject()
                );
                DateRange.DayDiff dayDiff = DateRange.DayDiff.All;
                switch (data1.getDateRange()) {
                    case CUSTOM:
                        dayDiff = DateRange.DayDiff.Customized;
                        break;
                    case ONE_DAY:
                        dayDiff = DateRange.DayDiff.OneDay;
                        break;
                    case SEVEN_DAYS:
                        dayDiff = DateRange.DayDiff.Week;
                        break;
                    case THIS_MONTH:
                    case ONE_MONTH:
                        dayDiff = DateRange.DayDiff.OneMonth;
                        break;
                    case FOURTEEN_DAYS:
                        dayDiff = DateRange.DayDiff.TwoWeek;
                        break;
                    case THREE_MONTH:
                        dayDiff = DateRange.DayDiff.ThreeMonth;
                        break;
                    default:
                        break;
                }
                this.selectedDefault = new DateRange(dayDiff);
                if (data1.getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                    this.selectedDefault.setFrom(data1.getFrom());
                    this.selectedDefault.setTo(data1.getTo());
                }
            } else {
                // Otherwise the list of values is decoded into from/to dates, which are then
                // matched to a list entry.
                Date[] dateRange = getDateRange(existingValues);
                Date fromDate = dateRange[0];
                Date toDate = dateRange[1];
                LogUtil.d("fromDate = " + fromDate);
                LogUtil.d("toDate = " + toDate);
                DateRange range = getDateRange(fromDate, toDate);
                if (range == null) {
                    LogUtil.d("Can not find date range from date  " + fromDate + "-->" + toDate);
                } else {
                    LogUtil.d("Found range: " + range);
                }
                if (range != null) {
                    this.selectedDefault = range;
                    LogUtil.d("Select time range " + this.selectedDefault);
                }
            }
        }

        return view;
    }

    protected boolean showCustomizeDateRange() {
        return true;
    }

    /**
     * Returns the first value of type "string" whose value is a DayDiff name, such as "Week". It
     * returns null when the array is null or no such value exists.
     */
    public static IFilterValue getSelectionType(IFilterValue[] existingValues) {
        if (existingValues != null) {
            for (IFilterValue v : existingValues) {
                String value = v.getValue();
                if ("string".equals(v.getType()) && DateRange.DayDiff.getValue(value) != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The first value whose value starts with "from:" or whose display name starts with "From"
     * becomes the start. The first other value matching "to:"/"To" becomes the end. Because of the
     * else-if, one value can never fill both.
     */
    public static Date[] getDateRange(IFilterValue[] existingValues) {
        Date fromDate = null, toDate = null;
        IFilterValue selectionType = getSelectionType(existingValues);
        IFilterValue dateFrom = null, dateTo = null;
        if (existingValues != null) {
            for (IFilterValue v : existingValues) {
                String value = v.getValue();
                LogUtil.d("Date values: " + value + " -- " + v.getDisplayName() + " type " + v.getType());
                if (dateFrom == null && ((value != null && value.startsWith(FROM_PREFIX)) || (v.getDisplayName() != null && v.getDisplayName().startsWith(FROM)))) {
                    dateFrom = v;
                } else if (dateTo == null && ((value != null && value.startsWith(TO_PREFIX)) || (v.getDisplayName() != null && v.getDisplayName().startsWith(TO)))) {
                    dateTo = v;
                }
            }
        }
        fromDate = toDate(dateFrom, FROM_PREFIX);
        toDate = toDate(dateTo, TO_PREFIX);
        // The end date is pushed to the end of its day, so a range ending on day D includes all of
        // D.
        if (toDate != null) {
            toDate = DateTimeUtil.getEndOfDay(toDate);
        }
        // A stored preset name overrides the stored dates. All clears both dates, and any other
        // name recomputes its span from now, so a saved Week filter always means the last seven
        // days at read time. A stored Customized name would yield null dates, since init sets none
        // for it.
        if (selectionType != null) {
            LogUtil.d("Selection type : " + selectionType.getDisplayName() + ",  " + selectionType.getValue());
            DateRange.DayDiff dayDiff = DateRange.DayDiff.getValue(selectionType.getValue());
            if (dayDiff != null) {
                if (dayDiff == DateRange.DayDiff.All) {
                    toDate = null;
                    fromDate = null;
                } else {
                    DateRange range = new DateRange(dayDiff);
                    range.init(new Date());
                    fromDate = range.getFrom();
                    toDate = range.getTo();
                }
            }
        }
        return new Date[]{fromDate, toDate};
    }

    /**
     * Parses a yyyy-MM-dd value, with or without the given prefix. It returns null for a null
     * value object, the selectionType entry or a null string, and also when parsing fails, in
     * which case the exception is only printed.
     */
    public static Date toDate(IFilterValue v, String withPrefix) {
        // SimpleDateFormat uses the default locale and time zone, and a new instance is made on
        // each call.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_PATTERN);
        Date result = null;
        if (v != null) {
            if(SELECTION_TYPE.equals(v.getDisplayName())) {
                return null;
            }
            String value = v.getValue();
            LogUtil.d("Date value : " + value);
            if (value == null) {
                return null;
            }
            try {
                if (value.startsWith(withPrefix)) {
                    result = format.parse(value.substring(withPrefix.length(), value.length()));
                } else {
                    result = format.parse(value);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gives "All" for the All preset. Otherwise it gives "From: x" and/or "To: y", with ". " added
     * only after a From part. With only a from date the text ends in "From: x. ".
     */
    @Override
    public String toDisplayValue(BaseFilter filterData) {
        IFilterValue[] values = filterData.getValues();
        Date[] dateRange = getDateRange(values);
        Date fromDate = dateRange[0];
        Date toDate = dateRange[1];

        StringBuilder sb = new StringBuilder();

        IFilterValue selectionType = getSelectionType(values);
        DateRange.DayDiff dayDiff = (selectionType != null ? DateRange.DayDiff.getValue(selectionType.getValue()) : null);
        if (dayDiff != null && dayDiff == DateRange.DayDiff.All) {
            sb.append("All");
        } else {
            if (fromDate != null) {
                sb.append("From: " + Utils.dateToShortDateString(fromDate));
            }
            if (sb.length() > 0) sb.append(". ");
            if (toDate != null) {
                sb.append("To: " + Utils.dateToShortDateString(toDate));
            }
        }
        return sb.toString();
    }


    /**
     * The radio grid showing the ranges. Each cell renders either a preset label or, for
     * Customized, the pair of date inputs.
     */
    private class DateRangeSelectionView extends BaseSelectionView<DateRange> {
        public DateRangeSelectionView(Context context) {
            super(context);
            this.showMode(ListView.DisplayMode.Grid);
        }

        @Override
        protected void onSelectionItemChanged(boolean byUserAction) {
            super.onSelectionItemChanged(byUserAction);
            DateRange selected = getSelectedData();
            boolean disable = (selected == null || selected.getDayDiff() != DateRange.DayDiff.Customized);
            disableDateSelection(disable);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        public AbstractSelectionView.SelectionViewType getSelectionViewType() {
            return AbstractSelectionView.SelectionViewType.RADIO;
        }

        @Override
        protected void postSetup(View view, DateRange item) {
            RadioButton radioButton = view.findViewById(com.vn.daltenor.R.id.radio);
            if(radioButton != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)radioButton.getLayoutParams();
                lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
        }

        @Override
        protected void render(ViewGroup container, int position, DateRange data) {
            View editor;

            // The date_editor layout is inflated once per cell container and reused on later
            // renders.
            if (container.getChildCount() == 0) {
                editor = LayoutInflater.from(getContext()).inflate(R.layout.date_editor, null);
                container.addView(editor);
            } else {
                editor = container.getChildAt(0);
            }

            LinearLayout layerEditor = editor.findViewById(R.id.dateSelectionContainer);

            MsTextView textView = editor.findViewById(R.id.titleTextView);
            // Preset cells show their label, coloured with the highlight colour when the preset is
            // among the selected items. The Customized cell shows the date inputs instead.
            textView.setVisibility(data.getDayDiff() != DateRange.DayDiff.Customized ? View.VISIBLE : View.GONE);
            if (textView.getVisibility() == View.VISIBLE) {
                textView.setText(data.getName(getContext()));
                List<DateRange> selected = getSelectedsData();
                if (selected.contains(data)) {
                    textView.setTextColor(getResources().getColor(R.color.bottom_bar_bg));
                } else {
                    textView.setTextColor(textView.getDefaultTextColor());
                }
            }

            layerEditor.setVisibility(data.getDayDiff() == DateRange.DayDiff.Customized ? View.VISIBLE : View.GONE);

            DateInputView fromDateEdit = layerEditor.findViewById(R.id.fromDateEditText);
            DateInputView toDateEdit = layerEditor.findViewById(R.id.toDateEditText);

            if (layerEditor.getVisibility() == View.VISIBLE) {
                // The inputs are filled with the Customized entry's dates, or now when a date is
                // missing, only while Customized is selected. Otherwise they keep their current
                // values and are disabled.
                boolean editable = getSelectedData() != null && getSelectedData().dayDiff == DateRange.DayDiff.Customized;
                fromDateEdit.setMode("date.mode");
                if (editable) {
                    Date date = data.getFrom();
                    if (date == null) {
                        date = new Date();
                    }
                    fromDateEdit.setCurrentDate(date);
                }
                // The shared listener is attached on every render, so picks always land in the
                // Customized entry.
                fromDateEdit.setDateChangeListener(dateChangeListener);
                fromDateEdit.setEnabled(editable);

                toDateEdit.setMode("date.mode");
                if (editable) {
                    Date date = data.getTo();
                    if (date == null) {
                        date = new Date();
                    }
                    toDateEdit.setCurrentDate(date);
                }
                toDateEdit.setDateChangeListener(dateChangeListener);
                toDateEdit.setEnabled(editable);
            } // end if visible
        }

        @Override
        protected int preferredColumns() {
            return 2;
        }
    }


    /**
     * Writes each picked date into the shared Customized entry. Any input other than the from
     * field is treated as the to field.
     */
    private DateInputView.DateChangeListener dateChangeListener = (dateInputView, value) -> {
        DateRange range = dateRanges.get(dateRanges.size() - 1);
        if (dateInputView.getId() == R.id.fromDateEditText) {
            range.setFrom(value);
        } else {
            range.setTo(value);
        }
    };

    /**
     * Toggles both custom inputs. The lookups return null when the Customized cell has no view,
     * and then nothing happens.
     */
    private void disableDateSelection(boolean disabled) {
        DateInputView fromDateView = fromDateView();
        DateInputView toDateView = toDateView();
        if (fromDateView != null)
            fromDateView.setEnabled(!disabled);
        if (toDateView != null)
            toDateView.setEnabled(!disabled);
    }

    boolean isRange;

    boolean withTime;

    /**
     * Checks only a Customized selection and does nothing if the inputs cannot be found. Checks
     * run in order: missing from, missing to, then from after to. At most one error is shown.
     */
    @Override
    public void validate() {
        if (view.getSelectedData().dayDiff == DateRange.DayDiff.Customized) {
            boolean hasError = false;
            DateInputView fromDateView = fromDateView();
            DateInputView toDateView = toDateView();
            if (fromDateView == null || toDateView == null) return;

            Date currentFromDate = fromDateView.getCurrentDate();
            // from is taken at start of day and to at end of day, so choosing the same day for
            // both passes.
            currentFromDate = currentFromDate != null ? DateTimeUtil.getStartOfDay(currentFromDate) : null;

            Date currentToDate = toDateView.getCurrentDate();
            currentToDate = currentToDate != null ? DateTimeUtil.getEndOfDay(currentToDate) : null;
            if (currentFromDate == null) {
                fromDateView.setError("Please choose From date");
                hasError = true;
            } else if (currentToDate == null) {
                toDateView.setError("Please choose To date");
                hasError = true;
            } else if (currentFromDate != null && currentToDate != null && currentFromDate.after(currentToDate)) {
                fromDateView.setError("Please choose From date is before To date.");
                hasError = true;
            }
            if (hasError) {
                // The error text is already on the input view, so the exception carries an empty
                // message.
                throw new EditorException("");
            }
        }
    }

    /**
     * Renders first so the list items exist, then selects the default. Without a default the
     * seven-day preset is selected.
     */
    @Override
    public void onShown() {
        super.onShown();
        view.render();
        if (selectedDefault != null) {
            view.selectDefaults(Arrays.asList(selectedDefault));
            Date fromDate = selectedDefault.getFrom();
            Date toDate = selectedDefault.getTo();
            LogUtil.d("Select data range: " + selectedDefault);
            // The default is resolved again to its list entry so that entry's cell can be
            // refreshed. For Customized this redraws the inputs with the dates just written into
            // the shared entry.
            DateRange dateRange = getDateRange(fromDate, toDate);
            if (dateRange != null) {
                int index = view.getListView().getIndexOf(dateRange);
                if (index >= 0) {
                    view.notifyDataChanged(index);
                }
            }
        } else {
            view.selectDefaults(Arrays.asList(new DateRange(DateRange.DayDiff.Week)));
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the default makes the next onCreateEditor derive it again from the filter's
        // stored values.
        super.onDestroy();
        this.selectedDefault = null;
    }

    /**
     * Writes the selection back into data. All stores only a selectionType value of "All" and
     * clears the entry's dates. Customized first copies the input dates into the shared entry,
     * falling back to today's start and end when the inputs are missing.
     */
    @Override
    public BaseFilter getValue() {
        DateRange selectedRange = view.getSelectedData();
        if (selectedRange.dayDiff == DateRange.DayDiff.All) {
            selectedRange.from = null;
            selectedRange.to = null;

            BaseFilterValue dateSelectionType = FilterHelper.newFilterValue();
            dateSelectionType.setType("string");
            dateSelectionType.setDisplayName(SELECTION_TYPE);
            dateSelectionType.setValue(DateRange.DayDiff.All.name());

            data.setValues(new BaseFilterValue[]{dateSelectionType});

            return data;
        }

        if (selectedRange.dayDiff == DateRange.DayDiff.Customized) {
            DateInputView fromDateView = fromDateView();
            DateInputView toDateView = toDateView();
            Date fromDate = fromDateView == null ? DateTimeUtil.getStartOfDay(new Date()) : fromDateView.getCurrentDate();
            Date toDate = toDateView == null ? DateTimeUtil.getEndOfDay(new Date()) : toDateView.getCurrentDate();
            selectedRange.setFrom(fromDate);
            selectedRange.setTo(toDate);
        }
        // With no dates at all, which only a Customized entry whose inputs returned null can reach
        // here, the filter values are cleared.
        if (selectedRange.getFrom() == null && selectedRange.getTo() == null) {
            data.setValues(null);
            return data;
        } else {
            BaseFilterValue from = FilterHelper.newFilterValue();
            from.setType("dateTime");
            from.setDisplayName(FROM);
            Date fromDate = selectedRange.getFrom();
            if (fromDate != null) {
                LogUtil.d("From Date: " + fromDate);
                // Only the date part is written. Start or end of day gives the same yyyy-MM-dd
                // text, and the end of day is restored when the value is read back.
                from.setValue(DateFormatUtils.format(DateTimeUtil.getStartOfDay(fromDate), DATE_FORMAT_PATTERN));
            }
            // The From and To values are always created; a missing date only leaves that value
            // unset.
            BaseFilterValue to = FilterHelper.newFilterValue();
            to.setType("dateTime");
            to.setDisplayName(TO);
            Date toDate = selectedRange.getTo();
            if (toDate != null) {
                LogUtil.d("To Date: " + toDate);
                to.setValue(DateFormatUtils.format(DateTimeUtil.getEndOfDay(toDate), DATE_FORMAT_PATTERN));
            }

            BaseFilterValue dateSelectionType = null;

            if(selectedRange.getDayDiff() != DateRange.DayDiff.Customized) {
                /* don't save selection type when it's customized, instead, they'll restore by from, to date range */
                dateSelectionType = FilterHelper.newFilterValue();
                dateSelectionType.setType("string");
                dateSelectionType.setDisplayName(SELECTION_TYPE);
                dateSelectionType.setValue(selectedRange.dayDiff.name());
            }

            data.setValues(
                    dateSelectionType != null ?
                    new BaseFilterValue[]{from, to, dateSelectionType}:
                    new BaseFilterValue[]{from, to}
            );

            return data;
        }
    }

    /**
     * Finds the Customized cell by index, using the dayDiff-only equality of a date-less range,
     * and returns its from input. It returns null when the list or the cell view is absent.
     */
    DateInputView fromDateView() {
        View customizedView = view.getListView() == null ? null :
                 view.getListView().getViewAt(view.getListView().getIndexOf(new DateRange(DateRange.DayDiff.Customized)));
        return customizedView == null ? null : (DateInputView) customizedView.findViewById(R.id.fromDateEditText);
    }

    DateInputView toDateView() {
        View customizedView = view.getListView() == null ? null :
                 view.getListView().getViewAt(view.getListView().getIndexOf(new DateRange(DateRange.DayDiff.Customized)));
        return customizedView == null ? null : (DateInputView) customizedView.findViewById(R.id.toDateEditText);
    }

    /**
     * Returns the selected entry itself, not a copy. For Customized it first sets the entry's
     * dates from the inputs, at start and end of day, or to today's start and end when the inputs
     * cannot be found.
     */
    public DateRange getSelectedDateRange() {
        DateRange daterange = view.getSelectedData();
        if (daterange != null) {
            if(daterange.dayDiff == DateRange.DayDiff.Customized) {
                DateInputView fromDateView = fromDateView();
                DateInputView toDateView = toDateView();
                Date fromDate = fromDateView == null ? DateTimeUtil.getStartOfDay(new Date()) : DateTimeUtil.getStartOfDay(fromDateView.getCurrentDate());
                Date toDate = toDateView == null ? DateTimeUtil.getEndOfDay(new Date()) : DateTimeUtil.getEndOfDay(toDateView.getCurrentDate());
                daterange.setFrom(fromDate);
                daterange.setTo(toDate);
            }
        }
        return daterange;
    }
}
