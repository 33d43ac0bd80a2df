/*
 * A filter option type with no behavior beyond FilterOption's own.
 */
package com.elrafen.ondeck.entities;

public class YesNoUnknown extends FilterOption {
    private static final long serialVersionUID = 2165271669260587028L;

    public YesNoUnknown(){
        super();
    }
}
