package com.elrafen.mainset.ui.adapter;

import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * IFilterSource over the items of allItems(): every item is accepted unless a subclass says
 * otherwise, and filter() keeps the accepted ones.
 */
public abstract class FilterSourceAdapter<T> implements IFilterSource<T> {

    @Override
    public List<T> filter(Filter filter) {
        // A new list on each call. It is empty, never null, when allItems() returns null.
        List<T> result = new ArrayList<>();
        List<T> items = allItems();
        if (items == null) return result;
        for (T item : items) {
            if (accept(item, filter)) result.add(item);
        }
        return result;
    }

    @Override
    public boolean accept(T item, Filter filter) {
        return true;
    }
}
