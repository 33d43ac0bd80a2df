/*
 * Shows the heat and lane assignments of one meet event and lets the user change and save them.
 * Assignments load through MeetDataManager, are grouped into heat sections by
 * RunmeetEventAssignmentsAdapter, and show in a sticky-header list. The user can select rows,
 * bulk-move them to a heat, edit one row's heat and lane on a numpad, save or discard those edits,
 * delete a race result, and start a time race through the host listener. A serialized snapshot of
 * the last loaded or saved list is kept so that unsaved edits can be rolled back. The
 * isEditingHeatLane flag makes the event navigator ask before leaving unsaved edits. showData must
 * run before any action, because nearly every method reads meet and event.
 */
package com.elrafen.swimcore.meet.assignment;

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
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.databinding.RunMeetEventAssignmentsViewBinding;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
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
import com.elrafen.ondeck.ui.adapters.RunmeetEventAssignmentsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.RunMeetHeatLaneDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.HeatLaneNumPadView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A PersonInfoView subclass that builds its content in inflateContentView and gets its data from
 * showData. Its host must implement RunmeetEventAssignmentsViewListener, because getListener casts
 * to that interface.
 */
public class RunmeetEventAssignmentsView extends PersonInfoView {
    //region variables
    private MEMeet meet;
    /**
     * The event being shown. onNavigation replaces it with the fuller record looked up by event
     * number when one exists.
     */
    private MEMeetEvent event;
    /**
     * The events the navigator pages through. eventIndex is the current event's position in this
     * list, and getNextEventNumber reads it.
     */
    private List<MEMeetEvent> events;
    private int eventIndex;

    /**
     * Controls whether the Time Race button is shown and whether row taps are passed on to the
     * host.
     */
    private boolean allowSwimmerTimeRace;

    private RunmeetEventAssignmentsAdapter assignedAdapter;
    protected boolean isCollapsed;
    /**
     * The selected header ids. initAdapter copies them out of the adapter before it resets it, and
     * bindAdapter applies them again, so selection survives each rebuild.
     */
    private List<String> selectedAssignedHeats;
    /**
     * The selected rows, carried across adapter rebuilds in the same way as selectedAssignedHeats.
     */
    private List<UISwimObject> selectedAssignedSwimmers;

    /**
     * The assignment list shown last. After a successful save it is replaced by the edited list,
     * and on discard by the restored snapshot.
     */
    private List<RMEventAssignment> eventAssignments;

    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * Set after a numpad edit or a bulk assign and cleared by finishEditingHeatLane. While it is
     * true, navigating away asks whether to save first.
     */
    private boolean isEditingHeatLane;

    /**
     * The serialized snapshot written on each load and each successful save.
     * discardHeatLaneChanged deserializes it to undo local edits.
     */
    private String savedAssignments;

    private RunMeetEventAssignmentsViewBinding binding;
    private SimpleNavigationView<MEMeetEvent> eventsNavigator;

    /**
     * The member id of the row whose heat/lane text was tapped. It is held until the numpad
     * reports the new values to applyHeatLaneChanged.
     */
    private int editingHeatLaneMemberId;
    //endregion

    //region constructor
    public RunmeetEventAssignmentsView(Context context) {
        super(context);
    }

    public RunmeetEventAssignmentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //endregion

