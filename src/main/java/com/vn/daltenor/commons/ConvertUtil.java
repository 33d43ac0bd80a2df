/*
 * Maps each element of a list, in order, through a converter into a new ArrayList; an empty source
 * gives an empty list.
 */
package com.vn.daltenor.commons;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtil {
    public interface IConvert<T, V> {
        V convert(T source);
    }

    public static <T, V> List<V> convertFrom(List<T> source, IConvert<T, V> convert) {
        List<V> result = new ArrayList<>();
        for (T item : source) {
            result.add(convert.convert(item));
        }
        return result;
    }
}
