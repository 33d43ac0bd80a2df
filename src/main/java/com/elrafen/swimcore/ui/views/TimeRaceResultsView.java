/*
 * Shows a meet event's race results as a list of collapsible sections, which the adapter groups
 * from the view's own copy of the results info, and lets the user select results, delete them or
 * move on to the next race. showData must run before any other interaction, because the list,
 * delete and edit paths all read that copy and the adapter it creates. Header taps, the toggle
 * button and updateRecordedTime all rebuild the list through toggleListView, passing the collapsed
 * section ids as strings. Selection changes reported by the adapter decide whether the action bar
 * holding the delete button is expanded. Editing a recorded time and moving to the next race are
 * passed on to the registered listener.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.adapters.TimeRaceResultsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TimeRaceResultsView extends BaseView {

    /**
     * Callbacks the host must provide. The edit call is forwarded unchanged from the adapter, and
     * onNextRace is fired by the next-race button.
     */
    public interface TimeRaceResultsViewListener extends BaseViewListener {
        void onEditingSwimmerRecordedTime(UISwimObject swimObject, RaceResult raceResult);

        void onNextRace();
    }

    private ExpandableStickyListHeadersListView lstResults;
    private TimeRaceResultsAdapter adapter;
    /**
     * List position restored by setSelection after a partial rebuild. A header tap sets it to the
     * tapped section, and the toggle button resets it to 0.
     */
    private int selectedPosition;
    /**
     * Copy made in showData. Deletes and time updates change this copy, and every rebuild regroups
     * from it.
     */
    private UITimeRaceResultsInfo timeRaceResultsInfo;
    private UIHelper.AnimationExecutor animationExecutor;
    private ViewGroup ltAction;
    private ODIconButton btnToggle;
    /**
     * Flips on each toggle press. True means the last press asked for all sections to be
     * collapsed.
     */
    private boolean isCollapsed;
    private CheckBox chkAll;
    private ODCompoundButton btnNextRace;

    public TimeRaceResultsView(Context context) {
        super(context);
    }

    public TimeRaceResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.time_race_results_view, this);
        lstResults = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.lstResults);
        lstResults.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        lstResults.setAnimExecutor(animationExecutor);
        lstResults.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // The tapped section's id is added to or removed from the adapter's collapsed
                // list, so the rebuild keeps every other section's state. For example, with ["3"]
                // collapsed, tapping open header 5 gives ["3","5"], and tapping collapsed header 3
                // gives ["5"]. The contains check stops an id from being added twice.
                selectedPosition = adapter.getHeaderPosition(headerId);
                if (lstResults.isHeaderCollapsed(headerId)) {
                    List<String> itemCollapsed = adapter.getCollapsedItems();
                    itemCollapsed.remove(String.valueOf(headerId));
                    toggleListView(false, itemCollapsed);
                } else {
                    List<String> itemCollapsed = adapter.getCollapsedItems();
                    if (!itemCollapsed.contains(String.valueOf(headerId))) {
                        itemCollapsed.add(String.valueOf(headerId));
                    }
                    toggleListView(false, itemCollapsed);
                }
            }
        });
        ltAction = (ViewGroup) rootView.findViewById(R.id.ltAction);
        ltAction.findViewById(R.id.btnDelete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteSwimmerTimeRace();
            }
        });
        btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // The toggle passes an empty collapsed list, so an expand press reopens every
                // section that has swimmers, whatever was collapsed by hand. It also jumps back to
                // the top.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                toggleListView(isCollapsed, new ArrayList<String>());
                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);

                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        chkAll = (CheckBox) rootView.findViewById(R.id.chkAll);
        chkAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no adapter until showData has run, so a tap before then is ignored.
                if (adapter != null) {
                    setCheckAll(chkAll.isChecked());
                }
            }
        });
        btnNextRace = (ODCompoundButton) rootView.findViewById(R.id.btnNextRace);
        btnNextRace.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                moveToNextHeat();
            }
        });
        return rootView;
    }

    public void showData(UITimeRaceResultsInfo timeRaceResultsInfo) {
        // The next-race button is hidden once every heat is finished.
        btnNextRace.setVisibility(timeRaceResultsInfo.isFinishAllHeats() ? GONE : VISIBLE);
        try {
            // Round-tripping through serialization gives the view a separate copy to change. If
            // either step throws, the stack trace is printed and the old info and list stay in
            // place, but the next-race button visibility above has already been updated.
            this.timeRaceResultsInfo = (UITimeRaceResultsInfo)Utils.deserializeObject(Utils.serializeObject(timeRaceResultsInfo));
            displayMeetsResult();
            changeSavingStatus();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void restoreInstantState() {
        // do nothing
    }

    @Override
    public void setTitle(String title) {
        // do nothing
    }

    @Override
    public void customizeUIControls() {
        // do nothing
    }

    @Override
    public void show() {
        // do nothing
    }

    @Override
    public void initVariables() {
        // do nothing
    }

    /**
     * The cast assumes the registered listener implements TimeRaceResultsViewListener.
     */
    @Override
    public TimeRaceResultsViewListener getListener() {
        return (TimeRaceResultsViewListener) super.getListener();
    }

    public UITimeRaceResultsInfo getTimeRaceResultsInfo() {
        return timeRaceResultsInfo;
    }

    /**
     * The adapter and its listener are created only once. Later calls just reset the adapter's
     * data before it is regrouped. Each selection change re-checks whether the action bar should
     * show.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new TimeRaceResultsAdapter(getActivity());
            adapter.setListener(new TimeRaceResultsAdapter.TimeRaceResultsAdapterListener() {
                @Override
                public void onSwimmerSelected(UISwimObject swimObject, RaceResult raceResult) {
                    changeSavingStatus();
                }

                @Override
                public void onEditingSwimmerRecordedTime(UISwimObject swimObject, RaceResult raceResult) {
                    getListener().onEditingSwimmerRecordedTime(swimObject, raceResult);
                }
            });
        } else {
            adapter.resetData();
        }
    }

    /**
     * Regroups and reattaches the adapter without applying any collapse state. Used for the first
     * display and after a delete.
     */
    private void displayMeetsResult() {
        initAdapter();
        adapter.groupResultsByRaces(
                timeRaceResultsInfo.getMeetEvent(),
                timeRaceResultsInfo.getSwimmers(),
                timeRaceResultsInfo.getAssignments()
        );
        lstResults.setAdapter(adapter);
    }

    /**
     * When expandedAll is true, every section ends up collapsed. Otherwise, sections with no
     * swimmers and sections whose id is in itemCollapsedIds are collapsed, and the rest stay open.
     * The animation speed is set to 0 so the rebuild does not animate, then set back to 200.
     */
    private void toggleListView(boolean expandedAll, List<String> itemCollapsedIds) {
        initAdapter();
        adapter.groupResultsByRaces(
                timeRaceResultsInfo.getMeetEvent(),
                timeRaceResultsInfo.getSwimmers(),
                timeRaceResultsInfo.getAssignments()
        );
        lstResults.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (expandedAll) {
            // collapse every section once the list has been laid out
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each section is collapsed in both the list view and the adapter so that
                    // their states agree.
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstResults.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            List<String> itemCollapsed = itemCollapsedIds;
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                TimeRaceResultsAdapter.HeaderInfo section = adapter.getAllSections().get(i);
                // Sections with no swimmers are always collapsed, whatever list is passed in.
                if (!section.hasSwimmers()) {
                    lstResults.collapse(section.getId());
                    adapter.collapse(section.getId());
                } else {
                    // A null list leaves only the empty sections collapsed.
                    if (itemCollapsed != null) {
                        if (itemCollapsed.contains(String.valueOf(section.getId()))) {
                            lstResults.collapse(section.getId());
                            adapter.collapse(section.getId());
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the section the user last tapped, or to the top after a toggle
            // press.
            lstResults.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
    }

    /**
     * Nothing is deleted unless the user confirms. Cancel does nothing.
     */
    private void onDeleteSwimmerTimeRace() {
        DialogHelper.displayConfirmDialog(
                getActivity(),
                "Delete Results",
                "Are you sure you want to delete selected result(s)?",
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSwimmerTimeRace();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                }
        );
    }

    /**
     * Builds one request entry per selected item. The entry is keyed by member id for an
     * individual swimmer or by team name for a relay, and carries only that item's race result
     * along with the event number and meet id.
     */
    private void deleteSwimmerTimeRace() {
        final List<TimeRaceResultInfo> timeRaceResultInfoList = new ArrayList<>();
        final List<UISwimObject> selectedSwimmers = new ArrayList<>();
        for (TimeRaceResultsAdapter.ItemInfo itemInfo : adapter.getSelectedItems()) {
            TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
            if (itemInfo.getSwimmer().isSwimmerObject()) {
                timeRaceResultInfo.setMemberId(itemInfo.getSwimmer().getId());
            } else {
                timeRaceResultInfo.setRelayTeamName(itemInfo.getSwimmer().getRelayTeam().getTeamName());
            }
            timeRaceResultInfo.setEventNumber(timeRaceResultsInfo.getMeetEvent().getEventNumber());
            timeRaceResultInfo.setMeetId(timeRaceResultsInfo.getMeet().getId());
            timeRaceResultInfo.getRaces().add(itemInfo.getRaceResult());
            timeRaceResultInfoList.add(timeRaceResultInfo);
            selectedSwimmers.add(itemInfo.getSwimmer());
        }

        // A waiting message is shown in onPrepare and dismissed on both success and error.
        MeetDataManager.deleteSwimmerTimeRaceResults(
                timeRaceResultsInfo.getMeet().getId(),
                timeRaceResultsInfo.getMeetEvent().getEventNumber(),
                timeRaceResultsInfo.getMeetEvent().isRelayEvent(),
                timeRaceResultInfoList,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider response) {
                        getListener().dismissWaitingMessage();
                        // The delete is mirrored locally: each new race is dropped from the copy.
                        // Matching uses the selected swim object's id, for swimmers and relay
                        // teams alike.
                        for (UISwimObject swimObject : selectedSwimmers) {
                            for (List<RMEventAssignment> assignments : timeRaceResultsInfo.getAssignments()) {
                                for (RMEventAssignment eventAssignment : assignments) {
                                    if (eventAssignment.getSwimLaneId() == swimObject.getId() && eventAssignment.isHasNewRace()) {
                                        eventAssignment.setHasNewRace(false);
                                        // The last race in the list is taken to be the new one.
                                        // updateRecordedTime writes to the same position.
                                        eventAssignment.getAssignment().getRaces().remove(eventAssignment.getAssignment().getRaces().size() - 1);
                                    }
                                }
                            }
                        }
                        // The list is rebuilt from the edited copy. The select-all box is cleared
                        // and the action bar collapsed, because the rebuild leaves no selection.
                        displayMeetsResult();
                        chkAll.setChecked(false);
                        UIHelper.collapse(ltAction);
                        DialogHelper.displayInfoDialog(
                                getActivity(),
                                "Delete race results successfully!"
                        );
                    }

                    @Override
                    public void onError(String errorMessage) {
                        getListener().dismissWaitingMessage();
                        // On error, the local copy is left unchanged, so the list still shows the
                        // results.
                        DialogHelper.displayWarningDialog(getContext(), errorMessage);
                    }
                }
        );
    }

    /**
     * Checks or clears every item in the adapter, then updates the action bar to match. Needs an
     * adapter, so call it only after showData.
     */
    public void setCheckAll(boolean checked) {
        if (checked) {
            adapter.checkAll();
        } else {
            adapter.uncheckAll();
        }
        changeSavingStatus();
    }

    /**
     * The action bar is expanded whenever at least one result is selected and collapsed when none
     * is.
     */
    private void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Finds the first assignment whose swim lane id matches the swim object and which has a new
     * race. That race, the last in its list, is marked as hand-timed and its total is set to
     * recordedTime. The list is rebuilt only if a match was found, and it keeps the currently
     * collapsed sections.
     */
    public void updateRecordedTime(UISwimObject swimObject, int recordedTime) {
        boolean isUpdated = false;
        for (List<RMEventAssignment> assignments : timeRaceResultsInfo.getAssignments()) {
            for (RMEventAssignment eventAssignment : assignments) {
                if (eventAssignment.getSwimLaneId() == swimObject.getId() && eventAssignment.isHasNewRace()) {
                    eventAssignment.getAssignment().getRaces().get(eventAssignment.getAssignment().getRaces().size() - 1).setHanded(true);
                    eventAssignment.getAssignment().getRaces().get(eventAssignment.getAssignment().getRaces().size() - 1).setTotal(recordedTime);
                    isUpdated = true;
                    // This break leaves only the inner loop. The check below stops the outer loop
                    // at the first match.
                    break;
                }
            }
            if (isUpdated) {
                break;
            }
        }

        if (isUpdated) {
            toggleListView(false, adapter.getCollapsedItems());
        }
    }

    /**
     * Only tells the listener. The view does not load the next race itself.
     */
    private void moveToNextHeat() {
        getListener().onNextRace();
    }
}
