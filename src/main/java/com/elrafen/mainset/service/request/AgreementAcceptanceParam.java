/*
 * Builds the team id list for accepting an agreement, keeping only signed-in teams whose id equals
 * teamId.
 */
package com.elrafen.mainset.service.request;

import com.elrafen.ondeck.entities.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The team (among the signed-in teams) whose agreement is approved.
 */
public class AgreementAcceptanceParam {
    private List<Integer> teams = new ArrayList<>();

    public AgreementAcceptanceParam(List<Team> signedInTeams, int teamId) {
        if (signedInTeams == null) return;
        for (Team team : signedInTeams) {
            // Null teams are skipped. An id not among the signed-in teams leaves the list empty,
            // and a team listed twice is added twice.
            if (team != null && team.getTeamId() == teamId) {
                teams.add(team.getTeamId());
            }
        }
    }

    public List<Integer> getTeams() {
        return teams;
    }
}
