/*
 * Runs the run-meet screen: two pager pages, events at index 0 and swimmers at index 1, kept in
 * step with a TabLayout, plus a navigator strip that steps through the run-meet-enabled meets in
 * MeetDataManager's shared meet detail info. Choosing a meet in the navigator writes it back as
 * the current meet, posts an EBMeetEntry on the EventBus and starts loads keyed by its id. onStart
 * closes the screen when the shared info is null; otherwise it fills the navigator. A successful
 * race timing or race results return switches to the swimmers page and reloads its swimmers. Back
 * presses go to the fragment of the current page.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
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
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.RunmeetMeetEventsFragment;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import org.greenrobot.eventbus.EventBus;

public class RunMeetV2Activity extends BaseActivity implements TabLayout.OnTabSelectedListener {

	private AppSectionsPagerAdapter mAppSectionsPagerAdapter;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	/**
	 * When true, onStart selects the swimmers tab (index 1) every time the screen starts; being
	 * static, the value holds across instances of this activity.
	 */
	public static boolean isFutureMeet = false;
	/**
	 * Each fragment is created once and reused, so the pager and the navigator callbacks always
	 * act on the same instances.
	 */
	private BaseFragment swimmersFragment, eventsFragment;
	private SimpleNavigationView<MEMeet> meetNavigator;
	private ODTextView lblScreenTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passes a fresh empty bundle instead of savedInstanceState, so the superclass restores
		// nothing from a previous instance.
		super.onCreate(new Bundle());
		setContentView(R.layout.run_meet_v2_screen);
		initToolBar();
		initUIControls();
	}
	@Override
	protected void initUIControls() {
		super.initUIControls();
		// The fragments exist before the adapter is attached, so getItem hands back these
		// instances rather than building new ones.
		setupSwimmersFragment();
		setupEventsFragment();

		mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(mAppSectionsPagerAdapter);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		// setupWithViewPager makes one tab per adapter page, so tabs 0 and 1 exist before
		// setupTabIcons calls getTabAt on them.
		tabLayout.setupWithViewPager(viewPager);
		setupTabIcons();
		lblScreenTitle = (ODTextView) findViewById(R.id.lblScreenTitle);
		// Restores the tab last stored on the shared meet detail info when that info is present;
		// otherwise onStart closes the screen.
		if (MeetDataManager.getMeetDetailInfo() != null) {
			viewPager.setCurrentItem(MeetDataManager.getMeetDetailInfo().getTabIndex());
		}

		// Both callbacks do nothing while the swimmers tab (position 1) is selected and the
		// swimmers fragment reports navigation as disabled.
		meetNavigator = new SimpleNavigationView<MEMeet>(this) {
			@Override
			protected void showHeaderContentView(MEMeet obj, LinearLayout contentView) {
				if (tabLayout.getSelectedTabPosition() == 1 && !((RunmeetMeetSwimmersFragment) swimmersFragment).isNavigationEnabled()) {
					return;
				}
				MsTextView navTitle = (MsTextView)contentView.findViewById(R.id.navTitle);
				if(navTitle != null && obj != null){
					navTitle.setText(obj.getEventTitle());
					navTitle.setGravity(Gravity.CENTER);
					navTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
					// The dimension resource is read as whole pixels, so the size is set in
					// COMPLEX_UNIT_PX rather than sp.
					navTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xxLargeFontSize));
					navTitle.setTypeface(UIHelper.defaultAppBoldFont);
				}
			}

			@Override
			protected void onNavigateTo(int position, MEMeet obj) {
				if (tabLayout.getSelectedTabPosition() == 1 && !((RunmeetMeetSwimmersFragment) swimmersFragment).isNavigationEnabled()) {
					return;
				}
				// The position indexes the same run-meet-enabled list that onStart hands to
				// setItems, so it points at the meet the user stepped to.
				final MEMeet meet = MeetDataManager.getMeetDetailInfo().getRunMeetEnabledMeets().get(position);
				if(meet != null){
					RunMeetV2Activity.this.onShowData(meet);
				}
			}
		};
		ViewGroup ltNavigationView = findViewById(R.id.ltNavigation);
		// If the layout has no navigation container, the navigator is built but never shown.
		if(ltNavigationView != null){
			ltNavigationView.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		ODIconButton btnRunmeetSettings = (ODIconButton) findViewById(R.id.btnRunmeetSettings);
		btnRunmeetSettings.setButtonBackgroundResource(R.drawable.ic_setting_black_24dp);
		btnRunmeetSettings.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				// On OK the dialog is followed by a confirmation message; cancel does nothing.
				DialogHelper.displayRunmeetSplitDistanceConfigDialog(RunMeetV2Activity.this, new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
					@Override
					public void onOKButtonClicked() {
						DialogHelper.displayInfoDialog(RunMeetV2Activity.this, "Split Distance Config has been saved successfully.");
					}

					@Override
					public void onCancelButtonClicked() {
					}
				});
			}
		});
	}

	/**
	 * Sets the meet as current first, so every getMeet().getId() below reads the new meet;
	 * subscribers then get the EBMeetEntry, and max entry info, relay teams and race history are
	 * requested for that id.
	 */
	protected void onShowData(MEMeet meet){
		MeetDataManager.getMeetDetailInfo().setMeet(meet);
		EventBus.getDefault().post(new EBMeetEntry(MeetDataManager.getMeetDetailInfo().getMeet()));
		MeetDataManager.getMeetMaxEntryInfo(MeetDataManager.getMeetDetailInfo().getMeet().getId(), null);
		MeetDataManager.getAllRelayTeams(MeetDataManager.getMeetDetailInfo().getMeet().getId(), false,null, null);
		MeetDataManager.getRacesHistory(MeetDataManager.getMeetDetailInfo().getMeet().getId(), true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Without shared meet info the screen closes, and the return keeps the code below from
		// dereferencing null.
		if(MeetDataManager.getMeetDetailInfo() == null){
			finish();
			return;
		}
		lblScreenTitle.setText(getTopTitle());
		setTitle(getTopTitle());
		if(isFutureMeet) {
			tabLayout.getTabAt(1).select();
		}

		if(meetNavigator != null){
			meetNavigator.setItems(MeetDataManager.getMeetDetailInfo().getRunMeetEnabledMeets());
			// Moving the navigator to the shared current meet makes its header show that meet's
			// event title.
			meetNavigator.navigateTo(MeetDataManager.getMeetDetailInfo().getMeet());
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private String getTopTitle() {
		return UIHelper.getResourceString(this, R.string.title_header_run_meet);
	}

	private void setupTabIcons() {

		tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(this, R.color.primary_blue));
		// Registering this activity means each tab change runs onTabSelected and onTabUnselected,
		// which recolor the tabs.
		tabLayout.setOnTabSelectedListener(this);

		View tabOne = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
		TextView tabOneTitle = (TextView) tabOne.findViewById(R.id.txtTitle);
		// Tab 0 starts in the selected look (blue text and blue icon) and tab 1 in the unselected
		// look (gray icon).
		tabOneTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
		tabOneTitle.setText("EVENTS");
		tabOneTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
		tabOneTitle.setCompoundDrawablePadding(5);
		tabLayout.getTabAt(0).setCustomView(tabOne);

		View tabTwo = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
		TextView tabTwoTitle = (TextView) tabTwo.findViewById(R.id.txtTitle);
		tabTwoTitle.setText("SWIMMERS");
		tabTwoTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_gray_small, 0, 0, 0);
		tabTwoTitle.setCompoundDrawablePadding(5);
		tabLayout.getTabAt(1).setCustomView(tabTwo);
		// Remove the default padding of each tab view inside the tab strip
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			// Treats the TabLayout's first child as the tab strip and casts each of its children
			// to LinearLayout; a different internal layout would throw ClassCastException here.
			LinearLayout tab = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
			tab.setPadding(0, 0, 0, 0);
		}
	}

	private void setupSwimmersFragment() {
		// Lazily creates the fragment once, with request code 0.
		if(swimmersFragment == null) {
			swimmersFragment = new RunmeetMeetSwimmersFragment();
			swimmersFragment.setFragmentCodeRequest(0);
		}
	}

	private void setupEventsFragment() {
		if(eventsFragment == null) {
			eventsFragment = new RunmeetMeetEventsFragment();
			eventsFragment.setFragmentCodeRequest(0);
		}
	}

	/**
	 * Serves a fixed set of two pages; getItem makes sure the fragment exists and refreshes the
	 * toolbar title each time a page is requested.
	 */
	private class AppSectionsPagerAdapter extends FragmentPagerAdapter {

		public AppSectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			switch (i) {
				// Default falls through to case 0, so any index other than 1 yields the events
				// fragment.
				default:
				case 0:
					setupEventsFragment();
					invalidateToolbarSingleFragment(getTopTitle());
					return eventsFragment;
				case 1:
					setupSwimmersFragment();
					invalidateToolbarSingleFragment(getTopTitle());
					return swimmersFragment;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// These titles name the tabs until setupTabIcons replaces them with custom views
			// carrying the same texts.
			switch (position) {
				case 1:
					return "SWIMMERS";
				case 0:
				default:
					return "EVENTS";
			}
		}
	}

	@Override public void onTabSelected(TabLayout.Tab tab) {

		ViewGroup customView = (ViewGroup)tab.getCustomView();
		// Expects the tab's custom view to be a ViewGroup whose first child is a TextView, as
		// built in setupTabIcons.
		TextView textView = (TextView)customView.getChildAt(0);
		textView.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
		// The tab is recognised by its text: "SWIMMERS" gets the swimmer icon, and any other text
		// gets the event icon.
		if (textView.getText().equals("SWIMMERS"))
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_blue_small, 0, 0, 0);
		else
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
		// Keeps the pager on the page that matches the newly selected tab.
		viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
	}

	@Override public void onTabUnselected(TabLayout.Tab tab)
	{
		ViewGroup customView = (ViewGroup)tab.getCustomView();
		TextView textView = (TextView)customView.getChildAt(0);
		// The reverse of onTabSelected: black text and gray icons.
		textView.setTextColor(UIHelper.getResourceColor(this, R.color.primary_black));
		if (textView.getText().equals("SWIMMERS"))
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_swimmer_gray_small, 0, 0, 0);
		else
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_gray_small, 0, 0, 0);
	}

	@Override public void onTabReselected(TabLayout.Tab tab)
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK from race timing or swimmer race results triggers the swimmers refresh.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.RACE_TIMING_REQUEST_CODE || requestCode == Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE) {
				viewPager.setCurrentItem(1);
				// The swimmers reload runs 100 ms after the page switch, through a Handler on the
				// calling thread's looper, and uses the shared current meet.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((RunmeetMeetSwimmersFragment) swimmersFragment).loadEventSwimmers(MeetDataManager.getMeetDetailInfo().getMeet(), true);
							}
						});
					}
				}, 100);

			}
		}
	}

	@Override
	public void onBackPressed() {
		// An open waiting view takes the back press first; otherwise the fragment of the current
		// page handles it, and the default back action runs only when that fragment is null.
		if (dismissWaitingView()) {
			return;
		} else if (viewPager.getCurrentItem() == 0 && eventsFragment != null) {
			eventsFragment.handleBackPressed();
		} else if (viewPager.getCurrentItem() == 1 && swimmersFragment != null) {
			swimmersFragment.handleBackPressed();
		} else {
			super.onBackPressed();
		}
	}

}
