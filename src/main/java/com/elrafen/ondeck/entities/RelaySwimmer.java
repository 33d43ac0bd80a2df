/*
 * Extends a swimmer with relay data: name fields, flags about event and relay limits, a leg number
 * and a list of best times per meet. Best times can be looked up by meet id either as a number or
 * as display text. PostRelaySwimmer is a separate setter-only object carrying a leg, a member id
 * and a chosen best time.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

public class RelaySwimmer extends Swimmer {
    private static final long serialVersionUID = -7358709755792823575L;
    private String fullName;
    private String gender;
    private boolean maxEvents;
    private boolean maxRelays;
    private boolean willOverflow;
    private String midName;
    private List<AthleteBestTime> bestTimes = new ArrayList<>();
    private int leg;
    private AthleteBestTime swimmerBestTime;

    @Override
    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public boolean isMaxEvents() {
        return maxEvents;
    }

    public boolean isMaxRelays() {
        return maxRelays;
    }

    public boolean isWillOverflow() {
        return willOverflow;
    }

    public String getMidName() {
        return midName;
    }

    public List<AthleteBestTime> getBestTimes() {
        return bestTimes;
    }

    public void setLeg(int leg) {
        this.leg = leg;
    }

    public void setSwimmerBestTime(AthleteBestTime swimmerBestTime){
        this.swimmerBestTime = swimmerBestTime;
    }

    public int getLeg() {
        return leg;
    }

    public AthleteBestTime getSwimmerBestTime() {
        return swimmerBestTime;
    }

    /**
     * Overrides the swimmer check to look only at this class's bestTimes list; it returns false
     * when the list is null or empty.
     */
    @Override
    public boolean hasBestTime() {
        return bestTimes != null && bestTimes.size() > 0;
    }

    /**
     * Returns the numeric value of the first best time recorded for baseMeetId, or 0 when there is
     * none.
     */
    public int getBestTimeByMeet(int baseMeetId) {
        if (bestTimes != null)
            for (AthleteBestTime bt : bestTimes) {
                if (bt.getBestTimeMeetId() == baseMeetId) {
                    return bt.getBestTimeValue();
                }
            }
        return 0;
    }

    /**
     * Text counterpart of getBestTimeByMeet, returning "NT" instead of 0 when no best time matches
     * baseMeetId.
     */
    public String getBestTimeByMeetId(int baseMeetId) {
        if (bestTimes != null)
            for (AthleteBestTime bt : bestTimes) {
                if (bt.getBestTimeMeetId() == baseMeetId) {
                    return bt.getBestTime();
                }
            }
        return "NT";
    }

    /**
     * Exact, case-sensitive match; a null status gives false because the literal is the receiver
     * of equals.
     */
    public boolean isCommittedSwimmer(){
        return "committed".equals(getCommittedStatus());
    }

    /**
     * Holds the leg, member id and best time for one relay slot, and offers setters only.
     */
    public static class PostRelaySwimmer extends ODObject{
        private int leg;
        private int memberId;
        private AthleteBestTime bestTime;
        public void setLeg(int leg) {
            this.leg = leg;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setBestTime(AthleteBestTime bestTime) {
            this.bestTime = bestTime;
        }
    }
}
