/*
 * Defines the attendance states a class member can have, plus static helpers that map any
 * IAttendanceState to ids, labels and indicator drawables. Each Type constant carries an integer
 * id. Its JSON name comes from its @SerializedName annotation, which getSerializedName reads back
 * by reflection to build titles and short names. One isAttendance test drives color, percent and
 * count. The outer helpers compare states by id only and fall back to REMOVED for unknown ids.
 */
package com.elrafen.sestudio.entities;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class ClassAttendanceType {
    public enum Type implements IAttendanceState {
        @SerializedName("PRESENT")
        PRESENT(1),
        @SerializedName("TARDY")
        TARDY(2),
        @SerializedName("LEFT_EARLY")
        LEFT_EARLY(3),
        @SerializedName("TARDY_LEFT_EARLY")
        TARDY_LEFT_EARLY(4),
        @SerializedName("ABSENT")
        ABSENT(0),
        @SerializedName("EXCUSED_ABSENCE")
        EXCUSED_ABSENCE(5),
        @SerializedName("REMOVED")
        REMOVED(-1);

        private final int key;
        Type(final int key) {
            this.key = key;
        }

        @Override
        public int getId() {
            return key;
        }

        /**
         * Takes the first letters of the first two name parts when the name has three or more
         * parts, else the first letter. For example, TARDY_LEFT_EARLY gives "TL", LEFT_EARLY gives
         * "L" and PRESENT gives "P"; REMOVED is special-cased to "X".
         */
        @Override
        public String getShortName() {
            if(this == REMOVED){
                return "X";
            }
            String serializedName = getSerializedName();
            String[] names = serializedName.split("_");
            if(names.length>2) {
                return String.format("%s%s", names[0].substring(0, 1), names[1].substring(0, 1));
            }
            if(!TextUtils.isEmpty(serializedName)){
                return serializedName.substring(0,1);
            }
            return "";
        }

        @Override
        public String getTitle() {
            return this.getSerializedName();
        }

        @Override
        public String getNameOnPopup() {
            return getTitle();
        }

        @Override
        public String getCode() {
            return "";
        }

        @Override
        public String getColor() {
            return isAttendance() ? "green" : "red";
        }

        /**
         * Returns 0 for every constant, which is the id of ABSENT.
         */
        @Override
        public int nextStateId() {
            return 0;
        }

        @Override
        public float getAttPercent() {
            return isAttendance() ? 1f : 0f;
        }

        @Override
        public boolean isAttendance() {
            // Only these four states give true, so ABSENT, EXCUSED_ABSENCE and REMOVED read as not
            // attended, red, 0 percent and count 0.
            return Arrays.asList(Type.PRESENT, Type.TARDY, Type.LEFT_EARLY, Type.TARDY_LEFT_EARLY).contains(this);
        }

        @Override
        public int getAttCount() {
            return isAttendance() ? 1 : 0;
        }

        public String getSerializedName() {
            try {
                // Enum constants are public fields named after the constant, so this finds the
                // constant's own field; without an annotation the plain constant name is used.
                Field serializedName = this.getClass().getField(name());
                SerializedName annotation = serializedName.getAnnotation(SerializedName.class);
                return annotation == null ? name() : annotation.value();
            } catch (NoSuchFieldException e) {
                return null;
            }
        }

        public static List<Type> allCase(){
            // All seven constants in a fixed order that differs from declaration order;
            // getAttendanceStateById scans this list.
            return Arrays.asList(PRESENT, ABSENT, TARDY, LEFT_EARLY, TARDY_LEFT_EARLY, EXCUSED_ABSENCE, REMOVED);
        }

        public boolean isExcusedType(){
            return key == EXCUSED_ABSENCE.getId();
        }

        public boolean isInType(){
            return key == PRESENT.getId();
        }
        public boolean isOutType(){
            return key == ABSENT.getId();
        }
    }

    public static boolean compareStates(IAttendanceState type, IAttendanceState toType) {
        // Ids alone decide, so states from different IAttendanceState implementations with equal
        // ids match; null on either side gives false.
        return type != null && toType != null && type.getId() == toType.getId();
    }

    /**
     * The type must be non-null, since null fails the REMOVED check and then has isAttendance
     * called on it.
     */
    public static int getColorResourceId(IAttendanceState type){
        if(compareStates(type, Type.REMOVED))
            return R.drawable.circle_counter_fill_gray;
        return type.isAttendance() ? R.drawable.circle_fill_green : R.drawable.circle_fill_red;
    }

    public static String getDisplayName(IAttendanceState attendanceState){
        if(compareStates(attendanceState, Type.REMOVED))
            return "No Attendance";
        if(compareStates(attendanceState, Type.TARDY_LEFT_EARLY))
            return "Tardy & Left Early";
        // Other non-null states return the literal "#TITLE", not their title; null returns an
        // empty string.
        return attendanceState == null ? "" : "#TITLE";
    }
    public static void formatIndicator(View destView, IAttendanceState type){
        // REMOVED shows no letter but still gets the gray background; type must be non-null here
        // too.
        String shortName = compareStates(type, Type.REMOVED) ? "" : type.getShortName();
        if(destView instanceof TextView){
            ((TextView)destView).setText(shortName);
        }
        UIHelper.setImageBackground(destView, UIHelper.getDrawable(getColorResourceId(type)));
}

    public static IAttendanceState attendanceSettingDefaultType(){
        return Type.REMOVED;
    }
    public static IAttendanceState getAttendanceStateById(int id) {
        for (Type state : Type.allCase()) {
            if (state.getId() == id)
                return state;
        }
        // Ids matching no constant, such as 7, return REMOVED.
        return attendanceSettingDefaultType();
    }

    public static List<IAttendanceState> getAbsentStates() {
        return Arrays.asList(Type.ABSENT, Type.EXCUSED_ABSENCE, Type.REMOVED);
    }
}
