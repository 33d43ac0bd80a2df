/*
 * Contract for a relay team that exposes best and entry times as values and strings, its event
 * number and swimmers, add and remove operations, and a deleted mark.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

public interface IRelayTeam {
    String getTeamName();

    int getBestTimeValue();

    String getBestTimeString();

    int getEntryTimeValue();

    String getEntryTimeString();

    String getEventNumber();

    List<? extends IRelaySwimmer> getMembers();

    boolean isMarkAsDeleted();

    void addTeamMember(IRelaySwimmer member);

    void removeTeamMember(IRelaySwimmer member);

    void setMarkedAsDeleted(boolean isDeleted);

    int getMeetEntryId();
}
