/*
 * Request body naming a set of ids and an owner type, with the ids joined into one comma-separated
 * string under the key id_str.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VideoStatsQuery {
    @SerializedName("id_str")
    String ids;

    @SerializedName("owner_type")
    int ownerType;

    /**
     * For example ids [3, 7, 12] become "3,7,12"; list order is kept.
     */
    public VideoStatsQuery(int ownerType, List<Integer> ids) {
        this.ids = StringUtils.join(ids, ",");
        this.ownerType = ownerType;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }
}
