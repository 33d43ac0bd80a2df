/*
 * Shows one swimmer's entries for a meet as a sectioned, collapsible list and lets the user select
 * entries, approve or unapprove them, adjust entry times, multi-edit, and then save or discard.
 * showData stores the meet, swimmer and event info, and displaySwimmerInfo builds the list through
 * initAdapter and bindEvents. bindEvents filters the events by the all-sessions and swim-up
 * toggles before the adapter groups them. Each edit goes through the adapter and then
 * onDataChanged, which opens the save toolbar and reports the edit state to the host listener.
 * saveChanges checks meet-wide and per day-session entry limits first and asks for confirmation
 * when they are exceeded. The adapter is created lazily and reused, and most handlers read the
 * swimmer field, so showData must run before the buttons are used.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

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
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.MeetEntriesSwimmerEventMultiEditDialog;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.MeetEntriesSwimmerSchedulerViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesSwimmerSchedulerView extends PersonInfoView {
	/**
	 * Callbacks for the hosting screen. getListener casts the base listener to this type, so
	 * whatever listener is set on the view must implement it.
	 */
	public interface MeetEntriesSwimmerSchedulerViewListener extends BaseView.BaseViewListener {
        void onClickNextButton();
        void onClickPreviousButton();
        void onCommitSwimmer(Swimmer swimmer);
        void onSaveSwimmerEntriesChanges(List<SwimmerEvent> swimmerEvents);
        void validateStateChange(boolean inEditMode);
        void onClickTimeAdjust(Swimmer swimmer);
        void onBulkEntryTimeAdjustersFinished();
    }

    /**
     * Event data passed to showData. Several handlers return early or skip rebuilding while it is
     * null.
     */
    private SwimmerMeetEventsInfo swimmerEventDetail;

    /**
     * Set by the toggle button when every section is collapsed. Reset to false whenever a filter
     * button rebuilds the list.
     */
    private boolean isCollapsed;

    /**
     * Created on the first initAdapter call and reused afterwards. Methods that read it directly,
     * such as getSelectedSwimmerEvents, setCheckAll and clearSelections, need a list to have been
     * built first.
     */
    private MeetEntriesSwimmerSchedulerAdapter adapter;

    private MEMeet meet;
    private Swimmer swimmer;
    /**
     * Shared with the list. toggleListView sets its speed to 0 while it collapses sections and
     * back to 200 when done.
     */
    private UIHelper.AnimationExecutor animationExecutor;

    /**
     * When false, bindEvents keeps only events from sessions the swimmer is committed to.
     */
    private boolean isShowAllEvents;

    /**
     * When false, bindEvents leaves out swim-up events.
     */
    private boolean isShowSwimUp;

    private boolean isUserStatusChanged;

    /**
     * Empty until the first showData call, which stores "true" here.
     */
    private String checkedWithCommittedSession;
    private MeetEntriesSwimmerSchedulerViewBinding binding;

    public MeetEntriesSwimmerSchedulerView(Context context) {
        super(context);
    }

    public MeetEntriesSwimmerSchedulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // The third argument attaches the inflated layout to this view, so the returned root is
        // already part of the hierarchy.
        binding = MeetEntriesSwimmerSchedulerViewBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        binding.lstSchedule.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        binding.lstSchedule.setAnimExecutor(animationExecutor);

        // Clicking a header toggles only that section. Its ID (for example header 3 becomes "3")
        // is removed from the adapter's collapsed list if collapsed, or added once if not.
        // toggleListView(false, ...) then rebuilds and re-collapses every listed and every empty
        // section.
        binding.lstSchedule.setOnHeaderClickListener((StickyListHeadersListView l, View header,
                                                      int itemPosition, long headerId,
                                                      boolean currentlySticky) -> {
            if(binding.lstSchedule.isHeaderCollapsed(headerId)) {
                List<String> lstHeaderIds = adapter.getCollapsedItems();
                lstHeaderIds.remove(String.valueOf(headerId));
                toggleListView(false, lstHeaderIds);
            }else {
                List<String> lstHeaderIds = adapter.getCollapsedItems();
                if(!lstHeaderIds.contains(String.valueOf(headerId))) {
                    lstHeaderIds.add(String.valueOf(headerId));
                }
                toggleListView(false, lstHeaderIds);
            }
        });

        binding.btnNext.setOnClickListener(view -> getListener().onClickNextButton());
        binding.btnPrevious.setOnClickListener(view -> getListener().onClickPreviousButton());

        // Flips the all-sessions filter and clears select-all. If data is present, it rebuilds the
        // list. initAdapter creates or resets the adapter, so bindEvents must follow it to refill
        // the list. Collapse state is then cleared and the adapter is reattached, so every section
        // shows expanded.
        binding.btnAllEntries.setListener(() -> {
            isShowAllEvents  = !isShowAllEvents;
            binding.btnAllEntries.setStatus(isShowAllEvents);
            binding.btnAllEntries.setButtonCaption(UIHelper.getResourceString(getContext(),
                    isShowAllEvents ? R.string.label_all_sessions : R.string.label_committed_sessions));
            binding.chkAll.setChecked(false);
            if (swimmerEventDetail != null) {
                initAdapter();
                changeSavingStatus();
                bindEvents();
                isCollapsed = false;
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                // Emptying the collapsed list keeps sections collapsed before the filter change
                // from staying collapsed after the rebuild.
                adapter.getCollapsedItems().clear();
                binding.lstSchedule.setAdapter(adapter);
            }
        });

        // Same rebuild sequence as the all-sessions button, but for the swim-up filter. The
        // caption does not change.
        binding.btnSwimUp.setListener((ODCompoundButton.CompoundButtonListener)() -> {
            isShowSwimUp  = !isShowSwimUp;
            binding.btnSwimUp.setStatus(isShowSwimUp);
            binding.chkAll.setChecked(false);
            if (swimmerEventDetail != null) {
                initAdapter();
                changeSavingStatus();
                bindEvents();
                isCollapsed = false;
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                adapter.getCollapsedItems().clear();
                binding.lstSchedule.setAdapter(adapter);
            }
        });

        // Sends the message to the current swimmer only, using the member ID as a string.
        binding.btnMessage.setOnClickListener(view -> {
            List<String> selectedSwimmers = new ArrayList<>();
            selectedSwimmers.add(String.valueOf(swimmer.getMemberId()));

            DialogHelper.displaySendingMessageDialog(selectedSwimmers, true);
        });

        binding.btnTimeAdjust.setOnClickListener(view -> checkAndDisplayTimeAdjustDialog());
        binding.btnMultiEdit.setOnClickListener(view -> {
            // The note is formatted with the number of selected entries.
            String entriesEditNote = String.format(getContext().getResources()
                    .getString(R.string.label_swimmer_events_multi_edit_note), adapter.getSelectedItems().size());
            // With exactly one selected entry, the last character of the formatted note is
            // trimmed.
            if (adapter.getSelectedItems().size() == 1) {
                entriesEditNote = entriesEditNote.substring(0, entriesEditNote.length() - 1);
            }
            MeetEntriesSwimmerEventMultiEditDialog.displayMeetEntriesSwimmerEventMultiEditDialog(getActivity(),
                adapter.getSelectedItems().size(), entriesEditNote, new MeetEntriesSwimmerEventMultiEditDialog.MeetEntriesSwimmerEventMultiEditDialogListener() {
                    @Override
                    public void onOKButtonClicked(boolean isEditingTime, boolean isEditingStatus) {
                        applyMultiEditChanges(isEditingTime, isEditingStatus);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
        });

        // The approve button is disabled right away. For a committed swimmer, the selected entries
        // are marked approved locally. Otherwise the host is asked to commit the swimmer, and it
        // later calls didCommitSwimmer.
        binding.btnApprove.setOnClickListener(view -> {
            setDisableApprovalButton();
            if (swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                approveSwimmersInEvent();
            } else {
                getListener().onCommitSwimmer(swimmer);
            }
        });

        // Disables its own button, marks the selected entries unapproved in the adapter and opens
        // the save toolbar.
        binding.btnUnapprove.setOnClickListener(view -> {
            setDisableUnapprovalButton();
            unapproveSwimmersInEvent();
        });

        binding.chkAll.setOnClickListener(view -> {
            if (adapter != null) {
                setCheckAll(binding.chkAll.isChecked());
            }
        });

        // After restoring the entries, the approve and unapprove buttons are recomputed from the
        // current selection.
        binding.btnDiscardChanges.setListener(() -> {
            discardChanges();
            setApprovalButtonStatusForCommittedSwimmer();
        });
        binding.btnSaveChanges.setListener(() -> {
            saveChanges();
        });

        // The requested-order setting is stored under "DisplayingRequestedEvents" and read back
        // here. The toggle flips the stored value, then re-sorts an existing adapter, or builds
        // the list if only the data exists so far.
        setViewRequestedButtonStatus(PersistenceManager.getBoolean("DisplayingRequestedEvents", false));
        binding.btnViewRequested.setListener(() -> {
            boolean status = !PersistenceManager.getBoolean("DisplayingRequestedEvents", false);
            PersistenceManager.putBoolean("DisplayingRequestedEvents", status);

            setViewRequestedButtonStatus(status);
            if (adapter != null) {
                adapter.sortEvents();
                adapter.notifyDataSetChanged();
            } else if (swimmerEventDetail != null) {
                displaySwimmerMeetEvents();
            }
        });

        binding.btnDisplaySettings.setCaptionTextSize(13);
        binding.btnDisplaySettings.setListener((ODCompoundButton.CompoundButtonListener)() -> {
            // The dialog is told whether the swimmer is committed. When it closes, the rows are
            // redrawn.
            DialogHelper.displaySwimmerMeetsDisplaySettingsDialog(swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED, getActivity(), () -> {
                if (adapter != null) adapter.notifyDataSetChanged();
            });
        });

        // Ignored until data is present. It either collapses every section (toggleListView runs
        // this after a 10 ms delay) or expands them all by passing an empty ID list.
        binding.btnToggle.setListener(() -> {
            if (swimmerEventDetail == null) return;
            isCollapsed = !isCollapsed;
            adapter.getCollapsedItems().clear();
            toggleListView(isCollapsed, new ArrayList<>());
            if (isCollapsed) {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
            } else {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            }
        });

        // Tapping the zoom overlay closes it. The bar size is 24 dp converted to pixels.
        binding.ltZoomedEntries.setOnClickListener(view -> dismissZoomedView());
        binding.zoomedEntryBars.setBarsSize((int) UIHelper.dpToPixel(24));
        binding.zoomedEntryBars.setBarTitleVisibility(false);
        return binding.getRoot();
    }

    /**
     * Returns the adapter's current selection, so a list must already have been built.
     */
    public List<SwimmerEvent> getSelectedSwimmerEvents() {
        return adapter.getSelectedItems();
    }

    /**
     * Resets the per-swimmer state and stores the inputs. Edit, time-adjust and unapprove buttons
     * are shown only for a committed swimmer. swimmerStatusInfo must not be null.
     */
    public void showData(MEMeet meet, Swimmer swimmerStatusInfo, SwimmerMeetEventsInfo swimmerEvents) {
        isUserStatusChanged = false;
        this.meet = meet;
        this.swimmer = swimmerStatusInfo;
        this.swimmerEventDetail = swimmerEvents;
        binding.btnMessage.setVisibility(VISIBLE);

        binding.btnTimeAdjust.setVisibility(swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED ? View.VISIBLE : View.GONE);
        binding.btnUnapprove.setVisibility(swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED ? View.VISIBLE : View.GONE);
        binding.btnMultiEdit.setVisibility(swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED ? View.VISIBLE : View.GONE);

        // The all-sessions toggle appears only for a committed swimmer in a meet committed by
        // session. INVISIBLE keeps its layout space.
        binding.ltAllEntries.setVisibility(swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED &&
                meet.isCommittedBySession() ? View.VISIBLE : View.INVISIBLE);

        // Only the first call stores "true". The all-sessions button never writes this field, so
        // every showData starts with all sessions shown.
        if (TextUtils.isEmpty(checkedWithCommittedSession)) {
            isShowAllEvents = true;
            checkedWithCommittedSession = String.valueOf(true);
        } else {
            isShowAllEvents = Boolean.parseBoolean(checkedWithCommittedSession);
        }

        // With no event info there is nothing to filter, so the toggle is disabled.
        binding.btnAllEntries.setEnabled(swimmerEvents == null ? false : true);
        binding.btnAllEntries.setStatus(isShowAllEvents);
        binding.btnAllEntries.setButtonCaption(UIHelper.getResourceString(getContext(),
                isShowAllEvents ? R.string.label_all_sessions : R.string.label_committed_sessions));

        // Swim-up events are hidden again for each swimmer shown.
        isShowSwimUp = false;
        binding.btnSwimUp.setStatus(isShowSwimUp);

        binding.chkAll.setChecked(false);
        // The list is built first so that changeSavingStatus can read the adapter's selection when
        // deciding whether to show the action bar.
        displaySwimmerInfo();
        changeSavingStatus();
    }

    /**
     * The first call creates the adapter for the current meet and wires its callbacks. Later calls
     * keep the same instance and reset it instead. Either way the filter status is taken from the
     * current swimmer, so swimmer must be set.
     */
    private void initAdapter() {
        if(adapter == null) {
            adapter = new MeetEntriesSwimmerSchedulerAdapter(getActivity(), meet);
            adapter.setListener(new MeetEntriesSwimmerSchedulerAdapter.MeetEntriesSwimmerSchedulerAdapterListener() {
                @Override
                public void onTimeAdjustClicked(SwimmerEvent swimmerEvent, int mode) {
                    // Opens the time dialog with the row's mode and entry course. OK applies the
                    // new time to that single entry.
                    DialogHelper.displayMeetAdjustEntryTimeDialog(getActivity(),
                        getContext().getResources().getString(R.string.label_edit_entry_time), mode, swimmerEvent.getEntryTimeCourse(), new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
                            @Override
                            public void onOKButtonClicked(SplitTime newSplitTimeValue, Course course) {
                                applyTimeAdjustChanges(swimmerEvent, newSplitTimeValue, course);
                            }
                        });
                }

                @Override
                public void onSwimmerCheckedChanged(SwimmerEvent swimmerEvent, boolean isChecked) {
                    changeSavingStatus();
                    if (!isChecked) {
                       binding.chkAll.setChecked(false);
                    }
                }

                @Override
                public void onDataOptionsChanged(SwimmerEvent swimmerEvent, boolean isApproved) {
                    displaySwimmerApprovedEvents();
                    onDataChanged();

                    if (isApproved) {
                        setApprovalButtonStatusForCommittedSwimmer();
                    }
                }

                @Override
                public void onMaxAllottedEntryBarClicked(View entryBars, int[] values, int[] maxAllottedValues) {
                    // The tag holds the source bars so dismissZoomedView can restore their alpha.
                    // The zoom view is placed at the bars' raw screen position.
                    binding.ltZoomedEntries.setTag(entryBars);
                    binding.ltZoomedEntries.setVisibility(View.VISIBLE);
                    binding.zoomedEntryBars.setBarValuesWithMaxAllotted(values, maxAllottedValues);
                    int[] location = new int[2];
                    entryBars.getLocationOnScreen(location);
                    binding.entryBarZoomView.setX(location[0]);
                    binding.entryBarZoomView.setY(location[1]);

                    UIHelper.zoomInView(entryBars, binding.ltZoomedEntries, binding.entryBarZoomView,
                            getResources().getInteger(android.R.integer.config_shortAnimTime), true);
                }

                @Override
                public void onSwimmerMeetSelected(SwimmerEvent swimmerEvent) {
                }
            });

            // Set only once, when the adapter is created.
            adapter.setDisplaySwimmerCount(true);
        } else {
            adapter.resetData();
        }

        adapter.setFilterStatus(swimmer.getStatus());
    }

    /**
     * Builds and attaches the list, then collapses every section that has no items, such as a
     * session whose entries were all filtered out.
     */
    private void displaySwimmerMeetEvents() {
        initAdapter();
        bindEvents();
        binding.lstSchedule.setAdapter(adapter);

        for(int i = 0; i < adapter.getAllSections().size();i++) {
            if(!adapter.getAllSections().get(i).hasItems()) {
                binding.lstSchedule.collapse(adapter.getAllSections().get(i).getId());
            }
        }
    }

    @Override
    public MeetEntriesSwimmerSchedulerViewListener getListener() {
        return (MeetEntriesSwimmerSchedulerViewListener) super.getListener();
    }

    /**
     * Rebuilds and reattaches the adapter, then collapses sections with animation speed 0 and
     * restores speed 200 afterwards. For collapse-all, the work runs 10 ms later through a Handler
     * on the calling thread's looper. That step collapses each section in the list and in the
     * adapter, then refreshes.
     */
    private void toggleListView(final boolean isCollapse, final List<String> lstHeaderIds) {
        initAdapter();
        bindEvents();
        binding.lstSchedule.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if(isCollapse) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(() -> {
                    for(int i = 0; i < adapter.getAllSections().size();i++) {
                        binding.lstSchedule.collapse(adapter.getAllSections().get(i).getId());
                    }

                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
            }, 10);
        }else {

            // Each section is collapsed in both the list and the adapter if it is empty or its ID
            // is in lstHeaderIds. For example, with ["4"], section 4 is collapsed even though it
            // has items.
            for(int i = 0; i < adapter.getAllSections().size();i++) {
                if(!adapter.getAllSections().get(i).hasItems() ||
                        (lstHeaderIds != null && lstHeaderIds.contains(
                                String.valueOf(adapter.getAllSections().get(i).getId())))) {

                    binding.lstSchedule.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }

            animationExecutor.setAnimationSpeed(200);
        }
    }

    private void displayMemberAvatar(String imageUrl) {
        binding.swimmerAvatar.setUrl(imageUrl, R.color.gray);
    }

    @Override
    public void show() {

    }

    /**
     * Starts from the empty state: label shown, list hidden. With no event info it stops there.
     * Name, notes and avatar are filled only when a member is present, and notes are hidden when
     * empty.
     */
    private void displaySwimmerInfo() {
        binding.lblNoRecordFound.setVisibility(VISIBLE);
        binding.lstSchedule.setVisibility(GONE);
        if (swimmerEventDetail == null) {
            return;
        }

        if (swimmerEventDetail.getMember() != null) {
            binding.txtMemberName.setText(swimmerEventDetail.getMember().getFullName());

            if(!TextUtils.isEmpty(swimmerEventDetail.getNotes())) {
                binding.txtNotes.setVisibility(VISIBLE);
                binding.txtNotes.setText(swimmerEventDetail.getNotes());
            }else {
                binding.txtNotes.setVisibility(GONE);
            }

            displayMemberAvatar(swimmerEventDetail.getMember().getImageUrl());
        }

        displaySwimmerMeetEvents();

        if (swimmerEventDetail.getMeetEvents().size() >= 0) {
            binding.lblNoRecordFound.setVisibility(GONE);
            binding.lstSchedule.setVisibility(VISIBLE);

            for (SwimmerEvent meetEvent : swimmerEventDetail.getMeetEvents()) {
                meetEvent.getHostChargeValue();
            }
        }

        binding.ltMemberInfoHeader.invalidate();
        // The header bars' zoom view is shifted left by half its measured width, unlike the row
        // zoom, which uses the raw x position.
        binding.entryBars.setOnClickListener(view -> UIHelper.onRippleControlClicked(() -> {
            binding.ltZoomedEntries.setTag(binding.entryBars);
            binding.ltZoomedEntries.setVisibility(View.VISIBLE);
            int[] location = new int[2];
            binding.entryBars.getLocationOnScreen(location);
            binding.entryBarZoomView.setX(location[0] - binding.entryBarZoomView.getMeasuredWidth()/2);
            binding.entryBarZoomView.setY(location[1]);
            binding.zoomedEntryBars.setBarValuesWithMaxAllotted(binding.entryBars.getValues(),
                    binding.entryBars.getMaxValues());

            UIHelper.zoomInView(binding.entryBars, binding.ltZoomedEntries, binding.entryBarZoomView,
                    getResources().getInteger(android.R.integer.config_shortAnimTime));
        }));

        displaySwimmerApprovedEvents();
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Before an adapter exists, the counts come from the swimmer's stored values. Afterwards, the
     * individual count comes from the adapter. Combo is the sum, so 3 individual and 2 relay give
     * {3, 2, 5}. The limits come from the meet.
     */
    private void displaySwimmerApprovedEvents() {
	    int approvedInd = adapter != null ? adapter.getTotalApprovedEvents() : swimmer.getApprovedIndividualEventsCount();
        int approvedRly = adapter != null ? swimmer.getTotalApprovedRelayEventsByDaySession() : swimmer.getApprovedRelayEventsCount();
        int approvedCombo = approvedInd + approvedRly;

        int[] values = new int[] {approvedInd, approvedRly, approvedCombo};
        int[] maxAllotted = MeetDataManager.getMaxAllottedValuesForSwimmer(meet);
        binding.entryBars.setBarValues(values, maxAllotted);
    }

    /**
     * INVISIBLE rather than GONE keeps the other controls in place.
     */
    public void updateNavigationControls(boolean hasPrevious, boolean hasNext) {
        binding.btnPrevious.setVisibility(hasPrevious ? VISIBLE : INVISIBLE);
        binding.btnNext.setVisibility(hasNext ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the action bar only when at least one entry is selected, then sets up the time-adjust
     * and approval buttons. The approval buttons follow different rules for committed and
     * uncommitted swimmers. With no adapter or no selection, the bar collapses.
     */
    private void changeSavingStatus() {
        if(adapter != null && adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(binding.ltAction);
            setEnableOrDisableTimeAdjustBtn();
            if (swimmer.getStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                setApprovalButtonStatusForCommittedSwimmer();
            } else {
                //commit
                setApprovalButtonStatusForNonCommittedSwimmer();
            }
        } else {
            UIHelper.collapse(binding.ltAction);
        }
    }

    /**
     * Enabled when at least one selected entry has an entry time above 0. If every selected entry
     * has no time, the button is dimmed to 0.5 and made unclickable.
     */
    private void setEnableOrDisableTimeAdjustBtn() {
        boolean isActive = false;
        for (SwimmerEvent swimmerEvent :
                adapter.getSelectedItems()) {
            if (swimmerEvent.getEntryTimeValue() > 0) {
                isActive = true;
                break;
            }
        }

        if (isActive) {
            binding.btnTimeAdjust.setAlpha(1.0f);
            binding.btnTimeAdjust.setClickable(true);
        } else {
            binding.btnTimeAdjust.setAlpha(0.5f);
            binding.btnTimeAdjust.setClickable(false);
        }
    }

    /**
     * Also tells the host whether editing is in progress. A missing listener is tolerated only
     * here.
     */
    private void expandOrCollapseSaveToolbar(boolean isExpand) {
        if (isExpand) {
            UIHelper.expand(binding.ltSaveChanges);
        } else {
            UIHelper.collapse(binding.ltSaveChanges);
        }

        if (getListener() != null) {
            getListener().validateStateChange(isExpand);
        }
    }

    /**
     * Both buttons start enabled. Any status other than approved or unapproved, or a mix of both,
     * leaves them enabled. If all selected entries are approved, approve is dimmed. If all are
     * unapproved, unapprove is dimmed. For example, [APPROVED, APPROVED] disables approve, and an
     * empty selection leaves both enabled.
     */
    private void setApprovalButtonStatusForCommittedSwimmer() {
        binding.btnApprove.setAlpha(1.0f);
        binding.btnApprove.setEnabled(true);
        binding.btnUnapprove.setAlpha(1.0f);
        binding.btnUnapprove.setEnabled(true);
        boolean hasSelectedApprovedEvents = false;
        boolean hasSelectedUnapprovedEvents = false;

        for (SwimmerEvent swimmerEvent :
                adapter.getSelectedItems()) {
            if (swimmerEvent.getApprovalStatusValue() == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED) {
                hasSelectedApprovedEvents = true;
            } else if (swimmerEvent.getApprovalStatusValue() == Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED) {
                hasSelectedUnapprovedEvents = true;
            } else {
                // Any other status keeps both buttons enabled
                return;
            }
        }

        if (hasSelectedApprovedEvents && hasSelectedUnapprovedEvents) {
            return;
        }

        if (hasSelectedApprovedEvents && !hasSelectedUnapprovedEvents) {
            binding.btnApprove.setAlpha(0.5f);
            binding.btnApprove.setEnabled(false);
        }

        if (!hasSelectedApprovedEvents && hasSelectedUnapprovedEvents) {
            binding.btnUnapprove.setAlpha(0.5f);
            binding.btnUnapprove.setEnabled(false);
        }
    }

    private void setApprovalButtonStatusForNonCommittedSwimmer() {
        binding.btnApprove.setAlpha(1.0f);
        binding.btnApprove.setEnabled(true);
    }

    /**
     * Called right after an unapprove click. It blocks a second press and leaves the approve
     * button available.
     */
    private void setDisableUnapprovalButton() {
        binding.btnUnapprove.setAlpha(0.5f);
        binding.btnUnapprove.setEnabled(false);
        binding.btnApprove.setAlpha(1.0f);
        binding.btnApprove.setEnabled(true);
    }

    /**
     * The approve-click counterpart to setDisableUnapprovalButton.
     */
    private void setDisableApprovalButton() {
        binding.btnApprove.setAlpha(0.5f);
        binding.btnApprove.setEnabled(false);
        binding.btnUnapprove.setAlpha(1.0f);
        binding.btnUnapprove.setEnabled(true);
    }

    /**
     * Requires the adapter to exist. The action bar is updated afterwards, because checking all
     * selects every row.
     */
    public void setCheckAll(boolean isChecked) {
        if (isChecked) {
            adapter.checkAll();
        } else {
            adapter.uncheckAll();
        }
        changeSavingStatus();
    }

    public void hideActionButtons() {
        binding.ltAction.setVisibility(GONE);
    }

    /**
     * Hides the action bar directly, without the collapse animation, then drops the adapter's
     * selection and redraws.
     */
    public void clearSelections() {
        hideActionButtons();
        adapter.deselectAll();
        adapter.notifyDataSetChanged();
    }

    /**
     * Every edit path ends here, so the save toolbar opens and the host is told editing has
     * started.
     */
    private void onDataChanged() {
        expandOrCollapseSaveToolbar(true);
    }

    /**
     * The toolbar is closed first so the host sees the non-editing state. The entries are then
     * restored from the stored meet events and the list is refilled.
     */
    private void discardChanges() {
        expandOrCollapseSaveToolbar(false);
        adapter.resetEventProperties(swimmerEventDetail.getMeetEvents());
        bindEvents();
    }

    private void approveSwimmersInEvent() {
        adapter.applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS.APPROVED);
        onDataChanged();
    }

    private void unapproveSwimmersInEvent() {
        adapter.applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED);
        onDataChanged();
    }

    /**
     * Applies the chosen multi-edit options to the selected entries, then marks the view as
     * edited.
     */
    private void applyMultiEditChanges(boolean isEditingTime, boolean isEditingStatus) {
        adapter.applyMultiEditChanges(isEditingTime, isEditingStatus);
        onDataChanged();
    }

    /**
     * Public so the host can apply a time chosen elsewhere to one entry.
     */
    public void applyTimeAdjustChanges(SwimmerEvent swimmerEvent, SplitTime newTimeValue, Course course) {
        adapter.applyTimeAdjustChanges(swimmerEvent, newTimeValue, course);
        onDataChanged();
    }

    /**
     * Yes saves despite the exceeded limits. No leaves the toolbar open and the changes pending in
     * the adapter.
     */
    private void showMaxAllottedEventsApproved(List<SwimmerEvent> swimmerList) {
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.message_increase_max_allotted_athlete_title),
                UIHelper.getResourceString(getContext(), R.string.message_increase_max_allotted_athlete),
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        expandOrCollapseSaveToolbar(false);
                        getListener().onSaveSwimmerEntriesChanges(swimmerList);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void setViewRequestedButtonStatus(boolean isRequesting) {
	    binding.btnViewRequested.setStatus(isRequesting);
        binding.btnViewRequested.setButtonCaption(UIHelper.getResourceString(getContext(),
                isRequesting ? R.string.label_requested : R.string.label_event_order));
    }

    /**
     * applyAllChanges returns the entries to save. First the meet-wide limits are checked against
     * the adapter's approved total, where a limit of 0 means no limit. For example, with maxInd 5
     * and 6 approved, the confirm dialog appears. Otherwise the per day-session limits decide
     * between saving directly and asking for confirmation.
     */
    private void saveChanges() {
        List<SwimmerEvent> swimmerList = adapter.applyAllChanges();

        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
        if (meetMaxEntry != null) {
            int approvedEvents = adapter.getTotalApprovedEvents();
            //Check Max Allotted
            if ((meetMaxEntry.getMaxInd() > 0 && approvedEvents > meetMaxEntry.getMaxInd())
                    || (meetMaxEntry.getMaxCombo() > 0 && approvedEvents > meetMaxEntry.getMaxCombo())) {
                showMaxAllottedEventsApproved(swimmerList);
                return;
            }
        }

        List<EventAuditInfo> premiumFacilityFailList = checkMaxAllottedAvailable(swimmerList);
        if (premiumFacilityFailList.size() == 0) {
            expandOrCollapseSaveToolbar(false);
            getListener().onSaveSwimmerEntriesChanges(swimmerList);
        } else {
            showMaxAllottedEventsApproved(swimmerList);
        }
    }

    /**
     * Each "day-session" key is split back into two integers, and its approved count is compared
     * with that session's limits, with 0 meaning no limit. Each session over a limit adds one
     * entry to the result, so an empty list means every session fits.
     */
    private List<EventAuditInfo> checkMaxAllottedAvailable(List<SwimmerEvent> swimmerEventChanges) {
        List<EventAuditInfo> eventAuditInfos = new ArrayList<>();
        Map<String, Integer> numberOfApprovedEventsByDaySession = getNumberOfApprovedEventsByDaySession(swimmerEventChanges);
        for (Map.Entry<String, Integer> entry : numberOfApprovedEventsByDaySession.entrySet()) {
            String[] split = entry.getKey().split("-");
            int day = Integer.parseInt(split[0]);
            int session = Integer.parseInt(split[1]);
            MeetMaxDaySession meetMaxDaySession = getMaxEntriesByDaySessions(day, session);
            if ((meetMaxDaySession.getMaxInd() > 0 && entry.getValue() > meetMaxDaySession.getMaxInd())
                    || (meetMaxDaySession.getMaxCombo() > 0 && entry.getValue() > meetMaxDaySession.getMaxCombo())) {
                eventAuditInfos.add(new EventAuditInfo(entry.getValue(), meetMaxDaySession.getMaxRelay(), meetMaxDaySession.getMaxCombo(), day, session));
            }
        }

        return eventAuditInfos;
    }

    /**
     * With no meet limit record, all three limits stay at their default, and only values above 0
     * take part in the checks in checkMaxAllottedAvailable. A matching day and session replaces
     * all three meet-wide values. Otherwise the meet-wide values are kept.
     */
    private MeetMaxDaySession getMaxEntriesByDaySessions(int daySelected, int sessionSelected) {
        MeetMaxDaySession meetMaxDaySession = new MeetMaxDaySession();
        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
        if (meetMaxEntry != null) {

            meetMaxDaySession.setMaxInd(meetMaxEntry.getMaxInd());
            meetMaxDaySession.setMaxRelay(meetMaxEntry.getMaxRelay());
            meetMaxDaySession.setMaxCombo(meetMaxEntry.getMaxCombo());

            for (MeetMaxDaySession session : meetMaxEntry.getItems()) {
                if (session.getSessionNo() == sessionSelected
                        && session.getDayNo() == daySelected) {

                    meetMaxDaySession.setMaxInd(session.getMaxInd());
                    meetMaxDaySession.setMaxRelay(session.getMaxRelay());
                    meetMaxDaySession.setMaxCombo(session.getMaxCombo());
                    break;
                }
            }
        }

        return meetMaxDaySession;
    }

    /**
     * Only approved entries create keys, and each key is looked up once. For example, two approved
     * entries on day 1 session 2 give the single key "1-2", mapped to the adapter's total approved
     * count for that session, not just the changed entries.
     */
    private Map<String, Integer> getNumberOfApprovedEventsByDaySession(List<SwimmerEvent> swimmerEventList) {
        Map<String, Integer> resultMap = new HashMap<>();
        for (SwimmerEvent swimmerEvent : swimmerEventList) {
            if (swimmerEvent.isApproved()) {
                String key = String.format("%d-%d", swimmerEvent.getDay(), swimmerEvent.getSession());
                if (!resultMap.containsKey(key)) {
                    resultMap.put(key, adapter.getTotalApprovedEventsInDaySession(swimmerEvent.getDay(), swimmerEvent.getSession()));
                }
            }
        }

        return resultMap;
    }

    /**
     * The help flag is set as soon as the dialog is shown. In that case the host callback runs
     * from the dialog's callback. Later clicks go to the host directly.
     */
    private void checkAndDisplayTimeAdjustDialog() {
        if (!CacheDataManager.hasDisplayedBulkEntryHelp()) {
            DialogHelper.displayBulkAdjustHelpDialog(getActivity(), () -> getListener().onClickTimeAdjust(swimmer));
            CacheDataManager.didDisplayedBulkEntryHelp();
        } else {
            getListener().onClickTimeAdjust(swimmer);
        }
    }

    /**
     * Lets the host's time-adjust flow report completion back through this view to the listener.
     */
    public void onBulkEntryTimeAdjustersFinished() {
        getListener().onBulkEntryTimeAdjustersFinished();
    }

    /**
     * An event is kept when either all sessions are shown or it belongs to a committed session,
     * and when either swim-up is shown or it is not a swim-up event. For example, with both
     * toggles off, only committed-session events that are not swim-up remain. swimmerEventDetail
     * must not be null.
     */
    private void bindEvents() {
        List<SwimmerEvent> swimmerEvents = new ArrayList<>();
        for (int i = 0; i < swimmerEventDetail.getMeetEvents().size(); i++) {
            SwimmerEvent swimmerEvent = swimmerEventDetail.getMeetEvents().get(i);
            if ((isShowAllEvents || swimmerEventDetail.isCommittedSessionEvent(swimmerEvent))
                && (isShowSwimUp || !swimmerEvent.isSwimUp())) {

                swimmerEvents.add(swimmerEvent);
            }
        }

        adapter.groupMeetsByDate(swimmer, meet, swimmerEvents);
    }

    /**
     * Counts approved individual events across all stored events, ignoring the current filters.
     */
    private int getApprovedIndividualEventCount() {
        int approvalEventsCount = 0;
        if (swimmerEventDetail != null) {
            for (SwimmerEvent evt : swimmerEventDetail.getMeetEvents()) {
                if (evt.isApproved() && evt.isIndividual()) {
                    approvalEventsCount++;
                }
            }
        }

        return approvalEventsCount;
    }

    /**
     * Called by the host after the swimmer is committed. The selected entries are marked approved
     * and then saved, with the usual entry-limit checks and confirm dialog.
     */
    public void didCommitSwimmer() {
        isUserStatusChanged = true;
        approveSwimmersInEvent();
        saveChanges();
    }

    /**
     * The tag is set only when a zoom opens, so this relies on a bar having been zoomed first.
     */
    private void dismissZoomedView() {
        ((View) binding.ltZoomedEntries.getTag()).setAlpha(1.0f);
        binding.ltZoomedEntries.setVisibility(View.INVISIBLE);
        binding.entryBarZoomView.setVisibility(View.INVISIBLE);
    }
}
