/*
 * Reuses the scrapbook post handler's fetch-and-open action for a different message type and a
 * different button label.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.core.R;

public class NewPostNotificationHandler  extends ScrapBookSharingNotificationHandler {
    @Override
    protected int primaryActionLabelId() {
        return R.string.label_view_post;
    }

    @Override
    public String getMessageType() {
        return "feedNotification";
    }
}
