/*
 * Scrapbook model that adds to the mixed-content base its id, a preview image reference and size,
 * an optional server node count and a load flag. Derived values fall back to local data: the node
 * count to the content item list, and the extras object to the preview size.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.model.ScrapbookExtras;

/**
 * A model represents a scrapbook (includes all of scrapbook_contents).
 */
public class Scrapbook extends BaseMixedContentItem {

    @SerializedName("scrapbook_id")
    Integer scrapbookId;
    String scrapbookPreview;
    Integer sbPreviewWidth;
    Integer sbPreviewHeight;
    ScrapbookExtras scrapbookExtras;

    /**
     * Prefers the server's totalNodes. Otherwise it counts the loaded content items, so 4 items
     * give 4, and no list at all gives 0.
     */
    public Integer getTotalNodes() {
        return providedTotalNodes != null ? providedTotalNodes : getContentItems() != null ? getContentItems().size() : 0;
    }

    @SerializedName("totalNodes")
    Integer providedTotalNodes;

    public Integer getSbPreviewHeight() {
        return sbPreviewHeight;
    }

    public Integer getSbPreviewWidth() {
        return sbPreviewWidth;
    }

    /**
     * Transient, so Java serialization and Gson both skip it, and a restored object reads false.
     */
    private transient boolean fullLoad = false;

    public boolean isFullLoad() {
        return fullLoad;
    }

    public void setFullLoad(boolean fullLoad) {
        this.fullLoad = fullLoad;
    }

    @Override
    public Integer getScrapbookId() {
        return scrapbookId;
    }

    @Override
    public void setScrapbookId(Integer scrapbookId) {
        this.scrapbookId = scrapbookId;
    }

    public String getScrapbookPreview() {
        return scrapbookPreview;
    }

    public void setScrapbookPreview(String scrapbookPreview) {
        this.scrapbookPreview = scrapbookPreview;
    }

    /**
     * Built on the first call from the preview width and height, then reused, so later calls
     * return the same object.
     */
    public ScrapbookExtras getScrapbookExtras(){
        if(scrapbookExtras == null){
            scrapbookExtras = new ScrapbookExtras();
            scrapbookExtras.setWidth(getSbPreviewWidth());
            scrapbookExtras.setHeight(getSbPreviewHeight());
        }
        return scrapbookExtras;
    }
}
