/*
 * Shows and edits the relay teams entered for one event of a meet, driven mostly by event-bus
 * messages. readArguments takes the meet and event from the serialized info bundle. Teams arrive
 * in two ways: a data-manager load, started by a LOAD_RELAY_TEAMS message or by pull-to-refresh,
 * or auto-built teams posted on the bus. Either way they become RelayTeamModel objects for the
 * team list view, and the fastest positive team time is posted back as a BEST_TIME_RELAY_TITLE
 * message. The list view's state is captured when the view is destroyed and reapplied on the next
 * start. Leaving the screen with unsaved edits triggers a save/cancel/discard prompt.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.core.CoreAppService;
import com.elrafen.swimcore.ui.dialogs.RelayBuilderOptionDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.RelayEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.ui.models.RelaySwimmerModel;
import com.elrafen.swimcore.ui.models.RelayTeamModel;
import com.elrafen.swimcore.ui.views.MeetEntriesEventDetailTeamListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesRelayEventDetailTeamsFragment extends BaseFragment implements MeetEntriesEventDetailTeamListView.MeetEntriesEventDetailTeamsListViewListener {

    private MEMeet meet;
    private MEMeetEvent meetEvent;
    private MeetEntriesEventDetailTeamListView teamListView;
    private boolean isRefreshing;
    private PracticeListView.StateInfo saveState;

    private int bestTimeValue;
    private String bestTime;
    private List<RelaySwimmerTeam> relayTeams;

    public MeetEntriesRelayEventDetailTeamsFragment(){
        viewName = MeetEntriesRelayEventDetailTeamsFragment.class.getSimpleName();
        // Registration here is undone only in onDestroy, so the fragment receives bus messages for
        // its whole lifetime, including periods when it has no view.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // A snapshot is taken only when none is pending, so a state that onStart has not yet
        // reapplied is kept rather than replaced.
        if(teamListView != null && saveState == null) {
            saveState = teamListView.getStateInfo();
        }
        super.onDestroyView();
    }

    @Override
    public void readArguments() {
        UIRunMeetMeetEventsInfo meetEventsInfo =
                (UIRunMeetMeetEventsInfo) getArguments().getSerializable("UIRunMeetMeetEventsInfo");
        meet = meetEventsInfo.getMeet();
        meetEvent =  meetEventsInfo.getMeetEvent();
        // Integer.MAX_VALUE means no best time yet, so any positive team time beats it, and ": NT"
        // is the label shown until one does.
        bestTimeValue = Integer.MAX_VALUE;
        bestTime = ": NT";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_relay_event_detail_teams_fm, container, false);
        setTitle(getResources().getString(R.string.title_relay_builder));
        initUIControls(view);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RelayEventMessage message) {
        if(message.isMe("LOAD_RELAY_TEAMS")) {
            // RELOAD defaults to false when the message does not carry it.
            isRefreshing = message.getData().getBoolean("RELOAD",false);
            meetEvent = (MEMeetEvent) message.getData().getSerializable("EXTRA_EVENT");
            // This load always shows the waiting indicator, unlike the pull-to-refresh path.
            loadEventRelayTeams(true);
        } else if(message.isMe("NEW_RELAY_TEAM_AUTO_BUILD")) {
            UIObjectList uiObjectList = (UIObjectList) message.getData().getSerializable("EXTRA_RELAYS");
            List<RelayTeamModel> result = new ArrayList<>();
            // This is a running minimum that is not reset first, so auto-built teams compete with
            // the best time already found for loaded teams. Values of zero or less mean no time
            // and are skipped, and <= lets a later tie replace the label. Example: with
            // bestTimeValue 6500 from loaded teams, auto-built teams timed 7000 and 6400 leave
            // 6400 and that team's display time.
            for(RelaySwimmerTeam team : (List<RelaySwimmerTeam>)uiObjectList.getObjects()) {
                result.add(RelayTeamModel.fromRelayTeam(team));
                if(team.getBestTimeValue() > 0 && team.getBestTimeValue() <= bestTimeValue){
                    bestTimeValue = team.getBestTimeValue();
                    bestTime = ": " + team.getBestTime();
                }
            }
            // Auto-built teams are added to the teams already shown rather than replacing them.
            teamListView.addAutoBuildTeams(result);
            RelayEventMessage eventMessage = new RelayEventMessage();
            eventMessage.setMessage("BEST_TIME_RELAY_TITLE");
            eventMessage.getData().putString("EXTRA_RELAYS_BEST_TIME", bestTime);
            EventBus.getDefault().post(eventMessage);
        } else if(message.isMe("REPLACE_MEMBERS")
                || message.isMe("ALTERNATE_MEMBERS")
                || message.isMe("EXCLUDE_MEMBERS")) {

            // All three member messages share one payload: the team model, plus an EXTRA_MEMBERS
            // list whose single object is the affected swimmer.
            RelayTeamModel team =  (RelayTeamModel) message.getData().getSerializable("Team");
            UIObjectList uiObjectList = (UIObjectList) message.getData().getSerializable("EXTRA_MEMBERS");
            RelaySwimmerModel oldSwimmer = (RelaySwimmerModel) uiObjectList.getObject();

            if(message.isMe("REPLACE_MEMBERS")) {
                RelaySwimmerModel newSwimmer = (RelaySwimmerModel)message.getData().getSerializable("Swimmer");
                int leg = message.getData().getInt("Leg", 0);

                // A swimmer with no positive member id takes the leg from the message (0 if
                // absent). A swimmer with a positive id keeps its own leg order.
                if (newSwimmer.getMemberId() <= 0) {
                    newSwimmer.setLegOrder(leg);
                }
                teamListView.replaceSwimmer(team, newSwimmer, oldSwimmer);
            } else if (message.isMe("ALTERNATE_MEMBERS")){
                // Alternating uses the whole object list, not just the single swimmer read above.
                List<RelaySwimmerModel> swimmers = (List<RelaySwimmerModel>)uiObjectList.getObjects();
                teamListView.alternateSwimmers(team, swimmers);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        teamListView = view.findViewById(R.id.teamListView);
        teamListView.setListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens the relay builder options dialog, and any other item falls
        // through to the base handling.
        if (item.getItemId() == R.id.action_menu_settings) {
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), new Bundle(), UIHelper.getResourceString(getContext(), R.string.title_relay_builder_options), RelayBuilderOptionDialog.class)
                    .setListener(new RelayBuilderOptionDialog.RelayBuilderOptionDialogListener() {
                        @Override
                        public void onSettingsChanged() {
                        }
                    });
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The state is reapplied once the view has been recreated and is then cleared, so it is
        // applied only once and onDestroyView can capture a fresh one.
        if(teamListView != null && saveState != null) {
            teamListView.restoreFromState(saveState);
            saveState = null;
        }
    }

    @Override
    public void viewFirstShown() {
        startGoogleAnalyticsScreenTracking("MeetEntries_RelayList");
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * isDisplayWaiting decides whether a progress watcher is passed. With null the load runs
     * without the waiting overlay.
     */
    private void loadEventRelayTeams(boolean isDisplayWaiting) {
        MeetDataManager.getRelayTeamsByEvent(meet.getId(), meetEvent.getEventNumber(), new BaseDataManager.DataManagerListener<List<RelaySwimmerTeam>>() {
            @Override
            public void onPrepare() {

            }
            @Override
            public void onResponse(List<RelaySwimmerTeam> relayes) {
                // The best time is reset before the new list is scanned, so a faster time from an
                // earlier list or from auto-built teams does not carry over.
                bestTimeValue = Integer.MAX_VALUE;
                bestTime = ": NT";
                // The list is stored because getBestTimeDisplay scans this field.
                MeetEntriesRelayEventDetailTeamsFragment.this.relayTeams = relayes;
                RelayEventMessage message = new RelayEventMessage();
                message.setMessage("BEST_TIME_RELAY_TITLE");
                // getBestTimeDisplay also updates bestTimeValue and bestTime as a side effect.
                // Later auto-built teams therefore compare against this result.
                message.getData().putString("EXTRA_RELAYS_BEST_TIME", getBestTimeDisplay());
                EventBus.getDefault().post(message);

                List<RelayTeamModel> models = new ArrayList<>();
                for(RelaySwimmerTeam relaySwimmerTeam : relayes) {
                    models.add(RelayTeamModel.fromRelayTeam(relaySwimmerTeam));
                }
                teamListView.showData(meet, meetEvent, models);
            }

            @Override
            public void onError(String error) {

            }
        }, isDisplayWaiting? BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null);
    }

    @Override
    public void onRefreshStarted() {
        // Same reset as on a loaded response, then a reload without the waiting overlay.
        isRefreshing = true;
        bestTimeValue = Integer.MAX_VALUE;
        bestTime = ": NT";

        loadEventRelayTeams(false);
    }

    /**
     * Applies the same rule as the auto-build branch: skip non-positive values and keep the
     * smallest, with ties going to the later team. Example: values 0, 7200, 7100 skip 0, take
     * 7200, then 7100, and return ": " plus that team's best time. With a null list it returns the
     * current label, which is ": NT" after a reset.
     */
    private String getBestTimeDisplay(){
        if(relayTeams != null) {
            for(RelaySwimmerTeam relaySwimmerTeam : relayTeams) {
                if(relaySwimmerTeam.getBestTimeValue() > 0 && relaySwimmerTeam.getBestTimeValue() <= bestTimeValue) {
                    bestTimeValue = relaySwimmerTeam.getBestTimeValue();
                    bestTime = ": " + relaySwimmerTeam.getBestTime();
                }
            }
        }
        return bestTime;
    }

    /**
     * Returns true when a prompt was shown, so the caller should leave completion to the chosen
     * action. Returns false when there is nothing unsaved, so the caller can go on at once. Save
     * runs finishSavingJob only after saveChanges calls back. Discard drops the changes before
     * running discardJob. The null cancel action does nothing.
     */
    public boolean checkUnsavedData(final Runnable finishSavingJob, final Runnable discardJob) {
        if (teamListView.hasUnsavedData()) {
            GuiUtil.askAndExecute(getContext(),
                "You have unsaved changes. Would you like to save now?",
                getResources().getString(R.string.label_save),
                getResources().getString(R.string.label_cancel),
                getResources().getString(R.string.label_discard),
                new Runnable() {
                    @Override
                    public void run() {
                        teamListView.saveChanges(new Runnable() {
                            @Override
                            public void run() {
                                finishSavingJob.run();
                            }
                        });
                    }
                }, null, new Runnable() {
                @Override
                public void run() {
                    teamListView.discardChanges();
                    discardJob.run();
                }
            }, null, null, null, "UNSAVED CHANGES");
            return true;
        }
        return false;
    }

    /**
     * After a completed save, the action is tracked and the activity is finished. The discard path
     * runs finishJob. The return value is checkUnsavedData's result.
     */
    public boolean handleBackPressed(final Runnable finishJob){
        return checkUnsavedData(new Runnable() {
            @Override
            public void run() {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_save");
                getActivity().finish();
            }
        }, finishJob);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
