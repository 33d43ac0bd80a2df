/*
 * Shows the details of one meet chosen from a list, with a navigation header for stepping between
 * meets and a set of action buttons that depends on the meet. The three-argument constructor
 * stores the meet, its list and an upcoming flag in the arguments. readArguments turns them into
 * the view model, which holds the current meet that every handler reads. onCreateView inflates the
 * layouts, wires the controls and observes the view model. Each navigation sets the view model's
 * meet and calls showMeetEntry, which rebuilds the buttons, date, title and detail view; EventBus
 * updates replace the meet in both the list and the view model.
 */
package com.elrafen.core.ui.meets.detail;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.MeetDetailHeaderViewBinding;
import com.elrafen.core.databinding.MeetEntriesMeetDetailFmBinding;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.MeetUIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesMeetDetailFragment extends BaseFragment implements MeetEntriesMeetDetailView.MeetEntriesMeetDetailViewListener {
    /**
     * Bundle key for the upcoming flag; the meet and its list go under the literal key "Meets",
     * which readArguments reads back with the same string.
     */
    private static String IsUpComingKey = "IsUpComingKey";
    private MeetEntriesMeetDetailFmBinding binding;
    private MeetEntriesMeetDetailViewModel detailViewModel;
    private SimpleNavigationView<MEMeet> meetNavigator;
    private MeetDetailHeaderViewBinding headerViewBinding;

    public MeetEntriesMeetDetailFragment() {
        viewName = "MeetEntriesMeetDetailFragment";
    }

    /**
     * Packs the selected meet and the list it belongs to into one UIObjectList, so the default
     * constructor can rebuild the screen from the arguments alone. isUpComing is later passed to
     * button selection and decides whether entry management opens.
     */
    public MeetEntriesMeetDetailFragment(MEMeet meet, List<MEMeet> currentMeets, boolean isUpComing) {
        viewName = "MeetEntriesMeetDetailFragment";
        Bundle args = new Bundle();
        args.putSerializable("Meets", new UIObjectList<>(meet, currentMeets));
        args.putSerializable(IsUpComingKey, isUpComing);
        setFragmentCodeRequest(0);
        setArguments(args);
    }

    @Override
    public void readArguments() {
        // Needs the arguments written by the three-argument constructor; both the "Meets" entry
        // and the boolean are read from the same Bundle.
        UIObjectList<MEMeet> objectList = BundleCompat.Companion.getSerializable(getArguments(),"Meets", UIObjectList.class);
        MEMeet meet = objectList.getObject();
        List<MEMeet> meets = objectList.getObjects();
        boolean isUpComing = getArguments().getBoolean(IsUpComingKey);
        ParameterViewModelProviderFactory factory = new ParameterViewModelProviderFactory(meet, meets, isUpComing);
        // ViewModelProviders hands back the existing view model for this fragment if one was
        // already created, so the factory's meet, list and flag only matter on first creation.
        detailViewModel = ViewModelProviders.of(this, factory).get(MeetEntriesMeetDetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MeetEntriesMeetDetailFmBinding.inflate(inflater, container, false);
        // Inflated without a parent because showHeaderContentView later inserts its root into the
        // navigator header. It must exist before initUIControls, which attaches listeners to its
        // buttons.
        headerViewBinding = MeetDetailHeaderViewBinding.inflate(getLayoutInflater(),null, false);
        initUIControls(binding.getRoot());
        // observeViewModel dereferences detailViewModel, so readArguments must already have run by
        // this point.
        observeViewModel(detailViewModel);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The subscription lasts from attach to detach, which is longer than the view's life, so
        // events can arrive while binding is null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EBMeetEntry event){
        // indexOf matches by equals, and the updated meet then replaces the old one in place so
        // the navigator shows fresh data. Example: list [A, B, C] with B current and an event
        // carrying B2 gives [A, B2, C] and current B2. If B is not found, only the current meet
        // changes.
        int updatedIndex = detailViewModel.getMeets().indexOf(detailViewModel.meet);
        if (updatedIndex >= 0){
            detailViewModel.getMeets().set(updatedIndex, event.getMEMeet());
        }
        detailViewModel.setMeet(event.getMEMeet());

        // Between onDestroyView and a new onCreateView there is no view to redraw, so only the
        // model is updated.
        if (binding != null) {
            meetNavigator.navigateTo(detailViewModel.meet);
        }
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);

        // A removal reported by the view model closes this screen and returns success to the
        // parent. Observing on the view lifecycle stops delivery once the view is destroyed.
        detailViewModel.getOnMeetRemoved().observe(getViewLifecycleOwner(), aVoid -> getMainActivity().backToParent(0, Constants.RESULT_CODE_SUCCESS));
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        meetNavigator = new SimpleNavigationView<MEMeet>(getContext()) {
            @Override
            protected void showHeaderContentView(MEMeet data, LinearLayout headerView) {
                ViewGroup displayView = headerView.findViewById(R.id.middleContentView);
                // The header root is added only while the slot is empty or still holds a plain
                // TextView. On later navigations it is already there and is left alone; adding it
                // a second time would fail because a view can have only one parent.
                if (displayView.getChildCount() == 0 || displayView.getChildAt(0) instanceof TextView)
                {
                    displayView.removeAllViews();
                    displayView.addView(headerViewBinding.getRoot(),
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));

                }
            }

            @Override
            protected void onNavigateTo(int position, MEMeet item) {
                // The view model's meet must be set before showMeetEntry, which reads
                // detailViewModel.meet throughout.
                detailViewModel.setMeet(item);
                showMeetEntry();
            }
        };
        // Index 0 places the navigator ahead of the container's other children.
        binding.navigatorContainer.addView(meetNavigator, 0,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.navigatorContainer.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        binding.ltAction.findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRemovingMeet();
            }
        });

        binding.meetDetailView.setDetailViewListener(this);
        binding.ltAction.setVisibility(View.GONE);
        this.headerViewBinding.btnDeclare.setOnClickListener(view -> onDeclaredButtonClicked());
        this.headerViewBinding.btnMeetResults.setOnClickListener((view -> {
            // Meet results are opened with a bare Meet carrying only the results meet id taken
            // from the current MEMeet, plus an empty list.
            Meet meet = new Meet();
            meet.setId(detailViewModel.meet.getMeetResultMeetId());
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetResultsView(meet, new ArrayList<>());
        }));


        headerViewBinding.btnSignUp.setOnClickListener(v -> {
            // Sign-up, jobs and manage-jobs share this logic. With no cached event for the meet's
            // id, the job manager opens with no argument; otherwise cached event data is
            // recalculated first and the event detail view opens with "eventId".
            if (CacheDataManager.getEventById(detailViewModel.meet.getId()) == null) {
                getMainActivity().showJobManagerView(null);
            }
            else {
                CacheDataManager.calculateEventData();
                Bundle bundle = new Bundle();
                bundle.putInt("eventId", detailViewModel.meet.getId());
                getMainActivity().showEventDetailView(bundle);
            }
        });

        headerViewBinding.btnJobs.setOnClickListener(v -> {
            if (CacheDataManager.getEventById(detailViewModel.meet.getId()) == null) {
                getMainActivity().showJobManagerView(null);
            }
            else {
                CacheDataManager.calculateEventData();
                Bundle bundle = new Bundle();
                bundle.putInt("eventId", detailViewModel.meet.getId());
                getMainActivity().showEventDetailView(bundle);
            }
        });

        // Each handler reads detailViewModel.meet at click time, so it always acts on the meet
        // currently shown rather than the one present at setup.
        headerViewBinding.btnRunMeet.setOnClickListener(v -> gotoRunMeetManagementScreen(detailViewModel.meet));

        this.headerViewBinding.btnEntries.setOnClickListener(view -> gotoMeetEntryManagementScreen(detailViewModel.meet, 0, 0));

        headerViewBinding.btnManageJobs.setOnClickListener(v -> {
            if (CacheDataManager.getEventById(detailViewModel.meet.getId()) == null) {
                getMainActivity().showJobManagerView(null);
            }
            else {
                CacheDataManager.calculateEventData();
                Bundle bundle = new Bundle();
                bundle.putInt("eventId", detailViewModel.meet.getId());
                getMainActivity().showEventDetailView(bundle);
            }
        });

        headerViewBinding.btnViewCommitment.setOnClickListener(v -> {
            // View and edit commitment open the same screen with the current meet and the full
            // list; edit also sends an analytics action.
            getMainActivity().showMeetEntriesDeclareMeetEventsView(detailViewModel.meet, detailViewModel.getMeets());
        });

        headerViewBinding.btnEditCommitment.setOnClickListener(v -> {
            sendGoogleAnalyticsActionTracking("events", "declare", "edit");
            getMainActivity().showMeetEntriesDeclareMeetEventsView(detailViewModel.meet, detailViewModel.getMeets());
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("EventDetails");
        // Screen tracking starts even when there is no current meet, but the max-entry request and
        // navigator setup are skipped.
        if(detailViewModel.meet == null) return;
        MeetDataManager.getMeetMaxEntryInfo(detailViewModel.meet.getId(), null);
        if (meetNavigator != null) {
            // Items are set before navigateTo so the target meet is part of the navigator's list.
            meetNavigator.setItems(detailViewModel.getMeets());
            meetNavigator.navigateTo(detailViewModel.getMeet());
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        if (meetNavigator != null) {
            meetNavigator.setItems(detailViewModel.getMeets());
            meetNavigator.navigateTo(detailViewModel.meet);
        }
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if (meetNavigator != null) {
            meetNavigator.setItems(detailViewModel.getMeets());
            meetNavigator.navigateTo(detailViewModel.getMeet());
        }
    }


    private void gotoRunMeetManagementScreen(MEMeet meet){
        getHostActivity().gotoRunMeetScreen(meet, detailViewModel.getMeets());
    }


    private void gotoMeetEntryManagementScreen(MEMeet meet, int buttonIndex,int launchtabId){
        // Only upcoming meets open entry management. For others an info dialog says "Coming soon".
        // The button index and tab id travel inside UIMeetDetailInfo; btnEntries passes 0 and 0.
        if(detailViewModel.isUpcoming()) {
            Bundle mainMeetDetailBundle = new Bundle();
            mainMeetDetailBundle.putSerializable("UIMeetDetailInfo", new UIMeetDetailInfo(meet, detailViewModel.getMeets(), launchtabId, buttonIndex));
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(mainMeetDetailBundle);
        }
        else {
            DialogHelper.displayInfoDialog(getActivity(), "Coming soon");
        }
    }

    private void showMeetEntry(){
        // The buttons are rebuilt and the enlarged image viewer is hidden, so nothing from the
        // previously shown meet remains.
        setButtonsVisibility();
        binding.viewImage.setVisibility(View.GONE);

        Date fromDate = detailViewModel.meet.getStartDateDisplayValue();
        Date toDate = detailViewModel.meet.getEndDateDisplayValue();
        int fromDay = UIHelper.getDateFieldValue(fromDate, Calendar.DAY_OF_MONTH);
        int toDay =  UIHelper.getDateFieldValue(toDate, Calendar.DAY_OF_MONTH);
        int fromMonth =  UIHelper.getDateFieldValue(fromDate, Calendar.MONTH);
        int toMonth =  UIHelper.getDateFieldValue(toDate, Calendar.MONTH);
        int fromYear =  UIHelper.getDateFieldValue(fromDate, Calendar.YEAR);
        int toYear =  UIHelper.getDateFieldValue(toDate, Calendar.YEAR);
        boolean isAllDay = detailViewModel.meet.isAllDay();
        String dateDisplay;
        Locale locale = Locale.getDefault();
        // Times are uppercased so the marker reads AM or PM; for all-day meets both times are
        // empty strings.
        String toTime = isAllDay?"":DateFormatUtils.Companion.dateToString(toDate,"h:mm a").toUpperCase();
        String fromTime = isAllDay?"":DateFormatUtils.Companion.dateToString(fromDate,"h:mm a").toUpperCase();
        // Start and end fall on the same calendar day only when day, month and year all match.
        // That gives "MM/dd/yyyy 9:00 AM -5:00 PM", or the date followed by a trailing space when
        // the meet is all day. Otherwise both dates are shown, as "MM/dd/yyyy 9:00 AM - MM/dd/yyyy
        // 5:00 PM", and for all-day meets the empty times leave extra spaces.
        if(fromDay == toDay && fromMonth == toMonth && fromYear == toYear) {
            String timeText ="";
            if(!isAllDay)
                timeText = String.format("%s -%s",fromTime, toTime);
            dateDisplay = String.format("%s %s",DateFormatUtils.Companion.dateToString(fromDate,locale, "MM/dd/yyyy"), timeText);
        }
        else{
            dateDisplay = String.format("%s %s - %s %s",
                    DateFormatUtils.Companion.dateToString(fromDate,locale, "MM/dd/yyyy"),
                    fromTime, DateFormatUtils.Companion.dateToString(toDate, "MM/dd/yyyy") , toTime);
        }
        headerViewBinding.txtDate.setText(dateDisplay);
        headerViewBinding.txtMeetName.setText(detailViewModel.meet.getEventTitle());
        // The touchpad icon follows isTouchPadEvent and is reset on each navigation.
        if(detailViewModel.meet.isTouchPadEvent())
            headerViewBinding.icnTouchpad.setVisibility(View.VISIBLE);
        else
            headerViewBinding.icnTouchpad.setVisibility(View.GONE);
        binding.meetDetailView.showData(detailViewModel.meet);
    }

    private void displayImage(String imageUrl){
        binding.viewImage.setVisibility(View.VISIBLE);
        binding.viewImage.showData(imageUrl);
    }

    /**
     * Opens the viewer on the meet's image URL list at the given position.
     */
    private void displayImage(int selectedIndex){
        binding.viewImage.setVisibility(View.VISIBLE);
        binding.viewImage.showData(detailViewModel.meet.getEventImageURLs(), selectedIndex);
    }

    @Override
    public boolean handleBackPressed() {
        // Back first closes an open enlarged image and returns true to consume the press.
        // Returning false leaves the back press to the caller.
        if (binding.viewImage.getVisibility() == View.VISIBLE){
            binding.viewImage.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onImageClicked(int selectedIndex, String imagePath) {
        // A negative index with a non-empty path shows that single image. Every other case,
        // including a negative index with an empty path, goes to the list overload with
        // selectedIndex as given.
        if(selectedIndex < 0 && !TextUtils.isEmpty(imagePath))
            displayImage(imagePath);
        else
            displayImage(selectedIndex);
    }

    @Override
    public void onDirectionClicked() {
        if(TextUtils.isEmpty(detailViewModel.meet.getLocation()))
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_location_not_found));
        else{
            // Prefer the Google Maps app; fall back to the browser when it is not installed
            try {
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed, so this call serves as the installed check. The location is
                // URI-encoded before being put into the navigation URI.
                getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
                Uri gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s&avoid=tf",Uri.encode(detailViewModel.meet.getLocation())));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                getActivity().startActivity(mapIntent);
            } catch (PackageManager.NameNotFoundException e){
                openUrlWithBrowser(String.format("http://maps.google.com/?q=%s",Uri.encode(detailViewModel.meet.getLocation())));
            }
        }
    }

    private void openUrlWithBrowser(String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogHelper.displayWarningDialog(getActivity(), "Unable to open Url!");
        }
    }

    private void onDeclaredButtonClicked(){
        // Yes/no-response meets go to the declare screen when isNAAUser is true, and otherwise to
        // entry management with tab 0 and button 0. All other meets go to the declare screen.
        if(detailViewModel.meet.isYesNoResponse()){
            if(CacheDataManager.isNAAUser()) {
                getMainActivity().showMeetEntriesDeclareMeetEventsView(detailViewModel.getMeet(), detailViewModel.getMeets());
            }
            else {
                Bundle mainMeetDetailBundle = new Bundle();
                mainMeetDetailBundle.putSerializable("UIMeetDetailInfo", new UIMeetDetailInfo(detailViewModel.getMeet(), detailViewModel.getMeets(), 0, 0));
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(mainMeetDetailBundle);
            }
        }
        else
            getMainActivity().showMeetEntriesDeclareMeetEventsView(detailViewModel.getMeet(), detailViewModel.getMeets());
    }

    /**
     * Enabling and disabling also switches the background between primary green and light gray, so
     * the state is visible.
     */
    private void setMeetResultsStatus(boolean enable){
        headerViewBinding.btnMeetResults.setEnabled(enable);
        headerViewBinding.btnMeetResults.setBackgroundColor(UIHelper.getResourceColor(getContext(),enable?R.color.primary_green:R.color.light_gray));
    }

    /**
     * Maps each meet function to its header button. RSVP has no entry of its own;
     * setButtonsVisibility routes it to the DECLARE button.
     */
    private Map<Constants.MEET_FUNCTIONS, ODButton> buildButtonMap(){
        Map<Constants.MEET_FUNCTIONS, ODButton> reference = new HashMap<>();
        reference.put(Constants.MEET_FUNCTIONS.MEET_RESULTS, headerViewBinding.btnMeetResults);
        reference.put(Constants.MEET_FUNCTIONS.DECLARE, headerViewBinding.btnDeclare);
        reference.put(Constants.MEET_FUNCTIONS.JOB_SIGNUP, headerViewBinding.btnSignUp);
        reference.put(Constants.MEET_FUNCTIONS.EDIT_COMMITMENT, headerViewBinding.btnEditCommitment);
        reference.put(Constants.MEET_FUNCTIONS.VIEW_COMMITMENT, headerViewBinding.btnViewCommitment);
        reference.put(Constants.MEET_FUNCTIONS.RUNMEET, headerViewBinding.btnRunMeet);
        reference.put(Constants.MEET_FUNCTIONS.VIEW_JOBS, headerViewBinding.btnJobs);
        reference.put(Constants.MEET_FUNCTIONS.MANAGE_ENTRIES, headerViewBinding.btnEntries);
        reference.put(Constants.MEET_FUNCTIONS.MANAGE_JOBS, headerViewBinding.btnManageJobs);
        return reference;
    }

    private void setButtonsVisibility(){
        // All nine buttons are hidden first, so only functions listed for the current meet
        // reappear. Unaccepted touchpad events return here with every button still hidden.
        headerViewBinding.btnMeetResults.setVisibility(View.GONE);
        headerViewBinding.btnDeclare.setVisibility(View.GONE);
        headerViewBinding.btnSignUp.setVisibility(View.GONE);
        headerViewBinding.btnEditCommitment.setVisibility(View.GONE);
        headerViewBinding.btnViewCommitment.setVisibility(View.GONE);
        headerViewBinding.btnRunMeet.setVisibility(View.GONE);
        headerViewBinding.btnJobs.setVisibility(View.GONE);
        headerViewBinding.btnEntries.setVisibility(View.GONE);
        headerViewBinding.btnManageJobs.setVisibility(View.GONE);
        if (detailViewModel.meet.isUnacceptedTouchPadEvent()) return;
        MEMeet meet = detailViewModel.getMeet();
        boolean isUpComing = detailViewModel.isUpcoming();
        List<Constants.MEET_FUNCTIONS> roleFunctionList = MeetUIHelper.Companion.getMeetButtons(meet, isUpComing);
        ODButton viewButton;
        Map<Constants.MEET_FUNCTIONS, ODButton> reference =  buildButtonMap();
        for (Constants.MEET_FUNCTIONS role : roleFunctionList){
            // RSVP reuses the declare button with a new label: the declare string for meets
            // without yes/no responses, otherwise "RSVP" or "RSVP'S" depending on isNAAUser.
            if(role.equals(Constants.MEET_FUNCTIONS.RSVP))
            {
                viewButton = reference.get(Constants.MEET_FUNCTIONS.DECLARE);
                String text = !meet.isYesNoResponse()?UIHelper.getResourceString(getContext(), R.string.label_button_declare):(CacheDataManager.isNAAUser()?"RSVP":"RSVP'S");
                viewButton.setText(text);
            }
            else
                viewButton = reference.get(role);
            viewButton.setVisibility(View.VISIBLE);
        }
    }

    private void onRemovingMeet(){
        // Only OK starts removal; cancel does nothing. The result comes back through
        // getOnMeetRemoved, which observeViewModel watches.
        DialogHelper.displayConfirmDialog(requireActivity(), "Remove Meets", "Are you sure you want to remove this Meet?", getResources().getString(R.string.label_yes), getResources().getString(R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                detailViewModel.removeMeet(UIHelper.getResourceString(R.string.message_removing_meet));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing binding drops references to the destroyed view hierarchy; onEvent relies on
        // this null check.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // Returning true asks the host to show the up arrow for this screen.
        return true;
    }

}
