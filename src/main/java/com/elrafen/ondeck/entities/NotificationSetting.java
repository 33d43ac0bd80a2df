/*
 * Plain holder of notification choices plus a numeric status and a response code, with a getter
 * and setter for each field and no logic of its own; the id and id-based equality come from
 * ODObject.
 */
package com.elrafen.ondeck.entities;

public class NotificationSetting extends ODObject {
    /**
     * Status and responseCode are stored as given; nothing in this class interprets them.
     */
    private int status;
    private String responseCode;
    /**
     * The four flags are independent: no rule here keeps them consistent, so for example
     * entireTeam and myRosterGroupsAndLocations can both be true.
     */
    private boolean receiveNotifications;
    private boolean periodicUpdates;
    private boolean entireTeam;
    private boolean myRosterGroupsAndLocations;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isReceiveNotifications() {
        return receiveNotifications;
    }

    public void setReceiveNotifications(boolean receiveNotifications) {
        this.receiveNotifications = receiveNotifications;
    }

    public boolean isPeriodicUpdates() {
        return periodicUpdates;
    }

    public void setPeriodicUpdates(boolean periodicUpdates) {
        this.periodicUpdates = periodicUpdates;
    }

    public boolean isEntireTeam() {
        return entireTeam;
    }

    public void setEntireTeam(boolean entireTeam) {
        this.entireTeam = entireTeam;
    }

    public boolean isMyRosterGroupsAndLocations() {
        return myRosterGroupsAndLocations;
    }

    public void setMyRosterGroupsAndLocations(boolean myRosterGroupsAndLocations) {
        this.myRosterGroupsAndLocations = myRosterGroupsAndLocations;
    }
}
