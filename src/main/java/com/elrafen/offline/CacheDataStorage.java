/*
 * Writes data to the offline cache. cacheApplicationData wraps a value with the current time in
 * CachedData and saves it under a key scoped to server, team and user, using the lock object that
 * CacheDataProvider also reads under. The nested classes hold preference-file names and key
 * constants for each data area, and only the attendances one forwards cacheData to the shared
 * writer.
 */
package com.elrafen.offline;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.util.Date;

public class CacheDataStorage {

    /**
     * Shared by reads and writes; both check its flag inside a synchronized block on it and return
     * early when the flag is set.
     */
    public static BaseDataManager.LockObject locker = new BaseDataManager.LockObject();

    /**
     * While true, the condition in cacheApplicationData always holds, so data is cached whether or
     * not offline attendance is enabled.
     */
    private static boolean FORCE_STORE_OFFLINE_DATA = true;

    private static boolean isOfflineModeSupported() {
        return CoreAppService.getInstance().isEnableOfflineAttendance();
    }

    /**
     * Braces are literal in the format, so dataKey X, server U, team T and user N give
     * OfflineModeData-{X}-{U}-{T}-{N}; entries for different servers, teams or users are kept
     * apart.
     */
    public static String getCachedDataKey(String dataKey) {
        return String.format("OfflineModeData-{%s}-{%s}-{%s}-{%s}",
                dataKey,
                EnvironmentConfig.INSTANCE.getServerLocator().getUrl(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentLoggedInUsername());
    }

    public static <T> void cacheApplicationData(final String dataKey, final T data, final String prefKey) {
        if(isOfflineModeSupported() || FORCE_STORE_OFFLINE_DATA) {
            // The write is handed to JavaAsyncTask, so this method returns before the data is
            // saved and the caller gets no result or error.
            JavaAsyncTask.Companion.execute(() -> {
                synchronized (locker) {
                    // A write that finds the flag set is dropped, not retried, so that value is
                    // not cached.
                    if (locker.isLocked()) {
                        return;
                    }
                    locker.lock();
                    LogUtils.i("OnDeck - Caching data for key=" + dataKey);
                    CachedData cachedData = buildCachedData(data);
                    CacheDataAccess.save(getCachedDataKey(dataKey), cachedData, prefKey);
                    locker.unlock();
                    locker.notifyAll();
                }
            });
        }
    }

    /**
     * Stamps the value with the current time.
     */
    public static <T> CachedData buildCachedData(T data) {
        CachedData cachedData = new CachedData<T>(new Date(), data);
        return cachedData;
    }

    public static class MembershipDataStorage {
        public static String PREFERENCES_NAME = "MembershipPreferences";
        public static String ALL_ACCOUNTS_KEY = "ALL_ACCOUNTS_KEY";
        public static String CURRENT_ACCOUNT_KEY = "CURRENT_ACCOUNT_KEY";
        public static String ALL_MEMBERS_KEY = "ALL_MEMBERS_KEY";

        public static <T> void cacheData(final String dataKey, final T data) {
        }
    }

    public static class EventJobsDataStorage {
        public static String PREFERENCES_NAME = "EventJobsPreferences";
        public static String EVENTS_JOBS_KEY = "EVENTS_JOBS_KEY";

        public static <T> void cacheData(final String dataKey, final T data) {
        }
    }

    public static class AttendancesDataStorage {
        public static String PREFERENCES_NAME = "AttendancesPreferences";
        public static String CALENDAR_MY_PRACTICES_KEY = "CALENDAR_MY_PRACTICES_KEY";
        public static String OFFLINE_PRACTICE_ATTENDANCES = "OFFLINE_PRACTICE_ATTENDANCES";
        public static String OFFLINE_CLASS_ATTENDANCES = "OFFLINE_CLASS_ATTENDANCES";
        public static String PRESERVED_SLOT_INSTANCE_ATTENDANCE = "PRESERVED_SLOT_INSTANCE_ATTENDANCE";
        public static String PRESERVED_PRACTICE_INSTANCE = "PRESERVED_PRACTICE_INSTANCE";
        public static String PRESERVED_PRACTICE_INSTANCE_ATTENDANCE = "PRESERVED_PRACTICE_INSTANCE_ATTENDANCE";
        public static String ATTENDANCE_CALENDAR_PRACTICE_KEY = "ATTENDANCE_CALENDAR_PRACTICE_KEY";
        public static String ATTENDANCE_CALENDAR_CLASS_KEY = "ATTENDANCE_CALENDAR_CLASS_KEY";
        public static String ATTENDANCE_CALENDAR_BOOKING_KEY = "ATTENDANCE_CALENDAR_BOOKING_KEY";

        public static <T> void cacheData(final String dataKey, final T data) {
            CacheDataStorage.cacheApplicationData(dataKey, data, PREFERENCES_NAME);
        }
    }


}
