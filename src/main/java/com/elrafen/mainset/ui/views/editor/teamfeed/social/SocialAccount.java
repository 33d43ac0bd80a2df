/*
 * Models a connected social account: profile fields, tokens, the targets such as pages it can
 * share to, and the one currently selected. SharingTarget and its Category, Picture and
 * PictureData parts mirror a JSON page record, with Gson's @SerializedName mapping keys such as
 * access_token, category_list and tasks. Base supplies the id and name and compares objects by id
 * only.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SocialAccount {
    String id;
    String avatarUri;
    String fullname;
    String tokenSecret;
    private List<SharingTarget> extraSharingTargets;

    /**
     * Transient, so serialization skips it; NewFacebookSource sets it when a BPI refresh finds no
     * pages.
     */
    private transient boolean temp = false;

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    private String token;
    List<SharingTarget> sharingTargets;

    public String getId() {
        return id;
    }

    public static class Category extends Base {

    }

    public static class SharingTarget extends Base {

        String category;

        @SerializedName("access_token")
        String accessToken;

        @SerializedName("category_list")
        Category[] categoryList;

        /**
         * The JSON tasks array is read into this field, and canPostContent searches it for
         * CREATE_CONTENT.
         */
        @SerializedName("tasks")
        String [] permission;

        Picture picture;

        private boolean isShared;

        public String[] getPermission() {
            return permission;
        }

        public Category[] getCategoryList() {
            return categoryList;
        }

        public String getCategory() {
            return category;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAvatarUrl() {
            // Returns null when the picture or its data is absent, and also when the data holds no
            // url.
            return picture == null || picture.data == null ? null : picture.getData().getUrl();
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int type = 0;

        public boolean isShared() {
            return isShared;
        }

        public void setShared(boolean shared) {
            isShared = shared;
        }

        /**
         * False for a null or empty tasks array; otherwise true if any entry exactly equals
         * CREATE_CONTENT, case-sensitive. Example: ["ANALYZE", "CREATE_CONTENT"] gives true and
         * ["ANALYZE"] gives false.
         */
        public boolean canPostContent() {
            if (permission == null || permission.length <= 0) return false;
            for (String tag: permission) {
                if (tag.equals("CREATE_CONTENT")) return true;
            }
            return false;
        }
    }

    /**
     * PictureData and Picture are inner, non-static classes, so creating one in code needs an
     * enclosing SocialAccount instance.
     */
    public class PictureData {
        String url;

        public String getUrl() {
            return url;
        }
    }

    public class Picture {
        PictureData data;

        public PictureData getData() {
            return data;
        }
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Creates and stores an empty list on first use, so callers never get null and later calls
     * return that same list.
     */
    public List<SharingTarget> getSharingTargets() {
        if (sharingTargets == null) {
            sharingTargets = new ArrayList<>();
        }
        return sharingTargets;
    }

    /**
     * Builds a new list holding only targets that pass canPostContent; for example, three targets
     * of which one has CREATE_CONTENT give a one-element list. When the stored list is null or
     * empty, that field itself is returned, so the result can be null.
     */
    public List<SharingTarget> getShareableTargets() {
        if (sharingTargets != null && sharingTargets.size() > 0) {
            List<SharingTarget> results = new ArrayList<>();
            for (SharingTarget target: sharingTargets) {
                if (target.canPostContent()) results.add(target);
            }
            return results;
        }
        return sharingTargets;
    }

    public String getToken() {
        return token;
    }

    public void setSharingTarget(SharingTarget sharingTarget) {
        this.sharingTarget = sharingTarget;
        // Logs the chosen target's name, or NULL when the selection is cleared.
        LogUtil.d("Select page : " + (this.sharingTarget == null ? "NULL": this.sharingTarget.getName()));
    }

    public void setSharingTargets(List<SharingTarget> sharingTargets) {
        // Stores the given list object itself, so later changes the caller makes to it show
        // through getSharingTargets.
        this.sharingTargets = sharingTargets;
    }


    SharingTarget sharingTarget;
    public SharingTarget getSharingTarget() {
        return sharingTarget;
    }

    public List<SharingTarget> getExtraSharingTargets() {
        return extraSharingTargets;
    }

    public void setExtraSharingTargets(List<SharingTarget> extraSharingTargets) {
        this.extraSharingTargets = extraSharingTargets;
    }

    public static class Base {
        String id;
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof Base)) {
                return false;
            }

            return this.id != null && this.id.equals(((Base) obj).getId());
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
