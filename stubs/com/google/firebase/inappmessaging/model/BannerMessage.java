// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// a BANNER message with one action.
package com.google.firebase.inappmessaging.model;

public class BannerMessage extends InAppMessage {
    private final Text title;
    private final Text body;
    private final ImageData imageData;
    private final Action action;

    /**
     * Unlike the library, whose builder rejects a banner without a title, this constructor accepts
     * a null title.
     */
    public BannerMessage(CampaignMetadata campaignMetadata, Text title, Text body, ImageData imageData, Action action) {
        super(campaignMetadata, MessageType.BANNER);
        this.title = title;
        this.body = body;
        this.imageData = imageData;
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
}
