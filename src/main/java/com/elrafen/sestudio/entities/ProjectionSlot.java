package com.elrafen.sestudio.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A column of a payment plan projection: when its charges fall (registration, class start, a
 * date, ...), its start date and header texts, and the charges projected for it. Slots order by
 * start date (undated ones first), then by kind and title; two slots are the same column when
 * kind, start date and title match.
 */
public class ProjectionSlot implements Serializable, Comparable<ProjectionSlot> {
    private ChargeTimeType slotTimeType = ChargeTimeType.UNDEFINED;
    private Date startDate;
    private String title;
    private String subTitle;
    private List<ProjectedCharge> charges = new ArrayList<>();

    public ChargeTimeType getSlotTimeType() {
        return slotTimeType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Never null.
     */
    public List<ProjectedCharge> getCharges() {
        // A null list is replaced and kept, so items added to the returned list stay.
        if (charges == null) {
            charges = new ArrayList<>();
        }
        return charges;
    }

    @Override
    public int compareTo(ProjectionSlot other) {
        // Undated slots sort before dated ones; dated slots sort by date first.
        if (startDate == null && other.startDate != null) return -1;
        if (startDate != null && other.startDate == null) return 1;
        if (startDate != null) {
            int byDate = startDate.compareTo(other.startDate);
            if (byDate != 0) return byDate;
        }
        // A null kind ranks -1, before every kind.
        int byType = Integer.compare(typeOrdinal(slotTimeType), typeOrdinal(other.slotTimeType));
        if (byType != 0) return byType;
        // A null title orders as an empty one.
        String t1 = title == null ? "" : title;
        String t2 = other.title == null ? "" : other.title;
        return t1.compareTo(t2);
    }

    private static int typeOrdinal(ChargeTimeType type) {
        return type == null ? -1 : type.ordinal();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProjectionSlot)) return false;
        ProjectionSlot other = (ProjectionSlot) o;
        // Charges and subTitle take no part in equality or hashing, so a set or map holds one slot
        // per column.
        return slotTimeType == other.slotTimeType && Objects.equals(startDate, other.startDate)
                && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slotTimeType, startDate, title);
    }
}
