/*
 * Lists swimmers with their meet counts as the entry screen for best times, and opens a swimmer's
 * best-times view when one is selected. The first showing starts a task that fetches all meet
 * swimmer counts through IMeetService. For NAA users the task keeps only the account's attached
 * members, then stores the result in swimmers and shows it. Errors show a warning dialog, and both
 * outcomes run the review-prompt check. The same first showing starts an LSC load and registers on
 * EventBus; after that, a "system_load_done" message redraws the stored list when this fragment is
 * the current view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.swimcore.ui.views.BestTimesSwimmerListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BestTimeSwimmersFragment extends BaseFragment implements BestTimesSwimmerListView.BestTimesSwimmerListViewListener {
    private BestTimesSwimmerListView swimmersListView;
    private MeetSwimmerCount selectedSwimmer;
    public static SavedView persistSavedView;
    /**
     * Last fetched list, assigned inside the load task; viewWithSuccessResult and restoreViewState
     * redraw from it without fetching again.
     */
    private List<MeetSwimmerCount> swimmers;

    public BestTimeSwimmersFragment()
    {
        this.viewName = BestTimeSwimmersFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.best_time_swimmers_fm, container, false);
        this.initUIControls(rootView);

        // persistSavedView is static and is replaced with a new SavedView every time this view is
        // created.
        this.persistSavedView = new SavedView();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        this.swimmersListView = (BestTimesSwimmerListView) rootView.findViewById(R.id.swimmersListView);
        this.swimmersListView.setListener(this);

    }


    @Override
    @Subscribe
    public void onEvent(MessageEvent msg){
        if (msg.isMe("system_load_done")){
            // Redraws only when the current activity's current view is a BestTimeSwimmersFragment,
            // so an instance that is not on screen leaves its list alone.
            if (CoreAppService.getInstance().getCurrentActivity().getCurrentView() instanceof BestTimeSwimmersFragment){
                this.restoreViewState();
            }
        }
    }

    @Override
    public void viewFirstShown(){
        super.viewFirstShown();
        this.startGoogleAnalyticsScreenTracking("BestTimes");
        this.loadMeetSwimmerCount();
        // Starts the LSC load with a null listener; nothing in this fragment uses its result.
        TimeStandardDataManager.getAllLSC(null);
        // Messages posted before this registration, such as an earlier "system_load_done", are not
        // delivered to onEvent.
        EventBus.getDefault().register(this);
    }
    @Override
    public void viewWithSuccessResult(){
        super.viewWithSuccessResult();
        this.swimmersListView.showData(this.swimmers);
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
        this.swimmersListView.showData(this.swimmers);
    }

    @Override
    public boolean handleBackPressed() {
        // Back goes through the main activity's own back handling rather than finishing the
        // activity as the event list screen does.
        this.getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String message){
        this.displayWaitingScreen(message);
    }
    @Override
    public void dismissWaitingMessage(){
        this.dismissWaitingScreen();
    }

    private void loadMeetSwimmerCount(){
        Invoker.invoke(new Task<Void, List<MeetSwimmerCount>>() {
            @Override
            public List<MeetSwimmerCount> operate(Void... params) throws Exception {
                List<MeetSwimmerCount> result = ServiceFactory.get(IMeetService.class).getAllMeetSwimmersCount();

                // For NAA users, only entries whose member id is attached to the current account
                // are kept. For example, three results of which two belong to attached members
                // leave two. Other users keep the service result as it is.
                if (CacheDataManager.isNAAUser()){
                    swimmers = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        if(CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(result.get(i).getMemberId()))
                            swimmers.add(result.get(i));
                    }
                }else{
                    swimmers = result;
                }


                return swimmers;
            }

            @Override
            public void updateUI(List<MeetSwimmerCount> result) {
                // The review prompt is checked after both a successful load and an error, so it
                // runs whatever the outcome.
                swimmersListView.showData(result);
                checkReviewPrompt();
            }

            @Override
            public boolean handleErrorInUI(Throwable exc) {
                DialogHelper.displayWarningDialog(getActivity(), exc.getMessage());
                checkReviewPrompt();
                return true;
            }
        }, this.getHostActivity().getDefaultProgressWatcher(this.getString(R.string.message_loading_best_times)));
    }

    @Override
    public void onSwimmerSelected(MeetSwimmerCount item, List<MeetSwimmerCount> swimmers) {
        this.selectedSwimmer = item;
        SwimmerBestTimesFragment fm = new SwimmerBestTimesFragment();
        Bundle bundle = new Bundle();
        // The selected swimmer and the full list are put under "Swimmers" so the detail view can
        // start on that swimmer and still reach the others.
        UIObjectList<MeetSwimmerCount> listSwimmerItems = new UIObjectList<>(item, swimmers);
        bundle.putSerializable("Swimmers", listSwimmerItems);

        fm.setFragmentCodeRequest(bundle.getInt("RequestCode", 0));
        MainActivity main = (MainActivity) CoreAppService.getInstance().getMainActivity();
        // Adds a best-times breadcrumb to the main activity before the detail fragment, titled
        // from swimmer_best_times, is shown with the bundle.
        main.addMenuBreadcrum(this.getString(R.string.title_menu_best_times), Constants.MENU_ITEMS.BEST_TIMES);
        fm.setTitle(this.getString(R.string.swimmer_best_times));
        main.showView(bundle, fm);
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the full fetch and filtering with the progress watcher, and replaces
        // swimmers with the new result.
        this.loadMeetSwimmerCount();
    }
}
