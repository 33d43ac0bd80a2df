/*
 * Video content item whose preview image, size and equality come from its VideoContentItemDetail,
 * with defaults when that detail is absent.
 */
package com.elrafen.mainset.model;

public class VideoContentItemModel extends ContentItemWithPreviewModel {

    private VideoContentItemDetail content;

    /**
     * Equal if the base equality holds; otherwise equal when the getWistiaId values match ignoring
     * case. A null id on this item always gives false.
     */
    @Override
    public boolean equals(Object other) {
        if(other == null || !(other instanceof VideoContentItemModel))
            return false;
        boolean result = super.equals(other);
        if(result)
            return result;

        // A missing content object is treated as an empty id rather than dereferenced.
        String id = content == null ? "" : content.getWistiaId();
        String id2 = ((VideoContentItemModel) other).getContent() == null ? "" : ((VideoContentItemModel) other).getContent().getWistiaId();
        return id != null && id.equalsIgnoreCase(id2);
    }

    public VideoContentItemDetail getContent() {
        return content;
    }

    public void setContent(VideoContentItemDetail content) {
        this.content = content;
    }

    /**
     * Null content yields a null URL and, in the size getters below, a width and height of 0.
     */
    @Override
    public String getBitmapURL() {
        if(content == null) {
            return null;
        }

        return content.getThumbnailUrl();
    }

    @Override
    public int getWidth() {
        if(content == null) {
            return 0;
        }

        return content.getWidth();
    }

    @Override
    public int getHeight() {
        if(content == null) {
            return 0;
        }

        return content.getHeight();
    }
}
