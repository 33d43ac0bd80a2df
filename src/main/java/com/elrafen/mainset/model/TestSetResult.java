/*
 * Holds the results of one test set swum at a scheduled practice, identified by the practice
 * schedule, workout and set ids that the factory fills in and that equals compares. It carries
 * per-swim results and per-swimmer info, which the query methods scan for lane lookup, heart-rate
 * updates, filling in missing swimmer objects, and splitting swimmers into those with a recorded
 * regular time and those without. Request success is reported through IRequestStatusProvider from
 * the id and error code, and upload status is kept in transient fields.
 */
package com.elrafen.mainset.model;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TestSetResult  extends BaseModelObject implements IRequestStatusProvider {

    /**
     * Sets only the three ids that equals compares, so two results built here from the same ids
     * are equal; swims and swimmer info stay null until set.
     */
    public static TestSetResult createTestSetResult(long practiceScheduleId, long workoutId, long setSwimsId){
        TestSetResult result=new TestSetResult();
        result.setSetSwimsId(setSwimsId);
        result.setPracticeScheduleId(practiceScheduleId);
        result.setWorkoutId(workoutId);
        return result;
    }
    @SerializedName("practice_schedule_id")
    private long practiceScheduleId;
    @SerializedName("practice_id")
    private long practiceId;
    @SerializedName("set_swims_id")
    private long setSwimsId;
    @SerializedName("dt_taken")
    private Date takenDate;
    private Date displayPracticeDate;
    @SerializedName("workout_id")
    private long workoutId;

    @SerializedName("practice_title")
    private String practiceTitle;
    @SerializedName("swimResults")
    private SwimResult[] swimResults;
    @SerializedName("swimmersInfo")
    private SwimmerInfo[] swimmerInfo;
    private int locationId;
    private String locationName;
    private int rosterId;
    private String rosterGroupName;
    private int errorCode;
    private String errorMessage;
    private String coachNames;
    private boolean forceOverwrite;
    @SerializedName("order_in_workout")
    private int orderInWorkout;
    /**
     * Marked transient, so Gson and Java serialization both skip these two fields and upload
     * status stays local to this instance.
     */
    private transient Date uploadedAt;
    private transient boolean isUploadedSuccessfully;
    private SwimSet swimSet;
    private boolean isExistingTestSetResult;

    public Date getDisplayPracticeDate() {
        return displayPracticeDate;
    }

    public void setDisplayPracticeDate(Date displayPracticeDate) {
        this.displayPracticeDate = displayPracticeDate;
    }

    public Date getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(Date takenDate) {
        this.takenDate = takenDate;
    }

    public long getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(long practiceId) {
        this.practiceId = practiceId;
    }

    public long getPracticeScheduleId() {
        return practiceScheduleId;
    }

    public void setPracticeScheduleId(long practiceScheduleId) {
        this.practiceScheduleId = practiceScheduleId;
    }

    public String getPracticeTitle() {
        return practiceTitle;
    }

    public void setPracticeTitle(String practiceTitle) {
        this.practiceTitle = practiceTitle;
    }

    public long getSetSwimsId() {
        return setSwimsId;
    }

    public void setSetSwimsId(long setSwimsId) {
        this.setSwimsId = setSwimsId;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    public SwimmerInfo[] getSwimmerInfo() {
        return swimmerInfo;
    }

    public void setSwimmerInfo(SwimmerInfo[] swimmerInfo) {
        this.swimmerInfo = swimmerInfo;
    }

    public SwimResult[] getSwimResults() {
        return swimResults;
    }

    public void setSwimResults(SwimResult[] swimResults) {
        this.swimResults = swimResults;
    }

    public SwimSet getSwimSet() {
        return swimSet;
    }

    public void setSwimSet(SwimSet swimSet) {
        this.swimSet = swimSet;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Needs both a positive id and error code 0; for example id 12 with errorCode 3 is a failure,
     * and so is id 0 with errorCode 0.
     */
    @Override
    public boolean isSuccess() {
        return getId()>0 && errorCode==0;
    }

    public int getOrderInWorkout() {
        return orderInWorkout;
    }

    public void setOrderInWorkout(int orderInWorkout) {
        this.orderInWorkout = orderInWorkout;
    }

    public boolean isUploadedSuccessfully() {
        return isUploadedSuccessfully;
    }

    public void setUploadedSuccessfully(boolean uploadedSuccessfully) {
        isUploadedSuccessfully = uploadedSuccessfully;
    }

    public Date getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isForceOverwrite() {
        return forceOverwrite;
    }

    public void setForceOverwrite(boolean forceOverwrite) {
        this.forceOverwrite = forceOverwrite;
    }

    /**
     * For each swimmer info with no swimmer object, copies the swimmer from the first
     * SwimmerResult with the same id, scanning results in order and stopping at the first match;
     * infos with no match are left unchanged.
     */
    public void validateSwimmerInfo(){
        if(swimmerInfo==null) return;
        for(SwimmerInfo swimmerInfo: swimmerInfo){
            if(swimmerInfo.getSwimmer()==null){
                long swimmerId = swimmerInfo.getSwimmerId();
                boolean foundSwimmer = false;
                // Iterated without a null check, so swim results must be set whenever some info
                // lacks its swimmer.
                for(SwimResult swimResult: getSwimResults()){
                    for(SwimmerResult swimmerResult: swimResult.getSwimmerResults()){
                        if(swimmerResult.getSwimmerId()==swimmerId){
                            swimmerInfo.updateSwimmer(swimmerResult.getSwimmer());
                            foundSwimmer = true;
                            break;
                        }
                    }
                    // Ends the outer scan too, since the inner break only leaves the current
                    // SwimResult.
                    if(foundSwimmer) break;
                }
            }
        }
    }

    public String getRosterGroupName() {
        // Stores the empty string in place of null, so later reads and callers never see null
        // here.
        if(rosterGroupName==null) rosterGroupName="";
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getCoachNames() {
        return coachNames;
    }

    public void setCoachNames(String coachNames) {
        this.coachNames = coachNames;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getRosterId() {
        return rosterId;
    }

    public void setRosterId(int rosterId) {
        this.rosterId = rosterId;
    }

    /**
     * Returns the lane of the first SwimmerResult for this swimmer across all swim results, in
     * array order.
     */
    public int getSwimmerLane(int swimmerId){
        if(getSwimResults()!=null){
            for(SwimResult swimResult : getSwimResults()){
                for(SwimmerResult swimmerResult: swimResult.getSwimmerResults()){
                    if(swimmerResult.getSwimmerId()==swimmerId) return swimmerResult.getLane();
                }
            }
        }
        // Also reached when swim results are null, so 0 means both "no results" and "swimmer not
        // found".
        return 0;
    }

    /**
     * Keys are swimmer ids and each pair is (start, end) heart rate; for example {5: (90, 150)}
     * gives the info for swimmer 5 a start of 90 and an end of 150. Ids with no matching info are
     * ignored, and swimmer info must be non-null.
     */
    public void updateSwimmerHeartRates(Map<Integer, Pair<Integer, Integer>> heartRates){
        for (Map.Entry<Integer, Pair<Integer, Integer>> entry : heartRates.entrySet()) {
            for(SwimmerInfo info: this.swimmerInfo){
                if(info.getSwimmerId() == entry.getKey()){
                    info.setHeartRateStart(entry.getValue().first);
                    info.setHeartRateEnd(entry.getValue().second);
                    break;
                }
            }
        }
    }

    /**
     * Identity is the same three ids the factory sets; swims, swimmer info and dates are not
     * compared.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof  TestSetResult)) return false;
        if(obj ==null ) return  false;
        return getSetSwimsId()==((TestSetResult) obj).getSetSwimsId() && getPracticeScheduleId()==((TestSetResult) obj).getPracticeScheduleId()
        && getWorkoutId()==((TestSetResult) obj).getWorkoutId();
    }

    /**
     * True if any SwimmerResult of this swimmer, in any SwimResult, has a positive duration with
     * status 0; swim results must be non-null.
     */
    private boolean doesSwimmerHaveTime(long swimmerId){
        for(SwimResult swimResult : swimResults){
            for(SwimmerResult swimmerResult: swimResult.getSwimmerResults()){
                // a status of 0 marks a regular swim
                if(swimmerResult.getSwimmerId() == swimmerId
                && swimmerResult.getDuration()>0
                && swimmerResult.getSwimStatus()== 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First collects the swimmers with at least one regular timed swim, then keeps only their
     * entries in each SwimResult and drops SwimResults left empty. For example, if swimmer A has a
     * 30 s regular swim and B has only zero durations, B's entries are removed everywhere and a
     * SwimResult holding only B is omitted. Each check rescans all results, so cost grows with
     * swimmers times results.
     */
    public List<SwimResult> getSwimmerResultsHavingTimeOnly(){
        List<Long> swimmerIdsHavingTime = new ArrayList<>();

        for(SwimmerInfo info: swimmerInfo){
            if(doesSwimmerHaveTime(info.getSwimmerId())){
                swimmerIdsHavingTime.add(info.getSwimmerId());
            }
        }

        List<SwimResult> swimResultsHavingTimeSwimmersOnly = new ArrayList<>();
        for(SwimResult swimResult: this.swimResults){
            List<SwimmerResult> swimmerResults = new ArrayList<SwimmerResult>();
            for(SwimmerResult swimmerResult: swimResult.getSwimmerResults()){
                if(swimmerIdsHavingTime.contains(swimmerResult.getSwimmerId())){
                    swimmerResults.add(swimmerResult);
                }
            }
            if(swimmerResults.size()>0){
                // Replaces the array on the original SwimResult, so the returned list shares
                // objects with this result and its own swim results are trimmed as well.
                swimResult.setSwimmerResults(swimmerResults.toArray(new SwimmerResult[0]));
                swimResultsHavingTimeSwimmersOnly.add(swimResult);
            }
        }
        return  swimResultsHavingTimeSwimmersOnly;
    }

    /**
     * Counts swimmers failing the same test that getSwimmerResultsHavingTimeOnly keeps; for
     * example 3 swimmers with 1 timed gives 2.
     */
    public int getNonTimingSwimmerCount(){
        int count=0;
        for(SwimmerInfo info: swimmerInfo){
            if(!doesSwimmerHaveTime(info.getSwimmerId())) count++;
        }
        return count;
    }

    public boolean isExistingTestSetResult() {
        return isExistingTestSetResult;
    }

    public void setExistingTestSetResult(boolean existingTestSetResult) {
        isExistingTestSetResult = existingTestSetResult;
    }
}
