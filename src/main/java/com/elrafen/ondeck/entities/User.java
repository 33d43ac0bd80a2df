package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: the credentials typed at login, the team login results the server returned
 * for them, and the user's account.
 */
public class User implements Serializable {
    /**
     * Fixed so a stored User keeps deserializing after compatible changes.
     */
    private static final long serialVersionUID = -3963855213090008631L;

    /**
     * Starts empty. The loops below need a non-null list, so give setTeamsLoginResultList a list,
     * never null.
     */
    private List<TeamsLoginResult> teamsLoginResultList = new ArrayList<>();

    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }
    private int id;
    private String username;
    private String password;
    private Account account;
    private String accountPIN;
    private boolean ssoFirstLogin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getAccountPIN() {
        return accountPIN;
    }

    public void setAccountPIN(String accountPIN) {
        this.accountPIN = accountPIN;
    }

    public void setSsoFirstLogin(boolean ssoFirstLogin) {
        this.ssoFirstLogin = ssoFirstLogin;
    }

    public List<TeamsLoginResult> getTeamsLoginResultList() {
        return teamsLoginResultList;
    }
    public void setTeamsLoginResultList(List<TeamsLoginResult> teamsLoginResultList) {
        this.teamsLoginResultList = teamsLoginResultList;
    }
    /**
     * The cached login result for the same team as the given one, or null.
     */
    public TeamsLoginResult getTeamLoginResult(TeamsLoginResult loginResult) {
        // Returns the first match in list order; when a team is listed twice, later entries are
        // never returned.
        for (TeamsLoginResult item : teamsLoginResultList) {
            if (item.isSameTeam(loginResult)) {
                return item;
            }
        }
        return null;
    }
    public void appendAuthentication(TeamsLoginResult loginResult) {
        // Appends without checking for the same team, so a team can be listed twice;
        // getTeamLoginResult then returns the older entry.
        teamsLoginResultList.add(loginResult);
    }
    /**
     * The team login results of this user (the same list as getTeamsLoginResultList).
     */
    public List<TeamsLoginResult> getAuthentications() {
        return teamsLoginResultList;
    }
    /**
     * Whether one of the authentications lists a team with this alias (ignoring case).
     */
    public boolean hasTeam(String alias) {
        for (TeamsLoginResult authentication : teamsLoginResultList) {
            // A result with no team list is skipped rather than treated as a failure.
            if (authentication.getTeams() == null) continue;
            for (Team team : authentication.getTeams()) {
                // A team without an alias never matches, and a null alias argument matches
                // nothing.
                if (team.getAlias() != null && team.getAlias().equalsIgnoreCase(alias)) {
                    return true;
                }
            }
        }
        return false;
    }
}
