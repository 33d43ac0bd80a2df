/*
 * Lists the fields a model list can be filtered by, each paired with the string key used for it,
 * and resolves a key back to its constant.
 */
package com.elrafen.mainset.model;

import com.elrafen.mainset.util.LogUtil;

import java.util.HashMap;

public enum ModelFilterType {
    Course("course_id"),
    CreatedBy("created_by"),
    CreatedDate("created_date"),
    Distance("distance"),
    TotalDistance("total_distance"),
    Favorite("favorite"),
    Stress("stress"),
    TotalStress("total_stress"),
    WorkoutType("workout_type_id"),
    Tags("tags"),
    TestSet("test_set");

    /**
     * Built once when the enum class loads, keyed by each constant's key, for lookup by getType.
     */
    private static final HashMap<String, ModelFilterType> typeMap;

    static {
        ModelFilterType[] values = ModelFilterType.values();
        typeMap = new HashMap<>(values.length);
        for (ModelFilterType type : values) {
            typeMap.put(type.key, type);
        }
    }

    private String key;

    @Override
    public String toString() {
        // For example, Course prints as "Course key [course_id]".
        return name() + " key [" + key + "]";
    }

    ModelFilterType(String key) {
        this.key = key;
    }

    /**
     * An unknown or null key is logged and returns null, so callers must handle a null result.
     */
    public static ModelFilterType getType(String key) {
        ModelFilterType type = typeMap.get(key);
        if (type == null) {
            LogUtil.d("ERROR: Find "+key +" without modelFilterType");
        }

        return type;
    }
}
