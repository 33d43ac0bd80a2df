/*
 * Filter option that adds an LSC code and a year to the inherited id and name. The no-argument
 * constructor leaves the code null and the year 0.
 */
package com.elrafen.ondeck.entities;

public class LSC extends FilterOption {
    private static final long serialVersionUID = -2500558413496200618L;
    private String lscCode;
    private int year;

    public LSC() {

    }

    public String getLscCode() {
        return lscCode;
    }

    public void setLscCode(String lscCode) {
        this.lscCode = lscCode;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
