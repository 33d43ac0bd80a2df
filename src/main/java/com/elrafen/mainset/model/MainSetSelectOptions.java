/*
 * Holds the option lists the server sends for main-set screens, such as courses, strokes, workout
 * types, coach types, access levels and swimmer states, filled by Gson through the @SerializedName
 * keys. After deserialization, init() must run once to build id-keyed lookup maps from those
 * lists. Until then every map-based getter returns null, because the maps are still null. List
 * getters return the parsed lists directly, while the id getters read the maps. Coach type and
 * access level ids become CoachType and AccessLevel constants that carry the server's id and name.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MSAttendanceType;
import com.elrafen.ondeck.entities.PracticeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public class MainSetSelectOptions implements Serializable {
    /**
     * Id returned or accepted for the "class" owner type when the server's video owner type list
     * has no entry with that name or id.
     */
    private static final int CLASS_ID = 5;
    private static final long serialVersionUID = 1L;
    @SerializedName("wistia_key")
    public String wistiaKey;
    @SerializedName("practiceType")
    private List<PracticeType> practiceTypes;
    @SerializedName("mainsetAccessLevel")
    private List<BaseOption> accessLevels;
    private List<BaseOption> genders;
    private List<BaseOption> videoOwnerType;
    @SerializedName("account_status")
    private List<BaseOption> accountStatus;
    @SerializedName("mainsetCoachTypes")
    private List<BaseOption> coach_types;
    /**
     * Built by mapCoachTypes from coach_types and keyed by the server id.
     */
    private HashMap<Integer, CoachType> coachTypeMap;
    /**
     * Built by mapAccessLevels from accessLevels and keyed by the server id.
     */
    private HashMap<Integer, AccessLevel> accessLevelMap;
    @SerializedName("workoutType")
    private List<BaseOption> workoutTypes;
    @SerializedName("stroke")
    private List<BaseOption> strokes;
    @SerializedName("swimDescription")
    private List<BaseOption> swimDescriptions;
    @SerializedName("swimmerState")
    private List<MSAttendanceType> swimmerStates;
    @SerializedName("energy")
    private List<BaseOption> energies;
    @SerializedName("racePace")
    private List<BaseOption> racePaces;
    @SerializedName("setType")
    private List<BaseOption> setTypes;
    private List<BaseOption> visibility;
    @SerializedName("course")
    private List<Course> courses;

    /**
     * Lookup maps filled by init(). They stay null until it runs, and after that they are empty
     * rather than null when the matching list is missing.
     */
    private HashMap<Integer, Course> courseMap;
    private HashMap<Long, BaseOption> workoutTypeMap;
    private HashMap<Long, BaseOption> visibilitiesMap;
    private HashMap<Long, BaseOption> videoOwnerTypeMap;
    private HashMap<Long, BaseOption> strokesMap;
    String facebookPageAdminInfoURL;
    private String wistiaProjectHashedId;
    public String getWistiaProjectHashedId() {
        return wistiaProjectHashedId;
    }
    public String getFacebookPageAdminInfoURL() {
        return facebookPageAdminInfoURL;
    }
    public String getWistiaKey() {
        return wistiaKey;
    }

    /**
     * Must run after the lists are deserialized and before any id lookup. Each list becomes an
     * id-keyed map, and a null or empty list yields an empty map.
     */
    public void init() {
        courseMap = makeCourseMap(courses);
        workoutTypeMap = makeMap(workoutTypes);
        strokesMap = makeMap(strokes);
        visibilitiesMap = makeMap(visibility);
        videoOwnerTypeMap = makeMap(videoOwnerType);
        mapCoachTypes(coach_types);
        mapAccessLevels(accessLevels);
    }

    private HashMap<Long, BaseOption> makeMap(List<BaseOption> data) {
        HashMap<Long, BaseOption> map;
        // A null or empty list still gives a non-null map, so later lookups return null instead of
        // throwing.
        if (data != null && data.size() >= 1) {
            map = new HashMap<>(data.size());
            for (BaseOption baseOption : data) {
                // When two options share an id, HashMap.put keeps the later one.
                map.put(baseOption.getLongId(), baseOption);
            }
        } else {
            map = new HashMap<>(0);
        }
        return map;
    }

    private HashMap<Integer, Course> makeCourseMap(List<Course> data) {
        HashMap<Integer, Course> map;
        if (data != null && data.size() >= 1) {
            map = new HashMap<>(data.size());
            for (Course object : data) {
                map.put(object.getId(), object);
            }
        } else {
            map = new HashMap<>(0);
        }
        return map;
    }

    /**
     * Sorts a copy, so the stored courses list keeps its order. The codes are passed to
     * SortUtil.compareString as (code2, code1), so the result runs in the reverse of that method's
     * order. A null course element is compared as a null code.
     */
    public List<Course> getCoursesOrderByCode(){
        ArrayList<Course> coureses = new ArrayList<>(courses);
        Collections.sort(coureses, new Comparator<Course>() {
            @Override
            public int compare(Course o1, Course o2) {
               String code1 =  o1 == null ? null:o1.getCode();
                String code2 =  o2 == null ? null:o2.getCode();
                return SortUtil.compareString(code2,code1);
            }
        });
        return coureses;
    }
    public List<Course> getCourses() {
        return courses;
    }

    public Course getCourse(int id) {
        return courseMap == null ? null : courseMap.get(id);
    }

    public BaseOption getStroke(int id) {
        // Keys are Long, so the int id is widened first; an Integer key would never match. For
        // example, getStroke(2) reads key 2L.
        return strokesMap == null ? null : strokesMap.get((long) id);
    }

    /**
     * Scans every stroke for the name "Undefined" in any letter case. Returns null if none matches
     * or init() has not run. If several match, HashMap iteration order decides which one is
     * returned.
     */
    public BaseOption getUndefinedStroke() {
        if(strokesMap != null && strokesMap.size() != 0) {
            Set<Long> keys = strokesMap.keySet();
            for(Long key: keys){
                BaseOption stroke = strokesMap.get(key);
                if(stroke != null && stroke.getName() != null && stroke.getName().equalsIgnoreCase("Undefined")){
                    return stroke;
                }
            }
        }
        return null;
    }

    /**
     * Matches the name exactly, case included, and returns its key as an int. If no entry matches,
     * "class" in any case falls back to CLASS_ID, and anything else returns Integer.MIN_VALUE as
     * the not-found marker. For example, "Class" with no matching entry returns 5.
     */
    public int getIdOfVideoOwnerType(String videoType){
        for(Long key : videoOwnerTypeMap.keySet()){
            if(videoOwnerTypeMap.get(key).getName().equals(videoType)){
                return Integer.parseInt(String.valueOf(key));
            }
        }
        if ("class".equalsIgnoreCase(videoType)) {
            return CLASS_ID;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Inverse of getIdOfVideoOwnerType: finds the option with this id and converts its name
     * through VideoType.fromName. An unlisted CLASS_ID maps to VideoType.Classes, and any other
     * unknown id maps to null.
     */
    public VideoType fromOwnerTypeId(int id) {
        for (BaseOption option : videoOwnerTypeMap.values()) {
            if (option.getId() == id) {
                return VideoType.fromName(option.getName());
            }
        }
        if (id == CLASS_ID) {
            return VideoType.Classes;
        }
        return null;
    }
    public BaseOption getVisibility(int id) {
        return visibilitiesMap == null ? null : visibilitiesMap.get((long) id);
    }

    public List<BaseOption> getWorkoutTypes() {
        return workoutTypes;
    }

    /**
     * Prefers the workout type with id 3 and falls back to the first listed type. Returns null
     * when neither exists.
     */
    public BaseOption getDefaultWorkoutTypes() {
        BaseOption workoutType = getWorkoutType(3);
        if (workoutType == null && workoutTypes != null && workoutTypes.size() > 0) {
            workoutType = workoutTypes.get(0);
        }
        return workoutType;
    }

    public BaseOption getWorkoutType(int id) {
        return workoutTypeMap == null ? null : workoutTypeMap.get((long) id);

    }

    /**
     * Ids 30, 60 and 90 become VIDEOGRAPHER, ASSISTANT and HEAD, and every other id becomes NAC.
     * The server id and name are written onto the chosen constant before lock(), and the constant
     * is stored under that id.
     */
    private void mapCoachTypes(List<BaseOption> data) {
        if (data != null && data.size() >= 1) {
            coachTypeMap = new HashMap<>(data.size());
            boolean hasNAC = false;
            for (BaseOption object : data) {
                int id = object.getId();
                CoachType type;
                switch (id) {
                    case 30:
                        type = CoachType.VIDEOGRAPHER;
                        break;

                    case 60:
                        type = CoachType.ASSISTANT;
                        break;

                    case 90:
                        type = CoachType.HEAD;
                        break;

                    default:
                        type = CoachType.NAC;
                        hasNAC = true;
                }
                type.setId(id);
                type.setName(object.getName());
                type.lock();
                coachTypeMap.put(id, type);
            }

            // When no server id fell into the default case, a NAC entry with id 0 and no server
            // name is added under key 0, so getCoachType(0) still finds it.
            if (!hasNAC) {
                CoachType type = CoachType.NAC;
                type.setId(0);
                type.lock();
                coachTypeMap.put(0, type);

            }
        } else {
            coachTypeMap = new HashMap<>(0);
        }
    }

    public CoachType getCoachType(int id) {
        return coachTypeMap == null ? null : coachTypeMap.get(id);
    }

    /**
     * Ids 1 to 5 map to VIEW_SELF, VIEW_ALL, EDIT_SELF, VIEW_ALL_EDIT_SELF and EDIT_ALL, and any
     * other id maps to NONE. Unlike mapCoachTypes, no fallback entry is added, so an id absent
     * from the list gives null from getAccessLevel.
     */
    private void mapAccessLevels(List<BaseOption> data) {
        if (data != null && data.size() >= 1) {
            accessLevelMap = new HashMap<>(data.size());
            for (BaseOption object : data) {
                int id = object.getId();
                AccessLevel level;
                switch (id) {
                    case 1:
                        level = AccessLevel.VIEW_SELF;
                        break;

                    case 2:
                        level = AccessLevel.VIEW_ALL;
                        break;

                    case 3:
                        level = AccessLevel.EDIT_SELF;
                        break;

                    case 4:
                        level = AccessLevel.VIEW_ALL_EDIT_SELF;
                        break;

                    case 5:
                        level = AccessLevel.EDIT_ALL;
                        break;

                    default:
                        level = AccessLevel.NONE;
                        break;
                }

                level.setId(id);
                level.setName(object.getName());
                level.lock();
                accessLevelMap.put(id, level);
            }
        } else {
            accessLevelMap = new HashMap<>(0);
        }
    }

    public AccessLevel getAccessLevel(int id) {
        return accessLevelMap == null ? null : accessLevelMap.get(id);
    }

    public List<BaseOption> getSetTypes() {
        return setTypes;
    }

    public List<BaseOption> getSwimDescriptions() {
        return swimDescriptions;
    }

    public List<BaseOption> getEnergies() {
        return energies;
    }

    public List<BaseOption> getStrokes() {
        return strokes;
    }

    public List<BaseOption> getRacePaces() {
        return racePaces;
    }

    public List<BaseOption> getVideoOwnerType() {
        return videoOwnerType;
    }

    public List<BaseOption> getVisibility() {
        return visibility;
    }


    @Nonnull
    public List<MSAttendanceType> getSwimmerStates() {
        // Returns an empty list instead of null when the server sent no swimmer states.
        return swimmerStates == null ? Collections.emptyList() : swimmerStates;
    }

    /**
     * Returns the state with the matching id, or the first state when none matches. The list must
     * therefore be non-null and hold at least one state.
     */
    @Nonnull
    public MSAttendanceType getSwimmerState(int pmState) {
        for (MSAttendanceType type : swimmerStates) {
            if (type.getId() == pmState) {
                return type;
            }
        }

        return swimmerStates.get(0);
    }


    @Nonnull
    public MSAttendanceType getSwimmerStateByName(String pmState) {
        // "Full" is treated as the "In" state before the case-insensitive title match, so "full"
        // returns the state titled "In".
        if (pmState.equalsIgnoreCase("Full")) {
            pmState = "In";
        }
        for (MSAttendanceType type : swimmerStates) {
            if (type.getTitle().equalsIgnoreCase(pmState)) {
                return type;
            }
        }

        return swimmerStates.get(0);
    }

    /**
     * Uses this object's own practice types only when SportsTypeUtils reports a Gomo team;
     * otherwise reads them from the cached filter options.
     */
    public List<PracticeType> getPracticeTypes() {
        return SportsTypeUtils.Companion.isGomoTeam() ? practiceTypes : CacheDataManager.getFilterOptions().getPracticeTypes();
    }

}
