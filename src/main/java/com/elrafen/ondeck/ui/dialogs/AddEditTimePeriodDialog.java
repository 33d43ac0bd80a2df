/*
 * Edits one job time period inside an inflated layout: start, end, a duration in minutes, slots
 * and points, with Done, Clone and Close buttons. startDate and endDate hold absolute times, and
 * the time zone label's tag decides whether they are shown and picked as is or in team time. Date
 * picking goes out through the listener's onDatePickerButtonClicked and comes back through
 * setDate, with isEditingStartDate recording which field asked. setJob must come before setPeriod,
 * since setPeriod binds the job name and period fields at once, and Done or Clone need a period
 * set.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODTwoUnitTimeInputView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class AddEditTimePeriodDialog extends LinearLayout {
	private TextView txtJobName, txtSubTitle;
	private ODTwoUnitTimeInputView txtDuration;
	private EditText txtSlots, txtPoints;
	private Period period;

	private TextView txtStartDate, txtEndDate;

	/**
	 * Set by whichever date field was tapped, so setDate knows whether the picked date replaces
	 * the start or the end.
	 */
	private boolean isEditingStartDate;
	private Date startDate = Calendar.getInstance().getTime(), endDate = Calendar.getInstance().getTime();
	private int cloneCount;
	private Job job;
	private AddEditTimePeriodDialogListener listener;
	private MsTextView timeZoneTextView;

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public AddEditTimePeriodDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateContentView(inflater);
	}

	protected void inflateContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.add_edit_time_period_dlg, this);
		txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);

		txtJobName = (TextView) view.findViewById(R.id.txtJobName);
		txtSlots = (EditText) view.findViewById(R.id.txtSlots);

		// Tapping the right compound drawable clears the field
		txtSlots.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					EditText txt = (EditText) v;
					Drawable[] drawables = txt.getCompoundDrawables();
					// getCompoundDrawables returns left, top, right, bottom, so index 2 is the
					// right drawable; it lands in the drawable field that both touch listeners
					// share.
					if (drawables != null && drawables.length == 4) {
						drawable = drawables[2];
					}
					if (drawable != null) {
						int touchX = (int) event.getX();
						int touchY = (int) event.getY();
						Rect bounds = drawable.getBounds();
						// The hit box runs from the drawable's left edge to the inner right
						// padding, widened by fuzz pixels on each side; for a 400-pixel-wide field
						// with a 40-pixel drawable and fuzz 50, x counts from 310 up.
						if (touchX >= (v.getRight() - v.getLeft()
								- bounds.width() - fuzz)
								&& touchX <= (v.getRight() - v.getLeft()
										- v.getPaddingRight() + fuzz)
								&& touchY >= v.getPaddingTop() - fuzz
								&& touchY <= (v.getHeight()
										- v.getPaddingBottom() + fuzz)) {
							txtSlots.setText("");
						}
					}
				}
				// Returning false lets the EditText still handle the touch as usual, so focus and
				// cursor placement happen even when the field is cleared.
				return false;
			}
		});
		txtPoints = (EditText) view.findViewById(R.id.txtPoints);
		// Tapping the right compound drawable clears the field
		txtPoints.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					EditText txt = (EditText) v;
					Drawable[] drawables = txt.getCompoundDrawables();
					if (drawables != null && drawables.length == 4) {
						drawable = drawables[2];
					}
					if (drawable != null) {
						int touchX = (int) event.getX();
						int touchY = (int) event.getY();
						Rect bounds = drawable.getBounds();
						if (touchX >= (v.getRight() - v.getLeft()
								- bounds.width() - fuzz)
								&& touchX <= (v.getRight() - v.getLeft()
										- v.getPaddingRight() + fuzz)
								&& touchY >= v.getPaddingTop() - fuzz
								&& touchY <= (v.getHeight()
										- v.getPaddingBottom() + fuzz)) {
							txtPoints.setText("");
						}
					}
				}
				return false;
			}
		});

		txtStartDate = (TextView) view.findViewById(R.id.txtStartDate);
		txtStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isEditingStartDate = true;
				// Passes the current start so the picker can open on it; the chosen value comes
				// back through setDate.
				displayDatePickerDialog(startDate);
			}
		});

		txtEndDate = (TextView) view.findViewById(R.id.txtEndDate);
		txtEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isEditingStartDate = false;
				displayDatePickerDialog(endDate);
			}
		});

		txtDuration = (ODTwoUnitTimeInputView) view
				.findViewById(R.id.txtDuration);
		txtDuration.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		txtDuration.setListener(new ODTwoUnitTimeInputView.ODTwoUnitTimeInputViewListener() {

			@Override
			public void onFocusLost() {
				// Moves the end, not the start, when only the duration is typed; 90 minutes after
				// 10:00 gives an end of 11:30.
				endDate.setTime(startDate.getTime()
						+ (txtDuration.getValue() * ONE_MINUTE_MS));
				refreshDisplayingDate();
			}
		});
		// An empty click listener still makes this view clickable, so taps on it are absorbed
		// instead of reaching views behind it.
		view.findViewById(R.id.viewEscape).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// do nothing
			}
		});

		view.findViewById(R.id.btnDone).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						done();
					}
				});

		view.findViewById(R.id.btnClone).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						cloneItem();
					}
				});
		view.findViewById(R.id.btnClose).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						close();
					}
				});
		// The tag must be set before any date is shown, since every display and conversion check
		// reads it; the dialog therefore opens in team time.
		timeZoneTextView = findViewById(R.id.timeZoneTextView);
		resetToTeamTimeZone();
		timeZoneTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String timeZoneTag = (String) v.getTag();
				openTimeZoneSelectDialog(timeZoneTag);
			}
		});
	}

	private void done() {
		// A null result means validation already showed a warning, so the listener is not told and
		// the dialog stays open for correction.
		Period newPeriod = saveTimePeriod(period.getId());
		if (newPeriod == null)
			return;
		if (listener != null) {
			listener.onDoneButtonClicked(newPeriod);
		}
		dismiss();
	}

	private void cloneItem() {
		Period addedTimePeriod = saveTimePeriod(period.getId());
		if (addedTimePeriod == null)
			return;
		period = addedTimePeriod.dolly();
		// Duration here is in minutes.
		long duration = (addedTimePeriod.getEndDate().getTime()
				- addedTimePeriod.getStartDate().getTime()) / ONE_MINUTE_MS;
		// Id 0 makes the next Done or Clone save this copy as a new period, and saveTimePeriod
		// skips its filled-slots check for it.
		period.setId(0);

		// The clone starts where the saved period ends, so clones chain back to back, and lasts
		// as long; the shown end moves with it.
		startDate = new Date(addedTimePeriod.getEndDate().getTime());
		// A saved 10:00 to 11:30 period gives a duration of 90, so the clone runs 11:30 to 13:00
		// and the duration field, still 90, matches.
		endDate = new Date(startDate.getTime() + duration * ONE_MINUTE_MS);
		period.setStart(new Date(startDate.getTime()));
		period.setEnd(new Date(endDate.getTime()));

		if (listener != null) {
			// The listener gets the saved period; the clone stays in this dialog for further
			// editing.
			listener.onCloneButtonClicked(addedTimePeriod);
		}

		cloneCount++;
		refreshDisplayingDate();
		txtSubTitle.setVisibility(VISIBLE);
		txtSubTitle.setText("New Time Period #" + cloneCount);
	}

	private void close() {
		this.dismiss();
		if (listener != null) {
			listener.onCloseButtonClicked();
		}
	}

	private void bindData() {
		txtJobName.setText(this.job.getName());
		// Id 0 marks a new period: start and end both default to the job's event start, or to now
		// when the event or its start date is missing.
		if (this.period.getId() == 0) {
			Event evt = CacheDataManager.getEventById(this.job.getEventId());
			Date evtDate = null;
			if (evt == null) {
				evtDate = null;
			} else {
				evtDate = evt.getStartDate();
			}
			if (evtDate == null) {
				evtDate = Calendar.getInstance().getTime();
			}
			startDate = new Date(evtDate.getTime());
			endDate = new Date(evtDate.getTime());
			txtSubTitle.setVisibility(VISIBLE);
			// Start and end are equal here, so the duration shows 0 and saving is refused until at
			// least one minute is entered.
			txtSlots.setText("1");
			txtPoints.setText("0");
		} else {
			txtSubTitle.setVisibility(GONE);
			// Copies of the period's own dates, so later setTime calls on endDate change the
			// period only when it is saved.
			startDate = new Date(this.period.getStartDate().getTime());
			endDate = new Date(this.period.getEndDate().getTime());
			txtSlots.setText("" + this.period.getSlots());
			txtPoints.setText("" + this.period.getPoints());
		}

		refreshDisplayingDate();
		// Whole minutes between the dates, e.g. 09:00 to 09:45 gives 45; integer division drops
		// leftover seconds.
		long duration = (endDate.getTime() - startDate.getTime()) / (1000 * 60);
		txtDuration.setValue(duration);
	}

	private void displayDatePickerDialog(Date adate) {
		if (listener != null) {
			// The picker sees team wall-clock time unless the local zone is selected; setDate
			// converts the answer back.
			Date date = isDisplayingLocalTimeZone() ? adate : DateTimeUtil
					.absoluteTimeToTeamTime(adate);
			listener.onDatePickerButtonClicked(date);
		}
	}

	public AddEditTimePeriodDialogListener getListener() {
		return listener;
	}

	public void setListener(AddEditTimePeriodDialogListener listener) {
		this.listener = listener;
	}

	public void setDate(Date adate) {
		if (isEditingStartDate) {
			// Keeps the old length: moving a 10:00 to 11:00 period to start at 14:00 puts its end
			// at 15:00, and the duration field is left alone.
			long duration = (endDate.getTime() - startDate.getTime())
					/ (1000 * 60);
			Date date = isDisplayingLocalTimeZone() ? adate : DateTimeUtil
					.teamTimeToAbsoluteTime(adate);
			startDate = date;
			endDate.setTime(date.getTime() + duration * ONE_MINUTE_MS);
		} else {
			Date date = isDisplayingLocalTimeZone() ? adate : DateTimeUtil
					.teamTimeToAbsoluteTime(adate);
			// Picking an end leaves the start alone and recomputes the duration field from the new
			// span instead.
			endDate = date;
			long duration = (endDate.getTime() - startDate.getTime())
					/ (1000 * 60);
			txtDuration.setValue(duration);
		}
		refreshDisplayingDate();
	}

	private void refreshDisplayingDate() {
		// Same test as isDisplayingLocalTimeZone: stored dates are shown unchanged in local mode
		// and converted to team time otherwise.
		Date startDateToDisplay = DateTimeUtil.getLocalTimeZoneName().equals(
				timeZoneTextView.getTag()) ? startDate
				: DateTimeUtil.absoluteTimeToTeamTime(startDate);
		txtStartDate.setText(String.format("%s %s",
				DateFormatUtils.Companion.dateToString(startDateToDisplay, "MM/dd/yy"),
				Utils.dateToTimeString(startDateToDisplay)));
		Date endDateToDisplay = DateTimeUtil.getLocalTimeZoneName().equals(
				timeZoneTextView.getTag()) ? endDate : DateTimeUtil.absoluteTimeToTeamTime(endDate);
		txtEndDate.setText(String.format("%s %s",
				DateFormatUtils.Companion.dateToString(endDateToDisplay, "MM/dd/yy"),
				Utils.dateToTimeString(endDateToDisplay)));
	}

	public Period getPeriod() {
		return period;
	}

	public void setPeriod(Period period) {
		this.period = period;
		if (this.period == null) {
			this.period = new Period();
		}
		bindData();
	}

	public int getCloneCount() {
		return cloneCount;
	}

	public void setCloneCount(int cloneCount) {
		this.cloneCount = cloneCount;
		// Only visibility changes here; the subtitle text is written on the next clone.
		if (this.cloneCount == 0) {
			txtSubTitle.setVisibility(GONE);
		} else {
			txtSubTitle.setVisibility(VISIBLE);
		}
	}

	public void dismiss() {
		this.setVisibility(GONE);
	}

	/**
	 * Extra pixels of touch slack around the clear-field drawable.
	 */
	private int fuzz = 50;
	private Drawable drawable;

	private static final int ONE_MINUTE_MS = 1000 * 60;

	/**
	 * Builds a new Period instead of changing the edited one; checks run duration, slots, points,
	 * and the first failure shows a warning, focuses the field and returns null.
	 */
	private Period saveTimePeriod(int periodId) {
		Period addedTimePeriod = new Period();
		addedTimePeriod.setId(periodId);
		int slots = 0;

		try {
			if (txtDuration.getValue() < 1) {
				DialogHelper.displayInfoDialog(getActivity(), "Warning",
						"Missing duration");
				txtDuration.requestFocus();
				return null;
			}
			String s = txtSlots.getText().toString().trim();
			slots = Integer.parseInt(s);
			if (slots == 0) {
				DialogHelper.displayInfoDialog(getActivity(), "Warning",
						"Invalid slots");
				txtSlots.requestFocus();
				return null;
			}
			if (slots > 100) {
				DialogHelper.displayInfoDialog(getActivity(), "Warning",
						"Invalid slots");
				txtSlots.requestFocus();
				return null;
			}
			// Only a saved period has filled slots to protect: with 3 filled, entering 2 is
			// refused.
			if (period.getId() > 0
					&& slots < period.getCalculatedFilledSlots()) {
				DialogHelper.displayInfoDialog(getActivity(), "Warning",
						"Slots must greater than or equals number of filled slots ("
								+ period.getCalculatedFilledSlots() + ")");
				txtSlots.requestFocus();
				return null;
			}

			addedTimePeriod.setSlots(slots);
		} catch (Exception ex) {
			// Any exception in the block, a non-numeric slot count included, ends here with one
			// generic message.
			DialogHelper.displayInfoDialog(getActivity(), "Invalid Slots");
			return null;
		}

		float points = 0;
		String pointStr = txtPoints.getText().toString().trim();
		// Empty points mean 0; only text that is not a number is refused.
		if (pointStr.isEmpty() == false) {
			try {
				points = Float.parseFloat(pointStr);
			} catch (Exception ex) {
				DialogHelper.displayInfoDialog(getActivity(), "Warning",
						"Invalid points");
				txtPoints.requestFocus();
				return null;
			}
		}
		addedTimePeriod.setPoints(points);

		long duration = txtDuration.getValue() * ONE_MINUTE_MS;
		addedTimePeriod.setStart(startDate);
		// The end comes from start plus the duration field, so the duration, not endDate, decides
		// the saved end.
		addedTimePeriod.setEnd(new Date(startDate.getTime() + duration));

		return addedTimePeriod;
	}

	public interface AddEditTimePeriodDialogListener {
		void onDatePickerButtonClicked(Date date);

		void onDoneButtonClicked(Period period);

		void onCloneButtonClicked(Period period);

		void onCloseButtonClicked();
	}

	public FragmentActivity getActivity() {
		// Uses the fragment activity provided by the main activity as host for warning and
		// selection dialogs.
		return ((IMainActivity) MainActivity.getInstance()).provide();
	}

	private void openTimeZoneSelectDialog(String timeZoneTag) {
		DialogHelper.displayTimeZoneSelectionDialog(getActivity(),
				timeZoneTag, new TimeZoneSelectionDialog.TimeZoneSelectionDialogListener() {
					@Override
					public void onFinishPickingTimeZone(boolean isUsingLocalTimeZone) {
						timeZoneTextView.setText(isUsingLocalTimeZone ? "Local - " + DateTimeUtil.getLocalTimeZoneFullName() : "Team - " + DateTimeUtil.getTeamTimeZoneFullName());
						// The tag, not the label text, is what every display and conversion check
						// compares with the local zone name.
						timeZoneTextView.setTag(isUsingLocalTimeZone ? DateTimeUtil.getLocalTimeZoneName() : CoreAppService.getTeamTimeZoneName());
						refreshDisplayingDate();
					}
				});
	}
	private void resetToTeamTimeZone() {
		String teamTimeZoneName = CoreAppService.getTeamTimeZoneName();
		timeZoneTextView.setText("Team - " + teamTimeZoneName);
		timeZoneTextView.setTag(teamTimeZoneName);
	}

	private boolean isDisplayingLocalTimeZone() {
		String localTimeZoneName = DateTimeUtil.getLocalTimeZoneName();
		Object tag = timeZoneTextView.getTag();
		return localTimeZoneName.equals(tag);
	}
}
