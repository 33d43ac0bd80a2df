/*
 * Summarises one swimmer against a time standard: identity, age band, the best time that made or
 * missed the cut, and a stored delta. The two nullable Integer fields madeCut and didNotMakeCut
 * drive isMadeCut, getBestTime and the formatted best-time strings, and madeCut takes priority.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

public class TimeStandardSwimmer extends ODObject {
    private static final long serialVersionUID = 7001237779267311626L;

    private String swimmerName;
    private String firstName;
    private String lastName;
    private String swimmerOrgId;
    private int age;
    private int ageHigh;
    private int ageLow;
    private int gender;
    private String timeDelta;
    /**
     * Null means the swimmer has no qualifying time; isMadeCut is true exactly when this field
     * holds a value.
     */
    private Integer madeCut;
    private Integer didNotMakeCut;
    private boolean swimUp;
    private BestTimeSplash bestTimeSplash;
    private String designator;

    /**
     * An id of 0 is replaced by a random int from Utils and stored, so later calls return that
     * same value instead of a new one.
     */
    @Override
    public int getId() {
        if (super.getId() == 0) {
            setId(Utils.getRandomInt());
        }
        return super.getId();
    }

    public String getDesignator() {
        return designator;
    }

    public void setDesignator(String designator) {
        this.designator = designator;
    }

    public Integer getMadeCut() {
        return madeCut;
    }

    public void setMadeCut(Integer madeCut) {
        this.madeCut = madeCut;
    }

    public String getSwimmerName() {
        return swimmerName;
    }

    public void setSwimmerName(String swimmerName) {
        this.swimmerName = swimmerName;
    }

    public String getSwimmerOrgId() {
        return swimmerOrgId;
    }

    public void setSwimmerOrgId(String swimmerOrgId) {
        this.swimmerOrgId = swimmerOrgId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAgeHigh() {
        return ageHigh;
    }

    public void setAgeHigh(int ageHigh) {
        this.ageHigh = ageHigh;
    }

    public int getAgeLow() {
        return ageLow;
    }

    public void setAgeLow(int ageLow) {
        this.ageLow = ageLow;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean getSwimUp() {
        return swimUp;
    }

    public void setSwimUp(boolean swimUp) {
        this.swimUp = swimUp;
    }

    public BestTimeSplash getBestTimeSplash() {
        return bestTimeSplash;
    }

    public void setBestTimeSplash(BestTimeSplash bestTimeSplash) {
        this.bestTimeSplash = bestTimeSplash;
    }

    public boolean isMadeCut() {
        return madeCut != null;
    }

    /**
     * Returns "0:00" when there is no qualifying time. Otherwise it returns the lap-time string of
     * madeCut with its first zero stripped by UIHelper.
     */
    public String getMadeCutBestTime() {
        if (madeCut != null) {
            return UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(madeCut));
        }
        return "0:00";
    }

    public String getDidNotMakeCutBestTime() {
        if (didNotMakeCut != null) {
            return UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(didNotMakeCut));
        }
        return "0:00";
    }

    /**
     * Parses the stored delta text. A negative value is shown with "+" and a positive one with
     * "-", followed by the formatted absolute amount. Null, empty or non-numeric text gives
     * "0.00".
     */
    public String getDeltaStringValue() {
        if (!TextUtils.isEmpty(timeDelta)) {
            try {
                int delta = Integer.parseInt(timeDelta);
                return String.format("%s%s", delta < 0 ? "+" : "-",
                        UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
            } catch (Exception e) {
                return "0.00";
            }
        }
        return "0.00";
    }

    /**
     * Computes the standard minus the best time, so a best time above the standard gives a "+"
     * sign. For example, standard 6000 and best 6250 give delta -250, shown as "+" and the
     * formatting of 250. Equal times give "0.00", and with neither time set the best time counts
     * as 0.
     */
    public String getDeltaStringValue(int standardTime) {
        int delta = standardTime - getBestTime();
        if (delta == 0) {
            return "0.00";
        }
        return String.format("%s%s", delta < 0 ? "+" : "-",
                UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
    }

    /**
     * A null or non-numeric delta makes parseInt throw, and the catch turns that into 0.
     */
    public int getDeltaIntValue() {
        try {
            return Integer.parseInt(timeDelta);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getBestTime() {
        if (isMadeCut()) {
            return madeCut;
        } else if (didNotMakeCut != null) {
            return didNotMakeCut;
        }

        return 0;
    }

    public String getSwimmerNameInList() {
        return lastName + ", " + firstName;
    }


    /**
     * Swimmers with equal org ids are equal; otherwise the decision falls to ODObject's equals.
     * This object's org id must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimeStandardSwimmer) {
            if (getSwimmerOrgId().equals(((TimeStandardSwimmer) obj).getSwimmerOrgId()))
                return true;
        }
        return super.equals(obj);
    }
}
