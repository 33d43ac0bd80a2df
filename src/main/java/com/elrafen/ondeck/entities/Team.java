/*
 * Holds one team's data from the server: identity (id, teamId, name, alias), server URL and token,
 * authorization, billing and agreement flags, logo, currency, region and organization flags. Most
 * fields have only getters; setters exist just for id, teamId, alias, sportType, ssoEnabled,
 * serverUrl, approvedAgreement, finalAgreementVersion and TeamType. Being Serializable, an
 * instance can be saved and restored with all its fields.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * A team the user signs in to, as sent by the server in the login and team profile payloads.
 * TeamType and IOS3166Alpha2CountryCode keep the server's names and are read directly from Kotlin.
 */
public class Team implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -3963855213090008630L;

    /**
     * Public and capitalized unlike the other fields; getTeamType and setTeamType read and write
     * this same field, so direct access and the accessors always agree.
     */
    public String TeamType;
    /**
     * This class gives it no getter or setter, so it is read and written as a public field.
     */
    public String IOS3166Alpha2CountryCode;
    /**
     * id and teamId are separate numbers with separate setters; nothing here keeps them equal.
     */
    private int id;
    private int teamId;
    private String name;
    private String alias;
    private String sportType;
    private boolean ssoEnabled;
    private String serverUrl;
    private String token;
    private Authorization authorization;
    private boolean autoInvoiceGeneration;
    private int currentCoachID;
    private String memberCustomFieldLabel;
    private String accountCustomFieldLabel;
    /**
     * Paired with finalAgreementVersion; unlike most fields both have setters, so the agreement
     * state can change on an existing instance.
     */
    private boolean approvedAgreement;
    private String finalAgreementVersion;
    private String teamLogo;
    private Currency currency;
    private int regionId;
    private String regionName;
    private boolean mainSetEnabled;
    private boolean nonTU;
    /**
     * YMCA and YMCARegistered are independent flags; nothing in this class ties one to the other.
     */
    private boolean YMCA;
    private boolean YMCARegistered;
    /** Set by the server for an organization tied to no one country; its region is worked out anew each time. */
    private boolean nonSpecificOrg;
    private boolean lscEnabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public boolean isSsoEnabled() {
        return ssoEnabled;
    }

    public void setSsoEnabled(boolean ssoEnabled) {
        this.ssoEnabled = ssoEnabled;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getToken() {
        return token;
    }

    public Authorization getAuthorization() {
        return authorization;
    }

    public boolean isAutoInvoiceGeneration() {
        return autoInvoiceGeneration;
    }

    public int getCurrentCoachID() {
        return currentCoachID;
    }

    public String getMemberCustomFieldLabel() {
        return memberCustomFieldLabel;
    }

    public String getAccountCustomFieldLabel() {
        return accountCustomFieldLabel;
    }

    public boolean isApprovedAgreement() {
        return approvedAgreement;
    }

    public void setApprovedAgreement(boolean approvedAgreement) {
        this.approvedAgreement = approvedAgreement;
    }

    public String getFinalAgreementVersion() {
        return finalAgreementVersion;
    }

    public void setFinalAgreementVersion(String finalAgreementVersion) {
        this.finalAgreementVersion = finalAgreementVersion;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public Currency getCurrency() {
        return currency;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public boolean isMainSetEnabled() {
        return mainSetEnabled;
    }

    public boolean isNonTU() {
        return nonTU;
    }

    public boolean isYMCA() {
        return YMCA;
    }

    public boolean isYMCARegistered() {
        return YMCARegistered;
    }

    public boolean isNonSpecificOrg() {
        return nonSpecificOrg;
    }

    // the team is tied to an LSC (swimming local committee), which brings its own time standards
    public boolean isLscEnabled() {
        return lscEnabled;
    }

    public String getTeamType() {
        return TeamType;
    }
    /**
     * Writes the same public field that Kotlin code may access directly; the parameter name
     * differs from it only in case.
     */
    public void setTeamType(String teamType) {
        this.TeamType = teamType;
    }
}
