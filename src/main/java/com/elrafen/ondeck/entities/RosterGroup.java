/*
 * Filter option for a roster group that carries a group id, type and color, and converts itself
 * into a Roster model. Its id is the base id when that is positive and rosterGroupId otherwise.
 * That resolved id drives matching, equality and the Roster it builds.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.model.Roster;

public class RosterGroup extends FilterOption {
    private static final long serialVersionUID = -1814585795374127975L;
    private int rosterGroupId;
    /**
     * Filled from the JSON key type.
     */
    @SerializedName("type")
    private int rosterGroupType;
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public RosterGroup(){
        super();
    }
    /**
     * Copies fields into a new Roster, and setId receives the resolved id. So a group with base id
     * 0 and rosterGroupId 12 yields a Roster whose id and rosterGroupId are both 12.
     */
    public Roster toRoster(){
        Roster aGroup = new Roster();
        aGroup.setRosterGroupId(getRosterGroupId());
        aGroup.setId(getId());
        aGroup.setType(getRosterGroupType());
        aGroup.setName(getName());
        aGroup.setColor(getColor());
        return aGroup;
    }

    public RosterGroup(int id, String name) {
        setName(name);
        setId(id);
    }

    public int getRosterGroupType() {
        return rosterGroupType;
    }

    public void setRosterGroupType(int rosterGroupType) {
        this.rosterGroupType = rosterGroupType;
    }

    @Override
    public int getId() {
        // Base id 5 gives 5; base id 0 with rosterGroupId 9 gives 9.
        return super.getId() > 0 ? super.getId() : rosterGroupId;
    }

    public int getRosterGroupId()
    {
        return rosterGroupId;
    }

    public void setRosterGroupId(int id)
    {
        rosterGroupId = id;
    }

    public boolean isPracticeMatched(PracticeAttendance obj) {
        return obj.getGroupId() == getId();
    }

    /**
     * An Integer matches when this option is ignored or equals the resolved id; any other object
     * goes to the base rule.
     */
    @Override
    public boolean isMatched(Object obj) {
        if(obj instanceof Integer)
            return isIgnored() || getId() == (int)obj;
        return super.isMatched(obj);
    }

    /**
     * Any ODObject with the same resolved id counts as equal, not only another RosterGroup.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ODObject) {
            if (obj == null) return false;
            return getId() == ((ODObject) obj).getId();
        }

        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
