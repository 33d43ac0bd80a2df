/*
 * Shows best-time events in a grouped, collapsible ExpandableListView with text search, a
 * stroke/course/distance filter, a sort popup with an ascending/descending toggle, and
 * pull-to-refresh. showData keeps a copy of the events in bestTimeEvents. Each display pass runs
 * doFilter to rebuild displayedEvents from that copy, then has the adapter group displayedEvents
 * by the current sort key. The sort key and direction are saved per view name through
 * SortSettingsHelper and reloaded on each showData call. The filter option starts from saved
 * preferences and is replaced by the filter dialog. Refresh requests and event taps are passed to
 * the host listener, and checking events expands an action layout.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.Constants.BEST_TIME_EVENTS_SORT_BY;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.BestTimeEventsSortPopupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.adapters.BestTimeEventsAdapter;
import com.elrafen.swimcore.ui.adapters.BestTimeEventsAdapter.HeaderInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BestTimeEventsListView extends BaseView {

    //region public interface
    public interface BestTimeEventsListViewListener extends BaseViewListener {
        /**
         * Fired when the user pulls to refresh; the spinner keeps running until the host calls
         * onRefreshCompleted.
         */
        void onRefreshStarted();

        /**
         * Called after the adapter's checked items are cleared and the action layout is collapsed,
         * with the tapped event and the adapter's full event list.
         */
        void onEventSelected(BestTimeEvent event, List<BestTimeEvent> allEvents);
    }
    //endregion

    //region controls
    protected ExpandableListView lstEvents;
    private SwipeRefreshLayout swipeRefreshLayout;
    protected ODIconButton btnToggle;
    protected ODSearchView searchView;
    protected TextView txtNoEventFound;
    private BestTimeEventsSortPopupView ltSortAction;
    private ODSortButton btnSort;
    protected View ltListView;
    protected View ltAction;
    private ODCompoundButton btnFilter;
    //endregion

    //region variables
    private BestTimeEventsAdapter adapter;
    /**
     * Active stroke/course/distance filter; when null, doFilter applies only the text search.
     */
    private DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option;
    /**
     * Events that pass both search and filter. The same list instance is cleared and refilled on
     * every doFilter call and handed to the adapter for grouping.
     */
    protected List<BestTimeEvent> displayedEvents;
    /**
     * Copy of the last list given to showData; null until showData runs, in which case doFilter
     * leaves displayedEvents empty.
     */
    protected List<BestTimeEvent> bestTimeEvents;
    /**
     * Current grouping key; its descending flag is also read when grouping. Because enum constants
     * are single shared instances, that flag lives on the constant itself.
     */
    private BEST_TIME_EVENTS_SORT_BY sortBy;
    /**
     * True when the user has collapsed all groups with btnToggle; saved to and restored from the
     * instance-state bundle under "collapse".
     */
    protected boolean isCollapsed;
    //endregion

    //region constructors
    public BestTimeEventsListView(Context context) {
        super(context);
    }

    public BestTimeEventsListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    //endregion

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout directly to this view, so the
        // returned view is this view.
        View view = inflater.inflate(R.layout.best_time_event_list_view, this);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        lstEvents = view.findViewById(R.id.lstEvents);
        // Expand and collapse are done by hand, and returning true consumes the click so the
        // list's own default handling does not run as well.
        lstEvents.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                if (BestTimeEventsListView.this.lstEvents.isGroupExpanded(groupPosition)) {
                    BestTimeEventsListView.this.lstEvents.collapseGroup(groupPosition);
                }
                else {
                    BestTimeEventsListView.this.lstEvents.expandGroup(groupPosition);
                }
                return true;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListener().onRefreshStarted();
            }
        });

        btnToggle = view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Flips the flag, applies it to every group, and switches the icon to match:
                // collapse_more when collapsed, collapse_less when expanded.
                isCollapsed = !isCollapsed;
                toggleListView(isCollapsed);
                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                }
                else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }

            }
        });

        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // Every text change runs a full display pass (filter, regroup, re-expand), not
                // just a narrowing of the current rows.
                onSearchKeywordChanged(query);
            }
        });
        txtNoEventFound = view.findViewById(R.id.txtNoEventFound);

        //sort popup
        ltSortAction = view.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new BestTimeEventsSortPopupView.BestTimeEventsSortPopupViewListener() {
            @Override
            public void onSortSelected(BEST_TIME_EVENTS_SORT_BY sortBy) {
                // Choosing a key always resets the direction to ascending on the button and on the
                // enum constant, and shows the expanded icon.
                BestTimeEventsListView.this.sortBy = sortBy;
                btnSort.setDescendingOrder(false);
                sortBy.setDescendingOrder(false);
                btnSort.setStatus(false);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);

                // This saves the new sort key, reset to ascending, before the list is rebuilt.
                saveSortSettings(viewName);

                // Nulling the adapter makes initAdapter build a new one instead of calling
                // resetData. doSort then regroups the already-filtered displayedEvents and hides
                // the popup, and the groups are expanded once the adapter is attached.
                isCollapsed = false;
                adapter = null; //force reset data for adapter
                initAdapter();
                doSort(sortBy);
                lstEvents.setAdapter(adapter);
                toggleListView(isCollapsed);
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        btnSort = view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean newValue) {
                // Stores the direction on the shared enum constant, saves it, and regroups the
                // current displayedEvents without running the filter again.
                sortBy.setDescendingOrder(newValue);
                saveSortSettings(viewName);
                adapter.groupBestTimeEvents(displayedEvents, sortBy, newValue);
            }

            @Override
            public void onButtonClicked() {
                // The sort button toggles the popup. Opening it also marks the button active and
                // hides the soft keyboard.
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

        ltListView = view.findViewById(R.id.ltListView);
        ltAction = view.findViewById(R.id.ltAction);

        //region filter
        btnFilter = view.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Hides the keyboard before the filter dialog opens.
                dismissSearchView();
                displayFilterByDialog();
            }
        });
        //endregion

        setViewName("BestTimeEventsListView");

        return view;
    }

    @Override
    public void initVariables() {
        // Created here so that doFilter can clear it before any data arrives.
        displayedEvents = new ArrayList<>();

        sortBy = BEST_TIME_EVENTS_SORT_BY.COURSE;
        // The saved option may be null, which disables stroke/course/distance filtering.
        option = DistanceStrokeCourseSelectionDialog.getSavedOptionFromPref();
    }

    public void showData(List<BestTimeEvent> bestTimeEvents) {
        // Sort settings are loaded first so that the grouping below uses the saved key and
        // direction.
        loadSortSettings();

        // The input is copied into a new list. Null or empty input gives an empty list, and
        // displayEvents then shows txtNoEventFound.
        this.bestTimeEvents = new ArrayList<>();
        if (!CollectionUtils.isEmpty(bestTimeEvents)) {
            this.bestTimeEvents.addAll(bestTimeEvents);
        }

        displayEvents();
    }

    @Override
    public BestTimeEventsListViewListener getListener() {
        // Assumes the listener set on this view implements BestTimeEventsListViewListener; any
        // other type fails this cast.
        return (BestTimeEventsListViewListener) super.getListener();
    }

    protected void initAdapter() {
        if (adapter == null) {
            // Created only on the first call or after onSortSelected nulls it; later calls reuse
            // the instance and reset its data.
            adapter = new BestTimeEventsAdapter(getActivity());
            adapter.setListener(new BestTimeEventsAdapter.BestTimeEventsAdapterListener() {
                @Override
                public void onEventSelected(BestTimeEvent event) {
                    // Clears the checked items and hides the action layout before handing the tap
                    // to the host.
                    BestTimeEventsListView.this.adapter.getSelectedItems().clear();
                    UIHelper.collapse(ltAction);
                    getListener().onEventSelected(event, adapter.getAllEvents());
                }

                @Override
                public void onEventCheckChanged(BestTimeEvent event, boolean checked) {
                    // Any check change re-evaluates whether the action layout should be shown.
                    changeSavingStatus();
                }
            });
        }
        else {
            adapter.resetData();
        }
    }

    @Override
    public void show() {

    }

    public void restoreInstantState() {

    }

    @Override
    public void setTitle(String title) {

    }

    //region Display best time rows
    protected void displayEvents() {
        // Order matters: the adapter must exist and be reset before doFilter refills
        // displayedEvents, and grouping must happen before setAdapter so that the group count
        // below is current.
        initAdapter();
        doFilter();
        adapter.groupBestTimeEvents(displayedEvents, sortBy, sortBy.isDescendingOrder());
        lstEvents.setAdapter(adapter);
        //expand groups that have events
        for (int index = 0; index < adapter.getGroupCount(); index++) {
            // Only groups whose header reports events are expanded, so empty groups stay
            // collapsed.
            HeaderInfo headerInfo = (HeaderInfo) adapter.getGroup(index);
            if (headerInfo.hasEvents()) {
                lstEvents.expandGroup(index);
            }
        }

        // The list and the empty message are swapped, so exactly one of the two is visible.
        if (displayedEvents.size() == 0) {
            ltListView.setVisibility(GONE);
            txtNoEventFound.setVisibility(VISIBLE);
        }
        else {
            ltListView.setVisibility(VISIBLE);
            txtNoEventFound.setVisibility(GONE);
        }
    }
    //endregion

    private void toggleListView(boolean isCollapsed) {
        // Needs a non-null adapter, so it must run only after displayEvents or onSortSelected has
        // created one.
        for (int index = 0; index < adapter.getGroupCount(); index++) {
            if (isCollapsed) {
                lstEvents.collapseGroup(index);
            }
            else {
                lstEvents.expandGroup(index);
            }
        }
    }

    protected void onSearchKeywordChanged(String keyword) {
        this.displayEvents();
    }

    private void doFilter() {
        // The filter icon is tinted blue when an option exists and is not a full selection, and
        // black otherwise, including when option is null.
        int tintColor = UIHelper.getResourceColor(
                option != null && !option.isFlagSelectedFull() ? R.color.primary_blue : R.color.primary_black
        );
        btnFilter.setTintColor(tintColor);

        displayedEvents.clear();

        if (bestTimeEvents == null) {
            return;
        }

        // The search is a case-insensitive substring match on the event title. For example, the
        // query "free" matches "100 Freestyle". An empty query keeps every event before the option
        // filter runs.
        for (int index = 0; index < bestTimeEvents.size(); index++) {
            //apply filter by text
            if (TextUtils.isEmpty(searchView.getQuery()) || bestTimeEvents.get(index).getEventTitle().toLowerCase().contains(searchView.getQuery().toLowerCase())) {
                //apply filter by stroke/course/distance

                if (option == null || filterBestTimeEvent(bestTimeEvents.get(index))) {
                    displayedEvents.add(bestTimeEvents.get(index));
                }
            }
        }
    }

    /**
     * Each criterion passes if its list is empty or contains the event's value. For example,
     * strokes {Freestyle} with no courses and no distances gives acceptedDiffCount 2, so a
     * freestyle event of any course or distance is accepted and other strokes are rejected.
     */
    private boolean filterBestTimeEvent(BestTimeEvent bestTimeEvent) {
        boolean result = false;
        boolean isAcceptedStroke = false;
        boolean isAcceptedCourse = false;
        boolean isAcceptedDistance = false;
        // number of criteria with nothing selected; all three empty rejects the event
        int acceptedDiffCount = 0;

        if (option.getStrokes().size() > 0) {
            for (Stroke stroke : option.getStrokes()) {
                if (stroke.getId() == bestTimeEvent.getStroke()) {
                    isAcceptedStroke = true;
                    break;
                }
            }
        }
        else {
            acceptedDiffCount += 1;
            isAcceptedStroke = true;
        }

        if (option.getCourses().size() > 0) {
            for (Course course : option.getCourses()) {
                if (course.getId() == bestTimeEvent.getCourseId()) {
                    isAcceptedCourse = true;
                    break;
                }
            }
        }
        else {
            acceptedDiffCount += 1;
            isAcceptedCourse = true;
        }

        if (option.getDistances().size() > 0) {
            for (Integer distance : option.getDistances()) {
                if (distance.intValue() == bestTimeEvent.getDistance()) {
                    isAcceptedDistance = true;
                    break;
                }
            }
        }
        else {
            acceptedDiffCount += 1;
            isAcceptedDistance = true;
        }

        if (isAcceptedStroke && isAcceptedCourse && isAcceptedDistance
                && (acceptedDiffCount != 3)) {
            result = true;
        }

        return result;
    }

    //region restore view state
    public void restoreViewState(Bundle savedInstanceState) {
        // Reads the same "keyword" and "collapse" keys that saveInstanceState writes. A null
        // bundle leaves isCollapsed unchanged and the search box empty.
        String keyword = "";
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("keyword", "");
            isCollapsed = savedInstanceState.getBoolean("collapse", false);
        }

        if (!TextUtils.isEmpty(keyword)) {
            // A restored keyword is placed in the search view, and focus is requested so the user
            // can keep editing it.
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    public Bundle saveInstanceState() {
        // The bundle holds only the collapse flag and the search text; the sort and filter state
        // are stored elsewhere (sort settings and preferences).
        Bundle bundle = new Bundle();
        bundle.putBoolean("collapse", this.isCollapsed);
        bundle.putString("keyword", this.searchView.getQuery());

        return bundle;
    }
    //endregion

    //region sort events
    private void displaySortPopup() {
        // Preselects the current key in the popup before showing it.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    private void doSort(BEST_TIME_EVENTS_SORT_BY sortBy) {
        this.sortBy = sortBy;
        // Groups displayedEvents as they stand, so the caller must already have filtered them.
        adapter.groupBestTimeEvents(displayedEvents, sortBy, sortBy.isDescendingOrder());
        ltSortAction.setVisibility(GONE);
    }

    private void dismissSearchView() {
        // Hiding the soft keyboard is the only effect; the query text stays in place.
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }
    //endregion

    public void onRefreshCompleted() {
        // Stops the pull-to-refresh spinner started by the swipe gesture.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void changeSavingStatus() {
        // The action layout stays expanded while at least one event is checked.
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        }
        else {
            UIHelper.collapse(ltAction);
        }
    }

    private void displayFilterByDialog() {
        // The dialog needs a FragmentActivity, found by walking the view's context.
        DialogHelper.displayDistanceStrokesCourseDialog(
                (FragmentActivity) UIHelper.scanForActivity(getContext()),
                strokeCourseSelectionChangeListener);
    }

    /**
     * Link between this view and the filter dialog: filterWith gives the dialog the current
     * option, and onSelected replaces it and runs a full display pass.
     */
    DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener strokeCourseSelectionChangeListener
            = new DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener() {
        @Override
        public void onSelected(DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option) {
            BestTimeEventsListView.this.option = option;
            displayEvents();
        }

        @Override
        public DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption filterWith() {
            return option;
        }
    };

    protected void saveSortSettings(String screenName) {
        SortSettings sortSettings = new SortSettings();
        // Saves the key's value and direction. loadSortSettings reads the value back as an index
        // into values(), so the round trip holds only when getValue matches the constant's
        // ordinal.
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(sortBy.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }

    protected void loadSortSettings() {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The saved value must be a valid index into values(); the saved direction is copied onto
        // both the button and the enum constant.
        sortBy = BEST_TIME_EVENTS_SORT_BY.values()[sortSettings.getSortValue()];
        btnSort.setDescendingOrder(sortSettings.isDescending());
        sortBy.setDescendingOrder(sortSettings.isDescending());
    }
}
