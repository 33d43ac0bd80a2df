/*
 * Shows only the individual meet events it is given, filtered by a search keyword and grouped by
 * the adapter into sections of an expandable sticky-header list. showData keeps the individual
 * events, loads the saved sort choice for this view name and calls displayMeets, which resets the
 * adapter data, filters, groups and binds it. Header taps, the toggle button, the search box and
 * the sort popup all lead back into that same filter-group-bind path. They share the fields
 * sortBy, keyword, isCollapsed and displayedMeets. Sort choice and direction are saved per view
 * name, while keyword and collapse flag go into a Bundle.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.adapters.MeetEntriesAllMeetEventsAdapter;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesAllMeetEventsView extends BaseView {
    protected ExpandableStickyListHeadersListView lstMeets;
    private MeetEntriesAllMeetEventsAdapter adapter;
    protected View ltAction;
    protected ODIconButton btnToggle;
    /**
     * Filtered subset of meetEvents; doFilter clears and refills this same list instance, which is
     * also handed to MeetDataManager.
     */
    protected List<MEMeetEvent> displayedMeets;
    /**
     * Holds only individual events and stays null until showData runs; doFilter treats null as no
     * events.
     */
    protected List<MEMeetEvent> meetEvents;
    protected UIHelper.AnimationExecutor animationExecutor;
    protected boolean isCollapsed;
    protected ODSearchView searchView;
    /**
     * An empty keyword means no filtering.
     */
    protected String keyword = "";
    protected TextView txtNoMeetFound;
    private EventMeetsSortPopupView ltSortAction;
    private ODSortButton btnSort;
    /**
     * The sort direction lives on the enum constant itself via setDescendingOrder, so it is shared
     * by every holder of that constant.
     */
    private MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy;

    public interface MeetEntriesAllMeetEventsViewListener extends BaseViewListener {
        void onMeetEventSelected(MEMeetEvent meetEvent);

        void onRefreshStarted();
    }

    public MeetEntriesAllMeetEventsView(Context context) {
        super(context);
    }

    public MeetEntriesAllMeetEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.meet_entries_all_meet_events_view, this);
        lstMeets = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstMeets);
        animationExecutor = new UIHelper.AnimationExecutor();
        lstMeets.setAnimExecutor(animationExecutor);
        // Per-section collapse state is kept in the adapter's collapsedItems as string ids, and
        // each tap rebuilds the list and re-collapses those ids.
        lstMeets.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                getListener().onRefreshStarted();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if (lstMeets.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstMeets.expand(headerId);

                } else {
                    // The contains check keeps an id from being added twice when a section is
                    // collapsed again.
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstMeets.collapse(headerId);
                }
                toggleListView(false, adapter.getCollapsedItems());
            }
        });
        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Passing an empty id list means that, when expanding, only sections without meets
                // stay collapsed.
                isCollapsed = !isCollapsed;
                toggleListView(isCollapsed, new ArrayList<>());
                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });
        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String keyword) {
                onSearchKeywordChanged(keyword);
            }
        });
        txtNoMeetFound = (TextView) view.findViewById(R.id.txtNoMeetFound);
        ltSortAction = ((EventMeetsSortPopupView) view.findViewById(R.id.ltSortAction));
        ltSortAction.setSortListener(new EventMeetsSortPopupView.EventMeetsSortPopupViewListener() {
            @Override
            public void onSortSelected(MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
                // Picking a sort resets the direction to ascending on both the enum and the
                // button, and sets the toggle icon back to expanded.
                MeetEntriesAllMeetEventsView.this.sortBy = sortBy;
                sortBy.setDescendingOrder(false);
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                // The saved sort direction is whatever sortBy.isDescendingOrder() holds at this
                // moment. Both the enum constant's and the button's direction are reset just above.
                saveSortSettings(viewName);
                isCollapsed = false;
                // Clearing the adapter makes initAdapter build a fresh one, so expanded
                // qualification times are not carried over as they are on the resetData path.
                adapter = null;
                initAdapter();
                // doSort regroups the current displayedMeets without refiltering, and the fresh
                // adapter is bound only after grouping.
                doSort(sortBy);
                lstMeets.setAdapter(adapter);
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        btnSort = ((ODSortButton)view.findViewById(R.id.btnSort));
        // On tablets the sort button shows a caption and a bordered background.
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_event_number));
            btnSort.setCustomBackgroundDrawable(UIHelper.getDrawable(getContext(), R.drawable.rectangle_white_border));
        }
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descending) {
                // The new direction is stored on the enum, saved, then used to regroup
                // displayedMeets in place without rebinding the list.
                sortBy.setDescendingOrder(descending);
                saveSortSettings(viewName);
                adapter.groupEventMeets(displayedMeets, sortBy, descending);
            }

            @Override
            public void onButtonClicked() {
                // The button toggles the popup by its visibility, and opening it also hides the
                // search keyboard.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();

                } else {
                    dismissSortView();
                }
            }
        });

        // viewName is the key for saved sort settings, so it must be set here before showData
        // calls loadSortSettings.
        setViewName(MeetEntriesAllMeetEventsView.class.getSimpleName());
        return view;
    }

    @Override
    public void initVariables() {
        this.displayedMeets = new ArrayList<MEMeetEvent>();
        // Default sort, replaced by the saved one when showData loads settings.
        sortBy = MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
    }

    @Override
    public void restoreInstantState() {
    }

    @Override
    public MeetEntriesAllMeetEventsView.MeetEntriesAllMeetEventsViewListener getListener() {
        return (MeetEntriesAllMeetEventsView.MeetEntriesAllMeetEventsViewListener) super.getListener();
    }

    //region Display
    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
        if (UIHelper.isRunningOnTablet(getContext())) {
            // On tablets the sort popup is given a width of 200 dp converted to pixels.
            ltSortAction.setContentWidth((int)UIHelper.dpToPixel(200));
        }
    }

    /**
     * Copies the individual events into a new list, so the caller's list is left unchanged.
     */
    public void showData(List<MEMeetEvent> meetEvents) {
        loadSortSettings();
        this.meetEvents = new ArrayList<MEMeetEvent>();
        for (int i = 0; i < meetEvents.size(); i ++) {
            if (meetEvents.get(i).isIndividualEvent()) {
                this.meetEvents.add(meetEvents.get(i));
            }
        }
        displayMeets();
    }

    /**
     * The first call creates the adapter and wires selection to the listener. Later calls keep the
     * same adapter, clear its data and carry the expanded qualification times across the reset.
     */
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new MeetEntriesAllMeetEventsAdapter(getActivity());
            adapter.setListener(new MeetEntriesAllMeetEventsAdapter.MeetEntriesAllMeetEventsAdapterListener() {
                @Override
                public void onEventMeetSelected(MEMeetEvent meetEvent) {
                    getListener().onMeetEventSelected(meetEvent);
                }
            });
        } else {
            List<String> expandedQualificationTimes = adapter.getExpandedQualificationTimes();
            adapter.resetData();
            adapter.setExpandedQualificationTimes(expandedQualificationTimes);
        }
    }

    protected void displayMeets() {
        // reset data
        initAdapter();
        // Filtering must run before grouping because groupEventMeets reads displayedMeets.
        doFilter();
        // display.
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        MeetDataManager.setDisplayingMeetEventList(displayedMeets);
        lstMeets.setAdapter(adapter);
        // Sections with no meets start collapsed.
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasMeets()) {
                lstMeets.collapse(adapter.getAllSections().get(i).getId());
            }
        }
        // The empty message appears only when the user has selected no meet categories and nothing
        // matches. In any other case the list is shown, even if it is empty.
        if (CacheDataManager.getUserSelectMeetCategories().size() == 0 && displayedMeets.size() == 0) {
            lstMeets.setVisibility(GONE);
            txtNoMeetFound.setVisibility(VISIBLE);
        } else {
            lstMeets.setVisibility(VISIBLE);
            txtNoMeetFound.setVisibility(GONE);
        }
        // Every full redisplay resets the toggle to its expanded state.
        isCollapsed = false;
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    /**
     * Rebuilds and rebinds the list, then collapses sections with animation speed 0 so they snap
     * shut instead of animating.
     */
    private void toggleListView(final boolean collapse, final List<String> collapsedIds) {
        initAdapter();
        doFilter();
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        lstMeets.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (collapse) {
            // The collapse-all pass is posted 10 ms later on a Handler for the current thread, so
            // it runs after the adapter has been bound.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstMeets.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);

        } else {
            // Collapses sections that have no meets or whose id appears in collapsedIds, in both
            // the list view and the adapter. For example, ids "3" and "7" collapse sections 3 and
            // 7 plus any empty section.
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                if (!adapter.getAllSections().get(i).hasMeets() ||
                        collapsedIds != null && collapsedIds.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                    lstMeets.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        animationExecutor.setAnimationSpeed(200);
    }

    protected void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displayMeets();
    }

    /**
     * Matching is a case-insensitive substring test on the event title with the keyword trimmed.
     * For example, the keyword " Free " matches "100 Freestyle". A blank keyword like " " is not
     * empty but trims to "", so every event matches.
     */
    private void doFilter() {
        displayedMeets.clear();
        if (meetEvents != null) {
            for (int i =0 ; i < meetEvents.size(); i++) {
                if (TextUtils.isEmpty(keyword) || (meetEvents.get(i).getEventTitle().toLowerCase().contains(keyword.trim().toLowerCase()))) {
                    displayedMeets.add(meetEvents.get(i));
                }
            }
        }
    }

    // endregion
    // region save and restore state
    public void restoreViewState(Bundle state) {
        // The keys "keyword" and "collapse" must match those written by saveInstanceState.
        if (state != null) {
            keyword = state.getString("keyword", "");
            isCollapsed = state.getBoolean("collapse", false);
        }

        // A restored keyword is put back into the search box, which then requests focus.
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    public Bundle saveInstanceState() {
        Bundle instanceState = new Bundle();
        instanceState.putBoolean("collapse", isCollapsed);
        instanceState.putString("keyword", keyword);
        return instanceState;
    }

    private void displaySortPopup() {
        // The popup is preset to the current choice before it becomes visible.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    /**
     * On tablets the caption follows the chosen sort. The method regroups the data and hides the
     * popup but does not rebind; the caller does that.
     */
    private void doSort(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        this.sortBy = sortBy;
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(this.getResources().getString(UIHelper.getSortStringId(sortBy)));
        }
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        ltSortAction.setVisibility(View.GONE);
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    // endregion
    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    public  void onRefreshCompleted() {
        lstMeets.onRefreshCompleted();
    }

    /**
     * Stores the sort's value and its current direction under the given screen name.
     */
    protected void saveSortSettings(String screenName) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(sortBy.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }

    protected void loadSortSettings() {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored value is used as an index into values(). The settings are restored correctly
        // only while getValue() equals each constant's position; for example, a stored 2 selects
        // the third constant.
        sortBy = MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());
        // Keeps the button's direction in step with the restored enum direction.
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }

}
