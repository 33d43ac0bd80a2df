/*
 * Decides from the active NetworkInfo whether a usable network exists and caches the answer in the
 * static networkAvailable, which every hasUsableNetworkConnection call overwrites. As a broadcast
 * receiver, onReceive compares the cached value with a fresh check. Only when they differ does it
 * post a sticky connectivity event and tell BaseActivity whether the connection came back or was
 * lost. A single instance is created lazily by getInstance and cleared by dispose.
 */
package com.elrafen.ondeck.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ConnectionManager extends BroadcastReceiver {
    public static final String CONNECTION_CHANNEL = "CONNECTION";
    private static ConnectionManager instance;
    public static final int NETWORK_TYPE_LTE = 13;
    public static final int NETWORK_TYPE_eHRPD = 14;
    /**
     * Starts false, so the first received broadcast that finds a usable network counts as a
     * change.
     */
    public static boolean networkAvailable;

    /**
     * Synchronized, so concurrent first calls share one instance. After dispose, the next call
     * creates a new one.
     */
    public synchronized static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public static void dispose() {
        instance = null;
    }

    public static boolean hasUsableNetworkConnection() {
        return hasUsableNetworkConnection(CoreAppService.getInstance().getApplicationContext());
    }

    public static boolean hasUsableNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The checks stop at the first true. The last check accepts any TYPE_MOBILE network, so a
        // roaming or not-connected mobile network fails the 3G check but still counts as usable.
        networkAvailable = hasWifiNetworkConnection(activeNetworkInfo, context) ||
                has3GNetworkConnection(activeNetworkInfo, context) ||
                hasEthernetConnection(activeNetworkInfo, context) ||
                has4GNetworkConnection(activeNetworkInfo, context) ||
                has4GNetworkConnectionWithLTE(activeNetworkInfo, context);

        return networkAvailable;
    }

    public static boolean hasWifiNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return hasWifiNetworkConnection(activeNetworkInfo, context);
    }

    public static boolean hasEthernetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return hasEthernetConnection(activeNetworkInfo, context);
    }

    public static boolean hasWifiNetworkConnection(NetworkInfo activeNetworkInfo, Context context) {
        if (activeNetworkInfo == null)
            return false;
        // True only for an active Wi-Fi network that reports connected.
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return activeNetworkInfo.isConnected();
        }

        return false;
    }

    public static boolean hasEthernetConnection(NetworkInfo activeNetworkInfo, Context context) {
        if (activeNetworkInfo == null)
            return false;
        // Matches an active network of TYPE_BLUETOOTH that reports connected.
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
            return activeNetworkInfo.isConnected();
        }

        return false;
    }

    public static boolean has3GNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return has3GNetworkConnection(activeNetworkInfo, context);
    }

    public static boolean has3GNetworkConnection(NetworkInfo activeNetworkInfo, Context context) {
        if (activeNetworkInfo == null)
            return false;
        // Requires a mobile network that TelephonyManager does not report as roaming; the
        // connected state then decides the result.
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE &&
                !((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming()) {
            return activeNetworkInfo.isConnected();
        }
        return false;
    }

    public static boolean has4GNetworkConnection(NetworkInfo activeNetworkInfo, Context context) {
        if (activeNetworkInfo == null)
            return false;
        // A WiMAX network counts without its connected state being checked.
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
            return true;
        }

        return false;
    }

    public static boolean has4GNetworkConnectionWithLTE(NetworkInfo activeNetworkInfo, Context context) {
        if (activeNetworkInfo == null)
            return false;
        // Any mobile network passes, whatever its roaming or connected state.
        return activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Reacts only to changes. For example, a cached false and a fresh true posts the event and
     * calls hasInternetReconnected, while a cached true and a fresh true does nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Compare the previous state with the freshly computed one (which also updates networkAvailable)
        if (networkAvailable != hasUsableNetworkConnection(context)) {
            // Posted sticky, so a subscriber registered later still receives the latest change
            // event.
            EventBus.getDefault().postSticky(new MessageEvent("INTERNET_CONNECTIVITY_CHANGED"));
            // True here means the fresh check found a network, so the change was a reconnect.
            if (networkAvailable) {
                BaseActivity.getInstance().hasInternetReconnected();
            } else {
                BaseActivity.getInstance().hasInternetDisconnected();
            }
        }
    }
}
