/*
 * Shows the swimmers entered in one meet event as a sticky-header list grouped into collapsible
 * sections, with sort, search, filter, approval, messaging and entry-time actions. The view model
 * is obtained when the view is attached and holds the filter status, keyword, sort field,
 * customized filter and commit flag. The adapter holds the selection and pending per-swimmer
 * edits. The host listener receives refresh, selection and change notifications. Edits mark
 * changes pending and reveal the save bar, and results of commit, save and bulk time adjustment
 * come back through LiveData observers. onAttachedToWindow must run before showData or any
 * handler, since they all use the view model.
 */
package com.elrafen.swimcore.meet.entries.events.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelKt;

import com.elrafen.core.databinding.MeetEntriesEventDetailSwimmerListViewBinding;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEventDetailSwimmersAdapter;
import com.elrafen.ondeck.ui.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.ondeck.ui.dialogs.MeetEntriesSwimmerAssignedEventsDialog;
import com.elrafen.ondeck.ui.dialogs.MeetEntriesSwimmerEventMultiEditDialog;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.EventSwimmersSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesEventDetailSwimmerListView extends BaseView {
    private MeetEntriesEventDetailSwimmerListViewBinding binding;
    private boolean isCollapsed;
    /**
     * Created on the first initAdapter call and reused afterwards. Most handlers call it directly,
     * so they assume displaySwimmers has already run.
     */
    private MeetEntriesEventDetailSwimmersAdapter adapter;
    /**
     * Shared with the list so that bulk collapses can run at speed 0 (no visible animation) before
     * the speed goes back to 200.
     */
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * Null until onAttachedToWindow fetches it from the view tree's ViewModelStoreOwner.
     */
    private MeetEntriesEventDetailSwimmersViewModel eventDetailViewModel;
    /**
     * Callbacks the host must implement; getListener casts to this type.
     */
    public interface MeetEntriesEventDetailSwimmerListViewListener extends BaseViewListener {
        void onRefreshStarted();
        void onSwimmersStatusChanged(List<Swimmer> swimmers, Constants.EVENT_SWIMMER_STATUS status);
        void onSwimmerEventsChanged();
        void onSwimmersEventInfoChanged();
        void onSwimmerSelected(Swimmer swimmer);

        void onBulkEntryTimeAdjustersFinished();
    }
    public MeetEntriesEventDetailSwimmerListView(Context context) {
        super(context);
    }
    public MeetEntriesEventDetailSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflates with attachToRoot true, so the layout's root becomes a child of this view, and
        // that root is also returned.
        binding = MeetEntriesEventDetailSwimmerListViewBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        this.animationExecutor = new UIHelper.AnimationExecutor();
        binding.lstSwimmers.setAnimExecutor(this.animationExecutor);
        // Pull-to-refresh is forwarded to the host. A header tap flips that section's collapsed
        // state in both the adapter and the list, then rebuilds the list through toggleListView.
        // The waiting message shown here is dismissed when the adapter reports
        // onListFinishRendering.
        binding.lstSwimmers.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                getListener().onRefreshStarted();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_waiting));
                if (binding.lstSwimmers.isHeaderCollapsed(headerId)) {
                    adapter.expand(headerId);
                    binding.lstSwimmers.expand(headerId);
                } else {
                    adapter.collapse(headerId);
                    binding.lstSwimmers.collapse(headerId);
                }
                toggleListView(adapter.getCollapsedItems());
            }
        });
        binding.btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // Persists the new direction under the key for the current filter status, then
                // regroups the displayed swimmers so the list reflects it at once.
                saveSortSettings(getViewSortKey(eventDetailViewModel.getFilterStatus()));
                adapter.groupMeetSwimmers(eventDetailViewModel.getDisplayedSwimmers(), eventDetailViewModel.getFilterStatus(), eventDetailViewModel.getSortBy(), binding.btnSort.isDescendingOrder());
            }

            @Override
            public void onButtonClicked() {
                // The sort button toggles the popup based on its visibility, and it closes the
                // search keyboard when the popup opens.
                if(binding.ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    binding.btnSort.setStatus(true);
                    dismissSearchView();
                }
                else {
                    dismissSortView();
                }
            }
        });
        binding.ltSortAction.setSortListener(new EventSwimmersSortPopupView.EventSwimmersSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.EVENT_DETAIL_SWIMMER_SORT_BY sortBy) {
                // A new sort field always starts ascending, and the stored settings pair the new
                // field with that ascending order before the list is regrouped.
                eventDetailViewModel.setSortBy(sortBy);
                binding.btnSort.setDescendingOrder(false);
                binding.btnSort.setStatus(false);
                saveSortSettings(getViewSortKey(eventDetailViewModel.getFilterStatus()));
                doSort();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        binding.searchView.setOnQueryTextListener(keyword -> {
            onSearchKeywordChanged(keyword);
        });
        // commitAndApproveSwimmersInEvent calls onDataChanged, which clears the commit flag. The
        // flag is set afterwards so that the save button takes the commit path.
        binding.btnApprove.setOnClickListener(v -> {
            commitAndApproveSwimmersInEvent();
            eventDetailViewModel.setDoCommit(true);
        });
        binding.btnTimeAdjust.setOnClickListener(v -> checkAndDisplayTimeAdjustDialog());
        binding.btnMessage.setOnClickListener(v -> {
            // Message recipients are the selected swimmers' member ids as strings.
            List<String> selectedSwimmerIds = new ArrayList<>();
            for (Swimmer swimmer : adapter.getSelectedItems()) {
                selectedSwimmerIds.add(String.valueOf(swimmer.getMember().getId()));
            }
            DialogHelper.displaySendingMessageDialog(selectedSwimmerIds, true);
        });
        binding.btnDeclareApprove.setOnClickListener(v -> {
            // The pressed button is greyed out right away, instead of waiting for
            // setStatusApprovalAndUnapproval to recompute.
            setDisableApprovalButton();
            approveSwimmersInEvent();
        });
        binding.btnDeclareUnapprove.setOnClickListener(v -> {
            setDisableUnapprovalButton();
            unapproveSwimmersInEvent();
        });
        binding.btnDeclareMultipleEdit.setOnClickListener(v -> {
            // The note is formatted with the selected count. When exactly one swimmer is selected,
            // the last character of the formatted text is dropped.
            String note = String.format(UIHelper.getResourceString(getContext(), R.string.label_members_multi_edit_note), adapter.getSelectedItems().size());
            if (adapter.getSelectedItems().size() == 1)
                note = note.substring(0, note.length() - 1);
            MeetEntriesSwimmerEventMultiEditDialog.displayMeetEntriesSwimmerEventMultiEditDialog(getActivity(), adapter.getSelectedItems().size(), note, new MeetEntriesSwimmerEventMultiEditDialog.MeetEntriesSwimmerEventMultiEditDialogListener() {
                @Override
                public void onCancelButtonClicked() {
                }

                @Override
                public void onOKButtonClicked(boolean deletedEvent, boolean changedSeedTime) {
                    applyMultiEditChanges(deletedEvent, changedSeedTime);
                }
            });
        });
        binding.btnDeclareMessage.setOnClickListener(v -> {
            List<String> selectedSwimmerIds = new ArrayList<>();
            for (Swimmer swimmer : adapter.getSelectedItems()) {
                selectedSwimmerIds.add(String.valueOf(swimmer.getMember().getId()));
            }
            DialogHelper.displaySendingMessageDialog(selectedSwimmerIds, true);
        });
        binding.btnDeclareTimeAdjust.setOnClickListener(v -> {
            checkAndDisplayTimeAdjustDialog();
        });
        binding.btnDiscardChanges.setListener(() -> {
            discardChanges();
        });
        binding.btnSaveChanges.setListener(() -> {
            // When the commit flag is set, only the adapter's approved swimmers are committed;
            // otherwise every pending adapter change is saved. The outcome arrives through the
            // onSwimmersCommit and onSwimmersSaved observers.
            if(eventDetailViewModel.getDoCommit())
                eventDetailViewModel.commitChanges(adapter.getApprovedSwimmers());
            else
                eventDetailViewModel.saveChanges(adapter.applyAllChanges());
        });
        binding.btnDisplaySettings.setCaptionTextSize(13);
        binding.btnDisplaySettings.setListener((ODCompoundButton.CompoundButtonListener) () -> {
            displaySettingsPopup();
        });
        binding.btnSwimUp.setListener((ODCompoundButton.CompoundButtonListener) () -> {
            // After toggling swim-up, the current customized filter is reapplied so the list is
            // rebuilt with the new setting.
            eventDetailViewModel.toggleShowSwimUp();
            binding.btnSwimUp.setStatus(eventDetailViewModel.isShowSwimUp());
            onCustomizedFilterChanged(eventDetailViewModel.getSelectedCustomizedFilter());
        });
        binding.btnFilter.setSingleLineCaption();
        binding.btnFilter.capitalizeButtonCaption();
        binding.btnFilter.setListener((ODCompoundButton.CompoundButtonListener) () -> {
            onFilterButtonClicked();
        });
        // viewName must be set here because getViewSortKey builds the sort-settings key from it.
        setViewName("MeetEntriesEventDetailSwimmerListView");
        return binding.getRoot();
    }
    /**
     * Gives each filter status its own stored sort settings, in the form viewName, an underscore,
     * then the status's toString().
     */
    private String getViewSortKey(Constants.EVENT_SWIMMER_STATUS filterStatus){
        return viewName + "_" + filterStatus.toString();
    }
    /**
     * The filter status is set first because the sort key depends on it. discardChanges then hides
     * the save bar and resets swimmer properties, so pending edits do not carry over when a new
     * status is shown.
     */
    public void showData(Constants.EVENT_SWIMMER_STATUS filterStatus) {
        eventDetailViewModel.setFilterStatus(filterStatus);
        loadSortSettings(getViewSortKey(filterStatus));
        showFilterButton();
        hideActionButtons();
        displaySwimmers(eventDetailViewModel.getKeyword());
        changeSavingStatus();
        discardChanges();
        dismissSortView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check means that repeated attach calls do not create a second view model or
        // register duplicate observers. Observers are tied to the view tree's lifecycle owner.
        if (eventDetailViewModel == null) {
            eventDetailViewModel = new ViewModelProvider(ViewTreeViewModelKt.findViewTreeViewModelStoreOwner(this)).get(MeetEntriesEventDetailSwimmersViewModel.class);
            observeViewModel();
        }
    }

    private void observeViewModel() {
        eventDetailViewModel.getOnSwimmersCommit().observe(ViewTreeLifecycleOwner.get(this), swimmers -> {
            // Committed swimmers are written back into the adapter.
            adapter.applyChanges(swimmers);
        });
        eventDetailViewModel.getOnSwimmersSaved().observe(ViewTreeLifecycleOwner.get(this), swimmers -> {
            // A successful save only hides the save bar.
            binding.ltSaveChanges.setVisibility(GONE);
        });
        // This runs after checkAndDisplayTimeAdjustDialog asks for the event types. The dialog
        // receives a single SwimmerEvent carrying this meet event's distance and stroke, plus only
        // the swimmers whose entry time is above zero. The save still passes the full loaded
        // swimmer list.
        eventDetailViewModel.getOnAllEventTypesLoaded().observe(ViewTreeLifecycleOwner.get(this), swimmers -> {
            SwimmerEvent meetSwimmerEvent = new SwimmerEvent();
            meetSwimmerEvent.setDistance(eventDetailViewModel.meetEvent.getDistance());
            meetSwimmerEvent.setStroke(eventDetailViewModel.meetEvent.getStroke());
            List<Swimmer> swimmersHasEntryTime = new ArrayList<>();
            for (Swimmer swimmer : swimmers) {
                if (swimmer.getEntryTimeValue() > 0)
                    swimmersHasEntryTime.add(swimmer);
            }
            DialogHelper.displayBulkEntryTimeAdjustDialog(getActivity(), eventDetailViewModel.getMeet().getId(), swimmersHasEntryTime, Arrays.asList(meetSwimmerEvent), new BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener() {
                @Override
                public void onDoneButtonClicked(List<TimeAdjuster> timeAdjusters) {
                    eventDetailViewModel.saveBulkTimeAdjusters(swimmers, timeAdjusters);
                }
                @Override
                public void onCancelButtonClicked() {
                }
            });
        });
        eventDetailViewModel.getOnBulkAdjustTimeSaved().observe(ViewTreeLifecycleOwner.get(this), response -> {
            // A null response is treated as a failed save.
            if (response != null) {
                DialogHelper.displayInfoDialog(getContext(), "Bulk Adjust Entry Time successfully!");
                getListener().onBulkEntryTimeAdjustersFinished();
            } else
                DialogHelper.displayWarningDialog(getContext(), "Can not save time entries");
        });
    }

    @Override
    public MeetEntriesEventDetailSwimmerListViewListener getListener() {
        // Throws ClassCastException if the host's listener does not implement
        // MeetEntriesEventDetailSwimmerListViewListener.
        return (MeetEntriesEventDetailSwimmerListViewListener) super.getListener();
    }

    private void initAdapter() {
        // Creates and wires the adapter on the first call. Later calls only reset its meet and
        // event, so the listener and the swimmer-count setting are kept. The filter status is
        // refreshed on every call.
        if (adapter == null) {
            adapter = new MeetEntriesEventDetailSwimmersAdapter(getContext(), eventDetailViewModel.getMeet(), eventDetailViewModel.meetEvent);
            adapter.setListener(new MeetEntriesEventDetailSwimmersAdapter.MeetEntriesEventDetailSwimmersAdapterListener() {
                @Override
                public void onSwimmerAssignedEventClicked(Swimmer swimmer) {
                    displaySwimmerAssignmentsDialog(swimmer);
                }

                @Override
                public void onSwimmerNoteClicked(Swimmer swimmer) {
                    DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_member_notes), swimmer.getNotes());
                }

                @Override
                public void onSwimmerMessageClicked(Swimmer swimmer) {
                    List<String> selectedSwimmerIds = new ArrayList<>();
                    selectedSwimmerIds.add(String.valueOf(swimmer.getMember().getId()));
                    DialogHelper.displaySendingMessageDialog(selectedSwimmerIds, true);
                }

                @Override
                public void onSwimmerSelected(Swimmer swimmer) {
                    UIHelper.hideSoftKeyboard(binding.searchView);
                    getListener().onSwimmerSelected(swimmer);
                }

                @Override
                public void onSwimmerCheckedChanged(Swimmer swimmer, boolean checked) {
                    changeSavingStatus();
                }

                @Override
                public void onTimeAdjustClicked(Swimmer swimmer, int currentTime) {
                    // The dialog uses the swimmer's own entry-time course. If that is null, it
                    // falls back to the course looked up from the event's short-course code.
                    Course failDesigstedCourse = swimmer.getEntryTimeCourse();
                    if (failDesigstedCourse == null)
                        failDesigstedCourse = MeetUtils.Companion.courseByCode(eventDetailViewModel.meetEvent.getShortCourse());
                    DialogHelper.displayMeetAdjustEntryTimeDialog(getActivity(), getContext().getResources().getString(R.string.label_edit_entry_time), currentTime, failDesigstedCourse, (time, course) -> {
                        // The dialog's time goes through toPercentages before the adapter applies
                        // it to this swimmer. The edit is then marked pending.
                        applySwimmerEntryTimeAdjust(swimmer, time.toPercentages(), course);
                        onDataChanged();
                    });
                }
                @Override
                public void onApprovalStatusChanged(Swimmer swimmer, Constants.SWIMMER_IN_EVENT_STATUS newStatus) {
                    // When the meet is committed by event and the swimmer is approved, the swimmer
                    // is committed and the commit flag is set after onDataChanged clears it. Any
                    // other change is left as a plain pending save.
                    if (newStatus ==  Constants.SWIMMER_IN_EVENT_STATUS.APPROVED && eventDetailViewModel.getMeet().isCommittedByEvent()) {
                        commitAndApproveSwimmersInEvent(swimmer);
                        eventDetailViewModel.setDoCommit(true);
                    }
                    else
                        onDataChanged();
                    // The new status is passed in because the selected swimmer may not yet report
                    // it through getApprovalStatusValue.
                    setStatusApprovalAndUnapproval(swimmer, newStatus);
                }

                @Override
                public void onOptionsChanged(boolean hideOption, boolean showHideInProgress) {
                    onDataChanged();
                }
                @Override
                public void onListFinishRendering() {
                    getListener().dismissWaitingMessage();
                }
            });
            adapter.setDisplaySwimmerCount(true);
        }
        else {
            adapter.resetData(eventDetailViewModel.getMeet(), eventDetailViewModel.meetEvent);
        }
        adapter.setFilterStatus(eventDetailViewModel.getFilterStatus());
    }
    /**
     * Full rebuild: the adapter is set up, the view model filters by keyword, the swimmers are
     * grouped and sorted, and the adapter is attached. Sections with no swimmers, or ones the
     * adapter already marks collapsed, are then collapsed at animation speed 0, so they appear
     * closed without animating.
     */
    private void displaySwimmers(String keyword) {
        getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        initAdapter();
        eventDetailViewModel.doFilter(keyword);
        doSort();
        binding.lstSwimmers.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasMeetSwimmers() || adapter.isGroupCollapsed(adapter.getAllSections().get(i).getId())) {
                binding.lstSwimmers.collapse((adapter.getAllSections().get(i).getId()));
                adapter.collapse((adapter.getAllSections().get(i).getId()));
            }
        }
        animationExecutor.setAnimationSpeed(200);
        binding.ltSortAction.setVisibility(View.GONE);
    }

    private void displaySortPopup() {
        // For every status other than COMMITED, REQUESTED is passed to invalidateOptions. The
        // popup then opens with the current sort field selected.
        if (eventDetailViewModel.getFilterStatus() != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            binding.ltSortAction.invalidateOptions(new Constants.EVENT_DETAIL_SWIMMER_SORT_BY[]{Constants.EVENT_DETAIL_SWIMMER_SORT_BY.REQUESTED});
        }
        binding.ltSortAction.setCurrentSortByValue(eventDetailViewModel.getSortBy());
        binding.ltSortAction.setVisibility(VISIBLE);
    }

    private void onSearchKeywordChanged(String keyword) {
        displaySwimmers(keyword);
    }

    private void doSort() {
        // Regroups with the view model's displayed swimmers, field and direction, and hides the
        // sort popup as a side effect.
        adapter.groupMeetSwimmers(eventDetailViewModel.getDisplayedSwimmers(), eventDetailViewModel.getFilterStatus(), eventDetailViewModel.getSortBy(), binding.btnSort.isDescendingOrder());
        binding.ltSortAction.setVisibility(GONE);
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * The sort field is restored by ordinal, defaulting to 0 (the first constant). A bundle
     * without a "sort" entry, such as one built by saveInstanceState, therefore restores the first
     * sort field.
     */
    public void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            eventDetailViewModel.setSortBy(Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values()[savedInstanceState.getInt("sort", 0)]);
            eventDetailViewModel.setKeyword(savedInstanceState.getString("keyword", ""));
            isCollapsed = savedInstanceState.getBoolean("collapse", false);
        }
        // A non-empty keyword is put back into the search view, which is then focused.
        if (!TextUtils.isEmpty(eventDetailViewModel.getKeyword())){
            binding.searchView.setText(eventDetailViewModel.getKeyword());
            binding.searchView.setFocusable(true);
            binding.searchView.requestFocusFromTouch();
        }
    }

    public void restoreInstantState() {
    }

    /**
     * Stores only the collapse flag and the keyword.
     */
    public Bundle saveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("collapse", isCollapsed);
        bundle.putString("keyword", eventDetailViewModel.getKeyword());
        return bundle;
    }

    private void toggleActionsLayout(ViewGroup actionLayout, boolean show) {
        if (show) UIHelper.expand(actionLayout);
        else UIHelper.collapse(actionLayout);
    }

    private void changeSavingStatus() {
        // COMMITED uses the declare action bar and other statuses use the normal one. The bar
        // expands only while at least one swimmer is selected.
        toggleActionsLayout(eventDetailViewModel.getFilterStatus() == Constants.EVENT_SWIMMER_STATUS.COMMITED ? binding.ltDeclareActions : binding.ltActions, adapter.getSelectedItems().size() > 0);
        setStatusBtnTimeAdjust();
        setStatusApprovalAndUnapproval(null, null);
    }

    /**
     * Both buttons start enabled, and the selection is scanned. Any status other than approved or
     * unapproved stops the scan and leaves both enabled. If all selected swimmers are approved,
     * approve is disabled; if all are unapproved, unapprove is disabled. A mix, or an empty
     * selection, leaves both enabled. For example, two approved swimmers give a disabled approve
     * button, while one approved and one unapproved give neither disabled.
     */
    private void setStatusApprovalAndUnapproval(Swimmer swimmerChecked, Constants.SWIMMER_IN_EVENT_STATUS newStatus) {
        binding.btnDeclareApprove.setAlpha(1f);
        binding.btnDeclareApprove.setEnabled(true);
        binding.btnDeclareUnapprove.setAlpha(1f);
        binding.btnDeclareUnapprove.setEnabled(true);

        boolean hasApprovedSwimmer = false;
        boolean hasUnapprovedSwimmer = false;
        boolean hasOtherStatus = false;

        for (Swimmer swimmerSelected : adapter.getSelectedItems()) {
            Constants.SWIMMER_IN_EVENT_STATUS swimmerStatus = swimmerChecked != null && swimmerChecked.getId() == swimmerSelected.getId() ? newStatus : swimmerSelected.getApprovalStatusValue();
            if (swimmerStatus == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
                hasApprovedSwimmer = true;
            } else if (swimmerStatus == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED) {
                hasUnapprovedSwimmer = true;
            } else {
                hasOtherStatus = true;
                break;
            }
        }

        if (hasOtherStatus) {
            return;
        }

        if (hasApprovedSwimmer && !hasUnapprovedSwimmer) {
            binding.btnDeclareApprove.setAlpha(0.5f);
            binding.btnDeclareApprove.setEnabled(false);
        }

        if (!hasApprovedSwimmer && hasUnapprovedSwimmer) {
            binding.btnDeclareUnapprove.setAlpha(0.5f);
            binding.btnDeclareUnapprove.setEnabled(false);
        }
    }

    /**
     * Used right after an unapprove click, without rescanning the selection.
     */
    private void setDisableUnapprovalButton() {
        binding.btnDeclareUnapprove.setAlpha(0.5f);
        binding.btnDeclareUnapprove.setEnabled(false);
        binding.btnDeclareApprove.setAlpha(1f);
        binding.btnDeclareApprove.setEnabled(true);
    }
    private void setDisableApprovalButton() {
        binding.btnDeclareApprove.setAlpha(0.5f);
        binding.btnDeclareApprove.setEnabled(false);
        binding.btnDeclareUnapprove.setAlpha(1f);
        binding.btnDeclareUnapprove.setEnabled(true);
    }
    /**
     * Enables the button if any selected swimmer has an entry time above zero. An empty selection
     * disables it.
     */
    private void setStatusBtnTimeAdjust() {
        for (Swimmer swimmer : adapter.getSelectedItems()) {
            if (swimmer.getEntryTimeValue() > 0) {
                enableBtnTimeAdjust();
                return;
            }
        }
        disableBtnTimeAdjust();
    }

    private void disableBtnTimeAdjust() {
        // These buttons are dimmed and made non-clickable rather than disabled, and the normal and
        // declare variants always change together.
        binding.btnTimeAdjust.setAlpha(0.5f);
        binding.btnDeclareTimeAdjust.setAlpha(0.5f);
        binding.btnTimeAdjust.setClickable(false);
        binding.btnDeclareTimeAdjust.setClickable(false);
    }

    private void enableBtnTimeAdjust() {
        binding.btnTimeAdjust.setAlpha(1f);
        binding.btnDeclareTimeAdjust.setAlpha(1f);
        binding.btnTimeAdjust.setClickable(true);
        binding.btnDeclareTimeAdjust.setClickable(true);
    }

    public void hideActionButtons() {
        binding.ltActions.setVisibility(View.GONE);
        binding.ltDeclareActions.setVisibility(View.GONE);
    }

    /**
     * Deselects everything in the adapter and redraws the rows, after hiding both action bars.
     */
    public void clearSelections() {
        hideActionButtons();
        adapter.deselectAll();
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the commit flag, so any later plain edit sends the save button down the saveChanges
     * path. Callers that need a commit set the flag after this call.
     */
    private void onDataChanged() {
        eventDetailViewModel.setDoCommit(false);
        binding.ltSaveChanges.setVisibility(VISIBLE);
    }

    private void discardChanges() {
        binding.ltSaveChanges.setVisibility(View.GONE);
        // Resets the adapter's swimmer properties for the displayed swimmers and regroups them
        // with the current sort settings.
        adapter.resetSwimmerProperties(eventDetailViewModel.getDisplayedSwimmers());
        adapter.groupMeetSwimmers(eventDetailViewModel.getDisplayedSwimmers(), eventDetailViewModel.getFilterStatus(), eventDetailViewModel.getSortBy(), binding.btnSort.isDescendingOrder());
    }

    private void approveSwimmersInEvent() {
        // The adapter applies the approved status, and the change is marked pending.
        adapter.applyApprovalStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.APPROVED);
        onDataChanged();
    }

    private void commitAndApproveSwimmersInEvent() {
        // The adapter applies approved plus committed status; onDataChanged then clears the commit
        // flag, which the button handler sets again.
        adapter.applyStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.APPROVED, Constants.EVENT_SWIMMER_STATUS.COMMITED);
        onDataChanged();
    }

    private void commitAndApproveSwimmersInEvent(Swimmer swimmer) {
        // Single-swimmer form, used by the row callback when approving in a meet committed by
        // event.
        adapter.applyStatusChanges(swimmer, Constants.SWIMMER_IN_EVENT_STATUS.APPROVED, Constants.EVENT_SWIMMER_STATUS.COMMITED);
        onDataChanged();
    }
    private void unapproveSwimmersInEvent() {
        adapter.applyApprovalStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED);
        onDataChanged();
    }

    private void applyMultiEditChanges(boolean deletedEvent, boolean changedSeedTime) {
        adapter.applyMultiEditChanges(deletedEvent, changedSeedTime);
        onDataChanged();
    }

    private void displaySwimmerAssignmentsDialog(Swimmer swimmer) {
        // The event is stamped with the meet id before the dialog receives it along with every
        // swimmer in the adapter. A change is only forwarded to the host.
        eventDetailViewModel.meetEvent.setMeetId(eventDetailViewModel.getMeet().getId());
        MeetEntriesSwimmerAssignedEventsDialog.displayMeetEntriesSwimmerAssignedEventsDialog(getActivity(), swimmer, adapter.getAllSwimmers(), eventDetailViewModel.meetEvent, new MeetEntriesSwimmerAssignedEventsDialog.MeetEntriesSwimmerAssignedEventsDialogListener() {
            @Override
            public void onCancelButtonClicked() {

            }

            @Override
            public void onSwimmerEventsChanged(Swimmer updatedSwimmer, List<SwimmerEvent> changedEvents) {
                getListener().onSwimmerEventsChanged();
            }

        });
    }

    private void displaySettingsPopup() {
        // Settings changes only redraw the existing rows; the swimmers are not regrouped.
        DialogHelper.displayEventDetailDisplaySettingsDialog(getActivity(), () -> {
            adapter.notifyDataSetChanged();
        });
    }

    private void checkAndDisplayTimeAdjustDialog() {
        // The help dialog is shown the first time only. The event-type fetch is deferred to its
        // callback, and the flag is recorded immediately. In both branches the result reaches the
        // onAllEventTypesLoaded observer.
        if (!CacheDataManager.hasDisplayedBulkEntryHelp()) {
            DialogHelper.displayBulkAdjustHelpDialog(getActivity(), () -> eventDetailViewModel.getAllEventTypesForSwimmers(adapter.getSelectedItems()));
            CacheDataManager.didDisplayedBulkEntryHelp();
        } else
            eventDetailViewModel.getAllEventTypesForSwimmers(adapter.getSelectedItems());
    }

    private void applySwimmerEntryTimeAdjust(Swimmer swimmer, int timeInSec, Course course) {
        // The timeInSec argument receives the toPercentages value passed by the row callback.
        adapter.applySwimmerTimeAdjust(swimmer, timeInSec, course);
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding.searchView);
    }

    private void dismissSortView() {
        binding.ltSortAction.setVisibility(GONE);
        binding.btnSort.setStatus(false);
    }

    private void onFilterButtonClicked() {
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onCancelButtonClicked() {

            }

            @Override
            public void onDoneButtonClicked(CustomizedFilter selectedFilter) {
                onCustomizedFilterChanged(selectedFilter);
            }
        });
    }

    private void showFilterButton() {
        // The icon and caption turn blue only when a non-default customized filter is selected;
        // none or the default filter shows black.
        binding.btnFilter.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_button_filter));
        binding.btnFilter.setButtonCaptionColor((eventDetailViewModel.getSelectedCustomizedFilter() != null
                && !eventDetailViewModel.getSelectedCustomizedFilter().isDefault()) ? R.color.primary_blue : R.color.primary_black);
        binding.btnFilter.setLeftImageDrawable(UIHelper.getDrawable(getContext(),
                (eventDetailViewModel.getSelectedCustomizedFilter() != null
                        && !eventDetailViewModel.getSelectedCustomizedFilter().isDefault()) ? R.drawable.icn_filter_blue : R.drawable.icn_filter));
    }

    /**
     * Stores the filter, refreshes the button look, and rebuilds the list with the current
     * keyword.
     */
    private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        eventDetailViewModel.setSelectedCustomizedFilter(customizedFilter);
        showFilterButton();
        displaySwimmers(eventDetailViewModel.getKeyword());
    }

    public void onRefreshCompleted() {
        binding.lstSwimmers.onRefreshCompleted();
    }

    /**
     * Like displaySwimmers, but the adapter's collapsed list is cleared and sections are collapsed
     * again when they have no swimmers or when their id, as a string, is in collapsedSections. The
     * rows are then redrawn.
     */
    private void toggleListView(List<String> collapsedSections) {
        initAdapter();
        eventDetailViewModel.doFilter(eventDetailViewModel.getKeyword());
        doSort();
        adapter.getCollapsedItems().clear();
        binding.lstSwimmers.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasMeetSwimmers() || collapsedSections != null && collapsedSections.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                binding.lstSwimmers.collapse((adapter.getAllSections().get(i).getId()));
                adapter.collapse((adapter.getAllSections().get(i).getId()));

            }
        }
        adapter.notifyDataSetChanged();
        animationExecutor.setAnimationSpeed(200);
    }
    /**
     * The sort field is stored by getValue() and loadSortSettings reads it back as an index into
     * values(). For the round trip to restore the same field, getValue() must equal the constant's
     * ordinal.
     */
    protected void saveSortSettings(String viewKey){
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(eventDetailViewModel.getSortBy().getValue());
        sortSettings.setDescending(binding.btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewKey, sortSettings);
    }
    protected void loadSortSettings(String viewKey){
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewKey);
        // An out-of-range stored value would throw ArrayIndexOutOfBoundsException here.
        eventDetailViewModel.setSortBy(Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values()[sortSettings.getSortValue()]);
        binding.btnSort.setDescendingOrder(sortSettings.isDescending());
    }
}
