/*
 * Shows a two-tab reports screen: page 0 is a swimmer intensity list and page 1 is a test-set
 * times list, both served to the ViewPager by an inner adapter from views that getTabView creates
 * lazily and caches in fields. onCreateView wires the pager and tabs. onStart and each tab
 * selection ask the current tab's view to load its data. When a swimmer or swim set is picked in
 * either list, the fragment packs the choice with its sibling items into a Bundle and asks the
 * main activity to open the matching detail report. The instance is registered with EventBus from
 * construction until onDestroy.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.ReportsIntensityListView;
import com.elrafen.swimcore.ui.views.ReportsTestSetListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportsFragment extends BaseFragment implements TabLayout.BaseOnTabSelectedListener
                                                                ,ReportsIntensityListView.ReportsIntensityListViewListener
                                                                ,ReportsTestSetListView.ReportsTestSetListViewListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ReportsIntensityListView swimmersListView;
    private ReportsTestSetListView testSetListView;

    /**
     * Static, so every instance shares them; viewFirstShown replaces both with fresh SavedView
     * objects each time the screen is first shown.
     */
    public static SavedView persistIntensitySavedView;
    public static SavedView persistTestSetsSavedView;
    public ReportsFragment() {
        viewName = "ReportsFragment";
        // Registered here and unregistered in onDestroy, so the bus holds the fragment for its
        // whole life.
        EventBus.getDefault().register(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reports_fm, container, false);

        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);

        tabLayout = (TabLayout) parentView.findViewById(R.id.tabs);
        viewPager = (ViewPager) parentView.findViewById(R.id.pager);

        ReportsTabPagerAdapter adapter = new ReportsTabPagerAdapter();
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, giving two tabs, so setupTabIcons
        // must run after it or getTabAt(0) and getTabAt(1) would return null.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // tabLayout is set in onCreateView, which runs before onStart, so the selected tab's view
        // can be reached here.
        showData();
    }

    public void readArguments() {
    }

    @Override
    public void viewFirstShown() {
        persistIntensitySavedView = new SavedView();
        persistTestSetsSavedView = new SavedView();

        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("Reports");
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
    public void onEvent(EBMeetEntry event) {
    }

    /**
     * Always reports the back press as handled, after asking the main activity to go back.
     */
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String waitingMessage) {
        displayWaitingScreen(waitingMessage);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * The tapped swimmer and the full list it came from travel together in one UIObjectList under
     * the "Members" key, so the detail view knows both the selection and its siblings.
     */
    @Override
    public void onSwimmerSelected(Member searchResultSwimmer, List<Member> allChild) {
        Bundle args = new Bundle();
        args.putSerializable("Members", new UIObjectList(searchResultSwimmer, allChild));
        MainActivity activity = (MainActivity) CoreAppService.getInstance().getCurrentActivity();
        activity.showSwimmerIntensityReportView(args);
    }
    @Override
    public void onSwimSetSelected(SwimSet swimSet, List<SwimSet> allChild) {
        Bundle args = new Bundle();
        args.putSerializable("SwimSets", new UIObjectList(swimSet, allChild));
        CoreAppService.getInstance().getMainActivity().showTestSetTimesReportView(args);
    }
    @Override
    public void onRefreshStarted() {
    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void setupTabIcons() {
        // The listener is attached after setupWithViewPager, so no onTabSelected fires for the
        // initially selected tab 0; its title is coloured blue by hand instead. Tab 1's title
        // keeps the layout's default colour until it is first selected or unselected.
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);

        View intensityTabView = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        TextView txtTitle = (TextView)intensityTabView.findViewById(R.id.txtTitle);
        txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        txtTitle.setText(UIHelper.getResourceString(getContext(), R.string.title_header_intensity));
        tabLayout.getTabAt(0).setCustomView(intensityTabView);

        View testSetTabView = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        txtTitle = (TextView)testSetTabView.findViewById(R.id.txtTitle);
        txtTitle.setText(UIHelper.getResourceString(getContext(), R.string.title_header_test_set_times));
        tabLayout.getTabAt(1).setCustomView(testSetTabView);

        // Reaches into the TabLayout's own hierarchy: its first child is taken as the strip and
        // each strip child as a LinearLayout tab, whose padding is cleared so the custom views
        // fill the tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabView = (LinearLayout)((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);

            tabView.setPadding(0,0,0,0);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Assumes the title TextView is the first child of the meet_entry_custom_tab layout.
        TextView txtTitle = (TextView)((ViewGroup)tab.getCustomView()).getChildAt(0);
        txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));

        int selectedIndex = tabLayout.getSelectedTabPosition();
        viewPager.setCurrentItem(selectedIndex);

        // Data is loaded only when a tab is shown, so the unselected list does no work until its
        // tab is picked.
        getTabView(tabLayout.getSelectedTabPosition()).showData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView txtTitle = (TextView)((ViewGroup)tab.getCustomView()).getChildAt(0);
        txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
    }

    /**
     * Any position other than 0 maps to the test-set view in getTabView, including -1 when no tab
     * is selected.
     */
    public void showData() {
        getTabView(tabLayout.getSelectedTabPosition()).showData();
    }

    private class ReportsTabPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Two pages, matching the two branches of getTabView.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseView tabView = getTabView(position);

            // The same cached view is returned each time its page is created again. A view still
            // held by the pager of an earlier fragment view is detached from it first.
            if (tabView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tabView.getParent()).removeView(tabView);
            }
            container.addView(tabView);
            return tabView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab text is left blank because setupTabIcons gives each tab a custom view that
            // carries the title.
            return "";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the cached field keeps it, so a later instantiateItem reuses
            // the same view and its loaded state.
            container.removeView((View) object);
        }
    }

    /**
     * Position 0 yields the intensity list; anything else yields the test-set list. Each view is
     * created on first request with this fragment as its listener and cached for later calls.
     */
    private BaseView getTabView(int position) {
        if (position == 0) {
            if (swimmersListView == null) {
                swimmersListView = new ReportsIntensityListView(getContext());
                swimmersListView.setListener(this);
            }

            return swimmersListView;
        }
        else {
            if (testSetListView == null){
                testSetListView = new ReportsTestSetListView(getContext());
                testSetListView.setListener(this);
            }

            return testSetListView;
        }
    }
}
