/*
 * A FilterOption subtype that only passes id and name to its parent.
 */
package com.elrafen.ondeck.entities;

public class TouchpadAdminType extends FilterOption {
    private static final long serialVersionUID = -3032009054985699988L;

    public TouchpadAdminType(int id, String name) {
        super(id, name);
    }
}
