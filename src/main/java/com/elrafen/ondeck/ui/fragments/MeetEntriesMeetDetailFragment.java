/*
 * Shows the details of one meet taken from a list of meets, with a navigator bar for stepping
 * between them, a header of date, title and action buttons, and a detail view below. The
 * constructor stores the selected meet and the list. initUIControls builds the navigator, the
 * header and the button handlers. viewFirstShown, viewWithSuccessResult and restoreViewState each
 * hand the list to the navigator and navigate to the current meet, and the navigator's
 * onNavigateTo callback stores the entry in meet and calls showMeetEntry to redraw. Between
 * onAttach and onDetach the fragment is registered on the EventBus, so EBMeetEntry events can swap
 * in an updated meet. Every click handler reads the shared meet and entries fields when it runs,
 * so they always act on the entry currently shown.
 */
package com.elrafen.ondeck.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.MeetEntriesMeetDetailView;
import com.elrafen.ondeck.ui.views.PhotoPagingView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for both the base view and the meet detail view, so image clicks, direction
 * clicks and waiting messages from those views come back here.
 */
public class MeetEntriesMeetDetailFragment extends BaseFragment implements BaseView.BaseViewListener,
        MeetEntriesMeetDetailView.MeetEntriesMeetDetailViewListener{

    /**
     * The entry currently shown. The navigator callback and onEvent replace it, and every button
     * handler reads it at click time rather than capturing it at setup.
     */
    private MEMeet meet;
    /**
     * The list the navigator steps through. It is shared with the screens opened from here, and
     * onEvent writes updated entries back into it in place.
     */
    private List<MEMeet> entries;

    private TextView txtName;
    private TextView txtDate;
    private Button btnDeclare;
    private Button btnSignup;
    private Button btnMeetResults;
    private MeetEntriesMeetDetailView meetDetailView;
    private PhotoPagingView viewImage;
    private Button btnRunMeet;
    private Button btnEntries;
    private Button btnJobs;
    private Button btnManageJobs;
    private Button btnViewCommitment;
    private Button btnEditCommitment;
    /**
     * Inflated once, with no parent, and moved into the navigator's middle container by
     * showHeaderContentView, so all the header controls below live inside it.
     */
    private View headerView;
    private View ltAction;
    private View separator;
    private View icnTouchpad;
    /**
     * Picks between the upcoming-meet and past-meet button sets in setButtonsVisibility, and
     * decides whether entry management opens or shows an info dialog.
     */
    private boolean isUpcoming;
    private SimpleNavigationView<MEMeet> meetNavigator;
    /**
     * Position of meet in entries, or -1 when indexOf cannot find it.
     */
    private int entryIndex;

    /**
     * Leaves meet and entries null, so restoreViewState takes its fallback path and viewFirstShown
     * returns early.
     */
    public MeetEntriesMeetDetailFragment() {
        super();
        viewName = MeetEntriesMeetDetailFragment.class.getSimpleName();
    }

    /**
     * entries must be non-null because indexOf is called on it straight away; entryIndex is -1
     * when meet is not in the list.
     */
    public MeetEntriesMeetDetailFragment(MEMeet meet, List<MEMeet> entries, boolean isUpcoming) {
        super();
        viewName = MeetEntriesMeetDetailFragment.class.getSimpleName();
        this.meet = meet;
        this.entries = entries;
        this.entryIndex = this.entries.indexOf(meet);
        this.isUpcoming = isUpcoming;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.meet_entries_meet_detail_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so each attach gives exactly one
        // registration; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the index with the old meet before reassigning it, so the stale object in the list
     * is replaced by the updated one at the same position. If the old meet is not in the list,
     * only the field changes. navigateTo then redraws the updated entry.
     */
    @Subscribe
    public void onEvent(EBMeetEntry event) {
        // update the change
        int index = entries.indexOf(meet);
        if (index >= 0) {
            entries.set(index, event.getMEMeet());
        }
        meet = event.getMEMeet();
        meetNavigator.navigateTo(meet);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        // Anonymous subclass so the navigator renders this fragment's header and reports position
        // changes back here.
        meetNavigator = new SimpleNavigationView<MEMeet>(getContext()){
            @Override
            protected void showHeaderContentView(MEMeet entry, LinearLayout rootContainer) {
                ViewGroup middleContainer = (ViewGroup)rootContainer.findViewById(R.id.middleContentView);
                if(middleContainer.getChildCount() == 0 || middleContainer.getChildAt(0) instanceof TextView){
                    middleContainer.removeAllViews();
                    middleContainer.addView(headerView, new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            @Override
            protected void onNavigateTo(int position, MEMeet entry) {
                meet = entry;
                showMeetEntry();
            }
        };

        ViewGroup navigatorContainer = (ViewGroup)rootView.findViewById(R.id.navigatorContainer);
        // When the layout has no navigator container, the navigator is still built but never
        // shown.
        if (navigatorContainer != null) {
            navigatorContainer.addView(meetNavigator, 0, new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            navigatorContainer.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        }

        ltAction = rootView.findViewById(R.id.ltAction);
        ltAction.findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemovingMeet();
            }
        });

        meetDetailView = (MeetEntriesMeetDetailView) rootView.findViewById(R.id.meetDetailView);
        meetDetailView.setListener(this);
        viewImage = (PhotoPagingView) rootView.findViewById(R.id.viewImage);
        // The action row holding the remove button starts hidden.
        ltAction.setVisibility(View.GONE);

        // Inflated with a null parent so showHeaderContentView can attach it later.
        headerView = View.inflate(getContext(), R.layout.meet_detail_header_view, null);
        separator = headerView.findViewById(R.id.sepTouchpad);
        icnTouchpad = headerView.findViewById(R.id.icnTouchpad);
        txtDate = (TextView) headerView.findViewById(R.id.txtDate);
        txtName = (TextView) headerView.findViewById(R.id.txtMeetName);
        btnDeclare = (Button) headerView.findViewById(R.id.btnDeclare);
        btnSignup = (Button) headerView.findViewById(R.id.btnSignUp);
        btnMeetResults = (Button) headerView.findViewById(R.id.btnMeetResults);
        btnRunMeet = (Button) headerView.findViewById(R.id.btnRunMeet);
        btnEntries = (Button) headerView.findViewById(R.id.btnEntries);
        btnJobs = (Button) headerView.findViewById(R.id.btnJobs);
        btnManageJobs = (Button) headerView.findViewById(R.id.btnManageJobs);

        btnViewCommitment = (Button) headerView.findViewById(R.id.btnViewCommitment);
        btnEditCommitment = (Button) headerView.findViewById(R.id.btnEditCommitment);

        // Setup button handle events.
        btnDeclare.setOnClickListener(view -> onDeclaredButtonClicked());
        // Builds a Meet carrying only the results meet id. setMeetResultsStatus enables this
        // button only when that id is above zero and the meet has entries.
        btnMeetResults.setOnClickListener(view -> {
            Meet selectedMeet = new Meet();
            selectedMeet.setId(meet.getMeetResultMeetId());
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .showMeetResultsView(selectedMeet, new ArrayList<>());
        });

        // When the event is not in the cache, opens the job manager with no data. Otherwise it
        // recalculates the cached event data before opening the event detail keyed by "eventId".
        // btnJobs and btnManageJobs run the same logic.
        btnSignup.setOnClickListener(view -> {
            if(CacheDataManager.getEventById(meet.getId()) == null){
                getMainActivity().showJobManagerView(null);
            } else {
                CacheDataManager.calculateEventData();
                Bundle data = new Bundle();
                data.putInt("eventId", meet.getId());
                getMainActivity().showEventDetailView(data);
            }
        });

        btnJobs.setOnClickListener(view -> {
            if(CacheDataManager.getEventById(meet.getId()) == null){
                getMainActivity().showJobManagerView(null);
            } else {
                CacheDataManager.calculateEventData();
                Bundle data = new Bundle();
                data.putInt("eventId", meet.getId());
                getMainActivity().showEventDetailView(data);
            }
        });

        btnRunMeet.setOnClickListener(view -> gotoRunMeetManagementScreen(meet));
        // Opens entry management on tab 0, sub-item 0.
        btnEntries.setOnClickListener(view -> gotoMeetEntryManagementScreen(meet, 0, 0));
        btnManageJobs.setOnClickListener(view -> {
            if (CacheDataManager.getEventById(meet.getId()) == null){
                getMainActivity().showJobManagerView(null);
            } else {
                CacheDataManager.calculateEventData();
                Bundle data = new Bundle();
                data.putInt("eventId", meet.getId());
                getMainActivity().showEventDetailView(data);
            }
        });

        // View and edit commitment open the same declare view; edit also logs an analytics action
        // first.
        btnViewCommitment.setOnClickListener(view -> getMainActivity()
                .showMeetEntriesDeclareMeetEventsView(null, meet, entries));
        btnEditCommitment.setOnClickListener(view -> {
            sendGoogleAnalyticsActionTracking("events", "declare", "edit");

            getMainActivity().showMeetEntriesDeclareMeetEventsView(null, meet, entries);
        });
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("EventDetails");
        if (meet == null) {
            return;
        }

        MeetDataManager.getMeetMaxEntryInfo(meet.getId(), null);
        if (meetNavigator != null) {
            meetNavigator.setItems(entries);
            meetNavigator.navigateTo(meet);
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

        if (meetNavigator != null) {
            meetNavigator.setItems(entries);
            meetNavigator.navigateTo(meet);
        }
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
        if (meet == null) {
            if (entries == null || entries.size() == 0) {
                getHostActivity().onBackPressed();
                return;
            }
            entryIndex = 0;
            meet = entries.get(entryIndex);
        } else {
            entryIndex = entries.indexOf(meet);
        }
        if (meetNavigator != null) {
            meetNavigator.setItems(entries);
            meetNavigator.navigateTo(meet);
        }
    }

    private void gotoRunMeetManagementScreen(MEMeet meet) {
        // Passes the whole list so the run-meet screen gets the same set of entries as this one.
        getHostActivity().gotoRunMeetScreen(meet, entries);
    }

    /**
     * tabId and subId travel inside UIMeetDetailInfo. Past meets get a "Coming soon" dialog
     * instead of a screen.
     */
    private void gotoMeetEntryManagementScreen(final MEMeet meet, int tabId, int subId) {
        if(isUpcoming == true) {
            Bundle data = new Bundle();
            data.putSerializable("UIMeetDetailInfo", new UIMeetDetailInfo(meet, entries, subId, tabId));

            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(data);
        }
        else{
            DialogHelper.displayInfoDialog(getActivity(), "Coming soon");
        }
    }

    private void showMeetEntry() {
        // Resets the buttons first, then closes any open image pager left from the previous entry
        // before drawing the date.
        setButtonsVisibility();
        viewImage.setVisibility(View.GONE);

        Date startDate = meet.getStartDateDisplayValue();
        Date endDate = meet.getEndDateDisplayValue();
        // True when the short slash date does not start with a digit and the region is not UK; it
        // selects the year-first date layouts below.
        boolean isDifferenceState = !Character.isDigit(Utils.dateToShortDateSlashString(startDate).charAt(0))
                && !CacheDataManager.isUKRegion();

        // MONTH values are Calendar's zero-based months. They are only compared with each other
        // and passed to getMonthInShortString.
        int sYear = UIHelper.getDateFieldValue(startDate, Calendar.YEAR);
        int eYear = UIHelper.getDateFieldValue(endDate, Calendar.YEAR);
        int sMonth = UIHelper.getDateFieldValue(startDate, Calendar.MONTH);
        int eMonth = UIHelper.getDateFieldValue(endDate, Calendar.MONTH);
        int sDay = UIHelper.getDateFieldValue(startDate, Calendar.DATE);
        int eDay = UIHelper.getDateFieldValue(endDate, Calendar.DATE);


            // All-day meets drop the time part, so time1 and time2 reduce to bare day numbers.
            boolean isAllDay = meet.isAllDay();

            // amPM1 comes from the end date and amPM2 from the start date, so time1 is the start
            // day plus start time and time2 is the end day plus end time.
            String amPM1 = isAllDay ? "" : Utils.dateToString(endDate, " h:mm a").toUpperCase();
            String amPM2 = isAllDay ? "" : Utils.dateToString(startDate, " h:mm a").toUpperCase();
            String time1 = String.format("%d%s", sDay, amPM2);
            String time2 = String.format("%d%s", eDay, amPM1);
            String displayTimes;
            // Example: start day 5 and end day 7 in the same month and year, with
            // isDifferenceState false, gives "5" plus the start time, " - ", "7" plus the end
            // time, then the short month and the year followed by a trailing space.
            if (sYear == eYear) {
                if (sMonth == eMonth) {
                    // A one-day meet shows only the short date built with the true flag; no time
                    // range is added in this branch.
                    displayTimes = sDay == eDay ?
                            Utils.dateToShortDateSlashString(startDate, true) :
                                    isDifferenceState ?
                                            String.format("%d, %s %s - %s", sYear, UIHelper.getMonthInShortString(getContext(), sMonth), time1, time2) :
                                            String.format("%s - %s %s %d ", time1, time2, UIHelper.getMonthInShortString(getContext(), sMonth), sYear);

                } else {
                    // Same year but different months, so each side carries its own short month;
                    // the year appears once.
                    displayTimes = isDifferenceState ?
                            String.format("%d, %s %s - %s %s", sYear, UIHelper.getMonthInShortString(getContext(), sMonth), time1, UIHelper.getMonthInShortString(getContext(), eMonth), time2) :
                            String.format("%d %s%s - %d %s%s %d", sDay, UIHelper.getMonthInShortString(getContext(), sMonth), amPM2, eDay, UIHelper.getMonthInShortString(getContext(), eMonth), amPM1, sYear);
                }
            } else {
                // Different years fall back to the full short dates on both sides, each followed
                // by its time.
                displayTimes = String.format("%s%s - %s%s", Utils.dateToShortDateSlashString(startDate), amPM2, Utils.dateToShortDateSlashString(endDate), amPM1);
            }

        txtDate.setText(displayTimes);
        txtName.setText(meet.getEventTitle());
        // The touchpad icon and its separator always show or hide together.
        if (meet.isTouchPadEvent()) {
            icnTouchpad.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
        }else{
            icnTouchpad.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        }
        meetDetailView.showData(meet);
    }

    /**
     * Shows a single image by URL, used when the click carries no usable index.
     */
    private void displayImage(String imgUrl) {
        viewImage.setVisibility(View.VISIBLE);
        viewImage.showData(imgUrl);
    }

    /**
     * Opens the pager on the meet's image list at the clicked index.
     */
    private void displayImage(int selectedIndex) {
        viewImage.setVisibility(View.VISIBLE);
        viewImage.showData(meet.getEventImageURLs(), selectedIndex);
    }

    @Override
    public boolean handleBackPressed() {
        // Back first closes an open image pager and consumes the press; otherwise it returns false
        // so normal back handling runs.
        if (viewImage.getVisibility() == View.VISIBLE)
        {
            viewImage.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    private void onRemovingMeet() {
        // Cancel does nothing; only OK goes on to removeMeet.
        DialogHelper.displayConfirmDialog(getActivity(),
                "Remove Meets", "Are you sure you want to remove this Meet?",
                getResources().getString(R.string.label_yes), getResources().getString(R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        removeMeet();
                    }
                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

    private void removeMeet() {
        // Sends only the current meet's id, wrapped in a one-element list.
        List<Integer> userMeetIds = new ArrayList<>();
        userMeetIds.add(meet.getId());
        MeetDataManager.removeMeets(
                userMeetIds, new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingMessage(getString(R.string.message_removing_meet));
                    }

                    @Override
                    public void onResponse(String data) {
                        dismissWaitingMessage();
                        // On success, returns to the parent with the success code so the parent
                        // can react to the removal.
                        getMainActivity().backToParent(0, Constants.RESULT_CODE_SUCCESS);
                    }

                    @Override
                    public void onError(String message) {
                        // On failure, only the waiting screen is dismissed and the user stays on
                        // this meet.
                        dismissWaitingMessage();
                    }
                });
    }

    private void setMeetResultsStatus(boolean isEnabled) {
        // Enabled state and background colour are always set together, green when enabled and
        // light gray when not.
        btnMeetResults.setEnabled(isEnabled);
        btnMeetResults.setBackgroundColor(UIHelper.getResourceColor(getContext(),
                isEnabled ? R.color.primary_green : R.color.light_gray));
    }

    private void setButtonsVisibility() {
        // Hides all nine action buttons first, so each branch only turns on what it needs and no
        // button lingers from the previously shown entry.
        btnMeetResults.setVisibility(View.GONE);
        btnDeclare.setVisibility(View.GONE);
        btnSignup.setVisibility(View.GONE);
        btnEditCommitment.setVisibility(View.GONE);
        btnViewCommitment.setVisibility(View.GONE);
        btnRunMeet.setVisibility(View.GONE);
        btnJobs.setVisibility(View.GONE);
        btnEntries.setVisibility(View.GONE);
        btnManageJobs.setVisibility(View.GONE);

        // Unaccepted touchpad events return with every button hidden, which also skips the final
        // adjustments at the end of this method.
        if (meet.isUnacceptedTouchPadEvent()) {
            // not allow edit commitment or signup job.
            return;
        }

        // Branches on module, then on whether the team has declare enabled, then on upcoming
        // versus past, then on NAA versus other users.
        if (Constants.isSeStudioModule()) {
            if (OnDeckConfiguration.teamHasDeclareEnabled()) {
                if (isUpcoming) {
                    // For non-NAA users, Manage Jobs always shows, and the declare buttons depend
                    // on the check below.
                    if (!CacheDataManager.isNAAUser()) {
                        btnManageJobs.setVisibility(View.VISIBLE);
                            // declaring needs active members, unless the meet takes a yes/no response
                            if ((CacheDataManager.getCurrentUserAccountDetail() != null && CacheDataManager.getCurrentUserAccountDetail().getActiveMemberList().size() > 0) ||meet.isYesNoResponse()){
                                if (meet.isDeclared() && !meet.isYesNoResponse()){
                                    if (meet.isRegistrationDeadlineOver())
                                        btnViewCommitment.setVisibility(View.VISIBLE);
                                    else
                                        btnEditCommitment.setVisibility(View.VISIBLE);
                                }else{
                                    btnDeclare.setVisibility(View.VISIBLE);
                                }
                        }
                    } else {
                        // NAA users
                        if (meet.isDeclared()){
                        if (meet.isRegistrationDeadlineOver()){
                            btnViewCommitment.setVisibility(View.VISIBLE);
                            if (meet.isJobSignupDeadlineOver()){
                                btnJobs.setVisibility(View.VISIBLE);
                            } else
                                btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                        }else{
                            btnEditCommitment.setVisibility(View.VISIBLE);
                            btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                        }
                        } else {
                            btnDeclare.setVisibility(View.VISIBLE);
                            btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            } else {
                // se_studio has no Declare feature
                if (isUpcoming) {
                    // In this module Run Meet is only offered when declare is off; MeetDataManager
                    // decides whether this meet allows it.
                    boolean isRunGoal = MeetDataManager.isAllowingRunmeet(meet);
                    btnRunMeet.setVisibility(isRunGoal ? View.VISIBLE : View.GONE);
                    if (!CacheDataManager.isNAAUser()) {
                        btnManageJobs.setVisibility(View.VISIBLE);
                    } else {
                        // NAA users
                        if (meet.isDeclared()){
                            if (meet.isRegistrationDeadlineOver()){
                                if (meet.isJobSignupDeadlineOver()){
                                    btnJobs.setVisibility(View.VISIBLE);
                                } else
                                    btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                            } else{
                                btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                        }
                    }
                } else if (meet.isDeclared()) {
                    btnMeetResults.setVisibility(View.VISIBLE);
                    setMeetResultsStatus(meet.isHasMeetEntries() && meet.getMeetResultMeetId() > 0);
                }
            }
        } else {
            // swimTopia case.
            if (OnDeckConfiguration.teamHasDeclareEnabled()) {
                if (isUpcoming) {
                    boolean isRunGoal = MeetDataManager.isAllowingRunmeet(meet);
                    btnRunMeet.setVisibility(isRunGoal ? View.VISIBLE : View.GONE);
                    if (!CacheDataManager.isNAAUser()) {
                        // Unlike the other module, non-NAA users here also get the Entries button.
                        btnEntries.setVisibility(View.VISIBLE);
                        btnManageJobs.setVisibility(View.VISIBLE);
                        // declaring needs active members, unless the meet takes a yes/no response
                        if ((CacheDataManager.getCurrentUserAccountDetail() != null && CacheDataManager.getCurrentUserAccountDetail().getActiveMemberList().size() > 0) ||meet.isYesNoResponse()){
                            if (meet.isDeclared() && !meet.isYesNoResponse()) {
                                if (meet.isRegistrationDeadlineOver())
                                    btnViewCommitment.setVisibility(View.VISIBLE);
                                else
                                    btnEditCommitment.setVisibility(View.VISIBLE);
                            } else {
                                btnDeclare.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // NAA users
                        if (meet.isDeclared()){
                            if (meet.isRegistrationDeadlineOver()){
                                btnViewCommitment.setVisibility(View.VISIBLE);
                                if (meet.isJobSignupDeadlineOver()){
                                    btnJobs.setVisibility(View.VISIBLE);
                                } else
                                    btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                            } else{
                                btnEditCommitment.setVisibility(View.VISIBLE);
                                btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            btnDeclare.setVisibility(View.VISIBLE);
                            btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                        }
                    }
                } else {
                    // swimtopia declare: has meet result button
                    if (meet.isDeclared()){
                        btnMeetResults.setVisibility(View.VISIBLE);
                    }
                    if (meet != null) {
                        setMeetResultsStatus(meet.isHasMeetEntries() && meet.getMeetResultMeetId() > 0);
                    }
                }
            } else {
                // swimtopia has no Declare feature
                if (isUpcoming) {
                    boolean isRunGoal = MeetDataManager.isAllowingRunmeet(meet);
                    btnRunMeet.setVisibility(isRunGoal ? View.VISIBLE : View.GONE);
                    if (!CacheDataManager.isNAAUser()) {
                        btnEntries.setVisibility(View.VISIBLE);
                        btnManageJobs.setVisibility(View.VISIBLE);
                    } else {
                        // NAA users
                        if (meet.isDeclared()){
                            if (meet.isRegistrationDeadlineOver()){
                                if (meet.isJobSignupDeadlineOver()){
                                    btnJobs.setVisibility(View.VISIBLE);
                                } else
                                    btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                            } else{
                                btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            btnSignup.setVisibility(meet.isHasJobs() ? View.VISIBLE : View.GONE);
                        }
                    }
                } else {
                    // swimtopia: Meet RECAP button
                    if (meet.isDeclared()){
                        btnMeetResults.setVisibility(View.VISIBLE);
                    }

                    if (meet != null) {
                        setMeetResultsStatus(meet.isHasMeetEntries() && meet.getMeetResultMeetId() > 0);
                    }
                }
            }
        }
        // These rules run after every branch and can hide buttons the branches turned on.
        if (meet!=null){
            // entries button is hidden if meet has no entries or signup is disabled
            if (!meet.isHasMeetEntries() || meet.isSignUpDisabled()){
                btnEntries.setVisibility(View.GONE);
            }
            // declare button should be hide if it is a signup, eReg event.
            if (meet.isSignUpDisabled() || meet.isERegEvent()){
                if (btnDeclare.getVisibility() == View.VISIBLE)
                    btnDeclare.setVisibility(meet.isYesNoResponse() ? View.VISIBLE : View.GONE);
                btnViewCommitment.setVisibility(View.GONE);
                btnEditCommitment.setVisibility(View.GONE);
            }
            // hide Manage Jobs and Jobs when there is no job signup deadline, or for NAA users when the event has no jobs
            if (meet.getJobSignupDeadline() == null || (CacheDataManager.isNAAUser() && !meet.isHasJobs())){
                btnManageJobs.setVisibility(View.GONE);
                btnJobs.setVisibility(View.GONE);
            }
            // update text of the declare button
            btnDeclare.setText(!meet.isYesNoResponse() ? UIHelper.getResourceString(getContext(), R.string.label_button_declare) : CacheDataManager.isNAAUser()? "RSVP" : "RSVP'S");
        }
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    // MeetEntriesMeetDetailViewListener interface
    @Override
    public void onImageClicked(int order, String imgUrl) {
        if (order < 0 && !TextUtils.isEmpty(imgUrl)) {
            displayImage(imgUrl);
            return;
        }
        displayImage(order);
    }

    @Override
    public void onDirectionClicked() {
        // With no location a warning is shown and no map is opened.
        if (TextUtils.isEmpty(meet.getLocation())) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_location_not_found));
            return;
        }

        // check google map installed?
        try {
            // getApplicationInfo throws NameNotFoundException when the Google Maps package is
            // missing, which sends control to the browser fallback below.
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            // The location is put into the navigation query as it stands, and the avoid parameter
            // is added to the request.
            String uri = String.format("google.navigation:q=%s&avoid=tf", meet.getLocation());
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.google.android.apps.maps");
            getActivity().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            String uri = String.format("http://maps.google.com/?q=%s", meet.getLocation());
            openUrlWithBrowser(uri);
        }
    }

    /**
     * ActivityNotFoundException is raised when no installed app can handle the view intent, and is
     * turned into a warning dialog.
     */
    private void openUrlWithBrowser(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            getActivity().startActivity(i);
        } catch (ActivityNotFoundException e) {
            DialogHelper.displayWarningDialog(getActivity(), "Unable to open Url!");
        }
    }

    private void onDeclaredButtonClicked() {
        // Yes/no-response meets send NAA users to the declare view and others to entry management
        // on tab 0, sub-item 0; all other meets open the declare view.
        if (meet.isYesNoResponse()) {
            if (CacheDataManager.isNAAUser()) {
                getMainActivity().showMeetEntriesDeclareMeetEventsView(null, meet, entries);
            } else {
                Bundle data = new Bundle();
                data.putSerializable("UIMeetDetailInfo", new UIMeetDetailInfo(meet, entries, 0, 0));
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(data);
            }
        } else {
            //Otherwise, show the normal declare meet view
            getMainActivity().showMeetEntriesDeclareMeetEventsView(null, meet, entries);
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

}
