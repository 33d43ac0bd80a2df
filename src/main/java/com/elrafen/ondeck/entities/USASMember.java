/*
 * Member subtype carrying USAS registration data (attach and last confirmed registration dates,
 * status and season) and deriving its full name from the preferred or first name plus the last
 * name. Detail info comes from the cached member with the same id when that cached entry is not
 * itself a USASMember. update applies bulk edits field by field.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.CacheDataManager;

public class USASMember extends Member {
    private static final long serialVersionUID = -8834390538340864743L;
    
    private String attachedDate;
    private String lastConfirmedRegDate;
    private int regStatus;
    private int season;
    
    @Override
    public String getPersonName() {
        return getFullName();
    }

    @Override
    @MethodFieldName(name = "full_name")
    public String getFullName() {
        // Rebuilt on every call so the stored fullName always follows the current name parts, e.g.
        // preferred name Bob and last name Lee give Bob Lee.
        setFullName(getPreferredNameOrFirstName() + " " + getLastName());
        return fullName;
    }

    public String getAttachedDate() {
        return attachedDate;
    }

    public void setAttachedDate(String attachedDate) {
        this.attachedDate = attachedDate;
    }

    public String getLastConfirmedRegDate() {
        return lastConfirmedRegDate;
    }

    public void setLastConfirmedRegDate(String lastConfirmedRegDate) {
        this.lastConfirmedRegDate = lastConfirmedRegDate;
    }

    public int getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }
    
    @Override
    public MemberDetail getMemberDetailInfo() {
        // A cached USASMember or a missing entry falls back to the inherited lookup; any other
        // cached member type answers for itself.
        Member member = CacheDataManager.getMemberById(getId());
        if(member != null){
            if(member instanceof USASMember){
                return super.getMemberDetailInfo();
            }
            return member.getMemberDetailInfo();
        }
        
        return super.getMemberDetailInfo();
    }
    
    public void update(MemberMultiEditInfo multiEditInfo){
        // Only non-null edit values overwrite; the registration fee date becomes
        // lastConfirmedRegDate.
        if(multiEditInfo.getRegStatusId() != null){
            this.regStatus = multiEditInfo.getRegStatusId();
        }
        if(multiEditInfo.getSeason() != null){
            this.season = multiEditInfo.getSeason();
        }
        if(multiEditInfo.getRegFeeDate() != null){
            lastConfirmedRegDate = multiEditInfo.getRegFeeDate();
        }
    }
}
