/*
 * Read view of a swimmer placed on a relay. It covers identity and names, age data, best times
 * (overall, per meet and by course), leg order, status and limit flags, gender, roster group,
 * location, and the event's stroke and distance. Only the first and last names are writable
 * through it.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

public interface IRelaySwimmer {
    int getMemberId();

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getFullNameInList();

    String getFullName();

    int getAge();

    String getAgeGroup();

    String getSwimmerOrgId();

    int getBestTimeHSec();

    String getBestTimeString();

    String getBestTimeByMeetId(int meetId);

    int getBestTimeByMeet(int meetId);

    boolean hasBestTime();

    int getBestTimeCourse();

    int getLegOrder();

    boolean isWillOverflow();

    boolean isMarkAsDeleted();

    boolean isMaxEvents();

    boolean isMaxRelays();

    boolean isSwimUp();

    String getTeamName();

    Member getMember();

    List<AthleteBestTime> getBestTimes();

    AthleteBestTime getSwimmerBestTime();

    boolean isDeletedRecord();

    boolean isCommittedSwimmer();

    int getGenderId();

    String getGenderCode();

    int getRosterGroupId();

    boolean isNTSwimmer();

    String getCommittedStatus();

    int getStroke();

    int getDistance();

    int getStatus();

    int getLocationId();
}
