/*
 * Shows the meet held in meetInfo on two ViewPager pages, events at position 0 and swimmers at
 * position 1, each a fragment kept in a field and served by AppSectionsPagerAdapter. onCreate
 * reads meetInfo from the intent and passes it to MeetDataManager before initUIControls builds the
 * fragments, pager, tabs, meet navigator and settings button. That order is needed because
 * fragment setup reads the meet. Choosing a meet in the navigator goes through onShowData, which
 * swaps the meet and starts its data loads. Back presses go to the current page's fragment, and a
 * successful child activity reloads the swimmers page.
 */
package com.elrafen.ondeck.activities;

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
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.RunmeetMeetEventsFragment;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import org.greenrobot.eventbus.EventBus;

public class TestSetTimingActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Static, so it holds the last value any instance assigned and outlives this activity.
     * onCreate writes it through this, the fragment setup methods and navigator read it, and
     * onShowData replaces its meet.
     */
    public static UIMeetDetailInfo meetInfo;
    private ODTextView lblScreenTitle;
    private BaseFragment eventsFragment;
    private BaseFragment swimmersFragment;
    private SimpleNavigationView<MEMeet> meetNavigator;
    private AppSectionsPagerAdapter mAppSectionsPagerAdapter;
    private EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_set_timing_screen);
        initToolBar();
        this.meetInfo = (UIMeetDetailInfo) getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS).getSerializable("UIMeetDetailInfo");
        MeetDataManager.setMeetDetailInfo(this.meetInfo);
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        // Both fragments exist before the adapter is built, so getItem returns these instances
        // instead of creating new ones.
        setupSwimmersFragment();
        setupEventsFragment();

        mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(mAppSectionsPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        lblScreenTitle = findViewById(R.id.lblScreenTitle);
        // Opens on the page stored in meetInfo's tab index; the adapter serves swimmers at 1 and
        // events otherwise.
        viewPager.setCurrentItem(meetInfo.getTabIndex());

        // Both callbacks do nothing while the swimmers tab (position 1) is selected and its
        // fragment reports navigation disabled, so the header and the shown meet stay as they
        // were.
        this.meetNavigator = new SimpleNavigationView<MEMeet>(this) {
            @Override
            protected void showHeaderContentView(MEMeet item, LinearLayout headerContentView) {
                if (tabLayout.getSelectedTabPosition() == 1) {
                    if (!((RunmeetMeetSwimmersFragment)swimmersFragment).isNavigationEnabled())
                        return;
                }
                MsTextView tvTitle = headerContentView.findViewById(R.id.navTitle);
                if (tvTitle != null && item != null) {
                    tvTitle.setText(item.getEventTitle());
                    tvTitle.setGravity(Gravity.CENTER);
                    tvTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xxLargeFontSize));
                    tvTitle.setTypeface(UIHelper.defaultAppBoldFont);
                }
            }

            @Override
            protected void onNavigateTo(int index, MEMeet item) {
                if (tabLayout.getSelectedTabPosition() == 1) {
                    if (!((RunmeetMeetSwimmersFragment)swimmersFragment).isNavigationEnabled())
                        return;
                }
                // The index counts into getRunMeetEnabledMeets(), the same list onStart passes to
                // setItems, so the two must stay in the same order.
                MEMeet selectedMeet = meetInfo.getRunMeetEnabledMeets().get(index);
                if (selectedMeet != null) {
                    onShowData(selectedMeet);
                }
            }
        };

        ViewGroup lt = (ViewGroup) findViewById(R.id.ltNavigation);
        if (lt != null) {
            lt.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ODIconButton btnRunmeetSettings = findViewById(R.id.btnRunmeetSettings);
        btnRunmeetSettings.setButtonBackgroundResource(R.drawable.ic_setting_black_24dp);
        // Opens the split-distance dialog; OK shows a confirmation, cancel does nothing.
        btnRunmeetSettings.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                DialogHelper.displayRunmeetSplitDistanceConfigDialog(TestSetTimingActivity.this, new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        DialogHelper.displayInfoDialog(TestSetTimingActivity.this, "Split Distance Config has been saved successfully.");
                    }

                    @Override
                    public void onCancelButtonClicked() {}
                });
            }
        });
    }

    /**
     * Stores the chosen meet first, so the EBMeetEntry post on the default bus and the three
     * MeetDataManager requests all use the new meet's id.
     */
    protected void onShowData(MEMeet meet) {
        meetInfo.setMeet(meet);

        eventBus.post(new EBMeetEntry(meetInfo.getMeet()));

        MeetDataManager.getMeetMaxEntryInfo(meetInfo.getMeet().getId(), null);
        MeetDataManager.getAllRelayTeams(meetInfo.getMeet().getId(), false, null, null);
        MeetDataManager.getRacesHistory(meetInfo.getMeet().getId(), true);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Without meetInfo the screen closes before any view reads the meet.
        if (meetInfo == null) {
            finish();
            return;
        }

        // NAA users get the swim-meet title and others the meet-event title, on both the label and
        // the activity.
        this.lblScreenTitle.setText(UIHelper.getResourceString(this, CacheDataManager.isNAAUser() ? R.string.title_menu_swim_meet : R.string.title_menu_meet_event));
        this.setTitle(UIHelper.getResourceString(this, CacheDataManager.isNAAUser() ? R.string.title_menu_swim_meet : R.string.title_menu_meet_event));

        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // Future meets open on the swimmers tab; select() fires onTabSelected when that tab is not
        // already selected, which moves the pager to match.
        boolean isFutureMeet = bundle.getBoolean("IsFutureMeet", false);
        if (isFutureMeet) {
            this.tabLayout.getTabAt(1).select();
        }

        if (this.meetNavigator != null) {
            // Runs on every onStart, so returning to the screen repositions the navigator on
            // meetInfo's current meet.
            this.meetNavigator.setItems(meetInfo.getRunMeetEnabledMeets());
            this.meetNavigator.navigateTo(meetInfo.getMeet());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Tab 0 starts in the selected look (blue text and icon) and tab 1 in unselected gray.
     * onTabSelected and onTabUnselected swap these looks by comparing the label text, so the
     * "SWIMMERS" label here must match the one they test.
     */
    private void setupTabIcons() {
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);

        View layoutIcon1 = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        TextView txtTitle1 = (TextView) layoutIcon1.findViewById(R.id.txtTitle);
        txtTitle1.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        txtTitle1.setText("EVENTS");
        txtTitle1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
        txtTitle1.setCompoundDrawablePadding(5);
        tabLayout.getTabAt(0).setCustomView(layoutIcon1);

        View layoutIcon2 = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        TextView txtTitle2 = (TextView) layoutIcon2.findViewById(R.id.txtTitle);
        txtTitle2.setText("SWIMMERS");
        txtTitle2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_gray_small, 0, 0, 0);
        txtTitle2.setCompoundDrawablePadding(5);
        tabLayout.getTabAt(1).setCustomView(layoutIcon2);

        // Zeroes each tab view's padding by reaching into TabLayout's children. It expects child 0
        // to be a LinearLayout holding one LinearLayout per tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tab = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
        }
    }

    private BaseFragment findPagerFragment(int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:" + pager view id + ":" +
        // position. This finds a page the FragmentManager already holds, such as one restored
        // after recreation; for position 1 the tag ends in ":1".
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /**
     * Uses the field if set, then a pager fragment found by tag, and only then creates a
     * RunmeetMeetSwimmersFragment with the current meet as its "Meet" argument. Repeat calls
     * change nothing once the field is set, so getItem can call it freely.
     */
    private void setupSwimmersFragment() {
        if (swimmersFragment == null) {
            swimmersFragment = findPagerFragment(1);
        }
        if (swimmersFragment == null) {
            swimmersFragment = new RunmeetMeetSwimmersFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Meet", meetInfo.getMeet());
            swimmersFragment.setArguments(bundle);

            this.swimmersFragment.setFragmentCodeRequest(0);
        }

    }

    /**
     * Same lookup order as setupSwimmersFragment, for page 0 and RunmeetMeetEventsFragment.
     */
    private void setupEventsFragment() {
        if (eventsFragment == null) {
            eventsFragment = findPagerFragment(0);
        }
        if (eventsFragment == null) {
            eventsFragment = new RunmeetMeetEventsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Meet", meetInfo.getMeet());
            eventsFragment.setArguments(bundle);


            this.eventsFragment.setFragmentCodeRequest(0);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Colors the tab blue and picks the icon by its label: "SWIMMERS" gets the swimmer icon,
        // any other label the event icon. The pager then moves to the selected position.
        ViewGroup viewGroup = (ViewGroup)tab.getCustomView();

        TextView tabTitle = (TextView) viewGroup.getChildAt(0);
        tabTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        if (tabTitle.getText().equals("SWIMMERS")) {
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_blue_small, 0, 0, 0);
        } else {
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
        }

        this.viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Reverse of onTabSelected: black text and a gray icon, chosen by the same label test.
        ViewGroup viewGroup = (ViewGroup)tab.getCustomView();

        TextView tabTitle = (TextView) viewGroup.getChildAt(0);
        tabTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_black));
        if (tabTitle.getText().equals("SWIMMERS")) {
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_gray_small, 0, 0, 0);
        } else {
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_gray_small, 0, 0, 0);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from race timing or race results switches to the swimmers page. 100 ms
        // later, on the main thread, it reloads the current meet's swimmers with true as the
        // second argument. Other results do nothing beyond the super call.
        if (resultCode == RESULT_OK && (requestCode == Constants.RACE_TIMING_REQUEST_CODE || requestCode == Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE)) {
            this.viewPager.setCurrentItem(1);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RunmeetMeetSwimmersFragment)swimmersFragment).loadEventSwimmers(meetInfo.getMeet(), true);
                        }
                    });
                }
            }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        if (dismissWaitingView()) return;

        // Back goes only to the current page's fragment, and its handleBackPressed return value is
        // ignored; super.onBackPressed runs only when that page's fragment field is null.
        if (viewPager.getCurrentItem() == 0 && eventsFragment != null) {
            eventsFragment.handleBackPressed();
            return;
        }
        if (viewPager.getCurrentItem() == 1 && swimmersFragment != null) {
            swimmersFragment.handleBackPressed();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Serves the two cached fragments: position 1 is swimmers and every other position is events.
     * getItem calls the setup methods, which create a fragment only if none exists, and sets the
     * same swim-meet toolbar title for both pages.
     */
    private class AppSectionsPagerAdapter extends FragmentPagerAdapter {
        public AppSectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position != 1) {
                setupEventsFragment();
                invalidateToolbarSingleFragment(getResources().getString(R.string.title_menu_swim_meet));
                return eventsFragment;
            }

            setupSwimmersFragment();
            invalidateToolbarSingleFragment(getResources().getString(R.string.title_menu_swim_meet));
            return swimmersFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1)
                return "SWIMMERS";
            else
                return "EVENTS";
        }
    }

}
