/*
 * Holds the display data for a member's scheduled class and turns its weekday entries into slot
 * view models in weekday order. Each property defaults to an empty, zero or null value that
 * subclasses may override. slotWeekDayNames formats the entries, sortedSlotWeekDayNames orders
 * them by getNumberOfDayName, sortedSlotWeekObjs numbers them by position, and slotItems exposes
 * that list. These lists are rebuilt on every access.
 */
package com.elrafen.gomotion.classes.myclass.model

import com.elrafen.sestudio.entities.ScheduledClass
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.io.Serializable
import java.util.Date
import java.util.Locale

open class ScheduledMemberClassInstance : Serializable {

    open val title: String = ""
    open val instructorNames = listOf<String>()
    /**
     * This is computed once, at construction, from the instructorNames value at that moment, so
     * with the default empty list it is null.
     */
    open val firstInstructorName = instructorNames.firstOrNull()
    val scheduledByWeekDayNames = listOf<ScheduledClass.SchedByWeekdayName>()
    open val slotWeekDayNames: List<String>
        get() {
            val arr = ArrayList<String>()
            if (scheduledByWeekDayNames == null)
                return arr;
            for (wName in scheduledByWeekDayNames) {
                // Each entry is the weekday name, a space, then the start time, because
                // getNumberOfDayName reads only the text before the first space.
                arr.add(wName.weekdayName + " " + wName.startTime);
            }
            return arr
        }

    val sortedSlotWeekDayNames: List<String>
        get() {
            var arr = slotWeekDayNames;
            // Unknown day names map to -1 and sort before Monday, so "Xyz 8", "Sun 9", "Mon 10"
            // become "Xyz 8", "Mon 10", "Sun 9". Because the sort is stable, entries for the same
            // day keep their input order.
            arr = arr.sortedWith(compareBy<String> {
                getNumberOfDayName(it)
            })

            return arr;
        }

    val sortedSlotWeekObjs: List<ParentLessonSlotItemListView.SlotViewModel>
        get()
        {
            var arr = sortedSlotWeekDayNames
            // The index is the position after sorting, so index 0 is the earliest weekday.
            return arr.mapIndexed { index, s ->
                ParentLessonSlotItemListView.SlotViewModel(s, index) }
        }

    val memberIds: List<Int> = listOf()
    open val programName: String = ""
    open val subProgramName: String = ""
    open val programColorName: String = ""
    open val startDate: Date? = null;
    open val endDate: Date? = null;
    open val durationString: String = ""
    open val location: String = ""
    open val attendee: Int = 0
    open val totalAttendances: Int = 0
    open val currentMakeups: Int = 0
    open val numberInstructors: Int = 0
    open val passedSkill: Int = 0
    open val totalSkill: Int = 0
    var isEmptyEvent: Boolean = true
    open val memberNameInDetail: String = "";

    open val slotItems: List<ParentLessonSlotItemListView.SlotViewModel>
        get()
        {
            return sortedSlotWeekObjs
        }

    // Maps the leading weekday abbreviation to 1 (MON) .. 7 (SUN), or -1 if unknown
    protected fun getNumberOfDayName(name: String) : Int
    {
        // An empty name splits to a single empty token, which skips the match below and returns
        // -1.
        val dName = name.split(" ")[0];
        var outDayNumber = -1;

        if (!dName.isEmpty()) {
            var locale = Locale.getDefault();
            // The match ignores case but accepts only three-letter abbreviations, so "Monday"
            // yields -1.
            when(dName.toUpperCase(locale))
            {
                "SUN" ->  {
                    outDayNumber = 7;
                }
                "MON" ->  {
                    outDayNumber = 1;
                }

                "TUE" ->  {
                    outDayNumber = 2;
                }

                "WED" ->  {
                    outDayNumber = 3;
                }

                "THU" ->  {
                    outDayNumber = 4;
                }

                "FRI" ->  {
                    outDayNumber = 5;
                }

                "SAT" ->  {
                    outDayNumber = 6;
                }
            }
        }

        return outDayNumber;
    }
}
