/*
 * Tablet screen for managing meet entries, with a run-meet panel beside the entries and results
 * containers and icon-styled tabs. The pager shows swimmers and events pages, each fragment
 * created once from the current meet and kept in a field. setupTabIcons puts custom headers on the
 * first two tabs and strips their padding. The selection handlers recolor the header text, swap
 * its icon between blue and gray by matching the title text, and move the pager to the selected
 * tab.
 */
package com.elrafen.ondeck.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesEventMeetListFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesRelayEventMeetListFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntryManagementSwimmersFragment;
import com.elrafen.ondeck.ui.fragments.RunMeetEventsManagementFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class OnDeckMeetEntryManagementTabletActivity extends MeetEntryManagementTabletActivity {

    /**
     * One cached fragment per page plus the run-meet fragment. Each is created on first need and
     * reused afterwards.
     */
    private BaseFragment swimmersFragment, eventsFragment, relaysFragment, runmeetFragment;

    @Override
    protected void displayRunMeetView(){
        // Only the run-meet button is marked active, and the entries and results containers are
        // hidden so that only the run-meet panel shows.
        btnRunMeet.setStatus(true);
        btnResults.setStatus(false);
        btnEntries.setStatus(false);
        ltMeetEntriesContainer.setVisibility(View.GONE);
        ltMeetResultsContainer.setVisibility(View.GONE);

        // The fragment is created and committed into its container only on the first call. Later
        // calls only toggle the container's visibility, so the fragment keeps its state between
        // visits.
        if(runmeetFragment == null){
            runmeetFragment = new RunMeetEventsManagementFragment(meetInfo.getMeet(), meetInfo.getMeets());
            runmeetFragment.setFragmentCodeRequest(0);
            getSupportFragmentManager().beginTransaction().replace(ltRunMeetContainer.getId(), runmeetFragment).commit();
        }
        ltRunMeetContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupTabIcons() {
        // Needs the tab layout to have at least two tabs already, because getTabAt(0) and
        // getTabAt(1) are used without null checks. The pager must therefore be attached before
        // this runs.
        tabLayout.setSelectedTabIndicatorColor(
                UIHelper.getResourceColor(OnDeckMeetEntryManagementTabletActivity.this, R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);
        final View viewSwimmerTab = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        TextView tabHeaderText = (TextView)viewSwimmerTab.findViewById(R.id.txtTitle);
        // The swimmers header starts in the selected style (blue text, blue icon) and the events
        // header starts with the gray icon, matching the first page being shown.
        tabHeaderText.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        tabHeaderText.setText("SWIMMERS");
        tabHeaderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_blue_small, 0, 0, 0);
        tabHeaderText.setCompoundDrawablePadding(5);
        tabLayout.getTabAt(0).setCustomView(viewSwimmerTab);

        final View viewEvent = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        tabHeaderText = (TextView)viewEvent.findViewById(R.id.txtTitle);
        tabHeaderText.setText("EVENTS");
        tabHeaderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_gray_small, 0, 0, 0);
        tabHeaderText.setCompoundDrawablePadding(5);
        tabLayout.getTabAt(1).setCustomView(viewEvent);

        // The tab layout's first child is taken to be the strip holding one LinearLayout per tab.
        // Each tab's padding is cleared so the custom header fills it.
        for(int i = 0; i < tabLayout.getTabCount(); i++){
            //noinspection ConstantConditions
            LinearLayout tab = (LinearLayout)((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
            tab.setPadding(0,0,0,0);
        }
    }

    @Override
    protected FragmentPagerAdapter getPagerAdapter() {
        return new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        if (swimmersFragment == null) {
                            // The tablet swimmers fragment takes the meet in its constructor,
                            // which puts it in the arguments bundle itself.
                            swimmersFragment = new MeetEntryManagementSwimmersFragment(meetInfo.getMeet());
                            swimmersFragment.setFragmentCodeRequest(0);
                        }
                        return swimmersFragment;
                    case 1:
                        if (eventsFragment == null) {
                            eventsFragment = new MeetEntriesEventMeetListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Meet", meetInfo.getMeet());
                            eventsFragment.setArguments(bundle);
                            eventsFragment.setFragmentCodeRequest(0);
                        }
                        return eventsFragment;
                    case 2:
                        if(relaysFragment == null) {
                            relaysFragment = new MeetEntriesRelayEventMeetListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Meet", meetInfo.getMeet());
                            relaysFragment.setArguments(bundle);
                            relaysFragment.setFragmentCodeRequest(0);
                        }
                        return relaysFragment;
                    default:
                        if (swimmersFragment == null) {
                            swimmersFragment = new MeetEntryManagementSwimmersFragment(meetInfo.getMeet());
                            swimmersFragment.setFragmentCodeRequest(0);
                        }
                        return swimmersFragment;
                }
            }

            @Override
            public int getCount() {
                // Only the swimmers and events pages are paged, matching the two tabs that
                // setupTabIcons gives custom headers.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "SWIMMERS";
                    case 1:
                        return "EVENTS";
                    default:
                        // Any position from 2 upward is titled RELAY.
                        return "RELAY";
                }
            }
        };
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewGroup customView = (ViewGroup)tab.getCustomView();
        // The header's TextView must be the first child of the inflated tab layout's root, because
        // that root is what setupTabIcons set as the custom view.
        TextView txtTitle = (TextView)customView.getChildAt(0);
        txtTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        // The icon is chosen by the header text, so the strings here must match those set in
        // setupTabIcons. Any other text gets the relay icon.
        if(txtTitle.getText().equals("SWIMMERS")) {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_blue_small, 0, 0, 0);
        }
        else if(txtTitle.getText().equals("EVENTS")) {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
        }
        else {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_relay_blue_small, 0, 0, 0);
        }
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ViewGroup customView = (ViewGroup)tab.getCustomView();
        TextView txtTitle = (TextView)customView.getChildAt(0);
        txtTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_black));
        // Mirrors onTabSelected: the text turns black and each icon goes back to its gray or plain
        // variant.
        if(txtTitle.getText().equals("SWIMMERS")) {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_gray_small, 0, 0, 0);
        }
        else if(txtTitle.getText().equals("EVENTS")) {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_gray_small, 0, 0, 0);
        }
        else {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_relay_small, 0, 0, 0);
        }
    }
}
