/*
 * Maps attendance state ids to drawable and color resources, steps a state to the next one, and
 * fetches the "in" and "out" states for either kind of practice. Two id schemes run side by side,
 * chosen by isMainSetPractice or by the concrete state class. Main-set practices use the fixed ids
 * 1 to 6. The other kind is compared against the AttendanceType.ATTENDANCE_TYPE enum ids. State
 * lookups all go through CacheDataManager, and the Drawable getters first resolve an id to a
 * resource and then load it through ContextCompat.
 */
package com.elrafen.ondeck.ui.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.elrafen.core.R
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AttendanceType
import com.elrafen.ondeck.entities.MSAttendanceType

class AttendanceTypeHelper {
    companion object {
        /**
         * Picks the circle background from the id alone, whatever the concrete state class. Ids 2
         * and 3 share the red circle, and every other id, including 0 and negatives, gets gray.
         */
        fun getDrawableResourceId(type : IAttendanceState) : Int {
            return when (type.id) {
                1 -> R.drawable.circle_fill_green
                2 -> R.drawable.circle_fill_red
                3 -> R.drawable.circle_fill_red
                else -> R.drawable.circle_fill_gray
            }
        }

        /**
         * Pairs with getDrawableResourceId: ids 1 to 3 sit on colored circles and get white text,
         * while the rest sit on gray and get the primary text color. The two id sets must be kept
         * in step.
         */
        fun getTextColorResourceId(type : IAttendanceState) : Int {
            return when (type.id) {
                1 -> R.color.white
                2 -> R.color.white
                3 -> R.color.white
                else -> R.color.text_color_primary
            }
        }

        /**
         * Asks the state for nextStateId() and resolves that id in the cache that matches its
         * class, so an AttendanceType stays in the old cache and an MSAttendanceType stays in the
         * main-set cache.
         */
        fun nextAttendanceType(attendanceType : IAttendanceState) : IAttendanceState {
            if (attendanceType is AttendanceType) {
                return CacheDataManager.getOldOnDeckAttendanceState((attendanceType as AttendanceType).nextStateId())
            }

            if (attendanceType is MSAttendanceType) {
                return CacheDataManager.getMSAttendanceState((attendanceType as MSAttendanceType).nextStateId())
            }

            // Any other IAttendanceState implementation comes back unchanged, so cycling it never
            // advances.
            return attendanceType
        }

        /**
         * The non-main-set branch checks the enum ids in order and the first match wins. The
         * main-set branch uses literal ids, for example 4 gives att_14. In both branches an
         * unmatched id falls through to att_excused.
         */
        fun getAttendanceTypeResourceDrawableId(id: Int, isMainSetPractice: Boolean): Int {
            if (!isMainSetPractice) {
                if (id == AttendanceType.ATTENDANCE_TYPE.OUT.id) {
                    return R.drawable.att_out
                } else if (id == AttendanceType.ATTENDANCE_TYPE.QUARTER.id) {
                    return R.drawable.att_14
                } else if (id == AttendanceType.ATTENDANCE_TYPE.HALF.id) {
                    return R.drawable.att_12
                } else if (id == AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF.id) {
                    return R.drawable.att_34
                } else if (id == AttendanceType.ATTENDANCE_TYPE.IN.id) {
                    return R.drawable.att_in
                } else return R.drawable.att_excused
            } else {
                // Id 3 and any id outside 1 to 6, such as 7 or 0, all give att_excused.
                return when (id) {
                    1 -> {
                        R.drawable.att_in
                    }
                    2 -> {

                        R.drawable.att_out
                    }

                    3 -> {
                        R.drawable.att_excused
                    }
                    4 -> {
                        R.drawable.att_14
                    }
                    5 -> {
                        R.drawable.att_12
                    }
                    6 -> {
                        R.drawable.att_34
                    }
                    else -> {
                        R.drawable.att_excused
                    }
                }
            }
        }

        /**
         * Same id tables as getAttendanceTypeResourceDrawableId but returning the _text variants,
         * so any change to one table has to be repeated here to keep icon and text in step.
         */
        fun getAttendanceTypeResourceAsTextDrawableId(id: Int, isMainSetPractice: Boolean): Int {
            if (!isMainSetPractice) {
                if (id == AttendanceType.ATTENDANCE_TYPE.OUT.id) {
                    return R.drawable.att_out_text
                } else if (id == AttendanceType.ATTENDANCE_TYPE.QUARTER.id) {
                    return R.drawable.att_14_text
                } else if (id == AttendanceType.ATTENDANCE_TYPE.HALF.id) {
                    return R.drawable.att_12_text
                } else if (id == AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF.id) {
                    return R.drawable.att_34_text
                } else if (id == AttendanceType.ATTENDANCE_TYPE.IN.id) {
                    return R.drawable.att_in_text
                } else return R.drawable.att_excused_text
            } else {
                return when (id) {
                    1 -> {
                        R.drawable.att_in_text
                    }
                    2 -> {

                        R.drawable.att_out_text
                    }

                    3 -> {
                        R.drawable.att_excused_text
                    }
                    4 -> {
                        R.drawable.att_14_text
                    }
                    5 -> {
                        R.drawable.att_12_text
                    }
                    6 -> {
                        R.drawable.att_34_text
                    }
                    else -> {
                        R.drawable.att_excused_text
                    }
                }
            }
        }

        /**
         * Resolves the id through the mapping above, then loads it. The result type is nullable
         * because ContextCompat.getDrawable is.
         */
        fun getAttendanceTypeResource(context : Context, id : Int, isMainSetPractice : Boolean) : Drawable? {
            return ContextCompat.getDrawable(context, getAttendanceTypeResourceDrawableId(id, isMainSetPractice))
        }

        fun getAttendanceTypeResourceAsText(context : Context, id : Int, isMainSetPractice : Boolean) : Drawable? {
            return ContextCompat.getDrawable(context, getAttendanceTypeResourceAsTextDrawableId(id, isMainSetPractice))
        }

        /**
         * Compares only by id, so states of different classes with the same id count as equal. It
         * returns false if either state is null, even when both are.
         */
        fun compareStates(state1: IAttendanceState?, state2: IAttendanceState?): Boolean {
            return state1 != null && state2 != null && state1.id == state2.id
        }

        /**
         * Uses a fixed id per scheme: 1 from the main-set cache, or 4 from the old cache.
         * attendanceStateOut below uses 2 and 0 in the same way.
         */
        fun attendanceStateIn(isMainSetPractice: Boolean) : IAttendanceState {
            if (isMainSetPractice) {
                return CacheDataManager.getMSAttendanceState(1)
            } else {
                return CacheDataManager.getOldOnDeckAttendanceState(4)
            }
        }

        fun attendanceStateOut(isMainSetPractice: Boolean) : IAttendanceState {
            if (isMainSetPractice) {
                return CacheDataManager.getMSAttendanceState(2)
            } else {
                return CacheDataManager.getOldOnDeckAttendanceState(0)
            }
        }
    }
}
