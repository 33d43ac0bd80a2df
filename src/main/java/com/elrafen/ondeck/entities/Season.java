/*
 * Filter option for a season, relying entirely on the base class.
 */
package com.elrafen.ondeck.entities;

public class Season extends FilterOption{
    private static final long serialVersionUID = 1987257050669223447L;
    public Season(){
        super();
    }
}
