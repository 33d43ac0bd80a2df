/*
 * A named option whose equality also accepts any BaseOption with the same name.
 */
package com.elrafen.mainset.model;

/**
 * Model represents a tag object.
 */

public class Tag extends BaseOption {

    public Tag() {
    }

    public Tag(String tagName) {
        setName(tagName);
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null || !(obj instanceof BaseOption))
            return false;

        // Equal by BaseOption's own rule first; failing that, equal when names match, so
        // Tag("Kick") equals any option named "Kick". With a null name, only the same instance
        // counts.
        boolean isEqualSuper = super.equals(obj);
        if (isEqualSuper) {
            return isEqualSuper;
        }

        String otherId = ((BaseOption) obj).getName();
        if (getName() != null) {
            return getName().equals(otherId);
        } else {
            return this == obj;
        }

    }
}
