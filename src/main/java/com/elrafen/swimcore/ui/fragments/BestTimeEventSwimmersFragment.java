/*
 * Shows the swimmers holding best times in one event, with a header navigator for stepping between
 * the events passed in. readArguments unpacks the "Events" argument: its single object becomes
 * currentEvent and its object list becomes the navigator's items. onStart hands those items to the
 * navigator and moves it to currentEvent. The navigator's onNavigateTo callback sets currentEvent
 * and loads that event's swimmers through UserDataManager by distance, stroke and course. List
 * state captured in onDestroyView is reapplied once after the next successful load. Picking a
 * swimmer passes it, the full list and the current event to the host activity.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.BestTimeEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.BestTimeEventSwimmersActivity;
import com.elrafen.swimcore.ui.views.BestTimeEventSwimmerListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BestTimeEventSwimmersFragment extends BaseFragment implements BestTimeEventSwimmerListView.BestTimeEventSwimmerListViewListener{
    /**
     * Static, so it is shared by every instance; each first showing replaces it with a new
     * SavedView.
     */
    public static SavedView persistSavedView;
    private List<BestTimeEvent> bestTimeEvents;
    private BestTimeEventSwimmerListView swimmersListView;
    private SimpleNavigationView<BestTimeEvent> eventNavigator;
    private BestTimeEvent currentEvent;

    public BestTimeEventSwimmersFragment() {
        super();
        viewName = "BestTimeEventSwimmersFragment";
        // Registration lasts from construction until onDestroy, not just while the view exists.
        EventBus.getDefault().register(this);
    }
    @Override
    public void readArguments() {
        // Expects a UIObjectList under "Events", as built by
        // BestTimeEventsFragment.onEventSelected; if the arguments or that key are absent, the
        // calls below throw a NullPointerException.
        UIObjectList eventsInput= (UIObjectList) getArguments().getSerializable("Events");
        this.currentEvent = (BestTimeEvent) eventsInput.getObject();
        // The event list is copied into a new ArrayList, so the navigator does not share the
        // argument's list.
        this.bestTimeEvents = new ArrayList<>(eventsInput.getObjects());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.best_time_event_swimmers_fm, container,
                false);
        title = getResources().getString(R.string.title_event_best_time);
        initUIControls(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The list view's state is read before super tears the view down; loadEventSwimmers
        // applies it after the next response.
        stateInfo = swimmersListView.getStateInfo();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        swimmersListView = (BestTimeEventSwimmerListView) v.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);

        // An anonymous subclass supplies the header content and the navigation callback; its two
        // fields hold the header built on the first call.
        eventNavigator = new SimpleNavigationView<BestTimeEvent>(getContext()){
            private ViewGroup eventInfoHolder;
            private MsTextView navTitle;

            @Override
            protected void showHeaderContentView(BestTimeEvent item, LinearLayout content) {
                ViewGroup middle = (ViewGroup)content.findViewById(R.id.middleContentView);
                // The eventInfoHolder == null check means the header is inflated and added only
                // once; later calls only change the title text.
                if(middle != null && eventInfoHolder == null){
                    middle.removeAllViews();

                    // Inflated with no parent, so addView below supplies the match-parent by
                    // wrap-content layout params.
                    eventInfoHolder = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.simple_navigation_view, null);
                    navTitle = (MsTextView)eventInfoHolder.findViewById(R.id.navTitle);
                    navTitle.setAllCaps(true);
                    navTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.xLargeFontSize));
                    navTitle.setTextColor(getContext().getResources().getColor(R.color.black));

                    // Inside this embedded layout only the title should show in the middle slot,
                    // so its own prev and next buttons are set to GONE.
                    ImageButton btnPrev = (ImageButton)eventInfoHolder.findViewById(R.id.prevButton);
                    btnPrev.setVisibility(View.GONE);
                    ImageButton btnNext = (ImageButton)eventInfoHolder.findViewById(R.id.nextButton);
                    btnNext.setVisibility(View.GONE);


                    middle.addView(eventInfoHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // A null item leaves the previous title in place.
                if(item!= null)
                    displayEventMeetInfo(item);
            }

            private void displayEventMeetInfo(BestTimeEvent bestTimeEvent){
               navTitle.setText(bestTimeEvent.getEventTitle());
            }


            @Override
            protected void onNavigateTo(int position, BestTimeEvent item) {
                // currentEvent must be set first, because loadEventSwimmers reads the distance,
                // stroke and course from it.
                currentEvent = item;
                loadEventSwimmers(true);
            }
        };

        ViewGroup container = (ViewGroup)v.findViewById(R.id.ltNavigation);
        if(container != null){
            container.addView(eventNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();

        // Null when initUIControls has not run for this instance, in which case the navigator is
        // not populated.
        if(eventNavigator != null){
            eventNavigator.setItems(bestTimeEvents);
            eventNavigator.navigateTo(currentEvent);
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        persistSavedView = new SavedView();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Subscribe
    public void onEvent(BestTimeEventMessage event){

    }
    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * Non-null only from onDestroyView until the first load response afterwards, which consumes
     * it.
     */
    private PracticeListView.StateInfo stateInfo;
    private boolean isRefreshing;
    /**
     * With showProgress true the default progress watcher shows the loading message; false passes
     * null, which is the path used by pull-to-refresh.
     */
    private void loadEventSwimmers(boolean showProgress){
        UserDataManager.getBestTimeEventSwimmers(currentEvent.getDistance(), currentEvent.getStroke(), currentEvent.getCourseId(), new BaseDataManager.DataManagerListener<List<BestTimeSwimmer>>() {
            @Override
            public void onResponse(List<BestTimeSwimmer> response) {
                swimmersListView.showData(response, currentEvent.getDistance());
                if (stateInfo != null && swimmersListView != null) {
                    // The saved state is restored 300 ms after showData; clearing stateInfo inside
                    // the runnable means it is applied only once.
                    swimmersListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swimmersListView.restoreFromState(stateInfo);
                            stateInfo = null;
                        }
                    }, 300);
                }
                if(isRefreshing){
                    isRefreshing=false;
                }
            }

            @Override
            public void onError(String msg) {
                isRefreshing = false;
                // The toast is shown only while the fragment still has a context.
                if (getContext() != null)
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPrepare() {
            }
        },showProgress?
                getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)):null);
    }

    /**
     * The host must be a BestTimeEventSwimmersActivity, otherwise this cast throws a
     * ClassCastException.
     */
    @Override
    public void onSwimmerSelected(BestTimeSwimmer selectedSwimmer, List<BestTimeSwimmer> bestTimeSwimmers) {
        ((BestTimeEventSwimmersActivity)getActivity()).showSwimmerBestTimeEventDetailView(selectedSwimmer, bestTimeSwimmers, currentEvent);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onRefreshStarted() {
        // This flag is cleared when the reload's response or error arrives.
        isRefreshing = true;
        loadEventSwimmers(false);
    }
}
