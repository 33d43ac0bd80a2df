/*
 * Shows the home dashboard: a swipe-to-refresh list of tiles built from data loaded by
 * DashboardManager, with the organization name and the signed-in account's avatar above it. Loads
 * start from viewFirstShown, a swipe, the retry button, a HOME_DASHBOARD_RELOAD event, or
 * restoreViewState when nothing is cached, and each one goes through loadDataHomeDashboard. Its
 * listener switches the screen between the progress panel, the error panel and the list. On
 * success showDashboard reads the cached DashboardData back from DashboardManager, orders the
 * tiles with getVerticalList and drops null tiles. The list's scroll state is saved in onPause and
 * reapplied in onResume.
 */
package com.elrafen.dashboard.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.R;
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
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    private SwipeRefreshLayout ltParentList;
    private LinearLayout ltProcessData;
    private ProgressBar processingBar;
    private ODTextView lblLoadState;
    private ODTextView btnRetry;
    private AvatarImageGroupView avatar;
    private ODTextView lblGrandName;
    private VerticalHomeDashboardListView verticalListView;
    /**
     * Scroll state captured in onPause and handed back to the list in onResume, so returning to
     * the screen keeps the user's position.
     */
    private VerticalHomeDashboardListView.ListState state;
    /**
     * Counts retry taps on this fragment instance; onError offers the retry button only while it
     * is below 2.
     */
    private int instanceRetryCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_home, container, false);
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events are received even while the
        // view is not shown; the unregister in onDestroy is the matching half.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
 
    @Subscribe
    public void onEvent(Object anEvent) {
        if (anEvent instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) anEvent;
            // Only records an analytics action; it does not change the dashboard.
            if (event.isMe("PLAY_FEED_VIDEO")) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "play_social_feed_video", "", CacheDataManager.getCurrentAccountMemberCount());
            } else if (event.isMe("HOME_DASHBOARD_RELOAD")) {
                // Reloads without showing the progress panel (showIndicator false).
                loadDataHomeDashboard(false);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lblGrandName = view.findViewById(R.id.lblGrandName);
        this.avatar = view.findViewById(R.id.avatar);
        // The avatar view may be absent from the layout, so its provider, token size and initial
        // load are all skipped in that case.
        if (this.avatar != null) {
            this.avatar.setOnClickListener(this::onAvatarClicked);
            this.avatar.setAvatarProvider((AvatarImageGroupView.IAvatarProvider) new AvatarImageGroupView.IAvatarProvider() {

                // Requests an image sized to the avatar dimension for the currently logged-in
                // account.
                public String avatarUrl() {
                    int avatarSize = getResources().getDimensionPixelSize(R.dimen.home_dashboard_avatar_size);
                    return AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, CacheDataManager.getCurrentLoggedInAccountId());
                }

                public void removeAvatar() {
                }

                public Uri originalBitmap() {
                    return null;
                }

                public String uploadAvatar(File file) {
                    return null;
                }
            });
            int size = (int)UIHelper.dpToPixel(18);
            this.avatar.setTokenSize(size, size);
            // Run after the provider and token size are set, because loadAvatar sets the related
            // id and the delayed token view on this same view.
            loadAvatar();
        }
        ltParentList = view.findViewById(R.id.ltParentList);
        ltParentList.setColorSchemeColors(UIHelper.getResourceColor(R.color.primary_green));
        // A swipe reloads with the indicator flag set, but onStartLoadingDb keeps the list visible
        // while the swipe spinner is running.
        ltParentList.setOnRefreshListener(() -> {
            loadDataHomeDashboard(true);
        });
        ltProcessData = view.findViewById(R.id.ltProcessData);
        processingBar = view.findViewById(R.id.processingBar);
        lblLoadState = view.findViewById(com.elrafen.ondeck.R.id.lblLoadState);
        btnRetry = view.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this::handleRetry);
        verticalListView = view.findViewById(R.id.verticalListView);
        verticalListView.setSupportReOrderItems(true);
        verticalListView.setHasFixedSize(true);
        // One cached item view per dashboard type, so every tile row can stay cached instead of
        // being rebound while scrolling.
        verticalListView.setItemViewCacheSize(HomeDashboardType.values().length);

    }
    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Reuses dashboard data already held by DashboardManager instead of fetching again; a
        // network load happens only when none is cached.
        if (DashboardManager.getInstance().getDashboardData() != null) {
            showDashboard();
        } else {
            loadDataHomeDashboard(true);
        }
        checkReviewPrompt("home_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreScrollViewIfNeed();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The upcoming-events request is posted one second later, so it starts after the full
        // dashboard load issued on the next line.
        new Handler().postDelayed(() -> DashboardManager.getInstance().getUpcomingEvents(null, null), 1000);
        loadDataHomeDashboard(true);
        CoreAppService.getInstance().sendGoogleAnalyticsScreenTracking("Dashboard-Home");
    }

    @Override
    public void onPause() {
        super.onPause();
        state = verticalListView.getCurrentState();
    }

    private void showDashboard() {
        DashboardData data = DashboardManager.getInstance().getDashboardData();
        setDashboardItems(getVerticalList(data));
        onSuccessLoadData();
        // Names longer than 50 characters are cut and given a trailing ellipsis.
        lblGrandName.setText(limitCharacters(DashboardManager.getInstance().getOrgName(), 50));
    }
    /**
     * Copies the tiles into a new list while skipping nulls, since getVerticalList adds a tile
     * even when DashboardData has none for it.
     */
    private void setDashboardItems(List<HomeDashboardObject> items) {
        List<HomeDashboardObject> newItems = new ArrayList<>();
        for(int i = 0; i < items.size(); i++) {
            HomeDashboardObject item = items.get(i);
            if (item != null) {
                newItems.add(item);
            }
        }
        verticalListView.setItems(newItems);
    }

    /**
     * Example: a 60-character name with a limit of 50 returns its first 50 characters plus "...",
     * 53 characters in all; a name of 50 or fewer is returned unchanged.
     */
    private String limitCharacters(String name, int maxAllowedChars) {
        if (name.length() > maxAllowedChars) {
            return String.format("%s...", name.substring(0, maxAllowedChars));
        }
        return name;
    }
    /**
     * Starts a load of all dashboard data; showIndicator only controls whether the progress panel
     * is made visible in onPrepare.
     */
    protected void loadDataHomeDashboard(boolean showIndicator) {
        DashboardManager.getInstance().loadAllDashboardData(
                new BaseDataManager.DataManagerListener<DashboardData>() {
                    @Override
                    public void onPrepare() {
                        if (showIndicator) {
                            ltProcessData.setVisibility(View.VISIBLE);
                        }
                        onStartLoadingDb();
                    }

                    @Override
                    public void onResponse(DashboardData response) {
                        // If another fragment is current when the response arrives, the result is
                        // not shown; the data is still read from DashboardManager the next time
                        // showDashboard runs.
                        if (!(BaseActivity.getInstance().getCurrentFragment() instanceof HomeFragment))
                            return;
                        showDashboard();
                        updateAdditionData();
                    }

                    @Override
                    public void onError(String error) {
                        if (!(BaseActivity.getInstance().getCurrentFragment() instanceof HomeFragment))
                            return;
                        // Example: the first failure (count 0) shows retry, a tap raises it to 1
                        // and a second failure still shows retry, a second tap raises it to 2 and
                        // the next failure shows only the unavailable message.
                        boolean canShowRetry = instanceRetryCount < 2;
                        onLoadDataFailed(canShowRetry);
                    }
                }, null);
    }


    private void onStartLoadingDb() {
        btnRetry.setVisibility(View.GONE);
        lblLoadState.setText(UIHelper.getResourceString(R.string.message_loading));
        // When a swipe refresh is already running, its spinner serves as the indicator, so the
        // list stays visible and the progress bar is not shown.
        if (ltParentList.isRefreshing()) {
            return;
        }
        ltParentList.setVisibility(View.GONE);
        processingBar.setVisibility(View.VISIBLE);
    }

    private void onStopLoadingDb() {
        processingBar.setVisibility(View.GONE);
        // Also ends a swipe refresh, so the spinner stops on both success and failure.
        ltParentList.setRefreshing(false);
    }

    private void onLoadDataFailed(boolean canShowRetryButton) {
        onStopLoadingDb();
        ltProcessData.setVisibility(View.VISIBLE);
        // The retry button is hidden when retries are used up, and the message changes to match.
        UIHelper.setGoneView(btnRetry, !canShowRetryButton);
        lblLoadState.setText(UIHelper.getResourceString(canShowRetryButton? R.string.massage_data_unavailable_retry: R.string.massage_data_unavailable));
    }

    private void onSuccessLoadData() {
        onStopLoadingDb();
        ltParentList.setVisibility(View.VISIBLE);
        ltProcessData.setVisibility(View.GONE);
        // Broadcasts a profile-image update for the avatar's account after each successful load.
        makeAvatarChangeIfNeed();
    }

    /**
     * Tiles are added in a fixed order and the social feed is inserted afterwards. With the
     * finance layer on and org finance off: [myFinance, events, jobs, videos] becomes [myFinance,
     * events, jobs, feed, videos]. With both on, the feed lands after events: [myFinance,
     * orgFinance, events, feed, jobs, videos]. With the finance layer off, the feed goes first.
     */
    protected List<HomeDashboardObject> getVerticalList(DashboardData data) {
        List<HomeDashboardObject> items = new ArrayList<>();
        if (isFinanceLayerEnable()) {
            items.add(data.getMyFinance());
        }

        if (isUseOrgFinance()) {
            items.add(data.getOrgFinance());
        }
        items.add(data.getUpcomingEvents());
        items.add(data.getMyJobs());
        items.add(data.getVideos());
        items.add(isFinanceLayerEnable()? 3 : 0, data.getSocialFeed());
        return items;
    }

    /**
     * Copies the card count from the freshly loaded My Finance tile into the shared account
     * finance info, then posts an event so other screens can refresh. It does nothing unless the
     * finance engine, its account info, the dashboard data and its My Finance tile all exist.
     */
    protected void updateAdditionData() {
        if (FinanceDataManager.hasFinanceLayerEngine()
                && FinanceDataManager.getAccountFinanceInfo() != null
                && DashboardManager.getInstance().getDashboardData() != null
                && DashboardManager.getInstance().getDashboardData().getMyFinance() != null) {
            FinanceDataManager.getAccountFinanceInfo().setCardCount(DashboardManager.getInstance().getDashboardData().getMyFinance().getCardCount());
            EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
        }
    }

    private void loadAvatar() {
        // The parent token is shown after 800 ms, using the account detail cached at that moment:
        // visible only when that detail exists and reports isHasOndeck.
        new Handler().postDelayed(() -> {
            boolean hasParent = CacheDataManager.getCurrentUserAccountDetail() != null && CacheDataManager.getCurrentUserAccountDetail().isHasOndeck();
            avatar.setTokenView(R.drawable.icon_parent, hasParent ? View.VISIBLE : View.GONE);
        }, 800);
        int accountId = CacheDataManager.getCurrentLoggedInAccountId();
        // An account id of 0 leaves the avatar's related id unset.
        if (accountId == 0) {
            return;
        }
        this.avatar.setRelatedId(accountId);
    }

    private void makeAvatarChangeIfNeed() {
        MessageEvent event = new MessageEvent("IMAGE_PROFILE_UPDATED");
        event.setOwnerId(avatar.relatedId);
        EventBus.getDefault().post(event);
    }

    /**
     * Opens My Account: navigates in place when the current activity is MainActivity, otherwise
     * starts the main activity with the menu item in the "MenuKey" extra.
     */
    private void onAvatarClicked(View view) {
        BaseActivity baseActivity = BaseActivity.getInstance();
        ActionMenuItem item = new ActionMenuItem(com.elrafen.ondeck.utilities.Utils.getRandomInt(), UIHelper.getResourceString(R.string.title_menu_my_account), Constants.MENU_ITEMS.MY_ACCOUNT);
        if (baseActivity instanceof MainActivity) {
            ((MainActivity)baseActivity).gotoScreen(item);
            ((MainActivity)baseActivity).refreshMenu(item);
        } else {
            Intent intent = new Intent(BaseActivity.getInstance(),
                    CoreAppService.getInstance().getMainActivityClass());
            Bundle bundle = new Bundle();
            bundle.putSerializable("MenuKey", item);
            intent.putExtras(bundle);
            baseActivity.startActivity(intent);
        }
    }

    private void restoreScrollViewIfNeed() {
        verticalListView.reloadListState(state);
    }

    protected void handleRetry(View view) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_data_load", "try_again_data_load", "", CacheDataManager.getCurrentAccountMemberCount());
        // Incremented before the reload, so the onError of this attempt sees the new count.
        instanceRetryCount++;
        loadDataHomeDashboard(true);
    }

    protected boolean isUseOrgFinance() {
        return FinanceDataManager.isBillingManagerEnabled();
    }

    protected boolean isFinanceLayerEnable() {
        return FinanceDataManager.hasFinanceLayerEngine();
    }

    public void refreshDashboardFeedbackTiles() {
        if (!BusinessReviewDataManager.Companion.getHasSocialNetworkConnection()) {
            // 10 is the home dashboard type id of the feedback tile
            int position = verticalListView.getPositionFromHomeDashboardTypeId(HomeDashboardType.FEEDBACK_ID);
            if (position > 0) {
                verticalListView.removePositionHomeDashboard(position);
            }
        }
    }
}
