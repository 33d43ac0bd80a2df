/*
 * Shows one swimmer's event assignments for a meet in a grouped list with sticky headers, and lets
 * the user change heat and lane before saving. showData stores the meet, swimmer and assignments,
 * then displayEventAssignHeat builds or resets the adapter, snapshots the list as a serialized
 * string and binds it. A heat/lane tap in the adapter records the event number and is passed to
 * the host listener. The host later calls updateEventHeatLane, which applies the change and shows
 * the action header. Cancel rebuilds the list from the snapshot, while Save splits the adapter's
 * events into relay and member saves through MeetDataManager.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RunMeetAssignments;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.adapters.RunmeetSwimmerEventAssignmentsAdapter;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RunmeetSwimmerEventAssignmentsView extends PersonInfoView {
    //region Member variables
    public enum DISPLAY_MODE {
        UNASSIGNED,
        ASSIGNED
    }

    private ExpandableStickyListHeadersListView lstAssignment;
    private RunmeetSwimmerEventAssignmentsAdapter assignedAdapter;
    private ODCompoundCenterButton btnSave;
    private ODCompoundCenterButton btnCancel;
    private UIHelper.AnimationExecutor animationExecutor;
    private View ltHeader;

    private DISPLAY_MODE displayMode = DISPLAY_MODE.UNASSIGNED;
    protected boolean isCollapsed;
    /**
     * Set by updateEventHeatLane and cleared on Cancel or after a successful save. The host can
     * read and override it through the public getter and setter.
     */
    protected boolean isEditingHeatLane;
    /**
     * Event number from the most recent adapter heat/lane tap. updateEventHeatLane applies the new
     * heat and lane to this event, so a tap has to come before that call.
     */
    private String editingHeatLaneEventNumber;
    /**
     * First visible list position, captured after a successful save. displayEventAssignHeat
     * scrolls back to it only when it is above 0, since position 0 is where the list starts
     * anyway.
     */
    private int currentItemIndex;

    private MEMeet meet;
    private Swimmer swimmer;
    private List<RMEventAssignment> eventAssignments;
    /**
     * Serialized copy of the list taken every time it is displayed. Cancel deserializes it, so
     * heat/lane edits made in the adapter after that point are discarded.
     */
    private String savedAssignments;
    private View lblNoRecordFound;
    //endregion

    //region Constructor
    public RunmeetSwimmerEventAssignmentsView(Context context) {
        super(context);
    }

    public RunmeetSwimmerEventAssignmentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {

    }
    //endregion

    //region Life Cycle
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it. The later findViewById calls
        // therefore search this view's own children.
        View view = layoutInflater.inflate(R.layout.run_meet_swimmer_event_assignments_view, this);
        lstAssignment = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstAssignment);
        lstAssignment.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        lstAssignment.setAnimExecutor(animationExecutor);
        lstAssignment.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
            }
        });

        lblNoRecordFound = view.findViewById(R.id.lblNoRecordFound);
        ((ODTextView)lblNoRecordFound).setText(UIHelper.getResourceString(getContext(), R.string.message_no_attached_member_found));

        btnCancel = (ODCompoundCenterButton) view.findViewById(R.id.btnCancel);
        btnCancel.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Replaces the assignments with the snapshot taken at the last display.
                // finishEditingHeatLane then hides the header and rebinds, so the adapter shows
                // the pre-edit heats and lanes again.
                eventAssignments = restoreRunMeetAssignments();
                finishEditingHeatLane();
            }
        });

        btnSave = (ODCompoundCenterButton) view.findViewById(R.id.btnSave);
        btnSave.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                saveHeatLaneChanges();
            }
        });

        initializeHandsetControls(view);

        return view;
    }

    private void initializeHandsetControls(View view) {
        ltHeader = view.findViewById(R.id.ltHeader);
    }

    public void showData(MEMeet meet, Swimmer swimmer, List<RMEventAssignment> eventAssignments) {
        this.meet = meet;
        this.swimmer = swimmer;
        this.eventAssignments = eventAssignments;

        showEventInfo();

        // The action header stays hidden until updateEventHeatLane starts an edit.
        ltHeader.setVisibility(GONE);
    }

    private void showEventInfo() {
        displayEventAssignHeat();
    }

    /**
     * For an empty list only the no-record label is shown and groupEvents is skipped, so the
     * adapter keeps whatever resetData left. notifyDataSetChanged runs in both cases.
     */
    private void bindAdapter(List<RMEventAssignment> assignments){
        if(assignments.size() == 0){
            lblNoRecordFound.setVisibility(VISIBLE);
            lstAssignment.setVisibility(GONE);
        }
        else{
            lblNoRecordFound.setVisibility(GONE);
            lstAssignment.setVisibility(VISIBLE);
            assignedAdapter.groupEvents(assignments);
        }
        assignedAdapter.notifyDataSetChanged();
    }

    private void displayEventAssignHeat() {
        // initAdapter has to come first because bindAdapter uses assignedAdapter, and the first
        // call needs meet already set by showData. The snapshot is then taken from the same list
        // that is bound, so Cancel returns to exactly this state.
        initAdapter();
        saveRunMeetAssignments(eventAssignments);
        bindAdapter(eventAssignments);
        lstAssignment.setAdapter(assignedAdapter);
        if(currentItemIndex > 0){
            lstAssignment.setSelection(currentItemIndex);
        }
    }

    @Override
    public RunmeetSwimmerEventAssignmentsViewListener getListener() {
        return (RunmeetSwimmerEventAssignmentsViewListener) super.getListener();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show(){

    }

    private void finishEditingHeatLane() {
        setupActionVisibility(GONE);

        isEditingHeatLane = false;

        displayEventAssignHeat();
    }

    private void setupActionVisibility(int visibility){
        ltHeader.setVisibility(visibility);
    }
    //endregion

    //region Adapter
    private void initAdapter() {
        // The adapter is created once, using the meet's touch-pad flag, and its listener is set
        // only then. Later displays reset its data instead of replacing it, so the meet passed to
        // later showData calls does not reach the adapter.
        if (assignedAdapter == null) {
            assignedAdapter = new RunmeetSwimmerEventAssignmentsAdapter(getActivity(), meet.isTouchPadEvent(), meet);
            assignedAdapter.setListener(new RunmeetSwimmerEventAssignmentsAdapter.RunmeetSwimmerEventAssignmentsAdapterListener() {

                @Override
                public void onHeatLaneTextClicked(String eventNumber, int heat, int lane) {
                    // Remembered so that the host's later updateEventHeatLane call knows which
                    // event to change.
                    editingHeatLaneEventNumber = eventNumber;

                    getListener().onHeatLaneTextClicked(eventNumber, heat, lane);
                }

                @Override
                public void onEventSelected(EventAssignment event) {
                    getListener().onStartTimeRace(event);
                }
            });
        } else {
            assignedAdapter.resetData();
        }
    }
    //endregion

    //region Methods
    public void updateEventHeatLane(int heat, int lane) {
        // Called by the host after a new heat and lane are chosen for the tapped event. It marks
        // editing and shows the Save/Cancel header before the adapter changes the row.
        isEditingHeatLane = true;

        setupActionVisibility(VISIBLE);

        assignedAdapter.updateEventHeatLane(editingHeatLaneEventNumber, heat, lane);
    }

    public void saveHeatLaneChanges() {
        // Read from the adapter rather than from eventAssignments, so the list includes unsaved
        // heat/lane edits.
        List<EventAssignment> allEvents = assignedAdapter.getAllEventAssignments();

        // With no events, nothing is saved and none of the listeners below is called.
        if (allEvents.size() == 0) return;

        List<EventAssignment> memberEvents = new ArrayList<>();
        List<EventAssignment> relayEvents = new ArrayList<>();

        // Relay events are saved one by one with the team name, while the swimmer's own events are
        // batched. For example, two relay events and three member events make two relay calls and
        // one member call.
        for (EventAssignment event : allEvents) {
            if (event.isSwimmerInRelayEvent()) {
                relayEvents.add(event);
            }
            else {
                memberEvents.add(event);
            }
        }

        BaseDataManager.DataManagerListener<List<EventAuditInfo>> listener = new BaseDataManager.DataManagerListener<List<EventAuditInfo>>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onResponse(List<EventAuditInfo> response) {
                getListener().dismissWaitingMessage();

                setupActionVisibility(GONE);
                isEditingHeatLane = false;

                // Captured before the host is told, so a later showData rebuild can return the
                // list to where the user was scrolled.
                currentItemIndex = lstAssignment.getFirstVisiblePosition();
                getListener().onEventAssignmentsSaved();

                DialogHelper.displayInfoDialog(getActivity(), "Event Heats/Lanes have been saved successfully!");
            }

            @Override
            public void onError(String errorText) {
                getListener().dismissWaitingMessage();

                DialogHelper.displayWarningDialog(getContext(), errorText);
            }
        };

        // Each relay event is saved with its own call, and they get the shared listener only when
        // there are no member events, so in that case every relay save drives the waiting message,
        // the success dialog and onEventAssignmentsSaved. With member events present, relay saves
        // get a listener that only reports their errors, and the member save reports success.
        BaseDataManager.DataManagerListener<List<EventAuditInfo>> relayListener = memberEvents.size() == 0 ? listener : new BaseDataManager.DataManagerListener<List<EventAuditInfo>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<EventAuditInfo> response) {
            }

            @Override
            public void onError(String errorText) {
                DialogHelper.displayWarningDialog(getContext(), errorText);
            }
        };
        if (relayEvents.size() > 0) {
            for (EventAssignment relayEvent : relayEvents) {
                MeetDataManager.saveRelayEventAssignment(meet.getId(), relayEvent.getEventNumber(),
                        relayEvent.getTeamName(), relayEvent.getHeat(), relayEvent.getLane(), relayListener);
            }
        }

        // Member events go out in one batched call for this swimmer, not one per event. When it
        // runs it is the only save that reports success on screen; relay save errors are still
        // reported by their own listener.
        if (memberEvents.size() > 0) {
            MeetDataManager.saveMemberEventAssignments(meet.getId(), swimmer.getMemberId(), memberEvents, (BaseDataManager.DataManagerListener) listener);
        }
    }

    public boolean isEditingHeatLane() {
        return isEditingHeatLane;
    }

    public void setEditingHeatLane(boolean editingHeatLane) {
        isEditingHeatLane = editingHeatLane;
    }

    /**
     * Returns the list last passed to showData or restored by Cancel. A save does not update it
     * from the adapter.
     */
    public List<RMEventAssignment> getEventAssignments(){
        return eventAssignments;
    }

    private void saveRunMeetAssignments(List<RMEventAssignment> eventAssignments){
        // Serializing to a string fixes the assignments as they are at this moment.
        savedAssignments = RunMeetAssignments.serializeAssignments(new RunMeetAssignments(eventAssignments));
    }

    private List<RMEventAssignment> restoreRunMeetAssignments(){
        return RunMeetAssignments.deserializeAssignments(savedAssignments).getAssignmentList();
    }
    //endregion

    //region Listener
    public interface RunmeetSwimmerEventAssignmentsViewListener extends BaseView.BaseViewListener {
        void onHeatLaneTextClicked(String eventNumber, int heat, int lane);

        void onEventAssignmentsSaved();

        void onStartTimeRace(EventAssignment event);
    }
    //endregion
}
