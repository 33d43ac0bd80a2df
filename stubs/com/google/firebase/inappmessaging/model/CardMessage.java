// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// a CARD message with a primary and an optional secondary action.
package com.google.firebase.inappmessaging.model;

public class CardMessage extends InAppMessage {
    private final Text title;
    private final Text body;
    private final ImageData portraitImageData;
    private final Button primaryActionButton;
    private final Action primaryAction;
    private final Action secondaryAction;

    public CardMessage(CampaignMetadata campaignMetadata, Text title, Text body, ImageData portraitImageData, Button primaryActionButton, Action primaryAction, Action secondaryAction) {
        super(campaignMetadata, MessageType.CARD);
        this.title = title;
        this.body = body;
        this.portraitImageData = portraitImageData;
        this.primaryActionButton = primaryActionButton;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    public Action getPrimaryAction() {
        return primaryAction;
    }

    public Action getSecondaryAction() {
        return secondaryAction;
    }

    public Text getTitle() {
        return title;
    }

    public Text getBody() {
        return body;
    }

    public ImageData getPortraitImageData() {
        return portraitImageData;
    }

    public Button getPrimaryActionButton() {
        return primaryActionButton;
    }
}
