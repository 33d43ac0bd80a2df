/*
 * Hosts the app's main screen: a drawer menu, one fragment container, and the breadcrumb list that
 * mirrors the fragment back stack. Start-up runs onCreate, then loadApplicationData, and
 * gotoTopView picks the first screen from a launcher shortcut, the MenuKey extra or the saved
 * selection. Menu taps and most IMainActivity calls end in gotoScreen, displayMenuFragment or
 * showSubView. Root screens first reset the breadcrumb and clear the back stack through
 * resetBreadcrumbToItem, while sub screens open above the current one.
 * onFragmentTransitionCompleted and onBackStackChanged keep the breadcrumb as deep as the back
 * stack. EventBus messages, received between onStart and onStop, rebuild the menu or push
 * breadcrumb entries.
 */
package com.elrafen.ondeck.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.attendance.home.CompareAttendanceFragment;
import com.elrafen.attendance.home.AttendancesFragment;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment;
import com.elrafen.cooltools.stopwatch.Stop2WatchesFragment;
import com.elrafen.cooltools.stopwatch.StopWatchFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsMotionAppListener;
import com.elrafen.core.databinding.HamburgerLogoutMenuItemBinding;
import com.elrafen.core.databinding.MainScreenBinding;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.core.interfaces.PickTeamListener;
import com.elrafen.core.ui.meets.MeetRouter;
import com.elrafen.core.ui.meets.detail.MeetEntriesMeetDetailFragment;
import com.elrafen.core.ui.membership.accounts.detail.AccountDetailFragment;
import com.elrafen.core.ui.ondeck.timestandard.detail.TimeStandardSwimmersFragment;
import com.elrafen.core.ui.ondeck.timestandard.regions.TimeStandardSelectFragment;
import com.elrafen.core.ui.settings.views.SettingsFragment;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.dashboard.business.DashboardNavRouter;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.fragment.AccountBillingSummaryFragment;
import com.elrafen.finance.fragment.MakePaymentFragment;
import com.elrafen.finance.fragment.MyBillingSummaryFragment;
import com.elrafen.finance.fragment.NAAWalletFragment;
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment;
import com.elrafen.finance.ui.verification.PaymentVerificationFragment;
import com.elrafen.jobmanager.events.JobManagerFragment;
import com.elrafen.jobmanager.jobdetail.FillJobSlotsFragment;
import com.elrafen.jobmanager.jobdetail.JobDetailFragment;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.EditTeamFeedFragment;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.deeplink.DeepLinkManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.adapters.JobTime;
import com.elrafen.ondeck.ui.entities.UIJobAssignments;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.AccountBillingDetailFragment;
import com.elrafen.ondeck.ui.fragments.AccountsHandsetFragment;
import com.elrafen.ondeck.ui.fragments.AddAccountFragment;
import com.elrafen.ondeck.ui.fragments.AddEditNewsFragment;
import com.elrafen.ondeck.ui.fragments.AddMemberFragment;
import com.elrafen.ondeck.ui.fragments.AssignJobsFragment;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.DebugFragment;
import com.elrafen.ondeck.ui.fragments.EditAccountFragment;
import com.elrafen.ondeck.ui.fragments.EditJobFragment;
import com.elrafen.ondeck.ui.fragments.EventDetailFragment;
import com.elrafen.ondeck.ui.fragments.FeedbacksFragment;
import com.elrafen.ondeck.ui.fragments.HelpRequestFragment;
import com.elrafen.ondeck.ui.fragments.JobAccountDetailFragment;
import com.elrafen.ondeck.ui.fragments.NewsFragment;
import com.elrafen.ondeck.ui.fragments.NotificationSettingFragment;
import com.elrafen.ondeck.ui.fragments.PaceCalculatorFragment;
import com.elrafen.ondeck.ui.fragments.PracticeAddSwimmersFragment;
import com.elrafen.ondeck.ui.fragments.PracticeAttendanceEditFragment;
import com.elrafen.ondeck.ui.fragments.RecordVoiceNoteFragment;
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesFragment;
import com.elrafen.ondeck.ui.fragments.StaffDetailFragment;
import com.elrafen.ondeck.ui.fragments.StaffsFragment;
import com.elrafen.ondeck.ui.fragments.StopWatchSelectionFragment;
import com.elrafen.ondeck.ui.fragments.TeamFeedsFragment;
import com.elrafen.ondeck.ui.fragments.TimeConverterFragment;
import com.elrafen.ondeck.ui.fragments.TimeStandardFragment;
import com.elrafen.ondeck.ui.fragments.USASwimmerMultipleEditFragment;
import com.elrafen.ondeck.ui.fragments.YMCADeckPassFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.home.HomeMenuEvent;
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.JobTimeDetailView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.fragment.HomeFragment;
import com.elrafen.pos.fragment.ItemsFragment;
import com.elrafen.pos.fragment.OrdersFragment;
import com.elrafen.pos.fragment.SalesFragment;
import com.elrafen.pos.fragment.SetupFragment;
import com.elrafen.swimcore.activities.RunMeetV2Activity;
import com.elrafen.swimcore.ui.fragments.TestSetTimesReportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main screen: a side menu (drawer) built by the ViewProvider's getMenuActions(), a content
 * area where each menu item opens its screen (gotoScreen), and a breadcrumb of the menu items the
 * shown screens belong to. menuBreadcrumb runs parallel to the fragment back stack: entry i is the
 * menu item of back-stack entry i, and entry 0 is the menu item the user picked last. Callers may
 * push the breadcrumb of the next screen themselves (addMenuBreadcrum) before showing it.
 * Launcher shortcuts, a "MenuKey" extra and deep links (ACTION_VIEW) choose the first screen.
 */
public class MainActivity extends BaseActivity implements IMainActivity, BaseActionMenuAdapter.ActionMenuAdapterListener {
    /**
     * False while the main-set options (coaches, tags) are loading; see loadMainSetData.
     */
    public static boolean LOAD_MAINSET_DATA_FINISH = false;

    /**
     * Intent extra holding a Serializable ActionMenuItem; getMenuItemFromIntent ignores any value
     * of another type.
     */
    public static final String MENU_KEY = "MenuKey";
    /**
     * Launcher shortcut actions. gotoTopView treats any action beginning with "SHORTCUT " as a
     * shortcut that may wait for the menu, so a new shortcut action must keep that prefix.
     */
    public static final String SHORTCUT_TAKE_ATTENDANCE = "SHORTCUT TAKE ATTENDANCE";
    public static final String SHORTCUT_FEED_POST = "SHORTCUT FEED POST";
    public static final String SHORTCUT_TAKE_PHOTO = "SHORTCUT TAKE PHOTO";

    /**
     * Inflated in onCreate; isDrawerOpening checks it for null because it can be asked before
     * then.
     */
    protected MainScreenBinding binding;
    /**
     * Null until initMenuItems runs, so every menu helper here checks it first.
     */
    protected BaseActionMenuAdapter menuAdapter;
    /**
     * Kept at least one entry long by onBackStackChanged, which trims it to max(back-stack count,
     * 1); backToScreen relies on entry i matching back-stack entry i.
     */
    protected List<ActionMenuItem> menuBreadcrumb = new ArrayList<>();
    /**
     * Must exist before observeViewModel and loadApplicationData run, because both use it.
     */
    protected MainActivityViewModel authenticationViewModel;
    /**
     * A feed-post / take-photo shortcut opens the post editor once the feed is shown.
     */
    private String pendingPostShortcut;
    /**
     * A launcher shortcut whose screen the menu does not offer yet (its features and finance data
     * load after the start): it opens when the menu is rebuilt with it.
     */
    private boolean shortcutAwaitsMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base setup runs before the binding exists; the helpers that follow all depend on
        // this order.
        super.onCreate(savedInstanceState);
        // The binding must be inflated before initToolBar and initUIControls, which reach into its
        // views.
        binding = MainScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBar();
        initUIControls();
        // The view model has to exist before it is observed and before loadApplicationData asks it
        // for the features list.
        initViewModel();
        observeViewModel(authenticationViewModel);
        loadApplicationData();
        // Checked last, and the link itself is posted, so it runs after the start-up screen has
        // been chosen.
        handleDeepLink(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when an object registers twice, so the check guards a second onStart
        // without a matching stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering also delivers the sticky loader events posted while the activity was
            // stopped, which is how onStickyEvent learns of them.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Events posted while stopped are missed here, except sticky ones, which come back on the
        // next register.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A shortcut action wins over a MenuKey extra, the same order gotoTopView uses.
        ActionMenuItem item = getMenuItemWithShortCut(intent);
        if (item == null) {
            item = getMenuItemFromIntent(intent);
        }
        if (item != null) {
            // Navigates, highlights the entry, then opens the post editor for a feed or photo
            // shortcut above the feed screen.
            gotoScreen(item);
            refreshMenu(item);
            openPendingPostShortcut();
        }
        // Runs whether or not a menu item was found, so an ACTION_VIEW intent can also carry a
        // MenuKey.
        handleDeepLink(intent);
    }

