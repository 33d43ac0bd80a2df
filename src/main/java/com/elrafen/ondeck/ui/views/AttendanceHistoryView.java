/*
 * Shows attendance history as two tabbed pages: tab 0 holds a roster list and tab 1 a swimmer
 * list. getHistoryListView builds each list lazily and caches it, so the pager, the tab listener
 * and the public methods all act on the same two instances. Construction inflates the layout,
 * wires the ViewPager adapter to the TabLayout, styles the tabs and restores the last chosen tab
 * from saved sort settings into currentGroupBy. Selecting a tab switches the page, records the
 * choice, loads that list's data, reports a screen view and saves the choice. One shared listener
 * turns clicks and loading in either list into EventBus events.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttendanceHistoryView extends LinearLayout implements TabLayout.OnTabSelectedListener {
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * Holds the active grouping. It is set from saved settings at construction and on each tab
     * selection, and getGroupByValue() reads it back as a page index.
     */
    protected Constants.ATTENDANCE_HISTORY_GROUP_BY currentGroupBy;

    /**
     * Serves the cached list views themselves as pages, so a page that the pager destroys and
     * re-creates is the same view object with its state kept.
     */
    private class AttendanceHistoryTabPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getTabCount();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View view = getPagerItemView(position);
            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the exact views returned by instantiateItem, so object identity decides
            // the match.
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tabs show the custom views set in setupTabIcons instead of these titles.
            return "";
        }
    }

    public AttendanceHistoryView(Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public AttendanceHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public AttendanceHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Runs from every constructor. The order matters: setupWithViewPager creates the tabs from the
     * adapter's count, and setupTabIcons then needs tabs 0 and 1 to exist.
     */
    protected void inflateContentView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.attendance_history_view, this);

        tabLayout=findViewById(R.id.tabs);
        viewPager=findViewById(R.id.pager);
        viewPager.setAdapter(new AttendanceHistoryTabPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();
        // Only sets currentGroupBy and selects no tab; showData later moves the pager to the saved
        // page.
        loadTabSelection();
    }

    /**
     * Puts a custom title view on each of the two tabs and colours the first one blue as the
     * initially selected tab. It also registers this view for tab events, so onTabSelected and
     * onTabUnselected recolour these titles.
     */
    protected void setupTabIcons() {
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);

        View firstTabView = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        TextView tv0Title=firstTabView.findViewById(R.id.txtTitle);
        tv0Title.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        tv0Title.setText(UIHelper.getResourceString(R.string.label_practices));
        tabLayout.getTabAt(0).setCustomView(firstTabView);

        View secondTabView = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
        TextView tv1Title=secondTabView.findViewById(R.id.txtTitle);
        tv1Title.setText(UIHelper.getResourceString(R.string.swimmers));
        tabLayout.getTabAt(1).setCustomView(secondTabView);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The tab views sit inside the TabLayout's first child strip; padding is cleared on
            // each so the custom view fills its tab.
            LinearLayout tab = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
            tab.setPadding(0,0,0,0);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The custom view's first child is the title TextView inflated from meet_entry_custom_tab
        // in setupTabIcons.
        TextView tv = (TextView) ((ViewGroup) tab.getCustomView()).getChildAt(0);
        tv.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        int position = tabLayout.getSelectedTabPosition();
        viewPager.setCurrentItem(position);

        // Example: selecting tab 1 sets SWIMMERS, which saveTabSelection below then stores.
        currentGroupBy = getGroupByValue(position);

        // Data loads on selection, which is how pages other than 0 get their data.
        getHistoryListView(tabLayout.getSelectedTabPosition()).showData();

        sendGoogleAnalytics(position);
        saveTabSelection();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tv = (TextView) ((ViewGroup) tab.getCustomView()).getChildAt(0);
        tv.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Maps a tab position to a grouping: 0 gives PRACTICES and any other value gives SWIMMERS.
     */
    protected Constants.ATTENDANCE_HISTORY_GROUP_BY getGroupByValue(int position) {
        return position == 0 ? Constants.ATTENDANCE_HISTORY_GROUP_BY.PRACTICES : Constants.ATTENDANCE_HISTORY_GROUP_BY.SWIMMERS;
    }

    /**
     * Turns the current grouping back into a tab position. saveTabSelection stores this number and
     * loadTabSelection passes it to getGroupByValue(int), so the round trip only holds while the
     * enum value minus one equals the tab index.
     */
    protected int getGroupByValue() {
        return currentGroupBy.getValue() - 1;
    }

    /**
     * Position 1 is reported as the swimmers screen; every other position is reported as the
     * rosters screen.
     */
    protected void sendGoogleAnalytics(int position) {
        CoreAppService.getInstance().sendGoogleAnalyticsScreenTracking(position==1 ? "AttendanceHistorySwimmers" : "AttendanceHistoryRosters");
    }

    protected void saveTabSelection() {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(getGroupByValue());
        SortSettingsHelper.saveSortSettingsByScreenName("AttendanceHistory", sortSettings);
    }

    /**
     * Reads the number saved under the same screen name used by saveTabSelection and treats it as
     * a tab position.
     */
    protected void loadTabSelection() {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName("AttendanceHistory");
        currentGroupBy = getGroupByValue(sortSettings.getSortValue());
    }

    /**
     * Asks the list for the selected tab, creating that list if it does not exist yet.
     */
    public boolean isAllBucketsCollapsed() {
        return getHistoryListView(tabLayout.getSelectedTabPosition()).isAllBucketsCollapsed();
    }

    /**
     * Uses the pager's current page rather than the tab selection; the two agree because
     * onTabSelected sets the pager item.
     */
    public void toggleListView(boolean isExpanding, List<String> buckets) {
        getHistoryListView(viewPager.getCurrentItem()).toggleListView(isExpanding, buckets);
    }

    /**
     * Example: with PRACTICES saved, position is 0, the pager stays on page 0 and the roster list
     * loads its data right here.
     */
    public void showData() {
        int position = getGroupByValue();
        viewPager.setCurrentItem(position);

        // Other pages load their data through onTabSelected
        if(position == 0)
            getHistoryListView(position).showData();
    }

    /**
     * The null checks skip lists that getHistoryListView has not created yet.
     */
    public void notifyAttendanceSettingsChanged() {
        if(swimmerHistoryListView != null)
            swimmerHistoryListView.notifyAttendanceSettingsChanged();

        if(rosterHistoryListView != null)
            rosterHistoryListView.notifyAttendanceSettingsChanged();
    }

    /**
     * Both lists are created and cached by getHistoryListView and stay null until first requested.
     */
    protected AttendanceHistoryListView swimmerHistoryListView;
    protected AttendanceHistoryListView rosterHistoryListView;

    /**
     * Shared by both lists. It reports list actions to the rest of the app as
     * AttendancesMessageEvent posts on the default EventBus, not by direct calls.
     */
    protected AttendanceHistoryListView.AttendanceHistoryListViewListener historyListViewListener = new AttendanceHistoryListView.AttendanceHistoryListViewListener() {
        @Override
        public void onWorkoutSelected(int position, int bucketPosition, PracticeAttendance pa, List<PracticeAttendance> data) {
            CoreAppService.getInstance().sendGoogleAnalyticsScreenTracking("AttendanceHistoryDetail");
            AttendancesMessageEvent event = new AttendancesMessageEvent("ON_WORKOUT_SELECTED");
            // Bundles the chosen workout with the full list it came from, so receivers get both.
            UIObjectList<PracticeAttendance> listPa = new UIObjectList<>(pa, data);
            event.setExtraData(listPa);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onSwimmerSelected(Member swimmer, List<Member> swimmers, DateRange dateRange) {
            AttendancesMessageEvent event = new AttendancesMessageEvent("ON_SWIMMER_SELECTED");
            UIObjectList<Member> listSwimmer = new UIObjectList<>(swimmer, swimmers);
            // The date range travels with the bundle as its extra.
            listSwimmer.setExtra(dateRange);
            event.setExtraData(listSwimmer);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onLoadingHistory() {
            AttendancesMessageEvent event = new AttendancesMessageEvent("AT_LOADING_HISTORY");
            EventBus.getDefault().post(event);
        }
    };

    /**
     * Position 0 maps to the roster list and any other position to the swimmer list. Each list is
     * built once, given the shared listener, and then reused for pager pages and all later calls.
     */
    protected AttendanceHistoryListView getHistoryListView(int position) {
        if (position == 0) {
            if(rosterHistoryListView == null) {
                rosterHistoryListView = new AttendanceHistoryListView.RostersAttendanceHistoryListView(getContext());
                rosterHistoryListView.setListener(historyListViewListener);
            }

            return rosterHistoryListView;
        } else  {
            if(swimmerHistoryListView == null) {
                swimmerHistoryListView = new AttendanceHistoryListView.SwimmersAttendanceHistoryListView(getContext());
                swimmerHistoryListView.setListener(historyListViewListener);
            }

            return swimmerHistoryListView;
        }
    }

    /**
     * Pages are the cached list views, so the pager never builds a second copy.
     */
    protected View getPagerItemView(int position) {
        return getHistoryListView(position);
    }

    /**
     * Must match the two tabs styled in setupTabIcons, which reads tabs 0 and 1 directly.
     */
    protected int getTabCount() {
        return 2;
    }

}
