/*
 * Runs a meet's events on a two-panel screen. The left panel holds the event list, and the right
 * panel holds the heat-assignment view for the event picked in that list. Picking an event stores
 * it in selectedEvent and shows the right panel. An EBMeetEntry posted on the default EventBus
 * swaps in a new meet, clears the selection, reloads the list and hides the right panel. The
 * collapse button hides or shows the left panel and tells the heat fragment whether to fit the
 * freed width. Both child fragments are built when the view is first created.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RunMeetEventsManagementFragment extends BaseFragment {
    /**
     * The bus is the process-wide default one. Registering in each constructor and unregistering
     * in onDestroy makes the subscription last exactly as long as the fragment.
     */
    private EventBus eventBus = EventBus.getDefault();
    private MEMeet meet;
    private List<MEMeet> meets;
    private RunMeetEventListFragment eventsFragment;
    private RunMeetEventAssignHeatFragment assignHeatFragment;
    private ViewGroup ltRightPanel;
    private ViewGroup ltLeftPanel;
    private View btnCollapse;
    /**
     * Null means no event is chosen; displayAssignHeatView uses this to pick between its two panel
     * states.
     */
    private MEMeetEvent selectedEvent;
    private Constants.RUN_MEET_MEET_EVENTS_SORT_BY currentGroupBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;

    public RunMeetEventsManagementFragment() {
        viewName = RunMeetEventsManagementFragment.class.getSimpleName();
        // No meet is set here; readArguments fills meet and meets from the arguments later.
        eventBus.register(this);
    }

    /**
     * The meet and the meet list are also kept in the arguments, so that readArguments gives them
     * back to a fragment recreated with the no-argument constructor.
     */
    public RunMeetEventsManagementFragment(MEMeet meet, List<MEMeet> meets) {
        viewName = RunMeetEventsManagementFragment.class.getSimpleName();
        this.meet = meet;
        this.meets = meets;
        eventBus.register(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Meet", meet);
        // Bundle only stores Serializable values, so the list is copied into an ArrayList; a null
        // list stays null.
        bundle.putSerializable("Meets", meets == null ? null : new ArrayList<>(meets));
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        // Arguments are read only when the constructor left meet unset, so values passed in
        // directly are never overwritten.
        if (meet == null && getArguments() != null) {
            meet = (MEMeet) getArguments().getSerializable("Meet");
            meets = (List<MEMeet>) getArguments().getSerializable("Meets");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_meet_events_management_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        ltRightPanel = view.findViewById(R.id.ltRightPanel);
        ltLeftPanel = view.findViewById(R.id.ltLeftPanel);
        btnCollapse = view.findViewById(R.id.btnCollapse);
        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left panel's visibility is the toggle state. Hiding it uses GONE so the heat
                // view can take its width, and the arrow icon flips to match.
                if (ltLeftPanel.getVisibility() == View.VISIBLE) {
                    UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.expand_arrow));
                    UIHelper.makeViewInvisible(ltLeftPanel, View.GONE);
                    assignHeatFragment.toggleFitWidth(true);
                } else {
                    UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.collapse_arrow));
                    UIHelper.makeViewVisible(ltLeftPanel);
                    assignHeatFragment.toggleFitWidth(false);
                }
            }
        });
        addChildFragments();
    }

    @Subscribe
    public void onEvent(EBMeetEntry eventData) {
        // The old selection belongs to the previous meet, so it is cleared. With selectedEvent
        // null, displayAssignHeatView then restores the left panel and hides the right one.
        meet = eventData.getMEMeet();
        selectedEvent = null;

        eventsFragment.setMeet(eventData.getMEMeet());
        eventsFragment.loadEventSwimmers(true);

        displayAssignHeatView(false);
    }

    private void displayAssignHeatView(boolean resetGridLayoutManager) {
        if (selectedEvent != null) {
            // The collapse button is revealed together with the right panel, the first time an
            // event is shown.
            if (ltRightPanel.getVisibility() != View.VISIBLE) {
                UIHelper.makeViewVisible(ltRightPanel);
                btnCollapse.setVisibility(View.VISIBLE);
            }

            // resetGridLayoutManager is true when a new event is picked in the list and false for
            // later refreshes.
            assignHeatFragment.setMeetEvent(selectedEvent);
            assignHeatFragment.showData(resetGridLayoutManager);
        } else {
            // With no selection, a collapsed list is expanded again, so the user can still pick an
            // event.
            if (ltLeftPanel.getVisibility() == View.GONE) {
                UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.collapse_arrow));
                UIHelper.makeViewVisible(ltLeftPanel);
                assignHeatFragment.toggleFitWidth(false);
            }

            if (ltRightPanel.getVisibility() == View.VISIBLE) {
                // INVISIBLE rather than GONE keeps the right panel's space in the layout.
                UIHelper.makeViewInvisible(ltRightPanel, View.INVISIBLE);
            }
        }
    }

    private void addChildFragments() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The null checks keep child fragments from being added twice when initUIControls runs
        // again for a recreated view. The new children replace any the system restored there
        // after re-creation, which have no listener.
        if (eventsFragment == null) {
            eventsFragment = new RunMeetEventListFragment(meet, meets, new RunMeetEventListFragment.RunMeetEventListListener() {
                @Override
                public void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> meetEvents) {
                    selectedEvent = meetEvent;

                    displayAssignHeatView(true);
                }

                @Override
                public void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy) {
                    currentGroupBy = sortBy;
                }
            });
            eventsFragment.setFragmentCodeRequest(0);
            // This transaction only adds the event list; the heat fragment is committed in its own
            // transaction below.
            ft.replace(R.id.ltLeftPanel, eventsFragment).commit();
        }

        if (assignHeatFragment == null) {
            assignHeatFragment = new RunMeetEventAssignHeatFragment(meet, null);
            assignHeatFragment.setFragmentCodeRequest(0);
            // meet must be non-null here, because its id is read directly. The two-argument
            // constructor sets it, and readArguments gives it back to a recreated fragment.
            assignHeatFragment.setEvents(MeetDataManager.getEventMeetEventsList(meet.getId()));
            getChildFragmentManager().beginTransaction().replace(R.id.ltRightPanel, assignHeatFragment).commit();
        }

        // Waits 100 ms so the committed child transactions can run before the panel state is
        // applied. If the fragment has lost its activity by then, nothing is done.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        displayAssignHeatView(false);
                    }
                });
            }
        }, 100);
    }
}
