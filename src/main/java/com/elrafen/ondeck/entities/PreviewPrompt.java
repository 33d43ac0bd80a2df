package com.elrafen.ondeck.entities;

/**
 * Feedback sent from the review prompt: the user's notes and the device description.
 */
public class PreviewPrompt {
    /**
     * No getters are declared here; both fields stay null until set.
     */
    private String notes;
    private String deviceInfo;

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
