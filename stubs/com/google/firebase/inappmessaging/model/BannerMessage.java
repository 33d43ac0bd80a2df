// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// a BANNER message with one action.
package com.google.firebase.inappmessaging.model;

public class BannerMessage extends InAppMessage {
    private final Action action;

    public BannerMessage(CampaignMetadata campaignMetadata, Action action) {
        super(campaignMetadata, MessageType.BANNER);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
