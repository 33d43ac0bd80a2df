/*
 * Two-pane screen: the left pane hosts RunMeetEventListFragment and the right pane a
 * RunMeetEventAssignHeatFragment for the selected event. A selection from the list is stored in
 * selectedEvent and passed to displayAssignHeatView, which shows the right pane and loads that
 * event; with no selection it hides the right pane and restores the left one. Each instance
 * registers on the default EventBus in its constructor and unregisters in onDestroy; an
 * EBMeetEntry switches the meet, clears the selection and reloads the list. The collapse button
 * hides or shows the left pane and tells the heat fragment to fit the width.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RunMeetEventsManagementFragment extends BaseFragment {
    private ViewGroup ltLeftPanel;
    private ViewGroup ltRightPanel;

    private RunMeetEventListFragment eventsFragment;
    private RunMeetEventAssignHeatFragment assignHeatFragment;
    private MEMeet meet;
    private List<MEMeet> meets;
    private View btnCollapse;
    private MEMeetEvent selectedEvent;
    /**
     * Holds the last grouping reported by the list fragment; starts at EVENT_NUMBER.
     */
    private Constants.RUN_MEET_MEET_EVENTS_SORT_BY currentGroupBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;
    private EventBus eventBus;

    public RunMeetEventsManagementFragment() {
        super();
        viewName = "RunMeetEventsManagementFragment";
        this.eventBus = EventBus.getDefault();
        // Registration here pairs with unregister in onDestroy, so every instance, including one
        // recreated by the system, receives EBMeetEntry events until it is destroyed.
        eventBus.register(this);
    }

    /**
     * The meet and the meet list are also kept in the arguments, so that readArguments gives them
     * back to a fragment recreated with the no-argument constructor.
     */
    public RunMeetEventsManagementFragment(MEMeet meet, List<MEMeet> meets) {
        this();
        this.meet = meet;
        this.meets = meets;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Meet", meet);
        // The list is copied into an ArrayList because putSerializable needs a Serializable value
        // and List does not guarantee one.
        bundle.putSerializable("Meets", meets == null ? null : new ArrayList<>(meets));
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        // Arguments are read only when the constructor did not already set the meet.
        if (this.meet == null && getArguments() != null) {
            this.meet = (MEMeet) getArguments().getSerializable("Meet");
            this.meets = (List<MEMeet>) getArguments().getSerializable("Meets");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
            public void onClick(View view) {
                // Collapsing removes the left pane and lets the heat view take the full width;
                // expanding undoes both and swaps the arrow image back.
                if(ltLeftPanel.getVisibility() == View.VISIBLE){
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
    public void onEvent(EBMeetEntry event){
        this.meet = event.getMEMeet();
        // The selection is cleared so that displayAssignHeatView(false) hides the right pane until
        // an event of the new meet is picked.
        this.selectedEvent = null;
        this.eventsFragment.setMeet(event.getMEMeet());
        this.eventsFragment.loadEventSwimmers(true);
        displayAssignHeatView(false);
    }

    private void displayAssignHeatView(boolean needsRefresh){
        // With a selection, the right pane and collapse button are shown on first use and the heat
        // fragment gets the event; needsRefresh is true when it comes from a list selection.
        if(this.selectedEvent != null){
            if(ltRightPanel.getVisibility() != View.VISIBLE){
                UIHelper.makeViewVisible(ltRightPanel);
                btnCollapse.setVisibility(View.VISIBLE);
            }

            this.assignHeatFragment.setMeetEvent(selectedEvent);
            this.assignHeatFragment.showData(needsRefresh);
        } else {
            // Without a selection, a collapsed left pane is expanded again so the list is never
            // hidden while the right pane is empty.
            if(ltLeftPanel.getVisibility() == View.GONE) {
                UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.collapse_arrow));
                UIHelper.makeViewVisible(ltLeftPanel);
                assignHeatFragment.toggleFitWidth(false);
            }

            if(ltRightPanel.getVisibility() == View.VISIBLE){
                UIHelper.makeViewInvisible(ltRightPanel, View.INVISIBLE);
            }
        }
    }

    private void addChildFragments(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The null checks stop repeated view creation from adding duplicate child fragments. The
        // new children replace any the system restored there after re-creation, which have no
        // listener.
        if(eventsFragment == null) {
            eventsFragment = new RunMeetEventListFragment(this.meet, this.meets, new RunMeetEventListFragment.RunMeetEventListListener() {
                @Override
                public void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> meetEventList) {
                    RunMeetEventsManagementFragment.this.selectedEvent = selectedEvent;
                    displayAssignHeatView(true);
                }

                @Override
                public void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY groupBy) {
                    RunMeetEventsManagementFragment.this.currentGroupBy = groupBy;
                }
            });
            eventsFragment.setFragmentCodeRequest(0);
            transaction.replace(R.id.ltLeftPanel, eventsFragment).commit();
        }
        if(assignHeatFragment == null) {
            assignHeatFragment = new RunMeetEventAssignHeatFragment(meet, null);
            assignHeatFragment.setFragmentCodeRequest(0);
            // This reads whatever events are cached for the meet at this moment. It assumes meet
            // is non-null, since meet.getId() is called directly; readArguments gives it back to a
            // recreated fragment.
            assignHeatFragment.setEvents(MeetDataManager.getEventMeetEventsList(meet.getId()));
            // The heat fragment goes in through its own transaction, separate from the one used
            // for the list fragment.
            getChildFragmentManager().beginTransaction().replace(R.id.ltRightPanel, assignHeatFragment).commit();
        }

        // After about 100 ms on this thread's looper, the pane layout is set once for the current
        // selection, which hides the right pane when nothing is selected. The activity check skips
        // this if the fragment was detached during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = RunMeetEventsManagementFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayAssignHeatView(false);
                    }
                });
            }
        }, 100);
    }
}
