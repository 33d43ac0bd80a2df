/*
 * Extends Member with the member's class registrations and scheduled classes, and answers lookups
 * against them. A lookup goes from a class id to its ScheduledClassRegistration, then either to a
 * MemberSlot keyed by slot instance or to the registration's token slots. TokenSlotViewItem is a
 * slot list entry whose title is its taken date formatted relative to now, and whose instructor
 * names are sorted once and cached.
 */
package com.elrafen.sestudio.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ScheduledMember extends Member {

    private int currentMakeup;
    private List<Integer> practiceIds;
    /**
     * Filled from the JSON key "regClassIds", though each entry is a full registration object.
     */
    @SerializedName("regClassIds")
    private List<ScheduledClassRegistration> registeredClasses;
    private List<ScheduledMemberClassInstance> scheduledClasses;

    public List<ScheduledClassRegistration> getRegisteredClasses() {
        return registeredClasses;
    }

    public void setRegisteredClasses(List<ScheduledClassRegistration> registeredClasses) {
        this.registeredClasses = registeredClasses;
    }

    public List<Integer> getPracticeIds() {
        return practiceIds;
    }

    public void setPracticeIds(List<Integer> practiceIds) {
        this.practiceIds = practiceIds;
    }

    /**
     * Linear search that returns the first registration with this class id, or null.
     * registeredClasses must be set before calling.
     */
    public ScheduledClassRegistration getClassById(int classId) {
        for(ScheduledClassRegistration cr : registeredClasses) {
            if(cr.getClassId() == classId) {
                return cr;
            }
        }
        return null;
    }

    /**
     * Returns null when the class is not registered or has no entry for the slot instance. The
     * Integer key is unboxed for the comparison, so equal values match. The registration's
     * memberSlots map must be non-null.
     */
    public MemberSlot getSlotById(int classId, int slotInstance) {
        ScheduledClassRegistration classById = getClassById(classId);
        if(classById == null) {
            return null;
        }
        for (Map.Entry<Integer, MemberSlot> entry : classById.getMemberSlots().entrySet()) {
            if(entry.getKey() == slotInstance) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * The loop keeps the last registration for the class that is token-registered and has at least
     * one token slot. It then reports whether any of that registration's token slots has the given
     * slot number. For example, token slots 2 and 4 give true for slot 4 and false for slot 3.
     */
    public boolean isRegisterTokenBy(int classId, int slot) {
        ScheduledClassRegistration integerMemberSlotEntry = null;
        for(ScheduledClassRegistration cr : registeredClasses) {
            if(cr.getClassId() == classId && cr.isTokenRegister && cr.tokenSlotInstances != null && cr.tokenSlotInstances.size() > 0) {
                integerMemberSlotEntry = cr;
            }
        }
        if(integerMemberSlotEntry == null) {
            return false;
        }
        for (TokenSlotViewItem tokenSlotInstance : integerMemberSlotEntry.tokenSlotInstances) {
            if(tokenSlotInstance.slot == slot) return true;
        }
        return false;
    }

    /**
     * Uses this member's id as both the attendee id and the member id, and keeps this object as
     * the attendee's member.
     */
    public Attendee toAttendee() {
        Attendee attendee = new Attendee();
        attendee.setId(getId());
        attendee.setMemberId(getId());
        attendee.setFirstName(getFirstName());
        attendee.setLastName(getLastName());
        attendee.setMember(this);
        return attendee;
    }

    public List<ScheduledMemberClassInstance> getScheduledClasses() {
        return scheduledClasses;
    }

    public void setScheduledClasses(List<ScheduledMemberClassInstance> scheduledClasses) {
        this.scheduledClasses = scheduledClasses;
    }

    public int getCurrentMakeup() {
        return currentMakeup;
    }

    /**
     * Attendance counters for one slot instance, as returned by getSlotById.
     */
    public static class MemberSlot {
        private int attended;
        private int totalAttendances;

        public int getAttended() {
            return attended;
        }

        public void setAttended(int attended) {
            this.attended = attended;
        }

        public int getTotalAttendances() {
            return totalAttendances;
        }
    }


    public static class TokenSlotViewItem  extends ParentLessonSlotItemListView.SlotViewModel{
        private int slot;
        private int lessonClassSchedId;
        private Date takenDate;
        private int weekday;
        private List<Integer> instructorIds;
        private List<String> lInstructorNames;
        private String[] instructorNames;

        /**
         * Returns null unless both instructor lists are set. Otherwise it returns a fixed-size
         * list view over the instructorNames array, so sorting the list also reorders the array.
         */
        public List<String> getInstructorNames() {
            if(totalInstructors() == 0){
                return null;
            }
            return Arrays.asList(instructorNames);
        }
        /**
         * The first call sorts case-insensitively and caches the result; for example, ["bob",
         * "Alice"] becomes ["Alice", "bob"]. While getInstructorNames returns null nothing is
         * cached, so the check repeats on each call.
         */
        public List<String> getSortedInstructorNames() {
            if(lInstructorNames != null) {
                return lInstructorNames;
            }
            lInstructorNames = getInstructorNames();
            if(lInstructorNames != null && lInstructorNames.size() > 0){
                Collections.sort(lInstructorNames, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        return s.compareToIgnoreCase(t1);
                    }
                });
            }
            return lInstructorNames;
        }

        public Date getTakenDate() {
            return takenDate;
        }
        public List<Integer> getInstructorIds() {
            return instructorIds;
        }
        public TokenSlotViewItem(String title) {
            super(title);
        }
        /**
         * Returns "" when there are no instructors; otherwise returns the alphabetically first
         * name.
         */
        public String getFirstInstrutorName() {
            return totalInstructors() > 0 ? getSortedInstructorNames().get(0) : "";
        }

        /**
         * The count is taken from instructorIds, but it is zero if either instructor list is null.
         */
        public int totalInstructors() {
            return instructorIds != null && instructorNames != null ? instructorIds.size() : 0;
        }

        /**
         * Prefers the date label from getNameOfDay and falls back to the parent title when that
         * label is empty, as it is when takenDate is null.
         */
        @Override
        public String getTitle() {
            String nameOfDay = getNameOfDay();
            if(!TextUtils.isEmpty(nameOfDay)) {
                return nameOfDay;
            }

            return super.getTitle();
        }
        /**
         * Picks one of three formats. It uses "Today " plus the time when Utils.todayIsBirthDay
         * accepts takenDate, the pattern "EEE hh:mm a" when takenDate is in the current week, and
         * "M/d hh:mm a" otherwise.
         */
        private String getNameOfDay() {
            String result = "";
            if(takenDate != null) {
                // Debug log only; it does not affect the label.
                LogUtils.d("DEBUG_MODE count week " + DateTimeUtil.countWeekOfYear(new Date(), takenDate) );
                if(Utils.todayIsBirthDay(takenDate)) {
                    result = "Today " + DateTimeUtil.getDisplayedLocalTime(takenDate, "hh:mm a");
                } else {
                    if(DateTimeUtil.isSameWeek(new Date(), takenDate)) {
                        result = DateTimeUtil.getDisplayedLocalTime(takenDate, "EEE hh:mm a");
                    } else {
                        result = DateTimeUtil.getDisplayedLocalTime(takenDate, "M/d hh:mm a");
                    }
                }
            }
            return result;
        }
    }
}
