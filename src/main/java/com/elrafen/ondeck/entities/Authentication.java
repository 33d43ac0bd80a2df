package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.SocialTokenInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A representation of an authentication
 */
public class Authentication implements Serializable {
	
		private static final long serialVersionUID = -3963855213090008630L;
		
	private String token;
	private String statusCode;
	
	private List<Team> teams;
	private String timeZone;
	
	private int timeZoneOffset;
	
	private Authorization authorization;
	private boolean isChecked;
	
	private boolean teamClassEnabled;
	private boolean didRegisterClass;
	
	private boolean hasEventsAndJobs;
	private boolean hasEvents;
	private boolean hasJobs;
	
	private boolean ssoFirstLogin;
	
	private SocialLinkedAccount socials;
	
	public void setSocials(SocialLinkedAccount socials) {
		this.socials = socials;
	}
	
	public SocialLinkedAccount getSocials() {
		return socials;
	}
	
	/**
	 * Default constructor
	 */
	public Authentication() {
		// default value
		setTeams(new ArrayList<Team>());
		// Starts with an empty team list and a non-null Authorization, so getFirstTeam,
		// setFirstTeam and isAdmin do not hit a null field on a fresh instance; setTeams(null) or
		// setAuthorization(null) would undo that.
		setAuthorization(new Authorization());
	}
	
	/**
	 * Returns null rather than throwing when the team list is empty.
	 */
	public Team getFirstTeam(){
		 if(teams.size() > 0){
			 return teams.get(0);
		 }else{
			 return null;
		 }
	}
	
	/**
	 * Replaces the team at index 0 if there is one, otherwise appends it, so afterwards the list
	 * always has at least one entry.
	 */
	public void setFirstTeam(Team team){
		if(teams.size() > 0){
			teams.set(0, team);
		}else{
			teams.add(team);
		}
	}

	/**
	 * Two instances are equal only when both carry the same non-null token; an instance without a
	 * token is not equal even to itself. hashCode is not overridden to match, so hash-based
	 * collections will not group equal tokens together.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// Stays null for any object that is not an Authentication, which makes the comparison
		// below false.
		String sToken = null;
		if(o instanceof Authentication){
			sToken = ((Authentication)o).getToken();
		}		
		String myToken = getToken();
		return (myToken != null && myToken.equals(sToken));
	}
	
	/**
	 * @return the teams
	 */
	public List<Team> getTeams() {
		return teams;
	}

	/**
	 * @param teams
	 *            the teams to set
	 */
	public void setTeams(List<Team> teams) {
		this.teams = teams;
	}

	/**
	 * @return the authorization
	 */
	public Authorization getAuthorization() {
		return authorization;
	}

	/**
	 * @param authorization
	 *            the authorization to set
	 */
	public void setAuthorization(Authorization authorization) {
		this.authorization = authorization;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * @return the status code
	 */
	public String getStatusCode() {
		return this.statusCode;
	}

	/**
	 * @param statusCode the status code
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	
	/**
	 * @return the isChecked
	 */
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * @param isChecked the isChecked to set
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	/**
	 * Delegates to the authorization and throws if setAuthorization(null) was called.
	 */
	public boolean isAdmin(){
		return this.authorization.isAdmin();		
	}
	
	/**
	 * @return the timeZone
	 */
	public String getTimeZone() {
		return this.timeZone;
	}
	
	/**
	 * @param timeZone
	 *            the timeZone to set
	 */
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
	public int getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public void setTimeZoneOffset(int timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}
	
	public boolean isTeamClassEnabled(){
		return this.teamClassEnabled;
	}

	public void setTeamClassEnabled(boolean teamClassEnabled) {
		this.teamClassEnabled = teamClassEnabled;
	}

	public boolean isDidRegisterClass(){
		return this.didRegisterClass;
	}

	public void setDidRegisterClass(boolean didRegisterClass) {
		this.didRegisterClass = didRegisterClass;
	}

	/**
	 * @return the hasEventsAndJobs
	 */
	public boolean isHasEventsAndJobs() {
		return hasEventsAndJobs;
	}

	/**
	 * @param hasEventsAndJobs the hasEventsAndJobs to set
	 */
	public void setHasEventsAndJobs(boolean hasEventsAndJobs) {
		this.hasEventsAndJobs = hasEventsAndJobs;
	}

	/**
	 * @return the hasEvents
	 */
	public boolean isHasEvents() {
		return hasEvents;
	}

	/**
	 * @param hasEvents the hasEvents to set
	 */
	public void setHasEvents(boolean hasEvents) {
		this.hasEvents = hasEvents;
	}

	/**
	 * @return the hasJobs
	 */
	public boolean isHasJobs() {
		return hasJobs;
	}

	/**
	 * @param hasJobs the hasJobs to set
	 */
	public void setHasJobs(boolean hasJobs) {
		this.hasJobs = hasJobs;
	}
	
	public boolean isSsoFirstLogin() {
		return ssoFirstLogin;
	}

	public void setSsoFirstLogin(boolean ssoFirstLogin) {
		this.ssoFirstLogin = ssoFirstLogin;
	}
	
	/**
	 * This is an inner class, not a static nested one, so each instance holds a reference to its
	 * enclosing Authentication, and serializing it also serializes that outer object.
	 */
	public class SocialLinkedAccount implements Serializable{
		SocialTokenInfo twitter;
		SocialTokenInfo facebook;
		
		public SocialTokenInfo getTwitter(){
			return twitter;
		}
		
		public SocialTokenInfo getFacebook(){
			return facebook;
		}
	}
	
}
