/*
 * A BaseView that owns a sticky-header list and its MeetEntriesEventSwimmersAdapter. showData
 * supplies the meet, the swimmers and the tab. displaySwimmers filters them by status and search
 * text, then the adapter groups them and updateActionButtons shows the actions. Every change of
 * sort, search or data goes back through displaySwimmers, and each change of checks goes through
 * updateActionButtons. Actions leave through the listener as member id strings, or as Swimmer
 * objects for time adjustment. The view makes no changes itself.
 */
package com.elrafen.core.ui.meets.entries.swimmers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.elrafen.core.databinding.MeetEntriesEventSwimmerListViewBinding;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEventSwimmersAdapter;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.MeetEntriesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The swimmers of a meet on one tab (committed, declined or undeclared), grouped by the chosen
 * sort, with a search box and actions on the checked swimmers or on one swimmer's row.
 */
public class MeetEntriesEventSwimmerListView extends BaseView {

    /**
     * The listener is typed by the cast in getListener, so whatever is set as the listener must
     * implement this interface.
     */
    public interface MeetEntriesEventSwimmerListViewListener extends BaseViewListener {
        void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmersList);

        void onRefreshStarted();

        void onSwimmersDeclined(List<String> swimmers);

        void onSwimmersCommitted(List<String> swimmers);

        void onSwimmersAttached(List<String> swimmers);

        void onSwimmersUnAttached(List<String> swimmers);

        void onSwimmersApproved(List<String> swimmerIds, List<Swimmer> swimmers);

