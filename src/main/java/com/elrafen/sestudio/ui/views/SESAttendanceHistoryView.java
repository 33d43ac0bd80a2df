/*
 * Builds the attendance history tabs from team feature flags: an optional Classes tab, an optional
 * Practices tab, and a Members tab that is always last. getTabCount rebuilds tabList, which
 * getHistoryListView later uses to map a position to a list view, so it must run first. The
 * Members tab is a RelativeLayout that stacks class and comp member lists. A MessageEvent from
 * EventBus switches which list is in front and which one becomes swimmerHistoryListView. The view
 * is subscribed to EventBus only while it is attached to a window.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.attendance.history.AttendanceHistoryListView;
import com.elrafen.attendance.history.AttendanceHistoryView;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.attendance.history.classes.ClassesAttendanceHistoryListView;
import com.elrafen.gomotion.attendance.history.members.ClassMembersAttendanceHistoryListView;
import com.elrafen.gomotion.attendance.history.members.CompMembersAttendanceHistoryListView;
import com.elrafen.gomotion.attendance.history.practices.GomoPracticeAttendanceHistoryListView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SESAttendanceHistoryView extends AttendanceHistoryView {
	/**
	 * Tab titles in display order; null until getTabCount runs.
	 */
	private List<String> tabList;
	private RelativeLayout membersParentView;
	/**
	 * Which member list is in front; starts at CLASS, is read by initMembersView, and changes only
	 * through the ATTENDANCE_MEMBERS_VIEW_BY event.
	 */
	private Constants.ATTENDANCE_HISTORY_MEMBERS membersViewBy = Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS;
	private ClassesAttendanceHistoryListView classesAttendanceHistoryListView;

	public SESAttendanceHistoryView(Context context) {
		super(context);
	}

	public SESAttendanceHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SESAttendanceHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach keeps the default bus from holding and calling a detached view.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	@Subscribe
	public void onEvent(MessageEvent event) {
		// Events with a non-empty owner id are dropped unless it equals this class's simple name
		// ignoring case, so "sesattendancehistoryview" passes. A null or empty owner id reaches
		// every subscriber.
		if(event.getOwnerId() != null && !TextUtils.isEmpty(event.getOwnerId().toString()) &&
				!getClass().getSimpleName().equalsIgnoreCase(event.getOwnerId().toString())){
			return;
		}
		if(event.isMe("ATTENDANCE_MEMBERS_VIEW_BY")){
			// The extra data must be this enum, or the cast throws. Repeating the current value
			// returns without changes.
			Constants.ATTENDANCE_HISTORY_MEMBERS value = (Constants.ATTENDANCE_HISTORY_MEMBERS) event.getExtraData();
			if(value == membersViewBy){
				return;
			}
			membersViewBy = value;

			// Finds the stacked list matching the new mode, brings it to front, makes it the
			// current list and loads data only if none is loaded yet. If that list was never
			// created because its feature is off, only membersViewBy changes.
			for(int i = 0; i < membersParentView.getChildCount(); i++){
				View v = membersParentView.getChildAt(i);
				if((membersViewBy  == Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS
						&& v instanceof  ClassMembersAttendanceHistoryListView) ||
					(membersViewBy  == Constants.ATTENDANCE_HISTORY_MEMBERS.COMP
							&& v instanceof  CompMembersAttendanceHistoryListView)){
					membersParentView.bringChildToFront(v);
					this.swimmerHistoryListView = (AttendanceHistoryListView)v;
					if(!this.swimmerHistoryListView.hasDataLoaded()){
						this.swimmerHistoryListView.showData();
					}
					break;
				}
			}
		}
	}

	@Override
	protected void setupTabIcons() {
		// Custom tab views are built in the same order getTabCount uses, so index i gets the same
		// title in both. Only the Classes title starts in primary blue. Each index must already
		// have a tab in binding.tabs.
		binding.tabs.setSelectedTabIndicatorColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
		binding.tabs.setOnTabSelectedListener(this);
		List<View> tabViewList = new ArrayList<>();
		if(TeamFeaturesManager.isClassEnabled()){
			View tabView = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
			TextView txtTitle = (TextView) tabView.findViewById(R.id.txtTitle);
			txtTitle.setText(UIHelper.getResourceString(R.string.label_classes));
			txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
			tabViewList.add(tabView);
		}

		if(TeamFeaturesManager.isPracticeEnabled()){
			View tabView = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
			TextView txtTitle = (TextView) tabView.findViewById(R.id.txtTitle);
			txtTitle.setText(UIHelper.getResourceString(R.string.label_practices));
			tabViewList.add(tabView);
		}

		View tabView = LayoutInflater.from(getContext()).inflate(R.layout.meet_entry_custom_tab, null);
		TextView txtTitle = (TextView) tabView.findViewById(R.id.txtTitle);
		txtTitle.setText(UIHelper.getResourceString(R.string.label_members));
		tabViewList.add(tabView);

		for (int i = 0; i < tabViewList.size(); i++) {
			binding.tabs.getTabAt(i).setCustomView(tabViewList.get(i));
		}

		// config space between tabs
		for (int i = 0; i < binding.tabs.getTabCount(); i++) {
			// Relies on the TabLayout's first child being a LinearLayout strip that holds one
			// LinearLayout per tab.
			final LinearLayout tab = (LinearLayout) ((LinearLayout) binding.tabs.getChildAt(0)).getChildAt(i);
			tab.setPadding(0, 0, 0, 0);
		}
	}

    @Override
    protected View getPagerItemView(int position) {
        // The last position is always Members, because getTabCount adds it last; its container is
        // built once, on first request.
        if(position == (binding.tabs.getTabCount() - 1)){
            if(membersParentView == null){
               this.initMembersView();
            }
            return this.membersParentView;
            
        }else{
            return getHistoryListView(position);
        }
    }

	@Override
	protected AttendanceHistoryListView getHistoryListView(int byIndex) {
    	// Matching by title rather than index handles shifting positions: with classes disabled,
    	// index 0 is Practices. Each list view is created once and reused, and any other title
    	// falls through to the Members list.
    	String title = tabList.get(byIndex);
		if (title.equals(UIHelper.getResourceString(R.string.label_classes))) {
			if(classesAttendanceHistoryListView == null) {
				classesAttendanceHistoryListView = new ClassesAttendanceHistoryListView(getContext());
				classesAttendanceHistoryListView.setListener(historyListViewListener, asyncRequestListener);
			}
			return classesAttendanceHistoryListView;
		} else if (title.equals(UIHelper.getResourceString(R.string.label_practices))) {
			if(rosterHistoryListView == null){
				rosterHistoryListView = new GomoPracticeAttendanceHistoryListView(getContext());
				rosterHistoryListView.setListener(historyListViewListener, asyncRequestListener);
			}
            return rosterHistoryListView;
		} else {
			if(membersParentView == null){
				this.initMembersView();
			}
			return this.swimmerHistoryListView;
		}
	}

	/**
	 * Adds a class list only when classes are enabled and a comp list only when practices are
	 * enabled. The class list becomes current only in CLASS mode with classes enabled; otherwise
	 * the comp list is used, which is null when practices are disabled.
	 */
	private void initMembersView(){
    	 membersParentView = new RelativeLayout(getContext());
		ClassMembersAttendanceHistoryListView memberListView;
		CompMembersAttendanceHistoryListView compListView;
		memberListView = null;
		compListView = null;

		if(TeamFeaturesManager.isClassEnabled()){
			memberListView = new ClassMembersAttendanceHistoryListView(getContext());
			memberListView.setListener(historyListViewListener, asyncRequestListener);
			membersParentView.addView(memberListView);
		}
		if(TeamFeaturesManager.isPracticeEnabled()){
			compListView = new CompMembersAttendanceHistoryListView(getContext());
			compListView.setListener(historyListViewListener, asyncRequestListener);
			membersParentView.addView(compListView);
		}

		if(this.membersViewBy  == Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS && TeamFeaturesManager.isClassEnabled()){
			swimmerHistoryListView = memberListView;
		}else{
			swimmerHistoryListView = compListView;
		}

		membersParentView.bringChildToFront(this.swimmerHistoryListView);
    }

	@Override
	protected int getTabCount() {
		// Rebuilt on every call, so titles follow the current feature flags.
		tabList = new ArrayList<>();
		String title;

		if(TeamFeaturesManager.isClassEnabled()){
			title = UIHelper.getResourceString(R.string.label_classes);
			tabList.add(title);
		}

		if(TeamFeaturesManager.isPracticeEnabled()){
			title = UIHelper.getResourceString(R.string.label_practices);
			tabList.add(title);
		}

		title = UIHelper.getResourceString(R.string.label_members);
		tabList.add(title);

		return tabList.size();
	}

    @Override
    protected void sendGoogleAnalytics(int position) {
        String screenName;

        // The screen name depends only on position: 0, 1, and any later index.
        if (position == 0) {
            screenName = "ClassAttendanceHistory";
        } else if (position == 1) {
            screenName = "AttendanceHistoryRosters";
        } else {
            screenName = "AttendanceHistorySwimmers";
        }
        AnalyticsService.INSTANCE.trackScreenView(screenName);
    }

    @Override
    protected Constants.ATTENDANCE_HISTORY_GROUP_BY getGroupByValue(int value) {
        // Maps an ordinal to the enum, so a value outside the range throws
        // ArrayIndexOutOfBoundsException.
        return Constants.ATTENDANCE_HISTORY_GROUP_BY.values()[value];
    }

    @Override
    protected int getGroupByValue() {
        return this.currentGroupBy.getValue();
    }

}
