/*
 * Shows results for one meet picked from a list of meets, with an events tab and a swimmers tab.
 * The meet list and the current meet travel in the fragment arguments as a serializable
 * UIObjectList. readArguments turns them into a MeetResultsViewModel, which must exist before
 * onViewCreated registers its observers. A SimpleNavigationView holds a shared meet-info header,
 * and moving to a meet calls showData, which updates the view model, resets the event filter and
 * starts the detail and swimmer-count loads. The LiveData observers fill both list views and the
 * header counts, and restoreViewState and viewWithSuccessResult rebuild both lists from the view
 * model when the screen returns.
 */
package com.elrafen.swimcore.ui.meets.results;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.databinding.MeetDetailInfoItemBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetResultsEventListView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.MeetResultsFmBinding;
import com.elrafen.swimcore.ui.fragments.SwimmerEventsResultsFragment;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerListView;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MeetResultsFragment extends BaseFragment implements
        MeetResultsEventListView.MeetResultsEventListViewListener,
        MeetResultsSwimmerListView.MeetResultsSwimmerListViewListener {
    /**
     * The two-argument constructor stores the UIObjectList under this key, and readArguments reads
     * it back from there.
     */
    public static String MeetObjectListKey = "MeetObjectListKey";

    private MeetResultsFmBinding binding;
    /**
     * Header views for the swimmer, club and event counts, course and meet name; inflated without
     * a parent and placed into the navigator's header by showHeaderContentView.
     */
    private MeetDetailInfoItemBinding meetInfoItemBinding;
    private SimpleNavigationView<Meet> meetNavigator;

    private MeetResultsViewModel resultsViewModel;

    public MeetResultsFragment() {
        viewName = "MeetResultsFragment";
    }

    /**
     * Storing the meets in the arguments bundle lets the no-argument constructor, used when
     * Android recreates the fragment, still find them in readArguments.
     */
    public MeetResultsFragment(Meet currentMeet, List<Meet> meets) {
        viewName = "MeetResultsFragment";
        Bundle bundle = new Bundle();
        UIObjectList<Meet> objectList = new UIObjectList<>(currentMeet, meets);
        bundle.putSerializable(MeetObjectListKey, objectList);
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        // Needs the arguments written by the two-argument constructor; without that bundle or key,
        // getArguments() or objectList is null and this line throws.
        UIObjectList<Meet> objectList = (UIObjectList<Meet>) getArguments().getSerializable(MeetObjectListKey);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the factory's
        // meet list and current meet are used only when the instance is first created and the same
        // one is returned after configuration changes.
        resultsViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(objectList.getObjects(), objectList.getObject())).get(MeetResultsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MeetResultsFmBinding.inflate(inflater, container, false);
        meetInfoItemBinding = MeetDetailInfoItemBinding.inflate(inflater, null, false);
        initUIControls(binding.getRoot());
        // Gives the swimmer list a fresh static SavedView each time the view is created, so state
        // kept there from an earlier view is dropped.
        MeetResultsSwimmerListView.SwimmerPersistSavedView = new SavedView();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel(resultsViewModel);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // Observers use the view lifecycle owner so they detach when the view is destroyed; the
        // swimmer count is rewritten here and after statistic loads because both results change
        // what getNumberOfSwimmers reports.
        resultsViewModel.getOnMeetSwimmersLoaded().observe(getViewLifecycleOwner(), loadedSwimmers -> {
            binding.swimmersListView.showData(resultsViewModel.getSwimmers());
            meetInfoItemBinding.txtSwimmerCount.setText(createNumberOfSwimmersString(resultsViewModel.getNumberOfSwimmers()));
        });
        resultsViewModel.getOnMeetSwimmersLoadFailed().observe(getViewLifecycleOwner(), error -> {
            // On failure the emitted value goes through the same formatter, so it is shown where
            // the count would appear.
            meetInfoItemBinding.txtSwimmerCount.setText(createNumberOfSwimmersString(error));
        });
        resultsViewModel.getOnMeetStatisticLoaded().observe(getViewLifecycleOwner(), statistic -> {
            displayNumberOfClub(statistic.getNumberOfTeams());
            meetInfoItemBinding.txtSwimmerCount.setText(createNumberOfSwimmersString(resultsViewModel.getNumberOfSwimmers()));
        });
        resultsViewModel.getOnMeetEventsLoaded().observe(getViewLifecycleOwner(), loadedEvents -> {
            // Age groups for the filter come from the loaded events themselves through
            // MeetDataManager.
            binding.eventsListView.showData(loadedEvents, resultsViewModel.currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(loadedEvents));
            displayMeetDetailInfo(loadedEvents);
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        meetNavigator = new SimpleNavigationView<Meet>(getContext()) {
            @Override
            protected void showHeaderContentView(Meet item, LinearLayout headerWrapper) {
                ViewGroup middleContentView = headerWrapper.findViewById(R.id.middleContentView);
                // If the header layout has no middleContentView, nothing is attached and showData
                // is not called from this hook.
                if(null != middleContentView) {
                    // Clears earlier content so the header holds only the single shared meet-info
                    // item.
                    middleContentView.removeAllViews();

                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    middleContentView.addView(meetInfoItemBinding.getRoot(), layoutParams);

                    // Display meet detail info
                    MeetResultsFragment.this.showData(item);
                }
            }

            @Override
            protected void onNavigateTo(int newPosition, Meet newPositionItem) {
                // Moving to another meet reloads everything for it through showData.
                MeetResultsFragment.this.showData(newPositionItem);
            }
        };
        // Both list views report clicks back to this fragment through the listener interfaces it
        // implements.
        binding.eventsListView.setListener(this);
        binding.swimmersListView.setListener(this);
        binding.ltMeetInfo.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Sets the swimmers tab to its initial gray icon and label; the colored state is applied
        // later by the tab selection methods.
        binding.txtSwimmers.setText(UIHelper.getResourceString(R.string.label_members));
        UIHelper.setImageBackground(binding.icSwimmers, UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_small)));

        binding.btnEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEventsTabSelected();
            }
        });
        binding.btnSwimmers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwimmersTabSelected();
            }
        });
    }

    /**
     * The current meet is set first so the count shown here and both loads use the new meet;
     * cached counts appear at once and the observers replace them when loads finish.
     */
    public void showData(Meet currentMeet) {
        resultsViewModel.setCurrentMeet(currentMeet);

        meetInfoItemBinding.icnTouchpad.setVisibility(currentMeet.isTouchPadEvent() ? View.VISIBLE : View.GONE);

        binding.eventsListView.resetFilter();
        meetInfoItemBinding.txtSwimmerCount.setText(createNumberOfSwimmersString(resultsViewModel.getNumberOfSwimmers()));
        // The statistic may still be null before loading; then the club count keeps its previous
        // text until getOnMeetStatisticLoaded fires.
        if (currentMeet.getMeetStatistic() != null) {
            displayNumberOfClub(currentMeet.getMeetStatistic().getNumberOfTeams());
        }

        resultsViewModel.loadMeetDetail(getDefaultProgressWatcher());
        resultsViewModel.loadMeetSwimmerCount(getDefaultProgressWatcher());
    }


    @Override
    public boolean isMissingData() {
        if (resultsViewModel.getCurrentMeet() == null) {
            if (CollectionUtils.isEmpty(resultsViewModel.meetList)) {
                getHostActivity().backToParent(0, 0, null);
                return true;
            }
            resultsViewModel.setCurrentMeet(resultsViewModel.getMeetList().get(0));
        }
        return false;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Init navigation meets
        if (null != meetNavigator) {
            // Runs on every start, putting the navigator back on the view model's current meet.
            meetNavigator.setItems(resultsViewModel.getMeetList());
            meetNavigator.navigateTo(resultsViewModel.getCurrentMeet());
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

        displayMeetDetailInfo(resultsViewModel.getEvents());

        //show list events again
        binding.eventsListView.restoreViewState(resultsViewModel.getEventBundle());
        binding.eventsListView.showData(resultsViewModel.getEvents(), resultsViewModel.currentMeet,
                MeetDataManager.getMeetResultsEventAgeGroups(resultsViewModel.getEvents()));

        //update filtered data for swimmer list view
        this.binding.swimmersListView.showData(resultsViewModel.getSwimmers());

        if (resultsViewModel.isDisplayingEvent()) {
            onEventsTabSelected();
        } else {
            onSwimmersTabSelected();
        }
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Uses the same first-meet fallback as isMissingData, but leaves with onBackPressed when
        // there is no meet to show.
        if (resultsViewModel.currentMeet == null) {
            if (CollectionUtils.isEmpty(resultsViewModel.getMeetList())) {
                getHostActivity().onBackPressed();
                return;
            }
            resultsViewModel.setCurrentMeet(resultsViewModel.getMeetList().get(0));
        }
        // Relies on currentMeet being non-null, which the checks above ensure.
        displayMeetDetailInfo(resultsViewModel.getEvents());

        //show list events again
        this.binding.eventsListView.restoreViewState(resultsViewModel.getEventBundle());
        this.binding.eventsListView.showData(resultsViewModel.getEvents(), resultsViewModel.currentMeet,
                MeetDataManager.getMeetResultsEventAgeGroups(resultsViewModel.getEvents()));

        //update filtered data for swimmer list view
        this.binding.swimmersListView.showData(resultsViewModel.getSwimmers());

        if (resultsViewModel.isDisplayingEvent()) {
            onEventsTabSelected();
        } else {
            onSwimmersTabSelected();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Always handles back itself and returns true, so the default back behavior is not run.
        getMainActivity().back();

        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Stores the choice in the view model so that restoreViewState and viewWithSuccessResult
     * reopen the same tab.
     */
    private void onEventsTabSelected() {
        startGoogleAnalyticsScreenTracking("MeetResultsEvents");
        resultsViewModel.setDisplayingEvent(true);

        //event tab
        binding.txtEvents.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        UIHelper.setImageBackground(binding.icEvents, UIHelper.getDrawable(R.drawable.ic_mr_event_blue));
        binding.bottomEvents.setVisibility(View.VISIBLE);

        //swimmer tab
        binding.txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
        UIHelper.setImageBackground(binding.icSwimmers, UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_small)));
        binding.bottomSwimmers.setVisibility(View.GONE);

        binding.eventsListView.setVisibility(View.VISIBLE);
        binding.swimmersListView.setVisibility(View.GONE);
    }

    /**
     * Mirror of onEventsTabSelected: highlights the swimmers tab, grays the events tab and swaps
     * which list is visible.
     */
    private void onSwimmersTabSelected() {
        startGoogleAnalyticsScreenTracking("MeetResultsSwimmers");
        resultsViewModel.setDisplayingEvent(false);

        //event tab
        binding.txtEvents.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
        UIHelper.setImageBackground(binding.icEvents, UIHelper.getDrawable(R.drawable.ic_mr_event_gray));
        binding.bottomEvents.setVisibility(View.GONE);

        //swimmer tab
        binding.txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        UIHelper.setImageBackground(binding.icSwimmers, UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_brand_member_blue_small)));
        binding.bottomSwimmers.setVisibility(View.VISIBLE);

        binding.eventsListView.setVisibility(View.GONE);
        binding.swimmersListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayWaitingMessage(String waitingMsg) {
        displayWaitingScreen(waitingMsg);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * Only counts above one get the plural: 0 gives "0 Club", 1 gives "1 Club", 3 gives "3 Clubs".
     */
    private void displayNumberOfClub(int numberOfTeams) {
        if (numberOfTeams > 1) {
            meetInfoItemBinding.txtClubCount.setText(String.format("%d Clubs", numberOfTeams));
        } else {
            meetInfoItemBinding.txtClubCount.setText(String.format("%d Club", numberOfTeams));
        }
    }

    /**
     * Needs a non-null currentMeet and event list; for example, 12 loaded events show "12 Events".
     */
    private void displayMeetDetailInfo(List<MeetEvent> loadedEvents) {
        meetInfoItemBinding.txtSwimmerCount.setText(createNumberOfSwimmersString(resultsViewModel.getNumberOfSwimmers()));
        if (resultsViewModel.currentMeet.getMeetStatistic() != null) {
            displayNumberOfClub(resultsViewModel.currentMeet.getMeetStatistic().getNumberOfTeams());
        }
        meetInfoItemBinding.txtEventCount.setText(String.format("%d Events", loadedEvents.size()));
        meetInfoItemBinding.txtCourse.setText(resultsViewModel.currentMeet.getCourseCode());
        meetInfoItemBinding.txtMeetName.setText(resultsViewModel.currentMeet.getMeetName());

    }

    private String createNumberOfSwimmersString(int swimmerCount) {
        // For 5 swimmers the text is "5" followed by the members label string.
        return String.format("%d %s", swimmerCount, UIHelper.getResourceString(requireContext(), R.string.label_members));
    }

    @Override
    public void onEventClicked(MeetEvent selectedEvent, List<MeetEvent> loadedEvents) {
        //save state
        resultsViewModel.setEventBundle(binding.eventsListView.saveInstanceState());
        resultsViewModel.setSelectedMeetEvent(selectedEvent);

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEventResultsView(requireContext(), null, resultsViewModel.currentMeet, selectedEvent,
                loadedEvents);
    }

    @Override
    public void onSwimmerSelected(MeetSwimmerCount selectedSwimmer, List<MeetSwimmerCount> filteredSwimmers) {
        resultsViewModel.setSelectedSwimmer(selectedSwimmer);
        Bundle arguments = new Bundle();
        // Passes the filtered swimmer list so the next screen works with the same subset the user
        // was looking at.
        SwimmerEventsResultsFragment fragment = new SwimmerEventsResultsFragment(resultsViewModel.currentMeet, resultsViewModel.getSelectedSwimmer(), filteredSwimmers);
        // arguments is a new empty Bundle, so getInt returns its default and the request code is
        // 0.
        fragment.setFragmentCodeRequest(arguments.getInt("RequestCode", 0));
        MainActivity mainActivity = (MainActivity) CoreAppService.getInstance().getMainActivity();
        // The breadcrumb is added before showView so the new screen opens with it in place.
        mainActivity.addMenuBreadcrum(this.getString(R.string.title_menu_swim_event_results), Constants.MENU_ITEMS.MEETS_RESULTS);
        mainActivity.showView(fragment);
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the swimmer count; events and statistics are not requested again.
        resultsViewModel.loadMeetSwimmerCount(getDefaultProgressWatcher());
    }

    @Override
    public void onDestroyView() {
        // Drops the view binding once the view is gone; observers tied to getViewLifecycleOwner
        // have stopped by then.
        binding = null;
        super.onDestroyView();
    }
}
