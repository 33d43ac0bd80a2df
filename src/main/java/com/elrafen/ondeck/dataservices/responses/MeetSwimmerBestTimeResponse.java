/*
 * Reply that carries a list of swimmer best times, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.SwimmerBestTime;

import java.util.List;

public class MeetSwimmerBestTimeResponse extends Response {
	private List<SwimmerBestTime> items;

	public List<SwimmerBestTime> getSwimmerBestTimes() {
		return items;
	}
}
