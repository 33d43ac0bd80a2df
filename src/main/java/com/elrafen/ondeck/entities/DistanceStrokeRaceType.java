/*
 * Matches a meet event against this option's name according to typeFilter: 0 compares the distance
 * with the name parsed as an integer, 1 compares the stroke ignoring case, and 2 compares the race
 * type with the name's first character. Other typeFilter values and other objects never match.
 */
package com.elrafen.ondeck.entities;

public class DistanceStrokeRaceType extends FilterOption {
    private int typeFilter;
    public DistanceStrokeRaceType(int id, String name, int typeFilter){
        super(id, name);
        this.typeFilter = typeFilter;
    }
    /**
     * Options whose names are equal ignoring case are equal whatever their id or typeFilter;
     * otherwise FilterOption.equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DistanceStrokeRaceType && getName().equalsIgnoreCase(((DistanceStrokeRaceType) o).getName())) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public boolean isMatched(Object value) {
        if(value instanceof MEMeetEvent){
            MEMeetEvent meEvent = (MEMeetEvent)value;
            switch(typeFilter){
                case 0:
                    // typeFilter 0 needs a numeric name, or Integer.valueOf throws
                    // NumberFormatException.
                    if(meEvent.getDistance() == Integer.valueOf(getName()))
                        return true;
                    break;
                case 1:
                    if(meEvent.getStroke().equalsIgnoreCase(getName()))
                        return true;
                    break;
                case 2:
                    if(meEvent.getRaceType().equalsIgnoreCase(getName().substring(0, 1))) // race type is compared with the first character of the name
                        return true;
                    break;
            }
        }
        return false;
    }
}
