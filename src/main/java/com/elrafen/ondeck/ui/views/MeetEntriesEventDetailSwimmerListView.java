/*
 * Shows the swimmers of one meet event that share a given status as a grouped, collapsible list
 * with search, sort, a saved custom filter and a swim-up toggle. It lets the user approve,
 * unapprove, commit, multi-edit, message and adjust entry times for the selected swimmers.
 * showData copies the matching swimmers, loads the sort settings kept for that status, and
 * rebuilds the list through displaySwimmers, which runs doFilter and then doSort into the adapter.
 * Edits are staged in the adapter and reveal a save bar. Save either commits approved swimmers
 * first, when doCommit is set, or applies all staged changes, then reports back through the
 * listener. The adapter is created in initAdapter, which showData reaches through displaySwimmers,
 * so showData must run before any handler that reads the adapter.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEventDetailSwimmersAdapter;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEventDetailSwimmersTabletAdapter;
import com.elrafen.ondeck.ui.dialogs.AdjustEntryTimeDialog;
import com.elrafen.ondeck.ui.dialogs.BulkEntryHelpDialog;
import com.elrafen.ondeck.ui.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.ondeck.ui.dialogs.EventDetailDisplaySettingsDialog;
import com.elrafen.ondeck.ui.dialogs.MeetEntriesSwimmerAssignedEventsDialog;
import com.elrafen.ondeck.ui.dialogs.MeetEntriesSwimmerEventMultiEditDialog;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Reports refresh, selection, event-assignment, bulk-time and save results to its owner through
 * the listener interface declared at the end of the class.
 */
public class MeetEntriesEventDetailSwimmerListView extends BaseView {
    private ViewGroup ltActions;
    private ViewGroup ltDeclareActions;

    /**
     * Expandable sticky-header list whose sections the adapter builds; collapse state is kept in
     * both this list and the adapter, and every change is made to both.
     */
    private ExpandableStickyListHeadersListView lstSwimmers;
    private ODSearchView searchView;
    private ODSortButton btnSort;
    private EventSwimmersSortPopupView ltSortAction;
    private MeetEntriesEventDetailSwimmersAdapter adapter;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * Search text; empty or blank means no name filtering. doFilter trims and lowercases it before
     * matching.
     */
    private String keyword = "";
    /**
     * Default only until showData calls loadSortSettings, which replaces it with the value saved
     * for the current status.
     */
    private Constants.EVENT_DETAIL_SWIMMER_SORT_BY sortBy = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY;
    private View ltSaveChanges;
    private ODCompoundButton btnFilter, btnDisplaySettings, btnSwimUp;

    private ODActionButtonView btnApprove, btnDeclareApprove, btnDeclareUnapprove;
    private ViewGroup btnTimeAdjust, btnDeclareTimeAdjust;
    private ViewGroup btnMessage, btnDeclareMessage, btnDeclareMultiEdit;
    private ODCompoundCenterButton btnDiscardChanges, btnSaveChanges;
    /**
     * The single status whose swimmers this view holds. It decides which action bar appears, which
     * sort key is used and whether the REQUESTED sort option is handed to the popup.
     */
    private Constants.EVENT_SWIMMER_STATUS filterStatus;
    private MEMeet meet;
    private MEMeetEvent meetEvent;
    /**
     * Private copy holding only the swimmers whose status equals filterStatus; the caller's list
     * is not kept.
     */
    private List<Swimmer> swimmers;
    /**
     * Subset of swimmers that passes the filter, search and swim-up rules. The same list object is
     * cleared and refilled by each doFilter call.
     */
    private List<Swimmer> displayedSwimmers;
    /**
     * False hides swimmers flagged as swim-up; the swim-up button flips it and re-runs the filter.
     */
    private boolean isShowSwimUp;
    private boolean isCollapsed;
    /**
     * True when the last staged action also moved swimmers to committed, so Save goes through
     * commitChanges. onDataChanged resets it to false.
     */
    private boolean doCommit;
    /**
     * Read from the cache in initVariables and replaced whenever the user picks a filter or
     * toggles swim-up.
     */
    private CustomizedFilter selectedCustomizedFilter;

    public MeetEntriesEventDetailSwimmerListView(Context context) {
        super(context);
    }

    public MeetEntriesEventDetailSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout into this view, finds each widget and attaches its listener. It also
     * sets the view name that getViewSortKey later prefixes onto every sort key.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_list_view, MeetEntriesEventDetailSwimmerListView.this);
        lstSwimmers = (ExpandableStickyListHeadersListView) contentView.findViewById(R.id.lstSwimmers);
        animationExecutor = new UIHelper.AnimationExecutor();
        lstSwimmers.setAnimExecutor(animationExecutor);
        lstSwimmers.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                getListener().onRefreshStarted();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // The waiting message shown here is dismissed when the adapter reports
                // onListFinishRendering.
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_waiting));
                // Flips one group in both the adapter and the list so the two agree, then rebuilds
                // the list so every group the adapter lists as collapsed stays collapsed.
                if (lstSwimmers.isHeaderCollapsed(headerId)) {
                    adapter.expand(headerId);
                    lstSwimmers.expand(headerId);
                } else {
                    adapter.collapse(headerId);
                    lstSwimmers.collapse(headerId);
                }
                toggleListView(adapter.getCollapsedItems());
            }
        });
        btnSort = (ODSortButton) contentView.findViewById(R.id.btnSort);
        // Only tablets show a text caption and white-bordered background on the sort button;
        // doSort later keeps that caption in step with sortBy.
        if(UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_alphabetically));
            btnSort.setCustomBackgroundDrawable(UIHelper.getDrawable(getContext(), R.drawable.rectangle_white_border));
        }
        btnSort.setButtonHeight(44);
        btnSort.setListener(new ODSortButton.SortButtonListener() {

            @Override
            public void onOrderChanged(boolean descending) {
                saveSortSettings(getViewSortKey(filterStatus));
                adapter.groupMeetSwimmers(displayedSwimmers, filterStatus, sortBy, btnSort.isDescendingOrder());
            }

            @Override
            public void onButtonClicked() {
                // Toggles the sort popup. Opening it also hides the soft keyboard so the popup is
                // not covered.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });
        ltSortAction = (EventSwimmersSortPopupView) contentView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new EventSwimmersSortPopupView.EventSwimmersSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.EVENT_DETAIL_SWIMMER_SORT_BY value) {
                sortBy = value;
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);

                saveSortSettings(getViewSortKey(filterStatus));
                doSort();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        if(UIHelper.isRunningOnTablet(getContext())) {
            // Tablet popup is narrowed and shifted with fixed dp values converted to pixels.
            ltSortAction.setContentWidth((int)UIHelper.dpToPixel(250));
            ltSortAction.setContentRightMargin((int)UIHelper.dpToPixel(100));
        }
        searchView = (ODSearchView) contentView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // Every query change rebuilds the whole list through displaySwimmers, including
                // re-filtering, re-sorting and re-collapsing groups.
                onSearchKeywordChanged(query);
            }
        });

        // Action bar used for every status other than COMMITED; changeSavingStatus expands it only
        // while swimmers are selected.
        ltActions = (ViewGroup) contentView.findViewById(R.id.ltActions);
        btnApprove = (ODActionButtonView) ltActions.findViewById(R.id.btnApprove);
        btnApprove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // commitAndApproveSwimmersInEvent ends in onDataChanged, which clears doCommit.
                // The flag must therefore be set after that call, or the next Save would skip the
                // commit step.
                commitAndApproveSwimmersInEvent();
                doCommit = true;
            }
        });

        btnTimeAdjust = (ViewGroup) ltActions.findViewById(R.id.btnTimeAdjust);
        btnTimeAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndDisplayTimeAdjustDialog();
            }
        });

        btnMessage = (ViewGroup) ltActions.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message recipients are the member ids of every selected swimmer, sent as
                // strings.
                List<String> memberIds = new ArrayList<>();
                for (Swimmer swimmer : adapter.getSelectedItems()) {
                    memberIds.add(String.valueOf(swimmer.getMember().getId()));
                }

                DialogHelper.displaySendingMessageDialog(memberIds, true);
            }
        });

        // approve action layout
        ltDeclareActions = (ViewGroup) contentView.findViewById(R.id.ltDeclareActions);
        // Disables Approve and enables Unapprove at once, before the adapter stages the change.
        // This keeps the buttons consistent without re-scanning the selection.
        btnDeclareApprove = (ODActionButtonView) ltDeclareActions.findViewById(R.id.btnDeclareApprove);
        btnDeclareApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisableApprovalButton();
                approveSwimmersInEvent();
            }
        });

        // Mirror of the approve handler: Unapprove is greyed out and Approve enabled before the
        // adapter stages UNAPPROVED.
        btnDeclareUnapprove = (ODActionButtonView) ltDeclareActions.findViewById(R.id.btnDeclareUnapprove);
        btnDeclareUnapprove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisableUnapprovalButton();
                unapproveSwimmersInEvent();
            }
        });

        btnDeclareMultiEdit = (ViewGroup) ltDeclareActions.findViewById(R.id.btnDeclareMultipleEdit);
        btnDeclareMultiEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is formatted with the number of selected swimmers. With exactly one
                // selected, its final character is removed.
                String note = String.format(getContext().getResources().getString(R.string.label_swimmer_swimmers_multi_edit_note), adapter.getSelectedItems().size());
                if(adapter.getSelectedItems().size() == 1){
                    note = note.substring(0, note.length()-1);
                }

                MeetEntriesSwimmerEventMultiEditDialog.displayMeetEntriesSwimmerEventMultiEditDialog(
                        getActivity(), adapter.getSelectedItems().size(),
                        note, new MeetEntriesSwimmerEventMultiEditDialog.MeetEntriesSwimmerEventMultiEditDialogListener() {
                            @Override
                            public void onOKButtonClicked(boolean isCount, boolean isPlace) {
                                // Only OK stages the count and place edits; cancel leaves
                                // everything unchanged.
                                applyMultiEditChanges(isCount, isPlace);
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }
        });

        btnDeclareMessage = (ViewGroup) ltDeclareActions.findViewById(R.id.btnDeclareMessage);
        btnDeclareMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> memberIds = new ArrayList<>();
                for (Swimmer swimmer : adapter.getSelectedItems()) {
                    memberIds.add(String.valueOf(swimmer.getMember().getId()));
                }

                DialogHelper.displaySendingMessageDialog(memberIds, true);
            }
        });
        btnDeclareTimeAdjust = (ViewGroup) ltDeclareActions.findViewById(R.id.btnDeclareTimeAdjust);
        btnDeclareTimeAdjust.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndDisplayTimeAdjustDialog();
            }
        });

        // The save bar stays hidden until onDataChanged shows it. Saving, discarding or showing
        // new data hides it again.
        ltSaveChanges = contentView.findViewById(R.id.ltSaveChanges);
        btnDiscardChanges = (ODCompoundCenterButton) contentView.findViewById(R.id.btnDiscardChanges);
        btnDiscardChanges.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                discardChanges();
            }
        });

        btnSaveChanges = (ODCompoundCenterButton) contentView.findViewById(R.id.btnSaveChanges);
        btnSaveChanges.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // doCommit chooses between committing approved swimmers before saving and saving
                // the staged changes directly.
                if (doCommit)
                    commitChanges();
                else
                    saveChanges();
            }
        });

        btnDisplaySettings = (ODCompoundButton) contentView.findViewById(R.id.btnDisplaySettings);
        btnDisplaySettings.setCaptionTextSize(13);
        btnDisplaySettings.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                displaySettingsPopup();
            }
        });

        btnSwimUp = (ODCompoundButton)contentView.findViewById(R.id.btnSwimUp);
        btnSwimUp.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Toggling swim-up re-applies the current filter, which rebuilds the list with
                // swim-up swimmers shown or hidden.
                isShowSwimUp = !isShowSwimUp;
                btnSwimUp.setStatus(isShowSwimUp);
                onCustomizedFilterChanged(selectedCustomizedFilter);
            }
        });

        btnFilter = (ODCompoundButton) contentView.findViewById(R.id.btnFilter);
        btnFilter.setSingleLineCaption();
        btnFilter.capitalizeButtonCaption();
        btnFilter.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                onFilterButtonClicked();
            }
        });

        // Must run before any sort key is built, because getViewSortKey prefixes viewName onto
        // every key.
        setViewName(MeetEntriesEventDetailSwimmerListView.class.getSimpleName());
        return contentView;
    }

    /**
     * Builds a per-status key so each status keeps its own sort settings; for status COMMITED it
     * yields "MeetEntriesEventDetailSwimmerListView_COMMITED".
     */
    private String getViewSortKey(Constants.EVENT_SWIMMER_STATUS type){
        return viewName + "_" + type.toString();
    }

    /**
     * Entry point for new data. It filters by status, restores sort settings, rebuilds the list
     * and resets selection-driven buttons. Pending edits are then dropped and the sort popup is
     * closed.
     */
    public void showData(MEMeet meet, MEMeetEvent meetEvent, final List<Swimmer> swimmers, Constants.EVENT_SWIMMER_STATUS filterStatus) {
        this.meet = meet;
        this.meetEvent = meetEvent;
        this.swimmers = new ArrayList<>();
        if (swimmers != null) {
            for (int i = 0; i < swimmers.size(); i++) {
                Swimmer swimmer = swimmers.get(i);
                // Enum identity comparison; a null swimmers argument leaves this.swimmers empty.
                if (swimmer.getStatus() == filterStatus)
                    this.swimmers.add(swimmer);
            }
        }

        this.filterStatus = filterStatus;
        // Sort settings are loaded before displaySwimmers, so the first grouping already uses the
        // saved field and direction.
        loadSortSettings(getViewSortKey(filterStatus));
        showFilterButton();
        hideActionButtons();
        displaySwimmers();
        // Needs the adapter that displaySwimmers has just created or reset.
        changeSavingStatus();
        // Hides the save bar and resets the displayed swimmers' properties in the adapter, so any
        // unsaved edits from earlier data are dropped.
        discardChanges();
        dismissSortView();
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * displayedSwimmers has to exist before the first doFilter clears it.
     */
    @Override
    public void initVariables() {
        displayedSwimmers = new ArrayList<>();
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER);
    }

    @Override
    public MeetEntriesEventDetailSwimmerListViewListener getListener() {
        return (MeetEntriesEventDetailSwimmerListViewListener) super.getListener();
    }

    /**
     * On the first call it picks the tablet or phone adapter and attaches the listener once. Later
     * calls only reset the adapter with the current meet and event. Both paths then push the
     * current filterStatus.
     */
    private void initAdapter() {
        if (adapter == null) {
            if (UIHelper.isRunningOnTablet(getContext())) {
                adapter = new MeetEntriesEventDetailSwimmersTabletAdapter(getActivity(), meet, meetEvent);
            } else {
                adapter = new MeetEntriesEventDetailSwimmersAdapter(getActivity(), meet, meetEvent);
            }
            adapter.setListener(new MeetEntriesEventDetailSwimmersAdapter.MeetEntriesEventDetailSwimmersAdapterListener() {
                @Override
                public void onSwimmerAssignedEventClicked(Swimmer swimmer) {
                    displaySwimmerAssignmentsDialog(swimmer);
                }

                @Override
                public void onSwimmerNoteClicked(final Swimmer swimmer) {
                    DialogHelper.displayInfoDialog(getActivity(), getContext().getString(R.string.label_swimmer_notes), swimmer.getNotes());
                }

                @Override
                public void onSwimmerMessageClicked(final Swimmer swimmer) {
                    List<String> memberIds = new ArrayList<>();
                    memberIds.add(String.valueOf(swimmer.getMember().getId()));

                    DialogHelper.displaySendingMessageDialog(memberIds, true);
                }

                @Override
                public void onSwimmerSelected(Swimmer swimmer) {
                    UIHelper.hideSoftKeyboard(searchView);
                    getListener().onSwimmerSelected(swimmer);
                }

                @Override
                public void onSwimmerCheckedChanged(Swimmer swimmer, boolean isChecked) {
                    changeSavingStatus();
                }

                @Override
                public void onTimeAdjustClicked(final Swimmer finalSwimmer, int adjustType) {
                    // Falls back to the course matching the event's short-course code when the
                    // swimmer has no entry-time course.
                    Course selectedCourse = finalSwimmer.getEntryTimeCourse();
                    if (selectedCourse == null)
                        selectedCourse = CacheDataManager.getCourseByCode(meetEvent.getShortCourse());
                    DialogHelper.displayAdjustEntryTimeDialog(getActivity(),
                            getContext().getResources().getString(R.string.label_edit_entry_time),
                            adjustType, selectedCourse, new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
                                @Override
                                public void onOKButtonClicked(SplitTime time, Course course) {
                                    // The chosen split time is converted by toPercentages and
                                    // staged for this swimmer only; onDataChanged then shows the
                                    // save bar.
                                    applySwimmerEntryTimeAdjust(finalSwimmer, time.toPercentages(), course);
                                    onDataChanged();
                                }
                            });
                }

                @Override
                public void onApprovalStatusChanged(Swimmer swimmer, Constants.SWIMMER_IN_EVENT_STATUS status) {
                    // In a meet committed by event, approving one swimmer also stages the commit
                    // and marks doCommit. Any other status change is staged as a plain edit.
                    if (status == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED && meet.isCommittedByEvent()) {
                        commitAndApproveSwimmersInEvent(swimmer);
                        doCommit = true;
                    } else {
                        onDataChanged();
                    }
                    // Passes the new status explicitly, so this swimmer's stored approval value is
                    // not the one used for the button check.
                    setStatusApprovalAndUnapproval(swimmer, status);
                }

                @Override
                public void onOptionsChanged(boolean isEventSettings, boolean isSharedData) {
                    onDataChanged();
                }

                @Override
                public void onListFinishRendering() {
                    // Closes the waiting message opened by displaySwimmers or by a header click
                    // once the list has drawn.
                    getListener().dismissWaitingMessage();
                }
            });
            adapter.setDisplaySwimmerCount(true);
        } else {
            adapter.resetData(meet, meetEvent);
        }

        adapter.setFilterStatus(filterStatus);
    }

    /**
     * Rebuilds the list from scratch: filter, group and sort, attach the adapter, then collapse
     * groups. Animation is set to zero during collapsing so groups close instantly, and set back
     * to 200 afterwards.
     */
    private void displaySwimmers() {
        getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        initAdapter();
        doFilter();
        doSort();
        lstSwimmers.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            MeetEntriesEventDetailSwimmersAdapter.HeaderInfo section = adapter.getAllSections().get(i);
            // A group is collapsed when it has no swimmers or when the adapter already marks it
            // collapsed.
            if (!section.hasMeetSwimmers()
                    || adapter.isGroupCollapsed(section.getId())) {
                lstSwimmers.collapse(section.getId());
                adapter.collapse(section.getId());
            }
        }
        animationExecutor.setAnimationSpeed(200);
        // Rebuilding always closes the sort popup.
        ltSortAction.setVisibility(View.GONE);
    }

    private void displaySortPopup() {
        // For every status except COMMITED, the REQUESTED sort option is passed to
        // invalidateOptions before the popup opens.
        if (filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            ltSortAction.invalidateOptions(new Constants.EVENT_DETAIL_SWIMMER_SORT_BY[]{Constants.EVENT_DETAIL_SWIMMER_SORT_BY.REQUESTED});
        }
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    private void onSearchKeywordChanged(String query) {
        keyword = query;
        displaySwimmers();
    }

    /**
     * A swimmer is kept only when all three hold: it matches every option of the selected custom
     * filter; the trimmed, lowercased keyword is empty or is found in the lowercased list name;
     * and it is not swim-up unless isShowSwimUp is true. For example, the keyword " ann " matches
     * a list name of "Joanne Smith".
     */
    private void doFilter() {
        displayedSwimmers.clear();
        if (swimmers != null) {
            for (int i = 0; i < swimmers.size(); i++) {
                if (ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimmers.get(i))
                        && (TextUtils.isEmpty(keyword.trim())
                        || swimmers.get(i).getMember().getFullNameInList().toLowerCase().contains(keyword.trim().toLowerCase()))
                        && (isShowSwimUp  ||!swimmers.get(i).isSwimUp())) {
                    displayedSwimmers.add(swimmers.get(i));
                }
            }
        }
    }

    /**
     * Groups displayedSwimmers into the adapter's sections using the current field and direction.
     * On tablets it also refreshes the sort caption.
     */
    private void doSort() {
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(getResources().getString(UIHelper.getSortStringId(sortBy)));
        }
        adapter.groupMeetSwimmers(displayedSwimmers, filterStatus, sortBy, btnSort.isDescendingOrder());
        ltSortAction.setVisibility(View.GONE);
    }

    /**
     * Restores the sort field by its position in the enum's values(), along with the keyword and
     * the collapse flag. A non-empty keyword is put back in the search box and focused.
     */
    public void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt("sort", 0);
            sortBy = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values()[index];
            keyword = savedInstanceState.getString("keyword", "");
            isCollapsed = savedInstanceState.getBoolean("collapse", false);
        }

        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    @Override
    public void restoreInstantState() {

    }

    /**
     * Writes the collapse flag and keyword under the keys restoreViewState reads.
     */
    public Bundle saveInstanceState() {
        Bundle outState = new Bundle();

        outState.putBoolean("collapse", isCollapsed);
        outState.putString("keyword", keyword);

        return outState;
    }

    /**
     * Shows or hides an action bar through UIHelper's expand and collapse helpers rather than
     * plain visibility changes.
     */
    private void toggleActionsLayout(ViewGroup layoutView, boolean isShow) {
        if (isShow) {
            UIHelper.expand(layoutView);
        } else {
            UIHelper.collapse(layoutView);
        }
    }

    /**
     * Chooses the declare bar for COMMITED and the normal bar otherwise, showing it only while at
     * least one swimmer is selected. It then refreshes the time-adjust and approval buttons.
     */
    private void changeSavingStatus() {
        boolean isValid = false;

        if (filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            isValid = adapter.getSelectedItems().size() > 0;
            toggleActionsLayout(ltDeclareActions, isValid);
        } else {
            isValid = adapter.getSelectedItems().size() > 0;
            toggleActionsLayout(ltActions, isValid);
        }

        setStatusBtnTimeAdjust();
        setStatusApprovalAndUnapproval(null, null);
    }

    /**
     * Both declare buttons start enabled. If every selected swimmer is APPROVED, Approve is greyed
     * out; if every one is UNAPPROVED, Unapprove is greyed out. A mixed selection, an empty
     * selection, or any swimmer in another status leaves both enabled. The passed swimmer's status
     * overrides its stored value, so a change just made counts.
     */
    private void setStatusApprovalAndUnapproval(Swimmer swimmer, Constants.SWIMMER_IN_EVENT_STATUS status) {
        btnDeclareApprove.setAlpha(1f);
        btnDeclareApprove.setEnabled(true);
        btnDeclareUnapprove.setAlpha(1f);
        btnDeclareUnapprove.setEnabled(true);
        boolean isApprove = false;
        boolean isUnApprove = false;
        boolean isOther = false;

        for (Swimmer selectedSwimmer : adapter.getSelectedItems()) {
            Constants.SWIMMER_IN_EVENT_STATUS approvalStatus;
            if (swimmer != null && swimmer.getId() == selectedSwimmer.getId())
                approvalStatus = status;
            else
                approvalStatus = selectedSwimmer.getApprovalStatusValue();

            if (approvalStatus == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED)
                isApprove = true;
            else if (approvalStatus == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED)
                isUnApprove = true;
            else {
                // One swimmer in another status is enough to keep both buttons enabled, so
                // scanning stops here.
                isOther = true;
                break;
            }
        }

        if (isOther)
            return;
        if (isApprove && !isUnApprove) {
            btnDeclareApprove.setAlpha(0.5f);
            btnDeclareApprove.setEnabled(false);
        }
        if (!isApprove && isUnApprove) {
            btnDeclareUnapprove.setAlpha(0.5f);
            btnDeclareUnapprove.setEnabled(false);
        }
    }

    private void setDisableUnapprovalButton() {
        btnDeclareUnapprove.setAlpha(0.5f);
        btnDeclareUnapprove.setEnabled(false);
        btnDeclareApprove.setAlpha(1f);
        btnDeclareApprove.setEnabled(true);
    }

    private void setDisableApprovalButton() {
        btnDeclareApprove.setAlpha(0.5f);
        btnDeclareApprove.setEnabled(false);
        btnDeclareUnapprove.setAlpha(1f);
        btnDeclareUnapprove.setEnabled(true);
    }

    /**
     * Time adjust is allowed when at least one selected swimmer has an entry time above zero. For
     * example, entry times 0 and 0 disable it, while 0 and 6530 enable it. Both bars' buttons
     * follow together.
     */
    private void setStatusBtnTimeAdjust() {
        boolean isEnableTimeAdjust = false;

        for (Swimmer swimmer : adapter.getSelectedItems()) {
            if (swimmer.getEntryTimeValue() > 0) {
                isEnableTimeAdjust = true;
                break;
            }
        }

        if (isEnableTimeAdjust)
            enableBtnTimeAdjust();
        else
            disableBtnTimeAdjust();
    }

    /**
     * Uses clickable rather than enabled, with half alpha as the visual cue.
     */
    private void disableBtnTimeAdjust() {
        btnTimeAdjust.setAlpha(0.5f);
        btnDeclareTimeAdjust.setAlpha(0.5f);
        btnTimeAdjust.setClickable(false);
        btnDeclareTimeAdjust.setClickable(false);
    }

    private void enableBtnTimeAdjust() {
        btnTimeAdjust.setAlpha(1f);
        btnDeclareTimeAdjust.setAlpha(1f);
        btnTimeAdjust.setClickable(true);
        btnDeclareTimeAdjust.setClickable(true);
    }

    /**
     * Plain visibility change without animation, used when new data arrives or the selection is
     * cleared.
     */
    public void hideActionButtons() {
        ltActions.setVisibility(View.GONE);
        ltDeclareActions.setVisibility(View.GONE);
    }

    /**
     * Hides the bars before deselecting, then repaints the rows so their checkboxes clear.
     */
    public void clearSelections() {
        hideActionButtons();
        adapter.deselectAll();
        adapter.notifyDataSetChanged();
    }

    /**
     * Each staged edit clears doCommit, so a later plain save does not commit. Callers that also
     * commit set the flag again after calling this.
     */
    private void onDataChanged() {
        doCommit = false;
        ltSaveChanges.setVisibility(View.VISIBLE);
    }

    /**
     * Commits the member ids of the swimmers the adapter reports as approved. It commits across
     * the whole meet when the meet is committed by event, and otherwise only for this event's day
     * and session. On success the adapter applies the changes to those swimmers, which are then
     * saved as audit records.
     */
    private void commitChanges() {
        final List<String> ids = new ArrayList<>();
        for (Swimmer swimmer : adapter.getApprovedSwimmers())
            ids.add(String.valueOf(swimmer.getMemberId()));

        BaseDataManager.DataManagerListener<String> listener = new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_updating_data));
            }

            @Override
            public void onResponse(String result) {
                List<Swimmer> swimmers = adapter.getApprovedSwimmers();
                adapter.applyChanges(swimmers);
                saveChanges(swimmers);
            }

            @Override
            public void onError(String errors) {
                // On a commit failure the waiting message closes and the server's error text is
                // shown; nothing is saved.
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), errors);
            }
        };
        if (meet.isCommittedByEvent())
            MeetDataManager.commitSwimmers(meet.getId(), ids, "", listener);
        else {
            List<Integer> days = new ArrayList<>();
            days.add(meetEvent.getDay());
            List<Integer> sessions = new ArrayList<>();
            sessions.add(meetEvent.getSession());

            MeetDataManager.commitSwimmerIntoMeetWithDaySessions(meet.getId(), ids, days, sessions, "", listener);
        }
    }

    /**
     * The adapter applies every staged edit and returns the swimmers it changed, which are then
     * sent to the server.
     */
    private void saveChanges() {
        List<Swimmer> changedSwimmers = adapter.applyAllChanges();
        saveChanges(changedSwimmers);
    }

    /**
     * Wraps each swimmer in a SwimmerAuditInfo and sends them for this meet and event number.
     * Success hides the save bar and tells the owner; failure closes the waiting message and shows
     * a fixed warning.
     */
    private void saveChanges(List<Swimmer> swimmers) {
        List<SwimmerAuditInfo> swimmerAuditInfoList = new ArrayList<>();
        for(Swimmer swimmer : swimmers){
            SwimmerAuditInfo swimmerAuditInfo = new SwimmerAuditInfo();
            swimmerAuditInfo.setSwimmer(swimmer);
            swimmerAuditInfoList.add(swimmerAuditInfo);
        }
        MeetDataManager.applyAllSwimmersInEventChanges(meet.getId(), meetEvent.getEventNumber(), swimmerAuditInfoList, new BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_updating_data));
            }

            @Override
            public void onResponse(List<SwimmerAuditInfo> result) {
                ltSaveChanges.setVisibility(View.GONE);
                getListener().onSwimmersEventInfoChanged();
            }

            @Override
            public void onError(String errors) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), "Saving data failed!");
            }
        });
    }

    /**
     * Hides the save bar, asks the adapter to reset the displayed swimmers' properties, and
     * regroups so the rows show the reset values.
     */
    private void discardChanges() {
        ltSaveChanges.setVisibility(View.GONE);
        adapter.resetSwimmerProperties(displayedSwimmers);
        adapter.groupMeetSwimmers(displayedSwimmers, filterStatus, sortBy, btnSort.isDescendingOrder());
    }

    /**
     * Stages APPROVED through the adapter without touching the committed status; the change waits
     * for Save.
     */
    private void approveSwimmersInEvent() {
        adapter.applyApprovalStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.APPROVED);
        onDataChanged();
    }

    /**
     * Stages APPROVED together with status COMMITED, used by the normal bar's Approve button,
     * which then sets doCommit.
     */
    private void commitAndApproveSwimmersInEvent() {
        adapter.applyStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.APPROVED, Constants.EVENT_SWIMMER_STATUS.COMMITED);
        onDataChanged();
    }

    /**
     * Single-swimmer form used when one row is approved in a meet committed by event.
     */
    private void commitAndApproveSwimmersInEvent(Swimmer swimmer) {
        adapter.applyStatusChanges(swimmer, Constants.SWIMMER_IN_EVENT_STATUS.APPROVED, Constants.EVENT_SWIMMER_STATUS.COMMITED);
        onDataChanged();
    }

    private void unapproveSwimmersInEvent() {
        adapter.applyApprovalStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED);
        onDataChanged();
    }

    private void applyMultiEditChanges(boolean isCount, boolean isPlace) {
        adapter.applyMultiEditChanges(isCount, isPlace);
        onDataChanged();
    }

    /**
     * The meet id is stored on the event before the dialog opens, and the dialog receives every
     * swimmer the adapter holds. A change only tells the owner, which is expected to reload.
     */
    private void displaySwimmerAssignmentsDialog(Swimmer swimmer) {
        meetEvent.setMeetId(meet.getId());

        MeetEntriesSwimmerAssignedEventsDialog.displayMeetEntriesSwimmerAssignedEventsDialog(getActivity(), swimmer,
                adapter.getAllSwimmers(), meetEvent, new MeetEntriesSwimmerAssignedEventsDialog.MeetEntriesSwimmerAssignedEventsDialogListener() {
            @Override
            public void onSwimmerEventsChanged(Swimmer swimmer, List<SwimmerEvent> assignedEvents) {
                getListener().onSwimmerEventsChanged();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * The settings dialog changes display options only, so Done just repaints the rows.
     */
    private void displaySettingsPopup() {
        DialogHelper.displayEventDetailDisplaySettingsDialog(getActivity(), new EventDetailDisplaySettingsDialog.EventDetailDisplaySettingsDialogListener() {
            @Override
            public void onDoneButtonClicked() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The help dialog appears only until it has been displayed once; the flag is recorded as soon
     * as it is shown. In that case the adjust dialog opens only after the help's OK is pressed.
     */
    private void checkAndDisplayTimeAdjustDialog() {
        if (!CacheDataManager.hasDisplayedBulkEntryHelp()) {
            DialogHelper.displayBulkAdjustHelpDialog(getActivity(), new BulkEntryHelpDialog.BulkEntryHelpDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    displayTimeAdjustDialog();
                }
            });
            CacheDataManager.didDisplayedBulkEntryHelp();
        } else displayTimeAdjustDialog();
    }

    /**
     * Loads the meet's event types first, then opens the bulk adjust dialog for this event's
     * distance and stroke. Only selected swimmers with an entry time above zero are passed to it;
     * a load error just closes the waiting message.
     */
    private void displayTimeAdjustDialog() {
        MeetDataManager.getAllEventType(meet.getId(), new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_loading));
            }

            @Override
            public void onResponse(String result) {
                getListener().dismissWaitingMessage();
                SwimmerEvent event = new SwimmerEvent();
                event.setDistance(meetEvent.getDistance());
                event.setStroke(meetEvent.getStroke());
                List<Swimmer> selectedSwimmers = new ArrayList<>();
                for (Swimmer swimmer : adapter.getSelectedItems()) {
                    if (swimmer.getEntryTimeValue() > 0) {
                        selectedSwimmers.add(swimmer);
                    }
                }
                DialogHelper.displayBulkEntryTimeAdjustDialog(getActivity(), meet.getId(), selectedSwimmers,
                        Arrays.asList(event), new BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener() {
                            @Override
                            public void onDoneButtonClicked(List<TimeAdjuster> timeAdjusters) {
                                applyTimeAdjustChanges(timeAdjusters);
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }

            @Override
            public void onError(String errors) {
                getListener().dismissWaitingMessage();
            }
        });
    }

    private void applySwimmerEntryTimeAdjust(Swimmer swimmer, int time, Course course) {
        adapter.applySwimmerTimeAdjust(swimmer, time, course);
    }

    /**
     * Sends the dialog's adjusters with the member ids of all selected swimmers to the inherited
     * bulk-save method.
     */
    private void applyTimeAdjustChanges(List<TimeAdjuster> timeAdjusters) {
        List<String> ids = new ArrayList<String>();
        for (Swimmer swimmer : adapter.getSelectedItems())
            ids.add(String.valueOf(swimmer.getMemberId()));

        saveBulkTimeAdjusters(meet.getId(), ids, timeAdjusters);
    }

    /**
     * Forwards the inherited completion callback to the owner.
     */
    @Override
    public void onBulkEntryTimeAdjustersFinished() {
        getListener().onBulkEntryTimeAdjustersFinished();
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    /**
     * Only Done applies the chosen filter; cancel keeps the current one.
     */
    private void onFilterButtonClicked() {
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER,
                new SelectFilterDialog.SelectFilterDialogListener() {
                    @Override
                    public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
                        onCustomizedFilterChanged(customizedFilter);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * On tablets the caption is the filter's name, or a prompt for the default filter. On phones
     * the caption is fixed and a non-default filter is shown by a blue caption and icon.
     */
    private void showFilterButton() {
        if (UIHelper.isRunningOnTablet(getContext())) {
            if (selectedCustomizedFilter.isDefault()) {
                btnFilter.setButtonCaption(getResources().getString(R.string.label_button_select_search_filter));
            } else {
                btnFilter.setButtonCaption(selectedCustomizedFilter.getName());
            }
        } else {
            btnFilter.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_button_filter));
            btnFilter.setButtonCaptionColor(selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault() ? R.color.primary_blue : R.color.primary_black);
            btnFilter.setLeftImageDrawable(UIHelper.getDrawable(getContext(), selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault() ? R.drawable.icn_filter_blue : R.drawable.icn_filter));
        }
    }

    /**
     * Stores the filter, updates the button and rebuilds the list. The swim-up toggle reuses this
     * to re-apply the current filter.
     */
    private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        selectedCustomizedFilter = customizedFilter;
        showFilterButton();
        displaySwimmers();
    }

    /**
     * Ends the pull-to-refresh that the header listener started through onRefreshStarted.
     */
    public void onRefreshCompleted() {
        lstSwimmers.onRefreshCompleted();
    }

    /**
     * Rebuilds the list like displaySwimmers, but collapses the groups named in collapseList
     * instead of asking the adapter. Ids are compared as strings, so section id 3 matches "3", and
     * empty groups are always collapsed. Animation is again set to zero during the rebuild.
     */
    private void toggleListView(List<String> collapseList) {
        initAdapter();
        doFilter();
        doSort();
        adapter.getCollapsedItems().clear();
        lstSwimmers.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            MeetEntriesEventDetailSwimmersAdapter.HeaderInfo section = adapter.getAllSections().get(i);
            // close all expanded group when no more swimmer inside group or group was collapsed
            if (!section.hasMeetSwimmers() || (collapseList != null && collapseList.contains(String.valueOf(section.getId())))) {
                lstSwimmers.collapse(section.getId());
                adapter.collapse(section.getId());
            }
        }

        adapter.notifyDataSetChanged();
        animationExecutor.setAnimationSpeed(200);
    }

    /**
     * Stores the numeric value of sortBy and the button's direction under the given key, so each
     * status restores its own order.
     */
    protected void saveSortSettings(String type) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(type, sortSettings);
    }

    /**
     * The stored sort value is used as a position in the enum's values(), and the direction is
     * pushed back onto the sort button.
     */
    protected void loadSortSettings(String type) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(type);
        sortBy = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values()[sortSettings.getSortValue()];
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }

    /**
     * Callbacks the owning screen implements for refresh, row selection, event-assignment changes,
     * completed bulk time adjusts and saved event info.
     */
    public interface MeetEntriesEventDetailSwimmerListViewListener extends BaseViewListener {
        void onSwimmersEventInfoChanged();
        void onSwimmersStatusChanged(List<Swimmer> swimmers, Constants.EVENT_SWIMMER_STATUS status);
        void onRefreshStarted();
        void onSwimmerSelected(Swimmer swimmer);
        void onSwimmerEventsChanged();
        void onBulkEntryTimeAdjustersFinished();
    }
}
