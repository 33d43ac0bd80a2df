/*
 * Shows one meet's swimmers in a one-page pager, with a header navigator that steps through the
 * meets that have sign-up enabled. onCreate reads a UIMeetDetailInfo from a bundle held by
 * CoreAppService and finishes if there is none. initUIControls then builds the pager, tabs,
 * pull-to-refresh and navigator. Picking a meet in the navigator, or pulling to refresh, goes
 * through onMeetChange. That method stores the meet in meetInfo, posts an EBMeetEntry on the
 * default EventBus, sets the yes/no layout and requests max-entry info. Each onStart reloads the
 * navigator from meetInfo, so the shown meet follows meetInfo whenever the screen becomes visible.
 */
package com.elrafen.ondeck.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesSwimmersFragment;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class MeetEntryManagementActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, MeetEntriesSwimmersFragment.MeetEntriesSwimmerListListener {

    private FragmentPagerAdapter mAppSectionsPagerAdapter;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseFragment swimmersFragment;
    private View seperator;
    private View ltBar;

    protected MEMeet currentMeet;
    protected UIMeetDetailInfo meetInfo;
    private SimpleNavigationView<MEMeet> meetNavigator;
    private EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class gets a new empty Bundle instead of savedInstanceState, so no saved state
        // reaches it on recreation; all meet data comes from the CoreAppService bundle below.
        super.onCreate(new Bundle());
        setContentView(R.layout.meet_entry_management_screen);
        initToolBar();
        // The bundle is keyed by this class's simple name. Without it, or without the meet info
        // inside it, the activity finishes before any view is wired, so later methods can treat
        // meetInfo as non-null.
        Bundle bundle = CoreAppService.getInstance().getBundle(MeetEntryManagementActivity.class.getSimpleName());
        if (bundle == null) {
            finish();
            return;
        }
        meetInfo = (UIMeetDetailInfo) bundle.getSerializable(UIMeetDetailInfo.class.getSimpleName());
        if (meetInfo == null) {
            finish();
            return;
        }

        initUIControls();
    }

    /**
     * Re-runs the meet-change path for the meet last chosen in the navigator; while currentMeet is
     * still null, onMeetChange returns at once and the refresh does nothing.
     */
    protected void onRefresh() {
        onMeetChange(currentMeet);
    }

    /**
     * Called straight after onRefresh returns, so the spinner is cleared as soon as the
     * onMeetChange call finishes.
     */
    private void doneRefresh() {
        if (swipeRefreshLayout == null) {
            return;
        }
        this.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        mAppSectionsPagerAdapter = getPagerAdapter();

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(mAppSectionsPagerAdapter);
        // The offscreen limit equals the page count (one here), so every page's fragment is kept
        // alive instead of being recreated on swipe.
        viewPager.setOffscreenPageLimit(mAppSectionsPagerAdapter.getCount());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The accent colour is looked up by its attribute name from the base context and used for
        // the refresh spinner.
        int colorSchemeColors = SectionListView.getColorFrom(getBaseContext(), 0, "colorAccent");
        swipeRefreshLayout.setColorSchemeColors(colorSchemeColors);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MeetEntryManagementActivity.this.onRefresh();
                doneRefresh();
            }
        });

        seperator = findViewById(R.id.seperator);
        ltBar = findViewById(R.id.ltBar);

        // Give the TabLayout the ViewPager
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // The saved tab index from meetInfo is applied only when the pager produced at least one
        // tab.
        if (tabLayout.getTabCount() > 0) {
            viewPager.setCurrentItem(meetInfo.getTabIndex());
        }

        // The navigator header shows the meet title in bold, centred, black text at the xxLarge
        // size. Moving to another meet records it in currentMeet, which onRefresh reuses, and then
        // runs onMeetChange.
        meetNavigator = new SimpleNavigationView<MEMeet>(this) {
            @Override
            protected void showHeaderContentView(MEMeet meet, LinearLayout view) {
                MsTextView txtMeetName = (MsTextView) view.findViewById(R.id.navTitle);
                if(txtMeetName == null || meet == null){
                    return;
                }
                txtMeetName.setText(meet.getEventTitle());
                txtMeetName.setTypeface(null, Typeface.BOLD);
                txtMeetName.setGravity(Gravity.CENTER);
                txtMeetName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                txtMeetName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xxLargeFontSize));
            }

            @Override
            protected void onNavigateTo(int index, MEMeet currentMeet) {
                MeetEntryManagementActivity.this.currentMeet = currentMeet;
                onMeetChange(MeetEntryManagementActivity.this.currentMeet);
            }
        };
        ViewGroup layout = (ViewGroup) findViewById(R.id.ltNavigation);
        if (layout != null) {
            layout.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * meetInfo is updated before the event is posted, so subscribers and setLayoutForYesNoEvent
     * both read the new meet; a null meet is ignored and leaves meetInfo unchanged.
     */
    private void onMeetChange(MEMeet currentMeet) {
        if (currentMeet == null) {
            return;
        }
        meetInfo.setMeet(currentMeet);
        eventBus.post(new EBMeetEntry(this.meetInfo.getMeet()));
        setLayoutForYesNoEvent();
        MeetDataManager.getMeetMaxEntryInfo(this.meetInfo.getMeet().getId(), null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(meetInfo == null){
            finish();
            return;
        }

        if(meetNavigator != null){
            // The navigator is reset on every start from meetInfo's sign-up list and current meet.
            // When that list is empty but a meet exists, the header is refreshed directly so the
            // title still shows.
            this.meetNavigator.setItems(meetInfo.getSignUpEnabledMeets());
            this.meetNavigator.navigateTo(meetInfo.getMeet());
            if(meetInfo.getMeet() != null && meetInfo.getSignUpEnabledMeets().size() == 0){
                this.meetNavigator.refreshHeaderContentView(meetInfo.getMeet());
            }
        }
        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_manage_meet_entries));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * For a yes/no meet the bar and separator are GONE and the first tab is forced selected. For
     * example, with one tab and isYesNoResponse true, ltBar and seperator are hidden and tab 0 is
     * selected. Otherwise the separator is shown, and the bar is shown only when tabs exist.
     */
    private void setLayoutForYesNoEvent() {
        ltBar.setVisibility(!meetInfo.getMeet().isYesNoResponse() && tabLayout.getTabCount() > 0 ? View.VISIBLE : View.GONE);
        seperator.setVisibility(!meetInfo.getMeet().isYesNoResponse() ? View.VISIBLE : View.GONE);
        if (meetInfo.getMeet().isYesNoResponse() && tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        }
    }

    /**
     * Returns one inflated custom tab view titled EVENTS. setupTabIcons puts view i on tab i, so
     * the list must not be longer than the pager's page count.
     */
    protected List<View> getTabs() {
        View events = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        TextView text = (TextView) events.findViewById(R.id.txtTitle);
        text.setText("EVENTS");
        return Arrays.asList(events);
    }

    protected void setupTabIcons() {
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);
        List<View> tabs = getTabs();
        if (CollectionUtils.isEmpty(tabs)) {
            tabs = new ArrayList<>();
        }
        int i = 0;
        for (View tabView : tabs) {
            tabLayout.getTabAt(i).setCustomView(tabView);
            // The TabLayout's first child is cast to the LinearLayout strip that holds one
            // LinearLayout per tab. Clearing that tab's padding lets the custom view fill it.
            LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
            LinearLayout tab = (LinearLayout) tabStrip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            i++;
        }
    }

    /**
     * getItem ignores its index and creates the swimmers fragment only once, caching it in
     * swimmersFragment. It passes the meet, turns off the fragment's own pull-to-refresh because
     * the activity supplies one, and sets request code 0. Every call also resets the toolbar
     * title.
     */
    protected FragmentPagerAdapter getPagerAdapter() {
        return new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                if (swimmersFragment == null) {
                    swimmersFragment = new MeetEntriesSwimmersFragment();
                    ((MeetEntriesSwimmersFragment)swimmersFragment).setSwimmerListListener(MeetEntryManagementActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Meet", meetInfo.getMeet());
                    bundle.putBoolean("HasPullToRefresh", false);
                    swimmersFragment.setArguments(bundle);
                    swimmersFragment.setFragmentCodeRequest(0);
                }
                invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_manage_meet_entries));
                return swimmersFragment;
            }
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "SWIMMERS";
            }
        };
    }

    /**
     * The tab callbacks and the swimmer-list callbacks below take no action in this class.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onAllSwimmersLoaded(List<Swimmer> swimmers) {

    }

    @Override
    public void onSwimmerSelected(Swimmer swimmer, List<Swimmer> selectedSwimmers) {

    }
}
