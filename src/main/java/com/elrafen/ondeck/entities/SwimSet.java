/*
 * Represents a workout set of swims deserialized from JSON by Gson, carrying set-level totals and
 * flags alongside an ordered list of Swim entries. getSwims and getActiveSwims create their lists
 * lazily; the active list is a filtered copy cached on first use. IExerciseSet callers reach the
 * same lists through getExercises and getActiveExercises. equalData compares the set's flags,
 * trimmed name and notes, then hands off to equalSwims for a position-by-position comparison of
 * the swims.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.Comparators;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.util.FormatterUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SwimSet extends BaseSet implements IExerciseSet {
    @SerializedName("total_distance")
    private long totalDistance;
    @SerializedName("total_duration")
    private int totalDuration;
    @SerializedName("test_set")
    private boolean testSet; //has test set
    private String notes;
    @SerializedName("total_stress")
    private int totalStress;
    @SerializedName("total_swim")
    private int totalSwim;
    /**
     * Unlike the neighbouring fields it has no SerializedName, so Gson reads it from the JSON key
     * circuits.
     */
    private boolean circuits;
    @SerializedName("circuits_reps")
    private int circuitsRepeatTimes;
    @SerializedName("is_single")
    private boolean isSingle;
    @SerializedName("order_in_workout")
    private int orderInWorkout;
    private List<Swim> swims;
    private List<Swim> activeSwims;
    @SerializedName("dt_taken")
    private Date takenDate;
    @SerializedName("run_counts")
    private int runCount;

    public boolean hasTestSet(){
        return testSet;
    }
    public void setHasTestSet(boolean hasTestSet){
        testSet = hasTestSet;
    }
    public String getNote(){
        return notes;
    }
    public void setNote(String note){
        this.notes = note;
    }

    @Override
    public long getDistance() {
        return totalDistance;
    }

    @Override
    public String getDistanceString() {
        // Formats the total distance and appends Y as its unit suffix.
        return FormatterUtil.formatNumber(getDistance())+"Y";
    }

    @Override
    public void setDistance(long distance) {
        totalDistance = distance;
    }
    public int getDuration(){
        return totalDuration;
    }

    @Override
    public void setDuration(int duration) {
        totalDuration = duration;
    }
    public int getStress(){
        return totalStress;
    }
    public void setStress(int stress){
        totalStress = stress;
    }
    public int getTotalSwim(){
        return totalSwim;
    }
    public  void setTotalSwim(int totalSwim){
        this.totalSwim = totalSwim;
    }
    public boolean isCircuits(){
        return circuits;
    }
    public void setCircuits(boolean circuits){
        this.circuits = circuits;
    }
    /**
     * A stored count of zero or less is reported as 1, so an unset value means one round;
     * equalData compares these normalized values, so 0 and 1 match.
     */
    public int getCircuitsRepeatTimes(){
        return circuitsRepeatTimes <= 0 ? 1: circuitsRepeatTimes;
    }
    public void setCircuitsRepeatTimes(int circuitsRepeatTimes){
        this.circuitsRepeatTimes = circuitsRepeatTimes;
    }
    public boolean isSingle(){
        return isSingle;
    }
    public void setIsSingle(boolean flag){
        this.isSingle = flag;
    }
    public int getOrderInWorkout(){
        return orderInWorkout ;
    }

    public void setOrderInWorkout(int orderInWorkout){
        this.orderInWorkout = orderInWorkout;
    }
    public List<Swim> getSwims() {
        if(swims == null){
            swims = new ArrayList<>();
        }
        return swims;
    }
    public void setSwims(List<Swim> swims){
        this.swims = swims;
    }

    /**
     * Built once from the swims present at the first call, keeping those with a distance of zero
     * or more in their original order. Later changes through setSwims or to the swims list are not
     * reflected here.
     */
    public List<Swim> getActiveSwims() {
        if(activeSwims == null){
            activeSwims = new ArrayList<>();
            for(int i=0;i<getSwims().size();i++){
                if(getSwims().get(i).getDistance()>=0){
                    activeSwims.add(getSwims().get(i));
                }
            }
        }
        return activeSwims;
    }
    /**
     * Fails fast unless the inherited equals check passes, then requires the same number of swims
     * and compares them pairwise in list order, so the same swims in a different order do not
     * match.
     */
    public boolean equalSwims(Object object){
        if (!equals(object)){
            return false;
        }
        SwimSet other = (SwimSet) object;
        List<Swim> swims1 = getSwims();
        List<Swim> swims2 = other.getSwims();
        int size1 = swims1 == null? 0: swims1.size();
        int size2 = swims2 == null? 0: swims2.size();
        if (size1 != size2){
            return false;
        }
        if (swims1 != null && swims2 != null){
            for (int i = 0, size = swims1.size(); i < size; i++) {
                Swim swim1 = swims1.get(i);
                Swim swim2 = swims2.get(i);
                // 9 means both values are present and need a data comparison
                int res = Comparators.compareNull(swim1, swim2);
                // Any result other than 0 or 9 is treated as a mismatch; 9 goes on to a
                // field-level equalData on the pair.
                if (res != 0 && res != 9){
                    return false;
                }
                if (res == 9){
                    if(!swim1.equalData(swim2)){
                        return false;
                    }
                }
            }
        }
        return true;
    }
    @Override
    public boolean equalData(Object object) {
        if (!equals(object)){
            return false;
        }
        SwimSet other = (SwimSet) object;

        if (hasTestSet() != other.hasTestSet()){
            return false;
        }
        if (isFavorite() != other.isFavorite()){
            return false;
        }
        if(isCircuits() != other.isCircuits()){
            return false;
        }
        if(getCircuitsRepeatTimes() != other.getCircuitsRepeatTimes()){
            return false;
        }
        // trimToNull strips surrounding whitespace and turns blank names into null, so padding is
        // ignored and a blank name is handled like a missing one.
        String title1 = StringUtils.trimToNull(getName());
        String title2 = StringUtils.trimToNull(other.getName());
        int res = Comparators.compareNull(title1, title2);
        if (res != 0 && res != 9){
            return false;
        }
        if (res == 9){
            if (!title1.equals(title2)){
                return false;
            }
        }
        String note1 = StringUtils.trimToNull(getNote());
        String note2 = StringUtils.trimToNull(other.getNote());
        res = Comparators.compareNull(note1, note2);
        if (res != 0 && res != 9){
            return false;
        }
        if (res == 9){
            if (!note1.equals(note2)){
                return false;
            }
        }

        // The swim comparison runs last and repeats the equals check before walking the lists.
        return equalSwims(object);
    }

    public Date getTakenDate() {
        return takenDate;
    }

    public int getRunCount() {
        return runCount;
    }

    @Override
    public List<? extends IExercise> getExercises() {
        return getSwims();
    }

    @Override
    public List<? extends IExercise> getActiveExercises() {
        return getActiveSwims();
    }

    /**
     * Returns true for any swim when totalSwim is 1 or less. Otherwise the swim's first index,
     * found through equals, must be the final position. With an empty list indexOf gives -1, which
     * equals size-1, so it also returns true.
     */
    public boolean isLastSwim(Swim swim){
        if(totalSwim<=1)
        {
            return true;
        }
        if(getSwims().indexOf(swim) == getSwims().size()-1){
            return true;
        }
        return false;
    }
}
