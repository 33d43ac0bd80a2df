/*
 * An event assignment for a relay team that adds a member list with lookup by id and resolves the
 * team name in getName. The name comes from the JSON teamName value when present, then from the
 * inherited teamName field, then from the superclass name. getTeamName and getName2Lines both
 * return that same result.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.List;

public class RelayTeamAssignment extends EventAssignment {

    public static class RelayTeamMemberAssignment extends ODObject {
        private String lastName;
        private String firstName;

        public String getPreferredName() {
            return preferredName;
        }

        private String preferredName;

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        /**
         * Prefers the cached Member's full name for this id and otherwise joins the first and last
         * name with a space.
         */
        public String getFullName() {
            Member member = CacheDataManager.getMemberById(getId());
            if (member != null)
                return member.getFullName();
            return this.getFirstName() + " " + this.getLastName();
        }
    }

    @Override
    public String getTeamName() {
        return getName();
    }

    /**
     * Filled from the JSON key teamName and checked first by getName.
     */
    @SerializedName("teamName")
    private String assignmentTeamName;

    @Override
    public String getName() {
        if(!TextUtils.isEmpty(assignmentTeamName))
            return assignmentTeamName;
        else if (!TextUtils.isEmpty(teamName))
            return teamName;
        else
            return super.getName();
    }

    @Override
    public String getName2Lines() {
        return getName();
    }

    private List<RelayTeamMemberAssignment> members;

    /**
     * Linear search by id that returns the first match, or null when no member has that id.
     */
    public RelayTeamMemberAssignment getMemberInfo(int currentMemberId) {
        for (RelayTeamMemberAssignment memberAssignment : members) {
            if (memberAssignment.getId() == currentMemberId)
                return memberAssignment;
        }
        return null;
    }

    public List<RelayTeamMemberAssignment> getMembers() {
        return members;
    }
}
