// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// a MODAL message with one action.
package com.google.firebase.inappmessaging.model;

public class ModalMessage extends InAppMessage {
    private final Action action;

    public ModalMessage(CampaignMetadata campaignMetadata, Action action) {
        super(campaignMetadata, MessageType.MODAL);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
