/*
 * Shows the run-meet screen as two pages, events and swimmers, in a ViewPager tied to a TabLayout
 * with custom tab views, plus a navigator strip for stepping through the meets enabled for
 * running. Meet state lives in MeetDataManager's detail info. The activity reads the current meet
 * and tab index from it, and when the user navigates it writes the chosen meet back, posts an
 * EBMeetEntry on the EventBus and has MeetDataManager reload that meet's entry limits, relay teams
 * and race history. Selecting the swimmers tab reloads its swimmers after a short delay, and the
 * back key is passed to the fragment of the visible page.
 */
package com.elrafen.swimcore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetEventsFragment;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;

import org.greenrobot.eventbus.EventBus;

public class RunMeetV2Activity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {

    private TabLayout tabLayout;
    private AppSectionsPagerAdapter mAppSectionsPagerAdapter;
    private ViewPager viewPager;
    private SimpleNavigationView<MEMeet> meetNavigator;

    /**
     * Created lazily by the setup methods and then reused, so the pager adapter and the back
     * handler share the same instances. swimmersFragment is cast to RunmeetMeetSwimmersFragment
     * wherever its navigation flag or loader is needed.
     */
    private BaseFragment swimmersFragment, eventsFragment;

    /**
     * Static, so it keeps its value across activity instances. While it is true, every onStart
     * selects the swimmers tab.
     */
    public static boolean isFutureMeet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super gets an empty Bundle instead of savedInstanceState, so the base class never sees
        // state saved by a previous instance.
        super.onCreate(new Bundle());
        setContentView(R.layout.run_meet_v2_screen);

        // Without meet detail info there is nothing to show, so the activity closes before any
        // views are wired.
        if(MeetDataManager.getMeetDetailInfo() == null){
            this.finish();
            return;
        }

        initToolBar();
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        // Both fragments exist before the adapter is set, so getItem only hands back these
        // instances.
        setupSwimmersFragment();
        setupEventsFragment();

        mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(mAppSectionsPagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();

        // Opens the page index stored in the shared detail info. It runs after setupWithViewPager
        // so the tab strip follows the pager.
        viewPager.setCurrentItem(MeetDataManager.getMeetDetailInfo().getTabIndex());

        meetNavigator = new SimpleNavigationView<MEMeet>(this) {
            @Override
            protected void showHeaderContentView(MEMeet holder, LinearLayout headerLayout) {
                // While the swimmers tab (position 1) is showing and its fragment has navigation
                // turned off, the header keeps its previous text.
                if(tabLayout.getSelectedTabPosition() == 1) {
                    if(!((RunmeetMeetSwimmersFragment)swimmersFragment).isNavigationEnabled()){
                        return;
                    }
                }
                MsTextView textViewTitle = headerLayout.findViewById(R.id.navTitle);
                if(textViewTitle != null && holder != null) {
                    textViewTitle.setText(holder.getEventTitle());
                    textViewTitle.setGravity(Gravity.CENTER);
                    textViewTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xxLargeFontSize));
                    textViewTitle.setTypeface(UIHelper.defaultAppBoldFont);
                }
            }

