/*
 * Stores a distance, stroke and course chosen together as a time-standard preset, on top of what
 * ODObject holds. No value is checked. The no-argument constructor leaves the distance at 0 and
 * the stroke and course null until the setters are called.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Stroke;

public class UITimeStandardPreset extends ODObject {
    private int distance;
    private Stroke selectedStroke;
    private Course selectedCourse;

    public UITimeStandardPreset() {

    }

    public UITimeStandardPreset(int distance, Stroke selectedStroke, Course selectedCourse) {
        this.distance = distance;
        this.selectedCourse = selectedCourse;
        this.selectedStroke = selectedStroke;
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    public Stroke getSelectedStroke() {
        return selectedStroke;
    }

    public void setSelectedStroke(Stroke selectedStroke) {
        this.selectedStroke = selectedStroke;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
