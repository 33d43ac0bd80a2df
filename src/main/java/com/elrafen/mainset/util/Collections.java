package com.elrafen.mainset.util;

import androidx.collection.SimpleArrayMap;

import com.vn.daltenor.iinterface.ISummarizer;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers: mapping a list item by item, boxing an int array, grouping by a summary key.
 */
public class Collections {

    /**
     * Turns one object into another.
     */
    public interface IObjectTransformer<T, R> {
        R transfer(T object);
    }

    /**
     * The int array as a list; a null array gives an empty list.
     */
    public static List<Integer> from(int[] values) {
        List<Integer> result = new ArrayList<>();
        // A null array gives an empty, modifiable list, never null.
        if (values == null) return result;
        for (int value : values) {
            result.add(value);
        }
        return result;
    }

    /**
     * Maps every item of the list; items mapped to null are left out.
     */
    public static <T, R> List<R> transfer(List<T> source, IObjectTransformer<T, R> transformer) {
        // skipNull is true here, so the result can be shorter than the source and positions may
        // not match.
        return transfer(source, transformer, true);
    }

    /**
     * Maps every item of the list (an ArrayList, in the source order); with skipNull, items mapped
     * to null are left out. A null list gives an empty list.
     */
    public static <T, R> List<R> transfer(List<T> source, IObjectTransformer<T, R> transformer, boolean skipNull) {
        List<R> result = new ArrayList<>();
        if (source == null) return result;
        for (T item : source) {
            // The transformer is called for null items too, if the list holds any.
            R value = transformer.transfer(item);
            // With skipNull false, null results are kept, so index i of the result maps index i of
            // the source.
            if (value == null && skipNull) continue;
            result.add(value);
        }
        return result;
    }

    /**
     * Groups the items by the summary string the summarizer gives each of them.
     */
    public static <T> SimpleArrayMap<String, List<T>> convert(List<T> source, ISummarizer<T> summarizer) {
        SimpleArrayMap<String, List<T>> result = new SimpleArrayMap<>();
        if (source == null) return result;
        for (T item : source) {
            // Items with equal keys share one list, in source order; the first item with a key
            // creates that list.
            String key = summarizer.summarize(item);
            List<T> group = result.get(key);
            if (group == null) {
                group = new ArrayList<>();
                result.put(key, group);
            }
            group.add(item);
        }
        return result;
    }
}
