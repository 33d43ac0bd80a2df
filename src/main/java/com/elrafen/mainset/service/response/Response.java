package com.elrafen.mainset.service.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of items and the total number of items on the server.
 */
public class Response<T> implements Serializable {
    /**
     * Null when the server omits items, so callers must check it, as listSwimmer does.
     */
    private List<T> items;

    /**
     * The server's count of all items, not the size of this page. There is no setter; it is filled
     * only from the response.
     */
    private int total;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }
}
