/*
 * Describes a named time standard by its lsc, year, name and flags, and builds a display
 * description when none has been set.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

public class TimeStandard extends ODObject {
    private static final long serialVersionUID = -2026205462025339447L;

    private String lsc;
    private String name;
    private int year;
    private boolean isHidden;
    private boolean isLscOnly;
    private int lscId;
    private String description;

    public String getLsc() {
        return lsc;
    }

    public void setLsc(String lsc) {
        this.lsc = lsc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isLscOnly() {
        return isLscOnly;
    }

    public void setLscOnly(boolean lscOnly) {
        isLscOnly = lscOnly;
    }

    public int getLscId() {
        return lscId;
    }

    public void setLscId(int lscId) {
        this.lscId = lscId;
    }

    /**
     * A null or empty description falls back to the pattern "Updated: year lsc - name", so a
     * standard with only year, lsc and name set still shows text. String.format prints a null lsc
     * or name as "null".
     */
    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            return String.format("Updated: %d %s - %s",
                    year, lsc, name);
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Matches only the exact lowercase string "record", compared case-sensitively; a null lsc
     * yields false rather than throwing.
     */
    public boolean isTeamRecordsStandard() {
        return "record".equals(lsc);
    }
}
