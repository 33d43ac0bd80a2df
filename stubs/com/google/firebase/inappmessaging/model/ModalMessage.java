// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// a MODAL message with one action.
package com.google.firebase.inappmessaging.model;

public class ModalMessage extends InAppMessage {
    private final Text title;
    private final Text body;
    private final ImageData imageData;
    private final Button actionButton;
    private final Action action;

    public ModalMessage(CampaignMetadata campaignMetadata, Text title, Text body, ImageData imageData, Button actionButton, Action action) {
        super(campaignMetadata, MessageType.MODAL);
        this.title = title;
        this.body = body;
        this.imageData = imageData;
        this.actionButton = actionButton;
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public Text getTitle() {
        return title;
    }

    public Text getBody() {
        return body;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public Button getActionButton() {
        return actionButton;
    }
}
