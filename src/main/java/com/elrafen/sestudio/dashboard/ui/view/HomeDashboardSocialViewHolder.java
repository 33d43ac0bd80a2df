/*
 * Renders the dashboard card for the social feed. It shows the newest post, or a role-specific
 * empty state, together with a notification-settings prompt. The prompt's visibility is read once
 * in initView from a preference scoped to the logged-in user and team, with a default of true;
 * either prompt button stores false under that key, so the prompt stays hidden on later loads.
 * setInfoContainer routes a successful result to onGetPost or onGetNoPost. onGetPost sizes the
 * post from the measured size of the enclosing ModernListView and preloads its images first.
 * Navigation opens the full feed fragment, and the create-post row opens the create view on
 * MainActivity.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.dashboard.model.HomeDashboardSocial;
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.fragments.TeamFeedsFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.widget.ModernListView;

import java.util.Arrays;
import java.util.List;

public class HomeDashboardSocialViewHolder extends HomeDashboardViewHolder<HomeDashboardSocial> {

    /**
     * Only the suffix of the stored key; getKey prefixes it with username and team alias, e.g.
     * "u1_t1_k_Notif_SF".
     */
    public static final String K_FIRST_NOTIF_SF = "k_Notif_SF";
    private final Context context;
    private LinearLayout ltNAAEmpty;
    private LinearLayout ltAdminEmpty;

    private TeamFeedItemView vTeamFeedItem;
    private LinearLayout frameSettingsNotification;

    public HomeDashboardSocialViewHolder(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        ODTextView btnSave = itemView.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this::handleBtnClicked);


        ODTextView btnDismiss = itemView.findViewById(R.id.btnDismiss);
        LinearLayout ltCreatePost = itemView.findViewById(R.id.ltCreatePost);
        ltCreatePost.setOnClickListener(v -> handleCreateFeed(context));
        // The create-post row is hidden for NAA users, since isAdminMode is the negation of
        // isNAAUser.
        UIHelper.setGoneView(ltCreatePost, !isAdminMode());
        btnDismiss.setOnClickListener(this::handleBtnClicked);

        ltNAAEmpty = itemView.findViewById(R.id.ltNAAEmpty);
        ltAdminEmpty = itemView.findViewById(R.id.ltAdminEmpty);
        frameSettingsNotification = itemView.findViewById(R.id.frameSettingsNotification);

        vTeamFeedItem = itemView.findViewById(R.id.vTeamFeedItem);
        // Pinning is removed from the post's menu on this card.
        vTeamFeedItem.hideMenuAction(R.id.action_menu_pin);
        vTeamFeedItem.setInteractHandler(onViewClickHandler);
        View divider = vTeamFeedItem.findViewById(R.id.dividerView);
        UIHelper.setGoneView(divider, true);
        // The default of true shows the prompt until one of its buttons has stored false for this
        // user and team.
        final boolean showSettingsNotification = Pref.getInstance(context).get(getKey(K_FIRST_NOTIF_SF), true).booleanValue();
        UIHelper.setGoneView(frameSettingsNotification, !showSettingsNotification);
    }

    /**
     * Walks up the ancestors and stops at the first ModernListView; returns null when the item is
     * not attached or no such ancestor exists.
     */
    private ModernListView getParentListView() {
        ViewParent parent = itemView.getParent();
        ModernListView listView = null;
        while (parent != null) {
            if (parent instanceof ModernListView) {
                listView = (ModernListView) parent;
                parent = null;
            } else parent = parent.getParent();
        }
        return listView;
    }

    /**
     * Worked cases: type 4 returns true for any post, type 2 returns true only when the poster's
     * id equals the logged-in account id, and type 1 or lower returns false.
     */
    protected boolean allowToChangeContent(TeamFeedItem teamFeedItem) {
        int adminType = CacheDataManager.getAdminTypeValue();
        // admin type 4 may change any post, other types above 1 only their own posts
        if (adminType > 1) {
            if (adminType == 4)
                return true;
            return teamFeedItem.getPostedBy().getId() == CacheDataManager.getCurrentLoggedInAccountId();
        }
        return false;
    }

    protected boolean isAdminMode() {
        return !CacheDataManager.isNAAUser();
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_social_item;
    }

    @Override
    protected void setInfoContainer(View viewContainer, HomeDashboardSocial obj) {
        super.setInfoContainer(viewContainer, obj);
        // On a null or failed result nothing is changed, so the views keep whatever the previous
        // bind set.
        if (obj == null || !obj.isSuccess()) return;

        if (obj.isNoPost()) {
            onGetNoPost();

        } else {
            // Only the first post is shown; this requires getFeedPosts to hold at least one item
            // whenever isNoPost is false.
            onGetPost(obj.getFeedPosts().get(0));

        }
    }

    @Override
    protected void navigationDestinationFragment() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "view_social_feed", "", CacheDataManager.getCurrentAccountMemberCount());
        TeamFeedsFragment teamFeedsFragment = new TeamFeedsFragment();
        teamFeedsFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_social_feeds));
        teamFeedsFragment.setFragmentCodeRequest(0);
        dashboardNavigateTo(teamFeedsFragment, null);
    }

    private String getKey(String base) {
        // Scopes the preference to user and team, so the prompt state is kept separately per
        // account and team.
        return String.format("%s_%s_%s", CacheDataManager.getCurrentLoggedInUsername(), CacheDataManager.getCurrentLoggedInTeamAlias(), base);
    }

    /**
     * Both buttons hide the prompt, send their own analytics action and store false under the same
     * key; only Save also opens the notification settings, and only when the current activity is a
     * MainActivity.
     */
    private void handleBtnClicked(View view) {
        int viewId = view.getId();
        boolean isDismissNotification = false;
        if (viewId == R.id.btnSave) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "enable_notifications", "", CacheDataManager.getCurrentAccountMemberCount());
            frameSettingsNotification.setVisibility(View.GONE);
            BaseActivity activity = BaseActivity.getInstance();
            Pref.getInstance(context).set(getKey(K_FIRST_NOTIF_SF), isDismissNotification);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showNotificationSettingsView(null);
            }
        } else if (viewId == R.id.btnDismiss) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "dismiss_settings", "", CacheDataManager.getCurrentAccountMemberCount());
            isDismissNotification = false;
            frameSettingsNotification.setVisibility(View.GONE);

            Pref.getInstance(context).set(getKey(K_FIRST_NOTIF_SF), isDismissNotification);
        }


    }

    private void onGetNoPost() {
        UIHelper.setGoneView(vTeamFeedItem, true);
        // With no post, admins see the admin empty layout and NAA users see the NAA one; the post
        // view is hidden for both.
        UIHelper.setGoneView(ltNAAEmpty, isAdminMode());
        UIHelper.setGoneView(ltAdminEmpty, !isAdminMode());
    }

    private void onGetPost(TeamFeedItem teamFeedItem) {
        UIHelper.setGoneView(vTeamFeedItem, false);
        UIHelper.setGoneView(ltNAAEmpty, true);
        UIHelper.setGoneView(ltAdminEmpty, true);
        ModernListView listView = getParentListView();
        // Width falls back to 0 when no ModernListView ancestor is found, and the same value is
        // used for the image preload and for the width hint.
        int screenWidth = listView != null ? listView.getMeasuredWidth() : 0;
        // The media viewport is capped at 40% of the list height, for example 1000 gives 400
        // (measured pixels), and falls back to 250 dp when there is no list.
        int screenHeight = listView != null ? (int) (listView.getMeasuredHeight() * 0.4f) : (int) UIHelper.dpToPixel(250);
        // Content groups must be cached and images preloaded before init so the item view can use
        // them when it binds.
        prepareFeedItem(Arrays.asList(teamFeedItem), screenWidth);
        vTeamFeedItem.setWidthHint(screenWidth);
        vTeamFeedItem.init(teamFeedItem);
        vTeamFeedItem.getFeedItemMediaListView().setViewportMaxHeight(screenHeight);
    }

    protected void prepareFeedItem(List<TeamFeedItem> feedItems, int screenMinWidth) {
        if (feedItems == null || feedItems.size() == 0) return;
        for (TeamFeedItem teamFeedItem : feedItems) {
            // Each item keeps its distributed content groups on itself for the view to reuse.
            teamFeedItem.setCachedContentItemGroups(TeamFeedListView.distributeNodes(teamFeedItem.getContentItems(), teamFeedItem));
        }
        // One preload call covers the whole list at the given minimum width.
        TeamFeedListView.preloadImages(context, feedItems, screenMinWidth);
    }

    private void handleCreateFeed(Context context) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "create_new_post");
        // The create view is opened with an empty Bundle on the activity found from the context,
        // cast to MainActivity.
        MainActivity activity = (MainActivity) GuiUtil.scanForActivity(context);
        Bundle extra = new Bundle();
        activity.showCreateTeamFeedView(extra);
    }

    /**
     * Sends analytics only for edit, share and delete clicks; other item ids are ignored.
     */
    private TeamFeedItemView.TeamFeedViewInteractListener onViewClickHandler = clickedItemId -> {
        if (clickedItemId == R.id.action_menu_edit)
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "create_new_post", "edit_post");
        if (clickedItemId == R.id.action_menu_share)
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "create_new_post", "share_post");
        if (clickedItemId == R.id.action_menu_delete)
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "create_new_post", "delete_post");
    };

    @Override
    protected boolean isSupportHideEmpty(HomeDashboardSocial obj) {
        // This card reports false, unlike the next-class card, which returns true.
        return false;
    }
}
