/*
 * Holds a legend's percent thresholds, id and name. getResourceColor maps a percentage to a green,
 * yellow or red color resource by comparing it with those thresholds. The nested collection wraps
 * a list of legends in a Serializable holder.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.ODObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryPercentLegend extends ODObject {

    /**
     * Starts with an empty list, so getHistoryPercentLegends returns a list rather than null
     * unless setHistoryPercentLegends is given null.
     */
    public static class HistoryPercentLegendCollection implements Serializable {
        private List<HistoryPercentLegend> historyPercentLegends;

        public HistoryPercentLegendCollection() {
            historyPercentLegends = new ArrayList<>();
        }

        public List<HistoryPercentLegend> getHistoryPercentLegends() {
            return historyPercentLegends;
        }

        public void setHistoryPercentLegends(List<HistoryPercentLegend> historyPercentLegends) {
            this.historyPercentLegends = historyPercentLegends;
        }
    }

    /**
     * mediumPercent is the inclusive lower bound for yellow, and fairPercent is the inclusive
     * lower bound for green.
     */
    private int mediumPercent;
    private int fairPercent;

    private int legendId;
    private String legendName;

    public HistoryPercentLegend(){

    }

    public HistoryPercentLegend(int mediumPercent, int fairPercent, int legendId, String legendName) {
        this.mediumPercent = mediumPercent;
        this.fairPercent = fairPercent;
        this.legendId = legendId;
        this.legendName = legendName;
    }

    public int getMediumPercent() {
        return mediumPercent;
    }

    public void setMediumPercent(int mediumPercent) {
        this.mediumPercent = mediumPercent;
    }

    public int getFairPercent() {
        return fairPercent;
    }

    public void setFairPercent(int fairPercent) {
        this.fairPercent = fairPercent;
    }

    public int getLegendId() {
        return legendId;
    }

    public void setLegendId(int legendId) {
        this.legendId = legendId;
    }

    public String getLegendName() {
        return legendName;
    }

    public void setLegendName(String legendName) {
        this.legendName = legendName;
    }

    /**
     * Checks green first, then yellow, and otherwise returns red; it returns color resource ids,
     * not color values. With medium 50 and fair 80: 85 and 80 give green, 60 gives yellow, and 49
     * gives red. If mediumPercent is above fairPercent, yellow is never returned.
     */
    public int getResourceColor(int percent){
        if(percent >= fairPercent){
            return R.color.primary_green;
        } else if(percent >= mediumPercent){
            return R.color.primary_yellow;
        } else {
            return R.color.primary_red;
        }
    }
}
