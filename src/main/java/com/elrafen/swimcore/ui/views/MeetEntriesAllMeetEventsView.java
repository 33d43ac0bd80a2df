/*
 * Shows a meet's individual events in a grouped sticky-header list that can be collapsed, searched
 * by keyword and sorted, with the sort choice saved per screen. showData keeps only individual
 * events and loads the saved sort. displayMeets then reuses or builds the adapter, filters
 * meetEvents into displayedMeets by keyword, groups them by sortBy, and collapses sections that
 * have no meets. Header clicks, the toggle button and the sort popup all rebuild through the same
 * adapter, filter and group steps. The adapter's collapsed-item list holds each header id as a
 * string, and event selection and pull-to-refresh go to the listener.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.adapters.MeetEntriesAllMeetEventsAdapter;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.EventMeetsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesAllMeetEventsView extends BaseView {
    public MeetEntriesAllMeetEventsView(Context context) {
        super(context);
    }

    public MeetEntriesAllMeetEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected View ltAction;
    protected TextView txtNoMeetFound;

    protected ExpandableStickyListHeadersListView lstMeets;
    private MeetEntriesAllMeetEventsAdapter adapter;

    /**
     * meetEvents holds the individual events from the last showData call and stays null until
     * then; displayedMeets is one list that doFilter clears and refills on every rebuild.
     */
    protected List<MEMeetEvent> meetEvents;
    protected List<MEMeetEvent> displayedMeets;

    protected String keyword = "";
    protected ODSearchView searchView;
    private EventMeetsSortPopupView ltSortAction;
    /**
     * Whole-list collapse state, flipped by the toggle button, reset to false by displayMeets and
     * by a new sort choice, and saved in the instance-state bundle.
     */
    protected boolean isCollapsed;
    protected ODIconButton btnToggle;
    protected UIHelper.AnimationExecutor animationExecutor;
    /**
     * An enum constant whose descending flag is set on the constant itself, so the direction is
     * shared by every holder of that constant.
     */
    private MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy;
    private ODSortButton btnSort;

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.meet_entries_all_meet_events_view, this);
        lstMeets = view.findViewById(R.id.lstMeets);
        animationExecutor = new UIHelper.AnimationExecutor();
        lstMeets.setAnimExecutor(animationExecutor);
        lstMeets.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                MeetEntriesAllMeetEventsView.this.getListener().onRefreshStarted();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition,
                                      long headerId, boolean currentlySticky) {
                // A collapsed header is removed from the adapter's list and expanded; otherwise
                // its id is added once, with the contains check stopping duplicates, and it is
                // collapsed. The rebuild after this reapplies the list so the choice survives
                // regrouping.
                if(lstMeets.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstMeets.expand(headerId);
                } else {
                    if(!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstMeets.collapse(headerId);
                }
                toggleListView(false, adapter.getCollapsedItems());
            }
        });

        btnToggle = view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Passes an empty list, so expanding reapplies no per-header choices and only
                // empty sections stay collapsed.
                isCollapsed = !isCollapsed;
                toggleListView(isCollapsed, new ArrayList<>());
                if(isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String keyword) {
                onSearchKeywordChanged(keyword);
            }
        });
        txtNoMeetFound = view.findViewById(R.id.txtNoMeetFound);

        ltSortAction = view.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new EventMeetsSortPopupView.EventMeetsSortPopupViewListener() {
            @Override
            public void onSortSelected(MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
                // A new sort always starts ascending, on the enum and the button, and is saved.
                // The adapter is set to null so initAdapter builds a fresh one rather than
                // carrying over expanded qualification times.
                MeetEntriesAllMeetEventsView.this.sortBy = sortBy;
                sortBy.setDescendingOrder(false);
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                saveSortSettings(viewName);
                isCollapsed = false;
                adapter = null;
                initAdapter();
                doSort(sortBy);
                lstMeets.setAdapter(adapter);
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        btnSort = view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descending) {
                // Changes only the direction and regroups the current adapter in place, without
                // refiltering or setting the adapter again.
                sortBy.setDescendingOrder(descending);
                saveSortSettings(viewName);
                adapter.groupEventMeets(displayedMeets, sortBy, descending);
            }

            @Override
            public void onButtonClicked() {
                // The button opens the popup when hidden, also hiding the soft keyboard, and
                // closes it otherwise.
                if (ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                }
                else {
                    dismissSortView();
                }
            }
        });

        // viewName is the key under which saveSortSettings and loadSortSettings store this
        // screen's sort.
        setViewName("MeetEntriesAllMeetEventsView");
        return view;
    }

    @Override
    public void initVariables() {
        displayedMeets = new ArrayList<>();
        // Default sort, used until loadSortSettings replaces it in showData.
        sortBy = MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
    }

    public void restoreInstantState() {}
    @Override
    public void setTitle(String title) {}
    @Override
    public void show() {}

    public void showData(List<MEMeetEvent> meets) {
        // Loaded before grouping so the saved field and direction apply to the first display;
        // needs btnSort bound by inflateContentView.
        loadSortSettings();
        meetEvents = new ArrayList<>();
        // Events that are not individual events are dropped here and never reach the filter or the
        // adapter.
        for(int i = 0; i < meets.size(); i++) {
            if(meets.get(i).isIndividualEvent()) {
                meetEvents.add(meets.get(i));
            }
        }
        displayMeets();
    }

    @Override
    public MeetEntriesAllMeetEventsViewListener getListener() {
        return (MeetEntriesAllMeetEventsViewListener)super.getListener();
    }

    protected void initAdapter() {
        // The first call creates the adapter and forwards event selection to the view listener.
        // Later calls reset its data but copy the expanded qualification-time keys across, so they
        // survive a rebuild.
        if(adapter == null) {
            adapter = new MeetEntriesAllMeetEventsAdapter(getActivity());
            adapter.setListener(new MeetEntriesAllMeetEventsAdapter.MeetEntriesAllMeetEventsAdapterListener() {
                @Override
                public void onEventMeetSelected(MEMeetEvent meetEvent) {
                    getListener().onMeetEventSelected(meetEvent);
                }
            });
        } else {
            List<String> keys = adapter.getExpandedQualificationTimes();
            this.adapter.resetData();
            this.adapter.setExpandedQualificationTimes(keys);
        }
    }

    protected void displayMeets() {
        initAdapter();
        doFilter();
        // Direction comes from the sortBy constant itself, so a flag set by loadSortSettings or
        // the sort button carries into this grouping.
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        MeetDataManager.setDisplayingMeetEventList(displayedMeets);
        lstMeets.setAdapter(adapter);

        // Sections with no meets start collapsed after every rebuild.
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if(!adapter.getAllSections().get(i).hasMeets()) {
                lstMeets.collapse(adapter.getAllSections().get(i).getId());
            }
        }

        // The empty message shows only when the user has selected no meet categories and nothing
        // passed the filter; otherwise the list is shown, even if empty.
        if(CacheDataManager.getUserSelectMeetCategories().size() == 0 && displayedMeets.size() == 0) {
            lstMeets.setVisibility(GONE);
            txtNoMeetFound.setVisibility(VISIBLE);
        } else {
            lstMeets.setVisibility(VISIBLE);
            txtNoMeetFound.setVisibility(GONE);
        }

        // A full rebuild expands everything, so the flag and icon go back to the expanded state.
        isCollapsed = false;
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    private void toggleListView(final boolean isCollapsed, List<String> currentCollapsedItems) {
        initAdapter();
        doFilter();
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        lstMeets.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if(isCollapsed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstMeets.collapse(adapter.getAllSections().get(i).getId());
                    }
                    // Collapse-all closes every section in the list view and in the adapter, then
                    // refreshes the rows.
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                MeetEntriesAllMeetEventsAdapter.HeaderInfo section = adapter.getAllSections().get(i);
                // A section is collapsed if it has no meets or if its id string is in
                // currentCollapsedItems; a null list counts as empty.
                if(!section.hasMeets() || (currentCollapsedItems != null && currentCollapsedItems.contains(String.valueOf(section.getId())))) {
                    lstMeets.collapse(section.getId());
                    adapter.collapse(section.getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        animationExecutor.setAnimationSpeed(200);
    }

    /**
     * Each keyword change runs the full rebuild, so grouping and empty-section collapse are
     * recomputed.
     */
    protected void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displayMeets();
    }

    private void doFilter() {
        displayedMeets.clear();
        // Before the first showData there is nothing to filter, so displayedMeets stays empty.
        if(meetEvents == null) {
            return;
        }
        for(int i = 0; i < meetEvents.size(); i++) {
            // Case-insensitive substring match on the event title with the keyword trimmed, and an
            // empty keyword keeps all events. For example, " Free " matches "100 Freestyle".
            if(!TextUtils.isEmpty(keyword) && !meetEvents.get(i).getEventTitle().toLowerCase().contains(keyword.trim().toLowerCase())) {
                continue;
            }
            displayedMeets.add(meetEvents.get(i));
        }
    }

    /**
     * Restores the keyword and the collapse flag but does not rebuild the list; it only puts a
     * non-empty keyword back into the search field and focuses it.
     */
    public void restoreViewState(Bundle inState) {
        if(inState != null) {
            keyword = inState.getString("keyword", "");
            isCollapsed = inState.getBoolean("collapse", false);
        }
        if(!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    /**
     * The keys "collapse" and "keyword" must match those read in restoreViewState.
     */
    public Bundle saveInstanceState() {
        Bundle outState = new Bundle();
        outState.putBoolean("collapse", isCollapsed);
        outState.putString("keyword", keyword);
        return outState;
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    /**
     * Regroups the current displayedMeets without refiltering and hides the popup; the caller then
     * sets the adapter on the list.
     */
    private void doSort(MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        this.sortBy = sortBy;
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        ltSortAction.setVisibility(GONE);
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }

    /**
     * Ends the pull-to-refresh that the header listener reported through onRefreshStarted.
     */
    public void onRefreshCompleted() {
        lstMeets.onRefreshCompleted();
    }

    protected void saveSortSettings(String screenName) {
        SortSettings settings = new SortSettings();
        // loadSortSettings uses the stored value as an index into values(), so getValue must match
        // each constant's declared position.
        settings.setSortValue(sortBy.getValue());
        settings.setDescending(sortBy.isDescendingOrder());

        SortSettingsHelper.saveSortSettingsByScreenName(screenName, settings);
    }

    protected void loadSortSettings() {
        SortSettings settings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // A stored value outside the range of values() throws here.
        sortBy = MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[settings.getSortValue()];
        sortBy.setDescendingOrder(settings.isDescending());
        btnSort.setDescendingOrder(settings.isDescending());
    }

    /**
     * Callbacks the hosting screen implements for an event tap and for a pull-to-refresh on the
     * list.
     */
    public interface MeetEntriesAllMeetEventsViewListener extends BaseViewListener {
        void onMeetEventSelected(MEMeetEvent meetEvent);
        void onRefreshStarted();
    }
}
