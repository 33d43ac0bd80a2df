package com.elrafen.mainset.model

/**
 * Attendance state with display fields and the id of the state that follows it.
 */
interface IAttendanceState {
	val id: Int
	val code: String
	val title: String
	val shortName: String
	val nameOnPopup: String
	val attCount: Int
	val color: String
	val attPercent: Float
	val isExcusedType: Boolean
	fun nextStateId(): Int
	val isAttendance: Boolean
	val isOutType: Boolean
	val isInType: Boolean
}
