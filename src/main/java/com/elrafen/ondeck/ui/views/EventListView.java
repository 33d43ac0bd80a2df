/*
 * Shows either a list of events, split into upcoming and past, or a list of people accounts, all
 * in one list whose adapter is swapped to match the mode. Toolbar tabs and a pair of compound
 * buttons pick upcoming or past. A search box filters the visible list by keyword, and a
 * date-range dialog stores one range per tab in dateRangeMap for the two loaders to send to
 * JobDataManager. loadApplicationData loads upcoming and then past events, and the results are
 * read back from CacheDataManager rather than from the callback arguments. A swipe refresh sets
 * isRefreshingData, which routes completion through finishRefreshing and blocks event selection
 * until it clears.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountParticipation;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.EventAdapter;
import com.elrafen.ondeck.ui.adapters.PeopleAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.PickDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.widget.SectionListView;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Mode, tab and keyword live in fields that the loaders' callbacks read when they finish, so
 * changing them while a load is in flight changes what is displayed on completion.
 */
public class EventListView extends BaseView {
    private ODSearchView searchView;
    private ODIconButton btnToggle;
    private View ltEventsSection;
    private MsToolBar eventToolBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView lstEvents;
    private TextView emptyTextView;
    private ViewGroup ltExtraButtons;
    private EventAdapter eventAdapter;
    private PeopleAdapter peopleAdapter;
    private ODCompoundCenterButton btnDateRange;
    protected ODCompoundButton btnUpcoming;
    /**
     * True from doRefresh until the posted task in finishRefreshing runs; while true, tapping an
     * event opens a cancel prompt instead of selecting it.
     */
    private boolean isRefreshingData;
    /**
     * True for upcoming, false for past; decides which cache displayEventList reads, which
     * date-range key the dialog edits and which empty-state text appears.
     */
    boolean isUpCommingEvent ;
    /**
     * Result of the last filterAccounts call; in people mode validateAdapterInListView counts this
     * list, not the people adapter.
     */
    private List<Account> filteredAccounts;
    /**
     * Mirrors the Boolean tag stored on btnToggle and is saved into SaveView.
     */
    private boolean isCollapseMode;

    /**
     * Chooses between the event adapter and the people adapter; set by showDataImpl and
     * setSaveView.
     */
    EVENT_TYPE_MODE mode;

