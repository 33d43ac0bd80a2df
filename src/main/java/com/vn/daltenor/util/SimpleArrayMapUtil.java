/*
 * Copies a SimpleArrayMap's keys or values into a new ArrayList by walking indices 0 to size()-1
 * with keyAt or valueAt, so the list order matches the map's index order.
 */
package com.vn.daltenor.util;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of the keys or values of a SimpleArrayMap, in the map's index order.
 */
public class SimpleArrayMapUtil {

    public static <K> List<K> toKeys(SimpleArrayMap<K, ?> map) {
        List<K> keys = new ArrayList<>();
        // A null map gives an empty list instead of an error. Each call builds a fresh list, so
        // editing it leaves the map unchanged.
        if (map != null) {
            for (int i = 0; i < map.size(); i++) {
                keys.add(map.keyAt(i));
            }
        }
        return keys;
    }

    public static <V> List<V> toValues(SimpleArrayMap<?, V> map) {
        List<V> values = new ArrayList<>();
        if (map != null) {
            for (int i = 0; i < map.size(); i++) {
                values.add(map.valueAt(i));
            }
        }
        return values;
    }
}