    protected void initViewModel() {
        // Scoped to this activity, so the same view model survives configuration changes.
        authenticationViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        // The base class observes the common LiveData first; only a MainActivityViewModel gets the
        // menu, team-switch and invoice observers.
        super.observeViewModel(viewModel);
        if (viewModel instanceof MainActivityViewModel) {
            ((MainActivityViewModel) viewModel).getOnLoadMenuConfigSuccess().observe(this, value -> updateMenu());
            // A team picked in Switch Team is signed in to as at login, then opened in its own module.
            ((MainActivityViewModel) viewModel).getOnTeamLoggedIn().observe(this, result -> {
                // The old team's cache is cleared before the new team's data is prepared, so
                // nothing of the previous team remains in it.
                CacheDataManager.clearCacheData(false);
                UserDataManager.prepareDataForNewTeam(result);
                // Firebase is pointed at the new team's server before the application listener
                // switches to that team.
                FirebaseService.INSTANCE.setup(result.getFirstTeam().getServerUrl());
                ((SportsMotionAppListener) getApplication()).onSwitchTeam(result, result.getFirstTeam());
            });
            ((MainActivityViewModel) viewModel).getOnTeamReachedInvoiceDueDate().observe(this,
                    message -> DialogHelper.displayInfoDialog(this, message));
        }
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        // Opening the drawer hides the soft keyboard, so it does not stay over the menu.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                UIHelper.hideSoftKeyboard(getCurrentFocus());
            }
        });
        // Trims the breadcrumb whenever a screen is popped; see onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
        Account currentAccount = CacheDataManager.getCurrentLoggedInAccount();
        // The cached account may not be loaded yet; onCurrentAccountReady fills the name in later.
        if (currentAccount != null) {
            binding.txtUserFirstName.setText(currentAccount.getFullName());
        }
        // The profile button opens My Account only after the drawer finishes closing, then
        // highlights it in the menu.
        binding.buttonProfile.setOnClickListener(v -> closeDrawer(() -> {
            // A created item with type MY_ACCOUNT; gotoScreen routes it to showMyAccountView.
            ActionMenuItem item = createMenuItem(UIHelper.getResourceString(R.string.title_menu_my_account), Constants.MENU_ITEMS.MY_ACCOUNT);
            gotoScreen(item);
            refreshMenu(item);
        }));
        // the drawer's last row: the app's version and the log-out (asks first)
        HamburgerLogoutMenuItemBinding logoutRow = HamburgerLogoutMenuItemBinding.bind(findViewById(R.id.logoutRow));
        // The drawer's last row shows the app's version name.
        logoutRow.textVersion.setText(CoreAppService.BuildConfig.VERSION_NAME);
        // The drawer closes before logout runs.
        logoutRow.container.setOnClickListener(v -> closeDrawer(this::logout));
    }

    // The signed-in account's details load after the drawer is built: its header name follows them.
    @Override
    protected void onCurrentAccountReady(Account currentAccount) {
        // Replaces the name set from the cache in initUIControls once the account's details
        // arrive.
        binding.txtUserFirstName.setText(currentAccount.getFullName());
    }

    @Override
    public int getFragmentContainerResourceId() {
        // The container that findFragmentById reads in onBackStackChanged, gotoLatestView and the
        // meet event handler.
        return R.id.fragment_container;
    }

    // ------------------------------------------------------------------ side menu

    @Override
    protected void initMenuItems() {
        // The app's TU view helper builds the adapter, so which items exist depends on it, not on
        // this class.
        menuAdapter = CoreAppService.getInstance().getTUViewHelper().getMenuActions();
        menuAdapter.setListener(this);
        binding.menu.setAdapter(menuAdapter);
        // Fills the adapter with items; gotoTopView and getStartUpMenuItem read them afterwards.
        menuAdapter.reloadMenuItems();
    }

    /**
     * Rebuilds the side menu (feature flags, finance, badges changed) and the hamburger badge.
     */
    public void updateMenu() {
        if (menuAdapter != null) {
            // Items are rebuilt before the adapter is notified, so the list redraws with the new
            // set.
            menuAdapter.reloadMenuItems();
            menuAdapter.notifyDataSetChanged();
            // Retries a launcher shortcut that gotoTopView could not open. For example, started
            // with "SHORTCUT TAKE ATTENDANCE" before features loaded: attendance was missing, so
            // the flag was set and the start-up screen shown. A later rebuild that now holds
            // attendance finds the item here and opens it.
            ActionMenuItem shortcut = shortcutAwaitsMenu ? getMenuItemWithShortCut(getIntent()) : null;
            if (shortcut != null) {
                // Cleared before navigating, so a rebuild triggered during navigation cannot open
                // the same shortcut twice.
                shortcutAwaitsMenu = false;
                gotoScreen(shortcut);
                refreshMenu(shortcut);
                openPendingPostShortcut();
            }
        }
        // Runs even when the adapter is null, so the toolbar and hamburger badge refresh on every
        // call.
        invalidateToolbar();
    }

    /**
     * Highlights the item's entry in the side menu.
     */
    public void refreshMenu(ActionMenuItem item) {
        // A null item, or a call before the menu exists, changes nothing.
        if (menuAdapter != null && item != null) {
            menuAdapter.setItemSelected(item);
        }
    }

    @Override
    public void onItemClicked(ActionMenuItem item) {
        // Navigation waits for the drawer to close, so the new screen is not built during the
        // close animation.
        closeDrawer(() -> {
            gotoScreen(item);
            refreshMenu(item);
        });
    }

    @Override
    public void onItemsSwapped() {
        // Called after the user reorders items, so the new order is saved for the next menu build.
        ApplicationDataManager.saveMenuOrder(menuAdapter.getMenuItems());
    }

    /**
     * The menu entry (top level or child) of the given type, so that created items share its id
     * and parent.
     */
    @Override
    protected ActionMenuItem getExistMenuParent(Constants.MENU_ITEMS type) {
        // Returns null before the menu exists; callers then fall back to an empty title.
        if (menuAdapter == null || menuAdapter.getMenuItems() == null) {
            return null;
        }
        // Menu order decides ties: a top-level item is checked before its own children, and only
        // one level of children is searched.
        for (ActionMenuItem item : menuAdapter.getMenuItems()) {
            if (item.getType() == type) {
                return item;
            }
            if (item.getChildren() != null) {
                for (ActionMenuItem child : item.getChildren()) {
                    if (child.getType() == type) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isShowMenu() {
        // Always true here, so screens hosted by this activity always get the side menu.
        return true;
    }

    @Override
    public void enableLeftMenu() {
        // Lets the drawer open again by swipe or by the hamburger.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void disableLeftMenu() {
        // Closes the drawer and keeps it closed against swipes until enableLeftMenu.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Runs callback once the drawer is closed (right away when it is not open).
     */
    @Override
    public void closeDrawer(final Runnable callback) {
        // When the drawer is not open, the callback runs at once, on the caller's stack.
        if (!isDrawerOpening()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        if (callback != null) {
            // A one-shot listener: it removes itself before running the callback, so later closes
            // do not repeat the callback.
            binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    binding.drawerLayout.removeDrawerListener(this);
                    callback.run();
                }
            });
        }
        // With a null callback this only closes the drawer.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean isDrawerOpening() {
        // Only the start drawer is checked, the one openDrawer and closeDrawer use.
        return binding != null && binding.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * The hamburger opens the drawer; an up arrow goes back.
     */
    @Override
    protected void onHomeAsUpClicked() {
        // The toolbar's relatedTag tag holding Boolean.TRUE marks the up-arrow state; any other
        // value, including none, counts as the hamburger.
        boolean showsUp = toolbar != null && Boolean.TRUE.equals(toolbar.getTag(R.id.relatedTag));
        if (showsUp) {
            // The base class handles the up arrow, going back.
            super.onHomeAsUpClicked();
        } else if (isDrawerOpening()) {
            closeDrawer(null);
        } else {
            openDrawer();
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        // Paints the window's status bar directly with the given color.
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void resetStatusBarColor() {
        // Resolved by UIHelper from the color named colorPrimaryDark, with Color.BLACK handed
        // along as the other choice.
        getWindow().setStatusBarColor(UIHelper.getColorFrom(this, Color.BLACK, "colorPrimaryDark"));
    }

    // ------------------------------------------------------------------ start-up and shortcuts

    @Override
    public void loadApplicationData() {
        // the user's app settings for this team (dashboard tiles, preferred names), as the settings screens saved them
        AppSettingsPrivacyModel settings = ApplicationDataManager.restorePreferenceData(PersistenceManager.KEY_APP_SETTINGS, AppSettingsPrivacyModel.class);
        // Restored settings replace the shared model; with none saved, a fresh model keeps later
        // reads from getting null.
        ApplicationDataManager.AppSettingsPrivacyModel = settings != null ? settings : new AppSettingsPrivacyModel();
        // a signed-in session begins: one more successful login towards the review prompt
        loginSuccessForReviewPrompt();
        // The base class loads the rest of the team's data only after the settings and the review
        // count are in place.
        super.loadApplicationData();
        // staff: the team's members into the cache that the member pickers read (BaseActivity counts them as loaded for staff)
        if (!CacheDataManager.isNAAUser()) UserDataManager.getMembersForCachingUsage(null, null);
        // Requests the team's feature list, which decides which menu items appear.
        authenticationViewModel.loadFeaturesList();
    }

    /**
     * Opens the first screen: the one a launcher shortcut or the "MenuKey" extra asks for, else
     * the start-up item.
     */
    @Override
    public ActionMenuItem gotoTopView() {
        // The shortcut is looked up first; a shortcut for a post or photo also sets
        // pendingPostShortcut here.
        ActionMenuItem item = getMenuItemWithShortCut(getIntent());
        String action = getIntent() != null ? getIntent().getAction() : null;
        // True only for a shortcut action whose item is not in the menu yet. For example,
        // "SHORTCUT FEED POST" before the feed is enabled gives a null item, so the flag becomes
        // true and updateMenu retries it.
        shortcutAwaitsMenu = item == null && action != null && action.startsWith("SHORTCUT ");
        if (item == null) {
            item = getMenuItemFromIntent(getIntent());
        }
        if (item == null) {
            // With neither a shortcut nor an extra, the saved or first menu item is used; it is
            // null only when the menu is empty.
            item = getStartUpMenuItem();
        }
        if (item != null) {
            gotoScreen(item);
            refreshMenu(item);
            // Opened after gotoScreen, so the post editor stacks above the feed screen.
            openPendingPostShortcut();
        }
        return item;
    }

    private ActionMenuItem getMenuItemFromIntent(Intent intent) {
        // An intent without extras cannot carry the MenuKey.
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        Serializable item = intent.getSerializableExtra(MENU_KEY);
        return item instanceof ActionMenuItem ? (ActionMenuItem) item : null;
    }

    /**
     * The first screen: the item saved as selected when it is still in the menu, else the first
     * menu item (its first child for a group).
     */
    protected ActionMenuItem getStartUpMenuItem() {
        // An empty or missing menu gives null, and gotoTopView then opens nothing.
        if (menuAdapter == null || menuAdapter.getMenuItems() == null || menuAdapter.getMenuItems().isEmpty()) {
            return null;
        }
        int savedOrdinal = ApplicationDataManager.getSelectedMenuItemKeyOnRef();
        // The saved value is an ordinal of MENU_ITEMS, so out-of-range values are ignored instead
        // of indexing past the array.
        if (savedOrdinal >= 0 && savedOrdinal < Constants.MENU_ITEMS.values().length) {
            ActionMenuItem saved = getExistMenuParent(Constants.MENU_ITEMS.values()[savedOrdinal]);
            // A saved group item is skipped; only a leaf counts as a screen to reopen.
            if (saved != null && (saved.getChildren() == null || saved.getChildren().isEmpty())) {
                return saved;
            }
        }
        ActionMenuItem first = menuAdapter.getMenuItems().get(0);
        // Only one level deep: a group's first child is returned even if that child itself has
        // children (gotoScreen then follows it further).
        if (first.getChildren() != null && !first.getChildren().isEmpty()) {
            return first.getChildren().get(0);
        }
        return first;
    }

    /**
     * The menu item a launcher shortcut asks for, or null when the action is none of the
     * shortcuts or the menu lacks that item.
     */
    protected ActionMenuItem getMenuItemWithShortCut(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        // No action or no menu yet means no shortcut; gotoTopView may then mark it as waiting.
        if (action == null || menuAdapter == null) {
            return null;
        }
        ActionMenuItem item = null;
        if (SHORTCUT_TAKE_ATTENDANCE.equals(action)) {
            // The item gets a random id, so it matches menu entries by type only.
            item = new ActionMenuItem(Utils.getRandomInt(), getString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE);
            // Attendance counts as available when it is either a top-level item or a submenu item.
            if (!menuAdapter.hasMenuItem(Constants.MENU_ITEMS.ATTENDANCE) && !menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.ATTENDANCE)) {
                return null;
            }
        } else if (SHORTCUT_FEED_POST.equals(action) || SHORTCUT_TAKE_PHOTO.equals(action)) {
            item = new ActionMenuItem(Utils.getRandomInt(), getString(R.string.title_menu_team_feeds), Constants.MENU_ITEMS.TEAM_FEEDS);
            if (!menuAdapter.hasMenuItem(Constants.MENU_ITEMS.TEAM_FEEDS) && !menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.TEAM_FEEDS)) {
                return null;
            }
            // Remembered only when the feed is available, so the post editor never opens without
            // its feed.
            pendingPostShortcut = action;
        }
        if (item != null) {
            ActionMenuItem existing = getExistMenuParent(item.getType());
            if (existing != null) {
                // Copies only the parent type from the menu's entry; title and id stay those
                // created above.
                item.setParentType(existing.getParentType());
            }
        }
        return item;
    }

    private void openPendingPostShortcut() {
        // Nothing to do for a plain start or for the attendance shortcut.
        if (pendingPostShortcut == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The editor reads the shortcut's action under "SHORTCUT" and decides between a post and a
        // photo.
        bundle.putString("SHORTCUT", pendingPostShortcut);
        // Cleared before showing, so the editor opens once per shortcut.
        pendingPostShortcut = null;
        showCreateTeamFeedView(bundle);
    }

    private void handleDeepLink(Intent intent) {
        // Only ACTION_VIEW intents with a data URI are deep links.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            // Posted to the handler so the link runs after the current main-thread work, for
            // example after onCreate has chosen the first screen.
            getHandler().post(() -> DeepLinkManager.handle(this, uri));
        }
    }

    // ------------------------------------------------------------------ breadcrumb and back stack

    /**
     * Makes item the root of the navigation: the back stack is cleared unless item's screen is
     * already the root, which is what the return value tells (true = reuse the shown screen).
     */
    protected boolean resetBreadcrumbToItem(ActionMenuItem item) {
        // Reuse needs all three conditions. For example, with Dashboard shown alone (one
        // breadcrumb, one back-stack entry), picking Dashboard gives true. Picking News, or
        // Dashboard while a detail is above it (two entries), gives false.
        boolean isShown = menuBreadcrumb.size() == 1 && menuBreadcrumb.get(0).getType() == item.getType()
                && getSupportFragmentManager().getBackStackEntryCount() == 1;
        if (!isShown) {
            // The stack is cleared before the caller opens the new root screen, so the new screen
            // becomes back-stack entry 0.
            clearAllFragments();
        }
        // The breadcrumb always ends as the single entry item, reused or not.
        menuBreadcrumb.clear();
        menuBreadcrumb.add(item);
        return isShown;
    }

    /**
     * Goes back in the breadcrumb to the last entry titled like item (the screen the caller pops
     * back to); false when there is none.
     */
    public boolean resetBreadcrumbToItemWithName(ActionMenuItem item) {
        // Matches by title, not type, searching from the newest entry. For example, with titles
        // [A, B, C] and item titled B, the match is at index 1 and C is removed, leaving [A, B].
        for (int i = menuBreadcrumb.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(menuBreadcrumb.get(i).getTitle(), item.getTitle())) {
                while (menuBreadcrumb.size() > i + 1) {
                    menuBreadcrumb.remove(menuBreadcrumb.size() - 1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the breadcrumb of the next screen.
     */
    public void addMenuBreadcrum(String title, Constants.MENU_ITEMS type) {
        // Must be called before the screen opens; onFragmentTransitionCompleted then keeps this
        // entry instead of padding a new one.
        menuBreadcrumb.add(createMenuItem(title, type));
    }

    @Override
    public void removeBreadcrumb(String breadcrumb) {
        // Stops above index 0, so the root entry is never removed; only the newest entry with that
        // title goes.
        for (int i = menuBreadcrumb.size() - 1; i > 0; i--) {
            if (TextUtils.equals(menuBreadcrumb.get(i).getTitle(), breadcrumb)) {
                menuBreadcrumb.remove(i);
                return;
            }
        }
    }

    /**
     * Keeps the breadcrumb as deep as the back stack: a screen opened without its own breadcrumb
     * shares the one of the screen below.
     */
    @Override
    public void onFragmentTransitionCompleted(Bundle bundle, Fragment fragment, boolean addToBackStack, ActionMenuItem menuGroup) {
        // The base class finishes the transition first; only screens added to the back stack
        // affect the breadcrumb.
        super.onFragmentTransitionCompleted(bundle, fragment, addToBackStack, menuGroup);
        if (!addToBackStack) {
            return;
        }
        // The depth the breadcrumb must reach: the counted back-stack entries plus one for the
        // screen just shown.
        int depth = getSupportFragmentManager().getBackStackEntryCount() + 1;
        // When the caller already pushed an entry for this depth, a given menuGroup replaces it.
        // For example, with one counted entry, depth is 2; a breadcrumb of size 2 gets index 1 set
        // to menuGroup.
        if (menuGroup != null && menuBreadcrumb.size() >= depth) {
            menuBreadcrumb.set(depth - 1, menuGroup);
        }
        // Pads up to the depth. With a breadcrumb of size 1 and depth 2, one entry is added:
        // menuGroup, or a copy of the last entry when there is none (null for an empty
        // breadcrumb).
        while (menuBreadcrumb.size() < depth) {
            ActionMenuItem last = menuBreadcrumb.isEmpty() ? null : menuBreadcrumb.get(menuBreadcrumb.size() - 1);
            menuBreadcrumb.add(menuGroup != null ? menuGroup : last);
        }
    }

    private void onBackStackChanged() {
        // At least 1, so popping the last entry still leaves the root breadcrumb. For example,
        // three entries and a count of 2 after a pop trim the list to two.
        int depth = Math.max(getSupportFragmentManager().getBackStackEntryCount(), 1);
        while (menuBreadcrumb.size() > depth) {
            menuBreadcrumb.remove(menuBreadcrumb.size() - 1);
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (shown != null) {
            // The shown fragment becomes current after every pop or push; an empty container
            // leaves the previous value.
            setCurrentFragment(shown);
        }
    }

    /**
     * True when a screen of that class is in the back stack; otherwise the given breadcrumb is
     * put for the screen the caller is about to show.
     */
    public boolean isFragmentExistingInStackWithName(Class<? extends Fragment> fragmentClass, ActionMenuItem menuItem) {
        FragmentManager fm = getSupportFragmentManager();
        // Back-stack entries are named by makeKey of the fragment class, so the match is by class,
        // not by instance.
        String name = makeKey(fragmentClass);
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        // Side effect when not found: the breadcrumb is pushed, so a caller getting false must
        // open the screen, or the breadcrumb runs one deeper than the stack.
        if (menuItem != null) {
            menuBreadcrumb.add(menuItem);
        }
        return false;
    }

    /**
     * Goes back to the screen of the breadcrumb of that type, or opens it when it is not in the
     * back stack.
     */
    public void backToScreen(Constants.MENU_ITEMS type) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = menuBreadcrumb.size() - 1; i >= 0; i--) {
            // Newest match first. The index check relies on breadcrumb entry i belonging to
            // back-stack entry i, and a breadcrumb beyond the stack is skipped.
            if (menuBreadcrumb.get(i).getType() == type && i < fm.getBackStackEntryCount()) {
                // Flag 0 pops everything above entry i and leaves entry i on top;
                // onBackStackChanged then trims the breadcrumb.
                fm.popBackStackImmediate(fm.getBackStackEntryAt(i).getId(), 0);
                invalidateToolbar();
                return;
            }
        }
        ActionMenuItem existing = getExistMenuParent(type);
        // Not in the back stack: the menu's title is used when the type is in the menu, else an
        // empty title, and the screen opens as a new root.
        ActionMenuItem item = createMenuItem(existing != null ? existing.getTitle() : "", type);
        gotoScreen(item);
        refreshMenu(item);
    }

    @Override
    public void clearAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // Pops inclusively from entry 0, emptying the whole stack, and immediately, so the
            // caller's next openFragment starts on an empty stack.
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // No screen is current until the next one opens.
        setCurrentFragment(null);
    }

    public void dismissShownDialogs() {
        // Only dialog fragments with a live dialog are dismissed; dismissAllowingStateLoss also
        // works after the activity's state is saved.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Shows again the screen at the top of the back stack (after dialogs or other activities
     * closed).
     */
    public void gotoLatestView() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // An empty container, for example after everything was popped, falls back to choosing the
        // first screen again.
        if (shown == null) {
            gotoTopView();
            return;
        }
        setCurrentFragment(shown);
        invalidateToolbar();
    }

    /**
     * Back closes the drawer, then pops the back stack; on the first screen it leaves the app.
     */
    @Override
    public void back() {
        // Back first closes an open drawer and does nothing else.
        if (isDrawerOpening()) {
            closeDrawer(null);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The root entry is never popped: with one entry or none, the activity finishes instead of
        // leaving the container empty.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
            invalidateToolbar();
        } else {
            finish();
        }
    }

    /**
     * Goes back and hands the codes to the screen below (BaseFragment reads them in onStart).
     */
    @Override
    public void back(int requestCode, int resultCode) {
        // Set before going back, so the screen below finds them when it starts again.
        setRequestCode(requestCode);
        setResultCode(resultCode);
        back();
    }

    @Override
    public void backToParent(int requestCode, int resultCode, Bundle resultBundle) {
        // The result bundle is stored first, then the same path as back with codes runs.
        setResultBundle(resultBundle);
        back(requestCode, resultCode);
    }

    // ------------------------------------------------------------------ events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeMenuEvent menuEvent) {
        // Other HomeMenuEvent types are ignored here.
        if (menuEvent.getEventType() == HomeMenuEvent.HomeMenuType.UpdateMenuBreadcrumb) {
            ActionMenuItem existing = getExistMenuParent(menuEvent.getMenuItemType());
            // Pushes an entry for the screen about to open; the title is the menu's own or empty
            // when the type is not in the menu.
            menuBreadcrumb.add(createMenuItem(existing != null ? existing.getTitle() : "", menuEvent.getMenuItemType()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // With EventBus's default event inheritance every posted event reaches this method, so
        // each branch tests the type.
        if (event instanceof MeetEntriesMessageAction) {
            // a meet's button (a meet row's, an event card's) opens the screen of its function
            getViewNavigation().meetEntriesNavigation(this, (MeetEntriesMessageAction) event,
                    getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        }
        // Only these three messages rebuild the menu; every other MessageEvent is ignored.
        if (event instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) event;
            // ACCOUNT_PIN_CONFIG: the signed-in account's details landed (its financial-admin rights decide Billing)
            if (messageEvent.isMe("TEAM_HAS_FINANCE") || messageEvent.isMe("is_pos_enabled") || messageEvent.isMe(MessageEvent.ACCOUNT_PIN_CONFIG)) {
                // Finance, point-of-sale and the account's admin rights change which items the
                // menu offers.
                updateMenu();
            }
        }
    }

    /** The loaders post these sticky, so the menu also learns of them when it registers later. */
    @Subscribe(sticky = true)
    public void onStickyEvent(Object event) {
        // Only MessageEvent payloads matter; any other sticky event is ignored.
        if (event instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) event;
            // Both loaders rebuild the menu; only the payment message also updates the pending
            // flag.
            if (messageEvent.isMe("PAYMENT_VERIFICATION_LOADED") || messageEvent.isMe("TEACHERSTORE_LOADED")) {
                // the count of payments waiting for verification: the menu offers Payment Verification while there are some
                if (messageEvent.isMe("PAYMENT_VERIFICATION_LOADED") && menuAdapter != null && messageEvent.getExtraData() instanceof Integer) {
                    // A count above zero shows Payment Verification. For example, extra data 3
                    // sets true, 0 sets false, and a non-Integer extra leaves the flag as it was.
                    menuAdapter.setHasPendingPayment((Integer) messageEvent.getExtraData() > 0);
                }
                // Rebuilt after the flag changes, so the new item set reads it.
                updateMenu();
            }
        }
    }

    // ------------------------------------------------------------------ menu item -> screen

    protected IViewNavigation getViewNavigation() {
        // The app's TU view helper supplies the navigation that opens module screens.
        return CoreAppService.getInstance().getTUViewHelper().getViewNavigation();
    }

    protected <T> T getClassInstance(Class<T> clazz) {
        // Fragments are obtained through the same helper, not built directly, for the classes
        // routed this way.
        return CoreAppService.getInstance().getTUViewHelper().getClassInstance(clazz);
    }

    /**
     * Opens fragment as the root screen of menu item (reusing it when it is already shown).
     */
    protected void displayMenuFragment(ActionMenuItem menuItem, Fragment fragment, Bundle bundle) {
        // When the item's screen is already the root, nothing is opened and the breadcrumb is just
        // reset.
        if (resetBreadcrumbToItem(menuItem)) {
            return;
        }
        // A title already set on the fragment is kept; otherwise the menu item's title is used.
        if (fragment instanceof BaseFragment && TextUtils.isEmpty(((BaseFragment) fragment).getTitle())) {
            ((BaseFragment) fragment).setTitle(menuItem.getTitle());
        }
        // Added to the back stack with the menu item as its group, so
        // onFragmentTransitionCompleted keeps the breadcrumb aligned.
        openFragment(bundle != null ? bundle : new Bundle(), fragment, true, menuItem);
    }

    protected <T extends BaseFragment> void displayMenuFragment(ActionMenuItem menuItem, Class<T> fragmentClass, Bundle bundle) {
        // The reset runs first, as an argument, so the back stack is already cleared or reused
        // when displayFragment decides what to open.
        getViewNavigation().displayFragment(this, resetBreadcrumbToItem(menuItem), bundle != null ? bundle : new Bundle(),
                menuItem.getTitle(), fragmentClass);
    }

    /**
     * Turns a menu item into its screen. Group items (with children) open their first child;
     * link items and module-only items are handled by the subclasses.
     */
    public void gotoScreen(ActionMenuItem menuItem) {
        // Items without a type open nothing.
        if (menuItem == null || menuItem.getType() == null) {
            return;
        }
        // A group opens its first child, recursively, so nested groups end at their first leaf.
        if (menuItem.getChildren() != null && !menuItem.getChildren().isEmpty()) {
            gotoScreen(menuItem.getChildren().get(0));
            return;
        }
        // Every screen gets a fresh, empty bundle here; callers that need extras use the
        // IMainActivity methods instead.
        Bundle bundle = new Bundle();
        IViewNavigation navigation = getViewNavigation();
        switch (menuItem.getType()) {
            case DASHBOARD:
                displayMenuFragment(menuItem, getClassInstance(HomeFragmentDashboard.class), bundle);
                break;
            case TEAM_FEEDS:
                displayMenuFragment(menuItem, TeamFeedsFragment.class, bundle);
                break;
            case ATTENDANCE:
            case PRACTICE_MANAGEMENT:
            case PRACTICE_MNG:
                displayMenuFragment(menuItem, getClassInstance(PracticeFragment.class), bundle);
                break;
            case ATTENDANCE_HISTORY:
                // Navigation-based screens get the reuse flag from resetBreadcrumbToItem and
                // decide themselves whether to open a new fragment.
                navigation.showPracticeHistoryFragment(this, resetBreadcrumbToItem(menuItem), bundle);
                break;
            case ACCOUNT:
            case MEMBERSHIP:
                displayMenuFragment(menuItem, getClassInstance(AccountsHandsetFragment.class), bundle);
                break;
            case MY_ACCOUNT:
                // Opens only when a logged-in account is cached; see showMyAccountView.
                showMyAccountView(menuItem);
                break;
            case BILLING:
                navigation.showBillingsView(resetBreadcrumbToItem(menuItem), bundle);
                break;
            case BIRTHDAY_TRACKER:
                displayMenuFragment(menuItem, new BirthdayTrackerFragment(), bundle);
                break;
            case BEST_TIMES:
                navigation.showBestTimesView(resetBreadcrumbToItem(menuItem), bundle);
                break;
            case TIME_STANDARD:
                displayMenuFragment(menuItem, getClassInstance(TimeStandardFragment.class), bundle);
                break;
            case USAS_CERTIFICATION:
                navigation.showUSASCertificationView(this, resetBreadcrumbToItem(menuItem), bundle);
                break;
            case STAFFS:
                displayMenuFragment(menuItem, StaffsFragment.class, bundle);
                break;
            case NEWS:
                displayMenuFragment(menuItem, NewsFragment.class, bundle);
                break;
            case MEETS_ENTRIES:
            case SWIM_MEETS_ENTRIES:
                navigation.showMeetEntriesView(this, resetBreadcrumbToItem(menuItem), bundle);
                break;
            case MEETS_RESULTS:
                navigation.showFindMeetsView(resetBreadcrumbToItem(menuItem), bundle);
                break;
            case JOB_MANAGER:
            case EVENTS_JOBS:
                displayMenuFragment(menuItem, getClassInstance(JobManagerFragment.class), bundle);
                break;
            case WORKOUTS:
            case WORKOUTS_PRACTICES:
                navigation.showWorkoutView(resetBreadcrumbToItem(menuItem), bundle);
                break;
            case REPORTS:
                navigation.showReportView(this, resetBreadcrumbToItem(menuItem), bundle);
                break;
            case VIDEO_PRODUCER:
                displayMenuFragment(menuItem, getClassInstance(VideoProducerFragment.class), bundle);
                break;
            case STOPWATCH:
            case TOOLS:
                displayMenuFragment(menuItem, StopWatchSelectionFragment.class, bundle);
                break;
            case TIME_CONVERTER:
                displayMenuFragment(menuItem, TimeConverterFragment.class, bundle);
                break;
            case LAPTIME_CALCULATOR:
                displayMenuFragment(menuItem, PaceCalculatorFragment.class, bundle);
                break;
            case YMCA:
                displayMenuFragment(menuItem, YMCADeckPassFragment.class, bundle);
                break;
            case CONTACT:
                displayMenuFragment(menuItem, HelpRequestFragment.class, bundle);
                break;
            case FEEDBACK:
                displayMenuFragment(menuItem, FeedbacksFragment.class, bundle);
                break;
            case DEBUG:
                displayMenuFragment(menuItem, DebugFragment.class, bundle);
                break;
            case SETTINGS_PRIVACY:
                displayMenuFragment(menuItem, new SettingsFragment(), bundle);
                break;
            case HELP:
                // Opens the help page in the browser; the breadcrumb and back stack stay as they
                // are.
                UIHelper.openWebLink(this, FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl());
                break;
            case USAS_SAFE_SPORT:
                // Routed through the dashboard router with a confirmation key built by
                // ApplicationDataManager; nothing is pushed here.
                DashboardNavRouter.Companion.navigateToUSASSwimmingPage(this, ApplicationDataManager.safeSportUrl,
                        ApplicationDataManager.makeOTNavigatingConfirmationKey("KEY_ONE_TRUST_NAVIGATING_USAS_SAFE_SPORT_CONFIRMATION"), null);
                break;
            case SWITCH_TEAM:
                // The picker runs without changing the breadcrumb; picking or joining a team hands
                // the work to the view model.
                CoreAppService.getInstance().getSportsMotionListener().displaySwitchTeam(false, null, new PickTeamListener() {
                    @Override
                    public void onNewTeamSelected(TeamsLoginResult loginResult) {
                        authenticationViewModel.checkTeamInfo(loginResult);
                    }

                    @Override
                    public void joinTeam(TeamsLoginResult loginResult, String password) {
                        // Joining sends the entered password, with the authenticating message for
                        // progress.
                        authenticationViewModel.joinTeam(loginResult, password, getString(R.string.message_authenticating));
                    }
                });
                break;
            case KIOSK_MODE:
                navigation.showKioskView(this, resetBreadcrumbToItem(menuItem), bundle);
                break;
            case CLASS_CALENDAR:
            case CLASS_AND_CALENDAR:
                // Both calendar types go through openClassCalendarView, which subclasses can
                // override.
                openClassCalendarView(menuItem, bundle);
                break;
            case BILLING_SUMMARY:
            case MY_FINANCES:
                // The return value is not used; the summary always opens through
                // showBillingSummaryView with false.
                resetBreadcrumbToItem(menuItem);
                showBillingSummaryView(false, bundle);
                break;
            case WALLET:
                resetBreadcrumbToItem(menuItem);
                showWalletFragmentView(false, bundle);
                break;
            case PAYMENT_VERIFICATION:
                displayMenuFragment(menuItem, new PaymentVerificationFragment(), bundle);
                break;
            case BILLING_MANAGER:
                displayMenuFragment(menuItem, new BillingManagerFragment(), bundle);
                break;
            case POS:
            case POS_HOME:
                displayMenuFragment(menuItem, HomeFragment.class, bundle);
                break;
            case POS_SALES:
                displayMenuFragment(menuItem, SalesFragment.class, bundle);
                break;
            case POS_ORDERS:
                displayMenuFragment(menuItem, OrdersFragment.class, bundle);
                break;
            case POS_ITEMS:
                displayMenuFragment(menuItem, ItemsFragment.class, bundle);
                break;
            case POS_SETUP:
                displayMenuFragment(menuItem, SetupFragment.class, bundle);
                break;
            default:
                // Types with no case here open nothing.
                break;
        }
    }

    private void showMyAccountView(ActionMenuItem menuItem) {
        Account account = CacheDataManager.getCurrentLoggedInAccount();
        // Without a cached account nothing opens and the breadcrumb is left as it was.
        if (account == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The account detail reads a UIObjectList: the shown account and an empty list of other
        // accounts.
        bundle.putSerializable("KEY_ACCOUNTS", new UIObjectList<>(account, new ArrayList<>()));
        displayMenuFragment(menuItem, getClassInstance(AccountDetailFragment.class), bundle);
    }

    protected void openClassCalendarView(ActionMenuItem menuItem, Bundle bundle) {
        // The reset decides whether the calendar screen is reused or opened anew.
        openClassCalendarView(resetBreadcrumbToItem(menuItem), bundle);
    }

    protected void openClassCalendarView(boolean isFragmentExisting, Bundle bundle) {
        // The navigation gets the reuse flag and opens or reuses the calendar.
        getViewNavigation().showClassCalendarView(this, isFragmentExisting, bundle);
    }

    @Override
    public void openClassCalendarView(Bundle data) {
        // Called from outside the menu: builds a CLASS_CALENDAR item so the same reset path runs.
        openClassCalendarView(createMenuItem(UIHelper.getResourceString(R.string.title_menu_class_calendar), Constants.MENU_ITEMS.CLASS_CALENDAR), data);
    }

    // ------------------------------------------------------------------ IMainActivity screens

    /**
     * Opens fragment above the current screen, with the breadcrumb of the given menu type.
     */
    private void showSubView(Fragment fragment, Bundle bundle, String title, Constants.MENU_ITEMS type) {
        // A null title leaves the fragment's own title.
        if (fragment instanceof BaseFragment && title != null) {
            ((BaseFragment) fragment).setTitle(title);
        }
        // A null type gives no menu group, so onFragmentTransitionCompleted copies the breadcrumb
        // of the screen below.
        openFragment(bundle, fragment, true, type != null ? createMenuItem(title, type) : null);
    }

    private static int requestCode(Bundle bundle) {
        // Callers pass their request code in the bundle under "RequestCode"; a missing bundle or
        // key gives 0.
        return bundle != null ? bundle.getInt("RequestCode", 0) : 0;
    }

    @Override
    public void showASAccountDetailView(Account account, List<Person> existingPersons) {
        List<Account> accounts = new ArrayList<>();
        // Only persons that are Accounts are kept; a null list gives an empty one.
        if (existingPersons != null) {
            for (Person person : existingPersons) {
                if (person instanceof Account) {
                    accounts.add((Account) person);
                }
            }
        }
        Bundle bundle = new Bundle();
        // The detail gets the account plus the other accounts for paging.
        bundle.putSerializable("KEY_ACCOUNTS", new UIObjectList<>(account, accounts));
        showSubView(getClassInstance(AccountDetailFragment.class), bundle, getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
    }

    @Override
    public void showPeopleDetailView(Account account) {
        Bundle bundle = new Bundle();
        // Stored under the fragment's own key for the job-manager account detail.
        bundle.putSerializable(JobAccountDetailFragment.AccountKey, account);
        showSubView(new JobAccountDetailFragment(), bundle, getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
    }

    @Override
    public void showAccountView(Bundle bundle) {
        // Opened as the root screen of Accounts and highlighted in the menu.
        ActionMenuItem item = createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
        displayMenuFragment(item, getClassInstance(AccountsHandsetFragment.class), bundle);
        refreshMenu(item);
    }

    @Override
    public void showAddAccountView(Bundle bundle) {
        AddAccountFragment fragment = new AddAccountFragment();
        // The code comes back with the result when the screen goes back.
        fragment.setFragmentCodeRequest(requestCode(bundle));
        showSubView(fragment, bundle, getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
    }

    @Override
    public void showAddMemberView(int requestCode, Account account) {
        AddMemberFragment fragment = new AddMemberFragment();
        fragment.setFragmentCodeRequest(requestCode);
        Bundle bundle = new Bundle();
        // The account the new member is added to.
        bundle.putSerializable(AddMemberFragment.AccountKey, account);
        showSubView(fragment, bundle, getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
    }

    @Override
    public void showEditAccountView(int requestCode, Account account, Constants.ACCOUNT_TABS tab) {
        EditAccountFragment fragment = new EditAccountFragment();
        fragment.setFragmentCodeRequest(requestCode);
        // Pushed by hand because showView, unlike showSubView, does not carry a menu group.
        menuBreadcrumb.add(createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT));
        fragment.setTitle(getString(R.string.label_edit_account));
        Bundle bundle = new Bundle();
        bundle.putSerializable(EditAccountFragment.AccountKey, account);
        // The tab to open first, as its numeric value.
        bundle.putInt("Tab", tab.getValue());
        showView(bundle, fragment);
    }

    @Override
    public void showEditMemberView(int requestCode, Member member, Constants.ACCOUNT_TABS tab) {
        Bundle bundle = new Bundle();
        // the member editors read the member to edit under "Member"
        bundle.putSerializable("Member", member);
        // Carried in the bundle because the module's member editor receives only the bundle.
        bundle.putInt("RequestCode", requestCode);
        bundle.putInt("Tab", tab.getValue());
        // Pushed before navigating, so onFragmentTransitionCompleted keeps it instead of padding.
        menuBreadcrumb.add(createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT));
        getViewNavigation().showEditMemberView(this, bundle, member);
    }

    @Override
    public void showUSASwimmerMultipleEditView(int requestCode, List<String> swimmerUsaNumbers) {
        USASwimmerMultipleEditFragment fragment = new USASwimmerMultipleEditFragment();
        fragment.setFragmentCodeRequest(requestCode);
        Bundle bundle = new Bundle();
        // A UIObjectList with no selected item and the USA numbers of the swimmers to edit.
        bundle.putSerializable(USASwimmerMultipleEditFragment.MembersKey, new UIObjectList<>(null, swimmerUsaNumbers));
        showSubView(fragment, bundle, getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
    }

    @Override
    public void showNotificationSettingsView(Bundle bundle) {
        // No title and no menu type: it shares the breadcrumb of the screen below.
        showSubView(new NotificationSettingFragment(), bundle, null, null);
    }

    @Override
    public void showAccountBillingDetailView(Account responsiblePerson, List<? extends Account> statements) {
        AccountBillingDetailFragment fragment = new AccountBillingDetailFragment();
        Bundle bundle = new Bundle();
        // statements must not be null, because the copy into a new ArrayList reads it.
        bundle.putSerializable(AccountBillingDetailFragment.AccountKey, new UIObjectList<Account>(responsiblePerson, new ArrayList<>(statements)));
        showSubView(fragment, bundle, getString(R.string.title_menu_billing), Constants.MENU_ITEMS.BILLING);
    }

    @Override
    public void showBillingsView(Bundle bundle) {
        ActionMenuItem item = createMenuItem(getString(R.string.title_menu_billing), Constants.MENU_ITEMS.BILLING);
        // Opened as the Billing root through the navigation, with the reuse flag.
        getViewNavigation().showBillingsView(resetBreadcrumbToItem(item), bundle);
        refreshMenu(item);
    }

    @Override
    public void showRegistrationPackagesView(Bundle bundle) {
        RegistrationPackagesFragment fragment = new RegistrationPackagesFragment();
        // The code comes from the bundle's "RequestCode".
        fragment.setFragmentCodeRequest(requestCode(bundle));
        showSubView(fragment, bundle, null, null);
    }

    @Override
    public void showAddEditNewsView(Bundle data, News newsModel) {
        // A given news item is edited; without one the editor starts a new post.
        AddEditNewsFragment fragment = newsModel != null ? new AddEditNewsFragment(newsModel) : new AddEditNewsFragment();
        fragment.setFragmentCodeRequest(requestCode(data));
        showSubView(fragment, data, getString(R.string.title_menu_news), Constants.MENU_ITEMS.NEWS);
    }

    @Override
    public void showNewsDetailView(Bundle bundle, News newsModel) {
        Bundle data = bundle != null ? bundle : new Bundle();
        // The same editor, flagged read-only.
        data.putBoolean("isViewOnly", true);
        showAddEditNewsView(data, newsModel);
    }

    @Override
    public void showAddEditJobView(Bundle fragmentData) {
        EditJobFragment fragment = new EditJobFragment();
        // The request code comes from the caller's bundle.
        fragment.setFragmentCodeRequest(requestCode(fragmentData));
        showSubView(fragment, fragmentData, getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
    }

    @Override
    public void showJobDetailView(Bundle fragmentData) {
        JobDetailFragment fragment = new JobDetailFragment();
        // The same code path as the editor: code from "RequestCode", breadcrumb Job Manager.
        fragment.setFragmentCodeRequest(requestCode(fragmentData));
        showSubView(fragment, fragmentData, getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
    }

    @Override
    public void showFillSlotsView(Bundle result, List<Volunteer> selectedPersons) {
        FillJobSlotsFragment fragment = new FillJobSlotsFragment();
        // The caller's bundle is reused and changed in place.
        Bundle bundle = result != null ? result : new Bundle();
        // Copied into an ArrayList so the bundle holds a Serializable list; null gives an empty
        // list.
        bundle.putSerializable("Volunteers", new ArrayList<>(selectedPersons != null ? selectedPersons : new ArrayList<>()));
        fragment.setFragmentCodeRequest(requestCode(bundle));
        showSubView(fragment, bundle, getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
    }

    /**
     * The volunteers of one job time, in a dialog over the current screen.
     */
    @Override
    public void showJobTimeDetailView(JobTime jobTime) {
        JobTimeDetailView view = new JobTimeDetailView(this);
        // The heading is the time's day name (pattern "EEE") followed by its date and time.
        view.showData(String.format("%s %s", Utils.dateToString(jobTime.getTime(), "EEE"), Utils.dateToDateTimeString(jobTime.getTime())), jobTime);
        // A plain dialog: not a fragment, so the back stack and breadcrumb stay as they are.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    @Override
    public void showEventDetailView(Bundle fragmentData) {
        EventDetailFragment fragment = new EventDetailFragment();
        // The detail reads the event id from the caller's bundle.
        fragment.setFragmentCodeRequest(requestCode(fragmentData));
        showSubView(fragment, fragmentData, getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
    }

    @Override
    public void showJobManagerView(Bundle fragmentData) {
        ActionMenuItem item = createMenuItem(getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
        // Opened as the Job Manager root, reusing it when it is already the only screen.
        displayMenuFragment(item, getClassInstance(JobManagerFragment.class), fragmentData);
        refreshMenu(item);
    }

    /**
     * Opens the meet's event in the job manager (its detail), or the job manager when the team's
     * job events hold no event of that id.
     */
    public void gotoJobManagerScreen(int eventId) {
        // An id absent from the cached job events opens the job manager list instead.
        if (CacheDataManager.getEventById(eventId) == null) {
            showJobManagerView(null);
            return;
        }
        // The cached event data is recalculated before the detail reads it.
        CacheDataManager.calculateEventData();
        Bundle bundle = new Bundle();
        // The detail reads the event under "eventId".
        bundle.putInt("eventId", eventId);
        showEventDetailView(bundle);
    }

    /**
     * Loads the team's job events, then opens the meet's event in the job manager.
     */
    public void reloadAllEvents(final int eventId) {
        // Loads fresh job events; the cache then answers gotoJobManagerScreen.
        JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<Event> data) {
                // The loaded list itself is not read; the lookup goes through the cache.
                gotoJobManagerScreen(eventId);
            }

            @Override
            public void onError(String message) {
                // A failed load shows a message and opens no screen.
                DialogHelper.displayInfoDialog(MainActivity.this, getString(R.string.message_no_event_found_for_job_manager));
            }
        });
    }

    @Override
    public void showAssignJobView(int requestCode, Map<Integer, List<Period>> events) {
        AssignJobsFragment fragment = new AssignJobsFragment();
        fragment.setFragmentCodeRequest(requestCode);
        Bundle bundle = new Bundle();
        // Its callers (the event detail, a job account's detail) hand the event's id in requestCode.
        bundle.putSerializable(AssignJobsFragment.AssignmentsKey, new UIJobAssignments(requestCode, events));
        // Opened above the current screen with the Job Manager breadcrumb.
        showSubView(fragment, bundle, getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
    }

    @Override
    public void showAttendancesView(Bundle fragmentData) {
        ActionMenuItem item = createMenuItem(getString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE);
        // Opened as the Attendance root, reusing it when it is already the only screen.
        displayMenuFragment(item, new AttendancesFragment(), fragmentData);
        refreshMenu(item);
    }

    @Override
    public void showCompareAttendanceView(Bundle fragmentData) {
        // Opened above the current screen with the Attendance breadcrumb.
        showSubView(new CompareAttendanceFragment(), fragmentData, getString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE);
    }

    @Override
    public void showTimeStandardSwimmersView(Bundle fragmentData) {
        // The fragment receives the bundle both in its constructor and as arguments.
        showSubView(new TimeStandardSwimmersFragment(fragmentData), fragmentData, getString(R.string.title_menu_time_standard), Constants.MENU_ITEMS.TIME_STANDARD);
    }

    @Override
    public void showTimeStandardSelectView(Bundle fragmentData) {
        TimeStandardSelectFragment fragment = new TimeStandardSelectFragment();
        // The code comes from the bundle's "RequestCode".
        fragment.setFragmentCodeRequest(requestCode(fragmentData));
        showSubView(fragment, fragmentData, getString(R.string.title_menu_time_standard), Constants.MENU_ITEMS.TIME_STANDARD);
    }

    /**
     * The cool tools opened outside the menu (the dashboard card). isFragmentExisting pops back to
     * the tool's screen already open instead of opening another one.
     */
    public void showStopWatchSelectionView(boolean isFragmentExisting, Bundle bundle) {
        // A missing bundle is replaced with an empty one, as the navigation expects a bundle.
        getViewNavigation().displayFragment(this, isFragmentExisting, bundle != null ? bundle : new Bundle(),
                getString(R.string.title_menu_stop_watch), StopWatchSelectionFragment.class);
    }

    public void showTimeConverterView(boolean isFragmentExisting, Bundle bundle) {
        getViewNavigation().displayFragment(this, isFragmentExisting, bundle != null ? bundle : new Bundle(),
                getString(R.string.title_menu_time_converter), TimeConverterFragment.class);
    }

    public void showPaceCalculatorView(boolean isFragmentExisting, Bundle bundle) {
        getViewNavigation().displayFragment(this, isFragmentExisting, bundle != null ? bundle : new Bundle(),
                getString(R.string.title_menu_pace_calculator), PaceCalculatorFragment.class);
    }

    /**
     * One or two stopwatches ("clocks" in the bundle); unified ones start together.
     */
    @Override
    public void showStopWatchView(Bundle fragmentData, boolean isUnified) {
        Bundle bundle = fragmentData != null ? fragmentData : new Bundle();
        bundle.putBoolean(StopWatchFragment.UnifiedKey, isUnified);
        // More than one clock opens the two-watch screen. For example, clocks 2 gives
        // Stop2WatchesFragment, and a missing key counts as 1 and gives the single watch.
        StopWatchFragment fragment = bundle.getInt("clocks", 1) > 1 ? new Stop2WatchesFragment() : new StopWatchFragment();
        showSubView(fragment, bundle, getString(R.string.title_menu_stop_watch), Constants.MENU_ITEMS.STOPWATCH);
    }

    @Override
    public void showRichEditorView(String content) {
        // The editor runs as its own activity; its result arrives in onActivityResult.
        RichTextEditor.start(this, content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's request code with RESULT_OK and data is handled; cancelled edits
        // change nothing.
        if (requestCode == Constants.RICH_TEXT_EDITOR_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            BaseFragment current = getCurrentView();
            if (current != null) {
                // The edited content goes to the screen shown now, which is expected to be the one
                // that opened the editor.
                current.updateRTEContent(data.getStringExtra(RichTextEditor.EXTRA_CONTENT));
            }
        }
    }

    @Override
    public void showSwimmerIntensityReportView(Bundle bundle) {
        // Opened without reuse; the navigation always adds it.
        getViewNavigation().showSwimmerIntensityReportView(this, false, bundle);
    }

    public void showTestSetTimesReportView(Bundle extras) {
        TestSetTimesReportFragment fragment = new TestSetTimesReportFragment();
        // The code comes from the extras' "RequestCode".
        fragment.setFragmentCodeRequest(requestCode(extras));
        showSubView(fragment, extras, getString(R.string.title_header_test_set_times_report), Constants.MENU_ITEMS.REPORTS);
    }

    @Override
    public void showMeetEntriesView(Bundle data) {
        ActionMenuItem item = createMenuItem(getString(R.string.title_menu_swim_meets_entries), Constants.MENU_ITEMS.MEETS_ENTRIES);
        // Opened as the Meet Entries root, with the reuse flag decided by the reset.
        getViewNavigation().showMeetEntriesView(this, resetBreadcrumbToItem(item), data);
        refreshMenu(item);
    }

    @Override
    public void showMeetEntriesDeclareMeetEventsView(MEMeet meet, List<MEMeet> meets) {
        // Always opened as a new screen, never reused.
        getViewNavigation().showMeetEntriesDeclareMeetEventsView(this, false, meet, meets);
    }

    @Override
    public void showMeetEntriesMeetDetailView(MEMeet meet, List<MEMeet> meets, boolean isUpcoming) {
        MeetEntriesMeetDetailFragment fragment = new MeetEntriesMeetDetailFragment(meet, meets, isUpcoming);
        // The fragment builds its own arguments from the meet, so those arguments are passed back
        // as the bundle.
        showSubView(fragment, fragment.getArguments(), getString(R.string.title_menu_swim_meets_entries), Constants.MENU_ITEMS.MEETS_ENTRIES);
    }

    @Override
    public void showMeetEntriesMeetDetailView(Bundle data, MEMeet meet, List<MEMeet> meets, boolean isUpcoming) {
        // The bundle is not read; the meet, the list and the upcoming flag are all that matter.
        showMeetEntriesMeetDetailView(meet, meets, isUpcoming);
    }

    @Override
    public void showMeetEntriesEntryLimitsView(MEMeet meet) {
        // Opened by the meet router, outside this activity's breadcrumb handling.
        MeetRouter.Companion.showMeetEntriesEntryLimitsView(this, meet);
    }

    @Override
    public void showMeetEntriesEntryLimitsView(Bundle data, MEMeet meet) {
        showMeetEntriesEntryLimitsView(meet);
    }

    @Override
    public void showMeetEntriesDeclareMeetEventsView(Bundle data, MEMeet meet, List<MEMeet> meets) {
        showMeetEntriesDeclareMeetEventsView(meet, meets);
    }

    @Override
    public void showMeetEntriesAllMeetEventsView(Bundle data, MEMeet meet) {
        // The bundle is not read; the view opens with the meet alone.
        getViewNavigation().showMeetEntriesAllMeetEventsView(this, false, meet);
    }

    /**
     * Opens the run-meet screen of a meet.
     */
    public Intent getRunmeetIntent(MEMeet meet, List<MEMeet> meets, boolean isFutureMeet) {
        Intent intent = new Intent(this, RunMeetV2Activity.class);
        // The meet travels through MeetDataManager, not the intent, so it must be set right before
        // this intent is started.
        MeetDataManager.setMeetDetailInfo(new UIMeetDetailInfo(meet, meets));
        // A static flag on the activity class, read when the run-meet screen starts; the next call
        // overwrites it.
        RunMeetV2Activity.isFutureMeet = isFutureMeet;
        return intent;
    }

    @Override
    public void gotoRunMeetScreen(MEMeet meet, List<MEMeet> meets) {
        // Past and current meets open with isFutureMeet false.
        startActivity(getRunmeetIntent(meet, meets, false));
    }

    @Override
    public void showPracticeAddSwimmersView(int requestCode, PracticeAttendance swimmerAttendance) {
        PracticeAddSwimmersFragment fragment = new PracticeAddSwimmersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PracticeAddSwimmersFragment.PracticeAttendanceKey, swimmerAttendance);
        bundle.putInt("RequestCode", requestCode);
        // Arguments are set before show, so the dialog reads them when created.
        fragment.setArguments(bundle);
        // Shown as a dialog tagged with its makeKey name; it is not on the back stack and leaves
        // the breadcrumb alone.
        fragment.show(getSupportFragmentManager(), makeKey(fragment));
    }

    @Override
    public void showPracticeEditView(int requestCode, PracticeAttendance swimmerAttendance) {
        PracticeAttendanceEditFragment fragment = new PracticeAttendanceEditFragment();
        fragment.setFragmentCodeRequest(requestCode);
        Bundle bundle = new Bundle();
        // Opened above the current screen with the Attendance breadcrumb.
        bundle.putSerializable(PracticeAttendanceEditFragment.PracticeAttendanceKey, swimmerAttendance);
        showSubView(fragment, bundle, getString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE);
    }

    /**
     * The practice of the attendance, shown from the attendance lists.
     */
    public void showPracticeDetailView(PracticeAttendance practice, List<PracticeAttendance> practices, boolean allowEdit,
                                       int position, List<?> rosters) {
        // The module's main-set view shows the practice, its list and the edit flag.
        getViewNavigation().showMainSetPracticeAttendanceView(this, practice, practices, allowEdit);
    }

    @Override
    public void showUploadAvatarView(Bundle data, Member member, Uri capturedImageUri) {
        // The caller's bundle is reused and changed in place.
        Bundle bundle = data != null ? data : new Bundle();
        bundle.putSerializable("Member", member);
        // A captured photo's URI travels as text; without one the dialog offers its own choices.
        if (capturedImageUri != null) {
            bundle.putString("CapturedImageUri", capturedImageUri.toString());
        }
        getViewNavigation().displayUploadAvatarDialog(bundle, null);
    }

    @Override
    public void showRecordVoiceNoteView(Bundle data, VoiceNoteObject voiceNote) {
        RecordVoiceNoteFragment fragment = new RecordVoiceNoteFragment(voiceNote);
        // The code comes from the bundle's "RequestCode".
        fragment.setFragmentCodeRequest(requestCode(data));
        showSubView(fragment, data, null, null);
    }

    public void showStaffDetailView(Staff staff, List<Staff> staffs) {
        StaffDetailFragment fragment = new StaffDetailFragment();
        Bundle bundle = new Bundle();
        // StaffDetailFragment reads the ids (the shown one and the list's), and finds each staff by id.
        List<Integer> staffIds = new ArrayList<>();
        if (staffs != null) {
            for (Staff each : staffs) {
                staffIds.add(each.getId());
            }
        }
        // staff must not be null; its id marks the shown staff, and staffIds is the list to page
        // through.
        bundle.putSerializable("Staffs", new UIObjectList<>(staff.getId(), staffIds));
        showSubView(fragment, bundle, getString(R.string.title_menu_staffs), Constants.MENU_ITEMS.STAFFS);
    }

    public void showCreateTeamFeedView(Bundle bundle) {
        // Also opened by openPendingPostShortcut, with the shortcut's action in the bundle.
        showSubView(new EditTeamFeedFragment(), bundle, getString(R.string.title_menu_team_feeds), Constants.MENU_ITEMS.TEAM_FEEDS);
    }

    public void showMakePaymentView(Bundle bundle) {
        // A dialog fragment shown as its own screen (it closes its dialog when the payment is done).
        getViewNavigation().displayDialogFragment(this, bundle, getString(R.string.make_payment_title), MakePaymentFragment.class);
    }

    public void showWalletFragmentView(boolean isFragmentExisting, Bundle bundle) {
        // When asked to reuse, pops back to a wallet already in the stack; when none is there, a
        // new one opens.
        if (isFragmentExisting && popBackStackToFragment(makeKey(NAAWalletFragment.class))) {
            return;
        }
        NAAWalletFragment fragment = new NAAWalletFragment();
        fragment.setTitle(getString(R.string.title_menu_wallet));
        // Opened above the current screen with the Wallet breadcrumb.
        openFragment(bundle, fragment, true, createMenuItem(getString(R.string.title_menu_wallet), Constants.MENU_ITEMS.WALLET));
    }

    public void showBillingSummaryView(boolean isFragmentExisting, Bundle bundle) {
        // The same reuse rule as the wallet, matched by MyBillingSummaryFragment's key.
        if (isFragmentExisting && popBackStackToFragment(makeKey(MyBillingSummaryFragment.class))) {
            return;
        }
        // A chosen account's summary (from the billing manager, an account, the dashboard) as the finance admin sees it.
        MyBillingSummaryFragment fragment = bundle != null && bundle.containsKey("Account_Id") && FinanceDataManager.isBillingSummaryAsAdminType()
                ? new AccountBillingSummaryFragment() : new MyBillingSummaryFragment();
        // For example, a bundle with "Account_Id" from an admin-type team opens
        // AccountBillingSummaryFragment; otherwise MyBillingSummaryFragment opens, and the title
        // is the same for both.
        fragment.setTitle(getString(R.string.title_menu_billing_summary));
        // Added with the Billing Summary breadcrumb as its group.
        openFragment(bundle, fragment, true, createMenuItem(getString(R.string.title_menu_billing_summary), Constants.MENU_ITEMS.BILLING_SUMMARY));
    }

    // ------------------------------------------------------------------ misc IMainActivity

    @Override
    public void doLogout() {
        // The activity's logout hook runs before the data is cleared.
        onActivityWillLogout();
        // Clears all stored data and then logs out, through the core service.
        CoreAppService.getInstance().clearAllDataThenLogout();
    }

    @Override
    public Context getContext() {
        // The activity serves as its own context for IMainActivity callers.
        return this;
    }

    @Override
    public FragmentActivity provide() {
        // Returned as the FragmentActivity IMainActivity callers need.
        return this;
    }

    protected String getAccountDetailFragmentName() {
        // A fixed name string handed to callers that ask for the account detail screen's name.
        return "AccountDetailFragment";
    }
}
