/*
 * Shows the sign-up screen for one meet at a time: it reads an account and a set of meets from its
 * arguments, keeps only the meets the current user may declare for, and pages through them with a
 * navigator. Each navigation sets currentMeet and calls showData. showData fills the meet info
 * fields, makes sure the account's detail is loaded, then fetches the meet's swimmers, keeps those
 * attached to the account, and hands them to the embedded declare-events view. That view calls
 * back here to show or hide waiting messages, to reload commitments, and to open the edit or
 * approved-events screens. Almost every handler reads the shared currentMeet and currentAccount.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetEntriesDeclareMeetEventsView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the declare-events view's listener, so the callbacks at the end of the class receive
 * that view's waiting, reload and member-selection events.
 */
public class MeetEntriesDeclareFragment extends BaseFragment implements MeetEntriesDeclareMeetEventsView.MeetEntriesDeclareMeetEventsListener {
    /**
     * Meet and account text fields, filled by displayMeetInfo and displayAccountDetailView each
     * time the shown meet changes.
     */
    private TextView txtAccountName, txtRegistrationDeadline,
            txtMeetType, txtAgeUpToDate, txtUseDateSince, txtCourseType, txtEnforce, txtRestrict,
            txtDeclarationSettings,txtAthelete, txtLocation, txtStartDate, txtEndDate;
    /**
     * Account read from the "Account" argument; its detail info is set or replaced by
     * loadAccountDetailInfo.
     */
    private Account currentAccount;
    /**
     * Meet being shown. It starts as the argument's selected object, is replaced by the navigator
     * on each move, and falls back to the first entry of meetList when null.
     */
    private MEMeet currentMeet;
    private ImageView icnToggle;
    /**
     * Two alternative expandable panels; getLayoutMoreData picks which one the More/Less Info
     * toggle acts on.
     */
    private ViewGroup ltMeetInfoMore, ltMeetInfoMoreYesNo;
    private TextView txtToggleMore;
    private View lblRegistrationDeadlinePassed, lblRegistrationRestricted;
    private SimpleNavigationView<MEMeet> meetNavigator;
    /**
     * Filtered meets from readArguments; used as the navigator's items and passed on to the
     * run-meet screen.
     */
    private List<MEMeet> meetList;
    private View btnViewAllEvents;
    private View sepMeetEvents;
    private View btnMeetEvents;
    private View btnViewAllLimits;
    private View icnDirection;
    private MeetEntriesDeclareMeetEventsView declareMeetEventsView;
    private View btnRunMeet;

