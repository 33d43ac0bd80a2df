/*
 * Read-only view of one attendee in an attendance screen. It exposes ids, attendance and note,
 * modification details, name forms, the member and flags. It also has an int state that callers
 * can set and a lookup of values by key.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Member;

import java.util.Date;

public interface IAttendeeUIViewModel {
    int getId();
    int getMemberId();
    int getAccountId();
    int getRosterGroupId();
    int getLocationId();
    int getLastModifiedByAccountId();
    long getLastModifiedOn();
    String getAttendance();
    String getNote();
    String getLastModifiedBy();

    boolean isDeleted();

    Date getDob();

    String getFirstName();
    String getLastName();
    String getFullName();
    String getFullNameInList();
    Member getMember();

    boolean isVisitor();

    long getLastOfflineModifiedOn();

    boolean isTokenRegistered();

    Date getTakenAt();

    int getState();

    /**
     * The state is the only value that this interface lets callers change.
     */
    void setState(int state);

    boolean isWorkoutChangeable();

    Object getObjectForKey(String key);
    boolean isInActiveAttendee();
}
