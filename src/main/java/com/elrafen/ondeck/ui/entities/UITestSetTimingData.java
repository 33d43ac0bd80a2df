/*
 * Holds the state of a test set being timed: the practice, workout, swim set and attendee list,
 * plus the TestSetResult built from them. setTestSetTimingData supplies the inputs, and
 * createTestSetResult then builds the result or merges the current attendees into one that already
 * exists. The lane, order and visitor lookups scan the attendee list by swimmer id and use the
 * first match. resetTestSetTimingData clears everything except the attendee list.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.model.Workout;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UITestSetTimingData {
    private Practice currentTimingPractice;
    private Workout currentTimingWorkout;
    private SwimSet currentTimingSwimSet;
    private TestSetResult currentTestSetResult;
    private List<PracticeAttendee> attendeeList;

    public void setTestSetTimingData(Practice practice, Workout workout, SwimSet swimSet, List<PracticeAttendee> attendeeList) {
        currentTimingPractice = practice;
        currentTimingWorkout = workout;
        currentTimingSwimSet = swimSet;
        this.attendeeList = attendeeList;
    }

    /**
     * The attendee list is not cleared here and stays until setTestSetTimingData replaces it.
     */
    public void resetTestSetTimingData(){
        currentTimingPractice = null;
        currentTimingWorkout = null;
        currentTimingSwimSet = null;
        currentTestSetResult = null;
    }

    public Practice getCurrentTimingPractice() {
        return currentTimingPractice;
    }

    public Workout getCurrentTimingWorkout() {
        return currentTimingWorkout;
    }

    public SwimSet getCurrentTimingSwimSet() {
        return currentTimingSwimSet;
    }

    public TestSetResult getCurrentTestSetResult() {
        return currentTestSetResult;
    }

    /**
     * Replaces null with an empty list, so the loops below run zero times instead of throwing.
     */
    public List<PracticeAttendee> getAttendeeList() {
        if (attendeeList == null)
            attendeeList = new ArrayList<>();
        return attendeeList;
    }

    public void setCurrentTestSetResult(TestSetResult currentTestSetResult) {
        this.currentTestSetResult = currentTestSetResult;
    }

    public void setCurrentTimingPractice(Practice currentTimingPractice) {
        this.currentTimingPractice = currentTimingPractice;
    }

    /**
     * Returns false when no practice is set.
     */
    public boolean hasPractice(long practiceScheduleId) {
        return currentTimingPractice != null
                && currentTimingPractice.getScheduleId() == practiceScheduleId;
    }

    /**
     * On the first call, the practice, workout and swim set must all be set, because their ids and
     * names are copied into a new result that takes the swim set's id. Then one SwimmerInfo is
     * seeded per attendee. Later calls start from the swimmer array already on the result.
     */
    public void createTestSetResult() {
        List<SwimmerInfo> currentSwimmerOfTimeResults = new ArrayList<>();
        if (currentTestSetResult == null) {
            currentTestSetResult = new TestSetResult();
            currentTestSetResult.setId(currentTimingSwimSet.getId());
            currentTestSetResult.setPracticeScheduleId(currentTimingPractice.getScheduleId());
            currentTestSetResult.setOrderInWorkout(currentTimingSwimSet.getOrderInWorkout());
            currentTestSetResult.setWorkoutId(currentTimingWorkout.getLongId());
            currentTestSetResult.setSetSwimsId(currentTimingSwimSet.getLongId());
            currentTestSetResult.setLocationName(currentTimingPractice.getLocationName());
            currentTestSetResult.setRosterGroupName(currentTimingPractice.getRosterGroupName());
            currentTestSetResult.setRosterId(currentTimingPractice.getRosterGroupId());
            currentTestSetResult.setLocationId(currentTimingPractice.getLocationId());
            currentTestSetResult.setCoachNames(currentTimingPractice.getCoachNames());
            currentTestSetResult.setSwimSet(currentTimingSwimSet);
            for (PracticeAttendee attendee : getAttendeeList()) {
                currentSwimmerOfTimeResults.add(new SwimmerInfo(attendee));
            }
        } else {
            // Arrays.asList gives a fixed-size view of the array. It is only iterated here, then
            // copied by addAll.
            currentSwimmerOfTimeResults = Arrays.asList(currentTestSetResult.getSwimmerInfo());
        }

        // Merges attendees into the swimmer list. A matching swimmer id updates that entry's
        // attendee, and a missing id gets a new entry. For example, existing swimmers 7 and 9 with
        // attendees 9 and 12 give 9 updated and 12 added, and the order becomes [12, 7, 9]. New
        // entries come first, and swimmers who no longer attend are kept. On the first call, every
        // attendee matches a seeded entry.
        List<SwimmerInfo> newSwimmerListItems = new ArrayList<>();
        for (PracticeAttendee attendee: getAttendeeList()) {
            boolean exist = false;
            for (SwimmerInfo existingSwimmerInSetResult : currentSwimmerOfTimeResults) {
                if (existingSwimmerInSetResult.getSwimmerId() == attendee.getSwimmerId()) {
                    exist = true;
                    existingSwimmerInSetResult.setAttendee(attendee);
                    break;
                }
            }
            if (!exist) {
                SwimmerInfo info = new SwimmerInfo(attendee);
                newSwimmerListItems.add(info);
            }
        }
        newSwimmerListItems.addAll(currentSwimmerOfTimeResults);
        SwimmerInfo[] swimmers = newSwimmerListItems.toArray(new SwimmerInfo[newSwimmerListItems.size()]);
        currentTestSetResult.setSwimmerInfo(swimmers);
    }

    /**
     * Returns the lane of the first attendee with this id, or 0 if none matches.
     */
    public int getSwimmerLane(long swimmerId){
        List<PracticeAttendee> list = getAttendeeList();
        for (PracticeAttendee attendee: list) {
            if (attendee.getSwimmerId() == swimmerId){
                return attendee.getLane();
            }
        }
        return 0;
    }

    /**
     * Returns that attendee's order within the lane, or 0 if no attendee matches.
     */
    public int getOrderOfSwimmerInLane(long swimmerId) {
        List<PracticeAttendee> list = getAttendeeList();
        for (PracticeAttendee attendee: list) {
            if (attendee.getSwimmerId() == swimmerId){
                return attendee.getOrderInLane();
            }
        }
        return 0;
    }

    /**
     * Joins the practice, workout and swim set ids with "_". For example, 5, 12 and 40 give
     * "5_12_40". All three must be set.
     */
    public String getKeyTestSet(){
        return currentTimingPractice.getId() + "_" + currentTimingWorkout.getId() + "_" + currentTimingSwimSet.getId();
    }

    /**
     * A swimmer not in the attendee list is reported as not a visitor.
     */
    public boolean isVisitor(long swimmerId){
        List<PracticeAttendee> list = getAttendeeList();
        for (PracticeAttendee attendee: list) {
            if (swimmerId == attendee.getSwimmerId()){
                return attendee.isVisitor();
            }
        }
        return false;
    }
}
