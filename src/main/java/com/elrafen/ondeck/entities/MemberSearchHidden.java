/*
 * A yes/no filter option that keeps members, or a swimmer's member, whose hidden-from-search flag
 * agrees with the option's name: "Yes" matches hidden members, "No" matches visible ones.
 */
package com.elrafen.ondeck.entities;

public class MemberSearchHidden extends YesNo {

    /**
     * Copies the id, name and option name from an existing option.
     */
    public MemberSearchHidden(YesNo yesNo) {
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
     * A null member matches only "No". The name is compared without regard to case, and any name
     * other than Yes or No matches nothing.
     */
    private boolean isValidEmail(Member member) {
        if(member == null) return "No".equalsIgnoreCase(getName());

        if((member.isHiddenFromSearch() && "Yes".equalsIgnoreCase(getName()))
                || (!member.isHiddenFromSearch() && "No".equalsIgnoreCase(getName()))) {
            return true;
        }

        return false;
    }
}
