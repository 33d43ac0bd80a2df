/*
 * A home dashboard card that shows the latest team feed post, or an empty layout when there is
 * none, above a one-time prompt to enable notifications. setInfoContainer picks the state from the
 * model. onGetPost sizes the post to the enclosing ModernListView and preloads its media before
 * handing it to the embedded TeamFeedItemView. The prompt shows while a boolean preference, keyed
 * per user and team, is true, and either prompt button sets it to false. Opening the card sends an
 * analytics event and switches MainActivity to the team feeds menu screen.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.elrafen.R;
import com.elrafen.dashboard.model.HomeDashboardSocial;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.widget.ModernListView;

import java.util.Arrays;
import java.util.List;

public class HomeDashboardSocialViewHolder extends HomeDashboardViewHolder<HomeDashboardSocial> {

    /**
     * Kept for the Pref lookups and for image preloading in prepareFeedItem.
     */
    private Context context;
    private LinearLayout ltEmpty;
    private LinearLayout frameSettingsNotification;
    private ODTextView btnSave;
    private ODTextView btnDismis;
    private TeamFeedItemView vTeamFeedItem;

    /**
     * Suffix for the prompt preference; getKey adds the username and team alias in front of it.
     */
    public static final String K_FIRST_NOTIF_SF = "k_Notif_SF";


    public HomeDashboardSocialViewHolder(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Binds the child views from itemView and routes both prompt buttons to handleBtnClicked.
     */
    private void initView(Context context){
        btnSave = itemView.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this::handleBtnClicked);

        btnDismis = itemView.findViewById(R.id.btnDismiss);
        btnDismis.setOnClickListener(this::handleBtnClicked);

        ltEmpty = itemView.findViewById(R.id.ltEmpty);
        frameSettingsNotification = itemView.findViewById(R.id.frameSettingsNotification);

        vTeamFeedItem = itemView.findViewById(R.id.vTeamFeedItem);
        // The card uses no internal toolbar and hides the item's divider.
        vTeamFeedItem.doNotUseInternalToolbar();
        UIHelper.setGoneView(vTeamFeedItem.findViewById(R.id.dividerView), true);

        // The preference defaults to true, so the prompt shows until a button stores false for
        // this user and team.
        boolean isFirstTime = Pref.getInstance(this.context).get(getKey(K_FIRST_NOTIF_SF), true);
        UIHelper.setGoneView(frameSettingsNotification, !isFirstTime);
    }

    @Override
    protected void setInfoContainer(View child, HomeDashboardSocial model) {
        super.setInfoContainer(child, model);
        // A missing or failed model leaves every view as it was.
        if (model == null || !model.isSuccess()) {
            return;
        }

        if (model.isNoPost()) {
            onGetNoPost();
            return;
        }

        // Only the first entry of getFeedPosts is displayed.
        onGetPost(model.getFeedPosts().get(0));
    }

    /**
     * For example, username "u1" and team alias "t1" give "u1_t1_k_Notif_SF", so each user and
     * team pair has its own prompt state.
     */
    private String getKey(String key){
        String username = CacheDataManager.getCurrentLoggedInUsername();
        String teamAlias = CacheDataManager.getCurrentLoggedInTeamAlias();
        return String.format("%s_%s_%s", username, teamAlias, key);
    }

    private void onGetNoPost(){
        UIHelper.setGoneView(vTeamFeedItem, true);
        UIHelper.setGoneView(ltEmpty, false);
    }

    private void onGetPost(TeamFeedItem feedItem){
        UIHelper.setGoneView(vTeamFeedItem, false);
        UIHelper.setGoneView(ltEmpty, true);

        ModernListView listView = getParentListView();
        // Without an enclosing list, width falls back to 0 and height to 250 before the dp
        // conversion. Measured values are already pixels, so only the fallbacks are converted.
        int itemWith = listView != null? listView.getMeasuredWidth(): 0;
        if (listView == null) itemWith = (int) UIHelper.dpToPixel(itemWith);
        // With a list measured at 1000 by 2000 px, the width is 1000 and maxHeight is (int)(2000 ×
        // 0.4) = 800 px. Without a list, maxHeight is 250 dp converted to pixels.
        int maxHeight = listView != null? (int)(listView.getMeasuredHeight()*0.4f): 250;
        if (listView == null) maxHeight = (int) UIHelper.dpToPixel(maxHeight);

        // Wrapped in a one-element list because prepareFeedItem works on lists.
        List<TeamFeedItem> feedItems = Arrays.asList(feedItem);
        prepareFeedItem(feedItems, itemWith);

        // Groups are cached and images preloaded before init. The same width goes to both
        // preloading and setWidthHint.
        vTeamFeedItem.setWidthHint(itemWith);
        vTeamFeedItem.init(feedItem);
        vTeamFeedItem.getFeedItemMediaListView().setViewportMaxHeight(maxHeight);
    }

    /**
     * Both buttons hide the prompt and store false, so it stays hidden for this user and team.
     * Save also opens the notification settings, but only when the current activity is a
     * MainActivity. Each button sends its own analytics action.
     */
    private void handleBtnClicked(View view){
        // Clicks from any other view are ignored.
        if (view.getId() != R.id.btnSave && view.getId() != R.id.btnDismiss){
            return;
        }

        if (view.getId() == R.id.btnSave) {
            // send GA
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_social_feed",
                    "enable_notifications",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount());

            frameSettingsNotification.setVisibility(View.GONE);
            BaseActivity baseActivity = BaseActivity.getInstance();
            Pref.getInstance(this.context).set(getKey(K_FIRST_NOTIF_SF), false);
            if (baseActivity instanceof MainActivity) {
                ((MainActivity) baseActivity).showNotificationSettingsView(null);
            }
        }else if(view.getId() == R.id.btnDismiss){
            // send GA
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_social_feed",
                    "dismiss_settings",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount());

            frameSettingsNotification.setVisibility(View.GONE);
            Pref.getInstance(this.context).set(getKey(K_FIRST_NOTIF_SF), false);
        }
    }

    /**
     * Walks up the parent chain and returns the first ModernListView ancestor. Returns null when
     * there is none, including when itemView has no parent.
     */
    private ModernListView getParentListView(){
        ViewParent viewParent = itemView.getParent();
        ModernListView listView = null;
        while (viewParent != null){
            if (viewParent instanceof ModernListView){
                listView = (ModernListView) viewParent;
                viewParent = null;
                break;
            }
            viewParent = viewParent.getParent();
        }

        return listView;
    }

    /**
     * For each item, stores the content groups built by distributeNodes on the item, then preloads
     * images for all items at the given width. A null or empty list does nothing.
     */
    protected void prepareFeedItem(List<TeamFeedItem> feedItems, int itemWidth){
        if (feedItems == null || feedItems.size() == 0) {
            return;
        }

        for (TeamFeedItem feedItem : feedItems){
            feedItem.setCachedContentItemGroups(TeamFeedListView.distributeNodes(feedItem.getContentItems(), feedItem));
        }
        TeamFeedListView.preloadImages(this.context, feedItems, itemWidth);
    }

    @Override
    protected void navigationDestinationFragment() {

        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_social_feed",
                "view_social_feed",
                "",
                CacheDataManager.getCurrentAccountMemberCount());

        // A random int serves as the menu item's id.
        ActionMenuItem clickedMenuItem = new ActionMenuItem(
                Utils.getRandomInt(),
                UIHelper.getResourceString(R.string.title_menu_team_feeds),
                Constants.MENU_ITEMS.TEAM_FEEDS);

        ((MainActivity)BaseActivity.getInstance()).gotoScreen(clickedMenuItem);

        ApplicationDataManager.setSelectedMenuItemKeyOnRef(clickedMenuItem.getTypeOrdinal());
        ((MainActivity)BaseActivity.getInstance()).refreshMenu(clickedMenuItem);
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_social_item;
    }

    @Override
    protected boolean isSupportHideEmpty(HomeDashboardSocial data) {
        // Returns false for every model.
        return false;
    }
}
