/*
 * Video categories with display strings used to convert to and from text keys.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;

public enum VideoType implements Serializable {
    General,
    Swimmers,
    Members,
    Swimmeets,
    Practices,
    Workout,
    MyVideos,
    RecentVideos,
    TempVideo,
    Classes;

    /**
     * These strings differ from the constant names, for example "Swimmer" for Swimmers and "My
     * Videos" for MyVideos, so name() and valueOf cannot be used in their place.
     */
    public static final String GENERAL = "General";
    public static final String SWIMMER = "Swimmer";
    public static final String MEMBER = "Member";
    public static final String SWIMMEET = "Swimmeet";
    public static final String PRACTICE = "Practice";
    public static final String WORKOUT = "Workout";
    public static final String MY_VIDEOS = "My Videos";
    public static final String RECENT_VIDEOS = "Recent Videos";
    public static final String CLASS = "Class";

    /**
     * Exact, case-sensitive match against the strings above; any other text, including null, gives
     * null. No string maps to TempVideo.
     */
    public static VideoType fromName(String name) {
        VideoType ret = null;
        if(GENERAL.equals(name)) {
            ret = General;
        } else if(SWIMMEET.equals(name)) {
            ret = Swimmeets;
        } else if(SWIMMER.equals(name)) {
            ret = Swimmers;
        } else if(MEMBER.equals(name)) {
            ret = Members;
        } else if(PRACTICE.equals(name)) {
            ret = Practices;
        } else if(WORKOUT.equals(name)) {
            ret = Workout;
        } else if(MY_VIDEOS.equals(name)) {
            ret = MyVideos;
        } else if(RECENT_VIDEOS.equals(name)) {
            ret = RecentVideos;
        } else if(CLASS.equals(name)) {
            ret = Classes;
        }

        return ret;
    }

    /**
     * Compares by name() and returns the matching string, so fromName(getKey()) gives back the
     * same constant for every value except TempVideo, which gets the empty string and then null.
     */
    public String getKey() {
        if (this.name().equals(General.name())) {
            return GENERAL;
        } else if (this.name().equals(Swimmeets.name())) {
            return SWIMMEET;
        } else if (this.name().equals(Swimmers.name())) {
            return SWIMMER;
        } else if (this.name().equals(Members.name())) {
            return MEMBER;
        } else if (this.name().equals(Practices.name())) {
            return PRACTICE;
        } else if (this.name().equals(Workout.name())) {
            return WORKOUT;
        } else if (this.name().equals(MyVideos.name())) {
            return MY_VIDEOS;
        } else if (this.name().equals(RecentVideos.name())) {
            return RECENT_VIDEOS;
        } else if (this.name().equals(Classes.name())) {
            return CLASS;
        }

        return "";
    }
}
