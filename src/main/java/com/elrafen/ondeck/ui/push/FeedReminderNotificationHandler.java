/*
 * Handles feed reminder pushes with a single action: it records an analytics event and moves the
 * main activity to the team feeds menu screen. There is no extra action, and the action does not
 * depend on the message's contents.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class FeedReminderNotificationHandler implements IPushMessageHandler {
    @Override
    public Action getPrimaryAction(PushMessage pushMessage) {
        // The label comes from primaryActionLabelId, so a subclass can change it without rewriting
        // the action.
        return new Action(primaryActionLabelId()){

            @Override
            public void handle(final MainActivity mainActivity, PushMessage pushMessage) {
                // Tracked before navigation, so the event is sent even when the screen change
                // fails.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed","reminder_open");
                mainActivity.gotoScreen(mainActivity.createMenuItem(UIHelper.getResourceString(mainActivity, R.string.title_menu_team_feeds), Constants.MENU_ITEMS.TEAM_FEEDS));
            }
        };
    }

    protected int primaryActionLabelId() {
        return R.string.label_view_teamfeed;
    }

    @Override
    public Action getExtraAction(PushMessage pushMessage) {
        return null;
    }

    @Override
    public String getMessageType() {
        // Key under which PushMessageManager files this handler; it must match the message type of
        // incoming pushes.
        return "feedReminder";
    }
}
