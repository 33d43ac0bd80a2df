/*
 * Holds one member's race results for one team, in list order. getLatestRaceResult treats the last
 * matching entry as the latest, and it returns an empty result instead of null.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

public class SwimmerRaceHistory extends FilterOption{

	private static final long serialVersionUID = -214605943920350004L;
	private int memberId;
	private String teamName;
	private List<RaceResult> races;
	
	public SwimmerRaceHistory(){
		races = new ArrayList<>();
	}

	public SwimmerRaceHistory(int memberId, String teamName){
		this.memberId = memberId;
		this.teamName = teamName;
		races = new ArrayList<>();
	}
	
	public List<RaceResult> getRaces() {
		return races;
	}

	public void setRaces(List<RaceResult> races) {
		this.races = races;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	/**
	 * Scans from the end, so the last entry in the list with that event number wins; the match
	 * ignores case. With no match, a new empty RaceResult is returned, never null.
	 */
	public RaceResult getLatestRaceResult(String eventNumber){
		if(races != null && races.size() > 0){
			for (int i = races.size() - 1;i >= 0; i--) {
				if(races.get(i).getEventNumber().equalsIgnoreCase(eventNumber)){
					return races.get(i);
				}
			}
		}
		return new RaceResult();
	}
}
