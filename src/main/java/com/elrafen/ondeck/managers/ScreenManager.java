/*
 * Tracks, in static process-wide state, which activity class names are marked running and which
 * was most recently marked running. clearAllScreenStatus resets the flags but keeps the latest
 * name.
 */
package com.elrafen.ondeck.managers;

import com.elrafen.ondeck.utilities.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ScreenManager {

    /**
     * Values come from a primitive boolean and are never null, so unboxing in isRunning cannot
     * fail.
     */
    private static Map<String, Boolean> listActivityStatus = new HashMap<>();
    private static String latestActivity = "MainActivity";

    public static void putStatusOfActivity(String activityClzName, boolean isCurrentlyRunning) {
        LogUtils.e("Putting status of activity " + activityClzName + " -->status " + isCurrentlyRunning);
        listActivityStatus.put(activityClzName, isCurrentlyRunning);
        if(isCurrentlyRunning){
            latestActivity = activityClzName;
        }
    }

    public static boolean isRunning(String activityClzName){
        if(listActivityStatus.containsKey(activityClzName)) {
            return listActivityStatus.get(activityClzName);
        }
        return false;
    }

    public static void clearAllScreenStatus() {
        LogUtils.w("Clear all screens status");
        if(listActivityStatus != null){
            listActivityStatus.clear();
        }
    }
    public static String getLatestActivity(){
        return latestActivity;
    }
    public static void setLatestActivity(String activityName){
        latestActivity = activityName;
    }
}
