/*
 * Shows best times on a pager with a swimmers page and an events page, each a child fragment.
 * onCreateView inflates the layout and hands it to initUIControls, which attaches the pager
 * adapter to the ViewPager and then the TabLayout. When CacheDataManager.isNAAUser() is true, the
 * adapter reports one page and the tab strip, bar and separator are hidden. Otherwise custom tab
 * views are installed and this fragment recolors their titles as tabs change. Loading saved views
 * skips any fetch, passes an empty list on and then requests members from UserDataManager without
 * a listener.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BestTimesFragment extends BaseFragment  implements TabLayout.OnTabSelectedListener {
    protected TabLayout tabLayout;
    private View ltBar;
    private View seperator;
    protected ViewPager viewPager;
    private FragmentPagerAdapter mAppSectionsPagerAdapter;
    private BaseFragment swimmersFragment;
    private BaseFragment eventsFragment;


    /**
     * The view name and saved-view spec id are assigned in the constructor, so they are already
     * set before any lifecycle callback runs.
     */
    public BestTimesFragment(){
        viewName = BestTimesFragment.class.getSimpleName();
        savedViewSpecId = "ama-members";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.best_times_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }
    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        viewPager = (ViewPager)rootView.findViewById(R.id.pager);
        seperator = rootView.findViewById(R.id.seperator);
        ltBar = rootView.findViewById(R.id.ltBar);

        tabLayout = (TabLayout)rootView.findViewById(R.id.tabs);
        // The adapter must be on the ViewPager before setupWithViewPager, which builds one tab per
        // adapter page; setupTabIcons later relies on those tabs existing.
        mAppSectionsPagerAdapter = getPagerAdapter();
        viewPager.setAdapter(mAppSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // In this branch getCount returns 1, so only the swimmers page exists; setupTabIcons is
        // skipped because it reads the tab at index 1.
        if(CacheDataManager.isNAAUser()){
            tabLayout.setVisibility(View.GONE);
            ltBar.setVisibility(View.GONE);
            seperator.setVisibility(View.GONE);
            viewPager.setPadding(0,0,0,0);
        }else {
            tabLayout.setVisibility(View.VISIBLE);
            ltBar.setVisibility(View.VISIBLE);
            seperator.setVisibility(View.VISIBLE);
            viewPager.setPadding(0,3,0,0);
            setupTabIcons();
        }

        // Every new view starts on the swimmers page, index 0.
        viewPager.setCurrentItem(0);

    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking( "BestTimes");
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    /**
     * Requires two tabs. The first title starts blue because that tab is selected at start, while
     * the second keeps the layout's color until selection listeners recolor it. The loop treats
     * the TabLayout's first child as the strip holding one view per tab and clears each one's
     * padding.
     */
    protected void setupTabIcons() {
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);

        View tabOne = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        TextView tvTabOneTitle = tabOne.findViewById(R.id.txtTitle);
        tvTabOneTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        tvTabOneTitle.setText("SWIMMERS");
        tabLayout.getTabAt(0).setCustomView(tabOne);

        View tabTwo = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        TextView tvTabTwoTitle = tabTwo.findViewById(R.id.txtTitle);
        tvTabTwoTitle.setText("EVENTS");
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabLayoutOtie = (LinearLayout)tabLayout.getChildAt(0);
            LinearLayout tabTextView = (LinearLayout)tabLayoutOtie.getChildAt(i);
            tabTextView.setPadding(0 , 0, 0, 0);
        }
    }

    /**
     * Assumes the first child of the custom tab view is its title TextView, as inflated in
     * setupTabIcons.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView)((ViewGroup)tab.getCustomView()).getChildAt(0)).setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((TextView)((ViewGroup)tab.getCustomView()).getChildAt(0)).setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        ((TextView)((ViewGroup)tab.getCustomView()).getChildAt(0)).setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        // Re-selecting a tab also moves the pager back to that tab's position.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    }

    protected FragmentPagerAdapter getPagerAdapter(){
        // getItem keeps each page fragment in a field, so repeated calls for a position return the
        // same instance. Each page gets an empty argument bundle and request code 0. Any position
        // other than 0 or 1 falls back to the swimmers page.
        return new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                switch (position){
                    case 0:
                        if(swimmersFragment == null) {
                            swimmersFragment = new BestTimeSwimmersFragment();
                            Bundle bundle = new Bundle();
                            swimmersFragment.setArguments(bundle);
                            swimmersFragment.setFragmentCodeRequest(0);
                        }
                        return  swimmersFragment;
                    case 1:
                        if(eventsFragment == null) {
                            eventsFragment = new BestTimeEventsFragment();
                            Bundle bundle = new Bundle();
                            eventsFragment.setArguments(bundle);
                            eventsFragment.setFragmentCodeRequest(0);
                        }
                        return  eventsFragment;
                    default:
                        if(swimmersFragment == null) {
                            swimmersFragment = new BestTimeSwimmersFragment();
                            Bundle bundle = new Bundle();
                            swimmersFragment.setArguments(bundle);
                            swimmersFragment.setFragmentCodeRequest(0);
                        }
                        return  swimmersFragment;
                }

            }

            @Override
            public int getCount() {
                if(CacheDataManager.isNAAUser()){
                    return  1;
                }
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager uses these as tab titles; with two pages the custom views set
                // in setupTabIcons show the same words.
                return position == 0 ? "SWIMMERS" : "EVENTS";
            }
        };
    }

    @Override
    protected void loadSavedView() {
        // No saved views are fetched; an empty list goes straight to the loaded handler.
        List<SavedView> savedViews = new ArrayList<>();
        onAllSavedViewsLoaded(savedViews);
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);
        // Both arguments are null, so nothing on this screen reacts to the member result and no
        // progress watcher is shown.
        UserDataManager.getMembersForCachingUsage(null, null);
    }

}