            @Override
            protected void onNavigateTo(int position, MEMeet meet) {
                if(tabLayout.getSelectedTabPosition() == 1){
                    if(!((RunmeetMeetSwimmersFragment)swimmersFragment).isNavigationEnabled()){
                        return;
                    }
                }
                // The position indexes the same enabled-meets list that onStart gives to setItems,
                // so the two must stay in step.
                MEMeet displayMeet = MeetDataManager.getMeetDetailInfo().getRunMeetEnabledMeets().get(position);
                if(displayMeet != null) {
                    onShowData(displayMeet);
                }
            }
        };
        ViewGroup layoutNavigator = findViewById(R.id.ltNavigation);
        if(layoutNavigator != null) {
            layoutNavigator.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected void onShowData(MEMeet meet) {
        // The meet is stored first so that the posted event and the reload calls below all read
        // the newly chosen meet and its id.
        MeetDataManager.getMeetDetailInfo().setMeet(meet);
        EventBus.getDefault().post(new EBMeetEntry(MeetDataManager.getMeetDetailInfo().getMeet()));

        final int meetId = MeetDataManager.getMeetDetailInfo().getMeet().getId();

        // Reload all data
        MeetDataManager.getMeetMaxEntryInfo(meetId, null);
        MeetDataManager.getAllRelayTeams(meetId, false, null, null);
        MeetDataManager.getRacesHistory(meetId, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, not only in onCreate, and the activity closes when the detail
        // info is absent.
        if(MeetDataManager.getMeetDetailInfo() == null){
            this.finish();
            return;
        }
        setTitle(getTopTitle());
        if(RunMeetV2Activity.isFutureMeet){
            // Moves to the swimmers tab whenever the static flag is set, whatever page was open
            // before.
            tabLayout.getTabAt(1).select();
        }
        if (meetNavigator != null) {
            // Reloads the navigator's items on each start and points it at the meet stored in the
            // detail info.
            meetNavigator.setItems(MeetDataManager.getMeetDetailInfo().getRunMeetEnabledMeets());
            meetNavigator.navigateTo(MeetDataManager.getMeetDetailInfo().getMeet());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private String getTopTitle(){
        String activeHeaderTitle = UIHelper.getResourceString(RunMeetV2Activity.this, R.string.title_header_run_meet);
        return activeHeaderTitle;
    }

    /*
   Tab icons
    */
    private void setupTabIcons() {
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        // Registers this activity for the color and icon swaps in onTabSelected and
        // onTabUnselected.
        tabLayout.setOnTabSelectedListener(this);

        // Tab 0 starts in the selected style (blue text, blue event icon) and tab 1 in the
        // unselected style. These custom views take the place of the adapter's page titles.
        View tabEvents = LayoutInflater.from(RunMeetV2Activity.this).inflate(R.layout.meet_entry_custom_tab, null);
        TextView tabEventsTitle = tabEvents.findViewById(R.id.txtTitle);
        tabEventsTitle.setTextAppearance(RunMeetV2Activity.this, R.style.TabTitle);
        tabEventsTitle.setTextColor(UIHelper.getResourceColor(RunMeetV2Activity.this, R.color.primary_blue));
        tabEventsTitle.setText("EVENTS");
        tabEventsTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
        tabEventsTitle.setCompoundDrawablePadding(5);

        tabLayout.getTabAt(0).setCustomView(tabEvents);

        View tabSwimmer = LayoutInflater.from(RunMeetV2Activity.this).inflate(R.layout.meet_entry_custom_tab, null);
        TextView tabSwimmerTitle = tabSwimmer.findViewById(R.id.txtTitle);
        tabSwimmerTitle.setTextAppearance(RunMeetV2Activity.this, R.style.TabTitle);
        tabSwimmerTitle.setText(" " + UIHelper.getResourceString(R.string.label_members));
        tabSwimmerTitle.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawableId(R.drawable.ic_brand_member_small), 0, 0, 0);
        tabSwimmerTitle.setCompoundDrawablePadding(5);

        tabLayout.getTabAt(1).setCustomView(tabSwimmer);

        // The TabLayout's first child holds the tab views. Each tab view's padding is cleared so
        // the custom views fill their tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout vg = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
            vg.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment is not yet in the
     * FragmentManager. Position 1 is swimmers and every other position is events.
     */
    private class AppSectionsPagerAdapter extends FragmentPagerAdapter {
        public AppSectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            switch (i) {
                case 1:
                    setupSwimmersFragment();
                    // Each call sets the toolbar to the same run-meet title, whichever page is
                    // being built.
                    invalidateToolbarSingleFragment(getTopTitle());

                    return swimmersFragment;
                default:
                    setupEventsFragment();
                    invalidateToolbarSingleFragment(getTopTitle());

                    return eventsFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    // These titles are covered on screen by the custom tab views from
                    // setupTabIcons.
                    return "SWIMMERS";
                default:
                    return "EVENTS";
            }
        }
    }

    private void setupSwimmersFragment(){
        if (swimmersFragment == null) {
            swimmersFragment = new RunmeetMeetSwimmersFragment();
            swimmersFragment.setFragmentCodeRequest(0);
        }
    }

    private void setupEventsFragment(){
        if (eventsFragment == null) {
            eventsFragment = new RunmeetMeetEventsFragment();
            eventsFragment.setFragmentCodeRequest(0);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewGroup tabContainer = (ViewGroup) tab.getCustomView();
        // Assumes the custom view's first child is the title TextView from meet_entry_custom_tab.
        TextView tabTitle = (TextView) tabContainer.getChildAt(0);

        tabTitle.setTextColor(UIHelper.getResourceColor(RunMeetV2Activity.this, R.color.primary_blue));

        if (tabLayout.getTabAt(1) == tab) {
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawableId(R.drawable.ic_brand_member_blue_small),0, 0, 0);
            Handler handler = new Handler();
            // Each time this tab is selected, the swimmers for the current meet are reloaded 100
            // ms later on the main thread.
            handler.postDelayed(() -> {
                this.runOnUiThread(() -> ((RunmeetMeetSwimmersFragment) swimmersFragment).loadEventSwimmers(MeetDataManager.getMeetDetailInfo().getMeet(), true));
            }, 100);
        } else {
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
        }
        // Keeps the pager page in line with the selected tab.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ViewGroup tabContainer = (ViewGroup) tab.getCustomView();
        TextView tabTitle = (TextView) tabContainer.getChildAt(0);
        tabTitle.setTextColor(UIHelper.getResourceColor(RunMeetV2Activity.this, R.color.primary_black));

        if (tabLayout.getTabAt(1) == tab) {
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawableId(R.drawable.ic_brand_member_small), 0, 0, 0);
        } else {
            // The unselected events tab gets the gray icon, and the unselected swimmers tab gets
            // the plain member icon.
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_gray_small, 0, 0, 0);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // An open waiting view absorbs the back press first.
        if (dismissWaitingView()) return;

        // Back goes to the visible page's fragment. super.onBackPressed runs only when that
        // fragment is null.
        if (viewPager.getCurrentItem() == 0) {
            if (this.eventsFragment != null) {
                this.eventsFragment.handleBackPressed();
                return;
            }
        }
        if (viewPager.getCurrentItem() == 1) {
            if (this.swimmersFragment != null) {
                this.swimmersFragment.handleBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }
}
