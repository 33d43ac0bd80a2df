/*
 * Shows one meet event's heat and lane assignments for swimmers or relay teams, lets the user edit
 * them, and pages through the meet's events. showData stores the meet, the event and the event
 * list, then loadEventAssignments fetches the assignments asynchronously, keeps a serialized
 * snapshot of them and binds them through whichever of two adapters displayMode selects
 * (unassigned or assigned). Numpad edits, bulk assign, unassign and move change the active
 * adapter's data, set isEditingHeatLane and show ltHeader; Save sends the adapter's assignments to
 * MeetDataManager and refreshes the snapshot, while Cancel and save failures rebuild from the
 * snapshot. Selections survive adapter rebuilds through the four selected* lists, and time-race
 * requests are handed to the host through RunMeetEventAssignHeatViewListener.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RunMeetAssignments;
import com.elrafen.ondeck.ui.adapters.RunMeetEventAssignHeatAdapter;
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
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Content comes from inflateContentView, and getListener casts the base listener to
 * RunMeetEventAssignHeatViewListener, so the host must implement that interface.
 */
public class RunMeetEventAssignHeatView extends PersonInfoView {
	/**
	 * Chooses which adapter getAdapter returns and which group mode bindAdapter asks for, so every
	 * adapter call in this view follows the current mode.
	 */
	public enum DISPLAY_MODE {
		UNASSIGNED, ASSIGNED
	}
	/**
	 * Expandable sticky-header list; its collapsed sections are mirrored in the adapter's
	 * collapsed-item ids so a rebuild can restore them.
	 */
	private ExpandableStickyListHeadersListView lstAssignment;
	/**
	 * Both adapters are created lazily by initAdapter for their own mode; either can still be null
	 * until that mode has been displayed once.
	 */
	private RunMeetEventAssignHeatAdapter assignedAdapter;
	private RunMeetEventAssignHeatAdapter unassignedAdapter;
	private MEMeetEvent event;
	private List<MEMeetEvent> events;
	/**
	 * Position of event within events; goNext and goPrevious move it, and setPaging derives button
	 * visibility from it.
	 */
	private int eventIndex;
	private MEMeet meet;
	private CheckBox selectAllCheckBox;
	private CheckBox selectAssignedCheckBox;
	private boolean isFitWidth;
	/**
	 * True while there are unsaved heat or lane changes; Next and Previous ask whether to save
	 * first while it is set.
	 */
	private boolean isEditingHeatLane;
	private HeatLaneNumPadView numpadView;
	private View lblNoRecordFound;
	private View btnPrevious;
	private View btnNext;
	private ODCompoundCenterButton btnCancel;
	private ODCompoundCenterButton btnSave;
	private ViewGroup btnBulkAssign;
	private ViewGroup btnBulkUnAssign;
	private ViewGroup btnMove;
	private ViewGroup btnTimeRace;
	private ODCompoundButton btnUnAssigned;
	private ODCompoundButton btnAssigned;
	private View btnToggle;
	/**
	 * Flipped by btnToggle; when true toggleListView collapses every section.
	 */
	protected boolean isCollapsed;

	private UIHelper.AnimationExecutor animationExecutor;
	private TextView txtEventName;
	private TextView txtNumberCombinedEvents;
	private TextView lblEventPlural;
	private View scrollCombinedEvents;
	private View icnCombinedEvents;
	private View ltHeader;
	private ViewGroup ltCombinedEvents;
	private View ltCombinedEventsInfo;

	private ViewGroup ltAssignedAction;
	private ViewGroup ltUnAssignedAction;
	/**
	 * List position that toggleListView scrolls back to after a rebuild; btnToggle resets it to 0.
	 */
	private int selectedPosition;
	/**
	 * Id of the swim object whose heat/lane text was tapped; the numpad callback applies its
	 * result to this id.
	 */
	private int editingHeatLaneMemberId;
	/**
	 * Lazily rebuilds the working list from the serialized snapshot; if that yields null the host
	 * is told the data was lost and an empty list is returned without caching, so the next call
	 * tries again.
	 */
	private List<RMEventAssignment> getEventAssignments() {
		if(eventAssignments == null){
			eventAssignments = restoreRunMeetAssignments();
			if(eventAssignments == null){
				getListener().onEventAssignmentsDataLost();
				return new ArrayList<>();
			}
		}
		return eventAssignments;
	}

	/**
	 * Working copy of the assignments that the adapters are bound to; bulk operations replace it
	 * with the adapter's current heat assignments.
	 */
	private List<RMEventAssignment> eventAssignments;
	private DISPLAY_MODE displayMode = DISPLAY_MODE.UNASSIGNED;
	// Serialized snapshot of the last loaded/saved assignments, used to discard unsaved edits
	private String savedAssignments;
	/**
	 * Per-mode selection lists captured from each adapter before it is reset and handed back in
	 * bindAdapter, so checks persist across rebuilds of individual-event lists.
	 */
	private List<String> selectedAssignedHeats;
	private List<UISwimObject> selectedAssignedSwimmers;
	private List<String> selectedUnassignedHeat;
	private List<UISwimObject> selectedUnassignedSwimmers;
		
	public RunMeetEventAssignHeatView(Context context) {
		super(context);
	}