    /**
     * Passed to both job loaders, so the swipe-refresh spinner turns on while any load runs and
     * off when it ends, including loads started from tab switches; progress info is ignored.
     */
    private IProgressWatcher refreshWatcher = new IProgressWatcher() {
        @Override
        public void onTaskBegins() {
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onTaskEnds() {
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onInfo(float percent, String info) {
        }
    };
    /**
     * Created only by checkJobsLoaded; finishLoadingData and the cancel dialog cancel it and set
     * it to null, so a non-null value means a delayed finish is still pending.
     */
    private Timer timer;
    private int retryTime = 0;
    /**
     * Current search text, kept non-null by setKeyword and reset to empty by refreshSearchBar.
     */
    private String keyword = "";
    // keys of the date ranges chosen for upcoming and past events
    private static int UPCOMING_KEY = 10;
    private static int PAST_KEY = 11;
    /**
     * Holds at most one range per key; a missing or null entry makes the loader receive null.
     * onAttachedToWindow seeds a 90-day past range.
     */
    private SimpleArrayMap<Integer, DateRange> dateRangeMap = new SimpleArrayMap<>();

    protected ODCompoundButton btnPast;

    /**
     * Plain snapshot filled by getSaveView and applied by setSaveView; dateRangeMap is held by
     * reference, so the snapshot and the view share one map.
     */
    public static class SaveView {
        boolean isUpComming = true;
        String keyword = "";
        SimpleArrayMap<Integer, DateRange> dateRangeMap;
        int eventIndex = 0;
        boolean isCollapse;
        Parcelable restorePoint;
        EVENT_TYPE_MODE mode;
    }

    /**
     * eventIndex comes from the event adapter only in event mode and is 0 otherwise; a null
     * keyword is stored as empty.
     */
    public SaveView getSaveView() {
        SaveView saveView = new SaveView();
        saveView.mode = mode;
        saveView.isUpComming = isUpCommingEvent;
        saveView.restorePoint = lstEvents.onSaveInstanceState();
        saveView.dateRangeMap = this.dateRangeMap;
        saveView.keyword = this.keyword ==null? "":this.keyword;
        saveView.isCollapse = isCollapseMode;
        saveView.eventIndex = isDisplayingEvent()? eventAdapter.getDisplayItemsIndex():0;
        return saveView;
    }
    /**
     * Mode and map are set before refreshSearchBar because the search hint depends on mode, and
     * the keyword is written after it because refreshSearchBar clears the box.
     */
    public void setSaveView(final SaveView saveView){
        if(saveView == null){
            return;
        }
        this.mode = saveView.mode;
        this.dateRangeMap = saveView.dateRangeMap;
        isUpCommingEvent = saveView.isUpComming;
        refreshSearchBar();
        searchView.setText(saveView.keyword);
        // The rest is posted to the UI thread's queue. The toolbar tag is restored first so the
        // tab decoration shows the saved tab, and the scroll position is applied last, after the
        // collapse state and display index have changed the rows.
        lstEvents.post(new Runnable() {
            @Override
            public void run() {
                eventToolBar.setTag(R.id.relatedTag,  (isUpCommingEvent ? R.string.label_upcoming : R.string.label_past));
                if(mode == EVENT_TYPE_MODE.EVENT) {
                    eventToolBar.refreshView();
                    toggleListView(saveView.isCollapse);
                    // Index 0 is the default and is skipped.
                    if(saveView.eventIndex >0){
                        eventAdapter.validateDisplayEvent(saveView.eventIndex);
                    }
                }
                if(saveView.restorePoint != null) {
                    lstEvents.onRestoreInstanceState(saveView.restorePoint);
                }
            }
        });
    }

    @Override
    public void restoreInstantState() {

    }

    /**
     * Callbacks the host must supply; getListener casts to this type, so a listener of any other
     * type fails with ClassCastException on its first use.
     */
    public interface EventListViewListener extends BaseViewListener {
        void onEventSelected(Event event);

        void startRefreshingData();

        void finishRefreshingData();

        void onEventsDisplayed(Event firstEvent);

        void onAccountSelected(Account account);
    }


    /**
     * EVENT shows eventAdapter together with the events section and extra buttons; PEOPLE shows
     * peopleAdapter and hides both.
     */
    public enum
            EVENT_TYPE_MODE {
        EVENT, PEOPLE
    }

    /**
     * Both adapters override notifyDataSetChanged so that every data change also refreshes the
     * empty-state text and the list visibility.
     */
    @Override
    public void initVariables() {
        mode = EVENT_TYPE_MODE.EVENT;
        isUpCommingEvent = true;
        filteredAccounts = new ArrayList<>();
        eventAdapter = new EventAdapter(getActivity()){
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                validateAdapterInListView();
            }
        };
        // A tap during a refresh only opens the cancel prompt; handleLoadingDataFromServer returns
        // true then, so the event is not forwarded.
        eventAdapter.setListener((position, event) -> {
            if (handleLoadingDataFromServer()) {
                return;
            }
            getListener().onEventSelected(event);
        });
        peopleAdapter = new PeopleAdapter(getActivity()) {
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                validateAdapterInListView();
            }
        };
        peopleAdapter.setListener(account -> {
                    getListener().onAccountSelected(account);
                }
        );
    }

    public String getSearchTerm(){
        return keyword;
    }

    /**
     * The Person argument is not stored.
     */
    public EventListView(Context context, Person person) {
        super(context);
    }

    public EventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventListView(Context context) {
        super(context);
    }

    @Override
    public EventListViewListener getListener() {
        return (EventListViewListener) super.getListener();
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
    }

