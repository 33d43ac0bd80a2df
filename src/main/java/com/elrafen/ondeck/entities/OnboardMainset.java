/*
 * Holds a maximum and a current count of coaches; no check here keeps the current count at or
 * below the maximum.
 */
package com.elrafen.ondeck.entities;

public class OnboardMainset {
    private int maxCoaches;
    private int currentCoaches;

    public int getMaxCoaches() {
        return maxCoaches;
    }

    public void setMaxCoaches(int maxCoaches) {
        this.maxCoaches = maxCoaches;
    }

    public int getCurrentCoaches() {
        return currentCoaches;
    }

    public void setCurrentCoaches(int currentCoaches) {
        this.currentCoaches = currentCoaches;
    }
}
