// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// a button of a message, with its label.
package com.google.firebase.inappmessaging.model;

public class Button {
    private final Text text;

    public Button(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }
}
