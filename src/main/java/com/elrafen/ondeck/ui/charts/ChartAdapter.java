/*
 * Stores one float value per key, plus an optional string per key, filled through the nested
 * Builder and read through the IChartAdapter methods. Totals, the maximum and percentages are
 * computed from the stored values on every call, never cached. data and extras are hash maps, so
 * the keys list is the only place order is kept, and setSortComparator reorders it in place.
 */
package com.elrafen.ondeck.ui.charts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chart data kept per key in the order the keys were first given, built with {@link Builder}.
 * Setting a key again replaces its value. getKeys returns the adapter's own key list, so a
 * caller may reorder it in place.
 */
public class ChartAdapter<K, V extends Number> implements IChartAdapter<K> {
    private String label;
    private final List<K> keys = new ArrayList<>();
    /**
     * Each key maps to a list, but setData always stores a one-element list.
     */
    private final Map<K, List<Float>> data = new HashMap<>();
    private final Map<K, String> extras = new HashMap<>();
    private boolean forceShowDataPercent;

    private ChartAdapter() {
    }

    /**
     * A null list or null entries count as 0; for example [2, null, 3] gives 5.
     */
    public static float getTotalValue(List<Float> values) {
        float total = 0;
        if (values == null) return total;
        for (Float value : values) {
            if (value != null) total += value;
        }
        return total;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<K> getKeys() {
        return keys;
    }

    @Override
    public List<Float> getDataByKey(K key) {
        List<Float> values = data.get(key);
        // An unknown key gets a fresh empty list, so changes to it are not kept; a known key
        // returns the stored list itself.
        return values == null ? new ArrayList<Float>() : values;
    }

    @Override
    public String getExtraByKey(K key) {
        // Null when no extra was set for the key.
        return extras.get(key);
    }

    @Override
    public List<Float> diffPercentByTotal(K key) {
        return percentOf(getDataByKey(key), getTotalDataValue());
    }

    @Override
    public List<Float> diffPercentByMaxValue(K key) {
        return percentOf(getDataByKey(key), getMaxValue());
    }

    /**
     * Each value as a percentage of the base; all 0 when the base is 0 or less.
     */
    private static List<Float> percentOf(List<Float> values, float base) {
        List<Float> result = new ArrayList<>(values.size());
        for (Float value : values) {
            // For example, value 5 with base 20 gives 25.0; a null value also gives 0.
            result.add(base <= 0 || value == null ? 0f : value * 100f / base);
        }
        return result;
    }

    @Override
    public float getMaxValue() {
        // Starts at 0, so empty or all-negative data reports a max of 0 and diffPercentByMaxValue
        // then returns zeros.
        float max = 0;
        for (List<Float> values : data.values()) {
            for (Float value : values) {
                if (value != null && value > max) max = value;
            }
        }
        return max;
    }

    @Override
    public float getTotalDataValue() {
        // Sums every key's values; with keys a=2 and b=6 the total is 8, so diffPercentByTotal(a)
        // gives [25.0].
        float total = 0;
        for (List<Float> values : data.values()) {
            total += getTotalValue(values);
        }
        return total;
    }

    @Override
    public int getDataSize() {
        return keys.size();
    }

    @Override
    public boolean isForceShowDataPercent() {
        return forceShowDataPercent;
    }

    @Override
    public void setSortComparator(Comparator<K> comparator) {
        // A null comparator leaves the current order untouched.
        if (comparator != null) {
            Collections.sort(keys, comparator);
        }
    }

    public static class Builder<K, V extends Number> {
        /**
         * The builder fills this one instance directly, so build() returns the same object each
         * time and setter calls made later still change it.
         */
        private final ChartAdapter<K, V> adapter = new ChartAdapter<>();

        public Builder<K, V> setLabel(String label) {
            adapter.label = label;
            return this;
        }

        public Builder<K, V> setForceShowDataPercent(boolean forceShowDataPercent) {
            adapter.forceShowDataPercent = forceShowDataPercent;
            return this;
        }

        /**
         * Sets the key's value; a key given again keeps its place and gets the new value.
         */
        public Builder<K, V> setData(K key, V value) {
            if (!adapter.data.containsKey(key)) {
                adapter.keys.add(key);
            }
            List<Float> values = new ArrayList<>();
            // A null value is stored as 0 rather than skipped, so the key still counts in
            // getDataSize.
            values.add(value == null ? 0f : value.floatValue());
            adapter.data.put(key, values);
            return this;
        }

        public Builder<K, V> setExtraMap(K key, String extra) {
            adapter.extras.put(key, extra);
            return this;
        }

        public ChartAdapter<K, V> build() {
            return adapter;
        }
    }
}
