/*
 * Home dashboard screen. It asks DashboardManager for DashboardData, turns it into tiles through
 * getVerticalList and shows them in a reorderable vertical list. The screen switches between a
 * loading state, an error state with or without a retry button, and the content list. A load
 * starts on first show, on restore when nothing is cached, on pull-to-refresh, on a success
 * result, from the retry button and on a HOME_DASHBOARD_RELOAD bus event. The fragment stays
 * registered on EventBus from onCreate to onDestroy, and the load callbacks use views found in
 * onViewCreated.
 */
package com.elrafen.dashboard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.KApplicationDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the list's reorder listener, so pull-to-refresh can be switched off while tiles are
 * dragged.
 */
public class HomeFragmentDashboard extends DashboardBaseFragment implements VerticalHomeDashboardListView.OnDashboardListReoderListener {
    public static final String VIEW_NAME = "DashboardHomeFragment";
    protected ImageView imLogo;
    private AvatarIndicatorImageGroupView avatar;
    private View ltProcessData;
    private TextView lblLoadState;
    private Button btnRetry;
    private SwipeRefreshLayout vPullToRefresh;
    /**
     * Captured in onPause and handed back to the list in onResume, so the scroll position survives
     * a pause.
     */
    private VerticalHomeDashboardListView.ListState state;
    private VerticalHomeDashboardListView verticalListView;
    private View processingBar;
    /**
     * Counts retry-button presses for this instance. Once it reaches 2, later failures no longer
     * offer a retry button.
     */
    private int instanceRetryCount = 0;


