/*
 * One entry of a heat. It holds a swimmer, a relay team or only a heat number, and may carry an
 * RMEventAssignment as the heat result. If no team is set but a heat result is, getRelayTeam looks
 * the team up through MeetDataManager by meet, event number and team name, then caches it in the
 * field. The name, id and age getters check the swimmer first, then the relay team, and fall back
 * to "" or 0.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;

public class UISwimObject extends ODObject {
    private RelayTeam relayTeam;
    private Swimmer swimmer;
    private RMEventAssignment heatResult;
    private int heat;

    public UISwimObject() {}

    public UISwimObject(Swimmer swimmer, RMEventAssignment heat) {
        setSwimmer(swimmer);
        setHeatResult(heat);
    }

    public UISwimObject(RelayTeam relayTeam, RMEventAssignment heat) {
        setRelayTeam(relayTeam);
        setHeatResult(heat);
    }

    /**
     * Gives an entry with neither swimmer nor team, which isEmptyHeat reports as empty unless a
     * heat result is added later.
     */
    public UISwimObject(int heat) {
        setHeat(heat);
    }

    /**
     * Goes through getRelayTeam, so it can trigger the lookup. An entry whose heat result resolves
     * to a team is therefore not empty.
     */
    public boolean isEmptyHeat() {
        return getSwimmer() == null && getRelayTeam() == null;
    }

    public RMEventAssignment getHeatResult() {
        return heatResult;
    }

    public void setHeatResult(RMEventAssignment heatResult) {
        this.heatResult = heatResult;
    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    /**
     * Reads the relayTeam field directly and makes no lookup. If the field is null, it falls back
     * to the name stored on the heat result.
     */
    public String getTeamName() {
        String teamName = "";
        if (relayTeam != null)
            teamName =  relayTeam.getTeamName();
        else if (heatResult != null)
            teamName = heatResult.getTeamName();
        return teamName;
    }

    /**
     * Looks up only while the field is null and a heat result exists. A team that is found stays
     * cached. A null result leaves the field null, so the next call looks up again.
     */
    public RelayTeam getRelayTeam() {
        if (relayTeam == null && heatResult != null){
            relayTeam = MeetDataManager.getRelayTeamByName(heatResult.getMeetId(), heatResult.getEventNumber(), heatResult.getTeamName());
        }
        return relayTeam;
    }

    public void setRelayTeam(RelayTeam relayTeam) {
        this.relayTeam = relayTeam;
    }

    public boolean isSwimmerObject() {
        return swimmer != null;
    }

    /**
     * The relay branch tests the field, not getRelayTeam. A team that has not been looked up yet
     * therefore yields 0, not its id.
     */
    @Override
    public int getId() {
        if (swimmer != null) {
            return swimmer.getId();
        } else if (relayTeam != null) {
            return getRelayTeam().getId();
        }
        return 0;
    }

    /**
     * Unlike getFullName, this triggers the lookup, so it can return a name for a team known only
     * from the heat result.
     */
    public String getRelayTeamName() {
        if (getRelayTeam() != null) {
            return getRelayTeam().getTeamName();
        }
        return "";
    }

    /**
     * Uses the relayTeam field only, so it returns "" for a team that has not been resolved yet.
     */
    public String getFullName() {
        if (swimmer != null) {
            return swimmer.getFullName();
        } else if (relayTeam != null) {
            return relayTeam.getTeamName();
        }
        return "";
    }

    public String getFullNameInList() {
        if (swimmer != null) {
            return swimmer.getFullNameInList();
        } else if (relayTeam != null) {
            return relayTeam.getTeamName();
        }
        return "";
    }

    /**
     * Adds "RELAY " in front of team names. For example, team "Sharks A" shows as "RELAY Sharks
     * A".
     */
    public String getTitleDisplayedFullName() {
        if (swimmer != null) {
            return swimmer.getFullName();
        } else if (relayTeam != null) {
            return "RELAY " + relayTeam.getTeamName();
        }
        return "";
    }

    /**
     * A relay team reports the age of its first member. A team with no members, or an entry with
     * neither swimmer nor team, gives 0.
     */
    public int getAge() {
        if (swimmer != null) {
            return swimmer.getAge();
        } else if (relayTeam != null) {
            if (relayTeam.getMembers().size() > 0){
                return relayTeam.getMembers().get(0).getAge();
            }
        }
        return 0;
    }
}
