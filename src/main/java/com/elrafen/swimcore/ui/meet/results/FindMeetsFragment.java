/*
 * Screen for searching meets. A list view is filtered by date range, course, meet type, keyword
 * and a my-swimmers toggle; each filter is changed through its own button, dialog or search field
 * and sent to the list as it changes. Every filter is also kept in a field, so restoreViewState
 * can repaint the buttons and reload the list with the same filters and page index. The account
 * detail decides whether the my-swimmers row shows and the toggle's starting value; it comes from
 * the cache or is loaded and then cached. The binding is nulled in onDestroyView, and the async
 * account callback checks it before touching views.
 */
package com.elrafen.swimcore.ui.meet.results;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetType;
import com.elrafen.ondeck.ui.dialogs.FindMeetDateRangeDialog;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.FindMeetsFmBinding;

import java.util.List;

public class FindMeetsFragment extends BaseFragment implements MeetsListView.MeetsListViewListener {
    private FindMeetsFmBinding binding;
    /**
     * Starts at THIRTY_DAYS in the constructor and is replaced by the range the date-range dialog
     * returns.
     */
    private DateRange dateRange;
    private Course selectedCourse = null;
    /**
     * Looked up by name from the isTouchPad toggle; null when the cache holds no meet type of that
     * name.
     */
    private MeetType selectedMeetType = null;
    private boolean isMySwimmers;
    private String keyword = "";
    /**
     * Page index saved when a meet is opened, so restoreViewState can return the list to the same
     * page.
     */
    private int currentPageIndex;
    private boolean isTouchPad;

