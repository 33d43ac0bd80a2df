/*
 * Filter option naming a roster group type, built from an id and a display name.
 */
package com.elrafen.ondeck.entities;

public class RosterGroupType extends FilterOption {
    private static final long serialVersionUID = 2195083840190292390L;

    public RosterGroupType(int id, String name) {
        setId(id);
        setName(name);
    }
}