    public MeetEntriesDeclareFragment() {
        viewName = MeetEntriesDeclareFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        // Both argument keys must hold values of the cast types, or the casts throw
        // ClassCastException.
        currentAccount = (Account) getArguments().getSerializable("Account");

        UIObjectList objList = (UIObjectList) getArguments().getSerializable("Meets");
        // The selected meet is taken before filtering, so it can be a meet that the loop below
        // leaves out of meetList.
        currentMeet = (MEMeet) objList.getObject();

        meetList = new ArrayList<>();
        MEMeet meetData;

        for (int i = 0; i < objList.getObjects().size(); i++) {
            meetData = (MEMeet) objList.getObjects().get(i);

            // This test does not depend on meetData, so it gives the same answer on every pass: a
            // non-NAA user with no current account detail, or with no active members, skips every
            // meet and ends with an empty meetList.
            if(!CacheDataManager.isNAAUser()
                    && (CacheDataManager.getCurrentUserAccountDetail() == null
                    || CacheDataManager.getCurrentUserAccountDetail().getActiveMemberList().size() == 0)){
                continue;
            }

            //suppress Event Registration + no sign up option
            if (!meetData.isSignUpDisabled() && !meetData.isERegEvent()) {
                // YES/NO response meets are kept only for NAA users. For example, a non-NAA user
                // with active members and an enabled, non-eReg YES/NO meet skips it, while an NAA
                // user keeps it.
                if(!CacheDataManager.isNAAUser() && meetData.isYesNoResponse()) continue;

                meetList.add(meetData);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflating so the base fragment can show the Up arrow for this screen.
        displayHomeAsUpEnabled = true;
        View view = inflater.inflate(R.layout.meet_entries_declare_fm, container, false);
        initUIControls(view);

        // Without this call onCreateOptionsMenu is never invoked and the run-meet menu item never
        // appears.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.meet_entries_run_meet_menu, menu);
        // Uses the same MeetDataManager test as btnRunMeet in displayMeetInfo, so the menu item
        // and the button agree for the meet current when the menu is built.
        menu.findItem(R.id.action_menu_runmeet).setVisible(MeetDataManager.isAllowingRunmeet(currentMeet));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the run-meet item by returning true; every other item goes to the base class.
        if (item.getItemId() == R.id.action_menu_runmeet) {
            gotoRunMeetManagementScreen();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void initUIControls(final View view) {
        super.initUIControls(view);

        ltMeetInfoMore = (ViewGroup) view.findViewById(R.id.ltMeetInfoMore);
        ltMeetInfoMoreYesNo = (ViewGroup) view.findViewById(R.id.ltMeetInfoMoreYesNo);
        icnToggle = (ImageView) view.findViewById(R.id.icnToggle);

        lblRegistrationDeadlinePassed = view.findViewById(R.id.lblRegistrationDeadlinePassed);
        lblRegistrationRestricted = view.findViewById(R.id.lblRegistrationRestricted);

        // Anonymous navigator subclass that draws the meet header and reports page changes back
        // through onNavigateTo.
        meetNavigator = new SimpleNavigationView<MEMeet>(getContext()) {
            // Commit-type label, created once and reused for every header redraw.
            private TextView commitTypeView;
            @Override
            protected void showHeaderContentView(MEMeet item, LinearLayout root) {
                // The label is built only on the first header draw and added into the navigator's
                // middleContentView with a 10 dp left margin.
                if(commitTypeView == null){
                    ViewGroup middleView = (ViewGroup) root.findViewById(R.id.middleContentView);
                    if(middleView != null){
                        commitTypeView = new TextView(getContext());
                        commitTypeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        commitTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                                , getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                        commitTypeView.setAllCaps(true);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = (int) UIHelper.dpToPixel(10);
                        middleView.addView(commitTypeView, layoutParams);
                    }
                }
                // YES/NO takes precedence; otherwise the meet's session flag chooses between the
                // two commit labels.
                String strType = item.isYesNoResponse()?"YES/NO":
                        item.isCommittedBySession()  ? "Commit By Session" : "Commit By Event";
                commitTypeView.setText(strType);

                MsTextView titleView = (MsTextView) root.findViewById(R.id.navTitle);
                if (titleView != null && item != null) {
                    titleView.setText(item.getEventTitle());
                    titleView.setTypeface(null, Typeface.BOLD);
                    titleView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    // The single-argument setTextSize is in scaled pixels, unlike the pixel size
                    // used for the commit label above.
                    titleView.setTextSize(26);
                }

                root.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            }

            @Override
            protected void onNavigateTo(int index, MEMeet item) {
                // Each page change replaces the shared currentMeet and redraws everything through
                // showData, including a fresh swimmer load.
                currentMeet = item;
                showData();
            }
        };

        ViewGroup middleView = (ViewGroup) view.findViewById(R.id.navigatorContainer);
        if (middleView != null) {
            // Inserted at index 0 so the navigator sits above any other children of the container.
            middleView.addView(meetNavigator, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        txtToggleMore = (TextView) view.findViewById(R.id.txtToggleMore);
        txtMeetType = (TextView) view.findViewById(R.id.txtMeetType);
        txtAccountName = (TextView) view.findViewById(R.id.txtAccountName);

        btnViewAllEvents = view.findViewById(R.id.btnViewAllEvents);
        sepMeetEvents = view.findViewById(R.id.sepMeetEvents);
        btnMeetEvents = view.findViewById(R.id.btnMeetEvents);
        txtRegistrationDeadline = (TextView) view.findViewById(R.id.txtRegistrationDeadline);
        txtAgeUpToDate = (TextView) view.findViewById(R.id.txtAgeUpToDate);
        txtUseDateSince = (TextView) view.findViewById(R.id.txtUseDateSince);
        txtCourseType = (TextView) view.findViewById(R.id.txtCourseType);
        txtEnforce = (TextView) view.findViewById(R.id.txtEnforce);
        txtRestrict = (TextView) view.findViewById(R.id.txtRestrict);
        txtDeclarationSettings = (TextView) view.findViewById(R.id.txtDeclarationSettings);
        btnViewAllLimits = view.findViewById(R.id.btnViewAllLimits);
        txtAthelete = (TextView) view.findViewById(R.id.txtAthelete);
        declareMeetEventsView = (MeetEntriesDeclareMeetEventsView) view.findViewById(R.id.declareMeetEventsView);
        // Registers this fragment to receive the declare-events view's callbacks.
        declareMeetEventsView.setListener(this);
        btnRunMeet = view.findViewById(R.id.btnRunMeet);
        btnRunMeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRunMeetManagementScreen();
            }
        });

        view.findViewById(R.id.btnToggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel depends on currentMeet, which is read fresh on each click.
                if(getLayoutMoreData() == null){
                    return;
                }
                View target = getLayoutMoreData();
                // The label text doubles as the toggle state: "Less Info" means the panel is
                // expanded, so a click collapses it, and any other text expands it.
                if (txtToggleMore.getText().toString().equalsIgnoreCase("Less Info")) {
                    UIHelper.collapse(target);
                    txtToggleMore.setText("More Info");
                    icnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
                } else {
                    UIHelper.expand(target);
                    txtToggleMore.setText("Less Info");
                    icnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
                }

                // hide for SE Studio module
                if(Constants.isSeStudioModule()) {
                    ArrayList<View> output = new ArrayList<>();
                    getLayoutMoreData().findViewsWithText(output, UIHelper.getResourceString(R.string.ondeck_component), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

                    for (View found : output) {
                        found.setVisibility(View.GONE);
                    }
                }
            }
        });

        icnDirection = view.findViewById(R.id.icnDirection);
        // Opens directions to the meet location; the icon is hidden by displayMeetInfo when there
        // is no location.
        icnDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDirection();
            }
        });

