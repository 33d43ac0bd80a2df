/*
 * Media info that adds an embed code and a list of assets, each asset being one rendition with its
 * URL, type, size in pixels and file size.
 */
package com.elrafen.mainset.model;

import com.elrafen.mainset.videoupload.MediaInfo;

public class WistiaVideoInfo extends MediaInfo {

    String embedCode;
    Asset[] assets;

    public void setEmbedCode(String value) {
        embedCode = value;
    }

    public String getEmbedCode() {
        return embedCode;
    }

    public void setAssets(Asset[] value) {
        assets = value;
    }

    public Asset[] getAssets() {
        return assets;
    }

    /**
     * Inner, not static, so each Asset belongs to an enclosing WistiaVideoInfo instance.
     */
    public class Asset {
        String type;
        String contentType;
        String url;

        int width;
        int height;
        long fileSize;

        /**
         * Equality is by URL alone, ignoring case; an asset with a null URL is equal to nothing,
         * not even itself.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj != null) {
                if (obj instanceof Asset) {
                    if (url != null && url.equalsIgnoreCase(((Asset) obj).getUrl())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Width over height, for example 1920 by 1080 gives about 1.78; 0 when either side is 0,
         * so no division by zero occurs.
         */
        public float ratio() {
            return (height != 0 && width != 0) ? ((float)width / (float)height) : 0;
        }

        public String getUrl() {
            return url;
        }

        public String getContentType() {
            return contentType;
        }

        public String getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getFileSize() {
            return fileSize;
        }

        @Override
        public String toString() {
            return "{" + url + ", type: " + type + ", width: " + width + ", height: " + height + ", content-type: " + contentType + "}";
        }
    }
}
