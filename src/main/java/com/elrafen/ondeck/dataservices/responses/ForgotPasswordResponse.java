package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Team;

import java.util.List;

/**
 * Reply to a password reset request: the teams the email belongs to.
 */
public class ForgotPasswordResponse extends Response {
    /**
     * This is null when the reply has no teams field.
     */
    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }
}