        txtStartDate = (TextView) view.findViewById(R.id.txtStartDate);
        txtEndDate = (TextView) view.findViewById(R.id.txtEndDate);
        txtLocation = (TextView) view.findViewById(R.id.txtLocation);
    }

    @Override
    public boolean isMissingData() {
        // If no meet was selected, falls back to the first filtered meet. With no meets at all,
        // returns to the meet entries view and reports the data as missing.
        if (currentMeet == null) {
            if (meetList == null || meetList.size() == 0) {
                getMainActivity().showMeetEntriesView(null);
                return true;
            } else {
                currentMeet = meetList.get(0);
            }
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The items are reset on every start, using an empty list when meetList is null, and then
        // the navigator is moved to currentMeet.
        if (meetNavigator != null) {
            meetNavigator.setItems(meetList != null? meetList : new ArrayList<MEMeet>());
            meetNavigator.navigateTo(currentMeet);
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        // Tracked under the screen name "MeetSignup" the first time the view is shown.
        startGoogleAnalyticsScreenTracking("MeetSignup");
    }

    private ViewGroup getLayoutMoreData(){
        ViewGroup target;
        // The YES/NO panel is used only for a YES/NO meet viewed by an NAA user. displayMeetInfo
        // hides the meet-events button and separator under the same condition.
        if(currentMeet.isYesNoResponse() && CacheDataManager.isNAAUser()){
            target = ltMeetInfoMoreYesNo;
        }
        else {
            target = ltMeetInfoMore;
        }
        return target;
    }

    private void showData() {
        // Same fallback as isMissingData, repeated here because showData is also reached through
        // the navigator.
        if (currentMeet == null) {
            if (meetList == null || meetList.size() == 0) {
                getMainActivity().showMeetEntriesView(null);
                return;
            } else {
                currentMeet = meetList.get(0);
            }
        }

        // Requested with a null listener, so its result is not used by this fragment.
        MeetDataManager.getMeetMaxEntryInfo(currentMeet.getId(), null);

        displayMeetInfo();

        // The account detail is fetched only when it is not already held in full; either path ends
        // in displayAccountDetailView.
        if (currentAccount.hasFullDetailInfo()) {
            displayAccountDetailView();
        } else {
            loadAccountDetailInfo(currentAccount.getId(), true);
        }
    }

    /**
     * needsWaiting only controls whether the loading screen appears on prepare; both callers here
     * pass true.
     */
    private void loadAccountDetailInfo(final int accountId, final boolean needsWaiting) {
        ApplicationDataManager.loadAccountDetail(accountId, new ApplicationDataManager.ApplicationDataManagerListener<AccountDetail>() {
            @Override
            public void loadDataOnPrepare() {
                if (needsWaiting) {
                    displayWaitingScreen(getString(R.string.message_loading_account));
                }
            }

            @Override
            public void loadDataOnFinish(AccountDetail data) {
                // Each member's detail is requested with a null listener, so these loads run
                // without being awaited.
                for (Member mem : data.getMemberList()) {
                    ApplicationDataManager.loadMemberDetail(mem.getId(), null);
                }

                // The new detail is stored before the cache check and display, so
                // displayAccountDetailView and loadEventSwimmers see the fresh member list.
                currentAccount.setAccountDetailInfo(data);

                // contains relies on Account equality, so an equal account already in the cache is
                // not added twice.
                if (!CacheDataManager.getAccounts().contains(currentAccount)) {
                    CacheDataManager.getAccounts().add(currentAccount);
                }

                displayAccountDetailView();
            }

            @Override
            public void loadDataOnError(String errorCode, String message) {
                // On failure only the waiting screen is removed; no message is shown and the
                // swimmer view is left as it was.
                dismissWaitingScreen();
            }
        }, null);
    }

    private void displayMeetInfo() {
        // Deadline and restriction labels show independently; the restriction label shows when the
        // meet has a restriction or its financial requirement restricts declaration.
        lblRegistrationDeadlinePassed.setVisibility(currentMeet.isRegistrationDeadlineOver() ? View.VISIBLE : View.GONE);
        lblRegistrationRestricted.setVisibility(currentMeet.hasRestriction()
                || currentMeet.getJsonMeetFinancialRequirement().isDeclarationRestricted()
                ? View.VISIBLE : View.GONE);

        // When both labels show, the restriction label gets a 1 px top margin. The cast assumes
        // its parent is a LinearLayout.
        if (lblRegistrationRestricted.getVisibility() == View.VISIBLE
                && lblRegistrationDeadlinePassed.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lblRegistrationRestricted.getLayoutParams();
            params.topMargin = 1;
            lblRegistrationRestricted.setLayoutParams(params);
        }
        // Click handlers are reattached on every redraw and read currentMeet only when clicked, so
        // each one always reflects the meet shown at that moment.
        this.lblRegistrationDeadlinePassed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.displayWarningDialog(getActivity(), "NOTES",
                        UIHelper.getResourceString(getContext(), R.string.message_meet_registration_deadline_passed),
                        new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                            }
                        });
            }
        });
        this.lblRegistrationRestricted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.displayWarningDialog(getActivity(), "Meet Restriction",
                        DialogHelper.getDeclarationWithGroupsMembersRestrictionMessages(getContext(), currentMeet),
                        new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                            }
                        });
            }
        });

        txtRegistrationDeadline.setText(currentMeet.getRegistrationDeadlineDisplayShortDateString());
        btnViewAllEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().showMeetEntriesAllMeetEventsView(null, currentMeet);
            }
        });

        txtAgeUpToDate.setText(currentMeet.getAgeUpDateShortDateString());
        txtUseDateSince.setText(currentMeet.getDateSinceShortDateString());

        txtCourseType.setText(currentMeet.getCourseOrder());
        txtMeetType.setText(currentMeet.getTuMeetTypeName());
        // Boolean meet settings are shown as "Yes"/"No" text; the declaration setting is shown as
        // one of the two commit labels.
        txtEnforce.setText(currentMeet.isEnforceQ() ? "Yes" : "No");
        txtRestrict.setText(currentMeet.isSameMeetType() ? "Yes" : "No");
        txtDeclarationSettings.setText(currentMeet.isCommittedBySession() ? "Commit By Session" : "Commit By Event");
        btnViewAllLimits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().showMeetEntriesEntryLimitsView(null, currentMeet);
            }
        });
        txtAthelete.setText(currentMeet.isNonConfirmMiniQ() ? "Yes" : "No");
        txtLocation.setText(currentMeet.getLocation());
        // The directions icon is hidden for an empty or null location, matching the guard in
        // showDirection.
        icnDirection.setVisibility(TextUtils.isEmpty(currentMeet.getLocation()) ? View.GONE : View.VISIBLE);
        txtStartDate.setText(Utils.dateToShortDateSlashString(currentMeet.getStartDateDisplayValue()));
        txtEndDate.setText(Utils.dateToShortDateSlashString(currentMeet.getEndDateDisplayValue()));
        // Events button and separator are hidden under the same condition that makes
        // getLayoutMoreData return the YES/NO panel.
        btnMeetEvents.setVisibility(currentMeet.isYesNoResponse() && CacheDataManager.isNAAUser()?View.GONE:View.VISIBLE);
        sepMeetEvents.setVisibility(currentMeet.isYesNoResponse() && CacheDataManager.isNAAUser()?View.GONE:View.VISIBLE);

        // Button visibility uses the same test as the options menu item.
        btnRunMeet.setVisibility(MeetDataManager.isAllowingRunmeet(currentMeet)?View.VISIBLE : View.GONE);
    }

    private void displayAccountDetailView() {
        // A null account dismisses any waiting screen and shows a warning instead of loading
        // swimmers.
        if (currentAccount == null) {
            dismissWaitingScreen();
            DialogHelper.displayWarningDialog(getActivity(), "Account not found!");
            return;
        }

        txtAccountName.setText(currentAccount.getFullNameInList());

        loadEventSwimmers();
    }

    private void loadEventSwimmers() {
        ArrayList<Integer> rosterIds = new ArrayList<>();
        ArrayList<Integer> locationsIds = new ArrayList<>();

        // With no active members, the waiting screen is dismissed and the method returns without
        // calling declareMeetEventsView.showData, so the view keeps whatever it showed before.
        List<Member> attachedMembers = currentAccount.getDetailInfo().getActiveMemberList();
        if(attachedMembers.size() == 0){
            dismissWaitingScreen();
            return;
        }

        // One roster ID and one location ID are added per member, in member order, so both lists
        // can repeat values.
        for (Member mem : attachedMembers) {
            rosterIds.add(mem.getRosterGroupID());
            locationsIds.add(mem.getLocationID());
        }
        // Passed empty, so the request is narrowed only by meet, roster groups and locations.
        List<Integer> swimmerIds = new ArrayList<>();

        // Cleared before every fetch so the cached eligible events apply to the meet being loaded.
        MeetDataManager.clearCachedDeclaredSwimmerEligibleEvents();//clear current cache
        MeetDataManager.getMeetEventSwimmersList(currentMeet.getId(), swimmerIds
                , rosterIds, locationsIds, new BaseDataManager.DataManagerListener<List<Swimmer>>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onResponse(List<Swimmer> data) {
                        // keep only swimmers attached to the current account
                        List<Swimmer> eligibles = new ArrayList<>();
                        // For example, if the response holds three swimmers and two of their
                        // member IDs match attached members, those two get their Member set and
                        // are shown; the third is dropped.
                        for (int i = 0; i < data.size(); i++) {
                            Member selectedMem = currentAccount.getAttachedMember(data.get(i).getMemberId());
                            if (selectedMem != null) {
                                data.get(i).setMember(selectedMem);
                                eligibles.add(data.get(i));
                            }
                        }


                        declareMeetEventsView.showData(currentMeet, currentAccount, eligibles);

                        dismissWaitingScreen();
                    }

                    @Override
                    public void onError(String message) {
                        dismissWaitingScreen();
                        // On error the view is given an empty list, so swimmers from a previously
                        // shown meet are cleared before the warning appears.
                        declareMeetEventsView.showData(currentMeet, currentAccount, new ArrayList<Swimmer>());
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                });
    }

    /**
     * Opens the URL with any app that handles ACTION_VIEW; if none is installed, a warning is
     * shown instead.
     */
    private void openUrlWithBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogHelper.displayWarningDialog(getActivity(), "Unable to open Url!");
        }
    }

    private void showDirection() {
        // Guards the call made from the directions icon, which is also hidden in this case.
        if(TextUtils.isEmpty(currentMeet.getLocation()))
        {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(),
                    R.string.message_location_not_found));
            return;
        }

        try {
        // getApplicationInfo throws NameNotFoundException when the maps package is absent, which
        // sends control to the browser fallback below.
        PackageManager pm = getActivity().getPackageManager();
        // throws NameNotFoundException when Google Maps is not installed
        pm.getApplicationInfo("com.google.android.apps.maps", 0);
        // The location text is put into the navigation URI as it is, then the intent is pinned to
        // the maps package.
        Uri gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s&avoid=tf", currentMeet.getLocation()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        getActivity().startActivity(mapIntent);
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback when the maps app is missing: the same location is opened as a web maps
            // query in a browser.
            openUrlWithBrowser(String.format("http://maps.google.com/?q=%s", currentMeet.getLocation()));
        }
    }

    private void gotoRunMeetManagementScreen(){
        // Passes both the current meet and the filtered list, so the run-meet screen gets the same
        // set of meets as the navigator.
        getHostActivity().gotoRunMeetScreen(currentMeet, meetList);
    }

    @Override
    public void displayWaitingMessage(String waitingMsg) {
        displayWaitingScreen(waitingMsg);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onReloadSwimmersCommitment() {
        // Reloads the account detail with the waiting screen shown; on success this redraws the
        // account name and fetches swimmers again for currentMeet.
        loadAccountDetailInfo(currentAccount.getId(), true);
    }

    @Override
    public void onMemberSelected(Swimmer selectedSwimmer, List<Swimmer> otherMembers) {
        // Records the "events"/"signup" action, then opens the commitment editor for the chosen
        // swimmer along with the other swimmers.
        sendGoogleAnalyticsActionTracking("events", "signup");
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showMeetEntriesEditCommitmentView(getActivity(), currentMeet, selectedSwimmer, otherMembers);
    }

    @Override
    public void onMemberApprovedEventsSelected(Swimmer selectedSwimmer, List<Swimmer> otherMembers) {

        // Records "events"/"view_approved" through CoreAppService, then opens the approved-events
        // screen for the chosen swimmer.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "view_approved");
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showMeetEntriesSwimmerApprovedEventsView(getActivity(), currentMeet, selectedSwimmer, otherMembers);
    }
}
