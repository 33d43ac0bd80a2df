/*
 * Turns a BaseOption into an IAttendanceState, deriving labels, counts and the next tap state from
 * its id and value. Id 1 is the in state, 2 is the out state and 3 is excused. Ids 4 to 6 get
 * fixed fractional labels on the popup.
 */
package com.elrafen.ondeck.entities

import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.businesses.ApplicationDataManager

class MSAttendanceType: BaseOption(), IAttendanceState {
    /**
     * Ids up to 3 show only the first character of name, so name must not be empty.
     */
    override fun getShortName(): String
        = if(id > 3) name else name.substring(0, 1)

    override fun getTitle(): String
        = name

    override fun getNameOnPopup(): String
        =  when(id) {
            3 -> "Excused Absence"
            4 -> "One Quarter"
            5 -> "One Half"
            6 -> "Three Quarter"
            else -> title

        }

    override fun getAttPercent(): Float
        = value.toFloat()

    /**
     * Any positive value counts once, so a value of 0.25 gives 1, the same as a full value.
     */
    override fun getAttCount(): Int
        = if (value.toFloat() > 0) 1 else 0

    /**
     * The current user's setting picks the cycle: with out-type settings ids go 1, 3, 4, 5, 6, 2,
     * 1; otherwise they go 1, 2, 3, 4, 5, 6, 1.
     */
    override fun nextStateId(): Int {
         return  if(ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(true).isOutType){
             nextOutSettingsValue()
         }else{
             nextInSettingsValue()
         }
    }

    private fun nextOutSettingsValue(): Int {
        return when{
            id == 1 -> 3
            id == 2 -> 1
            id == 6 -> 2
            else -> id + 1
        }
    }

    private fun nextInSettingsValue(): Int {
        return if(id == 6) 1 else 1 + id
    }

    override fun isExcusedType(): Boolean
        = id == 3

    override fun isAttendance(): Boolean
        = value.toFloat() > 0

    override fun isInType(): Boolean
        = id == 1

    override fun isOutType(): Boolean
        = id == 2
}
