/*
 * Data holder for a USAS registration form request: where the form is mailed and to whom it is
 * payable, the zip file name, the registration year, the LSC and USA fees, and the ids of the
 * members to include.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

public class USASRegForm extends ODObject {
    private static final long serialVersionUID = 885748599517171396L;
    private String mailAndSendTo;
    private String payableTo;
    private String zipFileName;
    
    private int year;
    /**
     * Fees are floats, so sums of them carry binary rounding.
     */
    private float lscFee;
    private float usaFee;
    
    /**
     * The setter stores the caller's list reference, so later changes to that list show here.
     */
    private List<String> memberIds;
    
    public String getMailAndSendTo() {
        return mailAndSendTo;
    }

    public void setMailAndSendTo(String mailAndSendTo) {
        this.mailAndSendTo = mailAndSendTo;
    }

    public String getPayableTo() {
        return payableTo;
    }

    public void setPayableTo(String payableTo) {
        this.payableTo = payableTo;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public float getLscFee() {
        return lscFee;
    }

    public void setLscFee(float lscFee) {
        this.lscFee = lscFee;
    }

    public float getUsaFee() {
        return usaFee;
    }

    public void setUsaFee(float usaFee) {
        this.usaFee = usaFee;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }
}
