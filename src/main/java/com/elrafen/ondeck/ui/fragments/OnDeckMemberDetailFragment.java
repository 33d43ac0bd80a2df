/*
 * Member detail screen with its own layout and tab bar. initTabButtonsImpl finds each tab button,
 * tags it with its ACCOUNT_TABS value and gives it the shared tabBarButtonListener, which uses the
 * tag to tell the tabs apart. The returned list holds the buttons in layout order. getViewFromTab
 * adds a popup container to the best-times view, and choosing a best-time event opens its detail
 * view through the view helper's navigation.
 */
package com.elrafen.ondeck.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.swimcore.ui.views.MemberBestTimesView;
import com.elrafen.swimcore.ui.views.MemberMeetResultsView;

import java.util.ArrayList;
import java.util.List;

public class OnDeckMemberDetailFragment extends MemberDetailFragment implements MemberMeetResultsView.MemberMeetResultsViewListener, MemberBestTimesView.MemberBestTimesViewListener {

    public OnDeckMemberDetailFragment() {
        super();
    }

    @Override
    protected int getResourceLayoutId() {
        // The layout has to contain every tab id looked up in initTabButtonsImpl and the
        // popupOverlay container.
        return R.layout.ondeck_member_detail_fm;
    }

    @Override
    protected PersonInfoView getViewFromTab(Constants.ACCOUNT_TABS tab) {
        PersonInfoView viewFromTab = super.getViewFromTab(tab);
        // Only the best-times view gets a sort popup container; other tab views come back
        // unchanged.
        if (viewFromTab instanceof MemberBestTimesView) {
            MemberBestTimesView bestTimesView = ((MemberBestTimesView)viewFromTab);
            // getView is null before the view is created or after it is destroyed; then the
            // container is skipped.
            if (getView() != null) {
                bestTimesView.setSortPopupContainer((LinearLayout) getView().findViewById(R.id.popupOverlay));
            }
        }
        return viewFromTab;
    }

    /**
     * Init tab buttons
     */
    @Override
    protected List<ODTabBarButton> initTabButtonsImpl(View view) {
        // Each tag is the tab's ACCOUNT_TABS value, which the shared listener reads to tell which
        // tab was pressed.
        List<ODTabBarButton> tabButtons = new ArrayList<>();
        ODTabBarButton tabProfile = (ODTabBarButton) view.findViewById(R.id.tabProfile);
        tabProfile.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
        tabProfile.setListener(tabBarButtonListener);
        tabButtons.add(tabProfile);
        ODTabBarButton tabAttendance = (ODTabBarButton) view.findViewById(R.id.tabAttendance);
        tabAttendance.setTag(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
        tabAttendance.setListener(tabBarButtonListener);
        tabButtons.add(tabAttendance);
        ODTabBarButton tabVideos = (ODTabBarButton) view.findViewById(R.id.tabVideos);
        tabVideos.setTag(Constants.ACCOUNT_TABS.MEMBER_VIDEOS.getValue());
        tabVideos.setListener(tabBarButtonListener);
        tabButtons.add(tabVideos);
        ODTabBarButton tabBestTimes = (ODTabBarButton) view.findViewById(R.id.tabBestTimes);
        tabBestTimes.setTag(Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES.getValue());
        tabBestTimes.setListener(tabBarButtonListener);
        tabButtons.add(tabBestTimes);
        ODTabBarButton tabMeetResults = (ODTabBarButton) view.findViewById(R.id.tabMeetResults);
        tabMeetResults.setTag(Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS.getValue());
        tabMeetResults.setListener(tabBarButtonListener);
        tabButtons.add(tabMeetResults);
        ODTabBarButton tabFutureMeets = (ODTabBarButton) view.findViewById(R.id.tabFutureMeets);
        tabFutureMeets.setTag(Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS.getValue());
        tabFutureMeets.setListener(tabBarButtonListener);
        tabButtons.add(tabFutureMeets);
        ODTabBarButton tabMoveUp = (ODTabBarButton) view.findViewById(R.id.tabMoveUp);
        tabMoveUp.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
        tabMoveUp.setListener(tabBarButtonListener);
        tabButtons.add(tabMoveUp);
        ODTabBarButton tabApparel = (ODTabBarButton) view.findViewById(R.id.tabApparel);
        tabApparel.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
        tabApparel.setListener(tabBarButtonListener);
        tabButtons.add(tabApparel);
        ODTabBarButton tabMedical = (ODTabBarButton) view.findViewById(R.id.tabMemberMedical);
        tabMedical.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
        tabMedical.setListener(tabBarButtonListener);
        tabButtons.add(tabMedical);
        //Notes tab is only shown to super users.
        ODTabBarButton tabNotes = (ODTabBarButton) view.findViewById(R.id.tabNotes);
        // A super user gets 12 buttons; anyone else gets 11, because the notes tab is hidden and
        // left out of the list.
        if (CacheDataManager.isSuperUser()) {
            tabNotes.setVisibility(View.VISIBLE);
            tabNotes.setTag(Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue());
            tabNotes.setListener(tabBarButtonListener);
            tabButtons.add(tabNotes);
        } else {
            tabNotes.setVisibility(View.GONE);
        }
        ODTabBarButton tabBioNotes = (ODTabBarButton) view.findViewById(R.id.tabBioNotes);
        tabBioNotes.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
        tabBioNotes.setListener(tabBarButtonListener);
        tabButtons.add(tabBioNotes);
        // Besides going into the list, the USAS button is kept in the tabUSAS field.
        tabUSAS = (ODTabBarButton) view.findViewById(R.id.tabUSAS);
        tabUSAS.setTag(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue());
        tabUSAS.setListener(tabBarButtonListener);
        tabButtons.add(tabUSAS);
        return tabButtons;
    }

    @Override
    public void onMemberInfoLoaded() {
    }

    @Override
    public void onBestTimeEventSelected(Member member, SwimmerBestTime swimmerBestTimeEvent, List<SwimmerBestTime> displayedSwimmerBestTimeEvents) {
        // Opens the event detail with a null bundle, passing the displayed events along with the
        // selected one.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showSwimmerBestTimeEventDetailView(null, member, swimmerBestTimeEvent, displayedSwimmerBestTimeEvents);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // After the first display, getAllLSC is called with a null argument, so its result is not
        // handled here.
        TimeStandardDataManager.getAllLSC(null);
    }
}
