/*
 * Edits a RepeatTime recurrence as a daily, weekly or monthly rule with a start date, an end date,
 * an interval and excluded dates, using Recur from ical4j. onShown wires the widgets and loads the
 * stored value from data, and each widget listener then calls validateSummaryView, which rebuilds
 * a RepeatTime through buildRepeatTimeFromView and shows its summary text. getValue rebuilds the
 * same way, so the widgets, not data, hold the edited state. The field excludeDates is shared by
 * the exclude picker, validateExcludedView and the builder. onShown must run before any other
 * method here, since it is what assigns the view fields.
 */
package com.elrafen.mainset.ui.views.editor.practice;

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

import com.elrafen.R;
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

/**
 * Widgets are looked up in onShown, not in onCreateEditor, so every view field stays null until
 * the editor has been shown.
 */
public class RepeatTimeEditor extends BaseEditor<RepeatTime> {
	private TextView startLabel;
	private TextView endLabel;
	private MsBaseOptionSpinner repeatTypeSpinner;
	private BaseOptionSpinnerValueProvider spinnerValueProvider;
	private DayOfWeekSelectionView dayOfWeekSelectionView;
	// end date of chooser
	private DateInputView endEditText;
	// start date of chooser
	private DateInputView startEditText;
	private TextView summaryTextView;
	private LinearLayout intervalGroup;
	private LinearLayout monthlyGroup;
	private LinearLayout weeklyGroup;
	private TextView intervalLabel;
	private MsNumberEditText intervalEditText;
	private RadioGroup monthlyRadioGroup;
	private RadioButton dayOfMonthRadio;
	/**
	 * Stays null when the stored value has no excluded dates and the exclude picker has not fired;
	 * otherwise it holds team-time dates clipped to the start–end range.
	 */
	private List<Date> excludeDates = null;
	private MultipleDateInputView excludeInputText;

	/**
	 * Binds each frequency this editor offers to the spinner option shown for it; the option value
	 * is the Recur frequency string.
	 */
	private enum REPEAT_TYPES {
		DAILY(new BaseOption("Daily", "D", Recur.DAILY, 0)),
		WEEKLY(new BaseOption("Weekly", "W", Recur.WEEKLY, 1)),
		MONTHLY(new BaseOption("Monthly", "M", Recur.MONTHLY, 2));

		private BaseOption option;
		REPEAT_TYPES(BaseOption option){
			this.option = option;
		}
		public BaseOption getOption(){
			return this.option;
		}
		/**
		 * Maps a Recur frequency string back to its option, giving null for any other frequency
		 * such as YEARLY. A null argument makes the String switch throw NullPointerException.
		 */
		public static BaseOption getValue(String value){
			switch (value) {
				case Recur.DAILY:
					return DAILY.getOption();
				case Recur.WEEKLY:
					return WEEKLY.getOption();
				case Recur.MONTHLY:
					return MONTHLY.getOption();
				default:
					return null;
			}

		}
	}
	private TextView excludeTextView;
	@Override
	public EditText forceFocusOnShown() {
		// The interval field gets focus when the editor opens.
		return intervalEditText;
	}