    //region components
    public interface RunmeetEventAssignmentsViewListener extends BaseView.BaseViewListener {
        void onIndividualTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> assignments, int totalHeat);
        void onRelayTeamTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> assignments, int totalHeat);
        void onSwimmerItemClicked(UISwimObject swimmer, List<UISwimObject> visibleSwimmers, MEMeetEvent event, List<RMEventAssignment> assignments);
    }

    /**
     * Receives row events from the adapter and turns them into selection updates, numpad edits,
     * deletes and host calls.
     */
    private RunmeetEventAssignmentsAdapter.RunmeetEventAssignmentsAdapterListener assignHeatAdapterListener
            = new RunmeetEventAssignmentsAdapter.RunmeetEventAssignmentsAdapterListener() {

        @Override
        public void onSwimmerCheckedChanged(UISwimObject item, boolean isChanged) {
            // Unchecking any row clears the select-all box. Checking a row never sets it, even
            // when every row ends up checked.
            if (!isChanged) {
                binding.chkSelect.setChecked(false);
            }
            changeSavingStatus();
        }

        @Override
        public void onHeatLaneTextClicked(int memberId, final int heat, final int lane) {
            // In touch pad meets, heat and lane come from the touch pad, so editing is refused
            // with a warning.
            if (meet.isTouchPadEvent()) {
                DialogHelper.displayWarningDialog(getContext(),
                        UIHelper.getResourceString(getContext(), R.string.message_heat_lane_retrieved_by_touchpad));
                return;
            }
            // The member id is stored first so that the numpad callback knows which row to update.
            editingHeatLaneMemberId = memberId;
            binding.numpadView.show(heat, lane);
            binding.numpadView.setVisibility(VISIBLE);
        }

        @Override
        public void onDeleteTimeRace(UISwimObject item, RaceResult raceResult) {
            deleteSwimmerTimeRace(item, raceResult);
        }

        @Override
        public void onSwimmerItemClicked(UISwimObject swimmer, List<UISwimObject> swimmers, RMEventAssignment assignment, List<RMEventAssignment> assignments) {
            // Row taps reach the host only when time races are allowed for this screen.
            if (allowSwimmerTimeRace) {
                getListener().onSwimmerItemClicked(swimmer, swimmers, event, assignments);
            }
        }
    };
    //endregion

    //region view methods

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached straight to this view, and the binding is kept for every later
        // widget lookup.
        binding = RunMeetEventAssignmentsViewBinding.inflate(inflater, this, true);
        binding.tvNoApprovedMember.setText(UIHelper.getResourceString(context, R.string.message_no_approved_member_in_this_event));
        binding.llRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads without the progress dialog, because the swipe spinner
                // already shows progress. Both callbacks stop the spinner.
                loadEventAssignments(false);
            }
        });
        // Only the outer SwipeRefreshLayout refreshes, so the list's own pull to refresh is turned
        // off to avoid two gestures.
        binding.lstAssignment.disablePullToRefresh();

        binding.chkSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckAll(binding.chkSelect.isChecked(), true);
            }
        });

        // One executor is shared with the list so that toggleListView can set the collapse
        // animation speed to 0 during rebuilds.
        animationExecutor = new UIHelper.AnimationExecutor();
        binding.lstAssignment.setAnimExecutor(animationExecutor);

        binding.lstAssignment.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Collapsed header ids are kept as strings in the adapter and the list is rebuilt.
                // For example, tapping expanded header 3 adds "3", and the rebuild collapses
                // section 3; tapping it again removes "3".
                if (binding.lstAssignment.isHeaderCollapsed(headerId)) {
                    List<String> items = assignedAdapter.getCollapsedItems();
                    items.remove(String.valueOf(headerId));
                    toggleListView(false, items);
                } else {
                    List<String> items = assignedAdapter.getCollapsedItems();
                    if (!items.contains(String.valueOf(headerId)))
                        items.add(String.valueOf(headerId));
                    toggleListView(false, items);
                }
            }
        });

        binding.ltCombinedEventsInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the combined events row toggles the list of linked events and flips the
                // arrow icon to match.
                if (binding.scrollCombinedEvents.getVisibility() == VISIBLE) {
                    UIHelper.collapse(binding.scrollCombinedEvents);
                    UIHelper.setImageBackground(binding.icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_black_small));
                } else {
                    UIHelper.setImageBackground(binding.icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_up_black_small));
                    UIHelper.expand(binding.scrollCombinedEvents);
                    // Once expanded, the list closes by itself after 10000 ms if it is still open.
                    // The visibility check skips this if the user already closed it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The collapse runs on the UI thread because it changes views.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding.scrollCombinedEvents.getVisibility() == VISIBLE) {
                                        UIHelper.collapse(binding.scrollCombinedEvents);
                                        UIHelper.setImageBackground(binding.icnCombinedEvents,
                                                UIHelper.getDrawable(getContext(), R.drawable.arrow_down_black_small));
                                    }
                                }
                            });
                        }
                    }, 10000);
                }
            }
        });

        // The navigator pages through events. The header shows "#number title", or nothing when
        // the event or its number is empty.
        eventsNavigator = new SimpleNavigationView<MEMeetEvent>(getContext()) {
            @Override
            protected void showHeaderContentView(MEMeetEvent data, LinearLayout root) {
                MsTextView titleTextView = root.findViewById(R.id.navTitle);
                titleTextView.setSingleLine(true);
                titleTextView.setMinLines(1);
                titleTextView.setEllipsize(TextUtils.TruncateAt.END);
                if (titleTextView != null) {
                    titleTextView.setText(data == null || TextUtils.isEmpty(data.getEventNumber()) ? "" :
                            "#" + data.getEventNumber() + " " + data.getEventTitle());
                    titleTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.xLargeFontSize));
                }
            }

            @Override
            protected void onNavigateTo(int position, MEMeetEvent data) {
                // The index is stored before any prompt so that getNextEventNumber reflects the
                // event being moved to.
                eventIndex = events.indexOf(data);
                // With unsaved heat/lane edits, the user picks Save, which saves and then
                // navigates, or Don't Save, which navigates straight away.
                if (isEditingHeatLane) {
                    DialogHelper.displayConfirmDialog(RunmeetEventAssignmentsView.this.getActivity(), "Confirmation",
                            getResources().getString(R.string.message_run_meet_save_before_navigate),
                            getResources().getString(R.string.label_save), "Don't Save",
                            new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onOKButtonClicked() {
                                    // Navigation happens only after the save succeeds and its
                                    // confirmation is dismissed. On a save error the edits are
                                    // reverted and the user stays on this event.
                                    saveHeatAssignments(new Runnable() {
                                        @Override
                                        public void run() {
                                            onNavigation(data);
                                        }
                                    });
                                }

                                @Override
                                public void onCancelButtonClicked() {
                                    // onNavigation reloads assignments for the new event, so edits
                                    // that were not saved are not carried over.
                                    onNavigation(data);
                                }

                            });
                } else {
                    onNavigation(data);
                }
            }
        };
        binding.ltNavigation.addView(eventsNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        binding.btnBulkAssign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on the rows currently checked in the adapter.
                doBulkAssign(assignedAdapter.getSelectedItems());
            }
        });

        binding.btnTimeRace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doTimeRace();
            }
        });

        binding.btnCancel.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Cancel rolls back to the snapshot, hides the edit header and clears the
                // select-all box.
                discardHeatLaneChanged();
                finishEditingHeatLane();
                binding.chkSelect.setChecked(false);
            }
        });

        binding.btnSave.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                saveHeatAssignments();
            }
        });

        // The numpad offers a scratch option. checkIfScratchLaneExist reacts to it after each
        // edit.
        binding.numpadView.enableScratchButton();
        binding.numpadView.setNumPadViewListener(new HeatLaneNumPadView.HeatLaneNumPadViewListener() {
            @Override
            public void onHeatLaneChanged(int heat, int lane) {
                // The edit goes to the row recorded in onHeatLaneTextClicked. The numpad hides
                // whether or not the values pass validation.
                applyHeatLaneChanged(editingHeatLaneMemberId, heat, lane);
                binding.numpadView.setVisibility(GONE);
            }

            @Override
            public void onDismiss() {
                binding.numpadView.setVisibility(GONE);
            }
        });

        // Sets up the entries buttons, which need the binding to exist.
        initializeHandsetControls(binding.getRoot());

        return binding.getRoot();
    }

    /**
     * Switches the screen to another event. Selection is cleared, the header is redrawn, and
     * assignments are fetched with a progress dialog.
     */
    protected void onNavigation(MEMeetEvent data) {
        binding.chkSelect.setChecked(false);
        event = data;
        // The navigator's item may be a partial record, so the full event is looked up by meet id
        // and event number. The passed item is kept if the lookup fails.
        MEMeetEvent eventInfo = MeetDataManager.getEventMeetEventByEventNumber(meet.getId(), event.getEventNumber());
        if (eventInfo != null) {
            event = eventInfo;
        }

        showEventInfo();
        if (assignedAdapter != null) {
            // Adapter data is cleared before the load so that the old event's rows are not mixed
            // into the new grouping.
            assignedAdapter.resetData();
        }
        loadEventAssignments(true);
    }

    @Override
    public void initVariables() {
        // Lists are created here so that initAdapter and bindAdapter never see null before the
        // first rebuild.
        selectedAssignedHeats = new ArrayList<>();
        selectedAssignedSwimmers = new ArrayList<>();
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    //endregion

    // region Handsets controls
    private void initializeHandsetControls(View rootView) {
        // Relay events open the relay builder and individual events open the entries screen. The
        // event is read at click time, so it follows navigation.
        IButtonListener entriesButtonClickListener = new IButtonListener() {
            @Override
            public void onButtonClicked() {
                if (event.isRelayEvent()) {
                    gotoRelayBuildScreen();
                } else {
                    gotoMeetEntriesScreen();
                }
            }
        };
        binding.btnEntries.setListener(entriesButtonClickListener);
        binding.btnEntries2.setListener(entriesButtonClickListener);

        // Only one of the two entries buttons is visible at a time, depending on
        // CacheDataManager.isNAAUser.
        binding.btnEntries.setVisibility(CacheDataManager.isNAAUser() ? GONE : VISIBLE);
        binding.btnEntries2.setVisibility(CacheDataManager.isNAAUser() ? VISIBLE : GONE);
    }
    // endregion

    //region implementations

    public void showData(MEMeet meet, MEMeetEvent event, List<MEMeetEvent> events, boolean allowSwimmerTimeRace) {
        // Entry point from the host: stores the data, hides the action panel and edit header, and
        // loads the navigator. A null events list becomes an empty one.
        this.allowSwimmerTimeRace = allowSwimmerTimeRace;
        this.meet = meet;
        this.event = event;
        this.events = events;
        hideActionButtons();
        binding.ltHeader.setVisibility(View.GONE);
        binding.btnTimeRace.setVisibility(allowSwimmerTimeRace ? View.VISIBLE : View.GONE);
        if (eventsNavigator != null) {
            List<MEMeetEvent> nodes = this.events == null ? new ArrayList<>() : this.events;
            eventsNavigator.setItems(nodes);
            eventsNavigator.navigateTo(this.event);
        }
    }

    private void showEventInfo() {
        // The row shows only for combined events. The label is singular for exactly one linked
        // event, so 1 gives "1 event" and 3 gives "3 events".
        binding.ltCombinedEventsInfo.setVisibility(event.isCombined() ? VISIBLE : GONE);
        binding.txtNumberCombinedEvents.setText(String.valueOf(event.getLinkedEvents().size()));
        binding.lblEventPlural.setText(event.getLinkedEvents().size() == 1 ? "event" : "events");

        // Each linked event number is matched case-insensitively against all events of the meet,
        // and each match adds one "#number title" row. Numbers with no match add nothing.
        List<MEMeetEvent> allEventList = MeetDataManager.getEventMeetEventsList(meet.getId());
        binding.ltCombinedEvents.removeAllViews();
        if (allEventList != null) {
            for (int i = 0; i < event.getLinkedEvents().size(); i++) {
                String eventNumber = event.getLinkedEvents().get(i);
                for (MEMeetEvent anEvent : allEventList) {
                    if (eventNumber.equalsIgnoreCase(anEvent.getEventNumber())) {
                        ODTextView textView = new ODTextView(getContext());
                        textView.setText("#" + eventNumber + " " + anEvent.getEventTitle());
                        binding.ltCombinedEvents.addView(textView);
                    }
                }
            }
        }

        // The list always starts collapsed with a down arrow after a redraw, which also resets any
        // earlier expand.
        binding.scrollCombinedEvents.setVisibility(GONE);
        UIHelper.setImageBackground(binding.icnCombinedEvents,
                UIHelper.getDrawable(getContext(), R.drawable.arrow_down_black_small));
    }

    private void loadEventAssignments(boolean showProgress) {
        // For relay events, relay teams are requested with no listener before assignments are
        // fetched. bindAdapter later reads MeetDataManager.getRelayTeamList for relay grouping.
        if (event.isRelayEvent()) {
            MeetDataManager.getAllRelayTeams(meet.getId(), false, null, null);
        }

        MeetDataManager.getEventAssignments(meet.getId(), event.getEventNumber(), event.isRelayEvent(),
                new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<RMEventAssignment> response) {
                        // The snapshot is taken before display so that a later discard returns
                        // exactly to this server state.
                        saveRunMeetAssignments(response);
                        displayMeetEventInfo(response);
                        binding.llRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(String message) {
                        // A failed load shows an empty list and stops the spinner. The previous
                        // snapshot is left as it was.
                        displayMeetEventInfo(new ArrayList<>());
                        binding.llRefresh.setRefreshing(false);
                    }
                }, showProgress ? BaseActivity.getInstance().getDefaultProgressWatcher(getContext().getResources().getString(R.string.message_loading_data)) : null);
    }

    private void bindAdapter(List<RMEventAssignment> assignments) {
        // The empty state shows only when there are no assignments and the event is a relay or has
        // zero swimmers. An individual event with swimmers still groups its approved swimmers even
        // with no assignments.
        if ((event.isRelayEvent() || event.getNumberSwimmers() == 0) && assignments.size() == 0) {
            binding.ltCheckBoxContainer.setVisibility(GONE);
            binding.ltNoRecordFound.setVisibility(View.VISIBLE);
            binding.llRefresh.setVisibility(View.GONE);
            binding.chkSelect.setVisibility(View.GONE);
        } else {
            if (event.isRelayEvent()) {
                assignedAdapter.groupRelayTeamsByHeat(event,
                        MeetDataManager.getRelayTeamList(meet.getId(), event.getEventNumber()), assignments);
            } else {
                assignedAdapter.groupSwimmersByHeat(event, MeetDataManager.getApprovedEventSwimmers(), assignments);
            }
            // Selections saved by initAdapter are applied again after grouping, so the checked
            // rows and headers survive the rebuild.
            assignedAdapter.setSelectedItems(selectedAssignedSwimmers);
            assignedAdapter.setSelectedHeaders(selectedAssignedHeats);
            assignedAdapter.notifyDataSetChanged();
            binding.chkSelect.setVisibility(VISIBLE);
            binding.ltCheckBoxContainer.setVisibility(View.VISIBLE);
            binding.llRefresh.setVisibility(View.VISIBLE);
            binding.ltNoRecordFound.setVisibility(View.GONE);
        }
    }

    /**
     * Full redraw from eventAssignments. Sections with no swimmers start collapsed, and the action
     * panel follows the selection.
     */
    private void displayEventAssignHeat() {
        initAdapter();
        bindAdapter(eventAssignments);
        binding.lstAssignment.setAdapter(assignedAdapter);
        for (int i = 0; i < assignedAdapter.getAllSections().size(); i++) {
            if (!assignedAdapter.getAllSections().get(i).hasSwimmers()) {
                binding.lstAssignment.collapse(assignedAdapter.getAllSections().get(i).getId());
            }
        }
        changeSavingStatus();
    }

    @Override
    public RunmeetEventAssignmentsViewListener getListener() {
        return (RunmeetEventAssignmentsViewListener) super.getListener();
    }

    /**
     * Rebuilds from the adapter's current heat assignments. They are copied before initAdapter
     * resets the adapter's data.
     */
    private void toggleListView(boolean isAssignMode, List<String> collapsedHeaders) {
        ArrayList<RMEventAssignment> rMEventAssignments = new ArrayList<>(this.assignedAdapter.getHeatAssignments());
        initAdapter();
        bindAdapter(rMEventAssignments);
        binding.lstAssignment.setAdapter(assignedAdapter);
        // Animation is turned off so that the collapses below apply at once, then it is set back
        // to 200.
        animationExecutor.setAnimationSpeed(0);
        if (isAssignMode) {
            // In assign mode every section is collapsed after a 10 ms delay and animation is
            // turned back on afterwards.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < assignedAdapter.getAllSections().size(); i++)
                        binding.lstAssignment.collapse(assignedAdapter.getAllSections().get(i).getId());
                    assignedAdapter.collapseAll();
                    assignedAdapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            // A section is collapsed in both the list and the adapter if it has no swimmers or its
            // id is in collapsedHeaders.
            for (int i = 0; i < assignedAdapter.getAllSections().size(); i++) {
                if (!assignedAdapter.getAllSections().get(i).hasSwimmers()
                        || (collapsedHeaders != null
                        && collapsedHeaders.contains(String.valueOf(assignedAdapter.getAllSections().get(i).getId())))) {
                    binding.lstAssignment.collapse(assignedAdapter.getAllSections().get(i).getId());
                    assignedAdapter.collapse(assignedAdapter.getAllSections().get(i).getId());
                }
            }
            animationExecutor.setAnimationSpeed(200);
        }
    }

    /**
     * Records the list and redraws. Used for both loaded and empty results.
     */
    private void displayMeetEventInfo(List<RMEventAssignment> data) {
        eventAssignments = data;
        displayAssignedHeats();
    }

    //region action button

    private void changeSavingStatus() {
        // The action panel expands while at least one row is selected and collapses otherwise.
        if (assignedAdapter.getSelectedItems().size() > 0) {
            UIHelper.expand(binding.ltAction);
        } else {
            UIHelper.collapse(binding.ltAction);
        }
    }

    /**
     * Checks or unchecks every row through the adapter and then updates the action panel.
     * isSelectAll is passed unchanged to checkAll and may be null.
     */
    public void setCheckAll(boolean isChecked, Boolean isSelectAll) {
        if (isChecked) {
            assignedAdapter.checkAll(isSelectAll);
        } else {
            assignedAdapter.uncheckAll();
        }
        changeSavingStatus();
    }

    public void hideActionButtons() {
        binding.ltAction.setVisibility(View.GONE);
    }

    public void clearSelections() {
        hideActionButtons();
        assignedAdapter.deselectAll();
        assignedAdapter.notifyDataSetChanged();
    }

    //endregion

    //region editing heat and lanes

    private void applyHeatLaneChanged(int memberId, int heat, int lane) {
        // Values above the configured maximums are refused. Zero and negative values skip the
        // check, so with maxHeats 8, heat 9 is rejected and heat 0 is accepted.
        if ((heat > 0 && heat > CacheDataManager.getSelectOptions().getMaxHeats())
                || (lane > 0 && lane > CacheDataManager.getSelectOptions().getMaxLanes())) {
            // The message takes the heat and lane maximums twice, in the order its format string
            // expects.
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.label_warning),
                    String.format(getResources().getString(R.string.message_run_meet_edit_heat_lane),
                            CacheDataManager.getSelectOptions().getMaxHeats(),
                            CacheDataManager.getSelectOptions().getMaxLanes(),
                            CacheDataManager.getSelectOptions().getMaxHeats(),
                            CacheDataManager.getSelectOptions().getMaxLanes()), "RETRY", null);
            // A rejected value also drops earlier unsaved edits by restoring the snapshot.
            discardHeatLaneChanged();
        } else {
            // The change is applied in the adapter first, then the list is rebuilt from the
            // adapter's updated assignments. The user's collapsed headers are kept.
            assignedAdapter.applyHeatLaneChanged(memberId, heat, lane);
            isEditingHeatLane = true;
            setupActionVisibility(VISIBLE);
            ArrayList<RMEventAssignment> rMEventAssignments =
                    new ArrayList<>(this.assignedAdapter.getHeatAssignments());
            initAdapter();
            bindAdapter(rMEventAssignments);
            toggleListView(false, assignedAdapter.getCollapsedItems());

            // If the edit scratched a row, selection is cleared and the action panel hidden.
            checkIfScratchLaneExist();
        }
    }

    /**
     * Hides the Save/Cancel header and marks that there are no unsaved edits.
     */
    private void finishEditingHeatLane() {
        setupActionVisibility(GONE);
        isEditingHeatLane = false;
    }

    private void setupActionVisibility(int value) {
        binding.ltHeader.setVisibility(value);
    }

    /**
     * Shows the touch pad warning as a side effect and returns true when editing is blocked.
     */
    private boolean isTouchPadEvent() {
        if (meet.isTouchPadEvent()) {
            DialogHelper.displayWarningDialog(getContext(),
                    UIHelper.getResourceString(getContext(), R.string.message_heat_lane_retrieved_by_touchpad));
            return true;
        }
        return false;
    }

    /**
     * Save from the Save button. After the confirmation is dismissed, a checked select-all box is
     * cleared along with every row.
     */
    private void saveHeatAssignments() {
        saveHeatAssignments(new Runnable() {
            @Override
            public void run() {
                if (binding.chkSelect.isChecked()) {
                    binding.chkSelect.setChecked(false);
                    setCheckAll(false, null);
                }
            }
        });
    }

    /**
     * The edit state is cleared before the request. Touch pad meets revert to the snapshot instead
     * of saving.
     */
    private void saveHeatAssignments(Runnable job) {
        finishEditingHeatLane();
        if (isTouchPadEvent()) {
            discardHeatLaneChanged();
            finishEditingHeatLane();
            return;
        }
        // The flag passed is true for individual events and false for relays.
        MeetDataManager.saveEventAssignments(meet.getId(), event.getEventNumber(), assignedAdapter.getHeatAssignments(),
                !event.isRelayEvent(),
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider response) {
                        getListener().dismissWaitingMessage();
                        // After a save succeeds, the snapshot is taken from the saved list, so a
                        // later discard returns here and not to the earlier load.
                        saveRunMeetAssignments(assignedAdapter.getHeatAssignments());
                        eventAssignments = assignedAdapter.getHeatAssignments(); //after save success, replace the origin data list by changed list
                        displayEventAssignHeat();
                        // The follow-up job runs only when the user presses OK on the
                        // confirmation.
                        DialogHelper.displayInfoDialog(getActivity(), "Assignments saved!", new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                if (job != null) {
                                    job.run();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getContext(), message);
                        // On failure the edits are reverted to the last snapshot, so the list
                        // matches the server again.
                        discardHeatLaneChanged();
                    }
                });
    }

    /**
     * Replaces the shown list with the deserialized snapshot and fully redraws. The adapter is
     * reset only if it already exists.
     */
    private void discardHeatLaneChanged() {
        eventAssignments = restoreRunMeetAssignments();
        if (assignedAdapter != null) {
            assignedAdapter.resetData();
        }
        displayEventAssignHeat();
        changeSavingStatus();
    }

    //endregion

    //region bulk assign
    public String getNextEventNumber() {
        // Returns the number of the event after eventIndex, or an empty string at the end. With 5
        // events and index 4, the result is "".
        if (eventIndex < events.size() - 1) {
            return events.get(eventIndex + 1).getEventNumber();
        }
        return "";
    }

    /**
     * Moves the selected rows to a heat chosen in a dialog. Touch pad meets, and relay teams with
     * missing members, are stopped before the dialog opens.
     */
    private void doBulkAssign(final List<UISwimObject> selectedSwimmerList) {
        if (isTouchPadEvent()) {
            return;
        }
        if (event.isRelayEvent() && !assignedAdapter.checkRelayTeamMembers()) {
            DialogHelper.displayWarningDialog(getContext(),
                    UIHelper.getResourceString(getContext(), R.string.message_run_meet_relay_team_missing_member));
            return;
        }

        OnDeckDialogHelper.displayRunMeetBulkAssignDialog(getActivity(),
                getResources().getString(R.string.label_bulk_assign),
                UIHelper.getResourceString(getContext(),
                        event.isIndividualEvent() ? R.string.label_assign_members_to_heat : R.string.label_move_relays_to_heat_message),
                getResources().getString(R.string.label_done),
                new RunMeetHeatLaneDialog.RunMeetHeatLaneDialogListener() {
                    @Override
                    public void onOKButtonClicked(int heat) {
                        // The free lanes left after the move are maxLanes minus the rows already
                        // in the heat minus the selected rows. With 8 lanes, 5 rows in the heat
                        // and 4 selected, this gives -1 and the move is refused.
                        List<RMEventAssignment> heatAssignments = assignedAdapter.getAssignmentsInHeat(heat);
                        int remainLane = CacheDataManager.getSelectOptions().getMaxLanes() - heatAssignments.size() - selectedSwimmerList.size();
                        if (remainLane < 0) {
                            String msg;
                            // The warning wording depends on whether the heat is empty, full, or
                            // partly filled.
                            if (heatAssignments.size() == 0) {
                                msg = String.format("There are only %1$d lanes in this heat. Please assign maximum %2$d swimmers.",
                                                    CacheDataManager.getSelectOptions().getMaxLanes(),
                                                    CacheDataManager.getSelectOptions().getMaxLanes());
                            } else if (heatAssignments.size() == CacheDataManager.getSelectOptions().getMaxLanes()) {
                                msg = String.format("There are only %1$d lanes in this heat and fully assigned.",
                                                    CacheDataManager.getSelectOptions().getMaxLanes());
                            } else {
                                // This is the count of lanes still free, or maxLanes when that
                                // difference is not positive.
                                int availableLanes = CacheDataManager.getSelectOptions().getMaxLanes() - heatAssignments.size() > 0 ?
                                        CacheDataManager.getSelectOptions().getMaxLanes() - heatAssignments.size() :
                                        CacheDataManager.getSelectOptions().getMaxLanes();
                                msg = String.format("There are only %1$d lanes in this heat. Please assign maximum %2$d more swimmers.",
                                                    CacheDataManager.getSelectOptions().getMaxLanes(), availableLanes);
                            }

                            DialogHelper.displayWarningDialog(getContext(), msg);
                            return;
                        }
                        // Lane 0 is passed, so the rows join the heat without a lane.
                        assignedAdapter.applyHeatLaneChanged(selectedSwimmerList, heat, 0);
                        isEditingHeatLane = true;
                        setupActionVisibility(VISIBLE);
                        // Selection is cleared before initAdapter copies it, so the moved rows do
                        // not stay checked.
                        clearSelections();
                        ArrayList<RMEventAssignment> rMEventAssignments = new ArrayList<>(assignedAdapter.getHeatAssignments());
                        initAdapter();
                        // Each saved selected header id is set to the target heat before
                        // bindAdapter applies them again.
                        for (int i = 0; i < selectedAssignedHeats.size(); i++) {
                            selectedAssignedHeats.set(i, String.valueOf(heat));
                        }
                        bindAdapter(rMEventAssignments);
                        binding.lstAssignment.setAdapter(assignedAdapter);
                        for (int i = 0; i < assignedAdapter.getAllSections().size(); i++) {
                            if (!assignedAdapter.getAllSections().get(i).hasSwimmers()) {
                                binding.lstAssignment.collapse(assignedAdapter.getAllSections().get(i).getId());
                            }
                        }
                        changeSavingStatus();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // Cancel leaves the assignments unchanged and only updates the action
                        // panel.
                        changeSavingStatus();
                    }
                });
    }

    /**
     * Blocks a time race when any selected row already has 9999 or more races, and shows a
     * warning.
     */
    private boolean checkSwimmerRaceCount() {
        for (RMEventAssignment anAssignment : assignedAdapter.getSelectedAssignedHeatAssignments()) {
            if (anAssignment.getAssignment().getRaces().size() >= 9999) {
                DialogHelper.displayWarningDialog(getContext(),
                        UIHelper.getResourceString(getContext(), R.string.message_swimmer_exceed_time_race));
                return false;
            }
        }
        return true;
    }

    /**
     * Checks relay completeness and race counts, then passes the selected assignments and the heat
     * total to the host's relay or individual callback.
     */
    private void doTimeRace() {
        if (event.isRelayEvent() && !assignedAdapter.checkRelayTeamMembers()) {
            DialogHelper.displayWarningDialog(getContext(),
                    UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
            return;
        }
        if (!checkSwimmerRaceCount()) {
            return;
        }
        if (event.isRelayEvent()) {
            getListener().onRelayTeamTimeRaceStarted(event, assignedAdapter.getSelectedAssignedHeatAssignments(), assignedAdapter.getTotalHeat());
        } else {
            getListener().onIndividualTimeRaceStarted(event, assignedAdapter.getSelectedAssignedHeatAssignments(), assignedAdapter.getTotalHeat());
        }
    }

    //endregion

    //endregion

    //region UI Helper methods

    private void displayAssignedHeats() {
        // Redraws with the action panel hidden. A checked select-all box is applied again to the
        // new rows.
        binding.chkSelect.setVisibility(View.VISIBLE);
        hideActionButtons();
        displayEventAssignHeat();
        if (binding.chkSelect.isChecked()) {
            setCheckAll(true, null);
        }
    }

    //endregion

    //region serialize and deserialize
    private void saveRunMeetAssignments(List<RMEventAssignment> assignments) {
        // The list is stored as a string, so the snapshot is separate from the adapter's list,
        // which later edits change.
        RunMeetAssignments metAssignments = new RunMeetAssignments(assignments);
        savedAssignments = RunMeetAssignments.serializeAssignments(metAssignments);
    }

    /**
     * Rebuilds the assignment list from the last snapshot string.
     */
    private List<RMEventAssignment> restoreRunMeetAssignments() {
        RunMeetAssignments metAssignments = RunMeetAssignments.deserializeAssignments(savedAssignments);
        return (metAssignments.getAssignmentList());
    }

    //endregion

    //region delete race time from swimmer
    private void deleteSwimmerTimeRace(UISwimObject item, RaceResult raceResult) {
        // Deletes one race result. The request holds one entry keyed by member id for swimmers or
        // by team name for relays.
        List<TimeRaceResultInfo> timeRaceResultInfoList = new ArrayList<>();
        TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
        if (item.isSwimmerObject()) {
            timeRaceResultInfo.setMemberId(item.getSwimmer().getId());
        } else {
            timeRaceResultInfo.setRelayTeamName(item.getRelayTeam().getTeamName());
        }
        timeRaceResultInfo.setMeetId(meet.getId());
        timeRaceResultInfo.setEventNumber(event.getEventNumber());
        timeRaceResultInfo.getRaces().add(raceResult);
        timeRaceResultInfoList.add(timeRaceResultInfo);
        MeetDataManager.deleteSwimmerTimeRaceResults(meet.getId(), event.getEventNumber(), event.isRelayEvent(),
                timeRaceResultInfoList, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider response) {
                        getListener().dismissWaitingMessage();
                        // After a delete succeeds, assignments are reloaded with progress. That
                        // also refreshes the snapshot.
                        loadEventAssignments(true);
                    }

                    @Override
                    public void onError(String message) {
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getContext(), message);
                    }
                });
    }

    //endregion

    public List<UISwimObject> getSwimmers() {
        return assignedAdapter.getSwimmers();
    }

    /**
     * Creates the adapter once, with the touch pad flag taken at that time. Later calls save its
     * selections and clear its data so it can be regrouped.
     */
    private void initAdapter() {
        if (assignedAdapter == null) {
            assignedAdapter = new RunmeetEventAssignmentsAdapter(getActivity(), meet.isTouchPadEvent());
            assignedAdapter.setListener(assignHeatAdapterListener);
        } else {
            // Selections are copied out before resetData so that bindAdapter can apply them again.
            selectedAssignedHeats = assignedAdapter.getSelectedHeaders();
            selectedAssignedSwimmers = assignedAdapter.getSelectedItems();
            assignedAdapter.resetData();
        }
    }

    public MEMeetEvent getEvent() {
        return event;
    }

    private void gotoMeetEntriesScreen() {
        // Opens the entries screen with the meet, the current event and the full events list in a
        // bundle under a fixed key.
        Intent runMeetEntriesScreen = new Intent(getActivity(), MeetEntriesEventDetailSwimmersActivity.class);
        UIRunMeetMeetEventsInfo uiRunMeetMeetEventsInfo = new UIRunMeetMeetEventsInfo(meet, event, events);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UIRunMeetMeetEventsInfo", uiRunMeetMeetEventsInfo);
        runMeetEntriesScreen.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(runMeetEntriesScreen, 1024);
    }

    private void gotoRelayBuildScreen() {
        List<MEMeetEvent> meetEventList = new ArrayList<>();
        meetEventList.add(event);
        // The relay builder gets a list holding only the current event.
        UIRunMeetMeetEventsInfo uiRunMeetMeetEventsInfo = new UIRunMeetMeetEventsInfo(meet, event, meetEventList);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("UIRunMeetMeetEventsInfo", uiRunMeetMeetEventsInfo);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openRelayBuilder(getContext(), bundle);
    }

    /**
     * If any assignment's heat equals Constants.SCRATCH_HEAT_LANE, the select-all box and all rows
     * are unchecked and the action panel is hidden.
     */
    private void checkIfScratchLaneExist() {
        boolean hasScratchLane = false;
        List<RMEventAssignment> heatAssignment = assignedAdapter.getHeatAssignments();
        for (RMEventAssignment assignment : heatAssignment) {
            if (assignment.getHeat() == Constants.SCRATCH_HEAT_LANE) {
                hasScratchLane = true;
                break;
            }
        }
        if (hasScratchLane) {
            binding.chkSelect.setChecked(false);
            assignedAdapter.uncheckAll();
            hideActionButtons();
        }
    }

    /**
     * Lets the host check whether the numpad is open, for example to close it with dismissNumpad.
     */
    public boolean isNumpadDisplayed() {
        return binding.numpadView.getVisibility() == VISIBLE;
    }

    public void dismissNumpad() {
        binding.numpadView.setVisibility(GONE);
    }
    //endregion
}
