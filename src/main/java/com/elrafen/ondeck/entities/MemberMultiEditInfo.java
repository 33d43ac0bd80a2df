/*
 * Gathers the values of one edit applied to several members at once. Each field is a boxed type,
 * so null marks a value the edit does not set, and isNothingChanged reports whether every field is
 * still null.
 */
package com.elrafen.ondeck.entities;

public class MemberMultiEditInfo {
    /**
     * A boxed Boolean, so null (not set) is kept apart from false.
     */
    private Boolean citizen;
    private Integer yearOfGraduation;
    private Integer season;
    /**
     * Kept as the given string, with no parsing or format check here.
     */
    private String regFeeDate;
    private Integer regStatusId;
    /**
     * The accessors drop the "is" prefix, e.g. getNewsletter and setNewsletter, which matters for
     * any name-based mapping.
     */
    private Boolean isNewsletter;
    private Boolean isDonation;
    private Boolean isFinaOther;
    private Boolean isFinaRepresented;
    private Integer disability;
    private Integer ethnicity;

    public Integer getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(Integer ethnicity) {
        this.ethnicity = ethnicity;
    }

    public Integer getDisability() {
        return disability;
    }

    public void setDisability(Integer disability) {
        this.disability = disability;
    }

    public Integer getRegStatusId() {
        return regStatusId;
    }

    public void setRegStatusId(Integer regStatusId) {
        this.regStatusId = regStatusId;
    }

    public Integer getSeason() {
        return season;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public Boolean getFinaOther() {
        return isFinaOther;
    }

    public void setFinaOther(Boolean finaOther) {
        isFinaOther = finaOther;
    }

    public Boolean getFinaRepresented() {
        return isFinaRepresented;
    }

    public void setFinaRepresented(Boolean finaRepresented) {
        isFinaRepresented = finaRepresented;
    }

    public Boolean getDonation() {
        return isDonation;
    }

    public void setDonation(Boolean donation) {
        isDonation = donation;
    }

    public Boolean getNewsletter() {
        return isNewsletter;
    }

    public void setNewsletter(Boolean newsletter) {
        isNewsletter = newsletter;
    }

    public Integer getYearOfGraduation() {
        return yearOfGraduation;
    }

    public void setYearOfGraduation(Integer yearOfGraduation) {
        this.yearOfGraduation = yearOfGraduation;
    }

    public String getRegFeeDate() {
        return regFeeDate;
    }

    public void setRegFeeDate(String regFeeDate) {
        this.regFeeDate = regFeeDate;
    }

    public Boolean getCitizen() {
        return citizen;
    }

    public void setCitizen(Boolean citizen) {
        this.citizen = citizen;
    }

    /**
     * True only when all eleven fields are null; Boolean.FALSE or 0 counts as a change. A field
     * added to the class must also be added here, or edits to it will go unnoticed.
     */
    public boolean isNothingChanged() {
        return this.getCitizen() == null && this.getYearOfGraduation() == null
                && this.getSeason() == null && this.getRegFeeDate() == null
                && this.getRegStatusId() == null && this.getNewsletter() == null
                && this.getDonation() == null && this.getFinaOther() == null
                && this.getFinaRepresented() == null && this.getDisability() == null
                && this.getEthnicity() == null;
    }
}
