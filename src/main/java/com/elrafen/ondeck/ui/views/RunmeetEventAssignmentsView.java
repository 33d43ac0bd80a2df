/*
 * Shows the heat and lane assignments of one meet event as a list grouped by heat, and lets the
 * user move between the meet's events, edit a single heat or lane on a number pad, bulk-move
 * selected entries to a heat, save or discard those edits, start a time race and delete recorded
 * race results. Data arrives from MeetDataManager and is kept in eventAssignments. A serialized
 * copy in savedAssignments is what every discard reverts to. Each change rebuilds the adapter
 * through initAdapter then bindAdapter, which carries the selected heats and swimmers across the
 * rebuild. showData must run first, because almost every method reads meet, event or events.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MeetEntriesEventDetailSwimmersActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RunMeetAssignments;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.RunmeetEventAssignmentsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.RunMeetHeatLaneDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A PersonInfoView whose listener is cast to RunmeetEventAssignmentsViewListener in getListener,
 * so the host must implement that interface or the cast fails at the first waiting message or time
 * race.
 */
public class RunmeetEventAssignmentsView extends PersonInfoView {

    /**
     * Decides whether the Time Race button is shown and whether taps on list items are passed to
     * the listener.
     */
    private boolean allowSwimmerTimeRace;
    private MEMeet meet;
    private MEMeetEvent event;
    /**
     * Position of the current event in events, set on each navigation and read by
     * getNextEventNumber.
     */
    private int eventIndex;
    private List<MEMeetEvent> events;
    private ExpandableStickyListHeadersListView lstAssignment;
    private RunmeetEventAssignmentsAdapter assignedAdapter;
    /**
     * True from the first applied heat or lane change or bulk assign until a save or cancel. While
     * true, navigating to another event first asks whether to save.
     */
    private boolean isEditingHeatLane;
    protected boolean isCollapsed;

    private View ltHeader;
    private CheckBox selectAllCheckBox;
    private ODCompoundCenterButton btnSave;
    private ODCompoundCenterButton btnCancel;
    ODCompoundButton btnEntries;
    ODCompoundButton btnEntries2;

    private ViewGroup ltAction;
    private ViewGroup btnBulkAssign;
    private ViewGroup btnTimeRace;
    /**
     * Assignments the list is built from. They are replaced by a server load, by the adapter's
     * list after a save, or by the restored snapshot on discard.
     */
    private List<RMEventAssignment> eventAssignments;
    private ViewGroup ltCombinedEvents;
    private TextView lblEventPlural;
    private View ltCheckBoxContainer;
    private View ltNoRecordFound;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View scrollCombinedEvents;
    private View ltCombinedEventsInfo;
    private View icnCombinedEvents;
    private TextView txtNumberCombinedEvents;
    private HeatLaneNumPadView numpadView;
    /**
     * Member id of the row whose heat or lane text was tapped last. The number pad callback
     * applies its result to this id.
     */
    private int editingHeatLaneMemberId;
    /**
     * Serialized snapshot of the last loaded or saved assignments. Discarding edits deserializes
     * it instead of reloading from the server.
     */
    private String savedAssignments;
    /**
     * Selected heat ids and swimmers kept between adapter rebuilds. initAdapter copies them out of
     * the old adapter and bindAdapter hands them back to it.
     */
    private List<String> selectedAssignedHeats;
    private List<UISwimObject> selectedAssignedSwimmers;
    private SimpleNavigationView<MEMeetEvent> eventsNavigator;
    /**
     * Shared with the list so rebuilds can set the animation speed to 0, making collapses instant,
     * and then restore it to 200.
     */
    private UIHelper.AnimationExecutor animationExecutor;

    public RunmeetEventAssignmentsView(Context context) {
        super(context);
    }

