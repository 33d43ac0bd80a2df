/*
 * Extends a practice tally so it can also stand for a class attendance. A non-null classInfo marks
 * the class case, and the overridden methods then answer from classInfo or from the class
 * attendance state instead of the practice logic. ClassInfo carries the class slot details and
 * turns them into a ClassAttendance view model for the UI.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.Date;

public class AttendanceTally extends PracticeTally {
    private ClassInfo classInfo;

    @Override
    public boolean isPracticeAttendance() {
        return classInfo == null;
    }

    /**
     * Copies the tally's visitor flag into classInfo before returning it, so ClassInfo's skill
     * rules see the current value; returns null for practice attendance.
     */
    public ClassInfo getClassInfo() {
        if (classInfo == null) {
            return null;
        }

        classInfo.setVisitor(isVisitor());
        return classInfo;
    }

    @Override
    public String getPracticeName() {
        if (isPracticeAttendance()) {
            return super.getPracticeName();
        }
        return classInfo.getClassTitle();
    }

    @Override
    public boolean isPresent() {
        if (isPracticeAttendance()) {
            return super.isPresent();
        }
        // Resolves the attendance code through ClassDataManager, passing null as the first
        // argument; a null state counts as absent.
        IAttendanceState state = ClassDataManager.getClassAttendanceState(null, getSwimmerAttendance().getAttendance());
        if (state != null) {
            return state.isAttendance();
        }
        return false;
    }

    /**
     * Needs classInfo to be set: for practice attendance it is null and this call throws
     * NullPointerException. The tally's own visitor flag is passed directly.
     */
    public IAttendanceUIViewModel toClassAttendance() {
        return classInfo.toClassAttendance(getPracticeAttendanceId(), isVisitor());
    }

    public static class ClassInfo {
        private int classId;
        @SerializedName("title")
        private String classTitle;
        @SerializedName("weekday")
        private int weekDay;
        private int makeups;
        private int passedSkills;
        private int slotOrder;
        private int slot;
        private int takenFrom;
        private Date takenAt;
        private int totalSkills;
        private Date takenDate;
        private int visitorClassId;
        private boolean isVisitor;

        public int getClassId() {
            return classId;
        }

        public String getClassTitle() {
            return classTitle;
        }

        public int getWeekDay() {
            return weekDay;
        }

        public int getMakeups() {
            return makeups;
        }

        public int getPassedSkills() {
            return passedSkills;
        }

        public int getSlotOrder() {
            return slotOrder;
        }

        public int getSlot() {
            return slot;
        }

        public int getTakenFrom() {
            return takenFrom;
        }

        public int getTotalSkills() {
            return totalSkills;
        }

        public Date getTakenAt() {
            return takenAt;
        }

        public Date getTakenDate() {
            return takenDate;
        }

        /**
         * Maps the slot fields onto a new ClassAttendance. takenDate becomes the ISO event start
         * string, and the practice attendance id becomes the slot instance id.
         */
        public IAttendanceUIViewModel toClassAttendance(int practiceAttendanceId, boolean isVisitor) {
            ClassAttendance attendanceUIViewModel = new com.elrafen.sestudio.entities.ClassAttendance();
            attendanceUIViewModel.setClassId(classId);
            attendanceUIViewModel.setSlot(slot);
            attendanceUIViewModel.setWeekDay(weekDay);
            String eventDate = DateFormatUtils.Companion.dateToStringISO(takenDate);
            attendanceUIViewModel.setEventStart(eventDate);
            attendanceUIViewModel.setSlotInstanceId(practiceAttendanceId);
            attendanceUIViewModel.setAttendAsVisitor(isVisitor);
            return attendanceUIViewModel;
        }

        /**
         * Skill assignment is off when the attendance has any makeups or belongs to a visitor.
         */
        public boolean isAssigningSkillDisabled() {
            return getMakeups() > 0 || isVisitor;
        }

        /**
         * Shows "N/A" only for a visitor with no makeups, and otherwise the passed skill count as
         * text. Example: 2 makeups and 3 passed skills give "3", even for a visitor.
         */
        public String getDisplaySkillCount() {
            if ((getMakeups() == 0 && isVisitor) ) {
                return "N/A";
            }
            return String.valueOf(getPassedSkills());
        }

        public boolean isVisitor() {
            return isVisitor;
        }

        public void setVisitor(boolean visitor) {
            isVisitor = visitor;
        }
    }

}
