/*
 * Filter option for a meet category whose identity is its id. Two categories are equal when they
 * have the same class and id, and the hash code is the id, so equals and hashCode agree in
 * hash-based collections.
 */
package com.elrafen.ondeck.entities;

public class MEMeetCategory extends FilterOption {
    private static final long serialVersionUID = -203514456719195418L;

    public MEMeetCategory() {

    }

    public MEMeetCategory(int id, String name) {
        setName(name);
        setId(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MEMeetCategory category = (MEMeetCategory) o;

        if (getId() != category.getId()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
