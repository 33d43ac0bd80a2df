/*
 * Holds a class calendar payload read from JSON: events, practices, the caller's own instance and
 * appointment ids, and per-lesson instructor and coach id lists. Those id lists point into one
 * shared accounts map. The list builders resolve ids through that map, skip ids with no account,
 * and wrap the results as Instructor or Coach copies. Getters return the stored collections
 * themselves, which stay null when the payload omits them.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassCalendar implements Serializable {
    List<BaseCalendarAttendance> events;
    List<CalendarPracticeAttendance> practices;
    Integer[] myPracticeInstances;
    List<Integer> mySlotInstances;
    List<Integer> mySlotInstanceIds;
    @SerializedName("instructorIds")
    Map<Integer, List<Integer>> instructors;
    @SerializedName("coachIds")
    Map<Integer, List<Integer>> coaches;
    Map<Integer, Account> accounts;
    List<Integer> myAppointmentIds;

    public List<BaseCalendarAttendance> getEvents() {
        return events;
    }

    public List<CalendarPracticeAttendance> getPractices() {
        return practices;
    }

    public Integer[] getMyPracticeInstances() {
        return myPracticeInstances;
    }

    public List<Integer> getMySlotInstances() {
        return mySlotInstances;
    }

    public List<Integer> getMySlotInstanceIds() {
        return mySlotInstanceIds;
    }

    public List<Integer> getMyAppointmentIds() {
        return myAppointmentIds;
    }

    public Map<Integer, List<Integer>> getInstructors() {
        return instructors;
    }

    public List<Account> getInstructorList(int lessonId) {
        List<Account> instructorList = new ArrayList<>();
        // Requires the instructors map to be present; a lesson with no entry yields an empty list
        // rather than null.
        List<Integer> instructors = this.instructors.get(lessonId);
        if (instructors != null) {
            for (int id : instructors) {
                Account instructor = accounts.get(id);
                if (instructor != null) {
                    instructorList.add(new Instructor(instructor));
                }
            }
        }
        return instructorList;
    }

    public List<Account> getAccountList(List<Integer> accountIds) {
        List<Account> accounts = new ArrayList<>();
        // accountIds must be non-null. Order is kept and unknown ids are dropped, so ids [4, 9]
        // with only 9 in the map give one account.
        for (int accountId : accountIds) {
            Account account = this.accounts.get(accountId);
            if (account != null) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    public Map<Integer, List<Integer>> getCoaches() {
        return coaches;
    }

    public List<Coach> getCoachList(int id) {
        List<Coach> coachList = new ArrayList<>();
        // Same lookup as getInstructorList but keyed by the coaches map, wrapping each account as
        // a Coach.
        List<Integer> coaches = this.coaches.get(id);
        if (coaches != null) {
            for (int coachId : coaches) {
                Account coach = accounts.get(coachId);
                if (coach != null) {
                    coachList.add(new Coach(coach));
                }
            }
        }
        return coachList;
    }

    public Map<Integer, Account> getAccounts() {
        return accounts;
    }
}
