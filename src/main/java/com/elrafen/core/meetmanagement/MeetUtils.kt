/*
 * Looks up legacy courses in CacheDataManager by id, name or code. It also turns a course id into
 * a short label.
 */
package com.elrafen.core.meetmanagement

import android.text.TextUtils
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Course

class MeetUtils {
    companion object {
        fun courseById(courseId: Int): Course = CacheDataManager.getLegacyCourseById(courseId)
        fun courseById(courseId: Int, defaultValue: Boolean): Course = CacheDataManager.getLegacyCourseById(courseId, defaultValue)
        fun courseByName(courseName: String?): Course? = CacheDataManager.getLegacyCourseByName(courseName, true)
        fun courseByCode(courseCode: String?): Course = CacheDataManager.getLegacyCourseByCode(courseCode)

        /**
         * Uses the course name when it is non-empty. Otherwise code "SCM" gives "S" and "LCM"
         * gives "L", both ignoring case, and any other code gives "Y".
         */
        fun courseShortNameById(courseId: Int): String {
            val course = courseById(courseId)

            return if (!TextUtils.isEmpty(course.name))
                course.name
            else if (course.code.equals("SCM", true))
                "S"
            else if (course.code.equals("LCM", true))
                "L"
            else
                "Y"
        }
    }
}
