// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// a IMAGE_ONLY message with one action.
package com.google.firebase.inappmessaging.model;

public class ImageOnlyMessage extends InAppMessage {
    private final ImageData imageData;
    private final Action action;

    public ImageOnlyMessage(CampaignMetadata campaignMetadata, ImageData imageData, Action action) {
        super(campaignMetadata, MessageType.IMAGE_ONLY);
        this.imageData = imageData;
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public ImageData getImageData() {
        return imageData;
    }
}
