/*
 * Shows one swimmer's event results for a meet, with a header that pages through the swimmers of
 * that meet. The meet, event, starting swimmer and list come from the four-argument constructor.
 * isMissingData falls back to the first swimmer, or navigates back when there is no list. onStart
 * hands the list to an anonymous SimpleNavigationView: its header callback builds the swimmer info
 * panel once, and its navigation callback calls showData for each swimmer selected. showData fills
 * the header fields and then requests the swimmer's events from MeetDataManager, passes them to
 * the detail view and takes the team name from the first result that has one.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.MeetResultsEventSwimmerListView;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerDetailView;

import java.util.ArrayList;
import java.util.List;

public class SwimmerEventsResultsFragment extends BaseFragment implements MeetResultsEventSwimmerListView.MeetResultsEventSwimmerListViewListener {
    /**
     * Navigator whose header holds the swimmer info panel; its callbacks drive showData.
     */
    private SimpleNavigationView<MeetSwimmerCount> swimmerNavigator;
    private View btnNext;
    private View btnPrevious;
    private MeetResultsSwimmerDetailView swimmersDetailView;

    private Meet currentMeet;
    private MeetEvent currentMeetEvent;
    private MeetSwimmerCount currentSwimmer;
    private List<MeetSwimmerCount> swimmers;
    /**
     * Root of the inflated swimmer info panel. Null means the panel has not been built yet.
     * onStart clears it, so showHeaderContentView inflates it again, and until then onNavigateTo
     * skips showData.
     */
    private ViewGroup meetInfoContainer;
    /**
     * Index of currentSwimmer in swimmers, or -1 when it is absent.
     */
    private int swimmerIndex;
    private TextView txtYearsOld;
    private TextView txtGender;
    private TextView txtTeam;
    private TextView txtSwimmerName;
    private ImageGroupView imageGroupView;

    /**
     * Leaves meet, event and swimmers null; isMissingData then navigates back, because the list is
     * null.
     */
    public SwimmerEventsResultsFragment()
    {
        super();
        viewName = SwimmerEventsResultsFragment.class.getSimpleName();
    }

    public SwimmerEventsResultsFragment(Meet meet, MeetEvent meetEvent, MeetSwimmerCount currentSwimmer, List<MeetSwimmerCount> swimmers)
    {
        super();
        viewName = SwimmerEventsResultsFragment.class.getSimpleName();
        this.currentSwimmer = currentSwimmer;
        currentMeet = meet;
        currentMeetEvent = meetEvent;
        this.swimmers = swimmers;
        // Requires a non-null list; indexOf compares with equals, so a swimmer missing from the
        // list gives -1.
        this.swimmerIndex = this.swimmers.indexOf(this.currentSwimmer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled = true;
        View rootView = inflater.inflate(R.layout.swimmer_events_results_fm, container, false);
        initUIControls(rootView);
        setTitle(getString(R.string.label_swimmer_results));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        // Anonymous subclass so that navigator callbacks reach this fragment's fields and
        // showData.
        swimmerNavigator = new SimpleNavigationView<MeetSwimmerCount>(getContext()){
            @Override
            protected void showHeaderContentView(MeetSwimmerCount item, LinearLayout headerView) {
                ViewGroup middleContainer = (ViewGroup)headerView.findViewById(R.id.middleContentView);
                if (middleContainer != null) {
                    // The swimmer info header is built only once and reused while navigating
                    if (meetInfoContainer == null) {
                        // Removes the navigator's default middle content before the info panel is
                        // added.
                        middleContainer.removeAllViews();
                        // Inflated without a parent; layout params are supplied when it is added
                        // below.
                        meetInfoContainer = (ViewGroup)LayoutInflater.from(SwimmerEventsResultsFragment.this.getContext()).inflate(R.layout.meet_event_detail_info_item, null);
                        txtYearsOld = (TextView)meetInfoContainer.findViewById(R.id.txtYearsOld);
                        txtGender = (TextView)meetInfoContainer.findViewById(R.id.txtGender);
                        txtTeam = (TextView)meetInfoContainer.findViewById(R.id.txtTeam);
                        txtSwimmerName = (TextView)meetInfoContainer.findViewById(R.id.txtSwimmerName);
                        imageGroupView = (ImageGroupView)meetInfoContainer.findViewById(R.id.swimmerAvatar);
                        middleContainer.addView(meetInfoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The first swimmer is loaded here, since onNavigateTo does nothing until
                        // the panel exists.
                        SwimmerEventsResultsFragment.this.showData(item);
                    }
                }
            }
            @Override
            protected void onNavigateTo(int atIndex, MeetSwimmerCount item) {
                // Navigation before the panel exists is ignored, because showData writes into the
                // panel's text views.
                if (meetInfoContainer != null)
                    SwimmerEventsResultsFragment.this.showData(item);
            }
        };
        // The navigator is attached only if the layout contains this container.
        ViewGroup headerContainer = (ViewGroup) rootView.findViewById(R.id.ltEventInfo);
        if (headerContainer != null) {
            headerContainer.addView(swimmerNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        swimmersDetailView = (MeetResultsSwimmerDetailView) rootView.findViewById(R.id.swimmersDetailView);
        // The detail view calls back into this fragment for waiting messages.
        swimmersDetailView.setListener(SwimmerEventsResultsFragment.this);

        btnPrevious = rootView.findViewById(R.id.btnPrevious);
        btnNext = rootView.findViewById(R.id.btnNext);
    }

    /**
     * Header fields are filled before the request, so the header changes right away; the response
     * may then replace the team text.
     */
    public void showData(MeetSwimmerCount swimmerCount) {
        currentSwimmer = swimmerCount;
        displaySwimmerInfo();
        loadSwimmerMeetResultEvents();
    }

    @Override
    public boolean isMissingData() {
        // With no preselected swimmer, the first one in the list becomes current. With a null or
        // empty list the screen goes back, and returning true reports the data as missing.
        if(this.currentSwimmer == null) {
            if(this.swimmers == null || this.swimmers.size() == 0) {
                getMainActivity().back();
                return true;
            }
            this.swimmerIndex = 0;
            this.currentSwimmer = this.swimmers.get(0);
        } else {
            // Assumes swimmers is non-null when a current swimmer exists; an absent swimmer gives
            // -1.
            this.swimmerIndex = this.swimmers.indexOf(this.currentSwimmer);
        }

        return false;
    }

    public void onStart() {
        super.onStart();
        if (swimmerNavigator != null) {
            // Reset so that the header callback inflates a fresh panel into the navigator on this
            // start.
            meetInfoContainer = null;
            // A null list becomes an empty one, so setItems always gets a list.
            swimmerNavigator.setItems(swimmers == null ? new ArrayList<>() : swimmers);
            swimmerNavigator.navigateTo(currentSwimmer);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Consumes every back press and leaves through the main activity.
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {
        this.displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        this.dismissWaitingScreen();
    }

    private void displaySwimmerInfo() {

        // Without a member no header field changes, including avatar and gender.
        if(this.currentSwimmer.getMember() != null) {
            this.txtYearsOld.setText(String.valueOf(this.currentSwimmer.getMember().getAge()));
            // Starts with the name of the cached current team's first team; showTeamName may
            // replace it with a team name taken from the results.
            this.txtTeam.setText(CacheDataManager.getCurrentTeam().getFirstTeam().getName());
            this.txtSwimmerName.setText(this.currentSwimmer.getFullName());
            this.imageGroupView.setUrl(this.currentSwimmer.getMember().getImageUrl(), R.color.gray);
            SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(this.currentSwimmer.getSexCode());
            // Shows n/a when the sex code id has no match in the cached options.
            this.txtGender.setText(sexCode != null ? sexCode.getName() : "n/a");
            // An empty event list lets the detail view show the swimmer before results arrive.
            this.swimmersDetailView.showData(this.currentMeet, this.currentSwimmer, new ArrayList<>());
        }
    }

    private void loadSwimmerMeetResultEvents() {
        // Without a meet no request is made, so the detail view keeps the empty list.
        if(this.currentMeet == null) {
            return;
        }

        // Events are looked up by meet id and the swimmer's org id.
        MeetDataManager.getSwimmerMeetResultEventsList(this.currentMeet.getId(), this.currentSwimmer.getSwimmerOrgId(), new BaseDataManager.DataManagerListener<List<MeetEvent>>(){

            @Override
            public void onResponse(List<MeetEvent> obj) {
                dismissWaitingScreen();
                // currentSwimmer is read when the response arrives, so it is the swimmer selected
                // at that moment.
                swimmersDetailView.showData(currentMeet, currentSwimmer, obj);
                showTeamName(obj);
            }

            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading));
            }

            @Override
            public void onError(String errorMessage) {
                // On error only the waiting screen is cleared; the detail view keeps the empty
                // list from displaySwimmerInfo.
                dismissWaitingScreen();
            }
        });
    }

    private void showTeamName(List<MeetEvent> meetEventList) {
        // The labeled break ends both loops at the first non-empty team name across all events and
        // results. If none is found, the cached team name stays.
        all:
        for(MeetEvent event : meetEventList) {
            for (MeetResult meetResult : event.getMeetResults()) {
                if (!TextUtils.isEmpty(meetResult.getTeamName())) {
                    txtTeam.setText(meetResult.getTeamName());
                    break all;
                }
            }
        }
    }

    /**
     * Both buttons start hidden. With 4 swimmers and index 3, previous shows (3 > 0) and next
     * stays hidden (3 < 3 is false).
     */
    private void setPaging() {
        btnPrevious.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        if(this.swimmerIndex > 0)
            this.btnPrevious.setVisibility(View.VISIBLE);

        if(this.swimmers != null && this.swimmerIndex < this.swimmers.size() - 1)
            this.btnNext.setVisibility(View.VISIBLE);
    }
}
