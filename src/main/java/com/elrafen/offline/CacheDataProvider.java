/*
 * Reads cached values by key from a chosen preference file, guarded by the lock object shared with
 * CacheDataStorage. The nested classes fix that file for attendances, event jobs or membership
 * data.
 */
package com.elrafen.offline;

import com.google.gson.reflect.TypeToken;
import com.elrafen.ondeck.utilities.LogUtils;

import javax.annotation.Nullable;

public class CacheDataProvider {

    @Nullable
    public static <T> T getData(final String dataKey, TypeToken typeToken, final String prefKey) {
        synchronized (CacheDataStorage.locker) {
            // If the shared lock flag is already set, the read is skipped and null is returned
            // rather than waiting, so callers must handle null even when data is stored.
            if(CacheDataStorage.locker.isLocked()) {
                return null;
            }
            CacheDataStorage.locker.lock();
            LogUtils.i("OnDeck - Retrieving data for key=" + dataKey);
            // The raw key is expanded by getCachedDataKey, the same transform used on write, so
            // reader and writer address one entry.
            T data = (T) CacheDataAccess.get(CacheDataStorage.getCachedDataKey(dataKey), typeToken, prefKey).getData();
            CacheDataStorage.locker.unlock();
            CacheDataStorage.locker.notifyAll();

            return data;
        }
    }

    public static class AttendancesDataProvider {

        @Nullable
        public static <T> T getData(final String dataKey, TypeToken typeToken) {
            return CacheDataProvider.getData(dataKey, typeToken, CacheDataStorage.AttendancesDataStorage.PREFERENCES_NAME);
        }

    }

    public static class EventJobsDataProvider {

        @Nullable
        public static <T> T getData(final String dataKey, TypeToken typeToken) {
            return CacheDataProvider.getData(dataKey, typeToken, CacheDataStorage.EventJobsDataStorage.PREFERENCES_NAME);
        }
    }

    public static class MembershipDataProvider {

        @Nullable
        public static <T> T getData(final String dataKey, TypeToken typeToken) {
            return CacheDataProvider.getData(dataKey, typeToken, CacheDataStorage.MembershipDataStorage.PREFERENCES_NAME);
        }

    }

}
