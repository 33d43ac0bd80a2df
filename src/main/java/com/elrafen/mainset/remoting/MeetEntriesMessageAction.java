/*
 * Mutable holder for a meet function, one meet, a list of meets and an untyped extra value. Every
 * setter returns the same instance, so several calls can be chained into one expression.
 */
package com.elrafen.mainset.remoting;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;

import java.util.List;

public class MeetEntriesMessageAction {
    private Constants.MEET_FUNCTIONS meetFuntion;
    private MEMeet meet;
    private List<MEMeet> meets;

    public Constants.MEET_FUNCTIONS getMeetFuntion() {
        return meetFuntion;
    }

    public MeetEntriesMessageAction setMeetFuntion(Constants.MEET_FUNCTIONS meetFuntion) {
        this.meetFuntion = meetFuntion;
        return this;
    }

    public MEMeet getMeet() {
        return meet;
    }

    public MeetEntriesMessageAction setMeet(MEMeet meet) {
        this.meet = meet;
        return this;
    }

    public List<MEMeet> getMeets() {
        return meets;
    }

    public MeetEntriesMessageAction setMeets(List<MEMeet> meets) {
        this.meets = meets;
        return this;
    }

    public Object getExtraData() {
        return extraData;
    }

    public MeetEntriesMessageAction setExtraData(Object extraData) {
        this.extraData = extraData;
        return this;
    }

    /**
     * Untyped, so readers of getExtraData must cast it to whatever the sender stored; it is null
     * until setExtraData is called.
     */
    private Object extraData;
}
