/*
 * One swim inside a set: reps, distance, interval, pace and tolerance, plus id, key, name and team
 * id for its energy, stroke, type and pace. Gson maps the fields through their snake_case names.
 * equals compares only the id inherited from Exercise, while equalData also compares the editable
 * values, so two loads of the same swim can be equal but carry different data.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.Exercise;

import java.io.Serializable;

public class Swim extends Exercise implements Serializable {
    /**
     * Fixed serial version, so stored or passed Swim objects stay readable while the class's
     * serialized form stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Id of the set that owns this swim; orderInSet gives its place within that set.
     */
    @SerializedName("set_swims_id")
    private long swimSetId;
    @SerializedName("energy_id")
    private int energyId;
    @SerializedName("energy_key")
    private String energyKey;
    @SerializedName("energy_team_id")
    private int energyTeamId;
    @SerializedName("energy_name")
    private String energyName;
    @SerializedName("energy_streess")
    private int energyStress;
    @SerializedName("stroke_id")
    private int strokeId;
    @SerializedName("stroke_key")
    private String strokeKey;
    @SerializedName("stroke_name")
    private String strokeName;
    @SerializedName("stroke_team_id")
    private int strokeTeamId;
    @SerializedName("type_id")
    private int typeId;
    @SerializedName("type_key")
    private String typeKey;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("type_team_id")
    private int typeTeamId;
    @SerializedName("pace_key")
    private String paceKey;
    @SerializedName("pace_team_id")
    private int paceTeamId;
    @SerializedName("pace_name")
    private String paceName;
    @SerializedName("pace_stress")
    private int paceStress;
    @SerializedName("order_in_set")
    private int orderInSet;
    private long distance;
    private int interval;
    @SerializedName("reps")
    private int repeatTimes;
    private int pace;
    @SerializedName("pace_tolerance")
    private int paceTolerance;
    private String description;

    public Swim() {

    }

    /**
     * Identity only by getId(): two swims with the same id are equal whatever their distances, so
     * a list lookup finds a swim even after it was edited.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof Swim)) {
            return false;
        }

        return getId() == ((Swim) o).getId();
    }

    /**
     * Requires equals first, so a different id or type fails at once. Then it compares reps,
     * distance, interval, type, stroke and energy ids, pace, tolerance and description; keys,
     * names, team ids, stress values, order and set id are ignored. For example, same id but
     * distance 100 against 200 returns false.
     */
    public boolean equalData(Object o) {
        if (!equals(o))
            return false;

        Swim other = (Swim) o;

        if (this.repeatTimes != other.getRepeatTimes())
            return false;

        if (this.distance != other.getDistance())
            return false;

        if (this.interval != other.getInterval())
            return false;

        if (this.typeId != other.getTypeId())
            return false;

        if (this.strokeId != other.getStrokeId())
            return false;

        if (this.energyId != other.getEnergyId())
            return false;

        if (this.pace != other.getPace())
            return false;

        if (this.paceTolerance != other.getPaceTolerance())
            return false;

        // A SortUtil.compareString result of 0 counts as the same description; any other result
        // means the descriptions differ.
        if (SortUtil.compareString(this.description, other.getDescription()) != 0)
            return false;

        return true;
    }

    public long getSwimSetId() {
        return this.swimSetId;
    }

    public void setSwimSetId(long id) {
        this.swimSetId = id;
    }

    public int getOrderInSet() {
        return orderInSet;
    }

    public void setOrderInSet(int orderInSet) {
        this.orderInSet = orderInSet;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEnergyId() {
        return energyId;
    }

    public void setEnergyId(int energyId) {
        this.energyId = energyId;
    }

    public String getEnergyKey() {
        return energyKey;
    }

    public void setEnergyKey(String energyKey) {
        this.energyKey = energyKey;
    }

    public String getEnergyName() {
        return energyName;
    }

    public void setEnergyName(String energyName) {
        this.energyName = energyName;
    }

    public int getEnergyTeamId() {
        return energyTeamId;
    }

    public void setEnergyTeamId(int energyTeamId) {
        this.energyTeamId = energyTeamId;
    }

    public int getEnergyStress() {
        return energyStress;
    }

    public void setEnergyStress(int energyStress) {
        this.energyStress = energyStress;
    }

    public int getStrokeId() {
        return strokeId;
    }

    public void setStrokeId(int strokeId) {
        this.strokeId = strokeId;
    }

    public String getStrokeKey() {
        return strokeKey;
    }

    public void setStrokeKey(String strokeKey) {
        this.strokeKey = strokeKey;
    }

    public String getStrokeName() {
        return strokeName;
    }

    public void setStrokeName(String strokeName) {
        this.strokeName = strokeName;
    }

    public int getStrokeTeamId() {
        return strokeTeamId;
    }

    public void setStrokeTeamId(int strokeTeamId) {
        this.strokeTeamId = strokeTeamId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeTeamId() {
        return typeTeamId;
    }

    public void setTypeTeamId(int typeTeamId) {
        this.typeTeamId = typeTeamId;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public String getPaceKey() {
        return paceKey;
    }

    public void setPaceKey(String paceKey) {
        this.paceKey = paceKey;
    }

    public String getPaceName() {
        return paceName;
    }

    public void setPaceName(String paceName) {
        this.paceName = paceName;
    }

    public int getPaceTeamId() {
        return paceTeamId;
    }

    public void setPaceTeamId(int paceTeamId) {
        this.paceTeamId = paceTeamId;
    }

    public int getPaceStress() {
        return paceStress;
    }

    public void setPaceStress(int paceStress) {
        this.paceStress = paceStress;
    }

    public int getPaceTolerance() {
        return paceTolerance;
    }

    public void setPaceTolerance(int paceTolerance) {
        this.paceTolerance = paceTolerance;
    }

    /**
     * A swim whose typeId is 0, which is also the value in a new Swim before any type is set,
     * counts as note data.
     */
    public boolean isNoteData(){
        return getTypeId() == 0;
    }
}
