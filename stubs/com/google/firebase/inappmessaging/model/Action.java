// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served here):
// what tapping a message button does: open its URL (empty for none).
package com.google.firebase.inappmessaging.model;

public class Action {
    private final String actionUrl;

    private Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public static class Builder {
        /**
         * The real builder takes a URL through setActionUrl; this one always gives an empty URL.
         */
        public Action build() {
            return new Action("");
        }
    }
}