    public HomeFragmentDashboard() {
        super();
        this.viewName = VIEW_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard_home, container,
                false);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the fragment must not be registered twice.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Object event) {
        if(event instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) event;
            if(messageEvent.isMe("PLAY_FEED_VIDEO")) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "play_social_feed_video", "", CacheDataManager.getCurrentAccountMemberCount());
            } else if(messageEvent.isMe("HOME_DASHBOARD_RELOAD")) {
                this.loadDataHomeDashboard(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackground(UIHelper.getDrawable(CoreResourceUtils.getInstance().getMergedResourceId(R.drawable.hamburger_nav_bg)));
        this.avatar = view.findViewById(R.id.avatar);

        if (this.avatar != null) {
            this.avatar.setOnClickListener(v -> onAvatarClicked(v));
            // Setting for token
            int tokenIconSize = (int) UIHelper.dpToPixel(18);
            this.avatar.setTokenSize(tokenIconSize, tokenIconSize);
            this.avatar.setTokenView(R.drawable.ic_installed_app, 0);
        }

        this.vPullToRefresh = view.findViewById(R.id.ltParentList);
        this.vPullToRefresh.setColorSchemeColors(UIHelper.getResourceColor(R.color.primary_green));
        this.vPullToRefresh.setOnRefreshListener(() -> {
            // Pull-to-refresh shows the processing overlay while it reloads.
            this.loadDataHomeDashboard(true);
        });

        this.ltProcessData = view.findViewById(R.id.ltProcessData);
        this.processingBar = view.findViewById(R.id.processingBar);
        this.lblLoadState = view.findViewById(R.id.lblLoadState);
        this.btnRetry = view.findViewById(R.id.btnRetry);
        this.btnRetry.setOnClickListener(this::handleRetry);

        this.verticalListView = view.findViewById(R.id.verticalListView);
        this.verticalListView.setSupportReOrderItems(true);
        this.verticalListView.setHasFixedSize(true);
        // The cache size equals the number of tile types (19), so every tile's view can stay
        // cached off screen.
        this.verticalListView.setItemViewCacheSize(HomeDashboardType.values().length);
        this.verticalListView.setReoderListener(HomeFragmentDashboard.this);

        imLogo = view.findViewById(R.id.logo);
        imLogo.setImageDrawable(UIHelper.getDrawable(CoreResourceUtils.getInstance().getMergedResourceId(R.drawable.icn_home_dashboard_logo)));
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Reuses data DashboardManager already holds and skips the network; a full load happens
        // only when nothing is cached.
        if (DashboardManager.getInstance().getDashboardData() != null) {
            this.showDashboard();
        } else {
            this.loadDataHomeDashboard(true);
        }
        checkReviewPrompt("home_page");
    }

    @Override
    public void viewWithSuccessResult() {
        this.loadDataHomeDashboard(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.restoreScrollViewIfNeed();
        this.loadAvatar();

    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The two delayed tasks run 1s and 3s after this method. The dashboard load below starts
        // immediately, before either of them.
        new Handler().postDelayed(() -> {
            DashboardManager.getInstance().getUpcomingEvents(null, null);
        }, 1000);
        this.loadDataHomeDashboard(true);
        AnalyticsService.INSTANCE.trackScreenView("Dashboard-Home");

        new Handler().postDelayed(() -> {
            UserDataManager.getAccountsForCachingUsage(null, null);
            UserDataManager.getMembersForCachingUsage(null, null);
        }, 3000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so that restoreScrollViewIfNeed in onResume can put the list back where it
        // was.
        this.state = this.verticalListView.getCurrentState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_settings_notification) {
            if(this.getMainActivity() != null) {
                getMainActivity().showNotificationSettingsView(null);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any existing items before inflating, so the home menu entries are not duplicated.
        if (inflater == null) return;
        menu.clear();
        inflater.inflate(R.menu.home_menu, menu);
    }

    protected void showDashboard() {
        this.loadAvatar();
        // Builds the tiles from DashboardManager's cached data, not from a response passed in. It
        // relies on the manager having stored the data before onResponse fires.
        List<HomeDashboardObject> items = this.getVerticalList(DashboardManager.getInstance().getDashboardData());
        this.setDashboardItems(items);
        this.onSuccessLoadData();
    }

    protected void setDashboardItems(List<HomeDashboardObject> items) {
        // Null entries returned by getVerticalList are dropped before the list sees them.
        List<HomeDashboardObject> showItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            HomeDashboardObject item = items.get(i);
            if (item != null) showItems.add(item);
        }
        this.verticalListView.setItems(showItems);
    }

    /**
     * Truncates and appends an ellipsis, so the result can be up to maxCharacters + 3 long. For
     * example, ("Dashboard", 4) gives "Dash...". inputString must not be null.
     */
    protected String limitCharacters(String inputString, int maxCharacters) {
        if (inputString.length() > maxCharacters) {
            return String.format("%s...", inputString.substring(0, maxCharacters));
        } else {
            return inputString;
        }
    }

    /**
     * onPrepare runs before the request. processingVisible controls only the overlay;
     * onStartLoadingDb always hides the list. A response or error is ignored unless the activity's
     * current fragment is a HomeFragmentDashboard.
     */
    protected void loadDataHomeDashboard(boolean processingVisible) {
        DashboardManager.getInstance().loadAllDashboardData(new BaseDataManager.DataManagerListener<DashboardData>() {
            @Override
            public void onResponse(DashboardData response) {
                if (!(BaseActivity.getInstance().getCurrentFragment() instanceof HomeFragmentDashboard))
                    return;
                showDashboard();
                updateAdditionData();
            }

            @Override
            public void onPrepare() {
                if (processingVisible) ltProcessData.setVisibility(View.VISIBLE);
                onStartLoadingDb();
            }

            @Override
            public void onError(String errorMessage) {
                if (!(BaseActivity.getInstance().getCurrentFragment() instanceof HomeFragmentDashboard))
                    return;
                // A retry is offered only while fewer than two retries have been made in this
                // instance.
                onLoadDataFailed(instanceRetryCount < 2);
            }
        }, null);
    }

    /**
     * Stops the pull spinner because the processing bar takes over as the progress indicator.
     */
    private void onStartLoadingDb() {
        this.btnRetry.setVisibility(View.GONE);
        UIHelper.setGoneView(this.lblLoadState, false);
        this.lblLoadState.setText(UIHelper.getResourceString(R.string.message_loading));
        this.vPullToRefresh.setRefreshing(false);
        this.verticalListView.setVisibility(View.GONE);
        this.processingBar.setVisibility(View.VISIBLE);
    }

    private void onStopLoadingDb() {
        this.processingBar.setVisibility(View.GONE);
        this.vPullToRefresh.setRefreshing(false);
    }

    /**
     * With a retry, the button is shown and pull-to-refresh is disabled. Without one, the button
     * is hidden and pull-to-refresh becomes the only way to reload. The overlay is shown in either
     * case, even for loads that started with processingVisible false.
     */
    private void onLoadDataFailed(boolean withRetry) {
        this.onStopLoadingDb();
        this.ltProcessData.setVisibility(View.VISIBLE);
        UIHelper.setGoneView(this.btnRetry, !withRetry);
        this.vPullToRefresh.setEnabled(!withRetry);
        UIHelper.setGoneView(this.lblLoadState, false);
        this.lblLoadState.setText(UIHelper.getResourceString(withRetry ? R.string.massage_data_unavailable_retry : R.string.massage_data_unavailable));
    }

    protected void onSuccessLoadData() {
        this.onStopLoadingDb();
        this.vPullToRefresh.setEnabled(true);
        this.verticalListView.setVisibility(View.VISIBLE);
        this.ltProcessData.setVisibility(View.GONE);
        UIHelper.setGoneView(this.lblLoadState, true);
        // Runs after every successful load, so listeners refresh the avatar image for the current
        // account.
        this.makeAvatarChangeIfNeed();
    }


    protected void reorderTilesOrder() {
        // Runs once per install settings. It moves the SOCIAL tile to the top only when no finance
        // layer engine is present, sets the flag so it does not repeat, and writes the settings in
        // the background.
        if (!ApplicationDataManager.AppSettingsPrivacyModel.hasInitialReordered() && !FinanceDataManager.hasFinanceLayerEngine()) {
            ApplicationDataManager.AppSettingsPrivacyModel.putTileOnTop(HomeDashboardType.SOCIAL);
            ApplicationDataManager.AppSettingsPrivacyModel.setInitialReordered(true);
            KApplicationDataManager.Companion.runBackgroundProcess(() -> {
                ApplicationDataManager.persistPreferenceData("AppSettingsPrivacy", ApplicationDataManager.AppSettingsPrivacyModel);
                return null;
            });
        }
    }

    /**
     * Subclasses build the tiles. This default returns an empty list, so the screen shows no
     * tiles.
     */
    protected List<HomeDashboardObject> getVerticalList(DashboardData data) {
        List<HomeDashboardObject> dashboardInfos = new ArrayList<>();
        return dashboardInfos;
    }

    protected void updateAdditionData() {
        // Each guard returns silently if a piece is missing. Otherwise the card count from the
        // dashboard's finance data is copied into the account finance info, and listeners are
        // notified.
        if (!FinanceDataManager.hasFinanceLayerEngine()) return;
        if (FinanceDataManager.getAccountFinanceInfo() == null) return;
        if (DashboardManager.getInstance().getDashboardData() == null) return;
        if (DashboardManager.getInstance().getDashboardData().getMyFinance() == null)
            return;
        FinanceDataManager.getAccountFinanceInfo().setCardCount(DashboardManager.getInstance().getDashboardData().getMyFinance().getCardCount());
        EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
    }

    protected void loadAvatar() {
        // Token visibility is updated even when no account is logged in. An accountId of 0 stops
        // before the id and image are set.
        this.avatar.setShowTokenView(CacheDataManager.isCurrentLoggedOndeckAccount());
        int accountId = CacheDataManager.getCurrentLoggedInAccountId();
        if (accountId == 0) return;
        this.avatar.setRelatedId(accountId);

        int avatarSize = getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
        String avatarUrl = AvatarImageGroupView.getAvatarUrlById(avatarSize,
                avatarSize, accountId);
        this.avatar.setData(avatarUrl, R.color.gray);
        this.avatar.setVisibilityIndicatorView();
    }

    private void makeAvatarChangeIfNeed() {
        MessageEvent messageEvent = new MessageEvent("IMAGE_PROFILE_UPDATED");
        // Uses the avatar's related id, which is set by loadAvatar, as the owner of the
        // profile-image event.
        messageEvent.setOwnerId(this.avatar.relatedId);
        EventBus.getDefault().post(messageEvent);
    }

    private void onAvatarClicked(View v) {
        BaseActivity activity = BaseActivity.getInstance();
        // Builds a MY_ACCOUNT menu item with a random id. A MainActivity host navigates in place;
        // any other host starts the main activity class with the item under "MenuKey".
        ActionMenuItem menuItem = new ActionMenuItem(Utils.getRandomInt(),
                UIHelper.getResourceString(R.string.title_menu_my_account), Constants.MENU_ITEMS.MY_ACCOUNT);
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.gotoScreen(menuItem);
            mainActivity.refreshMenu(menuItem);
        } else {
            Intent intent = new Intent(BaseActivity.getInstance(), CoreAppService.getInstance().getMainActivityClass());
            Bundle bundle = new Bundle();
            bundle.putSerializable("MenuKey", menuItem);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    private void restoreScrollViewIfNeed() {
        // Passes the state saved in onPause, which is null before the first pause.
        this.verticalListView.reloadListState(this.state);
    }

    protected void handleRetry(View v) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_data_load", "try_again_data_load", "", CacheDataManager.getCurrentAccountMemberCount());
        // The counter is raised before reloading. For example, after the second press the count is
        // 2, so if that load fails the retry button is hidden.
        ++this.instanceRetryCount;
        this.loadDataHomeDashboard(true);
    }

    public void refreshDashboardFeedbackTiles() {
        // The feedback tile is removed only when there is no social network connection and the
        // tile is found at a position greater than 0; a tile at index 0 stays.
        if (!BusinessReviewDataManager.Companion.getHasSocialNetworkConnection()) {
            int posFeedBackTopTile = this.verticalListView.getPositionFromHomeDashboardTypeId(HomeDashboardType.FEEDBACK_ID);
            if (posFeedBackTopTile > 0) {
                this.verticalListView.removePositionHomeDashboard(posFeedBackTopTile);
            }
        }
    }

    @Override
    public void onListStartReorder() {
        // Disabled during a drag so the gesture does not start a reload.
        this.vPullToRefresh.setEnabled(false);
    }

    @Override
    public void onListStopReorder() {
        // Refresh is re-enabled when the list has items or retries remain. For example, an empty
        // list after two retries keeps pull-to-refresh off.
        boolean canReload = this.verticalListView.getItemCount() > 0 || instanceRetryCount < 2;
        this.vPullToRefresh.setEnabled(canReload);
    }
}
