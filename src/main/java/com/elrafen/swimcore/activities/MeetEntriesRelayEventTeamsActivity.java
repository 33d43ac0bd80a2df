/*
 * Relay builder screen that steps through a meet's events in a navigation header while one teams
 * fragment fills the content area. The event list and current event come from the intent's
 * "UIRunMeetMeetEventsInfo" entry; a copy is written to preferences one second after creation, and
 * onStart reads that copy back when the field is null. Moving to an event first asks the teams
 * fragment about unsaved changes and then posts LOAD_RELAY_TEAMS on the default EventBus. A
 * BEST_TIME_RELAY_TITLE message updates the header's best-time label. Back and home-up exits go
 * through finishRelayActivity, which returns the refreshRelayTeam flag to the caller.
 */
package com.elrafen.swimcore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.RelayEventMessage;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.ondeck.ui.fragments.MeetEntriesRelayEventDetailTeamsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesRelayEventTeamsActivity extends BaseActivity{
	private UIRunMeetMeetEventsInfo meetEventsInfo;
	private SimpleNavigationView<MEMeetEvent> eventNavigator;
	/**
	 * True only until the first onResume after onCreate, which uses it to skip the background
	 * check.
	 */
	private boolean startActivityFromMeetEntry;
	/**
	 * Kept in a field so a value received before the header view exists is applied once
	 * setBestTime finds the label; it stays ": NT" until a BEST_TIME_RELAY_TITLE message arrives.
	 */
	private String bestTime = ": NT";
	/**
	 * Set only when the header view is first inflated, so it is null before that and setBestTime
	 * checks for it.
	 */
	private TextView txtbesttime;
	/**
	 * Set true when this activity receives its own LOAD_RELAY_TEAMS post and cleared each time an
	 * event header is drawn; the caller gets its final value in the result intent.
	 */
	private boolean refreshRelayTeam;
	/**
	 * Static, so the value is shared by every instance: cleared on the first resume after creation
	 * and set on later resumes when CoreAppService reports the app was in the background.
	 */
	public static boolean shouldPreserveData = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.elrafen.swimcore.R.layout.meet_entries_relay_event_detail_teams_screen);
		initToolBar();
		
		// A missing parameters bundle throws a NullPointerException here, while a missing entry
		// only leaves the field null for onStart to restore.
		meetEventsInfo = (UIRunMeetMeetEventsInfo)getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS).getSerializable("UIRunMeetMeetEventsInfo");
		startActivityFromMeetEntry = true;
		
		eventNavigator = new SimpleNavigationView<MEMeetEvent>(this) {
			ViewGroup eventInfoHolder;
			ODTextView txtMeetName;
	        TextView txtQualify1;
	        TextView txtQualify2;

			// Navigation continues through okAction when the teams fragment reports nothing
			// unsaved, and also after its prompt, because both the confirm and the cancel
			// callbacks run okAction.
			protected void onPrepareToNavigate(int item, MEMeetEvent event, final Runnable okAction) {
				if(!checkUnsavedData(new Runnable() {
					@Override
					public void run() {
						okAction.run();
					}
				}, new Runnable() {
					@Override
					public void run() {
						okAction.run();
					}
				})) {
					okAction.run();
				}
			}
			@Override
			protected void showHeaderContentView(MEMeetEvent item, LinearLayout layout) {
				ViewGroup container = (ViewGroup) layout.findViewById(R.id.middleContentView);
				// The info view is inflated once and reused, so later calls only refresh its text.
				if(null != container && null == eventInfoHolder) {
					container.removeAllViews();
					eventInfoHolder = (ViewGroup) LayoutInflater.from(MeetEntriesRelayEventTeamsActivity.this).inflate(R.layout.meet_entries_relay_event_info_view, null);
					txtMeetName = (ODTextView)eventInfoHolder.findViewById(R.id.txtMeetName);
					txtMeetName.setBold();
					txtMeetName.setCenter();
					
					txtQualify1 = (TextView)eventInfoHolder.findViewById(R.id.txtQualify1);
					txtQualify2 = (TextView)eventInfoHolder.findViewById(R.id.txtQualify2);
					txtbesttime =   (TextView)eventInfoHolder.findViewById(R.id.txtbesttime);
					container.addView(eventInfoHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				if(null != item)
					displayEventMeetInfo(item);
			}
			// Builds two qualifying-time lines from the SCY, SCM and LCM strings. A value with a
			// comma adds a lower bound "a <= " to txtQualify1 and an upper bound " <= b" to
			// txtQualify2; a value without one adds only an upper bound. Each course after the
			// first starts a new line once the line holds more than ": NT". Example: SCY
			// "1:50.00,2:00.00" with SCM "2:10.00" gives txtQualify1 "1:50.00 <= " and txtQualify2
			// " <= 2:00.00\n <= 2:10.00".
			private void displayEventMeetInfo(MEMeetEvent item) {
				refreshRelayTeam = false;
				txtMeetName.setText("#"+item.getEventNumber()+" "+item.getEventTitle());
				// The lower-bound line stays hidden unless some course gives a comma-separated
				// range.
				txtQualify1.setVisibility(View.GONE);
				
				String qualifyTimes1 = ": NT";
				String qualifyTimes2 = ": NT";
				if (  !item.getQualTimesSCY().equalsIgnoreCase("")) //scy
				{
					if (item.getQualTimesSCY().contains(","))
					{
						txtQualify1.setVisibility(View.VISIBLE);
						qualifyTimes1 = item.getQualTimesSCY().split(",")[0] + " <= ";
						qualifyTimes2 = " <= " + item.getQualTimesSCY().split(",")[1];
					}
					else
						qualifyTimes2 = " <= " + item.getQualTimesSCY();
				}
				if (  !item.getQualTimeSCM().equalsIgnoreCase("")) //scm
				{
					if (item.getQualTimeSCM().contains(","))
					{
						txtQualify1.setVisibility(View.VISIBLE);
						qualifyTimes1 = (qualifyTimes1.equalsIgnoreCase(": NT")?"":qualifyTimes1 + "\n") + item.getQualTimeSCM().split(",")[0] + " <= ";
						qualifyTimes2 = (qualifyTimes2.equalsIgnoreCase(": NT")?"":qualifyTimes2 + "\n") + " <= " + item.getQualTimeSCM().split(",")[1];
					}
					else
					{
						qualifyTimes2 = (qualifyTimes2.equalsIgnoreCase(": NT")?"":qualifyTimes2 + "\n") +  " <= " + item.getQualTimeSCM();
					}
				}
				if (  !item.getQualTimeLCM().equalsIgnoreCase("")) //lcm
				{
					if (item.getQualTimeLCM().contains(","))
					{
						txtQualify1.setVisibility(View.VISIBLE);
						qualifyTimes1 = (qualifyTimes1.equalsIgnoreCase(": NT")?"":qualifyTimes1 + "\n") + item.getQualTimeLCM().split(",")[0] + " <= ";
						qualifyTimes2 = (qualifyTimes2.equalsIgnoreCase(": NT")?"":qualifyTimes2 + "\n") +" <= " + item.getQualTimeLCM().split(",")[1];
					}
					else
					{
						qualifyTimes2 = (qualifyTimes2.equalsIgnoreCase(": NT")?"":qualifyTimes2 + "\n") +  " <= " + item.getQualTimeLCM();
					}
				}
				
				txtQualify1.setText(qualifyTimes1);
				txtQualify2.setText(qualifyTimes2);
				
				setBestTime();
			}
			@Override
			protected void onNavigateTo(int position, MEMeetEvent item) {
				// Because the activity registers itself on the same bus, its onEvent also receives
				// this post and sets refreshRelayTeam.
				RelayEventMessage msg = new  RelayEventMessage();
				msg.setMessage("LOAD_RELAY_TEAMS");
				msg.getData().putSerializable("EXTRA_EVENT", item);
				EventBus.getDefault().post(msg);
			}
		};
		// The navigator is attached only when the layout has an ltNavigation container.
		ViewGroup ltNavigationBound = (ViewGroup) findViewById(R.id.ltNavigation);
        if(null != ltNavigationBound)
        	ltNavigationBound.addView(eventNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EventBus.getDefault().register(this);
        initUIControls();
        
        // The info is persisted one second after creation, and this runs even if the activity has
        // already finished by then.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ApplicationDataManager.persistPreferenceData("RelaysInfo", meetEventsInfo);		
			}
		}, 1000);
	}
	@Override
	protected void initUIControls() {
		super.initUIControls();
		addChildFragments ();
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// With neither the intent value nor a stored copy, the screen closes with a result and
		// skips the navigator setup.
		if(meetEventsInfo == null) {
			meetEventsInfo = ApplicationDataManager.restorePreferenceData("RelaysInfo", UIRunMeetMeetEventsInfo.class);
			if(null == meetEventsInfo) {
				finishRelayActivity();
				return;
			}						
		}		
		if(null != eventNavigator) {
			// Each onStart sets the items again and moves to the event the info marks as current.
			eventNavigator.setItems(meetEventsInfo.getMeetEvents());
			eventNavigator.navigateTo(meetEventsInfo.getMeetEvent());
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// The first resume after creation clears the static flag and returns before the transition
		// timer is stopped; later resumes stop the timer that onPause started.
		if(startActivityFromMeetEntry) {
			startActivityFromMeetEntry = false;
			shouldPreserveData = false;
			return;
		}			
		else {
			if(CoreAppService.getInstance().wasInBackground){
				shouldPreserveData = true;
			}
		}
        CoreAppService coreService = CoreAppService.getInstance();
        coreService.stopActivityTransitionTimer();
	}
	@Override
	public void onPause(){
		super.onPause();
        CoreAppService coreService = CoreAppService.getInstance();
        coreService.startActivityTransitionTimer();
    }
	private void addChildFragments () {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		MeetEntriesRelayEventDetailTeamsFragment fragment = new MeetEntriesRelayEventDetailTeamsFragment ();
		Bundle bundle = getIntent().getBundleExtra (Constants.ACTIVITY_BUNDLE_PARAMETERS);
		fragment.setArguments(bundle);				
		fragment.setFragmentCodeRequest(0);
		// The teams fragment gets the whole launching parameter bundle as its arguments and is
		// added without checking for a fragment already in the container.
		ft.add(R.id.ltContent, fragment).commit();	
		
		invalidateToolbarSingleFragment(getResources().getString(R.string.title_relay_builder));
	}
	
	@Override
	public void onBackPressed() {
		// A visible waiting view takes the back press and nothing else happens.
		if(dismissWaitingView())
            return;

		// When the teams fragment needs confirmation it shows its prompt and later runs the
		// runnable; a false return means no prompt was shown, so the screen closes right away.
		if(!needsConfirmBeforeQuit(new Runnable() {
			@Override
			public void run() {
				finishRelayActivity();
			}
		}))
			finishRelayActivity();
	}
	/**
	 * Returns false when the container does not hold the teams fragment, meaning no prompt was
	 * shown and the caller must continue on its own.
	 */
	private boolean checkUnsavedData(Runnable okAction, Runnable cancelAction) {
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.ltContent);
		if(null != currentFragment && currentFragment instanceof MeetEntriesRelayEventDetailTeamsFragment)
			return ((MeetEntriesRelayEventDetailTeamsFragment)currentFragment).checkUnsavedData(okAction, cancelAction);
		return false;
	}
	private boolean needsConfirmBeforeQuit(Runnable okAction) {		
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.ltContent);
		if(null != currentFragment && currentFragment instanceof MeetEntriesRelayEventDetailTeamsFragment)
			return ((MeetEntriesRelayEventDetailTeamsFragment)currentFragment).handleBackPressed(okAction);
		return false;
	}
	
	@Override
	public int getFragmentContainerResourceId() {
		return R.id.ltContent;
	}
	
	@Override
	protected void onHomeAsUpClicked() {
		if(!needsConfirmBeforeQuit(new Runnable() {
			@Override
			public void run() {
				finishRelayActivity();
			}
		}))
			finishRelayActivity();
	}
	
	/**
	 * The default EventBus thread mode delivers the message on the thread that posted it.
	 */
	@Subscribe
	public void onEvent(RelayEventMessage event) {		
		if(event.isMe("BEST_TIME_RELAY_TITLE")) {
			bestTime = event.getData().getString("EXTRA_RELAYS_BEST_TIME");
			setBestTime();
		}
		if(event.isMe("LOAD_RELAY_TEAMS"))
			refreshRelayTeam = true;
	}
	private void setBestTime() {
		if(null != txtbesttime)
			txtbesttime.setText(bestTime);
	}
	/**
	 * Always reports RESULT_OK; the caller reads "refreshRelayTeam" to know whether relay teams
	 * were loaded.
	 */
	private void finishRelayActivity() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("refreshRelayTeam",refreshRelayTeam);
		setResult(RESULT_OK,returnIntent);
	    finish();
	}
}
