/*
 * Lists swimmers with their meet counts and opens a best-times view for the swimmer chosen. The
 * first showing starts screen tracking, loads the counts in an Invoker task, requests LSC data
 * with no listener and registers for EventBus messages. The task fetches every count from
 * IMeetService, keeps only the swimmers attached to the current account for NAA users, and stores
 * the result in swimmers. viewWithSuccessResult and restoreViewState redraw from that field, and a
 * "system_load_done" message triggers the same redraw while this fragment is the current view.
 * Choosing a swimmer adds a best-times breadcrumb and shows SwimmerBestTimesFragment in the main
 * activity.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.BestTimesSwimmerListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BestTimeSwimmersFragment extends BaseFragment implements BestTimesSwimmerListView.BestTimesSwimmerListViewListener {
    private List<MeetSwimmerCount> swimmers;
    private BestTimesSwimmerListView swimmersListView;
    private MeetSwimmerCount selectedSwimmer;
    /**
     * Static and shared by all instances; each onCreateView replaces it with a new SavedView.
     */
    public static SavedView persistSavedView;

    public BestTimeSwimmersFragment() {
        super();
        viewName = "BestTimeSwimmersFragment";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.best_time_swimmers_fm, container, false);

        initUIControls(v);
        persistSavedView= new SavedView();
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        swimmersListView = (BestTimesSwimmerListView) v.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Any other message is ignored.
        if (event.isMe("system_load_done")) {
            // Only redraws when the current activity's visible view is a BestTimeSwimmersFragment,
            // so an instance that is not on screen does nothing.
            if (CoreAppService.getInstance().getCurrentActivity().getCurrentView() instanceof BestTimeSwimmersFragment) {
                restoreViewState();
            }
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("BestTimes");
        loadMeetSwimmerCount();
        // Passing null means nothing here observes the result of this call.
        TimeStandardDataManager.getAllLSC(null);
        // Registration happens on first showing, so system_load_done messages reach this fragment
        // only after that point.
        EventBus.getDefault().register(this);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        swimmersListView.showData(swimmers);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        swimmersListView.showData(swimmers);
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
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


    private void loadMeetSwimmerCount(){
        Invoker.invoke(new Task<Void, List<MeetSwimmerCount>>() {
            @Override
            public List<MeetSwimmerCount> operate(Void... voids) throws Exception {
                // operate does the service call and the filtering; its return value goes to
                // updateUI, and any exception it throws goes to handleErrorInUI.
                List<MeetSwimmerCount> swimmerCounts=  ServiceFactory.get(IMeetService.class)
                        .getAllMeetSwimmersCount();
                if(CacheDataManager.isNAAUser()){
                    // only swimmers attached to the current account
                    swimmers = new ArrayList<>();
                    // Each count is kept if its memberId is attached to the current account, in
                    // service order; for example, 5 counts with 2 attached members leaves a list
                    // of 2.
                    for(int i=0;i<swimmerCounts.size();i++){
                        if(CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(swimmerCounts.get(i).getMemberId())){
                            swimmers.add(swimmerCounts.get(i));
                        }
                    }
                }
                else{
                    // Non-NAA users get the service's own list, not a copy.
                    swimmers = swimmerCounts;
                }
                return swimmers;
            }

            @Override
            public void updateUI(List<MeetSwimmerCount> swimmerCounts) {
                // This is the same list now held in swimmers.
                swimmersListView.showData(swimmerCounts);
                checkReviewPrompt();
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // Shows the exception's message in a warning dialog; returning true marks the
                // error as handled, and the review check still runs.
                DialogHelper.displayWarningDialog(getContext(), ex.getMessage());
                checkReviewPrompt();
                return true;
            }
        }, getHostActivity().getDefaultProgressWatcher(getString(R.string.message_loading_best_times)));
    }

    @Override
    public void onSwimmerSelected(MeetSwimmerCount selectedSwimmer, List<MeetSwimmerCount> swimmers) {
        this.selectedSwimmer = selectedSwimmer;
        SwimmerBestTimesFragment eventDetailView = new SwimmerBestTimesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Swimmers", new UIObjectList<>(selectedSwimmer, swimmers));
        // The bundle was just created and holds no "RequestCode", so getInt returns its default of
        // 0.
        eventDetailView.setFragmentCodeRequest(bundle.getInt("RequestCode", 0));

        MainActivity mainActivity = (MainActivity) CoreAppService.getInstance().getMainActivity();
        // Adds a breadcrumb with the best-times menu title, tied to MENU_ITEMS.BEST_TIMES, before
        // the detail view is shown.
        mainActivity.addMenuBreadcrum(getString(R.string.title_menu_best_times), Constants.MENU_ITEMS.BEST_TIMES);
        eventDetailView.setTitle(UIHelper.getResourceString(requireContext(), R.string.member_of_best_times));
        mainActivity.showView(bundle, eventDetailView);
    }

    @Override
    public void onRefresh() {
        // A refresh runs the same load as the first showing, including its progress watcher.
        loadMeetSwimmerCount();
    }
}
