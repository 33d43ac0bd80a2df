/*
 * Result of a team login: team list, authorization, token, status code, time zone, feature flags
 * and optional linked social accounts. The teams list is never replaced by any method here:
 * setTeams clears it and copies entries in. Two results are equal only when both carry the same
 * non-null token. updateLoginResult copies a newer result into an existing instance, and
 * isSameTeam compares first teams by id, type and alias.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.SocialTokenInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;

public class TeamsLoginResult implements Serializable {

    private static final long serialVersionUID = -3963855213090008630L;

    /**
     * The constructor's setTeams call clears this list, so a new result starts with no teams.
     */
    private List<Team> teams = new ArrayList<>();
    private Authorization authorization;

    private String token;
    private String statusCode;
    private boolean isChecked;

    private String timeZone;
    private int timeZoneOffset;
    private boolean didRegisterClass;
    private boolean hasEventsAndJobs;
    private boolean hasEvents, hasJobs;
    private boolean teamClassEnabled;
    @Setter
    @Getter
    private boolean ssoFirstLogin;
    @Getter
    private SocialLinkedAccount socials;

    public void setSocials(SocialLinkedAccount socials) {
        this.socials = socials;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing result, and it
     * is serialized along with it.
     */
    @Getter
    public class SocialLinkedAccount implements Serializable {
        SocialTokenInfo twitter;
        SocialTokenInfo facebook;
    }

    public TeamsLoginResult() {
        setTeams(new ArrayList<>());
        setAuthorization(new Authorization());
    }

    // first team of the list, or null if there is none
    public @Nullable Team getFirstTeam() {
        return CollectionUtils.isEmpty(teams) ? null : teams.get(0);
    }

    /**
     * Replaces the first team when there is one; otherwise the list becomes just [firstTeam].
     */
    public void setFirstTeam(Team firstTeam) {
        if (teams.size() > 0) {
            teams.set(0, firstTeam);
        } else {
            teams.add(firstTeam);
        }
    }

    /**
     * A null token on this side gives false, even against the same object. A non-TeamsLoginResult
     * gives otherToken null and so false. Tokens "abc" and "abc" are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        final String myToken;
        final String otherToken = (o instanceof TeamsLoginResult) ? ((TeamsLoginResult) o).getToken() : null;
        if ((myToken = getToken()) == null || !myToken.equals(otherToken)) {
            return false;
        }
        return true;
    }

    public @Nonnull List<Team> getTeams() {
        return teams;
    }

    /**
     * Copies entries, so later changes to the caller's list don't reach this one. Null or empty
     * input leaves it empty, and passing this object's own list empties it, since the clear runs
     * first.
     */
    public void setTeams(@Nullable List<Team> teams) {
        this.teams.clear();
        if (!CollectionUtils.isEmpty(teams)) {
            this.teams.addAll(teams);
        }
    }


    public Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Reads from authorization, which the constructor sets to a new Authorization.
     */
    public boolean isAdmin() {
        return authorization.isAdmin();
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public boolean isTeamClassEnabled() {
        return teamClassEnabled;
    }

    public void setTeamClassEnabled(boolean teamClassEnabled) {
        this.teamClassEnabled = teamClassEnabled;
    }

    public boolean isDidRegisterClass() {
        return didRegisterClass;
    }

    public void setDidRegisterClass(boolean didRegisterClass) {
        this.didRegisterClass = didRegisterClass;
    }

    public boolean isHasEventsAndJobs() {
        return hasEventsAndJobs;
    }

    public void setHasEventsAndJobs(boolean hasEventsAndJobs) {
        this.hasEventsAndJobs = hasEventsAndJobs;
    }

    public boolean isHasEvents() {
        return hasEvents;
    }

    public void setHasEvents(boolean hasEvents) {
        this.hasEvents = hasEvents;
    }

    public boolean isHasJobs() {
        return hasJobs;
    }

    public void setHasJobs(boolean hasJobs) {
        this.hasJobs = hasJobs;
    }

    /**
     * Copies every field except isChecked. Teams are copied entry by entry into this object's
     * list.
     */
    public void updateLoginResult(TeamsLoginResult other) {
        this.setAuthorization(other.getAuthorization());
        this.setTeams(other.getTeams());
        this.setStatusCode(other.getStatusCode());
        this.setToken(other.getToken());
        this.setTimeZone(other.getTimeZone());
        this.setTimeZoneOffset(other.getTimeZoneOffset());
        this.setDidRegisterClass(other.didRegisterClass);
        this.setHasEventsAndJobs(other.hasEventsAndJobs);
        this.setTeamClassEnabled(other.teamClassEnabled);
        this.setHasEvents(other.hasEvents);
        this.setHasJobs(other.hasJobs);
        this.setSsoFirstLogin(other.ssoFirstLogin);
        // Existing linked accounts are kept when the newer result has none.
        if (other.socials != null) {
            this.setSocials(other.socials);
        }
    }

    /**
     * Needs a first team on both sides. Ids are compared with ==, type and alias ignoring case, so
     * aliases "ABC" and "abc" match.
     */
    public boolean isSameTeam(TeamsLoginResult other) {
        Team thisTeam = getFirstTeam();
        return (thisTeam.getTeamId() == other.getFirstTeam().getTeamId() &&
                thisTeam.getTeamType().equalsIgnoreCase(other.getFirstTeam().getTeamType()) &&
                thisTeam.getAlias().equalsIgnoreCase(other.getFirstTeam().getAlias())
        );
    }
}
