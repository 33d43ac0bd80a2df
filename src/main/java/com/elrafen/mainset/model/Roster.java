/*
 * Roster option whose id falls back to its roster group id. setRosterGroupId sets both the field
 * and the base id, and getId prefers a non-zero base id. equals accepts either base equality or a
 * matching group id.
 */
package com.elrafen.mainset.model;

public class Roster extends BaseOption {
    int rosterGroupId;
    int type;

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
        this.setId(rosterGroupId);
    }

    @Override
    public int getId() {
        // A base id of 0 counts as unset, so the group id is returned instead.
        int realId = super.getId();
        if(realId != 0)
            return realId;

        return rosterGroupId;
    }

    /**
     * Goes through getId, so it returns the base id whenever that is non-zero.
     */
    public int getRosterGroupId() {
        return getId();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Also true when the other roster has a non-zero group id equal to this object's stored field;
     * a group id of 0 never matches.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = super.equals(obj);
        if(result)
            return true;

        if(obj instanceof Roster) {
            Roster other = (Roster)obj;
            if(other.getRosterGroupId() != 0 && other.getRosterGroupId() == rosterGroupId)
                return true;

        }
        return false;
    }

    @Override
    public String getNameTitle() {
        return getName();
    }
}
