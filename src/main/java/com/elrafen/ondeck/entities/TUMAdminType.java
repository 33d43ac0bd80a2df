/*
 * A filter option whose constructor passes id and name to FilterOption.
 */
package com.elrafen.ondeck.entities;

public class TUMAdminType extends FilterOption {
    private static final long serialVersionUID = 1995232404205530466L;

    public TUMAdminType(int id, String name) {
        super(id, name);
    }
}
