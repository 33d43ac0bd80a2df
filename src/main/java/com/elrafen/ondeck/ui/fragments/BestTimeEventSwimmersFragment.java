/*
 * Shows the swimmers' best times for one event at a time and lets the user step between the events
 * passed in through the "Events" argument. readArguments takes the selected event and the full
 * event list. onStart gives the list to a navigation header and moves it to the selected event.
 * Each navigation makes the reported event current and reloads its swimmers through
 * UserDataManager, keyed by distance, stroke and course. A list state captured when the view is
 * destroyed is reapplied once after the next load, and the fragment stays registered on the
 * default EventBus from construction until onDestroy.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elrafen.mainset.ui.views.PracticeListView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BestTimeEventSwimmersActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.BestTimeEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BestTimeEventSwimmerListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BestTimeEventSwimmersFragment extends BaseFragment implements BestTimeEventSwimmerListView.BestTimeEventSwimmerListViewListener {
    /**
     * Static, so a single value is shared by every instance of this fragment; it is replaced with
     * a fresh SavedView each time the view is first shown.
     */
    public static SavedView persistSavedView;
    private BestTimeEventSwimmerListView swimmersListView;
    private boolean isRefreshing;
    private SimpleNavigationView<BestTimeEvent> eventNavigator;
    private List<BestTimeEvent> bestTimeEvents;
    private BestTimeEvent currentEvent;
    /**
     * Snapshot of the swimmer list taken in onDestroyView; it is non-null only between a view
     * teardown and the next successful load, which consumes it.
     */
    private PracticeListView.StateInfo stateInfo;

    public BestTimeEventSwimmersFragment()
    {
        this.viewName = BestTimeEventSwimmersFragment.class.getSimpleName();
        // Registering in the constructor ties the subscription to the fragment object rather than
        // to its view; onDestroy unregisters it, and the @Subscribe method onEvent is what lets
        // EventBus accept the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void readArguments() {
        // Expects arguments holding a UIObjectList under "Events", the key
        // BestTimeEventsFragment.onEventSelected uses; getObject gives the event to open first and
        // getObjects gives the events the navigator can move through, copied into a new ArrayList.
        UIObjectList<BestTimeEvent> events = (UIObjectList<BestTimeEvent>)this.getArguments().getSerializable("Events");
        this.currentEvent = events.getObject();
        this.bestTimeEvents = new ArrayList<>(events.getObjects());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.best_time_event_swimmers_fm, container, false);
        title = getResources().getString(R.string.title_event_best_time);
        this.initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Captured before super.onDestroyView so the list's state survives a view teardown and can
        // be restored by the next onResponse.
        this.stateInfo = this.swimmersListView.getStateInfo();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        this.swimmersListView = (BestTimeEventSwimmerListView) rootView.findViewById(R.id.swimmersListView);
        this.swimmersListView.setListener(this);
        this.eventNavigator = new SimpleNavigationView<BestTimeEvent>(getContext()) {
            private ViewGroup eventInfoHolder;
            private MsTextView navTitle;

            @Override
            protected void showHeaderContentView(BestTimeEvent entity, LinearLayout navigationHeader) {
                ViewGroup contentView = (ViewGroup) navigationHeader.findViewById(R.id.middleContentView);

                // The header content is built only on the first call: once eventInfoHolder is set,
                // later navigations just update the title text. removeAllViews clears whatever the
                // middle slot held before the holder is added.
                if (contentView != null && this.eventInfoHolder == null) {
                    contentView.removeAllViews();
                    this.eventInfoHolder = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.simple_navigation_view, null);
                    this.navTitle = (MsTextView) this.eventInfoHolder.findViewById(R.id.navTitle);
                    this.navTitle.setAllCaps(true);
                    this.navTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.xLargeFontSize));
                    this.navTitle.setTextColor(getContext().getResources().getColor(R.color.black));

                    // The inflated layout brings its own previous and next buttons; they are
                    // hidden so that only the title shows inside the navigator's header.
                    ImageButton btnPrev = this.eventInfoHolder.findViewById(R.id.prevButton);
                    btnPrev.setVisibility(View.GONE);
                    ImageButton btnNext = this.eventInfoHolder.findViewById(R.id.nextButton);
                    btnNext.setVisibility(View.GONE);

                    contentView.addView(eventInfoHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                if (entity != null) {
                    this.displayEventMeetInfo(entity);
                }
            }

            private void displayEventMeetInfo(BestTimeEvent item){
                this.navTitle.setText(item.getEventTitle());
            }

            @Override
            protected void onNavigateTo(int index, BestTimeEvent entity) {
                // Navigator callback for a move: the new event becomes currentEvent, which
                // loadEventSwimmers and onSwimmerSelected read, and its swimmers are loaded with a
                // progress bar.
                currentEvent = entity;
                loadEventSwimmers(true);
            }
        };
        ViewGroup eventNavigationViewHolder = rootView.findViewById(R.id.ltNavigation);
        // Without an ltNavigation container the navigator is created but never shown.
        if (eventNavigationViewHolder != null)
            eventNavigationViewHolder.addView(this.eventNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // eventNavigator exists only after onCreateView; the items are set before navigateTo so
        // that currentEvent is looked up among the current list.
        if (this.eventNavigator != null) {
            this.eventNavigator.setItems(this.bestTimeEvents);
            this.eventNavigator.navigateTo(this.currentEvent);
        }
    }

    @Override
    public void viewFirstShown(){
        super.viewFirstShown();
        this.persistSavedView = new SavedView();
    }

    @Override
    public void viewWithSuccessResult(){
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
    }

    @Override
    public void displayWaitingMessage(String message){
        this.displayWaitingScreen(message);
    }
    @Override
    public void dismissWaitingMessage(){
        this.dismissWaitingScreen();
    }

    private void loadEventSwimmers(boolean withProgressBar){
        // The current event's distance, stroke and course select the swimmers; the distance is
        // also passed to showData along with the results.
        UserDataManager.getBestTimeEventSwimmers(currentEvent.getDistance(), currentEvent.getStroke(), currentEvent.getCourse(), new BaseDataManager.DataManagerListener<List<BestTimeSwimmer>>(){
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<BestTimeSwimmer> data) {
                swimmersListView.showData(data, currentEvent.getDistance());

                // Restores the saved list state once. The 300 ms delay lets the list take the new
                // data first, and clearing stateInfo keeps later refreshes or navigations from
                // jumping back to the old position.
                if (stateInfo != null && swimmersListView != null) {
                    swimmersListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swimmersListView.restoreFromState(stateInfo);
                            stateInfo = null;
                        }
                    }, 300);
                }

                // Clears the flag set by onRefreshStarted once data arrives; onError clears it
                // too.
                if (isRefreshing)
                    isRefreshing = false;
            }

            @Override
            public void onError(String message) {
                isRefreshing = false;
                if (getContext() != null)
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }, withProgressBar ?
                this.getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data))
                : null);
    }

    /**
     * The host activity must be a BestTimeEventSwimmersActivity, or the cast throws; the current
     * event is passed along with the swimmer and the full swimmer list.
     */
    @Override
    public void onSwimmerSelected(BestTimeSwimmer swimmer, List<BestTimeSwimmer> swimmers) {
        ((BestTimeEventSwimmersActivity)this.getActivity()).showSwimmerBestTimeEventDetailView(swimmer, swimmers, currentEvent);
    }

    @Override
    public void onRefreshStarted() {
        // Marks a refresh in progress until onResponse or onError clears the flag, then reloads
        // the current event without the progress bar.
        isRefreshing = true;
        loadEventSwimmers(false);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Present so this class has a subscriber method, which EventBus requires of any object passed
     * to register.
     */
    @Subscribe
    public void onEvent(BestTimeEventMessage msg){
        //nothing to do so far
    }
}
