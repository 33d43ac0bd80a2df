/*
 * Serializable pair of the signed-in user and the team login result, built empty and filled
 * through setters, or given both at once.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

public class AppCredentials implements Serializable {
    private static final long serialVersionUID = -3963855213090008630L;

    private User user;
    private TeamsLoginResult team;

    public AppCredentials() {
    }

    public AppCredentials(TeamsLoginResult team, User user) {
        this.team = team;
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The team login result is exposed under the Authentication accessor names.
     */
    public TeamsLoginResult getAuthentication() {
        return team;
    }

    public void setAuthentication(TeamsLoginResult team) {
        this.team = team;
    }
}
