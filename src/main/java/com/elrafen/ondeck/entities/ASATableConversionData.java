/*
 * Holds per-stroke, per-distance conversion entries and looks up a pool measure or a turn factor
 * for a given stroke and distance. Both lookups scan the list in order and use the first entry
 * whose distance matches exactly and whose stroke string is equal (case-sensitive). When nothing
 * matches they return 1.0. The list starts empty, and no method here adds to it.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ASATableConversionData {
    /**
     * Scanned front to back, so when two entries share a stroke and distance the earlier one
     * always wins.
     */
    private List<ASATable> asaTables;

    public ASATableConversionData(){
        asaTables = new ArrayList<>();
    }

    /**
     * Returns 1.0 when no entry matches, so a caller that multiplies a time by the result leaves
     * it unchanged.
     */
    public float getPoolMeasure(String stroke, int distance){
        for(ASATable asaTable : asaTables){
            if(asaTable.getDistance() == distance &&
                    asaTable.getStroke().equals(stroke)){
                return asaTable.getPoolMeasure();
            }
        }
        return 1.0f;
    }

    /**
     * Uses the same matching rule as getPoolMeasure, and an unknown stroke and distance pair also
     * yields the neutral 1.0.
     */
    public float getTurnFactor(String stroke, int distance){
        for(ASATable asaTable : asaTables){
            if(asaTable.getDistance() == distance &&
                    asaTable.getStroke().equals(stroke)){
                return asaTable.getTurnFactor();
            }
        }
        return 1.0f;
    }

    /**
     * One row of conversion data; SerializedName maps the JSON keys pool_measure and turn_factor
     * onto the camel-case fields.
     */
    public static class ASATable{
        private int distance;

        @SerializedName("pool_measure")
        private float poolMeasure;

        @SerializedName("turn_factor")
        private float turnFactor;

        private String stroke;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public float getPoolMeasure() {
            return poolMeasure;
        }

        public void setPoolMeasure(float poolMeasure) {
            this.poolMeasure = poolMeasure;
        }

        public float getTurnFactor() {
            return turnFactor;
        }

        public void setTurnFactor(float turnFactor) {
            this.turnFactor = turnFactor;
        }

        public String getStroke() {
            return stroke;
        }

        public void setStroke(String stroke) {
            this.stroke = stroke;
        }
    }
}
