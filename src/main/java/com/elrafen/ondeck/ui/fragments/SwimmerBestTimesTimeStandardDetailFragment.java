/*
 * Compares one swimmer's top time with the currently selected time standards. The member and top
 * time are given to the two-argument constructor, which also stores them in the arguments so
 * readArguments can recover them in an instance made by the no-arg constructor. onStart and each
 * "STANDARD_REGIONS_CHANGED" EventBus message load standard details for the time's course, stroke
 * and distance and the member's gender code. Relay entries are dropped and the rest go to the
 * detail view. The EventBus subscription is made in onCreateView and removed in onDestroy.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerBestTimesTimeStandardDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerBestTimesTimeStandardDetailFragment extends BaseFragment {

	/**
	 * Both fields must be set before onStart, because loadTimeStandardDetails reads them without
	 * null checks.
	 */
	private Member currentMember;
	private SwimmerTopTime currentTopTime;
	private SwimmerBestTimesTimeStandardDetailView timeStandardDetailView;

	/**
	 * This no-arg constructor leaves currentMember and currentTopTime null; readArguments gives
	 * them back from the arguments that the other constructor keeps them in.
	 */
	public SwimmerBestTimesTimeStandardDetailFragment(){
		viewName = SwimmerBestTimesTimeStandardDetailFragment.class.getSimpleName();
	}
	public SwimmerBestTimesTimeStandardDetailFragment(Member member, SwimmerTopTime bestTime){
		viewName = SwimmerBestTimesTimeStandardDetailFragment.class.getSimpleName();
		this.currentMember = member;
		currentTopTime = bestTime;
		Bundle bundle = new Bundle();
		bundle.putSerializable("Member", member);
		bundle.putSerializable("SwimmerTopTime", bestTime);
		setArguments(bundle);
	}
	@Override
	public void readArguments() {
		// Arguments are read only while currentTopTime is still null, so an instance built with
		// the two-argument constructor keeps the objects it was given.
		if (currentTopTime == null && getArguments() != null) {
			currentMember = (Member) getArguments().getSerializable("Member");
			currentTopTime = (SwimmerTopTime) getArguments().getSerializable("SwimmerTopTime");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_fm, container, false);
		initUIControls(rootView);
		// Registration happens per view creation, but unregistering happens in onDestroy. If the
		// view is recreated without destroying the fragment, the object is already subscribed, so
		// register is skipped.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected void initUIControls(View rootView) {
		super.initUIControls(rootView);
		timeStandardDetailView = (SwimmerBestTimesTimeStandardDetailView) rootView.findViewById(R.id.timeStandardDetailView);
		// The listener sends select-standard clicks to the dialog and waiting-message requests to
		// the fragment's own waiting screen.
		timeStandardDetailView.setListener(new SwimmerBestTimesTimeStandardDetailView.SwimmerBestTimesTimeStandardDetailViewListener() {
			@Override
			public void onSelectTimeStandardClicked() {
				SwimmerBestTimesTimeStandardDetailFragment.this.displaySelectTimeStandards();
			}

			@Override
			public void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail) {

			}

			@Override
			public void displayWaitingMessage(String message) {
				displayWaitingScreen(message);
			}

			@Override
			public void dismissWaitingMessage() {
				dismissWaitingScreen();
			}
		});
		
	}
	@Override
	public void onStart() {
		super.onStart();
		setTitle(UIHelper.getResourceString(getContext(), R.string.title_menu_best_times));
		// Details are loaded again on every start from whatever standard list is currently
		// selected.
		loadTimeStandardDetails(TimeStandardDataManager.getSelectedBestTimeStandardList());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the conditional register in onCreateView, so one subscription spans
		// every view the fragment creates.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(TimeStandardsEventMessage eventMessage){
		// Only this message id reloads the details; any other TimeStandardsEventMessage is
		// ignored.
		if(eventMessage.isMe("STANDARD_REGIONS_CHANGED")){
			loadTimeStandardDetails(TimeStandardDataManager.getSelectedBestTimeStandardList());
		}
	}
	@Override
	public void viewWithSuccessResult() {
		super.viewWithSuccessResult();
	}

	private void loadTimeStandardDetails(List<TimeStandard> standards){
		// Gender is reduced to two codes: genderId 1 gives 1, and any other value, such as 0 or 3,
		// gives 2.
		TimeStandardDataManager.getTimeStandardDetail(standards,
				currentTopTime.getCourse(),
				currentTopTime.getStroke(),
				(currentMember.getMemberDetailInfo().getGenderId() == 1)? 1: 2,
				currentTopTime.getDistance(),
				new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
					@Override
					public void onPrepare() {
						displayWaitingScreen(getString(R.string.message_loading_data));
					}

					@Override
					public void onResponse(List<TimeStandardDetail> data) {
						// Relay details are dropped and the rest kept in order; an empty response
						// shows an empty list.
						List<TimeStandardDetail> timeStandardDetails = new ArrayList<>();
						for(int i = 0; i < data.size(); i++){
							TimeStandardDetail detail = data.get(i);
							if(!detail.isRelayEvent()){
								timeStandardDetails.add(detail);
							}
						}
						timeStandardDetailView.showData(currentMember, currentTopTime, timeStandardDetails);
						dismissWaitingScreen();
					}

					@Override
					public void onError(String message) {
						// On error only the waiting screen is dismissed, and the view keeps
						// whatever it showed before.
						dismissWaitingScreen();
					}
				});
	}

	private void displaySelectTimeStandards() {
		// Opens TimeStandardsSelectDialog with an empty argument bundle and a title from
		// label_select_standard.
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), new Bundle(), UIHelper.getResourceString(getContext(), R.string.label_select_standard), TimeStandardsSelectDialog.class);
	}

	@Override
	public boolean handleBackPressed() {
		getMainActivity().backToParent();
		return true;
	}

	@Override
	public boolean displayHomeAsUpEnabled() {
		return true;
	}
}
