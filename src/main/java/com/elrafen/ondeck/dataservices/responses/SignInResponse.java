/*
 * Holds the sign-in reply and reshapes it into a list of per-team login results.
 * getTeamsLoginResult builds one result from the flat top-level fields when the server sent no
 * multi-team list. It then splits every result so each holds exactly one team, and stores the
 * split list back into multiTeamsloginResults. isSsoFirstLogin reads that list and clears the flag
 * on each entry, so it reports a first single-sign-on login only once per response.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;

public class SignInResponse extends Response {
    private List<Team> teams;
    private boolean didRegisterClass;
    private boolean hasEventsAndJobs;
    private boolean teamClassEnabled;
    private boolean hasEvents;
    private boolean hasJobs;
    private boolean ssoFirstLogin;//sso: single sign on
    @SerializedName("multiTeamsloginResults")
    private List<TeamsLoginResult> multiTeamsloginResults = new ArrayList<>();
    private String accountPIN;
    private TeamsLoginResult.SocialLinkedAccount socials;
    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    @Nonnull
    public List<TeamsLoginResult> getTeamsLoginResult() {
        // A result is built from the top-level fields only when the reply has no multi-team list,
        // at least one team and an authorization; otherwise the received list is used as is.
        if(multiTeamsloginResults.size() == 0 && !CollectionUtils.isEmpty(teams) && this.getAuthorization() != null) {
            TeamsLoginResult loginResult = new TeamsLoginResult();
            loginResult.setAuthorization(this.getAuthorization());
            // firstTeam is set only for a single-team reply; with two or more teams it stays null.
            loginResult.setFirstTeam(teams !=null && teams.size()==1? teams.get(0): null);
            loginResult.setStatusCode(this.getStatusCode());
            loginResult.setTeams(teams);
            loginResult.setToken(this.getToken());
            loginResult.setTimeZone(this.getTimeZone());
            loginResult.setTimeZoneOffset(this.getTimeZoneOffset());
            loginResult.setDidRegisterClass(didRegisterClass);
            loginResult.setHasEventsAndJobs(hasEventsAndJobs);
            loginResult.setTeamClassEnabled(teamClassEnabled);
            loginResult.setHasEvents(hasEvents);
            loginResult.setHasJobs(hasJobs);
            loginResult.setSsoFirstLogin(ssoFirstLogin);
            if(socials != null){
                loginResult.setSocials(socials);

            }
            multiTeamsloginResults.add(loginResult);
        }
        // A result with two or more teams becomes one copy per team, each seeded from the original
        // via updateLoginResult. Results with one team pass through, and results with null or
        // empty teams are dropped. For example, one result with teams A, B and C yields three
        // results holding A, B and C.
        List<TeamsLoginResult> results = new ArrayList<>();
        for (TeamsLoginResult loginResult : multiTeamsloginResults) {
            if(!CollectionUtils.isEmpty(loginResult.getTeams()))
            {
                if(loginResult.getTeams().size() >= 2)
                {
                    for(Team teamItem : loginResult.getTeams())
                    {
                        TeamsLoginResult loginResultItem = new TeamsLoginResult();
                        loginResultItem.updateLoginResult(loginResult);
                        loginResultItem.setTeams(new ArrayList<Team>());
                        loginResultItem.getTeams().add(teamItem);
                        results.add(loginResultItem);
                    }
                }
                else {
                    results.add(loginResult);
                }
            }
        }
        // The field is replaced in place, so a later call finds only single-team entries and
        // returns the same list again.
        multiTeamsloginResults.clear();
        multiTeamsloginResults.addAll(results);
        return multiTeamsloginResults;
    }

    public String getAccountPIN() {
        return accountPIN;
    }

    public boolean isSsoFirstLogin() {
        boolean ssoFirsLogin = false;
        for (TeamsLoginResult log:
             getTeamsLoginResult()) {
            if(log.isSsoFirstLogin()){
                ssoFirsLogin = true;
            }
            log.setSsoFirstLogin(false);
        }
        return ssoFirsLogin;
    }
}