	public RunMeetEventAssignHeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts all four selection lists empty so bindAdapter can pass them to an adapter before
	 * anything was ever selected.
	 */
	@Override
	public void initVariables() {
		selectedAssignedHeats = new ArrayList<>();
		selectedAssignedSwimmers = new ArrayList<>();
		selectedUnassignedHeat = new ArrayList<>();
		selectedUnassignedSwimmers = new ArrayList<>();
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.run_meet_assign_heat_view, this);
		lstAssignment = (ExpandableStickyListHeadersListView)view.findViewById(R.id.lstAssignment);
		selectAllCheckBox = (CheckBox) findViewById(R.id.chkSelect);
		// Select-all clicks only act in assigned mode, where displayAssignedHeats makes the
		// checkbox visible; null is passed through as the adapter's isOriginalList argument.
		selectAllCheckBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(displayMode == DISPLAY_MODE.UNASSIGNED) return;
				setCheckAll(selectAllCheckBox.isChecked(),null);
			}
		});
		if(selectAssignedCheckBox != null){
			selectAssignedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					setCheckAll(isChecked, true);
				}
			});
		}
		lstAssignment.disablePullToRefresh();
		animationExecutor = new UIHelper.AnimationExecutor();
		lstAssignment.setAnimExecutor(animationExecutor);
		// Clicking a header flips that section: its id is removed from or added to the adapter's
		// collapsed list as a string, and the list is rebuilt without forcing a full collapse.
		lstAssignment.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
				if(lstAssignment.isHeaderCollapsed(headerId)){
					List<String> collapsed = getAdapter().getCollapsedItems();
					collapsed.remove(String.valueOf(headerId));
					toggleListView(false, collapsed);
				}else{
					List<String> collapsed = getAdapter().getCollapsedItems();
					// The contains check keeps a section id from being recorded twice.
					if(!collapsed.contains(String.valueOf(headerId)))
						collapsed.add(String.valueOf(headerId));
					toggleListView(false, collapsed);
				}
			}
		});

		lblEventPlural = (TextView) view.findViewById(R.id.lblEventPlural);
		txtNumberCombinedEvents = (TextView) view.findViewById(R.id.txtNumberCombinedEvents);
		txtEventName = (TextView)view.findViewById(R.id.txtEventName);
		scrollCombinedEvents = view.findViewById(R.id.scrollCombinedEvents);
		icnCombinedEvents = view.findViewById(R.id.icnCombinedEvents);
		ltCombinedEventsInfo = view.findViewById(R.id.ltCombinedEventsInfo);
		// Expands or collapses the linked-event panel and swaps the arrow icon to match its new
		// state.
		ltCombinedEventsInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (scrollCombinedEvents.getVisibility() == VISIBLE) {
					UIHelper.collapse(scrollCombinedEvents);
					UIHelper.setImageBackground(icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_black_small));
				}else{
					UIHelper.setImageBackground(icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_up_black_small));
					UIHelper.expand(scrollCombinedEvents);
				}
			}
		});
		lblNoRecordFound = view.findViewById(R.id.lblNoRecordFound);
		((TextView) lblNoRecordFound).setText(UIHelper.getResourceString(getContext(), R.string.message_no_attached_member_found));
		btnPrevious = view.findViewById(R.id.btnPrevious);
		btnNext = view.findViewById(R.id.btnNext);
		// With unsaved edits the user chooses: Save runs goNext only after the save succeeds and
		// its dialog is dismissed, so a failed save leaves the user on this event; "Don't Save"
		// navigates directly, and the next load replaces the data.
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEditingHeatLane) {
					DialogHelper.displayConfirmDialog(getActivity(), "Confirmation", getResources().getString(R.string.message_run_meet_save_before_navigate),
							getResources().getString(R.string.label_save), "Don't Save", new ConfirmDialog.ConfirmDialogListener() {
								@Override
								public void onOKButtonClicked() {
									saveHeatAssignments(new Runnable() {
										@Override
										public void run() {
											goNext();
										}
									});
								}

								@Override
								public void onCancelButtonClicked() {
									goNext();
								}
							});
				}else {
					goNext();
				}
			}
		});

		// Same save-before-navigate flow as Next, moving to the previous event instead.
		btnPrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEditingHeatLane) {
					DialogHelper.displayConfirmDialog(getActivity(), "Confirmation", getResources().getString(R.string.message_run_meet_save_before_navigate),
							getResources().getString(R.string.label_save), "Don't Save", new ConfirmDialog.ConfirmDialogListener() {
								@Override
								public void onOKButtonClicked() {
									saveHeatAssignments(new Runnable() {
										@Override
										public void run() {
											goPrevious();
										}
									});
								}

								@Override
								public void onCancelButtonClicked() {
									goPrevious();
								}
							});
				}else {
					goPrevious();
				}
			}
		});

		ltCombinedEvents = (ViewGroup) view.findViewById(R.id.ltCombinedEvents);
		ltUnAssignedAction = (ViewGroup) view.findViewById(R.id.ltUnAssignedAction);
		ltAssignedAction = (ViewGroup) view.findViewById(R.id.ltAssignedAction);
		btnBulkAssign = (ViewGroup) ltUnAssignedAction.findViewById(R.id.btnBulkAssign);
		// The bulk-assign button sits in ltUnAssignedAction, which changeSavingStatus shows only
		// when every selected row is unassigned, so it works from the unassigned adapter's
		// selection.
		btnBulkAssign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doBulkAssign(unassignedAdapter.getSelectedItems());
			}
		});

		btnBulkUnAssign = (ViewGroup) ltAssignedAction.findViewById(R.id.btnBulkUnAssign);
		// Unassign and Move live in ltAssignedAction and act on the assigned adapter's current
		// selection.
		btnBulkUnAssign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doBulkUnAssign(assignedAdapter.getSelectedItems());
			}
		});
		btnMove = (ViewGroup) ltAssignedAction.findViewById(R.id.btnMove);
		btnMove.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doMove(assignedAdapter.getSelectedItems());
			}
		});
		
		btnTimeRace = (ViewGroup) ltAssignedAction.findViewById(R.id.btnTimeRace);
		btnTimeRace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doTimeRace();
			}
		});

		btnCancel = (ODCompoundCenterButton) view.findViewById(R.id.btnCancel);
		// Cancel rebuilds the list from the last snapshot, throwing away every unsaved change,
		// then hides ltHeader and clears the editing flag.
		btnCancel.setListener(new IButtonListener() {
			@Override
			public void onButtonClicked() {
				discardHeatLaneChanged();
				finishEditingHeatLane();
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
		// The numpad reports the chosen heat and lane for the row captured in
		// editingHeatLaneMemberId and hides itself either way.
		numpadView.setNumPadViewListener(new HeatLaneNumPadView.HeatLaneNumPadViewListener() {
			@Override
			public void onHeatLaneChanged(int editingHeat, int editingLane) {
				applyHeatLaneChanged(editingHeatLaneMemberId, editingHeat, editingLane);
				numpadView.setVisibility(GONE);
			}

			@Override
			public void onDismiss() {
				numpadView.setVisibility(GONE);
			}
		});

		initializeHandsetControls(view);

		return view;
	}

	/**
	 * Wires the assigned/unassigned mode buttons and the collapse-all toggle held in the header
	 * layout.
	 */
	private void initializeHandsetControls(View view) {

		ltHeader = view.findViewById(R.id.ltHeader);

		btnUnAssigned = (ODCompoundButton) view.findViewById(R.id.btnUnAssigned);
		btnAssigned = (ODCompoundButton) view.findViewById(R.id.btnAssigned);
		btnUnAssigned.setCaptionCenter();
		btnUnAssigned.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				displayUnassignedHeat();
			}
		});
		btnAssigned.setCaptionCenter();
		btnAssigned.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				displayAssignedHeats();
			}
		});
		btnToggle = view.findViewById(R.id.btnToggle);
		UIHelper.setImageBackground(btnToggle, UIHelper.getDrawable(getContext(), R.drawable.ic_collapse_less_white_24dp));
		btnToggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling clears the adapter's per-section collapsed ids and the scroll position,
				// then rebuilds with the new forced-collapse flag and updates the icon.
				isCollapsed = !isCollapsed;
				selectedPosition = 0;
				getAdapter().getCollapsedItems().clear();
				toggleListView(isCollapsed, new ArrayList<String>());
				if (isCollapsed) {
					UIHelper.setImageBackground(btnToggle, UIHelper.getDrawable(getContext(), R.drawable.ic_collapse_more_white_24dp));
				} else {
					UIHelper.setImageBackground(btnToggle, UIHelper.getDrawable(getContext(), R.drawable.ic_collapse_less_white_24dp));
				}
			}
		});
	}

	/**
	 * Fills the event header; each linked event number is matched case-insensitively against the
	 * meet's event list, and every match adds one "#number title" row. Example: one linked event
	 * gives "1 event"; three give "3 events". The panel always ends up collapsed with the down
	 * arrow.
	 */
	private void showEventInfo() {
		txtEventName.setText(event.getEventTitle());
		ltCombinedEventsInfo.setVisibility(event.isCombined() ? VISIBLE : GONE);
		txtNumberCombinedEvents.setText(String.valueOf(event.getLinkedEvents().size()));
		lblEventPlural.setText(event.getLinkedEvents().size() == 1 ?  "event" : "events");
		List<MEMeetEvent> meetEvents = MeetDataManager.getEventMeetEventsList(meet.getId());

		ltCombinedEvents.removeAllViews();
		if (meetEvents != null) {
			for (int i=0;i<event.getLinkedEvents().size();i++) {
				String linkedEventNumber = event.getLinkedEvents().get(i);
				for (MEMeetEvent meetEvent : meetEvents) {
					if (linkedEventNumber.equalsIgnoreCase(meetEvent.getEventNumber())) {
						ODTextView eventTextView = new ODTextView(getContext());
						eventTextView.setText("#" + linkedEventNumber + " " + meetEvent.getEventTitle());
						ltCombinedEvents.addView(eventTextView);
					}
				}
			}
		}
		scrollCombinedEvents.setVisibility(GONE);
		UIHelper.setImageBackground(icnCombinedEvents, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_black_small));
	}

	/**
	 * Entry point for a new event. indexOf returns -1 when event is not in the list; setPaging
	 * then hides Previous and shows Next if the list is not empty, and goNext moves to index 0.
	 * ltHeader stays hidden until an edit is made.
	 */
	public void showData(MEMeet meet, MEMeetEvent event, List<MEMeetEvent> meetEvents) {
		this.meet = meet;
		this.event = event;
		this.events = meetEvents;
		eventIndex = meetEvents.indexOf(event);
		showEventInfo();
		hideActionButtons();
		setPaging();
		ltHeader.setVisibility(GONE);
		loadEventAssignments();
	}

	/**
	 * Asynchronous fetch behind the default progress watcher. On success the snapshot is written
	 * before display, so Cancel restores exactly the loaded data; on error an empty list is shown
	 * and the snapshot keeps its previous value.
	 */
	private void loadEventAssignments() {
		MeetDataManager.getEventAssignments(meet.getId(), event.getEventNumber(), event.isRelayEvent(), new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(List<RMEventAssignment> data) {
				saveRunMeetAssignments(data);
				displayMeetEventInfo(data);
			}

			@Override
			public void onError(String message) {
				displayMeetEventInfo(new ArrayList<RMEventAssignment>());
			}
		}, BaseActivity.getInstance().getDefaultProgressWatcher(getContext().getResources().getString(R.string.message_loading_data)));
	}

	/**
	 * Shows the empty label when there are no assignments, or when an individual event has no
	 * approved swimmers. Otherwise it groups relay teams or swimmers by heat in the mode's group
	 * mode; only the individual branch reapplies saved selections. Select-all appears only in
	 * assigned mode with at least one row.
	 */
	private void bindAdapter(List<RMEventAssignment> meetEventAssignments) {
		if (meetEventAssignments.size() == 0 || (event.isIndividualEvent() && MeetDataManager.getApprovedEventSwimmers().size() == 0)) {
			lblNoRecordFound.setVisibility(VISIBLE);
			lstAssignment.setVisibility(GONE);
			selectAllCheckBox.setVisibility(GONE);
			if(selectAssignedCheckBox != null){
				selectAssignedCheckBox.setVisibility(GONE);
			}
		} else {
			lblNoRecordFound.setVisibility(GONE);
			lstAssignment.setVisibility(VISIBLE);
			if (event.isRelayEvent()) {
				getAdapter().groupRelayTeamsByHeat(event, MeetDataManager.getRelayTeamList(meet.getId(), event.getEventNumber()),
						meetEventAssignments, displayMode == DISPLAY_MODE.UNASSIGNED ?
								RunMeetEventAssignHeatAdapter.GROUP_MODES.UNASSIGNED_RELAYS :
								RunMeetEventAssignHeatAdapter.GROUP_MODES.ASSIGNED_RELAYS);
			} else {
				getAdapter().groupSwimmersByHeat(event, MeetDataManager.getApprovedEventSwimmers(), meetEventAssignments,
						displayMode == DISPLAY_MODE.UNASSIGNED ?
								RunMeetEventAssignHeatAdapter.GROUP_MODES.UNASSIGNED_SWIMMERS :
								RunMeetEventAssignHeatAdapter.GROUP_MODES.ASSIGNED_SWIMMERS);
				if (displayMode == DISPLAY_MODE.ASSIGNED) {
					getAdapter().setSelectedItems(selectedAssignedSwimmers);
					getAdapter().setSelectedHeaders(selectedAssignedHeats);
				} else {
					getAdapter().setSelectedItems(selectedUnassignedSwimmers);
					getAdapter().setSelectedHeaders(selectedUnassignedHeat);
				}
			}
			getAdapter().notifyDataSetChanged();
			boolean isVisible = displayMode == DISPLAY_MODE.ASSIGNED && getAdapter().getCount() > 0;
			selectAllCheckBox.setVisibility(isVisible ? VISIBLE : GONE);
			if(selectAssignedCheckBox != null){
				selectAssignedCheckBox.setVisibility(getAdapter().getCount() > 0 ? VISIBLE : GONE);
			}
		}
	}

	/**
	 * Full rebuild: reset or create the mode's adapter, bind the working list, attach it, and
	 * collapse every section that has no swimmers before refreshing the action bar.
	 */
	private void displayEventAssignHeat() {
		initAdapter();
		bindAdapter(getEventAssignments());
		lstAssignment.setAdapter(getAdapter());
		for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
			if(!getAdapter().getAllSections().get(i).hasSwimmers()){
				lstAssignment.collapse(getAdapter().getAllSections().get(i).getId());
			}
		}
		changeSavingStatus();
	}

	@Override
	public RunMeetEventAssignHeatViewListener getListener() {
		return (RunMeetEventAssignHeatViewListener) super.getListener();
	}


	public void toggleRelayList() {
	}

	/**
	 * Rebuilds the list in place. The heat assignments are copied before initAdapter because
	 * resetData clears the adapter. Animation speed is 0 during the rebuild so collapses happen
	 * instantly, then it is set back to 200.
	 */
	private void toggleListView(boolean isForceCollapsed, final List<String> collapsed) {
		List<RMEventAssignment> assignments = new ArrayList<>(getAdapter().getHeatAssignments());
		initAdapter();
		bindAdapter(assignments);
		lstAssignment.setAdapter(getAdapter());

		animationExecutor.setAnimationSpeed(0);
		if(isForceCollapsed){
			// The forced collapse is posted 10 ms later on a Handler so it runs in a later
			// message-loop turn, after setAdapter has been processed; speed 200 is restored only
			// after it finishes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
						lstAssignment.collapse(getAdapter().getAllSections().get(i).getId());
					}
					getAdapter().collapseAll();
					getAdapter().notifyDataSetChanged();
					animationExecutor.setAnimationSpeed(200);
				}
			}, 10);

		}else{
			for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
				RunMeetEventAssignHeatAdapter.HeaderInfo section = getAdapter().getAllSections().get(i);
				// A section is collapsed both in the list and in the adapter when it has no
				// swimmers or its id is among the collapsed ids.
				if(!section.hasSwimmers() || (collapsed != null && collapsed.contains(String.valueOf(section.getId())))) {
					lstAssignment.collapse(section.getId());
					getAdapter().collapse(section.getId());
				}
			}
			lstAssignment.setSelection(selectedPosition);
			animationExecutor.setAnimationSpeed(200);
		}

	}

	/**
	 * Row-level callbacks from both adapters; single-row actions wrap the item in a one-element
	 * list and reuse the bulk operations, so they get the same touch-pad, capacity and
	 * confirmation checks.
	 */
	private RunMeetEventAssignHeatAdapter.RunMeetEventAssignHeatAdapterListener assignHeatAdapterListener = new RunMeetEventAssignHeatAdapter.RunMeetEventAssignHeatAdapterListener() {
		@Override
		public void onSwimmerCheckedChanged(UISwimObject item, boolean isChecked) {
			// Unchecking any row in assigned mode clears select-all so the box never claims a full
			// selection.
			if (!isChecked && displayMode == DISPLAY_MODE.ASSIGNED) {
				selectAllCheckBox.setChecked(false);
			}
			changeSavingStatus();
		}

		@Override
		public void onHeatLaneTextClicked(int swimObjectId, int heat, int lane) {
			editingHeatLaneMemberId = swimObjectId;
			numpadView.show(heat, lane);
			numpadView.setVisibility(VISIBLE);
		}

		@Override
		public void onMoveHeatClicked(UISwimObject item, int heat, int lane) {
			List<UISwimObject> selectedItems = new ArrayList<>();
			selectedItems.add(item);
			doMove(selectedItems);
		}

		@Override
		public void onUnAssignedHeatClicked(UISwimObject item, int heat, int lane) {
			List<UISwimObject> selectedItems = new ArrayList<>();
			selectedItems.add(item);
			doBulkUnAssign(selectedItems);
		}

		@Override
		public void onDeleteTimeRace(UISwimObject item, RaceResult raceResult) {
			deleteSwimmerTimeRace(item, raceResult);
		}

		@Override
		public void onStartTimeRace(UISwimObject item, int heat, int lane) {
			startTimeRace(item, heat, lane);
		}

		@Override
		public void onAssignedHeatClicked(UISwimObject item) {
			List<UISwimObject> selectedItems = new ArrayList<>();
			selectedItems.add(item);
			doBulkAssign(selectedItems);
		}

		@Override
		public void onSwimmerItemClicked(UISwimObject item, List<UISwimObject> swimmerSelectedList, RMEventAssignment selectedEventItem, List<RMEventAssignment> eventAssignmentList) {
			getListener().onSwimmerItemClicked(item, swimmerSelectedList, event, eventAssignmentList);
		}
	};

	/**
	 * After loading, if the active (normally the unassigned) adapter has no items, the view
	 * switches to assigned mode. Example: when every swimmer already has a heat it opens on the
	 * assigned list.
	 */
	private void displayMeetEventInfo(List<RMEventAssignment> meetEventAssignments) {
		this.eventAssignments = meetEventAssignments;
		displayEventAssignHeat();
		if(getAdapter().getTotalItems() == 0){
			displayAssignedHeats();
		}
	}

	/**
	 * Moves forward only when a later event exists, then reloads that event's header and
	 * assignments and recomputes paging.
	 */
	private void goNext() {
		if (eventIndex < (events.size()-1)) {
			event = events.get(++eventIndex);
			showEventInfo();
			loadEventAssignments();
			setPaging();
		}
	}

	/**
	 * Buttons start hidden and are shown by index. Example: 3 events at index 2 shows Previous
	 * only; at index 0 it shows Next only. If event is null it is taken from events at eventIndex.
	 */
	private void setPaging() {
		btnPrevious.setVisibility(INVISIBLE);
		btnNext.setVisibility(INVISIBLE);
		if (events.size() > 0) {
			if (eventIndex > 0) {
				btnPrevious.setVisibility(VISIBLE);
			}
			if (eventIndex < (events.size()-1)) {
				btnNext.setVisibility(VISIBLE);
			}
			if (event == null && eventIndex < events.size()) {
				event = events.get(eventIndex);
			}
		}
	}

	/**
	 * Mirror of goNext; does nothing at index 0.
	 */
	private void goPrevious() {
		if (eventIndex>0) {
			event = events.get(--eventIndex);
			showEventInfo();
			loadEventAssignments();
			setPaging();
		}
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void show() {

	}

	/**
	 * Stores the width flag, recomputes paging and tells the active adapter to redraw in wide or
	 * narrow layout.
	 */
	public void toggleFitWidth(boolean isFitWidth) {
		this.isFitWidth = isFitWidth;
		setPaging();
		getAdapter().setWideOpened(isFitWidth);
		getAdapter().notifyDataSetChanged();
	}

	/**
	 * With a selection, the unassigned bar shows only when every selected row is unassigned; any
	 * mix of rows shows the assigned bar. With no selection both bars are hidden.
	 */
	private void changeSavingStatus() {
		if (getAdapter().getSelectedItems().size() > 0) {
			if (getAdapter().isAllSelectionUnAssigned()) {
				ltUnAssignedAction.setVisibility(VISIBLE);
				ltAssignedAction.setVisibility(GONE);
			} else {
				ltUnAssignedAction.setVisibility(GONE);
				ltAssignedAction.setVisibility(VISIBLE);
			}
		} else {
			ltUnAssignedAction.setVisibility(GONE);
			ltAssignedAction.setVisibility(GONE);
		}
	}

	/**
	 * Compares the selected count with the adapter's row count.
	 */
	public boolean isAllChecked() {
		return getAdapter().getSelectedItems().size() == getAdapter().getCount();
	}

	/**
	 * Checks or unchecks through the active adapter and then refreshes the action bars to match.
	 */
	public void setCheckAll(boolean isChecked, Boolean isOriginalList) {
		if (isChecked) getAdapter().checkAll(isOriginalList);
		else getAdapter().uncheckAll();
		changeSavingStatus();
	}

	public void hideActionButtons() {
		ltUnAssignedAction.setVisibility(GONE);
		ltAssignedAction.setVisibility(GONE);
	}

	/**
	 * Hides both action bars and drops every selection in the active adapter.
	 */
	public void clearSelections() {
		hideActionButtons();
		getAdapter().deselectAll();
		getAdapter().notifyDataSetChanged();
	}

	/**
	 * A heat or lane of 0 skips the limit check. Example: with 5 heats allowed, heat 6 shows the
	 * warning and restores the whole snapshot, discarding every unsaved change, not just this one.
	 */
	private void applyHeatLaneChanged(int swimObjectId, int editingHeat, int editingLane) {
		if((editingHeat > 0 && editingHeat > CacheDataManager.getSelectOptions().getMaxHeats())
				||
				(editingLane > 0 && editingLane > CacheDataManager.getSelectOptions().getMaxLanes())
				){
			DialogHelper.displayInfoDialog(this.getActivity(), this.getResources().getString(R.string.label_warning), String
							.format(this.getResources().getString(R.string.message_run_meet_edit_heat_lane),
									CacheDataManager.getSelectOptions().getMaxHeats(),
									CacheDataManager.getSelectOptions().getMaxLanes(),
									CacheDataManager.getSelectOptions().getMaxHeats(),
									CacheDataManager.getSelectOptions().getMaxLanes()),
					"RETRY", null);
			discardHeatLaneChanged();
		}else {
			// The change is applied to the adapter first; duplicate-lane checking runs only for
			// events that are not combined.
			getAdapter().applyHeatLaneChanged(swimObjectId, editingHeat, editingLane);
			if (!event.isCombined())
				getAdapter().checkDuplicateLaneError();
			if(TextUtils.isEmpty("")){
				// Marks the edit as pending, shows ltHeader and rebinds from the adapter's
				// assigned heat assignments so the new heat and lane show up.
				isEditingHeatLane = true;
				setupActionVisibility(VISIBLE);
				bindAdapter(new ArrayList<>(getAdapter().getAssignedHeatAssignments()));
			}else{
				DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.label_warning), "","RETRY", null);
				getAdapter().applyHeatLaneChanged(swimObjectId, 0, 0);
				getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Hides ltHeader and clears the pending-edit flag; it does not touch the data.
	 */
	private void finishEditingHeatLane() {
		setupActionVisibility(GONE);
		isEditingHeatLane = false;
	}

	private void setupActionVisibility(int visibility) {
		ltHeader.setVisibility(visibility);
	}

	/**
	 * Guard for every edit path: on touch-pad meets it shows the warning and returns true, because
	 * heat and lane there come from the touch pad.
	 */
	private boolean isTouchPadEvent(){
		if(meet.isTouchPadEvent()){
			DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_heat_lane_retrieved_by_touchpad));
			return true;
		}
		return false;
	}

	private void saveHeatAssignments() {
		saveHeatAssignments(null);
	}

	/**
	 * The editing flag is cleared before the request, so it stays false even if the save fails.
	 * The boolean passed to the save is true for individual events. On success the snapshot is
	 * taken from the adapter so a later Cancel returns to the saved state, and job runs only after
	 * the dialog is dismissed; on error the snapshot is restored.
	 */
	private void saveHeatAssignments(final Runnable job) {
		finishEditingHeatLane();
		if(isTouchPadEvent()){
			discardHeatLaneChanged();
			finishEditingHeatLane();
			return;
		}
		MeetDataManager.saveEventAssignments(meet.getId(), event.getEventNumber(), getAdapter().getHeatAssignments(),
				!event.isRelayEvent(), new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
			@Override
			public void onPrepare() {
				getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
			}

			@Override
			public void onResponse(IRequestStatusProvider data) {
				getListener().dismissWaitingMessage();
				saveRunMeetAssignments(getAdapter().getHeatAssignments());
				DialogHelper.displayInfoDialog(getActivity(), "Assignments saved!", new InfoDialog.InfoDialogListener() {
					@Override
					public void onOKButtonClicked() {
						if(job != null) job.run();
					}
				});
			}

			@Override
			public void onError(String message) {
				getListener().dismissWaitingMessage();
				DialogHelper.displayWarningDialog(getContext(), message);
				discardHeatLaneChanged();
			}
		});
	}

	private void discardHeatLaneChanged() {
		eventAssignments = restoreRunMeetAssignments();
		displayEventAssignHeat();
	}

	public MEMeetEvent getEvent() {
		return event;
	}

	/**
	 * Bulk assign asks for a heat and places every selected item in it with lane 0. Relay events
	 * first require complete teams. The heat's free space is maxLanes minus rows already in it
	 * minus rows being added.
	 */
	private void doBulkAssign(final List<UISwimObject> selectedItems) {
		if(isTouchPadEvent()) return;
		if(event.isRelayEvent() && !getAdapter().checkRelayTeamMembers()){
			DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_run_meet_relay_team_missing_member));
			return;
		}
		OnDeckDialogHelper.displayRunMeetBulkAssignDialog(getActivity(), getResources().getString(R.string.label_bulk_assign),
				UIHelper.getResourceString(getContext(), event.isIndividualEvent() ? R.string.label_assign_members_to_heat : R.string.label_move_relays_to_heat_message), getResources().getString(R.string.label_done), new RunMeetHeatLaneDialog.RunMeetHeatLaneDialogListener() {
					@Override
					public void onOKButtonClicked(int heat) {
						List<RMEventAssignment> swimmerInHeat = getAdapter().getAssignmentsInHeat(heat);
						int validSpaceNum = CacheDataManager.getSelectOptions().getMaxLanes()
								- swimmerInHeat.size() - selectedItems.size();
						// Example: 8 lanes, 6 in the heat and 3 selected gives 8 - 6 - 3 = -1, so
						// the "maximum 2 more swimmers" message is shown. With an empty heat and
						// 10 selected the message allows 8; with 8 already in it the heat is
						// reported full.
						if ( validSpaceNum < 0 ) {
							String missingMsg = null;
							if (swimmerInHeat.size() == 0) {
								missingMsg = String
										.format("There are only %1$d lanes in this heat. Please assign maximum %2$d swimmers.",
												CacheDataManager.getSelectOptions().getMaxLanes(),
												CacheDataManager.getSelectOptions().getMaxLanes());
							} else if (swimmerInHeat.size() == CacheDataManager.getSelectOptions().getMaxLanes()) {
								missingMsg = String.format("There are only %1$d lanes in this heat and fully assigned.",
										CacheDataManager.getSelectOptions().getMaxLanes());
							} else {
								int maxLanes = CacheDataManager.getSelectOptions().getMaxLanes() - swimmerInHeat.size() > 0 ?
										CacheDataManager.getSelectOptions().getMaxLanes() - swimmerInHeat.size() :
										CacheDataManager.getSelectOptions().getMaxLanes();
								missingMsg = String
										.format("There are only %1$d lanes in this heat. Please assign maximum %2$d more swimmers.",
												CacheDataManager.getSelectOptions().getMaxLanes(),
												maxLanes);
							}

							DialogHelper.displayWarningDialog(getContext(), missingMsg);
						} else {
							// After applying, the working list is replaced by the adapter's heat
							// assignments and the adapter is reset and rebound, so both lists
							// reflect the change before it is saved.
							getAdapter().applyHeatLaneChanged(selectedItems, heat, 0);

							isEditingHeatLane = true;
							setupActionVisibility(VISIBLE);

							eventAssignments = new ArrayList<>(getAdapter().getHeatAssignments());
							initAdapter();
							bindAdapter(getEventAssignments());
							changeSavingStatus();
						}
					}

					@Override
					public void onCancelButtonClicked() {
						changeSavingStatus();
					}
				});

	}

	/**
	 * Asks for confirmation with wording for members or relays, then unassigns through the adapter
	 * and rebuilds from its data the same way bulk assign does.
	 */
	private void doBulkUnAssign(final List<UISwimObject> selectedItems) {
		if(isTouchPadEvent()) return;
		String confirmMsg = UIHelper.getResourceString(getContext(), event.isIndividualEvent() ? R.string.message_run_meet_confirm_unassign_members : R.string.message_run_meet_confirm_unassign_relays);
		DialogHelper.displayConfirmDialog(getActivity(), getResources().getString(R.string.label_confirm), confirmMsg, new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onOKButtonClicked() {
				getAdapter().bulkUnassign(selectedItems);

				isEditingHeatLane = true;
				setupActionVisibility(VISIBLE);

				eventAssignments = new ArrayList<>(getAdapter().getHeatAssignments());
				initAdapter();
				bindAdapter(getEventAssignments());
				changeSavingStatus();
			}

			@Override
			public void onCancelButtonClicked() {
				changeSavingStatus();
			}
		});
	}

	/**
	 * Move uses the same dialog and the same capacity rule as bulk assign; rows already in the
	 * target heat are counted in both terms of the space check.
	 */
	private void doMove(final List<UISwimObject> selectedItems) {
		if(isTouchPadEvent()) return;
		OnDeckDialogHelper.displayRunMeetBulkAssignDialog(getActivity(),
				UIHelper.getResourceString(getContext(), event.isIndividualEvent() ? R.string.label_move_member_to_heat_title : R.string.label_move_relays_to_heat_title),
				UIHelper.getResourceString(getContext(), event.isIndividualEvent() ? R.string.label_move_members_to_heat_message : R.string.label_move_relays_to_heat_message)
				, getResources().getString(R.string.label_done), new RunMeetHeatLaneDialog.RunMeetHeatLaneDialogListener() {
					@Override
					public void onOKButtonClicked(final int heat) {
						String warningMessage = "";
						List<RMEventAssignment> swimmerInHeat = getAdapter().getAssignmentsInHeat(heat);
						int validSpaceNum = CacheDataManager.getSelectOptions().getMaxLanes()
								- swimmerInHeat.size() - selectedItems.size();
						if ( validSpaceNum < 0 ) {
							String missingMsg = null;
							if (swimmerInHeat.size() == 0) {
								missingMsg = String
										.format("There are only %1$d lanes in this heat. Please assign maximum %2$d swimmers.",
												CacheDataManager.getSelectOptions().getMaxLanes(),
												CacheDataManager.getSelectOptions().getMaxLanes());
							} else if (swimmerInHeat.size() == CacheDataManager.getSelectOptions().getMaxLanes()) {
								missingMsg = String.format("There are only %1$d lanes in this heat and fully assigned.",
										CacheDataManager.getSelectOptions().getMaxLanes());
							} else {
								int maxLanes = CacheDataManager.getSelectOptions().getMaxLanes() - swimmerInHeat.size() > 0 ?
										CacheDataManager.getSelectOptions().getMaxLanes() - swimmerInHeat.size() :
										CacheDataManager.getSelectOptions().getMaxLanes();
								missingMsg = String
										.format("There are only %1$d lanes in this heat. Please assign maximum %2$d more swimmers.",
												CacheDataManager.getSelectOptions().getMaxLanes(),
												maxLanes);
							}

							DialogHelper.displayWarningDialog(getContext(), missingMsg);
						} else {
							// For events that are not combined, the adapter checks the target heat
							// for duplicate lanes before anything is applied.
							if (!event.isCombined())
								getAdapter().checkDuplicateLaneBulkAssignError(heat, selectedItems);
							if (TextUtils.isEmpty(warningMessage)) {
								getAdapter().applyHeatLaneChanged(selectedItems, heat, 0);
								isEditingHeatLane = true;
								setupActionVisibility(VISIBLE);
								eventAssignments = new ArrayList<>(getAdapter().getHeatAssignments());
								initAdapter();
								bindAdapter(getEventAssignments());
							} else {
								DialogHelper.displayConfirmDialog(getActivity(), getResources().getString(R.string.label_warning),
										UIHelper.getOverrideHeatLaneWarningMessage(warningMessage), "OVERRIDE", getResources().getString(R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
											@Override
											public void onOKButtonClicked() {
												isEditingHeatLane = true;
												setupActionVisibility(VISIBLE);

												eventAssignments = getAdapter().overrideAssignHeat(heat, selectedItems);

												getAdapter().deselectAll();
												bindAdapter(getEventAssignments());
											}

											@Override
											public void onCancelButtonClicked() {
												discardHeatLaneChanged();
											}
										});
							}
						}
						// Refreshes the action bars after every path through the heat choice,
						// including a capacity failure.
						changeSavingStatus();
					}

					@Override
					public void onCancelButtonClicked() {
						changeSavingStatus();
					}
				});
	}

	/**
	 * Blocks timing when any selected assigned row already has 3 or more races, showing a warning.
	 * Example: a swimmer with 3 recorded races stops the whole request.
	 */
	private boolean checkSwimmerRaceCount(){
		List<RMEventAssignment> eventAssignments = getAdapter().getSelectedAssignedHeatAssignments();
		for(RMEventAssignment eventAssignment : eventAssignments){
			if(eventAssignment.getAssignment().getRaces().size() >= 3){
				DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_swimmer_exceed_time_race));
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks run in order: every selected row needs a lane, relay teams must be complete, then the
	 * race count. The selected assignments and the adapter's total heat count go to the listener
	 * for the matching event type.
	 */
	private void doTimeRace() {
		if(!getAdapter().checkZeroLanes()){
			DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_member_not_assigned_lane));
			return;
		}
		if(event.isRelayEvent() && !getAdapter().checkRelayTeamMembers()){
			DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
			return;
		}
		if(!checkSwimmerRaceCount()) return;
		if (event.isRelayEvent()) {
			getListener().onRelayTeamTimeRaceStarted(event, getAdapter().getSelectedAssignedHeatAssignments(), getAdapter().getTotalHeat());
		} else {
			getListener().onIndividualTimeRaceStarted(event, getAdapter().getSelectedAssignedHeatAssignments(), getAdapter().getTotalHeat());
		}
	}

	/**
	 * The tapped row is selected first so the lane and race-count checks see it; if it lacks a
	 * lane it is deselected again. Only that row's assignments are sent, with a total heat count
	 * of 1.
	 */
	private void startTimeRace(UISwimObject item, int heat, int lane) {
		getAdapter().selectItem(item);
		if(!getAdapter().checkZeroLanes()){
			DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_member_not_assigned_lane));
			getAdapter().deselectItem(item);
			return;
		}
		if(!checkSwimmerRaceCount()) return;
		if (event.isRelayEvent()) {
			getListener().onRelayTeamTimeRaceStarted(event, getAdapter().getHeatAssignmentById(item.getId()), 1);
		} else {
			getListener().onIndividualTimeRaceStarted(event, getAdapter().getHeatAssignmentById(item.getId()), 1);
		}
	}

	/**
	 * Switches to the unassigned list: the collapse toggle and select-all are hidden, the mode
	 * buttons are updated, and the list is rebuilt with the unassigned adapter.
	 */
	private void displayUnassignedHeat() {
		displayMode = DISPLAY_MODE.UNASSIGNED;
		btnToggle.setVisibility(GONE);
		btnAssigned.setStatus(false);
		btnUnAssigned.setStatus(true);
		selectAllCheckBox.setVisibility(View.GONE);
		hideActionButtons();
		displayEventAssignHeat();
	}

	/**
	 * Switches to the assigned list and rebuilds it; if select-all was left checked it is
	 * reapplied to the new binding.
	 */
	private void displayAssignedHeats() {
		displayMode = DISPLAY_MODE.ASSIGNED;
		btnToggle.setVisibility(VISIBLE);
		selectAllCheckBox.setVisibility(VISIBLE);
		btnAssigned.setStatus(true);
		btnUnAssigned.setStatus(false);
		hideActionButtons();
		displayEventAssignHeat();
		if(selectAllCheckBox.isChecked()) setCheckAll(true, null);
	}

	/**
	 * Serializes the given list as the restore point that getEventAssignments and Cancel read
	 * back.
	 */
	private void saveRunMeetAssignments(List<RMEventAssignment> eventAssignments){
		savedAssignments = RunMeetAssignments.serializeAssignments(new RunMeetAssignments(eventAssignments));
	}

	/**
	 * Deserializes savedAssignments into a fresh list, so the working data and the snapshot are
	 * separate objects.
	 */
	private List<RMEventAssignment> restoreRunMeetAssignments(){
		RunMeetAssignments runMeetAssignments = RunMeetAssignments.deserializeAssignments(savedAssignments);
		return runMeetAssignments.getAssignmentList();
	}

	/**
	 * Builds a one-entry request identifying the swimmer by member id or the relay by team name,
	 * with the single race to delete. On success the whole event is reloaded, which also replaces
	 * the snapshot and drops unsaved edits; on error only a warning is shown.
	 */
	private void deleteSwimmerTimeRace(UISwimObject item, RaceResult raceResult){
		List<TimeRaceResultInfo> timeRaceResultInfoList = new ArrayList<>();
		TimeRaceResultInfo info = new TimeRaceResultInfo();
		if(item.isSwimmerObject()){
			info.setMemberId(item.getSwimmer().getId());
		}else{
			info.setRelayTeamName(item.getRelayTeam().getTeamName());
		}
		info.setMeetId(meet.getId());
		info.setEventNumber(event.getEventNumber());
		info.getRaces().add(raceResult);
		timeRaceResultInfoList.add(info);
		MeetDataManager.deleteSwimmerTimeRaceResults(meet.getId(), event.getEventNumber(), event.isRelayEvent(), timeRaceResultInfoList, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
			@Override
			public void onPrepare() {
				getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
			}

			@Override
			public void onResponse(IRequestStatusProvider data) {
				getListener().dismissWaitingMessage();
				loadEventAssignments();
			}

			@Override
			public void onError(String message) {
				getListener().dismissWaitingMessage();
				DialogHelper.displayWarningDialog(getContext(), message);
			}
		});
	}

	public List<UISwimObject> getSwimmers() {
		return getAdapter().getSwimmers();
	}

	/**
	 * Returns the adapter for the current mode; it can be null before initAdapter has run for that
	 * mode.
	 */
	private RunMeetEventAssignHeatAdapter getAdapter() {
		return displayMode == DISPLAY_MODE.ASSIGNED ? assignedAdapter : unassignedAdapter;
	}

	/**
	 * The first call creates the adapter with the meet's touch-pad flag and the shared row
	 * listener. Later calls keep the same instance but copy out its selected headers and items
	 * before resetData, so bindAdapter can restore them.
	 */
	private void initAssignedAdapter(){
		if(assignedAdapter == null){
			assignedAdapter = new RunMeetEventAssignHeatAdapter(getActivity(), meet.isTouchPadEvent());
			assignedAdapter.setListener(assignHeatAdapterListener);
		}else{
			selectedAssignedHeats = assignedAdapter.getSelectedHeaders();
			selectedAssignedSwimmers = assignedAdapter.getSelectedItems();
			assignedAdapter.resetData();
		}
	}

	/**
	 * Same create-or-reset logic for the unassigned adapter, keeping its own selection lists.
	 */
	private void initUnassignedAdapter(){
		if(unassignedAdapter == null){
			unassignedAdapter = new RunMeetEventAssignHeatAdapter(getActivity(), meet.isTouchPadEvent());
			unassignedAdapter.setListener(assignHeatAdapterListener);
		}else{
			selectedUnassignedHeat = unassignedAdapter.getSelectedHeaders();
			selectedUnassignedSwimmers = unassignedAdapter.getSelectedItems();
			unassignedAdapter.resetData();
		}
	}

	/**
	 * Prepares only the adapter of the current mode; the other keeps its state until its mode is
	 * shown.
	 */
	private void initAdapter() {
		if(displayMode == DISPLAY_MODE.ASSIGNED){
			initAssignedAdapter();
		}
		else{
			initUnassignedAdapter();
		}
	}

	/**
	 * Lets the host check whether the heat/lane numpad is on screen, for example to close it
	 * instead of leaving the screen.
	 */
	public boolean isNumpadDisplayed() {
		return numpadView.getVisibility() == VISIBLE;
	}

	public void dismissNumpad() {
		numpadView.setVisibility(GONE);
	}

	/**
	 * Callbacks the host must implement: the lost-snapshot notice, the start of individual or
	 * relay timing with the chosen assignments and heat count, and row taps forwarded with the
	 * current event.
	 */
	public interface RunMeetEventAssignHeatViewListener extends BaseView.BaseViewListener {
		void onEventAssignmentsDataLost();
		void onIndividualTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> assignments, int totalHeat);
		void onRelayTeamTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> assignments, int totalHeat);
		void onSwimmerItemClicked(UISwimObject swimmer, List<UISwimObject> swimmerList, MEMeetEvent event, List<RMEventAssignment> assignmentList);
	}
}
