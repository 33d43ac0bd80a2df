/*
 * Attendance state stored as a filter option whose id is the ordinal of ATTENDANCE_TYPE: Out,
 * quarter, half, three-quarter, In and Excused. The id drives every derived value: titles,
 * attendance fractions, counts and the next state when cycling through states, whose order depends
 * on whether the user's attendance setting is the out type. Out and Excused count as zero
 * attendance.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.ApplicationDataManager;

public class AttendanceType extends FilterOption implements IAttendanceState {
	private static final long serialVersionUID = 7041391531955488132L;

	public AttendanceType() {
	}

	public AttendanceType(int id, String title) {
		setId(id);
		setName(title);
	}


	public ATTENDANCE_TYPE getType() {
		// The id must be 0 to 5; any other value has no matching constant and the array lookup
		// throws.
		return ATTENDANCE_TYPE.values()[getId()];
	}

	public float getSwimmerPercentages() {
		// Example: HALF has id 2, giving 0.5; Out and Excused give 0. Same result as
		// getPracticePercentages.
		return getType() == ATTENDANCE_TYPE.OUT || getType() == ATTENDANCE_TYPE.EXCUSED ? 0.0f : getId() * 0.25f;
	}

	public float getPracticePercentages() {
		return getType() == ATTENDANCE_TYPE.EXCUSED || getType() == ATTENDANCE_TYPE.OUT ? 0.0f : getId() * 0.25f;
	}

	public int getDrawableResourceId(AttendanceType checkItem) {
		// Reads only checkItem, not this: red for Out or Excused, green for In, gray for partial
		// states or null.
		return compareStates(checkItem, ATTENDANCE_TYPE.OUT) || compareStates(checkItem, ATTENDANCE_TYPE.EXCUSED) ?
				R.drawable.circle_fill_red :
				(compareStates(checkItem, ATTENDANCE_TYPE.IN) ? R.drawable.circle_fill_green : R.drawable.circle_counter_fill_gray);
	}

	public int getTextColorResourceId(AttendanceType checkItem) {
		// White text on the filled red or green circles, the primary text color otherwise.
		return compareStates(checkItem, ATTENDANCE_TYPE.OUT) || compareStates(checkItem, ATTENDANCE_TYPE.EXCUSED)
				|| compareStates(checkItem, ATTENDANCE_TYPE.IN)
				? R.color.white : R.color.text_color_primary;
	}

	public boolean compareStates(AttendanceType state1, ATTENDANCE_TYPE type) {
		return state1 != null && state1.getType() == type;
	}

	@Override
	public int nextStateId() {
		// Chooses between the two state cycles of ATTENDANCE_TYPE using the user's attendance
		// status setting.
		return ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(false).isOutType() ?
				getType().getNextOutSettingsValue() : getType().getNextInSettingsValue();
	}

	@Override
	public String getColor() {
		return null;
	}

	@Override
	public String getTitle() {
		return getType().getTypeName();
	}

	@Override
	public String getShortName() {
		return getType().getShortTypeName();
	}

	@Override
	public String getCode() {
		return "";
	}

	@Override
	public boolean isExcusedType() {
		return getType() == ATTENDANCE_TYPE.EXCUSED;
	}

	@Override
	public boolean isInType() {
		return getType() == ATTENDANCE_TYPE.IN;
	}

	@Override
	public boolean isOutType() {
		return getType() == ATTENDANCE_TYPE.OUT;
	}

	@Override
	public float getAttPercent() {
		return getType().getPercentagesInFloat();
	}

	@Override
	public int getAttCount() {
		// One for any state with a positive fraction, so each partial state counts as a full
		// attendance.
		return getAttPercent() > 0 ? 1 : 0;
	}

	@Override
	public boolean isAttendance() {
		return getAttCount() >= 1;
	}

	@Override
	public String getNameOnPopup() {
		return getTitle();
	}

	public enum ATTENDANCE_TYPE {
		OUT(0), QUARTER(1), HALF(2), QUARTER_HALF(3), IN(4), EXCUSED(5);
		private final int value;

		ATTENDANCE_TYPE(int value) {
			this.value = value;
		}

		public int getId() {
			return value;
		}

		public int getValue() {
			return value;
		}

		public String getTypeName() {
			switch (this) {
				case OUT:
					return "Out";
				case EXCUSED:
					return "Excused";
				case IN:
					return "In";
				case HALF:
					return "1/2";
				case QUARTER:
					return "1/4";
				case QUARTER_HALF:
					return "3/4";
			}
			return "";
		}

		public String getShortTypeName() {
			switch (this) {
				case OUT:
					return "O";
				case EXCUSED:
					return "E";
				case IN:
					return "I";
				case HALF:
					return "1/2";
				case QUARTER:
					return "1/4";
				case QUARTER_HALF:
					return "3/4";
			}
			return "";
		}

		/**
		 * The state after this one in the cycle the team's default attendance ("out" or "in") uses.
		 */
		public int getNextValue() {
			return ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(false).isOutType() ?
					getNextOutSettingsValue() : getNextInSettingsValue();
		}

		/**
		 * Out cycle: Out, In, Excused, quarter, half, three-quarter, then back to Out.
		 */
		public int getNextOutSettingsValue() {
			if (value == 0) {
				return 4;
			}
			if (value == 3) {
				return 0;
			}
			if (value == 5) {
				return 1;
			}
			return value + 1;
		}

		/**
		 * In cycle: Out, Excused, quarter, half, three-quarter, In, then back to Out.
		 */
		public int getNextInSettingsValue() {
			if (value == 0) {
				return 5;
			}
			if (value == 4) {
				return 0;
			}
			if (value == 5) {
				return 1;
			}
			return value + 1;
		}

		public int getPercentages() {
			// Integer percent; for example three-quarter gives 3 * 100 / 4 = 75.
			return value == 0 || value == 5 ? 0 : value * 100 / 4;
		}

		public float getPercentagesInFloat() {
			return value == 0 || value == 5 ? 0 : value / 4.0f;
		}

	}
}
