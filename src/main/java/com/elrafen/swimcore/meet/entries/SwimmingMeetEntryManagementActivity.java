/*
 * Swimming-specific meet entry screen: it builds the tab pager from the meet's yes/no-response
 * flag, labels each tab by the type of fragment it holds, and opens the per-swimmer scheduler when
 * a swimmer is picked. The meet and swimmer go to the scheduler in the intent. The list of
 * swimmers on display is stored in MeetDataManager before launch. When the scheduler returns
 * RESULT_OK, the pager jumps to the first tab and that tab's swimmer list is reloaded shortly
 * after.
 */
package com.elrafen.swimcore.meet.entries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.elrafen.core.ui.meets.entries.MeetEntryFragmentPagerAdapter;
import com.elrafen.core.ui.meets.entries.MeetEntryManagementActivity;
import com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesSwimmersFragment;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListFragment;
import com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListFragment;
import com.elrafen.swimcore.meet.entries.schedule.MeetEntriesSwimmerSchedulerActivity;

import java.util.List;

public class SwimmingMeetEntryManagementActivity extends MeetEntryManagementActivity implements MeetEntriesSwimmersFragment.MeetEntriesSwimmerListListener {
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * androidx requires; any result other than RESULT_OK is ignored.
     */
    private ActivityResultLauncher editSwimmerEntriesResult =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Page 0 is selected first, and the reload is posted 100 ms later instead of
                // running inline.
                binding.viewPager.setCurrentItem(0);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Index 0 is expected to hold the swimmers fragment; the
                                // instanceof check skips the reload when another fragment type
                                // sits there.
                                Fragment fragment = (Fragment) mAppSectionsPagerAdapter.getFragments().get(0);
                                if (fragment instanceof MeetEntriesSwimmersFragment) {
                                    MeetEntriesSwimmersFragment byMemberFragment = ((MeetEntriesSwimmersFragment) fragment);
                                    byMemberFragment.loadEventSwimmers(viewModel.meetInfo.getMeet(), true);
                                }
                            }
                        });

                    }
                }, 100);
            }
        });
    @Override
    protected MeetEntryFragmentPagerAdapter getPagerAdapter() {
        // For a yes/no-response meet both boolean flags passed to the adapter are false, otherwise
        // both are true; this activity, which implements the swimmer list listener, is passed
        // last.
        boolean yesNoResponse = viewModel.meetInfo.getMeet().isYesNoResponse();
        return new SwimmingMeetEntryFragmentPagerAdapter(this, viewModel.meetInfo.getMeet(),
                                                                    !yesNoResponse, !yesNoResponse,this);
    }

    @Override
    protected void setupTabLayout() {
        // The tab strip only appears with more than one fragment; with one or none it is hidden
        // and the pager keeps its default page.
        if (mAppSectionsPagerAdapter.getFragments().size() > 1) {
            new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
                // Labels are picked by fragment class, not position, so reordering the adapter
                // keeps titles matched; unknown fragment types get an empty label.
                Fragment fragment = (Fragment) mAppSectionsPagerAdapter.getFragments().get(position);
                TextView tabCustomView = (TextView) getCustomTabView();
                tab.setCustomView(tabCustomView);
                if (fragment instanceof MeetEntriesSwimmersFragment) {
                    tabCustomView.setText(UIHelper.getResourceString(R.string.label_members).toUpperCase());
                } else if (fragment instanceof MeetEntriesEventMeetListFragment) {
                    tabCustomView.setText(UIHelper.getResourceString(R.string.label_button_events).toUpperCase());
                } else if (fragment instanceof MeetEntriesRelayEventMeetListFragment) {
                    tabCustomView.setText(UIHelper.getResourceString(R.string.label_relays).toUpperCase());
                } else {
                    tabCustomView.setText("");
                }
            }).attach();
            // Restores the tab index kept in the view model's meetInfo; this runs after attach so
            // the mediator also selects the matching tab.
            binding.viewPager.setCurrentItem(viewModel.meetInfo.getTabIndex());
        } else {
            binding.tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Required by the listener interface; nothing is done when all swimmers load.
     */
    @Override
    public void onAllSwimmersLoaded(List<Swimmer> swimmers) {

    }

    @Override
    public void onSwimmerSelected(Swimmer swimmer,
                                  List<Swimmer> displayingSwimmers) {
        MEMeet meet = viewModel.meetInfo.getMeet();
        Intent intent = new Intent(this, MeetEntriesSwimmerSchedulerActivity.class);
        Bundle bundle = new Bundle();
        // Meet and swimmer travel as Serializable under "MEMeet" and "Swimmer", nested under the
        // scheduler's bundleKey, so these keys have to match what the scheduler reads.
        bundle.putSerializable("MEMeet", meet);
        bundle.putSerializable("Swimmer", swimmer);
        intent.putExtra(MeetEntriesSwimmerSchedulerActivity.bundleKey, bundle);
        // The displayed list goes through MeetDataManager's static setter, not the intent, and is
        // set before the launch.
        MeetDataManager.setDisplayingSwimmerList(displayingSwimmers);
        editSwimmerEntriesResult.launch(intent);
    }

}
