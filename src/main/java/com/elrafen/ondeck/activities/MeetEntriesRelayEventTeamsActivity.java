/*
 * Shows the relay teams of one meet event at a time, with a header navigator for stepping between
 * the events of a meet. The event list arrives in the launch bundle, is saved to the "RelaysInfo"
 * preference a second after creation, and is read back in onStart if the field is empty. Moving to
 * an event posts LOAD_RELAY_TEAMS on EventBus; the activity listens on the same bus, and
 * BEST_TIME_RELAY_TITLE updates the header. Unsaved-data and back-press checks go to the single
 * child fragment, and leaving returns RESULT_OK with a refreshRelayTeam flag.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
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

import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.managers.TUApplication;
import com.elrafen.ondeck.ui.fragments.MeetEntriesRelayEventDetailTeamsFragment;
import com.elrafen.ondeck.ui.helpers.RelayEventMessage;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesRelayEventTeamsActivity extends BaseActivity {
    /**
     * Holds the events to navigate and the one to open first; a null value in onStart means the
     * launch bundle lacked it, so the copy saved under "RelaysInfo" is tried next.
     */
    private UIRunMeetMeetEventsInfo meetEventsInfo;
    private SimpleNavigationView<MEMeetEvent> eventNavigator;
    private TextView txtbesttime;
    /**
     * Label text for the best time, kept in a field so that a value arriving while txtbesttime is
     * still null is shown when the header is next displayed.
     */
    private String bestTime = ": NT";
    /**
     * Sent back to the caller by finishRelayActivity; cleared whenever an event's header is
     * displayed and set when onEvent receives LOAD_RELAY_TEAMS.
     */
    private boolean refreshRelayTeam;
    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public static boolean shouldPreserveData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.meet_entries_relay_event_detail_teams_screen);
        initToolBar();

        Bundle data = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        meetEventsInfo = (UIRunMeetMeetEventsInfo) data.getSerializable("UIRunMeetMeetEventsInfo");
        // Makes the first onResume after creation return early, before the application's
        // transition timer is stopped.
        startActivityFromMeetEntry = true;

        eventNavigator = new SimpleNavigationView<MEMeetEvent>(this) {
            private ViewGroup eventInfoHolder;
            private ODTextView txtMeetName;
            private TextView txtQualify1;
            private TextView txtQualify2;

            @Override
            protected void onPrepareToNavigate(int position, MEMeetEvent meetEvent, Runnable runnable) {
                // The same navigation runnable is passed as both the keep and the discard
                // callback, so a prompt from the fragment leads to the move whichever choice is
                // made; false means nothing was prompted, so the move runs at once.
                if (!checkUnsavedData(runnable, runnable)) {
                    runnable.run();
                }
            }

            @Override
            protected void showHeaderContentView(MEMeetEvent meetEvent, LinearLayout headerContentView) {
                ViewGroup centerContentView = (ViewGroup) headerContentView.findViewById(R.id.middleContentView);
                // The event info view is inflated only on the first call and its text views are
                // cached; later calls skip this block and only refresh the text.
                if (centerContentView != null && eventInfoHolder == null) {
                    centerContentView.removeAllViews();

                    eventInfoHolder = (ViewGroup) LayoutInflater.from(MeetEntriesRelayEventTeamsActivity.this)
                            .inflate(R.layout.meet_entries_relay_event_info_view, null);

                    txtMeetName = eventInfoHolder.findViewById(R.id.txtMeetName);
                    txtMeetName.setBold();
                    txtMeetName.setCenter();
                    txtQualify1 = eventInfoHolder.findViewById(R.id.txtQualify1);
                    txtQualify2 = eventInfoHolder.findViewById(R.id.txtQualify2);
                    txtbesttime = (TextView) eventInfoHolder.findViewById(R.id.txtbesttime);
                    centerContentView.addView(eventInfoHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                if (meetEvent != null) {
                    displayEventMeetInfo(meetEvent);

                }
            }

            // Each course string holds one time or two separated by a comma; a pair puts its first
            // part in txtQualify1 and its second in txtQualify2, while a single time goes only to
            // txtQualify2. For example, SCY "1:40.00,1:50.00" and SCM "2:00.00" give txtQualify1
            // "1:40.00 <= " and txtQualify2 " <= 1:50.00\n <= 2:00.00". With all three empty,
            // txtQualify1 stays hidden and txtQualify2 shows ": NT".
            private void displayEventMeetInfo(MEMeetEvent meetEvent) {
                refreshRelayTeam = false;
                txtMeetName.setText("#"+meetEvent.getEventNumber() + " " + meetEvent.getEventTitle());
                // ": NT" marks a line that has no qualifying time yet
                String qualifyTime1 = ": NT";
                String qualifyTime2 = ": NT";

                txtQualify1.setVisibility(View.GONE);
                if(!meetEvent.getQualTimesSCY().equalsIgnoreCase("")){
                    if(meetEvent.getQualTimesSCY().contains(",")) {
                        txtQualify1.setVisibility(View.VISIBLE);
                        qualifyTime1 = meetEvent.getQualTimesSCY().split(",")[0] + " <= ";
                        qualifyTime2 = " <= " + meetEvent.getQualTimesSCY().split(",")[1];
                    } else {
                        qualifyTime2 =  " <= " + meetEvent.getQualTimesSCY();
                    }
                }

                if(!meetEvent.getQualTimeSCM().equalsIgnoreCase("")) {
                    if(meetEvent.getQualTimeSCM().contains(",")) {
                        txtQualify1.setVisibility(View.VISIBLE);
                        // A course after the first one found is added on a new line; if the value
                        // is still the ": NT" placeholder it is replaced instead, so the
                        // placeholder is not joined to real times.
                        qualifyTime1 =  (qualifyTime1.equalsIgnoreCase(": NT")?"": qualifyTime1 + "\n") + meetEvent.getQualTimeSCM().split(",")[0] + " <= ";
                        qualifyTime2 =  (qualifyTime2.equalsIgnoreCase(": NT")?"":qualifyTime2 + "\n") +  " <= " + meetEvent.getQualTimeSCM().split(",")[1];
                    } else{
                        qualifyTime2 =  (qualifyTime2.equalsIgnoreCase(": NT")?"":qualifyTime2 + "\n") + " <= " + meetEvent.getQualTimeSCM();
                    }
                }

                if(!meetEvent.getQualTimeLCM().equalsIgnoreCase("")) {
                    if(meetEvent.getQualTimeLCM().contains(",")) {
                        txtQualify1.setVisibility(View.VISIBLE);
                        qualifyTime1 =  (qualifyTime1.equalsIgnoreCase(": NT")?"":qualifyTime1 + "\n") +  meetEvent.getQualTimeLCM().split(",")[0] + " <= ";
                        qualifyTime2 =  (qualifyTime2.equalsIgnoreCase(": NT")?"":qualifyTime2 + "\n") + " <= " +meetEvent.getQualTimeLCM().split(",")[1];
                    } else {
                        qualifyTime2 =  (qualifyTime2.equalsIgnoreCase(": NT")?"":qualifyTime2 + "\n") +  " <= " + meetEvent.getQualTimeLCM();
                    }
                }

                txtQualify1.setText(qualifyTime1);
                txtQualify2.setText(qualifyTime2);
                setBestTime();
            }

            @Override
            protected void onNavigateTo(int position, final MEMeetEvent meetEvent) {
                // Asks listeners on the default EventBus to load the relay teams for the chosen
                // event; this activity receives the message as well and sets refreshRelayTeam.
                RelayEventMessage message = new RelayEventMessage();
                message.setMessage("LOAD_RELAY_TEAMS");
                message.getData().putSerializable("EXTRA_EVENT", meetEvent);
                EventBus.getDefault().post(message);
            }
        };
        
        ViewGroup layoutNavigationView = (ViewGroup) findViewById(R.id.ltNavigation);
        if (layoutNavigationView != null) {
            layoutNavigationView.addView(eventNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Registered in onCreate, before onStart calls navigateTo, so the activity is already
        // subscribed when navigation posts its messages.
        EventBus.getDefault().register(this);
        initUIControls();

        // Persists the event info one second later on the main thread; onStart reads this copy
        // back when meetEventsInfo is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApplicationDataManager.persistPreferenceData("RelaysInfo", meetEventsInfo);
            }
        },1000);
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        addChildFragments();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean startActivityFromMeetEntry;

    @Override
    protected void onStart() {
        super.onStart();
        if(meetEventsInfo == null) {
            meetEventsInfo = ApplicationDataManager.restorePreferenceData("RelaysInfo", UIRunMeetMeetEventsInfo.class);
            if(meetEventsInfo == null) {
                finishRelayActivity();
                return;
            }
        }
        if (eventNavigator != null) {
            // This runs on every start, so coming back to the screen moves the navigator to the
            // event stored in meetEventsInfo.
            eventNavigator.setItems(meetEventsInfo.getMeetEvents());
            eventNavigator.navigateTo(meetEventsInfo.getMeetEvent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (startActivityFromMeetEntry) {
            startActivityFromMeetEntry = false;
            // The expression is always false, so the first resume clears the shared flag.
            shouldPreserveData = shouldPreserveData && false;
            return;
        }

        TUApplication application = (TUApplication) getApplication();
        // Later resumes turn shouldPreserveData on if the application reports it was in the
        // background, then stop the transition timer that onPause started.
        if (application.wasInBackground) {
            shouldPreserveData = true;
        }
        application.stopActivityTransitionTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        TUApplication application = ((TUApplication) getApplication());
        application.startActivityTransitionTimer();
    }

    private void addChildFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        int requestCode = 0;
        MeetEntriesRelayEventDetailTeamsFragment fragment = new MeetEntriesRelayEventDetailTeamsFragment();
        // The fragment gets the launch bundle as its arguments and is added to ltContent, the
        // container that getFragmentContainerResourceId reports, which is how the check methods
        // below find it.
        Bundle argument = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        fragment.setArguments(argument);
        fragment.setFragmentCodeRequest(requestCode);
        transaction.add(R.id.ltContent, fragment).commit();

        String singleFragmentTitle = getResources().getString(R.string.title_relay_builder);

        invalidateToolbarSingleFragment(singleFragmentTitle);
    }

    @Override
    public void onBackPressed() {
        // A press that only dismisses the waiting view ends here. Otherwise the fragment may hold
        // the exit, having been given finishRelayActivity as its callback; if it does not, the
        // screen finishes at once.
        if (dismissWaitingView())
            return;
        boolean interrupted = needsConfirmBeforeQuit(new Runnable() {
            @Override
            public void run() {
                finishRelayActivity();
            }
        });
        if (!interrupted) {
            finishRelayActivity();
        }
    }

    /**
     * Returns the fragment's answer when the container holds the relay teams fragment, and false
     * otherwise, in which case callers act at once.
     */
    private boolean checkUnsavedData(final Runnable onPositiveAction, final Runnable onDiscardAction) {
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(getFragmentContainerResourceId());
        if (currentFragment != null && currentFragment instanceof MeetEntriesRelayEventDetailTeamsFragment) {
            return ((MeetEntriesRelayEventDetailTeamsFragment) currentFragment).checkUnsavedData(onPositiveAction, onDiscardAction);
        }
        return false;
    }

    private boolean needsConfirmBeforeQuit(final Runnable onQuit) {
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(getFragmentContainerResourceId());
        if (currentFragment != null && currentFragment instanceof MeetEntriesRelayEventDetailTeamsFragment) {
            return ((MeetEntriesRelayEventDetailTeamsFragment) currentFragment).handleBackPressed(onQuit);
        }
        return false;
    }

    @Override
    protected void onHomeAsUpClicked() {
        boolean interrupted = needsConfirmBeforeQuit(new Runnable() {
            @Override
            public void run() {
                finishRelayActivity();
            }
        });
        if (!interrupted) {
            finishRelayActivity();
        }
    }

    @Override
    public int getFragmentContainerResourceId() {
        return R.id.ltContent;
    }

    @Subscribe
    public void onEvent(RelayEventMessage message) {
        // The two checks are independent, not else-if; a best-time message stores the text and
        // shows it at once when the header view exists.
        if (message.isMe("BEST_TIME_RELAY_TITLE")) {
            bestTime = message.getData().getString("EXTRA_RELAYS_BEST_TIME");
            setBestTime();
        }
        if(message.isMe("LOAD_RELAY_TEAMS")) {
            refreshRelayTeam = true;
        }
    }

    private void setBestTime() {
        if(txtbesttime != null) {
            txtbesttime.setText(bestTime);
        }
    }

    /**
     * Every exit in this activity goes through here, so the caller always gets RESULT_OK with the
     * refreshRelayTeam extra.
     */
    private void finishRelayActivity() {
        Intent data = new Intent();
        data.putExtra("refreshRelayTeam", refreshRelayTeam);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
