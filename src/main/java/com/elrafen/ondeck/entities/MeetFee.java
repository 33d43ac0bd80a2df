/*
 * Holds one meet's fee components, read from JSON keys ending in cents and stored as floats with
 * no unit conversion. getMeetCost adds all seven into one total.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

public class MeetFee extends ODObject {
	private static final long serialVersionUID = 1136127143748798678L;

	/**
	 * Each JSON key name maps to the field below it, so the Java names can change without breaking
	 * parsing.
	 */
	@SerializedName("team_cents")
	private float teamFee;
	@SerializedName("sur_cents")
	private float surFee;
	@SerializedName("r_cents_mm")
	private float relayFacilityFeeMM;
	@SerializedName("r_cents")
	private float relayFacilityFee;
	@SerializedName("i_cents_mm")
	private float individualFacilityFeeMM;
	@SerializedName("i_cents")
	private float individualFacilityFee;
	@SerializedName("facility_cents")
	private float facilityFee;

	public float getTeamFee() {
		return teamFee;
	}

	public void setTeamFee(float teamFee) {
		this.teamFee = teamFee;
	}

	public float getSurFee() {
		return surFee;
	}

	public void setSurFee(float surFee) {
		this.surFee = surFee;
	}

	public float getRelayFacilityFeeMM() {
		return relayFacilityFeeMM;
	}

	public void setRelayFacilityFeeMM(float relayFacilityFeeMM) {
		this.relayFacilityFeeMM = relayFacilityFeeMM;
	}

	public float getRelayFacilityFee() {
		return relayFacilityFee;
	}

	public void setRelayFacilityFee(float relayFacilityFee) {
		this.relayFacilityFee = relayFacilityFee;
	}

	public float getIndividualFacilityFeeMM() {
		return individualFacilityFeeMM;
	}

	public void setIndividualFacilityFeeMM(float individualFacilityFeeMM) {
		this.individualFacilityFeeMM = individualFacilityFeeMM;
	}

	public float getIndividualFacilityFee() {
		return individualFacilityFee;
	}

	public void setIndividualFacilityFee(float individualFacilityFee) {
		this.individualFacilityFee = individualFacilityFee;
	}

	public float getFacilityFee() {
		return facilityFee;
	}

	public void setFacilityFee(float facilityFee) {
		this.facilityFee = facilityFee;
	}

	/**
	 * Adds every component, both the MM and the plain facility variants. For example, team 500,
	 * surcharge 100 and all others 0 give 600.
	 */
	public float getMeetCost() {
		return facilityFee + individualFacilityFee + individualFacilityFeeMM + relayFacilityFee + relayFacilityFeeMM +
				surFee + teamFee;
	}
}
