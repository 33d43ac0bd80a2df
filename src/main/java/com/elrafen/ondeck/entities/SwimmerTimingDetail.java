/*
 * Holds one practice attendee's identity and the ordered list of lap records for a timing session,
 * plus a last-in, first-out undo stack of laps. The constructor copies identity fields from the
 * PracticeAttendee and its member, and lane and order changes are written back to that attendee.
 * addResultToListSwimmerResult creates each lap with a callback that sets hasSwimmerComplete when
 * the final lap reports it has ended. Query methods find the swimming (JUMP), waiting, last or
 * latest completed lap by scanning statuses in list order. Pause time is passed to laps that have
 * started, and toMember prefers the cached member.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SwimmerTimingDetail
{
    public SwimmerTimingDetail(PracticeAttendee practiceAttendee)
    {
        this.attendee = practiceAttendee;
        setSwimmerId(practiceAttendee.getSwimmerId());
        setFirstName(practiceAttendee.getFirstName());
        setLastName(practiceAttendee.getLastName());
        setRosterGroupName(practiceAttendee.getRosterGroupName());
        setLocationName(practiceAttendee.getLocationName());
        setAvatarLink(practiceAttendee.getAvatarLink());
        rosterId = practiceAttendee.getRosterGroupId();
        locationId = practiceAttendee.getLocationId();
        // getMember() is dereferenced without a check, so the attendee must carry a member.
        sexCode = practiceAttendee.getMember().getSexCode();
        age = practiceAttendee.getMember().getAge();

        listSwimmerResult = new ArrayList<>();
        listSwimmerUndo = new LinkedList<>();
        hasSwimmerComplete = false;
    }

    public void updateOrderInLaneForPracticeAttendee(int orderInLane){
        attendee.setOrderInLane(orderInLane);
    }

    /**
     * Runs only when the lane actually changes, and then moves every lap record too, so lap lane
     * numbers stay in step with the attendee.
     */
    public void updateLaneForPracticeAttendee(int lane){
        if(attendee.getLaneValue() != lane) {
            attendee.setLane(lane);
            for (SwimmerResultTimingDetail detail : listSwimmerResult) {
                detail.setLaneNum(lane);
            }
        }
    }

    public void setShowSwimmer(boolean isShowSwimmer){
        if(attendee != null){
            attendee.setSwimmerShowHeartRate(isShowSwimmer);
        }
    }

    /**
     * Returns 0 when there is no attendee.
     */
    public int getOrderSwimmerInLane(){
        if(attendee != null){
            return attendee.getOrderInLane();
        }
        return 0;
    }

    private boolean onSwap;
    public boolean isOnSwap() {
        return onSwap;
    }

    public void setOnSwap(boolean onSwap) {
        this.onSwap = onSwap;
    }

    /**
     * Returns the 1-based position of the first lap that is swimming or prepared; statuses
     * COMPLETE, COMPLETE, JUMP, BLANK give 3, and 1 is returned when no lap matches.
     */
    public int getNumLapComp() {
        for (int j = 0; j < listSwimmerResult.size(); j++) {
            if(listSwimmerResult.get(j).getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP
                    || listSwimmerResult.get(j).getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE) {
                return j + 1;
            }
        }
        return 1;
    }

    /**
     * Returns the 1-based position of the first JUMP lap; with none it falls back to the list
     * size, which is 0 for an empty list, unlike the fallback of 1 in getNumLapComp.
     */
    public int getSwimmingLapNumber(){
        for (int i = 0, size = listSwimmerResult.size(); i < size; i++)
        {
            if(listSwimmerResult.get(i).getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP)
            {
                return i + 1;
            }
        }
        return listSwimmerResult.size();
    }

    public boolean hasSwimmerComplete() {
        return hasSwimmerComplete;
    }

    public void setSwimmerComplete(boolean swimmerComplete) {
        hasSwimmerComplete = swimmerComplete;
    }

    private String firstName;
    private String lastName;
    private int swimmerId;
    private String rosterGroupName;
    private boolean hasSwimmerComplete;

    private String locationName;
    private String avatarLink;
    private int rosterId;
    private int locationId;
    private String sexCode;
    private int age;

    public int getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(int swimmerId) {
        this.swimmerId = swimmerId;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getFullName()
    {
        return this.firstName + " " + this.lastName;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName)
    {
        this.rosterGroupName = rosterGroupName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName)
    {
        this.locationName = locationName;
    }

    public String getAvatarLink()
    {
        return avatarLink;
    }

    /**
     * the member avatar link
     */
    public void setAvatarLink(String memberAvatarURL)
    {
        this.avatarLink = memberAvatarURL;
    }

    private List<SwimmerResultTimingDetail> listSwimmerResult;
    private LinkedList<SwimmerResultTimingDetail> listSwimmerUndo;

    public interface IEventCheckUndoForLane{
        void checkUndoForLane(boolean isBlueUndo);
    }

    /**
     * The previous lap's status makes the new lap's constructor pick PREPARE or BLANK. The
     * callback sets hasSwimmerComplete when this lap reports the final lap ended.
     */
    public void addResultToListSwimmerResult(long swimId, int lane, int lap, SwimmerResultTimingDetail prevSwimmerResultTimingDetail, long startTimeOffset, int sqc){
        SwimmerResultTimingDetail.SwimmerSttInLane swimmerSttInLane = prevSwimmerResultTimingDetail != null ? prevSwimmerResultTimingDetail.getSwimmerSttInLane() : null;
        SwimmerResultTimingDetail swimmerResultTimingDetail = new SwimmerResultTimingDetail(swimId, lane, lap, startTimeOffset, swimmerSttInLane, sqc, () -> setSwimmerComplete(true));
        // The swimming check runs before the new lap is added, so when no lap is in JUMP the new
        // one is forced to PREPARE even after an unfinished lap.
        SwimmerResultTimingDetail swimmerResultTimingDetail1 = getSwimmingLap();
        if(swimmerResultTimingDetail1 == null) {
            swimmerResultTimingDetail.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE);
        }

        this.listSwimmerResult.add(swimmerResultTimingDetail);
    }

    public boolean isLastLap(SwimmerResultTimingDetail swimmerResultTimingDetail){
        // SwimmerResultTimingDetail does not override equals, so indexOf finds this exact object.
        // An empty list gives -1 on both sides, so the result is then true.
        return getListSwimmerResult().indexOf(swimmerResultTimingDetail) == getListSwimmerResult().size() - 1;
    }

    public SwimmerResultTimingDetail getSwimmingLap()
    {
        for (int i = 0, size = getListSwimmerResult().size(); i < size; i++)
        {
            SwimmerResultTimingDetail s = getListSwimmerResult().get(i);
            if(s.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP)
            {
                return s;
            }
        }
        return null;
    }

    /**
     * The first waiting lap counts whether it is PREPARE or BLANK.
     */
    public SwimmerResultTimingDetail getPrepareLap()
    {
        for (int i = 0, size = getListSwimmerResult().size(); i < size; i++)
        {
            SwimmerResultTimingDetail s = getListSwimmerResult().get(i);
            if(s.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE
                    || s.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.BLANK)
            {
                return s;
            }
        }
        return null;
    }

    /**
     * Each COMPLETE lap's time is divided by 10 and rounded, then the mean is rounded. For
     * example, laps of 30004 ms and 31996 ms give 3000 and 3200, averaging 3100. With no completed
     * lap the result is 0.
     */
    public int getAverageTimeInPercentages(){
        int total = 0;
        int calcDivisor = 0;
        for (SwimmerResultTimingDetail s: getListSwimmerResult()) {
            if(s.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE) {
                float percentage = s.getLapTime()/10f;
                total += Math.round(percentage);
                calcDivisor++;
            }
        }
        return calcDivisor != 0 ? Math.round(total*1f/calcDivisor) : 0;
    }

    /**
     * After the push the stack is non-empty, so the callback is told true.
     */
    public void addResultToListSwimmerUndo(SwimmerResultTimingDetail swimmerResultTimingDetail, IEventCheckUndoForLane iEventCheckUndoForLane){
        this.listSwimmerUndo.addLast(swimmerResultTimingDetail);
        iEventCheckUndoForLane.checkUndoForLane(this.listSwimmerUndo.size() > 0);
    }

    public int getUndoSize(){
        return this.listSwimmerUndo.size();
    }

    /**
     * pollLast returns null when the stack is empty; the callback then reports whether any entries
     * remain.
     */
    public SwimmerResultTimingDetail getResultToListSwimmerUndo(IEventCheckUndoForLane iEventCheckUndoForLane){
        SwimmerResultTimingDetail swimmerResultTimingDetail = this.listSwimmerUndo.pollLast();
        iEventCheckUndoForLane.checkUndoForLane(this.listSwimmerUndo.size() > 0);
        return swimmerResultTimingDetail;
    }

    public SwimmerResultTimingDetail getLastLapResult(){
        if (this.listSwimmerResult.size() > 0)
        {
            return this.listSwimmerResult.get(this.listSwimmerResult.size() - 1);
        }
        else return null;
    }

    /**
     * True when the second-to-last lap ended as COMPLETE or SKIP, meaning the newest lap follows a
     * finished one; it needs at least two laps.
     */
    public boolean justHasLapFinished() {
        int size = getListSwimmerResult().size();
        if(size > 1){
            SwimmerResultTimingDetail previousLap = getListSwimmerResult().get(size-2);
            if(previousLap.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE
                    || previousLap.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scans from the newest lap back; skipped laps are not counted as completed.
     */
    public SwimmerResultTimingDetail getLatestCompletedLap(){
        for (int i = getListSwimmerResult().size() - 1; i >= 0 ; i--)
        {
            SwimmerResultTimingDetail s = getListSwimmerResult().get(i);
            if(s.getSwimmerSttInLane() ==  SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE)
            {
                return s;
            }
        }

        return null;
    }

    public List<SwimmerResultTimingDetail> getListSwimmerResult() {
        return listSwimmerResult;
    }

    private SwimmerResultTimingDetail displayResult;
    public SwimmerResultTimingDetail getCurrResult() {
        // With no display result chosen, the newest lap is shown, or null when there are no laps.
        if(displayResult == null){
            return getLastLapResult();
        }
        return displayResult;
    }

    public void setDisplayResult(SwimmerResultTimingDetail displayResult) {
        this.displayResult = displayResult;
    }

    @Override
    public String toString() {
        return getDisplayNameInList();
    }

    public interface IEventSwimmerTimingDetail {
        void isSwimmerComplete();
    }

    public int getRosterId() {
        return rosterId;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getSexCode() {
        return sexCode;
    }

    public int getAge() {
        return age;
    }

    public LinkedList<SwimmerResultTimingDetail> getListSwimmerUndo() {
        return listSwimmerUndo;
    }

    public void setListSwimmerUndo(LinkedList<SwimmerResultTimingDetail> listSwimmerUndo) {
        this.listSwimmerUndo = listSwimmerUndo;
    }

    public boolean isSwimming(){
        return getSwimmingLap() != null;
    }

    private PracticeAttendee attendee;

    /**
     * Only laps in JUMP, COMPLETE or SKIP receive the pause, and each lap also ignores it unless
     * its clock has started.
     */
    public void applyPausedTime(long pausedTimeMilliseconds) {
        for (SwimmerResultTimingDetail detail: listSwimmerResult) {
            if(detail.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP
                    || detail.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE
                    || detail.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP) {
                detail.setPausedTimeMilliseconds(pausedTimeMilliseconds);
            }
        }
    }

    public Member toMember(){
        // A cached member is returned as is; otherwise a new Member is built only from the fields
        // held here.
        Member member = CacheDataManager.getMemberById(this.swimmerId, true);
        if(member == null){
            member = new Member();
            member.setId(this.swimmerId);
            member.setFirstName(this.firstName);
            member.setLastName(this.lastName);
            member.setAge(this.age);
            member.setSexCode(this.sexCode);
            member.setImageUrl(avatarLink);
            member.setRosterGroupID(rosterId);
        }
        return member;
    }

    public String getDisplayNameInList(){
        // Uses the member's list name when a preferred name is set; otherwise only the first name
        // is shown. The attendee must not be null here.
        if(this.attendee.getMember() != null
                && !TextUtils.isEmpty(this.attendee.getMember().getPreferredName())){
            return this.attendee.getMember().getFullNameInList();
        }

        return getFirstName();
    }
}
