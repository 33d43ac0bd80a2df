/*
 * Gson-mapped summary of a class and its video collection. className, programName and sessionsName
 * come from the title, program and sessions keys, alongside team, program and session ids, start
 * and end dates, a video total and a program background color. The RelatedVideoModel model slot is
 * held in a transient self-typed reference, so getModel returns only what setModel stored and Gson
 * never fills it.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ClassVideoInfo extends RelatedVideoModel<ClassVideoInfo> {
	/**
	 * Backing field for getModel and setModel; null until setModel is called.
	 */
	transient ClassVideoInfo classVideoInfo;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getSessionsName() {
		return sessionsName;
	}

	public void setSessionsName(String sessionsName) {
		this.sessionsName = sessionsName;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public int getTotalVideos() {
		return totalVideos;
	}

	public void setTotalVideos(int totalVideos) {
		this.totalVideos = totalVideos;
	}

	public int getProgramId() {
		return programId;
	}

	public void setProgramId(int programId) {
		this.programId = programId;
	}

	public String getProgramBgColor() {
		return programBgColor;
	}

	public void setProgramBgColor(String programBgColor) {
		this.programBgColor = programBgColor;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * The JSON key title maps to className, not to a title field.
	 */
	@SerializedName("title")
	private String className;
	@SerializedName("program")
	private String programName;
	@SerializedName("sessions")
	private String sessionsName;
	@SerializedName("team_id")
	private int teamId;
	@SerializedName("end_date")
	private Date endDate;
	@SerializedName("start_date")
	private Date startDate;
	@SerializedName("total_videos")
	private int totalVideos;
	@SerializedName("program_id")
	private int programId;
	@SerializedName("program_bgcolor")
	private String programBgColor;
	@SerializedName("session_id")
	private int sessionId;

	@Override
	public ClassVideoInfo getModel() {
		return this.classVideoInfo;
	}

	@Override
	public void setModel(ClassVideoInfo model) {
		this.classVideoInfo = model;
	}

	public enum Status {
		ALL, ACTIVE, PAST
	}
}
