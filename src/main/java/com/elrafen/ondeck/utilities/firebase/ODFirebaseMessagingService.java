/*
 * Turns incoming push messages into PushMessage objects and passes refreshed push tokens to
 * ApplicationDataManager. Data-payload fields are read first, then a notification payload's body
 * replaces the body. A message whose type is disabled in OnDeckConfiguration is dropped. Any other
 * message is put at the front of the cached unread list, and a dialog is shown only while a user
 * and a team are both set.
 */
package com.elrafen.ondeck.utilities.firebase;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.Map;

public class ODFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.d("New Push Token = " + token);
        ApplicationDataManager.setPushNotificationTokenOnRef(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushMessage pushMessage;
        pushMessage = new PushMessage();
        pushMessage.setFrom(remoteMessage.getFrom());
        LogUtils.i("ODFirebaseMessagingService onMessageReceived From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.i("Message data payload: " + remoteMessage.getData());
            // Sent time, message id and collapse key are copied only when a data payload exists,
            // so a notification-only message leaves them unset.
            pushMessage.setSentTime(remoteMessage.getSentTime());
            pushMessage.setMessageId(remoteMessage.getMessageId());
            pushMessage.setCollapseKey(remoteMessage.getCollapseKey());

            // Each key is tested against every known name with no else, and matching ignores case,
            // so "MessageType" and "messagetype" both set the type. Every entry, known or not, is
            // also stored as an extra.
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                if("messageType".equalsIgnoreCase(entry.getKey()))
                    pushMessage.setMessageType(entry.getValue());

                if("updateTime".equalsIgnoreCase(entry.getKey()))
                    pushMessage.setUpdateTime(entry.getValue());

                if("code".equalsIgnoreCase(entry.getKey()))
                    pushMessage.setCode(entry.getValue());

                if("accountId".equalsIgnoreCase(entry.getKey()))
                    pushMessage.setAccountId(entry.getValue());

                if("accountName".equalsIgnoreCase(entry.getKey()))
                    pushMessage.setAccountName(entry.getValue());

                if("time".equalsIgnoreCase(entry.getKey()))
                    pushMessage.setTime(entry.getValue());

                if("body".equalsIgnoreCase(entry.getKey()))
                    pushMessage.setBody(entry.getValue());

                pushMessage.setExtra(entry.getKey(), entry.getValue());

            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtils.i("Message Notification Body: " + remoteMessage.getNotification().getBody());
            // This runs after the data loop, so the notification body overrides any data "body"
            // value, even when getBody() returns null.
            pushMessage.setBody(remoteMessage.getNotification().getBody());

        }

        // A missing or empty type is never filtered; only a non-empty type that the configuration
        // disables stops processing here.
        if (!TextUtils.isEmpty(pushMessage.getMessageType()) && OnDeckConfiguration.isMessageTypeDisabled(pushMessage.getMessageType())) {
            LogUtils.i("OnDeck unsupported message type: " + pushMessage.getMessageType());
            return;
        }

        // Index 0 keeps the list newest-first. The message is cached even when no user or team is
        // set, so it is kept when no dialog is shown.
        CacheDataManager.getUnreadPushNotificationMessages().add(0, pushMessage);
        if(CacheDataManager.getCurrentUser() != null && CacheDataManager.getCurrentTeam() != null) {
            CoreAppService.getInstance().displayNewPushNotificationMessageDialog(pushMessage);
        }
    }
}
