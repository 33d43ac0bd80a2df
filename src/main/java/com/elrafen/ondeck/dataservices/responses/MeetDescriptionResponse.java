/*
 * Holds only a nested type that pairs a meet id with its description text; both have getters only.
 */
package com.elrafen.ondeck.dataservices.responses;

/**
 * Descriptions of meets, requested by meet id.
 */
public class MeetDescriptionResponse {

    public static class MeetDescription {
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}
