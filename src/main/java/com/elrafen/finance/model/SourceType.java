/*
 * Five source categories: team and class registration, processing fee, late fee and on-demand.
 */
package com.elrafen.finance.model;

public enum SourceType {
	TEAM_REGISTRATION,
	CLASS_REGISTRATION,
	ELECTRONIC_PROCESSING_FEE,
	LATE_FEE,
	ON_DEMAND
}
