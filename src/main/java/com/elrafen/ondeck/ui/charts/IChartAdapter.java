package com.elrafen.ondeck.ui.charts;

import java.util.Comparator;
import java.util.List;

/**
 * Data of one chart data set: the values of each key (a slice label or an x-axis date), the
 * data set label, and the values as percentages of the total or of the largest value.
 */
public interface IChartAdapter<K> {
    String getLabel();

    /**
     * The keys in display order (sorted by the comparator when one is set).
     */
    List<K> getKeys();

    /**
     * The implementation returns an empty list for an unknown key, never null.
     */
    List<Float> getDataByKey(K key);

    String getExtraByKey(K key);

    /**
     * The key's values as percentages of the sum of all values.
     */
    List<Float> diffPercentByTotal(K key);

    /**
     * The key's values as percentages of the largest value.
     */
    List<Float> diffPercentByMaxValue(K key);

    /**
     * The base of diffPercentByMaxValue.
     */
    float getMaxValue();

    /**
     * The base of diffPercentByTotal.
     */
    float getTotalDataValue();

    /**
     * The number of keys, not the number of values.
     */
    int getDataSize();

    /**
     * Whether a bar chart shows the values as they are (already percentages) instead of as
     * percentages of the largest value.
     */
    boolean isForceShowDataPercent();

    void setSortComparator(Comparator<K> comparator);
}
