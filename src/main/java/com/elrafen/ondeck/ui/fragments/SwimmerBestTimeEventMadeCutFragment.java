/*
 * A dialog that fills a standards list view from a member, one of that member's top times, and the
 * event the time belongs to, under a title built from the event. It reads the Member,
 * SwimmerTopTime and Event arguments in onCreate, registers on the default EventBus there and
 * unregisters in onDestroy, so it receives TimeStandardsEventMessage posts while it exists. The
 * list is drawn in onStart and redrawn whenever a STANDARD_REGIONS_CHANGED message arrives. The
 * select button opens the time-standard chooser dialog.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerBestTimeEventMadeCutListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerBestTimeEventMadeCutFragment extends BaseDialogFragment {
	private Member member;
	private SwimmerTopTime swimmerTopTime;
	private SwimmerBestTime bestTimeEvent;
	private TextView txtTitle;

	private SwimmerBestTimeEventMadeCutListView standardsListView;

	/**
	 * A static field shared by every instance, replaced with a fresh SavedView on each onStart.
	 */
	public static SavedView persistSavedView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are read before registering, so the fields are set before any event can be
		// delivered.
		readArguments();
		EventBus.getDefault().register(this);
	}

	@Override
	public void readArguments() {
		if (getArguments() != null) {
			member = (Member)getArguments().getSerializable("Member");
			swimmerTopTime = (SwimmerTopTime)getArguments().getSerializable("SwimmerTopTime");
			bestTimeEvent = (SwimmerBestTime)getArguments().getSerializable("Event");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.swimmer_best_time_event_detail_made_cut_fm, container, false);
		standardsListView = (SwimmerBestTimeEventMadeCutListView) rootView.findViewById(R.id.standardsListView);

		rootView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		rootView.findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectButtonClicked();
			}
		});

		txtTitle = (TextView)rootView.findViewById(R.id.txtTitle);
		// A converted event uses its own title; otherwise the course name, or N/A if the course is
		// not cached, is appended after a space. bestTimeEvent must be non-null here.
		if(bestTimeEvent.isConvertBestTimeEvent()){
			txtTitle.setText(bestTimeEvent.getEventTitle());
		}
		else{
			Course course = CacheDataManager.getCourseById(bestTimeEvent.getCourse());
			txtTitle.setText(String.format("%s %s", bestTimeEvent.getEventTitle(), course == null? "N/A" : course.getName()));
		}
		return rootView;
	}

	@Subscribe
	public void onEvent(TimeStandardsEventMessage message){
		// Only this message id triggers a redraw with the same three inputs; other messages are
		// ignored.
		if (message.isMe("STANDARD_REGIONS_CHANGED")) {
			standardsListView.showData(member, swimmerTopTime, bestTimeEvent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		persistSavedView = new SavedView();

		// Redraws the list every time the dialog becomes visible, not only on first creation.
		standardsListView.showData(member, swimmerTopTime, bestTimeEvent);
	}

	@Override
	protected void initToolbar(Toolbar toolbar) {
		// The toolbar is hidden because the layout supplies its own title text and back button,
		// which dismisses the dialog.
		toolbar.setVisibility(View.GONE);
	}

	private void onSelectButtonClicked() {
		displaySelectTimeStandards();
	}

	private void displaySelectTimeStandards() {
		// Opens the chooser with an empty bundle and a localized title.
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
				.displayDialogFragment(getContext(), new Bundle(),
				UIHelper.getResourceString(getContext(), R.string.label_select_standard), TimeStandardsSelectDialog.class);
	}

	@Override
	public boolean hasUpNav() {
		return true;
	}

	@Override
	protected boolean showAsActivity() {
		return true;
	}

}
