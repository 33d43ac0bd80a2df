/*
 * Sort choice for one screen: a sort value and a direction, which default to 0 and ascending.
 */
package com.elrafen.ondeck.entities;

public class SortSettings extends ODObject {

    private int sortValue = 0;
    private boolean isDescending = false;
    private String screenName;

    public boolean isDescending() {
        return isDescending;
    }

    public void setDescending(boolean descending) {
        isDescending = descending;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Encodes value and direction as one key, so sort value 3 descending gives 3_true and the
     * defaults give 0_false.
     */
    public String getSettingsStringValue(){
        return String.format("%d_%s", sortValue, isDescending);
    }
}
