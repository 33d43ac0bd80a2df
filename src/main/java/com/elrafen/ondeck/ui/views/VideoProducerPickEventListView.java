/*
 * Shows a meet's events in a collapsible sectioned list that the user can search, filter with a
 * saved customized filter, and group and sort by a chosen key. In assignment mode the user can
 * also select several events and link or unlink them through MeetDataManager. showData copies the
 * incoming events and restores the saved search text and sort settings. displayEvents then filters
 * and groups them on a background task and hands the sections to the base list. Every change of
 * keyword, filter, sort key or direction, and every successful link or unlink, goes back through
 * displayEvents, while changeSavingStatus turns the current selection of event numbers into the
 * combine or uncombine action bar.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.Event;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.fragments.VideoProducerPickEventFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.ui.views.RunMeetEventsSortPopupView;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoProducerPickEventListView extends BaseSectionListView<MEMeetEvent> {

    /**
     * Callbacks to the host: a tapped event together with the events currently shown in display
     * order, and a pull-to-refresh request.
     */
    public interface VideoProducerPickEventListViewListener extends BaseView.BaseViewListener {
        void onMeetEventSelected(MEMeetEvent event, List<MEMeetEvent> allEvents);

        void onRefreshStarted();
    }

    protected ODSearchView searchView;
    protected View ltListView;
    protected View ltAction;
    protected ODIconButton btnToggle;
    /**
     * True when the user has asked to collapse the list with btnToggle; sort and filter changes
     * reset it to false.
     */
    protected boolean isCollapsed;

    private RunMeetEventsSortPopupView ltSortAction;

    /**
     * The view's own copy of the events passed to showData; filtering reads it and doCombineEvents
     * replaces entries in it, so it stays the source for every redraw.
     */
    protected List<MEMeetEvent> meetEvents;
    private Event eventMeet;
    /**
     * Current search text; empty means no title filtering.
     */
    protected String keyword = "";
    /**
     * Grouping key; its ascending or descending flag is set on the enum constant itself, so every
     * user of that constant sees the same flag.
     */
    private Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy;
    private ODSortButton btnSort;
    private ODActionButtonView btnCombine;
    private CustomizedFilter selectedCustomizedFilter;
    private ODCompoundButton btnFilter;
    private TextView txtUnseededSwimmers;
    /**
     * Decides whether header and row checkboxes are shown; only ASSIGNMENT shows them.
     */
    private VideoProducerPickEventFragment.LIST_MODE listMode;

    public VideoProducerPickEventListView(Context context) {
        super(context);
    }

    public VideoProducerPickEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public VideoProducerPickEventListViewListener getListener() {
        return (VideoProducerPickEventListViewListener) super.getListener();
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltEvents;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        // Inflates into this view itself, then wires each control; the listeners below use fields
        // such as btnSort and sortBy, which are only ready after this method and initVariables
        // have run.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.video_producer_pick_event_listview, this);
        initUIControls(contentView);
        btnToggle = (ODIconButton) contentView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Flips the requested state first so toggleListView and the icon update both see
                // the new value.
                isCollapsed = !isCollapsed;
                toggleListView();
                setButtonCollapsedStatus();
            }
        });
        searchView = (ODSearchView) contentView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String newText) {
                onSearchKeywordChanged(newText);
            }
        });
        ltSortAction = (RunMeetEventsSortPopupView) contentView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new RunMeetEventsSortPopupView.RunMeetEventsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy) {
                // Picking a new key always restarts in ascending order, on both the button and the
                // enum flag, and the choice is saved under this view's name before the redraw.
                VideoProducerPickEventListView.this.sortBy = sortBy;
                btnSort.setDescendingOrder(false);
                sortBy.setDescendingOrder(false);
                btnSort.setStatus(false);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                saveSortSettings(viewName);
                // The list is redrawn fully open after a new sort, so the toggle icon and flag are
                // reset to the expanded state to match.
                isCollapsed = false;
                displayEvents();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        btnSort = (ODSortButton) contentView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescendingOrder) {
                // Only the direction changes here; the key stays, and the change is saved before
                // the redraw so a later showData reloads it.
                sortBy.setDescendingOrder(isDescendingOrder);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displayEvents();
            }

            @Override
            public void onButtonClicked() {
                // The button toggles the popup by its visibility; opening it also hides the soft
                // keyboard so the popup is not covered.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });
        ltListView = contentView.findViewById(R.id.ltListView);
        ltAction = contentView.findViewById(R.id.ltAction);
        btnCombine = (ODActionButtonView) ltAction.findViewById(R.id.btnCombine);
        btnCombine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same test as changeSavingStatus, so the action matches the caption: if
                // any selected event is not yet combined the events are combined, otherwise they
                // are uncombined.
                if (hasNotCombinedYetEvent()) {
                    confirmCombineEvents();
                } else {
                    confirmUncombineEvents();
                }
            }
        });
        btnFilter = (ODCompoundButton) contentView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });
        txtUnseededSwimmers = (TextView) contentView.findViewById(R.id.txtUnseededSwimmers);
        // The view name is the key used by saveSortSettings and loadSortSettings, so changing it
        // loses the sort stored under the old name.
        setViewName("VideoProducerPickEventListView");
        return contentView;
    }

    @Override
    public void initVariables() {
        // Default key; showData replaces it with the saved settings through loadSortSettings.
        sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;
        // The last chosen run-meet event filter from the cache; null means events are filtered by
        // keyword only.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(
                Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    @Override
    public void onRefreshCompleted() {

    }

    /**
     * Must be called before rows are bound, since listMode decides checkbox visibility and while
     * it is null no checkboxes are shown.
     */
    public void initEventListInfo(Event eventMeet, VideoProducerPickEventFragment.LIST_MODE mode) {
        this.eventMeet = eventMeet;
        listMode = mode;
    }

    public void showData(List<MEMeetEvent> meetEvents) {
        // Restores the search text kept in the fragment's static saved view, which
        // persistSavedView writes when an item is tapped, so returning to the list keeps the
        // earlier search.
        savedView = VideoProducerPickEventFragment.persistSavedView;
        keyword = savedView.getTextSearch();
        searchView.setText(keyword);
        // The filter button is black when there is no filter or the default one, and blue for any
        // other; onCustomizedFilterChanged applies the same rule.
        int color = UIHelper.getResourceColor(selectedCustomizedFilter == null || selectedCustomizedFilter.isDefault() ? R.color.primary_black : R.color.primary_blue);
        btnFilter.setTintColor(color);
        // Loaded before displayEvents so the first grouping uses the stored key and direction; it
        // also needs btnSort, so inflateContentView must already have run.
        loadSortSettings(viewName);
        if (meetEvents == null) {
            this.meetEvents = new ArrayList<>();
        } else {
            // A copy is kept so that replacing entries after a link does not touch the caller's
            // list; null becomes an empty list so later loops need no null checks.
            this.meetEvents = new ArrayList<>(meetEvents);
        }
        checkUnseededSwimmers();
        displayEvents();
    }

    /**
     * Sums the unassigned swimmer count of every loaded event, not just the filtered ones. For
     * example a total of 1 gives "1 Unseeded " plus the singular label, 4 gives the plural label,
     * and 0 hides the text.
     */
    private void checkUnseededSwimmers() {
        int unseededSwimmers = 0;
        for (MEMeetEvent meetEvent : meetEvents) {
            unseededSwimmers += meetEvent.getNumberUnasignedHeatLaneSwimmers();
        }
        if (unseededSwimmers > 0) {
            String label = UIHelper.getResourceString(getContext(), unseededSwimmers == 1 ? R.string.label_member : R.string.label_members);
            txtUnseededSwimmers.setText(String.format("%d Unseeded ", unseededSwimmers) + label);
            txtUnseededSwimmers.setVisibility(View.VISIBLE);
        } else {
            txtUnseededSwimmers.setVisibility(View.GONE);
        }
    }

    /**
     * The filtered events in the order their sections show them, rebuilt by buildHeaders and
     * passed to the listener on each tap.
     */
    protected List<MEMeetEvent> displayingEvents;
    /**
     * Runs filtering and grouping off the main thread behind the default progress watcher.
     * onPostExecute ends the watcher, hides the sort popup and gives the sections to the base
     * list, which then calls onSetSections.
     */
    protected void displayEvents() {
        IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(
                UIHelper.getResourceString(getContext(), R.string.message_waiting));
        new JavaAsyncTask<Void, Void, List<SectionListView.Section<MEMeetEvent>>>() {
            @Override
            protected void onPreExecute() {
                progressWatcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<MEMeetEvent>> doInBackground(Void... params) {
                return getSections(doFilter());
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<MEMeetEvent>> sections) {
                progressWatcher.onTaskEnds();
                // The sort popup is hidden after every redraw, including redraws started by
                // choosing a sort.
                ltSortAction.setVisibility(View.GONE);
                setSections(sections);
            }
        }.execute();
    }

    protected void onSearchKeywordChanged(String newKeyword) {
        keyword = newKeyword;
        displayEvents();
    }

    /**
     * Keeps an event only if it passes both tests: its lower-cased title contains the trimmed,
     * lower-cased keyword, and it matches every option of the selected filter. For example keyword
     * " Free " matches "Boys 100 Freestyle". A keyword of only spaces passes the isEmpty check but
     * trims to "", which every title contains, so all events remain.
     */
    private List<MEMeetEvent> doFilter() {
        List<MEMeetEvent> result = new ArrayList<>();
        if (meetEvents != null) {
            for (int i = 0; i < meetEvents.size(); i++) {
                if (!TextUtils.isEmpty(keyword) && !meetEvents.get(i).getEventTitle().toLowerCase().contains(keyword.trim().toLowerCase())) {
                    continue;
                }
                if (selectedCustomizedFilter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, meetEvents.get(i))) {
                    continue;
                }
                result.add(meetEvents.get(i));
            }
        }
        return result;
    }

    /**
     * Marks the current key in the popup before showing it.
     */
    private void displaySortPopup() {
        ltSortAction.setSortBy(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    @Override
    protected void onItemClicked(int position, MEMeetEvent data) {
        // Saves the view state before notifying the host so the search text can be restored when
        // this list is shown again.
        saveViewState();
        getListener().onMeetEventSelected(data, displayingEvents);
    }

    @Override
    protected void onRefresh() {
        getListener().onRefreshStarted();
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected void onSetSections(List<SectionListView.Section<MEMeetEvent>> sections) {
        // The base class applies the sections first, so the toggle icon then reflects their
        // collapsed state.
        super.onSetSections(sections);
        setButtonCollapsedStatus();
    }

    @Override
    protected void persistSavedView() {
        VideoProducerPickEventFragment.persistSavedView = getSavedView();
    }

    @Override
    protected boolean dataEquals(MEMeetEvent first, MEMeetEvent second) {
        return false;
    }

    @Override
    protected boolean onHeaderClicked(int groupPosition, SectionListView.Section section) {
        // Lets the base class open or close the section first, then updates the toggle icon to
        // match.
        super.onHeaderClicked(groupPosition, section);
        setButtonCollapsedStatus();
        return false;
    }

    protected void setButtonCollapsedStatus() {
        // isAllBucketsCollapsed is kept by the base class; the expand-more icon is shown only when
        // every section is closed.
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    /**
     * Sorts the events in place by number and suffix, descending only when the key is EVENT_NUMBER
     * and its flag is set, so inside every other grouping events run in ascending number order.
     * The events are then grouped by the key and empty sections are removed; with no events the
     * single "All Events" section is dropped and an empty list is returned.
     */
    protected List<SectionListView.Section<MEMeetEvent>> getSections(List<MEMeetEvent> events) {
        List<SectionListView.Section<MEMeetEvent>> sections = new ArrayList<>();
        MeetDataManager.sortEventsByEventNumberAndSuffix(events, sortBy == Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER ? sortBy.isDescendingOrder() : false);
        if (sortBy == Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER) {
            sections = getSectionsByEventNumber(events);

        } else if (sortBy == Constants.RUN_MEET_MEET_EVENTS_SORT_BY.AGE_GROUP) {
            sections = getSectionsByAgeGroup(events);
        } else {
            sections = getSectionsByKey(events);
        }
        List<SectionListView.Section<MEMeetEvent>> filteredSection = new ArrayList<>();
        for (int i = 0; i < sections.size(); i ++) {
            if (sections.get(i).getItems().size() > 0) {
                filteredSection.add(sections.get(i));
            }
        }
        return filteredSection;
    }

    /**
     * Section title for the keys grouped by getSectionsByKey; for example a day 2, session 1 event
     * gives "DAY 2 - Session 1". Keys not listed here, such as EVENT_NUMBER and AGE_GROUP, give
     * "NA", but those two are grouped by their own methods.
     */
    private String getKey(MEMeetEvent event) {
        switch (sortBy) {
            case STROKE:
                return UIHelper.getStrokeName(event.getStroke());
            case GENDER:
                return event.getGenderString();
            case MEET_DAY:
                return String.format("DAY %d - Session %d", event.getDay(), event.getSession());
            case RACE_TYPE:
                return event.getEventTypeName();
            case DISTANCE:
                return String.valueOf(event.getDistance());
        }
        return "NA";
    }

    /**
     * Collects distinct age group headers, relying on AgeGroupHeader equality to skip duplicates,
     * and orders them by low age then high age, reversed when descending. For example ranges
     * 11-12, 9-10 and 9-99 ascend as 9-10, 9-99, 11-12. Only the titles are returned, in that
     * order.
     */
    private List<String> buildAgeGroupHeaders(List<MEMeetEvent> meetEvents) {
        List<UIHelper.AgeGroupHeader> ageGroupHeaders = new ArrayList<>();
        for (MEMeetEvent event : meetEvents) {
            UIHelper.AgeGroupHeader ageGroupHeader = new UIHelper.AgeGroupHeader(event.getAgeGroup(),
                    event.getAgeHigh(), event.getAgeLow());
            if (!ageGroupHeaders.contains(ageGroupHeader)) {
                ageGroupHeaders.add(ageGroupHeader);
            }
        }
        Collections.sort(ageGroupHeaders, new Comparator<UIHelper.AgeGroupHeader>() {
            @Override
            public int compare(UIHelper.AgeGroupHeader o1, UIHelper.AgeGroupHeader o2) {
                if (o1.getAgeLow() != o2.getAgeLow()) {
                    return sortBy.isDescendingOrder() ? o2.getAgeLow() - o1.getAgeLow() : o1.getAgeLow()-o2.getAgeLow();
                }
                return sortBy.isDescendingOrder() ? o2.getAgeHigh() - o1.getAgeHigh() : o1.getAgeHigh() - o2.getAgeHigh();
            }
        });
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < ageGroupHeaders.size(); i++) {
            headers.add(ageGroupHeaders.get(i).getTitle());
        }
        return headers;
    }

    public List<SectionListView.Section<MEMeetEvent>> getSectionsByAgeGroup(List<MEMeetEvent> events) {
        Map<String, List<MEMeetEvent>> allData = new HashMap<>();
        List<String> headers = buildAgeGroupHeaders(events);
        for (MEMeetEvent event : events) {
            // The title doubles as the grouping key; any title not already in the sorted list is
            // appended at its end.
            String age = new UIHelper.AgeGroupHeader(event.getAgeGroup(), event.getAgeHigh(), event.getAgeLow()).getTitle();
            if (!headers.contains(age)) {
                headers.add(age);
            }
            if (!allData.containsKey(age)) {
                allData.put(age, new ArrayList<MEMeetEvent>());
            }
            allData.get(age).add(event);
        }
        // Passes false so the age order from buildAgeGroupHeaders is kept instead of sorting
        // titles as text.
        return buildHeaders(headers, allData, false);
    }

    /**
     * Groups events under getKey titles in first-seen order; buildHeaders then sorts those titles
     * ignoring case, so the first-seen order does not survive. Events keep their number order
     * within a section.
     */
    protected List<SectionListView.Section<MEMeetEvent>> getSectionsByKey(List<MEMeetEvent> events) {
        Map<String, List<MEMeetEvent>> allData = new HashMap<>();
        List<String> keys = new ArrayList<>();
        for (MEMeetEvent event : events) {
            String key = getKey(event);
            if (!keys.contains(key)) {
                keys.add(key);
            }
            if (!allData.containsKey(key)) {
                allData.put(key, new ArrayList<MEMeetEvent>());
            }
            allData.get(key).add(event);
        }
        return buildHeaders(keys, allData);
    }

    /**
     * Puts every event, already sorted by number, into one section; with a single key the header
     * sort has no effect.
     */
    private List<SectionListView.Section<MEMeetEvent>> getSectionsByEventNumber(List<MEMeetEvent> events) {
        Map<String, List<MEMeetEvent>> allData = new HashMap<>();
        List<String> keys = new ArrayList<>();
        keys.add("All Events");
        allData.put("All Events", new ArrayList<>(events));
        return buildHeaders(keys, allData);
    }

    private List<SectionListView.Section<MEMeetEvent>> buildHeaders(List<String> keys, Map<String, List<MEMeetEvent>> allData) {
        return buildHeaders(keys, allData, true);
    }

    /**
     * Builds one open, visible section per key, with ids starting at 1 that header checkboxes use
     * as group ids. When needsSortHeaders is set, keys are sorted ignoring case and reversed when
     * descending; for example "Freestyle", "back", "Butterfly" ascend as "back", "Butterfly",
     * "Freestyle". A key with no map entry gets an empty section, which getSections later drops.
     */
    private List<SectionListView.Section<MEMeetEvent>> buildHeaders(List<String> keys, Map<String, List<MEMeetEvent>> allData, boolean needsSortHeaders) {
        List<SectionListView.Section<MEMeetEvent>> sections = new ArrayList<>();
        if (needsSortHeaders) {
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return sortBy.isDescendingOrder() ? o2.compareToIgnoreCase(o1) : o1.compareToIgnoreCase(o2);
                }
            });
        }
        // Rebuilt here in section order, so it is reassigned on the background thread inside
        // displayEvents.
        displayingEvents = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            SectionListView.Section<MEMeetEvent> section = new SectionListView.Section<>();
            List<MEMeetEvent> items = allData.get(keys.get(i));
            if (items == null) items = new ArrayList<>();
            displayingEvents.addAll(items);
            // Each section gets its own copy so sections do not share the grouping lists.
            section.setItems(new ArrayList<>(items));
            section.setTitle(keys.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);
            sections.add(section);
        }
        return sections;
    }

    /**
     * Stores the key's value and direction under the screen name; loadSortSettings reads them
     * back.
     */
    protected void saveSortSettings(String screenName) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(sortBy.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }

    protected void loadSortSettings(String screenName) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName);
        // The stored value is used as an index into the enum's declaration order, so it must fall
        // within the number of constants.
        sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values()[sortSettings.getSortValue()];
        // Both the button's arrow and the enum flag are set so the display and the sorting agree.
        btnSort.setDescendingOrder(sortSettings.isDescending());
        sortBy.setDescendingOrder(sortSettings.isDescending());
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.video_producer_pick_event_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, final SectionListView.Section<MEMeetEvent> section, int groupPosition) {
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        txtTitle.setText(section.getTitle());
        final CheckBox chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        if (section.getItems().size() > 0) {
            txtCount.setText(String.valueOf(section.getItems().size()));
            chkSelect.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            chkSelect.setVisibility(View.GONE);
        }
        final int groupId = section.getId();
        chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the reverse of the header's stored selection, not the
                // checkbox's own checked state, and every event in the section follows it by event
                // number.
                boolean isSelectedGroup = !isHeaderSelected(groupId);
                if (isSelectedGroup) {
                    selectHeader(groupId);
                } else {
                    deselectHeader(groupId);
                }
                for (MEMeetEvent meetEvent : section.getItems()) {
                    if (isSelectedGroup) {
                        selectItem(meetEvent.getEventNumber());
                    } else {
                        deselectItem(meetEvent.getEventNumber());
                    }
                }
                // Redraws so row checkboxes pick up the change, then updates the combine bar.
                sectionListView.notifyChanged();
                changeSavingStatus();
            }
        });
        chkSelect.setChecked(isHeaderSelected(groupId));
        // Overrides the visibility set from the item count above: in ASSIGNMENT mode the box is
        // always shown, otherwise always hidden.
        chkSelect.setVisibility(listMode == VideoProducerPickEventFragment.LIST_MODE.ASSIGNMENT ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.video_producer_pick_event_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, final SectionListView.Section<MEMeetEvent> section, int groupPosition, final MEMeetEvent data, int position) {
        TextView txtNumber = (TextView) view.findViewById(R.id.txtNumber);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(data.getEventTitle());
        txtNumber.setText(data.getEventNumber());
        CheckBox chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        chkSelect.setVisibility(listMode == VideoProducerPickEventFragment.LIST_MODE.ASSIGNMENT ? View.VISIBLE : View.GONE);
        TextView txtSwimmerCount = (TextView) view.findViewById(R.id.txtSwimmerCount);
        View txtCombined = view.findViewById(R.id.txtCombined);
        txtCombined.setVisibility(data.isCombined() ? View.VISIBLE : View.GONE);
        int textColor = data.isRelayEvent() ? R.color.primary_blue : R.color.primary_black;
        int swimmerCount = data.isRelayEvent() ? data.getNumberRelays() : data.getNumberSwimmers();
        int unseededSwimmers = data.isRelayEvent() ? data.getNumberUnassignedHeatLaneRelays() : data.getNumberUnasignedHeatLaneSwimmers();
        // With unassigned swimmers the count is shown as "total (unseeded)"; for example 8 and 3
        // give "8 (3)". The "(" is at index 2, so the first span colours "8 " and the second
        // colours "3)" in dark red.
        if (data.getNumberUnasignedHeatLaneSwimmers() > 0) {
            String content = String.format("%d (%d)", swimmerCount, unseededSwimmers);
            SpannableString spannable = new SpannableString(content);
            int index = content.indexOf("(");
            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(),
                    textColor)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(),
                    R.color.dark_red_text)), index + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtSwimmerCount.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            txtSwimmerCount.setText(String.valueOf(swimmerCount));
            txtSwimmerCount.setTextColor(UIHelper.getResourceColor(getContext(),
                    textColor));
        }

        // Only visible boxes get a checked state and a listener.
        if (chkSelect.getVisibility() == View.VISIBLE) {
            chkSelect.setChecked(isSelected(data.getEventNumber()));
            chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Deselecting a row also clears its section's header selection, so the group
                    // box no longer shows as checked; selecting a row does not select the header.
                    if (!isSelected(data.getEventNumber())) {
                        selectItem(data.getEventNumber());
                    } else {
                        deselectItem(data.getEventNumber());
                        deselectHeader(section.getId());
                    }
                    sectionListView.notifyChanged();
                    changeSavingStatus();
                }
            });
        }

        View lblSwimmersTitle = view.findViewById(R.id.lblSwimmersTitle);
        // Shown only above the first row of the first section, as a caption for the counts column.
        lblSwimmersTitle.setVisibility((groupPosition == 0 && position == 0) ? View.VISIBLE : View.GONE);
        if (lblSwimmersTitle instanceof ODTextView) {
            ((ODTextView) lblSwimmersTitle).setText(UIHelper.getResourceString(R.string.label_members_teams));
        }

        txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), textColor));
        txtNumber.setTextColor(UIHelper.getResourceColor(getContext(), textColor));
    }

    /**
     * Selection is held as event-number strings in the base class's list.
     */
    public boolean isSelected(String eventNumber) {
        return getSelectedItems().contains(eventNumber);
    }

    public void deselectItem(String eventNumber) {
        getSelectedItems().remove(eventNumber);
    }

    /**
     * Skips numbers already present so the list holds no duplicates, which the size checks in
     * changeSavingStatus depend on.
     */
    public void selectItem(String eventNumber) {
        if (!getSelectedItems().contains(eventNumber)) {
            getSelectedItems().add(eventNumber);
        }
    }

    public void restoreInstantState() {

    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        // Only a TextView empty view is styled; any other view is left as it is.
        if (!(emptyView instanceof TextView)) return;
        TextView txtNoResultMessage = (TextView) emptyView;
        txtNoResultMessage.setText("No events found!");
        txtNoResultMessage.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtNoResultMessage.setMinLines(1);
        txtNoResultMessage.setMaxLines(2);
        txtNoResultMessage.setGravity(Gravity.CENTER);
        txtNoResultMessage.setHeight((int)UIHelper.dpToPixel(100));
        txtNoResultMessage.setTextSize(18);
    }

    /**
     * With nothing selected the action bar is hidden. With exactly one selection it appears only
     * if that event is already combined, and it offers uncombine. With two or more it always
     * appears, offering combine when any selected event is not yet combined and uncombine
     * otherwise. Event numbers are compared ignoring case.
     */
    private void changeSavingStatus() {
        int selectedSize = getSelectedItems().size();
        if (selectedSize > 0) {
            if (selectedSize <= 1) {
                String selectedEventId = getSelectedItems().get(0);
                boolean showUncombineButton = false;
                for (MEMeetEvent meEvent : meetEvents) {
                    if (selectedEventId.equalsIgnoreCase(meEvent.getEventNumber()) && meEvent.isCombined()) {
                        showUncombineButton = true;
                        break;
                    }
                }
                if (showUncombineButton) {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                    UIHelper.expand(ltAction);
                } else {
                    UIHelper.collapse(ltAction);
                }
            } else {
                if (hasNotCombinedYetEvent()) {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_link));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_combine));
                } else {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                }
                UIHelper.expand(ltAction);
            }
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void displayFilterByDialog() {
        // The chosen filter is applied through onCustomizedFilterChanged; cancelling keeps the
        // current filter.
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter selectedFilter) {
                onCustomizedFilterChanged(selectedFilter);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    /**
     * A new filter shows the list fully expanded, so the collapse flag and icon are reset before
     * the redraw.
     */
    private void onCustomizedFilterChanged(CustomizedFilter selectedFilter) {
        selectedCustomizedFilter = selectedFilter;
        int color = UIHelper.getResourceColor(selectedCustomizedFilter == null || selectedCustomizedFilter.isDefault() ? R.color.primary_black : R.color.primary_blue);
        btnFilter.setTintColor(color);
        isCollapsed = false;
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        displayEvents();
    }

    /**
     * Builds text such as "text #7 from #8?" when eventNumber is given, or "text #3 and #5?" for a
     * list alone. Each "#" starts a dark red span that ends at the next space; for the last number
     * the span ends one short of the text's end, so the "?" stays plain. With an empty secondParts
     * list no "?" is added.
     */
    private SpannableString getConfirmMessage(String firstPart, List<String> secondParts, String eventNumber) {
        String confirmMessage = firstPart;
        if (!TextUtils.isEmpty(eventNumber)) {
            confirmMessage += " #" + eventNumber + " from";
        }
        for (int i = 0; i < secondParts.size(); i ++) {
            confirmMessage += " #" + secondParts.get(i);
            if (i < (secondParts.size() - 1)) {
                confirmMessage += " and";
            } else {
                confirmMessage += "?";
            }
        }
        SpannableString spannableString = new SpannableString(confirmMessage);
        // Highlight every "#number" up to the next space (or up to the trailing "?")
        int index = confirmMessage.indexOf("#");
        while (index >= 0) {
            int lastIndex = confirmMessage.indexOf(" ", index);
            lastIndex = lastIndex >= 0 ? lastIndex : confirmMessage.length() -1;
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(),
                    R.color.dark_red_text)), index, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching from index + 1 moves past the current "#", so each one is visited once.
            index = confirmMessage.indexOf("#", index + 1);
        }
        return spannableString;
    }

    /**
     * Keeps selection order and drops numbers that match no loaded event, comparing them exactly.
     */
    private List<String> getSelectedEventNumbers() {
        List<String> selectedEventNumbers = new ArrayList<>();
        for (String eventId : getSelectedItems()) {
            for (MEMeetEvent event : meetEvents) {
                if (eventId.equals(event.getEventNumber())) {
                    selectedEventNumbers.add(event.getEventNumber());
                    break;
                }
            }
        }
        return selectedEventNumbers;
    }

    /**
     * Confirming links the selected events; cancelling clears the selection and hides the bar.
     */
    private void confirmCombineEvents() {
        SpannableString spannableString = getConfirmMessage(UIHelper.getResourceString(getContext(), R.string.message_confirm_combine_events), getSelectedEventNumbers(), "");
        DialogHelper.displayConfirmDialog(getActivity(), "Combined Events",
                spannableString,
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        doCombineEvents();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        deselectAll();
                        UIHelper.collapse(ltAction);
                    }
                });
    }

    /**
     * Checks the selected numbers, ignoring case, against the loaded events and stops at the first
     * match that is not combined; returns false for an empty selection or when every match is
     * combined.
     */
    private boolean hasNotCombinedYetEvent() {
        for (int i = 0; i < getSelectedItems().size(); i ++) {
            for (MEMeetEvent meEvent : meetEvents) {
                if (getSelectedItems().get(i).equalsIgnoreCase(meEvent.getEventNumber())) {
                    if (!meEvent.isCombined()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void confirmUncombineEvents() {
        SpannableString spannableString = new SpannableString("");
        // A single selection names that event and the events linked to it; if its number matches
        // no loaded event, the message stays empty. Two or more selections list the selected
        // numbers.
        if (getSelectedItems().size() <= 1) {
            MEMeetEvent selectedMEMeetEvent = null;
            for (MEMeetEvent meetEvent : meetEvents) {
                if (getSelectedItems().get(0).equalsIgnoreCase(meetEvent.getEventNumber())) {
                    selectedMEMeetEvent = meetEvent;
                    break;
                }
            }
            if (selectedMEMeetEvent != null) {
                spannableString = getConfirmMessage(UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_event), selectedMEMeetEvent.getLinkedEvents(), selectedMEMeetEvent.getEventNumber());
            }
        } else {
            spannableString = getConfirmMessage(UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_events), getSelectedEventNumbers(), "");
        }

        DialogHelper.displayConfirmDialog(getActivity(), "Uncombined Events",
                spannableString,
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        doUncombineEvents();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        deselectAll();
                        UIHelper.collapse(ltAction);
                    }
                });
    }

    /**
     * Sends the selected numbers with the meet id of the first loaded event, so meetEvents must
     * not be empty. On success the selection is cleared and the list redrawn from the loaded
     * events; on error only the message is shown and the selection is kept.
     */
    private void doUncombineEvents() {
        MeetDataManager.unlinkEvents(meetEvents.get(0).getMeetId(), getSelectedEventNumbers(), new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(String response) {
                deselectAll();
                UIHelper.collapse(ltAction);
                displayEvents();
                DialogHelper.displayWarningDialog(getActivity(), "Events unlinked successfully!");
            }

            @Override
            public void onError(String message) {
                DialogHelper.displayWarningDialog(getActivity(), message);
            }
        }, getActivity().getDefaultProgressWatcher(
                UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * On success, each returned event replaces the loaded event with the same number, and returned
     * events with no match are ignored; a null response skips this step. The selection is then
     * cleared and the list redrawn. Errors leave the selection as it is.
     */
    private void doCombineEvents() {
        MeetDataManager.linkEvents(meetEvents.get(0).getMeetId(), getSelectedEventNumbers(), new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<MEMeetEvent> response) {
                if (response != null) {
                    for (MEMeetEvent updatedEvent : response) {
                        for (int i = 0; i < meetEvents.size(); i++) {
                            if (TextUtils.equals(meetEvents.get(i).getEventNumber(), updatedEvent.getEventNumber())) {
                                meetEvents.set(i, updatedEvent);
                                break;
                            }
                        }
                    }
                }
                deselectAll();
                UIHelper.collapse(ltAction);
                displayEvents();
                DialogHelper.displayWarningDialog(getActivity(), "Events linked successfully!");
            }

            @Override
            public void onError(String message) {
                DialogHelper.displayWarningDialog(getActivity(), message);
            }
        }, getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.saving)));
    }
}
