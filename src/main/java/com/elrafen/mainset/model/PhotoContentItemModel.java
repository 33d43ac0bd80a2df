/*
 * Photo content item whose image URL and size come from its PhotoContentItemDetail. With no detail
 * set, the URL is null and the size is 0.
 */
package com.elrafen.mainset.model;

public class PhotoContentItemModel extends ContentItemWithPreviewModel {
    private PhotoContentItemDetail content;

    /**
     * Equal when the base comparison says so. Otherwise two photos match only when both carry the
     * same non-null bitmap URL, so two photos without content are not equal here.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof PhotoContentItemModel)) {
            return false;
        }
        boolean baseCompare =  super.equals(obj);
        if (baseCompare) {
            return baseCompare;
        }
        String url = getBitmapURL();
        return (url != null && url.equals(((PhotoContentItemModel) obj).getBitmapURL()));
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

    public PhotoContentItemDetail getContent() {
        return content;
    }

    public void setContent(PhotoContentItemDetail content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "[PHOTO:" + getBitmapURL() + "]";
    }
}
