/*
 * A dialog for editing a time split into minutes, seconds and hundredths through an on-screen
 * number pad, optionally also choosing a course. editingSection selects the part being edited, and
 * Next cycles it through 0 to MAX_SECTION_COUNT - 1. In course mode, reaching the last section
 * swaps the number pad for a course pad. Digit and delete presses change only the current part,
 * and each change redraws the label through UIHelper.getTimeAdjustText. OK packs the parts back
 * into a single SplitTime and passes it with the course to the listener, which must be set before
 * OK is pressed.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdjustEntryTimeDialog extends BaseDialog
{
	private String title;
	/**
	 * Initial value, split into parts by show() when the view is built.
	 */
	private int time;
	/**
	 * 0 is minutes, 1 is seconds, 2 is hundredths and 3, present only in course mode, is the
	 * course; it also picks the highlighted part of the label.
	 */
	private int editingSection;
	private TextView lblAdjustedTime;
	private AdjustEntryTimeDialogListener listener;
	private int minutes, seconds, percentages;
	private View lblNext;
	private View btnDelete;

	private boolean needsInputCourse;
	private Course course;
	private View ltNumPad;
	private View ltCoursePad;
	private List<ViewGroup> courseViews;
	/**
	 * Section count: 3 without a course and 4 with one, which sets where Next wraps and which
	 * section opens the course pad.
	 */
	private int MAX_SECTION_COUNT;

	public AdjustEntryTimeDialog(String title, int entryTime)
	{
		this.title = title;
		this.time = entryTime;
		needsInputCourse = false;
		MAX_SECTION_COUNT = 3;
	}

	public AdjustEntryTimeDialog(String title, int entryTime, Course currentCourse)
	{
		this.title = title;
		this.time = entryTime;
		this.course = currentCourse;
		needsInputCourse = true;
		MAX_SECTION_COUNT = 4;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.adjust_entry_time_dlg, container, false);

		((TextView) view.findViewById(R.id.txtTitle)).setText(title);

		final View btnOK = view.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						// The parts are recombined as (minutes*60 + seconds)*100 + percentages;
						// for example 1:05.23 gives (65)*100 + 23 = 6523.
						getListener().onOKButtonClicked(
								new SplitTime(((minutes * 60 + seconds) * 100 + percentages)),
								course);
						dismiss();
					}
				});
			}
		});

		final View btnCancel = view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		});

		lblNext = view.findViewById(R.id.lblNext);
		lblNext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				// Wraps to minutes after the last section; with 4 sections, pressing Next on
				// section 3 returns to 0.
				editingSection++;
				if(editingSection>=MAX_SECTION_COUNT){
					editingSection = 0;
				}
				displayTime();
				// The course pad appears only on entering the last section in course mode.
				if(editingSection == MAX_SECTION_COUNT - 1 && needsInputCourse)
				{
					showCoursePad();
				}
			}
		});

		btnDelete = view.findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View sender) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						onDeleteClicked(sender);
					}
				});
			}
		});

		ltNumPad = view.findViewById(R.id.ltNumPad);
		ltCoursePad = view.findViewById(R.id.ltCoursePad);

		OnClickListener numberClickEvent = new OnClickListener()
		{
			@Override
			public void onClick(final View sender) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						onNumberClicked(sender);
					}
				});
			}
		};
		int numberViewIds[] = {
							R.id.lbl0, R.id.lbl1, R.id.lbl2, R.id.lbl3, R.id.lbl4,
							R.id.lbl5, R.id.lbl6, R.id.lbl7, R.id.lbl8, R.id.lbl9
		};

		int number = 0;
		for(int id: numberViewIds)
		{
			View lblNum = view.findViewById(id);
			// Each digit view's tag holds its value, 0 to 9 in array order, and onNumberClicked
			// reads it back as an int.
			lblNum.setTag(number++);
			lblNum.setOnClickListener(numberClickEvent);
		}

		OnClickListener courseClickEvent = new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				onCourseClicked(v);
			}
		};
		int courseViewIds[] = {R.id.lbSCY, R.id.lbSCM, R.id.lbLCM};
		courseViews = new ArrayList<>(3);
		for(int courseId : courseViewIds)
		{
			ViewGroup course = (ViewGroup)view.findViewById(courseId);
			// The layout tag on each course view holds a code string. It is replaced by the Course
			// looked up from the cache, so later getTag calls return a Course.
			course.setTag(findCourseByCode(course.getTag().toString()));
			course.setOnClickListener(courseClickEvent);
			courseViews.add(course);
		}

		view.findViewById(R.id.lbBack).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				showNumPad();
			}
		});

		lblAdjustedTime = (TextView) view.findViewById(R.id.lblAdjustedTime);

		// This placeholder is drawn first, and show() below overwrites it right away with the
		// formatted time.
		String timeText = "__:__.__";
		lblAdjustedTime.setText(UIHelper.getTimeAdjustText(timeText, editingSection, R.color.primary_black, needsInputCourse, course),
				TextView.BufferType.SPANNABLE);

		show(new SplitTime(time));
		return view;
	}

	protected Course findCourseByCode(String codeTag)
	{
		return CacheDataManager.getCourseByCode(codeTag);
	}

	@Override
	public void onAttach(Activity activity) {
		dialogName = "AdjustEntryTimeDialog";
		super.onAttach(activity);
	}

	public void show(SplitTime splitTime)
	{
		editingSection = 0;
		minutes = splitTime.getMinutes();
		seconds = splitTime.getSeconds();
		// A negative hundredths value is shown and stored as 0.
		percentages = splitTime.getPercentages()>=0?splitTime.getPercentages():0;
		displayTime();
	}

	private void displayTime()
	{
		// Pads each part to two digits, so 5 prints as "05"; values above 99 print in full.
		DecimalFormat df = new DecimalFormat("00");
		String timeText = String.format("%s:%s.%s",
														df.format(minutes), df.format(seconds),
														df.format(percentages));
		lblAdjustedTime.setText(UIHelper.getTimeAdjustText(timeText, editingSection, R.color.primary_black, needsInputCourse, course),
				TextView.BufferType.SPANNABLE);
	}

	public AdjustEntryTimeDialogListener getListener()
	{
		return listener;
	}

	public void setListener(AdjustEntryTimeDialogListener listener)
	{
		this.listener = listener;
	}

	private void onNumberClicked(View sender) {
		int number = (int)sender.getTag();

		switch (editingSection)
		{
			case 0: //mm
				// Digits shift in from the right, keeping only the last existing digit. For
				// example 4 then 7 gives 47, and 47 then 3 gives 73, which is 60 or more, so
				// minutes becomes 3.
				int multiMM = minutes;
				if (multiMM >= 10)
				{
					multiMM = multiMM % 10;
				}
				multiMM = multiMM*10 + number;
				if(multiMM<60)
				{
					minutes = multiMM;
				}
				else
				{
					minutes = number;
				}
				break;
			case 1://ss
				// Same rule as minutes: 5 then 9 gives 59, while 59 then 9 gives 99, which becomes
				// 9.
				int multiSS = seconds;
				if (multiSS >= 10)
				{
					multiSS = multiSS % 10;
				}
				multiSS = multiSS*10 + number;
				if(multiSS<60)
				{
					seconds = multiSS;
				}
				else
				{
					seconds = number;
				}
				break;
			case 2://xx: percentages
				// Hundredths have no upper limit other than two digits. For example 9 then 5 gives
				// 95, and 95 then 2 keeps 5 and gives 52.
				if(percentages < 10)
				{
					percentages = percentages*10 + number;
				}
				else
				{
					percentages = percentages % 10;
					percentages = percentages * 10 + number;
				}
				break;
		}

		displayTime();
	}

	private void onDeleteClicked(View sender)
	{
		// Drops the last digit, so 47 becomes 4 and any single digit becomes 0; in the course
		// section nothing changes except the redraw.
		switch (editingSection)
		{
			case 0: //mm
				if(minutes >=10){
					minutes  = minutes / 10;
				}
				else
					minutes = 0;
				break;
			case 1://ss
				if(seconds >= 10)
				{
					seconds = seconds / 10;
				}
				else
					seconds = 0;

				break;
			case 2://xx: percentages
				if(percentages >= 10)
				{
					percentages = percentages / 10;
				}
				else
					percentages = 0;
				break;
		}

		displayTime();
	}

	private void showNumPad() {
		ltCoursePad.setVisibility(View.GONE);
		ltNumPad.setVisibility(View.VISIBLE);
		// Going back from the course pad always resumes at the minutes section.
		editingSection = 0;
		displayTime();
	}

	private void showCoursePad() {
		ltNumPad.setVisibility(View.GONE);
		ltCoursePad.setVisibility(View.VISIBLE);
		if(course != null)
		{
			View selectedView = null;
			for(View courseView: courseViews)
			{
				// Matches the current course against the Course objects stored in the view tags,
				// using Course.equals.
				if(course.equals(courseView.getTag()))
				{
					selectedView = courseView;
					break;
				}
			}
			if(selectedView != null)
			{
				highlightSelectedCourse(selectedView);
			}
		}
	}

	private void onCourseClicked(View item) {
		course = (Course) item.getTag();
		displayTime();
		highlightSelectedCourse(item);
	}

	private void highlightSelectedCourse(View item)
	{
		for(ViewGroup courseView: courseViews)
		{
			// The second child of each course view acts as its selection mark; it is shown only on
			// the view whose id matches the clicked one.
			courseView.getChildAt(1).setVisibility(courseView.getId() == item.getId()?View.VISIBLE:View.GONE);
		}
	}

	public interface AdjustEntryTimeDialogListener
	{
		void onOKButtonClicked(SplitTime time, Course course);
	}
}
