/*
 * Shows the events approved for one swimmer at a meet. The meet and the swimmer each arrive
 * wrapped in a UIObjectList argument, and the swimmer wrapper also supplies the swimmer list. Data
 * is passed to the view in viewFirstShown, and only when a swimmer is present. The setters replace
 * the fields that viewFirstShown reads.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.views.MeetEntriesSwimmerApprovedEventsView;

import java.util.ArrayList;
import java.util.List;

public class MeetEntriesSwimmerApprovedEventsFragment extends BaseFragment implements MeetEntriesSwimmerApprovedEventsView.MeetEntriesSwimmerApprovedEventsViewListener {

    /**
     * Argument keys; the values stored under them must be UIObjectList instances.
     */
    public static String MEET_KEY = "meet.entrie.meet.key";
    public static String SWIMMER_KEY = "meet.entrie.swimmer.key";

    private MeetEntriesSwimmerApprovedEventsView swimmerApprovedEvents;

    private Swimmer swimmer;
    private List<Swimmer> swimmers;
    private MEMeet meet;

    public MeetEntriesSwimmerApprovedEventsFragment() {
        viewName = MeetEntriesSwimmerApprovedEventsFragment.class.getSimpleName();
        displayHomeAsUpEnabled = true;
    }

    @Override
    public void readArguments() {
        if (getArguments() == null)
            return;
        UIObjectList meetObjects = (UIObjectList) getArguments().getSerializable(MEET_KEY);
        UIObjectList objectList = (UIObjectList) getArguments().getSerializable(SWIMMER_KEY);

        // An absent wrapper gives a null meet or swimmer and an empty swimmer list. The same
        // swimmer wrapper yields both the single swimmer and the list.
        meet = meetObjects == null ? null : (MEMeet) meetObjects.getObject();
        swimmer = objectList == null ? null : (Swimmer) objectList.getObject();
        swimmers = objectList == null ? new ArrayList<>() : objectList.getObjects();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        swimmerApprovedEvents = view.findViewById(R.id.swimmerApprovedEvents);
        swimmerApprovedEvents.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("CoachApprovedEvents");
        if(swimmer != null) {
            // A null list, for example one set through setSwimmers, is replaced with an empty one
            // before reaching the view.
            swimmerApprovedEvents.showData(meet, swimmer, swimmers == null ? new ArrayList<>() : swimmers);
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        // Back navigation goes through the main activity and is always reported as handled.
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

    public Swimmer getSwimmer() {
        return swimmer;
    }

    /**
     * Changes only the field; data already passed to the view is not refreshed.
     */
    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public void setSwimmers(List<Swimmer> swimmers) {
        this.swimmers = swimmers;
    }
}
