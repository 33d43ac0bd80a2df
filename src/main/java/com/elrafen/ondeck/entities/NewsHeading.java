/*
 * Filter option that can hold child headings of the same type under the JSON key "subs", so
 * headings nest to any depth.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsHeading extends FilterOption {
    @SerializedName("subs")
    private List<NewsHeading> subItems;

    public List<NewsHeading> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<NewsHeading> subItems) {
        this.subItems = subItems;
    }


    private static final long serialVersionUID = -3963855213090008630L;
}
