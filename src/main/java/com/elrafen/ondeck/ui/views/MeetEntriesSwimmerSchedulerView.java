/*
 * Shows one swimmer's eligible meet events in collapsible sections and lets the user select
 * events, approve or unapprove them, edit entry times and save the result through MeetDataManager.
 * showData stores the meet, the current swimmer and the list to page through, then
 * loadSwimmerEventDetail fetches the events asynchronously into swimmerEventDetail.
 * displaySwimmerInfo fills the header and calls displaySwimmerMeetEvents, which prepares the
 * adapter with initAdapter and filters events into it with bindEvents. Edits go into the adapter
 * first and open the save toolbar. saveChanges checks the meet's maximum-entry limits, asks for
 * confirmation when one is exceeded, and then sends the changes and reloads. The adapter is
 * created lazily, so most handlers that touch it assume data has already been displayed.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.adapters.MeetEntriesSwimmerSchedulerAdapter;
import com.elrafen.ondeck.ui.dialogs.AdjustEntryTimeDialog;
import com.elrafen.ondeck.ui.dialogs.BulkEntryHelpDialog;
import com.elrafen.ondeck.ui.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.MeetEntriesSwimmerEventMultiEditDialog;
import com.elrafen.ondeck.ui.dialogs.SwimmerMeetsDisplaySettingsDialog;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesSwimmerSchedulerView  extends PersonInfoView {
	private ImageGroupView imageGroupView;

	private MEMeet meet;
	private ExpandableStickyListHeadersListView lstSchedule;
	private SwimmerMeetEventsInfo swimmerEventDetail;
	private TextView txtMemberName, txtNotes;
	private MeetEntriesSwimmerSchedulerAdapter adapter;
	private View lblNoRecordFound, ltMemberInfoHeader;
	private View leftSpace, rightSpace;
	private ImageButton btnPrevious, btnNext;
	private ViewGroup ltZoomedEntries;
	private ViewGroup entryBarZoomView;
	private SwimmerEntryVerticalBars entryBars, zoomedEntryBars;
	private UIHelper.AnimationExecutor animationExecutor;

	/**
	 * Swimmers the previous and next arrows page through. swimmerIndex is the current swimmer's
	 * position in this list and is set from indexOf in showData.
	 */
	private List<Swimmer> swimmers;
	private Swimmer swimmer;
	private int swimmerIndex;
	private ODCompoundCenterButton btnAllEntries, btnViewRequested;
	private ODCompoundButton btnSwimUp,  btnDisplaySettings;
	private ViewGroup ltAllEntries, ltAction, ltSaveChanges;
	private ViewGroup btnMessage, btnMultiEdit;
	private ODActionButtonView btnTimeAdjust, btnApprove, btnUnapprove;
	private CheckBox chkAll;
	private ODCompoundCenterButton btnDiscardChanges, btnSaveChanges;
	/**
	 * Filters read by bindEvents: show events from every session, not only committed ones, and
	 * show swim-up events.
	 */
	private boolean isShowAllEvents, isShowSwimUp;
	/**
	 * Kept as a string flag across showData calls. Its only assignment is "true", so every
	 * showData call leaves isShowAllEvents true.
	 */
	private String checkedWithCommittedSession;
	/**
	 * Wide-layout flag that setPaging reads on tablets to size the side spacers.
	 */
	private boolean isFitWidth;
	/**
	 * The cast requires the host to register a MeetEntriesSwimmerSchedulerViewListener. Any other
	 * BaseViewListener makes this throw ClassCastException.
	 */
	@Override
	public MeetEntriesSwimmerSchedulerViewListener getListener() {
		return (MeetEntriesSwimmerSchedulerViewListener) super.getListener();
	}
	/**
	 * Callbacks to the host for time adjustment, save-toolbar visibility, saved swimmer changes
	 * and completed bulk time adjustments.
	 */
	public interface MeetEntriesSwimmerSchedulerViewListener extends BaseViewListener {
		void onTimeAdjustClicked(SwimmerEvent swimmerEvent);
		void validateStateChange(boolean isExpanded);
		void onSwimmersInfoChanged(boolean isUserStatusChanged);
		void onBulkEntryTimeAdjustersFinished();
	}

	public MeetEntriesSwimmerSchedulerView(Context context) {
		super(context);
	}

	public MeetEntriesSwimmerSchedulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.meet_entries_swimmer_scheduler_view, this);

		lstSchedule = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstSchedule);
        lstSchedule.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        lstSchedule.setAnimExecutor(animationExecutor);
		// Toggles a single section. Its id is added to or removed from the adapter's collapsed-id
		// list as a string, and toggleListView(false, ...) then rebuilds the list and collapses
		// every listed or empty section. Example: tapping collapsed header 3 removes "3", so
		// section 3 comes back expanded.
		lstSchedule.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
				if(lstSchedule.isHeaderCollapsed(headerId)){
					List<String> collapsedItems = adapter.getCollapsedItems();
					collapsedItems.remove(String.valueOf(headerId));
					toggleListView(false, collapsedItems);
				}
				else{
					List<String> collapsedItems = adapter.getCollapsedItems();
					// The contains check keeps each id in the list at most once.
					if (!collapsedItems.contains(String.valueOf(headerId))) {
						collapsedItems.add(String.valueOf(headerId));
					}
					toggleListView(false, collapsedItems);
				}
			}
		});
		txtMemberName = (TextView) view.findViewById(R.id.txtMemberName);
		txtNotes = (TextView) view.findViewById(R.id.txtNotes);
		imageGroupView = (ImageGroupView) view.findViewById(R.id.swimmerAvatar);
		ltMemberInfoHeader = view.findViewById(R.id.ltMemberInfoHeader);
		// Spacers are created in code with RelativeLayout params 1 px wide, so setPaging can cast
		// their params and resize them.
		leftSpace = new View(getContext());
		rightSpace = new View(getContext());
		leftSpace.setLayoutParams(new RelativeLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		rightSpace.setLayoutParams(new RelativeLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

		lblNoRecordFound = view.findViewById(R.id.lblNoRecordFound);
		btnPrevious = (ImageButton) view.findViewById(R.id.btnPrevious);
		btnNext = (ImageButton) view.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bounds check stops paging past the last swimmer. Moving reloads the new
				// swimmer's events with the waiting message shown and then updates the arrows.
				if (swimmerIndex < swimmers.size() - 1) {
					swimmerIndex++;
					swimmer = swimmers.get(swimmerIndex);
					loadSwimmerEventDetail(true);
					setPaging();
				}
			}
		});
		btnPrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (swimmerIndex > 0) {
					swimmerIndex--;
					swimmer = swimmers.get(swimmerIndex);
					loadSwimmerEventDetail(true);
					setPaging();
				}
			}
		});

		btnAllEntries = (ODCompoundCenterButton) view.findViewById(R.id.btnAllEntries);
		btnAllEntries.setListener(new IButtonListener() {
			@Override
			public void onButtonClicked() {
				// Flips between all sessions and committed sessions only. The event list is then
				// rebuilt from scratch: selection is cleared, the adapter data is reset, and every
				// section is expanded. This is skipped until event details exist, because
				// bindEvents reads them.
				isShowAllEvents = !isShowAllEvents;
				btnAllEntries.setStatus(isShowAllEvents);
				btnAllEntries.setButtonCaption(UIHelper.getResourceString(MeetEntriesSwimmerSchedulerView.this.getContext(),
						isShowAllEvents ? R.string.label_all_sessions : R.string.label_committed_sessions));
				chkAll.setChecked(false);
				if (swimmerEventDetail != null) {
					initAdapter();
					changeSavingStatus();
					bindEvents();
					isCollapsed = false;
					btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
					adapter.getCollapsedItems().clear();
					lstSchedule.setAdapter(adapter);
				}
			}
		});

		btnSwimUp = (ODCompoundButton) view.findViewById(R.id.btnSwimUp);
		btnSwimUp.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				// Same rebuild as the sessions toggle, but for showing or hiding swim-up events.
				isShowSwimUp = !isShowSwimUp;
				btnSwimUp.setStatus(isShowSwimUp);
				chkAll.setChecked(false);
				if (swimmerEventDetail != null) {
					initAdapter();
					changeSavingStatus();
					bindEvents();
					isCollapsed = false;
					btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
					adapter.getCollapsedItems().clear();
					lstSchedule.setAdapter(adapter);
				}
			}
		});

		ltAllEntries = (ViewGroup) view.findViewById(R.id.ltAllEntries);
		ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
		btnMessage = (ViewGroup) ltAction.findViewById(R.id.btnMessage);
		btnMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message goes to the current swimmer only, identified by member id as a
				// string.
				List<String> memberIds = new ArrayList<>();
				memberIds.add(String.valueOf(swimmer.getMemberId()));
				DialogHelper.displaySendingMessageDialog(memberIds,true);
			}
		});
		btnTimeAdjust = (ODActionButtonView) ltAction.findViewById(R.id.btnTimeAdjust);
		btnTimeAdjust.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAndDisplayTimeAdjustDialog();
			}
		});
		btnMultiEdit = (ViewGroup) ltAction.findViewById(R.id.btnMultiEdit);
		btnMultiEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is formatted with the selected count. When exactly one event is
				// selected, its last character is trimmed, so a 12-character result becomes 11
				// characters.
				String inputMessage = String.format(getContext().getResources().getString(R.string.label_swimmer_events_multi_edit_note),
						adapter.getSelectedItems().size());
				if( adapter.getSelectedItems().size() == 1 ){
					inputMessage = inputMessage.substring(0, inputMessage.length() - 1);
				}
				MeetEntriesSwimmerEventMultiEditDialog.displayMeetEntriesSwimmerEventMultiEditDialog(getActivity(),
								adapter.getSelectedItems().size(),
								inputMessage,
												new MeetEntriesSwimmerEventMultiEditDialog.MeetEntriesSwimmerEventMultiEditDialogListener() {
									@Override
									public void onOKButtonClicked(boolean isCommittedChanged, boolean isEntryTimeChanged) {
										applyMultiEditChanges(isCommittedChanged, isEntryTimeChanged);
									}

									@Override
									public void onCancelButtonClicked() {

									}
								});
			}
		});

		btnApprove = (ODActionButtonView) ltAction.findViewById(R.id.btnApprove);
		btnApprove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The approve button is disabled before the action runs. A committed swimmer's
				// selected events are marked APPROVED locally and wait for save. Any other swimmer
				// is committed on the server first, and the success callback then approves and
				// saves.
				setDisableApprovalButton();
				if( swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED ){
					approveSwimmersInEvent();
				}
				else{
					commitSwimmers();
				}
			}
		});
		btnUnapprove = (ODActionButtonView) ltAction.findViewById(R.id.btnUnapprove);
		btnUnapprove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the selected events UNAPPROVED in the adapter and opens the save toolbar.
				// Nothing is sent until save.
				setDisableUnapprovalButton();
				unapproveSwimmersInEvent();
			}
		});

		chkAll = (CheckBox) view.findViewById(R.id.chkAll);
		chkAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks made before any adapter exists are ignored.
				if (adapter != null) {
					setCheckAll(chkAll.isChecked());
				}
			}
		});

		ltSaveChanges = (ViewGroup) view.findViewById(R.id.ltSaveChanges);

		btnDiscardChanges = (ODCompoundCenterButton) view.findViewById(R.id.btnDiscardChanges);
		btnDiscardChanges.setListener(new IButtonListener() {
			@Override
			public void onButtonClicked() {
				// After discarding, the approve and unapprove buttons are recomputed from the
				// restored selection.
				discardChanges();
				setApprovalButtonStatusForCommittedSwimmer();
			}
		});
		btnSaveChanges = (ODCompoundCenterButton) view.findViewById(R.id.btnSaveChanges);
		btnSaveChanges.setListener(new IButtonListener() {
			@Override
			public void onButtonClicked() {
				saveChanges();
			}
		});

		btnViewRequested = (ODCompoundCenterButton) view.findViewById(R.id.btnViewRequested);
		// The requested-order preference is stored under "DisplayingRequestedEvents" through
		// PersistenceManager, so it survives beyond this view.
		setViewRequestedButtonStatus(PersistenceManager.getBoolean("DisplayingRequestedEvents", false));
		btnViewRequested.setListener(new IButtonListener() {
			@Override
			public void onButtonClicked() {
				boolean displayRequested = !PersistenceManager.getBoolean("DisplayingRequestedEvents", false);
				PersistenceManager.putBoolean("DisplayingRequestedEvents", displayRequested);
				setViewRequestedButtonStatus(displayRequested);
				// An existing adapter is just re-sorted. If only the event data exists, a full
				// display is built instead.
				if (adapter != null) {
					adapter.sortEvents();
					adapter.notifyDataSetChanged();
				} else if (swimmerEventDetail != null) {
					displaySwimmerMeetEvents();
				}
			}
		});

		btnDisplaySettings = (ODCompoundButton) view.findViewById(R.id.btnDisplaySettings);
		btnDisplaySettings.setCaptionTextSize(13);
		btnDisplaySettings.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				// The committed status is passed so the settings dialog can vary by status. Done
				// only redraws the rows.
				boolean isCommittedSwimmer = swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED;
				DialogHelper.displaySwimmerMeetsDisplaySettingsDialog(
						isCommittedSwimmer, getActivity(), new SwimmerMeetsDisplaySettingsDialog.SwimmerMeetsDisplaySettingsDialogListener() {
							@Override
							public void onDoneButtonClicked() {
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						});
			}
		});
		btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
		btnToggle.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				// Clearing the per-section collapsed ids means the global collapsed state alone
				// decides every section.
				if (swimmerEventDetail == null) return;
				isCollapsed = !isCollapsed;
				adapter.getCollapsedItems().clear();
				toggleListView(isCollapsed, new ArrayList<String>());
				if (isCollapsed) {
					btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
				} else {
					btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
				}
			}
		});
		ltZoomedEntries = (ViewGroup) view.findViewById(R.id.ltZoomedEntries);
		// Tapping the zoom overlay closes it.
		ltZoomedEntries.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissZoomedView();
			}
		});
		entryBarZoomView = (ViewGroup) view.findViewById(R.id.entryBarZoomView);
		entryBars = (SwimmerEntryVerticalBars) view.findViewById(R.id.entryBars);
		zoomedEntryBars = (SwimmerEntryVerticalBars) view.findViewById(R.id.zoomedEntryBars);
		// The zoomed copy uses 24 dp bars and hides bar titles.
		zoomedEntryBars.setBarsSize((int) UIHelper.dpToPixel(24));
		zoomedEntryBars.setBarTitleVisibility(false);
		return view;
	}

	/**
	 * Preconditions: meet and swimmer are non-null, and swimmers should contain swimmer, otherwise
	 * swimmerIndex becomes -1. The sessions toggle is shown only for a committed swimmer in a meet
	 * committed by session. INVISIBLE keeps its layout space.
	 */
	public void showData(MEMeet meet, Swimmer swimmer, List<Swimmer> swimmers) {
		this.meet = meet;
		ltAllEntries.setVisibility(swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED
				&& this.meet.isCommittedBySession() ? View.VISIBLE : View.INVISIBLE);

		if (TextUtils.isEmpty(checkedWithCommittedSession)) {
			isShowAllEvents = true;
			checkedWithCommittedSession = String.valueOf(true);
		} else {
			isShowAllEvents = Boolean.parseBoolean(checkedWithCommittedSession);
		}

		btnAllEntries.setStatus(isShowAllEvents);
		btnAllEntries.setButtonCaption(UIHelper.getResourceString(MeetEntriesSwimmerSchedulerView.this.getContext(),
				isShowAllEvents ? R.string.label_all_sessions : R.string.label_committed_sessions));
		// Swim-up events start hidden for every swimmer shown.
		isShowSwimUp = false;
		btnSwimUp.setStatus(false);
		this.swimmer = swimmer;
		this.swimmers = swimmers;
		swimmerIndex = swimmers.indexOf(swimmer);
		chkAll.setChecked(false);
		// Paging, action buttons and the action bar depend only on swimmer, so they are set before
		// the asynchronous load returns.
		setPaging();
		setActionButtonVisibility();
		changeSavingStatus();
		loadSwimmerEventDetail(true);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void show() {

	}

	/**
	 * Fetches the swimmer's eligible events asynchronously. The flag decides whether the host's
	 * waiting message is shown and dismissed around the request.
	 */
	private void loadSwimmerEventDetail(final boolean needsDisplayingWaiting) {
		MeetDataManager.getSwimmerEligibleEvents(meet.getId(), swimmer.getMemberId(), new BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo>() {
			@Override
			public void onPrepare() {
				if (needsDisplayingWaiting) {
					getListener().displayWaitingMessage(getContext().getResources().getString(R.string.message_loading_data));

				}
			}

			@Override
			public void onResponse(SwimmerMeetEventsInfo swimmerEventDetail) {
				if (needsDisplayingWaiting)
					getListener().dismissWaitingMessage();
				// Relay events are removed before the detail is stored, so the list and every
				// count taken from it cover individual events only.
				swimmerEventDetail.removeRelayEventsFromSwimmerEligibileEventList();
				MeetEntriesSwimmerSchedulerView.this.swimmerEventDetail = swimmerEventDetail;
				displaySwimmerInfo();
				changeSavingStatus();
			}

			@Override
			public void onError(String message) {
				if (needsDisplayingWaiting)
					getListener().dismissWaitingMessage();
				// On error the detail is cleared, which makes displaySwimmerInfo show the
				// no-record label and nothing else.
				swimmerEventDetail = null;
				displaySwimmerInfo();
			}
		});
	}

	/**
	 * Creates the adapter and its listener on the first call and only resets its data on later
	 * calls. The filter status is refreshed from the current swimmer every time, because paging
	 * can change the swimmer.
	 */
	private void initAdapter(){
		if(adapter == null) {
			adapter = new MeetEntriesSwimmerSchedulerAdapter(getActivity(), meet);
			adapter.setListener(new MeetEntriesSwimmerSchedulerAdapter.MeetEntriesSwimmerSchedulerAdapterListener() {
				@Override
				public void onTimeAdjustClicked(final SwimmerEvent swimmerEvent, int position) {
					// Edits one event's entry time. A confirmed time and course go through
					// applyTimeAdjustChanges, which also opens the save toolbar.
					DialogHelper.displayAdjustEntryTimeDialog(
							getActivity(),
							getContext().getResources().getString(R.string.label_edit_entry_time),
							position,
							swimmerEvent.getEntryTimeCourse(),
							new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
								@Override
								public void onOKButtonClicked(SplitTime splitTime, Course course) {
									applyTimeAdjustChanges(swimmerEvent, splitTime, course);
								}
							});
				}

				@Override
				public void onSwimmerCheckedChanged(SwimmerEvent swimmerEvent, boolean isCheckedStatus) {
					changeSavingStatus();
					// Unchecking any single row also unchecks the select-all box.
					if (!isCheckedStatus) {
						chkAll.setChecked(false);
					}
				}

				@Override
				public void onDataOptionsChanged(SwimmerEvent swimmerEvent, boolean isApprovalChanged) {
					displaySwimmerApprovedEvents();
					onDataChanged();
					if (isApprovalChanged) {
						setApprovalButtonStatusForCommittedSwimmer();
					}
				}

				@Override
				public void onSwimmerMeetSelected(SwimmerEvent swimmerEvent) {

				}

				@Override
				public void onMaxAllottedEntryBarClicked(View view, int[] values, int[] maxValues) {
					// The tag keeps the source view so dismissZoomedView can restore its alpha
					// later.
					ltZoomedEntries.setTag(view);
					ltZoomedEntries.setVisibility(View.VISIBLE);
					zoomedEntryBars.setBarValuesWithMaxAllotted(values, maxValues);

					// The zoom panel starts at the source view's screen position before the
					// zoom-in animation runs.
					int[] location = new int[2];
					view.getLocationOnScreen(location);
					entryBarZoomView.setX(location[0]);
					entryBarZoomView.setY(location[1]);

					UIHelper.zoomInView(view, ltZoomedEntries, entryBarZoomView,
							getResources().getInteger(android.R.integer.config_shortAnimTime),
							true);
				}
			});
			adapter.setDisplaySwimmerCount(true);
		}
		else{
			adapter.resetData();
		}
		adapter.setFilterStatus(swimmer.getStatus());
	}

	/**
	 * Binds the filtered events, attaches the adapter and collapses every section that has no
	 * items.
	 */
	private void displaySwimmerMeetEvents() {
		initAdapter();
		bindEvents();
		lstSchedule.setAdapter(adapter);
		for(int section=0; section < adapter.getAllSections().size(); section++){
			if(!adapter.getAllSections().get(section).hasItems()){
				lstSchedule.collapse(adapter.getAllSections().get(section).getId());
			}
		}
	}

	/**
	 * Rebuilds the list and then collapses sections. Animation speed is 0 during this and set back
	 * to 200 afterwards. Collapse-all is posted 10 ms later on the current thread's looper instead
	 * of running right after setAdapter.
	 */
	private void toggleListView(boolean isCollapsed, final List<String> collapsedItems) {
		initAdapter();
		bindEvents();
		lstSchedule.setAdapter(adapter);
		animationExecutor.setAnimationSpeed(0);
		if (isCollapsed) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int section = 0; section < adapter.getAllSections().size(); section++) {
						lstSchedule.collapse(adapter.getAllSections().get(section).getId());
					}
					adapter.collapseAll();
					adapter.notifyDataSetChanged();
					animationExecutor.setAnimationSpeed(200);
				}
			}, 10);
		} else {
			for (int section = 0; section < adapter.getAllSections().size(); section++) {
				// A section is collapsed in both the list and the adapter when it has no items or
				// its id string is in collapsedItems.
				if (!adapter.getAllSections().get(section).hasItems()
						|| (collapsedItems != null
						&& collapsedItems.contains(String.valueOf(adapter.getAllSections().get(section).getId())))) {
					lstSchedule.collapse(adapter.getAllSections().get(section).getId());
					adapter.collapse(adapter.getAllSections().get(section).getId());
				}
			}
			animationExecutor.setAnimationSpeed(200);
		}
	}

	private void displayMemberAvatar(String imgURL) {
		imageGroupView.setUrl(imgURL, R.color.gray);
	}

	private boolean isCollapsed;
	private ODIconButton btnToggle;
	/**
	 * The no-record label is shown first and the list hidden. They swap only when at least one
	 * event exists, and a null detail returns with the label still showing.
	 */
	private void displaySwimmerInfo() {
		lblNoRecordFound.setVisibility(View.VISIBLE);
		lstSchedule.setVisibility(View.GONE);
		if (swimmerEventDetail == null) return;

		if (swimmerEventDetail.getMember() != null) {
			txtMemberName.setText(swimmerEventDetail.getMember().getFullName());
			if (!TextUtils.isEmpty(swimmerEventDetail.getNotes())) {
				txtNotes.setVisibility(View.VISIBLE);
				txtNotes.setText(swimmerEventDetail.getNotes());
			} else {
				txtNotes.setVisibility(View.GONE);
			}

			displayMemberAvatar(swimmerEventDetail.getMember().getImageUrl());
		}

		displaySwimmerMeetEvents();
		if (swimmerEventDetail.getMeetEvents().size() > 0) {
			lblNoRecordFound.setVisibility(View.GONE);
			lstSchedule.setVisibility(View.VISIBLE);
			for (SwimmerEvent event : swimmerEventDetail.getMeetEvents()) {
				event.getHostChargeValue();
			}
		}

		ltMemberInfoHeader.invalidate();
		// Opens a zoomed copy of the entry bars, centred horizontally on their left edge. Example:
		// bars at x=300 with a 200 px panel place the panel at x=200.
		entryBars.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						ltZoomedEntries.setTag(entryBars);
						ltZoomedEntries.setVisibility(View.VISIBLE);
						int[] location = new int[2];
						entryBars.getLocationOnScreen(location);
						entryBarZoomView.setX(location[0] - entryBarZoomView.getMeasuredWidth()/2);
						entryBarZoomView.setY(location[1]);
						zoomedEntryBars.setBarValuesWithMaxAllotted(entryBars.getValues(), entryBars.getMaxValues());
						UIHelper.zoomInView(entryBars,
								ltZoomedEntries,
								entryBarZoomView,
								getResources().getInteger(android.R.integer.config_shortAnimTime));
					}
				});
			}
		});
		displaySwimmerApprovedEvents();
	}

	private void displaySwimmerApprovedEvents() {
		// Bar values are individual, relay and their total, so 4 individual and 1 relay give [4,
		// 1, 5]. Once the adapter exists, the individual count comes from its live edits. Before
		// that, both counts come from the swimmer's stored totals.
		int individualEventCount = adapter != null ? adapter.getTotalApprovedEvents() : swimmer.getApprovedIndividualEventsCount();
		int relayEventCount = adapter != null ? swimmer.getTotalApprovedRelayEventsByDaySession() : swimmer.getApprovedRelayEventsCount();
		int[] values = new int[]{individualEventCount, relayEventCount, individualEventCount + relayEventCount};
		int[] maxValues = MeetDataManager.getMaxAllottedValuesForSwimmer(meet);

		entryBars.setBarValues(values, maxValues);
	}

	/**
	 * On tablets, wide mode gives each spacer 50 dp, and otherwise each spacer is 1 px. Arrow
	 * visibility is then decided by the index checks below on every device. Example: with 3
	 * swimmers, index 0 shows only next and index 2 shows only previous.
	 */
	private void setPaging() {
		if (UIHelper.isRunningOnTablet(getContext())) {
			if(isFitWidth){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)leftSpace.getLayoutParams();
				params.width = (int) UIHelper.dpToPixel(50);
				leftSpace.setLayoutParams(params);
				params = (RelativeLayout.LayoutParams)rightSpace.getLayoutParams();
				params.width = (int) UIHelper.dpToPixel(50);
				rightSpace.setLayoutParams(params);
			}
			else{
				btnPrevious.setVisibility(GONE);
				btnNext.setVisibility(GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)leftSpace.getLayoutParams();
				params.width = 1;
				leftSpace.setLayoutParams(params);
				params = (RelativeLayout.LayoutParams)rightSpace.getLayoutParams();
				params.width = 1;
				rightSpace.setLayoutParams(params);
			}
		}
		btnPrevious.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.INVISIBLE);
		if (swimmer != null && swimmers.size() > 0) {
			if (swimmerIndex > 0) {
				btnPrevious.setVisibility(View.VISIBLE);
			}
			if (swimmerIndex < swimmers.size() - 1) {
				btnNext.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Requires an adapter, so it can only be used after events have been displayed. The adapter is
	 * reattached so rows are rebuilt for the new width.
	 */
	public void toggleFitWidth(boolean isSetWide){
		isFitWidth = isSetWide;
		setPaging();
		adapter.setWideOpened(isSetWide);
		lstSchedule.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Messaging is always available. Time adjust, unapprove and multi-edit appear only for
	 * committed swimmers. Approve stays visible because for other swimmers it also commits them.
	 */
	private void setActionButtonVisibility() {
		btnMessage.setVisibility(View.VISIBLE);
		btnTimeAdjust.setVisibility(swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED ? View.VISIBLE : View.GONE);
		btnUnapprove.setVisibility(swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED ? View.VISIBLE : View.GONE);
		btnMultiEdit.setVisibility(swimmer.getStatus() != Constants.EVENT_SWIMMER_STATUS.COMMITED? View.GONE : View.VISIBLE);
	}

	/**
	 * The action bar expands only while at least one event is selected. The button states are then
	 * recomputed from the current selection.
	 */
	private void changeSavingStatus(){
		boolean isActionEnabled = adapter != null && adapter.getSelectedItems().size() > 0 ;
		if( isActionEnabled ){
			UIHelper.expand(ltAction);
			setEnableOrDisableTimeAdjustBtn();
			if( swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED ){
				setApprovalButtonStatusForCommittedSwimmer();
			}
			else{
				setApprovalButtonStatusForNonCommittedSwimmer();
			}
		}
		else{
			UIHelper.collapse(ltAction);
		}
	}

	/**
	 * Time adjust is enabled when any selected event has a positive entry time. Example: selected
	 * times 0 and 65.3 enable it, while all zeros leave it at half alpha and not clickable.
	 */
	private void setEnableOrDisableTimeAdjustBtn() {
		boolean isNeedEnable = false;
		for (SwimmerEvent event: adapter.getSelectedItems()) {
			if (event.getEntryTimeValue() > 0) {
				isNeedEnable = true;
				break;
			}
		}
		if (isNeedEnable) {
			btnTimeAdjust.setAlpha(1.0f);
			btnTimeAdjust.setClickable(true);
		}
		else{
			btnTimeAdjust.setAlpha(0.5f);
			btnTimeAdjust.setClickable(false);
		}
	}

	/**
	 * Shows or hides the save and discard toolbar and reports the state to the host, if a listener
	 * is set.
	 */
	private void expandOrCollapseSaveToolbar(boolean isExtended){
		if( isExtended ){
			UIHelper.expand(ltSaveChanges);
		}
		else{
			UIHelper.collapse(ltSaveChanges);
		}
		if( getListener() != null ){
			getListener().validateStateChange(isExtended);
		}
	}

	/**
	 * Both buttons start enabled. If every selected event is APPROVED, approve is disabled, and if
	 * every one is UNAPPROVED, unapprove is disabled. Any other status, or an empty selection,
	 * leaves both enabled.
	 */
	private void setApprovalButtonStatusForCommittedSwimmer(){
		btnApprove.setAlpha(1.0f);
		btnApprove.setEnabled(true);
		btnUnapprove.setAlpha(1.0f);
		btnUnapprove.setEnabled(true);
		boolean hasApproved = false;
		boolean hasUnapproved = false;
		boolean hasOther = false;
		for(SwimmerEvent swimmerEvent: adapter.getSelectedItems()) {
			if( swimmerEvent.getApprovalStatusValue() == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED ){
				hasApproved = true;
			}
			else if( swimmerEvent.getApprovalStatusValue() == Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED){
				hasUnapproved = true;
			}
			else{
				hasOther = true;
				break;
			}
		}
		if( hasOther ){
			return;
		}
		if( hasApproved && !hasUnapproved ){
			btnApprove.setAlpha(0.5f);
			btnApprove.setEnabled(false);
		}
		if( !hasApproved && hasUnapproved ){
			btnUnapprove.setAlpha(0.5f);
			btnUnapprove.setEnabled(false);
		}
	}

	private void setApprovalButtonStatusForNonCommittedSwimmer(){
		btnApprove.setAlpha(1.0f);
		btnApprove.setEnabled(true);
	}

	/**
	 * After unapprove is clicked, it is disabled and approve is enabled. setDisableApprovalButton
	 * does the reverse.
	 */
	private void setDisableUnapprovalButton(){
		btnUnapprove.setAlpha(0.5f);
		btnUnapprove.setEnabled(false);
		btnApprove.setAlpha(1.0f);
		btnApprove.setEnabled(true);
	}

	private void setDisableApprovalButton(){
		btnApprove.setAlpha(0.5f);
		btnApprove.setEnabled(false);
		btnUnapprove.setAlpha(1.0f);
		btnUnapprove.setEnabled(true);
	}
	/**
	 * Requires an adapter. The action bar is then refreshed for the new selection.
	 */
	public void setCheckAll(boolean isChecked){
		if( isChecked ){
			adapter.checkAll();
		}
		else{
			adapter.uncheckAll();
		}
		changeSavingStatus();
	}

	public void hideActionButtons(){
		ltAction.setVisibility(View.GONE);
	}
	/**
	 * Hides the action bar and clears the adapter's selection. Requires an adapter.
	 */
	public void clearSelections(){
		hideActionButtons();
		adapter.deselectAll();
		adapter.notifyDataSetChanged();
	}

	private void onDataChanged() {
		expandOrCollapseSaveToolbar(true);
	}

	/**
	 * Restores the adapter's events from the last loaded detail and rebinds. Requires
	 * swimmerEventDetail to be non-null.
	 */
	private void discardChanges(){
		expandOrCollapseSaveToolbar(false);
		adapter.resetEventProperties(swimmerEventDetail.getMeetEvents());
		bindEvents();
	}

	private  void approveSwimmersInEvent(){
		adapter.applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS.APPROVED);
		onDataChanged();
	}

	private void unapproveSwimmersInEvent(){
		adapter.applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED);
		onDataChanged();
	}

	private void applyMultiEditChanges(boolean isCommittedChanged, boolean isEntryTimeChanged){
		adapter.applyMultiEditChanges(isCommittedChanged, isEntryTimeChanged);
		onDataChanged();
	}

	/**
	 * Variant without a course, which passes null on to the adapter.
	 */
	public void applyTimeAdjustChanges(SwimmerEvent swimmerEvent, SplitTime splitTime){
		applyTimeAdjustChanges(swimmerEvent, splitTime, null);
	}

	public void applyTimeAdjustChanges(SwimmerEvent swimmerEvent, SplitTime splitTime, Course course){
		adapter.applyTimeAdjustChanges(swimmerEvent, splitTime, course);
		onDataChanged();
	}

	/**
	 * Saves only if the user confirms raising the swimmer's maximum allotted entries. Cancelling
	 * leaves the unsaved edits and the toolbar as they were.
	 */
	private void showMaxAllottedEventsApproved(List<SwimmerEvent> swimmers){
		DialogHelper.displayConfirmDialog(
				getActivity(),
				UIHelper.getResourceString(MeetEntriesSwimmerSchedulerView.this.getContext(), R.string.message_increase_max_allotted_athlete_title),
				UIHelper.getResourceString(MeetEntriesSwimmerSchedulerView.this.getContext(), R.string.message_increase_max_allotted_athlete),
				UIHelper.getResourceString(MeetEntriesSwimmerSchedulerView.this.getContext(), R.string.label_yes),
				UIHelper.getResourceString(MeetEntriesSwimmerSchedulerView.this.getContext(), R.string.label_no),
				new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOKButtonClicked() {
						saveSwimmerEntriesChanges(swimmers);
					}

					@Override
					public void onCancelButtonClicked() {

					}
				});
	}

	private void setViewRequestedButtonStatus(boolean isRequestedEvent) {
		btnViewRequested.setStatus(isRequestedEvent);
		btnViewRequested.setButtonCaption(UIHelper.getResourceString(MeetEntriesSwimmerSchedulerView.this.getContext(),
				isRequestedEvent ? R.string.label_requested : R.string.label_event_order));
	}

	/**
	 * The adapter's pending changes are collected first. A limit of 0 means no limit. Example:
	 * maxInd 5 with 6 approved individual events skips the per-session check and goes straight to
	 * the confirmation dialog.
	 */
	private void saveChanges() {
		List<SwimmerEvent> swimmerChanges = adapter.applyAllChanges();

		MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
		if (meetMaxEntry != null) {
			int approvedEventsCount = adapter.getTotalApprovedEvents();
			if ((meetMaxEntry.getMaxInd() > 0 && approvedEventsCount > meetMaxEntry.getMaxInd())
					|| (meetMaxEntry.getMaxCombo() > 0 && approvedEventsCount > meetMaxEntry.getMaxCombo())) {
				showMaxAllottedEventsApproved(swimmerChanges);
				return;
			}
		}

		// The save proceeds directly only when no day and session exceeds its own limit.
		List<EventAuditInfo> maxAlloweds = checkMaxAllottedAvailable(swimmerChanges);
		if (maxAlloweds.size() == 0) {
			saveSwimmerEntriesChanges(swimmerChanges);
		} else {
			showMaxAllottedEventsApproved(swimmerChanges);
		}
	}

	/**
	 * Set when commitSwimmers succeeds and cleared by the next successful save, after it has been
	 * passed to the host.
	 */
	private boolean isUserStatusChanged;
	/**
	 * Wraps each changed event in a SwimmerAuditInfo and sends them in one request. The toolbar
	 * hides while the request runs and comes back on error so the edits can be retried. On success
	 * the events are reloaded, and the waiting message is suppressed only when the status changed.
	 */
	private void saveSwimmerEntriesChanges(
			final List<SwimmerEvent> swimmerEventChanges){

		List<SwimmerAuditInfo> swimmers = new ArrayList<SwimmerAuditInfo>();
		for(SwimmerEvent swimmer: swimmerEventChanges){
			SwimmerAuditInfo swimmerAuditInfo = new SwimmerAuditInfo();
			swimmerAuditInfo.setEvent(swimmer);
			swimmers.add(swimmerAuditInfo);
		}
		MeetDataManager.applyAllEventsOfSwimmerChanges(meet.getId(), swimmer.getId(), swimmers, new BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>>() {
			@Override
			public void onPrepare() {
				getListener().displayWaitingMessage(getResources().getString(R.string.message_updating_data));
				expandOrCollapseSaveToolbar(false);
			}

			@Override
			public void onResponse(List<SwimmerAuditInfo> response) {
				getListener().dismissWaitingMessage();
				loadSwimmerEventDetail(!isUserStatusChanged);
				getListener().onSwimmersInfoChanged(isUserStatusChanged);
				isUserStatusChanged = false;
			}

			@Override
			public void onError(String message) {
				getListener().dismissWaitingMessage();
				expandOrCollapseSaveToolbar(true);
				DialogHelper.displayWarningDialog(getActivity(), message);
			}
		});
	}

	/**
	 * Keys have the form "day-session". Example: key "2-1" with 4 approved events and a session
	 * maxInd of 3 adds an audit entry for day 2, session 1. The entry carries the count, maxRelay,
	 * maxCombo, day and session.
	 */
	private List<EventAuditInfo> checkMaxAllottedAvailable(List<SwimmerEvent> swimmerEventChanges) {
		List<EventAuditInfo> eventAuditInfos = new ArrayList<EventAuditInfo>();
		Map<String, Integer> approvedEvents = getNumberOfApprovedEventsByDaySession(swimmerEventChanges);
		for(Map.Entry<String, Integer> entry: approvedEvents.entrySet()){
			String[] splits = entry.getKey().split("-");
			int dayNo = Integer.parseInt(splits[0]);
			int sessionNo = Integer.parseInt(splits[1]);
			MeetMaxDaySession maxEntries = getMaxEntriesByDaySessions(dayNo, sessionNo);
			if((maxEntries.getMaxInd() > 0 && entry.getValue() > maxEntries.getMaxInd())
					|| (maxEntries.getMaxCombo() > 0 && entry.getValue() > maxEntries.getMaxCombo()))
				eventAuditInfos.add(new EventAuditInfo(entry.getValue(), maxEntries.getMaxRelay(), maxEntries.getMaxCombo(), dayNo, sessionNo));
		}
		return eventAuditInfos;
	}

	/**
	 * Starts from the meet-wide limits and replaces them with the first item whose day and session
	 * match. Without a MeetMaxEntry, the object is returned as constructed.
	 */
	private MeetMaxDaySession getMaxEntriesByDaySessions(int dayNo, int sessionNo) {
		MeetMaxDaySession maxEntrieDaySessionInfo = new MeetMaxDaySession();
		MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
		if (meetMaxEntry != null) {
			maxEntrieDaySessionInfo.setMaxInd(meetMaxEntry.getMaxInd());
			maxEntrieDaySessionInfo.setMaxRelay(meetMaxEntry.getMaxRelay());
			maxEntrieDaySessionInfo.setMaxCombo(meetMaxEntry.getMaxCombo());
			for (MeetMaxDaySession daySession : meetMaxEntry.getItems()) {
				if (daySession.getSessionNo() == sessionNo && daySession.getDayNo() == dayNo) {
					maxEntrieDaySessionInfo.setMaxInd(daySession.getMaxInd());
					maxEntrieDaySessionInfo.setMaxRelay(daySession.getMaxRelay());
					maxEntrieDaySessionInfo.setMaxCombo(daySession.getMaxCombo());
					break;
				}
			}
		}
		return maxEntrieDaySessionInfo;
	}

	/**
	 * One key per distinct day and session among the approved changed events. Each value is the
	 * adapter's total approved count for that session, including unchanged events, and is computed
	 * once per key.
	 */
	private Map<String, Integer> getNumberOfApprovedEventsByDaySession(List<SwimmerEvent> swimmerEventChanges){
		Map<String, Integer> approvedEvents = new HashMap<>();
		for(SwimmerEvent event: swimmerEventChanges){
			if(event.isApproved()){
				String key = String.format("%d-%d", event.getDay(), event.getSession());
				if(!approvedEvents.containsKey(key)){
					approvedEvents.put(key, adapter.getTotalApprovedEventsInDaySession(event.getDay(), event.getSession()));
				}
			}
		}
		return approvedEvents;
	}

	private void overrideAllottedMaxEntriesForAthlete(List<EventAuditInfo> eventAuditInfos, final List<SwimmerEvent> swimmerEventChanges) {
		MeetDataManager.overrideAllottedMaxEntriesForAthlete(meet.getId(), eventAuditInfos, new BaseDataManager.DataManagerListener<List<EventAuditInfo>>() {
			@Override
			public void onPrepare() {
				getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
			}

			@Override
			public void onResponse(List<EventAuditInfo> response) {
				getListener().dismissWaitingMessage();
				reloadMaxEntries();
				saveSwimmerEntriesChanges(swimmerEventChanges);
			}

			@Override
			public void onError(String message) {
				getListener().dismissWaitingMessage();
				DialogHelper.displayWarningDialog(getActivity(), message);
			}
		});
	}

	/**
	 * The help dialog appears only until it has been shown once. It is marked as shown
	 * immediately, so the flag is set even if the dialog is never confirmed. The time dialog opens
	 * only after OK.
	 */
	private void checkAndDisplayTimeAdjustDialog() {
		if (!CacheDataManager.hasDisplayedBulkEntryHelp()) {
			DialogHelper.displayBulkAdjustHelpDialog(getActivity()
					, new BulkEntryHelpDialog.BulkEntryHelpDialogListener() {
						@Override
						public void onOKButtonClicked() {
							displayTimeAdjustDialog();
						}
					});
			CacheDataManager.didDisplayedBulkEntryHelp();
		} else {
			displayTimeAdjustDialog();
		}
	}

	private void reloadMaxEntries() {
		MeetDataManager.getMeetMaxEntryInfo(meet.getId(), true, null);
	}

	//region new Bulk Entry Adjust Dialog
	private void displayTimeAdjustDialog() {
		// The event-type request runs first and only gates the dialog. On error the waiting
		// message is dismissed and no dialog opens.
		MeetDataManager.getAllEventType(meet.getId(), new BaseDataManager.DataManagerListener<String>() {
			@Override
			public void onPrepare() {
				getListener().displayWaitingMessage(getResources().getString(R.string.message_loading));
			}

			@Override
			public void onResponse(String entryType) {
				getListener().dismissWaitingMessage();
				List<Swimmer> swimmers = new ArrayList<>(1);
				swimmers.add(swimmer);

				// Opens the bulk dialog for a one-element swimmer list containing the current
				// swimmer, together with the selected events.
				DialogHelper.displayBulkEntryTimeAdjustDialog(getActivity(),
						meet.getId(),
						swimmers,
						adapter.getSelectedItems(),
						new BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener() {
							@Override
							public void onDoneButtonClicked(final List<TimeAdjuster> timeAdjusters) {
								applyTimeAdjustChanges(timeAdjusters);
							}

							@Override
							public void onCancelButtonClicked() {

							}
						});

			}

			@Override
			public void onError(String message) {
				getListener().dismissWaitingMessage();
			}
		});
	}

	/**
	 * Sends the bulk adjusters for the current swimmer only, as a one-element member id list.
	 */
	private void applyTimeAdjustChanges(List<TimeAdjuster> timeAdjusters) {
		List<String> memberIds = new ArrayList<>();
		memberIds.add(String.valueOf(swimmer.getMemberId()));
		saveBulkTimeAdjusters(meet.getId(), memberIds, timeAdjusters);
	}

	@Override
	public void onBulkEntryTimeAdjustersFinished() {
		getListener().onBulkEntryTimeAdjustersFinished();
	}
	//endregion new Bulk Entry Adjust Dialog

	private void bindEvents(){
		List<SwimmerEvent> swimmers = new ArrayList<>();
		for (int i = 0; i < swimmerEventDetail.getMeetEvents().size(); i++) {
			SwimmerEvent swimmerEvent = swimmerEventDetail.getMeetEvents().get(i);
			boolean isShowEvent = isShowAllEvents || swimmerEventDetail.isCommittedSessionEvent(swimmerEvent);
			if (!isShowEvent) {
				continue;
			}
			if (!isShowSwimUp && swimmerEvent.isSwimUp()) {
				continue;
			}
			swimmers.add(swimmerEvent);
		}
		adapter.groupMeetsByDate(swimmer,
				meet,
				swimmers);
	}
	private int getApprovedIndividualEventCount(){
		int count = 0;
		if( swimmerEventDetail != null ){
			for( SwimmerEvent eventOfSwimmer : swimmerEventDetail.getMeetEvents()){
				if( eventOfSwimmer.isApproved() && eventOfSwimmer.isIndividual()){
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Commits the swimmer on the server. On success, isUserStatusChanged is set and the selected
	 * events are approved locally. saveChanges then runs, so the usual maximum-entry checks still
	 * apply.
	 */
	private void commitSwimmers() {
		List<String> memberIds = new ArrayList<>();
		memberIds.add(String.valueOf(swimmer.getId()));
		MeetDataManager.commitSwimmers(meet.getId(), memberIds, "", new BaseDataManager.DataManagerListener<String>() {
			@Override
			public void onPrepare() {
				getListener().displayWaitingMessage(getResources().getString(R.string.message_committing_swimmer));
			}

			@Override
			public void onResponse(String response) {
				getListener().dismissWaitingMessage();
				isUserStatusChanged = true;
				approveSwimmersInEvent();
				saveChanges();
			}

			@Override
			public void onError(String message) {
				getListener().dismissWaitingMessage();
				DialogHelper.displayWarningDialog(getActivity(), message);
			}
		});
	}

	/**
	 * Restores full alpha on the view stored in the tag. A zoom must have set that tag first.
	 */
	private void dismissZoomedView(){
		((View)ltZoomedEntries.getTag()).setAlpha(1.0f);
		ltZoomedEntries.setVisibility(View.INVISIBLE);
		entryBarZoomView.setVisibility(View.INVISIBLE);
	}

}
