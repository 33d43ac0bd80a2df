/*
 * Handles scrapbook sharing pushes by fetching the team feed post named in the message's postId
 * and opening it in a team feed fragment under the team feeds menu. getPrimaryAction returns no
 * action when there is no usable id. Subclasses change the label through primaryActionLabelId and
 * the key through getMessageType.
 */
package com.elrafen.ondeck.ui.push;

import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

public class ScrapBookSharingNotificationHandler  implements IPushMessageHandler {
    protected int primaryActionLabelId() {
        return R.string.label_view_scrapbook;
    }

    @Override
    public Action getPrimaryAction(final PushMessage pushMessage) {
        // A null message or a postId that is missing, zero or negative gives no action, so
        // handleWithDefaultAction returns false.
        int temp = 0;
        if(pushMessage!=null){
            temp = pushMessage.getInteger("postId", 0);
        }
        if(temp <= 0) return null;
       // Copied into a final local so the anonymous action can capture it.
       final  int postId = temp;
        return new Action(primaryActionLabelId()) {
            @Override
            public void handle(final MainActivity mainActivity, PushMessage pushMessage) {
                Invoker.invoke(new Task<Void, TeamFeedItem>(){
                    @Override
                    public TeamFeedItem operate(Void... params) throws Exception {
                        ITeamFeedService teamFeedService = ServiceFactory.get(ITeamFeedService.class);
                        return teamFeedService.getPost(postId);
                    }

                    @Override
                    public void updateUI(TeamFeedItem teamFeedItem) {
                        // Analytics is sent before the fragment opens; its failures are only
                        // printed.
                        try {
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook","share_click","push");
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                        TeamFeedItemFragment frm = new TeamFeedItemFragment(teamFeedItem, null);
                        ActionMenuItem actionMenuItem = mainActivity.createMenuItem(UIHelper.getResourceString(mainActivity, R.string.title_menu_team_feeds), Constants.MENU_ITEMS.TEAM_FEEDS);
                        // Opened with an empty bundle; the post is passed to the fragment's
                        // constructor instead.
                        mainActivity.openFragment(new Bundle(), frm, true, actionMenuItem);
                    }
                }, mainActivity);

            }
        };
    }

    @Override
    public Action getExtraAction(PushMessage pushMessage) {
        return null;
    }

    @Override
    public String getMessageType() {
        return "shareScapbook";
    }
}
