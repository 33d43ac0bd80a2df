/*
 * Shows the recorded races of one meet event in a TimeRaceResultsView and lets the user adjust
 * recorded times and save them. An edit from the time dialog marks the results unsaved, which
 * shows the save/cancel bar; Cancel reloads the held results, and Save sends the new races that
 * are not stopped through MeetDataManager and hides the bar on success. initUIControls must run
 * before onStart or setResultSaved, since both use the views it looks up. A next-race request from
 * the view is passed on to the fragment's listener.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.AdjustEntryTimeDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TimeRaceResultsView;

import java.util.ArrayList;
import java.util.List;

public class TimeRaceResultsFragment extends BaseFragment implements TimeRaceResultsView.TimeRaceResultsViewListener {
    private TimeRaceResultsView resultsListView;
    private TextView txtEventName;

    private UITimeRaceResultsInfo timeRaceResultsInfo;

    private View ltSaveChanges;
    /**
     * Kept in step with ltSaveChanges: true hides the bar and false shows it; after construction
     * only setResultSaved changes it.
     */
    private boolean isResultSaved;

    public TimeRaceResultsFragment() {
        // Leaves timeRaceResultsInfo null; onStart reads that field, so the data has to come from
        // the other constructor.
        viewName = "TimeRaceResultsFragment";
    }

    public TimeRaceResultsFragment(UITimeRaceResultsInfo timeRaceResultsInfo) {
        viewName = "TimeRaceResultsFragment";
        this.timeRaceResultsInfo = timeRaceResultsInfo;
        this.isResultSaved = false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_race_results_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        resultsListView = view.findViewById(R.id.resultsListView);
        resultsListView.setListener(this);

        txtEventName = view.findViewById(R.id.txtEventName);

        ltSaveChanges = view.findViewById(R.id.ltSaveChanges);

        View viewToggleFilter = ltSaveChanges.findViewById(R.id.btnCancel);
        viewToggleFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelMeetResultChanges();
            }
        });
        ltSaveChanges.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveMeetResultChanges();
            }
        });
    }

    public void onStart() {
        super.onStart();
        // Every start reloads the view from the held results and marks them saved, which hides the
        // bar.
        resultsListView.showData(timeRaceResultsInfo);
        displayMeetEventInfo();
        setResultSaved(true);
    }

    public boolean handleBackPressed() {
        // Always goes back and consumes the press, whether or not the results are saved.
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    private void displayMeetEventInfo() {
        txtEventName.setText(String.format("#%s %s", timeRaceResultsInfo.getMeetEvent().getEventNumber(), timeRaceResultsInfo.getMeetEvent().getEventTitle()));
    }

    public void cancelMeetResultChanges() {
        // Reloads from the held results, so edits made only in the view are dropped.
        resultsListView.showData(timeRaceResultsInfo);
        setResultSaved(true);
    }

    public void saveMeetResultChanges() {
        // Takes the edited results from the view. The field is replaced before the request, so a
        // later cancel or onStart reloads these values whatever the request's outcome.
        timeRaceResultsInfo = resultsListView.getTimeRaceResultsInfo();

        List<TimeRaceResultInfo> listResults = new ArrayList<>();
        List<RMEventAssignment> resultsToSave = new ArrayList<>();
        for (List<RMEventAssignment> list : timeRaceResultsInfo.getAssignments()) {
            for (RMEventAssignment result : list) {
                // Only assignments whose new race is not stopped are sent; for example, of three
                // assignments with new races where one is stopped, two are saved.
                if (result.isHasNewRace() && !result.getNewRace().isStopped()) {
                    resultsToSave.add(result);
                }
            }
        }

        for (int i = 0; i < resultsToSave.size(); i++) {
            RMEventAssignment result = resultsToSave.get(i);

            TimeRaceResultInfo info = new TimeRaceResultInfo();
            info.setRound(timeRaceResultsInfo.getMeetEvent().getRound());
            // Individual results carry the member id, and relay results carry the team name.
            if (result.isIndividualAssignment()) {
                info.setMemberId(result.getMemberId());
            } else {
                info.setRelayTeamName(result.getName());
            }

            info.setEventNumber(timeRaceResultsInfo.getMeetEvent().getEventNumber());
            // The races come from the assignment itself, not from getNewRace.
            info.setRaces(result.getAssignment().getRaces());

            listResults.add(info);
        }

        MeetDataManager.saveTimeRaceResults(timeRaceResultsInfo.getMeet().getId(),
                timeRaceResultsInfo.getMeetEvent().getEventNumber(),
                timeRaceResultsInfo.getMeetEvent().isRelayEvent(), listResults,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        // The waiting screen covers the request, and both onResponse and onError
                        // dismiss it.
                        displayWaitingScreen(getString(R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider response) {
                        dismissWaitingScreen();
                        setResultSaved(true);
                        DialogHelper.displayInfoDialog(getActivity(), "Save results successfully!");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissWaitingScreen();
                        // isResultSaved is not changed here, so after edits the bar stays visible.
                        DialogHelper.displayWarningDialog(getContext(), errorMsg);
                    }
                });
    }

    public boolean isResultSaved() {
        return this.isResultSaved;
    }

    @Override
    public TimeRaceResultsFragment.TimeRaceResultsFragmentListener getListener() {
        // Casts the base listener; a listener that does not implement this interface makes the
        // cast throw.
        return (TimeRaceResultsFragment.TimeRaceResultsFragmentListener) super.getListener();
    }

    public void setResultSaved(boolean isSaved) {
        this.isResultSaved = isSaved;
        // Uses ltSaveChanges, so it only works after initUIControls has run.
        ltSaveChanges.setVisibility(isSaved ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEditingSwimmerRecordedTime(UISwimObject swimObject, final RaceResult recordedTime) {
        DialogHelper.displayAdjustEntryTimeDialog(getActivity(),
                getContext().getResources().getString(R.string.label_edit_entry_time),
                recordedTime.getTotal(),
                new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
                    @Override
                    public void onOKButtonClicked(SplitTime time, Course course) {
                        // A confirmed edit marks the results unsaved before the view gets the new
                        // time as percentages; the course argument is not used.
                        setResultSaved(false);
                        resultsListView.updateRecordedTime(swimObject, time.toPercentages());
                    }
                });
    }

    @Override
    public void onNextRace() {
        getListener().onNextRace();
    }

    public interface TimeRaceResultsFragmentListener extends BaseFragment.BaseListener {
        void onNextRace();
    }
}
