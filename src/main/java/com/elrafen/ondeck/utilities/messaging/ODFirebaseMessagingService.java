package com.elrafen.ondeck.utilities.messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.PushToken;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.Map;

/**
 * Receives FCM tokens and messages, turns each message into a PushMessage and queues it as unread.
 */
public class ODFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.d("New Push Token = " + token);
        // The token is kept both in memory and in the cache, same as the instance ID service does
        // on refresh.
        ApplicationDataManager.setPushNotificationTokenOnRef(token);
        PushToken push = new PushToken(token);
        CacheDataManager.setPushToken(push);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The sender is always recorded, even when the message has neither a data nor a
        // notification payload.
        PushMessage oPush = new PushMessage();

        // There are two types of messages data messages and notification messages. Data messages are handled
        // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
        // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
        // is in the foreground. When the app is in the background an automatically generated notification is displayed.
        // When the user taps on the notification they are returned to the app. Messages containing both notification
        // and data payloads are treated as notification messages. The Firebase console always sends notification
        // messages.
        oPush.setFrom(remoteMessage.getFrom());

        LogUtils.i("From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.i("Message data payload: " + remoteMessage.getData());

            oPush.setSentTime(remoteMessage.getSentTime());
            oPush.setMessageId(remoteMessage.getMessageId());
            oPush.setCollapseKey(remoteMessage.getCollapseKey());

            // Known keys fill typed fields; every key, known or not, is also copied into the
            // extras map.
            Map<String, String> data = remoteMessage.getData();
            // keys are matched case-insensitively
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if ("messageType".equalsIgnoreCase(entry.getKey())) {
                    oPush.setMessageType(entry.getValue());
                }
                if ("updateTime".equalsIgnoreCase(entry.getKey())) {
                    oPush.setUpdateTime(entry.getValue());
                }
                if ("code".equalsIgnoreCase(entry.getKey())) {
                    oPush.setCode(entry.getValue());
                }
                if ("accountId".equalsIgnoreCase(entry.getKey())) {
                    oPush.setAccountId(entry.getValue());
                }
                if ("accountName".equalsIgnoreCase(entry.getKey())) {
                    oPush.setAccountName(entry.getValue());
                }
                if ("time".equalsIgnoreCase(entry.getKey())) {
                    oPush.setTime(entry.getValue());
                }
                // A notification payload body, when present, overrides any body taken from the
                // data map.
                if ("body".equalsIgnoreCase(entry.getKey())) {
                    oPush.setBody(entry.getValue());
                }
                oPush.setExtra(entry.getKey(), entry.getValue());
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtils.i("Message Notification Body: " + remoteMessage.getNotification().getBody());
            // This replaces a "body" value read from the data payload.
            oPush.setBody(remoteMessage.getNotification().getBody());
        }

        //skip disabled message types
        if (!TextUtils.isEmpty(oPush.getMessageType()))
        if (OnDeckConfiguration.isMessageTypeDisabled(oPush.getMessageType())){
            // Disabled types are dropped before queueing, so they never reach the unread list. A
            // message with no type is never dropped here.
            LogUtils.i("OnDeck unsupported message type: " + oPush.getMessageType());
            return;
        }

        // add new push into the push noti message list
        CacheDataManager.getUnreadPushNotificationMessages().add(0, oPush);
        // The message is queued at index 0 so the newest is first; the dialog shows only when both
        // a user and a team are set, otherwise it waits in the list.
        if (CacheDataManager.getCurrentUser() != null){
            //display the push message if the user is login
            if (CacheDataManager.getCurrentTeam() != null)
                CoreAppService.getInstance().displayNewPushNotificationMessageDialog(oPush);
            return;
        }
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent oMainIntent = new Intent(this, MainActivity.class);
        oMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the intent fire once; request code 0 and notification id 0 mean a new
        // call replaces the previous notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, oMainIntent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_key_unlocked)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