    public RunmeetEventAssignmentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.run_meet_event_assignments_view, this);
        // Pull to refresh reloads without a progress dialog. Both the success and the error
        // callbacks of the load stop the spinner.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ll_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEventAssignments(false);
            }
        });
        lstAssignment = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstAssignment);
        // The list's own pull to refresh is turned off, so the refresh gesture is handled only by
        // the surrounding SwipeRefreshLayout.
        lstAssignment.disablePullToRefresh();
        selectAllCheckBox = (CheckBox) findViewById(R.id.chkSelect);
        selectAllCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clicks from the checkbox pass true as isChangesFromUI. Calls made from code pass
                // null instead.
                setCheckAll(selectAllCheckBox.isChecked(), true);
            }
        });
        animationExecutor = new UIHelper.AnimationExecutor();
        lstAssignment.setAnimExecutor(animationExecutor);
        lstAssignment.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // A tap on a collapsed heat header removes its id from the adapter's collapsed
                // list. A tap on an expanded header adds the id, and the contains check keeps it
                // from being added twice. Either way the whole list is rebuilt with that list
                // applied. Header ids are compared as strings.
                if(lstAssignment.isHeaderCollapsed(headerId)){
                    List<String> items = assignedAdapter.getCollapsedItems();
                    items.remove(String.valueOf(headerId));
                    toggleListView(false, items);
                } else {
                    List<String> items = assignedAdapter.getCollapsedItems();
                    if(!items.contains(String.valueOf(headerId))){
                        items.add(String.valueOf(headerId));
                    }
                    toggleListView(false, items);
                }
            }
        });

        lblEventPlural = (TextView) view.findViewById(R.id.lblEventPlural);
        txtNumberCombinedEvents = (TextView) view.findViewById(R.id.txtNumberCombinedEvents);
        ltCheckBoxContainer = view.findViewById(R.id.ltCheckBoxContainer);
        scrollCombinedEvents = view.findViewById(R.id.scrollCombinedEvents);
        icnCombinedEvents = view.findViewById(R.id.icnCombinedEvents);
        ltCombinedEventsInfo = view.findViewById(R.id.ltCombinedEventsInfo);
        ltCombinedEventsInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the panel of linked events and flips the arrow icon to match its new
                // state.
                if (scrollCombinedEvents.getVisibility() == VISIBLE) {
                    UIHelper.collapse(scrollCombinedEvents);
                    UIHelper.setImageBackground(icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_black_small));
                } else {
                    UIHelper.setImageBackground(icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_up_black_small));
                    UIHelper.expand(scrollCombinedEvents);
                    // collapse the combined events list again after 10 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed task collapses the panel only if it is still
                                    // open, so a panel the user has already closed is not touched.
                                    if(scrollCombinedEvents.getVisibility() == VISIBLE){
                                        UIHelper.collapse(scrollCombinedEvents);
                                        UIHelper.setImageBackground(icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_black_small));
                                    }
                                }
                            });
                        }
                    }, 10 * 1000l);
                }
            }
        });
        ltNoRecordFound = view.findViewById(R.id.ltNoRecordFound);

        // The navigator title reads "#<number> <title>", for example "#12 100 Free", and is blank
        // when the event is null or has no number.
        eventsNavigator = new SimpleNavigationView<MEMeetEvent>(getContext()) {
            @Override
            protected void showHeaderContentView(MEMeetEvent data, LinearLayout ltHeaderContent) {
                MsTextView txtTitle = (MsTextView) ltHeaderContent.findViewById(R.id.navTitle);
                txtTitle.setSingleLine(true);
                txtTitle.setMinLines(1);
                txtTitle.setEllipsize(TextUtils.TruncateAt.END);

                if (txtTitle != null) {
                    txtTitle.setText(data == null || TextUtils.isEmpty(data.getEventNumber()) ? "" : "#" + data.getEventNumber() + " " + data.getEventTitle());
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xLargeFontSize));
                }
            }

            @Override
            protected void onNavigateTo(int index, final MEMeetEvent data) {
                // Both dialog choices lead to onNavigation. With Save, navigation runs only once
                // the save succeeds and the user dismisses the "Assignments saved!" dialog, so it
                // does not happen when the save fails or the meet is a touch pad event. With Don't
                // Save the pending edits are left behind, because the new event's load replaces
                // the list.
                eventIndex = events.indexOf(data);
                if (isEditingHeatLane) {
                    DialogHelper.displayConfirmDialog(getActivity(), "Confirmation", getResources().getString(R.string.message_run_meet_save_before_navigate),
                            getResources().getString(R.string.label_save), "Don't Save", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            saveHeatAssignments(new Runnable() {
                                @Override
                                public void run() {
                                    onNavigation(data);
                                }
                            });
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            onNavigation(data);
                        }
                    });
                } else {
                    onNavigation(data);
                }
            }
        };

        // The navigator is attached only when the layout contains ltNavigation.
        ViewGroup ltNavigation = (ViewGroup) view.findViewById(R.id.ltNavigation);
        if (ltNavigation != null)
            ltNavigation.addView(eventsNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ltCombinedEvents = (ViewGroup) view.findViewById(R.id.ltCombinedEvents);
        ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
        btnBulkAssign = (ViewGroup) ltAction.findViewById(R.id.btnBulkAssign);
        btnBulkAssign.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Bulk assign works on whatever the adapter currently has selected.
                doBulkAssign(assignedAdapter.getSelectedItems());
            }
        });
        btnTimeRace = (ViewGroup) ltAction.findViewById(R.id.btnTimeRace);
        btnTimeRace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doTimeRace();
            }
        });


        btnCancel = (ODCompoundCenterButton) view.findViewById(R.id.btnCancel);
        btnCancel.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Reverts to the saved snapshot and leaves editing mode. setChecked does not fire
                // the checkbox's OnClickListener, so setCheckAll is not called from here.
                discardHeatLaneChanged();
                finishEditingHeatLane();
                selectAllCheckBox.setChecked(false);
            }
        });

        btnSave = (ODCompoundCenterButton) view.findViewById(R.id.btnSave);
        btnSave.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                saveHeatAssignments();
            }
        });

        numpadView = (HeatLaneNumPadView) view.findViewById(R.id.numpadView);
        // Each number pad result goes to the member recorded in editingHeatLaneMemberId, and the
        // pad hides after a change or a dismissal.
        numpadView.enableScratchButton();
        numpadView.setNumPadViewListener(new HeatLaneNumPadView.HeatLaneNumPadViewListener() {
            @Override
            public void onHeatLaneChanged(int heat, int lane) {
                applyHeatLaneChanged(editingHeatLaneMemberId, heat, lane);
                numpadView.setVisibility(GONE);
            }

            @Override
            public void onDismiss() {
                numpadView.setVisibility(GONE);
            }
        });

        if (!UIHelper.isRunningOnTablet(getContext())) {
            initializeHandsetControls(view);
        }

        return view;
    }

    /**
     * Clears select all, then reloads the event from the cached meet event list by event number.
     * The event passed in is kept when no match is found. The adapter is reset before the load,
     * which shows a progress dialog.
     */
    protected void onNavigation(MEMeetEvent data) {
        selectAllCheckBox.setChecked(false);
        event = data;
        MEMeetEvent updatedEvent = MeetDataManager.getEventMeetEventByEventNumber(meet.getId(), this.event.getEventNumber());
        if(updatedEvent != null){
            this.event = updatedEvent;
        }
        showEventInfo();
        if (assignedAdapter != null) {
            assignedAdapter.resetData();
        }
        loadEventAssignments(true);
    }

    @Override
    public void initVariables() {
        // Both selection lists start empty, so the first bindAdapter applies no selections.
        selectedAssignedHeats = new ArrayList<>();
        selectedAssignedSwimmers = new ArrayList<>();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    /**
     * Both entries buttons share one listener: a relay event opens the relay builder, any other
     * event opens the meet entries screen. Only one of the two buttons is visible, chosen by
     * CacheDataManager.isNAAUser().
     */
    private void initializeHandsetControls(View view) {
        ltHeader = view.findViewById(R.id.ltHeader);
        IButtonListener listener = new IButtonListener() {
            @Override
            public void onButtonClicked() {
                if (event.isRelayEvent()) {
                    gotoRelayBuildScreen();
                } else {
                    gotoMeetEntriesScreen();
                }
            }
        };
        btnEntries = (ODCompoundButton) view.findViewById(R.id.btnEntries);
        btnEntries2 = (ODCompoundButton) view.findViewById(R.id.btnEntries2);
        btnEntries.setListener(listener);
        btnEntries2.setListener(listener);

        btnEntries.setVisibility(CacheDataManager.isNAAUser() ? GONE : VISIBLE);
        btnEntries2.setVisibility(CacheDataManager.isNAAUser() ? VISIBLE : GONE);
    }

    /**
     * Entry point for callers. It stores the meet, the event, the event list and the time race
     * flag, hides the action bar and the handset header, and positions the navigator on the given
     * event.
     */
    public void showData(MEMeet meet, MEMeetEvent event, List<MEMeetEvent> events, boolean allowSwimmerTimeRace) {
        this.allowSwimmerTimeRace = allowSwimmerTimeRace;
        this.meet = meet;
        this.event = event;
        this.events = events;
        hideActionButtons();
        if (ltHeader != null) {
            ltHeader.setVisibility(GONE);
        }
        btnTimeRace.setVisibility(allowSwimmerTimeRace ? VISIBLE : GONE);

        if (eventsNavigator != null) {
            // The navigator receives an empty list when events is null, but the field itself stays
            // null.
            eventsNavigator.setItems(this.events == null ? new ArrayList<MEMeetEvent>() : this.events);
            eventsNavigator.navigateTo(this.event);
        }
    }

    /**
     * Fills the combined events panel. The count label becomes, for example, "1 event" or "3
     * events". Each linked event number is matched case-insensitively against the meet's cached
     * events, and every match adds a line "#<number> <title>". A linked number with no match adds
     * nothing. The panel always starts collapsed with a down arrow.
     */
    private void showEventInfo() {
        ltCombinedEventsInfo.setVisibility(event.isCombined() ? VISIBLE : GONE);
        txtNumberCombinedEvents.setText(String.valueOf(event.getLinkedEvents().size()));
        lblEventPlural.setText(event.getLinkedEvents().size() == 1 ? "event" : "events");
        List<MEMeetEvent> meetEvents = MeetDataManager.getEventMeetEventsList(meet.getId());

        ltCombinedEvents.removeAllViews();
        if (meetEvents != null) {
            for (int i = 0; i < event.getLinkedEvents().size(); i++) {
                String eventNumber = event.getLinkedEvents().get(i);
                for (MEMeetEvent meetEvent : meetEvents) {
                    if (eventNumber.equalsIgnoreCase(meetEvent.getEventNumber())) {
                        ODTextView linkedEventTextView = new ODTextView(getContext());
                        linkedEventTextView.setText("#" + eventNumber + " " + meetEvent.getEventTitle() );
                        ltCombinedEvents.addView(linkedEventTextView);
                    }
                }
            }
        }

        scrollCombinedEvents.setVisibility(GONE);
        UIHelper.setImageBackground(icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_black_small));
    }

    /**
     * For relay events it first refreshes the cached relay teams with no listener, then fetches
     * the assignments. A success first snapshots the data for later discards and then displays it.
     * A failure shows an empty list and leaves the earlier snapshot as it was. A progress dialog
     * is attached only when showProgress is true.
     */
    private void loadEventAssignments(boolean showProgress) {
        if (this.event.isRelayEvent()) {
            //refresh current cached relay teams
            MeetDataManager.getAllRelayTeams(meet.getId(), false, null , null);
        }
        MeetDataManager.getEventAssignments(meet.getId(), event.getEventNumber(), event.isRelayEvent(),
                new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<RMEventAssignment> data) {
                saveRunMeetAssignments(data);
                displayMeetEventInfo(data);
                if(swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String message) {
                displayMeetEventInfo(new ArrayList<RMEventAssignment>());
                if(swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, showProgress ? BaseActivity.getInstance().getDefaultProgressWatcher(getContext().getResources().getString(R.string.message_loading_data)) : null);
    }

    /**
     * Shows the empty state only when there are no assignments and the event is either a relay or
     * has zero swimmers. An individual event with swimmers but no assignments still gets a list.
     * Relay events are grouped by heat from the cached relay teams, other events from the approved
     * event swimmers, and then the kept selections are reapplied.
     */
    private void bindAdapter(List<RMEventAssignment> assignments) {
        if ((event.isRelayEvent() || event.getNumberSwimmers() == 0) && assignments.size() == 0) {
            ltCheckBoxContainer.setVisibility(GONE);
            ltNoRecordFound.setVisibility(VISIBLE);
            swipeRefreshLayout.setVisibility(GONE);
            selectAllCheckBox.setVisibility(GONE);
        } else {
            //Load heats and swimmers by heat
            if (event.isRelayEvent()) {
                assignedAdapter.groupRelayTeamsByHeat(event, MeetDataManager.getRelayTeamList(meet.getId(), event.getEventNumber()), assignments);
            } else {
                assignedAdapter.groupSwimmersByHeat(event, MeetDataManager.getApprovedEventSwimmers(), assignments);
            }

            assignedAdapter.setSelectedItems(selectedAssignedSwimmers);
            assignedAdapter.setSelectedHeaders(selectedAssignedHeats);
            assignedAdapter.notifyDataSetChanged();
            selectAllCheckBox.setVisibility(VISIBLE);
            ltCheckBoxContainer.setVisibility(VISIBLE);
            swipeRefreshLayout.setVisibility(VISIBLE);
            ltNoRecordFound.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the adapter from eventAssignments and attaches it, collapses each heat that has no
     * swimmers, and then shows or hides the action bar to match the selection.
     */
    private void displayEventAssignHeat() {
        initAdapter();
        bindAdapter(eventAssignments);
        lstAssignment.setAdapter(assignedAdapter);

        for (int index = 0; index < assignedAdapter.getAllSections().size(); index++) {
            if (!assignedAdapter.getAllSections().get(index).hasSwimmers()) {
                lstAssignment.collapse(assignedAdapter.getAllSections().get(index).getId());
            }
        }
        changeSavingStatus();
    }

    @Override
    public RunmeetEventAssignmentsViewListener getListener() {
        return (RunmeetEventAssignmentsViewListener) super.getListener();
    }

    /**
     * The assignments are copied before initAdapter resets the adapter, so the rebuild starts from
     * the list as it was. With forceToCollapse, every heat is collapsed after a 10 ms delay.
     * Otherwise a heat is collapsed when it has no swimmers or its id appears in
     * pendingCollapsedItems, in both the list and the adapter. The animation speed is set back to
     * 200 afterwards.
     */
    private void toggleListView(boolean forceToCollapse, final List<String> pendingCollapsedItems){
        ArrayList<RMEventAssignment> copiedOfEventAssignments = new ArrayList<RMEventAssignment>(assignedAdapter.getHeatAssignments());
        initAdapter();
        bindAdapter(copiedOfEventAssignments);
        lstAssignment.setAdapter(assignedAdapter);
        animationExecutor.setAnimationSpeed(0);
        if(forceToCollapse){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int index = 0; index < assignedAdapter.getAllSections().size(); index++) {
                        lstAssignment.collapse(assignedAdapter.getAllSections().get(index).getId());
                    }
                    assignedAdapter.collapseAll();
                    assignedAdapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);

        } else {
            for (int index = 0; index < assignedAdapter.getAllSections().size(); index++) {
                if (!assignedAdapter.getAllSections().get(index).hasSwimmers() || (pendingCollapsedItems != null && pendingCollapsedItems.contains(String.valueOf(assignedAdapter.getAllSections().get(index).getId())))) {
                    lstAssignment.collapse(assignedAdapter.getAllSections().get(index).getId());
                    assignedAdapter.collapse(assignedAdapter.getAllSections().get(index).getId());
                }
            }
            animationExecutor.setAnimationSpeed(200);
        }

    }

    private void displayMeetEventInfo(List<RMEventAssignment> data) {
        eventAssignments = data;
        displayAssignedHeats();
    }

    /**
     * The action bar with Bulk Assign and Time Race is expanded while at least one item is
     * selected and collapsed otherwise.
     */
    private void changeSavingStatus() {
        if (assignedAdapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }


    /**
     * Selects or clears every item through the adapter and then refreshes the action bar.
     * isChangesFromUI is passed only to checkAll.
     */
    public void setCheckAll(boolean isSelectAll, Boolean isChangesFromUI) {
        if (isSelectAll) {
            assignedAdapter.checkAll(isChangesFromUI);
        } else {
            assignedAdapter.uncheckAll();
        }
        changeSavingStatus();
    }

    public void hideActionButtons(){
        ltAction.setVisibility(GONE);
    }

    public void clearSelections(){
        hideActionButtons();
        assignedAdapter.deselectAll();
        assignedAdapter.notifyDataSetChanged();
    }

    /**
     * A non-positive heat or lane skips its range check. For example, with 8 lanes a lane of 9
     * shows the warning and discards all unsaved edits, not only this one. A valid change is
     * applied to the adapter, puts the view in editing mode, shows Save and Cancel, rebuilds the
     * list keeping its collapsed heats, and then looks for a scratch entry.
     */
    private void applyHeatLaneChanged(int memberId, int heat, int lane) {
        if ((heat > 0 && heat > CacheDataManager.getSelectOptions().getMaxHeats()) || (lane > 0 && lane > CacheDataManager.getSelectOptions().getMaxLanes())) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.label_warning),
                    String.format(getResources().getString(R.string.message_run_meet_edit_heat_lane), CacheDataManager.getSelectOptions().getMaxHeats(), CacheDataManager.getSelectOptions().getMaxLanes(),
                    CacheDataManager.getSelectOptions().getMaxHeats(), CacheDataManager.getSelectOptions().getMaxLanes()), "RETRY", null);
            discardHeatLaneChanged();
        } else {
            assignedAdapter.applyHeatLaneChanged(memberId, heat, lane);
            isEditingHeatLane = true;
            setupActionVisibility(VISIBLE);
            ArrayList<RMEventAssignment> copiedOfEventAssignments = new ArrayList<RMEventAssignment>(assignedAdapter.getHeatAssignments());
            initAdapter();
            bindAdapter(copiedOfEventAssignments);
            toggleListView(false, assignedAdapter.getCollapsedItems());
            checkIfScratchLaneExist();
        }
    }

    private void finishEditingHeatLane() {
        setupActionVisibility(GONE);
        isEditingHeatLane = false;
    }


    /**
     * On tablets, editing mode shows the Save and Cancel buttons. On handsets it shows ltHeader
     * instead.
     */
    private void setupActionVisibility(int visibility) {
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSave.setVisibility(visibility);
            btnCancel.setVisibility(visibility);
        } else {
            ltHeader.setVisibility(visibility);
        }
    }

    /**
     * Has a side effect: when the meet is a touch pad event it also shows the warning before
     * returning true.
     */
    private boolean isTouchPadEvent(){
        if(!meet.isTouchPadEvent()){
            return false;
        }
        DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_heat_lane_retrieved_by_touchpad));
        return true;
    }

    /**
     * Once the save is confirmed, it clears select all if it was checked.
     */
    private void saveHeatAssignments() {
        saveHeatAssignments(new Runnable() {
            @Override
            public void run() {
                if(selectAllCheckBox.isChecked()){
                    selectAllCheckBox.setChecked(false);
                    setCheckAll(false, null);
                }
            }
        });
    }

    /**
     * Editing mode ends before anything else, so it is off even when the save fails or is refused.
     * A touch pad event reverts to the snapshot without saving. The save receives the adapter's
     * current list and !isRelayEvent as its flag. On success that list becomes both the new
     * snapshot and eventAssignments, and job runs only after the user taps OK. On error the edits
     * are reverted.
     */
    private void saveHeatAssignments(final Runnable job) {
        finishEditingHeatLane();
        if (isTouchPadEvent()){
            discardHeatLaneChanged();
            finishEditingHeatLane();
            return;
        }
        MeetDataManager.saveEventAssignments(meet.getId(), event.getEventNumber(), assignedAdapter.getHeatAssignments(),
                !event.isRelayEvent(), new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }

            @Override
            public void onResponse(IRequestStatusProvider data) {
                getListener().dismissWaitingMessage();
                saveRunMeetAssignments(assignedAdapter.getHeatAssignments());
                eventAssignments = assignedAdapter.getHeatAssignments();
                displayEventAssignHeat();
                DialogHelper.displayInfoDialog(getActivity(), "Assignments saved!", new InfoDialog.InfoDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        if(job != null){
                            job.run();
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), message);
                discardHeatLaneChanged();
            }
        });
    }

    /**
     * Replaces eventAssignments with the snapshot and rebuilds the list, which throws away every
     * unsaved heat and lane edit.
     */
    private void discardHeatLaneChanged() {
        eventAssignments = restoreRunMeetAssignments();
        if (assignedAdapter != null)
            assignedAdapter.resetData();
        displayEventAssignHeat();
        changeSavingStatus();
    }

    /**
     * With 5 events, eventIndex 4 gives "" and eventIndex 2 gives the fourth event's number. If
     * the current event is not in events, eventIndex is -1 and the first event's number is
     * returned.
     */
    public String getNextEventNumber() {
        if (eventIndex < events.size() - 1) {
            return events.get(eventIndex + 1).getEventNumber();
        }
        return "";
    }

    /**
     * Refuses touch pad events and relay teams with missing members. Otherwise it asks for a
     * target heat and checks capacity as max lanes minus the heat's entries minus the selected
     * entries.
     */
    private void doBulkAssign(final List<UISwimObject> assignedMembers){
        if (isTouchPadEvent()){
            return;
        }
        if (event.isRelayEvent() && !assignedAdapter.checkRelayTeamMembers()) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_run_meet_relay_team_missing_member));
            return;
        }
        DialogHelper.displayRunMeetBulkAssignDialog(getActivity(), getResources().getString(R.string.label_bulk_assign),
                UIHelper.getResourceString(getContext(), event.isIndividualEvent() ? R.string.label_assign_swimmers_to_heat : R.string.label_move_relays_to_heat_message) , getResources().getString(R.string.label_done), new RunMeetHeatLaneDialog.RunMeetHeatLaneDialogListener() {
            @Override
            public void onOKButtonClicked(int heatNumber) {

                List<RMEventAssignment> assignmentsInHeat = assignedAdapter.getAssignmentsInHeat(heatNumber);
                // With 8 lanes, 5 entries already in the heat and 4 selected, the result is 8-5-4
                // = -1. That shows "assign maximum 3 more swimmers". An empty heat gives the
                // "maximum 8" message and a full heat the "fully assigned" one.
                int numberOfSelectSwimmer = CacheDataManager.getSelectOptions().getMaxLanes() - assignmentsInHeat.size() - assignedMembers.size();
                if(numberOfSelectSwimmer < 0){
                    String message = "";
                    if(assignmentsInHeat.size() == 0){
                        message = String.format("There are only %1$d lanes in this heat. Please assign maximum %2$d swimmers.", CacheDataManager.getSelectOptions().getMaxLanes(), CacheDataManager.getSelectOptions().getMaxLanes());
                    }else if(assignmentsInHeat.size() == CacheDataManager.getSelectOptions().getMaxLanes()){
                        message = String.format("There are only %1$d lanes in this heat and fully assigned.", CacheDataManager.getSelectOptions().getMaxLanes());
                    } else {
                        int numberOfSwimmersToAssign = (CacheDataManager.getSelectOptions().getMaxLanes() - assignmentsInHeat.size()) > 0 ? (CacheDataManager.getSelectOptions().getMaxLanes() - assignmentsInHeat.size()) : CacheDataManager.getSelectOptions().getMaxLanes();
                        message = String.format("There are only %1$d lanes in this heat. Please assign maximum %2$d more swimmers.", CacheDataManager.getSelectOptions().getMaxLanes(), numberOfSwimmersToAssign);
                    }
                    DialogHelper.displayWarningDialog(getActivity(), message);

                    return;
                }
                // The selected members move to the chosen heat with lane 0 passed for the lane.
                // The view then enters editing mode and the selections are cleared before the
                // rebuild.
                assignedAdapter.applyHeatLaneChanged(assignedMembers, heatNumber, 0);
                isEditingHeatLane = true;
                setupActionVisibility(VISIBLE);
                clearSelections();
                ArrayList<RMEventAssignment> copiedOfEventAssignments = new ArrayList<RMEventAssignment>(assignedAdapter.getHeatAssignments());
                initAdapter();

                // Every kept selected heat id is rewritten to the target heat, so header selection
                // follows the moved entries into their new heat.
                for (int i = 0; i < selectedAssignedHeats.size(); i++) {
                    selectedAssignedHeats.set(i, String.valueOf(heatNumber));
                }

                bindAdapter(copiedOfEventAssignments);
                lstAssignment.setAdapter(assignedAdapter);
                for (int index = 0; index < assignedAdapter.getAllSections().size(); index++) {
                    if (!assignedAdapter.getAllSections().get(index).hasSwimmers()) {
                        lstAssignment.collapse(assignedAdapter.getAllSections().get(index).getId());
                    }
                }
                changeSavingStatus();
            }

            @Override
            public void onCancelButtonClicked() {
                changeSavingStatus();
            }
        });
    }

    /**
     * Blocks a time race and shows a warning when any selected assignment already has 9999 or more
     * races.
     */
    private boolean checkSwimmerRaceCount(){
        List<RMEventAssignment> assignments = assignedAdapter.getSelectedAssignedHeatAssignments();
        for (RMEventAssignment assignment : assignments) {
            if(assignment.getAssignment().getRaces().size() >= 9999){
                DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_swimmer_exceed_time_race));
                return false;
            }
        }
        return true;
    }

    /**
     * Checks relay team members first, then the race count, and then hands the selected
     * assignments and the adapter's total heat count to the listener. Relay and individual events
     * go to different listener methods.
     */
    private void doTimeRace(){
        if (event.isRelayEvent() && !assignedAdapter.checkRelayTeamMembers()) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
            return;
        }
        if(!checkSwimmerRaceCount()){
            return;
        }
        if(event.isRelayEvent()){
            getListener().onRelayTeamTimeRaceStarted(event, assignedAdapter.getSelectedAssignedHeatAssignments(), assignedAdapter.getTotalHeat());
        } else {
            getListener().onIndividualTimeRaceStarted(event, assignedAdapter.getSelectedAssignedHeatAssignments(), assignedAdapter.getTotalHeat());
        }
    }


    /**
     * After the rebuild, select all is applied again if the checkbox is still checked, so a reload
     * keeps everything selected.
     */
    private void displayAssignedHeats() {
        selectAllCheckBox.setVisibility(VISIBLE);
        hideActionButtons();
        displayEventAssignHeat();
        if(selectAllCheckBox.isChecked()){
            setCheckAll(true, null);
        }
    }

    /**
     * Save run meet assignments so they can be restored on discard
     */
    private void saveRunMeetAssignments(List<RMEventAssignment> assignments) {
        // Keeping a serialized string rather than the list means later edits to the assignment
        // objects cannot change the snapshot.
        savedAssignments = RunMeetAssignments.serializeAssignments(new RunMeetAssignments(assignments));
    }

    /**
     * Builds fresh assignment objects from the snapshot string each time it is called.
     */
    private List<RMEventAssignment> restoreRunMeetAssignments() {
        RunMeetAssignments runMeetAssignments = RunMeetAssignments.deserializeAssignments(savedAssignments);
        return runMeetAssignments.getAssignmentList();
    }

    /**
     * Sends a one-item list that names the entry by member id for a swimmer or by team name for a
     * relay, together with the meet, the event and the single race. Success reloads the
     * assignments with a progress dialog, and an error shows the message.
     */
    private void deleteSwimmerTimeRace(UISwimObject swimObject, RaceResult raceResult){
        List<TimeRaceResultInfo> timeRaceResultInfoList = new ArrayList<>();
        TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
        if(swimObject.isSwimmerObject()){
            timeRaceResultInfo.setMemberId(swimObject.getSwimmer().getId());
        } else {
            timeRaceResultInfo.setRelayTeamName(swimObject.getRelayTeam().getTeamName());
        }
        timeRaceResultInfo.setMeetId(meet.getId());
        timeRaceResultInfo.setEventNumber(event.getEventNumber());
        timeRaceResultInfo.getRaces().add(raceResult);
        timeRaceResultInfoList.add(timeRaceResultInfo);
        MeetDataManager.deleteSwimmerTimeRaceResults(meet.getId(), event.getEventNumber(), event.isRelayEvent(), timeRaceResultInfoList,
            new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                @Override
                public void onPrepare() {
                    getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
                }

                @Override
                public void onResponse(IRequestStatusProvider data) {
                    getListener().dismissWaitingMessage();
                    loadEventAssignments(true);
                }

                @Override
                public void onError(String message) {
                    getListener().dismissWaitingMessage();
                    DialogHelper.displayWarningDialog(getActivity(), message);
                }
            });
    }

    /**
     * Unchecking any item also unchecks select all, and every change refreshes the action bar.
     * Heat and lane edits are refused on touch pad meets. Item clicks are forwarded only when time
     * races are allowed.
     */
    private RunmeetEventAssignmentsAdapter.RunmeetEventAssignmentsAdapterListener assignHeatAdapterListener = new RunmeetEventAssignmentsAdapter.RunmeetEventAssignmentsAdapterListener() {
        @Override
        public void onSwimmerCheckedChanged(UISwimObject swimObject, boolean isSelected) {
            if (!isSelected) {
                selectAllCheckBox.setChecked(false);
            }
            changeSavingStatus();
        }

        @Override
        public void onHeatLaneTextClicked(int memberId, int heat, int lane) {
            if(meet.isTouchPadEvent()){
                DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_heat_lane_retrieved_by_touchpad));
                return;
            }
            editingHeatLaneMemberId = memberId;
            numpadView.show(heat, lane);
            numpadView.setVisibility(VISIBLE);
        }

        @Override
        public void onDeleteTimeRace(final UISwimObject swimObject, final RaceResult raceResult) {
            deleteSwimmerTimeRace(swimObject, raceResult);
        }

        @Override
        public void onSwimmerItemClicked(UISwimObject swimmerObject, List<UISwimObject> swimmers, RMEventAssignment heatAssignments, List<RMEventAssignment> selectedSwimmerHeatAssignments) {
            if(allowSwimmerTimeRace) {
                getListener().onSwimmerItemClicked(swimmerObject, swimmers, event, selectedSwimmerHeatAssignments);
            }
        }
    };

    /**
     * Callbacks the host must provide to start individual or relay time races and to handle item
     * taps. The waiting-message methods come from BaseViewListener.
     */
    public interface RunmeetEventAssignmentsViewListener extends BaseViewListener {
        void onIndividualTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> rmEventAssignments, int totalHeats);

        void onRelayTeamTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> rmEventAssignments, int totalHeats);

        void onSwimmerItemClicked(UISwimObject swimmerObject, List<UISwimObject> swimmers, MEMeetEvent event, List<RMEventAssignment> selectedSwimmerHeatAssignments);
    }

    /**
     * The first call creates the adapter, fixing the touch pad flag of the meet current at that
     * moment. Each later call saves the selections and then resets the adapter, so callers must
     * run bindAdapter afterwards to refill it.
     */
    private void initAdapter() {
        if (assignedAdapter == null) {
            assignedAdapter = new RunmeetEventAssignmentsAdapter(getActivity(), meet.isTouchPadEvent());
            assignedAdapter.setListener(assignHeatAdapterListener);

        } else {
            selectedAssignedHeats = assignedAdapter.getSelectedHeaders();
            selectedAssignedSwimmers = assignedAdapter.getSelectedItems();
            assignedAdapter.resetData();
        }
    }

    public List<UISwimObject> getSwimmers() {
        return assignedAdapter.getSwimmers();
    }

    public MEMeetEvent getEvent() {
        return event;
    }

    /**
     * Opens the meet entries screen for a result, passing the meet, the current event and the full
     * event list in one serializable bundle.
     */
    private void gotoMeetEntriesScreen() {
        Intent intent = new Intent(getActivity(), MeetEntriesEventDetailSwimmersActivity.class);
        UIRunMeetMeetEventsInfo uiRunMeetMeetEventsInfo = new UIRunMeetMeetEventsInfo(meet, event, events);
        Bundle params = new Bundle();
        params.putSerializable("UIRunMeetMeetEventsInfo", uiRunMeetMeetEventsInfo);
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, params);
        getActivity().startActivityForResult(intent, 1024);
    }

    /**
     * The relay builder receives a list holding only the current event.
     */
    private void gotoRelayBuildScreen() {
        List<MEMeetEvent> relayEvents = new ArrayList<>();
        relayEvents.add(event);
        UIRunMeetMeetEventsInfo uiRunMeetMeetEventsInfo = new UIRunMeetMeetEventsInfo(meet, event, relayEvents);

        Bundle bundle = new Bundle();
        bundle.putSerializable("UIRunMeetMeetEventsInfo", uiRunMeetMeetEventsInfo);

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openRelayBuilder(getContext(), bundle);
    }

    /**
     * If any assignment's heat equals Constants.SCRATCH_HEAT_LANE, all selections are cleared and
     * the action bar is hidden.
     */
    private void checkIfScratchLaneExist() {
        boolean isExistedScratchLane = false;
        List<RMEventAssignment> assignments = assignedAdapter.getHeatAssignments();
        for (RMEventAssignment assignment:
             assignments) {
            if(assignment.getHeat() == Constants.SCRATCH_HEAT_LANE){
                isExistedScratchLane = true;
                break;
            }
        }

        if(isExistedScratchLane){
            selectAllCheckBox.setChecked(false);
            assignedAdapter.uncheckAll();
            hideActionButtons();
        }
    }

    /**
     * Lets the host, for example on a back press, find an open number pad and close it with
     * dismissNumpad.
     */
    public boolean isNumpadDisplayed(){
        return numpadView.getVisibility() == VISIBLE;
    }

    public void dismissNumpad(){
        numpadView.setVisibility(GONE);
    }
}
