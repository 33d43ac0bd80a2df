/*
 * A yes/no filter option that keeps members, or a swimmer's member, whose valid-email check agrees
 * with the option's name: "Yes" matches valid emails, "No" matches missing or invalid ones.
 */
package com.elrafen.ondeck.entities;

public class MemberValidEmail extends YesNo {

    /**
     * Copies the id, name and option name from an existing option.
     */
    public MemberValidEmail(YesNo yesNo) {
        setId(yesNo.getId());
        setName(yesNo.getName());
        setOptionName(yesNo.getOptionName());
    }

    @Override
    public boolean isMemberMatched(Member member) {
        return isValidEmail(member);
    }

    @Override
    public boolean isSwimmerMatched(Swimmer swimmer) {
        return isValidEmail(swimmer.getMember());
    }

    /**
     * A null member matches only "No". The name is compared without regard to case, and any other
     * name matches nothing.
     */
    private boolean isValidEmail(Member member) {
        if(member == null) return "No".equalsIgnoreCase(getName());

        if((member.hasValidMemberEmail() && "Yes".equalsIgnoreCase(getName()))
             || (!member.hasValidMemberEmail() && "No".equalsIgnoreCase(getName()))) {
            return true;
        }

        return false;
    }

}
