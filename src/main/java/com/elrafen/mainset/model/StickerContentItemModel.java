/*
 * Wraps a PhotoContentItemDetail and serves its URL and size as the bitmap values of the base
 * model; with no content set it reports a null URL and a 0x0 size.
 */
package com.elrafen.mainset.model;

public class StickerContentItemModel extends ContentItemBitmapBaseModel {
    private PhotoContentItemDetail content;

    public PhotoContentItemDetail getContent() {
        return content;
    }

    public void setContent(PhotoContentItemDetail content) {
        this.content = content;
    }

    @Override
    public String getBitmapURL() {
        return content == null ? null : content.getUrl();
    }

    @Override
    public int getWidth() {
        return content == null ? 0 : content.getWidth();
    }

    @Override
    public int getHeight() {
        return content == null ? 0 : content.getHeight();
    }
}
