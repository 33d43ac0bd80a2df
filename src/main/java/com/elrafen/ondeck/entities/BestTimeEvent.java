/*
 * Describes one event in a best-times list (distance, stroke, course id, swimmer count, title) and
 * supplies the int key for sorting events by a chosen field.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.Utils;

public class BestTimeEvent extends ODObject{
    private static final long serialVersionUID = -3963855213090008630L;
    private int distance, stroke, totalSwimmers;
    /**
     * Gson fills courseId from the JSON key "course".
     */
    @SerializedName("course")
    private int courseId;
    private String eventTitle;
    public int getCourseId() {
        return courseId;
    }

    /**
     * The course id, under the name the older screens use.
     */
    public int getCourse() {
        return courseId;
    }
    public int getDistance() {
        return distance;
    }
    public int getStroke() {
        return stroke;
    }
    public int getTotalSwimmers() {
        return totalSwimmers;
    }
    public String getEventTitle() {
        return eventTitle;
    }

    /**
     * Returns the field picked by sortBy. Any other value, null included, falls back to getId,
     * which may first assign a random id.
     */
    public int sortByField(Constants.BEST_TIME_EVENTS_SORT_BY sortBy){
        if(sortBy == Constants.BEST_TIME_EVENTS_SORT_BY.STROKE)
            return getStroke();
        if(sortBy == Constants.BEST_TIME_EVENTS_SORT_BY.COURSE)
            return getCourseId();
        if(sortBy == Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE)
            return getDistance();
        return getId();
    }

    /**
     * Replaces an id of 0 with a random one once and keeps it from then on.
     */
    @Override
    public int getId() {
        if(super.getId() == 0) {
            super.setId(Utils.getRandomInt());
        }
        return super.getId();
    }
}
