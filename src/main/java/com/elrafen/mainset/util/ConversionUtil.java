/*
 * Static helpers: meter/yard conversion through the exact yard factor, and id-keyed
 * SimpleArrayMaps built from IdObject lists and turned back into key lists.
 */
package com.elrafen.mainset.util;

import androidx.collection.SimpleArrayMap;

import com.elrafen.mainset.model.IdObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Meter/yard conversion and id-keyed maps.
 */
public class ConversionUtil {
    /**
     * One yard is exactly 0.9144 meters.
     */
    public static final double METERS_PER_YARD = 0.9144;

    public static double metToYard(double meters) {
        // Example: 100 meters / 0.9144 gives about 109.36 yards.
        return meters / METERS_PER_YARD;
    }

    public static double yardToMet(double yards) {
        return yards * METERS_PER_YARD;
    }

    /**
     * The items keyed by id; null for a null list.
     */
    public static <T extends IdObject> SimpleArrayMap<Integer, T> toArrayMap(List<T> items) {
        if (items == null) return null;
        SimpleArrayMap<Integer, T> map = new SimpleArrayMap<>(items.size());
        for (T item : items) {
            // Null items are skipped; when two items share an id, put keeps only the later one.
            if (item != null) map.put(item.getId(), item);
        }
        return map;
    }

    public static <T> List<Integer> toKeys(SimpleArrayMap<Integer, T> map) {
        List<Integer> keys = new ArrayList<>();
        if (map == null) return keys;
        // Keys come out in the map's own index order (keyAt), which need not match the order of
        // the source list.
        for (int i = 0; i < map.size(); i++) {
            keys.add(map.keyAt(i));
        }
        return keys;
    }
}
