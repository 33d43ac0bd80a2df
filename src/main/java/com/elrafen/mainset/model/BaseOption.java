/*
 * Represents a selectable option with an id from IdObject, carrying name, code, value, team id,
 * color and flags. Gson annotations map team_id onto teamId. equals accepts either IdObject's own
 * equality or equal codes.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

public class BaseOption extends IdObject {
    private String name;
    private String code;
    private String value;
    @SerializedName("team_id")
    private int teamId;
    String color;
    Boolean hasBeenUsed;
    @SerializedName("hideWorkouts")
    Boolean hideWorkouts;
    String stringValue;

    public BaseOption(int id) {
        setId(id);
    }

    public BaseOption() {
        super();
    }

    public BaseOption(String name, int id) {
        // The name doubles as code and value, so two options built this way with the same name are
        // equal through equals.
        setName(name);
        setCode(name);
        setValue(name);
        setId(id);
    }

    public BaseOption(String name, String code, String value, int id) {
        setName(name);
        setCode(code);
        setValue(value);
        setId(id);
    }

    public BaseOption(String name, String code, String value) {
        setName(name);
        setCode(code);
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof BaseOption))
            return false;
        // Either test is enough: IdObject equality first, then the codes. Two options with code
        // "A" are equal whatever their ids; a null code on this side never matches by code.
        boolean isEqual = super.equals(obj);
        if(isEqual) return isEqual;
        String aCode = ((BaseOption)obj).getCode();
        return getCode() != null ? getCode().equals(aCode) : false;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getHasBeenUsed() {
        // A flag absent from the data reads as false, and that default is written back to the
        // field.
        if(this.hasBeenUsed == null){
            this.hasBeenUsed = false;
        }
        return hasBeenUsed;
    }

    public void setHasBeenUsed(Boolean hasBeenUsed) {
        this.hasBeenUsed = hasBeenUsed;
    }

    public void setHideWorkouts(Boolean hideWorkouts) {
        this.hideWorkouts = hideWorkouts;
    }

    public Boolean getHideWorkouts() {
        // Same defaulting as getHasBeenUsed: null becomes false and is stored.
        if(this.hideWorkouts == null){
            this.hideWorkouts= false;
        }
        return hideWorkouts;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
