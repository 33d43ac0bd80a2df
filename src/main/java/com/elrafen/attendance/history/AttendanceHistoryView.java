/*
 * Hosts attendance history in two tabs, practices at index 0 and swimmers at index 1, with a
 * TabLayout linked to a ViewPager. The list view for each tab is built lazily by
 * getHistoryListView and cached in a field, so the pager adapter and the tab callbacks work on the
 * same instance. The chosen grouping lives in currentGroupBy: it is restored from saved sort
 * settings during construction and saved again on each tab selection. Row selections and loading
 * inside the list views are not handled here but are posted as AttendancesMessageEvent objects on
 * the default EventBus. The async listener is handed to a list view only when that view is
 * created, so it must be set before then.
 */
package com.elrafen.attendance.history;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.attendance.history.members.SwimmersAttendanceHistoryListView;
import com.elrafen.attendance.history.practices.RostersAttendanceHistoryListView;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.databinding.AttendanceHistoryViewBinding;
import com.elrafen.core.databinding.MeetEntryCustomTabBinding;
import com.elrafen.core.interfaces.OnAsyncRequestListener;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttendanceHistoryView extends LinearLayout implements TabLayout.BaseOnTabSelectedListener {
	protected AttendanceHistoryListView rosterHistoryListView,
			swimmerHistoryListView;
	protected OnAsyncRequestListener asyncRequestListener;
	protected Constants.ATTENDANCE_HISTORY_GROUP_BY currentGroupBy;
	protected AttendanceHistoryViewBinding binding;
	/**
	 * Each callback wraps its arguments in an AttendancesMessageEvent tagged with a fixed string
	 * and posts it on the default EventBus. Whatever subscribes to those tags does the navigation.
	 */
	protected AttendanceHistoryListView.AttendanceHistoryListViewListener historyListViewListener = new AttendanceHistoryListView.AttendanceHistoryListViewListener() {
		@Override
		public void onWorkoutSelected(int groupId, int locationId,
				PracticeAttendance workout, List<PracticeAttendance> workoutGroup) {
			AnalyticsService.INSTANCE.trackScreenView("AttendanceHistoryDetail");
			AttendancesMessageEvent messageEvent = new AttendancesMessageEvent(
					"ON_WORKOUT_SELECTED");
			// The selected workout travels together with its whole group, so the receiver gets
			// both the item and its siblings.
			messageEvent.setExtraData(new UIObjectList<>(workout, workoutGroup));
			EventBus.getDefault().post(messageEvent);
		}

		@Override
		public void onSwimmerSelected(Member member, List<Member> listMember,
				DateRange currentDateRange) {
			AttendancesMessageEvent messageEvent = new AttendancesMessageEvent(
					"ON_SWIMMER_SELECTED");
			// For swimmers, the current date range rides along as the extra on the same object
			// that holds the member and its list.
			UIObjectList uiObjectList = new UIObjectList<>(member, listMember);
			uiObjectList.setExtra(currentDateRange);
			messageEvent.setExtraData(uiObjectList);
			EventBus.getDefault().post(messageEvent);
		}

		@Override
		public void onLoadingHistory() {
			AttendancesMessageEvent messageEvent = new AttendancesMessageEvent(
					"AT_LOADING_HISTORY");
			EventBus.getDefault().post(messageEvent);
		}
	};

	public AttendanceHistoryView(Context context) {
		super(context, null);
		inflateContentView(context);
	}

	public AttendanceHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context);
	}

	public AttendanceHistoryView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateContentView(context);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Order matters here. The adapter must be set and the tabs linked to the pager before
	 * setupTabIcons, because getTabAt(0) and getTabAt(1) exist only after setupWithViewPager has
	 * made one tab per adapter page. loadTabSelection only sets currentGroupBy; showData is what
	 * moves the pager.
	 */
	protected void inflateContentView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = AttendanceHistoryViewBinding.inflate(layoutInflater, this, true);
		binding.pager.setAdapter(new AttendanceHistoryTabPagerAdapter());
		binding.tabs.setupWithViewPager(binding.pager);
		setupTabIcons();
		loadTabSelection();
	}

	protected void setupTabIcons() {
		binding.tabs.setSelectedTabIndicatorColor(UIHelper
				.getResourceColor(getContext(), R.color.primary_blue));
		binding.tabs.setOnTabSelectedListener(this);
		// The first tab's title starts in the selected colour. The second tab keeps the layout's
		// default colour until onTabSelected or onTabUnselected recolours it.
		MeetEntryCustomTabBinding tabBinding = MeetEntryCustomTabBinding.inflate(LayoutInflater
				.from(getContext()), null, false);
		tabBinding.txtTitle.setTextColor(UIHelper
				.getResourceColor(getContext(), R.color.primary_blue));
		tabBinding.txtTitle.setText(UIHelper
				.getResourceString(R.string.label_practices));
		binding.tabs.getTabAt(0).setCustomView(tabBinding.getRoot());
		tabBinding = MeetEntryCustomTabBinding.inflate(LayoutInflater
				.from(getContext()), null, false);
		tabBinding.txtTitle.setText(UIHelper
				.getResourceString(R.string.label_members));
		binding.tabs.getTabAt(1).setCustomView(tabBinding.getRoot());
		// Reaches into the TabLayout's first child, its strip of tab views, and clears each tab's
		// padding. This depends on that strip and its tabs being LinearLayouts.
		for (int i = 0; i < binding.tabs.getTabCount(); i++) {
			LinearLayout tab = (LinearLayout) ((LinearLayout) binding.tabs.getChildAt(0))
					.getChildAt(i);
			tab.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// The first child of the custom view is taken to be the title TextView inflated in
		// setupTabIcons.
		ViewGroup customTabView = (ViewGroup) tab.getCustomView();
		TextView tabText = (TextView) customTabView.getChildAt(0);
		tabText.setTextColor(UIHelper.getResourceColor(getContext(),
				R.color.primary_blue));
		int currentTabIndex = binding.tabs.getSelectedTabPosition();
		binding.pager.setCurrentItem(currentTabIndex);
		// currentGroupBy must be set before saveTabSelection runs, because the save reads it back
		// through getGroupByValue().
		currentGroupBy = getGroupByValue(currentTabIndex);
		getHistoryListView(binding.tabs.getSelectedTabPosition()).showData();
		sendGoogleAnalytics(currentTabIndex);
		saveTabSelection();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		ViewGroup customTabView = (ViewGroup) tab.getCustomView();
		TextView tabText = (TextView) customTabView.getChildAt(0);
		tabText.setTextColor(UIHelper.getResourceColor(getContext(),
				R.color.primary_black));
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * Any index other than 0 maps to SWIMMERS, including a saved value outside 0..1.
	 */
	protected Constants.ATTENDANCE_HISTORY_GROUP_BY getGroupByValue(int tabIndex) {
		if (tabIndex == 0)
			return Constants.ATTENDANCE_HISTORY_GROUP_BY.PRACTICES;
		return Constants.ATTENDANCE_HISTORY_GROUP_BY.SWIMMERS;
	}

	/**
	 * Turns the grouping back into a tab index, the enum value minus one. Both showData and the
	 * saved settings use this index, and loadTabSelection feeds it back through
	 * getGroupByValue(int).
	 */
	protected int getGroupByValue() {
		return currentGroupBy.getValue() - 1;
	}

	protected void sendGoogleAnalytics(int tabIndex) {
		String screenName = tabIndex == 1 ? "AttendanceHistorySwimmers"
				: "AttendanceHistoryRosters";
		AnalyticsService.INSTANCE.trackScreenView(screenName);
	}

	protected void saveTabSelection() {
		SortSettings sortSettings = new SortSettings();
		sortSettings.setSortValue(getGroupByValue());
		SortSettingsHelper.saveSortSettingsByScreenName(
				"AttendanceHistory", sortSettings);
	}

	/**
	 * Runs during construction, so currentGroupBy already holds a grouping before showData or any
	 * tab selection reads it.
	 */
	protected void loadTabSelection() {
		SortSettings sortSettings = SortSettingsHelper
				.getSortSettingsByScreenName("AttendanceHistory");
		currentGroupBy = getGroupByValue(sortSettings.getSortValue());
	}

	/**
	 * Uses the tab position, while toggleListView uses the pager item. setupWithViewPager and
	 * onTabSelected keep the two in step.
	 */
	public boolean isAllBucketsCollapsed() {
		return getHistoryListView(binding.tabs.getSelectedTabPosition())
				.isAllBucketsCollapsed();
	}

	public void toggleListView(boolean collapse, List<String> headers) {
		getHistoryListView(binding.pager.getCurrentItem()).toggleListView(
				collapse, headers);
	}

	/**
	 * The pager switches at once. The list view's showData runs 300 ms later on the main looper.
	 * tabIndex is captured beforehand, so a tab change in the meantime does not redirect the
	 * delayed call.
	 */
	public void showData() {
		int tabIndex = getGroupByValue();
		binding.pager.setCurrentItem(tabIndex);
		new Handler(Looper.getMainLooper()).postDelayed(() -> getHistoryListView(tabIndex).showData(), 300);
	}

	/**
	 * Only list views that already exist are notified. Views built later start from the current
	 * settings when they are created.
	 */
	public void notifyAttendanceSettingsChanged() {
		if (swimmerHistoryListView != null) {
			swimmerHistoryListView.notifyAttendanceSettingsChanged();
		}
		if (rosterHistoryListView != null) {
			rosterHistoryListView.notifyAttendanceSettingsChanged();
		}
	}

	/**
	 * Index 0 yields the roster view and any other index yields the swimmer view. Each is built
	 * once and reused, so it gets the listeners that were current when it was created.
	 */
	protected AttendanceHistoryListView getHistoryListView(int groupBy) {
		if (groupBy == 0) {
			if (rosterHistoryListView == null) {
				rosterHistoryListView = new RostersAttendanceHistoryListView(getContext());
				rosterHistoryListView.setListener(historyListViewListener,
						asyncRequestListener);
			}
			return rosterHistoryListView;
		}

		if (swimmerHistoryListView == null) {
			swimmerHistoryListView = new SwimmersAttendanceHistoryListView(getContext());
			swimmerHistoryListView.setListener(historyListViewListener,
					asyncRequestListener);
		}
		return swimmerHistoryListView;
	}


	protected View getPagerItemView(int position) {
		return getHistoryListView(position);
	}

	public void setAsyncRequestListener(
			OnAsyncRequestListener asyncRequestListener) {
		this.asyncRequestListener = asyncRequestListener;
	}

	/**
	 * Two pages, which is also what setupTabIcons expects when it customises tabs 0 and 1.
	 */
	protected int getTabCount() {
		return 2;
	}


	/**
	 * Pages are the cached list views. destroyItem only detaches a view from the pager, and
	 * instantiateItem later re-adds the same instance. isViewFromObject compares identity, and
	 * titles stay empty because the tabs use custom views.
	 */
	private class AttendanceHistoryTabPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return getTabCount();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int pos) {
			View itemView = getPagerItemView(pos);
			collection.addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup collection, int pos, Object view) {
			collection.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}

}
