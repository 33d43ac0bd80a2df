package com.elrafen.ondeck.utilities.messaging;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PushToken;
import com.elrafen.ondeck.utilities.LogUtils;

/**The OnDeck service extends FirebaseInstanceIdService to handle the creation, rotation, and updating of registration tokens.
 * */
public class ODFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token may be null here if Firebase has not issued one yet; it is still logged and
        // passed on as is.
        LogUtils.i("Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }
    /**
     * Stores the token as the push notification token and caches it.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Both the in-memory reference and the cache are updated so later reads from either source
        // see the same token.
        ApplicationDataManager.setPushNotificationTokenOnRef(token);
        CacheDataManager.setPushToken(new PushToken(token));
    }

}
