/*
 * Shows the time-race results that one swimmer or relay has in a meet event, as an expandable list
 * with sticky headers, and lets the user page through the info object's swimmers, collapse
 * sections and delete checked results. showData, called once the view exists, takes the starting
 * index from swimmerTimeRacesInfo, fills the name and seed time, builds the adapter and sets the
 * paging buttons. Paging moves swimmerIndex, asks the info object for that swimmer and redraws.
 * Header clicks and the toggle button rebuild the list from a set of collapsed header ids that the
 * adapter keeps as strings. Checking results shows the action bar. Deleting asks for confirmation,
 * sends the request through MeetDataManager and, on success, removes the results from the local
 * assignment and sets the flag that isDataChanged returns.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.swimcore.meet.swimmers.timerace.RunMeetSwimmerTimeRacesAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RunMeetSwimmerTimeRacesFragment extends BaseFragment {
    private UISwimmerTimeRacesInfo swimmerTimeRacesInfo;
    private ExpandableStickyListHeadersListView lstRaces;
    private RunMeetSwimmerTimeRacesAdapter adapter;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * The list position to scroll back to after a rebuild. It is set from a clicked header and
     * reset to 0 by the toggle button.
     */
    private int selectedPosition;
    private View btnNext;
    private View btnPrevious;
    /**
     * Index into swimmerTimeRacesInfo.getSwimmers(). goNext and goPrevious keep it within 0 to
     * size - 1.
     */
    private int swimmerIndex;
    private ViewGroup ltAction;
    /**
     * Cleared by showData and set after a successful delete.
     */
    private boolean isDataChanged;
    private TextView txtName, txtSeedTime;
    protected ODIconButton btnToggle;
    /**
     * Whole-list state of the toggle button, flipped on each press.
     */
    private boolean isCollapsed;

    public RunMeetSwimmerTimeRacesFragment() {
        viewName = RunMeetSwimmerTimeRacesFragment.class.getSimpleName();
    }

    public RunMeetSwimmerTimeRacesFragment(UISwimmerTimeRacesInfo swimmerTimeRacesInfo) {
        viewName = RunMeetSwimmerTimeRacesFragment.class.getSimpleName();
        this.swimmerTimeRacesInfo = swimmerTimeRacesInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_meet_swimmer_time_races_fm, container, false);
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
        lstRaces = view.findViewById(R.id.lstRaces);
        lstRaces.disablePullToRefresh();

        animationExecutor = new UIHelper.AnimationExecutor();
        // The executor is shared with the list, so toggleListView can change the animation speed
        // while it rebuilds.
        lstRaces.setAnimExecutor(animationExecutor);
        lstRaces.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition,
                                      long headerId, boolean currentlySticky) {
                // Collapsed headers are kept as the string form of their id. A collapsed header is
                // removed from the list (it expands). An expanded one is added once, and the
                // contains check prevents duplicates. For example, clicking expanded header 3 adds
                // "3", and the rebuild collapses only section 3 and any others already listed.
                selectedPosition = adapter.getHeaderPosition(headerId);
                if (lstRaces.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                }
                toggleListView(false, adapter.getCollapsedItems());
            }
        });

        btnPrevious = view.findViewById(R.id.btnPrevious);
        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrevious();
            }
        });

        txtName = view.findViewById(R.id.txtName);
        txtSeedTime = view.findViewById(R.id.txtSeedTime);

        btnToggle = view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Resets the scroll position to the top and clears the per-header state. The
                // rebuild then collapses every section when isCollapsed is true; with an empty
                // preset list it expands all of them otherwise.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                adapter.getCollapsedItems().clear();
                toggleListView(isCollapsed, new ArrayList<String>());

                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        ltAction = view.findViewById(R.id.ltAction);
        ltAction.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the results checked in the adapter for the swimmer currently shown.
                onDeleteSwimmerTimeRace(swimmerTimeRacesInfo.getSwimmer(), adapter.getSelectedItems());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // A fragment recreated without its info object cannot show anything, so the screen is left
        // through back navigation.
        if (swimmerTimeRacesInfo == null) {
            getHostActivity().onBackPressed();
        }
    }

    public void showData() {
        // isDataChanged is cleared only after the view has been redrawn for the starting swimmer.
        swimmerIndex = swimmerTimeRacesInfo.getSwimmerIndex();

        displaySwimmerTimeRaces();

        setPaging();

        isDataChanged = false;
    }

    private void goNext() {
        // With 5 swimmers, index 4 is the last one: 4 < 4 fails and nothing moves. The return
        // value is ignored, and the redraw reads getSwimmer() and getSwimmerAssignment() from the
        // info object.
        if (swimmerIndex < swimmerTimeRacesInfo.getSwimmers().size() - 1) {
            swimmerTimeRacesInfo.getSwimmerAtIndex(++swimmerIndex);
            displaySwimmerTimeRaces();
            setPaging();
        }
    }

    private void goPrevious() {
        if (swimmerIndex > 0) {
            swimmerTimeRacesInfo.getSwimmerAtIndex(--swimmerIndex);
            displaySwimmerTimeRaces();
            setPaging();
        }
    }

    private void setPaging() {
        // Both buttons start hidden and each one is shown only if a swimmer exists on its side.
        // With 3 swimmers at index 0, only Next shows; an empty list leaves both hidden. If no
        // swimmer is current yet, the one at swimmerIndex is fetched.
        btnPrevious.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        if (swimmerTimeRacesInfo.getSwimmers().size() > 0) {
            if (swimmerIndex > 0)
                btnPrevious.setVisibility(View.VISIBLE);
            if (swimmerIndex < swimmerTimeRacesInfo.getSwimmers().size() - 1)
                btnNext.setVisibility(View.VISIBLE);
            if (swimmerTimeRacesInfo.getSwimmer() == null && swimmerIndex < swimmerTimeRacesInfo.getSwimmers().size())
                swimmerTimeRacesInfo.getSwimmerAtIndex(swimmerIndex);
        }
    }

    private void displaySwimmerTimeRaces() {
        // A non-swimmer object is a relay and gets a "RELAY " prefix. The seed time is the
        // assignment's entry time formatted for the event's course, or "NT" when there is no
        // assignment.
        txtName.setText(swimmerTimeRacesInfo.getSwimmer().isSwimmerObject() ? swimmerTimeRacesInfo.getSwimmer().getFullName() : "RELAY "+swimmerTimeRacesInfo.getSwimmer().getFullName());
        RMEventAssignment asgt = swimmerTimeRacesInfo.getSwimmerAssignment();
        if (asgt != null) {
            txtSeedTime.setText(UIHelper.getRaceLapTimeString(asgt.getEntryTimeValue(), swimmerTimeRacesInfo.getMeetEvent().getShortCourse()));
        } else {
            txtSeedTime.setText("NT");
        }
        // The adapter is reused, set on the list again and regrouped from the current swimmer's
        // assignment.
        initAdapter();
        lstRaces.setAdapter(adapter);
        adapter.groupRaceResults(swimmerTimeRacesInfo.getSwimmerAssignment());
    }

    private void initAdapter() {
        if (adapter == null) {
            // Built once, for the info object's meet event. Each check change is passed on to
            // changeSavingStatus. Later calls only reset its data.
            adapter = new RunMeetSwimmerTimeRacesAdapter(getContext(), swimmerTimeRacesInfo.getMeetEvent());
            adapter.setListener(new RunMeetSwimmerTimeRacesAdapter.RunMeetSwimmerTimeRacesAdapterListener() {
                @Override
                public void onRaceResultCheckChanged(RaceResult raceResult, boolean isReleased) {
                    changeSavingStatus();
                }
            });
        } else {
            adapter.resetData();
        }
    }

    private void toggleListView(final boolean collapse, final List<String> presetCollapsedItems) {
        initAdapter();
        adapter.setCollapsedItems(presetCollapsedItems);
        adapter.groupRaceResults(swimmerTimeRacesInfo.getSwimmerAssignment());
        lstRaces.setAdapter(adapter);
        // The speed is 0 while the sections in the else branch collapse, and set back to 200 at
        // the end.
        animationExecutor.setAnimationSpeed(0);
        if (collapse) {
            Handler handler = new Handler();
            // The all-collapse runs 10 ms later, after the list has taken the new adapter. Each
            // section is collapsed in the list view and then in the adapter.
            handler.postDelayed(new Runnable() {
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++)
                        lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // Only sections whose id string is in the preset list are collapsed, in both the
                // list view and the adapter; a null list collapses none. The list then scrolls
                // back to selectedPosition.
                if (presetCollapsedItems != null && presetCollapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                    lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstRaces.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
    }

    protected void changeSavingStatus() {
        // The action bar is expanded while one or more results are checked and collapsed when none
        // are.
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void onDeleteSwimmerTimeRace(final UISwimObject swimmerTimeRace, final List<RaceResult> raceResults) {
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Races", "Are you sure you want to delete selected race(s)?",
                UIHelper.getResourceString(getContext(), R.string.label_yes), UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancelButtonClicked() {

                    }

                    @Override
                    public void onOKButtonClicked() {
                        deleteSwimmerTimeRace(swimmerTimeRace, raceResults);
                    }
                });
    }

    private void deleteSwimmerTimeRace(final UISwimObject swimmerTimeRace, final List<RaceResult> raceResults) {
        List<TimeRaceResultInfo> timeRaceResultInfos = new ArrayList<>();
        // One info object is built for the request. A swimmer is identified by member id, a relay
        // by team name, and both carry the meet id, event number and the selected races.
        TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
        if (swimmerTimeRace.isSwimmerObject()) {
            timeRaceResultInfo.setMemberId(swimmerTimeRace.getSwimmer().getId());
        } else {
            timeRaceResultInfo.setRelayTeamName(swimmerTimeRace.getRelayTeam().getTeamName());
        }
        timeRaceResultInfo.setMeetId(swimmerTimeRacesInfo.getMeet().getId());
        timeRaceResultInfo.setEventNumber(swimmerTimeRacesInfo.getMeetEvent().getEventNumber());
        timeRaceResultInfo.getRaces().addAll(raceResults);
        timeRaceResultInfos.add(timeRaceResultInfo);

        // The waiting screen is shown in onPrepare and dismissed in both onResponse and onError.
        MeetDataManager.deleteSwimmerTimeRaceResults(swimmerTimeRacesInfo.getMeet().getId(), swimmerTimeRacesInfo.getMeetEvent().getEventNumber(), swimmerTimeRacesInfo.getMeetEvent().isRelayEvent(), timeRaceResultInfos, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onResponse(IRequestStatusProvider data) {
                dismissWaitingScreen();
                // The local copy is changed only after the server succeeds. Each deleted result is
                // removed from the assignment's races, then the list and action bar are redrawn
                // and the change flag is set. The info dialog shows even when there is no
                // assignment.
                RMEventAssignment assignment = swimmerTimeRacesInfo.getSwimmerAssignment();
                if (assignment != null) {
                    for(RaceResult raceResult : raceResults){
                        assignment.getAssignment().getRaces().remove(raceResult);
                    }
                    displaySwimmerTimeRaces();
                    changeSavingStatus();
                    isDataChanged = true;
                }
                DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
            }

            @Override
            public void onError(String errMessage) {
                // On failure the local results are left as they were and the error message is
                // shown.
                dismissWaitingScreen();
                DialogHelper.displayWarningDialog(getActivity(), errMessage);
            }
        });
    }

    /**
     * True only after a successful delete since the last showData call.
     */
    public boolean isDataChanged() {
        return isDataChanged;
    }
}
