/*
 * Reply carrying a team record, read from the JSON key "secondary", alongside an integer "primary"
 * value.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.TeamInfo;

public class TeamInfoListResponse extends Response {
    @SerializedName("secondary")
    private TeamInfo teamInfo;
    private int primary;

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public int getPrimary() {
        return primary;
    }
}