	/**
	 * Builds a fresh RepeatTime from the current widget state alone, leaving data untouched; the
	 * summary and getValue both call it.
	 */
	private RepeatTime buildRepeatTimeFromView(){
		BaseOption selectedOption;
		RepeatTime repeatTime = new RepeatTime();
		// excludeDates is still null when the stored value had no excluded dates and the exclude
		// picker has not fired yet; the list is then empty.
		repeatTime.setExDates(excludeDates == null ? new ArrayList<Date>() : new ArrayList<Date>(excludeDates));
		//start date
		if(startEditText.getCurrentDate() != null) {
			Date startDate = startEditText.getCurrentDate();
			if (this.data != null && this.data.getStartDate() != null) {
				Calendar calendar1 = Calendar.getInstance();
				calendar1.setTime(startEditText.getCurrentDate());
				Calendar calendar2 = Calendar.getInstance();
				calendar2.setTime(this.data.getStartDate());
				// Only the date comes from the picker; the hour, minute and second of the stored
				// start date are kept. Calendar.HOUR_OF_DAY is the 24-hour field, so AM or PM is
				// taken from the stored start date.
				calendar1.set(Calendar.HOUR_OF_DAY, calendar2.get(Calendar.HOUR_OF_DAY));
				calendar1.set(Calendar.MINUTE, calendar2.get(Calendar.MINUTE));
				calendar1.set(Calendar.SECOND, calendar2.get(Calendar.SECOND));

				startDate = calendar1.getTime();
			}
			repeatTime.setStartDate(startDate);
		}
		// end date
		Date repeatUntil = endEditText.getCurrentDate();
		if(repeatUntil != null) {
			repeatTime.setUntil(repeatUntil);
		}

		// The spinner value picks which Recur fields are filled in the switch below.
		selectedOption = (BaseOption) repeatTypeSpinner.getSelectedItem();
		String repeatTypeValue = selectedOption.getValue();
		Recur recur = repeatTime.getRecur();
		recur.setFrequency(repeatTypeValue);
		switch (repeatTypeValue) {
			case Recur.DAILY:
				recur.setInterval(intervalEditText.getIntegerValue());
				// Daily stores every item of the day selector, not just the selected ones, so all
				// seven days go into the rule.
				repeatTime.setWeekDayList(dayOfWeekSelectionView.getItems());
				break;
			case Recur.WEEKLY:
				recur.setInterval(intervalEditText.getIntegerValue());
				// Weekly stores only the days the user ticked; validate rejects an empty
				// selection.
				repeatTime.setWeekDayList(dayOfWeekSelectionView.getSelectedsData());
				break;
			case Recur.MONTHLY:
				recur.setInterval(intervalEditText.getIntegerValue());
				RadioButton selectedRadioButton = findViewById(monthlyRadioGroup.getCheckedRadioButtonId());
				//monthly
				Calendar calInput = Calendar.getInstance();
				CalendarBodyView.configCalendar(calInput, 1);
				// The day rule comes from the start date; with no start date picked it is left out.
				Date date = repeatTime.getStartDate();
				if (date == null) {
					break;
				}
				repeatTime.setStartDateValue(date);
				calInput.setTime(date);
				calInput.getTimeInMillis();
					// Day-of-month mode repeats on the start date's day number, for example 15,
					// and lists every weekday.
					if (dayOfMonthRadio.equals(selectedRadioButton)) {
						repeatTime.setMonthDayList(calInput.get(Calendar.DAY_OF_MONTH));
						repeatTime.setWeekDayList(dayOfWeekSelectionView.getItems());
					} else {
						// Day-of-week mode repeats on the start date's weekday at its position in
						// the month. A Thursday the 15th gives position 3, since (15 − 1) / 7 + 1
						// = 3, so the rule holds BYDAY TH with BYSETPOS 3.
						Date lastDay = RepeatTime.getLastWeekdayOfMonthByDate(date);
						NumberList bySetPos = recur.getSetPosList();
						// -1 marks the last such weekday of the month
						if (SortUtil.compareDateWithoutTime(lastDay, calInput.getTime()) == 0) {
							bySetPos.add(-1);
						}else {
							bySetPos.add(calInput.get(Calendar.DAY_OF_WEEK_IN_MONTH));
						}
						// Offset 0 leaves the weekday unnumbered, so only BYSETPOS fixes which
						// occurrence in the month is meant.
						repeatTime.setWeekDayList(Arrays.asList(new WeekDay(RepeatTime.CALENDAR_WEEKDAY_MAP.get(calInput.get(Calendar.DAY_OF_WEEK)), 0)));
					}
					break;
		}
		return repeatTime;
	}

