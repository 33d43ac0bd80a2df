package com.elrafen.sestudio.entities.classmembership;

import com.elrafen.ondeck.entities.Member;

import java.util.Date;

/**
 * A member's annual registration: when the member's annual fee was paid.
 */
public class AnnualRegMember extends Member {
    /**
     * Each member keeps its own date, apart from the account's regTime.
     */
    private Date regDate;

    public Date getRegDate() {
        return regDate;
    }

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }
}
