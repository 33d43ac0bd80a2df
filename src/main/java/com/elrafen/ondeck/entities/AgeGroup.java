/*
 * Filter option for an age range where a bound of zero means that side is open; the display name
 * falls back to a range label built from the bounds, and numbers passed to isMatched are tested as
 * ages.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AgeGroup extends FilterOption {
    private static final long serialVersionUID = 1136127143748798678L;
    private int ageLow;
    private int ageHigh;

    /**
     * Sets only the id and bounds, so the name stays empty and getName builds the range label.
     */
    public AgeGroup(int id, int ageLow, int ageHigh) {
        setId(id);
        setAgeHigh(ageHigh);
        setAgeLow(ageLow);
    }

    public int getAgeLow() {
        return ageLow;
    }

    public void setAgeLow(int ageLow) {
        this.ageLow = ageLow;
    }

    /**
     * A zero upper bound means no limit, reported here as 1000.
     */
    public int getAgeHighValue() {
        return ageHigh == 0 ? 1000 : ageHigh;
    }

    public int getAgeHigh() {
        return ageHigh;
    }

    public void setAgeHigh(int ageHigh) {
        this.ageHigh = ageHigh;
    }

    @Override
    public String getName() {
        if (TextUtils.isEmpty(super.getName())) {
            return UIHelper.getAgeRangeName(ageLow, ageHigh);
        }

        return super.getName();
    }

    /**
     * Gives the same result as getName.
     */
    public String getAgeRangeName() {
        if (TextUtils.isEmpty(super.getName())) {
            return UIHelper.getAgeRangeName(ageLow, ageHigh);
        }
        return super.getName();
    }

    /**
     * Example: bounds 0 and 12 accept age 10 through the second check; bounds 13 and 0 accept 40
     * through the third.
     */
    public boolean isInAgeRange(int age) {
        if(ageLow == 0 && ageHigh == 0) {
            return true;
        }
        if(ageLow == 0 && age <= ageHigh) {
            return true;
        }
        if(ageHigh == 0 && age >= ageLow) {
            return true;
        }

        return (ageLow <= age && age <= ageHigh);
    }

    @Override
    public boolean equals(Object o) {
        // Equal bounds count as equal whatever the ids or names; otherwise FilterOption's own test
        // decides.
        if(o instanceof AgeGroup) {
            if(getAgeHigh() == ((AgeGroup)o).getAgeHigh() && getAgeLow() == ((AgeGroup)o).getAgeLow()) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public boolean isMatched(Object object) {
        if(object instanceof Number) {
            return isIgnored() || isInAgeRange((Integer) object);
        }

        return super.isMatched(object);
    }
}
