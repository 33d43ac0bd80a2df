/*
 * Declares the offline attendance operations: caching, reading and deleting offline attendances
 * for single items, preloading data, and preserving and restoring practices and attendance
 * details.
 */
package com.elrafen.offline;

import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;

import java.util.Map;

public interface IOfflineService {

        /* offline attendances */

        <T extends  ICalendarUIModel> void cacheOfflineAttendance(T modelItem);

        <T extends ICalendarUIModel> T getOfflineAttendance(T modelItem);

        <T extends ICalendarUIModel> boolean deleteOfflineAttendance(T modelItem);

        /**
         * AttendanceSyncService calls this with the intent's IS_REFRESH extra, which is false when
         * the extra is absent.
         */
        void preloadAttendancesData(boolean isRefresh);

        Map<Integer, ICalendarUIModel> getOfflineAttendances();

        int getTotalOfflineAttendances();

        void preservePracticeInstance(Practice practice);

        Practice restorePreservedPracticeInstance(final int practiceId);

        <T extends ICalendarUIModel> boolean hasPreserveAttendanceInfo(T modelItem);

        <T extends ICalendarUIModel> void preserveAttendanceInfo(T modelItem);

        <T extends ICalendarUIModel> T restorePreservedAttendanceInfo(T modelItem);

}
