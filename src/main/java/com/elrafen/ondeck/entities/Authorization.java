/*
 * Serializable account authorization for one team: the role and status strings, team name and ids,
 * and a key that has a getter only.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class Authorization implements Serializable {
	private static final long serialVersionUID = -3963855213090008630L;

	private String role;
	private String status;
	private String team;
	private int accountID;
	private int teamId;
	private String privateKey;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}


	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	/**
	 * Each role check ignores case and is false when role is null or empty; Admin, SuperUser and
	 * NotAnAdmin are distinct strings, so at most one check is true.
	 */
	public boolean isAdmin() {
		return !TextUtils.isEmpty(role) && role.equalsIgnoreCase("Admin");
	}

	public boolean isSuperUser() {
		return !TextUtils.isEmpty(role) && role.equalsIgnoreCase("SuperUser");
	}

	public boolean isNAAUser() {
		return !TextUtils.isEmpty(role) && role.equalsIgnoreCase("NotAnAdmin");
	}

	public String getPrivateKey() {
		return privateKey;
	}
}
