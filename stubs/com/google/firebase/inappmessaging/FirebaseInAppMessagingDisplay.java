// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// the component FirebaseInAppMessaging hands each campaign message to.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDisplay {
    void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks);
}
