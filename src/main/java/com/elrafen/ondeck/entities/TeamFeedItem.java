/*
 * A team feed post that adds audience and sharing settings to the mixed-content item: class ids, a
 * notification flag, a shareTo code and social sharing flags. The share checks combine shareTo
 * with isPublic from the base item. dolly makes deep copies through one shared Cloner.
 */
package com.elrafen.ondeck.entities;

import com.rits.cloning.Cloner;

public class TeamFeedItem extends BaseMixedContentItem {
    private Integer[] classIds;
    private boolean sendNotification;

    /**
     * shareTo codes are 0 for everyone, 1 for classes and 2 for roster location. The field
     * defaults to 0, so a new non-public item counts as shared with everyone.
     */
    public static final int SHARE_CLASS = 1;
    public static final int SHARE_EVERYONE = 0;
    private int shareTo;

    private String facebookPageId;
    private Boolean shareGoogle;
    private Boolean shareFacebook;
    private Boolean shareToMyFacebook;

    private static Cloner cloner=Cloner.standard();

    @Override
    public String toString() {
        return getId() + " value: "+ super.toString();
    }

    /**
     * The deep clone also copies nested objects, so edits to the copy leave this item unchanged.
     */
    public TeamFeedItem dolly(){
        return cloner.deepClone(this);
    }
    public Integer[] getClassIds() {
        return classIds;
    }

    public void setClassIds(Integer[] classIds) {
        this.classIds = classIds;
    }

    public boolean isSendNotification() {
        return sendNotification;
    }

    public void setSendNotification(boolean sendNotification) {
        this.sendNotification = sendNotification;
    }


    /**
     * Each share check returns false for a public item, whatever shareTo holds.
     */
    public boolean isClassShared(){
        return !isPublic() && shareTo == SHARE_CLASS;
    }

    public boolean isEveryoneShared() {
        return !isPublic() && shareTo == SHARE_EVERYONE;
    }

    public boolean isLocationAndRosterGroup() {
        return !isPublic() && shareTo == SHARE_ROSTER_LOCATION;
    }

    public static final int SHARE_ROSTER_LOCATION = 2;

    public void setShareTo(int shareTo) {
        this.shareTo = shareTo;
    }

    public int getShareTo() {
        return shareTo;
    }

    public void setShareGoogle(Boolean shareGoogle) {
        this.shareGoogle = shareGoogle;
    }

    public void setShareFacebook(Boolean shareFacebook) {
        this.shareFacebook = shareFacebook;
    }

    public void setShareToMyFacebook(Boolean shareToMyFacebook) {
        this.shareToMyFacebook = shareToMyFacebook;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }
}