    /**
     * Both the toolbar tabs and btnUpcoming/btnPast use the relatedTag on eventToolBar, holding
     * the selected label's string resource id, as the record of the current tab, so the toolbar
     * highlights the same tab whichever control was used.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.event_list_view, this);

        ltExtraButtons = (ViewGroup) rootView.findViewById(R.id.ltExtraButtons);
        btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                boolean collapseMode = true;
                // The tag holds the current collapse flag: true means collapsed, so a click
                // expands; null or false means a click collapses.
                if (btnToggle.getTag() != null && ((Boolean) btnToggle.getTag())) {
                    collapseMode = false;
                }
                toggleListView(collapseMode);
            }
        });
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(SectionListView.getColorFrom(getContext(), 0, "colorAccent"));
        // Swiping down starts a full reload in simple mode, which shows no info dialogs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        lstEvents = rootView.findViewById(R.id.lstEvents);
        // The list's own pull-to-refresh is turned off, and SwipeRefreshLayout handles the gesture
        // instead.
        lstEvents.disablePullToRefresh();
        // Every adapter swap re-checks the empty state.
        lstEvents.setAdapterChangeListener(new PullToRefreshListView.IAdapterChangeListener() {
            @Override
            public void onAdapterChanged(Adapter previousAdapter, Adapter currentAdapter) {
               validateAdapterInListView();
            }
        });
        emptyTextView = rootView.findViewById(R.id.emptyTextView);
        lstEvents.setAdapter(eventAdapter);
        lstEvents.setShowLastUpdatedText(true);

        eventToolBar = rootView.findViewById(R.id.toolBar);
        MsToolBar.ActionItem upcomingAction = new MsToolBar.ActionItem(R.string.label_upcoming, 0);
        upcomingAction.setClickHandler(() -> {
            // Re-tapping the tab that is already selected does nothing, so no reload starts.
            if (eventToolBar.getTag(R.id.relatedTag) != null && (Integer) eventToolBar.getTag(R.id.relatedTag) == R.string.label_upcoming) {
                return;
            }
            eventToolBar.setTag(R.id.relatedTag, R.string.label_upcoming);
            eventToolBar.refreshView();
            // display data upcoming.
            loadUpComingEvent(() -> {
                isUpCommingEvent = true;
                // isReloadData true resets the search box, so switching tabs clears any keyword.
                showDataImpl(mode, true, true);
            });
        });
        MsToolBar.ActionItem pastAction = new MsToolBar.ActionItem(R.string.label_past, 0);
        pastAction.setClickHandler(() -> {
            if (eventToolBar.getTag(R.id.relatedTag) != null && (Integer) eventToolBar.getTag(R.id.relatedTag) == R.string.label_past) {
                return;
            }
            eventToolBar.setTag(R.id.relatedTag, R.string.label_past);
            eventToolBar.refreshView();
            // isUpCommingEvent is set before the load as well as after it, so the empty-state text
            // and the date-range dialog already follow the past tab while loading.
            isUpCommingEvent = false;
            loadPastEvent(new Runnable() {
                @Override
                public void run() {
                    isUpCommingEvent = false;
                    showDataImpl(mode, true, true);
                }
            });
        });
        eventToolBar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View view, int position, MsToolBar.ActionItem item, boolean isSelected) {
                // The passed isSelected is replaced: a tab counts as selected when its label id
                // equals relatedTag. When no tag is set the value is 0, which matches no resource
                // id.
                int selectedTabId =
                        eventToolBar.getTag(R.id.relatedTag) != null? (int) eventToolBar.getTag(R.id.relatedTag) : 0;
                isSelected = selectedTabId == item.getLabel();
                TextView textView = (TextView) view.findViewById(R.id.bottomBar_text);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                view.setBackgroundResource(isSelected ? R.color.primary_white: R.color.gray_pale);
                textView.setTextColor(UIHelper.getResourceColor(isSelected ? R.color.parent_results_blue : R.color.dark_gray));
                OnDeckFactory.changeTextViewTypeFace(textView);
            }
        });

        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);

        // Set before setItems so the first decoration pass already marks Upcoming as selected.
        eventToolBar.setTag(R.id.relatedTag,  R.string.label_upcoming);
        eventToolBar.setItems(Arrays.asList(upcomingAction, pastAction));

        btnDateRange = (ODCompoundCenterButton) rootView.findViewById(R.id.btnDateRange);
        btnDateRange.setListener(() -> {
            displayDateRangeDialog();
        });

        ltEventsSection = rootView.findViewById(R.id.ltEventsSection);
        btnUpcoming = (ODCompoundButton) rootView.findViewById(R.id.btnUpcoming);

        btnPast = (ODCompoundButton) rootView.findViewById(R.id.btnPast);
        btnUpcoming.setCaptionCenter();
        // Same flow as the Upcoming toolbar tab.
        btnUpcoming.setListener(() -> {
            if (eventToolBar.getTag(R.id.relatedTag) != null && (Integer) eventToolBar.getTag(R.id.relatedTag) == R.string.label_upcoming) {
                return;
            }
            eventToolBar.setTag(R.id.relatedTag, R.string.label_upcoming);
            eventToolBar.refreshView();
            loadUpComingEvent(() -> {
                isUpCommingEvent = true;
                showDataImpl(mode, true, true);
            });
        });

        btnPast.setCaptionCenter();
        // Same flow as the Past toolbar tab.
        btnPast.setListener(() -> {
            if (eventToolBar.getTag(R.id.relatedTag) != null && (Integer) eventToolBar.getTag(R.id.relatedTag) == R.string.label_past) {
                return;
            }
            eventToolBar.setTag(R.id.relatedTag, R.string.label_past);
            eventToolBar.refreshView();
            isUpCommingEvent = false;
            loadPastEvent(new Runnable() {
                @Override
                public void run() {
                    isUpCommingEvent = false;
                    showDataImpl(mode, true, true);
                }
            });
        });
        ViewCompat.setNestedScrollingEnabled(lstEvents, true);
        return rootView;
    }

    @Override
    public void customizeUIControls() {

    }
    private boolean isDisplayingEvent(){
        return EVENT_TYPE_MODE.EVENT.equals(mode);
    }

    /**
     * Event mode counts the event adapter's rows and keeps the list visible even when it is empty.
     * People mode counts filteredAccounts and hides the list when that is empty; for example, a
     * search for "zz" with no match shows the no-accounts-for text containing "zz" and hides the
     * list.
     */
    private void validateAdapterInListView(){
        int itemsCount = 0;
        if(isDisplayingEvent()){
            emptyTextView.setText(getResources().getString(isUpCommingEvent ?
                    R.string.no_upcoming_events_with_jobs_found_pull_down_to_refresh
                    : R.string.no_past_events_with_jobs_found_pull_down_to_refresh));
            itemsCount = eventAdapter != null? eventAdapter.getCount():0;
        } else {
            String searchTerm = getSearchTerm();
            if(!TextUtils.isEmpty(searchTerm)) {
                emptyTextView.setText(
                        String.format(getResources().getString(R.string.no_accounts_found_for), searchTerm));
            } else {
                emptyTextView.setText(getResources().getString(R.string.no_accounts_found));
            }
            itemsCount = filteredAccounts != null ? filteredAccounts.size() : 0;
        }
        // True exactly when there is nothing to show; it drives both visibility settings below.
        boolean hasChanged = itemsCount <=0 ;
        emptyTextView.setVisibility(hasChanged? View.VISIBLE:View.GONE);
        lstEvents.setVisibility(isDisplayingEvent()||!hasChanged? View.VISIBLE:View.GONE);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (this.keyword == null) {
            this.keyword = "";
        }
    }