    public FindMeetsFragment() {
        super();
        this.viewName = "FindMeetsFragment";
        dateRange = new DateRange();
        dateRange.setDateRange(Constants.DATE_RANGE.THIRTY_DAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FindMeetsFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        binding.meetsListView.setListener(this);

        binding.btnCourse.setCaptionTextSize(14);

        binding.btnMeetType.displayLeftIconOnly();

        binding.btnMySwimmers.displayLeftIconOnly();

        binding.btnMeetType.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                isTouchPad = !isTouchPad;
                onMeetTypeChanged();
            }
        });

        binding.btnMySwimmers.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                isMySwimmers = !isMySwimmers;
                onMySwimmersChanged();
            }
        });

        binding.btnCourse.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // The list's current course code is preselected, or an empty string when none is
                // set; the picked index decides between All and a specific course below.
                DialogHelper.displayPickStringsDialog(getActivity(), true, (binding.meetsListView.getSelectedCourse() != null) ? binding.meetsListView.getSelectedCourse().getCode() : "", CacheDataManager.getLegacyCourseCode(), new PickStringsDialog.PickStringsListener() {
                    @Override
                    public void onCancelButtonClicked() {
                    }

                    @Override
                    public void onDoneButtonClicked(int selectedIndex, String selectedString) {
                        if (selectedIndex == 0) { //All
                            onCourseChanged(null);
                        } else {
                            // Any other choice is turned back into a Course by its code; if the
                            // lookup returns null, onCourseChanged treats it the same as All.
                            Course selectedCourse = CacheDataManager.getLegacyCourseByCode(selectedString);
                            onCourseChanged(selectedCourse);
                        }
                    }
                });
            }
        });

        binding.searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                onSearchKeywordChanged(query);
            }
        });

        binding.btnDateRange.setOnClickListener(view -> {
            displayDateRangeDialog();
        });

        // The initial caption matches the constructor's thirty-day default; restoreViewState later
        // rewrites it from the saved range.
        binding.btnDateRange.setText(UIHelper.getPracticeDateRangeString(getActivity(), Constants.DATE_RANGE.THIRTY_DAYS));
    }

    private void displayAccountInfo() {
        // With no cached detail the account is loaded and setupUIForUserType runs in the load
        // callback; this path needs a current team with authorization in the cache.
        if (CacheDataManager.getCurrentUserAccountDetail() == null) {
            loadAccountDetailInfo(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID());
        } else {
            setupUIForUserType();
        }
    }

    @Override
    public void onStart() {
        // Missing user info clears all data and starts a logout before the normal start work runs.
        if (this.getHostActivity().isMissingUserInfo()) {
            CoreAppService.getInstance().clearAllDataThenLogout();
        }

        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        this.startGoogleAnalyticsScreenTracking("MeetResultsFindMeet");

        this.displayAccountInfo();

        // LSC data is requested with no listener, so nothing here uses its result.
        TimeStandardDataManager.getAllLSC(null);

        // The first load uses only the date range and my-swimmers; isMySwimmers may already have
        // been set by setupUIForUserType if the account detail was cached.
        this.binding.meetsListView.showData(dateRange, isMySwimmers);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

        this.displayAccountInfo();
        this.binding.meetsListView.showData(dateRange, isMySwimmers);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        this.displayAccountInfo();

        binding.btnDateRange.setText(UIHelper.getPracticeDateRangeString(getActivity(), dateRange.getDateRange()));

        if (selectedCourse != null) {
            binding.btnCourse.setButtonCaption(selectedCourse.getCode());
        } else {
            binding.btnCourse.setButtonCaption(getString(R.string.label_all));
        }

        if (selectedMeetType != null) {
            binding.btnMeetType.setStatus(true);
        } else {
            binding.btnMeetType.setStatus(false);
        }

        // The page index is set before showData so the reload lands on the page that was open when
        // a meet was selected.
        binding.meetsListView.setCurrentPageIndex(currentPageIndex);
        binding.meetsListView.showData(dateRange, selectedCourse, selectedMeetType, keyword, isMySwimmers);

        // Only a non-empty keyword is written back to the search field; the list already received
        // it through showData.
        if (!TextUtils.isEmpty(keyword)) {
            binding.searchView.setText(keyword);
        }
    }

    private void setupUIForUserType() {
        // This only ever makes the row visible; for an account with no members its visibility is
        // left as it was.
        if (CacheDataManager.getCurrentUserAccountDetail().getMemberList().size() > 0) {
            binding.ltMySwimmers.setVisibility(View.VISIBLE);
        }

        if (CacheDataManager.isNAAUser()) {
            setupUIForNAAUser();
        } else {
            setupUIForAdminUser();
        }
    }

    private void loadAccountDetailInfo(int accountID) {
        ApplicationDataManager.loadAccountDetail(accountID, new ApplicationDataManager.ApplicationDataManagerListener<AccountDetail>() {
            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnError(String message, String additionalMessage) {

            }

            @Override
            public void loadDataOnFinish(AccountDetail result) {
                // The detail is cached even when the view is already gone, so a later
                // displayAccountInfo finds it without loading again.
                CacheDataManager.setCurrentUserAccountDetail(result);

                if (binding == null) {
                    return;
                }

                // setupUIForUserType may change isMySwimmers, and the list is told only on a real
                // change; for example, an NAA user with two members whose toggle was off moves to
                // true and triggers onMySwimmersMeetChanged(true).
                boolean wasMySwimmers = isMySwimmers;
                setupUIForUserType();
                if (isMySwimmers != wasMySwimmers) {
                    binding.meetsListView.onMySwimmersMeetChanged(isMySwimmers);
                }
            }

        });
    }

    @Override
    public boolean handleBackPressed() {
        this.getMainActivity().back();
        return true;
    }

    public void onDateRangeChanged(DateRange newValue) {
        dateRange = newValue;

        this.binding.meetsListView.onDateRangeChanged(dateRange);
    }

    public void onCourseChanged(Course value) {
        selectedCourse = value;

        if (selectedCourse != null) {
            this.binding.btnCourse.setButtonCaption(selectedCourse.getCode());
            this.binding.meetsListView.onCourseChanged(value);
        } else {
            this.binding.btnCourse.setButtonCaption(getString(R.string.label_all));
            this.binding.meetsListView.onCourseChanged(null);
        }
    }

    public void onMySwimmersChanged() {
        this.binding.btnMySwimmers.setStatus(isMySwimmers);
        this.binding.meetsListView.onMySwimmersMeetChanged(isMySwimmers);
    }

    public void onMeetTypeChanged() {
        // Toggle on looks up "TouchPad" and toggle off looks up "All"; the button status follows
        // whether the lookup found a type, not isTouchPad itself.
        selectedMeetType = CacheDataManager.getMeetTypeByName((isTouchPad) ? "TouchPad" : "All");
        if (selectedMeetType != null) {
            this.binding.btnMeetType.setStatus(true);
        } else {
            this.binding.btnMeetType.setStatus(false);
        }

        this.binding.meetsListView.onMeetTypeChanged(selectedMeetType);
    }

    private void onSearchKeywordChanged(String value) {
        this.keyword = value;

        this.binding.meetsListView.onSearchKeywordChanged(value);
    }

    /*
        Show dialog for picking Date Range
    */
    private void displayDateRangeDialog() {
        DialogHelper.displayFindMeetDateRangeDialog(getActivity(), this.dateRange, new FindMeetDateRangeDialog.FindMeetDateRangeDialogListener() {
            @Override
            public void onCancelButtonClicked() {
            }

            @Override
            public void onDoneButtonClicked(DateRange newValue) {
                // The caption is updated from the new range before the list reloads with it.
                binding.btnDateRange.setText(UIHelper.getPracticeDateRangeString(getActivity(), newValue.getDateRange()));
                onDateRangeChanged(newValue);
            }
        });
    }

    private void setupUIForNAAUser() {
        // NAA users start with my-swimmers on when the account has at least one member: three
        // members give true, zero give false.
        isMySwimmers = CacheDataManager.getCurrentUserAccountDetail().getMemberList().size() > 0;
        this.binding.btnMySwimmers.setStatus(isMySwimmers);
    }

    private void setupUIForAdminUser() {
        // Any non-NAA user starts with the toggle off, whatever the member count.
        isMySwimmers = false;
        this.binding.btnMySwimmers.setStatus(isMySwimmers);
    }

    //======== Meets List View Listener =============
    @Override
    public void displayWaitingMessage(String message) {
        this.displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        this.dismissWaitingScreen();
    }

    @Override
    public void onMeetSelected(Meet selectedMeet, List<Meet> meetsList) {
        UIHelper.hideSoftKeyboard(binding.searchView);

        // Saved before navigating away so restoreViewState can bring the list back to this page.
        currentPageIndex = binding.meetsListView.getCurrentPageIndex();

        CoreAppService.getInstance()
                .getTUViewHelper()
                .getViewNavigation()
                .showMeetResultsView(selectedMeet, meetsList);
    }

    @Override
    public void onDestroyView() {
        // The binding is released when the view is destroyed. A late account-load callback
        // checks for this and does nothing.
        binding = null;
        super.onDestroyView();
    }
}
