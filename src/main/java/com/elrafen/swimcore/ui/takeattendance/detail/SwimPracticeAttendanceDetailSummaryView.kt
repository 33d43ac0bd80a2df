/*
 * Adds a swim distance readout to the practice attendance summary, with a button that toggles the
 * value between meters and yards. displaySpecificSportAttendance picks the unit from the
 * attendance's distance type, falling back to the user's distance setting. It stores the unit in
 * distanceUnit, which showDistance and the click listener both read and update. Multiple main-set
 * workouts get a null unit, which shows a "multiple" label and makes the button do nothing.
 */
package com.elrafen.swimcore.ui.takeattendance.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.core.ui.takeattendance.detail.PracticeAttendanceDetailSummaryView
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_DISTANCE_SETTINGS
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper.getDistanceUnitName
import com.elrafen.ondeck.ui.helpers.UIHelper.getTotalDistanceString
import com.elrafen.ondeck.utilities.Utils.convertMeterToYard
import com.elrafen.ondeck.utilities.Utils.convertYardToMeter
import com.elrafen.swimcore.R

class SwimPracticeAttendanceDetailSummaryView : PracticeAttendanceDetailSummaryView {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
			: super(context, attrs, defStyleAttr)
	/**
	 * Null means multiple main-set workouts; the value is recomputed on each display.
	 */
	private var distanceUnit: ATTENDANCE_DISTANCE_SETTINGS? = null

	override fun initLayout() {
		super.initLayout()
		binding.btnDistance.visibility = View.VISIBLE
		binding.separateDistanceLine.visibility = View.VISIBLE
	}

	override fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel) {
		super.displaySpecificSportAttendance(attendance)
		// The cast throws if the attendance is not a PracticeAttendance.
		val practiceAttendance = attendance as PracticeAttendance
		val mainSetTimeUnitSetting = ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef()

		// An unsaved attendance (id 0) with no distance type is given one from the setting, which
		// mutates the model: METER gives "m" and any other setting gives "y".
		if (practiceAttendance.id == 0 && practiceAttendance.distanceType.isNullOrEmpty()) {
			practiceAttendance.distanceType = if (mainSetTimeUnitSetting == ATTENDANCE_DISTANCE_SETTINGS.METER)"m" else "y"
		}
		if (practiceAttendance.isMainSetPractice && practiceAttendance.isMultipleMainsetWorkouts) {
			distanceUnit = null
		} else {
			// The setting is only a default; a stored "y" or "m" of either case overrides it, and
			// any other string keeps the default.
			distanceUnit = if (mainSetTimeUnitSetting == ATTENDANCE_DISTANCE_SETTINGS.METER) ATTENDANCE_DISTANCE_SETTINGS.METER else ATTENDANCE_DISTANCE_SETTINGS.YARD
			if (!practiceAttendance.distanceType.isNullOrEmpty()) {
				if ("y".equals(practiceAttendance.distanceType, ignoreCase = true)) {
					distanceUnit = ATTENDANCE_DISTANCE_SETTINGS.YARD
				} else if ("m".equals(practiceAttendance.distanceType, ignoreCase = true)) {
					distanceUnit = ATTENDANCE_DISTANCE_SETTINGS.METER
				}
			}
		}
		// The listener captures this var, so each tap converts the last shown value rather than
		// the original: 1000 m becomes yards on the first tap and is converted back on the second.
		var totalDistance = practiceAttendance.distance
		showDistance(totalDistance)
		binding.btnDistance.setOnClickListener {
			if (distanceUnit == null) {
				return@setOnClickListener
			}
			if (ATTENDANCE_DISTANCE_SETTINGS.METER == distanceUnit) {
				totalDistance = convertMeterToYard(totalDistance)
				distanceUnit = ATTENDANCE_DISTANCE_SETTINGS.YARD
			} else {
				totalDistance = convertYardToMeter(totalDistance)
				distanceUnit = ATTENDANCE_DISTANCE_SETTINGS.METER
			}

			showDistance(totalDistance)
		}
	}

	private fun showDistance(totalDistance: Float) {
		var realDistance: String
		if (distanceUnit == null) {
			realDistance = resources.getString(R.string.label_multiple)
			binding.txtDistanceUnit.visibility = View.GONE
		} else {
			realDistance = getTotalDistanceString(totalDistance)
			binding.txtDistanceUnit.visibility = View.VISIBLE
			binding.txtDistanceUnit.text = getDistanceUnitName(context, distanceUnit)
		}
		// The uppercase applies both to the formatted number and to the "multiple" label.
		binding.txtDistance.text = realDistance.uppercase()
	}
}
