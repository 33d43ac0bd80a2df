/*
 * A sticker category loaded by Gson: name, icon name, a base path and a list of StickerInfo.
 * resolveURL turns a sticker's relative path into a full URL against the base path, and
 * getPreferredItemRatio gives the aspect ratio to lay out items.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerCategory {
    private String name;
    @SerializedName("categoryIcon")
    private String iconName;
    @SerializedName("path")
    private String baseURL;
    @SerializedName("stickerPhotos")
    private List<StickerInfo> stickers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    /**
     * Null stays null and absolute http/https paths pass unchanged; otherwise exactly one slash
     * joins base and path: base "s/cat" or "s/cat/" with "a.png" both give "s/cat/a.png".
     */
    public String resolveURL(String relativePath){
        if(relativePath == null){
            return null;
        }
        if(relativePath.startsWith("https://") || relativePath.startsWith("http://")){
            return relativePath;
        }
        return baseURL + (baseURL.endsWith("/") ? "" : "/") + relativePath;
    }

    /**
     * Takes the first sticker as representative and divides width by height as float: 200x100
     * gives 2.0; no stickers gives 1.
     */
    public float getPreferredItemRatio() {
        if (stickers == null || stickers.isEmpty())
            return 1;
        StickerInfo info = stickers.get(0);

        return ((float) info.getWidth())/info.getHeight();
    }

    public void setStickers(List<StickerInfo> stickers) {
        this.stickers = stickers;
    }

    public List<StickerInfo> getStickers() {
        return stickers;
    }
}