    private void onFinishLoadingEvents(boolean simple) {
        finishLoadingData(true, simple);
    }

    /**
     * With no timer pending, schedules a finish one second later; the task repeats every three
     * seconds, but its first run cancels the timer inside finishLoadingData. With a timer pending,
     * finishes at once, ending any refresh first.
     */
    private void checkJobsLoaded(boolean simpleLoading) {
        if (this.timer != null) {
            if (this.isRefreshingData) {
                this.finishRefreshing();
            }
            onFinishLoadingEvents(simpleLoading);
        } else {
            retryTime = 0;
            this.timer = new Timer("loaddata");
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onFinishLoadingEvents(simpleLoading);
                }
            }, 1000, 3000);
        }
    }

    /**
     * Posted with a 10 ms delay on the list, so it runs on the UI thread whatever thread calls it;
     * in people mode it reuses filteredAccounts without filtering again.
     */
    private void finishRefreshing() {
        lstEvents.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshingData = false;
                getListener().finishRefreshingData();
                if (isDisplayingEvent()) {
                    displayEventList();
                } else {
                    peopleAdapter.setAccounts(filteredAccounts);
                    lstEvents.setAdapter(peopleAdapter);
                }

                swipeRefreshLayout.setRefreshing(false);
            }
        }, 10);
    }

    /**
     * Starts an account fetch with no listener and cancels any pending timer. It then either hands
     * off to finishRefreshing or, on the UI thread, shows the list for the current mode.
     */
    private void finishLoadingData(final boolean isDone, boolean isSimple) {
        UserDataManager.getAllAccounts(null, null);
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        // Without an activity there is no UI thread to post to, so nothing is shown.
        if(getActivity() == null){
            return;
        }
        if (isRefreshingData) {
            finishRefreshing();
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getListener().dismissWaitingMessage();
                if (isDone) {
                    if (isDisplayingEvent()) {
                        displayEventList();
                    } else {
                        displayPeopleList(keyword);
                    }
                    // Reports the first cached upcoming event whatever tab is shown; on the path
                    // from loadApplicationData that cache has already been checked to be
                    // non-empty.
                    getListener().onEventsDisplayed(CacheDataManager.getEvents().get(0));
                } else {
                    if (!isSimple) {
                        DialogHelper.displayInfoDialog(getActivity(), "Warning", "Job data can not be loaded successfully");
                    }
                }
            }
        });
    }


    /**
     * The flag is set before loading so that completion routes through finishRefreshing and event
     * taps are blocked meanwhile.
     */
    private void doRefresh() {
        isRefreshingData = true;
        emptyTextView.setVisibility(GONE);
        getListener().startRefreshingData();
        swipeRefreshLayout.setRefreshing(true);
        loadApplicationData(true);
    }

    /**
     * The listener is detached while the text is cleared, so a change callback raised by the reset
     * does not reach searchTextListener and redraw the list.
     */
    private void refreshSearchBar(){
        searchView.setOnQueryTextListener(null);
        searchView.setText("");
        this.keyword ="";
        int hintResource = isDisplayingEvent()? R.string.label_type_to_search_for_event:R.string.label_type_to_search_for_account;
        searchView.setHint(UIHelper.getResourceString(hintResource));
        searchView.setOnQueryTextListener(searchTextListener);
    }
    /**
     * isHaveData false triggers a full server reload with dialogs, while true redraws from
     * CacheDataManager. The visibility set here is later narrowed by renderUIForDisplayMode, which
     * shows the extra buttons only for past events.
     */
    final void showDataImpl(EVENT_TYPE_MODE mode, boolean isHaveData, boolean isReloadData) {
        this.mode = mode;
        if(isReloadData) {
            refreshSearchBar();
        }
        ltEventsSection.setVisibility(isDisplayingEvent()? View.VISIBLE: View.GONE);
        ltExtraButtons.setVisibility(isDisplayingEvent()? View.VISIBLE: View.GONE);
        if (!isHaveData) {
            loadApplicationData(false);
        } else {
            if(isDisplayingEvent()){
                displayEventList();
            } else {
                CacheDataManager.initPeopleData();
                displayPeopleList(keyword);
            }
        }
    }

    /**
     * The argument selects both mode and source in opposite senses. showData(true) gives EVENT
     * mode with a server load because isHaveData becomes false below, and showData(false) gives
     * PEOPLE mode drawn from the cache; either way the search box is reset.
     */
    public void showData(boolean isHaveData) {
        EVENT_TYPE_MODE _mode = isHaveData ? EVENT_TYPE_MODE.EVENT : EVENT_TYPE_MODE.PEOPLE;
        boolean isReloadData = true;
        showDataImpl(_mode, !isHaveData, isReloadData);
    }

    /**
     * Returns the refresh flag at once; the dialog is answered later. OK stops the pending timer,
     * cancels requests tagged with viewName and ends the refresh, while Cancel leaves the refresh
     * running.
     */
    public boolean handleLoadingDataFromServer() {
        if (this.isRefreshingData) {
            DialogHelper.displayCancelRequestsDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    if(timer != null){
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    ApplicationDataManager.cancelRequests(getActivity(), viewName);
                    finishRefreshing();
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });

            return this.isRefreshingData;
        }
        return this.isRefreshingData;
    }

    /**
     * Works on a copy of the cached list, so filtering never changes the cache; a null cache
     * yields an empty list.
     */
    private void displayEventList() {
        List<Event> events = new ArrayList<>();
        if (isUpCommingEvent) {
            if (CacheDataManager.getEvents() != null) {
                events.addAll(CacheDataManager.getEvents());
            }
        } else {
            if (CacheDataManager.getPastEvents() != null) {
                events.addAll(CacheDataManager.getPastEvents());
            }
        }
        // Case-insensitive substring match on the name: the keyword "gala" keeps "Spring Gala" and
        // drops "Board Meeting".
        if (!StringUtils.isEmpty(keyword)) {
            List<Event> filteredEvents = new ArrayList<>();
            for (Event event : events) {
                if (event.getName().toLowerCase().contains(keyword.toLowerCase())) {
                    filteredEvents.add(event);
                }
            }
            events = new ArrayList<>(filteredEvents);
        }

        // The sort flag follows the tab, true only for upcoming events.
        eventAdapter.isNeedSortEvent(isUpCommingEvent);
        eventAdapter.setEvents(events, 0);
        lstEvents.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
        renderUIForDisplayMode();
    }


    /**
     * Each query change redraws from the cache; isReloadData is false so the box is not cleared
     * while the user types.
     */
    final ODSearchView.OnQueryTextListener searchTextListener = new ODSearchView.OnQueryTextListener() {
        @Override
        public void onQueryChanged(String query) {
            keyword = query;
            showDataImpl(mode, true, false);
        }
    };
    /**
     * Works in three stages: load accounts if none are cached (retryLoadingAccounts calls back
     * here on success), then load account participations if needed, then filter. The keyword is
     * stored before the retry so that the later call filters by it.
     */
    private void displayPeopleList(String keyword) {
        if (CacheDataManager.getAccounts() == null) {
            this.keyword = keyword;
            retryLoadingAccounts();
        } else {
            if (JobDataManager.isAccountParticipationsLoaded()) {
                filterAccounts(keyword);
            } else {
                // Filtering waits for the participations; on error only a warning is shown and the
                // list is left as it was.
                JobDataManager.getAccountsParticipation(true, CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER), new BaseDataManager.DataManagerListener<List<AccountParticipation>>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
                    }

                    @Override
                    public void onResponse(List<AccountParticipation> response) {
                        getListener().dismissWaitingMessage();
                        filterAccounts(keyword);
                    }

                    @Override
                    public void onError(String error) {
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getActivity(), error);
                    }
                }, null);
            }
        }
    }



    /**
     * Edits the range of the tab being shown; the stored range is widened to whole days before it
     * is offered as the initial selection.
     */
    private void displayDateRangeDialog() {
        DateRange range = dateRangeMap.get(isUpCommingEvent? UPCOMING_KEY:PAST_KEY);
        Date startDate = range == null ? null : Utils.getBeginOfDay(range.getFrom());
        Date endDate = range == null ? null : Utils.getEndOfDay(range.getTo());
        // The current time goes in the second-last argument for upcoming and in the last argument
        // for past, with null in the other.
        DialogHelper.displayPickDateRangeDialog(getActivity(), false, startDate, endDate, new PickDateRangeDialog.PickDateRangeDialogListener() {
            @Override
            public void onDoneButtonClicked(Date startDate, Date endDate) {
                DateRange range = null;
                // Picking fewer than two dates stores null, which clears that tab's range so its
                // loader receives null.
                if (startDate != null && endDate != null) {
                    range = new DateRange();
                    range.setFrom(startDate);
                    range.setTo(endDate);
                }
                dateRangeMap.put(isUpCommingEvent ? UPCOMING_KEY : PAST_KEY, range);
                Runnable afterLoadingEvents = new Runnable() {
                    @Override
                    public void run() {
                        displayEventList();
                    }
                };

                if (isUpCommingEvent) {
                    loadUpComingEvent(afterLoadingEvents);
                } else {
                    loadPastEvent(afterLoadingEvents);
                }
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }, isUpCommingEvent, isUpCommingEvent ? Calendar.getInstance().getTime() : null, !isUpCommingEvent ? Calendar.getInstance().getTime() : null);
    }

    /**
     * Requires CacheDataManager.getAccounts() to be non-null, as displayPeopleList ensures. NAA
     * and email-print users see only one account rebuilt from their own login, while other users
     * see all active accounts.
     */
    public void filterAccounts(String keyword) {
        this.keyword = keyword;
        List<Account> foundAccounts = new ArrayList<>(CacheDataManager.getAccounts().size());
        if (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser()) {
            Account account = new Account();
            account.setId(CacheDataManager.getCurrentUser().getAccount().getId());
            account.setJobAssigned(CacheDataManager.getCurrentUser().getAccount().getJobAssigned());
            account.setFirstName(CacheDataManager.getCurrentLoggedInAccount().getFirstName());
            account.setLastName(CacheDataManager.getCurrentLoggedInAccount().getLastName());
            account.setAccountDetailInfo(CacheDataManager.getCurrentUserAccountDetail());
            foundAccounts.add(account);
        } else {
            for (Account account : CacheDataManager.getAccounts()) {
                if (account.isActiveStatus()) {
                    foundAccounts.add(account);
                }
            }
        }
        filteredAccounts = new ArrayList<>(foundAccounts.size());
        // A null keyword leaves filteredAccounts empty, while an empty one matches every account
        // because every string contains it. The field keeps the untrimmed keyword; only this local
        // copy is trimmed and lowercased.
        if (keyword != null) {
            keyword = keyword.trim().toLowerCase();
        }
        if (keyword != null && foundAccounts.size() > 0) {

            for (Account account : foundAccounts) {
                if (account.getFullNameInList().toLowerCase().contains(keyword)) {
                    filteredAccounts.add(account);
                }
            }
        }

        if (filteredAccounts.size() > 1) {
            Comparator<Account> compare = new Comparator<Account>() {
                @Override
                public int compare(Account o1, Account o2) {
                    // Orders by jobs assigned, highest first, then by name ignoring case. For
                    // counts 5 (o1) and 2 (o2) the result is 2 - 5 = -3, so 5 sorts first; equal
                    // counts fall back to name order, putting "ann" before "Bob".
                    if (o2.getJobAssigned() != o1.getJobAssigned()) {
                        return o2.getJobAssigned() - o1.getJobAssigned();
                    }

                    return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
                }
            };
            Collections.sort(filteredAccounts, compare);
        }

        peopleAdapter.setAccounts(filteredAccounts);
        lstEvents.setAdapter(peopleAdapter);
    }


    /**
     * The follow-up runs on both success and error, so a failed load still lets a chain continue
     * with whatever the cache holds; the events passed to the callback are not used.
     */
    private void loadPastEvent(final Runnable runnable) {
        JobDataManager.loadPastEventJobData(new BaseDataManager.DataManagerListener<List<Event>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Event> events) {
                if(runnable != null){
                    runnable.run();
                }
            }

            @Override
            public void onError(String error) {
                if(runnable != null){
                    runnable.run();
                }
            }
        }, refreshWatcher, dateRangeMap.get(PAST_KEY));
    }

    /**
     * Each attach resets the past range to the 90 days ending now, replacing any range picked in
     * the dialog or restored through setSaveView before attaching; attaching at 10:00 on day 100
     * gives 10:00 on day 10 through 10:00 on day 100.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DateRange defaultDateRange =   new DateRange();
        Calendar calendar = Calendar.getInstance();
        defaultDateRange.setTo(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -90);
        defaultDateRange.setFrom(calendar.getTime());
        dateRangeMap.put(PAST_KEY, defaultDateRange);
    }

    /**
     * Same contract as loadPastEvent, through the job-manager loader; the upcoming range has no
     * default, so until one is picked the loader gets null.
     */
    private void loadUpComingEvent(final Runnable runnable) {
        JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Event> events) {
                if(runnable != null){
                    runnable.run();
                }

            }

            @Override
            public void onError(String error) {
                if(runnable != null){
                    runnable.run();
                }
            }
        }, refreshWatcher, dateRangeMap.get(UPCOMING_KEY));
    }

    /**
     * Clears both adapters first so stale rows vanish, then loads upcoming and past in sequence,
     * with the past load starting only after the upcoming one reports back. The outcome is judged
     * on the upcoming cache alone.
     */
    public void loadApplicationData(boolean simpleLoading) {
        eventAdapter.setItems(new ArrayList<>());
        peopleAdapter.setAccounts(new ArrayList<>());
        validateAdapterInListView();
        loadUpComingEvent(new Runnable() {
            @Override
            public void run() {
                loadPastEvent(new Runnable() {
                    @Override
                    public void run() {
                        // With no upcoming events, people mode still shows accounts, and a
                        // non-simple load in event mode shows an info dialog and then the empty
                        // list.
                        if (CollectionUtils.isEmpty(CacheDataManager.getEvents())) {
                                getListener().dismissWaitingMessage();
                                if (!isDisplayingEvent()) {
                                    displayPeopleList(keyword);
                                }
                                if (!simpleLoading) {
                                    if (isDisplayingEvent()) {
                                        DialogHelper.displayInfoDialog(getActivity(), getResources().getString(isUpCommingEvent ?
                                                R.string.no_upcoming_events_with_jobs_found :
                                                R.string.no_past_events_with_jobs_found));
                                        displayEventList();
                                    }
                                }
                                if (isRefreshingData) {
                                    finishRefreshing();
                                }
                        } else {
                            // Starts loading account participations ahead of time, without waiting
                            // for the result.
                            JobDataManager.getAccountsParticipation(true, CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER), null, null);
                            if (isRefreshingData) {
                                finishRefreshing();
                            }
                            onFinishLoadingEvents(simpleLoading);
                            validateAdapterInListView();
                        }

                    }
                });

            }
        });
    }

    /**
     * Counts failed account loads across calls and is never reset, so later calls share the same
     * limit.
     */
    private int retryLoadingAccountTime = 0;

    /**
     * An empty response retries at once until the counter reaches 3 and then warns; starting from
     * 0, that is the first request plus three retries. An error does not retry: it warns only when
     * the counter is exactly 3, and it increments the counter.
     */
    public void retryLoadingAccounts() {
        if (CacheDataManager.getAccounts() == null) {
            UserDataManager.getAllAccounts(new BaseDataManager.DataManagerListener<List<Account>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<Account> response) {
                    if (response == null || response.size() == 0) {
                        if (retryLoadingAccountTime >= 3) {
                            DialogHelper.displayWarningDialog(getActivity(), "Can not load all accounts.");
                            return;
                        }
                        retryLoadingAccountTime++;
                        retryLoadingAccounts();

                    } else {
                        displayPeopleList(keyword);
                    }

                }

                @Override
                public void onError(String error) {
                    getListener().dismissWaitingMessage();
                    if (retryLoadingAccountTime == 3) {
                        DialogHelper.displayWarningDialog(getActivity(), "Can not load all accounts.");
                    }
                    retryLoadingAccountTime++;
                }
            }, getActivity().getDefaultProgressWatcher(getResources().getString(R.string.message_loading_account)));
        }
    }

    /**
     * The tag records the new state so the next tap on btnToggle flips it. The rows are then
     * redrawn on the main activity's UI thread with animation turned off.
     */
    public void toggleListView(boolean collapseMode) {
        isCollapseMode = collapseMode;
        btnToggle.setTag(collapseMode);
        btnToggle.setButtonBackgroundResource(isCollapseMode ? R.drawable.ic_collapse_more_white_24dp : R.drawable.ic_collapse_less_white_24dp);
        eventAdapter.setCollapse(isCollapseMode, true);
        CoreAppService.getInstance().getMainActivity().provide().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eventAdapter.setNeedsAnimation(false);
                lstEvents.invalidateViews();
            }
        });
    }

    /**
     * Extra buttons appear only for past events, overriding the event-mode visibility set in
     * showDataImpl; the two compound buttons mark the active tab.
     */
    private void renderUIForDisplayMode() {
        ltExtraButtons.setVisibility(isUpCommingEvent? GONE:VISIBLE);
        if(isUpCommingEvent){
            btnUpcoming.setStatus(true);
            btnPast.setStatus(false);
        } else {
            btnUpcoming.setStatus(false);
            btnPast.setStatus(true);
        }
    }
}
