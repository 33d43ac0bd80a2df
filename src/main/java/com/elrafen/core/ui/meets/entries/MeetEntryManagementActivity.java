/*
 * Hosts the meet-entry management screen. onCreate reads a bundle stored in CoreAppService under
 * "MeetEntryManagementActivity", takes a UIMeetDetailInfo and a title from it, and finishes if
 * either the bundle or the info is missing. It then builds the view model, the binding and the
 * controls in that order. A tabbed ViewPager2 shows the adapter's fragments, a
 * SimpleNavigationView steps between sign-up-enabled meets, and swipe-to-refresh reloads the
 * current meet. Each meet change goes through onMeetChange, which stores the meet in
 * viewModel.meetInfo, posts an EBMeetEntry to the default EventBus, adjusts the tab bar for yes/no
 * meets and requests the meet's max entry info.
 */
package com.elrafen.core.ui.meets.entries;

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
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.MeetEntryManagementScreenBinding;
import com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesSwimmersFragment;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class MeetEntryManagementActivity extends BaseActivity {
    //region Properties
    public static final String TITLE = "title";
    protected MeetEntryManagementScreenBinding binding;
    protected MeetEntryFragmentPagerAdapter mAppSectionsPagerAdapter;
    protected MeetEntryManagementViewModel viewModel;
    private SimpleNavigationView<MEMeet> meetNavigator;
    //endregion Properties

    //region Override methods

    @Override
    public void onCreate(Bundle saveInstanceBundle){
        super.onCreate(saveInstanceBundle);
        Bundle bundle = CoreAppService.getInstance().getBundle("MeetEntryManagementActivity");
        if (bundle == null) {
            finish();
            return;
        }
        final UIMeetDetailInfo info = BundleCompat.Companion.getSerializable(bundle, "UIMeetDetailInfo", UIMeetDetailInfo.class);
        if (info == null) {
            finish();
            return;
        }
        final String title = bundle.getString(TITLE, "");
        // ViewModelProviders scopes the model to this activity, so the existing instance is
        // returned after a configuration change; the factory receives info and title.
        viewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(info, title)).
                get(MeetEntryManagementViewModel.class);
        binding = MeetEntryManagementScreenBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        // This must follow the view model setup because getPagerAdapter reads viewModel.meetInfo,
        // and it must follow the binding because every control comes from it.
        initUIControls();
        observeViewModel(viewModel);
    }

    protected void onRefresh() {
        // Re-applies the current meet through onMeetChange; a null current meet makes the refresh
        // do nothing.
        onMeetChange(viewModel.getCurrentMeet());
    }

    private void doneRefresh() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        mAppSectionsPagerAdapter = getPagerAdapter();
        binding.viewPager.setAdapter(mAppSectionsPagerAdapter);
        // Keeps every page alive off-screen. ViewPager2 rejects a limit of 0, so an adapter with
        // no pages would make this throw.
        binding.viewPager.setOffscreenPageLimit(mAppSectionsPagerAdapter.getItemCount());
        binding.swipeRefreshLayout.setColorSchemeColors(SectionListView.getColorFrom(getBaseContext(), 0, "colorAccent"));
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MeetEntryManagementActivity.this.onRefresh();
                // The spinner stops as soon as onRefresh returns; nothing waits for the request
                // started in onMeetChange.
                doneRefresh();
            }
        });

        binding.tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // Custom views come from getCustomTabView in setupTabLayout; tabs without one are
                // skipped by the null check.
                TextView tabItem = (TextView) tab.getCustomView();
                if (tabItem != null && tabItem instanceof TextView) {
                    tabItem.setTextColor(UIHelper.getResourceColor(getApplicationContext(), R.color.primary_blue));
                }
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabItem = (TextView) tab.getCustomView();
                if (tabItem != null && tabItem instanceof TextView) {
                    tabItem.setTextColor(UIHelper.getResourceColor(getApplicationContext(), R.color.primary_black));
                }
            }
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
        setupTabLayout();

        meetNavigator = new SimpleNavigationView<MEMeet>(this) {

            @Override
            protected void showHeaderContentView(MEMeet item, LinearLayout container) {
                MsTextView txtTitle = container.findViewById(R.id.navTitle);
                // The header may be drawn before an item or the title view exists, so either one
                // being missing skips styling.
                if (null == txtTitle || null == item) {
                    return;
                }
                txtTitle.setText(item.getEventTitle());
                txtTitle.setTypeface(null, Typeface.BOLD);
                txtTitle.setGravity(Gravity.CENTER);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                // The dimension is read in pixels, so the size is set with COMPLEX_UNIT_PX and not
                // scaled a second time.
                txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xxLargeFontSize));
            }

            @Override
            protected void onNavigateTo(int index, MEMeet item) {
                // The view model is updated first so that onMeetChange and later refreshes work on
                // the chosen meet.
                viewModel.setCurrentMeet(item);
                onMeetChange(viewModel.getCurrentMeet());
            }
        };
        ViewGroup ltNavigation = findViewById(R.id.ltNavigation);
        // The navigator is added only when the layout has an ltNavigation container.
        if (null != ltNavigation) {
            ltNavigation.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected void setupTabLayout() {
        // Tabs appear only when there are at least two fragments. Otherwise the tab layout is
        // hidden and has no tabs, so setLayoutForYesNoEvent also hides ltBar.
        if (mAppSectionsPagerAdapter.getFragments().size() > 1) {
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
                View customTabView = getCustomTabView();
                TextView tabItem = (TextView) customTabView;
                tab.setCustomView(tabItem);
                Fragment fragment = mAppSectionsPagerAdapter.getFragments().get(position);
                // Only the swimmers fragment gets a label (the members string, upper-cased); every
                // other tab gets empty text.
                if (fragment instanceof MeetEntriesSwimmersFragment) {
                    tabItem.setText(UIHelper.getResourceString(R.string.label_members).toUpperCase());
                }
                else {
                    tabItem.setText("");
                }
            });
            tabLayoutMediator.attach();
            // Runs after attach so that the tabs exist when the starting page is chosen from
            // meetInfo's tab index.
            binding.viewPager.setCurrentItem(viewModel.meetInfo.getTabIndex());
        }
        else {
            binding.tabLayout.setVisibility(View.GONE);
        }
    }

    private void onMeetChange(MEMeet meet) {
        if (null == meet) {
            return;
        }
        viewModel.meetInfo.setMeet(meet);
        // Posted after setMeet, so subscribers get the newly chosen meet.
        EventBus.getDefault().post(new EBMeetEntry(viewModel.meetInfo.getMeet()));
        setLayoutForYesNoEvent();
        // Passed a null callback, so this screen does not handle the result.
        MeetDataManager.getMeetMaxEntryInfo(viewModel.meetInfo.getMeet().getId(), null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null == viewModel.meetInfo) {
            finish();
            return;
        }
        if (meetNavigator != null) {
            // The list is set before navigateTo so the current meet can be found among the items.
            // When the list is empty, the header is drawn directly from the current meet.
            meetNavigator.setItems(viewModel.meetInfo.getSignUpEnabledMeets());
            meetNavigator.navigateTo(viewModel.meetInfo.getMeet());
            if (null != viewModel.meetInfo.getMeet() && viewModel.meetInfo.getSignUpEnabledMeets().size() == 0) {
                meetNavigator.refreshHeaderContentView(viewModel.meetInfo.getMeet());
            }
        }
        invalidateToolbarSingleFragment(StringUtils.isNotBlank(viewModel.title) ? viewModel.title : getResources().getString(R.string.title_header_manage_meet_entries));
    }

    private void setLayoutForYesNoEvent() {
        // For example, a yes/no meet with two tabs hides both ltBar and the separator and selects
        // tab 0, so the hidden bar still leaves the first page showing. A normal meet shows ltBar
        // only when it has tabs.
        binding.ltBar.setVisibility(viewModel.meetInfo.getMeet().isYesNoResponse() || binding.tabLayout.getTabCount() <= 0 ? View.GONE : View.VISIBLE);
        binding.separateView.setVisibility(viewModel.meetInfo.getMeet().isYesNoResponse() ? View.GONE : View.VISIBLE);

        if (viewModel.meetInfo.getMeet().isYesNoResponse() && binding.tabLayout.getTabCount() > 0) {
            binding.tabLayout.getTabAt(0).select();
        }
    }

    //endregion Override methods

    //region Methods
    protected View getCustomTabView() {
        // Inflates the custom tab layout but returns only its txtTitle view, which setupTabLayout
        // casts to TextView.
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.meet_entry_custom_tab, null);
        TextView tabItem = customView.findViewById(R.id.txtTitle);
        return tabItem;
    }

    protected MeetEntryFragmentPagerAdapter getPagerAdapter() {
        // Reads viewModel.meetInfo, so it must run after the view model exists; subclasses can
        // override it to supply other pages.
        return new MeetEntryFragmentPagerAdapter(this, viewModel.meetInfo.getMeet());
    }
    //endregion Methods
}
