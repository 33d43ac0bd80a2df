// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// a campaign message; the subclasses per MessageType carry its actions.
package com.google.firebase.inappmessaging.model;

public abstract class InAppMessage {
    private final CampaignMetadata campaignMetadata;
    private final MessageType messageType;

    protected InAppMessage(CampaignMetadata campaignMetadata, MessageType messageType) {
        this.campaignMetadata = campaignMetadata;
        this.messageType = messageType;
    }

    public CampaignMetadata getCampaignMetadata() {
        return campaignMetadata;
    }

    public String getCampaignId() {
        return campaignMetadata.getCampaignId();
    }

    public MessageType getMessageType() {
        return messageType;
    }
}
