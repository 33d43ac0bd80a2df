/*
 * Runs attendance preloading as a foreground sync service. Each handled intent reaches syncData,
 * which passes the intent's refresh flag to the offline service's preloadAttendancesData. On
 * creation the service posts an ongoing notification that opens the app's main activity, so it
 * stays in the foreground while syncing.
 */
package com.elrafen.offline;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AttendanceSyncService extends SyncService {

    public AttendanceSyncService() {
        super("AttendanceSyncService");
        // Only this constructor asks for redelivery, so an intent whose handling is cut off by the
        // process dying is delivered again; the named constructor keeps the default.
        setIntentRedelivery(true);
    }

    public AttendanceSyncService(String name) {
        super(name);
    }

    @Override
    protected synchronized void syncData(final Intent intent) {
        boolean isRefresh = intent.getBooleanExtra(IS_REFRESH_KEY, false);
        DataManagerFactory.getOfflineService().preloadAttendancesData(isRefresh);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Intent notificationIntent = new Intent(this, CoreAppService.getInstance().getMainActivityClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = CoreAppService.getInstance().createNotificationBuilder("AttendanceSyncService");
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(UIHelper.appName())
                .setContentText("Syncing...")
                .setContentIntent(pendingIntent);

        this.startForeground(1, builder.build());
    }

}
