/*
 * Runs sync work from intents on the IntentService worker thread, one at a time, and suppresses
 * repeats. A task key stays in a map for 30 seconds after its sync finishes, and requests with
 * that key are dropped in the meantime. Subclasses supply the work by overriding syncData.
 */
package com.elrafen.offline;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SyncService extends IntentService {

    public static String SYNC_TASK_KEY = "SYNC_TASK_KEY";
    public static String IS_REFRESH_KEY = "IS_REFRESH";

    /**
     * Created with the constructing thread's looper, so the delayed key removals run there, not on
     * the worker thread.
     */
    private Handler handler = new Handler();
    private Map<String, Runnable> runnableMap;

    public SyncService() {
        super("SyncService");
        setIntentRedelivery(true);
    }

    public SyncService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if(runnableMap == null) {
            runnableMap = new HashMap<>();
        }
        final String taskKey = intent.getStringExtra(SYNC_TASK_KEY);
        if(TextUtils.isEmpty(taskKey)) {
            return;
        }
        boolean isRefresh = intent.getBooleanExtra(IS_REFRESH_KEY, false);
        // This check runs before the refresh flag is used, so a refresh request whose key is still
        // in the map is dropped too.
        if(runnableMap.containsKey(taskKey)) {
            return;
        }
        Runnable sync = new Runnable() {
            @Override
            public void run() {
                syncData(intent);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runnableMap.remove(taskKey);
                    }
                },30000L);
            }
        };
        // Refresh requests are not tracked, so they always run
        if(!isRefresh) {
            runnableMap.put(taskKey, sync);
        }
        sync.run();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected synchronized void syncData(final Intent intent) { }
}
