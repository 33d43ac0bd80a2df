/*
 * Lets the user pick a start and an end date, with optional lower and upper limits, and returns
 * them through a listener. The constructor seeds both dates and the flags. onCreateView shows the
 * seeded dates and wires the buttons. The Start and End buttons set isSettingFromDate before they
 * open the shared date picker, and setDate reads that flag to decide which end to write. Done
 * accepts the range only when the start day is not after the end day. When nulls are allowed,
 * either end can be cleared.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class PickDateRangeDialog extends BaseDialog {
	private Button btnDone;
	private PickDateRangeDialogListener listener;
	private TextView txtStartDate;
	private TextView txtEndDate;
	private Date fromDate, toDate;
	private ImageButton fromDateClear;
	private ImageButton toDateClear;
	private boolean isAllowNull;
	private boolean isIncludingTime;
	private Date maxDate;
	private Date minDate;
	private boolean isSettingFromDate;

	/**
	 * With this constructor every field keeps its default: both dates are null and nulls are not
	 * allowed.
	 */
	public PickDateRangeDialog(){

	}

	public PickDateRangeDialog(Date fromDate, Date toDate, boolean isIncludingTime, boolean isAllowNull, Date minDate, Date maxDate){

		this.isIncludingTime = isIncludingTime;
		this.maxDate = maxDate;
		this.minDate = minDate;
		this.isAllowNull = isAllowNull;
		// When nulls are not allowed, both ends start at the current moment, with the time kept
		// and not trimmed to day bounds.
		if(!this.isAllowNull){
			this.fromDate = Calendar.getInstance().getTime();
			this.toDate = Calendar.getInstance().getTime();
		}
		// Arguments that are not null override those defaults. For example, with fromDate null,
		// toDate set to 5 May and nulls disallowed, the range starts at now and ends on 5 May.
		if(fromDate != null){
			this.fromDate = fromDate;
		}
		if(toDate != null){
			this.toDate = toDate;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pick_date_range_dlg, container, false);

		fromDateClear = (ImageButton) view.findViewById(R.id.startDateClear);
		fromDateClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing resets both the stored date and its label; the clear buttons are only
				// visible when nulls are allowed.
				fromDate = null;
				txtStartDate.setText("");
			}
		});

		toDateClear = (ImageButton) view.findViewById(R.id.endDateClear);
		toDateClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDate = null;
				txtEndDate.setText("");
			}
		});

		toDateClear.setVisibility(isAllowNull?View.VISIBLE:View.GONE);
		fromDateClear.setVisibility(isAllowNull?View.VISIBLE:View.GONE);

		txtStartDate = (TextView) view.findViewById(R.id.txtStartDate);
		txtEndDate = (TextView) view.findViewById(R.id.txtEndDate);

		btnDone = (Button) view.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The comparison ignores time of day, so a start of 10 Mar 18:00 and an end of 10
				// Mar 09:00 compare as 0 and are accepted.
				if(SortUtil.compareDateWithoutTime(fromDate, toDate) > 0){
					DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_invalid_date_range));
					// Returning here keeps the dialog open so the user can correct the range.
					return;
				}
				dismiss();
				if(listener != null){
					listener.onDoneButtonClicked(fromDate, toDate);
                }
			}
		});

		((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				if(listener != null){
					listener.onCancelButtonClicked();
                }
			}
		});

		view.findViewById(R.id.btnStartDate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag has to be set before the picker opens, because setDate reads it when
				// the pick arrives.
				isSettingFromDate = true;
				displayDatePickerDialog(new DatePickerDialog.DatePickerDialogListener() {
					@Override
					public void onSelectButtonClicked(Date selectedDate) {
						// Only the start date is checked against minDate, and only the end date
						// against maxDate. A rejected pick shows a message and keeps the previous
						// value.
						if(minDate != null && SortUtil.compareDateWithoutTime(selectedDate, minDate) < 0){
							GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), "Please select date greater than or equals to " + Utils.dateToShortDateString(minDate), null);
							return;
						}
						setDate(selectedDate);
					}
				}, fromDate);
			}
		});
		view.findViewById(R.id.btnEndDate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSettingFromDate = false;
				displayDatePickerDialog(new DatePickerDialog.DatePickerDialogListener() {
					@Override
					public void onSelectButtonClicked(Date selectedDate) {
						if(maxDate != null && SortUtil.compareDateWithoutTime(selectedDate, maxDate) > 0){
							GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), "Please select date less than or equals to " + Utils.dateToShortDateString(maxDate), null);
							return;
						}
						setDate(selectedDate);
					}
				}, toDate);
			}
		});

		// The initial labels show a date and time when isIncludingTime is set, and a short date
		// otherwise.
		if(this.fromDate != null){
			txtStartDate.setText(this.isIncludingTime?Utils.dateToDateTimeString(this.fromDate):Utils.dateToShortDateString(this.fromDate));
		}
		if(this.toDate != null){
			txtEndDate.setText(this.isIncludingTime?Utils.dateToDateTimeString(this.toDate):Utils.dateToShortDateString(this.toDate));
		}

		expandViewByWidthForAllDevices(view, 100, 100);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		dialogName = "PickDateRangeDialog";
		super.onAttach(activity);
	}

	public PickDateRangeDialogListener getListener() {
		return listener;
	}

	public void setListener(PickDateRangeDialogListener listener) {
		this.listener = listener;
	}

	private void setDate(Date date){
		if(isSettingFromDate){
			// Without time, the start snaps to the beginning of its day and the end to the end of
			// its day, so picking 10 Mar for both covers the whole day. The label is formatted
			// from the date as picked.
			this.fromDate = this.isIncludingTime?date:Utils.getBeginOfDay(date);
			txtStartDate.setText(this.isIncludingTime?Utils.dateToDateTimeString(date):Utils.dateToShortDateString(date));
		}else{
			//to date
			this.toDate = this.isIncludingTime?date:Utils.getEndOfDay(date);
			txtEndDate.setText(this.isIncludingTime?Utils.dateToDateTimeString(date):Utils.dateToShortDateString(date));
		}
	}

	/**
	 * The picker is shown on the MainActivity instance, with selectedDate as its starting value.
	 * The callback receives the user's choice.
	 */
	private void displayDatePickerDialog(DatePickerDialog.DatePickerDialogListener callback, Date selectedDate){
		if(this.isIncludingTime){
			DialogHelper.displayDatePickerDialog(MainActivity.getInstance(), callback, selectedDate);
		}else{
			DialogHelper.displayDatePickerDialog(MainActivity.getInstance(), callback, selectedDate);
		}
	}

	/**
	 * When nulls are allowed, onDoneButtonClicked may receive null for either date.
	 */
	public interface PickDateRangeDialogListener {
		void onCancelButtonClicked();
		void onDoneButtonClicked(Date fromDate, Date toDate);
	}
}
