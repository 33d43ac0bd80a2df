/*
 * Holds the lists of choices that the app receives as JSON through Gson, with keys renamed by
 * @SerializedName, plus lookup tables built from those lists. After deserialization, init() must
 * run before any id-based getter. It fills the id maps and turns coach-type and access-level
 * options into locked CoachType and AccessLevel values. Until then, getters such as getCourse
 * return null, and the video-owner lookups fail because they read their map without a null check.
 * Lists without a map, such as swim states, are searched linearly on each call.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.util.SortUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BaseOption> genders;
    @SerializedName("course")
    private List<BaseOption> courses;
    @SerializedName("workoutType")
    private List<BaseOption> workoutTypes;
    @SerializedName("setType")
    private List<BaseOption> setTypes;
    @SerializedName("energy")
    private List<BaseOption> energies;
    @SerializedName("stroke")
    private List<BaseOption> strokes;
    @SerializedName("racePace")
    private List<BaseOption> racePaces;
    @SerializedName("mainsetCoachTypes")
    private List<BaseOption> coach_types;
    private List<BaseOption> videoOwnerType;
    @SerializedName("mainsetAccessLevel")
    private List<BaseOption> accessLevels;
    private List<BaseOption> visibility;
    @SerializedName("swimDescription")
    private List<BaseOption> swimDescriptions;
    @SerializedName("swimmerState")
    private List<BaseOption> swimmerStates;
    @SerializedName("account_status")
    private List<BaseOption> accountStatus;

    /**
     * Keyed by the option's int id; filled only by mapCoachTypes during init().
     */
    private HashMap<Integer, CoachType> coachTypeMap;
    private HashMap<Integer, AccessLevel> accessLevelMap;
    /**
     * These maps are keyed by BaseOption.getLongId(), so the int lookups below widen their
     * argument to long before calling get().
     */
    private HashMap<Long, BaseOption> courseMap;
    private HashMap<Long, BaseOption> strokesMap;
    private HashMap<Long, BaseOption> workoutTypeMap;
    private HashMap<Long, BaseOption> visibilitiesMap;
    private HashMap<Long, BaseOption> videoOwnerTypeMap;
    private String wistiaProjectHashedId;
    @SerializedName("wistia_key")
    public String wistiaKey;
    String facebookPageAdminInfoURL;

    public String getWistiaProjectHashedId() {
        return wistiaProjectHashedId;
    }
    public String getFacebookPageAdminInfoURL() {
        return facebookPageAdminInfoURL;
    }
    public String getWistiaKey() {
        return wistiaKey;
    }

    // Video owner type id used for classes when the server list has none
    private final static int CLASS_ID = 5;

    /**
     * Order among these calls does not matter, since each reads only its own list; calling init()
     * again rebuilds every map from the current lists.
     */
    public void init(){
        courseMap = makeMap(courses);
        workoutTypeMap = makeMap(workoutTypes);
        strokesMap = makeMap(strokes);
        visibilitiesMap = makeMap(visibility);
        videoOwnerTypeMap = makeMap(videoOwnerType);
        mapCoachTypes(coach_types);
        mapAccessLevels(accessLevels);
    }

    /**
     * Null or empty input gives an empty map rather than null. If two options share an id, the
     * later one in the list replaces the earlier one.
     */
    private HashMap<Long,BaseOption> makeMap(List<BaseOption> listOption){
        HashMap<Long, BaseOption> optionMap = (listOption == null || listOption.size() < 1)
                ? new HashMap<Long, BaseOption>(0)
                : new HashMap<Long, BaseOption>(listOption.size());
        if(listOption != null && listOption.size() >= 1){
            for(BaseOption option : listOption){
                optionMap.put(option.getLongId(), option);
            }
        }

        return optionMap;
    }

    /**
     * Sorts a copy, so the deserialized courses list keeps its order. courses must be non-null, or
     * the copy constructor throws.
     */
    public List<BaseOption> getCoursesOrderByCode(){
        List<BaseOption> clonedCourses = new ArrayList<BaseOption>(courses);
        Collections.sort(clonedCourses, new Comparator<BaseOption>() {
            @Override
            public int compare(BaseOption op1, BaseOption op2) {
                String code1 = op1 == null ? null : op1.getCode();
                String code2 = op2 == null ? null : op2.getCode();
                // The arguments are swapped (code2 before code1), so the result is the reverse of
                // SortUtil.compareString's ordering. Null options are passed to it as null codes.
                return SortUtil.compareString(code2, code1);
            }
        });
        return clonedCourses;
    }

    public List<BaseOption> getCourses() {
        return courses;
    }

    public BaseOption getCourse(int courseId) {
        if(courseMap == null) return null;
        return courseMap.get((long)courseId);
    }
    public BaseOption getStroke(int strokeId) {
        if(strokesMap == null) return null;
        return strokesMap.get((long)strokeId);
    }

    /**
     * Scans every stroke for one whose name equals "Undefined" ignoring case. Map iteration order
     * is unspecified, so if several match, any one may be returned.
     */
    public BaseOption getUndefinedStroke() {
        if(strokesMap == null || strokesMap.size() == 0) return null;

        for (Long id : strokesMap.keySet()) {
            BaseOption bo = strokesMap.get(id);
            if (bo != null && bo.getName() != null && bo.getName().equalsIgnoreCase("Undefined")) {
                return bo;
            }
        }

        return null;
    }

    /**
     * The name match in the loop is case-sensitive. Only when no map entry matches does "class",
     * in any case, fall back to CLASS_ID, and every other unknown name gives Integer.MIN_VALUE.
     * Callers must test for that value rather than for a negative number alone.
     */
    public int getIdOfVideoOwnerType(String name){
        Long id;
        for(Map.Entry<Long, BaseOption> e : videoOwnerTypeMap.entrySet()){
            if(e.getValue().getName().equals(name)) {
                id = e.getKey();
                // Converting through a String makes parseInt throw NumberFormatException if the
                // stored id exceeds the int range.
                return Integer.parseInt(String.valueOf(id));
            }
        }
        if("class".equalsIgnoreCase(name))
            return CLASS_ID;
        return Integer.MIN_VALUE;
    }
    /**
     * The reverse of getIdOfVideoOwnerType: a matching option's name is handed to
     * VideoType.fromName, and CLASS_ID is recognised even when the server list lacks it. Any other
     * unmatched id gives null.
     */
    public VideoType fromOwnerTypeId(int ownerTypeId){
        for(BaseOption baseOption : videoOwnerTypeMap.values()){
            if(baseOption.getId() == ownerTypeId){
                return VideoType.fromName(baseOption.getName());
            }
        }

        if(ownerTypeId == CLASS_ID) return VideoType.Classes;
        return null;
    }

    public BaseOption getVisibility(int visibilityId) {
        if(visibilitiesMap == null) return null;
        return visibilitiesMap.get((long)visibilityId);
    }

    public List<BaseOption> getWorkoutTypes() {
        return workoutTypes;
    }
    /**
     * Prefers the workout type with id 3. If that id is absent, it uses the first listed type, and
     * it returns null only when the list is null or empty.
     */
    public BaseOption getDefaultWorkoutTypes() {
        BaseOption wt = getWorkoutType(3);
        if(wt == null){
            if(workoutTypes != null && workoutTypes.size() >0){
                return workoutTypes.get(0);
            }
        }
        return wt;
    }
    public BaseOption getWorkoutType(int workoutTypeId) {
        if(workoutTypeMap == null) return null;
        return workoutTypeMap.get((long)workoutTypeId);
    }
    
    /**
     * Ids 90, 60 and 30 map to HEAD, ASSISTANT and VIDEOGRAPHER; every other id becomes NAC. Each
     * value gets the option's id and name and is locked before being stored. For example, options
     * with ids 90 and 60 give keys 90 and 60, and then key 0 is added for NAC.
     */
    private void mapCoachTypes(List<BaseOption> options) {
    	if(options == null || options.size() < 1) {
    		coachTypeMap = new HashMap<Integer, CoachType>(0);
    	} else {
    		coachTypeMap = new HashMap<Integer, CoachType>(options.size());
    		boolean nacIncluded = false;
    		for(BaseOption option : options) {
    			CoachType ct;
    			int id = option.getId();
    			switch(id) {
    			case 90:
    				ct = CoachType.HEAD;
    				break;
    			case 60:
    				ct = CoachType.ASSISTANT;
    				break;
    			case 30:
    				ct = CoachType.VIDEOGRAPHER;
    				break;
    			default: // including id=0
    				ct = CoachType.NAC;
    				nacIncluded = true;
    				break;
    			}
    			ct.setId(id);
    			ct.setName(option.getName());
    			ct.lock();
    			coachTypeMap.put(id, ct);
    		}
    		// Adds a NAC entry under key 0 when no option fell to the default branch, so
    		// getCoachType(0) resolves once any coach types were received. Its name is not set
    		// here.
    		if(!nacIncluded) {
	    		CoachType ct = CoachType.NAC;
	    		ct.setId(0);
	    		ct.lock();
	    		coachTypeMap.put(0, ct);
    		}
    	}
    }
    public CoachType getCoachType(int coachTypeId) {
        if(coachTypeMap == null) return null;
        return coachTypeMap.get(coachTypeId);
    }

    /**
     * Ids 1 to 5 map to fixed levels and any other id to NONE. Unlike coach types, no fallback
     * entry is added, so an id absent from the options returns null.
     */
    private void mapAccessLevels(List<BaseOption> options) {
    	if(options == null || options.size() < 1) {
    		accessLevelMap = new HashMap<Integer, AccessLevel>(0);
    	} else {
    		accessLevelMap = new HashMap<Integer, AccessLevel>(options.size());
    		for(BaseOption option : options) {
    			AccessLevel accessLevel;
    			int id = option.getId();
    			switch(id) {
    			case 5:
    				accessLevel = AccessLevel.EDIT_ALL;
    				break;
    			case 4:
    				accessLevel = AccessLevel.VIEW_ALL_EDIT_SELF;
    				break;
    			case 2:
    				accessLevel = AccessLevel.VIEW_ALL;
    				break;
    			case 3:
    				accessLevel = AccessLevel.EDIT_SELF;
    				break;
    			case 1:
    				accessLevel = AccessLevel.VIEW_SELF;
    				break;
    			default:
    				accessLevel = AccessLevel.NONE;
    			}
    			accessLevel.setId(id);
    			accessLevel.setName(option.getName());
    			accessLevel.lock();
    			accessLevelMap.put(id, accessLevel);
    		}
    		
    	}
    }

	public AccessLevel getAccessLevel(int accessLevelId) {
        if(accessLevelMap == null) return null;
		return accessLevelMap.get(accessLevelId);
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
    public List<BaseOption> getVisibility() {return visibility;}
    public List<BaseOption> getSwimmerStates() {
        return swimmerStates;
    }

    public void setSwimmerStates(List<BaseOption> swimmerStates) {
        this.swimmerStates = swimmerStates;
    }
    /**
     * Linear search with no map. swimmerStates must be non-null or the loop throws, and if ids
     * repeat, the first match wins.
     */
    public BaseOption getSwimmerState(int swimmerStateId) {
        for (BaseOption swimmerState: swimmerStates){
            if (swimmerState.getId() ==  swimmerStateId) return swimmerState;
        }
        return null;
    }
}