	@Override
	public void onShown() {
		super.onShown();
		startLabel = findViewById(R.id.startLabel);
		// Start and end are both shown as required; validate enforces only the end date.
		markRequiredField(startLabel);
		endLabel = findViewById(R.id.endLabel);
		markRequiredField(endLabel);
		// Spinner rows show the option name; an item that is not a BaseOption shows as empty text.
		spinnerValueProvider = new BaseOptionSpinnerValueProvider() {
			@Override
			public String provide(int position, Object item) {
				if(item != null && item instanceof  BaseOption)
					return ((BaseOption) item).getName();
				return "";
			}
		};
		repeatTypeSpinner = findViewById(R.id.repeatTypeSpinner);
		repeatTypeSpinner.setValueProvider(spinnerValueProvider);
		repeatTypeSpinner.setItems(new Object[]{REPEAT_TYPES.getValue(Recur.DAILY), REPEAT_TYPES.getValue(Recur.WEEKLY), REPEAT_TYPES.getValue(Recur.MONTHLY)});
		// The hook is overridden so that every change of the day selection refreshes the summary.
		dayOfWeekSelectionView = new DayOfWeekSelectionView(this.getContext()){
			@Override
			protected void onSelectionItemListener() {
				validateSummaryView();
			}
		};
		// The selector always offers the seven days from Sunday to Saturday, each with offset 0.
		dayOfWeekSelectionView.setSource(new FilterSourceAdapter<WeekDay>() {
			@Override
			public List<WeekDay> allItems() {
				return Arrays.asList(
						new WeekDay(WeekDay.SU, 0), new WeekDay(WeekDay.MO, 0), new WeekDay(WeekDay.TU, 0)
						, new WeekDay(WeekDay.WE, 0), new WeekDay(WeekDay.TH, 0), new WeekDay(WeekDay.FR, 0)
						, new WeekDay(WeekDay.SA, 0));
			}
		});
		this.intervalGroup = (LinearLayout) findViewById(R.id.intervalGroup);
		this.monthlyGroup = (LinearLayout) findViewById(R.id.monthlyGroup);
		this.weeklyGroup = (LinearLayout) findViewById(R.id.weeklyGroup);
		LinearLayout.LayoutParams wSelector = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.weeklyGroup.addView(dayOfWeekSelectionView, wSelector);
		this.dayOfWeekSelectionView.render();

		this.intervalLabel = (TextView) findViewById(R.id.intervalLabel);


		this.startEditText = (DateInputView) findViewById(R.id.startEditText);

		// Neither date can be picked before today.
		startEditText.setMinDate(new Date());
		warningStartDate = (TextView) findViewById(R.id.start_date_warring);
		warningEndDate = (TextView) findViewById(R.id.end_date_warring);
		// A start date earlier than today, or later than the chosen end date, is refused: the
		// warning is shown and the picker goes back to the previous date. The previous date is the
		// tag set from the stored start date, or the current time when no tag exists. A date equal
		// to that previous date skips both checks.
		startEditText.setDateChangeListener((view, date) -> {
			Date startDate = DateTimeUtil.teamTimeToAbsoluteTime(date);
			Date previousDate = null;
			if(startEditText.getTag() == null) previousDate = new Date();
			else
				previousDate = (Date) startEditText.getTag();
			if(previousDate != null && SortUtil.compareDate(startDate, previousDate) != 0) {
				if (SortUtil.compareDateWithoutTime(startDate, new Date()) == -1 || endEditText.getCurrentDate() != null && SortUtil.compareDateWithoutTime(endEditText.getCurrentDate(), startDate) == -1) {
					warningStartDate.setVisibility(View.VISIBLE);
					startEditText.setCurrentDate(previousDate);
					return;
				}
			}
			warningStartDate.setVisibility(View.GONE);
			// The exclude picker is assigned later in onShown, so the range refresh is skipped if
			// this listener fires before then.
			if (excludeInputText != null)
				validateExcludedView();
			validateSummaryView();
		});
		endEditText = (DateInputView) findViewById(R.id.endEditText);

		endEditText.setMinDate(new Date());
		// An end date on or before the start date is refused and the picker reverts to
		// endDateCache. A date equal to endDateCache skips the check, and endDateCache is updated
		// only when a date is accepted.
		endEditText.setDateChangeListener((view, date) -> {
			Date endDate = DateTimeUtil.teamTimeToAbsoluteTime(date);
			if (endDateCache != null && SortUtil.compareDate(endDate, endDateCache) != 0 || endDateCache == null) {
				if (SortUtil.compareDate(endDate, startEditText.getCurrentDate()) <= 0) {
					warningEndDate.setText("(*)End date must greater than start date");
					warningEndDate.setVisibility(View.VISIBLE);
					endEditText.setCurrentDate(endDateCache);
					return;
				}
			}
			warningEndDate.setVisibility(View.GONE);
			endDateCache = endDate;
			if(excludeInputText != null){
				validateExcludedView();
			}
			validateSummaryView();
		});
		this.summaryTextView = (TextView) findViewById(R.id.summaryTextView);
		this.excludeTextView = (TextView) findViewById(R.id.excludeTextView);

		this.intervalEditText = (MsNumberEditText) findViewById(R.id.intervalEditText);
		this.intervalEditText.setOnFocusLostListener(editText -> {
			validateSummaryView();
		});
		// Marked so the keyboard is not forced open for this field.
		this.intervalEditText.setTag(R.id.ignored_show_keyboard, true);
		monthlyRadioGroup = (RadioGroup) findViewById(R.id.monthlyRadioGroup);
		dayOfMonthRadio = (RadioButton) findViewById(R.id.dayOfMonthRadio);
		monthlyRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
			validateSummaryView();
		});

		// The stored value is loaded only when it has a Recur; otherwise the widgets keep their
		// defaults.
		if(this.data != null && this.data.getRecur() != null) {
			this.repeatTypeSpinner.setSelectedItem(REPEAT_TYPES.getValue(this.data.getRecur().getFrequency()));
			Recur recur = this.data.getRecur();
			if(this.data.getExDates() != null) {
				if(excludeDates == null) excludeDates = new ArrayList<>();
				for (int i = 0; i < this.data.getExDates().size(); i++) {
					// Stored excluded dates are absolute times and are converted to team time for
					// the picker; appending keeps any dates already in the list.
					Date excDate = DateTimeUtil.absoluteTimeToTeamTime(this.data.getExDates().get(i));
					excludeDates.add(excDate);
				}
			}
			if(this.data.getStartDate() != null) {
				startEditText.setCurrentDate(this.data.getStartDate());
				// The tag records the stored start date, which the start listener treats as the
				// previous value to fall back on.
				startEditText.setTag(this.data.getStartDate());
			}
			// An interval below 1, such as 0, is shown as 1.
			this.intervalEditText.setText(String.valueOf(recur.getInterval() >= 1 ? recur.getInterval() : 1));
			if(recur.getUntil() != null) {
				Date endDate = DateTimeUtil.absoluteTimeToTeamTime(recur.getUntil());
				endEditText.setCurrentDate(endDate);
				// Seeds the cache so that picking the same end date again passes without a check.
				endDateCache = endDate;
			}
		}

		excludeInputText = findViewById(R.id.excludeInputText);
		Date date1 = startEditText.getCurrentDate();
		Date date2 = endEditText.getCurrentDate();
		CalendarViewPager.DateRange dateRange = new CalendarViewPager.DateRange(date1, date2);
		excludeInputText.setDateRange(dateRange);
		// Each pick copies the picker's list into excludeDates, and the result is then clipped to
		// the current date range.
		excludeInputText.setDateChangeListener((view, data) ->{
			if(excludeInputText != null)
				excludeDates = new ArrayList<>(data);
			validateExcludedView();
		});
		excludeInputText.setSelectedDate((ArrayList<Date>) excludeDates);
		validateExcludedView();
		// The listener is attached only after the stored frequency has been selected.
		repeatTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				 onRepeatTypeChange();
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		TextView timeZoneTextView = findViewById(R.id.timeZoneTextView);
		timeZoneTextView.setText("TimeZone: Team - " + DateTimeUtil.getTeamTimeZoneFullName());
		// The team time zone line is hidden in the SeStudio module.
		if(Constants.isSeStudioModule()){
			timeZoneTextView.setVisibility(View.GONE);
		}
		validateExcludedView();
	}

	/**
	 * With both dates set, this enables the exclude picker over that range, drops excluded dates
	 * that fall outside it (day by day, ignoring time), and writes the remaining dates into the
	 * label. For example, with a range of the 1st to the 10th, an excluded 12th is removed. With
	 * either date missing, the picker is disabled and excludeDates is kept as it is.
	 */
	private void validateExcludedView() {
		Date date1 = startEditText.getCurrentDate();
		Date date2 = endEditText.getCurrentDate();

		if(date1 != null && date2 != null) {
			CalendarViewPager.DateRange dateRange = new CalendarViewPager.DateRange(date1, date2);
			excludeInputText.setEnabled(true);
			excludeInputText.setDateRange(dateRange);
			if(excludeDates != null){
				List<Date> validList = new ArrayList<>();
				for(Date date : excludeDates){
					if(SortUtil.compareDateWithoutTime(date, date1) == -1 || SortUtil.compareDateWithoutTime(date, date2) == 1){
						continue;
					}
					validList.add(date);
				}
				excludeDates = validList;
				excludeInputText.setSelectedDate((ArrayList<Date>) excludeDates);
				String contentText = String.format("<font>%s <strong>%s</strong></font>", UIHelper.getResourceString(R.string.label_exclude_date), excludeInputText.getSelectedString());
				// The flags form of Html.fromHtml exists from API 24; older releases use the
				// one-argument form.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					excludeTextView.setText(Html.fromHtml(contentText, Html.FROM_HTML_MODE_COMPACT));
				}else{
					excludeTextView.setText(Html.fromHtml(contentText));
				}
			}
		}else{
			excludeInputText.setEnabled(false);
		}
	}

	/**
	 * The last end date the end listener accepted, in team time; it is null when no end date has
	 * been accepted.
	 */
	private Date endDateCache;
	private TextView warningStartDate;
	private TextView warningEndDate;
	/**
	 * Shows the widget groups for the chosen frequency and carries over stored values only when
	 * the frequency matches the stored one. It does nothing when there is no stored Recur. Daily
	 * makes the interval group INVISIBLE rather than GONE, so its space stays in the layout.
	 */
	private void onRepeatTypeChange() {
		Recur recur = this.data == null ? null : this.data.getRecur();
		if(recur == null) return;
		this.intervalGroup.setVisibility(View.INVISIBLE);
		this.monthlyGroup.setVisibility(View.GONE);
		this.weeklyGroup.setVisibility(View.GONE);
		String repeatTypeValue = ((BaseOption)this.repeatTypeSpinner.getSelectedItem()).getValue();

		switch (repeatTypeValue){
			case Recur.DAILY:
				break;
			case Recur.WEEKLY:
				this.weeklyGroup.setVisibility(View.VISIBLE);
				this.intervalGroup.setVisibility(View.VISIBLE);
				this.intervalLabel.setText("Weeks");
				if(Recur.WEEKLY.equals(recur.getFrequency()))
					this.dayOfWeekSelectionView.selectDefaults(recur.getDayList());
				else
					this.dayOfWeekSelectionView.selectDefaults(new ArrayList<>());
				break;
			case Recur.MONTHLY:
				this.intervalGroup.setVisibility(View.VISIBLE);

				this.monthlyGroup.setVisibility(View.VISIBLE);
				this.intervalLabel.setText("Months");
				// Day of month is checked first and replaced by day of week when the stored rule
				// has no month days, so a new monthly rule starts in day-of-week mode.
				monthlyRadioGroup.check(R.id.dayOfMonthRadio);
				if(recur.getMonthDayList().size() == 0){
					monthlyRadioGroup.check(R.id.dayOfWeekRadio);
				}
				break;
		}

		// Switching from weekly with interval 3 to monthly resets the interval to 1; switching
		// back to weekly restores 3.
		this.intervalEditText.setValue(repeatTypeValue.equals(recur.getFrequency()) ? recur.getInterval() : 1);
		validateSummaryView();
	}

	/**
	 * Shows the rebuilt value's summary text in bold after an unbolded "Summary: " prefix. The
	 * bold span is exclusive at its start, so inserting the prefix at index 0 shifts the span
	 * instead of widening it. The size span then covers the whole text at 1.0, which keeps the
	 * normal size.
	 */
	private void validateSummaryView() {
		summaryTextView.setText("");
		String info = this.buildRepeatTimeFromView().toSummaryString();
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(info);
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0F);
		spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.insert(0, "Summary: ");
		spannableStringBuilder.setSpan(sizeSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		summaryTextView.setText(spannableStringBuilder);
	}

	/**
	 * Day picker whose selection hook lets the owner react to each toggle; the empty hook is meant
	 * to be overridden.
	 */
	public static class DayOfWeekSelectionView extends MultipleSelectionListView<WeekDay> {

		public DayOfWeekSelectionView(Context context) {
			super(context);
		}

		@Override
		protected void onSelectionItemChanged(boolean isSelected){
			super.onSelectionItemChanged(isSelected);
			this.onSelectionItemListener();
		}

		protected void onSelectionItemListener() {

		}
		@Override
		protected void render(ViewGroup itemView, int position, WeekDay item) {
			// A recycled item view already holds the inflated row, so the layout is inflated only
			// once per item view.
			if(itemView.getChildCount() == 0) {
				itemView.addView(LayoutInflater.from(this.getContext()).inflate(R.layout.day_of_week_item, null));
			}
			// Unselected Sunday is shown in red and the other unselected days in dark gray;
			// selected days use white text on a green cell.
			int colorRed = UIHelper.getResourceColor(item.equals(WeekDay.SU)? R.color.primary_red: R.color.dark_gray);
			int colorWhite = UIHelper.getResourceColor(R.color.primary_white);
			boolean isSelected = isSelected(item);
			TextView text = (TextView) itemView.findViewById(R.id.text1);
			// Shows one capital letter per day, so Tuesday and Thursday both show "T".
			String dayOfWeekAbbr = DAY_OF_WEEK_MAP.get(item).substring(0, 1).toUpperCase();
			text.setText(dayOfWeekAbbr == null? "" : dayOfWeekAbbr.toUpperCase());
			text.setTextColor(isSelected? colorWhite: colorRed);
			text.getTypeface();
			text.setTypeface(Typeface.DEFAULT, isSelected? Typeface.BOLD: Typeface.NORMAL);
			OnDeckFactory.changeTextViewTypeFace(text);
			View line = itemView.findViewById(R.id.rect);
			line.setBackgroundResource(isSelected? R.drawable.rectangle_gray_border_fill_green: R.drawable.rectangle_gray_border_ultra_gray_bg);
		}

		/**
		 * Full day names keyed by ical4j weekday; render uses only their first letter.
		 */
		public static SimpleArrayMap<WeekDay, String> DAY_OF_WEEK_MAP ;
		static {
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

	@Override
	public void validate(){
		if(endEditText.getCurrentDate() == null){
			warningEndDate.setText("(*)Must select end day");
			warningEndDate.setVisibility(View.VISIBLE);
			throw new EditorException("Must select until date");
		}
		String repeatTypeValue = ((BaseOption)this.repeatTypeSpinner.getSelectedItem()).getValue();
		if(Recur.WEEKLY.equals(repeatTypeValue))
			if(this.dayOfWeekSelectionView.getSelectedsData().size() == 0) {
				GuiUtil.showErrorDialog(this.getContext(), "Must select a day in week at least");
				throw new EditorException("Must select a day in week at least");
			}
	}

	@Override
	public RepeatTime getValue(){
		return this.buildRepeatTimeFromView();
	}

	@Override
	protected boolean cloneInputData() {
		// Returning false tells the base editor not to clone the input data; the editor only reads
		// data and builds a new RepeatTime.
		return false;
	}

	@Override
	protected View onCreateEditor(Context context, RepeatTime data) {
		// Inflated without a parent, so the base editor attaches the view itself.
		return LayoutInflater.from(context).inflate(R.layout.practice_repeat_editor, null);
	}

	@Override
	public boolean longView() {
		return true;
	}
}
