/*
 * A Yes/No option that matches members by deleted status: "Yes" matches every member, including
 * null, while "No" matches only non-null members that are not deleted.
 */
package com.elrafen.ondeck.entities;

public class MemberDeletedRecord extends YesNo {

    public MemberDeletedRecord(YesNo option) {
        this.setId(option.getId());
        this.setName(option.getName());
        this.setOptionName(option.getOptionName());
    }

    public boolean isMemberMatched(Member member) {
        return isValidEmail(member);
    }

    public boolean isSwimmerMatched(Swimmer swimmer) {
        // The swimmer itself must not be null.
        return isValidEmail(swimmer.getMember());
    }

    private boolean isValidEmail(Member member) {
        if (member == null) {
            return 	"Yes".equalsIgnoreCase(this.getName());
        }
        return "Yes".equalsIgnoreCase(this.getName()) || (!member.isDeletedRecord() && "No".equalsIgnoreCase(this.getName()));
    }
}
