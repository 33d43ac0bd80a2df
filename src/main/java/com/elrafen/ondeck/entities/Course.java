/*
 * Course filter option carrying a short code and team id. It matches workouts by looking up the
 * workout's course in local select options, and two courses are equal when FilterOption equality
 * holds or their codes match.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Workout;

public class Course extends FilterOption {
    private String code;

    @SerializedName("team_id")
    private int teamId;

    public Course(int id) {
        this(id, "", "");
    }

    public Course(int id, String name, String code) {
        this.setId(id);
        this.setName(name);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public boolean isWorkoutMatched(Workout workout) {
        // Resolves the workout's course id through LocalDataManager, then compares that course's
        // code with this course's name, ignoring case. An unknown id gives false.
        Course course = LocalDataManager.getInstance().getSelectOptions().getCourse(workout.getCourseId());
        if (course == null) return false;
        return course.getCode().equalsIgnoreCase(this.getName());
    }

    @Override
    public boolean isMatched(Object obj) {
        if (obj instanceof Workout) return isWorkoutMatched((Workout) obj);
        return super.isMatched(obj);
    }


    public String getShortCourse() {
        // An empty name gives "". Otherwise code "SCY" becomes "Y", and any other code gives its
        // first character, so "LCM" gives "L".
        if (TextUtils.isEmpty(this.getName())) return "";
        return "SCY".equalsIgnoreCase(this.getCode()) ? "Y" : this.getCode().substring(0, 1);
    }


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Course)) return false;
        // Base equality is tried first; failing that, codes are compared, and a null code here
        // never matches.
        if (super.equals(o)) return true;
        String serverId = ((Course) o).getCode();
        if (getCode() != null) return getCode().equals(serverId);
        return false;
    }

    @Override
    public String toString() {
        return "id:"+getId()+"  name:"+getName() + "    code:" + getCode();
    }

}
