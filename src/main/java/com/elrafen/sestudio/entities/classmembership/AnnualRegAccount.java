package com.elrafen.sestudio.entities.classmembership;

import com.elrafen.ondeck.entities.Person;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An account's annual registration: when the account's annual fee was paid (regTime) and the
 * annual registration of each of its members.
 */
public class AnnualRegAccount extends Person {
    private Date regTime;
    private List<AnnualRegMember> memberList = new ArrayList<>();

    public Date getRegTime() {
        return regTime;
    }

    /**
     * Records a new paid date of the account's annual registration.
     */
    public void setRegDate(Date regDate) {
        // Sets the value getRegTime returns; the setter and getter names differ.
        this.regTime = regDate;
    }

    /**
     * Never null.
     */
    public List<AnnualRegMember> getMemberList() {
        // A null list is replaced and kept, so members added through the returned list stay.
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        return memberList;
    }
}
