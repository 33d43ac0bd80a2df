/*
 * Shows the reports screen as two tabs in a ViewPager: swimmer intensity and test set times. Each
 * page view is created on first request and cached in a field, so getTabView always returns the
 * same instance for an index, and the adapter reattaches it. Selecting a tab recolors its title,
 * moves the pager and asks that page to show its data. Picking a swimmer or a swim set opens a
 * detail report whose Bundle holds the chosen item and the full list. The fragment registers on
 * the default EventBus in its constructor and unregisters in onDestroy.
 */
package com.elrafen.ondeck.ui.fragments;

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
import com.elrafen.ondeck.IOnDeckActivity;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.OnDeckMainActivity;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.ReportsIntensityListView;
import com.elrafen.ondeck.ui.views.ReportsTestSetListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportsFragment extends BaseFragment implements
        TabLayout.OnTabSelectedListener, ReportsIntensityListView.ReportsIntensityListViewListener, ReportsTestSetListView.ReportsTestSetListViewListener{

    /**
     * Both static saved views are replaced with new ones in viewFirstShown.
     */
    public static SavedView persistIntensitySavedView;
    public static SavedView persistTestSetsSavedView;

    private ReportsIntensityListView swimmersListView;
    private ReportsTestSetListView testSetListView;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public ReportsFragment(){
        viewName = ReportsFragment.class.getSimpleName();
        // Registration happens at construction and is paired with unregister in onDestroy. The
        // @Subscribe method below gives EventBus the subscriber method that register requires.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reports_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void readArguments(){
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter is set before setupWithViewPager so that both tabs exist when setupTabIcons
        // calls getTabAt(0) and getTabAt(1).
        viewPager.setAdapter(new ReportsTabPagerAdapter());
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
        // Shows data for the selected tab, using the tabLayout set up in onCreateView.
        showData();
    }

    @Override
    public void viewFirstShown() {
        ReportsFragment.persistIntensitySavedView = new SavedView();
        ReportsFragment.persistTestSetsSavedView = new SavedView();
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

    @Override
    public boolean handleBackPressed() {
        // Back navigation goes to the main activity, and returning true marks the press as
        // handled.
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

    @Override
    public void onSwimmerSelected(Member swimmerSelected, List<Member> allSwimmers) {
        Bundle args = new Bundle();
        // The selected swimmer and all swimmers go under "Members" as one UIObjectList.
        args.putSerializable("Members", new UIObjectList<>(swimmerSelected, allSwimmers));
        ((IOnDeckActivity)OnDeckMainActivity.getInstance()).showSwimmerIntensityReportView(args);
    }

    @Override
    public void onSwimSetSelected(SwimSet swimSetSelected, List<SwimSet> allSwimSets) {
        Bundle args = new Bundle();
        args.putSerializable("SwimSets", new UIObjectList<>(swimSetSelected, allSwimSets));
        // This path goes through CoreAppService's main activity, whereas swimmer selection casts
        // OnDeckMainActivity's instance to IOnDeckActivity.
        CoreAppService.getInstance().getMainActivity().showTestSetTimesReportView(args);
    }

    @Override
    public void onRefreshStarted() {
    }

    private void setupTabIcons() {
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);

        View tabOne = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        TextView txtTitle = (TextView) tabOne.findViewById(R.id.txtTitle);
        // Only the first tab's title starts blue, which matches tab 0 being selected at first.
        // onTabSelected and onTabUnselected switch colors afterwards.
        txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        txtTitle.setText(UIHelper.getResourceString(getContext(), R.string.title_header_intensity));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        View tabTwo = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        txtTitle = (TextView) tabTwo.findViewById(R.id.txtTitle);
        txtTitle.setText(UIHelper.getResourceString(getContext(), R.string.title_header_test_set_times));
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        // Assumes child 0 of the TabLayout is a LinearLayout strip holding one LinearLayout per
        // tab, and clears each tab's padding.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tab = (LinearLayout)((LinearLayout)tabLayout.getChildAt(0)).getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((TextView) ((ViewGroup) tab.getCustomView()).getChildAt(0)).setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        // Position 0 is the intensity page and 1 is the test set page, which match the pager
        // pages.
        int swimType = tabLayout.getSelectedTabPosition();
        viewPager.setCurrentItem(swimType);
        getTabView(tabLayout.getSelectedTabPosition()).showData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView) ((ViewGroup) tab.getCustomView()).getChildAt(0)).setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Subscribe
    public void onEvent(EBMeetEntry event) {
    }

    public void showData() {
        getTabView(tabLayout.getSelectedTabPosition()).showData();
    }

    private BaseView getTabView(int viewIndex) {
        // Index 0 gives the intensity view, and any other index gives the test set view. Each is
        // created once, with this fragment as its listener.
        if (viewIndex == 0) {
            if (swimmersListView == null) {
                swimmersListView = new ReportsIntensityListView(getContext());
                swimmersListView.setListener(this);
            }
            return swimmersListView;
        }

        if (testSetListView == null) {
            testSetListView = new ReportsTestSetListView(getContext());
            testSetListView.setListener(this);
        }
        return testSetListView;
    }


    private class ReportsTabPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            BaseView baseView = getTabView(position);
            // The cached view may still be attached from an earlier instantiation. Adding a view
            // that already has a parent throws, so it is detached first.
            if (baseView.getParent() instanceof ViewGroup) {
                ((ViewGroup) baseView.getParent()).removeView(baseView);
            }
            collection.addView(baseView);
            return baseView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count is fixed at two pages, one per tab set up in setupTabIcons.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page object is the view itself, so identity comparison is enough.
            return arg0 == arg1;
        }
    }
}
