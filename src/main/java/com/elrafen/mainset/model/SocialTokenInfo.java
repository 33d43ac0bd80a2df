/*
 * Holds one social-network login (token, type, account id and display name) plus optional
 * per-network extras, and turns it into a SocialAccount. Setters fill the fields in any order, and
 * getAccount reads them at call time, so it must come after the setters it depends on. Each
 * getAccount call builds a fresh SocialAccount, so changes to the returned object never flow back
 * into this one. The extras decide whether the account gets a page sharing target or a token
 * secret.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount;

import java.io.Serializable;
import java.util.Arrays;

public class SocialTokenInfo implements Serializable {
    private String token;
    private String type;
    private String socialAccountId;
    private String socialAccountName;
    private SocialExtraData extraData;

    public SocialTokenInfo() {

    }

    /**
     * Joins type, id, name and token with " | ": id "12", name "Ann", token "abc", type "x" gives
     * "x | 12 | Ann | abc", and unset fields print as "null".
     */
    public String toString() {
        return type + " | " + socialAccountId + " | " + socialAccountName + " | " + token;
    }

    public void setExtraData(SocialExtraData data) {
        this.extraData = data;
    }

    public SocialExtraData getExtraData() {
        return this.extraData;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSocialAccountId(String accountId) {
        this.socialAccountId = accountId;
    }

    /**
     * Token, id and name are copied as they are, even when null; what else gets copied depends on
     * extraData.
     */
    public SocialAccount getAccount() {
        SocialAccount account = new SocialAccount();
        account.setToken(this.token);
        account.setId(this.socialAccountId);
        account.setFullname(this.socialAccountName);
        if (this.extraData != null) {
            // A non-empty page token wins: the page id, name and token become the sharing target
            // and tokenSecret is not copied. Otherwise only tokenSecret is copied, and it may be
            // null.
            if (!TextUtils.isEmpty(this.extraData.getPageToken())) {
                SocialAccount.SharingTarget st = new SocialAccount.SharingTarget();
                st.setAccessToken(extraData.getPageToken());
                st.setId(extraData.getPageId());
                st.setName(extraData.getPageName());
                account.setSharingTarget(st);
            } else {
                account.setTokenSecret(this.extraData.getTokenSecret());
            }
        }

        // Wraps the single page target in a one-element list, so callers reading the list see the
        // same page; without a page token no list is set here.
        if (account.getSharingTarget() != null)
            account.setSharingTargets(Arrays.asList(account.getSharingTarget()));
        return account;
    }

    public void setSocialAccountName(String fullname) {
        this.socialAccountName = fullname;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getSocialAccountId() {
        return socialAccountId;
    }

    public String getSocialAccountName() {
        return socialAccountName;
    }

    /**
     * Extra values stored beside the token; getAccount reads only the page fields and tokenSecret,
     * so groupId and groupName are carried but not used in the conversion.
     */
    public static class SocialExtraData implements Serializable {
        private String tokenSecret;
        private String pageToken;
        private String pageId;
        private String pageName;
        private String groupId;
        private String groupName;

        public void setTokenSecret(String token) {
            tokenSecret = token;
        }

        public String getTokenSecret() {
            return tokenSecret;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setPageToken(String token) {
            this.pageToken = token;
        }

        public String getPageId() {
            return this.pageId;
        }

        public String getPageToken() {
            return this.pageToken;
        }

        public String getPageName() {
            return pageName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
