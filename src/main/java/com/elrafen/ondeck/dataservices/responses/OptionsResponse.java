package com.elrafen.ondeck.dataservices.responses;

/**
 * Reply to adding, editing or deleting a location, roster or billing group: the new item's id,
 * or the status text when it failed.
 */
public class OptionsResponse extends Response {
    /**
     * This is 0 when the reply has no newId.
     */
    private int newId;
    private String status;

    public int getNewId() {
        return newId;
    }

    public String getStatus() {
        return status;
    }
}
