/*
 * Serializable holder of the selected regions, the selected time standards and the member's best
 * standard. The constructor copies both lists into new ArrayLists, so later changes to the
 * caller's lists do not reach it, while the getters and setters pass list references directly.
 */
package com.elrafen.ondeck.utilities;

import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.TimeStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeStandardSelections implements Serializable {
    private List<LSC> selectedRegions;
    private List<TimeStandard> selectedTimeStandardList;
    private TimeStandard memberBestTimeStandard;
    /**
     * A fixed value keeps previously serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -7275374467031919976L;

    public TimeStandardSelections(List<TimeStandard> standards, List<LSC> regions,
                                  TimeStandard memberBestStandard) {
        // A null list here throws a NullPointerException from the ArrayList copy constructor.
        setSelectedRegions(new ArrayList<>(regions));
        setSelectedTimeStandardList(new ArrayList<>(standards));
        setMemberBestTimeStandard(memberBestStandard);
    }

    public List<LSC> getSelectedRegions() {
        return selectedRegions;
    }

    public void setSelectedRegions(List<LSC> selectedRegions) {
        this.selectedRegions = selectedRegions;
    }

    public List<TimeStandard> getSelectedTimeStandardList() {
        return selectedTimeStandardList;
    }

    public void setSelectedTimeStandardList(List<TimeStandard> selectedTimeStandardList) {
        this.selectedTimeStandardList = selectedTimeStandardList;
    }

    public TimeStandard getMemberBestTimeStandard() {
        return memberBestTimeStandard;
    }

    public void setMemberBestTimeStandard(TimeStandard memberBestTimeStandard) {
        this.memberBestTimeStandard = memberBestTimeStandard;
    }
}
