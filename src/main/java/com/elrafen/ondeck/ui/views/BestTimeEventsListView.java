/*
 * Shows a person's best-time events in a grouped, expandable list that the user can search, filter
 * by stroke, course and distance, and sort. inflateContentView wires every widget listener, and
 * showData must come after it because it reads those widgets. Each rebuild runs the same path: the
 * saved sort is applied, displayedEvents is refilled from bestTimeEvents by the search query and
 * the filter option, and the adapter groups that subset by sortBy. The sort choice and its
 * direction are saved under the view name, so the list reopens with the same order.
 */
package com.elrafen.ondeck.ui.views;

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

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.swimcore.ui.adapters.BestTimeEventsAdapter;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BestTimeEventsListView extends BaseView {
    private BestTimeEventsSortPopupView ltSortAction;
    private ODCompoundButton btnFilter;
    protected View ltListView;
    protected View ltAction;
    protected TextView txtNoEventFound;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BestTimeEventsAdapter adapter;
    protected ExpandableListView lstEvents;
    /**
     * Full copy of the last list passed to showData; stays null until then, which is why doFilter
     * checks for null.
     */
    protected List<BestTimeEvent> bestTimeEvents;
    /**
     * Filtered subset shown in the list; the same instance is cleared and refilled by doFilter, so
     * the adapter is always grouped from this one list.
     */
    protected List<BestTimeEvent> displayedEvents;
    /**
     * Current grouping key; the descending flag is stored on the enum constant itself through
     * setDescendingOrder, so it is shared by every holder of that constant.
     */
    private Constants.BEST_TIME_EVENTS_SORT_BY sortBy;
    private ODSortButton btnSort;
    protected ODIconButton btnToggle;
    /**
     * True while the toggle button has collapsed every group; saved and restored through the
     * instance-state bundle.
     */
    protected boolean isCollapsed;
    protected ODSearchView searchView;
    /**
     * Distance, stroke and course filter; when null, doFilter lets every event that matches the
     * search through.
     */
    private DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option;

    /********* Start override methods *********/
    public BestTimeEventsListView(Context context) {
        super(context);
    }

    public BestTimeEventsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.best_time_event_list_view, this);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        lstEvents = rootView.findViewById(R.id.lstEvents);
        // Returning true marks the click as handled, so the list's default group handling does not
        // also run on top of this manual expand or collapse.
        lstEvents.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lstEvents.isGroupExpanded(groupPosition)) {
                    lstEvents.collapseGroup(groupPosition);
                } else {
                    lstEvents.expandGroup(groupPosition);
                }
                return true;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner keeps turning until the owner calls onRefreshCompleted.
                getListener().onRefreshStarted();
            }
        });
        btnToggle = rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Flips every group at once, and the icon is switched to match the new state.
                isCollapsed = !isCollapsed;
                toggleListView(isCollapsed);
                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });
        searchView = rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // The query argument is ignored; displayEvents reads searchView.getQuery() inside
                // doFilter and rebuilds the whole list.
                onSearchKeywordChanged(query);
            }
        });
        txtNoEventFound = rootView.findViewById(R.id.txtNoEventFound);
        ltSortAction = rootView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new BestTimeEventsSortPopupView.BestTimeEventsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.BEST_TIME_EVENTS_SORT_BY sortBy) {
                // A new sort key always starts ascending on both the button and the enum, and is
                // saved before regrouping. Nulling the adapter makes initAdapter build a fresh one
                // instead of resetting the old one. After doSort groups the events,
                // toggleListView(false) expands every group to match the reset icon.
                BestTimeEventsListView.this.sortBy = sortBy;
                btnSort.setDescendingOrder(false);
                sortBy.setDescendingOrder(false);
                btnSort.setStatus(false);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                saveSortSettings(viewName);
                isCollapsed = false;
                adapter = null;
                BestTimeEventsListView.this.initAdapter();
                doSort(sortBy);
                lstEvents.setAdapter(adapter);
                toggleListView(isCollapsed);
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        btnSort = rootView.findViewById(R.id.btnSort);
        // On tablets the sort button shows a caption, which doSort later replaces with the chosen
        // sort's label.
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_event_number));
            btnSort.setCustomBackgroundDrawable(UIHelper.getDrawable(getContext(), R.drawable.rectangle_white_border));
        }
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean desc) {
                // Only the direction changes, so displayedEvents is regrouped without refiltering.
                // The adapter must already exist, which means showData has run.
                sortBy.setDescendingOrder(desc);
                saveSortSettings(viewName);
                adapter.groupBestTimeEvents(displayedEvents, sortBy, desc);
            }

            @Override
            public void onButtonClicked() {
                // The button toggles the sort popup; opening it also hides the soft keyboard of
                // the search field.
                if (ltSortAction.getVisibility() == GONE) {
                    BestTimeEventsListView.this.displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });
        ltListView = rootView.findViewById(R.id.ltListView);
        ltAction = rootView.findViewById(R.id.ltAction);
        btnFilter = rootView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });
        // The view name is the key that saveSortSettings and loadSortSettings use for this
        // screen's sort settings.
        setViewName(BestTimeEventsListView.class.getSimpleName());
        return rootView;
    }

    @Override
    public void initVariables() {
        displayedEvents = new ArrayList<>();
        // A placeholder until showData calls loadSortSettings, which replaces it with the saved
        // choice.
        sortBy = Constants.BEST_TIME_EVENTS_SORT_BY.COURSE;
        // Restores the filter the user last picked in the distance, stroke and course dialog.
        option = DistanceStrokeCourseSelectionDialog.getSavedOptionFromPref();
    }

    @Override
    public void show() {
        if (UIHelper.isRunningOnTablet(getContext())) {
            // On tablets the sort popup is fixed at 200dp, converted to pixels.
            ltSortAction.setContentWidth((int) UIHelper.dpToPixel(200));
        }
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void restoreInstantState() {

    }
    /********* End override methods *********/

    public interface BestTimeEventsListViewListener extends BaseViewListener {
        void onRefreshStarted();
        void onEventSelected(BestTimeEvent bestTimeEvent, List<BestTimeEvent> displayedList);
    }

    @Override
    public BestTimeEventsListViewListener getListener() {
        return (BestTimeEventsListViewListener) super.getListener();
    }

    /**
     * Sort settings are loaded first so displayEvents groups by the saved choice. A null or empty
     * input leaves an empty copy, which shows the "no event" text.
     */
    public void showData(List<BestTimeEvent> events) {
        loadSortSettings();
        this.bestTimeEvents = new ArrayList<>();
        if (!CollectionUtils.isEmpty(events)) {
            this.bestTimeEvents.addAll(events);
        }
        displayEvents();
    }

    /**
     * Creates the adapter and its listener once; later calls only reset the existing adapter's
     * data.
     */
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new BestTimeEventsAdapter(getActivity());
            adapter.setListener(new BestTimeEventsAdapter.BestTimeEventsAdapterListener() {
                @Override
                public void onEventSelected(BestTimeEvent bestTimeEvent) {
                    // Opening an event clears any checked items and hides the action bar before
                    // the owner gets the event and all events the adapter holds.
                    adapter.getSelectedItems().clear();
                    UIHelper.collapse(ltAction);
                    getListener().onEventSelected(bestTimeEvent, adapter.getAllEvents());
                }

                @Override
                public void onEventCheckChanged(BestTimeEvent bestTimeEvent, boolean isCheck) {
                    // Each check or uncheck shows or hides the action layout.
                    changeSavingStatus();
                }
            });
        } else {
            adapter.resetData();
        }
    }

    /**
     * The order matters: the adapter must exist before grouping, and filtering must refill
     * displayedEvents before it is grouped. Only groups that contain events are expanded, whatever
     * isCollapsed holds.
     */
    protected void displayEvents() {
        initAdapter();
        doFilter();
        adapter.groupBestTimeEvents(displayedEvents, sortBy, sortBy.isDescendingOrder());
        lstEvents.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            BestTimeEventsAdapter.HeaderInfo headerInfo = (BestTimeEventsAdapter.HeaderInfo) adapter.getGroup(i);

            if (headerInfo.hasEvents()) {
                lstEvents.expandGroup(i);
            }
        }
        if (displayedEvents.size() == 0) {
            ltListView.setVisibility(GONE);
            txtNoEventFound.setVisibility(VISIBLE);
        } else {
            ltListView.setVisibility(VISIBLE);
            txtNoEventFound.setVisibility(GONE);
        }
    }


    /**
     * Walks every group of the current adapter, so the adapter must be non-null.
     */
    private void toggleListView(boolean isCollapse) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (isCollapse) {
                lstEvents.collapseGroup(i);
            } else {
                lstEvents.expandGroup(i);
            }
        }
    }

    protected void onSearchKeywordChanged(String keyword) {
        displayEvents();
    }

    private void doFilter() {
        // The filter button turns blue when an option exists and not every flag is selected, and
        // black otherwise.
        int filterColor = R.color.primary_black;
        boolean hasFilter = option != null && !option.isFlagSelectedFull();
        if (hasFilter) {
            filterColor = R.color.primary_blue;
        }
        filterColor = UIHelper.getResourceColor(filterColor);
        btnFilter.setTintColor(filterColor);
        displayedEvents.clear();
        if (bestTimeEvents != null) {
            for (int i = 0; i < bestTimeEvents.size(); i++) {
                // The search is a case-insensitive substring match on the event title, so "free"
                // keeps "100 Freestyle"; an empty query keeps every title.
                if (!TextUtils.isEmpty(searchView.getQuery()) && !bestTimeEvents.get(i).getEventTitle().toLowerCase().contains(searchView.getQuery().toLowerCase())) {
                    continue;
                }
                // With no option at all, every event that passed the search is kept.
                if (option == null || filterBestTimeEvent(bestTimeEvents.get(i))) {
                    displayedEvents.add(bestTimeEvents.get(i));
                }
            }
        }
    }

    /**
     * Each criterion passes if its list is empty, which counts as skipped, or if the list holds
     * the event's value. If all three lists are empty, skipCriteria reaches 3 and the event is
     * rejected, so an option with nothing chosen shows nothing. Example: no strokes, courses
     * holding the event's course id, and distances [100] give skipCriteria 1, so a 100 event
     * passes and a 200 event fails.
     */
    private boolean filterBestTimeEvent(BestTimeEvent bestTimeEvent) {
        boolean isStrokeSelected = false;
        int skipCriteria = 0;
        if (option.getStrokes().size() > 0) {
            for (Stroke stroke : option.getStrokes()) {
                if (stroke.getId() == bestTimeEvent.getStroke()) {
                    isStrokeSelected = true;
                    break;
                }
            }
        } else {
            isStrokeSelected = true;
            skipCriteria++;
        }

        boolean isCourseSelected = false;
        if (option.getCourses().size() > 0) {
            for (Course course : option.getCourses()) {
                if (course.getId() == bestTimeEvent.getCourse()) {
                    isCourseSelected = true;
                    break;
                }
            }
        } else {
            isCourseSelected = true;
            skipCriteria++;
        }

        boolean isDistanceSelected = false;
        if (option.getDistances().size() > 0) {
            for (int distance : option.getDistances()) {
                if (distance == bestTimeEvent.getDistance()) {
                    isDistanceSelected = true;
                    break;
                }
            }
        } else {
            isDistanceSelected = true;
            skipCriteria++;
        }
        return isStrokeSelected && isCourseSelected && isDistanceSelected && skipCriteria != 3;
    }

    /**
     * A null bundle keeps the empty keyword and leaves isCollapsed unchanged. Only a non-empty
     * keyword is put back into the search field, which then takes focus.
     */
    public void restoreViewState(Bundle savedInstanceState) {
        String keyword = "";
        if (savedInstanceState != null) {
            keyword = (savedInstanceState.getString("keyword", ""));
            isCollapsed = savedInstanceState.getBoolean("collapse", false);
        }
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    public Bundle saveInstanceState() {
        Bundle outState = new Bundle();
        // These keys must match the ones read in restoreViewState.
        outState.putBoolean("collapse", isCollapsed);
        outState.putString("keyword", searchView.getQuery());
        return outState;
    }

    private void displaySortPopup() {
        // The popup is shown with the current sort key highlighted.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    /**
     * Here the parameter is the sort key and shadows the filter field of the same name. The
     * current displayedEvents is regrouped without refiltering, and the popup is hidden
     * afterwards.
     */
    private void doSort(Constants.BEST_TIME_EVENTS_SORT_BY option) {
        sortBy = option;
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(getResources().getString(UIHelper.getSortStringId(option)));
        }
        adapter.groupBestTimeEvents(displayedEvents, sortBy, sortBy.isDescendingOrder());
        ltSortAction.setVisibility(View.GONE);
    }

    private void dismissSearchView() {
        // Only hides the keyboard; the query and its filtering stay in place.
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    public void onRefreshCompleted() {
        // Stops the spinner that the swipe started through onRefreshStarted.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void changeSavingStatus() {
        // The action layout stays open while at least one event is checked.
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void displayFilterByDialog() {
        // The dialog gets the shared listener below, which supplies the current filter and
        // receives the new one.
        DialogHelper.displayDistanceStrokesCourseDialog((FragmentActivity) UIHelper.scanForActivity(getContext()), strokeCourseSelectionChangeListener);
    }

    /**
     * onSelected swaps in the new filter and rebuilds the list; filterWith hands the dialog the
     * current filter to start from.
     */
    DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener strokeCourseSelectionChangeListener = new DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener() {
        @Override
        public void onSelected(DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option) {
            BestTimeEventsListView.this.option = option;
            BestTimeEventsListView.this.displayEvents();
        }

        @Override
        public DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption filterWith() {
            return option;
        }
    };

    protected void saveSortSettings(String viewName) {
        SortSettings sortSettings = new SortSettings();
        // Stores the sort key's value and the enum's current descending flag, so the flag must
        // already be set on sortBy before this call.
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(sortBy.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(
                viewName,
                sortSettings);
    }

    protected void loadSortSettings() {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored value is used as an index into values(), so it must lie between 0 and one
        // less than the number of sort keys. The saved direction is then put on both the button
        // and the enum constant.
        sortBy = Constants.BEST_TIME_EVENTS_SORT_BY.values()[sortSettings.getSortValue()];
        btnSort.setDescendingOrder(sortSettings.isDescending());
        sortBy.setDescendingOrder(sortSettings.isDescending());
    }
}
