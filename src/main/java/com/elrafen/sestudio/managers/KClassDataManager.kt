/*
 * Fetches the class attendance calendar for an optional date range and enriches each event before
 * it is cached. The work block builds the query, calls the service and runs processCalendarData.
 * That step fills in owners, titles, mentors and the in-my-view flag for practice, class and
 * booking events. It then stores them in the shared CalendarDataManger singleton. Going by what
 * each block calls, the other three blocks report the result, the error and the start to the
 * optional listener and watcher.
 */
package com.elrafen.sestudio.managers

import androidx.collection.SimpleArrayMap
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomotion.booking.model.AppointmentAttendance
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.DateRageParam
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.utilities.CoroutineInvoker
import com.elrafen.sestudio.entities.BaseCalendarAttendance
import com.elrafen.sestudio.entities.CalendarPracticeAttendance
import com.elrafen.sestudio.entities.ClassAttendance
import com.elrafen.sestudio.entities.ClassCalendar
import com.elrafen.sestudio.services.IClassAttendanceService
import com.elrafen.sestudio.services.models.AttendanceParam
import com.vn.daltenor.iinterface.IProgressWatcher
import org.apache.commons.lang.ArrayUtils
import java.util.Arrays

class KClassDataManager {
    companion object {
        fun loadClassCalendar(
            dateRange: DateRageParam?,
            isSilentReload: Boolean,
            listener: BaseDataManager.DataManagerListener<ClassCalendar>?,
            watcher: IProgressWatcher?
        ) {
            CoroutineInvoker.invoke(
                {
                    val service =
                        ServiceFactory.get(IClassAttendanceService::class.java)
                    val param = AttendanceParam()
                    // Each bound is sent only when present, so a null range or null bounds leave
                    // the query open on that side.
                    if (dateRange != null) {
                        if (dateRange.from != null) {
                            param.put("startDate",
                                DateFormatUtils.dateToStringISO(
                                    dateRange.from!!
                                ))
                        }
                        if (dateRange.to != null) {
                            param.put("endDate", DateFormatUtils.dateToStringISO(
                                dateRange.to!!
                            ))
                        }
                    }
                    val classCalendar = service.getClassAttendancesCalendar(param)
                    // The shared cache is updated inside the work block, before the calendar is
                    // returned from it.
                    processCalendarData(classCalendar, dateRange, isSilentReload)
                    classCalendar
                },
                {
                    listener?.onResponse(it)
                    watcher?.onTaskEnds()
                },
                {
                    listener?.onError(it)
                    watcher?.onTaskEnds()
                },
                {
                    watcher?.onTaskBegins()
                    listener?.onPrepare()
                })
        }

        private fun processCalendarData(
            classCalendar: ClassCalendar,
            dateRange: DateRageParam?,
            isSilentReload: Boolean
        ) {
            // A silent reload clears all cached calendar data first, so the add below replaces the
            // cache rather than merging into it; pending offline attendances are kept.
            if (isSilentReload) {
                val manager = CalendarDataManger.getInstance()
                // Both offline maps are copied into new HashMaps before reset, so their entries
                // survive it and can be put back.
                val pendingPractices = HashMap(manager.offlinePracticeAttendances)
                // Slot attendances exist only when the singleton is a ClassDataManager; otherwise
                // this is null and the restore below is skipped.
                val pendingSlots = (manager as? ClassDataManager)?.let { HashMap(it.offlineSlotInstanceAttendances) }
                manager.reset()
                manager.offlinePracticeAttendances.putAll(pendingPractices)
                pendingSlots?.let { (manager as ClassDataManager).offlineSlotInstanceAttendances.putAll(it) }
            }
            val attendances: MutableList<BaseCalendarAttendance> =
                ArrayList(classCalendar.events?.size ?: 0)
            val events = classCalendar.events
            val practices = classCalendar.practices
            // Practices keyed by id, used to fill in details missing on practice events
            val practiceAttendanceMap =
                SimpleArrayMap<Int, CalendarPracticeAttendance>()
            // Practices must be non-null and every idStr must parse as an Int, otherwise this loop
            // throws.
            for (practiceAttendance in practices!!) {
                practiceAttendanceMap.put(
                    practiceAttendance.idStr.toInt(),
                    practiceAttendance
                )
            }
            val coachesMap = classCalendar.coaches
            val instructorsMap = classCalendar.instructors
            // A missing myPracticeInstances gives an empty list here; the null check further down
            // then skips appending the ids.
            val myPracticeIds = classCalendar.myPracticeInstances?.let { Arrays.asList<Int>(*it) } ?: emptyList<Int>()

            if (events != null) {
                for (attendance in events) {
                    // Null events and events of none of the three types match no branch and are
                    // left out of the cached list.
                    if (attendance?.isPracticeType == true) {
                        val pAtt = attendance as CalendarPracticeAttendance
                        val scheduleId = pAtt.practiceScheduleId
                        val cloneAtt = practiceAttendanceMap[pAtt.practiceId]
                        // An owner already on the event is kept; the practice's owner only fills a
                        // gap.
                        if (pAtt.ownerInfo == null && cloneAtt != null && cloneAtt.ownerInfo != null) {
                            pAtt.ownerInfo = cloneAtt.ownerInfo
                        }
                        // When no matching practice exists, the event keeps its own shortTitle.
                        if (cloneAtt != null) {
                            pAtt.shortTitle = cloneAtt.shortTitle
                        }
                        // Coaches are keyed by the practice schedule id; with no entry, mentor ids
                        // and mentors stay unset.
                        val mentors = coachesMap[scheduleId]
                        if (mentors != null) {
                            // The boxed Integer array is unboxed to int[] for setMentorIds.
                            pAtt.setMentorIds(ArrayUtils.toPrimitive(mentors.toTypedArray()))
                            pAtt.setMentors(classCalendar.getCoachList(scheduleId))
                        }
                        // With an empty id list this is always false.
                        pAtt.isInMyView = myPracticeIds.contains(pAtt.scheduleId)
                        attendances.add(attendance)
                    } else if (attendance?.isClassEvent == true) {
                        val cAtt = attendance as ClassAttendance
                        // Class instructors are looked up by the model slot schedule id, not by
                        // the event's own id.
                        val cMentors = instructorsMap[cAtt.modelSlotScheduleId]
                        if (cMentors != null) {
                            cAtt.setMentorIds(ArrayUtils.toPrimitive(cMentors.toTypedArray()))
                            cAtt.setMentors(classCalendar.getInstructorList(cAtt.modelSlotScheduleId))
                        }
                        cAtt.isInMyView = classCalendar.mySlotInstanceIds.contains(
                            cAtt.modelInstanceId
                        )
                        attendances.add(attendance)
                    } else if (attendance?.isBookingEvent == true) {
                        val appAtt = attendance as AppointmentAttendance
                        // Only a positive instructorId counts as assigned; for example, 7 yields
                        // mentor ids [7] and its account list, while 0 leaves mentors unset.
                        if (appAtt.instructorId > 0) {
                            val instructors: List<Int> = listOf(appAtt.instructorId)
                            appAtt.setMentorIds(ArrayUtils.toPrimitive(instructors.toTypedArray()))
                            appAtt.setMentors(classCalendar.getAccountList(instructors))
                        }
                        // A null appointment id list marks the booking as not in my view instead
                        // of failing.
                        appAtt.isInMyView = if (classCalendar.myAppointmentIds != null)
                            classCalendar.myAppointmentIds.contains(appAtt.modelInstanceId)
                        else false
                        attendances.add(attendance)
                    }
                }

            }
            // The range is passed through as given, null included, together with the enriched
            // events.
            CalendarDataManger.getInstance().add(dateRange, attendances)
            if (classCalendar.myPracticeInstances != null) {
                // My practice ids are appended only when the server sent the array, even if it is
                // empty.
                CalendarDataManger.getInstance().appendMyPractices(myPracticeIds)
            }
        }
    }
}
