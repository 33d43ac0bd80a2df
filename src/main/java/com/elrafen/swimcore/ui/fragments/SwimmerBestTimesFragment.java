/*
 * Shows best times for one swimmer at a time from a list of MeetSwimmerCount entries. A header
 * navigator holds a member detail view in its middle area. Navigating records selectedSwimmer and
 * passes the swimmer to MemberBestTimesView. loadSavedView reports an empty list right away, so
 * the saved-view step goes straight to displayBestTimes. The list view's state is captured in
 * onDestroyView and replayed after the next onStart. Picking an event opens the event detail
 * screen with that event and its siblings.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MemberBestTimesView;

import java.util.ArrayList;
import java.util.List;

public class SwimmerBestTimesFragment extends BaseFragment implements BaseView.BaseViewListener,
        MemberBestTimesView.MemberBestTimesViewListener {
    private SimpleNavigationView<MeetSwimmerCount> swimmerNavigator;
    private MemberBestTimesView memberBestTimesView;
    /**
     * Holds the list view's state only between onDestroyView and the post queued by the next
     * onStart.
     */
    private PracticeListView.StateInfo stateInfo;
    private List<MeetSwimmerCount> swimmers;
    private MemberDetailInfoView memberDetailInfoView;
    private MeetSwimmerCount selectedSwimmer;

    public SwimmerBestTimesFragment() {
        viewName = "SwimmerBestTimesFragment";
        savedViewSpecId = "ama-members";
    }

    @Override
    public void readArguments() {
        // Expects a "Swimmers" argument; its object is the selected swimmer and its objects are
        // copied into a new list.
        UIObjectList swimmerList = (UIObjectList) getArguments().getSerializable("Swimmers");
        selectedSwimmer = (MeetSwimmerCount) swimmerList.getObject();
        swimmers = new ArrayList<>(swimmerList.getObjects());
    }

    @Override
    public void onDestroyView() {
        // The state is captured before super tears the view down, so a recreated view can be
        // restored in onStart.
        if (memberBestTimesView != null) {
            stateInfo = memberBestTimesView.getStateInfo();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.swimmer_best_times_fm, container, false);
        this.initUIControls(rootView);
        // This must follow initUIControls, because that is where memberBestTimesView is assigned.
        memberBestTimesView.setSortPopupContainer((LinearLayout) rootView.findViewById(R.id.ltSortActionContainer));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        ((ODTextView) view.findViewById(R.id.txtTitle)).setText(UIHelper.getResourceString(requireContext(), R.string.member_of_best_times));
        memberBestTimesView = view.findViewById(R.id.memberBestTimesView);
        memberBestTimesView.setListener(this);
        swimmerNavigator = new SimpleNavigationView<MeetSwimmerCount>(getContext()) {
            @Override
            protected void showHeaderContentView(MeetSwimmerCount swimmer, LinearLayout headerContentView) {
                ViewGroup subContent = headerContentView.findViewById(R.id.middleContentView);

                if (subContent != null) {
                    // Each header render replaces the middle content with a new
                    // MemberDetailInfoView, so the field always refers to the latest one.
                    subContent.removeAllViews();
                    memberDetailInfoView = new MemberDetailInfoView(getContext());
                    subContent.addView(memberDetailInfoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Fills the header at once when member data is present; otherwise
                // onMemberInfoLoaded repeats this later.
                showDataNavigation(swimmer);
            }

            // Layout params that wrap their content, with a 5 dp right margin.
            private LinearLayout.LayoutParams getTextViewParam() {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.rightMargin = (int) UIHelper.dpToPixel(5);
                return param;
            }

            @Override
            protected void onNavigateTo(int index, MeetSwimmerCount swimmer) {
                // The selection is kept so later calls to displayBestTimes navigate back to the
                // same swimmer.
                selectedSwimmer = swimmer;
                memberBestTimesView.showData(swimmer);
            }
        };

        ViewGroup swimmerNavWrapper = view.findViewById(R.id.ltNavigation);

        if (swimmerNavWrapper != null) {
            swimmerNavWrapper.addView(swimmerNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * True only when the view's R.id.tag_data tag is a non-empty string other than
     * Constants.HIDDEN_CODE; a missing tag gives false, and a tag that is not a String fails the
     * cast.
     */
    protected boolean hasDisplayedValue(View tvwValue) {
        if (tvwValue.getTag(R.id.tag_data) == null) {
            return false;
        } else {
            String value = (String) tvwValue.getTag(R.id.tag_data);
            return !Constants.HIDDEN_CODE.equals(value) && !TextUtils.isEmpty(value);
        }
    }

    @Override
    public boolean isMissingData() {
        // The same fallback as the event screen, except that an empty list leaves through
        // onBackPressed.
        if (selectedSwimmer == null) {
            if (swimmers == null || swimmers.size() == 0) {
                //back to previous screen
                getHostActivity().onBackPressed();
                return true;
            } else {
                selectedSwimmer = swimmers.get(0);
            }
        }
        return false;
    }

    private void displayBestTimes() {
        if (swimmerNavigator != null) {
            // A null list is shown as empty, and navigating to the selection drives onNavigateTo.
            swimmerNavigator.setItems(swimmers == null ? new ArrayList<>() : swimmers);
            swimmerNavigator.navigateTo(selectedSwimmer);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.memberBestTimesView != null && stateInfo != null) {
            // post defers the restore until the view's queued work has run. stateInfo is then
            // cleared, so a later start does not apply old state again.
            this.memberBestTimesView.post(new Runnable() {
                @Override
                public void run() {
                    memberBestTimesView.restoreFromState(stateInfo);
                    stateInfo = null;
                }
            });
        }
    }

    @Override
    protected void loadSavedView() {
        // No saved views are fetched; an empty list is reported at once, which shows the best
        // times.
        onAllSavedViewsLoaded(new ArrayList<>());
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        displayBestTimes();
    }

    @Override
    public void viewWithSuccessResult() {
        displayBestTimes();
    }

    @Override
    public void restoreViewState() {
        displayBestTimes();
    }

    @Override
    public boolean handleBackPressed() {
        BaseActivity.getInstance().backToParent(0, 0, null);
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

    @Override
    public void onMemberInfoLoaded() {
        // Called once member details arrive, to fill the header for the navigator's current
        // swimmer.
        showDataNavigation(swimmerNavigator.getCurrentItem());
    }

    private void showDataNavigation(MeetSwimmerCount swimmer) {
        // The header is filled only when both the detail view and the swimmer's member are
        // available.
        if (memberDetailInfoView != null && swimmer.getMember(false) != null) {
            memberDetailInfoView.displayAMA(swimmer.getMember(false));
        }
    }

    @Override
    public void onBestTimeEventSelected(Member swimmer, SwimmerBestTime selectedBestTimeEvent, List<SwimmerBestTime> bestTimeEvents) {
        // Passes null as the first argument, with the member, the chosen event and the full event
        // list.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showSwimmerBestTimeEventDetailView(null, swimmer, selectedBestTimeEvent, bestTimeEvents);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
