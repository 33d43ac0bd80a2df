// Stand-in for the old com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid before 18;
// the served firebase-iid no longer has it). The app's ODFirebaseInstanceIDService overrides
// onTokenRefresh; token rotation now reaches FirebaseMessagingService.onNewToken instead, so this
// service is never told of a new token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the instance ID token changes; subclasses read the new token and store it. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
