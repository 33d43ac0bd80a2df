/*
 * Shows one swimmer's results for a meet, with a navigator that steps through the meet's swimmers.
 * The constructor or isMissingData chooses the starting swimmer, and onStart loads the swimmer
 * list into the navigator and navigates to that swimmer. The navigator builds the header view
 * once, in showHeaderContentView, and its presence lets onNavigateTo call showData. showData fills
 * the header from the member and cached team data and clears the detail list. It then fetches the
 * swimmer's events asynchronously, and the response fills the detail view and may replace the team
 * name.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetResultsEventSwimmerListView;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerDetailView;

import java.util.ArrayList;
import java.util.List;

public class SwimmerEventsResultsFragment extends BaseFragment implements MeetResultsEventSwimmerListView.MeetResultsEventSwimmerListViewListener {

    /**
     * Swimmer currently displayed; showData replaces it each time the navigator moves.
     */
    private MeetSwimmerCount currentSwimmer;
    private List<MeetSwimmerCount> swimmers;
    private Meet currentMeet;
    /**
     * Position of currentSwimmer in swimmers, or -1 when indexOf does not find it; setPaging reads
     * it.
     */
    private int swimmerIndex;
    /**
     * Header view placed inside the navigator; null means it has not been built yet, which both
     * navigator callbacks use as a flag.
     */
    private ViewGroup meetInfoContainer;
    private TextView txtSwimmerName;
    private TextView txtYearsOld;
    private TextView txtGender;
    private TextView txtTeam;
    private ImageGroupView imageGroupView;
    private SimpleNavigationView<MeetSwimmerCount> swimmerNavigator;
    private View btnPrevious;
    private View btnNext;

    private MeetResultsSwimmerDetailView swimmersDetailView;

    public SwimmerEventsResultsFragment() {
        viewName = "SwimmerEventsResultsFragment";
    }

    /**
     * The swimmers list must not be null here, since indexOf is called on it directly.
     */
    public SwimmerEventsResultsFragment(Meet meet, MeetSwimmerCount meetSwimmerCount, List<MeetSwimmerCount> swimmers) {
        this.viewName = "SwimmerEventsResultsFragment";
        this.currentSwimmer = meetSwimmerCount;
        this.currentMeet = meet;
        this.swimmers = swimmers;
        this.swimmerIndex = swimmers.indexOf(meetSwimmerCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View view;
        view = inflater.inflate(R.layout.swimmer_events_results_fm, container, false);
        initUIControls(view);
        setTitle(UIHelper.getResourceString(requireContext(), R.string.label_member_of_results));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        swimmerNavigator = new SimpleNavigationView<MeetSwimmerCount>(getContext()) {
            @Override
            protected void onNavigateTo(int index, MeetSwimmerCount item) {
                // Showing data needs the header text views, which only exist once
                // showHeaderContentView has inflated the container.
                if (meetInfoContainer != null) {
                    showData(item);
                }
            }

            @Override
            protected void showHeaderContentView(MeetSwimmerCount meetSwimmerCount, LinearLayout navigatorView) {
                ViewGroup frameLayout = navigatorView.findViewById(R.id.middleContentView);
                // The header info view is built only once per navigator setup
                if (frameLayout != null && meetInfoContainer == null) {
                    frameLayout.removeAllViews();
                    meetInfoContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.meet_event_detail_info_item, null);
                    txtYearsOld = meetInfoContainer.findViewById(R.id.txtYearsOld);
                    txtGender = meetInfoContainer.findViewById(R.id.txtGender);
                    txtTeam = meetInfoContainer.findViewById(R.id.txtTeam);
                    txtSwimmerName = meetInfoContainer.findViewById(R.id.txtSwimmerName);
                    imageGroupView = meetInfoContainer.findViewById(R.id.swimmerAvatar);
                    frameLayout.addView(meetInfoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The first swimmer is displayed here, because onNavigateTo skipped showData
                    // while the header did not exist.
                    showData(meetSwimmerCount);
                }
            }
        };

        ViewGroup container = (ViewGroup) view.findViewById(R.id.ltEventInfo);
        if (container != null) {
            container.addView(swimmerNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        swimmersDetailView = view.findViewById(R.id.swimmersDetailView);
        // Routes the detail view's waiting-message callbacks to this fragment's waiting screen.
        swimmersDetailView.setListener(this);
        btnPrevious = view.findViewById(R.id.btnPrevious);
        btnNext = view.findViewById(R.id.btnNext);
    }

    /**
     * Fills the header first and then starts the asynchronous results load; the header views must
     * already be inflated.
     */
    public void showData(MeetSwimmerCount meetSwimmer) {
        this.currentSwimmer = meetSwimmer;
        displaySwimmerInfo();
        loadSwimmerMeetResultEvents();
    }

    @Override
    public boolean isMissingData() {
        // With no current swimmer and an empty or null list, this goes back and reports data as
        // missing; with a non-empty list it defaults to the first swimmer at index 0.
        if (currentSwimmer == null) {
            if (swimmers == null || swimmers.size() == 0) {
                getMainActivity().back();
                return true;
            }
            this.swimmerIndex = 0;
            currentSwimmer = swimmers.get(swimmerIndex);
        } else {
            // Recomputes the index for a swimmer set by the constructor; it is -1 if that swimmer
            // is not in the list.
            this.swimmerIndex = swimmers.indexOf(currentSwimmer);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (swimmerNavigator != null) {
            // Clearing the container makes showHeaderContentView's build branch run again on each
            // start, so the header and its text view references are recreated.
            meetInfoContainer = null;
            swimmerNavigator.setItems(swimmers != null ? swimmers : new ArrayList<>());
            swimmerNavigator.navigateTo(currentSwimmer);
        }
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

    private void displaySwimmerInfo() {
        // With no member attached, nothing is updated and the header keeps the previous swimmer's
        // values.
        if (currentSwimmer.getMember() != null) {
            txtYearsOld.setText(String.valueOf(currentSwimmer.getMember().getAge()));
            // The team starts as the cached current team's first team, and showTeamName may
            // overwrite it once results arrive.
            txtTeam.setText(CacheDataManager.getCurrentTeam().getFirstTeam().getName());
            txtSwimmerName.setText(currentSwimmer.getFullName());
            imageGroupView.setUrl(currentSwimmer.getMember().getImageUrl(), R.color.gray);
            SexCode sexCode = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(currentSwimmer.getSexCode());
            txtGender.setText(sexCode != null ? sexCode.getName() : "n/a");
            // An empty event list clears the previous swimmer's results until the fetch responds.
            swimmersDetailView.showData(currentMeet, currentSwimmer, new ArrayList<>());
        }
    }

    private void loadSwimmerMeetResultEvents() {
        // Without a meet no request is made and the detail view stays empty.
        if (currentMeet == null) return;
        // onPrepare shows the waiting screen, and both onResponse and onError dismiss it.
        MeetDataManager.getSwimmerMeetResultEventsList(currentMeet.getId(), currentSwimmer.getSwimmerOrgId(), new BaseDataManager.DataManagerListener<List<MeetEvent>>() {

            @Override
            public void onResponse(List<MeetEvent> response) {
                dismissWaitingScreen();
                swimmersDetailView.showData(currentMeet, currentSwimmer, response);
                showTeamName(response);
            }

            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading));
            }

            @Override
            public void onError(String errorMessage) {
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Takes the first non-empty team name, scanning events in order and each event's results in
     * order. For example, if the first event's results have empty names and the second event's
     * first result has one, that name is used. When none is found, the cached team name stays.
     */
    private void showTeamName(List<MeetEvent> events) {
        for (MeetEvent event : events) {
            for (MeetResult result : event.getMeetResults()) {
                if (!TextUtils.isEmpty(result.getTeamName())) {
                    txtTeam.setText(result.getTeamName());
                    return;
                }
            }

        }
    }

    /**
     * Hides both buttons, then shows previous when the index is above 0 and next when it is below
     * the last position. With 3 swimmers, index 2 shows only previous, and index -1 shows only
     * next.
     */
    private void setPaging() {
        btnPrevious.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        if (swimmerIndex > 0) {
            btnPrevious.setVisibility(View.VISIBLE);
        }
        if (swimmers != null && swimmerIndex < swimmers.size() - 1) {
            btnNext.setVisibility(View.VISIBLE);
        }
    }
}
