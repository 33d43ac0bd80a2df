/*
 * Phone screen for managing meet entries: a three-page pager of swimmers, events and relays lists,
 * each backed by a fragment built once from the current meet. Tab headers are plain TextViews
 * whose color follows selection, and selecting a tab moves the pager to that position. Picking a
 * swimmer sends the meet, the swimmer and the displayed list to the scheduler screen, which is
 * started with request code 1024. An OK result for that code returns to the swimmers page and
 * reloads its entries after a short delay.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesEventMeetListFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesRelayEventMeetListFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesSwimmersFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class OnDeckMeetEntryManagementActivity extends MeetEntryManagementActivity {

    /**
     * Events and relays page fragments. Each is created once in getItem and reused on every later
     * call; the swimmers fragment field comes from the parent class.
     */
    private BaseFragment eventsFragment, relaysFragment;

    @Override
    protected List<View> getTabs() {

        List<View> tabs = new ArrayList<>();
        // Each header is inflated with no parent, and only its txtTitle TextView is kept as the
        // tab view. onTabSelected and onTabUnselected rely on this when they cast the custom view
        // straight to TextView.
        View customTab = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        TextView txtTitle =  customTab.findViewById(R.id.txtTitle);
        // Only the first header starts blue, matching the selected-tab color, because the swimmers
        // page is the first one shown.
        txtTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        txtTitle.setText("SWIMMERS");
        tabs.add(txtTitle);

        customTab = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        txtTitle =  customTab.findViewById(R.id.txtTitle);
        txtTitle.setText("EVENTS");
        tabs.add(txtTitle);

        customTab = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        txtTitle =  customTab.findViewById(R.id.txtTitle);
        txtTitle.setText("RELAYS");
        tabs.add(txtTitle);

        return tabs;
    }

    /**
     * The swimmers fragment reports its loaded list here; this screen takes no action on it.
     */
    @Override
    public void onAllSwimmersLoaded(List<Swimmer> swimmers) {
    }

    @Override
    public void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmers) {
        Intent intent = new Intent(this, MeetEntriesSwimmerSchedulerActivity.class);
        Bundle bundleParams = new Bundle();
        // The scheduler screen reads this bundle from the shared store under its own class name
        // rather than from the intent extras, so the key below must match that lookup.
        bundleParams.putSerializable("MEMeet", meetInfo.getMeet());
        bundleParams.putSerializable("Swimmer", swimmer);

        CoreAppService.getInstance().putBundle(MeetEntriesSwimmerSchedulerActivity.class.getSimpleName(), bundleParams);

        // The full displayed list is handed over through MeetDataManager alongside the selected
        // swimmer.
        MeetDataManager.setDisplayingSwimmerList(swimmers);
        // Request code 1024 is the code onActivityResult checks before reloading the swimmers
        // page.
        startActivityForResult(intent, 1024);
    }

    @Override
    protected FragmentPagerAdapter getPagerAdapter() {
        // FragmentPagerAdapter calls getItem only for pages it has not attached yet. The null
        // checks keep one instance per page, so onActivityResult can reach the same swimmers
        // fragment later.
        return new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        if(swimmersFragment == null) {
                            swimmersFragment = new MeetEntriesSwimmersFragment();
                            ((MeetEntriesSwimmersFragment)swimmersFragment).setSwimmerListListener(OnDeckMeetEntryManagementActivity.this);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Meet", meetInfo.getMeet());
                            // Pull-to-refresh is turned off for the list pages hosted in this
                            // pager.
                            bundle.putBoolean("HasPullToRefresh", false);
                            swimmersFragment.setArguments(bundle);
                            swimmersFragment.setFragmentCodeRequest(0);
                        }
                        // The toolbar is reset with the same manage-entries title each time any
                        // page's fragment is requested.
                        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_manage_meet_entries));
                        return swimmersFragment;
                    case 1:
                        if(eventsFragment == null) {
                            eventsFragment = new MeetEntriesEventMeetListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Meet", meetInfo.getMeet());
                            bundle.putBoolean("HasPullToRefresh", false);
                            eventsFragment.setArguments(bundle);
                            eventsFragment.setFragmentCodeRequest(0);
                        }
                        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_manage_meet_entries));
                        return eventsFragment;
                    case 2:
                        if(relaysFragment == null) {
                            relaysFragment = new MeetEntriesRelayEventMeetListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Meet", meetInfo.getMeet());
                            bundle.putSerializable("HasPullToRefresh", false);
                            relaysFragment.setArguments(bundle);
                            relaysFragment.setFragmentCodeRequest(0);
                        }
                        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_manage_meet_entries));
                        return relaysFragment;
                    default:
                        if(swimmersFragment == null) {
                            ((MeetEntriesSwimmersFragment)swimmersFragment).setSwimmerListListener(OnDeckMeetEntryManagementActivity.this);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Meet", meetInfo.getMeet());
                            bundle.putBoolean("HasPullToRefresh", false);
                            swimmersFragment.setArguments(bundle);
                            swimmersFragment.setFragmentCodeRequest(0);
                        }
                        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_manage_meet_entries));
                        return swimmersFragment;
                }
            }

            @Override
            public int getCount() {
                // This count fixes the pages at swimmers, events and relays, matching the three
                // headers built in getTabs.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "SWIMMERS";
                    case 1:
                        return "EVENTS";
                    // Any position from 2 upward is titled RELAYS.
                    default:
                        return "RELAYS";
                }
            }
        };
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView txtTitle = (TextView)tab.getCustomView();
        txtTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        // The pager follows the tab layout's selected position, so tabs and pages have to stay in
        // the same order.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView txtTitle = (TextView)tab.getCustomView();
        txtTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_black));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1024, the scheduler launched in onSwimmerSelected,
        // triggers the reload. Any other result is passed to the parent class and nothing more.
        if(resultCode == RESULT_OK){
            if(requestCode == 1024) {
                // The pager returns to the swimmers page before the reload.
                viewPager.setCurrentItem(0);

                Handler handle = new Handler();
                // The reload runs 100 ms later through a Handler, then on the UI thread. It asks
                // the swimmers fragment to reload the meet's swimmers, passing true.
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MeetEntriesSwimmersFragment frm = (MeetEntriesSwimmersFragment)swimmersFragment;
                                frm.loadEventSwimmers(meetInfo.getMeet(), true);
                            }
                        });
                    }
                }, 100);
            }
        }
    }
}
