/*
 * Read-only holder for an upload response's status, team alias and filename; with no setters, only
 * reflection such as Gson's can fill its fields.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

public class MediaUploadResult {
    private String status;
    /**
     * The JSON key is team-alias, so renaming the field does not change the wire format.
     */
    @SerializedName("team-alias")
    private String team;
    private String filename;

    public String getStatus() {
        return status;
    }

    public String getFilename() {
        return filename;
    }

    public String getTeam() { return team; }
}