        void onSwimmersAdjustTime(List<Swimmer> swimmers);
    }

    private MeetEntriesEventSwimmerListViewBinding binding;
    /**
     * The list is built in code, not in the layout, and is added into the ltSwimmers container at
     * full size.
     */
    private ExpandableStickyListHeadersListView lstSwimmers;
    private MeetEntriesEventSwimmersAdapter adapter;

    private MEMeet meet;
    private List<Swimmer> swimmers = new ArrayList<>();
    /**
     * This starts as COMMITED and is compared in showData to tell a change of tab, which clears
     * the checks.
     */
    private Constants.EVENT_SWIMMER_STATUS filterStatus = Constants.EVENT_SWIMMER_STATUS.COMMITED;
    private Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;
    private SavedView savedView;
    /**
     * This holds the trimmed search text; "" means no name filter.
     */
    private String keyword = "";
    /**
     * Toggled only by btnToggle; it is not reset when new data is shown.
     */
    private boolean isCollapsed;

    public MeetEntriesEventSwimmerListView(Context context) {
        super(context);
    }

    public MeetEntriesEventSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MeetEntriesEventSwimmerListViewListener getListener() {
        return (MeetEntriesEventSwimmerListViewListener) super.getListener();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // The binding is attached to this view, so the returned root is already in the hierarchy.
        binding = MeetEntriesEventSwimmerListViewBinding.inflate(LayoutInflater.from(context), this, true);

        lstSwimmers = new ExpandableStickyListHeadersListView(context);
        binding.ltSwimmers.addView(lstSwimmers, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new MeetEntriesEventSwimmersAdapter(context);
        // Row actions wrap the one swimmer's member id in a single-element list, so the listener
        // gets the same shape as the bulk buttons send.
        adapter.setListener(new MeetEntriesEventSwimmersAdapter.MeetEntriesEventSwimmersAdapterListener() {
            @Override
            public void onSwimmerCheckedChanged(Swimmer swimmer, boolean isChecked) {
                // Checking or unchecking a row only changes which action buttons show; the list is
                // not regrouped.
                updateActionButtons();
            }

            @Override
            public void onSwimmerSelected(Swimmer swimmer, List<Swimmer> entrySwimmers) {
                getListener().onSwimmerSelected(swimmer, entrySwimmers);
            }

            @Override
            public void onCommitSwimmer(Swimmer swimmer) {
                getListener().onSwimmersCommitted(Collections.singletonList(String.valueOf(swimmer.getMemberId())));
            }

            @Override
            public void onDeclineSwimmer(Swimmer swimmer) {
                getListener().onSwimmersDeclined(Collections.singletonList(String.valueOf(swimmer.getMemberId())));
            }

            @Override
            public void onAttachSwimmer(Swimmer swimmer) {
                getListener().onSwimmersAttached(Collections.singletonList(String.valueOf(swimmer.getMemberId())));
            }

            @Override
            public void onUnattachSwimmer(Swimmer swimmer) {
                getListener().onSwimmersUnAttached(Collections.singletonList(String.valueOf(swimmer.getMemberId())));
            }

            @Override
            public void onTimeAdjustSwimmer(Swimmer swimmer) {
                getListener().onSwimmersAdjustTime(Collections.singletonList(swimmer));
            }

            @Override
            public void onSendMessageToSwimmer(Swimmer swimmer) {
                // Messages are not sent from this list; the message button stays hidden.
            }
        });

        lstSwimmers.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                getListener().onRefreshStarted();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Both the adapter and the list are told about the header, keyed by headerId, so
                // their collapsed states stay the same.
                if (lstSwimmers.isHeaderCollapsed(headerId)) {
                    adapter.expand(headerId);
                    lstSwimmers.expand(headerId);
                } else {
                    adapter.collapse(headerId);
                    lstSwimmers.collapse(headerId);
                }
            }
        });
        lstSwimmers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The tab's saved view remembers where the list was, for when the tab is shown again.
                if (savedView != null) {
                    savedView.setSelectedListItemPosition(firstVisibleItem);
                }
            }
        });

        binding.btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descending) {
                // The sort button holds the ascending or descending order, which displaySwimmers
                // reads again when it regroups.
                displaySwimmers();
            }

            @Override
            public void onButtonClicked() {
                // The button's status follows whether the sort popup is now shown.
                boolean show = binding.ltSortAction.getVisibility() != VISIBLE;
                binding.ltSortAction.setVisibility(show ? VISIBLE : GONE);
                binding.btnSort.setStatus(show);
            }
        });
        binding.ltSortAction.setSortListener(new MeetEntriesSortPopupView.MeetEntriesSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.MEET_ENTRY_SWIMMERS_SORT_BY selected) {
                // The new sort is stored before displaySwimmers runs, which regroups with it.
                sortBy = selected;
                binding.ltSortAction.setVisibility(GONE);
                binding.btnSort.setStatus(false);
                displaySwimmers();
            }

            @Override
            public void onDismiss() {
                binding.ltSortAction.setVisibility(GONE);
                binding.btnSort.setStatus(false);
            }
        });
        // The popup starts hidden, so the first tap on the sort button shows it.
        binding.ltSortAction.setVisibility(GONE);

        binding.searchView.setOnQueryTextListener(query -> {
            // A null query is treated as ""; for example "  ann " becomes "ann".
            keyword = query == null ? "" : query.trim();
            displaySwimmers();
        });

        binding.btnToggle.setOnClickListener(v -> {
            // Collapse and expand all act on the adapter only, then notifyDataSetChanged redraws
            // the rows.
            isCollapsed = !isCollapsed;
            if (isCollapsed) {
                adapter.collapseAll();
            } else {
                adapter.expandAll();
            }
            adapter.notifyDataSetChanged();
        });

        binding.chkAll.setOnClickListener(v -> {
            if (binding.chkAll.isChecked()) {
                // Check all goes through the adapter's own selection, then the buttons follow it
                // through updateActionButtons.
                adapter.checkAll();
            } else {
                adapter.uncheckAll();
            }
            adapter.notifyDataSetChanged();
            updateActionButtons();
        });

        // Each bulk button reads the checked swimmers at the moment of the click, not when the
        // buttons were last shown.
        binding.btnCommit.setOnClickListener(v -> getListener().onSwimmersCommitted(getSelectedIds()));
        binding.btnDecline.setOnClickListener(v -> getListener().onSwimmersDeclined(getSelectedIds()));
        binding.btnAttach.setOnClickListener(v -> getListener().onSwimmersAttached(getSelectedIds()));
        binding.btnUnattach.setOnClickListener(v -> getListener().onSwimmersUnAttached(getSelectedIds()));
        binding.btnApprove.setOnClickListener(v -> getListener().onSwimmersApproved(getSelectedIds(), getSelectedSwimmers()));
        binding.btnTimeAdjust.setOnClickListener(v -> getListener().onSwimmersAdjustTime(getSelectedSwimmers()));
        // The message and filter buttons are hidden for good; nothing in this view shows them
        // again.
        binding.btnMessage.setVisibility(GONE);
        binding.btnFilter.setVisibility(GONE);

        return binding.getRoot();
    }

    /**
     * Shows the swimmers of the meet whose committed status is the given tab; the saved view
     * keeps this tab's scroll position.
     */
    public void showData(MEMeet meet, List<Swimmer> swimmers, SavedView savedView, Constants.EVENT_SWIMMER_STATUS filterBy) {
        this.meet = meet;
        // A null list becomes empty, so displaySwimmers can iterate it without a check.
        this.swimmers = swimmers != null ? swimmers : new ArrayList<>();
        this.savedView = savedView;
        // The old tab is compared before it is overwritten, so checks made on another tab are
        // cleared only when the tab really changes.
        if (this.filterStatus != filterBy) {
            adapter.deselectAll();
        }
        this.filterStatus = filterBy;
        displaySwimmers();
        // The scroll position is restored after displaySwimmers, once the adapter is set and holds
        // the rows.
        if (savedView != null) {
            lstSwimmers.setSelection(savedView.getSelectedListItemPosition());
        }
    }

    private void displaySwimmers() {
        // Nothing is shown until showData has given a meet; sort or search changes made before
        // that are only stored.
        if (meet == null) {
            return;
        }
        List<Swimmer> displayed = new ArrayList<>();
        String search = keyword.toLowerCase(Locale.getDefault());
        for (Swimmer swimmer : swimmers) {
            // Each swimmer is kept only if its committed status matches the tab.
            if (swimmer.getCommittedStatusValue() != filterStatus) {
                continue;
            }
            // Matching is a case-insensitive substring test on the full name in the default
            // locale, so "Ann" matches "Joanne Smith". While a search is active, a swimmer with no
            // name is never shown.
            if (!TextUtils.isEmpty(search)) {
                String name = swimmer.getFullName();
                if (name == null || !name.toLowerCase(Locale.getDefault()).contains(search)) {
                    continue;
                }
            }
            displayed.add(swimmer);
        }
        adapter.setFilterStatus(filterStatus);
        adapter.groupMeetSwimmers(displayed, meet, sortBy, binding.btnSort.isDescendingOrder());
        // The adapter is set on the list only the first time; later calls just notify it, which
        // keeps the list's state such as collapsed headers.
        if (lstSwimmers.getAdapter() != adapter) {
            lstSwimmers.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Checks on swimmers that are no longer shown stop counting, so the buttons are recomputed
        // after each regroup.
        updateActionButtons();
    }

    /**
     * The bulk actions show only while swimmers are checked, and only those that move a swimmer
     * out of the current tab: committed swimmers can be declined, attached, unattached, approved
     * and have their times adjusted; declined ones committed; undeclared ones committed or
     * declined.
     */
    private void updateActionButtons() {
        // The selection counts only swimmers in the adapter's current list.
        boolean hasSelection = !getSelectedIds().isEmpty();
        boolean committedTab = filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED;
        // A yes/no meet hides approve and time adjust even on the committed tab.
        boolean yesNoMeet = meet != null && meet.isYesNoResponse();
        binding.ltAction.setVisibility(hasSelection ? VISIBLE : GONE);
        // Button visibility is set even while ltAction is hidden, so the buttons are already right
        // when a swimmer gets checked.
        binding.btnCommit.setVisibility(!committedTab ? VISIBLE : GONE);
        binding.btnDecline.setVisibility(filterStatus != Constants.EVENT_SWIMMER_STATUS.DECLINE ? VISIBLE : GONE);
        binding.btnAttach.setVisibility(committedTab ? VISIBLE : GONE);
        binding.btnUnattach.setVisibility(committedTab ? VISIBLE : GONE);
        binding.btnApprove.setVisibility(committedTab && !yesNoMeet ? VISIBLE : GONE);
        binding.btnTimeAdjust.setVisibility(committedTab && !yesNoMeet ? VISIBLE : GONE);
    }

    /** Member ids of the checked swimmers shown on this tab (section placeholders left out). */
    private List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (Swimmer swimmer : getSelectedSwimmers()) {
            // The member id is sent, not the Swimmer.getId() that the adapter's selection is keyed
            // by.
            ids.add(String.valueOf(swimmer.getMemberId()));
        }
        return ids;
    }

    private List<Swimmer> getSelectedSwimmers() {
        List<Swimmer> selected = new ArrayList<>();
        // A null list from the adapter gives an empty selection; otherwise the order follows the
        // adapter's list.
        List<Swimmer> all = adapter.getAllSwimmers();
        if (all == null) {
            return selected;
        }
        for (Swimmer swimmer : all) {
            // Selection is looked up by getId().
            if (adapter.isSelected(swimmer.getId())) {
                selected.add(swimmer);
            }
        }
        return selected;
    }

    public List<Swimmer> getAllSwimmers() {
        // This returns the adapter's list, which may differ from the swimmers field handed to
        // showData.
        return adapter.getAllSwimmers();
    }

    @Override
    public void show() {
        // Showing only makes the view visible; it does not reload data.
        setVisibility(VISIBLE);
    }

    @Override
    public void setTitle(String title) {
    }
}
