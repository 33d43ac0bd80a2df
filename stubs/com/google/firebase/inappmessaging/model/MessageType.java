// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// the layout kind of a campaign message.
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    UNSPECIFIED,
    MODAL,
    IMAGE_ONLY,
    BANNER,
    CARD
}
