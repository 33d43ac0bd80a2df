package com.elrafen.dataviews.supports.dataaccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a server list: the items of the page (result) and the total number of items the
 * query matched (count).
 */
public class PaginatedList<T> implements Serializable {
    /**
     * count is the total the query matched across all pages, not the size of result. A page of 20
     * out of 135 matches has count 135.
     */
    private int count;
    private List<T> result = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Never null: a list deserialized without results gets an empty one.
     */
    public List<T> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<T> result) {
        // A null list is accepted here, and getResult replaces it with an empty list on the next
        // read.
        this.result = result;
    }
}
