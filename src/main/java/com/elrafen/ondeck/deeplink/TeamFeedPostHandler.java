/*
 * Opens a single team feed post from a postviewer.jsp link when the link's team matches the cached
 * team alias and postId is positive. The post is fetched in a task and then shown in a
 * TeamFeedItemFragment under the social feeds menu entry.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;
import android.os.Bundle;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.regex.Matcher;

public class TeamFeedPostHandler extends BasePatternDeepLinkHandler {
    TeamFeedPostHandler() {
        super("^http(s)?://[a-z\\.]*clubportal\\.example/postviewer\\.jsp\\?([^#]+)");
    }

    @Override
    protected boolean handleMatching(final MainActivity mainActivity, Uri uri, QueryString queryString,  Matcher matcher) {
        final String team = queryString.getString("team", null);
        // Read as a long and narrowed to int for the service call; absent or non-numeric values
        // become 0 and are rejected below.
        final long postId = queryString.getLong("postId", 0);
        if (team != null && team.equals(CacheDataManager.getTeamAlias())
                && postId > 0) {
            Invoker.invoke(new Task<Void, TeamFeedItem>() {
                @Override
                public TeamFeedItem operate(Void... params) throws Exception {
                    return ServiceFactory.get(ITeamFeedService.class).getPost((int) postId);
                }

                @Override
                public void updateUI(TeamFeedItem teamFeedItem) {
                    TeamFeedItemFragment fragment = new TeamFeedItemFragment(teamFeedItem, null);
                    // Built from the social feeds title string and TEAM_FEEDS, this item is passed
                    // with the post fragment to openFragment.
                    ActionMenuItem menuItem = mainActivity.createMenuItem(UIHelper.getResourceString(mainActivity, R.string.title_menu_social_feeds), Constants.MENU_ITEMS.TEAM_FEEDS);
                    mainActivity.openFragment(new Bundle(), fragment, true, menuItem);
                }
            }, mainActivity);
            // The link is claimed as soon as the task is handed off, whatever the fetch later
            // returns.
            return  true;
        }
        return false;
    }
}
