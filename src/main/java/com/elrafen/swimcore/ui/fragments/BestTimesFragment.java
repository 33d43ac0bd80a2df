/*
 * Builds a best-times screen that pages between a swimmers list and an events list, with a tab
 * strip linked to the pager. onCreateView inflates the layout and calls initUIControls, which
 * creates the pager adapter, binds the tabs to it, and then either hides the tab strip for NAA
 * users (one page) or shows and styles it. The adapter creates each child fragment on first
 * request and keeps it in a field for reuse. The tab listener callbacks only recolour tab titles,
 * except that reselecting a tab also re-syncs the pager. Loading saved views passes an empty list
 * straight on and then asks for members to be cached.
 */
package com.elrafen.swimcore.ui.fragments;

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
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

public class BestTimesFragment extends BaseFragment implements TabLayout.BaseOnTabSelectedListener {
    private BaseFragment swimmersFragment;
    private BaseFragment eventsFragment;
    private FragmentPagerAdapter mAppSectionsPagerAdapter;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    private View ltBar;
    private View seperator;

    /**
     * Identifiers stored in fields inherited from BaseFragment; savedViewSpecId has no other use
     * in this class.
     */
    public BestTimesFragment(){
        this.viewName = "BestTimesFragment";
        this.savedViewSpecId = "ama-members";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager attaches it; all wiring
        // happens before the view is returned.
        View view =  inflater.inflate(R.layout.best_times_fm, container, false);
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
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        seperator = view.findViewById(R.id.seperator);
        ltBar = view.findViewById(R.id.ltBar);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        // The adapter has to be on the pager before setupWithViewPager, which creates one tab per
        // page using getCount and getPageTitle.
        mAppSectionsPagerAdapter = getPagerAdapter();
        viewPager.setAdapter(mAppSectionsPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // For NAA users the adapter reports one page, so only tab 0 exists; setupTabIcons is
        // skipped because it uses getTabAt(1), which would return null.
        if (CacheDataManager.isNAAUser()) {
            tabLayout.setVisibility(View.GONE);
            ltBar.setVisibility(View.GONE);
            seperator.setVisibility(View.GONE);
            viewPager.setPadding(0, 0, 0, 0);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            ltBar.setVisibility(View.VISIBLE);
            seperator.setVisibility(View.VISIBLE);
            // The 3-pixel top padding leaves room under the separator that is visible in this
            // branch.
            viewPager.setPadding(0, 3, 0, 0);
            setupTabIcons();
        }
        // Both branches open on the swimmers page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("BestTimes");
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        // Back is handed to the main activity, and returning true marks the press as handled.
        getMainActivity().back();
        return true;
    }

    protected void setupTabIcons() {
        // The listener is registered only here, so tab colour callbacks run only when custom tab
        // views exist.
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);

        // Tab 0 starts blue because it is the selected page at startup; tab 1 keeps the layout's
        // default colour until onTabSelected runs.
        View practiceTab = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        TextView txtTitle = (TextView) practiceTab.findViewById(R.id.txtTitle);
        txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        txtTitle.setText("SWIMMERS");
        tabLayout.getTabAt(0).setCustomView(practiceTab);

        View raceTab = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        txtTitle = (TextView) raceTab.findViewById(R.id.txtTitle);
        txtTitle.setText("EVENTS");
        tabLayout.getTabAt(1).setCustomView(raceTab);

        // This depends on TabLayout's internal layout: its first child holds one LinearLayout per
        // tab, and the padding of each is cleared.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabs = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
            tabs.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // This assumes the custom tab view's first child is the title TextView, as in
        // meet_entry_custom_tab.
        ViewGroup viewGroup = (ViewGroup) tab.getCustomView();
        TextView tabTxtTitle = (TextView) viewGroup.getChildAt(0);
        tabTxtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewGroup viewGroup = (ViewGroup) tab.getCustomView();
        TextView tabTxtTitle = (TextView) viewGroup.getChildAt(0);
        tabTxtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        ViewGroup viewGroup = (ViewGroup) tab.getCustomView();
        TextView tabTxtTitle = (TextView) viewGroup.getChildAt(0);
        tabTxtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        // Reselecting a tab also moves the pager back to that tab's page, in case the two have
        // drifted apart.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    }

    protected FragmentPagerAdapter getPagerAdapter() {
        return new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Each page fragment is created once, given empty arguments and request code 0,
                // and cached in a field so later calls return the same instance.
                Fragment fragment = null;
                switch (i) {
                    case 0:
                        if(swimmersFragment == null) {
                            swimmersFragment = new com.elrafen.swimcore.ui.fragments.mainset.BestTimeSwimmersFragment();
                            Bundle args = new Bundle();
                            swimmersFragment.setArguments(args);
                            swimmersFragment.setFragmentCodeRequest(0);
                        }
                        fragment = swimmersFragment;
                        break;
                    case 1:
                        if(eventsFragment == null) {
                            eventsFragment = new BestTimeEventsFragment();
                            Bundle args = new Bundle();
                            eventsFragment.setArguments(args);
                            eventsFragment.setFragmentCodeRequest(0);
                        }
                        fragment = eventsFragment;
                        break;
                    // Any index other than 0 or 1 falls back to the cached swimmers fragment.
                    default:
                        if(swimmersFragment == null) {
                            swimmersFragment = new com.elrafen.swimcore.ui.fragments.mainset.BestTimeSwimmersFragment();
                            Bundle args = new Bundle();
                            swimmersFragment.setArguments(args);
                            swimmersFragment.setFragmentCodeRequest(0);
                        }
                        fragment = swimmersFragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // This has to agree with initUIControls, which hides the tabs for NAA users; one
                // page means no events page.
                if(CacheDataManager.isNAAUser()) {
                    return 1;
                } else {
                    return 2;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Every position except 0 is titled EVENTS, the same as the adapter's fallback
                // rule.
                if (position == 0) return "SWIMMERS";
                else return "EVENTS";
            }
        };
    }
    @Override
    protected void loadSavedView() {
        // No saved views are fetched; an empty list goes straight to the loaded callback.
        ArrayList<SavedView> views = new ArrayList<>();
        onAllSavedViewsLoaded(views);
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> views) {
        super.onAllSavedViewsLoaded(views);
        // After the base handling runs, the members used for caching are requested with both
        // arguments null.
        UserDataManager.getMembersForCachingUsage(null, null);
    }
}
