package com.elrafen.ondeck.entities;

/**
 * A kind of swim event of a meet: distance and stroke.
 */
public class EventType extends ODObject {
    /**
     * No setters here; distance stays 0, and name and stroke stay null, unless filled.
     */
    private String name;
    private int distance;
    private String stroke;

    public String getName() {
        return name;
    }

    public int getDistance() {
        return distance;
    }

    public String getStroke() {
        return stroke;
    }
}
