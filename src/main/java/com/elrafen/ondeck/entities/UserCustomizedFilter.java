package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filters the user saved, of every filter type; stored in the preferences as a serialized
 * object.
 */
public class UserCustomizedFilter implements Serializable {
    private static final long serialVersionUID = 4302519869287124562L;

    /**
     * Never null on a new object; getFilters hands out this list itself, so edits made through it
     * are kept.
     */
    private List<CustomizedFilter> filters = new ArrayList<>();

    public List<CustomizedFilter> getFilters() {
        return filters;
    }
}
