/*
 * Shows the team's meet entries in either an upcoming or a past mode, switched by two compound
 * buttons, and loads each list from the server through data managers or background Invoker tasks.
 * On first show it sets a past-date window ending now and loads meet categories, and only when
 * those arrive does it load the list for the current mode, because both list loaders read the
 * user's selected categories from the cache. Each loaded list is shown at once in the list view,
 * and a background task then fills in any descriptions the meets lack. The field displayMode is
 * shared by the loaders and callbacks to pick which list, button and upcoming flag apply, while
 * meetEntries keeps the last loaded list, which EventBus events patch in place.
 */
package com.elrafen.ondeck.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.dataservices.responses.MeetDescriptionResponse;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetEntriesMeetListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesFragment extends BaseFragment implements MeetEntriesMeetListView.BaseMeetEntriesMeetListViewListener {
    protected MeetEntriesMeetListView meetListView;
    private SavedView savedView;
    protected ODCompoundButton btnUpcoming, btnPast;
    /**
     * Last list loaded for the current mode; each successful load replaces the whole object, and
     * restoreViewState reshows it without a request.
     */
    protected List<MEMeet> meetEntries;
    protected Constants.ME_DISPLAY_MODE displayMode = Constants.ME_DISPLAY_MODE.UPCOMING;
    /**
     * Both dates are set to a 90-day window by viewFirstShown and replaced by
     * onMeetEntryDateRangeChanged; they bound past-entry requests and past job data.
     */
    protected Date filterFromDate = null;
    protected Date filterToDate = null;

    public MeetEntriesFragment() {
        super();
        this.viewName = MeetEntriesFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getResourceId(), container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach ties the subscription to the attached
        // lifetime, so posts still arrive while the view is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event == null) return;

        if (event instanceof EBMeetEntry) {
            EBMeetEntry eventData = (EBMeetEntry) event;
            //Update the MeetEntry in the list.
            int index = meetEntries.indexOf(eventData.getMEMeet());
            if (index >= 0) {
                meetEntries.set(index, eventData.getMEMeet());
            }
        }
    }

    private void onRSVPButtonClicked(MEMeet selectedMeet, List<MEMeet> meetEntries) {
        // NAA users go straight to the declare-events view; everyone else gets the meet and the
        // whole list packed into a Bundle under "UIMeetDetailInfo" for the entry management
        // activity.
        if (CacheDataManager.isNAAUser()) {
            getMainActivity().showMeetEntriesDeclareMeetEventsView(null, selectedMeet, meetEntries);
        } else {
            Bundle data = new Bundle();
            data.putSerializable("UIMeetDetailInfo", new UIMeetDetailInfo(selectedMeet, meetEntries, 0, 0));
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(data);
        }
    }

    private void onEditCommitmentButtonClicked(MEMeet selectedMeet, List<MEMeet> meetEntries) {
        sendGoogleAnalyticsActionTracking("events", "declare", "edit");
        getMainActivity().showMeetEntriesDeclareMeetEventsView(null, selectedMeet, meetEntries);
    }

    private void onJobsButtonClicked(MEMeet selectedMeet) {
        // If the meet's events are already fully cached it navigates at once; otherwise
        // reloadAllEvents navigates only after a successful load.
        MeetDataManager.getAllEventType(selectedMeet.getId(), null);
        if (CacheDataManager.isEventFullyLoaded(selectedMeet.getId())) {
            gotoJobManagerScreen(selectedMeet.getId());
        } else {
            reloadAllEvents(selectedMeet.getId());
        }
    }

    /**
     * Subclass hook, run last in initUIControls after both mode buttons are wired.
     */
    protected void onInitUIControls(View rootView) {
        meetListView = (MeetEntriesMeetListView) rootView.findViewById(R.id.meetListView);
        meetListView.setListener(this);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        btnUpcoming = (ODCompoundButton) rootView.findViewById(R.id.btnUpcoming);
        btnPast = (ODCompoundButton) rootView.findViewById(R.id.btnPast);
        btnUpcoming.setCaptionCenter();
        btnUpcoming.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
               displayUpcomingView(true);
            }
        });
        btnPast.setCaptionCenter();
        btnPast.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                displayPastView(true);
            }
        });
        onInitUIControls(rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applied on each start so the list view's past range matches the fields, which the
        // list view itself may have changed earlier.
        meetListView.setPastMeetsDateRange(filterFromDate, filterToDate);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("EventsHome");
        // The window ends now and starts 90 calendar days earlier at the same time of day.
        Calendar c = Calendar.getInstance();
        filterToDate = c.getTime();
        c.add(Calendar.DATE, -90);
        filterFromDate = c.getTime();
        // Categories come first; their callback loads the user's selection into the cache and then
        // loads the list for the current mode.
        loadMeetEntryCategories();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // A successful result reloads the current mode from the server.
        if(displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            displayUpcomingView(true);
        }else {
            displayPastView(true);
        }
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if(displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            // Reshows the cached list, then reapplies the list view state saved in onStop;
            // clearing savedView stops a stale state being applied twice.
            displayUpcomingView(false); //no need load from server
        }else {
            displayPastView(false);
        }
        meetListView.restoreInstantState(savedView);
        savedView = null;
    }

    @Override
    public void onStop() {
        // Captured before super.onStop so the list view state is stored while the view still
        // exists.
        savedView = meetListView.saveInstantState();
        super.onStop();
    }

    @Override
    public boolean handleBackPressed() {
        // Back first leaves the list's edit mode, and only a second press navigates; returning
        // true in both cases consumes every press.
        if (meetListView.isUnderEditing()) {
            meetListView.discardEditMode();
        } else {
            getIBaseActivity().back();
        }
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each branch turns the other button off before turning its own on; any other mode value
     * leaves both buttons as they are.
     */
    private void renderUIForDisplayMode(){
        if(displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            btnPast.setStatus(false);
            btnUpcoming.setStatus(true);
        }else if(displayMode == Constants.ME_DISPLAY_MODE.PAST) {
            btnUpcoming.setStatus(false);
            btnPast.setStatus(true);
        }
    }

    protected void displayUpcomingView(boolean forceLoadData){
        startGoogleAnalyticsScreenTracking("UpcomingEvents");
        displayMode = Constants.ME_DISPLAY_MODE.UPCOMING;
        renderUIForDisplayMode();
        // True fetches from the server with a progress watcher; false reshows meetEntries as
        // cached, with no request.
        if(forceLoadData) {
            loadUpcomingMeetEntries(forceLoadData);
        }else{
            meetListView.showData(meetEntries, true);
        }
    }

    protected void displayPastView(boolean forceLoadData){
        displayMode = Constants.ME_DISPLAY_MODE.PAST;
        renderUIForDisplayMode();
        if(forceLoadData) {
            loadPastMeetEntries(forceLoadData);
        }else {
            meetListView.showData(meetEntries, false);
        }
    }

    private void loadMeetEntryCategories(){
        // Uses the first team of the current team; on error nothing is loaded and the list stays
        // empty.
        MeetDataManager.loadAllMeetCategories(CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId(), new BaseDataManager.DataManagerListener<List<MEMeetCategory>>() {
            @Override
            public void onPrepare() { }
            @Override
            public void onResponse(List<MEMeetCategory> data) {
                CacheDataManager.loadUserSelectedMeetCategory();
                if(displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
                    displayUpcomingView(true);
                }else if(displayMode == Constants.ME_DISPLAY_MODE.PAST) {
                    displayPastView(true);
                }
            }
            @Override
            public void onError(String errorMessage) {}
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void loadMeetDescription(final List<MEMeet> meetEntries, boolean showProgress) {
        // Runs on a background Invoker task; both callers pass showProgress false, so descriptions
        // load without a progress indicator.
        Invoker.invoke(new Task<Void, List<MEMeet>>() {
            @Override
            public List<MEMeet> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);

                // Only meets without a description need to be fetched
                List<Integer> meetIds = Collections.transfer(meetEntries, new Collections.IObjectTransformer<MEMeet, Integer>() {
                    @Override
                    public Integer transfer(MEMeet meet) {
                        if (!TextUtils.isEmpty(meet.getEventDescription())) return null;
                        return meet.getId();
                    }
                });
                if (meetIds != null && meetIds.size() > 0) {
                    List<MeetDescriptionResponse.MeetDescription> meetDescriptionList = meetService.getMeetsDescription(ArrayUtils.toPrimitive(meetIds.toArray(new Integer[0])));
                    if (meetDescriptionList != null) {
                        // Each returned description is copied onto the first meet with the same
                        // id, changing the passed meets in place, so they end up on the same
                        // objects the list view was given.
                        for (MeetDescriptionResponse.MeetDescription desc : meetDescriptionList) {
                            for (MEMeet meet : meetEntries) {
                                if (desc.getId() == meet.getId()) {
                                    meet.setEventDescription(desc.getDescription());
                                    break;
                                }
                            }
                        }
                    }
                }

                return meetEntries;
            }

            @Override
            public void updateUI(List<MEMeet> result) {
                // The mode is read when the result arrives, not when the task started.
                meetListView.showData(result, displayMode == Constants.ME_DISPLAY_MODE.UPCOMING);
            }

            @Override
            public String getDescription() {
                return getString(R.string.loading);
            }

            @Override
            public boolean handleErrorInUI(Throwable errorInfo) {
                // On failure the list is shown as it stands, with any descriptions it already had;
                // returning true marks the error as handled.
                meetListView.showData(meetEntries, displayMode == Constants.ME_DISPLAY_MODE.UPCOMING);
                return true;
            }
        }, showProgress ? getDefaultProgressWatcher() : null);
    }

    private void loadUpcomingMeetEntries(boolean showProgress){
        // The selected categories go to the server, and the response is also filtered on the
        // client by hasCategoryInFilter against the same cached selection.
        BaseDataManager.DataManagerListener<List<MEMeet>> dataManagerListener = new BaseDataManager.DataManagerListener<List<MEMeet>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<MEMeet> data) {
                // A fresh list is built on each response, so the object handed to earlier showData
                // and description calls is not changed.
                meetEntries = new ArrayList<>();
                for(int i =0; i < data.size(); i++){
                    if(data.get(i).hasCategoryInFilter(CacheDataManager.getUserSelectMeetCategories())){
                        meetEntries.add(data.get(i));
                    }
                }
                btnUpcoming.setCount(meetEntries.size());
                meetListView.showData(meetEntries, true);
                loadMeetDescription(meetEntries, false);
                // Closes the waiting screen opened by onRefreshStarted; checkReviewPrompt runs
                // after both success and error.
                dismissWaitingMessage();
                checkReviewPrompt();
            }

            @Override
            public void onError(String errorMessage) {
                // On error meetEntries and the upcoming counter keep their previous values.
                dismissWaitingMessage();
                checkReviewPrompt();
            }
        };

        MeetDataManager.getUpcomingMeetEntryList(CacheDataManager.getUserSelectMeetCategories(), dataManagerListener, showProgress ? getDefaultProgressWatcher(getString(R.string.message_loading_data)):null);
    }

    private void loadPastMeetEntries(boolean showProgress){
        // Category ids come from the cached selection, with 0 appended when filter 0 is selected;
        // selecting categories 3 and 5 plus filter 0 sends categoryIds 3, 5, 0.
        List<Integer> categories = new ArrayList<>();
        List<MEMeetCategory> filteredCategories= CacheDataManager.getUserSelectMeetCategories();
        if(filteredCategories != null && filteredCategories.size() > 0) {
            for (MEMeetCategory c : filteredCategories) {
                categories.add(c.getId());
            }
        }
        if(CacheDataManager.isMeetCategoryFilterSelected(0)) {
            categories.add(0);
        }
        // Built on the calling thread and captured as final by the task; both dates use the ISO
        // pattern with a numeric zone offset.
        final MeetParam param = new MeetParam();
        param.put("categoryIds", categories.toArray(new Integer[0]));
        param.put("fromDate", Utils.dateToStringISO(filterFromDate, "yyyy-MM-dd'T'HH:mm:ssZ"));
        param.put("toDate", Utils.dateToStringISO(filterToDate, "yyyy-MM-dd'T'HH:mm:ssZ"));

        Invoker.invoke(new Task<Void, List<MEMeet>>() {
            @Override
            public List<MEMeet> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<MEMeet> result = meetService.getPastMeetEntryList(param);
                // Null and single-item results skip sorting and pass straight to updateUI; longer
                // lists are sorted by start date in the background.
                if (result != null && result.size() > 1) {
                    Comparator<MEMeet> comparator = new Comparator<MEMeet>() {
                        @Override
                        public int compare(MEMeet o, MEMeet o2) {
                            // A null meet maps to a null date, leaving SortUtil.compareDate to
                            // place null dates.
                            Date firstDate = o == null ? null : o.getStartDateTimeValue();
                            Date secondDate = o2 == null ? null : o2.getStartDateTimeValue();
                            return SortUtil.compareDate(firstDate, secondDate);
                        }
                    };
                    synchronized (result) {
                        java.util.Collections.sort(result, comparator);
                    }
                }
                return result;
            }

            @Override
            public void updateUI(List<MEMeet> result) {
                // A null result leaves the old list and counter unchanged.
                dismissWaitingMessage();
                if (result != null) {
                    // meetEntries gets a shallow copy while result itself is shown and enriched;
                    // both hold the same MEMeet objects, so descriptions filled in later appear in
                    // both.
                    meetEntries = new ArrayList<>(result);
                    btnPast.setCount(result.size());
                    meetListView.showData(result, false);
                    loadMeetDescription(result, false);
                    checkReviewPrompt();
                }
            }

            @Override
            public String getDescription() {
                return getString(R.string.message_loading_data);
            }

            @Override
            public boolean handleErrorInUI(Throwable errorInfo) {
                dismissWaitingMessage();
                checkReviewPrompt();
                return true;
            }
        }, showProgress ? getDefaultProgressWatcher(getString(R.string.message_loading_data)) : null);
    }

    @Override
    public void onMeetEntryCategoryFilterChanged() {
        if(displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            displayUpcomingView(true);
        }else{
            displayPastView(true);
        }
    }

    @Override
    public void onMeetEntrySelected(MEMeet meetEntry, List<MEMeet> allMeets) {
        // The last argument tells the detail view whether the meets come from the upcoming list.
        getMainActivity().showMeetEntriesMeetDetailView(null, meetEntry, allMeets, displayMode == Constants.ME_DISPLAY_MODE.UPCOMING);
    }

    @Override
    public void onMeetEntryDateRangeChanged(Date filterFromDate, Date filterToDate) {
        this.filterFromDate = filterFromDate;
        this.filterToDate = filterToDate;
        loadPastMeetEntries(true);
    }

    @Override
    public void onMeetsRemoved() {
        if(displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            displayUpcomingView(true);
        }else if(displayMode == Constants.ME_DISPLAY_MODE.PAST) {
            displayPastView(true);
        }
    }

    @Override
    public void onRefreshStarted() {
        // The waiting screen opened here is closed by the loaders' success or error paths, so they
        // are called without a progress watcher of their own.
        displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading_data));
        if(displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            loadUpcomingMeetEntries(false);
        }else{
            loadPastMeetEntries(false);
        }
    }
    protected void reloadAllEvents(final int eventId) {
        // The same listener serves both modes: success closes the waiting screen and navigates to
        // the event, and failure shows an info dialog instead.
        BaseDataManager.DataManagerListener listener = new BaseDataManager.DataManagerListener<List<Event>>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
            }

            @Override
            public void onResponse(List<Event> data) {
                dismissWaitingScreen();
                gotoJobManagerScreen(eventId);
            }

            @Override
            public void onError(String errorMessage) {
                dismissWaitingScreen();
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_no_event_found_for_job_manager));
            }
        };
        // Upcoming mode loads current job manager data; past mode loads job data for the same date
        // window the past list uses.
        if (displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            JobDataManager.loadJobManagerData(listener);
        }else {
            DateRange dateRange = new DateRange(filterFromDate, filterToDate);
            JobDataManager.loadPastEventJobData(listener, getDefaultProgressWatcher(), dateRange);
        }
    }
    protected void gotoJobManagerScreen(int eventId) {
        // An event missing from the cache opens the general job manager view; a cached one has its
        // derived data recalculated before its detail view opens with "eventId".
        Event event = CacheDataManager.getEventById(eventId);
        if (event == null) {
            getMainActivity().showJobManagerView(null);
        } else {
            //Open the event
            CacheDataManager.calculateEventData();
            Bundle data = new Bundle();
            data.putInt("eventId", eventId);
            getMainActivity().showEventDetailView(data);
        }
    }
    /**
     * Subclasses may change the layout, but it must contain btnUpcoming, btnPast and meetListView,
     * which initUIControls and onInitUIControls cast.
     */
    protected int getResourceId() {
        return R.layout.base_meet_entries_fm;
    }
}
