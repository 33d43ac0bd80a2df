/*
 * Holds one sign-in: the token is fixed at construction, while team, e-mail and account are filled
 * in later through setters and stay null until then.
 */
package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.Team;

import java.io.Serializable;

/**
 * The signed-in session: its token, team, login e-mail and account.
 */
public class WorkingSession implements Serializable {
    /**
     * Final, so a new token means a new WorkingSession rather than a change to this one.
     */
    private final String token;

    private Team team;

    private String email;

    private AccountInfo accountInfo;

    public WorkingSession(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
