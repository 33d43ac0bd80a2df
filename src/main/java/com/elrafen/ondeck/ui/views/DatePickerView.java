/*
 * Lets the user pick a date, and optionally a time, inside an inflated layout holding a
 * DatePicker, a TimePicker and four wheel NumberPickers for day, hour, minute and AM/PM. The
 * constructor fills the wheel label arrays before inflating, because inflateContentView hands
 * those arrays to the wheels. setSelectedTime pushes a Date into the pickers through setValue. The
 * Select button hides the view and gives the listener a Date built from the DatePicker plus, when
 * withTime is set, the TimePicker. Cancel and the optional escape view only hide it.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerView extends LinearLayout {

	/**
	 * Filled by initPickerValues: HOURS holds "01" to "12", so index i shows hour i + 1, while a
	 * MINUTES index equals its minute.
	 */
	private String[] HOURS;
	private String[] MINUTES;
	private String[] APM;
	/**
	 * Holds 1024 day labels centred on the day the view was built: index 512 is today, 511
	 * yesterday and 513 tomorrow.
	 */
	private String[] DATES;

	private NumberPicker pckHours, pckMinutes, pckAPM, pckDate;

	/**
	 * Last value passed to setSelectedTime. The Select button does not update it.
	 */
	private Date selectedTime;
	private DatePicker datePicker;
	private TimePicker timePicker;

	// Whether the time picker is shown and its time applied to the selected date.
	private boolean withTime = true;

	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPickerValues();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.inflateContentView(inflater);
	}

	/**
	 * Only changes TimePicker visibility. setValue writes the time only into a visible TimePicker,
	 * so call this before setSelectedTime; otherwise a time set earlier is not shown.
	 */
	public void setWithTime(boolean withTime)
	{
		this.withTime = withTime;
		this.invalidateTimePicker();
	}

	/**
	 * Looks up each child by id, so the layout must contain all of these ids except viewEscape,
	 * which may be absent.
	 */
	protected void inflateContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.date_picker_view, this);
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		pckHours = (NumberPicker) view.findViewById(R.id.pckHours);
		pckHours.setDisplayedValues(HOURS);
		pckHours.setMinValue(0);
		pckHours.setMaxValue(HOURS.length - 1);
		// With wrapping off the wheels stop at their ends, so the day wheel runs from 512 days
		// back to 511 days ahead.
		pckHours.setWrapSelectorWheel(false);
		setPickerTextStyle(pckHours, UIHelper.defaultAppRegularFont, R.color.primary_black);

		pckMinutes = (NumberPicker) view.findViewById(R.id.pckMinutes);
		pckMinutes.setDisplayedValues(MINUTES);
		pckMinutes.setMinValue(0);
		pckMinutes.setMaxValue(MINUTES.length - 1);
		pckMinutes.setWrapSelectorWheel(false);
		setPickerTextStyle(pckMinutes, UIHelper.defaultAppRegularFont, R.color.primary_black);

		pckAPM = (NumberPicker) view.findViewById(R.id.pckAPM);
		pckAPM.setDisplayedValues(APM);
		pckAPM.setMinValue(0);
		pckAPM.setMaxValue(APM.length - 1);
		pckAPM.setWrapSelectorWheel(false);
		setPickerTextStyle(pckAPM, UIHelper.defaultAppRegularFont, R.color.primary_black);

		pckDate = (NumberPicker) view.findViewById(R.id.pckDate);
		pckDate.setDisplayedValues(DATES);
		pckDate.setMinValue(0);
		pckDate.setMaxValue(DATES.length - 1);
		pckDate.setWrapSelectorWheel(false);
		setPickerTextStyle(pckDate, UIHelper.defaultAppRegularFont, R.color.primary_black);

		View ClickToEscapeView = view.findViewById(R.id.viewEscape);

		if (ClickToEscapeView != null) {
			ClickToEscapeView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button btnSelect = (Button) view.findViewById(R.id.btnSelect);
		btnSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view is hidden before the listener runs. The listener gets a new Date from
				// getSelectedDate, not selectedTime.
				dismiss();
				if (listener != null) {
					listener.onSelectButtonClicked(getSelectedDate());
				}
			}
		});

		// Visibility is applied before setValue, which fills the TimePicker only when it is
		// visible. selectedTime is still null during construction, so setValue returns at once.
		this.invalidateTimePicker();
		this.setValue(this.selectedTime);
	}

	// Begin - Listener
	private DatePickerViewListener listener;

	public DatePickerViewListener getListener() {
		return listener;
	}

	public void setListener(DatePickerViewListener listener) {
		this.listener = listener;
	}
	// End - Listener

	public Date getSelectedTime() {
		return selectedTime;
	}

	public void setSelectedTime(Date selectedTime) {
		this.selectedTime = selectedTime;
		setValue(selectedTime);
	}

	/**
	 * Recolours the wheel through the private mSelectorWheelPaint field, read by reflection. Each
	 * child is restyled as a bold EditText that cannot take focus. Any exception, including a
	 * child that is not an EditText, is printed and that child is skipped.
	 */
	private void setPickerTextStyle(NumberPicker picker, final Typeface typeface, int textColorId) {
		final int count = picker.getChildCount();
		int color = UIHelper.getResourceColor(textColorId);

		for (int i = 0; i < count; i++) {
			View child = picker.getChildAt(i);
			try {
				Field selectorWheelPaintField = picker.getClass().getDeclaredField("mSelectorWheelPaint");
				selectorWheelPaintField.setAccessible(true);
				((Paint) selectorWheelPaintField.get(picker)).setColor(color);
				((EditText) child).setTypeface(typeface, Typeface.BOLD);
				((EditText) child).setTextColor(color);
				((EditText) child).setFocusable(false);
				((EditText) child).setFocusableInTouchMode(false);
				picker.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initPickerValues() {
		NumberFormat formatter = new DecimalFormat("00");
		HOURS = new String[12];
		MINUTES = new String[60];
		// Only i below 60 does anything: i fills MINUTES[i], and i from 1 to 12 also fills HOURS[i
		// - 1], so i = 12 gives HOURS[11] = "12".
		for (int i = 0; i < 100; i++) {
			if (i < MINUTES.length) {
				MINUTES[i] = formatter.format(i);
				if (i > 0 && i <= HOURS.length) {
					HOURS[i - 1] = formatter.format(i);  
				}
			}
		}
		APM = new String[] { "AM", "PM" };
		DATES = new String[1024];
		for (int i = -512; i < 512; i++) {
			// Each pass uses a fresh Calendar, so each label is today plus i days; i = -512 fills
			// DATES[0].
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, i);
			DATES[512 + i] = DateFormatUtils.Companion.dateToString(c.getTime(), "EEE MMM dd");
		}
	}

	public void setValue(Date date) {		
		if(date == null)
			return;
		
		// Matching uses the formatted label, which holds weekday, month and day but no year.
		String strDate = DateFormatUtils.Companion.dateToString(date, "EEE MMM dd");
		// Falls back to the first entry when the date is outside the list.
		int index = 0;
		for (int i = 0; i < DATES.length; i++) {
			if (strDate.equals(DATES[i])) {
				index = i;
				break;
			}
		}
		pckDate.setValue(index);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date.getTime());

		// Calendar.HOUR runs 0 to 11, so 3:45 PM gives HOUR 3, which is index 2 ("03"), with
		// minute 45 and AM_PM 1 ("PM").
		pckHours.setValue(c.get(Calendar.HOUR) - 1);
		pckMinutes.setValue(c.get(Calendar.MINUTE));
		pckAPM.setValue(c.get(Calendar.AM_PM));
		
		// The DatePicker gets the calendar date. A visible TimePicker gets the 24-hour hour (15
		// for 3 PM), and its 12/24-hour display follows the device setting.
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		if (timePicker.getVisibility() == View.VISIBLE) {
			timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
			timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
		}
	}

	
	
	private void invalidateTimePicker()
	{
		if(this.timePicker == null)
			return;

		this.timePicker.setVisibility(this.withTime ? View.VISIBLE : View.GONE);
	}

	
	
	/**
	 * Only hides the view. Picker state is kept, so showing it again shows the last choice.
	 */
	private void dismiss() {
		this.setVisibility(View.GONE);
	}

	private Date getSelectedDate() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, pckDate.getValue() - 512);
		c.set(Calendar.MINUTE, pckMinutes.getValue());
		if (pckAPM.getValue() == 0) {
			if (pckHours.getValue() == 11) {
				c.set(Calendar.HOUR_OF_DAY, 0);
			} else {
				c.set(Calendar.HOUR_OF_DAY, pckHours.getValue() + 1);
			}
		} else {

			if (pckHours.getValue() == 11) {
				c.set(Calendar.HOUR_OF_DAY, 12);
			} else {
				c.set(Calendar.HOUR_OF_DAY, pckHours.getValue() + 13);
			}
		}

		c.getTime();

		// The returned value is taken from the DatePicker and TimePicker. DatePicker months are
		// zero-based like Calendar.MONTH, so they pass straight through.
		int year = datePicker.getYear();
		int month = datePicker.getMonth();
		int day = datePicker.getDayOfMonth();
		c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		// Starts from midnight of the picked day, which is what is returned when withTime is
		// false.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);

		// Apply the time picker's time only when time selection is enabled.
		if (this.withTime) {
			int h = timePicker.getCurrentHour();
			int m = timePicker.getCurrentMinute();
			c.set(Calendar.HOUR_OF_DAY, h);
			c.set(Calendar.MINUTE, m);
		}

		return c.getTime();
	}

	/**
	 * Receives the chosen Date when Select is pressed.
	 */
	public interface DatePickerViewListener {
		void onSelectButtonClicked(Date selectedDate);
	}
}
