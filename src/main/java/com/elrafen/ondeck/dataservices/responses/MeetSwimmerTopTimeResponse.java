/*
 * Reply that carries a list of swimmer top times, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.SwimmerTopTime;

import java.util.List;

public class MeetSwimmerTopTimeResponse extends Response {
	private List<SwimmerTopTime> items;

	public List<SwimmerTopTime> getSwimmerTopTimes() {
		return items;
	}
}
